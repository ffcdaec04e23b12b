/*
 * Defines the contract for the add-task screen: the presenter loads skills and submits a task, and
 * answers through the view's skill list, error and success callbacks.
 */
package ma.ocp.otalent.omouvement.tasks;

import java.util.List;

import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

interface AddTaskContract {
    interface View extends BaseView<Presenter> {

        void populateSkills(List<Skill> skills);

        void leaveScreen();

        void showError(String message);

        void showSuccessDialog();
    }

    interface Presenter extends BasePresenter {
        void getMySkills();

        void addTask(ProjectTask task);
    }
}
