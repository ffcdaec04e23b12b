/*
 * Runs a two-step form for creating an action inside the project whose id arrives in the launching
 * intent. Step one collects title, description and a start/end date pair; step two collects the
 * deliverable, chosen skills and members picked through search screens. stepNumber decides what
 * Next and Back do, and both steps share the date calendars, the skill lists and the member
 * counters kept as fields. Submitting builds an Action and hands it to the presenter. The
 * presenter then calls back populateSkills, enableSubmit, leaveScreen or showSuccessDialog.
 */
package ma.ocp.otalent.omouvement.actions;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.SkillAdapter;
import ma.ocp.otalent.dialogs.ConfirmationDialog;
import ma.ocp.otalent.dialogs.SuccessDialog;
import ma.ocp.otalent.magicsearch.searchprofile.SearchProfileActivity;
import ma.ocp.otalent.magicsearch.searchskill.SearchSkillActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.Utils;
import ma.ocp.otalent.views.ErrorableEditText;
import ma.ocp.otalent.views.OtalentMembersView;

public class AddActionActivity extends BaseActivity<AddActionContract.Presenter> implements AddActionContract.View {

    /**
     * Count of picked members whose site value differs from the current user's, shown in
     * offsiteNumber; it starts at the int default of zero.
     */
    int offsites;
    @BindView(R.id.action_description)
    ErrorableEditText actionDescription;
    @BindView(R.id.action_title)
    ErrorableEditText actionTitle;
    @BindView(R.id.step_one)
    TextView stepOne;
    @BindView(R.id.step_two)
    TextView stepTwo;
    @BindView(R.id.form_title)
    TextView formTitle;
    @BindView(R.id.form_description)
    TextView formDescription;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.step_one_block)
    LinearLayout stepOneBlock;
    @BindView(R.id.step_two_block)
    LinearLayout stepTwoBlock;
    @BindView(R.id.action_livrable)
    ErrorableEditText actionLivrable;
    @BindView(R.id.action_start)
    ErrorableEditText actionStartDate;
    @BindView(R.id.action_end)
    ErrorableEditText actionEndDate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.next)
    MaterialButton nextButton;
    @BindView(R.id.user_skill_field)
    AppCompatAutoCompleteTextView skillName;
    /**
     * Display strings of the selected skills, kept in step with actionSkills; it is used for
     * duplicate checks and for the non-empty rule on submit.
     */
    List<String> skillNames;
    @BindView(R.id.skill_chipgroup)
    ChipGroup skillNameGroup;
    /**
     * Skill objects sent with the action; an entry is added and removed together with its string
     * in skillNames.
     */
    List<Skill> actionSkills;
    @BindView(R.id.offsite_number)
    TextView offsiteNumber;
    @BindView(R.id.onsite_number)
    TextView onsiteNumber;
    ConfirmationDialog confirmationDialog;
    @BindView(R.id.members_view)
    OtalentMembersView membersView;
    /**
     * Members picked across every search round trip, without repeats per contains; it is the list
     * handed to the members view and to the Action.
     */
    List<User> members;
    int onsites;
    /**
     * 0 while the title/dates block is shown, 1 while the deliverable/skills block is shown; no
     * other value is assigned.
     */
    private int stepNumber = 0;
    private Long projectId;
    private DatePickerDialog.OnDateSetListener startDate;
    private DatePickerDialog.OnDateSetListener endDate;
    private Calendar myStartCalendar;
    private Calendar myEndCalendar;
    private boolean lastStep;

    {
        // Lists start empty so contains, isEmpty and add work before any search result or skill
        // pick arrives.
        skillNames = new ArrayList<>();
        actionSkills = new ArrayList<>();
        members = new ArrayList<>();
        onsites = 0;
    }

    /**
     * The system back key follows the same step logic as the toolbar arrow and the back button, so
     * it never leaves step two directly.
     */
    @Override
    public void onBackPressed() {
        handleStepBack();
    }

    /**
     * Sets up the toolbar, presenter, project id, the step-one view state and the two date
     * listeners; the bound views must already be present when this runs.
     */
    @Override
    public void onCreateCode() {

        super.onCreateCode();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow goes through handleStepBack instead of finishing, so step two returns to
        // step one.
        toolbar.setNavigationOnClickListener(v -> handleStepBack());

        // The presenter must exist before getListOfSkills is called; the skill list comes back
        // later through populateSkills.
        setPresenter(new AddActionPresenter(this, new NetworkService(getBaseContext())));
        presenter.getListOfSkills();

        // Bundle.getLong gives 0 when the "projectId" key is absent, and that value is later
        // passed to presenter.addAction.
        projectId = getIntent().getExtras().getLong("projectId");

        stepOneBlock.setVisibility(View.VISIBLE);
        stepTwoBlock.setVisibility(View.GONE);
        // 18 marks step one; 82 after step one is validated and 100 in leaveScreen.
        progressBar.setProgress(18);
        stepOne.setBackground(getResources().getDrawable(R.drawable.back_circle));
        stepTwo.setBackground(getResources().getDrawable(R.drawable.back_circle));
        stepOne.setTextColor(getResources().getColor(R.color.text_color_header));
        stepTwo.setTextColor(getResources().getColor(R.color.text_color_header));

        // Both calendars start at the current time, so each picker opens on today until a date is
        // chosen.
        myStartCalendar = Calendar.getInstance();
        myEndCalendar = Calendar.getInstance();

        startDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                myStartCalendar.set(Calendar.YEAR, year);
                myStartCalendar.set(Calendar.MONTH, monthOfYear);
                myStartCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The month from the picker is zero-based, hence the +1; the day-month-year text
                // is parsed back with dd-MM-yyyy in submitAction, which also accepts single-digit
                // fields.
                actionStartDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                // a new start date invalidates any previously chosen end date
                if(actionEndDate.getText().toString().length() > 0) {
                    actionEndDate.setText("");
                }
            }

        };

        // Writes only the end calendar and field; end dates earlier than the start are blocked by
        // the minimum set in onEndClick.
        endDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myEndCalendar.set(Calendar.YEAR, year);
                myEndCalendar.set(Calendar.MONTH, monthOfYear);
                myEndCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                actionEndDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            }
        };
    }

    /**
     * Opens the picker on the last chosen start date, or today before any choice.
     */
    @OnClick(R.id.action_start)
    public void onStartClick(final View v) {

        new DatePickerDialog(AddActionActivity.this, startDate, myStartCalendar
                .get(Calendar.YEAR), myStartCalendar.get(Calendar.MONTH),
                myStartCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * Limits the end picker to days from the start calendar onward; before any start is chosen
     * that minimum is the activity's creation time.
     */
    @OnClick(R.id.action_end)
    public void onEndClick(final View v) {

        DatePickerDialog dialog = new DatePickerDialog(AddActionActivity.this, endDate, myEndCalendar
                .get(Calendar.YEAR), myEndCalendar.get(Calendar.MONTH),
                myEndCalendar.get(Calendar.DAY_OF_MONTH));
        if (myStartCalendar!= null) {
            dialog.getDatePicker().setMinDate(myStartCalendar.getTimeInMillis());
        }
        dialog.show();
    }

    /**
     * Next moves step one to step two after validation, and on step two it asks for confirmation
     * before submitting.
     */
    @OnClick(R.id.next)
    public void onNextClick(final View view) {

        switch (stepNumber) {
            case 0:
                // The && chain stops at the first field whose validate() returns false, so later
                // fields are not checked on that click.
                if(actionTitle.validate()
                        && actionDescription.validate()
                        && actionStartDate.validate()
                        && actionEndDate.validate()) {

                    // Switches to step two: marks step one done, shows the second block and
                    // relabels the button as submit.
                    progressBar.setProgress(82);
                    stepNumber = 1;
                    formTitle.setText(getResources().getString(R.string.livrables_et_skills));
                    formDescription.setText(getResources().getString(R.string.d_finissez_les_skills_requis_ainsi_que_le_livrable_attendu_pour_cette_action));
                    stepOneBlock.setVisibility(View.GONE);
                    stepTwoBlock.setVisibility(View.VISIBLE);
                    stepOne.setBackground(getResources().getDrawable(R.drawable.progress_step_circle));
                    stepTwo.setBackground(getResources().getDrawable(R.drawable.back_circle));
                    stepOne.setTextColor(getResources().getColor(R.color.white));
                    stepTwo.setTextColor(getResources().getColor(R.color.text_color_header));
                    nextButton.setText(getResources().getString(R.string.soumettre));
                }
                break;
            case 1:
                // Step two needs a valid deliverable and at least one skill chip.
                if (actionLivrable.validate() && !skillNames.isEmpty()) {

                    ConfirmationDialog dialog = new ConfirmationDialog.MyBuilder(this)
                            .setTitle(getString(R.string.sure_valider))
                            .setMessage(getString(R.string.initier_mining_action_process)).create();
                    // Confirming sends the action; cancelling only closes this dialog and leaves
                    // step two open for edits.
                    dialog.setOnConfirmClick(v -> submitAction());
                    dialog.setOnCancelClick(v -> dialog.cancel());
                    dialog.setValidationText(getString(R.string.valider));
                    dialog.setCancelText(getString(R.string.reviser));
                    dialog.show();
                    Window window = dialog.getWindow();
                    // The dialog is stretched to the full screen once shown; a null window is
                    // logged instead of crashing.
                    try {
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    } catch (NullPointerException e) {
                        Log.e("MTAG", e.getMessage());
                    }
                } else {

                    // The error is placed on the skill field whichever of the two conditions
                    // failed; onChange clears it on the next edit.
                    skillName.setError(getResources().getString(R.string.mandatory));

                }
                break;
        }

    }

    @OnClick(R.id.back)
    public void onBackClick(final View v) {
        handleStepBack();
    }

    /**
     * Presenter errors are only logged; nothing is shown to the user here.
     */
    @Override
    public void showError(final String error) {
        Log.e("OTALENT", "Error: " + error);
    }

    /**
     * Marks step two as done at 100% progress; it does not close the screen.
     */
    @Override
    public void leaveScreen() {
        progressBar.setProgress(100);
        stepTwo.setBackground(getResources().getDrawable(R.drawable.progress_step_circle));
        stepTwo.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * The skill search and the profile search both use request code 110, so both results go
     * through the same branch in onActivityResult.
     */
    @OnClick(R.id.search_skill_btn)
    public void onClickSearchSkillBtn(final View v) {
        startActivityForResult(new Intent(this, SearchSkillActivity.class), 110);
    }
    @OnClick(R.id.search_profile_btn)
    public void onClickSearchProfileBtn(final View v) {
        startActivityForResult(new Intent(this, SearchProfileActivity.class), 110);
    }

    /**
     * Merges members returned by a search screen into the running list and recounts onsite and
     * offsite members.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 110 with RESULT_OK is handled; a cancelled search leaves members and counts
        // unchanged.
        if(requestCode == 110) {
            if (resultCode == RESULT_OK) {

                Type listType = new TypeToken<ArrayList<User>>(){}.getType();

                // The "members" extra is a JSON array deserialized into User objects through the
                // TypeToken's list type.
                List<User> membersResult = new Gson().fromJson(data.getStringExtra("members"), listType);
                for (User actionMember : membersResult) {
                    // Users already in the list are skipped, so picking the same person twice does
                    // not change the counts.
                    if (members.contains(actionMember)) {
                        continue;
                    }
                    members.add(actionMember);
                    // Example: with the current user's site value 3, new picks with site values 3,
                    // 3 and 5 raise onsites by 2 and offsites by 1.
                    if (actionMember.getSite().getValue() == Constant.currentUser.getSite().getValue()) {
                        onsites += 1;
                    }
                    else {
                        offsites += 1;
                    }
                }
                // The view receives the whole accumulated list, not only this round's picks.
                membersView.setUsers(members);

                offsiteNumber.setText(offsites + "");
                onsiteNumber.setText(onsites + "");
            }
        }
    }

    /**
     * Called by the presenter with the skills it loaded; it wires the autocomplete so that each
     * pick becomes a removable chip.
     */
    @Override
    public void populateSkills(List<Skill> skills) {

        SkillAdapter adapter = new SkillAdapter(this, R.layout.skill_item, skills);
        // A threshold of 0 together with the click and focus listeners shows the full list even
        // when the field is empty.
        skillName.setThreshold(0);
        skillName.setAdapter(adapter);
        skillName.setOnClickListener(v -> skillName.showDropDown());
        skillName.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                skillName.showDropDown();
            }
        });
        // A pick clears the text and hides the keyboard; duplicates are detected by the skill's
        // toString against skillNames.
        skillName.setOnItemClickListener((parent, view, position, id) -> {

            Utils.hideKeyboardFrom(AddActionActivity.this, getCurrentFocus());
            skillName.setText(null);

            if (!skillNames.contains(parent.getItemAtPosition(position).toString())) {

                Skill skill = (Skill) parent.getItemAtPosition(position);
                Chip chip = (Chip) LayoutInflater.from(this)
                        .inflate(R.layout.user_search_chip, null);
                chip.setText(parent.getItemAtPosition(position).toString());
                // Removing a chip drops the skill from both lists and hides the group once none
                // are left, keeping skillNames and actionSkills in step.
                chip.setOnCloseIconClickListener(view1 -> {
                    skillNameGroup.removeView(chip);
                    skillNames.remove(skill.toString());
                    actionSkills.remove(skill);
                    if (skillNames.isEmpty()) {
                        skillNameGroup.setVisibility(View.GONE);
                    }
                });
                skillNameGroup.addView(chip);
                skillNameGroup.setVisibility(View.VISIBLE);
                skillNames.add(parent.getItemAtPosition(position).toString());
                actionSkills.add((Skill) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * Called by the presenter to re-enable Next after submitAction disabled it.
     */
    @Override
    public void enableSubmit() {
        nextButton.setEnabled(true);
    }


    /**
     * Any text change clears the mandatory error, including the setText(null) made after a pick.
     */
    @OnTextChanged(R.id.user_skill_field)
    public void onChange() {

        skillName.setError(null);
    }

    /**
     * On step one it asks before leaving; on step two it restores the step-one view state instead.
     */
    private void handleStepBack() {
        switch (stepNumber) {
            case 0:
                confirmationDialog = new ConfirmationDialog.MyBuilder(this)
                        .setTitle(getString(R.string.tes_vous_s_r_de_vouloir_quitter_cet_cran))
                        .setMessage(getString(R.string.ceci_va_craser_tous_vos_changements_non_enregistr_s)).create();
                // The buttons are inverted compared with the step-two dialog: confirm keeps the
                // user here, cancel finishes the activity.
                confirmationDialog.setOnConfirmClick(view -> confirmationDialog.cancel());
                confirmationDialog.setOnCancelClick(view -> finish());
                confirmationDialog.setValidationText(getString(R.string.rester_sur_cet_cran));
                confirmationDialog.setCancelText(getString(R.string.quitter_le_formulaire));
                confirmationDialog.show();
                Window window = confirmationDialog.getWindow();
                try {
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                } catch (NullPointerException e) {
                    Log.e("MTAG", e.getMessage());
                }
                break;
            // Returns to step one without clearing any entered data, so going forward again keeps
            // the dates, skills and members.
            case 1:
                stepNumber = 0;
                progressBar.setProgress(18);
                stepTwoBlock.setVisibility(View.GONE);
                stepOneBlock.setVisibility(View.VISIBLE);
                formTitle.setText(getResources().getString(R.string.description_action));
                formDescription.setText(getResources().getString(R.string.une_description_concise_vous_permettra_de_bien_r_ussir_le_projet));

                stepOne.setBackground(getResources().getDrawable(R.drawable.progress_step_circle));
                stepTwo.setBackground(getResources().getDrawable(R.drawable.back_circle));
                stepOne.setTextColor(getResources().getColor(R.color.white));
                stepTwo.setTextColor(getResources().getColor(R.color.text_color_header));

                nextButton.setText(getResources().getString(R.string.next));
                break;
        }

    }

    /**
     * Builds the Action from the form fields and the shared lists, then hands it to the presenter
     * with the project id.
     */
    private void submitAction() {

        Action action = new Action();
        action.setDescription(actionDescription.getText().toString());
        action.setTitle(actionTitle.getText().toString());
        try {
            // A parse failure is only printed and leaves the dates unset; the pickers always write
            // day-month-year text that this pattern reads.
            action.setStartDate(new SimpleDateFormat("dd-MM-yyyy").parse(actionStartDate.getText().toString()));
            action.setEndDate(new SimpleDateFormat("dd-MM-yyyy").parse(actionEndDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        action.setMembers(members);
        action.setProgress(0);
        action.setSkills(actionSkills);
        // Disabling Next blocks a second submit until enableSubmit is called.
        nextButton.setEnabled(false);
        presenter.addAction(action, projectId);
    }

    /**
     * Closes the leave-form dialog if it is still open, then shows a success dialog where either
     * button finishes the activity.
     */
    @Override
    public void showSuccessDialog() {

        if (confirmationDialog != null && confirmationDialog.isShowing()) {
            confirmationDialog.cancel();
        }
        SuccessDialog dialog = new SuccessDialog.MyBuilder(this)
                .setTitle(getString(R.string.wohoo))
                .setMessage(getString(R.string.action_cree_success)).create();
        dialog.setOnConfirmClick(view -> finish());
        dialog.setOnCancelClick(view -> finish());
        dialog.setValidationText(getString(R.string.excellent));
        dialog.show();
        Window window = dialog.getWindow();
        try {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    /**
     * Supplies the form layout to the base activity.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_action;
    }
}
