/*
 * Holds the views of one action_item row, found by id once when the row is inflated. ActionAdapter
 * can then set text, progress and status on recycled rows without searching the layout again. The
 * fields are package-private, which lets the adapter in this package reach them without accessors.
 */
package ma.ocp.otalent.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ma.ocp.otalent.R;

public class ActionViewHolder extends RecyclerView.ViewHolder {
    TextView actionTitle;
    TextView actionDescription;
    TextView actionStartDate;
    TextView actionEndDate;
    RelativeLayout actionTeam;
    ImageView actionStatus;
    ProgressBar actionProgress;

    public ActionViewHolder(View view) {
        super(view);
        actionTitle = view.findViewById(R.id.action_title);
        actionDescription = view.findViewById(R.id.action_description);
        actionStartDate = view.findViewById(R.id.action_start_date);
        actionEndDate = view.findViewById(R.id.action_end_date);
        actionTeam = view.findViewById(R.id.team_block);
        actionStatus = view.findViewById(R.id.action_status);
        actionProgress = view.findViewById(R.id.action_progress);
    }
}
