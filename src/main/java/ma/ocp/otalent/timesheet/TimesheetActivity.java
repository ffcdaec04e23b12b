/*
 * Hosts the timesheet screen: a toolbar, a collapsing app bar and a two-page pager showing the
 * timesheet page and then the imputation page. A new pager adapter is set on each resume. Because
 * the adapter reports POSITION_NONE for every page, both fragments are created again, so returning
 * from another screen shows fresh data. The add button opens the add screen and forwards the
 * selected date when one is set.
 */
package ma.ocp.otalent.timesheet;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import java.util.Date;

import ma.ocp.otalent.R;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.timesheet.add.TimesheetAddActivity;

public class TimesheetActivity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.vpPager)
    ViewPager viewPager;

    @BindView(R.id.nested)
    NestedScrollView nestedScrollView;

    /**
     * -1 and null mean that no date is selected. openAddTimesheet sends both values only when
     * selectedDate is non-null.
     */
    public int selectedDateIndex = -1;
    public Date selectedDate = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timesheet;
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // There are only two pages, so a limit of 3 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void onResumeCode() {
        super.onResumeCode();
        SearchListAdapter adapter = new SearchListAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Collapses the app bar one second after the pager is set.
        new Handler().postDelayed(() -> appBarLayout.setExpanded(false), 1000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the activity, and the item is still passed on to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.add_timesheet)
    public void openAddTimesheet() {
        Intent i = new Intent(this, TimesheetAddActivity.class);
        if (selectedDate != null) {
            Log.e("OTALENT", "openAddTimesheet: attendu there: " + selectedDate);
            // The date travels as Gson JSON, so the receiving screen has to parse it back with
            // Gson.
            i.putExtra("selectedDate", new Gson().toJson(selectedDate));
            i.putExtra("selectedDateIndex", selectedDateIndex);
        }
        startActivity(i);
    }

    public class SearchListAdapter extends FragmentStatePagerAdapter {

        public SearchListAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return TimesheetFragment.newInstance();
            } else {
                return ImputationFragment.newInstance();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Timesheet";
            } else {
                return "Imputation";
            }
        }
    }
}
