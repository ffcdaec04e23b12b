/*
 * Lists a user's skills, each row showing the skill's name, domain and usage plus a type badge.
 * Rows come from shownItems, which ListFilter replaces. The first time performFiltering runs, it
 * copies the full list into dataListAllItems; it then keeps the entries whose skill name, usage or
 * domain contains the query, ignoring case. publishResults installs that list and notifies the
 * view. An empty or null query publishes the full snapshot.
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
import ma.ocp.otalent.models.UserSkill;

public class UserSkillAdapter extends ArrayAdapter {
    private List<UserSkill> shownItems;
    private List<UserSkill> dataListAllItems;
    private Context context;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();

    public UserSkillAdapter(Context context, int resource, List<UserSkill> dataList) {
        super(context, resource, dataList);
        // The same list goes to ArrayAdapter, but getCount, getItem and getView read only
        // shownItems, which starts as this caller's list.
        this.shownItems = dataList;
        this.context = context;
        this.itemLayout = resource;
    }


    public int getCount() {
        return this.shownItems.size();
    }

    public UserSkill getItem(int position) {
        return this.shownItems.get(position);
    }


    public View getView(final int position, View view, ViewGroup parent) {

        UserSkill item = shownItems.get(position);
        View rowView = view;
        // A null view means a fresh row is inflated; otherwise the passed row is refilled, which
        // is why every field below is set on each call.
        if (view == null) {
            rowView = View.inflate(context, itemLayout, null);
        }
        TextView domain = rowView.findViewById(R.id.skill_domain);
        TextView name = rowView.findViewById(R.id.skill_title);
        TextView usage = rowView.findViewById(R.id.skill_use);
        TextView hard = rowView.findViewById(R.id.hard_skill);
        TextView soft = rowView.findViewById(R.id.soft_skill);
        TextView extra = rowView.findViewById(R.id.extra_skill);


        // All three texts come from the nested skill rather than from the UserSkill itself.
        name.setText(item.getSkill().getName());
        domain.setText(item.getSkill().getDomain());
        usage.setText(item.getSkill().getUsage());

        // Types are compared by exact, case-sensitive string. A type other than "EXTRA", "HARD" or
        // "SOFT" shows no badge, and a reused row hides the badges of its previous skill.
        extra.setVisibility(item.getSkill().getType().equals("EXTRA") ? View.VISIBLE : View.GONE);
        hard.setVisibility(item.getSkill().getType().equals("HARD") ? View.VISIBLE : View.GONE);
        soft.setVisibility(item.getSkill().getType().equals("SOFT") ? View.VISIBLE : View.GONE);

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

            if (dataListAllItems == null) {
                synchronized (lock) {
                    // This copy is made once, and every later filter runs against it, even after
                    // shownItems has been narrowed to a match list.
                    dataListAllItems = new ArrayList<>(shownItems);
                }
            }

            if (prefix == null || prefix.length() == 0) {

                synchronized (lock) {
                    // Returning the snapshot itself makes shownItems and dataListAllItems share
                    // one list after the query is cleared.
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();


                ArrayList<UserSkill> matchedValues = new ArrayList<>();


                for (UserSkill userSkill : dataListAllItems) {
                    Log.d("OTALENT", "performFiltering: " + userSkill.toString());
                    Log.d("OTALENT", "against: " + prefixString);


                    // A skill matches if any one of the three fields contains the lowercased
                    // query: "dev" matches a skill named "DevOps" even when its domain and usage
                    // don't contain it.
                    if (userSkill.getSkill().getName().toLowerCase().contains(prefixString) || userSkill.getSkill().getUsage().toLowerCase().contains(prefixString) || userSkill.getSkill().getDomain().toLowerCase().contains(prefixString)) {
                        matchedValues.add(userSkill);
                        Log.e("OTALENT", "MAATCHED: " + userSkill.toString());
                    }
                }


                results.values = matchedValues;
                results.count = matchedValues.size();
            }

            return results;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {


            if (results.values != null) {
                shownItems = (ArrayList<UserSkill>) results.values;
            } else {
                shownItems = null;
            }


            // Zero matches invalidate the data set; any match reports a change, so the rows are
            // rebuilt from the new shownItems.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }

        }

    }
}
