package ma.ocp.otalent.models;

/**
 * New progress, in percent, of one task.
 */
public class TaskProgress {
    private Long taskId;
    private int progress;

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
