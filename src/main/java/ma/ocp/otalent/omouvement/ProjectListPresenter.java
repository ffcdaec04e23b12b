/*
 * Builds paged project lists for three queries and pushes each one to the view. Each method
 * creates a ProjectDataSource from the network service, the stored cookie and token, and a
 * per-query int: 1 for all, 2 for mine, 3 for matching. It then wraps that source in a PagedList
 * that fetches on a background executor and notifies on the main thread. The view receives the
 * list at once, and rows fill in as pages load.
 */
package ma.ocp.otalent.omouvement;

import android.content.Context;

import androidx.paging.PagedList;

import ma.ocp.otalent.data.ProjectDataSource;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.BackgroundThreadExecutor;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class ProjectListPresenter extends BaseNetworkChangePresenter<ProjectListContract.View> implements ProjectListContract.Presenter {

    private NetworkService networkService;
    /**
     * Used as the notify executor, so the list's change callbacks reach the adapter on the main
     * thread.
     */
    MainThreadExecutor executor;
    /**
     * Used as the fetch executor, so data source loads run off the main thread.
     */
    BackgroundThreadExecutor backgroundThreadExecutor;

    ProjectListPresenter(ProjectListContract.View view, Context context, NetworkService networkService) {
        super(view,context);
        this.networkService = networkService;
        executor = new MainThreadExecutor();
        backgroundThreadExecutor = new BackgroundThreadExecutor();

    }

    @Override
    public void getAllProjects() {
        // The preferences are read on every call, so a changed cookie or token is used by the next
        // load or swipe refresh.
        ProjectDataSource dataSource = new ProjectDataSource(networkService,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), 1);

        // The initial hint of 10 is half the page size of 20, so the first load asks for about 10
        // items and later loads ask for 20 each. Placeholders take effect only if the data source
        // reports a total count.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)         //Number of entries to fetch per load
                .setInitialLoadSizeHint(10)  //Initial load size
                .setEnablePlaceholders(true)
                .build();

        // Each call creates a new list and data source; the previous list is not invalidated here.
        PagedList<Project> pagedList = new PagedList.Builder<>(dataSource, config)
                .setFetchExecutor(backgroundThreadExecutor)
                .setNotifyExecutor(executor)
                .build();
        view.updateProjectsList(pagedList);
    }

    @Override
    public void getMyProjects() {
        // Only the int 2 differs from getAllProjects' source.
        ProjectDataSource dataSource = new ProjectDataSource(networkService,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), 2);

        // Here the initial hint is 40, twice the page size, so the first load asks for about two
        // pages' worth before 20-item loads follow.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)         //Number of entries to fetch per load
                .setInitialLoadSizeHint(40)  //Initial load size
                .setEnablePlaceholders(true)
                .build();

        PagedList<Project> pagedList = new PagedList.Builder<>(dataSource, config)
                .setFetchExecutor(backgroundThreadExecutor)
                .setNotifyExecutor(executor)
                .build();
        view.updateProjectsList(pagedList);
    }

    @Override
    public void getMatchingProjects() {
        // Only the int 3 differs from the other sources; the config below matches getMyProjects.
        ProjectDataSource dataSource = new ProjectDataSource(networkService,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), 3);

        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)         //Number of entries to fetch per load
                .setInitialLoadSizeHint(40)  //Initial load size
                .setEnablePlaceholders(true)
                .build();

        PagedList<Project> pagedList = new PagedList.Builder<>(dataSource, config)
                .setFetchExecutor(backgroundThreadExecutor)
                .setNotifyExecutor(executor)
                .build();
        // The view stops its spinner on receipt, before any page has necessarily loaded.
        view.updateProjectsList(pagedList);
    }

}
