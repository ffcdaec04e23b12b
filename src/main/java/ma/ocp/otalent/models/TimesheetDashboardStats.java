/*
 * Holds dashboard totals: a project count and a member count, the hours imputed as a float, and
 * two integer percentages, one for projects and one for run. Every field reads 0 until it is set.
 */
package ma.ocp.otalent.models;

public class TimesheetDashboardStats {
    private int totalProjects;
    private int totalMembers;
    private float totalHoursImputed;
    /**
     * Stored as int, so a fractional percentage has to be truncated or rounded by the caller
     * before it is set.
     */
    private int totalProjectsPercentage;

    public int getTotalRunPercentage() {
        return totalRunPercentage;
    }

    public void setTotalRunPercentage(int totalRunPercentage) {
        this.totalRunPercentage = totalRunPercentage;
    }

    /**
     * Also an int percentage, declared after its accessors. It reads 0 until set.
     */
    private int totalRunPercentage;

    public int getTotalProjects() {
        return totalProjects;
    }

    public void setTotalProjects(int totalProjects) {
        this.totalProjects = totalProjects;
    }

    public int getTotalMembers() {
        return totalMembers;
    }

    public void setTotalMembers(int totalMembers) {
        this.totalMembers = totalMembers;
    }

    public float getTotalHoursImputed() {
        return totalHoursImputed;
    }

    public void setTotalHoursImputed(float totalHoursImputed) {
        this.totalHoursImputed = totalHoursImputed;
    }

    public int getTotalProjectsPercentage() {
        return totalProjectsPercentage;
    }

    public void setTotalProjectsPercentage(int totalProjectsPercentage) {
        this.totalProjectsPercentage = totalProjectsPercentage;
    }
}
