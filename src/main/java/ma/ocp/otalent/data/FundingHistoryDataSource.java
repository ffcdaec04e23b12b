/*
 * Pages through a project's funding history for a paged list, using zero-based page numbers as
 * keys. The first load fetches page 0 and gives the paging library the total element count so it
 * can size the list. Each later load fetches the page in its key and hands back the following
 * number, stopping with null at the last page the response reports. A failed request only triggers
 * the service's error display, leaving the callback unanswered.
 */
package ma.ocp.otalent.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import ma.ocp.otalent.models.FundHistory;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.services.NetworkService;

import retrofit2.Response;

public class FundingHistoryDataSource extends PageKeyedDataSource<Integer, FundHistory> {

    private final NetworkService service;
    private final String auth;
    private final Long projectId;
    private final String cookie;

    public FundingHistoryDataSource(NetworkService service, String cookie, String auth, Long projectId) {
        this.service = service;
        this.auth = auth;
        this.cookie = cookie;
        this.projectId = projectId;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, FundHistory> callback) {
        service.getFundingHistory(cookie, auth, projectId, 0 , new NetworkService.NetworkServiceCallBack<ListResponse<FundHistory>>() {
            @Override
            public void onSuccess(Response<ListResponse<FundHistory>> response) {
                ListResponse<FundHistory> data = response.body();
                Log.d("paging", "histories size : " + data.getSize());
                // The previous key is null because page 0 is first; the next key is 1 unless the
                // response says page 0 is already the last.
                callback.onResult(data.getContent(), 0, data.getTotalElements(), null, data.getPageNumber() == data.getTotalPages() -1 ? null : 1);
            }
            @Override
            public void onError(String errorMessage) {
                service.showError();
            }
        });

    }

    /**
     * Nothing loads backward, since the initial load never supplies a previous key.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, FundHistory> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, FundHistory> callback) {
        Log.d("paging", "load after : " + params.key);
        int page = params.key;
        service.getFundingHistory(cookie, auth, projectId, page , new NetworkService.NetworkServiceCallBack<ListResponse<FundHistory>>() {
            @Override
            public void onSuccess(Response<ListResponse<FundHistory>> response) {
                ListResponse<FundHistory> data = response.body();
                Log.d("paging", "histories size : " + data.getSize());
                // The next key is derived from the requested page, not from the response's page
                // number; the response number only decides where the list ends.
                callback.onResult(data.getContent(),data.getPageNumber() == data.getTotalPages() -1 ? null : page+1);
            }
            @Override
            public void onError(String errorMessage) {
                Log.e("OTALENT", String.valueOf(errorMessage));
                service.showError();
            }
        });
    }
}
