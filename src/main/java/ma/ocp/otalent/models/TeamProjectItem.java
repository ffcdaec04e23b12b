/*
 * Pairs a project with three counts (actions, tasks and tasks imputed) for a list row.
 * DIFF_CALLBACK matches rows on the project's id. It rebinds a matched row only when one of the
 * counts differs.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public class TeamProjectItem {
    private Project project;
    private int totalActions;
    private int totalTasks;
    private int totalTasksImputed;

    public static final DiffUtil.ItemCallback<TeamProjectItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<TeamProjectItem>() {
        // Reads the project field directly, so both items need a project and the old project needs
        // a non-null id, or this throws.
        @Override
        public boolean areItemsTheSame(@NonNull TeamProjectItem oldItem, @NonNull TeamProjectItem newItem) {
            //Returns true if the items represent the same object or false if they are different.
            return oldItem.project.getId().equals(newItem.project.getId());
        }

        // Compares the counts, so changed counts under the same project are redrawn.
        @Override
        public boolean areContentsTheSame(@NonNull TeamProjectItem oldItem, @NonNull TeamProjectItem newItem) {
            // Example: the old row has 3 actions, 10 tasks and 7 imputed, and the new row has 3,
            // 10 and 8. The last check fails, so the row is rebound. The project's own fields are
            // not compared.
            return oldItem.getTotalActions() == newItem.getTotalActions()
                    && oldItem.getTotalTasks() == newItem.getTotalTasks()
                    && oldItem.getTotalTasksImputed() == newItem.getTotalTasksImputed();
        }
    };

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public int getTotalActions() {
        return totalActions;
    }

    public void setTotalActions(int totalActions) {
        this.totalActions = totalActions;
    }

    public int getTotalTasks() {
        return totalTasks;
    }

    public void setTotalTasks(int totalTasks) {
        this.totalTasks = totalTasks;
    }

    public int getTotalTasksImputed() {
        return totalTasksImputed;
    }

    public void setTotalTasksImputed(int totalTasksImputed) {
        this.totalTasksImputed = totalTasksImputed;
    }
}
