package ma.ocp.otalent.models;

/**
 * Base of the request items (invitations, evaluations, feedbacks), which carry an id.
 */
public class GenericOTalentRequest {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
