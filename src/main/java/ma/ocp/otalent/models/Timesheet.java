/*
 * Holds a timesheet record: total hours, counts of projects, tasks, missions and deplacements, a
 * comment, start and end dates, a week label, the user, a MiningStatus and a list of
 * ImputationObject entries. DIFF_CALLBACK matches timesheets by id. A matched timesheet counts as
 * changed only when its status, hours, project count or comment differs. Tasks, missions,
 * deplacements, the dates, the week, the user and the entry list are not compared, so a change
 * limited to those leaves the row as it is.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Timesheet {
    private Long id;
    private int tasks;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * A float that DIFF_CALLBACK compares with ==. For example, 7.5f equals 7.5f, but values that
     * differ only in their low bits count as changed.
     */
    private float hours;
    private int projects;
    private int missions;
    private String comment;
    private int deplacements;
    private Date startDate;
    private Date endDate;

    public int getTasks() {
        return tasks;
    }

    public void setTasks(int tasks) {
        this.tasks = tasks;
    }

    public MiningStatus getMiningStatus() {
        return miningStatus;
    }

    public void setMiningStatus(MiningStatus miningStatus) {
        this.miningStatus = miningStatus;
    }

    private MiningStatus miningStatus;
    private User user;

    private String week;

    /**
     * Holds the per-entry ImputationObject list under the same name as the class. DIFF_CALLBACK
     * does not compare it.
     */
    private List<ImputationObject> timesheet;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public float getHours() {
        return hours;
    }

    public void setHours(float hours) {
        this.hours = hours;
    }

    public int getProjects() {
        return projects;
    }

    public void setProjects(int projects) {
        this.projects = projects;
    }

    public int getMissions() {
        return missions;
    }

    public void setMissions(int missions) {
        this.missions = missions;
    }

    public int getDeplacements() {
        return deplacements;
    }

    public void setDeplacements(int deplacements) {
        this.deplacements = deplacements;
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

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<ImputationObject> getTimesheet() {
        return timesheet;
    }

    public void setTimesheet(List<ImputationObject> timesheet) {
        this.timesheet = timesheet;
    }
    public static final DiffUtil.ItemCallback<Timesheet> DIFF_CALLBACK = new DiffUtil.ItemCallback<Timesheet>() {
        // equals is called on the old timesheet's id, so that id has to be non-null.
        @Override
        public boolean areItemsTheSame(@NonNull Timesheet oldTimesheet, @NonNull Timesheet newTimesheet) {
            //Returns true if the items represent the same object or false if they are different.
            return oldTimesheet.getId().equals(newTimesheet.getId());
        }

        // Compares what the week's card shows, so a new status or hours under the same id is
        // redrawn.
        @Override
        public boolean areContentsTheSame(@NonNull Timesheet oldTimesheet, @NonNull Timesheet newTimesheet) {
            // Example: for the same id, the status goes from PENDING to APPROVED while hours stay
            // at 40.0. The first check fails, so the card is rebound. Two null comments compare
            // equal through Objects.equals.
            return oldTimesheet.getMiningStatus() == newTimesheet.getMiningStatus()
                    && oldTimesheet.getHours() == newTimesheet.getHours()
                    && oldTimesheet.getProjects() == newTimesheet.getProjects()
                    && Objects.equals(oldTimesheet.getComment(), newTimesheet.getComment());
        }
    };
}
