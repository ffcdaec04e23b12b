/*
 * Exercises the people search screen under Robolectric, with the RealFilter shadow and helpers
 * from People. search() signs in as the manager and opens page 0, by profile, or page 1, by skill.
 * pick fills autocomplete fields whose choices become chips, drop removes one, and results taps
 * send and then waits for the count header and the rows. The tests cover chip filters, opening a
 * profile with its userId, a refused search, and members picked in a search coming back as JSON to
 * the project details and new action screens.
 */
package ma.ocp.otalent.magicsearch;

import static ma.ocp.otalent.profile.People.dialog;
import static ma.ocp.otalent.profile.People.pick;
import static ma.ocp.otalent.profile.People.row;
import static ma.ocp.otalent.profile.People.tap;
import static ma.ocp.otalent.profile.People.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.omouvement.actions.AddActionActivity;
import ma.ocp.otalent.omouvement.details.ProjectDetailsActivity;
import ma.ocp.otalent.profile.People;
import ma.ocp.otalent.profile.ProfileActivity;
import ma.ocp.otalent.profile.RealFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** People search by profile and by skill, and picking members from a search. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealFilter.class)
public class SearchJobsTest {

    private HomeActivity home;

    @Before
    public void backend() throws Exception {
        Backend.fresh();
    }

    /** Signs in as Karim and taps the search tile; answers the page shown. */
    private View search(int page) throws Exception {
        home = Backend.next(Backend.signIn("manager", "manager123"));
        tap(home.findViewById(R.id.magicsearch_block));
        MagicSearchActivity search = Backend.next(home);
        // People.page is used to take the pager page with this index, which holds the form and the
        // result list.
        return People.page(search.findViewById(R.id.vpPager), page);
    }

    /** Taps send and answers the result count and the names of the rows. */
    private static List<String> results(View page, int total) throws InterruptedException {
        tap(page.findViewById(R.id.send_search));
        // The header must match exactly, spaces included, e.g. "Résultat de recherche ( 2 )".
        String count = "Résultat de recherche ( " + total + " )";
        Backend.waitFor(() -> count.equals(text(page, R.id.total_results)));
        RecyclerView list = page.findViewById(R.id.users_list);
        // The adapter count is awaited on its own, since the header and the list can update at
        // different moments.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == total);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < total; i++) names.add(text(row(list, i, R.id.user_name), R.id.user_name));
        return names;
    }

    /** Taps the close icon of the chip with this text. */
    private static void drop(ChipGroup group, String value) {
        for (int i = 0; i < group.getChildCount(); i++) {
            Chip chip = (Chip) group.getChildAt(i);
            if (chip.getText().toString().equals(value)) {
                // Runs the chip's close listener, which removes that filter; the loop stops at the
                // first chip with this text.
                chip.performCloseIconClick();
                return;
            }
        }
        throw new AssertionError("no chip " + value);
    }

    @Test
    public void searchByProfileTakesSitesAndEntitiesAsChipsAndATapOpensTheProfile() throws Exception {
        View page = search(0);
        AutoCompleteTextView site = page.findViewById(R.id.user_site_field);
        AutoCompleteTextView entity = page.findViewById(R.id.user_entity_field);
        ChipGroup sites = page.findViewById(R.id.site_chipgroup);

        pick(site, "Casa", "Casablanca");
        pick(site, "Jorf", "Jorf Lasfar");
        pick(site, "Saf", "Safi");
        // Safi is picked twice yet only three chips remain, so a repeated value is not added
        // again.
        pick(site, "Saf", "Safi");
        assertEquals(3, sites.getChildCount());
        pick(entity, "Prod", "Production");
        pick(entity, "Digi", "Digital Office");
        pick(entity, "Supp", "Supply chain");
        // Casablanca is dropped before sending, so Jorf Lasfar and Safi stay as sites.
        drop(sites, "Casablanca");

        assertEquals(List.of("Youssef Alaoui", "Omar Tazi"), results(page, 2));
        // After a search the filters hide and the button turns into "Nouvelle recherche"; the
        // invite button stays GONE in this search.
        assertEquals(View.GONE, page.findViewById(R.id.layout_filters).getVisibility());
        assertEquals("Nouvelle recherche", text(page, R.id.send_search));
        assertEquals(View.GONE, page.findViewById(R.id.invite_members).getVisibility());

        RecyclerView list = page.findViewById(R.id.users_list);
        tap(row(list, 1, R.id.user_name).findViewById(R.id.details_container));
        Activity search = (Activity) page.getContext();
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), open.getComponent().getClassName());
        // Row 1 is Omar Tazi, whose id 5 goes out as the userId extra.
        assertEquals(5L, open.getLongExtra("userId", 0));

        // A second tap on the same button shows the filters again; typing "taz" then narrows the
        // list to Omar Tazi.
        tap(page.findViewById(R.id.send_search));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_filters).getVisibility());
        ((EditText) page.findViewById(R.id.user_name_field)).setText("taz");
        assertEquals(List.of("Omar Tazi"), results(page, 1));
    }

    /** A search that the server refuses (the session has expired) says so. */
    @Test
    public void aSearchThatCannotLoadSaysSo() throws Exception {
        View page = search(0);
        // Sessions expire before sending, so the search request is refused.
        Backend.expireSessions();
        tap(page.findViewById(R.id.send_search));
        String problem = page.getContext().getString(R.string.problemeos);
        Backend.waitFor(() -> problem.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchBySkillTakesSkillsAndUsagesAsChipsAndATapOpensTheProfile() throws Exception {
        View page = search(1);
        AutoCompleteTextView skill = page.findViewById(R.id.user_skill_field);
        ChipGroup skills = page.findViewById(R.id.skill_chipgroup);

        pick(skill, "Mach", "Machine Learning");
        pick(skill, "Jav", "Java");
        pick(skill, "Négo", "Négociation");
        // Négociation picked twice also gives one chip.
        pick(skill, "Négo", "Négociation");
        assertEquals(3, skills.getChildCount());
        drop(skills, "Java");
        // With Java dropped, Machine Learning and Négociation remain, and three users match.
        assertEquals(List.of("Nadia Chraibi", "Salma Idrissi", "Omar Tazi"), results(page, 3));

        tap(page.findViewById(R.id.send_search));
        // Adding the usage Relations partenaires narrows the three users to two.
        pick(page.findViewById(R.id.user_use_field), "Relat", "Relations partenaires");
        assertEquals(List.of("Nadia Chraibi", "Omar Tazi"), results(page, 2));
        tap(row(page.findViewById(R.id.users_list), 0, R.id.user_name).findViewById(R.id.details_container));
        Intent open = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        // Row 0 is Nadia Chraibi, id 4.
        assertEquals(4L, open.getLongExtra("userId", 0));
    }

    @Test
    public void membersPickedInTheProfileSearchAreInvitedToTheProject() throws Exception {
        home = Backend.next(Backend.signIn("collab", "collab123"));
        // The details screen is built directly with projectId 2; page 1 of its pager is the team
        // page with the invite button.
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class,
                new Intent(home, ProjectDetailsActivity.class).putExtra("projectId", 2L)).setup().get();
        View team = People.page(details.findViewById(R.id.vpPager), 1);
        assertEquals("Inviter des membres", text(team, R.id.action_add_btn));
        tap(team.findViewById(R.id.action_add_btn));

        // The search screen that the invite button started, expected to return a result.
        Activity search = Backend.next(details);
        View page = search.findViewById(R.id.container);
        pick(page.findViewById(R.id.user_site_field), "Casa", "Casablanca");
        pick(page.findViewById(R.id.user_site_field), "Khour", "Khouribga");
        assertEquals(List.of("Karim Benali", "Imane Berrada", "Nadia Chraibi"), results(page, 3));
        RecyclerView list = page.findViewById(R.id.users_list);
        View invite = page.findViewById(R.id.invite_members);
        // Tapping a row's icon picks it and shows the invite button; a long click on another row's
        // details picks that row too.
        tap(row(list, 1, R.id.user_name).findViewById(R.id.icon_container));
        assertEquals(View.VISIBLE, invite.getVisibility());
        assertTrue(row(list, 2, R.id.user_name).findViewById(R.id.details_container).performLongClick());
        tap(invite);

        ShadowActivity result = shadowOf(search);
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        List<User> members = new Gson().fromJson(result.getResultIntent().getStringExtra("members"),
                new TypeToken<List<User>>() { }.getType());
        // Members come back in the order they were picked: Imane Berrada (6), then Nadia Chraibi
        // (4).
        assertEquals(List.of(6L, 4L), List.of(members.get(0).getId(), members.get(1).getId()));
        // receiveResult hands the search's result to details as the system would; details then
        // shows the confirmation dialog.
        shadowOf(details).receiveResult(search.getIntent(), Activity.RESULT_OK, result.getResultIntent());
        dialog("Votre invitation a été envoyée.");
    }

    @Test
    public void theSkillSearchReturnsItsPicksToANewActionAndBackReturnsNothing() throws Exception {
        home = Backend.next(Backend.signIn("collab", "collab123"));
        AddActionActivity action = Robolectric.buildActivity(AddActionActivity.class,
                new Intent(home, AddActionActivity.class).putExtra("projectId", 2L)).setup().get();
        ((EditText) action.findViewById(R.id.action_title)).setText("Tableau de bord");
        ((EditText) action.findViewById(R.id.action_description)).setText("Suivi hebdomadaire");
        // Both dates take the date dialog's default through its positive button, before next moves
        // on.
        for (int field : new int[]{R.id.action_start, R.id.action_end}) {
            tap(action.findViewById(field));
            tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        }
        tap(action.findViewById(R.id.next));

        tap(action.findViewById(R.id.search_profile_btn));
        Activity search = Backend.next(action);
        // Back finishes the search with RESULT_CANCELED, so the action receives nothing.
        tap(search.findViewById(R.id.back));
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());

        tap(action.findViewById(R.id.search_skill_btn));
        search = Backend.next(action);
        View page = search.findViewById(R.id.container);
        pick(page.findViewById(R.id.user_skill_field), "Angl", "Anglais");
        assertEquals(List.of("Karim Benali", "Salma Idrissi", "Omar Tazi"), results(page, 3));
        RecyclerView list = page.findViewById(R.id.users_list);
        View invite = page.findViewById(R.id.invite_members);
        tap(row(list, 0, R.id.user_name).findViewById(R.id.icon_container));
        // Two taps on row 0's icon pick and then unpick it, so the invite button hides again.
        tap(row(list, 0, R.id.user_name).findViewById(R.id.icon_container));
        assertEquals(View.GONE, invite.getVisibility());
        tap(row(list, 1, R.id.user_name).findViewById(R.id.icon_container));
        // Here a tap on the details area also picks the row instead of opening the profile,
        // leaving rows 1 and 2 picked.
        tap(row(list, 2, R.id.user_name).findViewById(R.id.details_container));
        tap(invite);

        assertTrue(search.isFinishing());
        // The search's own result code and intent are passed on to the action.
        shadowOf(action).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals(2, ((ViewGroup) action.findViewById(R.id.members_view)).getChildCount());
        // The two picks split as one on-site and one off-site member.
        assertEquals("1", text(action.findViewById(android.R.id.content), R.id.onsite_number));
        assertEquals("1", text(action.findViewById(android.R.id.content), R.id.offsite_number));
    }
}
