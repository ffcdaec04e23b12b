/*
 * Shows a paged list of team members with a time summary for each. A row shows the photo, name and
 * job title, totals of hours, tasks and projects, and two progress bars for the project share and
 * the run share. Rows are created as MemberTeamViewHolder from item_team_member_imputation and are
 * diffed with TeamMemberItem.DIFF_CALLBACK as pages load. Tapping a row opens
 * TimesheetDetailsActivity in DATA_MODE_PARAMS mode with the period start, period end and user,
 * each serialised with Gson, so the details screen can show that member's timesheet for the same
 * dates.
 */
package ma.ocp.otalent.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import ma.ocp.otalent.R;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.TeamMemberItem;
import ma.ocp.otalent.timesheet.details.TimesheetDetailsActivity;
import ma.ocp.otalent.utils.ImageManager;

public class MemberTeamPagedAdapter extends PagedListAdapter<TeamMemberItem, MemberTeamViewHolder> {
    private Activity activity;

    public MemberTeamPagedAdapter(Activity activity) {
        super(TeamMemberItem.DIFF_CALLBACK);
        this.activity = activity;
    }

    @Override
    public MemberTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member_imputation, parent, false);
        return new MemberTeamViewHolder(v);
    }

    /**
     * Same day, short month and year pattern as the other adapters. The date must be non-null
     * because it goes straight to SimpleDateFormat.format.
     */
    public static String parseDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        return simpleDateFormat.format(date);
    }

    @Override
    public void onBindViewHolder(final MemberTeamViewHolder holder, int position) {
        final TeamMemberItem item = getItem(position);
        // Null marks a placeholder whose page has not loaded yet. Nothing is bound in that case,
        // so the row keeps its earlier content.
        if (item != null) {
            // getUser() must be non-null for every loaded item. A null picture resets the image to
            // boratcircle, so a recycled row never keeps another user's photo; the same drawable
            // serves as placeholder and error image.
            if (item.getUser().getPicture() != null) {
                ImageManager.loadImageIntoView(activity, item.getUser().getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, holder.picture);
            } else {
                holder.picture.setImageResource(R.drawable.boratcircle);
            }
            holder.name.setText(item.getUser().getFirstName() + " " +item.getUser().getLastName());
            holder.poste.setText(item.getUser().getJobTitle());
            // Appending "" turns the numbers into text. Passing an int straight to setText would
            // be read as a string resource id.
            holder.hours.setText(item.getTotalHours() + "");
            holder.tasks.setText(item.getTotalTasks() + "");
            holder.projects.setText(item.getTotalProjects() + "");
            // The project percentage is rounded for the bar but printed as is, so 42.6 fills the
            // bar to 43 and reads "42.6%". The run percentage goes to the bar unchanged.
            holder.projectProgress.setProgress(Math.round(item.getTotalProjectsPercentage()));
            holder.runProgress.setProgress(item.getTotalRunPercentage());
            holder.projectPercentage.setText(item.getTotalProjectsPercentage() + "%");
            holder.runPercentage.setText(item.getTotalRunPercentage() + "%");

            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(activity, TimesheetDetailsActivity.class);
                intent.putExtra("MODE", Constant.DATA_MODE_PARAMS);
                intent.putExtra("from", new Gson().toJson(item.getStartDate()));
                intent.putExtra("to", new Gson().toJson(item.getEndDate()));
                intent.putExtra("user", new Gson().toJson(item.getUser()));
                activity.startActivity(intent);
            });
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View view) {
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
}
