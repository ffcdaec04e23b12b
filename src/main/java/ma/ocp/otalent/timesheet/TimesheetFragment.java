/*
 * Shows the timesheet screen: a vertical, snapping list of calendar days beside a vertical pager
 * of day detail pages. onCreateView creates the main-thread executor and the presenter, then asks
 * for all period lists. When the list comes back through setImputationList, the calendar gets a
 * paged list of days and the pager builds one TimesheetDetailsFragment per calendar item.
 * Selecting a day centres it in the list and records its index and date on TimesheetActivity. The
 * pager's page count tracks the calendar adapter's item count.
 */
package ma.ocp.otalent.timesheet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.Calendar;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.TimesheetPagedAdapter;
import ma.ocp.otalent.data.TimesheetDataSource;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.views.VerticalViewPager;

public class TimesheetFragment extends BaseFragment<ImputationContract.Presenter> implements ImputationContract.View {

    @BindView(R.id.vertical_vp)
    VerticalViewPager viewPager;

    @BindView(R.id.calendar_recyclerview)
    RecyclerView calendar;

    MainThreadExecutor executor;
    TimesheetPagedAdapter adapter;
    TimesheetDetailsAdapter vpAdapter;


    /**
     * The period lists from the presenter. Every detail page reads this same list.
     */
    List<Timesheet> imputations;

    public static Fragment newInstance() {
        return new TimesheetFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_timesheet;
    }

    @Override
    public void updateImputationList(PagedList<Timesheet> pagesList) {
    }

    /**
     * This screen submits no week, so no submission fails here.
     */
    @Override
    public void showErrorDialog() {
    }


    @Override
    public void setImputationList(List<Timesheet> imputations) {
        this.imputations = imputations;
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(calendar);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        calendar.setLayoutManager(manager);
        calendar.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        calendar.setOnFlingListener(linearSnapHelper);

        // Pages of days are produced starting from the current calendar. Each page holds 31 items,
        // about one month.
        TimesheetDataSource dataSource = new TimesheetDataSource(Calendar.getInstance());

        // Placeholders let the list report its full size before every page is loaded.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(31)
                .setInitialLoadSizeHint(31)
                .setEnablePlaceholders(true)
                .build();

        // Fetching and notifying both run on the main-thread executor created in onCreateView.
        PagedList pagedList = new PagedList.Builder<>(dataSource, config)
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();

        adapter = new TimesheetPagedAdapter();
        adapter.setViewPager(viewPager);
        calendar.setAdapter(adapter);
        adapter.submitList(pagedList);
        adapter.setOnSelectedItem(pos -> {
            // The offset is chosen to centre the tapped row. For example, a 1000px list with a
            // 120px row gives 500 - 60 = 440.
            int paddingDividend = calendar.getHeight() / 2;
            int paddingPerItem = ((int) getResources().getDimension(R.dimen.timesheet_height)) / 2;
            int paddingDifference = paddingDividend - paddingPerItem;
            ((TimesheetActivity) getActivity()).selectedDateIndex = pos;
            ((TimesheetActivity) getActivity()).selectedDate = adapter.getItemAtPosition(pos);
            manager.scrollToPositionWithOffset(pos, paddingDifference);
        });

        // Posted so that it runs once the list has a measured height; before layout the height is
        // 0 and the offset would be off. It scrolls to day-of-month minus one, so the 15th goes to
        // position 14.
        calendar.post(() -> {
            Calendar cal = Calendar.getInstance();
            int paddingDividend = calendar.getHeight() / 2;
            int paddingPerItem = ((int) getResources().getDimension(R.dimen.timesheet_height)) / 2;
            int paddingDifference = paddingDividend - paddingPerItem;

            manager.scrollToPositionWithOffset(cal.get(Calendar.DAY_OF_MONTH) - 1, paddingDifference);
        });


        vpAdapter = new TimesheetDetailsAdapter(getChildFragmentManager());
        viewPager.setAdapter(vpAdapter);
        // The pager opens on the calendar adapter's current selection, keeping both views on the
        // same day.
        viewPager.setCurrentItem(adapter.getCurrentSelectedIndex());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Created before the presenter's request, so it exists when setImputationList builds the
        // paged list.
        executor = new MainThreadExecutor();
        setPresenter(new ImputationPresenter(this, getContext(), new NetworkService(getContext())));
        presenter.getAllImputationList();
        return v;
    }

    public class TimesheetDetailsAdapter extends FragmentStatePagerAdapter {

        public TimesheetDetailsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("OTALENT", "getItem: " + position);
            Log.d("TimesheetDetailsAdapter", "get item : " + adapter.getItemAtPosition(position));
            // Each page receives that position's date from the calendar adapter and the shared
            // period lists.
            return TimesheetDetailsFragment.getInstance(adapter.getItemAtPosition(position), imputations);
        }

        @Override
        public int getCount() {
            // Returns 0 until setImputationList has created the calendar adapter.
            if (adapter != null) {
                Log.d("TimesheetDetailsAdapter", "get count : " + adapter.getItemCount());
                return adapter.getItemCount();
            }
            return 0;
        }
    }
}
