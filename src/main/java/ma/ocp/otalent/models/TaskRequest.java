/*
 * Wraps a ProjectTask given at construction, together with an optional action id.
 */
package ma.ocp.otalent.models;

public class TaskRequest {
    Long actionId;

    public Long getActionId() {
        return actionId;
    }

    public void setActionId(Long actionId) {
        this.actionId = actionId;
    }

    /**
     * This is the only constructor, so each instance starts with the given task, while actionId
     * stays null until set.
     */
    public TaskRequest(ProjectTask task){
        this.task = task;
    }

    private ProjectTask task;

    /**
     * Reads and writes the task passed to the constructor.
     */
    public ProjectTask getTask() {
        return task;
    }

    public void setTask(ProjectTask task) {
        this.task = task;
    }
}
