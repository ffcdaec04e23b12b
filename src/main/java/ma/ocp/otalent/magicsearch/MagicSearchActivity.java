/*
 * Shows the two magic-search pages in a ViewPager under a toolbar with an up arrow. getLayoutId
 * supplies the layout whose toolbar and pager are bound by ButterKnife. onCreateCode calls super
 * first and then wires the bound views. The nested adapter creates the page fragments by position
 * and gives each page its title.
 */
package ma.ocp.otalent.magicsearch;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.magicsearch.searchprofile.SearchProfileFragment;
import ma.ocp.otalent.magicsearch.searchskill.SearchSkillFragment;
import ma.ocp.otalent.mvp.BaseActivity;

/**
 * Magic search: the search by profile and the search by skill as two pages. Rows open the
 * profile; nothing is picked here, so selection is off.
 */
public class MagicSearchActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vpPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_magic_search;
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above, so these
        // calls must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        SearchPagerAdapter adapter = new SearchPagerAdapter(getSupportFragmentManager());
        // With two pages and a limit of 1, the page next to the current one stays created, so both
        // searches stay alive while swiping. 1 is also the ViewPager default.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreateCode; it closes this screen. The
        // item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * View pager adaptor
     */
    public class SearchPagerAdapter extends FragmentStatePagerAdapter {

        public SearchPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the profile search; any other position, which is 1 in practice, gives
            // the skill search.
            if (position == 0) {
                return SearchProfileFragment.newInstance(false);
            } else {
                return SearchSkillFragment.newInstance(false);
            }
        }

        @Override
        public int getCount() {
            // This count must match getItem and getPageTitle, which both branch only on position
            // 0.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The French titles read "By profile" and "By skill".
            if (position == 0) {
                return "Par profil";
            } else {
                return "Par compétence";
            }
        }
    }
}
