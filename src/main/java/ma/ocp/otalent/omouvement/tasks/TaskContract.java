/*
 * Pairs the task-detail view with its presenter: the presenter fetches a task, imputes it or
 * updates its progress, and the view renders the task, an error or a success message.
 */
package ma.ocp.otalent.omouvement.tasks;

import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

interface TaskContract {
    interface View extends BaseView<Presenter> {

        void showError(String message);

        void populateTaskData(ProjectTask task);

        void leaveScreen();

        void showSuccessDialog(String message);
    }

    interface Presenter extends BasePresenter {
        void getTaskData(Long taskId);

        void imputeTask(Long taskId);

        void updateProgression(Long taskId, int progression);
    }

}
