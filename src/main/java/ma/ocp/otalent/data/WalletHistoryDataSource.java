package ma.ocp.otalent.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import ma.ocp.otalent.models.History;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.services.NetworkService;

import retrofit2.Response;

/**
 * Pages the signed-in user's wallet (coin) history, newest first, by zero-based page number. The
 * key is the next page to fetch; the user comes from the credentials.
 */
public class WalletHistoryDataSource extends PageKeyedDataSource<Integer, History> {

    private final NetworkService service;
    private final String auth;
    private final String cookie;

    public WalletHistoryDataSource(NetworkService service, String cookie, String auth) {
        this.service = service;
        this.auth = auth;
        this.cookie = cookie;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, History> callback) {
        service.getWalletHistory(cookie, auth, 0 , new NetworkService.NetworkServiceCallBack<ListResponse<History>>() {
            @Override
            public void onSuccess(Response<ListResponse<History>> response) {
                ListResponse<History> data = response.body();
                Log.d("paging", "histories size : " + data.getSize());
                // Starts at position 0 with the server's total count. The next key is 1 unless
                // page 0 is already the last.
                callback.onResult(data.getContent(), 0, data.getTotalElements(), null, data.getPageNumber() == data.getTotalPages() -1 ? null : 1);
            }
            @Override
            public void onError(String errorMessage) {
                service.showError();
            }
        });
    }

    /**
     * Paging only moves forward from page 0, and the previous key is always null.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, History> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, History> callback) {
        Log.d("paging", "load after : " + params.key);
        int page = params.key;
        service.getWalletHistory(cookie, auth, page , new NetworkService.NetworkServiceCallBack<ListResponse<History>>() {
            @Override
            public void onSuccess(Response<ListResponse<History>> response) {
                ListResponse<History> data = response.body();
                Log.d("paging", "histories size : " + data.getSize());
                // The next key is page+1 until the last page, then null.
                callback.onResult(data.getContent(), data.getPageNumber() == data.getTotalPages() -1 ? null : page+1);
            }
            @Override
            public void onError(String errorMessage) {
                Log.e("OTALENT", String.valueOf(errorMessage));
                service.showError();
            }
        });
    }
}
