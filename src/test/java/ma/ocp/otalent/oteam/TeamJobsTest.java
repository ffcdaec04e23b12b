package ma.ocp.otalent.oteam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.omouvement.details.ProjectDetailsActivity;
import ma.ocp.otalent.timesheet.details.TimesheetDetailsActivity;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The manager's O'Team dashboard (stats for a range, project / member / site filters, the
 * team's projects and members and where a tap on them leads), against the stand-in's seed team
 * (Salma, Youssef, Nadia).
 */
@RunWith(RobolectricTestRunner.class)
public class TeamJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalDate monday = LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    private TeamActivity team;
    private View root;

    @Before
    public void openTheTeamTile() throws Exception {
        Backend.fresh();
        HomeActivity home = Backend.next(Backend.signIn("manager", "manager123"));
        home.findViewById(R.id.oteam_block).performClick();
        team = Backend.next(home);
        root = team.getWindow().getDecorView();
        Backend.waitFor(() -> !text(root, R.id.team_total_members).equals("-"));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Page {@code index} (0 projects, 1 members): its list once it holds {@code rows} rows. */
    private RecyclerView list(int index, int rows) throws InterruptedException {
        ViewPager pager = team.findViewById(R.id.vpPager);
        pager.setCurrentItem(index, false);
        Backend.settle();
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
        RecyclerView list = page.findViewById(R.id.list_project);
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Row {@code position}, once bound. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        Backend.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Picks the filter kind (0 members, 1 projects, 2 sites), taps the field, types the start of
     * {@code label} and taps the row showing it.
     */
    private void filter(int kind, String label) throws Exception {
        Spinner type = team.findViewById(R.id.team_filter_type);
        type.setSelection(kind);
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView field = team.findViewById(R.id.team_filter_field);
        tap(field);
        // The drop-down the tap opened (the field has no public getter for it).
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView dropDown = ((ListPopupWindow) popup.get(field)).getListView();
        ListAdapter items = field.getAdapter();
        // The user types the start of the name; the list narrows to what matches.
        field.setText(label.substring(0, 4));
        Backend.waitFor(() -> items.getCount() < 5 && dropDown.getChildCount() == items.getCount());
        for (int i = 0; i < items.getCount(); i++) {
            View item = dropDown.getChildAt(i - dropDown.getFirstVisiblePosition());
            if (texts(item).contains(label)) {
                dropDown.performItemClick(item, i, items.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private String chips() {
        return texts(team.findViewById(R.id.team_filter_chips));
    }

    /** In the open date picker, taps day {@code day} of the month on show. */
    private static void day(View picker, int day) {
        ViewGroup months = picker.findViewById(R.id.mtrl_calendar_months);
        String month = text(picker, R.id.month_navigation_fragment_toggle);
        for (int m = 0; m < months.getChildCount(); m++) {
            android.widget.GridView grid = months.getChildAt(m).findViewById(R.id.month_grid);
            if (!text(months.getChildAt(m), R.id.month_title).equals(month)) continue;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                if (((TextView) cell).getText().toString().equals("" + day)) {
                    int position = grid.getPositionForView(cell);
                    grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("day " + day + " not on show");
    }

    /**
     * Taps the range button, and in the date picker that it opens (on this month) taps the days
     * {@code from} and {@code to}, each in its own month, then confirms.
     */
    private void range(View button, LocalDate from, LocalDate to) throws InterruptedException {
        tap(button);
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) team.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MaterialDatePicker).findFirst().get();
        View calendar = picker.getDialog().getWindow().getDecorView();
        YearMonth shown = YearMonth.now(ZoneOffset.UTC);
        for (LocalDate day : new LocalDate[]{from, to}) {
            while (!shown.equals(YearMonth.from(day))) {
                boolean back = shown.isAfter(YearMonth.from(day));
                tap(calendar.findViewById(back ? R.id.month_navigation_previous : R.id.month_navigation_next));
                Backend.settle();
                shown = back ? shown.minusMonths(1) : shown.plusMonths(1);
            }
            day(calendar, day.getDayOfMonth());
        }
        tap(calendar.findViewById(R.id.confirm_button));
    }

    /** The stand-in's team stats for a TeamStatsRequest, asked as the signed-in manager. */
    private JsonObject stats(String request) throws Exception {
        return call("POST", "timesheet/dashboard/teamStats", request);
    }

    /** A call to the stand-in as the signed-in manager; answers the JSON body. */
    private JsonObject call(String method, String path, String request) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Cookie", SharedPrefsUtils.getStringPreference(context, "COOKIE"));
        http.setRequestProperty("Authorization", SharedPrefsUtils.getStringPreference(context, Constant.TOKEN_KEY));
        http.setRequestProperty("Content-Type", "application/json");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(request.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The team's projects, which the server refuses once the session has expired, say so on a refresh. */
    @Test
    public void aPageThatCannotLoadSaysSo() throws Exception {
        ViewPager pager = team.findViewById(R.id.vpPager);
        Backend.settle();
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        Backend.expireSessions();
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        Backend.waitFor(() -> context.getString(R.string.problemeos).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A later page of the team's projects, which the server refuses, says so. */
    @Test
    public void aLaterPageThatCannotLoadSaysSo() throws Exception {
        for (int i = 1; i <= 21; i++) call("PUT", "projects/add", "{\"title\":\"Projet " + i + "\",\"members\":[{\"id\":2}]}");
        ViewPager pager = team.findViewById(R.id.vpPager);
        Backend.settle();
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView list = page.findViewById(R.id.list_project);
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_layout);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // The first page is in; the session expires before the list shows it and asks for the next.
        Backend.stepUntil(() -> list.getAdapter().getItemCount() > 21);
        Backend.expireSessions();
        Backend.waitFor(() -> context.getString(R.string.problemeos).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRangePickedInTheCalendarGivesItsStatsAndTheMembersWeekDetails() throws Exception {
        assertEquals("3", text(root, R.id.team_total_members));
        list(1, 3);

        // From Monday last week to Monday this week, a day on which each member logged time: the
        // range ends at the last second of that day (UTC).
        range(team.findViewById(R.id.team_range), monday.minusWeeks(1), monday);
        Date from = Date.from(monday.minusWeeks(1).atStartOfDay(ZoneOffset.UTC).toInstant());
        Date to = Date.from(monday.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().minusSeconds(1));
        SimpleDateFormat shown = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        assertEquals(shown.format(from) + " - " + shown.format(to), text(root, R.id.team_range));
        SimpleDateFormat wire = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        JsonObject expected = stats("{\"startDate\":\"" + wire.format(from) + "\",\"endDate\":\"" + wire.format(to) + "\"}");
        String hours = String.format(Locale.FRANCE, "%.1f h", expected.get("totalHoursImputed").getAsFloat());
        Backend.waitFor(() -> text(root, R.id.team_total_hours).equals(hours));
        assertEquals(expected.get("totalProjects").getAsString(), text(root, R.id.team_total_projects));
        assertEquals(expected.get("totalRunPercentage").getAsString() + " %", text(root, R.id.team_run_percentage));

        // A member's row opens the week details of that member over the picked range.
        RecyclerView members = list(1, 3);
        View youssef = row(members, 0);
        assertEquals("Youssef Alaoui", text(youssef, R.id.name));
        tap(youssef);
        Intent intent = shadowOf(team).peekNextStartedActivity();
        assertEquals(Constant.DATA_MODE_PARAMS, intent.getStringExtra("MODE"));
        TimesheetDetailsActivity details = Backend.next(team);
        Backend.waitFor(() -> text(details.getWindow().getDecorView(), R.id.collaborateur_name).equals("Youssef Alaoui"));
        SimpleDateFormat day = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(day.format(from), text(details.getWindow().getDecorView(), R.id.imputation_start_date));
        assertEquals(day.format(to), text(details.getWindow().getDecorView(), R.id.imputation_end_date));
    }

    @Test
    public void memberSiteAndProjectFiltersNarrowTheStatsAndLists() throws Exception {
        filter(0, "Salma Idrissi");
        // A filter already chosen is not added twice.
        filter(0, "Salma Idrissi");
        assertEquals("Salma Idrissi|", chips());
        Backend.waitFor(() -> text(root, R.id.team_total_members).equals("1"));
        assertEquals("Salma Idrissi", text(row(list(1, 1), 0), R.id.name));

        // Removing the chip brings the whole team back; Casablanca is Nadia's site.
        Chip chip = (Chip) ((ChipGroup) team.findViewById(R.id.team_filter_chips)).getChildAt(0);
        chip.performCloseIconClick();
        Backend.waitFor(() -> text(root, R.id.team_total_members).equals("3"));
        filter(2, "Casablanca");
        Backend.waitFor(() -> text(root, R.id.team_total_members).equals("1"));
        assertEquals("Nadia Chraibi", text(row(list(1, 1), 0), R.id.name));

        filter(1, "Support applicatif SI");
        assertEquals("Casablanca|Support applicatif SI|", chips());
        View project = row(list(0, 1), 0);
        assertEquals("Support applicatif SI", text(project, R.id.project_title));
        // A team project's card opens that project's details.
        tap(project);
        ProjectDetailsActivity details = Backend.next(team);
        Backend.waitFor(() -> text(details.getWindow().getDecorView(), R.id.project_title).equals("Support applicatif SI"));
        // The details' other answers land within this test, not in the next one's set-up.
        Backend.settle();
    }

    @Test
    public void theTimesheetsPageGivesEachMembersRangeAndOpensTheirWeek() throws Exception {
        ViewPager pager = team.findViewById(R.id.vpPager);
        assertEquals("Imputations", pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(2, false);
        Backend.settle();
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        RecyclerView list = page.findViewById(R.id.team_imputation_list);

        // Last week's Saturday and Sunday, on which Salma logged 4 h: no working day, so no share.
        LocalDate saturday = monday.minusWeeks(1).plusDays(5);
        Backend.change("entries", 12, entry -> {
            entry.addProperty("startDate", saturday + "T08:00:00+0000");
            entry.addProperty("endDate", saturday + "T12:00:00+0000");
        });
        range(page.findViewById(R.id.dates), saturday, saturday.plusDays(1));
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View salma = null;
        for (int i = 0; salma == null; i++) {
            if (text(row(list, i), R.id.name).equals("Salma Idrissi")) salma = row(list, i);
        }
        assertEquals("4.0", text(salma, R.id.hours));
        assertEquals("0%", text(salma, R.id.projects_percentage));

        RecyclerView.Adapter<?> weekend = list.getAdapter();
        range(page.findViewById(R.id.dates), monday.minusWeeks(1), monday.minusWeeks(1).plusDays(4));

        Backend.waitFor(() -> list.getAdapter() != weekend && list.getAdapter().getItemCount() == 3);
        View youssef = row(list, 0);
        assertEquals("Youssef Alaoui", text(youssef, R.id.name));
        // 16 h last week, Monday to Friday, on 3 projects: 16 h of 5 working days (40 h).
        assertEquals("16.0", text(youssef, R.id.hours));
        assertEquals("3", text(youssef, R.id.projects));
        assertEquals("40%", text(youssef, R.id.projects_percentage));
        tap(youssef);
        assertEquals(Constant.DATA_MODE_DATA, shadowOf(team).peekNextStartedActivity().getStringExtra("MODE"));
        TimesheetDetailsActivity details = Backend.next(team);
        View sheet = details.getWindow().getDecorView();
        Backend.waitFor(() -> text(sheet, R.id.collaborateur_name).equals("Youssef Alaoui"));
        assertEquals("16.0", text(sheet, R.id.imputation_hours));
    }

    /** The team's timesheets for a range, which the server refuses once the session has expired, say so. */
    @Test
    public void timesheetsThatCannotLoadSaySo() throws Exception {
        ViewPager pager = team.findViewById(R.id.vpPager);
        pager.setCurrentItem(2, false);
        Backend.settle();
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView();
        Backend.expireSessions();
        range(page.findViewById(R.id.dates), monday.minusWeeks(1), monday.minusWeeks(1).plusDays(4));
        Backend.waitFor(() -> context.getString(R.string.problemeos).equals(ShadowToast.getTextOfLatestToast()));
    }
}
