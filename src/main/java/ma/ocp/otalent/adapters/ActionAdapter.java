/*
 * Shows one project's actions as a paged list of cards, each with title, description, start and
 * end dates and a progress bar that turns green and shows a check mark at 100. PagedListAdapter
 * asks for items as pages load and uses Action.DIFF_CALLBACK to find which rows changed. Rows are
 * built as ActionViewHolder. Tapping a row opens ActionActivity with the project as Gson JSON and
 * the action id.
 */
package ma.ocp.otalent.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.omouvement.actions.ActionActivity;

public class ActionAdapter extends PagedListAdapter<Action, ActionViewHolder> {
    private Context context;
    private Project project;

    public ActionAdapter(Context context, Project project) {
        super(Action.DIFF_CALLBACK);
        this.context = context;
        this.project = project;
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.action_item, parent, false);
        return new ActionViewHolder(v);
    }

    /**
     * Formats as day, short month name and four-digit year in the default locale; for example, 5
     * March 2021 gives "05 Mar 2021" in English. A new formatter is made on each call, so rows
     * share no formatter state.
     */
    public static String parseDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        return simpleDateFormat.format(date);
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, final int position) {
        final Action action = getItem(position);
        // getItem gives null for a position whose page has not loaded yet. The method then returns
        // early, and the row keeps whatever it last showed.
        if (action == null) return;

        holder.actionTitle.setText(action.getTitle());
        holder.actionDescription.setText(action.getDescription());
        holder.actionStatus.setVisibility((action.getProgress() == 100 ? View.VISIBLE : View.GONE));
        holder.actionProgress.setProgress(action.getProgress());
        // The tint is also reset below 100 because holders are recycled; without the else branch,
        // a reused row from a finished action would stay green.
        if (action.getProgress() == 100)
            holder.actionProgress.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.green_one)));
        else holder.actionProgress.setProgressTintList(null);
        holder.actionStartDate.setText(parseDate(action.getStartDate()));
        holder.actionEndDate.setText(parseDate(action.getEndDate()));
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ActionActivity.class);
            intent.putExtra("project", new Gson().toJson(project));
            intent.putExtra("actionId", action.getId());
            context.startActivity(intent);
        });
    }
}
