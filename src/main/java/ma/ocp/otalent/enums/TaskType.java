/*
 * Pairs each task type with a label kept in a package-visible field that has no getter.
 */
package ma.ocp.otalent.enums;

public enum TaskType {
    EVALUATION("Evaluation de tâche"),
    PROJECT_INVITATION("Project Invitation"),
    SKILL_MINING("Skill Mining"),
    SKILL_DECLARATION("Skill Declaration"),
    TASK_INVITATION("Project Invitation");

    String value;
    TaskType(String value) {
        this.value = value;
    }
}
