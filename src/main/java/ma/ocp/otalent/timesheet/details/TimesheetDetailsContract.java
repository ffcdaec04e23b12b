/*
 * Pairs a presenter that loads one timesheet by id, or the imputation objects in a date range,
 * with a view that receives each result; setImputationTeam also gets back the range's start and
 * end dates.
 */
package ma.ocp.otalent.timesheet.details;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.models.ImputationFilterDate;
import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface TimesheetDetailsContract {

    interface Presenter extends BasePresenter {
        void getImputationById(Long id);
        void getImputationObjectsByRange(ImputationFilterDate date);
    }

    interface View extends BaseView<Presenter> {
        void setImputation(Timesheet imputation);
        void setImputationTeam(List<ImputationObject> imputationObjects, Date startDate, Date endDate);
    }
}
