/*
 * Describes an invitation that points at some object, named by objectId and an ObjectType. It
 * holds two verdicts: an InvitationStatus from the invitee and a MiningStatus. DIFF_CALLBACK lets
 * a list adapter match invitations on the inherited id and rebind one only when a verdict changes.
 * InvitationGroup reuses that content check.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import ma.ocp.otalent.enums.InvitationStatus;

public class Invitation extends GenericOTalentRequest {
    /**
     * Held as a plain Object, so readers cast it themselves according to type.
     */
    Object object;
    int objectId;
    ObjectType type;
    InvitationStatus inviteeVerdict;
    MiningStatus miningVerdict;

    public static final DiffUtil.ItemCallback<Invitation> DIFF_CALLBACK = new DiffUtil.ItemCallback<Invitation>() {
        // Items match through equals on the inherited id, so the old invitation needs a non-null
        // id.
        @Override
        public boolean areItemsTheSame(@NonNull Invitation oldInvitation, @NonNull Invitation newInvitation) {
            //Returns true if the items represent the same object or false if they are different.
            return oldInvitation.getId().equals(newInvitation.getId());
        }

        // Compares both verdicts, so a verdict that changes on a kept id is redrawn.
        @Override
        public boolean areContentsTheSame(@NonNull Invitation oldInvitation, @NonNull Invitation newInvitation) {
            // Enum constants are singletons, so == gives an exact match. Null on both sides counts
            // as equal, while null on one side counts as a change.
            return oldInvitation.getInviteeVerdict() == newInvitation.getInviteeVerdict()
                    && oldInvitation.getMiningVerdict() == newInvitation.getMiningVerdict();
        }
    };

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public ObjectType getType() {
        return type;
    }

    public void setType(ObjectType type) {
        this.type = type;
    }

    public InvitationStatus getInviteeVerdict() {
        return inviteeVerdict;
    }

    public void setInviteeVerdict(InvitationStatus inviteeVerdict) {
        this.inviteeVerdict = inviteeVerdict;
    }

    public MiningStatus getMiningVerdict() {
        return miningVerdict;
    }

    public void setMiningVerdict(MiningStatus miningVerdict) {
        this.miningVerdict = miningVerdict;
    }
}
