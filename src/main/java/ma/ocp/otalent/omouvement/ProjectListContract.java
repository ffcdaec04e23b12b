/*
 * Pairs a project list view, which stops its loading indicator and shows a paged list, with a
 * presenter that loads all, own or matching projects.
 */
package ma.ocp.otalent.omouvement;

import androidx.paging.PagedList;

import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface ProjectListContract {

    interface View extends BaseView<Presenter> {

        void hideLoading();
        void updateProjectsList(PagedList<Project> projects);

    }

    interface Presenter extends BasePresenter {

        void getAllProjects();
        void getMyProjects();
        void getMatchingProjects();

    }
}
