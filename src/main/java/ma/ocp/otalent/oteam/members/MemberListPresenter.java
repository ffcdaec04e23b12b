/*
 * Turns the date range and filters into a paged list of team members for the view. Each call to
 * getTeamMemberData builds a new MemberTeamDataSource from the service, the stored cookie and
 * token, and the filters. It then wraps that source in a PagedList that uses a single executor,
 * and hands the list to the view straight away.
 */
package ma.ocp.otalent.oteam.members;

import android.content.Context;

import androidx.paging.PagedList;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.data.MemberTeamDataSource;
import ma.ocp.otalent.models.TeamMemberItem;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

public class MemberListPresenter extends BaseNetworkChangePresenter<MemberListContract.View> implements MemberListContract.Presenter {

    /**
     * One executor is created per presenter and used for both fetching and notifying, so loads and
     * list updates run wherever it sends them.
     */
    MainThreadExecutor executor;
    private NetworkService service;

    MemberListPresenter(MemberListContract.View view, Context context, NetworkService service) {
        super(view,context);
        this.service = service;
        executor = new MainThreadExecutor();
    }

    @Override
    public void getTeamMemberData(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites) {
        MemberTeamDataSource memberTeamDataSource= new MemberTeamDataSource(
                service,
                SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
                SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"),
                startDate, endDate, projects, members, sites
        );
        // The first load asks for 10 items and later loads ask for 20. Placeholders let the list
        // report its full size before every page has arrived, for example showing 50 empty rows
        // when only 10 items are loaded.
        PagedList.Config pagedListConfig= new PagedList.Config.Builder()
                .setPageSize(20).setInitialLoadSizeHint(10).setEnablePlaceholders(true).build();
        PagedList<TeamMemberItem> pagedList= new PagedList.Builder<>(memberTeamDataSource, pagedListConfig)
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();
        // hideLoading is called right after the list is built, without waiting for page results.
        // The member fragment also stops the spinner again after a delay.
        view.hideLoading();
        view.updateMemberList(pagedList);
    }

}
