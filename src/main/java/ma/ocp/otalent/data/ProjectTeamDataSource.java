/*
 * Pages through team project items from the network service, filtered by a date range and by lists
 * of project ids, member ids and sites, all given at construction. Both loads call
 * getTeamProjectData with those filters unchanged: loadInitial for page 0 and loadAfter for the
 * key it receives. Each successful reply sets the next key to page + 1 until the server reports
 * its last page. Errors are passed to the service's showError.
 */
package ma.ocp.otalent.data;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.TeamProjectItem;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.services.NetworkService.NetworkServiceCallBack;

import retrofit2.Response;

public class ProjectTeamDataSource extends PageKeyedDataSource<Integer, TeamProjectItem> {
    private final NetworkService service;
    private final String auth;
    private final String cookie;

    /**
     * The filters are stored as the references the caller passed and are sent with every page
     * request, so each later page is queried with whatever these lists hold at that moment.
     */
    private Date startDate, endDate;
    private List<Long> projects, members;
    private List<String> sites;


    public ProjectTeamDataSource(NetworkService service, String cookie, String auth, Date startDate, Date endDate,
                                 List<Long> projects, List<Long> members, List<String> sites) {
        this.service = service;
        this.auth = auth;
        this.startDate = startDate;
        this.endDate = endDate;
        this.projects = projects;
        this.members = members;
        this.sites = sites;
        this.cookie = cookie;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull final LoadInitialCallback<Integer, TeamProjectItem> callback) {
        // The argument after the page number is 0 for the first page and for later pages alike;
        // only the page argument changes between loads.
        service.getTeamProjectData(cookie, auth, 0, 0, startDate, endDate, projects, members, sites, new NetworkServiceCallBack<ListResponse<TeamProjectItem>>() {
            @Override
            public void onSuccess(Response<ListResponse<TeamProjectItem>> response) {
                ListResponse<TeamProjectItem> listResponse = response.body();
                // The next key is 1 unless the first page is already the last. For example,
                // totalPages 1 with pageNumber 0 gives null, and no loadAfter follows.
                callback.onResult(listResponse.getContent(), 0, listResponse.getTotalElements(), null,
                        listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : 1);
            }

            @Override
            public void onError(String message) {
                service.showError();
            }
        });
    }

    /**
     * Left empty because loadInitial passes null as the previous key, so no earlier page is ever
     * requested.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TeamProjectItem> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull final LoadCallback<Integer, TeamProjectItem> callback) {
        final int page = params.key;
        service.getTeamProjectData(cookie, auth, page, 0, startDate, endDate, projects, members, sites, new NetworkServiceCallBack<ListResponse<TeamProjectItem>>() {
            @Override
            public void onSuccess(Response<ListResponse<TeamProjectItem>> response) {
                ListResponse<TeamProjectItem> listResponse = response.body();
                // Worked example: with totalPages 3, key 1 returns next key 2, and key 2 equals 3
                // - 1 and returns null.
                callback.onResult(listResponse.getContent(),
                        listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
            }

            @Override
            public void onError(String message) {
                service.showError();
            }
        });
    }
}
