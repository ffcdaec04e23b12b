package ma.ocp.otalent.models;

/**
 * Body of an action creation: the action plus the id of its project.
 */
public class ActionRequest {
    private Action action;
    private Long projectId;

    public ActionRequest(Action action, Long projectId) {
        this.action = action;
        this.projectId = projectId;
    }
}
