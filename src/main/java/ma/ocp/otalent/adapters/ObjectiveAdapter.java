/*
 * Shows a project's objectives as numbered lines, in the same way as the deliverables list, with
 * each row showing the objective's name after an "Objective n: " label. The list is kept by
 * reference, so the owner must notify the adapter after changing it.
 */
package ma.ocp.otalent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.Objective;

public class ObjectiveAdapter extends RecyclerView.Adapter<ObjectiveAdapter.ViewHolder> {
    List<Objective> objectives;
    Context context;

    public ObjectiveAdapter(Context context, List<Objective> objectives) {
        this.context = context;
        this.objectives = objectives;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Objective objective = objectives.get(position);

        holder.objectiveName.setText(objective.getName());
        // The label is 1-based and comes from the position rather than from the objective, so
        // position 2 reads "Objective 3: ".
        holder.objectiveNumber.setText("Objective " + (position + 1) + ": ");
    }

    @Override
    public int getItemCount() {
        return objectives.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.objective_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Caches the number and content TextViews of objective_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView objectiveNumber;
        public TextView objectiveName;

        public ViewHolder(View v) {
            super(v);
            this.objectiveNumber = v.findViewById(R.id.objective_number);
            this.objectiveName = v.findViewById(R.id.objective_content);
        }
    }
}
