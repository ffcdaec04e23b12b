/*
 * Presenter for the task-detail screen. Each request carries the cookie and token stored in shared
 * preferences, and every failure is routed to the view's showError. A fetch passes the returned
 * task to populateTaskData. Imputing a task or updating its progress re-fetches the task on
 * success, so the screen reflects the server's new state, and then shows a success message.
 */
package ma.ocp.otalent.omouvement.tasks;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.models.TaskProgress;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class TaskPresenter extends BaseNetworkChangePresenter<TaskContract.View> implements TaskContract.Presenter {
    private NetworkService networkService;


    TaskPresenter(TaskContract.View view, NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }

    @Override
    public void getTaskData(Long taskId) {
        networkService.getTaskDetails(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), taskId, new NetworkService.NetworkServiceCallBack<ProjectTask>() {
            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onSuccess(Response<ProjectTask> response) {
                view.populateTaskData(response.body());
            }
        });
    }

    @Override
    public void imputeTask(Long taskId) {
        networkService.imputeTask(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), taskId, new NetworkService.NetworkServiceCallBack<Void>() {
            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onSuccess(Response<Void> response) {
                // The re-fetch makes the view rebuild its buttons and status-driven text from the
                // server's copy of the task.
                getTaskData(taskId);
                view.showSuccessDialog(mContext.getString(R.string.imputation_success));
            }
        });
    }

    @Override
    public void updateProgression(Long taskId, int progression) {
        // Wraps the id and the chosen percentage in a TaskProgress body; the percentage comes
        // straight from the seek bar, which cannot go below the task's current progress.
        TaskProgress tp = new TaskProgress();
        tp.setTaskId(taskId);
        tp.setProgress(progression);
        networkService.updateTaskProgress(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), tp, new NetworkService.NetworkServiceCallBack<Void>() {
            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onSuccess(Response<Void> response) {
                // Reloading the task also raises the seek bar's floor to the saved value, for
                // example from 40 to 70.
                getTaskData(taskId);
                view.showSuccessDialog(mContext.getString(R.string.update_progress_success));
            }
        });
    }

}
