/*
 * Holds the views of one project_card_team card for ProjectTeamPagedAdapter. Each view is found by
 * id once, when the holder is created, so a bind only sets text, images and members. The fields
 * are package-private so that the adapter in the same package reads them directly.
 */
package ma.ocp.otalent.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.views.OtalentMembersView;

public class ProjectTeamViewHolder extends RecyclerView.ViewHolder {

    TextView projectTitle, totalTasks, totalActions, totalRealized, projectTheme, projectDate, projectStatus;
    ImageView projectTab;
    OtalentMembersView projectTeam;

    /**
     * Every lookup runs against itemView, and findViewById gives null for any id that the inflated
     * layout lacks.
     */
    public ProjectTeamViewHolder(View itemView) {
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
