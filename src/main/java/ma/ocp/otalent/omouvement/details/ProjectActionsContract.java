/*
 * Pairs the project actions tab with its presenter: the presenter is asked for a project's actions
 * and answers by giving the view a paged list.
 */
package ma.ocp.otalent.omouvement.details;

import androidx.paging.PagedList;

import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface ProjectActionsContract {

    interface Presenter extends BasePresenter {

        void getAllActions(Long projectId);
    }


    interface View extends BaseView<Presenter> {
        void setupActionsList(PagedList<Action> actionPagedList);
    }
}
