/*
 * Connects a ProjectDetailsDescription to the views of its layout. The constructor finds each view
 * by id inside the given root and stores it in the matching field of the target. unbind() later
 * clears those fields. The two calls must come in that order and once each, because the binding
 * keeps the target only between them and a second unbind() fails.
 */
package ma.ocp.otalent.omouvement.details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.ocp.otalent.R;

public class ProjectDetailsDescription_ViewBinding implements Unbinder {
  private ProjectDetailsDescription target;

  /**
   * Each lookup searches source by id and checks the view's class. findRequiredViewAsType throws
   * if the id is absent or the view is of another type, and the quoted field name goes into that
   * message. A layout change that drops or retypes any of these sixteen views therefore fails
   * here, at bind time, not at first use.
   */
  public ProjectDetailsDescription_ViewBinding(ProjectDetailsDescription target, View source) {
    this.target = target;

    target.projectContext = Utils.findRequiredViewAsType(source, R.id.project_context, "field 'projectContext'", TextView.class);
    target.projectLocation = Utils.findRequiredViewAsType(source, R.id.project_location, "field 'projectLocation'", TextView.class);
    target.projectStatus = Utils.findRequiredViewAsType(source, R.id.project_status, "field 'projectStatus'", TextView.class);
    target.livrableHeader = Utils.findRequiredViewAsType(source, R.id.livrable_header, "field 'livrableHeader'", TextView.class);
    target.objectiveHeader = Utils.findRequiredViewAsType(source, R.id.objective_header, "field 'objectiveHeader'", TextView.class);
    target.skillHeader = Utils.findRequiredViewAsType(source, R.id.skill_header, "field 'skillHeader'", TextView.class);
    target.projectCreation = Utils.findRequiredViewAsType(source, R.id.creation_date, "field 'projectCreation'", TextView.class);
    target.projectClosed = Utils.findRequiredViewAsType(source, R.id.project_closed, "field 'projectClosed'", TextView.class);
    target.chefName = Utils.findRequiredViewAsType(source, R.id.chef_name, "field 'chefName'", TextView.class);
    target.chefPoste = Utils.findRequiredViewAsType(source, R.id.chef_poste, "field 'chefPoste'", TextView.class);
    target.chefImage = Utils.findRequiredViewAsType(source, R.id.chef_image, "field 'chefImage'", CircleImageView.class);
    target.chefBlock = Utils.findRequiredViewAsType(source, R.id.chef_block, "field 'chefBlock'", LinearLayout.class);
    target.projectObjectives = Utils.findRequiredViewAsType(source, R.id.objective_list, "field 'projectObjectives'", RecyclerView.class);
    target.projectLivrables = Utils.findRequiredViewAsType(source, R.id.livrables_list, "field 'projectLivrables'", RecyclerView.class);
    target.situationWrap = Utils.findRequiredViewAsType(source, R.id.situation_wrap, "field 'situationWrap'", LinearLayout.class);
    target.skillNameGroup = Utils.findRequiredViewAsType(source, R.id.skill_chipgroup, "field 'skillNameGroup'", ChipGroup.class);
  }

  @Override
  public void unbind() {
    ProjectDetailsDescription target = this.target;
    // A null target means unbind() already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before the fields are reset, and this null is what the
    // check above sees on a repeat call.
    this.target = null;

    // Resetting every bound field leaves the target holding no views from the old layout, so code
    // that reads these fields afterwards gets null.
    target.projectContext = null;
    target.projectLocation = null;
    target.projectStatus = null;
    target.livrableHeader = null;
    target.objectiveHeader = null;
    target.skillHeader = null;
    target.projectCreation = null;
    target.projectClosed = null;
    target.chefName = null;
    target.chefPoste = null;
    target.chefImage = null;
    target.chefBlock = null;
    target.projectObjectives = null;
    target.projectLivrables = null;
    target.situationWrap = null;
    target.skillNameGroup = null;
  }
}
