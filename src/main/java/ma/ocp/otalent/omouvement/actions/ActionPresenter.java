/*
 * Loads one action for the details screen. It reads the "COOKIE" and "TOKEN_KEY" strings from
 * shared preferences, passes them with the id to NetworkService.getActionDetails, and forwards the
 * outcome to the view. A failure message goes to showError and the response body goes to
 * populateActionData.
 */
package ma.ocp.otalent.omouvement.actions;

import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class ActionPresenter  extends BaseNetworkChangePresenter<ActionContract.View> implements ActionContract.Presenter {

    private NetworkService networkService;

    ActionPresenter(ActionContract.View mView,NetworkService networkService) {
        super(mView);
        this.networkService = networkService;
    }

    @Override
    public void getActionData(Long actionId) {
        // Both credentials are read at the time of each call, so the request uses whatever values
        // are stored at that moment.
        networkService.getActionDetails(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                actionId,
                new NetworkService.NetworkServiceCallBack<Action>() {
                    @Override
                    public void onError(String failMessage) {
                        view.showError(failMessage);
                    }

                    @Override
                    public void onSuccess(Response<Action> response) {
                        view.populateActionData(response.body());
                    }
                });
    }
}
