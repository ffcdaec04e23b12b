package ma.ocp.otalent.models;

/**
 * Budget query for one project over a range given as formatted date strings.
 */
public class CostStatsRequest {
    private String startDate;
    private String endDate;
    private Long projectId;

    public CostStatsRequest(String startDate, String endDate, Long projectId) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.projectId = projectId;
    }
}
