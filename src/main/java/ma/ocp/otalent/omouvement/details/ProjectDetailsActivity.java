/*
 * Screen showing one project in a tabbed ViewPager. The project id comes from the launching
 * intent. The presenter loads the project on create and again on every resume, and each result
 * arrives in populateProjectData. That method stores the project, sets the title, decides whether
 * the edit icon shows, and installs a new pager adapter. The adapter builds the Description, Team
 * and Actions tabs from the stored project, plus a Costs tab for the owner only. Editing opens
 * AddProjectActivity with the project serialized to JSON.
 */
package ma.ocp.otalent.omouvement.details;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import ma.ocp.otalent.R;
import ma.ocp.otalent.enums.ProjectType;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.omouvement.AddProjectActivity;
import ma.ocp.otalent.services.NetworkService;

public class ProjectDetailsActivity extends BaseActivity<ProjectDetailsContract.Presenter>
        implements ProjectDetailsContract.View {

    @BindView(R.id.vpPager)
    ViewPager viewPager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.project_title)
    TextView projectTitle;
    @BindView(R.id.edit)
    ImageView edit;
    Project project;

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setPresenter(new ProjectDetailsPresenter(this, new NetworkService(getBaseContext())));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // getExtras() must be non-null. getLong returns 0 when "projectId" is missing.
        presenter.getProjectDetails(getIntent().getExtras().getLong("projectId"));
    }

    @Override
    public void populateProjectData(Project project) {
        this.project = project;
        projectTitle.setText(this.project.getTitle());
        // A transverse project is editable only by its owner, matched by id. Any other type is
        // editable by any member, matched with contains.
        if (this.project.getType().equals(ProjectType.TRANSVERSE)) {
            if (!project.getOwner().getId().equals(Constant.currentUser.getId())) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
            }
        } else {

            if (!project.getMembers().contains(Constant.currentUser)) {
                edit.setVisibility(View.GONE);
            } else {
                edit.setVisibility(View.VISIBLE);
            }
        }
        // A new adapter is installed on every reload, so the tabs are rebuilt from the latest
        // project.
        ProjectDetailsAdapter adapterViewPager = new ProjectDetailsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapterViewPager);
    }

    @OnClick(R.id.edit)
    public void onEditClick(View view) {

        Intent intent = new Intent(this, AddProjectActivity.class);
        intent.putExtra("MODE", Constant.EDIT_MODE);
        // Sends the whole project as a JSON string under "project", with "MODE" set to edit mode.
        // The receiving screen must parse it back.
        intent.putExtra("project", new Gson().toJson(project));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The toolbar's up arrow closes the screen, and the event still falls through to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_project_details;
    }

    @Override
    public void onResumeCode() {
        super.onResumeCode();
        // Reloads on every resume, for example after returning from the edit screen, so the title
        // and tabs show the current server data.
        presenter.getProjectDetails(getIntent().getExtras().getLong("projectId"));
    }

    /**
     * Reads the activity's project field whenever it counts or builds tabs, so it can only be
     * installed after populateProjectData has set that field.
     */
    public class ProjectDetailsAdapter extends FragmentStatePagerAdapter {
        public ProjectDetailsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Description";
            } else if (position == 1) {
                return "Equipe";
            } else if (position == 2) {
                return "Actions";
            }
            // Any position past 2 gets the costs title.
            return "Coûts";
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return ProjectDetailsDescription.newInstance(project);
             else if (position == 1)
                return ProjectDetailsTeam.newInstance(project);
            else if (position == 2)
                return ProjectActions.newInstance(project);
            return ProjectFunds.newInstance(project);
        }

        @Override
        public int getCount() {
            // The owner, matched by id, gets four tabs, with costs at position 3. Everyone else
            // gets three tabs, so getItem never reaches ProjectFunds for them.
            if (Constant.currentUser.getId().equals(project.getOwner().getId())) {
                return 4;
            }
            return 3;
        }
    }

}
