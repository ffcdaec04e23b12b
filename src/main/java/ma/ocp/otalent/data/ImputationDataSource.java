/*
 * Supplies timesheet entries to a paged list, fetching all imputations page by page with
 * zero-based page numbers as keys. The initial load requests page 0 and reports the total count.
 * Each later load requests the key's page and returns the next number until the response marks its
 * page as the last. Failures call the service's error display without answering the paging
 * callback.
 */
package ma.ocp.otalent.data;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.services.NetworkService;

import retrofit2.Response;

public class ImputationDataSource extends PageKeyedDataSource<Integer, Timesheet> {

    private final NetworkService service;
    private final String auth;
    private final String cookie;

    public ImputationDataSource(NetworkService service, String cookie, String auth) {
        this.service = service;
        this.auth = auth;
        this.cookie = cookie;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, Timesheet> callback) {
        // The 20 is also passed in loadAfter; changing one without the other would make later
        // pages use a different value than the first.
        service.getAllImputations(this.cookie, this.auth, 0 , 20, new NetworkService.NetworkServiceCallBack<ListResponse<Timesheet>>() {
            @Override
            public void onSuccess(Response<ListResponse<Timesheet>> response) {
                ListResponse<Timesheet> data = response.body();
                callback.onResult(data.getContent(), 0, data.getTotalElements(), null, data.getPageNumber() == data.getTotalPages() -1 ? null : 1);
            }
            @Override
            public void onError(String errorMessage) {
                service.showError();
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Timesheet> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Timesheet> callback) {
        int page = params.key;
        service.getAllImputations(this.cookie, this.auth, page, 20, new NetworkService.NetworkServiceCallBack<ListResponse<Timesheet>>() {
            @Override
            public void onSuccess(Response<ListResponse<Timesheet>> response) {
                ListResponse<Timesheet> data = response.body();
                // If the response reports 4 pages, key 3 is the last and yields null, while keys 1
                // and 2 yield 2 and 3.
                callback.onResult(data.getContent(), data.getPageNumber() == data.getTotalPages() -1 ? null : page+1);
            }
            @Override
            public void onError(String errorMessage) {
                service.showError();
            }
        });
    }
}
