package ma.ocp.otalent.oteam;

import java.util.Date;
import java.util.List;

import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.TimesheetDashboardStats;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface TeamContract {

    interface View extends BaseView<Presenter> {

        /**
         * stats is null when the request failed.
         */
        void showStats(TimesheetDashboardStats stats);

        /**
         * The team's projects, offered as project filters. May be null.
         */
        void setProjectSearch(List<Project> projects);

        /**
         * The team's members, offered as member filters. May be null.
         */
        void setUsersSearch(List<User> users);
    }

    interface Presenter extends BasePresenter {

        void getTeamStats(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites);

        void getTeamMembersTimesheets(Date startDate, Date endDate, List<Long> projects, List<Long> members, List<String> sites);

        void getProjects();

        void getUsers();
    }
}
