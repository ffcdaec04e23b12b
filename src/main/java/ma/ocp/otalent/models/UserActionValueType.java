/*
 * The two kinds of value a user action can carry: XP and COINS.
 */
package ma.ocp.otalent.models;

public enum UserActionValueType {
    XP, COINS
}
