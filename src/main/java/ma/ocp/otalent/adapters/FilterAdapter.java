/*
 * Spinner adapter that renders a list of Filter values, using one layout for both the closed view
 * and the dropdown rows. Each call inflates a view from the constructor's layout and writes the
 * filter's getValue text into its filter_name TextView.
 */
package ma.ocp.otalent.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.enums.Filter;

public class FilterAdapter extends ArrayAdapter<String> {
    private final Context mContext;
    private final List<Filter> items;
    private final LayoutInflater mInflater;
    private final int mResource;

    public FilterAdapter(Context context, @LayoutRes int resource, List items) {
        super(context, resource, 0, items);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public @NonNull
    View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    /**
     * Both getView and getDropDownView route here, so the closed spinner and its open list look
     * the same. The layout passed to the constructor must contain a filter_name TextView, and
     * position must index the items list.
     */
    private View createItemView(int position, View convertView, ViewGroup parent){
        final View view = mInflater.inflate(mResource, parent, false);
        TextView name = view.findViewById(R.id.filter_name);

        Filter item = items.get(position);
        name.setText(item.getValue());

        return view;
    }
}
