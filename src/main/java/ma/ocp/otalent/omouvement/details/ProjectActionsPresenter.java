/*
 * Builds a paged list of a project's actions and passes it straight to the view. The list's source
 * is an ActionDataSource fed by NetworkService and the cookie and token stored in preferences.
 */
package ma.ocp.otalent.omouvement.details;

import android.content.Context;

import androidx.paging.PagedList;

import ma.ocp.otalent.data.ActionDataSource;
import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class ProjectActionsPresenter extends BaseNetworkChangePresenter<ProjectActionsContract.View> implements ProjectActionsContract.Presenter {
    private NetworkService networkService;
    MainThreadExecutor executor;

    ProjectActionsPresenter(ProjectActionsContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
        executor = new MainThreadExecutor();
    }

    @Override
    public void getAllActions(Long projectId) {
        ActionDataSource dataSource = new ActionDataSource(networkService,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext,
                        "TOKEN_KEY"), projectId);
        // Pages hold 20 items and the first load asks for about 10. Placeholders are on, so the
        // list can report null slots for items not loaded yet, provided the data source gives a
        // total count.
        PagedList.Config pagedListConfig =
                new PagedList.Config.Builder()
                        .setPageSize(20)
                        .setInitialLoadSizeHint(10)
                        .setEnablePlaceholders(true)
                        .build();
        // The same MainThreadExecutor is used for fetching and for notifying. Page loads are
        // therefore dispatched on the main thread, and their results are delivered there too.
        PagedList<Action> pagedList = new PagedList.Builder<>(dataSource, pagedListConfig)
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();
        view.setupActionsList(pagedList);
    }
}
