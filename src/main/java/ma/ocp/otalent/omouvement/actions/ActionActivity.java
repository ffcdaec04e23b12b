/*
 * Shows one action's details: its title, description, start and end dates, progress, first skill
 * and task list. onCreateCode reads an action id and a JSON project from the intent extras,
 * attaches an ActionPresenter backed by a NetworkService and asks it for the action. The presenter
 * answers through populateActionData or showError. populateActionData swaps in the project carried
 * by the fetched action and fills every view. A loading spinner shows before the request and is
 * hidden half a second after the views are filled, and the new-task button forwards the project
 * and action id to AddTaskActivity.
 */
package ma.ocp.otalent.omouvement.actions;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Iterator;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.ActionTaskHistoryAdapter;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.omouvement.tasks.AddTaskActivity;
import ma.ocp.otalent.services.NetworkService;

public class ActionActivity extends BaseActivity<ActionContract.Presenter> implements ActionContract.View {


    @BindView(R.id.action_description)
    TextView actionDescription;
    @BindView(R.id.action_title)
    TextView actionTitle;
    @BindView(R.id.start_date)
    TextView actionStartDate;
    @BindView(R.id.end_date)
    TextView actionEndDate;
    @BindView(R.id.action_progress)
    ProgressBar actionProgress;
    @BindView(R.id.new_task)
    MaterialButton newTaskButton;
    @BindView(R.id.skill_chipgroup)
    ChipGroup skillGroup;
    @BindView(R.id.task_list)
    RecyclerView taskList;
    @BindView(R.id.toolbar)
    androidx.appcompat.widget.Toolbar toolbar;
    @BindView(R.id.edit)
    ImageView edit;
    @BindView(R.id.loading)
    ProgressBar loading;

    ActionTaskHistoryAdapter adapter;
    Action projectAction;
    Project project;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");
    /**
     * Read once from the intent, then passed both to the presenter and to AddTaskActivity.
     */
    private Long actionId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_action_details;
    }

    /**
     * Back simply finishes this screen, the same as the toolbar up arrow and leaveScreen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        // The toolbar becomes the action bar with an up arrow and no title; onOptionsItemSelected
        // handles the arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The spinner stays up until populateActionData posts hideLoading, so it is not hidden on
        // the showError path, which only logs.
        showLoading();
        // The presenter must be set before getActionData is called two lines below.
        setPresenter(new ActionPresenter(this, new NetworkService(getBaseContext())));
        // getExtras() must be non-null here; Bundle.getLong gives 0 when the "actionId" key is
        // absent.
        actionId = getIntent().getExtras().getLong("actionId");
        // Provisional project decoded from JSON; populateActionData replaces it with the project
        // attached to the fetched action.
        project = new Gson().fromJson(getIntent().getExtras().getString("project"), Project.class);
        presenter.getActionData(actionId);
    }

    @OnClick(R.id.new_task)
    public void onNextClick(View view){
        // Sends whichever project is current, which is the fetched action's project once data has
        // loaded and the intent's project before that.
        Intent intent=new Intent(this, AddTaskActivity.class);
        intent.putExtra("project",new Gson().toJson(project));
        intent.putExtra("actionId",actionId);
        startActivity(intent);
    }
    @Override
    public void showError(String message) {
        // Failures are only written to the log under the "OTALENT" tag; the user sees no message.
        Log.e("OTALENT","Error: "+message);
    }

    @Override
    public void leaveScreen() {
        finish();
    }

    @Override
    public void populateActionData(Action action) {
        projectAction=action;
        project = projectAction.getProject();
        // Membership uses List.contains, so it depends on the members' equals against the static
        // Constant.currentUser. Both branches hide the edit icon. For members, a click listener is
        // still attached that opens AddActionActivity in EDIT_MODE with the action as JSON.
        // Non-members also lose the new-task button.
        if(project.getMembers().contains(Constant.currentUser)){
            edit.setVisibility(View.GONE);
            edit.setOnClickListener(v -> {
                Intent editActionIntent=new Intent(this, AddActionActivity.class);
                editActionIntent.putExtra("MODE",Constant.EDIT_MODE);
                editActionIntent.putExtra("action",new Gson().toJson(action));
                startActivity(editActionIntent);
            });
        }else{
            edit.setVisibility(View.GONE);
            newTaskButton.setVisibility(View.GONE);
        }
        // Only the first skill is shown as a chip
        for(Skill skill: action.getSkills()){
            // The chip is inflated without a parent and then added to skillGroup; the break after
            // it stops the loop at the first skill.
            Chip chip= (Chip) LayoutInflater.from(this).inflate(R.layout.skill_chip,null);
            chip.setText(skill.getName());
            skillGroup.addView(chip);
            break;
        }
        actionStartDate.setText(dateFormat.format(action.getStartDate()));
        actionEndDate.setText(dateFormat.format(action.getEndDate()));
        actionProgress.setProgress(action.getProgress());
        // Only an exact value of 100 switches the bar to the green tint; 99 keeps the default
        // tint.
        if(action.getProgress()==100){
            actionProgress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.green_one)));
        }
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        taskList.setLayoutManager(layoutManager);
        // A new adapter is built on each call from the action's tasks and its project.
        adapter=new ActionTaskHistoryAdapter(this,action.getTasks(),project);
        taskList.setAdapter(adapter);
        // The Handler is bound to the current thread's looper and runs hideLoading 500 ms later.
        new Handler().postDelayed(this::hideLoading,500);
        actionTitle.setText(action.getTitle());
        actionDescription.setText(action.getDescription());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen, and the item is still passed to the superclass
        // afterwards.
        if (id==android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void hideLoading(){
        loading.setVisibility(View.GONE);
    }
    public void showLoading(){
        loading.setVisibility(View.VISIBLE);
    }
}
