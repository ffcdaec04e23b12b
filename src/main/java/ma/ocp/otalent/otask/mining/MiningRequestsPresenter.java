/*
 * Loads mining requests into a paged list and sends the user's verdicts on them. getMiningRequests
 * remembers the request type and builds a new data source and PagedList on each call. Every
 * verdict method fills a MiningVerdictRequest and sends it with the stored cookie and token. On
 * success it closes the matching sheet, reloads the list for the remembered type and shows a
 * success dialog; on error it shows an error dialog.
 */
package ma.ocp.otalent.otask.mining;

import android.content.Context;
import android.util.Log;

import androidx.paging.PagedList;

import com.google.gson.Gson;

import ma.ocp.otalent.R;
import ma.ocp.otalent.data.MiningRequestDataSource;
import ma.ocp.otalent.enums.SkillLevel;
import ma.ocp.otalent.models.MiningStatus;
import ma.ocp.otalent.models.MiningVerdictRequest;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class MiningRequestsPresenter extends BaseNetworkChangePresenter<MiningRequestsContract.View>
		implements MiningRequestsContract.Presenter {

	private NetworkService networkService;
	/**
	 * One executor serves both fetching and notifying, so page loads and their callbacks run
	 * through the same executor.
	 */
	MainThreadExecutor executor;
	/**
	 * Last type requested; verdict callbacks reuse it to rebuild the list, and it stays 0 until
	 * getMiningRequests runs.
	 */
	private int type;

	public MiningRequestsPresenter(MiningRequestsContract.View view, Context context, NetworkService networkService) {
		super(view, context);
		this.networkService = networkService;
		executor = new MainThreadExecutor();
	}

	@Override
	public void getMiningRequests(int type) {
		this.type = type;
		// A fresh source on each call, so a reload never reuses pages from an earlier list.
		MiningRequestDataSource source = new MiningRequestDataSource(networkService, type,
						SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
						SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"));
		// Pages of 20 items, with the first load hinted at 10; placeholders let the list report
		// slots for items not yet loaded.
		PagedList.Config config = new PagedList.Config.Builder()
						.setPageSize(20)
						.setInitialLoadSizeHint(10)
						.setEnablePlaceholders(true)
						.build();
		PagedList list = new PagedList.Builder<>(source, config).setFetchExecutor(executor).setNotifyExecutor(executor).build();
		// The view receives a new list object each time and must swap it in.
		view.updateInvitationList(list);
	}

	@Override
	public void acceptInvitation(Long miningRequestId) {
		MiningVerdictRequest request = new MiningVerdictRequest();
		request.setMiningRequestId(miningRequestId);
		// Accepting sends only the id and APPROVED, and unlike the other verdicts it hides no
		// sheet on success.
		request.setMiningVerdict(MiningStatus.APPROVED);
		networkService.sendVerdict(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
						SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
						request, new NetworkService.NetworkServiceCallBack<Void>() {
							@Override
							public void onSuccess(Response<Void> response) {
								// The reload uses the stored type, so if no list was loaded yet it
								// reloads type 0.
								getMiningRequests(type);
								view.showSuccessDialog(mContext.getString(R.string.success), mContext.getString(R.string.invitation_accepted));
							}

							@Override
							public void onError(String error) {
								view.showErrorDialog();
							}
						}
		);
	}

	@Override
	public void sendEvaluation(Long miningRequestId, int workLoad, SkillLevel skillLevel) {
		MiningVerdictRequest request = new MiningVerdictRequest();
		request.setMiningRequestId(miningRequestId);
		request.setMiningVerdict(MiningStatus.EVALUATED);
		request.setWorkLoad(workLoad);
		request.setSkillLevel(skillLevel);
		networkService.sendVerdict(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
						SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
						request, new NetworkService.NetworkServiceCallBack<Void>() {
							@Override
							public void onSuccess(Response<Void> response) {
								view.hideEvaluationSheet();
								getMiningRequests(type);
								view.showSuccessDialog(mContext.getString(R.string.success), mContext.getString(R.string.evaluation_accepted));
							}

							@Override
							public void onError(String error) {
								view.showErrorDialog();
							}
						}
		);
	}

	@Override
	public void sendFeedback(Long requestId, int stars, MiningStatus miningStatus, String comment) {
		MiningVerdictRequest request = new MiningVerdictRequest();
		request.setMiningRequestId(requestId);
		// Unlike the other verdicts, the status here comes from the caller, sent along with stars
		// as the performance and the comment.
		request.setMiningVerdict(miningStatus);
		request.setPerformance(stars);
		request.setComment(comment);
		networkService.sendVerdict(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
						SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
						request, new

										NetworkService.NetworkServiceCallBack<Void>() {
											@Override
											public void onSuccess(Response<Void> response) {
												view.hideFeedbackSheet();
												getMiningRequests(type);
												view.showSuccessDialog(mContext.getString(R.string.success), mContext.getString(R.string.feedback_accepted));
											}

											@Override
											public void onError(String error) {
												view.showErrorDialog();
											}
										}
		);
	}

	@Override
	public void declineInvitation(Long miningRequestId, String comment) {
		MiningVerdictRequest request = new MiningVerdictRequest();
		request.setMiningRequestId(miningRequestId);
		// A decline carries the REJECTED status and the user's comment.
		request.setMiningVerdict(MiningStatus.REJECTED);
		request.setComment(comment);
		Log.e("OTALENT", "declineInvitation: "+new Gson().toJson(request) );
		networkService.sendVerdict(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
						SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
						request, new

										NetworkService.NetworkServiceCallBack<Void>() {
											@Override
											public void onSuccess(Response<Void> response) {
												view.hideDeclineSheet();
												getMiningRequests(type);
												view.showSuccessDialog(mContext.getString(R.string.success), mContext.getString(R.string.invitation_accepted));
											}

											@Override
											public void onError(String error) {
												view.showErrorDialog();
											}
										}
		);
	}
}
