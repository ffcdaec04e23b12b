/*
 * Loads the team's timesheets for a date filter through NetworkService, sending the COOKIE and
 * TOKEN_KEY strings from shared preferences. On success, the response body goes to the view's
 * setImputationList; on failure, showError is called and the view is not updated.
 */
package ma.ocp.otalent.timesheet.team;

import android.content.Context;

import java.util.List;

import ma.ocp.otalent.models.ImputationFilterDate;
import ma.ocp.otalent.models.TeamTimesheet;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class TeamImputationPresenter extends BaseNetworkChangePresenter<TeamImputationContract.View>
        implements TeamImputationContract.Presenter {

    private NetworkService networkService;

    /**
     * Package-private, so only classes in this package, such as TeamImputationFragment, can build
     * it; the base class receives view and ctx, and the request below reads view and mContext from
     * it.
     */
    TeamImputationPresenter(TeamImputationContract.View view, Context ctx, NetworkService networkService) {
        super(view, ctx);
        this.networkService = networkService;
    }

    @Override
    public void getAllImputationList(ImputationFilterDate filterDate) {
        networkService.getTeamImputations(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                filterDate,
                new NetworkService.NetworkServiceCallBack<List<TeamTimesheet>>() {
                    @Override
                    public void onSuccess(Response<List<TeamTimesheet>> response) {
                        List<TeamTimesheet> imputations = response.body();
                        view.setImputationList(imputations);
                    }

                    @Override
                    public void onError(String error) {
                        networkService.showError();
                    }
                });
    }
}
