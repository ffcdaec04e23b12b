package ma.ocp.otalent.omouvement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.omouvement.actions.ActionActivity;
import ma.ocp.otalent.omouvement.details.ProjectDetailsActivity;
import ma.ocp.otalent.omouvement.tasks.TaskActivity;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Steps shared by the O'Mouvement job tests: the ways in, the lists, dialogs and the stand-in. */
final class Omv {

    private Omv() {
    }

    /** Signs in and taps the home tile: the user's "Mes participations" screen. */
    static MouvementActivity myProjects(String login, String password) throws Exception {
        HomeActivity home = Backend.next(Backend.signIn(login, password));
        View tile = home.findViewById(R.id.mouvement_block);
        assertEquals(View.VISIBLE, tile.getVisibility());
        tap(tile);
        return Backend.next(home);
    }

    /**
     * A user's tap. Taps come apart in time: ButterKnife ignores a click until the main looper has
     * run past the previous one.
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.isShown());
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in and opens a project's details with the Intent the project lists build. */
    static ProjectDetailsActivity project(String login, String password, long projectId) throws Exception {
        Backend.signIn(login, password);
        return project(projectId);
    }

    /** Opens a project's details, as the signed-in user, with the Intent the project lists build. */
    static ProjectDetailsActivity project(long projectId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjectDetailsActivity.class)
                .putExtra("projectId", projectId);
        ProjectDetailsActivity details = Robolectric.buildActivity(ProjectDetailsActivity.class, intent).setup().get();
        tabs(details);
        return details;
    }

    /** Signs in and opens an action from its project's actions tab. */
    static ActionActivity action(String login, String password, long projectId, int row) throws Exception {
        ProjectDetailsActivity details = project(login, password, projectId);
        tap(row(page(details, 2).findViewById(R.id.project_action_list), row));
        ActionActivity action = Backend.next(details);
        Backend.waitFor(() -> text(action.getWindow().getDecorView(), R.id.action_title).length() > 0);
        return action;
    }

    /** Signs in and opens a task with the Intent the action screen's task list builds. */
    static TaskActivity task(String login, String password, long taskId) throws Exception {
        Backend.signIn(login, password);
        return task(taskId);
    }

    /** Opens a task, as the signed-in user, with the Intent the action screen's task list builds. */
    static TaskActivity task(long taskId) throws Exception {
        JsonObject task = get("tasks/" + taskId);
        JsonObject project = get("actions/" + task.get("actionId")).getAsJsonObject("project");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class)
                .putExtra("taskId", taskId).putExtra("project", project.toString())
                .putExtra("project_id", project.get("id").getAsLong())
                .putExtra("owner_id", project.getAsJsonObject("owner").get("id").getAsLong());
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, intent).setup().get();
        Backend.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.task_title).length() > 0);
        return screen;
    }

    /** Picks a date in the date dialog that a tap on the field opens. */
    static void date(View field, int year, int month, int day) {
        tap(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The number of tabs of a pager. */
    static int tabs(Activity activity) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.vpPager);
        Backend.waitFor(() -> pager.getAdapter() != null);
        return pager.getAdapter().getCount();
    }

    /** The pending invitations that a user (signed in here) has to decide on, as "projectId:memberId". */
    static List<String> invitationsFor(String login, String password) throws Exception {
        Backend.signIn(login, password);
        List<String> out = new ArrayList<>();
        for (JsonElement e : get("mining/tasks/invitation").getAsJsonArray("content")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("miningVerdict").getAsString().equals("PENDING")) {
                out.add(q.getAsJsonObject("project").get("id") + ":" + q.getAsJsonObject("member").get("id"));
            }
        }
        return out;
    }

    /** Waits for row {@code position} of the list to be bound, and returns its view. */
    static View row(RecyclerView list, int position) throws InterruptedException {
        Backend.waitFor(() -> {
            // The user scrolls the row into view.
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > position) list.scrollToPosition(position);
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            return h != null && h.itemView.isShown()
                    && text(h.itemView, R.id.project_title, R.id.action_title, R.id.task_title, R.id.user_name).length() > 0;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the first of these ids found under the view ("" if none). */
    static String text(View root, int... ids) {
        for (int id : ids) {
            View v = root.findViewById(id);
            if (v instanceof TextView) return ((TextView) v).getText().toString();
        }
        return "";
    }

    /** The screen's pager, once its pages are there; shows page {@code index} and returns its view. */
    static View page(Activity activity, int index) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.vpPager);
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        // The details screen loads its project twice as it opens (create, resume) and rebuilds its
        // tabs each time: a user's swipe comes after both.
        Backend.settle();
        pager.setCurrentItem(index, false);
        Backend.settle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        assertTrue(page.getView() != null);
        return page.getView();
    }

    /** Waits for a dialog showing this message, and returns it. */
    static Dialog dialog(Context context, int message) throws InterruptedException {
        String expected = context.getString(message);
        Backend.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && expected.equals(text(d.getWindow().getDecorView(), R.id.message));
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's confirm button. */
    static void confirm(Dialog dialog) {
        tap(dialog.findViewById(R.id.confirm));
    }

    /** Types into a field that completes from a list, and lets the list narrow to what matches. */
    static void type(AutoCompleteTextView field, String typed) throws InterruptedException {
        Backend.waitFor(() -> field.getAdapter() != null);
        assertTrue(field.requestFocus());
        // Robolectric's activity answers getCurrentFocus() only with what the host told it.
        shadowOf(activityOf(field)).setCurrentFocus(field);
        field.setText(typed);
        Backend.settle();
    }

    /** Types into a field that completes from a list and taps the row that shows this name. */
    static void pick(AutoCompleteTextView field, String typed, String name) throws InterruptedException {
        type(field, typed);
        int position = position(field.getAdapter(), name);
        assertTrue(name + " not offered", position >= 0);
        field.showDropDown();
        ListView rows = ReflectionHelpers.<ListPopupWindow>getField(field, "mPopup").getListView();
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, rows.getAdapter().getItemId(position));
        Backend.settle();
    }

    private static Activity activityOf(View view) {
        Context c = view.getContext();
        while (!(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    /** The position of the row that shows this name (-1 if none). */
    static int position(ListAdapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String shown = item instanceof User ? ((User) item).getFirstName() + " " + ((User) item).getLastName() : item.toString();
            if (shown.equals(name)) return i;
        }
        return -1;
    }

    /**
     * The host's part of a search screen started for a result: the screen under it stops, and
     * comes back with these seed users as the search's answer.
     */
    static void pickMembers(Activity activity, long... userIds) throws Exception {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertTrue(request.getComponent().getClassName().contains("Search"));
        List<User> users = new ArrayList<>();
        for (long id : userIds) users.add(new Gson().fromJson(get("users/" + id), User.class));
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(activity);
        host.callActivityOnStop(activity);
        host.callActivityOnRestart(activity);
        host.callActivityOnStart(activity);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("members", new Gson().toJson(users)));
        host.callActivityOnResume(activity);
    }

    /** A call to the stand-in as the signed-in user (session cookie and token); answers the JSON body. */
    static JsonElement api(String method, String path, String json) throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        HttpURLConnection http = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Cookie", SharedPrefsUtils.getStringPreference(c, "COOKIE"));
        http.setRequestProperty("Authorization", SharedPrefsUtils.getStringPreference(c, Constant.TOKEN_KEY));
        if (json != null) {
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(path, 200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static JsonObject get(String path) throws Exception {
        return api("GET", path, null).getAsJsonObject();
    }

    /** The names of a project's or action's list ("skills", "objectives"...), as JSON. */
    static String names(JsonObject item, String list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : item.getAsJsonArray(list)) out.add(e.getAsJsonObject().get("name"));
        return out.toString();
    }
}
