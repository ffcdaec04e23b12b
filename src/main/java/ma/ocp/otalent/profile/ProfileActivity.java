package ma.ocp.otalent.profile;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.mvp.BaseActivity;

/**
 * Shows the profile of the user whose id comes in the "userId" extra (a Long). Without the extra,
 * the current user's profile is shown.
 */
public class ProfileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Callers put a boxed Long, which getLongExtra reads back.
        Long userId = getIntent().hasExtra("userId")
                ? getIntent().getLongExtra("userId", 0L)
                : Constant.currentUser.getId();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment profileFragment = ProfileFragment.newInstance(userId);
        fragmentTransaction.replace(R.id.container, profileFragment, profileFragment.getTag());
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
