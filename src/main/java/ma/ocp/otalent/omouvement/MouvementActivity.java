/*
 * Shows a one-page pager of the user's projects under a toolbar with an up arrow, and opens the
 * project creation screen from an add button. onCreateCode installs the toolbar as the action bar,
 * then attaches an adapter whose single page is a project list fragment for the MINE tab. Tapping
 * the up arrow finishes the activity.
 */
package ma.ocp.otalent.omouvement;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import ma.ocp.otalent.R;
import ma.ocp.otalent.mvp.BaseActivity;

public class MouvementActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vpPager)
    ViewPager viewPager;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mouvement;
    }



    /**
     * Create view
     */
    @Override
    public void onCreateCode() {
        super.onCreateCode();
        // The toolbar must become the action bar before the getSupportActionBar calls below can
        // configure it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The adapter uses the activity's fragment manager to add and remove the page fragments.
        ProjectListAdapter adapterViewPager = new ProjectListAdapter(getSupportFragmentManager());
        // With one page there is no neighbour to keep alive, so this limit only matters if
        // getCount grows.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapterViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id reported by the up arrow enabled above; the event is still
        // passed on to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.add_project)
    public void onProjectAddClick(View view){
        startActivity(new Intent(this, AddProjectActivity.class));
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
            // The position is ignored: every call builds a new fragment for the MINE tab.
            return ProjectListFragment.newInstance(ProjectListFragment.ProjectTab.MINE);
        }

        /**
         * Because this returns POSITION_NONE for every page, notifyDataSetChanged destroys and
         * rebuilds each page instead of keeping it.
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // This must stay in step with getItem and getPageTitle, which both ignore the
            // position.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Mes participations";
        }
    }
}
