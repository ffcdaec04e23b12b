/*
 * Supplies user rows to an autocomplete field and filters them by the typed text. getCount,
 * getItem and getView all read shownItems, while ListFilter searches a copy of the list taken on
 * the first filtering, so clearing the text brings back that full copy. Filtering runs off the
 * main thread in performFiltering, and publishResults swaps the result in and then notifies the
 * view.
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
 * shownItems is the list being shown and is replaced by each filter result. dataListAllItems keeps
 * the full list for later searches.
 */
public class UserAutocompleteAdapter extends ArrayAdapter {
    private List<User> shownItems;
    private List<User> dataListAllItems;
    private Context context ;
    private ListFilter listFilter = new ListFilter();
    private int itemLayout;


    public UserAutocompleteAdapter(Context context, int resource, List<User> users) {
        super(context, resource, users);
        // The list is passed to ArrayAdapter as well, but this class reads its own field for the
        // count, the items and the views.
        this.shownItems = users;
        this.context = context;
        itemLayout = resource;
    }
    public  int getCount(){
        return shownItems.size();
    }
    public User getItem(int position){
        return shownItems.get(position);
    }
    public View getView(int position, View convertView, ViewGroup parent ){
        User user = shownItems.get(position);
        if( convertView == null ){
            // A recycled row is reused when one is given; only a fresh row is inflated from the
            // layout passed to the constructor.
            convertView = View.inflate(context, itemLayout, null);
        }
        TextView tv = convertView.findViewById(R.id.user_name);
        TextView jobTitle = convertView.findViewById(R.id.user_title);
        ImageView profileImage = convertView.findViewById(R.id.profile_image);

        tv.setText(user.getFirstName() + " " + user.getLastName());
        jobTitle.setText(user.getJobTitle());
        // The placeholder is set explicitly when there is no picture, so a recycled row does not
        // keep the previous user's photo.
        if (user.getPicture() != null)
          ImageManager.loadImageIntoView(context, user.getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, profileImage);
        else
          profileImage.setImageResource(R.drawable.boratcircle);

        return convertView;
    }
    @Override
    public Filter getFilter(){
        return listFilter ;
    }
    public class ListFilter extends Filter{
        /**
         * Guards the snapshot and the reads of the full list; performFiltering runs on the
         * filter's worker thread.
         */
        private Object lock = new Object();
        @Override
        protected Filter.FilterResults performFiltering(CharSequence prefix){
            FilterResults results = new FilterResults();
            // Taken only once, so later changes to shownItems, including earlier filter results,
            // never reach the snapshot.
            if (dataListAllItems == null ) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<>(shownItems);// saves the original data in dataListAllItems
                }
            }
  /********
   *
   *  If prefix is null or length 0 we return the original list and its count
   *
   ******/
            if( prefix == null || prefix.length() == 0 ){
                synchronized (lock ){
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            }else{

    /*********
     *
     *  else we perform search
     *
     **********/
                String prefixString = prefix.toString().toLowerCase();

                final ArrayList<User> newValues = new ArrayList<>();

                for( final User value : dataListAllItems ){
                    Log.d("OTALENT", "performFiltering: " + value.toString());
                    Log.d("OTALENT", "against: " + prefixString);
                    // A missing name or job title matches nothing.
                    if( (value.getLastName() != null && value.getLastName().toLowerCase().contains(prefixString) ) ||
                            (value.getFirstName() != null && value.getFirstName().toLowerCase().contains(prefixString) ||
                            (value.getJobTitle() != null && value.getJobTitle().toLowerCase().contains(prefixString) ))){
                        newValues.add(value);
                        Log.e("OTALENT", "MAATCHED: " + value.toString());
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results ;


        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            //noinspection unchecked
            if( results.values != null ){
                // publishResults runs on the main thread, the same thread where getView reads
                // shownItems.
                shownItems = (ArrayList<User>)results.values;
            }else{
                shownItems = null ;
            }
            // An empty result invalidates the data set instead of only reporting a change.
            if(results.count >  0 ){
                notifyDataSetChanged();
            }else{
                notifyDataSetInvalidated();
            }

        }
    }
}
