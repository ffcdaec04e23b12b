/*
 * Caches the views of a project card (title, description, theme, start date, tab image, member
 * avatars and status) by looking each one up once in the constructor. The fields are
 * package-private so that adapters in this package fill them directly when binding.
 */
package ma.ocp.otalent.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.views.OtalentMembersView;

public class ProjectViewHolder extends RecyclerView.ViewHolder {

    TextView projectTitle, projectDescription, projectTheme, projectDate, projectStatus;
    ImageView projectTab;
    OtalentMembersView projectTeam;

    /**
     * Each lookup gives null for any id missing from the inflated layout.
     */
    public ProjectViewHolder(View itemView) {
        super(itemView);

        projectTitle = itemView.findViewById(R.id.project_title);
        projectDescription = itemView.findViewById(R.id.project_description);
        projectTheme = itemView.findViewById(R.id.project_theme);
        projectDate = itemView.findViewById(R.id.project_start_date);
        projectTab = itemView.findViewById(R.id.project_tab);
        projectTeam = itemView.findViewById(R.id.team_layout);
        projectStatus = itemView.findViewById(R.id.project_status);

    }

}
