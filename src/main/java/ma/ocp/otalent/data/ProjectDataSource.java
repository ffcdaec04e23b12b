/*
 * Supplies a paging list of projects from the network service a page at a time. The type picks the
 * call: 1 uses getAllProjects, 2 getMyProjects and 3 getMatchingProjects. loadInitial fetches page
 * 0 and reports the server's total and the first next key; loadAfter fetches whichever key it is
 * handed and returns page + 1 until the server's last page. The cookie and auth value go unchanged
 * into every call, and errors are passed to the service's showError.
 */
package ma.ocp.otalent.data;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.services.NetworkService.NetworkServiceCallBack;

import retrofit2.Response;

public class ProjectDataSource extends PageKeyedDataSource<Integer, Project> {
    private final NetworkService service;
    private final String auth;
    private final String cookie;

    /**
     * The initializer is always overwritten by the constructor, so the type passed there decides
     * the service call. A value other than 1, 2 or 3 matches no case in either load, and no
     * request is sent.
     */
    private int type = 0;

    public ProjectDataSource(NetworkService service, String cookie, String auth, int type) {
        this.service = service;
        this.auth = auth;
        this.type = type;
        this.cookie = cookie;
    }

    /**
     * Starts at page 0 and reports the items at position 0 with the total element count and a null
     * previous key. The next key is 1 unless page 0 is the server's last page. The callback is
     * final so the anonymous service callbacks can capture it.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, Project> callback) {
        switch (type) {
            case 1:
                service.getAllProjects(cookie, auth, 0, new NetworkServiceCallBack<ListResponse<Project>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<Project>> response) {
                        ListResponse<Project> listResponse = response.body();
                        // Worked example: totalPages 1 with pageNumber 0 gives a null next key, so
                        // the list holds only this page. Any larger totalPages gives next key 1.
                        callback.onResult(listResponse.getContent(), 0, listResponse.getTotalElements(), null,
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : 1);
                    }

                    @Override
                    public void onError(String message) {
                        service.showError();
                    }
                });
                break;
            case 2:
                // getMyProjects takes one more argument than the other two calls, fixed at 20 both
                // here and in loadAfter.
                service.getMyProjects(cookie, auth, 0, 20, new NetworkServiceCallBack<ListResponse<Project>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<Project>> response) {
                        ListResponse<Project> listResponse = response.body();
                        callback.onResult(listResponse.getContent(), 0, listResponse.getTotalElements(), null,
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : 1);
                    }

                    @Override
                    public void onError(String message) {
                        service.showError();
                    }
                });
                break;
            case 3:
                service.getMatchingProjects(cookie, auth, 0, new NetworkServiceCallBack<ListResponse<Project>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<Project>> response) {
                        ListResponse<Project> listResponse = response.body();
                        callback.onResult(listResponse.getContent(), 0, listResponse.getTotalElements(), null,
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : 1);
                    }

                    @Override
                    public void onError(String message) {
                        service.showError();
                    }
                });
                break;
        }
    }

    /**
     * Left empty because the first page's previous key is always null, so the paging library never
     * requests earlier pages.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Project> callback) {
    }

    /**
     * page is final because each anonymous callback reads it to build the next key page + 1. With
     * totalPages 3, key 1 yields 2, while key 2 equals 3 - 1 and yields null, ending the list.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<Integer, Project> callback) {
        final int page = params.key;
        switch (type) {
            case 1:
                service.getAllProjects(cookie, auth, page, new NetworkServiceCallBack<ListResponse<Project>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<Project>> response) {
                        ListResponse<Project> listResponse = response.body();
                        callback.onResult(listResponse.getContent(),
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
                    }

                    @Override
                    public void onError(String message) {
                        service.showError();
                    }
                });
                break;
            case 2:
                service.getMyProjects(cookie, auth, page, 20, new NetworkServiceCallBack<ListResponse<Project>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<Project>> response) {
                        ListResponse<Project> listResponse = response.body();
                        callback.onResult(listResponse.getContent(),
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
                    }

                    @Override
                    public void onError(String message) {
                        service.showError();
                    }
                });
                break;
            case 3:
                service.getMatchingProjects(cookie, auth, page, new NetworkServiceCallBack<ListResponse<Project>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<Project>> response) {
                        ListResponse<Project> listResponse = response.body();
                        callback.onResult(listResponse.getContent(),
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
                    }

                    @Override
                    public void onError(String message) {
                        service.showError();
                    }
                });
                break;
        }
    }
}
