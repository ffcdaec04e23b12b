/*
 * Robolectric tests of the project screens: the user's project list with its paging and load
 * errors, the three-step create and edit form, the details tabs (description, team, actions and
 * costs), join requests and leaving the form. Each test starts from reseeded data, goes through
 * the Omv helpers and checks what reached the server with API calls. Server refusals are produced
 * with Backend.expireSessions and detected through the latest toast. twentyFiveProjects prepares a
 * list that needs paging, and spaced formats amounts the way the costs tab does.
 */
package ma.ocp.otalent.omouvement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.enums.Location;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.omouvement.actions.ActionActivity;
import ma.ocp.otalent.omouvement.actions.AddActionActivity;
import ma.ocp.otalent.omouvement.details.ProjectDetailsActivity;
import ma.ocp.otalent.profile.RealFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs on Robolectric with RealFilter registered as a shadow for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealFilter.class)
public class ProjectsJobsTest {

    /**
     * Each test creates or edits projects, so the seed is restored before each one.
     */
    @Before
    public void backend() throws Exception {
        // Without the reset, a project created by one test would shift list positions and counts
        // in the others.
        Backend.fresh();
    }

    /** The home tile lists the user's projects, newest first; a tap opens the project. */
    @Test
    public void myProjectsListsTheUsersProjectsAndATapOpensOne() throws Exception {
        // The manager's list holds the seed's four projects.
        MouvementActivity mine = Omv.myProjects("manager", "manager123");
        RecyclerView list = mine.findViewById(R.id.list_project);
        // Row 0 is bound first, and then the check waits until the adapter holds all four items.
        View first = Omv.row(list, 0);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Chatbot RH", Omv.text(first, R.id.project_title));
        // Newest first means the oldest seeded project sits at position 3.
        assertEquals("Support applicatif SI", Omv.text(Omv.row(list, 3), R.id.project_title));

        // Row 2 opens the project whose title the details screen shows once loaded.
        Omv.tap(Omv.row(list, 2));
        ProjectDetailsActivity details = Backend.next(mine);
        Backend.waitFor(() -> Omv.text(details.getWindow().getDecorView(), R.id.project_title).equals("Plateforme data phosphate"));
    }

    /** The projects list and a project's actions, which the server refuses, say so. */
    @Test
    public void aListThatCannotLoadSaysSo() throws Exception {
        HomeActivity home = Backend.next(Backend.signIn("manager", "manager123"));
        // settle lets the home screen's own requests finish, so that only the list's request meets
        // the expired session.
        Backend.settle();
        // From here on the server refuses the session, and the list's load fails with the
        // problemeos toast.
        Backend.expireSessions();
        Omv.tap(home.findViewById(R.id.mouvement_block));
        MouvementActivity mine = Backend.next(home);
        String problem = mine.getString(R.string.problemeos);
        Backend.waitFor(() -> problem.equals(ShadowToast.getTextOfLatestToast()));

        // Signing in again gives a working session for opening project 1.
        ProjectDetailsActivity details = Omv.project("manager", "manager123", 1);
        Backend.settle();
        // The earlier toast is cleared, so the wait below can only pass on a new toast from the
        // actions tab.
        ShadowToast.reset();
        Backend.expireSessions();
        // Showing the actions tab starts its load, which the expired session makes fail.
        Omv.page(details, 2);
        Backend.waitFor(() -> problem.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Karim's projects, 21 more than the seed's, on his list: its first page is in, and the list
     * has not shown it yet (nor asked for the next page).
     */
    private static RecyclerView twentyFiveProjects() throws Exception {
        // The 21 projects created here plus the manager's 4 seeded ones make the 25 the list waits
        // for.
        HomeActivity home = Backend.next(Backend.signIn("manager", "manager123"));
        for (int i = 1; i <= 21; i++) Omv.api("PUT", "projects/add", "{\"title\":\"Projet " + i + "\"}");
        Backend.settle();
        Omv.tap(home.findViewById(R.id.mouvement_block));
        // A one-slot array lets the lambda given to Backend.slowly store the activity, because a
        // lambda can only assign through an effectively final reference.
        MouvementActivity[] mine = new MouvementActivity[1];
        Backend.slowly(() -> mine[0] = Backend.next(home));
        RecyclerView list = mine[0].findViewById(R.id.list_project);
        // stepUntil advances until the adapter reports all 25 items.
        Backend.stepUntil(() -> list.getAdapter().getItemCount() == 25);
        return list;
    }

    /** A later page of the projects list, which the server refuses, says so. */
    @Test
    public void aLaterPageThatCannotLoadSaysSo() throws Exception {
        RecyclerView list = twentyFiveProjects();
        // Sessions expire after the first page is in, so only a request made later is refused.
        Backend.expireSessions();
        // Waiting for row 1 makes the list lay out and bind its rows, and the refused request that
        // follows shows the problemeos toast.
        Omv.row(list, 1);
        String problem = list.getContext().getString(R.string.problemeos);
        Backend.waitFor(() -> problem.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A fling past the loaded projects shows the next ones as they come. */
    @Test
    public void aFlingPastTheLoadedProjectsShowsTheNextOnesAsTheyCome() throws Exception {
        RecyclerView list = twentyFiveProjects();
        // The scroll to the last position and the main-looper idle run inside Backend.slowly.
        Backend.slowly(() -> {
            list.scrollToPosition(24);
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Position 24 is the last of the 25, the oldest seeded project, just as it was at position
        // 3 in the four-project list.
        assertEquals("Support applicatif SI", Omv.text(Omv.row(list, 24), R.id.project_title));
    }

    /**
     * The three steps, with two objectives and deliverables, three skills (the second pick of
     * one is ignored, the chip of one closed again) and members from both searches (one picked twice, counted once), then the
     * confirmation, projects/add and the success dialog.
     */
    @Test
    public void createAProjectInThreeSteps() throws Exception {
        MouvementActivity mine = Omv.myProjects("manager", "manager123");
        Omv.tap(mine.findViewById(R.id.add_project));
        AddProjectActivity form = Backend.next(mine);

        ((EditText) form.findViewById(R.id.project_title)).setText("Covoiturage inter-sites");
        ((EditText) form.findViewById(R.id.project_context)).setText("Partager les trajets entre sites.");
        Spinner location = form.findViewById(R.id.project_location);
        // The spinner is set to SAFI's index in Location.getNames(), and the saved project reports
        // the location as "SAFI".
        location.setSelection(Location.getNames().indexOf(Location.SAFI.getValue()));
        Omv.tap(form.findViewById(R.id.next));

        ((EditText) form.findViewById(R.id.objective1)).setText("Réduire les trajets à vide");
        // add_objective appends an EditText to the block, and the newest one is its last child.
        Omv.tap(form.findViewById(R.id.add_objective));
        LinearLayout objectives = form.findViewById(R.id.objectives_block);
        ((EditText) objectives.getChildAt(objectives.getChildCount() - 1)).setText("Former 50 conducteurs");
        ((EditText) form.findViewById(R.id.livrable1)).setText("Application de réservation");
        // Deliverables grow the same way as objectives, with the new field as the block's last
        // child.
        Omv.tap(form.findViewById(R.id.add_livrable));
        LinearLayout livrables = form.findViewById(R.id.livrables_block);
        ((EditText) livrables.getChildAt(livrables.getChildCount() - 1)).setText("Charte du covoiturage");
        AutoCompleteTextView skills = form.findViewById(R.id.user_skill_field);
        Omv.pick(skills, "nég", "Négociation");
        Omv.pick(skills, "lead", "Leadership");
        // Négociation is picked a second time and ignored, so three chips remain.
        Omv.pick(skills, "nég", "Négociation");
        Omv.pick(skills, "angl", "Anglais");
        ChipGroup chips = form.findViewById(R.id.skill_chipgroup);
        assertEquals(3, chips.getChildCount());
        ((Chip) chips.getChildAt(0)).performCloseIconClick();
        Omv.tap(form.findViewById(R.id.next));

        Omv.tap(form.findViewById(R.id.search_profile_btn));
        // The two searches return users 2 and 3, then 3 and 4. User 3 appears in both and is
        // counted once in the counters below.
        Omv.pickMembers(form, 2, 3);
        Omv.tap(form.findViewById(R.id.search_skill_btn));
        Omv.pickMembers(form, 3, 4);
        assertEquals("1", Omv.text(form.getWindow().getDecorView(), R.id.onsite_number));
        assertEquals("2", Omv.text(form.getWindow().getDecorView(), R.id.offsite_number));

        Omv.tap(form.findViewById(R.id.next));
        Omv.confirm(Omv.dialog(form, R.string.initier_process));
        Omv.confirm(Omv.dialog(form, R.string.projet_cree_success));
        assertTrue(form.isFinishing());

        // The newest project comes first in projects/mine, so index 0 is the one just created.
        JsonObject created = Omv.get("projects/mine").getAsJsonArray("content").get(0).getAsJsonObject();
        assertEquals("Covoiturage inter-sites", created.get("title").getAsString());
        assertEquals("SAFI", created.get("location").getAsString());
        assertEquals("SITUATION", created.get("type").getAsString());
        assertEquals("[\"Réduire les trajets à vide\",\"Former 50 conducteurs\"]", Omv.names(created, "objectives"));
        assertEquals("[\"Application de réservation\",\"Charte du covoiturage\"]", Omv.names(created, "livrables"));
        assertEquals("[\"Leadership\",\"Anglais\"]", Omv.names(created, "skills"));
        assertEquals(4, created.getAsJsonArray("members").size());
    }

    /** A member edits a project from its details: prefilled form, saved under its id. */
    @Test
    public void editAProjectFromItsDetails() throws Exception {
        MouvementActivity mine = Omv.myProjects("manager", "manager123");
        // The start date is read before the edit, because the form has no control that could
        // change it.
        String start = Omv.get("projects/1").get("startDate").getAsString();
        // Row 3 of the newest-first list is project 1, the one read back after saving.
        Omv.tap(Omv.row(mine.findViewById(R.id.list_project), 3));
        ProjectDetailsActivity details = Backend.next(mine);
        // Waits until the pager has its tabs before tapping edit.
        Omv.tabs(details);
        Omv.tap(details.findViewById(R.id.edit));
        AddProjectActivity form = Backend.next(details);

        View screen = form.getWindow().getDecorView();
        assertEquals(form.getString(R.string.modif_projet), Omv.text(screen, R.id.title));
        assertEquals("Support applicatif SI", Omv.text(screen, R.id.project_title));
        // In edit mode the team step is hidden, and the project keeps its members.
        assertEquals(View.GONE, form.findViewById(R.id.team_block).getVisibility());
        ((EditText) form.findViewById(R.id.project_title)).setText("Support applicatif SI et mobile");
        ((EditText) form.findViewById(R.id.project_context)).setText("Applications du siège et leurs versions mobiles.");
        Omv.tap(form.findViewById(R.id.next));
        // Step two is prefilled with the project's two objectives and two skills.
        assertEquals(2, ((LinearLayout) form.findViewById(R.id.objectives_block)).getChildCount());
        assertEquals("Réduire le délai de résolution des incidents", Omv.text(screen, R.id.objective1));
        assertEquals(2, ((ChipGroup) form.findViewById(R.id.skill_chipgroup)).getChildCount());
        // Picking Android adds it after the existing skills Java and SQL.
        Omv.pick(form.findViewById(R.id.user_skill_field), "andr", "Android");
        // These two taps move to the last step and then submit.
        Omv.tap(form.findViewById(R.id.next));
        Omv.tap(form.findViewById(R.id.next));
        Omv.confirm(Omv.dialog(form, R.string.initier_process));
        Omv.confirm(Omv.dialog(form, R.string.projet_edit_success));

        JsonObject saved = Omv.get("projects/1");
        assertEquals("Support applicatif SI et mobile", saved.get("title").getAsString());
        assertEquals("Applications du siège et leurs versions mobiles.", saved.get("context").getAsString());
        assertEquals("[\"Java\",\"SQL\",\"Android\"]", Omv.names(saved, "skills"));
        // The objectives keep their ids and their order.
        assertEquals("[{\"id\":1,\"name\":\"Réduire le délai de résolution des incidents\"},"
                + "{\"id\":2,\"name\":\"Documenter les applications critiques\"}]", saved.getAsJsonArray("objectives").toString());
        // The form has no control for the type and the start date: both stay.
        assertEquals("RUN", saved.get("type").getAsString());
        assertEquals(start, saved.get("startDate").getAsString());
        assertEquals(4, saved.getAsJsonArray("members").size());
        // The total stays at 4, which shows the edit updated project 1 and did not create a new
        // one.
        assertEquals(4, Omv.get("projects/mine").get("totalElements").getAsInt());
    }

    /**
     * The description of a transverse project seen by a member: the chef block, objectives,
     * deliverables, skills, type, place, date and state; no costs tab and no edit for a non-owner.
     */
    @Test
    public void aProjectsDescription() throws Exception {
        MouvementActivity mine = Omv.myProjects("manager", "manager123");
        // Row 2 is project 2, whose start date is read back below.
        Omv.tap(Omv.row(mine.findViewById(R.id.list_project), 2));
        ProjectDetailsActivity details = Backend.next(mine);
        View page = Omv.page(details, 0);

        // A non-owner gets three tabs, without the costs tab that the owner sees as tab 3.
        assertEquals(3, Omv.tabs(details));
        assertEquals(View.GONE, details.findViewById(R.id.edit).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.chef_block).getVisibility());
        assertEquals("Salma Idrissi", Omv.text(page, R.id.chef_name));
        assertEquals("Data Scientist", Omv.text(page, R.id.chef_poste));
        assertTrue(Omv.text(page, R.id.project_context).startsWith("Centraliser les mesures"));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.objective_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.livrables_list).getVisibility());
        assertEquals(3, ((ChipGroup) page.findViewById(R.id.skill_chipgroup)).getChildCount());
        assertEquals("Projet Transverse", Omv.text(page, R.id.project_status));
        assertEquals(Location.BENGUERIR.getValue(), Omv.text(page, R.id.project_location));
        // The server's timestamp is parsed with its zone offset and formatted as dd/MM/yyyy in the
        // device's zone, which is what the screen shows.
        Date start = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(Omv.get("projects/2").get("startDate").getAsString());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(start), Omv.text(page, R.id.creation_date));
        assertEquals("Ouverte", Omv.text(page, R.id.project_closed));
    }

    /** A member sees the project's actions; a tap opens one; the add button opens the form. */
    @Test
    public void aProjectsActions() throws Exception {
        // The manager is a member of project 1, so the actions tab offers the add button.
        ProjectDetailsActivity details = Omv.project("manager", "manager123", 1);
        View page = Omv.page(details, 2);
        RecyclerView actions = page.findViewById(R.id.project_action_list);
        View first = Omv.row(actions, 0);
        assertEquals("Migration base clients", Omv.text(first, R.id.action_title));
        assertEquals("Tableau de bord des incidents", Omv.text(Omv.row(actions, 1), R.id.action_title));
        assertEquals(2, actions.getAdapter().getItemCount());

        Omv.tap(first);
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), open.getComponent().getClassName());
        // The first row opens action 1, and the add button passes project 1 to the action form.
        assertEquals(1L, open.getLongExtra("actionId", 0));
        Omv.tap(page.findViewById(R.id.action_add_btn));
        Intent add = shadowOf(details).getNextStartedActivity();
        assertEquals(AddActionActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1L, add.getLongExtra("projectId", 0));
    }

    /** The owner's costs tab shows the budget of the whole span, then of a chosen year; export sends it. */
    @Test
    public void aProjectsCostsAndSendingTheBudget() throws Exception {
        ProjectDetailsActivity details = Omv.project("manager", "manager123", 1);
        // The owner gets four tabs, and index 3 is the costs tab.
        assertEquals(4, Omv.tabs(details));
        View page = Omv.page(details, 3);
        // The expected figures come from the same budget endpoint, asked for a span from 2010 to
        // 2030.
        JsonObject global = Omv.api("POST", "timesheet/budget", "{\"startDate\":\"2010-01-01T00:00:00+0000\","
                + "\"endDate\":\"2030-12-31T23:59:59+0000\",\"projectId\":1}").getAsJsonObject();
        // A total above 1000 makes sure the thousands spacing of spaced is actually exercised.
        assertTrue(global.get("total").getAsDouble() > 1000);
        Backend.waitFor(() -> Omv.text(page, R.id.cout_total).equals(spaced(global.get("total").getAsDouble())));
        assertEquals(spaced(global.get("capex").getAsDouble()), Omv.text(page, R.id.capex));
        assertEquals(spaced(global.get("opex").getAsDouble()), Omv.text(page, R.id.opex));
        assertEquals(spaced(global.get("rh").getAsDouble()), Omv.text(page, R.id.rh));

        Spinner year = page.findViewById(R.id.filter_year);
        assertEquals("Global", year.getSelectedItem());
        // Position 0 is "Global", and position 5 is 2015, a year with no costs, so the total
        // becomes "0".
        year.setSelection(5);
        assertEquals("2015", year.getSelectedItem());
        Backend.waitFor(() -> Omv.text(page, R.id.cout_total).equals("0"));

        // Export sends the budget and confirms with the message_envoyee dialog.
        Omv.tap(page.findViewById(R.id.export));
        Omv.confirm(Omv.dialog(details, R.string.message_envoyee));
    }

    /** A device west of UTC: each year of the costs tab gives that year's costs. */
    @Test
    public void aProjectsCostsByYearWestOfUtc() throws Exception {
        // The default TimeZone is JVM-wide, so it is saved here and restored in the finally block
        // to keep other tests unaffected.
        TimeZone utc = TimeZone.getDefault();
        // São Paulo is west of UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Sao_Paulo"));
        try {
            ProjectDetailsActivity details = Omv.project("manager", "manager123", 1);
            View page = Omv.page(details, 3);
            // The year is taken in UTC, the same way the server's year bounds are written.
            String thisYear = String.valueOf(LocalDate.now(ZoneOffset.UTC).getYear());
            JsonObject year = Omv.api("POST", "timesheet/budget", "{\"startDate\":\"" + thisYear + "-01-01T00:00:00+0000\","
                    + "\"endDate\":\"" + thisYear + "-12-31T23:59:59+0000\",\"projectId\":1}").getAsJsonObject();
            Spinner years = page.findViewById(R.id.filter_year);
            // An older year first, which has no costs; then this year.
            years.setSelection(5);
            Backend.waitFor(() -> Omv.text(page, R.id.cout_total).equals("0"));
            // The spinner is searched for this year's label. If the label is missing, the loop
            // runs past the end and getItem throws.
            int position = 0;
            while (!years.getAdapter().getItem(position).equals(thisYear)) position++;
            years.setSelection(position);
            // The selected year's total must equal the server's total for that UTC year.
            Backend.waitFor(() -> Omv.text(page, R.id.cout_total).equals(spaced(year.get("total").getAsDouble())));
        } finally {
            TimeZone.setDefault(utc);
        }
    }

    /**
     * The team tab's button for a non-member: "cela m'intéresse" on an open project (the request
     * goes to the owner), nothing on a closed one, which also shows as closed; no adding actions.
     */
    @Test
    public void aNonMemberMayAskToJoinAnOpenProjectOnly() throws Exception {
        // The collaborator is not a member of project 8, which is still open.
        ProjectDetailsActivity open = Omv.project("collab", "collab123", 8);
        assertEquals("Ouverte", Omv.text(Omv.page(open, 0), R.id.project_closed));
        assertEquals(View.GONE, Omv.page(open, 2).findViewById(R.id.action_add_btn).getVisibility());
        // On the team tab, the view with this id is the join button rather than an add-action
        // button.
        Button join = Omv.page(open, 1).findViewById(R.id.action_add_btn);
        assertEquals(open.getString(R.string.cela_m_int_resse), join.getText().toString());
        Omv.tap(join);
        Omv.confirm(Omv.dialog(open, R.string.invitation_envoyee_projet));

        // Project 5 is closed and is opened on the same session. It shows no situation block and
        // no join button.
        ProjectDetailsActivity closed = Omv.project(5);
        View description = Omv.page(closed, 0);
        assertEquals("Fermée", Omv.text(description, R.id.project_closed));
        assertEquals(View.GONE, description.findViewById(R.id.situation_wrap).getVisibility());
        assertEquals(View.GONE, Omv.page(closed, 1).findViewById(R.id.action_add_btn).getVisibility());

        // The owner's only pending invitation is from member 2 on project 8, in the form
        // projectId:memberId. The closed project sent none.
        assertEquals(List.of("8:2"), Omv.invitationsFor("imane", "imane123"));
    }

    /** Leaving the project form: back steps back, and on the first step asks; "rester" stays, "quitter" leaves. */
    @Test
    public void leavingTheProjectFormAsksOnTheFirstStep() throws Exception {
        MouvementActivity mine = Omv.myProjects("collab", "collab123");
        Omv.tap(mine.findViewById(R.id.add_project));
        AddProjectActivity form = Backend.next(mine);
        // next moves to step two, and then back returns to step one without asking anything.
        Omv.tap(form.findViewById(R.id.next));
        form.onBackPressed();
        assertEquals(View.VISIBLE, form.findViewById(R.id.step_one_block).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.step_two_block).getVisibility());

        // Back on step one asks for confirmation before leaving.
        form.onBackPressed();
        // Confirm is the "rester" button: the form stays open.
        Omv.confirm(Omv.dialog(form, R.string.ceci_va_craser_tous_vos_changements_non_enregistr_s));
        assertFalse(form.isFinishing());
        // The back button asks again, and cancel is "quitter", which finishes the form.
        Omv.tap(form.findViewById(R.id.back_button));
        Omv.tap(Omv.dialog(form, R.string.ceci_va_craser_tous_vos_changements_non_enregistr_s).findViewById(R.id.cancel));
        assertTrue(form.isFinishing());
    }

    /** An amount as the costs tab writes it: a space between thousands. */
    private static String spaced(double amount) {
        // US symbols give commas between thousands and up to three decimals, for example 1234567.5
        // becomes "1,234,567.5" and 0 becomes "0".
        String s = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
        // Each comma is then replaced by a space, so "1,234,567.5" becomes "1 234 567.5".
        return s.replace(',', ' ');
    }
}
