/*
 * Shows the team's members as a paged, vertical list that can be refreshed by swiping down.
 * newInstance stores the date range and filters. onCreateView creates a MemberListPresenter and
 * starts the first load with those filters, and every swipe asks for the same data again. The
 * presenter returns a new PagedList, and updateMemberList puts it into a new adapter and stops the
 * spinner half a second later.
 */
package ma.ocp.otalent.oteam.members;

import android.os.Bundle;
import android.os.Handler;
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
import ma.ocp.otalent.adapters.MemberTeamPagedAdapter;
import ma.ocp.otalent.models.TeamMemberItem;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

public class MemberListFragment  extends BaseFragment<MemberListContract.Presenter> implements MemberListContract.View {

    @BindView(R.id.list_project)
    RecyclerView listMembers;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_list)
    TextView emptyList;
    /**
     * Set only by newInstance and held in plain fields rather than an arguments Bundle. The same
     * values are reused for the first load and every refresh.
     */
    private MemberTeamPagedAdapter adapter;
    private Date startDate;
    private Date endDate;
    private List<Long> projects;
    private List<Long> members;
    private List<String> sites;

    public static MemberListFragment newInstance(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites){
        MemberListFragment memberListFragment=new MemberListFragment();
        memberListFragment.startDate = startDate;
        memberListFragment.endDate = endDate;
        memberListFragment.projects = projects;
        memberListFragment.members = members;
        memberListFragment.sites = sites;
        return memberListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so the base onCreateView must
        // already have inflated getLayoutId() and bound them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        listMembers.setVisibility(View.VISIBLE);
        emptyList.setVisibility(View.GONE);
        listMembers.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The presenter must be set before the next line uses it. A new one, with its own
        // NetworkService, is created each time the view is created.
        setPresenter(new MemberListPresenter(this,getContext(),new NetworkService(getContext())));
        presenter.getTeamMemberData(startDate, endDate, projects, members, sites);

        // A refresh sends the unchanged filters back to the presenter, which builds a whole new
        // paged list instead of changing the current one.
        refreshLayout.setOnRefreshListener(()->{
            refreshLayout.setRefreshing(true);
            presenter.getTeamMemberData(startDate, endDate, projects, members, sites);
        });

        return view;
    }


    @Override
    public void hideLoading() {
        // The refresh layout is touched only while the fragment is visible, so a call that arrives
        // late after the screen is hidden does nothing.
        if (isVisible()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutId() {
        // Uses the project-list layout, which is why the RecyclerView is bound to
        // R.id.list_project.
        return R.layout.fragment_projects_list;
    }

    @Override
    public void updateMemberList(PagedList<TeamMemberItem> pagedList) {
        Log.d("saad","size : "+pagedList.size());
        // new Handler() posts to the calling thread's looper. The spinner stops 500 ms after the
        // list arrives, even though the presenter has already called hideLoading.
        new Handler().postDelayed(() -> {
            hideLoading();
        }, 500);
        // A new adapter is created for each list, so the previous list and its rows are fully
        // replaced rather than compared.
        adapter = new MemberTeamPagedAdapter(getActivity());
        listMembers.setAdapter(adapter);
        adapter.submitList(pagedList);
    }
}
