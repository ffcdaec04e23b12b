/*
 * Shows the team's projects as a paged, vertical list that can be refreshed by swiping down.
 * newInstance stores the date range and filters. onCreateView creates a ProjectListPresenter and
 * starts the first load, and each swipe repeats the load with the same filters. updateProjectList
 * gives each new PagedList its own adapter, and the refresh spinner is stopped only by the
 * presenter's hideLoading call.
 */
package ma.ocp.otalent.oteam.projects;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.ProjectTeamPagedAdapter;
import ma.ocp.otalent.models.TeamProjectItem;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

public class ProjectListFragment extends BaseFragment<ProjectListContract.Presenter> implements ProjectListContract.View {

    @BindView(R.id.list_project)
    RecyclerView listProjects;

    @BindView(R.id.empty_list)
    TextView emptyList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * The filter fields are set only by newInstance and are not put in an arguments Bundle. Every
     * load and refresh reads them unchanged.
     */
    private ProjectTeamPagedAdapter adapter;
    private Date startDate;
    private Date endDate;
    private List<Long> projects;
    private List<Long> members;
    private List<String> sites;

    public static ProjectListFragment newInstance(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites){
        ProjectListFragment projectListFragment=new ProjectListFragment();
        projectListFragment.startDate = startDate;
        projectListFragment.endDate = endDate;
        projectListFragment.projects = projects;
        projectListFragment.members = members;
        projectListFragment.sites = sites;
        return projectListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields are used straight after this call, so the base onCreateView must
        // already have inflated getLayoutId() and bound the views.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listProjects.setVisibility(View.VISIBLE);
        emptyList.setVisibility(View.GONE);
        listProjects.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // setPresenter has to run before the load below, which goes through presenter. Each view
        // creation builds a new presenter and NetworkService.
        setPresenter(new ProjectListPresenter(this,getContext(),new NetworkService(getContext())));
        presenter.getTeamProjectData(startDate, endDate, projects, members, sites);

        // The refresh listener reloads with the same filters, and the presenter replaces the whole
        // list instead of appending to it.
        refreshLayout.setOnRefreshListener(()->{
            refreshLayout.setRefreshing(true);
            presenter.getTeamProjectData(startDate, endDate, projects, members, sites);
        });

        return view;
    }

    @Override
    public void hideLoading() {
        // The spinner is changed only while the fragment is visible, so a call that arrives after
        // the screen is hidden is ignored.
        if (isVisible()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_projects_list;
    }

    @Override
    public void updateProjectList(PagedList<TeamProjectItem> pagedList) {
        // Nothing here stops the spinner. The presenter calls hideLoading just before it hands
        // over this list.
        Log.d("saad","size : "+pagedList.size());
        // A new adapter for every list makes a refresh replace the old rows outright.
        adapter = new ProjectTeamPagedAdapter(getActivity());
        listProjects.setAdapter(adapter);
        adapter.submitList(pagedList);
    }
}
