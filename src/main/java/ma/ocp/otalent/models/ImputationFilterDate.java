/*
 * Filters imputations by a date range and optionally by a user. userId can only be set through the
 * three-argument constructor and has no getter.
 */
package ma.ocp.otalent.models;

import java.util.Date;

/**
 * Date range, and optionally a user, used to filter imputations.
 */
public class ImputationFilterDate {
    private Date startDate;
    private Date endDate;
    private Long userId;

    /**
     * This constructor leaves all three fields null until the setters run; userId stays null.
     */
    public ImputationFilterDate() {
    }

    public ImputationFilterDate(Date startDate, Date endDate, Long userId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.userId = userId;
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
}
