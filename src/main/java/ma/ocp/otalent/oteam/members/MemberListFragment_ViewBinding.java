/*
 * Binds the member list fragment's three view fields by resource id from the inflated layout and
 * clears them again on unbind. Utils.findRequiredViewAsType throws if a view with that id is
 * missing or has a different type, and the quoted field name appears in that error.
 */
package ma.ocp.otalent.oteam.members;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class MemberListFragment_ViewBinding implements Unbinder {
  private MemberListFragment target;

  @UiThread
  public MemberListFragment_ViewBinding(MemberListFragment target, View source) {
    this.target = target;

    target.listMembers = Utils.findRequiredViewAsType(source, R.id.list_project, "field 'listMembers'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyList'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListFragment target = this.target;
    // Unbinding is allowed once. A second call finds target already null and throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fragment's fields to null stops it from keeping references to the destroyed view
    // tree.
    target.listMembers = null;
    target.refreshLayout = null;
    target.emptyList = null;
  }
}
