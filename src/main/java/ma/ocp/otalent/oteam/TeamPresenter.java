/*
 * Builds the team dashboard by fetching data over the network and passing each result to the view.
 * Every public method that sends a request reads the stored "COOKIE" and "TOKEN_KEY" preferences
 * and calls one NetworkService method with an asynchronous callback. getTeamStats also sends the
 * date range and the project, member and site filters, and passes the stats to showStats.
 * getProjects and getUsers fill the view's project and user search lists. The view and mContext
 * are inherited from the base presenter, and the network service is the only state this class
 * keeps.
 */
package ma.ocp.otalent.oteam;

import android.util.Log;

import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.TimesheetDashboardStats;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class TeamPresenter extends BaseNetworkChangePresenter<TeamContract.View> implements TeamContract.Presenter {

    /**
     * Supplied by the caller and shared by every request this presenter sends.
     */
    private NetworkService networkService;

    TeamPresenter(TeamContract.View view, NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }

    @Override
    public void getTeamStats(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites) {
        Log.e("OTALENT", "getTeamStats: ");
        // The credentials are read again on each call, so a cookie or token saved after this
        // presenter was built is used by the next request.
        networkService.getTeamStats(
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                startDate,
                endDate,
                projects,
                members,
                sites,
                new NetworkService.NetworkServiceCallBack<TimesheetDashboardStats>() {
                    @Override
                    public void onError(String error) {
                        // On failure the view gets null and the error text is dropped, so
                        // showStats must handle a missing stats object.
                        view.showStats(null);
                    }

                    @Override
                    public void onSuccess(Response<TimesheetDashboardStats> response) {
                        Log.e("OTALENT", "onSuccess: "+new Gson().toJson(response.body()));
                        // Retrofit's body() is null for a non-successful HTTP response, so the
                        // view can receive null on this path too.
                        view.showStats(response.body());
                    }
                });
    }

    @Override
    public void getTeamMembersTimesheets(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites) {

    }

    @Override
    public void getProjects() {
        networkService.getMyTeamProjects(
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                new NetworkService.NetworkServiceCallBack<List<Project>>() {
                    @Override
                    public void onError(String error) {
                        // Failures are only logged here, so the view's current project search list
                        // stays as it was.
                        Log.e("OTALENT", "onError Projects: " + error);
                    }

                    @Override
                    public void onSuccess(Response<List<Project>> response) {
                        List<Project> projectList = response.body();
                        Log.e("OTALENT", "onSuccess Projects: " + new Gson().toJson(response.body()));
                        // The body is passed through unchanged and may be null, as with the stats
                        // call.
                        view.setProjectSearch(projectList);
                    }
                });
    }

    @Override
    public void getUsers() {
        networkService.getMyTeamMembers(
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                new NetworkService.NetworkServiceCallBack<List<User>>() {
                    @Override
                    public void onError(String error) {
                        // As with projects, a failure leaves the user search list untouched and
                        // only writes the error to the log.
                        Log.e("OTALENT", "onError Members: " + error);
                    }

                    @Override
                    public void onSuccess(Response<List<User>> response) {
                        List<User> userList = response.body();
                        Log.e("OTALENT", "onSuccess Members: " + new Gson().toJson(response.body()));
                        view.setUsersSearch(userList);
                    }
                });
    }
}
