/*
 * Links the team-member list screen to its presenter. The presenter takes a date range and filter
 * lists, and the view receives a paged list of member items and a signal to stop its refresh
 * indicator.
 */
package ma.ocp.otalent.oteam.members;

import androidx.paging.PagedList;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.models.TeamMemberItem;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface MemberListContract {

    interface Presenter extends BasePresenter {
        void getTeamMemberData(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites);
    }

    interface View extends BaseView<Presenter> {

        void hideLoading();

        void updateMemberList(PagedList<TeamMemberItem> pagedList);

    }
}
