/*
 * Renders paged team-project items as project_card_team cards, with PagedListAdapter loading the
 * pages and computing updates through TeamProjectItem.DIFF_CALLBACK. Each bind fills the title,
 * formatted start date, type name, member avatars and three counters. It then sets a click that
 * opens ProjectDetailsActivity with the project id and the whole item serialized as JSON. Rows are
 * held by the top-level ProjectTeamViewHolder, which onCreateViewHolder creates.
 */
package ma.ocp.otalent.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.TeamProjectItem;
import ma.ocp.otalent.omouvement.details.ProjectDetailsActivity;
import ma.ocp.otalent.views.OtalentMembersView;

/**
 *  This Team  Project Paged List Adapter
 */
public class ProjectTeamPagedAdapter extends PagedListAdapter<TeamProjectItem, ProjectTeamViewHolder> {

    Context context;
    List<TeamProjectItem> teamProjectItems;
    /**
     * Used to build and start the details intent.
     */
    Activity activity;

    /**
     * Constructor that passes the item diff callback used to compare updated items.
     */
    public ProjectTeamPagedAdapter(Activity activity) {
        super(TeamProjectItem.DIFF_CALLBACK);
        this.activity = activity;
    }

    @Override
    public ProjectTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.project_card_team, parent, false);
        return new ProjectTeamViewHolder(v);
    }

    /**
     * Formats with the pattern "dd MMM yyyy": a two-digit day, the month abbreviated in the
     * default locale, and a four-digit year. A new formatter is created on each call.
     */
    public static String parseDate(Date date) {
        DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        return dateFormat.format(date);

    }

    @Override
    public void onBindViewHolder(final ProjectTeamViewHolder holder, final int position) {
        final TeamProjectItem item = getItem(position);
        // A null item, as a PagedList gives for a placeholder whose page is not loaded yet, leaves
        // the holder untouched.
        if (item == null) return;
        holder.projectTitle.setText(item.getProject().getTitle());
        holder.projectDate.setText(parseDate(item.getProject().getStartDate()));
        holder.projectStatus.setText(item.getProject().getType().getNiceName());
        // Resource id 0 clears any image set on the tab by a previous bind.
        holder.projectTab.setImageResource(0);
        holder.projectTeam.setUsers(item.getProject().getMembers());
        // Concatenating with an empty string turns each total into a String before it reaches
        // setText.
        holder.totalActions.setText("" + item.getTotalActions());
        holder.totalTasks.setText("" + item.getTotalTasks());
        holder.totalRealized.setText("" + item.getTotalTasksImputed());
        // The intent is built at bind time and captured by the listener, so it carries the item
        // bound at that moment. The full item is serialized with Gson under the "project" extra.
        Intent projectDetailsIntent = new Intent(activity, ProjectDetailsActivity.class);
        projectDetailsIntent.putExtra("projectId", item.getProject().getId());
        projectDetailsIntent.putExtra("project", new Gson().toJson(item));
        holder.itemView.setOnClickListener(view -> {
            activity.startActivity(projectDetailsIntent);
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView projectTitle, totalTasks, totalActions, totalRealized, projectTheme, projectDate, projectStatus;
        ImageView projectTab;
        OtalentMembersView projectTeam;

        public ViewHolder(View itemView) {
            super(itemView);

            projectTitle = itemView.findViewById(R.id.project_title);
            totalTasks = itemView.findViewById(R.id.total_tasks);
            totalActions = itemView.findViewById(R.id.total_actions);
            totalRealized = itemView.findViewById(R.id.total_realized);
            projectTheme = itemView.findViewById(R.id.project_theme);
            projectDate = itemView.findViewById(R.id.project_start_date);
            projectTab = itemView.findViewById(R.id.project_tab);
            projectTeam = itemView.findViewById(R.id.team_layout);
            projectStatus = itemView.findViewById(R.id.project_status);

        }
    }

}
