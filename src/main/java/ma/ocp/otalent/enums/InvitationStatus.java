/*
 * Lists the five states an invitation value can take.
 */
package ma.ocp.otalent.enums;

public enum InvitationStatus {

    APPROVED, REJECTED, PENDING, EXPIRED, WAITING_MINING
}
