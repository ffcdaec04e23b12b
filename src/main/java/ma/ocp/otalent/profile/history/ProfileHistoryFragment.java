/*
 * Shows a user's history as a vertical, paged timeline. onCreate reads the user id from the
 * arguments. onCreateView then builds the presenter, sets up the RecyclerView with HistoryAdapter
 * and asks for that user's history. The presenter answers by calling updateHistoryList, which
 * submits the paged list to the adapter. The adapter binds each loaded History row, choosing
 * points or coins as the value it shows and hiding the connector lines at both ends of the list.
 */
package ma.ocp.otalent.profile.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.text.SimpleDateFormat;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.History;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

public class ProfileHistoryFragment extends BaseFragment<ProfileHistoryContract.Presenter> implements ProfileHistoryContract.View {

    @BindView(R.id.history_list)
    RecyclerView historyList;

    private HistoryAdapter adapter;

    private Long userId;

    /**
     * userId is passed unchanged to getUserHistory, and null is not checked here. It is kept in the
     * arguments, so a page that Android rebuilds (after a rotation) has it too.
     */
    public static ProfileHistoryFragment newInstance(Long userId) {
        ProfileHistoryFragment fragment = new ProfileHistoryFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("userId", userId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void updateHistoryList(PagedList<History> historyList) {
        adapter.submitList(historyList);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on newInstance having set the arguments; the cast matches the Long stored there,
        // and a null id stays null.
        userId = (Long) getArguments().getSerializable("userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // A new presenter is built each time the view is created, so every recreated view loads
        // the history again.
        setPresenter(new ProfileHistoryPresenter(this, getContext(), new NetworkService(getContext())));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(layoutManager);

        // The adapter must exist before getUserHistory below, because the presenter calls
        // updateHistoryList, and so adapter.submitList, before that call returns.
        adapter = new HistoryAdapter();
        historyList.setAdapter(adapter);

        presenter.getUserHistory(userId);

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_history;
    }

    public class HistoryAdapter extends PagedListAdapter<History, HistoryAdapter.ViewHolder> {

        public HistoryAdapter() {
            super(History.DIFF_CALLBACK);
        }

        private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            History history = getItem(i);
            // Placeholder slots, enabled in the presenter's paging config, come back as null; the
            // row is left as it is until its item loads and is bound again.
            if (history == null) return;

            viewHolder.historyAction.setText(history.getDescription());
            // Points win over coins when both are set. For points 10 the text is a plus sign, 10
            // and the xp suffix; for coins -5 with no points it is -5 and no suffix; zero gets no
            // sign. The coin icon shows whenever coins is non-null, even when points were the
            // value chosen.
            Long historyValue = history.getPoints() != null ? history.getPoints() : history.getCoins();
            if(historyValue != null) {
                viewHolder.historyValue.setText(String.format("%s%s %s", historyValue > 0 ? "+" : "", historyValue, history.getPoints() != null ? " xp" : ""));
                viewHolder.historyCoins.setVisibility(history.getCoins() != null ? View.VISIBLE : View.GONE);
            } else {
                viewHolder.historyValue.setText("");
                viewHolder.historyCoins.setVisibility(View.GONE);
            }
            viewHolder.historyDate.setText(dateFormat.format(history.getCreatedAt()));

            // The first row hides its top connector and the last row, found through getItemCount,
            // hides its bottom one.
            if(i == 0) {
                viewHolder.topLine.setVisibility(View.GONE);
            } else {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }

            if(i == getItemCount() - 1) {
                viewHolder.bottomLine.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.history_item, viewGroup, false);
            return new ViewHolder(v);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView historyAction, historyDate, historyValue;
            public ImageView historyCoins;
            public View bottomLine, topLine;

            public ViewHolder(View v) {
                super(v);

                historyAction = v.findViewById(R.id.history_action);
                historyCoins = v.findViewById(R.id.history_coins);
                historyDate = v.findViewById(R.id.history_date);
                historyValue = v.findViewById(R.id.history_value);
                bottomLine = v.findViewById(R.id.bottom_line);
                topLine = v.findViewById(R.id.top_line);
            }
        }
    }

}
