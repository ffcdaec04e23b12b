/*
 * Turns the date range and filters into a paged list of team projects for the view. Each call to
 * getTeamProjectData creates a new ProjectTeamDataSource from the network service, the stored
 * cookie and token, and the filters. It wraps that source in a PagedList that uses one executor
 * for both fetching and notifying, then calls the view's hideLoading and passes it the list.
 */
package ma.ocp.otalent.oteam.projects;

import android.content.Context;

import androidx.paging.PagedList;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.data.ProjectTeamDataSource;
import ma.ocp.otalent.models.TeamProjectItem;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class ProjectListPresenter extends BaseNetworkChangePresenter<ProjectListContract.View> implements ProjectListContract.Presenter {

    /**
     * Created once per presenter and used as both the fetch and the notify executor for every list
     * it builds.
     */
    MainThreadExecutor executor;
    private NetworkService networkService;



    ProjectListPresenter(ProjectListContract.View view, Context context, NetworkService networkService) {
        super(view,context);
        this.networkService = networkService;

        executor = new MainThreadExecutor();
    }

    @Override
    public void getTeamProjectData(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites) {

        ProjectTeamDataSource projectTeamDataSource= new ProjectTeamDataSource(
                networkService,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
               startDate, endDate, projects, members, sites
        );
        // The initial load hint is 10 items and each later page is 20. With placeholders on, the
        // list can report its full size, for example 40, while only the first 10 items are loaded.
        PagedList.Config pagedListConfig= new PagedList.Config.Builder()
                .setPageSize(20).setInitialLoadSizeHint(10).setEnablePlaceholders(true).build();
        PagedList<TeamProjectItem> pagedList= new PagedList.Builder<>(projectTeamDataSource, pagedListConfig)
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();
        // For this screen this is the only call that stops the spinner. It runs as soon as the
        // list is built, not when the pages have loaded.
        view.hideLoading();
        view.updateProjectList(pagedList);
    }

}
