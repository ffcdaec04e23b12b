/*
 * Feeds a paging list of mining requests from the network service, one server page at a time,
 * picking the service call by the type given at construction: 0 calls getMiningRequests, 1
 * getMiningInvitationRequests, 2 getMiningTimesheetRequests and 3 getMiningValidationRequests.
 * loadInitial asks for page 0 and gives the paging library the first items along with the server's
 * total count. Each successful reply sets the key of the next page to fetch, and loadAfter then
 * requests that key with the same cookie, auth value and type. Pages are numbered from zero, and
 * loading stops once the server reports its last page; failed requests are passed to the service's
 * showError.
 */
package ma.ocp.otalent.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.MiningRequest;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.services.NetworkService.NetworkServiceCallBack;

import retrofit2.Response;

public class MiningRequestDataSource extends PageKeyedDataSource<Integer, MiningRequest> {
    /**
     * The service, cookie and auth value are passed unchanged into every request this source
     * makes, for the first page and for later pages alike.
     */
    private final NetworkService service;
    private final String auth;
    private final String cookie;
    /**
     * Chooses the service call for every load and is fixed at construction, so showing a different
     * list means building a new source.
     */
    private final int type;

    /**
     * The parameter order differs from the other data sources here: type comes before cookie, and
     * cookie comes before auth, while the fields are assigned by name.
     */
    public MiningRequestDataSource(NetworkService service, int type, String cookie, String auth) {
        this.service = service;
        this.auth = auth;
        this.cookie = cookie;
        this.type = type;
    }

    /**
     * Always requests page 0. On success it reports the items at position 0 with the server's
     * total element count, so the list can size itself. It passes null as the previous key, and
     * next key 1 unless page 0 is already the server's last page.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, MiningRequest> callback) {
        switch (type) {
            case 0:
                service.getMiningRequests(cookie, auth, 0, new NetworkServiceCallBack<ListResponse<MiningRequest>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<MiningRequest>> response) {
                        ListResponse<MiningRequest> listResponse = response.body();
                        Log.d("jdoe", "mining size : " + listResponse.getSize());
                        // Worked example: with totalPages 1 the reply's pageNumber 0 equals 1 - 1,
                        // so the next key is null and no more loads happen. With totalPages 5 the
                        // next key is 1, which loadAfter later receives as params.key.
                        callback.onResult(listResponse.getContent(), 0, listResponse.getTotalElements(), null,
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : 1);
                    }

                    @Override
                    public void onError(String message) {
                        // A failed first load is routed to the service's own showError, with the
                        // server's message unused.
                        service.showError();
                    }
                });
                break;
            // Cases 1 to 3 repeat the success and error handling of case 0 word for word and
            // differ only in which service method they call.
            case 1:
                service.getMiningInvitationRequests(cookie, auth, 0, new NetworkServiceCallBack<ListResponse<MiningRequest>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<MiningRequest>> response) {
                        ListResponse<MiningRequest> listResponse = response.body();
                        Log.d("jdoe", "mining size : " + listResponse.getSize());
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
                service.getMiningTimesheetRequests(cookie, auth, 0, new NetworkServiceCallBack<ListResponse<MiningRequest>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<MiningRequest>> response) {
                        ListResponse<MiningRequest> listResponse = response.body();
                        Log.d("jdoe", "mining size : " + listResponse.getSize());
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
                service.getMiningValidationRequests(cookie, auth, 0, new NetworkServiceCallBack<ListResponse<MiningRequest>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<MiningRequest>> response) {
                        ListResponse<MiningRequest> listResponse = response.body();
                        Log.d("jdoe", "mining size : " + listResponse.getSize());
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
     * Left empty because loadInitial always passes null as the previous key, so the paging library
     * never asks for pages before the first one.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, MiningRequest> callback) {
    }

    /**
     * params.key is the next key set by the previous load: 1 after loadInitial, then page + 1
     * after each loadAfter.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, MiningRequest> callback) {
        Log.d("jdoe", "load after : " + String.valueOf(params.key));
        // Unboxed once and captured by the anonymous callbacks below, which use it to compute the
        // following key.
        int page = params.key;
        switch (type) {
            case 0:
                service.getMiningRequests(cookie, auth, page, new NetworkServiceCallBack<ListResponse<MiningRequest>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<MiningRequest>> response) {
                        ListResponse<MiningRequest> listResponse = response.body();
                        Log.d("jdoe", "minning size : " + listResponse.getSize());
                        // Worked example: with totalPages 4, key 1 answers with next key 2 and key
                        // 2 with 3, while key 3 matches 4 - 1 and returns null, ending the list.
                        callback.onResult(listResponse.getContent(),
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
                    }

                    @Override
                    public void onError(String message) {
                        // Unlike in loadInitial, the server's message is also logged under the
                        // OTALENT tag before showError. String.valueOf turns a null message into
                        // the text "null" instead of throwing.
                        Log.e("OTALENT", String.valueOf(message));
                        service.showError();
                    }
                });
                break;
            // Cases 1 to 3 mirror case 0 here too, with only the service method changing and the
            // same page key logic applied.
            case 1:
                service.getMiningInvitationRequests(cookie, auth, page, new NetworkServiceCallBack<ListResponse<MiningRequest>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<MiningRequest>> response) {
                        ListResponse<MiningRequest> listResponse = response.body();
                        Log.d("jdoe", "minning size : " + listResponse.getSize());
                        callback.onResult(listResponse.getContent(),
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("OTALENT", String.valueOf(message));
                        service.showError();
                    }
                });
                break;
            case 2:
                service.getMiningTimesheetRequests(cookie, auth, page, new NetworkServiceCallBack<ListResponse<MiningRequest>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<MiningRequest>> response) {
                        ListResponse<MiningRequest> listResponse = response.body();
                        Log.d("jdoe", "minning size : " + listResponse.getSize());
                        callback.onResult(listResponse.getContent(),
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("OTALENT", String.valueOf(message));
                        service.showError();
                    }
                });
                break;
            case 3:
                service.getMiningValidationRequests(cookie, auth, page, new NetworkServiceCallBack<ListResponse<MiningRequest>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<MiningRequest>> response) {
                        ListResponse<MiningRequest> listResponse = response.body();
                        Log.d("jdoe", "minning size : " + listResponse.getSize());
                        callback.onResult(listResponse.getContent(),
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("OTALENT", String.valueOf(message));
                        service.showError();
                    }
                });
                break;
        }
    }
}
