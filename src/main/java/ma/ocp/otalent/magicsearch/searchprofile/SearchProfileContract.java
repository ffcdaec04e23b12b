/*
 * Defines the two-way contract for profile search: the presenter receives search criteria, and the
 * view receives the total result count and a paged list of users.
 */
package ma.ocp.otalent.magicsearch.searchprofile;

import androidx.paging.PagedList;

import ma.ocp.otalent.models.User;
import ma.ocp.otalent.models.UserCriteria;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface SearchProfileContract {

    interface View extends BaseView<Presenter> {
        void updateUsersListSize(int total);
        void updateUsersList(PagedList<User> pagedList);
    }

    interface Presenter extends BasePresenter {
        void searchByCriteria(UserCriteria criteria);
    }

}
