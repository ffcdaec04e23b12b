/*
 * Loads timesheet data for the details screen through NetworkService and hands each result to the
 * view. Both requests send the COOKIE and TOKEN_KEY strings read from shared preferences on
 * mContext, so those values must be stored before either request runs. On success, response.body()
 * goes to the view; on failure, networkService.showError is called instead and the view gets
 * nothing.
 */
package ma.ocp.otalent.timesheet.details;

import android.util.Log;

import java.util.List;

import ma.ocp.otalent.models.ImputationFilterDate;
import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class TimesheetDetailsPresenter extends BaseNetworkChangePresenter<TimesheetDetailsContract.View>
        implements TimesheetDetailsContract.Presenter {

    private NetworkService networkService;

    public TimesheetDetailsPresenter(TimesheetDetailsContract.View timesheetdetailsView, NetworkService networkService) {
        // The base class receives the view; the callbacks below read view and mContext from it.
        super(timesheetdetailsView);
        this.networkService = networkService;
    }

    @Override
    public void getImputationById(Long id) {
        networkService.getImputationById(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                id,
                new NetworkService.NetworkServiceCallBack<Timesheet>() {
                    // Runs when NetworkService reports success; the body is passed to
                    // setImputation unchanged.
                    @Override
                    public void onSuccess(Response<Timesheet> response) {
                    Timesheet imputation = response.body();
                    view.setImputation(imputation);
                    }

                    @Override
                    public void onError(String error) {
                        networkService.showError();
                    }
                });
    }

    @Override
    public void getImputationObjectsByRange(ImputationFilterDate date) {
        Log.e("OTALENT","getImputationObjectsByRange: "+date.toString());
        networkService.getImputationsInRange(SharedPrefsUtils.getStringPreference(mContext,"COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext,"TOKEN_KEY"),
                date,
                new NetworkService.NetworkServiceCallBack<List<ImputationObject>>() {
                    @Override
                    public void onSuccess(Response<List<ImputationObject>> response) {
                        List<ImputationObject> imputationObjects = response.body();
                        // The dates come from the filter object that was sent, which the callback
                        // captured, so the view sees the requested range rather than one read from
                        // the response.
                        view.setImputationTeam(imputationObjects, date.getStartDate(), date.getEndDate());
                    }

                    @Override
                    public void onError(String error) {
                        networkService.showError();
                    }
                });
    }
}
