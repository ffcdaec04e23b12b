/*
 * Carries one timesheet entry between screens and the network layer, with no behaviour of its own.
 * Every field is a private value behind an accessor, and nothing checks ranges or nulls, or that
 * the two dates agree. The user, the mining status and the mission and deplacement flags have
 * getters only. Code that builds an entry therefore cannot set them through this class, and they
 * keep their defaults (null or false) unless something else fills them.
 */
package ma.ocp.otalent.models;

import java.util.Date;

/**
 * One imputation line of a timesheet: hours spent by a user on a project task.
 */
public class ImputationObject {
    private Long id;
    private Project project;
    private ProjectTask task;
    private User user;
    private String location;
    private String note;
    /**
     * Kept exactly as given: a negative value, or one that differs from the gap between startDate
     * and endDate, is accepted.
     */
    private float duration;
    private Date startDate;
    private Date endDate;
    private MiningStatus miningStatus;
    private boolean mission;
    private boolean deplacement;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public ProjectTask getTask() {
        return task;
    }

    public void setTask(ProjectTask task) {
        this.task = task;
    }

    public User getUser() {
        return user;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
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

    public MiningStatus getMiningStatus() {
        return miningStatus;
    }

    public boolean isMission() {
        return mission;
    }

    public boolean isDeplacement() {
        return deplacement;
    }
}
