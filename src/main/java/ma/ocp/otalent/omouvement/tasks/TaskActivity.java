/*
 * Shows one project task and lets the user act on it. On creation the activity reads the task id
 * and an optional project from its intent, sets up the presenter and asks it for the task. The
 * presenter's callback, populateTaskData, fills the views and decides which buttons appear and
 * what they do, based on the current user, the owner id, the task's progress and its mining
 * status. The bottom sheet's seek bar and update button send a new percentage; at 100% the action
 * button opens a confirmation that imputes the task instead. Both results come back through
 * showSuccessDialog.
 */
package ma.ocp.otalent.omouvement.tasks;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;

import ma.ocp.otalent.R;
import ma.ocp.otalent.dialogs.ConfirmationDialog;
import ma.ocp.otalent.dialogs.SuccessDialog;
import ma.ocp.otalent.enums.SkillLevel;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.MiningStatus;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.timesheet.add.TimesheetAddActivity;
import ma.ocp.otalent.utils.ImageManager;

public class TaskActivity extends BaseActivity<TaskContract.Presenter> implements TaskContract.View {
    @BindView(R.id.task_description)
    TextView taskDescription;
    @BindView(R.id.task_complexity)
    TextView taskComplexity;
    @BindView(R.id.task_duration)
    TextView taskDuration;
    @BindView(R.id.task_title)
    TextView taskTitle;
    @BindView(R.id.start_date)
    TextView taskStartDate;
    @BindView(R.id.end_date)
    TextView taskEndDate;
    @BindView(R.id.task_progression_value)
    TextView taskProgressionValue;
    @BindView(R.id.task_progress_indicator)
    TextView taskProgressIndicator;
    @BindView(R.id.task_progress)
    ProgressBar taskProgress;
    @BindView(R.id.task_action)
    MaterialButton taskActionButton;
    @BindView(R.id.update_progress)
    MaterialButton updateProgressButton;
    @BindView(R.id.task_timesheet)
    MaterialButton taskTimesheet;
    @BindView(R.id.skill_chipgroup)
    ChipGroup skillGroup;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.chef_name)
    TextView chefName;
    @BindView(R.id.chef_poste)
    TextView chefPoste;
    @BindView(R.id.chef_image)
    CircleImageView chefImage;
    @BindView(R.id.chef_block)
    LinearLayout chefBlock;
    @BindView(R.id.task_progression_bar)
    SeekBar progressSeekBar;
    @BindView(R.id.edit)
    ImageView edit;
    /**
     * Three y letters still print the full year, because SimpleDateFormat truncates the year only
     * when exactly two letters are given.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");
    /**
     * Controls the progress sheet: the action button expands it when progress is below 100, and
     * showSuccessDialog collapses it again.
     */
    private BottomSheetBehavior bottomSheetBehaviorProgress;

    @BindView(R.id.bottom_sheet_progress)
    ConstraintLayout llBottomSheetProgress;

    /**
     * Stays -1 unless the intent supplies it; populateTaskData compares it with the current user's
     * id to grant owner rights.
     */
    Long ownerId = -1L;

    /**
     * Parsed from JSON in the intent and passed on to the timesheet screen; stays null when the
     * intent carries no project.
     */
    private Project project;
    private Long taskId;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_details;
    }

    /**
     * Kept as a field so showSuccessDialog can close it once the imputation succeeds.
     */
    ConfirmationDialog confirmationDialog;

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setPresenter(new TaskPresenter(this, new NetworkService(getBaseContext())));
        // The launching intent must carry extras; an absent taskId reads as 0, and that id is then
        // requested.
        taskId = getIntent().getExtras().getLong("taskId");
        presenter.getTaskData(taskId);
        if (getIntent().hasExtra("project")) {
            project = new Gson().fromJson(getIntent().getExtras().getString("project"), Project.class);
        }
        if (getIntent().hasExtra("project_id")) {
            ownerId = getIntent().getExtras().getLong("owner_id");
        }
        // The sheet callback ignores every event, so only the action button and showSuccessDialog
        // change the sheet's state.
        bottomSheetBehaviorProgress = BottomSheetBehavior.from(llBottomSheetProgress);
        bottomSheetBehaviorProgress.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    @OnClick(R.id.update_progress)
    public void onProgressClick(View view) {
        // Sends the seek bar's position as the new percentage; the reply arrives as
        // showSuccessDialog or showError.
        presenter.updateProgression(taskId, progressSeekBar.getProgress());
    }

    @Override
    public void showError(String message) {

        // Errors are only logged, so no message reaches the user.
        Log.e("OTALENT", "Error: " + message);

    }

    @Override
    public void leaveScreen() {
        finish();
    }

    private ProjectTask task;

    @Override
    public void populateTaskData(ProjectTask task) {
        this.task = task;
        // The timesheet and edit controls need the current user to be the task's member or the
        // owner passed in the intent; anyone else sees neither. For example, the owner viewing a
        // task whose status is APPROVED also gets both hidden.
        if (task.getMember().getId().equals(Constant.currentUser.getId()) || ownerId.equals(Constant.currentUser.getId())) {
            // the member can always edit; the owner only while the task is not approved
            if (task.getMember().getId().equals(Constant.currentUser.getId()) || (task.getMiningStatus() != MiningStatus.APPROVED && task.getMiningStatus() != MiningStatus.APPROVED_BY_MINER)) {
                taskTimesheet.setVisibility(View.VISIBLE);
                taskTimesheet.setOnClickListener(v -> {
                    Intent timesheetIntent = new Intent(TaskActivity.this, TimesheetAddActivity.class);
                    // The timesheet screen opens prefilled with the task and the project, both
                    // serialized as JSON.
                    timesheetIntent.putExtra("MODE", Constant.PREFILL_MODE);
                    timesheetIntent.putExtra("task", new Gson().toJson(task));
                    timesheetIntent.putExtra("project", new Gson().toJson(project));
                    startActivity(timesheetIntent);
                });
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(v -> {
                    Log.e("OTALENT", "populateTaskData: " );
                    Intent addTask = new Intent(TaskActivity.this, AddTaskActivity.class);
                    // Edit mode reuses the add-task screen, passing the task as JSON along with
                    // its action id.
                    addTask.putExtra("MODE", Constant.EDIT_MODE);
                    addTask.putExtra("task", new Gson().toJson(task));
                    addTask.putExtra("actionId", task.getActionId());
                    startActivity(addTask);
                });
            } else {
                taskTimesheet.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
            }
        } else {
            taskTimesheet.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
        }

        chefBlock.setVisibility(View.VISIBLE);
        chefName.setText(task.getMember().getFirstName() + " " + task.getMember().getLastName());
        chefPoste.setText(task.getMember().getJobTitle());
        ImageManager.loadImageIntoView(TaskActivity.this, task.getMember().getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, chefImage);
        // Chips are cleared first because this method runs again after each successful update;
        // only the task's single skill, if there is one, becomes a chip.
        skillGroup.removeAllViews();
        if (task.getSkill() != null) {
            Chip chip = (Chip) LayoutInflater.from(TaskActivity.this).inflate(R.layout.skill_chip, null);
            chip.setText(task.getSkill().getName());
            skillGroup.addView(chip);
        }

        taskStartDate.setText(dateFormat.format(task.getStartDate()));
        taskEndDate.setText(dateFormat.format(task.getEndDate()));
        taskProgress.setProgress(task.getProgress());
        taskProgressionValue.setText(task.getProgress() + "%");

        // A completed task turns the progress bar green; below 100 the tint is left as it was.
        if (task.getProgress() == 100) {
            taskProgress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_one)));
        }

        // Here the member object itself is compared with the current user, not its id as above;
        // for anyone else the action button is hidden.
        if (task.getMember().equals(Constant.currentUser)) {

            if (task.getProgress() == 100) {
                taskActionButton.setText(getString(R.string.envoyer_validation));

                // At 100% the button is visible only for EVALUATED or REJECTED; every other status
                // hides it.
                if (task.getMiningStatus().equals(MiningStatus.EVALUATED) || task.getMiningStatus().equals(MiningStatus.REJECTED)) {
                    taskActionButton.setVisibility(View.VISIBLE);
                } else taskActionButton.setVisibility(View.GONE);

            }
            if (task.getProgress() < 100) {
                taskActionButton.setText(getString(R.string.mettre_a_jour_progression));

                // Below 100 the button ends up enabled only for EVALUATED or REJECTED: any other
                // status disables it, REJECTED re-enables it, and EVALUATED leaves it as it was.
                if (!task.getMiningStatus().equals(MiningStatus.EVALUATED)) {
                    taskActionButton.setEnabled(false);
                }
                if (task.getMiningStatus().equals(MiningStatus.REJECTED)) {
                    taskActionButton.setEnabled(true);
                }
            }
        } else {
            taskActionButton.setVisibility(View.GONE);
        }

        // One listener serves both modes and chooses by the task's progress: 100 opens the impute
        // confirmation, while anything lower expands the progress sheet.
        taskActionButton.setOnClickListener(v -> {
            if (task.getProgress() == 100) {
                //appeler la méthode de validation de la tache
                showConfirmationImpute();
            } else {
                //bottomSheetUpdateProgress
                bottomSheetBehaviorProgress.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        taskTitle.setText(task.getTitle());
        taskDescription.setText(task.getDescription());
        // A missing workload and the WAITING_MINING marker both show the waiting text; any other
        // value is shown in days, so 3 becomes "3 jours".
        if (task.getWorkload() != null) {
            if (task.getWorkload().equals("WAITING_MINING")) {
                taskDuration.setText(getString(R.string.attente_mining));
            } else {
                taskDuration.setText(task.getWorkload() + " jours");
            }
        } else {
            taskDuration.setText(getString(R.string.attente_mining));
        }
        // The waiting text is the default; it is replaced by the level's enum name once a level
        // other than WAITING_MINING is set.
        taskComplexity.setText(getString(R.string.attente_mining));
        if (task.getSkillLevel() != null) {
            if (task.getSkillLevel().equals(SkillLevel.WAITING_MINING)) {
                taskComplexity.setText(getString(R.string.attente_mining));
            } else
                taskComplexity.setText(task.getSkillLevel().name());
        }
        // The position is set before this call's listener is attached, so this assignment does not
        // go through the new floor check below.
        progressSeekBar.setProgress(task.getProgress());
        taskProgressIndicator.setText(task.getProgress() + " %");
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                taskProgressIndicator.setText(progress + " %");

                // Progress may only rise, so a drag below the task's value snaps back. With
                // progress 40, dragging to 30 first shows "30 %"; setProgress(40) then fires this
                // callback again and the indicator reads "40 %".
                if(progress < task.getProgress()){
                    progressSeekBar.setProgress(task.getProgress());
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow closes the screen, and the event is still passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a confirmation whose confirm button asks the presenter to impute this task and whose
     * cancel button just closes it.
     */
    private void showConfirmationImpute() {
        confirmationDialog = new ConfirmationDialog.MyBuilder(this)
                .setTitle(getString(R.string.sure_valider))
                .setMessage(getString(R.string.initier_mining_task_process))
                .create();
        confirmationDialog.setOnConfirmClick(v -> {
            presenter.imputeTask(taskId);
        });
        confirmationDialog.setOnCancelClick(v -> {
            confirmationDialog.cancel();
        });
        // Buttons Text
        confirmationDialog.setValidationText(getString(R.string.valider));
        confirmationDialog.setCancelText(getString(R.string.reviser));
        // Show the dialog
        confirmationDialog.show();
        // The window is sized after show(); a null window is caught and logged, which leaves the
        // dialog at its default size.
        Window window = confirmationDialog.getWindow();
        try {
            // Set the dialog window size
            window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    @Override
    public void showSuccessDialog(String message) {

        // Closes the imputation confirmation if it is still open and collapses the progress sheet,
        // so after either action succeeds only the success dialog stays visible.
        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.cancel();

        }
        bottomSheetBehaviorProgress.setState(BottomSheetBehavior.STATE_COLLAPSED);
        SuccessDialog successDialog = new SuccessDialog.MyBuilder(this)
                .setTitle(getString(R.string.wohoo))
                .setMessage(message)
                .create();
        // Both buttons simply dismiss the dialog.
        successDialog.setOnConfirmClick(v -> {
            successDialog.cancel();
        });
        successDialog.setOnCancelClick(v -> {
            successDialog.cancel();
        });

        successDialog.setValidationText(getString(R.string.excellent));

        // Show the dialog
        successDialog.show();
        Window window = successDialog.getWindow();
        try {
            // Set the dialog window size
            window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

}
