/*
 * Robolectric tests that drive the action and task screens from sign-in to saved record. Each test
 * starts from reseeded backend data, opens screens through the Omv helpers and taps through forms
 * and dialogs. It then reads what the app sent back over the API with Omv.get. A screen started by
 * a tap is reached with Backend.next on the screen that started it, so each test follows its chain
 * of screens in order. Asynchronous loads are awaited with Backend.waitFor predicates instead of
 * fixed pauses.
 */
package ma.ocp.otalent.omouvement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.omouvement.actions.ActionActivity;
import ma.ocp.otalent.omouvement.actions.AddActionActivity;
import ma.ocp.otalent.omouvement.details.ProjectDetailsActivity;
import ma.ocp.otalent.omouvement.tasks.AddTaskActivity;
import ma.ocp.otalent.omouvement.tasks.TaskActivity;
import ma.ocp.otalent.profile.RealFilter;
import ma.ocp.otalent.timesheet.add.TimesheetAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs every test on Robolectric's simulated Android, with RealFilter registered as a shadow for
 * the whole class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealFilter.class)
public class ActionsTasksJobsTest {

    /**
     * Runs before each test, because tests here change shared records: two tests both edit task 7
     * and expect its seeded title, workload and progress.
     */
    @Before
    public void backend() throws Exception {
        // Restores the seeded data so that records created or changed by one test do not show up
        // in the next.
        Backend.fresh();
    }

    /**
     * The two steps of a new action, first tried empty (the field and skill errors show), then
     * filled with two skills and members from both searches; actions/add and the success dialog.
     */
    @Test
    public void createAnAction() throws Exception {
        // Tab index 2 of the details pager is the actions tab, which holds the add button and the
        // project's action list.
        ProjectDetailsActivity details = Omv.project("manager", "manager123", 1);
        Omv.tap(Omv.page(details, 2).findViewById(R.id.action_add_btn));
        // Backend.next returns the activity that the tap on the details screen started, here the
        // new-action form.
        AddActionActivity form = Backend.next(details);

        // The first tap on next is made with every field empty: the form stays on step one, puts
        // the mandatory error on the title and keeps step two hidden.
        Omv.tap(form.findViewById(R.id.next));
        assertEquals("Ce champ est obligatoire", ((EditText) form.findViewById(R.id.action_title)).getError());
        assertEquals(View.GONE, form.findViewById(R.id.step_two_block).getVisibility());
        ((EditText) form.findViewById(R.id.action_title)).setText("Application mobile du support");
        ((EditText) form.findViewById(R.id.action_description)).setText("Déclarer un incident depuis un téléphone.");
        // DatePickerDialog months are zero-based, so 2 is March and 5 is June. This matches the
        // "2030-03-0" and "2030-06-" prefixes checked on the saved action.
        Omv.date(form.findViewById(R.id.action_start), 2030, 2, 4);
        Omv.date(form.findViewById(R.id.action_end), 2030, 5, 30);
        Omv.tap(form.findViewById(R.id.next));

        // Step two is submitted once with no skill picked so that the skill field shows the
        // mandatory error.
        Omv.tap(form.findViewById(R.id.next));
        AutoCompleteTextView skills = form.findViewById(R.id.user_skill_field);
        assertEquals(form.getString(R.string.mandatory), skills.getError());
        // A row that the list reuses for a skill of another type shows that type's badge alone.
        Omv.type(skills, "an");
        ListAdapter offered = skills.getAdapter();
        // The row built for "Android" is passed as convertView when building the row for
        // "Anglais", which is how a ListView recycles rows. Only the badge of the second skill's
        // type must be left visible.
        View reused = offered.getView(Omv.position(offered, "Anglais"),
                offered.getView(Omv.position(offered, "Android"), null, null), null);
        assertEquals(View.GONE, reused.findViewById(R.id.hard_skill).getVisibility());
        assertEquals(View.VISIBLE, reused.findViewById(R.id.extra_skill).getVisibility());
        ((EditText) form.findViewById(R.id.action_livrable)).setText("Application publiée");
        // Three skills are picked, and then the first chip is closed. That leaves Java and SQL,
        // the list checked on the saved action.
        Omv.pick(skills, "andr", "Android");
        Omv.pick(skills, "java", "Java");
        Omv.pick(skills, "sql", "SQL");
        // Closing a chip drops its own skill.
        ChipGroup chips = form.findViewById(R.id.skill_chipgroup);
        ((Chip) chips.getChildAt(0)).performCloseIconClick();
        // The profile search returns users 2 and 3, and the skill search returns users 3 and 4.
        // User 3 comes from both, so the action keeps three distinct members.
        Omv.tap(form.findViewById(R.id.search_profile_btn));
        Omv.pickMembers(form, 2, 3);
        Omv.tap(form.findViewById(R.id.search_skill_btn));
        Omv.pickMembers(form, 3, 4);
        // Both counters are read from the window's decor view, and together they add up to the
        // three distinct members.
        assertEquals("1", Omv.text(form.getWindow().getDecorView(), R.id.onsite_number));
        assertEquals("2", Omv.text(form.getWindow().getDecorView(), R.id.offsite_number));
        Omv.tap(form.findViewById(R.id.next));
        // Sending needs two confirmations in order: first the process confirmation, then the
        // success dialog, after which the form finishes.
        Omv.confirm(Omv.dialog(form, R.string.initier_mining_action_process));
        Omv.confirm(Omv.dialog(form, R.string.action_cree_success));
        assertTrue(form.isFinishing());

        // The new action is found by its title in the project's list. If no action matches,
        // created stays null and the next assertion throws, which fails the test.
        JsonObject created = null;
        for (JsonElement a : Omv.get("projects/1/actions").getAsJsonArray("content")) {
            if (a.getAsJsonObject().get("title").getAsString().equals("Application mobile du support")) created = a.getAsJsonObject();
        }
        assertEquals("Déclarer un incident depuis un téléphone.", created.get("description").getAsString());
        // Only date prefixes are compared, not the full timestamp string the server returns.
        assertTrue(created.get("startDate").getAsString().startsWith("2030-03-0"));
        assertTrue(created.get("endDate").getAsString().startsWith("2030-06-"));
        // Omv.names lists the skill names as a JSON array in the order the server stored them.
        assertEquals("[\"Java\",\"SQL\"]", Omv.names(created, "skills"));
        assertEquals(3, created.getAsJsonArray("members").size());
    }

    /**
     * An action with its tasks; a task opens with the task's id and the project, and its
     * project's owner may edit it; a member's "new task" opens the task form with the member fixed
     * to the user.
     */
    @Test
    public void anActionWithItsTasks() throws Exception {
        // Opens row 0 of project 1's actions as the manager and waits until the action title has
        // been filled in.
        ActionActivity action = Omv.action("manager", "manager123", 1, 0);
        View screen = action.getWindow().getDecorView();
        assertEquals("Migration base clients", Omv.text(screen, R.id.action_title));
        assertEquals("Migrer la base clients vers le nouveau serveur.", Omv.text(screen, R.id.action_description));
        // The action's first skill chip carries the skill name as its text.
        assertEquals("SQL", ((TextView) ((ChipGroup) action.findViewById(R.id.skill_chipgroup)).getChildAt(0)).getText().toString());
        RecyclerView tasks = action.findViewById(R.id.task_list);
        // Omv.row scrolls to each row and waits until it is bound before its title is read.
        assertEquals("Extraction des données clients", Omv.text(Omv.row(tasks, 0), R.id.task_title));
        assertEquals("Migration des serveurs", Omv.text(Omv.row(tasks, 1), R.id.task_title));

        Omv.tap(Omv.row(tasks, 1));
        // peekNextStartedActivity reads the started intent without removing it from the shadow's
        // queue. Backend.next is then called on the same activity.
        Intent open = shadowOf(action).peekNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), open.getComponent().getClassName());
        // Row 1 opens task 2, and the project goes along as a Gson-serialised Project whose id is
        // 1.
        assertEquals(2L, open.getLongExtra("taskId", 0));
        assertEquals(1L, (long) new Gson().fromJson(open.getStringExtra("project"), Project.class).getId());
        // The project's owner may edit a member's task and log time on it.
        TaskActivity task = Backend.next(action);
        // The chef name appears only once the task has loaded, so the edit and timesheet checks
        // run against the loaded state.
        Backend.waitFor(() -> Omv.text(task.getWindow().getDecorView(), R.id.chef_name).equals("Youssef Alaoui"));
        assertEquals(View.VISIBLE, task.findViewById(R.id.edit).getVisibility());
        assertEquals(View.VISIBLE, task.findViewById(R.id.task_timesheet).getVisibility());

        // The action screen's new-task button opens the task form with the member field already
        // filled and disabled.
        Omv.tap(action.findViewById(R.id.new_task));
        AddTaskActivity form = Backend.next(action);
        TextView member = form.findViewById(R.id.collaborateur);
        assertEquals("Karim Benali", member.getText().toString());
        assertFalse(member.isEnabled());
    }

    /** A task row that the list reuses for a task without a member shows no other member's photo. */
    @Test
    public void aReusedTaskRowShowsNoOtherMembersPhoto() throws Exception {
        // Task 7's member is removed before any screen opens, so the list binds one row with a
        // member and one without.
        Backend.change("tasks", 7, task -> task.remove("memberId"));
        // Row 1 of project 2's actions, opened as the collaborator, is the action that holds tasks
        // 7 and 8.
        ActionActivity action = Omv.action("collab", "collab123", 2, 1);
        RecyclerView tasks = action.findViewById(R.id.task_list);
        // Task 8 ("Revue du modèle") is Karim's; task 7 has no member.
        int karim = Omv.text(Omv.row(tasks, 0), R.id.task_title).equals("Revue du modèle") ? 0 : 1;
        // The view holder is kept so that it can be rebound in place.
        RecyclerView.ViewHolder row = tasks.getChildViewHolder(Omv.row(tasks, karim));
        ImageView photo = row.itemView.findViewById(R.id.task_collaborateur);
        // Karim's photo has loaded in place of the placeholder.
        Backend.waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.boratcircle);
        ((RecyclerView.Adapter) tasks.getAdapter()).bindViewHolder(row, 1 - karim);
        // After the rebind, the photo must show the placeholder drawable again and not the
        // previous member's loaded image.
        assertEquals(R.drawable.boratcircle, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    /** The owner of a transverse project creates a task for a member chosen in the list. */
    @Test
    public void createATaskForAChosenMember() throws Exception {
        // Salma has no job title yet: the member list, searched by name, still offers the others.
        Backend.change("users", 2, salma -> salma.remove("jobTitle"));
        // Row 1 of project 2 is action 4, which is the action whose tasks are read back at the end
        // of the test.
        ActionActivity action = Omv.action("collab", "collab123", 2, 1);
        Omv.tap(action.findViewById(R.id.new_task));
        AddTaskActivity form = Backend.next(action);

        // Typing "you" narrows the member list to the wanted user, whose id 3 is checked on the
        // saved task.
        Omv.pick(form.findViewById(R.id.collaborateur), "you", "Youssef Alaoui");
        ((EditText) form.findViewById(R.id.task_title)).setText("Capteurs de la station 4");
        ((EditText) form.findViewById(R.id.task_description)).setText("Poser et tester les capteurs.");
        ((EditText) form.findViewById(R.id.task_duration)).setText("3");
        // Month 0 is January: the task runs from the 6th to the 17th, and the saved start is
        // checked against "2030-01-0".
        Omv.date(form.findViewById(R.id.task_start), 2030, 0, 6);
        Omv.date(form.findViewById(R.id.task_end), 2030, 0, 17);
        Omv.pick(form.findViewById(R.id.user_skill_field), "maint", "Maintenance industrielle");
        ((SeekBar) form.findViewById(R.id.task_progression_bar)).setProgress(20);
        // A new start clears the end: the task is not sent without it.
        Omv.date(form.findViewById(R.id.task_start), 2030, 0, 6);
        // The end date was cleared by picking the start again, so this first submission is
        // expected to stop at validation.
        Omv.tap(form.findViewById(R.id.submit_btn));
        // The confirmation dialog still appears, and only confirming it reveals the missing end
        // date.
        Dialog confirmation = Omv.dialog(form, R.string.initier_mining_task_process);
        Omv.confirm(confirmation);
        // String.valueOf turns the error CharSequence into a String, because a non-String
        // CharSequence would not be equal to the expected string.
        assertEquals(form.getString(R.string.mandatory), String.valueOf(((EditText) form.findViewById(R.id.task_end)).getError()));
        // The first confirmation is cancelled so it is not left showing while the second
        // submission opens a new one.
        confirmation.cancel();
        Omv.date(form.findViewById(R.id.task_end), 2030, 0, 17);
        Omv.tap(form.findViewById(R.id.submit_btn));
        Omv.confirm(Omv.dialog(form, R.string.initier_mining_task_process));
        Omv.confirm(Omv.dialog(form, R.string.demande_imputation_success));

        JsonObject created = null;
        for (JsonElement t : Omv.get("actions/4").getAsJsonArray("tasks")) {
            if (t.getAsJsonObject().get("title").getAsString().equals("Capteurs de la station 4")) created = t.getAsJsonObject();
        }
        assertEquals(3, created.getAsJsonObject("member").get("id").getAsInt());
        assertEquals("Maintenance industrielle", created.getAsJsonObject("skill").get("name").getAsString());
        // The duration field's text is stored as the task's workload, as the string "3".
        assertEquals("3", created.get("workload").getAsString());
        assertEquals(20, created.get("progress").getAsInt());
        assertTrue(created.get("startDate").getAsString().startsWith("2030-01-0"));
    }

    /** The task's member edits it from its details; the action and workload stay as they were. */
    @Test
    public void editATaskFromItsDetails() throws Exception {
        // Task 7 belongs to the signed-in collaborator, who is the only one here allowed to edit
        // it.
        TaskActivity task = Omv.task("collab", "collab123", 7);
        // The workload of 7 is shown with its unit on the details screen.
        assertEquals("7 jours", Omv.text(task.getWindow().getDecorView(), R.id.task_duration));
        Omv.tap(task.findViewById(R.id.edit));
        Intent edit = shadowOf(task).peekNextStartedActivity();
        // The edit intent carries action 4, the action the task stays under.
        assertEquals(4L, edit.getLongExtra("actionId", 0));
        AddTaskActivity form = Backend.next(task);

        EditText duration = form.findViewById(R.id.task_duration);
        assertEquals("7", duration.getText().toString());
        assertEquals("Préparation du jeu d'entraînement", ((EditText) form.findViewById(R.id.task_title)).getText().toString());
        // The skill cannot be changed when an existing task is edited.
        assertFalse(form.findViewById(R.id.user_skill_field).isEnabled());
        ((EditText) form.findViewById(R.id.task_title)).setText("Préparation et étiquetage du jeu");
        ((SeekBar) form.findViewById(R.id.task_progression_bar)).setProgress(45);
        Omv.tap(form.findViewById(R.id.submit_btn));
        Omv.confirm(Omv.dialog(form, R.string.initier_mining_task_process));
        Omv.confirm(Omv.dialog(form, R.string.demande_imputation_success));

        JsonObject saved = Omv.get("tasks/7");
        assertEquals("Préparation et étiquetage du jeu", saved.get("title").getAsString());
        // The duration was not touched in the form, so the workload must still be "7", and the
        // action and member ids must also stay as they were.
        assertEquals("7", saved.get("workload").getAsString());
        assertEquals(4, saved.get("actionId").getAsInt());
        assertEquals(45, saved.get("progress").getAsInt());
        assertEquals(2, saved.getAsJsonObject("member").get("id").getAsInt());
    }

    /**
     * The member moves the progress up through the sheet (not below where it was), sends the
     * finished task for validation, and logs time for it.
     */
    @Test
    public void updateProgressSendForValidationAndLogTime() throws Exception {
        TaskActivity task = Omv.task("collab", "collab123", 7);
        View screen = task.getWindow().getDecorView();
        // The same button's label and behaviour change with the task's progress and state.
        TextView button = task.findViewById(R.id.task_action);
        assertEquals(task.getString(R.string.mettre_a_jour_progression), button.getText().toString());
        Omv.tap(button);
        // The first tap opens the progress bottom sheet fully.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(task.findViewById(R.id.bottom_sheet_progress)).getState());
        SeekBar bar = task.findViewById(R.id.task_progression_bar);
        // Task 7's progress is 30, so trying to set 10 is pushed back to 30, and the indicator
        // shows "30 %".
        bar.setProgress(10);
        assertEquals(30, bar.getProgress());
        assertEquals("30 %", Omv.text(screen, R.id.task_progress_indicator));
        // Progress is raised to 100 and saved, and the save is acknowledged with a success dialog.
        bar.setProgress(100);
        Omv.tap(task.findViewById(R.id.update_progress));
        Omv.confirm(Omv.dialog(task, R.string.update_progress_success));
        // Once progress reaches 100, the button's label switches to sending for validation after
        // the reload.
        Backend.waitFor(() -> button.getText().toString().equals(task.getString(R.string.envoyer_validation)));
        assertEquals("100%", Omv.text(screen, R.id.task_progression_value));

        // The same button now sends the task for validation, which the server records as
        // miningStatus WAITING_MINING.
        Omv.tap(button);
        Omv.confirm(Omv.dialog(task, R.string.initier_mining_task_process));
        Omv.confirm(Omv.dialog(task, R.string.imputation_success));
        JsonObject saved = Omv.get("tasks/7");
        assertEquals(100, saved.get("progress").getAsInt());
        assertEquals("WAITING_MINING", saved.get("miningStatus").getAsString());

        // getNextStartedActivity removes the intent from the queue. The timesheet form opens in
        // PREFILL_MODE with task 7 and its project 2 as JSON extras.
        Omv.tap(task.findViewById(R.id.task_timesheet));
        Intent log = shadowOf(task).getNextStartedActivity();
        assertEquals(TimesheetAddActivity.class.getName(), log.getComponent().getClassName());
        assertEquals(Constant.PREFILL_MODE, log.getStringExtra("MODE"));
        assertEquals(7L, (long) new Gson().fromJson(log.getStringExtra("task"), ProjectTask.class).getId());
        assertEquals(2L, (long) new Gson().fromJson(log.getStringExtra("project"), Project.class).getId());
    }

    /** A non-member of a project adds no action and no task, and cannot act on another's task. */
    @Test
    public void aNonMemberCannotAddActionsOrTasks() throws Exception {
        // The collaborator is not a member of project 6, so the actions tab has no add button.
        ProjectDetailsActivity details = Omv.project("collab", "collab123", 6);
        View actions = Omv.page(details, 2);
        assertEquals(View.GONE, actions.findViewById(R.id.action_add_btn).getVisibility());
        Omv.tap(Omv.row(actions.findViewById(R.id.project_action_list), 0));
        ActionActivity action = Backend.next(details);
        // The new-task button is hidden only after the action loads, so the check waits instead of
        // reading the state right away.
        Backend.waitFor(() -> action.findViewById(R.id.new_task).getVisibility() == View.GONE);

        Omv.tap(Omv.row(action.findViewById(R.id.task_list), 0));
        TaskActivity task = Backend.next(action);
        // The check waits for the task to load before reading the buttons, so their hidden state
        // is the one set from the loaded task.
        Backend.waitFor(() -> Omv.text(task.getWindow().getDecorView(), R.id.chef_name).equals("Youssef Alaoui"));
        assertEquals(View.GONE, task.findViewById(R.id.task_action).getVisibility());
        assertEquals(View.GONE, task.findViewById(R.id.edit).getVisibility());
        assertEquals(View.GONE, task.findViewById(R.id.task_timesheet).getVisibility());
    }

    /**
     * The member's button follows the task's state: a task still waiting for its evaluation cannot
     * move (and shows its workload and level as awaited); a finished, validated task is not sent again.
     */
    @Test
    public void theMembersButtonFollowsTheTasksState() throws Exception {
        // Task 3 is still waiting for its evaluation: the progress button is shown but disabled.
        TaskActivity waiting = Omv.task("collab", "collab123", 3);
        View screen = waiting.getWindow().getDecorView();
        TextView button = waiting.findViewById(R.id.task_action);
        assertEquals(waiting.getString(R.string.mettre_a_jour_progression), button.getText().toString());
        assertFalse(button.isEnabled());
        // While the evaluation is pending, both the duration and the level show the awaiting text
        // instead of values.
        assertEquals(waiting.getString(R.string.attente_mining), Omv.text(screen, R.id.task_duration));
        assertEquals(waiting.getString(R.string.attente_mining), Omv.text(screen, R.id.task_complexity));

        // Omv.task without credentials reuses the collaborator's session from the first part of
        // the test.
        TaskActivity approved = Omv.task(1);
        assertEquals(View.GONE, approved.findViewById(R.id.task_action).getVisibility());
        // A validated task shows the confirmed level and no action button.
        assertEquals("CONFIRME", Omv.text(approved.getWindow().getDecorView(), R.id.task_complexity));
    }
}
