/*
 * Pairs the funds tab's view and presenter: the presenter takes a cost-stats request to fetch or
 * export, and the view receives stats, a folder URI to open, or a call to show a success dialog.
 */
package ma.ocp.otalent.omouvement.details;

import ma.ocp.otalent.models.CostStats;
import ma.ocp.otalent.models.CostStatsRequest;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface ProjectFundsContract {
    interface View extends BaseView<Presenter> {

        void updateCostStats(CostStats costStats);

        void openFolder(String folderUri);

        void showSuccessDialog();
    }

    interface Presenter extends BasePresenter {

        void getCostStats(CostStatsRequest costStatsRequest);
        void exportCostStats(CostStatsRequest costStatsRequest);
    }
}
