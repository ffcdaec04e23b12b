/*
 * Declares two role constants, COLLABORATEUR and SPONSOR, with no extra data.
 */
package ma.ocp.otalent.enums;

public enum Role {
    COLLABORATEUR, SPONSOR
}
