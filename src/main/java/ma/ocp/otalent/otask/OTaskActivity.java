/*
 * Opens the O'Task screen: sets the toolbar as the action bar with an up arrow and no title, then
 * places a new OTaskFragment in the content frame, which carries the whole screen's content. The
 * up arrow finishes the activity.
 */
package ma.ocp.otalent.otask;

import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.mvp.BaseActivity;

/**
 * O'Task screen: hosts OTaskFragment (mining stats and request lists) under a toolbar.
 */
public class OTaskActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content)
    FrameLayout content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_otask;
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // replace removes whatever fragment is in R.id.content before adding the new one, so the
        // frame holds a single fragment after commit.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment oTaskFragment = OTaskFragment.newInstance();
        fragmentTransaction.replace(R.id.content, oTaskFragment, oTaskFragment.getTag());
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes the screen; the item still goes on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
