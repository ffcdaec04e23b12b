/*
 * Holds a project as the screens edit and list it. Its related users, objectives, deliverables and
 * skills are plain lists kept by reference and never copied. Identity rests on the id alone:
 * equals and hashCode use it, and DIFF_CALLBACK uses it to match rows when a list adapter compares
 * an old list with a new one. DIFF_CALLBACK then checks a few displayed fields to decide whether a
 * matched row must be redrawn. The owner has a getter only, so it cannot be set through this
 * class.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import ma.ocp.otalent.enums.Location;
import ma.ocp.otalent.enums.ProjectType;

/**
 * Project with its owner, members, objectives, deliverables and skills. Equal by id; shown by title.
 */
public class Project {
    private Long id;
    private String title;
    private String context;
    private ProjectType type;
    private Date startDate;
    private User owner;
    private List<User> members;
    private List<Objective> objectives;
    private List<Livrable> livrables;
    private Location location;
    private List<Skill> skills;
    private boolean closed;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public ProjectType getType() {
        return type;
    }

    public void setType(ProjectType type) {
        this.type = type;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public User getOwner() {
        return owner;
    }

    public List<User> getMembers() {
        return members;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public List<Objective> getObjectives() {
        return objectives;
    }

    public void setObjectives(List<Objective> objectives) {
        this.objectives = objectives;
    }

    public List<Livrable> getLivrables() {
        return livrables;
    }

    public void setLivrables(List<Livrable> livrables) {
        this.livrables = livrables;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<Skill> getSkills() {
        return skills;
    }

    public void setSkills(List<Skill> skills) {
        this.skills = skills;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Project)) return false;
        // Only the id is compared, so two unsaved projects whose ids are both null are equal, and
        // a project whose title was edited still equals its older copy.
        return Objects.equals(id, ((Project) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: a null id hashes to 0, like every other unsaved project.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // Code that shows the project as text gets the title, or null when no title is set.
        return title;
    }

    public static final DiffUtil.ItemCallback<Project> DIFF_CALLBACK = new DiffUtil.ItemCallback<Project>() {
        @Override
        public boolean areItemsTheSame(@NonNull Project oldProject, @NonNull Project newProject) {
            // Both projects must carry an id: a null id on the old project throws
            // NullPointerException.
            return oldProject.getId().equals(newProject.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Project oldProject, @NonNull Project newProject) {
            // Members compare through User.equals (by id), so a member whose name changed still
            // counts as the same list. Changes only to objectives, deliverables, location, skills,
            // owner or the closed flag leave the row as it was drawn.
            return oldProject.getType() == newProject.getType()
                    && Objects.equals(oldProject.getTitle(), newProject.getTitle())
                    && Objects.equals(oldProject.getContext(), newProject.getContext())
                    && Objects.equals(oldProject.getStartDate(), newProject.getStartDate())
                    && Objects.equals(oldProject.getMembers(), newProject.getMembers());
        }
    };
}
