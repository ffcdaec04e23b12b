/*
 * Pairs a presenter that loads the team's timesheets for a date filter with a view that shows the
 * resulting list; unlike the details contract, the view gets no dates back.
 */
package ma.ocp.otalent.timesheet.team;

import java.util.List;

import ma.ocp.otalent.models.ImputationFilterDate;
import ma.ocp.otalent.models.TeamTimesheet;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface TeamImputationContract {
    interface View extends BaseView<Presenter> {
        void setImputationList(List<TeamTimesheet> imputations);
    }

    interface Presenter extends BasePresenter {
        void getAllImputationList(ImputationFilterDate filterDate);
    }
}
