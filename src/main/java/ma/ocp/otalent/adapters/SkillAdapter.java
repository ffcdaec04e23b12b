/*
 * Backs a searchable skill list: each row shows a skill's name and domain plus one badge for its
 * type, and the nested ListFilter narrows shownItems to skills whose name, usage or domain
 * contains the typed text, ignoring case. The first filtering pass snapshots the starting list,
 * and all later queries read that snapshot. A published result replaces the shownItems reference
 * and the list is notified, so getCount, getItem and getView follow the latest result.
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
import ma.ocp.otalent.models.Skill;

/**
 * This Skill  Adapter is to be used with Search View
 */
public class SkillAdapter extends ArrayAdapter {

    /**
     * The rows currently shown. It is replaced by each published filter result.
     */
    private List<Skill> shownItems;
    /**
     * Snapshot of the starting list, taken on the first filter pass and not refreshed afterwards.
     */
    private List<Skill> dataListAllItems;
    private Context context;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();

    /**
     * The given list is kept by reference as the first shownItems and is also passed to
     * ArrayAdapter.
     */
    public SkillAdapter(Context context, int itemLayout, List<Skill> skills) {
        super(context, itemLayout, skills);
        this.shownItems = skills;
        this.context = context;
        this.itemLayout = itemLayout;
    }

    /**
     * Reads shownItems, so the count reflects the current filter result.
     */
    public int getCount() {
        return shownItems.size();
    }

    @Override
    public Skill getItem(int position) {
        return shownItems.get(position);
    }

    /**
     * Inflates itemLayout only when no convertView is passed back; every text and badge is then
     * set again, so a reused row keeps nothing from its previous skill.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Skill skill = shownItems.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, itemLayout, null);
        }

        TextView domain = convertView.findViewById(R.id.skill_domain);
        TextView title = convertView.findViewById(R.id.skill_title);
        TextView use = convertView.findViewById(R.id.skill_use);
        // The usage line is hidden on every bind, although its text is still set below.
        use.setVisibility(View.GONE);
        TextView hard = convertView.findViewById(R.id.hard_skill);
        TextView soft = convertView.findViewById(R.id.soft_skill);
        TextView extra = convertView.findViewById(R.id.extra_skill);

        title.setText(skill.getName());
        domain.setText(skill.getDomain());
        use.setText(skill.getUsage());
        // Type comparisons are exact and case-sensitive. Only the badge whose type is "EXTRA",
        // "HARD" or "SOFT" is shown; the others are hidden, as a reused row may have shown them.
        extra.setVisibility(skill.getType().equals("EXTRA") ? View.VISIBLE : View.GONE);

        hard.setVisibility(skill.getType().equals("HARD") ? View.VISIBLE : View.GONE);

        soft.setVisibility(skill.getType().equals("SOFT") ? View.VISIBLE : View.GONE);

        return convertView;
    }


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
         * Runs on a worker thread. For example, the query "Data" becomes "data", and a skill whose
         * usage is "Data cleaning" matches even when its name and domain do not, because the three
         * checks are joined by ||, which stops at the first hit.
         */
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The full skill list is copied on the first filtering pass only, before any result
            // replaces shownItems.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<Skill>(shownItems);
                }
            }

            // A null or empty query returns the snapshot list itself, so every skill comes back.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                String searchStr = prefix.toString().toLowerCase();
                ArrayList<Skill> matchValues = new ArrayList<>();
                for (Skill dataItem : dataListAllItems) {
                    // Each comparison logs the item and the query at debug level, and each match
                    // is logged at error level.
                    Log.d("OTALENT","performFiltering: " +dataItem.toString());
                    Log.d("OTALENT","against: " +searchStr);
                    if (dataItem.getName().toLowerCase().contains(searchStr) ||
                            dataItem.getUsage().toLowerCase().contains(searchStr) ||
                            dataItem.getDomain().toLowerCase().contains(searchStr)) {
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
         * Runs on the UI thread. A non-empty result notifies a change, and a zero count
         * invalidates the data set.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null) {
                shownItems = (ArrayList<Skill>) results.values;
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
