/*
 * Holds one task as it is listed and edited, and points at its action by actionId rather than by
 * object. Values pass through unchanged: nothing bounds progress, orders the dates or parses
 * workload, which stays a String. Equality and hashing use the id only, and toString gives the
 * title for code that shows the task as text.
 */
package ma.ocp.otalent.models;

import java.util.Date;
import java.util.Objects;

import ma.ocp.otalent.enums.SkillLevel;

/**
 * Task of an action, assigned to one member with one skill. Equal by id; shown by title.
 */
public class ProjectTask {
    private Long id;
    private String title;
    private String description;
    /**
     * Any int is kept; no check holds it between 0 and 100.
     */
    private int progress;
    private User member;
    /**
     * Getter only: the value arrives with the task and cannot be set through this class.
     */
    private MiningStatus miningStatus;
    private Skill skill;
    private SkillLevel skillLevel;
    private Date startDate;
    private Date endDate;
    private String workload;
    private Long actionId;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public User getMember() {
        return member;
    }

    public void setMember(User member) {
        this.member = member;
    }

    public MiningStatus getMiningStatus() {
        return miningStatus;
    }

    public Skill getSkill() {
        return skill;
    }

    public void setSkill(Skill skill) {
        this.skill = skill;
    }

    public SkillLevel getSkillLevel() {
        return skillLevel;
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

    public String getWorkload() {
        return workload;
    }

    public void setWorkload(String workload) {
        this.workload = workload;
    }

    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProjectTask)) return false;
        // Only ids are compared, so two new tasks with null ids are equal, and a HashSet would
        // collapse them into one entry.
        return Objects.equals(id, ((ProjectTask) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        // Null when the task has no title.
        return title;
    }
}
