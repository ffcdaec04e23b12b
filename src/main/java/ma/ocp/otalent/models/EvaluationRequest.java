/*
 * Carries a project task on top of the fields inherited from GenericOTalentRequest. It also
 * supplies a DiffUtil callback for lists of these requests.
 */
package ma.ocp.otalent.models;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

public class EvaluationRequest extends GenericOTalentRequest {
    ProjectTask task;

    public ProjectTask getTask() {
        return task;
    }
    /**
     * Items match on the inherited id through equals, so the old item needs a non-null id.
     */
    public static final DiffUtil.ItemCallback<EvaluationRequest> DIFF_CALLBACK = new DiffUtil.ItemCallback<EvaluationRequest>() {
        @Override
        public boolean areItemsTheSame(@NonNull EvaluationRequest oldRequest, @NonNull EvaluationRequest newRequest) {
            //Returns true if the items represent the same object or false if they are different.
            return oldRequest.getId().equals(newRequest.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull EvaluationRequest oldRequest, @NonNull EvaluationRequest newRequest) {
            // Any two requests with matching ids count as unchanged, so DiffUtil reports no
            // content change for them.
            return true;
        }
    };

    public void setTask(ProjectTask task) {
        this.task = task;
    }
}
