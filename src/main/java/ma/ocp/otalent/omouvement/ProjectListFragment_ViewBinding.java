/*
 * Finds ProjectListFragment's list, refresh layout and empty-list label under the given root and
 * assigns them to its fields. unbind nulls them again. No listeners are attached here, so
 * unbinding only clears fields, and a second unbind throws.
 */
package ma.ocp.otalent.omouvement;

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

        // Each lookup fails when the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.listProjects = Utils.findRequiredViewAsType(source, R.id.list_project, "field 'listProjects'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.emptyList = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'emptyList'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later unbind throw.
        this.target = null;

        target.listProjects = null;
        target.refreshLayout = null;
        target.emptyList = null;
    }
}
