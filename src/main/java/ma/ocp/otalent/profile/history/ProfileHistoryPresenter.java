/*
 * Builds paged History lists for the history screen and hands them straight to the view. Each call
 * reads the stored cookie and token and creates a data source, either for one user's history or
 * for the wallet history. It wraps that source in a PagedList with a fixed config and passes the
 * list to updateHistoryList.
 */
package ma.ocp.otalent.profile.history;

import android.content.Context;

import androidx.paging.PagedList;

import ma.ocp.otalent.data.UserHistoryDataSource;
import ma.ocp.otalent.data.WalletHistoryDataSource;
import ma.ocp.otalent.models.History;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class ProfileHistoryPresenter extends BaseNetworkChangePresenter<ProfileHistoryContract.View> implements ProfileHistoryContract.Presenter {

    private NetworkService networkService;

    /**
     * One executor per presenter, used by both history lists for fetching and for notifying.
     */
    MainThreadExecutor executor;

    public ProfileHistoryPresenter(ProfileHistoryContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
        executor = new MainThreadExecutor();
    }

    @Override
    public void getUserHistory(Long userId) {
        // Cookie and token are read from shared preferences on every call, so a later call picks
        // up changed values.
        UserHistoryDataSource userHistoryDataSource = new UserHistoryDataSource(
                networkService,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                userId
        );
        // Pages of 20 after a first load hinted at 10; placeholders let the list report slots for
        // items not yet loaded, which the adapter receives as null.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(10)
                .setEnablePlaceholders(true)
                .build();

        PagedList<History> historyList = new PagedList.Builder<>(userHistoryDataSource, pagedListConfig)
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();

        view.updateHistoryList(historyList);
    }

    @Override
    public void getUserWalletHistory() {
        // Follows the same steps as getUserHistory, except that the wallet data source takes no
        // user id.
        WalletHistoryDataSource userWalletHistoryDataSource = new WalletHistoryDataSource(
                networkService,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY")
        );
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(10)
                .setEnablePlaceholders(true)
                .build();

        PagedList<History> historyList = new PagedList.Builder<>(userWalletHistoryDataSource, pagedListConfig)
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();

        view.updateHistoryList(historyList);
    }
}
