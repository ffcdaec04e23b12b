/*
 * Presenter for the project funds screen: it asks NetworkService for cost statistics or for an
 * export, and passes the cookie and token read from shared preferences on every call. A successful
 * fetch hands the response body to view.updateCostStats, and a successful export opens the view's
 * success dialog. A private helper streams a ResponseBody into a timestamped .xls file under
 * external storage and returns its path.
 */
package ma.ocp.otalent.omouvement.details;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import ma.ocp.otalent.models.CostStats;
import ma.ocp.otalent.models.CostStatsRequest;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class ProjectFundsPresenter extends BaseNetworkChangePresenter<ProjectFundsContract.View>
	implements ProjectFundsContract.Presenter {

	private NetworkService networkService;

	public ProjectFundsPresenter(ProjectFundsContract.View view, Context context, NetworkService networkService) {
		super(view, context);
		this.networkService = networkService;
	}

	@Override
	public void getCostStats(CostStatsRequest request) {
		// The whole request is serialized with Gson and logged at error level before it is sent.
		Log.e("OTALENT", "getCostStats: " + new Gson().toJson(request));
		// Both preferences are read again on each call, so a token stored after this presenter was
		// built is still used.
		networkService.getProjectCosts(
			SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
			SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
			request,
			new NetworkService.NetworkServiceCallBack<CostStats>() {
				@Override
				public void onSuccess(Response<CostStats> response) {
					view.updateCostStats(response.body());
				}

				@Override
				public void onError(String message) {

				}
			}
		);
	}

	@Override
	public void exportCostStats(CostStatsRequest request) {
		networkService.sendProjectCost(
			SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
			SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
			request,
			new NetworkService.NetworkServiceCallBack<Void>() {
				@Override
				public void onSuccess(Response<Void> response) {
					view.showSuccessDialog();
				}

				@Override
				public void onError(String message) {

				}
			}
		);
	}

	// Saves the body to external storage; returns the file path, or null on any I/O failure
	private String writeResponseBodyToDisk(ResponseBody body) {

		// The name is stamped to the second, so two exports in the same second get the same name,
		// and FileOutputStream overwrites the first file.
		String fileName = "export_timesheet_" +
			new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date()) + ".xls";
		// baseDir ends with a slash, so the file name can be appended directly.
		String baseDir = Environment.getExternalStorageDirectory() + File.separator + "OtalentExports/";
		String futureFileName = baseDir + fileName;
		File aDir = new File(baseDir);
		// The result of mkdirs is not checked; if the folder is still missing, FileOutputStream
		// throws and the method returns null.
		if (!aDir.exists()) {
			aDir.mkdirs();
		}

		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			byte[] fileReader = new byte[4096];
			// OkHttp reports -1 when the length is unknown; the value is used only in the progress
			// log.
			long fileSize = body.contentLength();
			long fileSizeDownloaded = 0;
			inputStream = body.byteStream();
			outputStream = new FileOutputStream(futureFileName);

			// The body is copied in chunks of at most 4096 bytes until read returns -1; a
			// 10000-byte body logs 4096, 8192 and then 10000.
			while (true) {
				int read = inputStream.read(fileReader);

				if (read == -1) {
					break;
				}

				outputStream.write(fileReader, 0, read);

				fileSizeDownloaded += read;
				Log.d("OTALENT", "file download: " + fileSizeDownloaded + " of " + fileSize);
			}

			outputStream.flush();
			return futureFileName;
		} catch (IOException e) {
			return null;
		} finally {
			// A return inside finally replaces the path returned by the try block, so a failure
			// while closing yields null even after a full copy.
			try {
				if (inputStream != null) {
					inputStream.close();
				}

				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				return null;
			}
		}
	}
}
