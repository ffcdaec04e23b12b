package ma.ocp.otalent.magicsearch.searchskill;

import android.content.Context;
import android.os.AsyncTask;

import androidx.paging.PagedList;

import java.util.List;

import ma.ocp.otalent.data.UserDataSource;
import ma.ocp.otalent.db.OtalentDatabase;
import ma.ocp.otalent.models.SkillCriteria;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class SearchSkillPresenter extends BaseNetworkChangePresenter<SearchSkillContract.View>
        implements SearchSkillContract.Presenter {
    private NetworkService networkService;
    MainThreadExecutor executor;
    private OtalentDatabase database;

    public SearchSkillPresenter(SearchSkillContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
        executor = new MainThreadExecutor();
        // The database is fetched with the application context, so it does not hold on to the
        // activity.
        database = OtalentDatabase.getDatabase(mContext.getApplicationContext());
    }

    @Override
    public void getDomainsList() {
        new SkillDomainDbAsync(database).execute();
    }

    @Override
    public void getSkillsList(String domain) {
        // Loads every stored skill name; the domain argument is not passed to the task.
        new SkillNameDbAsync(database).execute();
    }

    @Override
    public void getUsagesList(String domain) {
        new SkillUsageDbAsync(database).execute();
    }

    @Override
    public void searchBySkill(SkillCriteria criteria) {

        // Each search makes a new data source, so the previous result list is not reused.
        UserDataSource dataSource = new UserDataSource(networkService,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                null,
                criteria);

        // The data source reports the total number of matches here, and the view shows it above
        // the list.
        dataSource.setOnTotalElementChanged(number -> view.updateUsersListSize(number));

        // Pages hold 20 users, the first load asks for about 10, and placeholders let the list
        // reserve rows for items not loaded yet.
        PagedList.Config myPagingConfg = new PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(10)
                .setEnablePlaceholders(true)
                .build();
        // Build PagedList using a custom DataSource
        PagedList<User> myPagedList = new PagedList.Builder<>(dataSource, myPagingConfg)
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();
        view.updateUsersList(myPagedList);
    }

    /**
     * doInBackground reads from the database off the UI thread. onPostExecute then runs on the UI
     * thread, so it can update the view directly.
     */
    private class SkillDomainDbAsync extends AsyncTask<Void, List<String>, List<String>> {

        private final OtalentDatabase db;

        SkillDomainDbAsync(OtalentDatabase database) {
            db = database;
        }

        @Override
        protected List<String> doInBackground(final Void... params) {
            return db.otalentDao().getAllSkillsDomain();
        }

        @Override
        protected void onPostExecute(List<String> result) {
            view.updateDomainList(result);
        }
    }

    /**
     * Works the same way as the domain task, returning every skill name.
     */
    private class SkillNameDbAsync extends AsyncTask<String, List<String>, List<String>> {

        private final OtalentDatabase db;

        SkillNameDbAsync(OtalentDatabase database) {
            db = database;
        }

        @Override
        protected List<String> doInBackground(final String... params) {
            return db.otalentDao().getAllSkillsName();
        }

        @Override
        protected void onPostExecute(List<String> result) {
            view.updateSkillsList(result);
        }
    }

    /**
     * Works the same way as the domain task, returning every skill usage.
     */
    private class SkillUsageDbAsync extends AsyncTask<String, List<String>, List<String>> {

        private final OtalentDatabase db;

        SkillUsageDbAsync(OtalentDatabase database) {
            db = database;
        }

        @Override
        protected List<String> doInBackground(final String... params) {
            return db.otalentDao().getAllSkillsUsage();
        }

        @Override
        protected void onPostExecute(List<String> result) {
            view.updateUsageList(result);
        }
    }
}
