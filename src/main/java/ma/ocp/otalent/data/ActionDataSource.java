/*
 * Feeds a paged list of a project's actions by requesting pages from NetworkService, with
 * zero-based page numbers as keys. loadInitial asks for page 0 and reports it at position 0 along
 * with the total element count. loadAfter asks for the page in the key it is given and returns the
 * next key, or null once the server's page number reaches its last page. On error neither callback
 * is called; only the service's error display runs.
 */
package ma.ocp.otalent.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.services.NetworkService;

import retrofit2.Response;

public class ActionDataSource extends PageKeyedDataSource<Integer, Action> {

    private final NetworkService service;
    private final String auth;
    private final Long projectId;
    private final String cookie;

    public ActionDataSource(NetworkService service, String cookie, String auth, Long projectId) {
        this.service = service;
        this.auth = auth;
        this.cookie = cookie;
        this.projectId = projectId;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Action> callback) {
        service.getProjectActions(cookie, auth, projectId, 0 , new NetworkService.NetworkServiceCallBack<ListResponse<Action>>() {
            @Override
            public void onSuccess(Response<ListResponse<Action>> response) {
                ListResponse<Action> data = response.body();
                Log.d("paging", "actions size : " + data.getSize());
                // Next key: with 3 total pages, page 0 gives key 1; if the server has only one
                // page, 0 == 1 - 1 and null ends the list.
                callback.onResult(data.getContent(), 0, data.getTotalElements(), null, data.getPageNumber() == data.getTotalPages() -1 ? null : 1);
            }
            @Override
            public void onError(String errorMessage) {
                service.showError();
            }
        });
    }

    /**
     * Left empty because loadInitial passes null as the previous key, so no earlier page is ever
     * requested.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Action> callback) {

    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Action> callback) {
        Log.d("paging", "load after : " + params.key);
        int page = params.key;
        service.getProjectActions(cookie, auth, projectId, page , new NetworkService.NetworkServiceCallBack<ListResponse<Action>>() {
            @Override
            public void onSuccess(Response<ListResponse<Action>> response) {
                ListResponse<Action> data = response.body();
                Log.d("paging", "actions size : " + data.getSize());
                // With 3 total pages, key 1 returns next key 2 and key 2 returns null, since 2 ==
                // 3 - 1.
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
