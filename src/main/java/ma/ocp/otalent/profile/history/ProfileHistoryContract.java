/*
 * Pairs the history screen's view and presenter: the presenter builds a paged History list, for
 * one user or for the wallet, and passes it to updateHistoryList.
 */
package ma.ocp.otalent.profile.history;

import androidx.paging.PagedList;

import ma.ocp.otalent.models.History;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface ProfileHistoryContract {

    interface View extends BaseView<ProfileHistoryContract.Presenter> {
        void updateHistoryList(PagedList<History> historyList);
    }

    interface Presenter extends BasePresenter {
        void getUserHistory(Long userId);

        void getUserWalletHistory();
    }

}
