/*
 * Wires one AddProjectActivity to its layout. The constructor looks up each view by id under a
 * root view and writes it into the activity's field. It also hangs listeners on eight views that
 * forward to the activity's handlers, and unbind undoes both. Construction must come after the
 * layout is set, as setContentView followed by ButterKnife.bind does, or the first required lookup
 * throws. The binding holds the eight listened views only so it can detach them later, while the
 * activity owns the fields. unbind may run once, and afterwards all the activity's view fields are
 * null.
 */
package ma.ocp.otalent.omouvement;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import ma.ocp.otalent.R;
import ma.ocp.otalent.views.OtalentMembersView;

/**
 * Connects the layout's views to AddProjectActivity fields and routes clicks and the "other"
 * theme checkbox to its handler methods. Each view that gets a listener is kept here so unbind
 * can detach it.
 */
public class AddProjectActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and uses that null as the mark that it has already
   * run.
   */
  private AddProjectActivity target;

  /**
   * The next button, kept only so unbind can remove its click listener.
   */
  private View view7f0a01a0;

  /**
   * The other-theme checkbox, kept so unbind can remove its check listener.
   */
  private View view7f0a01b4;

  /**
   * This and the five fields after it hold the back, close, add-objective, add-deliverable,
   * skill-search and profile-search views, each kept only so unbind can detach its click listener.
   */
  private View view7f0a0066;

  private View view7f0a00a2;

  private View view7f0a0043;

  private View view7f0a0044;

  private View view7f0a020a;

  private View view7f0a0209;

  /**
   * Without a separate source view, the window's decor view is the root searched for ids.
   */
  @UiThread
  public AddProjectActivity_ViewBinding(AddProjectActivity target) {
    // The window's content must already be set when this runs, or the required lookups below find
    // nothing under the decor view and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProjectActivity_ViewBinding(final AddProjectActivity target, View source) {
    // Stored first so unbind can later reach the activity and tell whether it was already cleared.
    this.target = target;

    // Reused for every view that also gets a listener, so the raw View can be stored and listened
    // to apart from the typed field.
    View view;
    // A required lookup fails at once if the layout lacks the id or the view has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The order of lookups decides which missing view is reported first; the first failing id
    // stops binding and leaves every later field unset.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.projectTitle = Utils.findRequiredViewAsType(source, R.id.project_title, "field 'projectTitle'", EditText.class);
    target.projectContext = Utils.findRequiredViewAsType(source, R.id.project_context, "field 'projectContext'", EditText.class);
    target.livrableOne = Utils.findRequiredViewAsType(source, R.id.livrable1, "field 'livrableOne'", EditText.class);
    target.objectiveOne = Utils.findRequiredViewAsType(source, R.id.objective1, "field 'objectiveOne'", EditText.class);
    target.isClosed = Utils.findRequiredViewAsType(source, R.id.is_closed, "field 'isClosed'", SwitchCompat.class);
    target.livrablesBlock = Utils.findRequiredViewAsType(source, R.id.livrables_block, "field 'livrablesBlock'", LinearLayout.class);
    target.objectivesBlock = Utils.findRequiredViewAsType(source, R.id.objectives_block, "field 'objectivesBlock'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.stepOneBlock = Utils.findRequiredViewAsType(source, R.id.step_one_block, "field 'stepOneBlock'", LinearLayout.class);
    target.stepTwoBlock = Utils.findRequiredViewAsType(source, R.id.step_two_block, "field 'stepTwoBlock'", LinearLayout.class);
    target.stepThreeBlock = Utils.findRequiredViewAsType(source, R.id.step_three_block, "field 'stepThreeBlock'", LinearLayout.class);
    target.stepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'stepOne'", TextView.class);
    target.stepTwo = Utils.findRequiredViewAsType(source, R.id.step_two, "field 'stepTwo'", TextView.class);
    target.stepThree = Utils.findRequiredViewAsType(source, R.id.step_three, "field 'stepThree'", TextView.class);
    // Looked up untyped first: the plain View goes to view7f0a01a0 for the listener, the typed
    // copy goes to nextButton, and the description names both the field and onNextClick in any
    // failure message.
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    // castView throws if the view is not a MaterialButton, naming the field.
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", MaterialButton.class);
    view7f0a01a0 = view;
    // The debouncing listener drops repeat taps that arrive before the previous click has been
    // handled, so a double tap does not skip a step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view itself, handed on unchanged.
        target.onNextClick(p0);
      }
    });
    target.otherThemeEditText = Utils.findRequiredViewAsType(source, R.id.themes_other, "field 'otherThemeEditText'", EditText.class);
    // An AppCompat auto-complete view is required here; a plain AutoCompleteTextView in the layout
    // would fail the type check.
    target.skillName = Utils.findRequiredViewAsType(source, R.id.user_skill_field, "field 'skillName'", AppCompatAutoCompleteTextView.class);
    target.skillNameGroup = Utils.findRequiredViewAsType(source, R.id.skill_chipgroup, "field 'skillNameGroup'", ChipGroup.class);
    target.teamBlock = Utils.findRequiredViewAsType(source, R.id.team_block, "field 'teamBlock'", RelativeLayout.class);
    // A custom view type, so the layout must declare OtalentMembersView itself or a subclass of
    // it.
    target.membersView = Utils.findRequiredViewAsType(source, R.id.members_view, "field 'membersView'", OtalentMembersView.class);
    target.offsiteNumber = Utils.findRequiredViewAsType(source, R.id.offsite_number, "field 'offsiteNumber'", TextView.class);
    target.onsiteNumber = Utils.findRequiredViewAsType(source, R.id.onsite_number, "field 'onsiteNumber'", TextView.class);
    // The eleven checkboxes from here to wellCheckbox are only stored; no listener is set on them,
    // so ticking one calls nothing in the activity.
    target.susCheckbox = Utils.findRequiredViewAsType(source, R.id.sus_checkbox, "field 'susCheckbox'", CheckBox.class);
    target.educationCheckbox = Utils.findRequiredViewAsType(source, R.id.education_checkbox, "field 'educationCheckbox'", CheckBox.class);
    target.innovationCheckbox = Utils.findRequiredViewAsType(source, R.id.innovation_checkbox, "field 'innovationCheckbox'", CheckBox.class);
    target.digitalCheckbox = Utils.findRequiredViewAsType(source, R.id.digital_checkbox, "field 'digitalCheckbox'", CheckBox.class);
    target.industryCheckbox = Utils.findRequiredViewAsType(source, R.id.industry_checkbox, "field 'industryCheckbox'", CheckBox.class);
    target.entreCheckbox = Utils.findRequiredViewAsType(source, R.id.entrepreneurship_checkbox, "field 'entreCheckbox'", CheckBox.class);
    target.communityCheckbox = Utils.findRequiredViewAsType(source, R.id.community_checkbox, "field 'communityCheckbox'", CheckBox.class);
    target.chemicalCheckbox = Utils.findRequiredViewAsType(source, R.id.chemical_checkbox, "field 'chemicalCheckbox'", CheckBox.class);
    target.miningCheckbox = Utils.findRequiredViewAsType(source, R.id.mining_checkbox, "field 'miningCheckbox'", CheckBox.class);
    target.aiCheckbox = Utils.findRequiredViewAsType(source, R.id.ai_checkbox, "field 'aiCheckbox'", CheckBox.class);
    target.wellCheckbox = Utils.findRequiredViewAsType(source, R.id.well_checkbox, "field 'wellCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.other_checkbox, "field 'otherCheckbox' and method 'onOther'");
    // Typed as CheckBox, so the CompoundButton cast below cannot fail once this line has passed.
    target.otherCheckbox = Utils.castView(view, R.id.other_checkbox, "field 'otherCheckbox'", CheckBox.class);
    view7f0a01b4 = view;
    // Each check change shows or hides the free-text theme field.
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, true when the box was just ticked.
        target.onOther(p0, p1);
      }
    });
    // Stored without a listener, so picking a new location calls nothing in the activity.
    target.projectLocation = Utils.findRequiredViewAsType(source, R.id.project_location, "field 'projectLocation'", Spinner.class);
    // llBottomSheet and dimmerLayout must each be a RelativeLayout or a subclass in the layout.
    target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'llBottomSheet'", RelativeLayout.class);
    target.dimmerLayout = Utils.findRequiredViewAsType(source, R.id.dimmer, "field 'dimmerLayout'", RelativeLayout.class);
    // Views bound only to a method have no activity field, so the description names just the
    // method, and this binding's field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClick'");
    view7f0a0066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_action, "method 'closeBottomSheet'");
    view7f0a00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeBottomSheet(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_objective, "method 'clickAddObjective'");
    view7f0a0043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddObjective(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_livrable, "method 'clickAddLivrable'");
    view7f0a0044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddLivrable(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_skill_btn, "method 'onClickSearchSkillBtn'");
    view7f0a020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchSkillBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_profile_btn, "method 'onClickSearchProfileBtn'");
    view7f0a0209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchProfileBtn(p0);
      }
    });
  }

  /**
   * Subclass overrides must call super.unbind, or these fields and listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first because the field is cleared on the next lines.
    AddProjectActivity target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so even a failure further down leaves the binding
    // marked as unbound.
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.toolbar = null;
    target.title = null;
    target.projectTitle = null;
    target.projectContext = null;
    target.livrableOne = null;
    target.objectiveOne = null;
    target.isClosed = null;
    target.livrablesBlock = null;
    target.objectivesBlock = null;
    target.progressBar = null;
    target.stepOneBlock = null;
    target.stepTwoBlock = null;
    target.stepThreeBlock = null;
    target.stepOne = null;
    target.stepTwo = null;
    target.stepThree = null;
    // Only the activity's reference goes here; view7f0a01a0 still holds the same button so its
    // listener can be removed below.
    target.nextButton = null;
    target.otherThemeEditText = null;
    target.skillName = null;
    target.skillNameGroup = null;
    target.teamBlock = null;
    target.membersView = null;
    target.offsiteNumber = null;
    target.onsiteNumber = null;
    target.susCheckbox = null;
    target.educationCheckbox = null;
    target.innovationCheckbox = null;
    target.digitalCheckbox = null;
    target.industryCheckbox = null;
    target.entreCheckbox = null;
    target.communityCheckbox = null;
    target.chemicalCheckbox = null;
    target.miningCheckbox = null;
    target.aiCheckbox = null;
    target.wellCheckbox = null;
    // Likewise for the other-theme checkbox, whose check listener is removed through view7f0a01b4.
    target.otherCheckbox = null;
    target.projectLocation = null;
    target.llBottomSheet = null;
    target.dimmerLayout = null;

    // Clearing the listeners stops the views from holding on to the activity.
    view7f0a01a0.setOnClickListener(null);
    // Dropping the held view after detaching its listener leaves the binding with no view
    // references.
    view7f0a01a0 = null;
    ((CompoundButton) view7f0a01b4).setOnCheckedChangeListener(null);
    view7f0a01b4 = null;
    // The remaining six views each lose their click listener and are then dropped.
    view7f0a0066.setOnClickListener(null);
    view7f0a0066 = null;
    view7f0a00a2.setOnClickListener(null);
    view7f0a00a2 = null;
    view7f0a0043.setOnClickListener(null);
    view7f0a0043 = null;
    view7f0a0044.setOnClickListener(null);
    view7f0a0044 = null;
    view7f0a020a.setOnClickListener(null);
    view7f0a020a = null;
    view7f0a0209.setOnClickListener(null);
    view7f0a0209 = null;
  }
}
