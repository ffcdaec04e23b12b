/*
 * Binds the team tab's list and action button by id when the view is created, and unbind() later
 * sets both fields back to null. A second unbind() throws because the target is already gone.
 */
package ma.ocp.otalent.omouvement.details;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class ProjectDetailsTeam_ViewBinding implements Unbinder {
  private ProjectDetailsTeam target;

  public ProjectDetailsTeam_ViewBinding(ProjectDetailsTeam target, View source) {
    this.target = target;

    target.projectTeam = Utils.findRequiredViewAsType(source, R.id.team_members, "field 'projectTeam'", RecyclerView.class);
    target.actionAddButton = Utils.findRequiredViewAsType(source, R.id.action_add_btn, "field 'actionAddButton'", Button.class);
  }

  @Override
  public void unbind() {
    ProjectDetailsTeam target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectTeam = null;
    target.actionAddButton = null;
  }
}
