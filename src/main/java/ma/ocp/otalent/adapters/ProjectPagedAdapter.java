/*
 * Shows a paged list of projects as cards with title, context text, type label, start date and
 * member avatars. Rows are built from project_card2 and diffed by Project.DIFF_CALLBACK. Tapping a
 * card opens ProjectDetailsActivity with only the project id, so the details screen has to load
 * the project itself.
 */
package ma.ocp.otalent.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.omouvement.details.ProjectDetailsActivity;

public class ProjectPagedAdapter extends PagedListAdapter<Project, ProjectViewHolder> {
    private Activity activity;

    public ProjectPagedAdapter(Activity activity) {
        super(Project.DIFF_CALLBACK);
        this.activity = activity;
    }

    @Override
    public ProjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.project_card2, parent, false);
        return new ProjectViewHolder(v);
    }

    /**
     * A null date gives an empty string instead of reaching the formatter, so a project with no
     * start date shows a blank date rather than failing.
     */
    public static String parseDate(Date date) {
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
            return simpleDateFormat.format(date);
        } else return "";
    }

    @Override
    public void onBindViewHolder(ProjectViewHolder holder, final int position) {
        Project project = getItem(position);
        if (project == null) return;
        holder.projectTitle.setText(project.getTitle());
        holder.projectDescription.setText(project.getContext());
        holder.projectStatus.setText(project.getType().getNiceName());
        holder.projectDate.setText(parseDate(project.getStartDate()));
        // The theme text and tab image are cleared on every bind so a recycled card shows nothing
        // left over from an earlier project; setImageResource(0) removes the image.
        holder.projectTheme.setText("");
        holder.projectTab.setImageResource(0);
        holder.projectTeam.setUsers(project.getMembers());

        // The intent is built at bind time and captured by the listener, so each card carries its
        // own project's id.
        Intent intent = new Intent(activity, ProjectDetailsActivity.class);
        intent.putExtra("projectId", project.getId());
        holder.itemView.setOnClickListener(view -> activity.startActivity(intent));
    }
}
