/*
 * Backs a user autocomplete list whose rows show the user's full name, job title and avatar.
 * getCount, getItem and getView all read shownItems, which ListFilter swaps out. Android runs
 * performFiltering on a worker thread to build a FilterResults from the full snapshot, then passes
 * it to publishResults on the UI thread, which installs the new list and notifies the view.
 * Matching is a case-insensitive substring test on first or last name, and an empty query brings
 * back the whole snapshot.
 */
package ma.ocp.otalent.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.utils.ImageManager;

/**
 * Adapter whose visible rows come from shownItems, which the filter replaces. The unfiltered list
 * is kept in dataListAllItems, copied on the first filtering.
 */
public class UserSimpleAutocompleteAdapter extends ArrayAdapter {
    private List<User> shownItems;
    private List<User> dataListAllItems;
    private Context context;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();

    public UserSimpleAutocompleteAdapter(Context context, int resource, List<User> dataList) {
        super(context, resource, dataList);
        // The caller's list is shown as it is until the first filter result is published. The
        // overrides below never read ArrayAdapter's own list, so counts and rows follow shownItems
        // only.
        this.shownItems = dataList;
        this.context = context;
        this.itemLayout = resource;
    }


    public int getCount() {
        return this.shownItems.size();
    }

    public User getItem(int position) {
        return this.shownItems.get(position);
    }


    public View getView(final int position, View view, ViewGroup parent) {

        User item = shownItems.get(position);
        View rowView = view;
        if (view == null) {
            rowView = View.inflate(context, itemLayout, null);
        }
        TextView userName = rowView.findViewById(R.id.user_name);
        TextView jobTitle = rowView.findViewById(R.id.user_title);
        ImageView avatar = rowView.findViewById(R.id.profile_image);

        userName.setText(item.getFirstName() + " " + item.getLastName());
        jobTitle.setText(item.getJobTitle());
        // Without a picture the placeholder is set directly, so a recycled row never keeps the
        // previous user's avatar.
        if (item.getPicture() != null)
            ImageManager.loadImageIntoView(this.context, item.getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, avatar);
        else
            avatar.setImageResource(R.drawable.boratcircle);
        return rowView;
    }

    @Override
    public Filter getFilter() {
        return this.listFilter;
    }


    public class ListFilter extends Filter {

        private Object lock = new Object();

        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // The snapshot is taken once, from whatever shownItems holds at the first filter call.
            // Because it is a copy, later changes to the caller's list are not seen by filtering.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<>(shownItems);
                }
            }

            if (prefix == null || prefix.length() == 0) {

                synchronized (lock) {
                    // The snapshot itself is returned, not a copy, so after an empty query
                    // shownItems and dataListAllItems are the same list.
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();


                ArrayList<User> matchedValues = new ArrayList<>();


                for (User user : dataListAllItems) {
                    Log.d("OTALENT", "performFiltering: " + user.toString());
                    Log.d("OTALENT", "against: " + prefixString);


                    // Both sides are lowercased and contains is used, so the query "an" matches
                    // "Anna Smith" by first name and "John Evans" by last name.
                    if (user.getLastName().toLowerCase().contains(prefixString) || user.getFirstName().toLowerCase().contains(prefixString)) {
                        matchedValues.add(user);
                        Log.e("OTALENT", "MAATCHED: " + user.toString());
                    }
                }


                results.values = matchedValues;
                results.count = matchedValues.size();
            }

            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {


            if (results.values != null) {
                shownItems = (ArrayList<User>) results.values;
            } else {
                shownItems = null;
            }


            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }
}
