/*
 * Loads team-member rows for a paged list, filtered by the date range, project ids, member ids and
 * sites given at construction, which are sent unchanged with every page request. Keys are
 * zero-based page numbers. The first load fetches page 0 and reports the total element count. Each
 * later load fetches its key's page and returns the next one until the response's page number
 * equals its last page. Errors only call the service's error display.
 */
package ma.ocp.otalent.data;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.TeamMemberItem;
import ma.ocp.otalent.services.NetworkService;

import retrofit2.Response;

public class MemberTeamDataSource extends PageKeyedDataSource<Integer, TeamMemberItem> {

    private final NetworkService service;
    private final String auth;
    private Date startDate;
    private Date endDate;
    private List<Long> projects;
    private List<Long> members;
    private List<String> sites;
    private final String cookie;

    /**
     * No method here changes the filters after construction, so different filters need a new
     * source instance.
     */
    public MemberTeamDataSource(NetworkService service, String cookie, String auth, Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites) {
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
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, TeamMemberItem> callback) {
            // Both loads pass 0 as the second number, the same value for every page.
            service.getTeamMemberData(cookie, auth, 0 , 0 ,
                    startDate, endDate, projects,members,sites,
                    new NetworkService.NetworkServiceCallBack<ListResponse<TeamMemberItem>>() {
            @Override
            public void onSuccess(Response<ListResponse<TeamMemberItem>> response) {
                ListResponse<TeamMemberItem> data = response.body();
                // The next key is 1 unless page 0 is already the last one; with no previous key,
                // loadBefore is never called.
                callback.onResult(data.getContent(), 0, data.getTotalElements(), null, data.getPageNumber() == data.getTotalPages() -1 ? null : 1);
            }
            @Override
            public void onError(String errorMessage) {
                service.showError();
            }
        });
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TeamMemberItem> callback) {
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, TeamMemberItem> callback) {
        int page = params.key;
        service.getTeamMemberData(cookie, auth, page, 0,
                startDate, endDate, projects,members,sites,new NetworkService.NetworkServiceCallBack<ListResponse<TeamMemberItem>>() {
            @Override
            public void onSuccess(Response<ListResponse<TeamMemberItem>> response) {
                ListResponse<TeamMemberItem> data = response.body();
                // The next key is page + 1, computed locally; with 5 total pages, key 4 is the
                // last and returns null.
                callback.onResult(data.getContent(), data.getPageNumber() == data.getTotalPages() -1 ? null : page+1);
            }
            @Override
            public void onError(String errorMessage) {
                service.showError();
            }
        });
    }
}
