/*
 * Response type with no fields; it carries no data.
 */
package ma.ocp.otalent.responses;

public class InvitationResponse {
}
