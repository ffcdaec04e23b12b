/*
 * Fragment tab that lists a project's actions in a paged RecyclerView and shows an add button to
 * project members. When its view is created it shows the spinner, builds its presenter and asks it
 * for the actions. The paged list comes back through setupActionsList, which feeds the adapter and
 * hides the spinner shortly afterwards. Tapping add opens AddActionActivity with the project id.
 */
package ma.ocp.otalent.omouvement.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.ActionAdapter;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.omouvement.actions.AddActionActivity;
import ma.ocp.otalent.services.NetworkService;

public class ProjectActions extends BaseFragment<ProjectActionsContract.Presenter> implements ProjectActionsContract.View {
    @BindView(R.id.project_action_list)
    RecyclerView actionRecyclerList;
    @BindView(R.id.action_add_btn)
    Button addActionButton;
    @BindView(R.id.loading)
    ProgressBar loading;
    Project project;
    ActionAdapter adapter;


    /**
     * The project is assigned straight to the field. onCreateView dereferences it, so instances
     * have to come from this factory.
     */
    public static ProjectActions newInstance(Project project) {
        ProjectActions fragment = new ProjectActions();
        fragment.project = project;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_project_actions;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        showLoading();
        setPresenter(new ProjectActionsPresenter(this, getContext(), new NetworkService(getContext())));
        // Membership is tested with contains, so the result depends on how the user model defines
        // equals. Non-members have the add button removed from the layout.
        if (!project.getMembers().contains(Constant.currentUser)) {
            addActionButton.setVisibility(View.GONE);
        }
        adapter = new ActionAdapter(getActivity(), project);
        actionRecyclerList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        actionRecyclerList.setAdapter(adapter);
        // The list arrives asynchronously through setupActionsList, and the spinner shown above
        // stays visible until then.
        presenter.getAllActions(project.getId());
        return view;
    }


    @Override
    public void setupActionsList(PagedList<Action> actionPagedList) {
        adapter.submitList(actionPagedList);
        // The no-argument Handler posts to the current thread's looper. The spinner therefore
        // stays up for 500 ms after the list is submitted, then disappears.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            hideLoading();
        }, 500);
    }


    @OnClick(R.id.action_add_btn)
    public void onAddClick(View view) {
        Intent myIntent = new Intent(getActivity(), AddActionActivity.class);
        // Sent as the extra "projectId", holding the project's id.
        myIntent.putExtra("projectId", project.getId());
        startActivity(myIntent);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }
}
