/*
 * Links the project details screen with its presenter: the presenter loads a project by id, and
 * the view receives it through populateProjectData.
 */
package ma.ocp.otalent.omouvement.details;

import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface ProjectDetailsContract {


    interface Presenter extends BasePresenter {

        void getProjectDetails(Long projectId);
    }


    interface View extends BaseView<Presenter> {
        void populateProjectData(Project project);
    }


}
