/*
 * Holds a project action with its dates, progress, members, skills and tasks. id, project and
 * tasks have getters but no setters, and members has a setter but no getter. DIFF_CALLBACK lets a
 * paged or list adapter treat actions with the same id as one row. That row is redrawn only when
 * progress, title, description or a date changes. A change limited to members, skills, tasks or
 * project does not rebind the row.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Action of a project, with its dates, progress, members, skills and tasks. Rows are matched by id.
 */
public class Action {
    /**
     * areItemsTheSame calls equals on the old item's id, so every action in a diffed list must
     * have a non-null id.
     */
    private Long id;
    private String title;
    private String description;
    private Date startDate;
    private Date endDate;
    /**
     * This is a plain int with no range enforced here; areContentsTheSame compares it by value.
     */
    private int progress;
    private Project project;
    private List<User> members;
    private List<Skill> skills;
    private List<ProjectTask> tasks;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Project getProject() {
        return project;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public List<ProjectTask> getTasks() {
        return tasks;
    }

    public static final DiffUtil.ItemCallback<Action> DIFF_CALLBACK = new DiffUtil.ItemCallback<Action>() {
        @Override
        public boolean areItemsTheSame(@NonNull Action oldAction, @NonNull Action newAction) {
            // A Long is compared with equals, not ==, so two equal ids from separate objects still
            // match.
            return oldAction.getId().equals(newAction.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Action oldAction, @NonNull Action newAction) {
            // Objects.equals treats two nulls as equal. Dates match only when they fall on the
            // same millisecond.
            return oldAction.getProgress() == newAction.getProgress()
                    && Objects.equals(oldAction.getTitle(), newAction.getTitle())
                    && Objects.equals(oldAction.getDescription(), newAction.getDescription())
                    && Objects.equals(oldAction.getStartDate(), newAction.getStartDate())
                    && Objects.equals(oldAction.getEndDate(), newAction.getEndDate());
        }
    };
}
