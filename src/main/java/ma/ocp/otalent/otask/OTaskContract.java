/*
 * Couples a view that displays one MiningStat with a presenter that fetches request statistics and
 * is stopped through destroy.
 */
package ma.ocp.otalent.otask;

import ma.ocp.otalent.models.MiningStat;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface OTaskContract {

  interface View extends BaseView<Presenter> {

    void populateStatistics(MiningStat stat);
  }

  interface Presenter extends BasePresenter {

    void getRequestsStats();

    void destroy();
  }

}
