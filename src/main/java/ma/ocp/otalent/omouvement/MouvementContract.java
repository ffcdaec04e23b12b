/*
 * Declares the movement screen's roles: a view that shows an error message or a project list, and
 * a presenter that adds nothing to BasePresenter.
 */
package ma.ocp.otalent.omouvement;

import java.util.List;

import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

interface MouvementContract {

    interface View extends BaseView<Presenter> {

        void showError(String message);
        void showProjects(List<Project> projects);

    }

    interface Presenter extends BasePresenter {


    }
}
