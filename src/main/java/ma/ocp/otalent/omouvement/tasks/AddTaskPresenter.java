/*
 * Presenter for the add-task screen, given its view and a network service at construction. Skills
 * are read from the local database on a background thread and reach the view when the read
 * completes. A new task is sent through the network service together with the cookie and token
 * stored in shared preferences. The callback then leads the view to show either an error or a
 * success dialog.
 */
package ma.ocp.otalent.omouvement.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import ma.ocp.otalent.db.OtalentDatabase;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class AddTaskPresenter extends BaseNetworkChangePresenter<AddTaskContract.View> implements AddTaskContract.Presenter {
    private NetworkService networkService;


    AddTaskPresenter(AddTaskContract.View view, NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }

    @Override
    public void getMySkills() {
        OtalentDatabase db = OtalentDatabase.getDatabase(mContext.getApplicationContext());
        new LoadSkills(db).execute();
    }

    @Override
    public void addTask(ProjectTask task) {
        networkService.addTask(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), task, new NetworkService.NetworkServiceCallBack<Void>() {
            @Override
            public void onError(String message) {
                view.showError(message);
            }

            @Override
            public void onSuccess(Response<Void> response) {
                view.showSuccessDialog();
            }
        });
    }

    /**
     * Reads all skills off the main thread in doInBackground, then hands them to the view in
     * onPostExecute, which runs on the main thread; the skills field carries the result from one
     * step to the other.
     */
    private class LoadSkills extends AsyncTask<Void, Void, Void> {

        List<Skill> skills;
        private final OtalentDatabase db;

        LoadSkills(OtalentDatabase db) {
            this.db = db;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            skills = this.db.otalentDao().getAllSkills();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.e("OTALENT", "onPostExecute: " + new Gson().toJson(skills));
            view.populateSkills(skills);
        }
    }
}
