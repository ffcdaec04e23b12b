/*
 * Declares the contract between the add-action screen and its presenter: the presenter submits an
 * action for a project and loads skills, and the view reports the outcome and shows the skill
 * choices.
 */
package ma.ocp.otalent.omouvement.actions;

import java.util.List;

import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

interface AddActionContract {

    interface Presenter extends BasePresenter {

        void addAction(Action action, Long projectId);

        /**
         * Returns nothing; the skills reach the view later through View.populateSkills.
         */
        void getListOfSkills();
    }

    interface View extends BaseView<Presenter> {

        void showSuccessDialog();

        void showError(String message);

        void leaveScreen();

        void populateSkills(List<Skill> skills);

        void enableSubmit();
    }
}
