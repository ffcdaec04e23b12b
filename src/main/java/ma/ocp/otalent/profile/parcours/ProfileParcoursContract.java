/*
 * Pairs the parcours screen's view and presenter: the presenter builds a paged Experience list for
 * a user id and passes it to updateExperienceList.
 */
package ma.ocp.otalent.profile.parcours;

import androidx.paging.PagedList;

import ma.ocp.otalent.models.Experience;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface ProfileParcoursContract {

    interface View extends BaseView<ProfileParcoursContract.Presenter> {
        void updateExperienceList(PagedList<Experience> experienceList);
    }

    interface Presenter extends BasePresenter {
        void getUserExperiences(Long userId);
    }

}
