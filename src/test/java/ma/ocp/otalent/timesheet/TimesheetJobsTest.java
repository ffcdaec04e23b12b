/*
 * Tests the timesheet screens end to end: the day list with its day pages, the weekly cards of the
 * Imputation tab with submission and rejection comments, the add, edit and delete form, the form
 * prefilled from a task, and the details screen opened by id, by user and dates, or by data. Tests
 * sign in through Backend, open each next screen with Backend.next, and poll with Backend.waitFor
 * because loads finish off the main thread; Backend.settle lets pending main-thread work run after
 * a tap. Outcomes are checked on screen and again by calling the backend through the app's own
 * Retrofit service with the cookie and token it stored (the Screens helpers). All dates are
 * computed in UTC from today, so seed data described relative to the current week lines up with
 * monday.
 */
package ma.ocp.otalent.timesheet;

import static ma.ocp.otalent.timesheet.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.TimesheetPagedAdapter;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.ImputationFilterDate;
import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.MiningRequest;
import ma.ocp.otalent.models.MiningStatus;
import ma.ocp.otalent.models.MiningVerdictRequest;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.models.TeamMemberItem;
import ma.ocp.otalent.models.TeamStatsRequest;
import ma.ocp.otalent.models.TeamTimesheet;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.timesheet.add.TimesheetAddActivity;
import ma.ocp.otalent.timesheet.details.TimesheetDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimesheetJobsTest {

    /**
     * UTC date, matching the UTC conversions in Screens.day and Screens.utc, so a day never shifts
     * across midnight.
     */
    private final LocalDate today = LocalDate.now(ZoneOffset.UTC);
    /**
     * Monday of the current week, or today itself on a Monday; on a Wednesday, for example, this
     * is two days back.
     */
    private final LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));

    @Before
    public void backend() throws Exception {
        Backend.fresh();
    }

    /** Signs in on the sign-in stand-in; home opens. */
    private static HomeActivity signIn(String login, String password) throws Exception {
        // Settles after home opens so its first loads have run before the caller taps anything.
        HomeActivity home = Backend.next(Backend.signIn(login, password));
        Backend.settle();
        return home;
    }

    /** Signs in and taps the home tile; waits for the day list. */
    private TimesheetActivity timesheets(String login, String password) throws Exception {
        HomeActivity home = signIn(login, password);
        home.findViewById(R.id.timesheet_block).performClick();
        TimesheetActivity screen = Backend.next(home);
        RecyclerView days = screen.findViewById(R.id.calendar_recyclerview);
        // The day list fills asynchronously; the test only proceeds once the adapter exists and
        // holds at least one day.
        Backend.waitFor(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
        Backend.settle();
        return screen;
    }

    /** Taps the day in the day list (older months load as the list reaches them). */
    private Fragment tapDay(TimesheetActivity screen, LocalDate day) throws Exception {
        // Taps a day and returns the day page the pager then shows; the day must lie within what
        // the list can load.
        RecyclerView days = screen.findViewById(R.id.calendar_recyclerview);
        TimesheetPagedAdapter adapter = (TimesheetPagedAdapter) days.getAdapter();
        // Position 0 holds the oldest loaded day; waits until it is on or before the wanted day,
        // since before(day + 1) means "not after day".
        Backend.waitFor(() -> day(adapter.getItemAtPosition(0)).isBefore(day.plusDays(1)));
        // The row is found by scanning from position 0 to the first matching date, and this is
        // redone on every call because loading older months shifts positions.
        tapRow(days, () -> {
            int row = 0;
            while (!day(adapter.getItemAtPosition(row)).equals(day)) row++;
            return row;
        });
        ViewPager pager = screen.findViewById(R.id.vertical_vp);
        // The tap must move the pager to the same day.
        assertEquals(day, day(adapter.getItemAtPosition(pager.getCurrentItem())));
        return page(pager);
    }

    @Test
    public void dayByDayTimesheetPlacesTheEntriesAndOpensOnesOwn() throws Exception {
        TimesheetActivity screen = timesheets("collab", "collab123");
        RecyclerView days = screen.findViewById(R.id.calendar_recyclerview);
        ViewPager pager = screen.findViewById(R.id.vertical_vp);
        TimesheetPagedAdapter adapter = (TimesheetPagedAdapter) days.getAdapter();
        // Beside the list, the page of the day it marks: today.
        assertEquals(today, day(adapter.getItemAtPosition(pager.getCurrentItem())));
        assertEquals(View.VISIBLE, days.findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView
                .findViewById(R.id.calendar_indicator).getVisibility());

        // Monday three weeks ago: a RUN project 08:00-12:00 and another 13:00-17:00, both approved.
        List<View> entries = entries(tapDay(screen, monday.minusWeeks(3)));
        // Exactly the two seeded entries of that Monday, in time order.
        assertEquals(2, entries.size());
        View run = entries.get(0), other = entries.get(1);
        assertEquals("Extraction des données clients", text(run, R.id.timesheet_item_title));
        assertEquals("Support applicatif SI", text(run, R.id.timesheet_item_project));
        assertEquals("Sur site", text(run, R.id.timesheet_location));
        assertEquals("4.0", text(run, R.id.timesheet_item_duration));
        assertEquals("Plateforme data phosphate", text(other, R.id.timesheet_item_project));
        // The separator colour tells the two entries apart: mauve for the RUN project, greenou for
        // the other one.
        assertEquals(screen.getColor(R.color.mauve), color(run.findViewById(R.id.timesheet_separator)));
        assertEquals(screen.getColor(R.color.greenou), color(other.findViewById(R.id.timesheet_separator)));
        assertEquals(View.VISIBLE, run.findViewById(R.id.timesheet_approved).getVisibility());
        // Height of one time slot. The 08:00 entry starts at margin 0 and the 13:00 one 10 slots
        // lower, so each slot is half an hour: 5 h × 2 = 10.
        int slot = (int) screen.getResources().getDimension(R.dimen.timesheet_item_increment);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) run.getLayoutParams()).topMargin);
        assertEquals(10 * slot, ((ViewGroup.MarginLayoutParams) other.getLayoutParams()).topMargin);

        // An approved entry of one's own opens read-only.
        run.performClick();
        // Peeks at the Intent without consuming it, so Backend.next below can still open the form;
        // it carries VIEW_MODE and entry 1 as JSON.
        Intent intent = shadowOf(screen).peekNextStartedActivity();
        assertEquals(Constant.VIEW_MODE, intent.getStringExtra("MODE"));
        assertEquals(Long.valueOf(1), new Gson().fromJson(intent.getStringExtra("imputation"), ImputationObject.class).getId());
        TimesheetAddActivity entry = Backend.next(screen);
        Backend.settle();
        assertEquals("Extraction du lot 1", text(entry.getWindow().getDecorView(), R.id.timesheet_note));
        // The form shows the duration as "4" where the list showed "4.0".
        assertEquals("4", text(entry.getWindow().getDecorView(), R.id.timesheet_duration));
        assertEquals(View.GONE, entry.findViewById(R.id.add_timesheet).getVisibility());
        assertEquals(View.GONE, entry.findViewById(R.id.delete_timesheet).getVisibility());
    }

    /** The week cards of the Imputation tab, newest first. */
    private static RecyclerView weeks(TimesheetActivity screen, int count) throws Exception {
        ((ViewPager) screen.findViewById(R.id.vpPager)).setCurrentItem(1);
        // Switches the outer pager to its second tab and waits until the card list holds exactly
        // count weeks, newest at position 0.
        RecyclerView cards = screen.findViewById(R.id.imputation_list);
        Backend.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == count);
        return cards;
    }

    /** Files one two-hour entry in each of the weeks 4 to {@code until} - 1 before this one. */
    private void addOlderWeeks(int until) throws Exception {
        // Builds one entry per week for w = 4 … until − 1, each starting Monday 00:00 UTC and
        // lasting 2 × 3,600,000 ms. With until = 16 that is weeks 4 to 15, 12 entries, which with
        // the four seeded weeks gives 16 cards.
        List<ImputationObject> older = new ArrayList<>();
        for (int w = 4; w < until; w++) {
            ImputationObject e = new ImputationObject();
            e.setLocation("Sur site");
            e.setStartDate(utc(monday.minusWeeks(w)));
            e.setEndDate(new Date(utc(monday.minusWeeks(w)).getTime() + 2 * 3600_000));
            older.add(e);
        }
        // All entries go in a single addImputation call; answer fails the test on any non-2xx
        // response.
        answer(api().addImputation(cookie(), token(), older));
    }

    /** Scrolls the card into view. */
    private static View card(RecyclerView cards, int position) throws Exception {
        // Cards off screen have no view holder, so scroll first and wait for the list to bind that
        // position.
        cards.scrollToPosition(position);
        Backend.waitFor(() -> cards.findViewHolderForAdapterPosition(position) != null);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void weeklyTimesheetsShowTheirStatusSubmitAndOpenTheirDetails() throws Exception {
        TimesheetActivity screen = timesheets("collab", "collab123");
        // The four seeded weeks: 0 this week, 1 partly approved, 2 rejected, 3 approved.
        RecyclerView cards = weeks(screen, 4);
        View approved = card(cards, 3);
        assertEquals("Approuvé", text(approved, R.id.imputation_status));
        assertEquals(View.GONE, approved.findViewById(R.id.action_imputer).getVisibility());
        View waiting = card(cards, 1);
        assertEquals("Partiellement approuvée", text(waiting, R.id.imputation_status));
        assertEquals(View.GONE, waiting.findViewById(R.id.action_imputer).getVisibility());
        // Two weeks ago: 18 h on 2 projects, 10 of them at home, rejected with a comment.
        View rejected = card(cards, 2);
        assertEquals(monday.minusWeeks(2).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), text(rejected, R.id.imputation_start_date));
        assertEquals("18.0", text(rejected, R.id.imputation_hours));
        assertEquals("2", text(rejected, R.id.imputation_projects));
        // 10 of 18 h at home gives 55.6%, the other 8 h give 44.4%; the trailing space is part of
        // the displayed text.
        assertEquals("55.6% ", text(rejected, R.id.imputation_domicile));
        assertEquals("44.4% ", text(rejected, R.id.imputation_lieu));
        assertEquals("Refusé", text(rejected, R.id.imputation_status));
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.action_imputer).getVisibility());
        // On a rejected card, tapping the status opens a dialog holding the reviewer's comment;
        // confirm closes it.
        rejected.findViewById(R.id.imputation_status).performClick();
        assertEquals("Merci de préciser les notes du mardi.", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        // This week: not submitted yet; "Imputer" sends it for validation.
        View current = card(cards, 0);
        assertEquals(View.GONE, current.findViewById(R.id.imputation_status).getVisibility());
        // Submitting replaces the adapter, so the wait needs a different adapter instance with
        // four items, not just the old one still counting four.
        RecyclerView.Adapter<?> before = cards.getAdapter();
        current.findViewById(R.id.action_imputer).performClick();
        Backend.waitFor(() -> cards.getAdapter() != before && cards.getAdapter().getItemCount() == 4);
        assertEquals("Attente de validation", text(card(cards, 0), R.id.imputation_status));
        assertEquals(View.GONE, card(cards, 0).findViewById(R.id.action_imputer).getVisibility());

        // Its details, by id: Salma's week, 7.5 h of which 3.5 at home, a row per day.
        card(cards, 0).findViewById(R.id.action_timesheet).performClick();
        // Details opened from a card are looked up by id (DATA_MODE_ID).
        assertEquals(Constant.DATA_MODE_ID, shadowOf(screen).peekNextStartedActivity().getStringExtra("MODE"));
        TimesheetDetailsActivity details = Backend.next(screen);
        RecyclerView days = details.findViewById(R.id.calendar_recyclerview);
        Backend.waitFor(() -> days.getAdapter() != null);
        Backend.settle();
        View sheet = details.getWindow().getDecorView();
        assertEquals("Salma Idrissi", text(sheet, R.id.collaborateur_name));
        assertEquals("7.5", text(sheet, R.id.imputation_hours));
        assertEquals("2", text(sheet, R.id.imputation_projects));
        // 3.5 of 7.5 h at home gives 46.7%, the remaining 4 h give 53.3%.
        assertEquals("46.7% ", text(sheet, R.id.imputation_domicile));
        assertEquals("53.3% ", text(sheet, R.id.imputation_lieu));
        // One row per day of the week, and the first day's page holds two entries.
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals(2, entries(page(details.findViewById(R.id.vertical_vp))).size());
    }

    /** A week that the server refuses to take (the session has expired) says so. */
    @Test
    public void aWeekThatCannotBeSubmittedSaysSo() throws Exception {
        TimesheetActivity screen = timesheets("collab", "collab123");
        RecyclerView cards = weeks(screen, 4);
        // Sessions expire after the cards have loaded, so only the submission call meets the
        // refusal and the problemeos dialog.
        Backend.expireSessions();
        card(cards, 0).findViewById(R.id.action_imputer).performClick();
        assertEquals(screen.getString(R.string.problemeos), dialogMessage());
    }

    /** Waits for the project and task lists of the form. */
    private static void lists(TimesheetAddActivity form) throws Exception {
        // Both spinners get adapters asynchronously; the wait also needs at least one task,
        // because the task list loads after the project list.
        Spinner projects = form.findViewById(R.id.timesheet_project), tasks = form.findViewById(R.id.timesheet_task);
        Backend.waitFor(() -> projects.getAdapter() != null && tasks.getAdapter() != null && tasks.getAdapter().getCount() > 0);
        Backend.settle();
    }

    private static void select(TimesheetAddActivity form, int spinner, String item) throws Exception {
        // Finds the first item whose toString equals the text exactly, selects it, then settles so
        // the selection listener's work runs.
        Spinner s = form.findViewById(spinner);
        int i = 0;
        while (!s.getAdapter().getItem(i).toString().equals(item)) i++;
        s.setSelection(i);
        Backend.settle();
    }

    /** A tap on a button, then the frame passes (ButterKnife drops a second tap within one frame). */
    private static void tap(Activity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        Backend.settle();
    }

    /**
     * A range is two taps: the first slot marks the start, the second the end; for example 8 and
     * 9_3 give 1.5 h, so 9_3 is 09:30.
     */
    private static void slots(TimesheetAddActivity form, int from, int to) {
        form.findViewById(from).performClick();
        form.findViewById(to).performClick();
    }

    @Test
    public void addingTimeEntriesChecksTheFormAndSendsThemTogether() throws Exception {
        // For the day chosen in the day list: yesterday.
        LocalDate day = today.minusDays(1);
        TimesheetActivity screen = timesheets("collab", "collab123");
        tapDay(screen, day);
        tap(screen, R.id.add_timesheet);
        TimesheetAddActivity form = Backend.next(screen);
        lists(form);
        // The first RUN project and its first task are chosen; "Autre" needs its text, and a time range.
        assertEquals("Support applicatif SI", ((Spinner) form.findViewById(R.id.timesheet_project)).getSelectedItem().toString());
        // "Autre" with an empty text field fails first on the location; the time check only fails
        // once the location text is filled in.
        select(form, R.id.timesheet_lieu, "Autre");
        tap(form, R.id.add_item);
        snackbar(form, R.string.error_lieu);
        ((TextView) form.findViewById(R.id.timesheet_dlocation)).setText("Jorf Lasfar");
        tap(form, R.id.add_item);
        snackbar(form, R.string.error_time);
        slots(form, R.id.timesheet_8, R.id.timesheet_9_3);
        assertEquals("1.5", text(form.getWindow().getDecorView(), R.id.timesheet_duration));
        // The first item is only queued in the form's list here; nothing is sent to the server
        // yet.
        tap(form, R.id.add_item);

        select(form, R.id.timesheet_project, "Plateforme data phosphate");
        // Changing the project reloads its tasks; waiting for the count of 2 avoids choosing from
        // the previous project's list.
        Backend.waitFor(() -> ((Spinner) form.findViewById(R.id.timesheet_task)).getAdapter().getCount() == 2);
        select(form, R.id.timesheet_task, "Préparation du jeu d'entraînement");
        select(form, R.id.timesheet_lieu, "À domicile");
        ((TextView) form.findViewById(R.id.timesheet_note)).setText("Revue du jeu");
        // 13:00 to 15:00 gives the 2.0 h checked below.
        slots(form, R.id.timesheet_13, R.id.timesheet_15);
        tap(form, R.id.add_item);
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.imputation_items_list)).getAdapter().getItemCount());

        // A single submit sends both queued items, which then receive the next ids after the seed,
        // 32 and 33.
        tap(form, R.id.add_timesheet);
        assertEquals(form.getString(R.string.timesheet_cree_success), dialogMessage());
        // The seed's entries are 1 to 31.
        assertEquals("Extraction des données clients|Jorf Lasfar|1.5|" + day + "T08:00", line(stored(32)));
        assertEquals("Préparation du jeu d'entraînement|À domicile|2.0|" + day + "T13:00", line(stored(33)));
        assertEquals("Revue du jeu", stored(33).getNote());
        // Id 34 must not exist: nothing beyond the two items was stored.
        assertNull(stored(34));
    }

    /** The signed-in user's stored entry with this id, or null. */
    private static ImputationObject stored(long id) throws Exception {
        // Scans page 0 with up to 50 weeks of the user's entries; an id that is not found gives
        // null.
        for (Timesheet week : answer(api().getAllImputations(cookie(), token(), 0, 50)).getContent()) {
            for (ImputationObject e : week.getTimesheet()) if (e.getId() == id) return e;
        }
        return null;
    }

    @Test
    public void aPendingEntryIsEditedOrDeleted() throws Exception {
        TimesheetActivity screen = timesheets("collab", "collab123");
        List<View> entries = entries(tapDay(screen, monday));
        // A pending entry of one's own opens in EDIT_MODE with the project locked and no add-item
        // button, so only that one entry can change.
        entries.get(0).performClick();
        assertEquals(Constant.EDIT_MODE, shadowOf(screen).peekNextStartedActivity().getStringExtra("MODE"));
        TimesheetAddActivity form = Backend.next(screen);
        lists(form);
        assertEquals("Nettoyage du jeu de données", text(form.getWindow().getDecorView(), R.id.timesheet_note));
        assertEquals("4", text(form.getWindow().getDecorView(), R.id.timesheet_duration));
        assertEquals("Préparation du jeu d'entraînement", ((Spinner) form.findViewById(R.id.timesheet_task)).getSelectedItem().toString());
        assertFalse(form.findViewById(R.id.timesheet_project).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.add_item).getVisibility());
        select(form, R.id.timesheet_lieu, "Autre");
        tap(form, R.id.add_timesheet);
        snackbar(form, R.string.error_lieu);
        ((TextView) form.findViewById(R.id.timesheet_dlocation)).setText("Jorf Lasfar");
        // One tap restarts the range: the edit asks for its end before it is sent.
        form.findViewById(R.id.timesheet_9).performClick();
        tap(form, R.id.add_timesheet);
        snackbar(form, R.string.error_time);
        // The range is set again, 9 to 11, so the stored entry now starts at 09:00 and lasts 2.0 h
        // with the new location.
        slots(form, R.id.timesheet_9, R.id.timesheet_11);
        tap(form, R.id.add_timesheet);
        assertEquals(form.getString(R.string.timesheet_edit_success), dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Confirming the success dialog closes the form.
        assertTrue(form.isFinishing());
        ImputationObject edited = stored(13);
        assertEquals("Préparation du jeu d'entraînement|Jorf Lasfar|2.0|" + monday + "T09:00", line(edited));

        // The second entry of the same day opens with a delete button; after deleting it, entry 14
        // can no longer be found.
        entries.get(1).performClick();
        form = Backend.next(screen);
        assertEquals(View.VISIBLE, form.findViewById(R.id.delete_timesheet).getVisibility());
        tap(form, R.id.delete_timesheet);
        assertEquals(form.getString(R.string.timesheet_delete_success), dialogMessage());
        assertNull(stored(14));
    }

    @Test
    public void loggingTimeForATaskFillsAndLocksTheFormFromTheTaskScreen() throws Exception {
        signIn("collab", "collab123");
        // As TaskActivity builds it, from the stand-in's task and project.
        ProjectTask task = answer(api().getTaskDetails(cookie(), token(), 7L));
        Project project = answer(api().getProjectDetails(cookie(), token(), 2L));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimesheetAddActivity.class);
        intent.putExtra("MODE", Constant.PREFILL_MODE);
        intent.putExtra("task", new Gson().toJson(task));
        intent.putExtra("project", new Gson().toJson(project));
        TimesheetAddActivity form = Robolectric.buildActivity(TimesheetAddActivity.class, intent).setup().get();
        lists(form);
        Spinner projects = form.findViewById(R.id.timesheet_project), tasks = form.findViewById(R.id.timesheet_task);
        assertEquals("Plateforme data phosphate", projects.getSelectedItem().toString());
        assertEquals("Préparation du jeu d'entraînement", tasks.getSelectedItem().toString());
        // In this mode project, task and location are all locked; only the time range remains to
        // fill in.
        assertFalse(projects.isEnabled() || tasks.isEnabled() || form.findViewById(R.id.timesheet_lieu).isEnabled());
        tap(form, R.id.add_item);
        snackbar(form, R.string.error_time);
        // 14:00 to 16:30 gives 2.5 h; the location stays at the locked "Sur site", and the date is
        // today.
        slots(form, R.id.timesheet_14, R.id.timesheet_16_3);
        tap(form, R.id.add_item);
        tap(form, R.id.add_timesheet);
        assertEquals(form.getString(R.string.timesheet_cree_success), dialogMessage());
        assertEquals("Préparation du jeu d'entraînement|Sur site|2.5|" + today + "T14:00", line(stored(32)));
        assertEquals(Long.valueOf(2), stored(32).getProject().getId());
    }

    private TimesheetDetailsActivity details(Intent intent) throws Exception {
        // Opens details straight from an Intent, then waits for the day list adapter and settles
        // so the pages are built.
        TimesheetDetailsActivity details = Robolectric.buildActivity(TimesheetDetailsActivity.class, intent).setup().get();
        RecyclerView days = details.findViewById(R.id.calendar_recyclerview);
        Backend.waitFor(() -> days.getAdapter() != null);
        Backend.settle();
        return details;
    }

    @Test
    public void weekDetailsOfATeamMemberByUserAndDatesAndByData() throws Exception {
        signIn("manager", "manager123");
        // By user and dates, as the team members list opens them, for the range the manager picked:
        // the last two weeks and the next one.
        Date from = utc(monday.minusWeeks(2)), to = utc(monday.plusWeeks(1).plusDays(6));
        TeamMemberItem salma = null;
        // The member is picked by first name from the first 20 team rows, using empty filter
        // lists; that row's own start, end and user then fill the Intent.
        for (TeamMemberItem item : answer(api().getTeamMemberData(cookie(), token(), 0, 20,
                new TeamStatsRequest(from, to, new ArrayList<>(), new ArrayList<>(), new ArrayList<>()))).getContent()) {
            if (item.getUser().getFirstName().equals("Salma")) salma = item;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimesheetDetailsActivity.class);
        intent.putExtra("MODE", Constant.DATA_MODE_PARAMS);
        intent.putExtra("from", new Gson().toJson(salma.getStartDate()));
        intent.putExtra("to", new Gson().toJson(salma.getEndDate()));
        intent.putExtra("user", new Gson().toJson(salma.getUser()));
        TimesheetDetailsActivity details = details(intent);
        View sheet = details.getWindow().getDecorView();
        assertEquals("Salma Idrissi", text(sheet, R.id.collaborateur_name));
        // Her 9 entries of these three weeks: 44.5 h on 4 projects, 16.5 h of them at home.
        assertEquals("44.5", text(sheet, R.id.imputation_hours));
        assertEquals("4", text(sheet, R.id.imputation_projects));
        // 16.5 of 44.5 h at home gives 37.1%, and the remaining 28 h give 62.9%.
        assertEquals("37.1% ", text(sheet, R.id.imputation_domicile));
        assertEquals("62.9% ", text(sheet, R.id.imputation_lieu));
        // A row per day; the list opens with today's row in its middle.
        RecyclerView days = details.findViewById(R.id.calendar_recyclerview);
        assertEquals(28, days.getAdapter().getItemCount());
        // Index of today's row, counted from the first day of the range; on a Wednesday, for
        // example, this is 16.
        int row = (int) ChronoUnit.DAYS.between(monday.minusWeeks(2), today);
        // Today's row is centred: its top sits at half the list height minus half a row height.
        assertEquals(days.getHeight() / 2 - (int) details.getResources().getDimension(R.dimen.timesheet_height) / 2,
                days.findViewHolderForAdapterPosition(row).itemView.getTop());
        // The first day's page: her entry, which her manager sees but cannot open.
        List<View> entries = entries(page(details.findViewById(R.id.vertical_vp)));
        assertEquals(1, entries.size());
        entries.get(0).performClick();
        // The click must start no activity: a manager can see a member's entry but not open it.
        assertNull(shadowOf(details).getNextStartedActivity());

        // By data: her week as the team's timesheets list (TeamImputationFragment) passes it.
        TeamTimesheet week = null;
        // This week's team timesheets; the member's row is found by first name, and its JSON is
        // passed whole in DATA_MODE_DATA.
        for (TeamTimesheet t : answer(api().getTeamImputations(cookie(), token(),
                new ImputationFilterDate(utc(monday), utc(monday.plusDays(6)), null)))) {
            if (t.getUser().getFirstName().equals("Salma")) week = t;
        }
        intent = new Intent(RuntimeEnvironment.getApplication(), TimesheetDetailsActivity.class);
        intent.putExtra("MODE", Constant.DATA_MODE_DATA);
        intent.putExtra("TIMESHEET", new Gson().toJson(week));
        details = details(intent);
        sheet = details.getWindow().getDecorView();
        assertEquals("Salma Idrissi", text(sheet, R.id.collaborateur_name));
        assertEquals("7.5", text(sheet, R.id.imputation_hours));
        assertEquals("46.7% ", text(sheet, R.id.imputation_domicile));
        assertEquals(7, ((RecyclerView) details.findViewById(R.id.calendar_recyclerview)).getAdapter().getItemCount());
        assertEquals(2, entries(page(details.findViewById(R.id.vertical_vp))).size());
    }

    @Test
    public void aLongWeekListScrolledBackShowsEachWeeksOwnStatusAndANoCommentRejection() throws Exception {
        // Twelve older weeks of one entry each, so 16 in all; every third is sent and rejected without comment.
        signIn("collab", "collab123");
        // Adds weeks 4 to 15; for each, ago is the number of weeks back from monday, and ago > 2
        // with ago % 3 == 2 picks 5, 8, 11 and 14 to submit.
        addOlderWeeks(16);
        for (Timesheet week : answer(api().getAllImputations(cookie(), token(), 0, 50)).getContent()) {
            long ago = ChronoUnit.WEEKS.between(day(week.getStartDate()), monday);
            if (ago > 2 && ago % 3 == 2) answer(api().imputeTimesheet(cookie(), token(), week.getId()));
        }
        signIn("manager", "manager123");
        // As manager, takes the first four requests on page 0 and rejects each with no comment
        // set.
        for (MiningRequest request : answer(api().getMiningTimesheetRequests(cookie(), token(), 0)).getContent().subList(0, 4)) {
            MiningVerdictRequest verdict = new MiningVerdictRequest();
            verdict.setMiningRequestId(request.getId());
            verdict.setMiningVerdict(MiningStatus.REJECTED);
            answer(api().sendVerdict(cookie(), token(), verdict));
        }
        RecyclerView cards = weeks(timesheets("collab", "collab123"), 16);
        // 14 weeks back, one of the submitted weeks, so now rejected; its dialog falls back to
        // "Aucun commentaire".
        View rejected = card(cards, 14);
        assertEquals("Refusé", text(rejected, R.id.imputation_status));
        rejected.findViewById(R.id.imputation_status).performClick();
        assertEquals("Aucun commentaire", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        // Down to the oldest and back up, a card at a time: the approved and the partly approved
        // week keep none of a rejected card's look.
        for (int position = 15; position >= 0; position--) card(cards, position);
        int red = RuntimeEnvironment.getApplication().getColor(R.color.red);
        for (int position : new int[]{3, 1}) {
            TextView status = card(cards, position).findViewById(R.id.imputation_status);
            assertEquals(View.VISIBLE, status.getVisibility());
            assertNotEquals(red, status.getCurrentTextColor());
            // Of the underline flag, the bit must be clear; together with the colour and the
            // absent click listener, this shows no rejected styling stayed behind on the reused
            // card.
            assertEquals(0, status.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
            assertFalse(status.hasOnClickListeners());
        }
    }

    /** A fling past the loaded weeks shows the next ones as they come. */
    @Test
    public void aFlingPastTheLoadedWeeksShowsTheNextOnesAsTheyCome() throws Exception {
        // Twenty-one older weeks of one entry each, so 25 in all: a first page of 20 and a second.
        HomeActivity home = signIn("collab", "collab123");
        // Weeks 4 to 24 add 21 entries, 25 weeks in all, so the cards arrive in a first page of 20
        // and a second one.
        addOlderWeeks(25);
        home.findViewById(R.id.timesheet_block).performClick();
        // One-element array because the lambda can only assign to an element, not to a local
        // variable.
        TimesheetActivity[] screen = new TimesheetActivity[1];
        Backend.slowly(() -> screen[0] = Backend.next(home));
        ((ViewPager) screen[0].findViewById(R.id.vpPager)).setCurrentItem(1);
        RecyclerView cards = screen[0].findViewById(R.id.imputation_list);
        // Steps until all 25 cards are counted, both pages included.
        Backend.stepUntil(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 25);
        Backend.slowly(() -> {
            cards.scrollToPosition(24);
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Card 24 is 24 weeks back; the wait ends once that holder is bound and shows that Monday
        // in the card's date format.
        String oldest = monday.minusWeeks(24).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        Backend.waitFor(() -> {
            RecyclerView.ViewHolder h = cards.findViewHolderForAdapterPosition(24);
            return h != null && oldest.equals(text(h.itemView, R.id.imputation_start_date));
        });
    }

    @Test
    public void theFormAsksForATaskAndForAProject() throws Exception {
        // The manager's first RUN project holds none of his tasks.
        TimesheetActivity screen = timesheets("manager", "manager123");
        tap(screen, R.id.add_timesheet);
        TimesheetAddActivity form = Backend.next(screen);
        Spinner tasks = form.findViewById(R.id.timesheet_task);
        Backend.waitFor(() -> tasks.getAdapter() != null);
        assertEquals("Maintenance préventive Jorf", ((Spinner) form.findViewById(R.id.timesheet_project)).getSelectedItem().toString());
        // The first project is chosen by default and has no tasks for this user.
        assertEquals(0, tasks.getAdapter().getCount());
        // His task on another project is no longer chosen once he comes back to this one.
        select(form, R.id.timesheet_project, "Support applicatif SI");
        // Switching to a project with one of his tasks and back empties the task list again, so no
        // task from the other project stays selected.
        Backend.waitFor(() -> tasks.getAdapter().getCount() == 1);
        select(form, R.id.timesheet_project, "Maintenance préventive Jorf");
        Backend.waitFor(() -> tasks.getAdapter().getCount() == 0);
        slots(form, R.id.timesheet_8, R.id.timesheet_10);
        tap(form, R.id.add_item);
        // A time range alone is not enough: with no task the form reports error_task.
        snackbar(form, R.string.error_task);

        // Once the session has ended, no project list comes.
        Backend.fresh();
        // Opens a new form from the same screen once the session is gone; with no project list,
        // the error is error_project.
        tap(screen, R.id.add_timesheet);
        form = Backend.next(screen);
        Backend.settle();
        slots(form, R.id.timesheet_8, R.id.timesheet_10);
        tap(form, R.id.add_item);
        snackbar(form, R.string.error_project);
    }

    private static String line(ImputationObject e) {
        // Joins task title, location, duration and the UTC start as a local date-time, for example
        // "…|Jorf Lasfar|1.5|…T08:00", so that one string comparison covers all four fields.
        return e.getTask().getTitle() + "|" + e.getLocation() + "|" + e.getDuration() + "|"
                + e.getStartDate().toInstant().atOffset(ZoneOffset.UTC).toLocalDateTime();
    }

    private static int color(View v) {
        // The separator's background is read as a ColorDrawable to compare its colour with the
        // resource colours.
        return ((ColorDrawable) v.getBackground()).getColor();
    }
}
