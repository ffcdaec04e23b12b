/*
 * Loads one project for the details screen. getProjectDetails sends the project id and two stored
 * session values to NetworkService and hands the answer to the view. A success passes the response
 * body to populateProjectData, and an error is reported through networkService.showError().
 */
package ma.ocp.otalent.omouvement.details;

import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class ProjectDetailsPresenter extends BaseNetworkChangePresenter<ProjectDetailsContract.View>
implements ProjectDetailsContract.Presenter {

    private NetworkService networkService;

    MainThreadExecutor executor;

    ProjectDetailsPresenter(ProjectDetailsContract.View view, NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }

    @Override
    public void getProjectDetails(Long projectId) {
        // Both values are read from shared preferences under COOKIE and TOKEN_KEY on each call, so
        // values stored after the presenter was built are still used.
        networkService.getProjectDetails(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), projectId, new NetworkService.NetworkServiceCallBack<Project>() {
            @Override
            public void onSuccess(Response<Project> response) {
                view.populateProjectData(response.body());
            }

            @Override
            public void onError(String message) {
                networkService.showError();
            }
        });
    }
}
