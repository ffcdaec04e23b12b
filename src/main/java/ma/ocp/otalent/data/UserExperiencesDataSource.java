/*
 * Feeds a Paging list of Experience items from NetworkService.getUserExperiences, one server page
 * per load. loadInitial fetches page 0 and reports the server's total count so the list can size
 * itself. Each later loadAfter fetches the page named by the key it was handed and passes on the
 * next key, until a null key ends paging. The same cookie, token and user id go with every
 * request.
 */
package ma.ocp.otalent.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import ma.ocp.otalent.models.Experience;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.services.NetworkService;

import retrofit2.Response;

/**
 * Pages a user's experiences, newest first, by zero-based page number. The key is the next page to
 * fetch.
 */
public class UserExperiencesDataSource extends PageKeyedDataSource<Integer, Experience> {

    /**
     * All four values are fixed at construction, so paging another user or using new credentials
     * needs a new data source.
     */
    private final NetworkService service;
    private final String auth;
    private final Long userId;
    private final String cookie;

    public UserExperiencesDataSource(NetworkService service, String cookie, String auth, Long userId) {
        this.service = service;
        this.auth = auth;
        this.cookie = cookie;
        this.userId = userId;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Experience> callback) {
        // Page 0 is requested no matter what params asks for, and the page size is left to the
        // server.
        service.getUserExperiences(cookie, auth, userId, 0 , new NetworkService.NetworkServiceCallBack<ListResponse<Experience>>() {
            @Override
            public void onSuccess(Response<ListResponse<Experience>> response) {
                ListResponse<Experience> data = response.body();
                Log.d("paging", "experiences size : " + data.getSize());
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
     * loadInitial passes a null previous key, so the paging library never calls this.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Experience> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Experience> callback) {
        Log.d("paging", "load after : " + params.key);
        // Unboxed so the inner callback can capture it. With totalPages 3, key 1 returns next key
        // 2, and key 2 gets pageNumber 2, which equals totalPages - 1, so it returns null.
        int page = params.key;
        service.getUserExperiences(cookie, auth, userId, page , new NetworkService.NetworkServiceCallBack<ListResponse<Experience>>() {
            @Override
            public void onSuccess(Response<ListResponse<Experience>> response) {
                ListResponse<Experience> data = response.body();
                Log.d("paging", "experiences size : " + data.getSize());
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
