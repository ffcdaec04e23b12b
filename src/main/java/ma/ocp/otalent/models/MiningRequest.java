/*
 * Holds a mining request's id, comment, MiningStatus verdict and MiningGroup. It also supplies a
 * DIFF_CALLBACK for lists of such requests. Requests match on id, and two matched requests have
 * the same contents when both their verdicts and their comments are equal.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class MiningRequest {
    private Long id;
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MiningStatus getMiningVerdict() {
        return miningVerdict;
    }

    public void setMiningVerdict(MiningStatus miningVerdict) {
        this.miningVerdict = miningVerdict;
    }

    public MiningGroup getMiningGroup() {
        return miningGroup;
    }

    public void setMiningGroup(MiningGroup miningGroup) {
        this.miningGroup = miningGroup;
    }

    private MiningStatus miningVerdict;
    private MiningGroup miningGroup;

    public static final DiffUtil.ItemCallback<MiningRequest> DIFF_CALLBACK = new DiffUtil.ItemCallback<MiningRequest>() {
        // equals is called on the old request's id, so that id has to be non-null.
        @Override
        public boolean areItemsTheSame(@NonNull MiningRequest oldRequest, @NonNull MiningRequest newRequest) {
            //Returns true if the items represent the same object or false if they are different.
            return oldRequest.getId().equals(newRequest.getId());
        }

        // Compares the verdict and the comment, so a new one on the same id is redrawn.
        @Override
        public boolean areContentsTheSame(@NonNull MiningRequest oldRequest, @NonNull MiningRequest newRequest) {
            // Objects.equals treats two null comments as equal and a single null as a difference.
            // For example, a null comment against "ok" gives false, so the row is rebound.
            return oldRequest.getMiningVerdict() == newRequest.getMiningVerdict()
                    && Objects.equals(oldRequest.getComment(), newRequest.getComment());
        }
    };
}
