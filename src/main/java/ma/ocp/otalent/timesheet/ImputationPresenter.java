/*
 * Presenter for the imputation screen, which reads the cookie and token from shared preferences on
 * every request. getImputationList hands the view a PagedList backed by a new
 * ImputationDataSource. imputeTimesheet submits one week and calls getImputationList again on
 * success, so the screen reloads from the start. getAllImputationList fetches the list in a single
 * request and passes its content to setImputationList.
 */
package ma.ocp.otalent.timesheet;

import android.content.Context;

import androidx.paging.PagedList;

import ma.ocp.otalent.data.ImputationDataSource;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class ImputationPresenter extends BaseNetworkChangePresenter<ImputationContract.View> implements ImputationContract.Presenter {

    private NetworkService networkService;
    /**
     * Used as both the fetch and the notify executor for each PagedList built here.
     */
    MainThreadExecutor executor;

    ImputationPresenter(ImputationContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
        this.executor = new MainThreadExecutor();
    }

    @Override
    public void getImputationList() {
        ImputationDataSource imputationDataSource = new ImputationDataSource(networkService, SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"));
        // Pages of 20 with a first load of 40. With placeholders, unloaded rows appear as null
        // items, which the fragment's binder skips.
        PagedList.Config config =
                new PagedList.Config.Builder()
                        .setPageSize(20)
                        .setInitialLoadSizeHint(40)
                        .setEnablePlaceholders(true)
                        .build();

        PagedList pagedList = new PagedList.Builder(imputationDataSource, config)
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();
        view.updateImputationList(pagedList);
    }

    @Override
    public void getAllImputationList() {
        // Passes 0 and Integer.MAX_VALUE as the paging arguments, so every imputation comes back
        // in one response. Errors go to the network service's own error display, not to the view's
        // dialog.
        networkService.getAllImputations(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), 0, Integer.MAX_VALUE, new NetworkService.NetworkServiceCallBack<ListResponse<Timesheet>>() {
            @Override
            public void onSuccess(Response<ListResponse<Timesheet>> response) {
                ListResponse<Timesheet> lr = response.body();
                view.setImputationList(lr.getContent());
            }

            @Override
            public void onError(String message) {
                networkService.showError();
            }
        });
    }

    @Override
    public void imputeTimesheet(Long timesheetId) {
        networkService.imputeTimesheet(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), timesheetId, new NetworkService.NetworkServiceCallBack<Void>() {
            @Override
            public void onSuccess(Response<Void> response) {
                getImputationList();
            }

            @Override
            public void onError(String message) {
                view.showErrorDialog();
            }
        });
    }
}
