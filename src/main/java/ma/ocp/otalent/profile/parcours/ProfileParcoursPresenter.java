/*
 * Builds the paged Experience list for one user and hands it to the view. getUserExperiences reads
 * the stored cookie and token, creates a data source for the user id, wraps it in a PagedList and
 * passes that list to updateExperienceList.
 */
package ma.ocp.otalent.profile.parcours;

import android.content.Context;

import androidx.paging.PagedList;

import ma.ocp.otalent.data.UserExperiencesDataSource;
import ma.ocp.otalent.models.Experience;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.BackgroundThreadExecutor;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class ProfileParcoursPresenter extends BaseNetworkChangePresenter<ProfileParcoursContract.View> implements ProfileParcoursContract.Presenter {

    private NetworkService networkService;

    MainThreadExecutor executor;
    /**
     * Used only for fetching pages; executor is used for notifying.
     */
    BackgroundThreadExecutor backgroundThreadExecutor;

    public ProfileParcoursPresenter(ProfileParcoursContract.View view, Context context, NetworkService networkService) {
        super(view, context);
        this.networkService = networkService;
        executor = new MainThreadExecutor();
        backgroundThreadExecutor = new BackgroundThreadExecutor();
    }

    @Override
    public void getUserExperiences(Long userId) {
        UserExperiencesDataSource userExperiencesDataSource = new UserExperiencesDataSource(
                networkService,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                userId
        );
        // Pages of 20 after a first load hinted at 10; placeholders let slots that have not loaded
        // yet appear as null items in the adapter.
        PagedList.Config pagedListConfig = new PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(10)
                .setEnablePlaceholders(true)
                .build();

        // Pages are fetched through backgroundThreadExecutor, while results are posted through
        // executor.
        PagedList<Experience> experienceList = new PagedList.Builder<>(userExperiencesDataSource, pagedListConfig)
                .setFetchExecutor(backgroundThreadExecutor)
                .setNotifyExecutor(executor)
                .build();

        view.updateExperienceList(experienceList);
    }
}
