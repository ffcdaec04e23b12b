/*
 * Wires ProfileSkillsFragment's seven view fields to views found by id under the given root, and
 * clears them again. Each binder serves one unbind; a second call throws.
 */
package ma.ocp.otalent.profile.skills;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;

import ma.ocp.otalent.R;

public class ProfileSkillsFragment_ViewBinding implements Unbinder {
  private ProfileSkillsFragment target;

  public ProfileSkillsFragment_ViewBinding(ProfileSkillsFragment target, View source) {
    this.target = target;

    // The "required" lookups throw IllegalStateException, naming the field in the message, when
    // the id is absent or the view has another type.
    target.hardGroup = Utils.findRequiredViewAsType(source, R.id.hard_chipgroup, "field 'hardGroup'", ChipGroup.class);
    target.softGroup = Utils.findRequiredViewAsType(source, R.id.soft_chipgroup, "field 'softGroup'", ChipGroup.class);
    target.extraGroup = Utils.findRequiredViewAsType(source, R.id.extra_chipgroup, "field 'extraGroup'", ChipGroup.class);
    target.hardSkillsLayout = Utils.findRequiredView(source, R.id.hard_skills_layout, "field 'hardSkillsLayout'");
    target.softSkillsLayout = Utils.findRequiredView(source, R.id.soft_skills_layout, "field 'softSkillsLayout'");
    target.extraSkillsLayout = Utils.findRequiredView(source, R.id.extra_skills_layout, "field 'extraSkillsLayout'");
    target.nothing = Utils.findRequiredViewAsType(source, R.id.nothing, "field 'nothing'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileSkillsFragment target = this.target;
    // The target is set to null first, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hardGroup = null;
    target.softGroup = null;
    target.extraGroup = null;
    target.hardSkillsLayout = null;
    target.softSkillsLayout = null;
    target.extraSkillsLayout = null;
    target.nothing = null;
  }
}
