/*
 * Declares five project stages, ordered from IDEA up to SCALE_UP.
 */
package ma.ocp.otalent.enums;

public enum ProjectStatus {
    IDEA, CONCEPT, BUILD, EXTENSION, SCALE_UP
}
