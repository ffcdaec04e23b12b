/*
 * Sets the toolbar as the action bar with an up arrow and no title, then gives the pager a
 * two-page adapter; the up arrow closes the screen.
 */
package ma.ocp.otalent.wallet;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.mvp.BaseActivity;

/**
 * Wallet screen: the coin balance and the coin history as two pages.
 */
public class WalletActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vpPager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        WalletPagerAdapter adapter = new WalletPagerAdapter(getSupportFragmentManager());
        // With only two pages, a limit of 1 keeps both fragments alive, so swiping back does not
        // rebuild either page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Closing here still hands the item to the parent, whose answer is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * View pager adaptor
     */
    public class WalletPagerAdapter extends FragmentStatePagerAdapter {

        public WalletPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the balance page; any other position gets the history, which with a
            // count of 2 means position 1.
            if (position == 0) {
                return WalletFragment.newInstance();
            } else {
                return WalletHistory.newInstance();
            }
        }

        @Override
        public int getCount() {
            // Must match the two branches of getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page titles are fixed French strings, not resources, so they do not follow the
            // device language.
            if (position == 0) {
                return "Portefeuille";
            } else {
                return "Historique";
            }
        }
    }
}
