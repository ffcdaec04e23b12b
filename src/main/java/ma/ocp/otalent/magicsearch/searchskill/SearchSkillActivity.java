/*
 * Hosts the skill search screen: it puts a SearchSkillFragment into the container view, and the
 * back control just finishes the activity.
 */
package ma.ocp.otalent.magicsearch.searchskill;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import ma.ocp.otalent.R;
import ma.ocp.otalent.mvp.BaseActivity;

public class SearchSkillActivity extends BaseActivity {
    @Override
    public void onCreateCode() {
        super.onCreateCode();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Passing true turns on member selection, so the fragment can end this activity with the
        // chosen members as its result.
        Fragment frag = SearchSkillFragment.newInstance(true);
        ft.replace(R.id.container, frag, frag.getTag());
        ft.commit();
    }

    @OnClick(R.id.back)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_skill;
    }
}
