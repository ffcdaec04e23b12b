/*
 * Shows a paged list of users and, when enableSelection is set, lets rows be picked by tapping the
 * avatar or by a long press, with a flip animation on the avatar. Selection is kept by adapter
 * position in selectedItems; toggleSelection records the toggled position in currentSelectedIndex
 * and rebinds that row, and applyIconAnimation plays the flip only for that position and then
 * clears it. clearSelections empties the selection but leaves animationItemsIndex in place with
 * reverseAllAnimations set, so each previously flipped row flips back when it is rebound, until
 * resetAnimationIndex is called. Without selection, tapping the details opens the user's profile.
 */
package ma.ocp.otalent.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.profile.ProfileActivity;
import ma.ocp.otalent.utils.FlipAnimator;
import ma.ocp.otalent.utils.ImageManager;

public class UserPagedAdapter extends PagedListAdapter<User, UserPagedAdapter.ViewHolder> {
  /**
   * Keys are adapter positions, so if the list changes, a selection stays with its position and
   * not with a user.
   */
  private SparseBooleanArray selectedItems;
  /**
   * Positions whose avatar has flipped; after clearSelections they are used to flip those avatars
   * back.
   */
  private SparseBooleanArray animationItemsIndex;
  private boolean reverseAllAnimations = false;
  private boolean enableSelection;
  private SelectedItemsCountListener listener;

  private Activity activity;
  /**
   * Static, so it is shared by every instance of this adapter; it names the one position whose
   * avatar should animate on its next bind.
   */
  private static int currentSelectedIndex = RecyclerView.NO_POSITION;

  public UserPagedAdapter(Activity activity, boolean enableSelection) {
    super(User.DIFF_CALLBACK);
    this.activity = activity;
    this.enableSelection = enableSelection;
    selectedItems = new SparseBooleanArray();
    animationItemsIndex = new SparseBooleanArray();
  }

  public void setSelectedItemsCountListener(SelectedItemsCountListener listener) {
    this.listener = listener;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item, parent, false);
    return new ViewHolder(layout);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {
    final User user = getItem(position);
    // A null item is a paged-list placeholder and leaves the row as it was last bound.
    if (user != null) {
      holder.userName.setText(user.getFirstName() + " " + user.getLastName());
      holder.userSite.setText(user.getSite() != null ? user.getSite().getValue() : "");
      holder.userEntity.setText(user.getEntity() != null ? user.getEntity().getValue() : "");
      // The entity text autosizes uniformly, bounded by 11 and 12 dp with a 2 dp step.
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.userEntity, 11, 12, 2, TypedValue.COMPLEX_UNIT_DIP);
      holder.userTitle.setText(user.getJobTitle());
      if (user.getPicture() != null)
        ImageManager.loadImageIntoView(activity, user.getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, holder.userImage);
      else
        holder.userImage.setImageResource(R.drawable.boratcircle);

      // Reset on every bind because rows are recycled across positions.
      holder.itemView.setActivated(selectedItems.get(position, false));

      if (enableSelection) {
        applyIconAnimation(holder, position);
        applyClickEvents(holder, position);
      } else
        holder.detailsContainer.setOnClickListener(view -> {
          Intent intent = new Intent(activity, ProfileActivity.class);
          intent.putExtra("userId", user.getId());
          activity.startActivity(intent);
        });


    }
  }

  private void applyClickEvents(ViewHolder holder, int position) {
    // The listeners capture the position at bind time, and toggling uses that position.
    holder.iconContainer.setOnClickListener(view -> {
      toggleSelection(position);
    });

    holder.detailsContainer.setOnClickListener(view -> {
      // Once anything is selected, a tap on the details toggles selection instead of opening the
      // profile.
      if (getSelectedItemCount() > 0)
        toggleSelection(position);
      else {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("userId", getItem(position).getId());
        activity.startActivity(intent);
      }
    });

    holder.detailsContainer.setOnLongClickListener(view -> {
      toggleSelection(position);
      view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
      return true;
    });
  }

  private void applyIconAnimation(ViewHolder holder, int position) {
    // A selected row shows the back face; the flip only plays if this row was just toggled, and
    // the index is then cleared so a later rebind does not replay it.
    if (selectedItems.get(position, false)) {
      holder.userImage.setVisibility(View.GONE);
      resetIconYAxis(holder.backUserImage);
      holder.backUserImage.setVisibility(View.VISIBLE);
      holder.backUserImage.setAlpha(1);
      if (currentSelectedIndex == position) {
        FlipAnimator.flipView(activity, holder.backUserImage, holder.userImage, true);
        resetCurrentIndex();
      }
    } else {
      holder.backUserImage.setVisibility(View.GONE);
      resetIconYAxis(holder.userImage);
      holder.userImage.setVisibility(View.VISIBLE);
      holder.userImage.setImageAlpha(255);
      // The avatar flips back either when clearSelections is reversing every animation and this
      // row had flipped, or when this row was just deselected.
      if ((reverseAllAnimations && animationItemsIndex.get(position, false)) || currentSelectedIndex == position) {
        FlipAnimator.flipView(activity, holder.backUserImage, holder.userImage, false);
        resetCurrentIndex();
      }
    }
  }

  private void resetIconYAxis(View view) {
    // A recycled view may still hold the rotation left by an earlier flip.
    if (view.getRotationY() != 0) {
      view.setRotationY(0);
    }
  }

  public void resetAnimationIndex() {
    reverseAllAnimations = false;
    animationItemsIndex.clear();
  }

  public void toggleSelection(int pos) {
    currentSelectedIndex = pos;
    // Example: tapping position 4 when nothing is selected puts 4 in both arrays, rebinds row 4 so
    // its avatar flips, and reports a count of 1; tapping it again removes it and reports 0.
    if (selectedItems.get(pos, false)) {
      selectedItems.delete(pos);
      animationItemsIndex.delete(pos);
    } else {
      selectedItems.put(pos, true);
      animationItemsIndex.put(pos, true);
    }
    notifyItemChanged(pos);

    if (listener != null)
      listener.onSelectedItemsCountChanged(selectedItems.size());
  }

  public void clearSelections() {
    reverseAllAnimations = true;
    selectedItems.clear();
    // Every row is rebound so each flipped avatar can play its reverse flip.
    notifyDataSetChanged();

    if (listener != null)
      listener.onSelectedItemsCountChanged(selectedItems.size());
  }

  public int getSelectedItemCount() {
    return selectedItems.size();
  }

  public List<User> getSelectedItems() {
    List<User> items = new ArrayList<>(selectedItems.size());
    // SparseBooleanArray keys come out in ascending order, so the users are returned in list
    // order.
    for (int i = 0; i < selectedItems.size(); i++) {
      items.add(getItem(selectedItems.keyAt(i)));
    }
    return items;
  }

  private void resetCurrentIndex() {
    currentSelectedIndex = RecyclerView.NO_POSITION;
  }

  public interface SelectedItemsCountListener {
    void onSelectedItemsCountChanged(int count);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
    TextView userName;
    TextView userSite;
    TextView userEntity;
    TextView userTitle;
    ImageView userImage;
    RelativeLayout backUserImage;
    LinearLayout userBadges;
    RelativeLayout iconContainer;
    LinearLayout detailsContainer;

    public ViewHolder(View itemView) {
      super(itemView);
      userName = itemView.findViewById(R.id.user_name);
      userSite = itemView.findViewById(R.id.user_site);
      userEntity = itemView.findViewById(R.id.user_entity);
      userTitle = itemView.findViewById(R.id.user_title);
      userImage = itemView.findViewById(R.id.profile_image);
      backUserImage = itemView.findViewById(R.id.back_profile_image);
      userBadges = itemView.findViewById(R.id.user_badges);

      iconContainer = itemView.findViewById(R.id.icon_container);
      detailsContainer = itemView.findViewById(R.id.details_container);
      // The item view's long press toggles selection whether or not enableSelection is set; the
      // details container's own long-press listener, set only when selection is enabled, does the
      // same.
      itemView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
      toggleSelection(getAdapterPosition());
      view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
      return true;
    }
  }
}
