/*
 * Binds AddActionActivity's view fields to views found under a root view and forwards view events
 * to its handler methods. Clicks on the start date, end date, Next, back, skill search and profile
 * search views go through debouncing listeners to the matching activity methods, and text edits in
 * the skill field call onChange. Each view with a listener is kept in its own field so that unbind
 * can detach the exact listener later. unbind nulls every bound field on the activity and may run
 * only once.
 */
package ma.ocp.otalent.omouvement.actions;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import ma.ocp.otalent.R;
import ma.ocp.otalent.views.ErrorableEditText;
import ma.ocp.otalent.views.OtalentMembersView;

public class AddActionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, and that is how a second unbind is
   * detected.
   */
  private AddActionActivity target;

  /**
   * The start-date view, kept so that unbind can remove its click listener.
   */
  private View view7f0a0045;

  /**
   * The end-date view, kept for detaching its click listener in unbind.
   */
  private View view7f0a003a;

  /**
   * The Next button view, kept for detaching its click listener.
   */
  private View view7f0a019f;

  /**
   * The skill field, kept so that unbind can remove the watcher below from it.
   */
  private View view7f0a02cd;

  /**
   * The exact watcher instance added to the skill field; removeTextChangedListener needs this same
   * object.
   */
  private TextWatcher view7f0a02cdTextWatcher;

  /**
   * The back button view; it is kept only for its listener and is not assigned to any activity
   * field.
   */
  private View view7f0a0062;

  /**
   * The skill-search button, kept only to detach its listener.
   */
  private View view7f0a020a;

  /**
   * The profile-search button, kept only to detach its listener.
   */
  private View view7f0a0209;

  /**
   * Uses the window's decor view as the root, so every id is searched across the activity's whole
   * view tree.
   */
  public AddActionActivity_ViewBinding(AddActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup stops with an exception naming the field or method when the id is missing
   * or has another type, so layout changes fail on the first bind.
   */
  public AddActionActivity_ViewBinding(final AddActionActivity target, View source) {
    this.target = target;

    View view;
    target.actionDescription = Utils.findRequiredViewAsType(source, R.id.action_description, "field 'actionDescription'", ErrorableEditText.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", ErrorableEditText.class);
    target.stepOne = Utils.findRequiredViewAsType(source, R.id.step_one, "field 'stepOne'", TextView.class);
    target.stepTwo = Utils.findRequiredViewAsType(source, R.id.step_two, "field 'stepTwo'", TextView.class);
    target.formTitle = Utils.findRequiredViewAsType(source, R.id.form_title, "field 'formTitle'", TextView.class);
    target.formDescription = Utils.findRequiredViewAsType(source, R.id.form_description, "field 'formDescription'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.stepOneBlock = Utils.findRequiredViewAsType(source, R.id.step_one_block, "field 'stepOneBlock'", LinearLayout.class);
    target.stepTwoBlock = Utils.findRequiredViewAsType(source, R.id.step_two_block, "field 'stepTwoBlock'", LinearLayout.class);
    target.actionLivrable = Utils.findRequiredViewAsType(source, R.id.action_livrable, "field 'actionLivrable'", ErrorableEditText.class);
    // The start-date view is both assigned to actionStartDate and given a click handler, so it is
    // looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.action_start, "field 'actionStartDate' and method 'onStartClick'");
    target.actionStartDate = Utils.castView(view, R.id.action_start, "field 'actionStartDate'", ErrorableEditText.class);
    view7f0a0045 = view;
    // The debouncing wrapper filters rapid repeat clicks before calling onStartClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_end, "field 'actionEndDate' and method 'onEndClick'");
    target.actionEndDate = Utils.castView(view, R.id.action_end, "field 'actionEndDate'", ErrorableEditText.class);
    view7f0a003a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onNextClick'");
    target.nextButton = Utils.castView(view, R.id.next, "field 'nextButton'", MaterialButton.class);
    view7f0a019f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The skill field fills skillName and gets the text watcher, so any edit calls onChange to
    // clear its error.
    view = Utils.findRequiredView(source, R.id.user_skill_field, "field 'skillName' and method 'onChange'");
    target.skillName = Utils.castView(view, R.id.user_skill_field, "field 'skillName'", AppCompatAutoCompleteTextView.class);
    view7f0a02cd = view;
    view7f0a02cdTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChange();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0a02cdTextWatcher);
    target.skillNameGroup = Utils.findRequiredViewAsType(source, R.id.skill_chipgroup, "field 'skillNameGroup'", ChipGroup.class);
    target.offsiteNumber = Utils.findRequiredViewAsType(source, R.id.offsite_number, "field 'offsiteNumber'", TextView.class);
    target.onsiteNumber = Utils.findRequiredViewAsType(source, R.id.onsite_number, "field 'onsiteNumber'", TextView.class);
    target.membersView = Utils.findRequiredViewAsType(source, R.id.members_view, "field 'membersView'", OtalentMembersView.class);
    // The back view is looked up only to attach onBackClick, which leads to the same step logic as
    // the back key.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view7f0a0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    // Skill search and profile search below differ only in the activity method they call.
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

  @Override
  public void unbind() {
    AddActionActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so activity code running after unbind
    // sees null views.
    target.actionDescription = null;
    target.actionTitle = null;
    target.stepOne = null;
    target.stepTwo = null;
    target.formTitle = null;
    target.formDescription = null;
    target.progressBar = null;
    target.stepOneBlock = null;
    target.stepTwoBlock = null;
    target.actionLivrable = null;
    target.actionStartDate = null;
    target.actionEndDate = null;
    target.nextButton = null;
    target.toolbar = null;
    target.skillName = null;
    target.skillNameGroup = null;
    target.offsiteNumber = null;
    target.onsiteNumber = null;
    target.membersView = null;

    // Each listener is removed before its view reference is dropped, since the field is the only
    // handle left to that view.
    view7f0a0045.setOnClickListener(null);
    view7f0a0045 = null;
    view7f0a003a.setOnClickListener(null);
    view7f0a003a = null;
    view7f0a019f.setOnClickListener(null);
    view7f0a019f = null;
    ((TextView) view7f0a02cd).removeTextChangedListener(view7f0a02cdTextWatcher);
    // The watcher is removed from the field before both references are nulled; removing a
    // different instance would leave the old watcher attached.
    view7f0a02cdTextWatcher = null;
    view7f0a02cd = null;
    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
    view7f0a020a.setOnClickListener(null);
    view7f0a020a = null;
    view7f0a0209.setOnClickListener(null);
    view7f0a0209 = null;
  }
}
