/*
 * Holds one row of the team dashboard, read through getters only. Its DIFF_CALLBACK lets a list
 * adapter match rows by the user's id and redraw a row only when one of its totals changed.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Date;

/**
 * Team member row with totals over a date range. Rows are matched by user id.
 */
public class TeamMemberItem {
    private User user;
    private float totalHours;
    private int totalTasks;
    private int totalProjects;
    private float totalProjectsPercentage;
    private int totalRunPercentage;
    private Date startDate;
    private Date endDate;

    public User getUser() {
        return user;
    }

    public float getTotalHours() {
        return totalHours;
    }

    public int getTotalTasks() {
        return totalTasks;
    }

    public int getTotalProjects() {
        return totalProjects;
    }

    public float getTotalProjectsPercentage() {
        return totalProjectsPercentage;
    }

    public int getTotalRunPercentage() {
        return totalRunPercentage;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public static final DiffUtil.ItemCallback<TeamMemberItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<TeamMemberItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull TeamMemberItem oldItem, @NonNull TeamMemberItem newItem) {
            // Both items need a user with a non-null id; otherwise this throws
            // NullPointerException.
            return oldItem.getUser().getId().equals(newItem.getUser().getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull TeamMemberItem oldItem, @NonNull TeamMemberItem newItem) {
            // Floats are compared with ==, so 7.5 matches 7.5, but any rounding difference, or a
            // NaN total, counts as a change. A new date range or a new user profile with the same
            // totals keeps the old row.
            return oldItem.getTotalHours() == newItem.getTotalHours()
                    && oldItem.getTotalTasks() == newItem.getTotalTasks()
                    && oldItem.getTotalProjects() == newItem.getTotalProjects()
                    && oldItem.getTotalProjectsPercentage() == newItem.getTotalProjectsPercentage()
                    && oldItem.getTotalRunPercentage() == newItem.getTotalRunPercentage();
        }
    };
}
