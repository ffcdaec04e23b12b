/*
 * Lists a project's tasks as a vertical timeline. Each row shows title, description, mining
 * status, progress and the assigned member's photo, with a green bar and a check mark once
 * progress reaches 100. The adapter keeps the caller's list by reference and reads its size on
 * each getItemCount call, so the owner must notify the adapter after changing it. Connector lines
 * above the first row and below the last are hidden so the timeline has clean ends. Tapping a row
 * opens TaskActivity for that task.
 */
package ma.ocp.otalent.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.omouvement.tasks.TaskActivity;
import ma.ocp.otalent.utils.ImageManager;

public class ActionTaskHistoryAdapter extends RecyclerView.Adapter<ActionTaskHistoryAdapter.ViewHolder> {
    /**
     * Shared with the caller; onBindViewHolder indexes it directly by adapter position.
     */
    List<ProjectTask> tasks;
    Context context;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");
    /**
     * Its id, owner id and JSON form go into every tap intent, so getOwner() must be non-null by
     * the time a row is tapped.
     */
    private final Project project;

    public ActionTaskHistoryAdapter(Context context, List<ProjectTask> tasks, Project project) {
        this.context = context;
        this.tasks = tasks;
        this.project = project;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ProjectTask currentTask=tasks.get(position);
        holder.taskDesription.setText(currentTask.getDescription());
        holder.taskTitle.setText(currentTask.getTitle());
        holder.taskProgress.setProgress(currentTask.getProgress());
        // Clearing the tint under 100 matters because a recycled holder may have been green for a
        // finished task.
        if (currentTask.getProgress() == 100)
            holder.taskProgress.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_one)));
        else holder.taskProgress.setProgressTintList(null);
        holder.taskDone.setVisibility((currentTask.getProgress() == 100 ? View.VISIBLE : View.GONE));
        // The photo loads only when both the member and the picture are set. boratcircle is used
        // as the placeholder, the error image and, so that a recycled row does not keep another
        // member's photo, the image of a task without one.
        if (currentTask.getMember() != null && currentTask.getMember().getPicture() != null) {
            ImageManager.loadImageIntoView(context, currentTask.getMember().getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, holder.taskCollaborateur);
        } else holder.taskCollaborateur.setImageResource(R.drawable.boratcircle);
        // getMiningStatus() must be non-null for every task, since its nice name is read without a
        // check.
        holder.taskMiningStatus.setText(currentTask.getMiningStatus().getNiceName());
        // With three tasks, row 0 hides the top line, row 2 hides the bottom line and row 1 shows
        // both; a single task hides both. Each branch sets visibility explicitly because holders
        // move between positions.
        if (position == 0)
            holder.topLine.setVisibility(View.GONE);
        else
            holder.topLine.setVisibility(View.VISIBLE);
        if (position == getItemCount()-1)
            holder.bottomLine.setVisibility(View.GONE);
        else
            holder.bottomLine.setVisibility(View.VISIBLE);
        // TaskActivity gets the task id plus the project as Gson JSON, with the project's id and
        // owner's id. The receiver must parse the JSON back into Project.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, TaskActivity.class);
            Log.e("OTALENT", "onBindViewHolder: " +  new Gson().toJson(currentTask));
            intent.putExtra("taskId", currentTask.getId());
            intent.putExtra("project", new Gson().toJson(project));
            intent.putExtra("project_id", project.getId());
            intent.putExtra("owner_id", project.getOwner().getId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.task_history_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Finds the eight task_history_item views once, when the row is inflated, so binding never
     * searches the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView taskDesription;
        public ImageView taskCollaborateur;
        public TextView taskTitle;
        public TextView taskMiningStatus;
        public ProgressBar taskProgress;
        public ImageView taskDone;
        public View bottomLine;
        public View topLine;

        public ViewHolder(View v) {
            super(v);
            this.taskDesription = v.findViewById(R.id.task_description);
            this.taskCollaborateur=v.findViewById(R.id.task_collaborateur);
            this.taskTitle=v.findViewById(R.id.task_title);
            this.taskMiningStatus=v.findViewById(R.id.task_mining_status);
            this.taskProgress=v.findViewById(R.id.task_progress);
            this.taskDone=v.findViewById(R.id.task_done);
            this.bottomLine=v.findViewById(R.id.bottom_line);
            this.topLine=v.findViewById(R.id.top_line);
        }
    }
}
