/*
 * Declares six plain constants, INVITATION through APPROVAL, carrying no extra data.
 */
package ma.ocp.otalent.enums;

public enum MiningType {

    INVITATION,
    ADD,
    FEEDBACK,
    EVALUATION,
    TIMESHEET,
    APPROVAL
}
