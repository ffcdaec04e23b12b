/*
 * Backs a searchable list of projects: getCount, getItem and getView all read shownItems, and the
 * nested ListFilter replaces that list with the projects whose title contains the typed text,
 * ignoring case. The first filtering pass snapshots the starting list into dataListAllItems, and
 * every query is answered from that snapshot, including an empty one that restores the full list.
 * A result is published by swapping the shownItems reference and notifying the list, so rows are
 * always drawn from the latest published result.
 */
package ma.ocp.otalent.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.Project;

/**
 *  This Project List Adapter is to be used with Search View
 */
public class ProjectSearchAdapter extends ArrayAdapter {

    /**
     * The list that rows are drawn from. It starts as the constructor's list and is replaced by
     * each published filter result.
     */
    private List<Project> shownItems;
    private List<Project> dataListAllItems; //backup dataset
    private Context context;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();

    /**
     * The given list is kept by reference as the first shownItems and is also handed to
     * ArrayAdapter.
     */
    public ProjectSearchAdapter(Context context, int itemLayout, List<Project> projects) {
        super(context, itemLayout, projects);
        this.shownItems = projects;
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /**
     * Counts shownItems rather than the superclass's list, so the row count follows filtering.
     */
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public Project getItem(int position) {
        return shownItems.get(position);
    }

    /**
     * Reuses convertView when the list passes one back and inflates itemLayout only otherwise;
     * both texts are then overwritten, so a reused row shows none of its previous project.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Project project = shownItems.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, itemLayout, null);
        }

        TextView title = convertView.findViewById(R.id.project_title);
        TextView description = convertView.findViewById(R.id.project_description);


        title.setText(getItem(position).getTitle());
        // The description view is filled from the project's getContext() value.
        description.setText(getItem(position).getContext());

        return convertView;
    }


    /**
     * Always returns the same ListFilter instance, so the snapshot kept in dataListAllItems is
     * shared by every query.
     */
    @Override
    public Filter getFilter() {

        return listFilter;
    }

    /*
     *
     *
     * Custom Filter implementation for our listview
     * */
    public class ListFilter extends Filter {
        private Object lock = new Object();

        /**
         * Filter calls this off the UI thread. The query and each title are lowercased before the
         * contains check, so the query "car" matches a title "Carbon Plan" because "carbon plan"
         * contains "car".
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The full dataset is copied on the first filtering pass only. That pass runs before
            // any result has replaced shownItems, so every later query searches the complete list
            // rather than a previous result.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<Project>(shownItems);
                }
            }

            // A null or empty query returns the snapshot list itself, not a copy, so the full set
            // comes back.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String searchStr = prefix.toString().toLowerCase();
                ArrayList<Project> matchValues = new ArrayList<>();
                for (Project dataItem : dataListAllItems) {
                    Log.d("OTALENT","performFiltering: " +dataItem.toString());
                    Log.d("OTALENT","against: " +searchStr);
                    if (dataItem.getTitle().toLowerCase().contains(searchStr)) {
                        matchValues.add(dataItem);
                        Log.e("OTALENT","MAATCHED: " +dataItem.toString());
                    }
                }
                // set the Filtered result to return
                results.values = matchValues;
                results.count = matchValues.size();
            }
            return results;
        }

        /**
         * Runs on the UI thread with the result from performFiltering. A non-empty result
         * refreshes the rows, while a zero count invalidates the data set instead.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                shownItems = (ArrayList<Project>) results.values;
            } else {
                shownItems = null;
            }
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }


}
