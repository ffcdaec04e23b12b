/*
 * Defines the opportunities screen's view and presenter pair: the view shows a project list or an
 * error message, and the presenter adds nothing to its base.
 */
package ma.ocp.otalent.opportunities;

import java.util.List;

import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

interface OpportunitiesContract {
    interface View extends BaseView<Presenter> {

        void showProjects(List<Project> projects);

        void showError(String message);
    }

    interface Presenter extends BasePresenter {

    }
}
