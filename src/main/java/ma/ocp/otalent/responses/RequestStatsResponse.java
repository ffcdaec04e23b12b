/*
 * Holds four request counters: minings, evaluations, feedbacks and invitations. The constructor
 * sets all four together, and each one can be read or replaced on its own.
 */
package ma.ocp.otalent.responses;

public class RequestStatsResponse {

    int minings;
    int evaluations;
    int feedbacks;
    int invitations;

    /**
     * The arguments share one type, so passing them in a different order than minings,
     * evaluations, feedbacks, invitations still compiles and quietly misplaces the counts.
     */
    public RequestStatsResponse(int minings, int evaluations, int feedbacks, int invitations) {
        this.minings = minings;
        this.evaluations = evaluations;
        this.feedbacks = feedbacks;
        this.invitations = invitations;
    }

    public int getMinings() {
        return minings;
    }

    public void setMinings(int minings) {
        this.minings = minings;
    }

    public int getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(int evaluations) {
        this.evaluations = evaluations;
    }

    public int getFeedbacks() {
        return feedbacks;
    }

    public void setFeedbacks(int feedbacks) {
        this.feedbacks = feedbacks;
    }

    public int getInvitations() {
        return invitations;
    }

    public void setInvitations(int invitations) {
        this.invitations = invitations;
    }
}
