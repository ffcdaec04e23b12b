package ma.ocp.otalent.models;

import java.util.List;

/**
 * Invitation of several users to one object (a project, for instance).
 */
public class InvitationObject {
    private List<User> members;
    private Long objectId;
    private ObjectType objectType;

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(ObjectType objectType) {
        this.objectType = objectType;
    }
}
