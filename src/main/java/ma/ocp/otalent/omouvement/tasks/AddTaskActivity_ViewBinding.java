/*
 * Butter Knife binding for AddTaskActivity. The one-argument constructor binds against the
 * window's decor view. The two-argument constructor finds each required view, assigns the
 * activity's fields, and routes clicks on the start date, end date, submit and close views to
 * onStartClick, onEndClick, onNextClick and closeBottomSheet. unbind clears those fields and
 * listeners and can run only once. Until the binding is built and after unbind, the bound fields
 * of the activity are null.
 */
package ma.ocp.otalent.omouvement.tasks;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import ma.ocp.otalent.R;

public class AddTaskActivity_ViewBinding implements Unbinder {
	private AddTaskActivity target;

	/**
	 * One saved view per click listener, so unbind can detach each one; the close view has no
	 * field on the activity, so this is its only reference.
	 */
	private View view7f0a025c;
	private View view7f0a0255;
	private View view7f0a0240;
	private View view7f0a00a1;

	public AddTaskActivity_ViewBinding(AddTaskActivity target) {
		// The decor view is the root of the window, so every id in the activity's layout is found
		// from it.
		this(target, target.getWindow().getDecorView());
	}

	public AddTaskActivity_ViewBinding(final AddTaskActivity target, View source) {
		this.target = target;

		View view;
		target.taskDescription = Utils.findRequiredViewAsType(source, R.id.task_description, "field 'taskDescription'", EditText.class);
		target.taskTitle = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'taskTitle'", EditText.class);
		target.formTitle = Utils.findRequiredViewAsType(source, R.id.form_title, "field 'formTitle'", TextView.class);
		target.formDescription = Utils.findRequiredViewAsType(source, R.id.form_description, "field 'formDescription'", TextView.class);
		// The raw View is kept for the listener, and castView checks its type before it is stored
		// in the EditText field.
		view = Utils.findRequiredView(source, R.id.task_start, "field 'taskStartDate' and method 'onStartClick'");
		target.taskStartDate = Utils.castView(view, R.id.task_start, "field 'taskStartDate'", EditText.class);
		view7f0a025c = view;
		// Butter Knife's debouncing listener drops rapid repeated clicks, so a quick double tap
		// does not run the handler twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onStartClick(p0);
			}
		});
		target.taskDuration = Utils.findRequiredViewAsType(source, R.id.task_duration, "field 'taskDuration'", EditText.class);
		view = Utils.findRequiredView(source, R.id.task_end, "field 'taskEndDate' and method 'onEndClick'");
		target.taskEndDate = Utils.castView(view, R.id.task_end, "field 'taskEndDate'", EditText.class);
		view7f0a0255 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onEndClick(p0);
			}
		});
		// The submit button is both a field and a click target, so it follows the same find, cast
		// and listen steps.
		view = Utils.findRequiredView(source, R.id.submit_btn, "field 'soumettre' and method 'onNextClick'");
		target.soumettre = Utils.castView(view, R.id.submit_btn, "field 'soumettre'", MaterialButton.class);
		view7f0a0240 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNextClick(p0);
			}
		});
		target.progressSeekBar = Utils.findRequiredViewAsType(source, R.id.task_progression_bar, "field 'progressSeekBar'", SeekBar.class);
		target.taskProgress = Utils.findRequiredViewAsType(source, R.id.task_progress, "field 'taskProgress'", TextView.class);
		target.skillName = Utils.findRequiredViewAsType(source, R.id.user_skill_field, "field 'skillName'", AppCompatAutoCompleteTextView.class);
		target.collaborateurName = Utils.findRequiredViewAsType(source, R.id.collaborateur, "field 'collaborateurName'", AppCompatAutoCompleteTextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		// close_bottom is bound only for its click method and never cast to a type.
		view = Utils.findRequiredView(source, R.id.close_bottom, "method 'closeBottomSheet'");
		view7f0a00a1 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.closeBottomSheet(p0);
			}
		});
	}

	@Override
	public void unbind() {
		AddTaskActivity target = this.target;
		// The saved target is cleared first, so a second call fails here and nothing is cleared
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.taskDescription = null;
		target.taskTitle = null;
		target.formTitle = null;
		target.formDescription = null;
		target.taskStartDate = null;
		target.taskDuration = null;
		target.taskEndDate = null;
		target.soumettre = null;
		target.progressSeekBar = null;
		target.taskProgress = null;
		target.skillName = null;
		target.collaborateurName = null;
		target.toolbar = null;

		// Clearing the listeners removes the last references from these views to the activity held
		// through target.
		view7f0a025c.setOnClickListener(null);
		view7f0a025c = null;
		view7f0a0255.setOnClickListener(null);
		view7f0a0255 = null;
		view7f0a0240.setOnClickListener(null);
		view7f0a0240 = null;
		view7f0a00a1.setOnClickListener(null);
		view7f0a00a1 = null;
	}
}
