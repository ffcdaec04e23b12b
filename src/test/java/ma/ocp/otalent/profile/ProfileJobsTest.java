/*
 * Robolectric tests of the profile screens: the signed-in user's own profile, another user's
 * profile reached from a project's team, and the forms for adding skills and experiences. A test
 * that works on its own profile first calls ownProfile, which fills the home, profile and screen
 * fields; page, date and every view lookup then read screen. chips and level turn chip groups into
 * "name:level" strings by matching each chip's background against the level colours, and career
 * waits for the experience list to hold an exact count before reading its rows. The failure test
 * calls Backend.expireSessions before sending, so the server refuses, and checks that the error
 * dialog shows and the form keeps what was entered.
 */
package ma.ocp.otalent.profile;

import static ma.ocp.otalent.profile.People.dialog;
import static ma.ocp.otalent.profile.People.pick;
import static ma.ocp.otalent.profile.People.row;
import static ma.ocp.otalent.profile.People.tap;
import static ma.ocp.otalent.profile.People.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.omouvement.details.ProjectDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Own profile, another user's profile, adding skills and experiences. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealFilter.class)
public class ProfileJobsTest {

    /**
     * Set by ownProfile; one test instead reaches the profile through a project's details, so it
     * leaves home and profile unset there.
     */
    private HomeActivity home;
    private ProfileFragment profile;
    /**
     * Root of the profile being tested. It is the ProfileFragment's view for one's own profile, or
     * ProfileActivity's container for another user's.
     */
    private View screen;

    /**
     * Runs before every test. Sign-in is left to each test because one test signs in and then
     * opens a project's details directly.
     */
    @Before
    public void backend() throws Exception {
        Backend.fresh();
    }

    /** Signs in as Salma and opens the profile tab. */
    private void ownProfile() throws Exception {
        home = Backend.next(Backend.signIn("collab", "collab123"));
        tap(home.findViewById(R.id.menu_profile));
        // The profile tab puts ProfileFragment in R.id.container; the field keeps it so tests can
        // read its skillsToAdd.
        profile = (ProfileFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        screen = profile.getView();
    }

    private View page(int index) throws InterruptedException {
        // Index 0 is the skills page and 1 the career page. People.page waits for the pager to
        // have that page and for the fragment's view.
        return People.page(screen.findViewById(R.id.vpPager), index);
    }

    /** The chips' texts of a group, each with the level colour it is drawn in if {@code levels}. */
    private static List<String> chips(View root, int group, boolean levels) {
        ChipGroup g = root.findViewById(group);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            Chip chip = (Chip) g.getChildAt(i);
            // With levels the entry looks like "Python:expert" (or "Anglais:plain" for a chip with
            // no level colour); without levels it is just "Python".
            out.add(chip.getText() + (levels ? ":" + level(chip) : ""));
        }
        return out;
    }

    private static List<String> chips(View root, int group) {
        return chips(root, group, true);
    }

    private static List<String> picked(View root) {
        // Picked chips in the add-skill sheet carry no level colour, so only their texts are
        // compared.
        return chips(root, R.id.skill_chipgroup, false);
    }

    private static String level(Chip chip) {
        int color = chip.getChipBackgroundColor().getDefaultColor();
        int[] ids = {R.color.people_skill_mining, R.color.people_skill_initie, R.color.people_skill_qualifie,
                R.color.people_skill_confirme, R.color.people_skill_expert};
        String[] names = {"mining", "initie", "qualifie", "confirme", "expert"};
        // Colours are checked in the order mining, initie, qualifie, confirme, expert. The first
        // level whose resolved colour equals the chip's default background wins, and no match
        // gives "plain".
        for (int i = 0; i < ids.length; i++) {
            if (ContextCompat.getColor(chip.getContext(), ids[i]) == color) return names[i];
        }
        return "plain";
    }

    /** The career rows: title, "company - city" and dates. */
    private static List<String> career(View page, int count) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.experience_list);
        // Waits for exactly count rows, so a count that differs from what the server returns keeps
        // this waiting.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // row also waits for the job title text to be non-empty, so the row is bound before it
            // is read.
            View r = row(list, i, R.id.job_title);
            // For example "Analyste BI | OCP - Safi | Mar 2012 - Jun 2014".
            out.add(text(r, R.id.job_title) + " | " + text(r, R.id.job_company) + " | " + text(r, R.id.job_date));
        }
        return out;
    }

    /** Opens a date field's picker, sets the date and taps OK; answers the picker. */
    private DatePickerDialog date(int field, int year, int month, int day) {
        tap(screen.findViewById(field));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: date(field, 2012, 2, 5) picks 5 March 2012, and the
        // field shows "5-3-2012".
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Returned so a caller can inspect the picker, such as the minimum date set on the end
        // picker.
        return picker;
    }

    @Test
    public void ownProfileShowsTheHeaderTheSkillsByTypeAndLevelAndTheCareer() throws Exception {
        ownProfile();

        assertEquals("Salma Idrissi", text(screen, R.id.fullname));
        assertEquals("Data Scientist", text(screen, R.id.title));
        assertEquals("Digital Factory-Digital Office, Benguerir", text(screen, R.id.entity));
        assertEquals("Bronze", text(screen, R.id.badge));
        assertEquals("LEVEL 3", text(screen, R.id.level));
        ImageView badge = screen.findViewById(R.id.profile_badge_icon);
        // The badge image is checked by the drawable resource it was created from, which matches
        // the "Bronze" badge text.
        assertEquals(R.drawable.ic_bronze, shadowOf(badge.getDrawable()).getCreatedFromResId());
        // On the skills page add_skill is shown. After moving to the career page it is hidden and
        // add_experience is shown instead, which is checked below.
        assertTrue(screen.findViewById(R.id.add_skill).isShown());

        View skills = page(0);
        assertEquals(List.of("Python:expert", "Machine Learning:confirme", "SQL:qualifie", "Power BI:mining"),
                chips(skills, R.id.hard_chipgroup));
        assertEquals(List.of("Travail en équipe:confirme"), chips(skills, R.id.soft_chipgroup));
        assertEquals(List.of("Anglais:plain", "Photographie:plain"), chips(skills, R.id.extra_chipgroup));
        assertEquals(View.GONE, skills.findViewById(R.id.nothing).getVisibility());

        List<String> rows = career(page(1), 3);
        // The current job has no end date and ends with "Present". Its start month and year come
        // from the seed data, so they are matched by pattern only.
        assertTrue(rows.get(0), rows.get(0).matches("Data Scientist \\| OCP - Benguerir \\| \\w+ \\d{4} - Present"));
        assertTrue(rows.get(1).startsWith("Ingénieure données | Capgemini - Casablanca | "));
        assertTrue(rows.get(2).startsWith("Stage de fin d'études | UM6P - Benguerir | "));
        assertTrue(screen.findViewById(R.id.add_experience).isShown());
        assertFalse(screen.findViewById(R.id.add_skill).isShown());
    }

    @Test
    public void anotherUsersProfileOpensFromAProjectsTeamReadOnly() throws Exception {
        home = Backend.next(Backend.signIn("collab", "collab123"));
        // The project details are built directly with projectId 2 rather than reached by taps from
        // home.
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class,
                new Intent(home, ProjectDetailsActivity.class).putExtra("projectId", 2L)).setup().get();
        View team = People.page(details.findViewById(R.id.vpPager), 1);
        RecyclerView members = team.findViewById(R.id.team_members);
        View youssef = null;
        // Scans rows until Youssef's is found. The loop has no bound of its own, so it relies on
        // him being in project 2's team.
        for (int i = 0; youssef == null; i++) {
            View r = row(members, i, R.id.user_name);
            if (text(r, R.id.user_name).equals("Youssef Alaoui")) youssef = r;
        }
        // Tapping the row's details area starts ProfileActivity for that member.
        tap(youssef.findViewById(R.id.details_container));

        ProfileActivity other = Backend.next(details);
        screen = other.findViewById(R.id.container);
        Backend.waitFor(() -> "Youssef Alaoui".equals(text(screen, R.id.fullname)));
        assertEquals("Ingénieur maintenance", text(screen, R.id.title));
        assertEquals("Maintenance Jorf-Production, Jorf Lasfar", text(screen, R.id.entity));
        assertEquals("LEVEL 2", text(screen, R.id.level));
        assertEquals(List.of("Maintenance industrielle:expert", "Lean Six Sigma:qualifie", "Java:initie"),
                chips(page(0), R.id.hard_chipgroup));
        assertEquals(1, career(page(1), 1).size());
        assertEquals(View.GONE, screen.findViewById(R.id.add_skill).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.add_experience).getVisibility());
        // Viewing another user's profile leaves the signed-in user as Salma.
        assertEquals("Salma", Constant.currentUser.getFirstName());

        // The owner's row (Salma's), reused for another member, loses the owner's highlight.
        RecyclerView.ViewHolder owner = members.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, owner.itemView.findViewById(R.id.user_chef).getVisibility());
        ((RecyclerView.Adapter) members.getAdapter()).bindViewHolder(owner, 1);
        assertEquals(View.GONE, owner.itemView.findViewById(R.id.user_chef).getVisibility());
        assertNull(owner.itemView.getBackground());
    }

    @Test
    public void addingSkillsRefusesAnOwnedOneSendsThePicksAndReloadsTheProfile() throws Exception {
        ownProfile();
        tap(screen.findViewById(R.id.add_skill));
        View sheet = screen.findViewById(R.id.bottom_sheet_skills);
        // Tapping add_skill opens the skills bottom sheet fully expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
        AutoCompleteTextView field = screen.findViewById(R.id.user_skill_field);

        pick(field, "Android", "Android");
        pick(field, "Leader", "Leadership");
        // Python is already on Salma's profile, so this pick raises a refusal dialog instead of
        // adding a chip.
        pick(field, "Python", "Python");
        tap(dialog("Vous avez déjà ajouté cette compétence à votre profil.").findViewById(R.id.confirm));
        // Android is already in the picked list. This second pick adds nothing and shows no
        // dialog, so the list stays Android, Leadership.
        pick(field, "Android", "Android");
        assertEquals(List.of("Android", "Leadership"), picked(screen));

        tap(screen.findViewById(R.id.add_skill_sheet));
        dialog("Vos compétences ont été ajoutées.");
        // The profile held 4 hard, 1 soft and 2 extra skills (7); the two sent skills make 9 once
        // the profile has reloaded.
        Backend.waitFor(() -> Constant.currentUser.getSkills().size() == 9);
        View skills = page(0);
        // The new skills come back at the mining level, Android among the hard skills and
        // Leadership among the soft ones.
        assertTrue(chips(skills, R.id.hard_chipgroup).contains("Android:mining"));
        assertTrue(chips(skills, R.id.soft_chipgroup).contains("Leadership:mining"));
        // After a successful send both the chip group in the sheet and the fragment's pending list
        // are empty.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.skill_chipgroup)).getChildCount());
        assertTrue(profile.skillsToAdd.isEmpty());

        // The reloaded profile owns Android now: a new pick of it is refused.
        tap(screen.findViewById(R.id.add_skill));
        pick(field, "Android", "Android");
        tap(dialog("Vous avez déjà ajouté cette compétence à votre profil.").findViewById(R.id.confirm));
        assertTrue(profile.skillsToAdd.isEmpty());
    }

    @Test
    public void removingTheLastPickedSkillHidesTheChipsAndDisablesSending() throws Exception {
        ownProfile();
        tap(screen.findViewById(R.id.add_skill));
        AutoCompleteTextView field = screen.findViewById(R.id.user_skill_field);
        ChipGroup picked = screen.findViewById(R.id.skill_chipgroup);
        View send = screen.findViewById(R.id.add_skill_sheet);

        pick(field, "Football", "Football");
        pick(field, "Leader", "Leadership");
        ((Chip) picked.getChildAt(1)).performCloseIconClick();
        assertEquals(List.of("Football"), picked(screen));
        assertTrue(send.isEnabled());
        ((Chip) picked.getChildAt(0)).performCloseIconClick();
        // Removing the last pick hides the chip group and disables the send button.
        assertEquals(View.GONE, picked.getVisibility());
        assertFalse(send.isEnabled());
        assertTrue(profile.skillsToAdd.isEmpty());
    }

    @Test
    public void addingAnExperienceSendsItsDatesAndTheCareerReloads() throws Exception {
        ownProfile();
        // The add_experience button is shown only on the career page, so that page is opened
        // first.
        page(1);
        tap(screen.findViewById(R.id.add_experience));
        ((EditText) screen.findViewById(R.id.experience_title)).setText("Analyste BI");
        ((EditText) screen.findViewById(R.id.experience_company)).setText("OCP");
        ((EditText) screen.findViewById(R.id.experience_city)).setText("Safi");
        ((EditText) screen.findViewById(R.id.experience_description)).setText("Tableaux de bord");
        // Without its dates, the experience is not sent: the start date says it is needed.
        tap(screen.findViewById(R.id.add_experience_sheet));
        // The start date field is the one flagged with the "mandatory" error.
        assertEquals(screen.getContext().getString(R.string.mandatory),
                String.valueOf(((EditText) screen.findViewById(R.id.experience_start)).getError()));
        date(R.id.experience_start, 2012, 2, 5);
        assertEquals("5-3-2012", text(screen, R.id.experience_start));
        date(R.id.experience_end, 2014, 5, 30);
        assertEquals("30-6-2014", text(screen, R.id.experience_end));

        // With both dates set, the same tap sends the experience.
        tap(screen.findViewById(R.id.add_experience_sheet));
        dialog("Votre expérience a été ajoutée.");
        Backend.settle(); // the profile reloads after the dialog, and rebuilds its pages
        List<String> rows = career(page(1), 4);
        // The new experience is the fourth and last row, its dates shown as abbreviated month and
        // year.
        assertEquals("Analyste BI | OCP - Safi | Mar 2012 - Jun 2014", rows.get(3));
    }

    /** Skills and an experience that the server refuses (the session has expired) say so, and stay in the form. */
    @Test
    public void skillsOrAnExperienceThatCannotBeSentSaySo() throws Exception {
        ownProfile();
        String problem = screen.getContext().getString(R.string.problemeos);
        // The session expires before anything is sent, so both the skill send and the experience
        // send are refused.
        Backend.expireSessions();
        tap(screen.findViewById(R.id.add_skill));
        pick(screen.findViewById(R.id.user_skill_field), "Android", "Android");
        tap(screen.findViewById(R.id.add_skill_sheet));
        tap(dialog(problem).findViewById(R.id.confirm));
        // After the refusal the picked skill stays in the sheet, ready to resend.
        assertEquals(List.of("Android"), picked(screen));

        page(1);
        tap(screen.findViewById(R.id.add_experience));
        ((EditText) screen.findViewById(R.id.experience_title)).setText("Analyste BI");
        date(R.id.experience_start, 2012, 2, 5);
        date(R.id.experience_end, 2014, 5, 30);
        tap(screen.findViewById(R.id.add_experience_sheet));
        // The dialog is only waited for here, not dismissed. The test ends by checking that the
        // form still holds its title.
        dialog(problem);
        assertEquals("Analyste BI", text(screen, R.id.experience_title));
    }

    @Test
    public void experienceDatesEndNotBeforeStartAndNoneWhenCurrent() throws Exception {
        ownProfile();
        page(1);
        tap(screen.findViewById(R.id.add_experience));
        ((EditText) screen.findViewById(R.id.experience_title)).setText("Mentor");
        date(R.id.experience_start, 2013, 0, 10);
        DatePickerDialog end = date(R.id.experience_end, 2014, 0, 1);
        // After a start of 10 January 2013, the end picker's minimum date is that same day.
        assertEquals("10-1-2013", new SimpleDateFormat("d-M-yyyy").format(end.getDatePicker().getMinDate()));
        assertEquals("1-1-2014", text(screen, R.id.experience_end));

        date(R.id.experience_start, 2013, 6, 1);
        // A start of 1 July 2013 (month 6) falls after the end of 1 January 2014, so the end date
        // is cleared.
        assertEquals("", text(screen, R.id.experience_end));
        date(R.id.experience_end, 2014, 0, 1);
        // Marking the experience as current disables the end field, so the career row shows
        // "Present" in place of an end date.
        screen.findViewById(R.id.experience_current).performClick();
        assertFalse(screen.findViewById(R.id.experience_end).isEnabled());

        tap(screen.findViewById(R.id.add_experience_sheet));
        dialog("Votre expérience a été ajoutée.");
        Backend.settle(); // the profile reloads after the dialog, and rebuilds its pages
        List<String> rows = career(page(1), 4);
        // Company and city were left empty, so the middle column is " - " with empty sides, which
        // gives the double spaces.
        assertEquals("Mentor |  -  | Jul 2013 - Present", rows.get(3));
    }
}
