/*
 * Lists the user's wallet history in a paged RecyclerView. onCreateView builds a history presenter
 * over a NetworkService, attaches a vertical list with HistoryAdapter and asks for the wallet
 * history. The presenter's answer arrives in updateHistoryList, which hands the PagedList to the
 * adapter to diff with History.DIFF_CALLBACK. Each row shows an entry's description, its signed
 * points or coins, its date and timeline connectors.
 */
package ma.ocp.otalent.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.text.SimpleDateFormat;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.History;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.profile.history.ProfileHistoryContract;
import ma.ocp.otalent.profile.history.ProfileHistoryPresenter;
import ma.ocp.otalent.services.NetworkService;

public class WalletHistory extends BaseFragment<ProfileHistoryContract.Presenter> implements ProfileHistoryContract.View {
    @BindView(R.id.history_list)
    RecyclerView historyList;
    private HistoryAdapter adapter;

    public WalletHistory() {
        // Required empty public constructor
    }

    public static WalletHistory newInstance() {
        return new WalletHistory( );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter has to be set before getUserWalletHistory is called on it below.
        setPresenter(new ProfileHistoryPresenter(this, getContext( ), new NetworkService(getContext( ))));
        LinearLayoutManager llm = new LinearLayoutManager(getContext( ));
        llm.setOrientation(RecyclerView.VERTICAL);
        historyList.setLayoutManager(llm);
        adapter = new HistoryAdapter( );
        historyList.setAdapter(adapter);
        // Called after the adapter is attached, so a list delivered to updateHistoryList has an
        // adapter to go to.
        presenter.getUserWalletHistory();

        return view;
    }

    @Override
    public void updateHistoryList(PagedList<History> history) {
        adapter.submitList(history);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_history;
    }

    public class HistoryAdapter extends PagedListAdapter<History, HistoryAdapter.ViewHolder> {

        /**
         * Caches the row's child views once, so binding does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView historyAction;
            public TextView historyDate;
            public TextView historyValue;
            public ImageView historyCoins;
            public View topLine;
            public View bottomLine;


            public ViewHolder(View itemView) {
                super(itemView);
                historyAction = itemView.findViewById(R.id.history_action);
                historyCoins = itemView.findViewById(R.id.history_coins);
                historyDate = itemView.findViewById(R.id.history_date);
                historyValue = itemView.findViewById(R.id.history_value);
                bottomLine = itemView.findViewById(R.id.bottom_line);
                topLine = itemView.findViewById(R.id.top_line);
            }
        }

        /**
         * With three y letters, SimpleDateFormat prints the year as a full number, as it does for
         * any count other than two.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");

        public HistoryAdapter() {
            super(History.DIFF_CALLBACK);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            History h = getItem(position);
            // A null item is a placeholder that has not loaded yet; the row keeps whatever it
            // showed before.
            if (h == null) return;
            holder.historyAction.setText(h.getDescription( ));
            // Points take priority over coins. Example: points 20 gives "+20" followed by a space
            // and " xp". Coins -5 with no points gives "-5" and a trailing space. The coin icon
            // shows whenever coins is set, even when points are displayed.
            Long score = h.getPoints( ) != null ? h.getPoints( ) : h.getCoins( );
            if (score != null) {
                holder.historyValue.setText(String.format("%s%s %s", score > 0 ? "+" : "", score, h.getPoints( ) != null ? " xp" : ""));
                if (h.getCoins( ) != null) {
                    holder.historyCoins.setVisibility(View.VISIBLE);
                } else {
                    holder.historyCoins.setVisibility(View.GONE);
                }
            } else {
                holder.historyValue.setText("");
                holder.historyCoins.setVisibility(View.GONE);
            }

            holder.historyDate.setText(dateFormat.format(h.getCreatedAt( )));

            // The first row hides its upper connector and the last row its lower one, so the line
            // runs only between entries; getItemCount is the whole paged list size.
            if (position == 0) {
                holder.topLine.setVisibility(View.GONE);
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            if (position == getItemCount( ) - 1) {
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            ViewGroup historyItem = (ViewGroup) LayoutInflater.from(parent.getContext( ))
                    .inflate(R.layout.history_item, parent, false);

            return new ViewHolder(historyItem);
        }

    }

}
