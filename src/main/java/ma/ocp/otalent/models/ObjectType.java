/*
 * The four kinds of object that an Invitation's type field can name.
 */
package ma.ocp.otalent.models;

public enum ObjectType {
    PROJECT, TASK, ACTION, TIMESHEET
}
