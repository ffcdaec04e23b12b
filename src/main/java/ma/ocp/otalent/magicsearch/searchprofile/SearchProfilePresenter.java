/*
 * Turns search criteria into a paged user list. It builds a UserDataSource from the stored cookie
 * and token, sends that source's total count to the view, wraps the source in a PagedList, and
 * hands the list to the view. Every search creates a new data source and a new list.
 */
package ma.ocp.otalent.magicsearch.searchprofile;

import android.content.Context;

import androidx.paging.PagedList;

import ma.ocp.otalent.data.UserDataSource;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.models.UserCriteria;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class SearchProfilePresenter extends BaseNetworkChangePresenter<SearchProfileContract.View> implements SearchProfileContract.Presenter {

    private NetworkService networkService;
    /**
     * One MainThreadExecutor serves as both the fetch and the notify executor for every list this
     * presenter builds.
     */
    MainThreadExecutor executor;

    public SearchProfilePresenter(SearchProfileContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
        executor = new MainThreadExecutor();
    }

    //For profile search
    @Override
    public void searchByCriteria(UserCriteria criteria) {
        UserDataSource usersDataSource = new UserDataSource(networkService,
                SharedPrefsUtils.getStringPreference(this.mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(this.mContext, "TOKEN_KEY"),
                criteria, null);
        // The view's result count follows whatever total the data source reports.
        usersDataSource.setOnTotalElementChanged(total -> view.updateUsersListSize(total));

        // Pages hold 20 items, and the first load asks for about 10. Placeholders let the list
        // size reflect a reported total, with unloaded positions left as null.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(10)
                .setEnablePlaceholders(true)
                .build();

        PagedList<User> userPagedList = new PagedList.Builder<>(usersDataSource, config)
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();

        view.updateUsersList(userPagedList);
    }
}
