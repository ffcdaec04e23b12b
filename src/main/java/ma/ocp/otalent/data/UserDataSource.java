/*
 * Pages through users from the network service's search. It searches by the user criteria when
 * they are set and falls back to the skill criteria otherwise. loadInitial asks for page 0,
 * loadAfter asks for the key it receives, and each successful reply sets the next key to the
 * following page until the server reports its last page. Every successful page also reports the
 * server's total element count to an optional listener. The listener must be registered before the
 * first load to receive the first count.
 */
package ma.ocp.otalent.data;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.google.gson.Gson;

import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.SkillCriteria;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.models.UserCriteria;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.services.NetworkService.NetworkServiceCallBack;

import retrofit2.Response;

public class UserDataSource extends PageKeyedDataSource<Integer, User> {
    private final NetworkService service;
    private final String auth;
    private final String cookie;
    /**
     * When both criteria are given, only userCriteria is used, in both loadInitial and loadAfter.
     */
    private final UserCriteria userCriteria;
    private final SkillCriteria skillCriteria;
    /**
     * Optional; while it is null, the total count is simply not reported.
     */
    private OnTotalElementsChangedListener listener;

    /**
     * Called with the server's total element count on each successful page, before that page is
     * handed to the paging callback.
     */
    public interface OnTotalElementsChangedListener {
        void onTotalElements(int totalElements);
    }

    /**
     * Only one listener is held, so setting it again replaces the previous one.
     */
    public void setOnTotalElementChanged(OnTotalElementsChangedListener listener) {
        this.listener = listener;
    }

    public UserDataSource(NetworkService service, String cookie, String auth,
                          UserCriteria userCriteria, SkillCriteria skillCriteria) {
        this.service = service;
        this.auth = auth;
        this.cookie = cookie;
        this.userCriteria = userCriteria;
        this.skillCriteria = skillCriteria;
    }

    /**
     * userCriteria wins when both criteria are set. When both are null, no request is made and the
     * callback is not called.
     */
    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, User> callback) {
        if (userCriteria != null) {
            service.searchUserByCriteria(cookie, auth, 0, userCriteria, new NetworkServiceCallBack<ListResponse<User>>() {
                @Override
                public void onSuccess(Response<ListResponse<User>> response) {
                    ListResponse<User> listResponse = response.body();
                    Log.d("jdoe", "users size : " + listResponse.getSize());
                    // Gson serializes the whole response, items included, into the debug log on
                    // every page.
                    Log.d("jdoe", "users : " + new Gson().toJson(listResponse));
                    if (listener != null) {
                        listener.onTotalElements(listResponse.getTotalElements());
                    }
                    // The next key is 1 unless page 0 is the server's last page. For example,
                    // totalPages 1 gives null and ends loading after this page.
                    callback.onResult(listResponse.getContent(), 0, listResponse.getTotalElements(), null,
                            listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : 1);
                }

                @Override
                public void onError(String message) {
                    Log.e("OTALENT", String.valueOf(message));
                    service.showError();
                }
            });
        } else {
            if (skillCriteria != null) {
                service.searchUserBySkillCriteria(cookie, auth, 0, skillCriteria, new NetworkServiceCallBack<ListResponse<User>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<User>> response) {
                        ListResponse<User> listResponse = response.body();
                        Log.d("jdoe", "users size : " + listResponse.getSize());
                        Log.d("jdoe", "users : " + new Gson().toJson(listResponse));
                        if (listener != null) {
                            listener.onTotalElements(listResponse.getTotalElements());
                        }
                        callback.onResult(listResponse.getContent(), 0, listResponse.getTotalElements(), null,
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : 1);
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("OTALENT", String.valueOf(message));
                        service.showError();
                    }
                });
            }
        }
    }

    /**
     * Left empty because loadInitial passes null as the previous key, so the paging library never
     * requests earlier pages.
     */
    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, User> callback) {
    }

    /**
     * Uses the same criteria order as loadInitial, so one source keeps querying the same search
     * call across all of its pages.
     */
    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, User> callback) {
        Log.d("jdoe", "load after : " + String.valueOf(params.key));
        final int page = params.key;
        if (userCriteria != null) {
            service.searchUserByCriteria(cookie, auth, page, userCriteria, new NetworkServiceCallBack<ListResponse<User>>() {
                @Override
                public void onSuccess(Response<ListResponse<User>> response) {
                    ListResponse<User> listResponse = response.body();
                    Log.d("jdoe", "users size : " + listResponse.getSize());
                    Log.d("jdoe", "users : " + new Gson().toJson(listResponse));
                    if (listener != null) {
                        listener.onTotalElements(listResponse.getTotalElements());
                    }
                    // Worked example: with totalPages 2, key 1 equals 2 - 1 and returns null,
                    // while with totalPages 4 it returns next key 2.
                    callback.onResult(listResponse.getContent(),
                            listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
                }

                @Override
                public void onError(String message) {
                    Log.e("OTALENT", String.valueOf(message));
                    service.showError();
                }
            });
        } else {
            if (skillCriteria != null) {
                service.searchUserBySkillCriteria(cookie, auth, page, skillCriteria, new NetworkServiceCallBack<ListResponse<User>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<User>> response) {
                        ListResponse<User> listResponse = response.body();
                        Log.d("jdoe", "users size : " + listResponse.getSize());
                        Log.d("jdoe", "users : " + new Gson().toJson(listResponse));
                        if (listener != null) {
                            listener.onTotalElements(listResponse.getTotalElements());
                        }
                        callback.onResult(listResponse.getContent(),
                                listResponse.getPageNumber() == listResponse.getTotalPages() - 1 ? null : page + 1);
                    }

                    @Override
                    public void onError(String message) {
                        Log.e("OTALENT", String.valueOf(message));
                        service.showError();
                    }
                });
            } else {
                // With neither criteria set there is nothing to search, so no request is sent and
                // the callback is not called.
                Log.d("jdoe", "load after don't call server");
            }
        }
    }
}
