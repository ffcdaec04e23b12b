/*
 * Loads and updates profile data for a view by combining network calls with a local database read.
 * Each network call sends the stored COOKIE and TOKEN_KEY preferences and reports back through a
 * callback. When adding a skill or experience succeeds, the current user's details are fetched
 * again so the view is redrawn with the new data, and a success dialog is shown. Skills for the
 * picker come from the local database in a background task and reach the view on the main thread.
 */
package ma.ocp.otalent.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.db.OtalentDatabase;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Experience;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class ProfilePresenter extends BaseNetworkChangePresenter<ProfileContract.View> implements ProfileContract.Presenter {

  private NetworkService networkService;

  public ProfilePresenter(ProfileContract.View view, Context mContext, NetworkService networkService) {
    super(view, mContext);
    this.networkService = networkService;
  }

  @Override
  public void getUserDetails(Long userId) {

    networkService.getUserById(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), userId, new NetworkService.NetworkServiceCallBack<User>() {
      @Override
      public void onSuccess(Response<User> response) {
        User user = response.body();
        if (Constant.currentUser.getId().equals(user.getId())) {
          Constant.currentUser = user;
        }
        view.showUserDetails(user);
      }

      @Override
      public void onError(String message) {

      }
    });
  }

  @Override
  public void getListOfSkills() {
    OtalentDatabase db = OtalentDatabase.getDatabase(mContext.getApplicationContext());
    // The database read runs in LoadSkills so it stays off the main thread.
    new LoadSkills(db).execute();
  }

  @Override
  public void addSkills(List<Skill> skills) {
    networkService.addSkills(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), skills, new NetworkService.NetworkServiceCallBack<Void>() {
      @Override
      public void onSuccess(Response<Void> response) {
        // The refresh and the dialog start together; the dialog does not wait for the refetched
        // user to arrive.
        getUserDetails(Constant.currentUser.getId());
        view.showSuccessDialog(mContext.getString(R.string.success), mContext.getString(R.string.competence_ajoutee));
      }

      @Override
      public void onError(String message) {
        view.showErrorDialog();
      }
    });
  }

  @Override
  public void addExperience(Experience experience) {
    networkService.addExperience(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"), SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), experience, new NetworkService.NetworkServiceCallBack<Void>() {
      @Override
      public void onSuccess(Response<Void> response) {
        getUserDetails(Constant.currentUser.getId());
        view.showSuccessDialog(mContext.getString(R.string.success), mContext.getString(R.string.experience_ajoutee));

      }

      @Override
      public void onError(String message) {
        view.showErrorDialog();
      }
    });
  }

  /**
   * doInBackground reads all skills on a worker thread into the field, and onPostExecute runs
   * afterwards on the main thread, so the view is only touched there.
   */
  private class LoadSkills extends AsyncTask<Void, Void, Void> {
    private final OtalentDatabase db;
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
    protected void onPostExecute(Void result) {

      Log.e("OTALENT", "onPostExecute: " + new Gson().toJson(skills));

      view.populateSkills(skills);
    }
  }
}
