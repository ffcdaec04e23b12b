/*
 * Pairs a team member with that member's timesheet; both are read through getters only.
 */
package ma.ocp.otalent.models;

/**
 * Timesheet of one team member.
 */
public class TeamTimesheet {
    private User user;
    private Timesheet timesheet;

    public User getUser() {
        return user;
    }

    public Timesheet getTimesheet() {
        return timesheet;
    }
}
