/*
 * Declares six skill level constants, from WAITING_MINING to NA, in declaration order.
 */
package ma.ocp.otalent.enums;

public enum SkillLevel {

    WAITING_MINING, INITIE, QUALIFIE, CONFIRME, EXPERT, NA
}
