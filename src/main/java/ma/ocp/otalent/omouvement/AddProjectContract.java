package ma.ocp.otalent.omouvement;

import java.util.List;

import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

/**
 * Contract between the add-project screen and its presenter; results of addProject and
 * getListOfSkills come back through View methods. Creating and editing a project share it.
 */
interface AddProjectContract {

    interface Presenter extends BasePresenter {

        void getListOfSkills();

        void addProject(Project project);
    }

    interface View extends BaseView<Presenter> {

        void showError(String errorMessage);

        void showSuccessDialog();

        void populateSkills(List<Skill> skills);
    }
}
