/*
 * Contract for the timesheet details screen. The presenter loads a user's imputation entries
 * between two dates, and the view shows them.
 */
package ma.ocp.otalent.timesheet;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface TimesheetDetailsContract {

    interface View extends BaseView<Presenter> {
        void populateData(List<ImputationObject> timesheet);
    }

    interface Presenter extends BasePresenter {
        void getTimesheetData(Date startDate, Date endDate, Long userId);
    }
}
