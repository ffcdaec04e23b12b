/*
 * Shows the opportunities screen: a toolbar with an up arrow that closes the activity, over a
 * two-page pager whose pages are ProjectListFragment instances for the ALL and MATCHING tabs. The
 * presenter is created in onCreateCode before the pager is built. Each page fetches its own list,
 * so showProjects does nothing and only errors reach this activity, as a long toast.
 */
package ma.ocp.otalent.opportunities;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.omouvement.ProjectListFragment;

/**
 * Opportunities: every project, and the projects that match the user's profile, as two pages.
 * Each page loads its own list.
 */
public class OpportunitiesActivity extends BaseActivity<OpportunitiesContract.Presenter> implements OpportunitiesContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vpPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_opportunities;
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setPresenter(new OpportunitiesPresenter(this));
        setSupportActionBar(toolbar);
        // The up arrow is shown and the title hidden; a tap on the arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ProjectListAdapter adapterViewPager = new ProjectListAdapter(getSupportFragmentManager());
        // A limit of 1 keeps the page next to the visible one alive; with only two pages, both
        // fragments stay loaded and swiping back does not rebuild a list.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapterViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // android.R.id.home is the up arrow: it closes the screen, and the item is still
            // passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProjects(List<Project> projects) {
        // The pages load and show their own lists.
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * View pager adaptor
     */
    public class ProjectListAdapter extends FragmentStatePagerAdapter {

        public ProjectListAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the full list; any other position, in practice 1 since getCount
            // returns 2, gets the list matched to the user's profile.
            if (position == 0) {
                return ProjectListFragment.newInstance(ProjectListFragment.ProjectTab.ALL);
            } else {
                return ProjectListFragment.newInstance(ProjectListFragment.ProjectTab.MATCHING);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same split as getItem: 0 for every project, anything else for the
            // profile matches.
            if (position == 0) {
                return "Tous les projets";
            } else {
                return "Pour mon profil";
            }
        }
    }
}
