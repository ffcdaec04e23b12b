/*
 * Connects the add-project view to two sources. getListOfSkills reads all skills from the Room
 * database on a background task and hands them to populateSkills. addProject posts the project
 * with the stored cookie and token, then calls either showSuccessDialog or showError with the
 * message.
 */
package ma.ocp.otalent.omouvement;

import android.os.AsyncTask;

import java.util.List;

import ma.ocp.otalent.db.OtalentDatabase;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

/**
 * Presenter for creating or editing a project. Skills are read from the local database, and the
 * project is sent to the server (an edit is the same call with the project's id set).
 */
public class AddProjectPresenter extends BaseNetworkChangePresenter<AddProjectContract.View> implements AddProjectContract.Presenter {
    private NetworkService networkService;

    AddProjectPresenter(AddProjectContract.View view, NetworkService networkService) {
        super(view);
        this.networkService = networkService;
    }

    @Override
    public void getListOfSkills() {
        // The database is built without allowMainThreadQueries, so Room would reject this query on
        // the main thread; hence the AsyncTask.
        OtalentDatabase db = OtalentDatabase.getDatabase(mContext.getApplicationContext());
        new LoadSkills(db).execute();
    }

    @Override
    public void addProject(Project project) {
        // The cookie and token are read from preferences on every call, so the latest stored
        // session values are sent.
        networkService.addProject(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext,
                        "TOKEN_KEY"), project, new NetworkService.NetworkServiceCallBack<Void>() {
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
     * doInBackground fills skills off the main thread, and onPostExecute then runs on the main
     * thread, where the view may be updated.
     */
    private class LoadSkills extends AsyncTask<Void, Void, Void> {

        private final OtalentDatabase db;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the first step's
         * write visible to the second.
         */
        List<Skill> skills;

        LoadSkills(OtalentDatabase db) {
            this.db = db;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            skills = db.otalentDao().getAllSkills();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            view.populateSkills(skills);
        }
    }

}
