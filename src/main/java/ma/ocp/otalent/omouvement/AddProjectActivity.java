/*
 * Drives a three-step form that creates a project or, when started with an edit extra, edits one.
 * stepNumber (0 to 2) is the shared state. The next and back handlers move it up and down and
 * update the visible block, the progress bar, the step circles and the button text. The presenter
 * loads skills into an autocomplete that turns picks into chips. Member searches come back through
 * onActivityResult and are tallied as on-site or off-site. On the last step a confirmation dialog
 * calls submitProject, which builds a Project from the fields and lists and hands it to the
 * presenter, whose answer arrives in showSuccessDialog or showError.
 */
package ma.ocp.otalent.omouvement;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.SkillAdapter;
import ma.ocp.otalent.dialogs.ConfirmationDialog;
import ma.ocp.otalent.dialogs.SuccessDialog;
import ma.ocp.otalent.enums.Location;
import ma.ocp.otalent.enums.ProjectType;
import ma.ocp.otalent.magicsearch.searchprofile.SearchProfileActivity;
import ma.ocp.otalent.magicsearch.searchskill.SearchSkillActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Livrable;
import ma.ocp.otalent.models.Objective;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.Utils;
import ma.ocp.otalent.views.OtalentMembersView;

public class AddProjectActivity extends BaseActivity<AddProjectContract.Presenter> implements AddProjectContract.View {

    /**
     * Request code shared by the skill search and the profile search; onActivityResult checks only
     * this code and reads a "members" extra, so a result from either activity is handled as a
     * member list.
     */
    public static final int RESULT = 110;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Shows the free-text theme field while the "other" checkbox is checked and removes it from
     * the layout (GONE, not INVISIBLE) when unchecked.
     */
    @OnCheckedChanged(R.id.other_checkbox)
    public void onOther(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            otherThemeEditText.setVisibility(View.VISIBLE);
        } else {
            otherThemeEditText.setVisibility(View.GONE);
        }
    }

    /**
     * super is not called, so the system back key never closes the form directly: on steps 1 and 2
     * it returns one step, and on step 0 it asks for confirmation first.
     */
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

        // The toolbar arrow goes through the same step-back logic as the back key and the back
        // button.
        toolbar.setNavigationOnClickListener(v -> {
            handleStepBack();
        });


        // The skill request starts as soon as the presenter exists; its result reaches
        // populateSkills, which wires the skill autocomplete only then.
        setPresenter(new AddProjectPresenter(this, new NetworkService(getBaseContext())));
        presenter.getListOfSkills();

        // Initial state is step 0 with progress 18 and every circle in the plain style. The same
        // progress value is restored when stepping back to step 0.
        stepOneBlock.setVisibility(View.VISIBLE);
        stepTwoBlock.setVisibility(View.GONE);
        stepThreeBlock.setVisibility(View.GONE);

        progressBar.setProgress(18);

        stepOne.setBackground(getResources().getDrawable(R.drawable.back_circle));
        stepTwo.setBackground(getResources().getDrawable(R.drawable.back_circle));
        stepThree.setBackground(getResources().getDrawable(R.drawable.back_circle));

        stepOne.setTextColor(getResources().getColor(R.color.text_color_header));
        stepTwo.setTextColor(getResources().getColor(R.color.text_color_header));
        stepThree.setTextColor(getResources().getColor(R.color.text_color_header));

        // The spinner lists Location.getNames() in order, so a spinner position equals an index
        // into that list; setupFromEditMode relies on this to select a saved location, and
        // submitProject turns the selected name back into a Location.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddProjectActivity.this,
                R.layout.city_item, Location.getNames());
        adapter.setDropDownViewResource(R.layout.city_item);
        projectLocation.setAdapter(adapter);

        // The fields from the layout join the lists here, first, so they are part of every submit
        // and the objectives of an edited project keep their order.
        objectivesList.add(objectiveOne);
        livrablesList.add(livrableOne);

        // Check if it's a modificaton we use the same page with different texts
        if (getIntent().hasExtra("MODE")) {
            // Edit mode needs both a "MODE" extra equal to EDIT_MODE and a "project" extra holding
            // the project as JSON. Any other MODE value leaves the form in create mode.
            if (getIntent().getExtras().getString("MODE").equals(Constant.EDIT_MODE)) {
                // setupFromEditMode runs before editMode is set, and it must run after the layout
                // fields were added to the lists above, because it tags objectivesList entries by
                // index.
                projectToEdit = new Gson().fromJson(getIntent().getExtras().getString("project"), Project.class);
                setupFromEditMode(projectToEdit);

                editMode = true;
                // projectId and projectToEdit are kept so submitProject can send the same id, type
                // and start date back.
                projectId = projectToEdit.getId();
            }
        }
    }

    /**
     * Each click moves exactly one step forward: 0 goes to 1 (progress 48), 1 goes to 2 (progress
     * 82, button becomes the submit label), and on 2 the click only opens the confirmation dialog
     * without changing stepNumber. No field is read here.
     */
    @OnClick(R.id.next)
    public void onNextClick(View view) {
        switch (stepNumber) {
            case 0:
                progressBar.setProgress(48);
                stepNumber = 1;
                stepOneBlock.setVisibility(View.GONE);
                stepThreeBlock.setVisibility(View.GONE);
                stepTwoBlock.setVisibility(View.VISIBLE);

                stepOne.setBackground(getResources().getDrawable(R.drawable.progress_step_circle));
                stepTwo.setBackground(getResources().getDrawable(R.drawable.back_circle));
                stepThree.setBackground(getResources().getDrawable(R.drawable.back_circle));

                stepOne.setTextColor(getResources().getColor(R.color.white));
                stepTwo.setTextColor(getResources().getColor(R.color.text_color_header));
                stepThree.setTextColor(getResources().getColor(R.color.text_color_header));

                nextButton.setText(getResources().getString(R.string.next));
                break;
            case 1:
                progressBar.setProgress(82);
                stepNumber = 2;
                stepTwoBlock.setVisibility(View.GONE);
                stepOneBlock.setVisibility(View.GONE);
                stepThreeBlock.setVisibility(View.VISIBLE);

                stepOne.setBackground(getResources().getDrawable(R.drawable.progress_step_circle));
                stepTwo.setBackground(getResources().getDrawable(R.drawable.progress_step_circle));
                stepThree.setBackground(getResources().getDrawable(R.drawable.back_circle));

                stepOne.setTextColor(getResources().getColor(R.color.white));
                stepTwo.setTextColor(getResources().getColor(R.color.white));
                stepThree.setTextColor(getResources().getColor(R.color.text_color_header));

                nextButton.setText(getResources().getString(R.string.soumettre));
                break;
            case 2:
                // Confirming starts submitProject; the dialog stays open until showSuccessDialog
                // closes it. Cancelling ("reviser") closes it and leaves the user on step 2 to
                // edit.
                confirmationDialog = new ConfirmationDialog.MyBuilder(AddProjectActivity.this)
                        .setTitle(getString(R.string.sure_valider))
                        .setMessage(getString(R.string.initier_process))
                        .create();
                confirmationDialog.setOnConfirmClick(v -> {
                    submitProject();
                });
                confirmationDialog.setOnCancelClick(view1 -> {
                    confirmationDialog.cancel();
                });
                confirmationDialog.setValidationText(getString(R.string.valider));
                confirmationDialog.setCancelText(getString(R.string.reviser));
                confirmationDialog.show();
                // The layout is changed after show() so the dialog fills the screen. A null window
                // raises NullPointerException, which is logged instead of crashing.
                Window dialogWindow = confirmationDialog.getWindow();
                try {
                    dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
                } catch (NullPointerException e) {
                    Log.e("MTAG", e.getMessage());
                }
                break;
        }

    }

    @OnClick(R.id.back_button)
    public void onBackClick(View view) {
        handleStepBack();
    }

    /**
     * Undoes onNextClick one step at a time. Step 2 goes back to 1 with progress 48 and the "next"
     * label. Step 1 goes back to 0 with progress 18. Step 0 asks whether to leave.
     */
    private void handleStepBack() {
        switch (stepNumber) {
            case 0:
                // The roles of the dialog's two buttons are swapped compared with the submit
                // dialog. The confirm button, labelled "stay on this screen", only closes the
                // dialog, while the cancel button, labelled "leave the form", finishes the
                // activity and drops all input.
                confirmationDialog = new ConfirmationDialog.MyBuilder(AddProjectActivity.this)
                        .setTitle(getString(R.string.tes_vous_s_r_de_vouloir_quitter_cet_cran))
                        .setMessage(getString(R.string.ceci_va_craser_tous_vos_changements_non_enregistr_s))
                        .create();
                confirmationDialog.setOnConfirmClick(v -> {
                    confirmationDialog.cancel();
                });
                confirmationDialog.setOnCancelClick(view1 -> {
                    finish();
                });
                confirmationDialog.setValidationText(getString(R.string.rester_sur_cet_cran));
                confirmationDialog.setCancelText(getString(R.string.quitter_le_formulaire));
                confirmationDialog.show();
                Window dialogWindow = confirmationDialog.getWindow();
                try {
                    dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
                } catch (NullPointerException e) {
                    Log.e("MTAG", e.getMessage());
                }
                // return rather than break, but either way nothing follows the switch.
                return;
            case 1:
                stepNumber = 0;
                progressBar.setProgress(18);
                stepTwoBlock.setVisibility(View.GONE);
                stepThreeBlock.setVisibility(View.GONE);
                stepOneBlock.setVisibility(View.VISIBLE);

                stepOne.setBackground(getResources().getDrawable(R.drawable.progress_step_circle));
                stepTwo.setBackground(getResources().getDrawable(R.drawable.back_circle));
                stepThree.setBackground(getResources().getDrawable(R.drawable.back_circle));

                stepOne.setTextColor(getResources().getColor(R.color.white));
                stepTwo.setTextColor(getResources().getColor(R.color.text_color_header));
                stepThree.setTextColor(getResources().getColor(R.color.text_color_header));

                nextButton.setText(getResources().getString(R.string.next));
                break;
            // On step 2 the button shows the submit label, so returning to step 1 must set it back
            // to "next".
            case 2:
                progressBar.setProgress(48);
                stepNumber = 1;
                stepTwoBlock.setVisibility(View.VISIBLE);
                stepThreeBlock.setVisibility(View.GONE);
                stepOneBlock.setVisibility(View.GONE);

                stepOne.setBackground(getResources().getDrawable(R.drawable.progress_step_circle));
                stepTwo.setBackground(getResources().getDrawable(R.drawable.progress_step_circle));
                stepThree.setBackground(getResources().getDrawable(R.drawable.back_circle));

                stepOne.setTextColor(getResources().getColor(R.color.white));
                stepTwo.setTextColor(getResources().getColor(R.color.white));
                stepThree.setTextColor(getResources().getColor(R.color.text_color_header));

                nextButton.setText(getResources().getString(R.string.next));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_project;
    }

    /**
     * Only logs the message; the user sees no feedback and the confirmation dialog stays open, so
     * they can try again.
     */
    @Override
    public void showError(String errorMessage) {
        Log.e("OTALENT", "Error: " + errorMessage);
    }

    /**
     * Called by the presenter after a successful create or edit. It first closes the still-open
     * confirmation dialog, then shows a message chosen by editMode. Both buttons end the activity.
     */
    @Override
    public void showSuccessDialog() {
        if (confirmationDialog != null && confirmationDialog.isShowing()) confirmationDialog.cancel();
        successDialog = new SuccessDialog.MyBuilder(AddProjectActivity.this)
                .setTitle(getString(R.string.wohoo))
                .setMessage(editMode? getString(R.string.projet_edit_success) : getString(R.string.projet_cree_success))
                .create();
        successDialog.setOnConfirmClick(v -> {
            finish();
        });
        successDialog.setOnCancelClick(view1 -> {
            finish();
        });
        successDialog.setValidationText(getString(R.string.excellent));
        successDialog.show();
        Window dialogWindow = successDialog.getWindow();
        try {
            dialogWindow.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    /**
     * Opens MouvementActivity and then finishes this screen, so the form is not left below it on
     * the back stack.
     */
    @OnClick(R.id.close_action)
    public void closeBottomSheet(View view) {
        startActivity(new Intent(AddProjectActivity.this, MouvementActivity.class));
        finish();
    }

    @OnClick(R.id.add_objective)
    public void clickAddObjective(View view) {
        addObjective();
    }

    @OnClick(R.id.add_livrable)
    public void clickAddLivrable(View view) {
        addLivrable();
    }

    @OnClick(R.id.search_skill_btn)
    public void onClickSearchSkillBtn(View view) {
        // The search result comes back to onActivityResult under the RESULT code.
        startActivityForResult(new Intent(AddProjectActivity.this, SearchSkillActivity.class), RESULT);
    }

    /**
     * The result's "members" extra is a JSON array of User parsed with a TypeToken. Each new user
     * is added once and counted by comparing its site value with the current user's. For example,
     * with members [A] and a result [A, B] where B is on the same site, A is skipped, B is added,
     * and onsites goes up by one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT && resultCode == RESULT_OK) {
            Type listType = new TypeToken<ArrayList<User>>(){}.getType();
            List<User> listUsrs = new Gson().fromJson(data.getStringExtra("members"), listType);
            for (User user : listUsrs) {
                // A user already in the list is not added again nor counted again. Whether two
                // users match depends on User equality.
                if (members.contains(user))
                    continue;
                members.add(user);

                if (user.getSite().getValue() == Constant.currentUser.getSite().getValue())
                    onsites++;
                else
                    offsites++;
            }
            // The members view always gets the whole accumulated list, not just this result. The
            // counters keep growing across several searches in one session.
            membersView.setUsers(members);
            offsiteNumber.setText("" + offsites );
            onsiteNumber.setText( "" + onsites );
        }
    }

    @OnClick(R.id.search_profile_btn)
    public void onClickSearchProfileBtn(View view) {
        startActivityForResult(new Intent(AddProjectActivity.this, SearchProfileActivity.class), RESULT);
    }

    /**
     * numberOfLinesObjectives counts the fields already shown, starting at 1 for the field from
     * the layout. The first added field therefore gets hint "Objectif n°2" and view id 2, and the
     * counter then becomes 2. Appending to objectivesList is what makes submitProject send the
     * field.
     */
    public void addObjective() {
        EditText et = (EditText) LayoutInflater.from(this).inflate(R.layout.layout_objective, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.edittext_height));
        params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_12), 0, 0);
        et.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_16), 0, getResources().getDimensionPixelOffset(R.dimen.padding_16), 0);
        et.setLayoutParams(params);
        et.setHint("Objectif n°" + (numberOfLinesObjectives+1));
        et.setId(numberOfLinesObjectives + 1);
        objectivesBlock.addView(et);
        numberOfLinesObjectives++;
        objectivesList.add(et);
    }

    /**
     * Same as addObjective() but prefilled with text; setupFromEditMode uses it for every saved
     * objective after the first.
     */
    public void addObjective(String objectiveName) {
        EditText et = (EditText) LayoutInflater.from(this).inflate(R.layout.layout_objective, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.edittext_height));
        params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_12), 0, 0);
        et.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_16), 0, getResources().getDimensionPixelOffset(R.dimen.padding_16), 0);
        et.setLayoutParams(params);
        et.setHint("Objectif n°" + (numberOfLinesObjectives+1));
        et.setText(objectiveName);
        et.setId(numberOfLinesObjectives + 1);
        objectivesBlock.addView(et);
        numberOfLinesObjectives++;
        objectivesList.add(et);
    }

    /**
     * Built from the same objective layout, but numbered by its own counter and added to
     * livrablesBlock and livrablesList. The first added field reads "Livrable n°2".
     */
    public void addLivrable() {
        EditText et = (EditText) LayoutInflater.from(this).inflate(R.layout.layout_objective, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(R.dimen.edittext_height));
        params.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.margin_12), 0, 0);
        et.setPadding(getResources().getDimensionPixelOffset(R.dimen.padding_16), 0, getResources().getDimensionPixelOffset(R.dimen.padding_16), 0);
        et.setLayoutParams(params);
        et.setHint("Livrable n°" + (numberOfLinesLivrables+1));
        et.setId(numberOfLinesLivrables + 1);
        livrablesBlock.addView(et);
        numberOfLinesLivrables++;
        livrablesList.add(et);
    }

    /**
     * Unlike the toolbar navigation listener, this home handler finishes without the leave
     * confirmation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void populateSkills(List<Skill> skills) {
        SkillAdapter adapter = new SkillAdapter(this,R.layout.skill_item, skills);

        // A threshold of 0, together with showDropDown on click and on focus, shows the whole
        // skill list before anything is typed.
        skillName.setThreshold(0);
        skillName.setAdapter(adapter);
        skillName.setOnClickListener(v -> skillName.showDropDown());
        skillName.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                skillName.showDropDown();
            }
        });

        // Each picked skill becomes a removable chip, ignoring duplicates
        skillName.setOnItemClickListener((parent, view, position, id) -> {
            // The text is cleared after each pick so the field is ready for the next search; the
            // pick itself is kept only as a chip.
            Utils.hideKeyboardFrom(this, getCurrentFocus());
            skillName.setText(null);
            // Duplicates are detected by the item's toString, the same key stored in skillNames
            // below, so picking a skill that already has a chip does nothing.
            if (!skillNames.contains(parent.getItemAtPosition(position).toString())) {
                Skill skill = (Skill) parent.getItemAtPosition(position);
                Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.user_search_chip, null);
                chip.setText(parent.getItemAtPosition(position).toString());
                chip.setOnCloseIconClickListener(view1 -> {
                    skillNameGroup.removeView(chip);
                    skillNames.remove(skill.toString());
                    // The chip's own skill: the filtered list may hold another at its position.
                    projectSkills.remove(skill);
                    // The chip group is hidden again once its last chip is removed, matching its
                    // visibility when no skill is chosen.
                    if (skillNames.isEmpty())
                        skillNameGroup.setVisibility(View.GONE);
                });
                skillNameGroup.addView(chip);
                skillNameGroup.setVisibility(View.VISIBLE);

                // skillNames and projectSkills grow together; skillNames only guards against
                // duplicates, while projectSkills is what submitProject sends.
                skillNames.add(parent.getItemAtPosition(position).toString());
                projectSkills.add((Skill)parent.getItemAtPosition(position));
            }
        });

    }

    /**
     * Builds a new Project from the current field values and lists on every call. In create mode
     * it sends objectives and livrables by text only. In edit mode it sends the stored id, type
     * and start date, objectives with their ids, and no livrables. The same presenter call handles
     * both cases.
     */
    private void submitProject() {
        Project project = new Project();
        if (editMode) project.setId(projectId);
        // Type is situationnel; an edit keeps the project's own type.
        project.setType(editMode ? projectToEdit.getType() : ProjectType.SITUATION);

        // Every field in objectivesList becomes an objective, empty ones included, in list order:
        // the layout field first, then added fields in the order they were created.
        List<Objective> objectives = new ArrayList<>();
        for (EditText editText : objectivesList) {
            if (editMode) {
                // In edit mode each field sends the id of the objective it shows (its tag, set by
                // setupFromEditMode); a field added during the edit has none.
                objectives.add(new Objective((Long) editText.getTag(), editText.getText().toString()));
            } else {
                objectives.add(new Objective(editText.getText().toString()));
            }
        }

        List<Livrable> livrables = new ArrayList<>();
        for (EditText editText : livrablesList) {
            livrables.add(new Livrable(editText.getText().toString()));
        }

        // Title, context, closed flag and location are read straight from the widgets. The
        // location is the enum whose value matches the selected spinner text.
        project.setTitle(projectTitle.getText().toString());
        project.setContext(projectContext.getText().toString());
        project.setClosed(isClosed.isChecked());
        project.setLocation(Location.fromValue(projectLocation.getSelectedItem().toString()));
        project.setObjectives(objectives);
        // Livrables are set only on creation; in edit mode the project is sent without them.
        if (!editMode) project.setLivrables(livrables);
        // A new project starts now; an edit keeps the project's own start date.
        project.setStartDate(editMode ? projectToEdit.getStartDate() : new Date());
        // The member and skill lists are passed as they are held by the activity.
        project.setMembers(members);

        project.setSkills(projectSkills);

        presenter.addProject(project);
    }

    /**
     * Fills the form from a saved project: title label, project title, location, closed flag,
     * context, objectives (each tagged with its id), skill chips, and members. It also hides the
     * team block, so members cannot be changed while editing.
     */
    private void setupFromEditMode(Project project) {
        title.setText(getString(R.string.modif_projet));

        projectTitle.setText(project.getTitle());
        // Selects the spinner row whose name equals the project's location value; if none matches,
        // the spinner keeps its default row. project.getLocation() must not be null.
        List<String> cities = Location.getNames();
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).equals(project.getLocation().getValue())) {
                projectLocation.setSelection(i);
                break;
            }
        }
        isClosed.setChecked(project.isClosed());
        projectContext.setText(project.getContext());
        if (project.getObjectives() != null) {
            for (int i = 0; i < project.getObjectives().size(); i++) {
                Objective objective = project.getObjectives().get(i);
                // The first objective goes into the field from the layout. Each later one gets a
                // new field through addObjective(String), which also moves the numbering on. Each
                // field keeps the objective's id as its tag.
                if (i == 0)
                    objectiveOne.setText(objective.getName());
                else {
                    addObjective(objective.getName());
                }
                // Index i matches objectivesList because entry 0 is the layout field and each
                // addObjective call appends one entry. For example, three saved objectives fill
                // the layout field, add fields n°2 and n°3, and tag entries 0, 1 and 2 with their
                // ids.
                objectivesList.get(i).setTag(objective.getId());
            }
        }


        // project.getSkills() is iterated without a null check, so an edited project must carry a
        // skill list. Each saved skill is rebuilt as a removable chip and entered in both skill
        // lists, just like a picked one.
        for (Skill skill : project.getSkills()) {
            Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.user_search_chip, null);
            chip.setText(skill.getName());
            chip.setOnCloseIconClickListener(view1 -> {
                skillNameGroup.removeView(chip);
                skillNames.remove(skill.getName());
                projectSkills.remove(skill);
                if (skillNames.isEmpty())
                    skillNameGroup.setVisibility(View.GONE);
            });
            skillNameGroup.addView(chip);
            skillNameGroup.setVisibility(View.VISIBLE);

            skillNames.add(skill.getName());
            projectSkills.add(skill);
        }

        // The activity's member list is replaced by the project's own list, which submitProject
        // sends back. The on-site and off-site counters are not recalculated.
        members = project.getMembers();
        teamBlock.setVisibility(View.GONE);


    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.project_title)
    EditText projectTitle;
    @BindView(R.id.project_context)
    EditText projectContext;
    @BindView(R.id.livrable1)
    EditText livrableOne;
    @BindView(R.id.objective1)
    EditText objectiveOne;
    @BindView(R.id.is_closed)
    SwitchCompat isClosed;
    @BindView(R.id.livrables_block)
    LinearLayout livrablesBlock;
    @BindView(R.id.objectives_block)
    LinearLayout objectivesBlock;


    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.step_one_block)
    LinearLayout stepOneBlock;
    @BindView(R.id.step_two_block)
    LinearLayout stepTwoBlock;
    @BindView(R.id.step_three_block)
    LinearLayout stepThreeBlock;

    @BindView(R.id.step_one)
    TextView stepOne;
    @BindView(R.id.step_two)
    TextView stepTwo;
    @BindView(R.id.step_three)
    TextView stepThree;
    @BindView(R.id.next)
    MaterialButton nextButton;

    @BindView(R.id.themes_other)
    EditText otherThemeEditText;

    @BindView(R.id.user_skill_field)
    AppCompatAutoCompleteTextView skillName;
    @BindView(R.id.skill_chipgroup)
    ChipGroup skillNameGroup;
    @BindView(R.id.team_block)
    RelativeLayout teamBlock;

    @BindView(R.id.members_view)
    OtalentMembersView membersView;
    @BindView(R.id.offsite_number)
    TextView offsiteNumber;
    @BindView(R.id.onsite_number)
    TextView onsiteNumber;

    @BindView(R.id.sus_checkbox)
    CheckBox susCheckbox;
    @BindView(R.id.education_checkbox)
    CheckBox educationCheckbox;
    @BindView(R.id.innovation_checkbox)
    CheckBox innovationCheckbox;
    @BindView(R.id.digital_checkbox)
    CheckBox digitalCheckbox;
    @BindView(R.id.industry_checkbox)
    CheckBox industryCheckbox;
    @BindView(R.id.entrepreneurship_checkbox)
    CheckBox entreCheckbox;
    @BindView(R.id.community_checkbox)
    CheckBox communityCheckbox;
    @BindView(R.id.chemical_checkbox)
    CheckBox chemicalCheckbox;
    @BindView(R.id.mining_checkbox)
    CheckBox miningCheckbox;
    @BindView(R.id.ai_checkbox)
    CheckBox aiCheckbox;
    @BindView(R.id.well_checkbox)
    CheckBox wellCheckbox;
    @BindView(R.id.other_checkbox)
    CheckBox otherCheckbox;

    @BindView(R.id.project_location)
    Spinner projectLocation;

    /**
     * Kept as fields so the confirm and cancel lambdas and showSuccessDialog can reach the dialog
     * currently shown.
     */
    ConfirmationDialog confirmationDialog;
    SuccessDialog successDialog;
    /**
     * Set only in edit mode; submitProject reads projectId and projectToEdit only when editMode is
     * true.
     */
    private Long projectId;
    private Project projectToEdit;

    @BindView(R.id.bottom_sheet)
    RelativeLayout llBottomSheet;


    @BindView(R.id.dimmer)
    RelativeLayout dimmerLayout;


    /**
     * Current step of the form: 0, 1 or 2. Only onNextClick and handleStepBack change it.
     */
    private int stepNumber = 0;
    /**
     * Counts of added members on the current user's site and on other sites; offsites starts at
     * the default 0.
     */
    int onsites = 0, offsites;
    /**
     * Both start at 1 because one field of each kind is already in the layout; they drive the hint
     * number and view id of the next added field.
     */
    private int numberOfLinesObjectives = 1, numberOfLinesLivrables = 1;
    /**
     * The EditTexts whose text submitProject sends, in display order; onCreateCode puts the layout
     * fields at index 0.
     */
    List<EditText> objectivesList = new ArrayList<>();
    List<EditText> livrablesList = new ArrayList<>();
    List<User> members = new ArrayList<>();
    /**
     * skillNames holds the display keys used for duplicate checks and chip removal; projectSkills
     * holds the Skill objects that are submitted.
     */
    List<String> skillNames = new ArrayList<>();
    List<Skill> projectSkills = new ArrayList<>();

    /**
     * Set in onCreateCode after setupFromEditMode; it selects the id, type, date, objective and
     * livrable handling in submitProject and the success message.
     */
    boolean editMode = false;

}
