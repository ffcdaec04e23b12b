/*
 * Hosts a SearchProfileFragment with member selection turned on inside R.id.container, and closes
 * itself when the back view is clicked.
 */
package ma.ocp.otalent.magicsearch.searchprofile;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import ma.ocp.otalent.R;
import ma.ocp.otalent.mvp.BaseActivity;

public class SearchProfileActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_profile;
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Passing true lets the fragment return the selected users to the caller as this
        // activity's result.
        Fragment searchProfileFragment = SearchProfileFragment.newInstance(true);
        // A fragment that has not been added has no tag yet, so getTag() returns null here and the
        // fragment is added without a tag.
        fragmentTransaction.replace(R.id.container, searchProfileFragment, searchProfileFragment.getTag());
        fragmentTransaction.commit();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        this.finish();
    }
}
