/*
 * Shows a project's deliverables as numbered lines, each with the livrable's name after a
 * "Livrable n: " label built from its position. The list is kept by reference and read on every
 * bind, so changes need a notify call from the owner.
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
import ma.ocp.otalent.models.Livrable;

public class LivrableAdapter extends RecyclerView.Adapter<LivrableAdapter.ViewHolder> {
    List<Livrable> livrables;
    Context context;

    public LivrableAdapter(Context context, List<Livrable> livrables) {
        this.context = context;
        this.livrables = livrables;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Livrable livrable = livrables.get(position);

        holder.livrableName.setText(livrable.getName());
        // Numbering is 1-based and comes from the adapter position, so position 0 shows "Livrable
        // 1: ". Reordering the list renumbers the rows.
        holder.livrableNumber.setText("Livrable " + (position + 1) + ": ");
    }

    @Override
    public int getItemCount() {
        return livrables.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.livrable_item, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Caches the number and content TextViews of livrable_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView livrableNumber;
        public TextView livrableName;

        public ViewHolder(View v) {
            super(v);
            this.livrableNumber = v.findViewById(R.id.livrable_number);
            this.livrableName = v.findViewById(R.id.livrable_content);
        }
    }
}
