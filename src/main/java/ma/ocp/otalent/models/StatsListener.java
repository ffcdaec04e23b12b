/*
 * Callback interface with a single method, resendStats, which takes and returns nothing.
 */
package ma.ocp.otalent.models;

public interface StatsListener {
    void resendStats();
}
