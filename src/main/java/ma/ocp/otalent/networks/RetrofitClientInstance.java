package ma.ocp.otalent.networks;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.utils.MainThreadExecutor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one GetDataService of the process. It is built on the first call, against the value
 * Constant.BASE_URL has at that moment, so the base URL must be set before the first request.
 */
public class RetrofitClientInstance {

    /**
     * Hex JWE key of the session, set by login and splash.
     */
    public static String encKey;

    private static GetDataService service;

    public static synchronized GetDataService getInstance(Context context) {
        if (service == null) {
            // Dates travel in the form CostStatsRequest writes, e.g. 2020-03-02T00:00:00+0000.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    // Answers reach the screens on the main thread, as Retrofit does on a device.
                    .callbackExecutor(new MainThreadExecutor())
                    .build();
            service = retrofit.create(GetDataService.class);
        }
        return service;
    }
}
