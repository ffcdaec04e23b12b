/*
 * Screen that creates a task, or edits one when the intent carries MODE equal to EDIT_MODE.
 * onCreateCode builds the presenter, requests the skill list, reads actionId, and uses the MODE
 * and project extras to decide who the member is and whether that field can be changed. Date
 * pickers write day-month-year text into the start and end fields. submitTask parses that text
 * back, builds a ProjectTask and passes it to presenter.addTask. The presenter answers through
 * populateSkills, showSuccessDialog and showError. Back and toolbar navigation both ask for
 * confirmation before the screen closes.
 */
package ma.ocp.otalent.omouvement.tasks;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.SkillAdapter;
import ma.ocp.otalent.adapters.UserAutocompleteAdapter;
import ma.ocp.otalent.dialogs.ConfirmationDialog;
import ma.ocp.otalent.dialogs.SuccessDialog;
import ma.ocp.otalent.enums.ProjectType;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.omouvement.MouvementActivity;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.Utils;

public class AddTaskActivity extends BaseActivity<AddTaskContract.Presenter> implements AddTaskContract.View {
	/**
	 * Both calendars start at the current time and then hold the last picked dates. They seed the
	 * pickers, and the start calendar also sets the end picker's minimum.
	 */
	private Calendar myStartCalendar;
	private Calendar myEndCalendar;

	/**
	 * Kept as a field so showSuccessDialog can cancel the leave confirmation if it is still open.
	 */
	ConfirmationDialog confirmationDialog;

	@BindView(R.id.task_description)
	EditText taskDescription;
	@BindView(R.id.task_title)
	EditText taskTitle;
	@BindView(R.id.form_title)
	TextView formTitle;
	@BindView(R.id.form_description)
	TextView formDescription;
	@BindView(R.id.task_start)
	EditText taskStartDate;
	@BindView(R.id.task_duration)
	EditText taskDuration;
	@BindView(R.id.task_end)
	EditText taskEndDate;
	@BindView(R.id.submit_btn)
	MaterialButton soumettre;
	@BindView(R.id.task_progression_bar)
	SeekBar progressSeekBar;
	@BindView(R.id.task_progress)
	TextView taskProgress;
	@BindView(R.id.user_skill_field)
	AppCompatAutoCompleteTextView skillName;
	@BindView(R.id.collaborateur)
	AppCompatAutoCompleteTextView collaborateurName;
	@BindView(R.id.toolbar)
	Toolbar toolbar;

	/**
	 * The member the task is assigned to: the current user, the edited task's member, or a project
	 * member picked from the dropdown.
	 */
	private User taskUser;
	private Long actionId;
	private Skill taskSkill;
	/**
	 * In edit mode this holds the original task; submitTask reuses only its id.
	 */
	ProjectTask task;
	private boolean editMode;

	private DatePickerDialog.OnDateSetListener startDate;
	private DatePickerDialog.OnDateSetListener endDate;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_task;
	}

	@Override
	public void onBackPressed() {
		handleStepBack();
	}

	@Override
	public void onCreateCode() {
		super.onCreateCode();

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setNavigationOnClickListener(view -> handleStepBack());

		// The presenter must exist before getMySkills, whose answer arrives through
		// populateSkills.
		setPresenter(new AddTaskPresenter(this, new NetworkService(getBaseContext())));
		presenter.getMySkills();

		// getExtras() must not be null; a missing actionId key yields 0 from the Bundle.
		actionId = getIntent().getExtras().getLong("actionId");

		myStartCalendar = Calendar.getInstance();
		myEndCalendar = Calendar.getInstance();

		// Calendar months are zero-based, so one is added for display: day 5 with monthOfYear 2
		// shows as 5-3 followed by the year. The end text is cleared so that it is chosen again
		// after a new start.
		startDate = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				myStartCalendar.set(Calendar.YEAR, year);
				myStartCalendar.set(Calendar.MONTH, monthOfYear);
				myStartCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				taskStartDate.setText(dayOfMonth + "-" + (monthOfYear +1 ) + "-" + year);
				if (taskEndDate.getText().toString().length() > 0)
					taskEndDate.setText("");
			}
		};

		endDate = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				myEndCalendar.set(Calendar.YEAR, year);
				myEndCalendar.set(Calendar.MONTH, monthOfYear);
				myEndCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				taskEndDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
			}
		};

		progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label follows the seek bar as "n %".
				taskProgress.setText(progress + " %");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		// With a MODE extra other than EDIT_MODE, neither branch sets taskUser, so only the
		// project block below can set it.
		if (getIntent().hasExtra("MODE")) {
			if (getIntent().getExtras().getString("MODE").equals(Constant.EDIT_MODE)) {
				task = new Gson().fromJson(getIntent().getExtras().getString("task"), ProjectTask.class);
				setupFromEditMode(task);
				editMode = true;
			}
		} else
			taskUser = Constant.currentUser;

		// Only the owner of a TRANSVERSE project can pick among its members. In every other case
		// the current user is fixed, and because this runs after the edit setup, it also replaces
		// the edited task's member.
		if (getIntent().hasExtra("project")) {
			Project saved = new Gson().fromJson(getIntent().getExtras().getString("project"), Project.class);
			if (saved.getType().equals(ProjectType.TRANSVERSE) &&
				saved.getOwner().getId().equals(Constant.currentUser.getId())
			)
				populateUser(saved.getMembers());
			else {
				taskUser = Constant.currentUser;
				collaborateurName.setText(taskUser.getFirstName() + " " + taskUser.getLastName());
				collaborateurName.setEnabled(false);
			}
		}
	}

	/**
	 * Member and skill are shown but disabled, so an edit keeps them. Dates are written as
	 * dd-MM-yyyy, which submitTask parses back. The calendars are not set from the task, so the
	 * pickers still open on today's date.
	 */
	private void setupFromEditMode(ProjectTask task) {
		taskUser = task.getMember();
		collaborateurName.setText(taskUser.getFirstName() + " " + taskUser.getLastName());
		collaborateurName.setEnabled(false);

		taskSkill = task.getSkill();
		skillName.setText(taskSkill.toString());
		skillName.setEnabled(false);
		taskDescription.setText(task.getDescription());
		taskTitle.setText(task.getTitle());
		taskDuration.setText(task.getWorkload());
		taskStartDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(task.getStartDate()));
		taskEndDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(task.getEndDate()));
		taskProgress.setText(task.getProgress() + " %");
		progressSeekBar.setProgress(task.getProgress());
	}

	@OnClick(R.id.task_start)
	public void onStartClick(View view) {
		// Opens on the last chosen start date, or on today's date if none has been chosen.
		new DatePickerDialog(this, startDate, myStartCalendar
			.get(Calendar.YEAR), myStartCalendar.get(Calendar.MONTH),
			myStartCalendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@OnClick(R.id.task_end)
	public void onEndClick(View view) {
		DatePickerDialog datePicker = new DatePickerDialog(this, endDate, myEndCalendar
			.get(Calendar.YEAR), myEndCalendar.get(Calendar.MONTH),
			myEndCalendar.get(Calendar.DAY_OF_MONTH));
		// The end picker cannot go before the start calendar's time; with no start picked, that is
		// the moment the screen was created.
		if (myStartCalendar != null)
			datePicker.getDatePicker().setMinDate(myStartCalendar.getTimeInMillis());
		datePicker.show();
	}

	@OnClick(R.id.submit_btn)
	public void onNextClick(View view) {
		// Submitting is confirmed first: confirm runs submitTask, and "reviser" only closes the
		// dialog.
		final ConfirmationDialog dialog = new ConfirmationDialog.MyBuilder(this)
			.setTitle(getString(R.string.sure_valider))
			.setMessage(getString(R.string.initier_mining_task_process))
			.create();
		dialog.setOnConfirmClick(view1 -> submitTask());
		dialog.setOnCancelClick(view1 -> dialog.cancel());
		dialog.setValidationText(getString(R.string.valider));
		dialog.setCancelText(getString(R.string.reviser));
		dialog.show();
		Window window = dialog.getWindow();
		try {
			// getWindow() can be null, which is why the call is guarded.
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		} catch (NullPointerException nullPointerException) {
			Log.e("MTAG", nullPointerException.getMessage());
		}
	}

	/**
	 * A new ProjectTask is built rather than changing this.task. In edit mode its id is copied so
	 * that it refers to the existing task.
	 */
	private void submitTask() {
		ProjectTask task = new ProjectTask();
		if (editMode)
			task.setId(this.task.getId());
		task.setMember(taskUser);
		task.setDescription(taskDescription.getText().toString());
		task.setTitle(taskTitle.getText().toString());
		// A date left empty (a new start clears the end) is not sent: the field says it is needed,
		// and nothing is submitted. If the start fails to parse, the end is not parsed either.
		try {
			task.setStartDate(new SimpleDateFormat("dd-MM-yyyy").parse(taskStartDate.getText().toString()));
			task.setEndDate(new SimpleDateFormat("dd-MM-yyyy").parse(taskEndDate.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
			(task.getStartDate() == null ? taskStartDate : taskEndDate).setError(getString(R.string.mandatory));
			return;
		}
		// The skill may still be null if none was picked. Workload is sent as the raw text from
		// the field.
		task.setActionId(actionId);
		task.setSkill(taskSkill);
		task.setWorkload(taskDuration.getText().toString());
		task.setProgress(progressSeekBar.getProgress());
		// On success the presenter calls back showSuccessDialog.
		presenter.addTask(task);
	}

	@Override
	public void showError(String message) {
		// Errors are only logged; the user sees nothing.
		Log.e("OTALENT", "Error: " + message);
	}

	@OnClick(R.id.close_bottom)
	public void closeBottomSheet(View view) {
		// Unlike back navigation, this closes at once with no confirmation and opens
		// MouvementActivity.
		startActivity(new Intent(this, MouvementActivity.class));
		finish();
	}

	@Override
	public void leaveScreen() {
		finish();
	}

	@Override
	public void populateSkills(List<Skill> skills) {
		SkillAdapter adapter = new SkillAdapter(this, R.layout.skill_item, skills);
		// Together with the click and focus listeners, this shows the list without typing.
		skillName.setThreshold(0);
		skillName.setAdapter(adapter);
		skillName.setOnClickListener(view -> skillName.showDropDown());
		skillName.setOnFocusChangeListener((view, hasFocus) -> {
			if (hasFocus)
				skillName.showDropDown();
		});
		skillName.setOnItemClickListener((adapterView, view, position, id) -> {
			// The chosen item is stored and shown through toString, the same way edit mode shows
			// the skill.
			taskSkill = (Skill) adapterView.getItemAtPosition(position);
			Utils.hideKeyboardFrom(this, getCurrentFocus());
			skillName.setText(taskSkill.toString());
			skillName.dismissDropDown();
		});
	}

	public void populateUser(List<User> members) {
		UserAutocompleteAdapter adapter = new UserAutocompleteAdapter(this, R.layout.user_simple_item, members);
		collaborateurName.setThreshold(0);
		collaborateurName.setAdapter(adapter);
		collaborateurName.setOnClickListener(view -> collaborateurName.showDropDown());
		collaborateurName.setOnItemClickListener((adapterView, view, position, id) -> {
			// Only a pick from the list changes taskUser; typed text alone leaves it as it was.
			taskUser = (User) adapterView.getItemAtPosition(position);
			Utils.hideKeyboardFrom(this, getCurrentFocus());
			collaborateurName.setText(taskUser.getFirstName() + " " + taskUser.getLastName());
			Log.e("OTALENT", taskUser.getFirstName() + " " + taskUser.getLastName());
			collaborateurName.dismissDropDown();
		});

	}

	/**
	 * Confirming finishes the screen and discards any input; cancel only closes the dialog.
	 */
	private void handleStepBack() {
		confirmationDialog = new ConfirmationDialog.MyBuilder(this)
			.setTitle(getString(R.string.tes_vous_s_r_de_vouloir_quitter_cet_cran))
			.setMessage(getString(R.string.ceci_va_craser_tous_vos_changements_non_enregistr_s))
			.create();
		confirmationDialog.setOnCancelClick(view -> confirmationDialog.cancel());
		confirmationDialog.setOnConfirmClick(view -> finish());
		confirmationDialog.setValidationText(getString(R.string.quitter));
		confirmationDialog.setCancelText(getString(R.string.reviser));
		confirmationDialog.show();
		Window window = confirmationDialog.getWindow();
		try {
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		} catch (NullPointerException nullPointerException) {
			Log.e("MTAG", nullPointerException.getMessage());
		}
	}

	@Override
	public void showSuccessDialog() {
		// A leave confirmation that is still open is closed before the success dialog is shown.
		if (confirmationDialog != null && confirmationDialog.isShowing())
			confirmationDialog.cancel();
		SuccessDialog dialog = new SuccessDialog.MyBuilder(this)
			.setTitle(getString(R.string.success))
			.setMessage(getString(R.string.demande_imputation_success))
			.create();
		// Both buttons finish the screen.
		dialog.setOnConfirmClick(view -> finish());
		dialog.setOnCancelClick(view -> finish());
		dialog.setValidationText(getString(R.string.excellent));
		dialog.show();
		Window window = dialog.getWindow();
		try {
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		} catch (NullPointerException nullPointerException) {
			Log.e("MTAG", nullPointerException.getMessage());
		}
	}
}
