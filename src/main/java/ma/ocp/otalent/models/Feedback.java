/*
 * Carries a project on top of the fields inherited from GenericOTalentRequest. It also supplies a
 * DiffUtil callback for lists of feedback.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public class Feedback extends GenericOTalentRequest {
    Project project;

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
    /**
     * Items match on the inherited id through equals, so the old item needs a non-null id.
     * Contents always compare equal, so matched items report no change.
     */
    public static final DiffUtil.ItemCallback<Feedback> DIFF_CALLBACK = new DiffUtil.ItemCallback<Feedback>() {
        @Override
        public boolean areItemsTheSame(@NonNull Feedback oldFeedback, @NonNull Feedback newFeedback) {
            //Returns true if the items represent the same object or false if they are different.
            return oldFeedback.getId().equals(newFeedback.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Feedback oldFeedback, @NonNull Feedback newFeedback) {
            return true;
        }
    };
}
