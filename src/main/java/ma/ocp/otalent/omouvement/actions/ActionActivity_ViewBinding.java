/*
 * Attaches ActionActivity's annotated fields by looking up each view id under a root view, and
 * sends clicks on the new-task button to onNextClick. The one-argument constructor uses the
 * activity window's decor view as that root. unbind nulls every bound field, detaches the click
 * listener and marks the binding cleared, so a second call throws IllegalStateException.
 */
package ma.ocp.otalent.omouvement.actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

import ma.ocp.otalent.R;

public class ActionActivity_ViewBinding implements Unbinder {
  private ActionActivity target;

  private View view7f0a019d;

  @UiThread
  public ActionActivity_ViewBinding(ActionActivity target) {
    // Uses the window's decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionActivity_ViewBinding(final ActionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.actionDescription = Utils.findRequiredViewAsType(source, R.id.action_description, "field 'actionDescription'", TextView.class);
    target.actionTitle = Utils.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.actionStartDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'actionStartDate'", TextView.class);
    target.actionEndDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'actionEndDate'", TextView.class);
    target.actionProgress = Utils.findRequiredViewAsType(source, R.id.action_progress, "field 'actionProgress'", ProgressBar.class);
    // The button is looked up once and used for both the field and the click listener. It is kept
    // in view7f0a019d so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.new_task, "field 'newTaskButton' and method 'onNextClick'");
    target.newTaskButton = Utils.castView(view, R.id.new_task, "field 'newTaskButton'", MaterialButton.class);
    view7f0a019d = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks that arrive before the
    // previous one has been released, so fast taps call onNextClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClick(clickedView);
      }
    });
    target.skillGroup = Utils.findRequiredViewAsType(source, R.id.skill_chipgroup, "field 'skillGroup'", ChipGroup.class);
    target.taskList = Utils.findRequiredViewAsType(source, R.id.task_list, "field 'taskList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionDescription = null;
    target.actionTitle = null;
    target.actionStartDate = null;
    target.actionEndDate = null;
    target.actionProgress = null;
    target.newTaskButton = null;
    target.skillGroup = null;
    target.taskList = null;
    target.toolbar = null;
    target.edit = null;
    target.loading = null;

    // The listener is detached before the reference is dropped, so the button no longer holds a
    // callback into the activity.
    view7f0a019d.setOnClickListener(null);
    view7f0a019d = null;
  }
}
