/*
 * Shows a project's team members in a RecyclerView, one user_item row per entry of the given user
 * list. Each bind fills the name, job title and picture, hides the site and entity lines, and
 * makes the details area open ProfileActivity for that user. The row whose user id equals ownerId
 * gets a chef label and a highlighted background, and the other rows are reset, since holders are
 * reused across positions.
 */
package ma.ocp.otalent.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.profile.ProfileActivity;
import ma.ocp.otalent.utils.ImageManager;

/**
 * This Team  Adapter
 */
public class ProjectTeamAdapter extends RecyclerView.Adapter<ProjectTeamAdapter.ViewHolder> {

    /**
     * Used to resolve the highlight colour for the owner's row.
     */
    Context context;
    List<User> users;
    /**
     * Used for image loading and for starting the profile screen.
     */
    private Activity activity;
    /**
     * Id of the team's chef. When it is null, no row is marked.
     */
    private final Long ownerId;

    public ProjectTeamAdapter(Activity activity, Context context, List<User> users, Long ownerId) {
        this.context = context;
        this.users = users;
        this.activity = activity;
        this.ownerId = ownerId;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null entry skips the whole bind, leaving the holder with whatever it showed last.
        final User user = users.get(position);

        if (user != null) {
            // The name is built as first name, one space, then last name.
            holder.userName.setText(user.getFirstName() + " " + user.getLastName());
            holder.userSite.setVisibility(View.GONE);
            holder.userEntity.setVisibility(View.GONE);
            // Applies uniform auto-sizing between 11 and 12 dip, with a step of 2, to the entity
            // line hidden just above.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.userEntity, 11, 12, 2, TypedValue.COMPLEX_UNIT_DIP);
            holder.userTitle.setText(user.getJobTitle());
            // Without a picture, the default circle drawable is set directly; with one,
            // ImageManager.loadImageIntoView receives that same drawable in both resource
            // arguments.
            if (user.getPicture() != null) {
                ImageManager.loadImageIntoView(activity, user.getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, holder.userImage);
            } else holder.userImage.setImageResource(R.drawable.boratcircle);
            // The listener captures this bind's user, so a rebound holder opens the profile of its
            // current user, passed as the "userId" extra.
            holder.detailsContainer.setOnClickListener(view -> {
                Intent userProfile = new Intent(activity, ProfileActivity.class);
                userProfile.putExtra("userId", user.getId());
                activity.startActivity(userProfile);
            });

            // The chef label and the highlight show only when ownerId is set and equals this
            // user's id. Every other row hides and clears them explicitly, because holders are
            // recycled.
            holder.itemView.setBackground(null);
            if (ownerId != null) {
                // Long values are compared with equals, so the ids match by value rather than by
                // boxed identity.
                if (user.getId().equals(ownerId)) {
                    holder.userChef.setVisibility(View.VISIBLE);
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.certified_circle_color));
                } else holder.userChef.setVisibility(View.GONE);
            } else holder.userChef.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates user_item against the parent without attaching it; RecyclerView attaches the
        // row itself.
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Looks up the row's views once per holder, so binds reuse the cached references instead of
     * searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView userName, userSite, userEntity, userTitle, userChef;
        ImageView userImage;
        LinearLayout detailsContainer, userBadges;
        RelativeLayout backUserImage, iconContainer;

        public ViewHolder(View itemView) {
            super(itemView);

            userName = itemView.findViewById(R.id.user_name);
            userSite = itemView.findViewById(R.id.user_site);
            userEntity = itemView.findViewById(R.id.user_entity);
            userChef = itemView.findViewById(R.id.user_chef);
            userTitle = itemView.findViewById(R.id.user_title);
            userImage = itemView.findViewById(R.id.profile_image);
            backUserImage = itemView.findViewById(R.id.back_profile_image);
            userBadges = itemView.findViewById(R.id.user_badges);
            iconContainer = itemView.findViewById(R.id.icon_container);
            detailsContainer = itemView.findViewById(R.id.details_container);

        }
    }

}
