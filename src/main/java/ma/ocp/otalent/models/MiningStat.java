/*
 * Holds three long counts (invitation, timesheet and validation) with plain accessors. Each count
 * reads 0 until it is set.
 */
package ma.ocp.otalent.models;

public class MiningStat {
    private long invitation;
    private long timesheet;
    private long validation;

    public long getInvitation() {
        return invitation;
    }

    public void setInvitation(long invitation) {
        this.invitation = invitation;
    }

    public long getTimesheet() {
        return timesheet;
    }

    public void setTimesheet(long timesheet) {
        this.timesheet = timesheet;
    }

    public long getValidation() {
        return validation;
    }

    public void setValidation(long validation) {
        this.validation = validation;
    }
}
