package ma.ocp.otalent.magicsearch.searchskill;

import androidx.paging.PagedList;

import java.util.List;

import ma.ocp.otalent.models.SkillCriteria;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface SearchSkillContract {
    interface View extends BaseView<SearchSkillContract.Presenter> {
        void updateDomainList(List<String> domains);
        void updateSkillsList(List<String> skills);
        void updateUsageList(List<String> usages);
        /**
         * Receives the total match count reported by the server, which can exceed the users loaded
         * so far.
         */
        void updateUsersListSize(int number);
        void updateUsersList(PagedList<User> users);
    }

    interface Presenter extends BasePresenter {
        void getDomainsList();

        void getSkillsList(String domain);

        void getUsagesList(String domain);

        /**
         * A null field in the criteria means that filter is unset; the fragment sends null for an
         * empty domain or empty lists.
         */
        void searchBySkill(SkillCriteria criteria);
    }
}
