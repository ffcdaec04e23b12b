/*
 * Holds the views of one item_team_member_imputation row, looked up once at inflation: three
 * counters, the name and job title, two percentage labels with their progress bars, and a circular
 * photo. MemberTeamPagedAdapter fills these package-private fields on each bind. An id missing
 * from the layout would leave its field null and fail only at bind time.
 */
package ma.ocp.otalent.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.ocp.otalent.R;

public class MemberTeamViewHolder extends RecyclerView.ViewHolder {
    TextView projects;
    TextView tasks;
    TextView poste;
    TextView name;
    TextView hours;
    TextView projectPercentage;
    ProgressBar projectProgress;
    TextView runPercentage;
    ProgressBar runProgress;
    CircleImageView picture;

    public MemberTeamViewHolder(View view) {
        super(view);

        projects = view.findViewById(R.id.projects);
        tasks = view.findViewById(R.id.tasks);
        poste = view.findViewById(R.id.poste);
        name = view.findViewById(R.id.name);
        hours = view.findViewById(R.id.hours);
        projectPercentage = view.findViewById(R.id.projects_percentage);
        projectProgress = view.findViewById(R.id.progress_projects);
        runPercentage = view.findViewById(R.id.run_percentage);
        runProgress = view.findViewById(R.id.progress_run);
        picture = view.findViewById(R.id.user_picture);
    }
}
