/*
 * Robolectric tests of the mining requests a manager or collaborator decides on: header totals
 * (timesheet, invitation, validation), the four pager lists, and the four verdicts (accept an
 * invitation, evaluate a task, give feedback, decline a timesheet). The field screen is set by
 * openOTask, or by the first test directly, and list() and totals() read it, so one of those must
 * come first. Each verdict follows one path: a button on a bound row opens a confirm dialog or a
 * bottom sheet, submission shows a result dialog, and totals and lists reload. The outcome is then
 * checked against the backend with get(), which reuses the session the app stored at sign-in.
 */
package ma.ocp.otalent.otask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.MiningStatus;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mining requests a user decides on (header totals, the four lists) and the four
 * verdicts, against the stand-in's seed requests.
 */
@RunWith(RobolectricTestRunner.class)
public class MiningJobsTest {

    /**
     * The application context resolves the expected string resources and reads the cookie and
     * token that sign-in saved.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /** The screen that hosts OTaskFragment (home's tasks tab or the O'Task screen). */
    private Activity screen;

    @Before
    public void backend() throws Exception {
        Backend.fresh();
    }

    /** Signs in and taps the home's O'Task tile. */
    private void openOTask(String login) throws Exception {
        // Passwords follow login + "123", for example "manager" gives "manager123".
        HomeActivity home = Backend.next(Backend.signIn(login, login + "123"));
        home.findViewById(R.id.otask_block).performClick();
        screen = Backend.next(home);
        // Fails early if the tile opened some other screen, since every helper below searches
        // screen for its views.
        assertTrue(screen instanceof OTaskActivity);
    }

    /** Shows list {@code index} (0 all, 1 invitation, 2 timesheet, 3 validation) once its rows are there. */
    private RecyclerView list(int index, int rows) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.vpPager);
        // The pager's adapter is set only once the screen has loaded, so it is awaited before
        // switching pages.
        Backend.waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(index, false);
        Backend.settle();
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
        RecyclerView list = page.findViewById(R.id.mining_request_list);
        // Waits for an exact count; list(1, 0) therefore waits for an empty invitation list rather
        // than returning at once.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Row {@code position} of the list, once bound. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // The status text is set when a row binds, so a non-empty status is the sign that the row
        // is ready.
        Backend.waitFor(() -> status(list, position).length() > 0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The status shown on row {@code position} after a layout pass ("" if not bound). */
    private static String status(RecyclerView list, int position) {
        // Same manual measure and layout as in the opportunities test, with a 20000px height limit
        // so every asserted position is laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // Returns "" while no holder exists for the position, which lets callers keep polling.
        return h == null ? "" : text(h.itemView, R.id.mining_request_status);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void tap(View root, int id) {
        // The assertion fails if the view has no click listener; idling the looper lets a dialog
        // or bottom sheet the click posts actually appear.
        assertTrue(root.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The totals of the header: timesheet, invitation, validation. */
    private String totals() {
        // For example, "2 2 3" means two timesheets, two invitations and three validations
        // awaiting a decision.
        return text(screen.getWindow().getDecorView(), R.id.timesheet_total) + " "
                + text(screen.getWindow().getDecorView(), R.id.invitation_total) + " "
                + text(screen.getWindow().getDecorView(), R.id.validation_total);
    }

    private static boolean shown(View row, int id) {
        // GONE and INVISIBLE both count as not shown.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for the success dialog with this message, and closes it as the user would. */
    private void success(int message) throws InterruptedException {
        String expected = context.getString(message);
        Backend.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Requires both a showing dialog and the expected text, so an earlier dialog or a
            // confirm dialog with a different message does not end the wait.
            return d != null && d.isShowing() && expected.equals(text(d.getWindow().getDecorView(), R.id.message));
        });
        // Clicks confirm rather than dismissing, so whatever the app does on confirm also runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    private static int state(View page, int sheet) {
        // Returns a BottomSheetBehavior state constant, compared below with STATE_EXPANDED or
        // STATE_COLLAPSED.
        return BottomSheetBehavior.from(page.findViewById(sheet)).getState();
    }

    /** A GET to the stand-in as the signed-in user. */
    private JsonObject get(String path) throws Exception {
        // Paths are relative to Constant.BASE_URL, for example "tasks/12".
        HttpURLConnection http = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
        // Sends the cookie and token saved under "COOKIE" and Constant.TOKEN_KEY, so the request
        // is made as whoever signed in last.
        http.setRequestProperty("Cookie", SharedPrefsUtils.getStringPreference(context, "COOKIE"));
        http.setRequestProperty("Authorization", SharedPrefsUtils.getStringPreference(context, Constant.TOKEN_KEY));
        // The path serves as the assertion message, so a failure names the endpoint; any non-200
        // status fails before the body is read.
        assertEquals(path, 200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            // The body must parse to a JSON object; a top-level array would throw here.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void theTasksTabShowsTheTotalsAndTheFourListsOfTheManager() throws Exception {
        HomeActivity home = Backend.next(Backend.signIn("manager", "manager123"));
        // The tasks tab hosts the fragment inside home itself, so home becomes screen without any
        // new activity starting.
        tap(home.getWindow().getDecorView(), R.id.menu_tasks);
        screen = home;

        Backend.waitFor(() -> totals().equals("2 2 3"));
        // The all list holds 15 rows: 2 invitations, 6 timesheets and 7 validations, matching the
        // list counts checked below.
        RecyclerView all = list(0, 15);
        // Pending first (newest first): the added skill is accepted or declined, the new task is
        // evaluated; a decided request offers nothing and shows its verdict.
        View skill = row(all, 0);
        assertEquals(context.getString(R.string.people_mining_type_add), text(skill, R.id.mining_request_type));
        assertTrue(shown(skill, R.id.mining_request_accept) && shown(skill, R.id.mining_request_decline));
        View task = row(all, 1);
        assertEquals(context.getString(R.string.people_mining_type_evaluation), text(task, R.id.mining_request_type));
        assertTrue(shown(task, R.id.mining_request_evaluate) && !shown(task, R.id.mining_request_accept));
        // The totals 2 + 2 + 3 give 7 pending requests, and these sort first at rows 0 to 6, so
        // row 7 is the first decided one.
        View decided = row(all, 7);
        assertEquals(MiningStatus.APPROVED.getNiceName(), text(decided, R.id.mining_request_status));
        assertTrue(!shown(decided, R.id.mining_request_accept) && !shown(decided, R.id.mining_request_evaluate)
                && !shown(decided, R.id.mining_request_feedback));
        // Only the row count of the invitation list is checked.
        list(1, 2);
        RecyclerView timesheets = list(2, 6);
        // Row 5 is the last of the six timesheet rows.
        assertEquals(context.getString(R.string.people_mining_type_timesheet), text(row(timesheets, 5), R.id.mining_request_type));
        list(3, 7);
    }

    @Test
    public void acceptingAnInvitationAddsTheMemberAndReloadsListAndTotals() throws Exception {
        openOTask("manager");
        Backend.waitFor(() -> totals().equals("2 2 3"));
        RecyclerView invitations = list(1, 2);

        // Accepting does not act at once; it first shows a confirm dialog.
        tap(row(invitations, 0), R.id.mining_request_accept);
        // Because tap() idled the looper, the latest dialog is that confirm dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.people_mining_accept_message), text(confirm.getWindow().getDecorView(), R.id.message));
        confirm.findViewById(R.id.confirm).performClick();
        // The accepted-invitation message appears only after the confirm is clicked and the
        // request succeeds.
        success(R.string.invitation_accepted);

        // Only the invitation total drops, from 2 to 1.
        Backend.waitFor(() -> totals().equals("2 1 3"));
        // After the reload the one remaining pending invitation sorts first, so the accepted one
        // is polled at position 1.
        Backend.waitFor(() -> MiningStatus.APPROVED.getNiceName().equals(status(invitations, 1)));
        assertTrue(!shown(row(invitations, 1), R.id.mining_request_accept));
        // Request 2: Youssef (3) joins "Chatbot RH" (7).
        assertTrue(get("projects/7").toString().contains("\"firstName\":\"Youssef\""));
    }

    @Test
    public void evaluatingANewTaskNeedsADurationThenSetsTheTaskWorkload() throws Exception {
        openOTask("manager");
        RecyclerView validations = list(3, 7);
        // The list's grandparent is the page view that holds the bottom sheets.
        View page = (View) validations.getParent().getParent();

        // Row 1 of the validation list is a new task, which offers evaluate rather than accept.
        tap(row(validations, 1), R.id.mining_request_evaluate);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(page, R.id.bottom_sheet_evaluation));
        EditText duration = page.findViewById(R.id.duration_estimation);
        // An empty duration is rejected first, with an error shown on the field itself.
        tap(page, R.id.submit_estimation);
        assertEquals(context.getString(R.string.people_mining_duration_required), String.valueOf(duration.getError()));
        duration.setText("6");
        tap(page, R.id.submit_estimation);
        // With a duration but no complexity, the rejection comes as a toast instead.
        assertEquals(context.getString(R.string.people_mining_complexity_required), ShadowToast.getTextOfLatestToast());
        ((RadioButton) page.findViewById(R.id.complexity_qualifie)).setChecked(true);
        tap(page, R.id.submit_estimation);

        success(R.string.evaluation_accepted);
        // A successful evaluation collapses the sheet.
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, state(page, R.id.bottom_sheet_evaluation));
        // The validation total drops from 3 to 2.
        Backend.waitFor(() -> totals().equals("2 2 2"));
        // Request 15 is about task 12.
        JsonObject task = get("tasks/12");
        // The workload is read as a string, so a numeric 6 and a string "6" both pass.
        assertEquals("6", task.get("workload").getAsString());
        assertEquals("QUALIFIE", task.get("skillLevel").getAsString());
    }

    @Test
    public void aFeedbackNeedsAStatusThenGivesTheTaskItsVerdict() throws Exception {
        openOTask("collab");
        // The collaborator has only one request awaiting a decision, a validation.
        Backend.waitFor(() -> totals().equals("0 0 1"));
        // A list with nothing to decide says so.
        View noInvitation = (View) list(1, 0).getParent();
        Backend.waitFor(() -> noInvitation.findViewById(R.id.nothing).getVisibility() == View.VISIBLE);
        RecyclerView validations = list(3, 1);
        View page = (View) validations.getParent().getParent();

        tap(row(validations, 0), R.id.mining_request_feedback);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(page, R.id.bottom_sheet_feedback));
        ((RatingBar) page.findViewById(R.id.feedback_stars)).setRating(4);
        ((EditText) page.findViewById(R.id.comment)).setText("Analyse claire et livrée à temps.");
        // A rating and comment without a status radio selected are rejected with a toast.
        tap(page, R.id.submit_feedback);
        assertEquals(context.getString(R.string.people_mining_status_required), ShadowToast.getTextOfLatestToast());
        ((RadioButton) page.findViewById(R.id.feedback_validated)).setChecked(true);
        tap(page, R.id.submit_feedback);

        success(R.string.feedback_accepted);
        // The collaborator's only validation is gone from the totals.
        Backend.waitFor(() -> totals().equals("0 0 0"));
        Backend.waitFor(() -> MiningStatus.APPROVED_BY_MINER.getNiceName().equals(status(validations, 0)));
        // Request 19 is about task 6.
        assertEquals("APPROVED_BY_MINER", get("tasks/6").get("miningStatus").getAsString());
        // The validation endpoint's content array is read and its first entry taken.
        JsonObject request = get("mining/tasks/validation").getAsJsonArray("content").get(0).getAsJsonObject();
        // The star rating is stored as the request's performance value.
        assertEquals(4, request.get("performance").getAsInt());
        assertEquals("Analyse claire et livrée à temps.", request.get("comment").getAsString());
    }

    /** Verdicts that the server refuses (the session has expired) say so, and their sheet stays open. */
    @Test
    public void verdictsThatCannotBeSentSaySo() throws Exception {
        openOTask("manager");
        View invitation = row(list(1, 2), 0);
        // Sessions expire only after the row is bound, so the list loads normally and only the
        // verdict fails.
        Backend.expireSessions();
        tap(invitation, R.id.mining_request_accept);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The failure message is shown in the same dialog success() waits for, with
        // R.string.problemeos as its text.
        success(R.string.problemeos);

        // Signing in again gives a live session for the next case.
        openOTask("manager");
        RecyclerView validations = list(3, 7);
        View page = (View) validations.getParent().getParent();
        View task = row(validations, 1);
        Backend.expireSessions();
        tap(task, R.id.mining_request_evaluate);
        ((EditText) page.findViewById(R.id.duration_estimation)).setText("6");
        ((RadioButton) page.findViewById(R.id.complexity_qualifie)).setChecked(true);
        tap(page, R.id.submit_estimation);
        success(R.string.problemeos);
        // After a failure the sheet stays expanded, keeping what was typed.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(page, R.id.bottom_sheet_evaluation));

        openOTask("manager");
        RecyclerView timesheets = list(2, 6);
        page = (View) timesheets.getParent().getParent();
        View week = row(timesheets, 0);
        Backend.expireSessions();
        // Declining a timesheet opens a comment sheet rather than a confirm dialog.
        tap(week, R.id.mining_request_decline);
        ((EditText) page.findViewById(R.id.commentadored)).setText("Merci de détailler le jeudi.");
        tap(page, R.id.submit_comment);
        success(R.string.problemeos);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(page, R.id.bottom_sheet_declined));

        openOTask("collab");
        validations = list(3, 1);
        page = (View) validations.getParent().getParent();
        View finished = row(validations, 0);
        Backend.expireSessions();
        tap(finished, R.id.mining_request_feedback);
        ((RatingBar) page.findViewById(R.id.feedback_stars)).setRating(4);
        ((RadioButton) page.findViewById(R.id.feedback_validated)).setChecked(true);
        tap(page, R.id.submit_feedback);
        success(R.string.problemeos);
        // Feedback that could not be sent also leaves its sheet open.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(page, R.id.bottom_sheet_feedback));
    }

    @Test
    public void decliningATimesheetSendsTheCommentToTheWeek() throws Exception {
        openOTask("manager");
        RecyclerView timesheets = list(2, 6);
        View page = (View) timesheets.getParent().getParent();

        tap(row(timesheets, 0), R.id.mining_request_decline);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, state(page, R.id.bottom_sheet_declined));
        ((EditText) page.findViewById(R.id.commentadored)).setText("Merci de détailler le jeudi.");
        tap(page, R.id.submit_comment);

        // The decline is confirmed by the same dialog text resource as an accepted invitation.
        success(R.string.invitation_accepted);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, state(page, R.id.bottom_sheet_declined));
        // The timesheet total drops from 2 to 1.
        Backend.waitFor(() -> totals().equals("1 2 3"));
        // Request 10 is about Youssef's week 6.
        JsonObject week = get("timesheet/imputations/6");
        assertEquals("REJECTED", week.get("miningStatus").getAsString());
        // The decline's comment is stored on the week itself.
        assertEquals("Merci de détailler le jeudi.", week.get("comment").getAsString());
    }
}
