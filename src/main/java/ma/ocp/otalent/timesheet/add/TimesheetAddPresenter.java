/*
 * Loads projects and project tasks, and submits or deletes imputations, through NetworkService.
 * Every request sends the COOKIE and TOKEN_KEY preferences. Each call returns at once; its
 * callback later pushes data or a dialog to the view held by the base class. Load failures go to
 * NetworkService.showError. Submit and delete failures instead show the view's own error dialog.
 */
package ma.ocp.otalent.timesheet.add;

import java.util.List;

import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class TimesheetAddPresenter extends BaseNetworkChangePresenter<TimesheetAddContract.View> implements TimesheetAddContract.Presenter {
  private NetworkService networkService;

  @Override
  public void getProjects() {
    // The cookie and token are read again from preferences on every request, so values stored
    // after the presenter was built are still sent.
    networkService.getMyTimesheetProjects(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), 0, Integer.MAX_VALUE, new NetworkService.NetworkServiceCallBack<ListResponse<Project>>() {
      @Override
      public void onError(String message) {
        networkService.showError();
      }

      @Override
      public void onSuccess(Response<ListResponse<Project>> response) {
        // Only the content list of the response reaches the view; any other fields of ListResponse
        // are not used here.
        ListResponse<Project> projectsListResponse = response.body();
        view.setProjectsList(projectsListResponse.getContent());
      }
    });
  }

  @Override
  public void getProjectTasks(Long id) {
    // The project id is passed through unchanged, and the resulting task list goes straight to
    // setTasksList.
    networkService.getMyProjectTasks(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), id, 0, Integer.MAX_VALUE, new NetworkService.NetworkServiceCallBack<ListResponse<ProjectTask>>() {
      @Override
      public void onError(String message) {
        networkService.showError();
      }

      @Override
      public void onSuccess(Response<ListResponse<ProjectTask>> response) {
        ListResponse<ProjectTask> taskListResponse = response.body();
        view.setTasksList(taskListResponse.getContent());
      }
    });
  }

  @Override
  public void addImputation(List<ImputationObject> times) {
    networkService.addImputation(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), times, new NetworkService.NetworkServiceCallBack<Void>() {
      @Override
      public void onError(String message) {
        // The error message is not shown. The user gets the same generic dialog whatever the
        // failure was.
        view.showErrorDialog();
      }

      @Override
      public void onSuccess(Response<Void> response) {
        view.showSuccessDialog();
      }
    });
  }

  @Override
  public void deleteImputation(Long id) {
    // A failed delete shows the same error dialog as a failed submit, and the screen stays.
    networkService.deleteImputation(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), id, new NetworkService.NetworkServiceCallBack<Void>() {
      @Override
      public void onError(String message) {
        view.showErrorDialog();
      }

      @Override
      public void onSuccess(Response<Void> response) {
        view.showSuccessDeleteDialog();
      }
    });
  }


  /**
   * The view is handed to the base class, which keeps it for the callbacks above. networkService
   * must not be null, because every presenter method calls it.
   */
  public TimesheetAddPresenter(TimesheetAddContract.View view, NetworkService networkService) {
    super(view);
    this.networkService = networkService;
  }
}
