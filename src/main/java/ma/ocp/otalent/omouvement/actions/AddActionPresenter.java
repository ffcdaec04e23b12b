/*
 * Presenter for adding an action to a project. It posts the action through NetworkService with the
 * cookie and token read from shared preferences. It reads the skills stored in the local
 * OtalentDatabase on a background task before handing them to the view. Both paths answer
 * asynchronously by calling back into the view, never through return values.
 */
package ma.ocp.otalent.omouvement.actions;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import ma.ocp.otalent.db.OtalentDatabase;
import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class AddActionPresenter extends BaseNetworkChangePresenter<AddActionContract.View> implements AddActionContract.Presenter {
    private NetworkService networkService;

    AddActionPresenter(AddActionContract.View view, NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }

    @Override
    public void getListOfSkills() {
        // Passes the application context, not the screen's own context, when obtaining the
        // database.
        OtalentDatabase db = OtalentDatabase.getDatabase(mContext.getApplicationContext());
        new LoadSkills(db).execute();
    }

    @Override
    public void addAction(Action action, Long projectId) {
        // The cookie and token are read from preferences on every call rather than cached. On
        // success the view shows a dialog; on error the message is passed to the view unchanged.
        networkService.addAction(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext,
                        "TOKEN_KEY"), action, projectId, new NetworkService.NetworkServiceCallBack<Void>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        view.showSuccessDialog();
                    }

                    @Override
                    public void onError(String err_msg) {
                        view.showError(err_msg);
                    }
                });
    }

    /**
     * Runs the skill query off the main thread in doInBackground, then delivers the result in
     * onPostExecute on the main thread, where the view may be touched.
     */
    private class LoadSkills extends AsyncTask<Void, Void, Void> {

        private final OtalentDatabase db;
        List<Skill> skills;

        LoadSkills(OtalentDatabase db) {
            this.db = db;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Kept in a field so onPostExecute can read it, since the task's result type is Void
            // and doInBackground can only return null.
            skills = db.otalentDao().getAllSkills();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            Log.e("OTALENT", "onPostExecute: " + new Gson().toJson(skills));
            view.populateSkills(skills);
        }
    }

}
