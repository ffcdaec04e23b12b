/*
 * Binds the project list fragment's three view fields by resource id from the inflated layout and
 * clears them on unbind. Utils.findRequiredViewAsType throws, naming the quoted field, if an id is
 * missing or the view has another type.
 */
package ma.ocp.otalent.oteam.projects;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class ProjectListFragment_ViewBinding implements Unbinder {
  private ProjectListFragment target;

  @UiThread
  public ProjectListFragment_ViewBinding(ProjectListFragment target, View source) {
    this.target = target;

    target.listProjects = Utils.findRequiredViewAsType(source, R.id.list_project, "field 'listProjects'", RecyclerView.class);
    target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyList'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListFragment target = this.target;
    // Unbinding works once. A repeated call finds target already null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to views from a destroyed layout.
    target.listProjects = null;
    target.emptyList = null;
    target.refreshLayout = null;
  }
}
