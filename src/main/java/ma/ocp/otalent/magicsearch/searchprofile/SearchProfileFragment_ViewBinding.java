/*
 * Connects the ten view fields of SearchProfileFragment to views under the given root, and sends
 * clicks on send_search to sendSearch through a debouncing listener that suppresses rapid repeat
 * clicks. unbind sets every field to null and removes that listener. The only constructor takes
 * the root view explicitly, since it is not looked up from a window.
 */
package ma.ocp.otalent.magicsearch.searchprofile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import ma.ocp.otalent.R;

public class SearchProfileFragment_ViewBinding implements Unbinder {
  private SearchProfileFragment target;

  private View view7f0a0210;

  @UiThread
  public SearchProfileFragment_ViewBinding(final SearchProfileFragment target, View source) {
    this.target = target;

    View view;
    target.usersList = Utils.findRequiredViewAsType(source, R.id.users_list, "field 'usersList'", RecyclerView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name_field, "field 'userName'", EditText.class);
    target.userSite = Utils.findRequiredViewAsType(source, R.id.user_site_field, "field 'userSite'", AppCompatAutoCompleteTextView.class);
    target.userEntity = Utils.findRequiredViewAsType(source, R.id.user_entity_field, "field 'userEntity'", AppCompatAutoCompleteTextView.class);
    target.siteGroup = Utils.findRequiredViewAsType(source, R.id.site_chipgroup, "field 'siteGroup'", ChipGroup.class);
    target.entityGroup = Utils.findRequiredViewAsType(source, R.id.entity_chipgroup, "field 'entityGroup'", ChipGroup.class);
    target.filtersLayout = Utils.findRequiredViewAsType(source, R.id.layout_filters, "field 'filtersLayout'", LinearLayout.class);
    // The send_search view serves both as the sendSearchBtn field and as the click source, so it
    // is looked up once and cast afterward.
    view = Utils.findRequiredView(source, R.id.send_search, "field 'sendSearchBtn' and method 'sendSearch'");
    // castView throws with the given description if the view is not a Button.
    target.sendSearchBtn = Utils.castView(view, R.id.send_search, "field 'sendSearchBtn'", Button.class);
    // Kept so that unbind can remove the click listener later.
    view7f0a0210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSearch();
      }
    });
    target.totalResults = Utils.findRequiredViewAsType(source, R.id.total_results, "field 'totalResults'", TextView.class);
    target.inviteMembersBtn = Utils.findRequiredViewAsType(source, R.id.invite_members, "field 'inviteMembersBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProfileFragment target = this.target;
    // Unbinding works only once; a second call throws. After unbinding, any code in the fragment
    // that uses these fields would see null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usersList = null;
    target.userName = null;
    target.userSite = null;
    target.userEntity = null;
    target.siteGroup = null;
    target.entityGroup = null;
    target.filtersLayout = null;
    target.sendSearchBtn = null;
    target.totalResults = null;
    target.inviteMembersBtn = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view7f0a0210.setOnClickListener(null);
    view7f0a0210 = null;
  }
}
