/*
 * Fetches mining request statistics and hands the response body to the view. Each getRequestsStats
 * call replaces the stored runnable and posts it to the handler, and destroy removes only that
 * latest runnable, and only if it has not yet run.
 */
package ma.ocp.otalent.otask;

import android.content.Context;
import android.os.Handler;

import ma.ocp.otalent.models.MiningStat;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class OTaskPresenter extends BaseNetworkChangePresenter<OTaskContract.View>
				implements OTaskContract.Presenter {

	private NetworkService networkService;
	Handler handler;

	Runnable runnable;

	public OTaskPresenter(OTaskContract.View view, Context context, NetworkService networkService) {
		super(view, context);
		this.networkService = networkService;
		// The no-argument Handler binds to the constructing thread's looper, so posted fetches
		// start on that thread.
		handler = new Handler();
	}

	@Override
	public void getRequestsStats() {
		// Cookie and token are read when the runnable runs, not when it is created.
		runnable = () -> networkService.getMiningStats(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
						SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
						new NetworkService.NetworkServiceCallBack<MiningStat>() {
							@Override
							public void onSuccess(Response<MiningStat> response) {
								if(response != null) view.populateStatistics(response.body());
							}

							@Override
							public void onError(String error) {

							}
						}
		);
		handler.post(runnable);
	}

	@Override
	public void destroy() {
		handler.removeCallbacks(runnable);
	}
}
