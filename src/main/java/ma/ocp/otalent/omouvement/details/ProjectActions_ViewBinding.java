/*
 * Wires the layout views of ProjectActions into its fields and routes add-button clicks to
 * onAddClick; unbind undoes both steps. Each lookup throws an exception naming the field when the
 * id is absent or the view has the wrong type.
 */
package ma.ocp.otalent.omouvement.details;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class ProjectActions_ViewBinding implements Unbinder {
  private ProjectActions target;

  /**
   * Keeps the add button so that unbind can detach its click listener from the same view.
   */
  private View view7f0a002b;

  public ProjectActions_ViewBinding(final ProjectActions target, View source) {
    this.target = target;

    View view;
    target.actionRecyclerList = Utils.findRequiredViewAsType(source, R.id.project_action_list, "field 'actionRecyclerList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_add_btn, "field 'addActionButton' and method 'onAddClick'");
    target.addActionButton = Utils.castView(view, R.id.action_add_btn, "field 'addActionButton'", Button.class);
    view7f0a002b = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a rapid double
    // tap opens AddActionActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClick(clicked);
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProjectActions target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionRecyclerList = null;
    target.addActionButton = null;
    target.loading = null;

    view7f0a002b.setOnClickListener(null);
    view7f0a002b = null;
  }
}
