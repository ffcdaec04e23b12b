/*
 * Declares three skill categories: HARD, SOFT and EXTRA.
 */
package ma.ocp.otalent.enums;

public enum SkillType {

    HARD, SOFT, EXTRA
}
