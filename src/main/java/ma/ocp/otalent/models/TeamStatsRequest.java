/*
 * Fields are set only in the constructor and have no setters. The lists are kept by reference, so
 * later changes to the caller's lists show here.
 */
package ma.ocp.otalent.models;

import java.util.Date;
import java.util.List;

/**
 * Team dashboard filter: date range plus project ids, member ids and site names.
 */
public class TeamStatsRequest {
    private Date startDate;
    private Date endDate;
    private List<Long> projects;
    private List<Long> members;
    private List<String> sites;

    public TeamStatsRequest(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.projects = projects;
        this.members = members;
        this.sites = sites;
    }

    @Override
    public String toString() {
        // Dates print in Date.toString form, not in the Gson date format set in
        // RetrofitClientInstance.
        return "TeamStatsRequest{startDate=" + startDate + ", endDate=" + endDate + ", projects=" + projects
                + ", members=" + members + ", sites=" + sites + "}";
    }
}
