/*
 * Runs the startup chain for a signed-in user. getMyProjects asks for page 0 of 20 projects and
 * stores "USER_CHEF_PROJET". Then getReferentiel downloads the skill list and writes it to the
 * local database on an AsyncTask, whose completion calls moveToMainScreen. Before each request,
 * the static RetrofitClientInstance.encKey is set from "JWE_KEY", and the stored cookie and token
 * are passed along. An error from either request sends the view to login.
 */
package ma.ocp.otalent.splash;

import android.os.AsyncTask;
import android.util.Log;

import ma.ocp.otalent.db.OtalentDatabase;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.SkillEntity;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.networks.RetrofitClientInstance;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class SplashPresenter extends BaseNetworkChangePresenter<SplashContract.View>
        implements SplashContract.Presenter {

    private final NetworkService service;

    public SplashPresenter(SplashContract.View view, NetworkService networkService) {
        super(view);
        this.service = networkService;
    }

    @Override
    public void getReferentiel() {
        // encKey is static and shared by the client, so it is set again right before this request
        // to carry the currently stored key.
        RetrofitClientInstance.encKey = SharedPrefsUtils.getStringPreference(
                mContext, "JWE_KEY");
        service.getReferentiel(
                SharedPrefsUtils.getStringPreference(
                        mContext,
                        "COOKIE"),
                SharedPrefsUtils.getStringPreference(
                        mContext,
                        "TOKEN_KEY"),
                new NetworkService.NetworkServiceCallBack<ListResponse<SkillEntity>>() {
                    @Override
                    public void onError(String message) {
                        Log.e("OTALENT", String.valueOf(message));
                        // A failed skill download ends the chain at login, so the database is not
                        // filled.
                        view.moveToLoginScreen();
                    }

                    @Override
                    public void onSuccess(Response<ListResponse<SkillEntity>> response) {

                        ListResponse<SkillEntity> listResponse = response.body();

                        OtalentDatabase db = OtalentDatabase.getDatabase(mContext.getApplicationContext());
                        // The list becomes an array to feed the varargs execute. The insert then
                        // runs in doInBackground, off the main thread.
                        new PopulateDbAsync(db).execute(listResponse.getContent().toArray(new SkillEntity[0]));
                    }
                });
    }

    @Override
    public void getMyProjects() {
        RetrofitClientInstance.encKey = SharedPrefsUtils.getStringPreference(
                mContext, "JWE_KEY");
        service.getMyProjects(
                SharedPrefsUtils.getStringPreference(
                        mContext,
                        "COOKIE"),
                SharedPrefsUtils.getStringPreference(
                        mContext,
                        "TOKEN_KEY"),
                0, 20,
                new NetworkService.NetworkServiceCallBack<ListResponse<Project>>() {
                    @Override
                    public void onSuccess(Response<ListResponse<Project>> response) {
                        ListResponse<Project> projects = response.body();
                        // Stores "TRUE" when getSize() is above zero, for example 3 gives TRUE and
                        // 0 gives FALSE.
                        SharedPrefsUtils.setStringPreference(mContext,
                                "USER_CHEF_PROJET", projects.getSize() > 0 ? "TRUE" : "FALSE");

                        // Reference data is requested only after the projects call succeeds. An
                        // error (an expired session) sends the user to login, as the skill call's does.
                        getReferentiel();
                    }

                    @Override
                    public void onError(String message) {
                        // Failing here stops the chain, so getReferentiel is never called.
                        view.moveToLoginScreen();
                    }
                });
    }

    /**
     * A non-static inner class, so it can reach the presenter's view in onPostExecute once the
     * insert is done.
     */
    private class PopulateDbAsync extends AsyncTask<SkillEntity, Void, Void> {

        private final OtalentDatabase db;

        PopulateDbAsync(OtalentDatabase instance) {
            db = instance;
        }

        @Override
        protected Void doInBackground(final SkillEntity... params) {

            Log.d("saad", "skills count : " + params.length);

            Log.d("saad", "insert start");
            db.otalentDao().insertAllSkills(params);
            Log.d("saad", "insert end");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // onPostExecute runs on the main thread only after doInBackground returns, so the home
            // screen opens once every skill has been inserted.
            view.moveToMainScreen();
        }
    }
}
