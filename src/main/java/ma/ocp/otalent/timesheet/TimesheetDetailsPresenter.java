/*
 * Loads the timesheet entries for one user over a date range and hands them to the view.
 * getTimesheetData builds a range filter and calls the network service with the session cookie and
 * token read from shared preferences. The result arrives through a callback.
 */
package ma.ocp.otalent.timesheet;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.models.ImputationFilterDate;
import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class TimesheetDetailsPresenter extends BaseNetworkChangePresenter<TimesheetDetailsContract.View> implements TimesheetDetailsContract.Presenter {
    private NetworkService service;

    TimesheetDetailsPresenter(TimesheetDetailsContract.View view, Context context, NetworkService service) {
        super(view, context);
        // The service makes the request and also shows the error on failure.
        this.service = service;
    }


    @Override
    public void getTimesheetData(Date start, Date end, Long userId) {
        // The start, end and user id are carried in a single filter object for the request.
        ImputationFilterDate imputationFilterDate = new ImputationFilterDate(start, end, userId);
        service.getImputationsInRange(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), imputationFilterDate,
                new NetworkService.NetworkServiceCallBack<List<ImputationObject>>() {
                    @Override
                    public void onSuccess(Response<List<ImputationObject>> response) {
                        Log.e("OTALENT", "onSuccess: " + new Gson().toJson(response.body()));
                        // The response body is passed to the view unchanged.
                        view.populateData(response.body());
                    }

                    @Override
                    public void onError(String error) {
                        service.showError();
                    }
                });

    }
}
