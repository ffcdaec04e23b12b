/*
 * Looks up every view the profile fragment needs from a root view by resource id, stores each one
 * in a fragment field, and wires click handlers on six of them that call fragment methods. The
 * constructor does all lookups in one pass, so the layout passed as source must contain every
 * listed id with a matching type. A missing id or wrong type throws, and the quoted text names the
 * field in the error. The six clickable views are also kept here so that unbind can clear all
 * fragment fields and detach those listeners, and unbind may succeed only once per instance.
 */
package ma.ocp.otalent.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

import ma.ocp.otalent.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being filled in; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ProfileFragment target;

  /**
   * The six views that receive listeners are held here only so unbind can remove those listeners
   * later.
   */
  private View addSkillView;
  private View addSkillSheetView;
  private View addExperienceView;
  private View addExperienceSheetView;
  private View experienceStartView;
  private View experienceEndView;

  /**
   * Must be called with a source that already contains the fragment's inflated layout, because
   * every lookup is required and none may return null.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.userFullName = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'userFullName'", TextView.class);
    target.userTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'userTitle'", TextView.class);
    target.coins = Utils.findRequiredViewAsType(source, R.id.coins, "field 'coins'", TextView.class);
    target.points = Utils.findRequiredViewAsType(source, R.id.points, "field 'points'", TextView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.entity = Utils.findRequiredViewAsType(source, R.id.entity, "field 'entity'", TextView.class);
    target.badgeIcon = Utils.findRequiredViewAsType(source, R.id.profile_badge_icon, "field 'badgeIcon'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'viewPager'", ViewPager.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.skillName = Utils.findRequiredViewAsType(source, R.id.user_skill_field, "field 'skillName'", AppCompatAutoCompleteTextView.class);
    target.skillNameGroup = Utils.findRequiredViewAsType(source, R.id.skill_chipgroup, "field 'skillNameGroup'", ChipGroup.class);
    target.llBottomSheetSkills = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_skills, "field 'llBottomSheetSkills'", ConstraintLayout.class);
    // Clickable views are found once as a plain View and then cast for the field, so the same
    // object gets both the field assignment and the listener; the message names both the field and
    // the method so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.add_skill, "field 'addSkillBtn' and method 'onClickAddSkill'");
    target.addSkillBtn = Utils.castView(view, R.id.add_skill, "field 'addSkillBtn'", MaterialButton.class);
    addSkillView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until a reset it posts to the
    // main thread has run, so two quick taps call onClickAddSkill only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view argument is not passed on; the fragment handler takes no parameters.
        target.onClickAddSkill();
      }
    });
    // Same pattern as above for the skill bottom-sheet button, routing to onClickAddSkillSheet.
    view = Utils.findRequiredView(source, R.id.add_skill_sheet, "field 'addSkillBtnSheet' and method 'onClickAddSkillSheet'");
    target.addSkillBtnSheet = Utils.castView(view, R.id.add_skill_sheet, "field 'addSkillBtnSheet'", MaterialButton.class);
    addSkillSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddSkillSheet();
      }
    });
    target.llBottomSheetExperience = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_experience, "field 'llBottomSheetExperience'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.add_experience, "field 'addExperienceBtn' and method 'onClickAddExperience'");
    target.addExperienceBtn = Utils.castView(view, R.id.add_experience, "field 'addExperienceBtn'", MaterialButton.class);
    addExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddExperience();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_experience_sheet, "field 'addExperienceBtnSheet' and method 'onClickAddExperienceSheet'");
    target.addExperienceBtnSheet = Utils.castView(view, R.id.add_experience_sheet, "field 'addExperienceBtnSheet'", MaterialButton.class);
    addExperienceSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddExperienceSheet();
      }
    });
    // The start and end date fields are text inputs, yet they are bound as clickable views that
    // route to onStartClick and onEndClick.
    view = Utils.findRequiredView(source, R.id.experience_start, "field 'experienceStartDate' and method 'onStartClick'");
    target.experienceStartDate = Utils.castView(view, R.id.experience_start, "field 'experienceStartDate'", TextInputEditText.class);
    experienceStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.experience_end, "field 'experienceEndDate' and method 'onEndClick'");
    target.experienceEndDate = Utils.castView(view, R.id.experience_end, "field 'experienceEndDate'", TextInputEditText.class);
    experienceEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndClick();
      }
    });
    // The views from here on get no listeners, so they are not kept in fields of this class.
    target.isCurrentExperience = Utils.findRequiredViewAsType(source, R.id.experience_current, "field 'isCurrentExperience'", SwitchCompat.class);
    target.experienceTitle = Utils.findRequiredViewAsType(source, R.id.experience_title, "field 'experienceTitle'", TextInputEditText.class);
    target.experienceDescription = Utils.findRequiredViewAsType(source, R.id.experience_description, "field 'experienceDescription'", TextInputEditText.class);
    target.experienceCompany = Utils.findRequiredViewAsType(source, R.id.experience_company, "field 'experienceCompany'", TextInputEditText.class);
    target.experienceCity = Utils.findRequiredViewAsType(source, R.id.experience_city, "field 'experienceCity'", TextInputEditText.class);
    target.walletLayout = Utils.findRequiredViewAsType(source, R.id.wallet_layout, "field 'walletLayout'", LinearLayout.class);
    target.xpLayout = Utils.findRequiredViewAsType(source, R.id.xp_layout, "field 'xpLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field before any other work makes a repeated
    // unbind throw IllegalStateException instead of clearing again.
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every fragment field lets the old view tree be released while the fragment instance
    // itself stays alive.
    target.userFullName = null;
    target.userTitle = null;
    target.coins = null;
    target.points = null;
    target.badge = null;
    target.level = null;
    target.entity = null;
    target.badgeIcon = null;
    target.viewPager = null;
    target.profileImage = null;
    target.skillName = null;
    target.skillNameGroup = null;
    target.llBottomSheetSkills = null;
    target.addSkillBtn = null;
    target.addSkillBtnSheet = null;
    target.llBottomSheetExperience = null;
    target.addExperienceBtn = null;
    target.addExperienceBtnSheet = null;
    target.experienceStartDate = null;
    target.experienceEndDate = null;
    target.isCurrentExperience = null;
    target.experienceTitle = null;
    target.experienceDescription = null;
    target.experienceCompany = null;
    target.experienceCity = null;
    target.walletLayout = null;
    target.xpLayout = null;

    // Each listener is an anonymous class that holds the fragment, so it is removed from its view
    // before the view reference is dropped; these fields are non-null only until this point.
    addSkillView.setOnClickListener(null);
    addSkillView = null;
    addSkillSheetView.setOnClickListener(null);
    addSkillSheetView = null;
    addExperienceView.setOnClickListener(null);
    addExperienceView = null;
    addExperienceSheetView.setOnClickListener(null);
    addExperienceSheetView = null;
    experienceStartView.setOnClickListener(null);
    experienceStartView = null;
    experienceEndView.setOnClickListener(null);
    experienceEndView = null;
  }
}
