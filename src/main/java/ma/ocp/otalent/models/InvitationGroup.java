/*
 * Wraps one Invitation under its own id, with a group-level verdict typed as InvitationStatus.
 * DIFF_CALLBACK matches groups by id. Two matched groups count as unchanged only when their
 * verdicts are equal and their invitations are either both null or share an id and pass
 * Invitation's content check.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import ma.ocp.otalent.enums.InvitationStatus;

public class InvitationGroup {
    Long id;
    Invitation invitation;

    public static final DiffUtil.ItemCallback<InvitationGroup> DIFF_CALLBACK = new DiffUtil.ItemCallback<InvitationGroup>() {
        // The old group needs a non-null id, since equals is called on it.
        @Override
        public boolean areItemsTheSame(@NonNull InvitationGroup oldInvitationGroup, @NonNull InvitationGroup newInvitationGroup) {
            //Returns true if the items represent the same object or false if they are different.
            return oldInvitationGroup.getId().equals(newInvitationGroup.getId());
        }

        // Compares the verdict and the invitation (its id and verdicts), so a changed invitation
        // under the same id is rebound.
        @Override
        public boolean areContentsTheSame(@NonNull InvitationGroup oldInvitationGroup, @NonNull InvitationGroup newInvitationGroup) {
            // Example: both groups hold invitation 5, whose mining verdict goes from PENDING to
            // APPROVED. The ids are equal, but Invitation.DIFF_CALLBACK returns false, so the row
            // is rebound. If only one invitation is null, the ternary yields false.
            Invitation oldInvitation = oldInvitationGroup.getInvitation(), newInvitation = newInvitationGroup.getInvitation();
            return oldInvitationGroup.getMiningVerdict() == newInvitationGroup.getMiningVerdict()
                    && (oldInvitation == null ? newInvitation == null : newInvitation != null
                    && Objects.equals(oldInvitation.getId(), newInvitation.getId())
                    && Invitation.DIFF_CALLBACK.areContentsTheSame(oldInvitation, newInvitation));
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Typed InvitationStatus, unlike the MiningStatus field of the same name on Invitation.
     */
    InvitationStatus miningVerdict;

    public InvitationStatus getMiningVerdict() {
        return miningVerdict;
    }

    public void setMiningVerdict(InvitationStatus miningVerdict) {
        this.miningVerdict = miningVerdict;
    }

    public Invitation getInvitation() {
        return invitation;
    }

    public void setInvitation(Invitation invitation) {
        this.invitation = invitation;
    }
}
