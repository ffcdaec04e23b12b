/*
 * Backs a searchable list of sites: rows show each Location's getValue() text, and the nested
 * ListFilter narrows shownItems to the locations whose value contains the typed text, ignoring
 * case. The first filtering pass snapshots the starting list, and every later query reads from
 * that snapshot, including an empty one that brings the full list back. Publishing a result swaps
 * the shownItems reference and notifies the list, which then redraws through getCount and getView.
 */
package ma.ocp.otalent.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.enums.Location;

/**
 * This Site Adapter is to be used with Search View
 */
public class SiteSearchAdapter extends ArrayAdapter {

    /**
     * Rows are drawn from this list, and it is replaced by each published result.
     */
    private List<Location> shownItems;
    /**
     * Copied from shownItems on the first filtering pass and never refreshed afterwards.
     */
    private List<Location> dataListAllItems;
    private Context context;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();

    /**
     * The given list is kept by reference as the first shownItems and is also passed to
     * ArrayAdapter.
     */
    public SiteSearchAdapter(Context context, int itemLayout, List<Location> locations) {
        super(context, itemLayout, locations);
        this.shownItems = locations;
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /**
     * Reads shownItems rather than the superclass list, so the count tracks the filter.
     */
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public Location getItem(int position) {
        return shownItems.get(position);
    }

    /**
     * Only site_name is filled, and it is always overwritten, so a reused convertView shows the
     * new location.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Location location = shownItems.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, itemLayout, null);
        }

        TextView title = convertView.findViewById(R.id.site_name);

        title.setText(location.getValue());

        return convertView;
    }


    /**
     * Returns one shared filter, so dataListAllItems persists between queries.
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
         * Filter runs this on a worker thread. The query and each value are lowercased, so the
         * query "North" becomes "north" and matches a value "NORTH SITE".
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The copy is made before any result replaces shownItems, so later queries always
            // search every location.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<Location>(shownItems);
                }
            }

            // An empty or null query hands back the snapshot itself, restoring every location.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String searchStr = prefix.toString().toLowerCase();
                ArrayList<Location> matchValues = new ArrayList<>();
                for (Location dataItem : dataListAllItems) {
                    if (dataItem.getValue().toLowerCase().contains(searchStr)) {
                        matchValues.add(dataItem);
                    }
                }
                // set the Filtered result to return
                results.values = matchValues;
                results.count = matchValues.size();
            }
            return results;
        }

        /**
         * Runs on the UI thread. A zero count invalidates the data set, and any other count
         * signals changed data.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                shownItems = (ArrayList<Location>) results.values;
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
