/*
 * Connects TaskActivity's annotated fields to the views of its layout and later releases them. The
 * constructor looks up each required view by id under the given root and assigns it to the
 * activity. It also gives the update_progress button a click listener that forwards to
 * onProgressClick. unbind reverses this by clearing every field and the listener, and it may run
 * only once per binding.
 */
package ma.ocp.otalent.omouvement.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.ocp.otalent.R;

public class TaskActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private TaskActivity target;

  /**
   * The update_progress view, kept so unbind can remove the click listener it was given.
   */
  private View view7f0a02be;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    // Without an explicit root, the activity's window decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the layout lacks the id or the
    // view has a different type.
    target.taskDescription = Utils.findRequiredViewAsType(source, R.id.task_description, "field 'taskDescription'", TextView.class);
    target.taskComplexity = Utils.findRequiredViewAsType(source, R.id.task_complexity, "field 'taskComplexity'", TextView.class);
    target.taskDuration = Utils.findRequiredViewAsType(source, R.id.task_duration, "field 'taskDuration'", TextView.class);
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", TextView.class);
    target.taskStartDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'taskStartDate'", TextView.class);
    target.taskEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'taskEndDate'", TextView.class);
    target.taskProgressionValue = Utils.findRequiredViewAsType(source, R.id.task_progression_value, "field 'taskProgressionValue'", TextView.class);
    target.taskProgressIndicator = Utils.findRequiredViewAsType(source, R.id.task_progress_indicator, "field 'taskProgressIndicator'", TextView.class);
    target.taskProgress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'taskProgress'", ProgressBar.class);
    target.taskActionButton = Utils.findRequiredViewAsType(source, R.id.task_action, "field 'taskActionButton'", MaterialButton.class);
    // This view backs both a field and a click method, so it is looked up once and then cast, and
    // the description names both.
    view = Utils.findRequiredView(source, R.id.update_progress, "field 'updateProgressButton' and method 'onProgressClick'");
    target.updateProgressButton = Utils.castView(view, R.id.update_progress, "field 'updateProgressButton'", MaterialButton.class);
    view7f0a02be = view;
    // Clicks reach onProgressClick through a debouncing listener, which ignores clicks repeated in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onProgressClick(clickedView);
      }
    });
    target.taskTimesheet = Utils.findRequiredViewAsType(source, R.id.task_timesheet, "field 'taskTimesheet'", MaterialButton.class);
    target.skillGroup = Utils.findRequiredViewAsType(source, R.id.skill_chipgroup, "field 'skillGroup'", ChipGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chefName = Utils.findRequiredViewAsType(source, R.id.chef_name, "field 'chefName'", TextView.class);
    target.chefPoste = Utils.findRequiredViewAsType(source, R.id.chef_poste, "field 'chefPoste'", TextView.class);
    target.chefImage = Utils.findRequiredViewAsType(source, R.id.chef_image, "field 'chefImage'", CircleImageView.class);
    target.chefBlock = Utils.findRequiredViewAsType(source, R.id.chef_block, "field 'chefBlock'", LinearLayout.class);
    target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.task_progression_bar, "field 'progressSeekBar'", SeekBar.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.llBottomSheetProgress = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_progress, "field 'llBottomSheetProgress'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // A second call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views once it is unbound.
    target.taskDescription = null;
    target.taskComplexity = null;
    target.taskDuration = null;
    target.taskTitle = null;
    target.taskStartDate = null;
    target.taskEndDate = null;
    target.taskProgressionValue = null;
    target.taskProgressIndicator = null;
    target.taskProgress = null;
    target.taskActionButton = null;
    target.updateProgressButton = null;
    target.taskTimesheet = null;
    target.skillGroup = null;
    target.toolbar = null;
    target.chefName = null;
    target.chefPoste = null;
    target.chefImage = null;
    target.chefBlock = null;
    target.progressSeekBar = null;
    target.edit = null;
    target.llBottomSheetProgress = null;

    // Detaching the listener keeps a late click from calling onProgressClick on an unbound
    // activity.
    view7f0a02be.setOnClickListener(null);
    view7f0a02be = null;
  }
}
