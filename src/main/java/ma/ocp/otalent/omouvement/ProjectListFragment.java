/*
 * Shows one tab's projects in a swipe-to-refresh list backed by a paged adapter. newInstance
 * records the tab. onCreateView sets up the list, creates the presenter and starts the first load.
 * Each swipe reruns the same query. The presenter answers through updateProjectsList, which stops
 * the spinner and passes the new paged list to the adapter.
 */
package ma.ocp.otalent.omouvement;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.ProjectPagedAdapter;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

public class ProjectListFragment extends BaseFragment<ProjectListContract.Presenter> implements ProjectListContract.View{

    @BindView(R.id.list_project)
    RecyclerView listProjects;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_list)
    TextView emptyList;

    /**
     * Set only through newInstance; onCreateView reads it to pick which presenter query runs.
     */
    private ProjectTab projectTab;

    private ProjectPagedAdapter adapter;

    public enum ProjectTab {
        ALL, MINE, MATCHING
    }

    public static ProjectListFragment newInstance(ProjectTab projectTab){
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.projectTab = projectTab;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_projects_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views are used right after this call, so it relies on the base class having
        // inflated getLayoutId's layout and bound the fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The list starts visible and the empty label hidden; nothing in this class changes them
        // afterwards.
        listProjects.setVisibility(View.VISIBLE);
        emptyList.setVisibility(View.GONE);

        listProjects.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new ProjectPagedAdapter(getActivity());
        listProjects.setAdapter(adapter);

        // A new presenter is created each time the view is created, before either switch below
        // calls it.
        setPresenter(new ProjectListPresenter(this, getContext(), new NetworkService(getContext())));
        // The spinner stays on until the presenter delivers a list and updateProjectsList calls
        // hideLoading.
        refreshLayout.setRefreshing(true);

        // A swipe does not invalidate the current list; the presenter builds a new data source and
        // PagedList, and the adapter receives that list.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            // There is no default case; each of the three enum values maps to one presenter
            // method.
            switch (projectTab) {
                case ALL:
                    presenter.getAllProjects();
                    break;
                case MINE:
                    presenter.getMyProjects();
                    break;
                case MATCHING:
                    presenter.getMatchingProjects();
                    break;
            }
        });

        // The initial load follows the same mapping as the refresh listener, so both switches must
        // be changed together.
        switch (projectTab) {
            case ALL:
                presenter.getAllProjects();
                break;
            case MINE:
                presenter.getMyProjects();
                break;
            case MATCHING:
                presenter.getMatchingProjects();
                break;
        }
        return view;
    }

    @Override
    public void hideLoading() {
        Log.d("devtag", "isVisible : "+isVisible());
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void updateProjectsList(PagedList<Project> projects) {
        // With placeholders enabled this size can include rows that are not yet loaded.
        Log.d("devtag", "size : "+projects.size());
        // The spinner is stopped as soon as the list object arrives, even while further pages may
        // still be loading.
        hideLoading();
        adapter.submitList(projects);

    }
}
