/*
 * Contract pairing the imputation screen with its presenter. The presenter loads weekly
 * timesheets, paged or all at once, and submits a week by id. The view shows the list or a
 * submission error.
 */
package ma.ocp.otalent.timesheet;

import androidx.paging.PagedList;

import java.util.List;

import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface ImputationContract {

    interface View extends BaseView<Presenter> {
        void setImputationList(List<Timesheet> timesheet);

        void updateImputationList(PagedList<Timesheet> timesheet);

        void showErrorDialog();
    }

    interface Presenter extends BasePresenter {
        void getImputationList();

        void getAllImputationList();

        void imputeTimesheet(Long timesheetId);
    }
}
