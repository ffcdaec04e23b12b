/*
 * Shows one user's profile: a header with name, job title, team, entity, site and level badge, and
 * a two-page pager with that user's skills and career. When the shown user is the current user,
 * two bottom sheets also let them queue catalogue skills as chips and send them, or fill in an
 * experience and send it, both through the presenter. onCreateView creates the presenter, asks it
 * for the skill catalogue, and either renders Constant.currentUser at once or asks for the other
 * user's details, which come back in showUserDetails. onClickAddExperience creates the calendars
 * and date listeners that the date-field clicks read, so it must run before them.
 */
package ma.ocp.otalent.profile;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.SkillAdapter;
import ma.ocp.otalent.dialogs.ErrorDialog;
import ma.ocp.otalent.dialogs.SuccessDialog;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Experience;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.models.UserSkill;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.profile.history.ProfileHistoryFragment;
import ma.ocp.otalent.profile.parcours.ProfileParcoursFragment;
import ma.ocp.otalent.profile.skills.ProfileSkillsFragment;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.ImageManager;
import ma.ocp.otalent.utils.Utils;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;

/**
 * The presenter is created in onCreateView, and its answers come back through the
 * ProfileContract.View methods below: showUserDetails, populateSkills, showSuccessDialog and
 * showErrorDialog.
 */
public class ProfileFragment extends BaseFragment<ProfileContract.Presenter> implements ProfileContract.View {

    /**
     * userId decides whether this screen shows the current user's editable profile or someone
     * else's read-only profile. It is kept in the arguments, so a screen that Android rebuilds
     * (after a rotation) has it too.
     */
    public static ProfileFragment newInstance(Long userId) {
        ProfileFragment profileFragment = new ProfileFragment();
        Bundle arguments = new Bundle();
        // onCreate reads the value back under the same "userId" key.
        arguments.putSerializable("userId", userId);
        profileFragment.setArguments(arguments);
        return profileFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so userId is set by the time the view compares it
        // with the current user's id.
        userId = (Long) getArguments().getSerializable("userId");
    }


    @BindView(R.id.vpPager)
    ViewPager viewPager;
    @BindView(R.id.profile_image)
    ImageView profileImage;
    @BindView(R.id.fullname)
    TextView userFullName;
    @BindView(R.id.title)
    TextView userTitle;
    @BindView(R.id.entity)
    TextView entity;
    @BindView(R.id.coins)
    TextView coins;
    @BindView(R.id.points)
    TextView points;
    @BindView(R.id.badge)
    TextView badge;
    @BindView(R.id.wallet_layout)
    LinearLayout walletLayout;
    @BindView(R.id.xp_layout)
    LinearLayout xpLayout;
    @BindView(R.id.level)
    TextView level;

    /**
     * Compared with Constant.currentUser's id in onCreateView and in onPageSelected to choose
     * between the editable and the read-only behaviour.
     */
    private Long userId;
    @BindView(R.id.profile_badge_icon)
    ImageView badgeIcon;

    //    Experience
    @BindView(R.id.add_experience)
    MaterialButton addExperienceBtn;
    @BindView(R.id.add_experience_sheet)
    MaterialButton addExperienceBtnSheet;
    @BindView(R.id.bottom_sheet_experience)
    ConstraintLayout llBottomSheetExperience;
    @BindView(R.id.experience_description)
    TextInputEditText experienceDescription;
    @BindView(R.id.experience_start)
    TextInputEditText experienceStartDate;
    @BindView(R.id.experience_end)
    TextInputEditText experienceEndDate;
    @BindView(R.id.experience_city)
    TextInputEditText experienceCity;
    @BindView(R.id.experience_title)
    TextInputEditText experienceTitle;
    @BindView(R.id.experience_company)
    TextInputEditText experienceCompany;
    @BindView(R.id.experience_current)
    SwitchCompat isCurrentExperience;
    /**
     * Its state callback hides the add-experience button while the sheet is expanded and shows it
     * again once the sheet has collapsed.
     */
    private BottomSheetBehavior bottomSheetBehaviorExperience;

    /**
     * Both calendars are created in onClickAddExperience. They hold the last picked dates and set
     * the date each picker opens on, and the start calendar also sets the end picker's earliest
     * date.
     */
    private Calendar myStartCalendar;
    private Calendar myEndCalendar;
    private DatePickerDialog.OnDateSetListener startDateListener;
    private DatePickerDialog.OnDateSetListener endDateListener;


    //    skills
    @BindView(R.id.add_skill)
    MaterialButton addSkillBtn;
    @BindView(R.id.add_skill_sheet)
    MaterialButton addSkillBtnSheet;
    @BindView(R.id.bottom_sheet_skills)
    ConstraintLayout llBottomSheetSkills;
    @BindView(R.id.user_skill_field)
    AppCompatAutoCompleteTextView skillName;
    @BindView(R.id.skill_chipgroup)
    ChipGroup skillNameGroup;
    /**
     * Skills picked in the sheet but not yet sent, each with one chip in skillNameGroup. A chip's
     * close icon removes its skill, onClickAddSkillSheet sends the list, and showSuccessDialog
     * empties it.
     */
    List<Skill> skillsToAdd = new ArrayList<>();
    private BottomSheetBehavior bottomSheetBehaviorSkills;

    int screenHeight;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        root.post(new Runnable() {
            @Override
            public void run() {
                // post runs after the view's first layout pass, when getMeasuredHeight returns the
                // real height rather than 0.
                screenHeight = root.getMeasuredHeight();
            }
        });
        // The presenter has to exist before the requests below, which all go through it.
        setPresenter(new ProfilePresenter(this, getContext(), new NetworkService(getContext())));

        // The catalogue comes back in populateSkills, which may run after this view has gone.
        presenter.getListOfSkills();

        // The wallet and XP blocks are hidden for every profile, the user's own included.
        walletLayout.setVisibility(View.GONE);
        xpLayout.setVisibility(View.GONE);


        // Own profile: it is drawn from the user held in memory, with no request. Another user's
        // profile: both add buttons are hidden and the details are fetched, so showUserDetails
        // runs once they arrive.
        if (userId.equals(Constant.currentUser.getId())) {
            this.showUserDetails(Constant.currentUser);
        } else {
            addExperienceBtn.setVisibility(View.GONE);
            addSkillBtn.setVisibility(View.GONE);
            this.presenter.getUserDetails(userId);
        }


        bottomSheetBehaviorSkills = BottomSheetBehavior.from(llBottomSheetSkills);
        bottomSheetBehaviorSkills.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(@NonNull View sheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View sheet, int newState) {
                // Only the fully expanded and fully collapsed states change the add-skill button;
                // dragging or settling leaves it as it is.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    addSkillBtn.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    addSkillBtn.setVisibility(View.VISIBLE);
                }
            }
        });

//    Experiences
        bottomSheetBehaviorExperience = BottomSheetBehavior.from(llBottomSheetExperience);

        bottomSheetBehaviorExperience.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onSlide(@NonNull View sheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View sheet, int newState) {
                // Same rule as for the skills sheet, applied to the add-experience button.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    addExperienceBtn.setVisibility(View.GONE);
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    addExperienceBtn.setVisibility(View.VISIBLE);
                }
            }
        });


        // A current experience has no end date, so the end field is disabled;
        // onClickAddExperienceSheet then skips parsing it.
        isCurrentExperience.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                experienceEndDate.setEnabled(false);
            } else {
                experienceEndDate.setEnabled(true);
            }
        });


        return root;
    }


    /**
     * Builds the pages from one User. getCount returns 2, so the pager asks only for positions 0
     * and 1.
     */
    public class ProfileDetailsAdapter extends FragmentStatePagerAdapter {
        private User user;

        public ProfileDetailsAdapter(FragmentManager fm, User user) {
            super(fm);
            this.user = user;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }


        @Override
        public int getCount() {
            return 2;
        }


        @Override
        public Fragment getItem(int position) {
            // The skills page gets the user's skill list itself, while the career page gets only
            // the user id.
            if (position == 0) {
                return ProfileSkillsFragment.newInstance(user.getSkills());
            } else if (position == 1) {
                return ProfileParcoursFragment.newInstance(user.getId());
            } else if (position == 2) {
                return ProfileAchievementsFragment.newInstance(user);
            } else if (position == 3) {
                return ProfileHistoryFragment.newInstance(user.getId());
            } else {
                return ProfileParcoursFragment.newInstance(user.getId());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Compétences";
            } else if (position == 1) {
                return "Parcours";
            } else if (position == 2) {
                return "Exploits";
            } else if (position == 3) {
                return "Historique";
            } else {
                return "Recommendations";
            }
        }
    }


    @Override
    public void showUserDetails(User user) {

        // With no picture the image view keeps its layout image. The same drawable serves as both
        // the placeholder and the error image.
        if (user.getPicture() != null) {
            ImageManager.loadImageIntoView(getActivity(), user.getPicture(),
                    R.drawable.boratcircle,
                    R.drawable.boratcircle, profileImage);
        }

        userFullName.setText(user.getFirstName() + " " + user.getLastName());
        userTitle.setText(user.getJobTitle());


        // Example: team "T1", entity "E" and site "S" give "T1-E, S"; without a team the text is
        // "E, S". With no entity, the field is left untouched.
        if (user.getEntity() != null) {
            entity.setText(new StringBuilder()
                    .append(user.getWorkTeam() != null ? user.getWorkTeam() + "-" : "")
                    .append("")
                    .append(user.getEntity().getValue())
                    .append(", ")
                    .append(user.getSite().getValue())
                    .toString());
        }

        // Appending "" turns the numbers into text; setText with a bare int would treat it as a
        // resource id.
        coins.setText(user.getCoins() + "");
        points.setText(user.getPoints() + "");


        // "Bronze" and "Silver" get their own icons, and any other badge name gets the gold icon.
        // A level named "3" shows as "LEVEL 3".
        if (user.getLevel() != null) {
            badge.setText(user.getLevel().getBadgeLevel());
            level.setText(String.format("LEVEL %s", user.getLevel().getName()));
            if (user.getLevel().getBadgeLevel().equals("Bronze"))
                badgeIcon.setImageResource(R.drawable.ic_bronze);
            else if (user.getLevel().getBadgeLevel().equals("Silver"))
                badgeIcon.setImageResource(R.drawable.ic_silver);
            else
                badgeIcon.setImageResource(R.drawable.ic_gold);
        }


        coins.setText(user.getCoins() + "");
        points.setText(user.getPoints() + "");

        // The child fragment manager makes the pages children of this fragment, so they are
        // handled with it.
        ProfileDetailsAdapter adapter = new ProfileDetailsAdapter(getChildFragmentManager(), user);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the owner's profile switches the add buttons. Page 0 shows add-skill and
                // collapses the experience sheet, page 1 does the reverse, and other pages hide
                // both buttons. This keeps only the sheet that matches the visible page open.
                if (userId.equals(Constant.currentUser.getId())) {
                    if (position == 0) {
                        addSkillBtn.setVisibility(View.VISIBLE);
                        addExperienceBtn.setVisibility(View.GONE);
                        bottomSheetBehaviorExperience.setState(STATE_COLLAPSED);
                    } else if (position == 1) {
                        addSkillBtn.setVisibility(View.GONE);
                        addExperienceBtn.setVisibility(View.VISIBLE);
                        bottomSheetBehaviorSkills.setState(STATE_COLLAPSED);

                    } else {
                        addSkillBtn.setVisibility(View.GONE);
                        addExperienceBtn.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Each call sets a fresh adapter built from the latest user.
        viewPager.setAdapter(adapter);
    }

    /**
     * Skills the current user has at the latest pick. This is always the current user's list, even
     * when another profile is shown, because it is used to reject duplicates on add.
     */
    private List<Skill> userSkills;

    @Override
    public void populateSkills(List<Skill> skills) {
        // The list can come back after the screen has left (a tab change, or the rebuild that
        // follows a rotation): nothing is left to fill then.
        if (getContext() == null) return;

        // The catalogue fills the drop-down. Threshold 0 and the click and focus listeners open it
        // while the field is still empty, so the whole list can be browsed without typing.
        SkillAdapter adapter = new SkillAdapter(getContext(), R.layout.skill_item, skills);
        skillName.setThreshold(0);
        skillName.setAdapter(adapter);
        skillName.setOnClickListener(view -> {
            skillName.showDropDown();
        });
        skillName.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus)
                skillName.showDropDown();
        });

        skillName.setOnItemClickListener((parent, view, position, id) -> {

            Utils.hideKeyboardFrom(getContext(), getActivity().getCurrentFocus());
            // Empties the field, so the next pick starts from a blank text.
            skillName.setText(null);
            Skill skill = (Skill) parent.getItemAtPosition(position);
            // Read at each pick, from the user that the last add reloaded.
            userSkills = new ArrayList<>();
            for (UserSkill userSkill : Constant.currentUser.getSkills()) {
                userSkills.add(userSkill.getSkill());
                Log.e("OTALENT", "populateSkills: " + new Gson().toJson(userSkill));
            }
            // A skill is queued only if it is neither queued already nor owned, with the check
            // going by Skill equality. Picking the same skill twice therefore adds no second chip.
            if (!skillsToAdd.contains(skill) && !userSkills.contains(skill)) {
                Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.user_search_chip, null);
                chip.setText(parent.getItemAtPosition(position).toString());
                // Removing the last chip hides the group and disables the sheet's send button, so
                // an empty list cannot be sent from the sheet.
                chip.setOnCloseIconClickListener(view1 -> {
                    skillNameGroup.removeView(chip);
                    skillsToAdd.remove(skill);
                    if (skillsToAdd.isEmpty()) {
                        skillNameGroup.setVisibility(View.GONE);
                        addSkillBtnSheet.setEnabled(false);
                    }
                });
                skillNameGroup.addView(chip);
                skillNameGroup.setVisibility(View.VISIBLE);
                skillsToAdd.add(skill);
                addSkillBtnSheet.setEnabled(true);
            }

            Log.e("OTALENT", "populateSkills: " + new Gson().toJson(skill));

            // Only a skill the user already owns raises the warning; a skill that is only queued
            // again is passed over without a message.
            if (userSkills.contains(skill)) {
                showWarningPopup();
            }

        });

    }


    /**
     * Both buttons only close the dialog.
     */
    public void showWarningPopup() {
        ErrorDialog dialog = new ErrorDialog.MyBuilder(getActivity())
                .setTitle("Ooops")
                .setMessage("Vous avez déjà ajouté cette compétence à votre profil.")
                .create();

        dialog.setOnConfirmClick(v -> {
            dialog.cancel();
        });
        dialog.setOnCancelClick(v -> {
            dialog.cancel();
        });
        dialog.setValidationText(getString(R.string.d_accord));
        dialog.show();
        // The window exists only after show, so the full-screen size is set afterwards. A null
        // window throws, and the exception is logged.
        Window window = dialog.getWindow();
        try {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }


    @Override
    public void showSuccessDialog(String title, String message) {
        // Removes the chips of the skills just sent, with their queue.
        skillNameGroup.removeAllViews();
        skillsToAdd.clear();
        SuccessDialog dialog = new SuccessDialog.MyBuilder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .create();

        dialog.setOnConfirmClick(v -> {
            dialog.cancel();
        });
        dialog.setOnCancelClick(v -> {
            dialog.cancel();
        });
        // Same full-screen sizing as showWarningPopup, with a confirm label in place of the
        // warning's.
        dialog.setValidationText(getString(R.string.excellent));
        dialog.show();
        Window window = dialog.getWindow();
        try {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    /**
     * Skills or an experience that could not be sent: they stay in the form, to be sent again.
     */
    @Override
    public void showErrorDialog() {
        ErrorDialog.showSubmissionError(getActivity());
    }

    @OnClick(R.id.add_skill)
    public void onClickAddSkill() {

        // The button is hidden at once, before the sheet's callback reports the expanded state.
        addSkillBtn.setVisibility(View.GONE);
        bottomSheetBehaviorSkills.setState(STATE_EXPANDED);
    }

    @OnClick(R.id.add_skill_sheet)
    public void onClickAddSkillSheet() {

        // Sends the queue as it stands. The queue is emptied only in showSuccessDialog, so after a
        // failure the chips stay for another try. The sheet collapses whatever the result.
        presenter.addSkills(skillsToAdd);

        bottomSheetBehaviorSkills.setState(STATE_COLLAPSED);
    }

    @OnClick(R.id.add_experience)
    public void onClickAddExperience() {
        // Each opening of the sheet resets both calendars to the present moment and replaces both
        // listeners, so the pickers open on today.
        myStartCalendar = Calendar.getInstance();
        myEndCalendar = Calendar.getInstance();
        // DatePicker months are zero-based, the "dd-MM-yyyy" text is not
        startDateListener = (view, year, monthOfYear, dayOfMonth) -> {
            myStartCalendar.set(Calendar.YEAR, year);
            myStartCalendar.set(Calendar.MONTH, monthOfYear);
            myStartCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            experienceStartDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
            // A new start date clears the end date, because the end picker's earliest date now
            // follows the new start and the old end may come before it.
            if (experienceEndDate.getText().toString().length() > 0)
                experienceEndDate.setText("");

        };
        // The end listener sets only the end calendar and the end text; it leaves the start
        // untouched.
        endDateListener = (view, year, monthOfYear, dayOfMonth) -> {
            myEndCalendar.set(Calendar.YEAR, year);
            myEndCalendar.set(Calendar.MONTH, monthOfYear);
            myEndCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            experienceEndDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

        };
        addExperienceBtn.setVisibility(View.GONE);
        bottomSheetBehaviorExperience.setState(STATE_EXPANDED);
    }

    @OnClick(R.id.add_experience_sheet)
    public void onClickAddExperienceSheet() {
        // Text fields are copied as typed, empty ones included; only the dates are checked.
        Experience experience = new Experience();
        experience.setDescription(experienceDescription.getText().toString());
        experience.setTitle(experienceTitle.getText().toString());
        experience.setCity(experienceCity.getText().toString());
        experience.setCompany(experienceCompany.getText().toString());
        experience.setCurrent(isCurrentExperience.isChecked());
        try {
            // The pattern matches the text the date listeners write. Picking the 5th of March
            // gives monthOfYear 2 and the text "5-3-<year>", which parses back to March. Empty or
            // unparsable text throws: the field says it is needed, and nothing is sent.
            experience.setStartDate(new SimpleDateFormat("dd-MM-yyyy").parse(experienceStartDate.getText().toString()));
            if (!experience.isCurrent()) {
                experience.setEndDate(new SimpleDateFormat("dd-MM-yyyy").parse(experienceEndDate.getText().toString()));
            }

        } catch (ParseException e) {
            e.printStackTrace();
            (experience.getStartDate() == null ? experienceStartDate : experienceEndDate).setError(getString(R.string.mandatory));
            return;
        }

        // The outcome arrives in showSuccessDialog or showErrorDialog, after the sheet below has
        // already collapsed.
        presenter.addExperience(experience);

        bottomSheetBehaviorExperience.setState(STATE_COLLAPSED);
    }


    @OnClick(R.id.experience_start)
    public void onStartClick() {
        // The picker opens on the start calendar's date, which is today after onClickAddExperience
        // or the last picked start.
        new DatePickerDialog(getContext(), startDateListener, myStartCalendar
                .get(Calendar.YEAR), myStartCalendar.get(Calendar.MONTH),
                myStartCalendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    @OnClick(R.id.experience_end)
    public void onEndClick() {
        DatePickerDialog endDatePickerDialog = new DatePickerDialog(getContext(), endDateListener, myEndCalendar
                .get(Calendar.YEAR), myEndCalendar.get(Calendar.MONTH),
                myEndCalendar.get(Calendar.DAY_OF_MONTH));
        // The end picker cannot go below the start. Example: with a start of 5 March picked, days
        // before 5 March cannot be chosen.
        if (myStartCalendar != null) {
            endDatePickerDialog.getDatePicker().setMinDate(myStartCalendar.getTimeInMillis());
        }
        endDatePickerDialog.show();

    }


}
