package ma.ocp.otalent.omouvement.actions;

import ma.ocp.otalent.models.Action;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

/**
 * Specifies the contract between the view and the presenter.
 */
interface ActionContract {

    /**
     * Interface representing the Action Details Screen.
     */

    interface View extends BaseView<Presenter> {
        void showError(String message);

        void leaveScreen();

        /**
         * Receives the action as returned by the details request.
         */
        void populateActionData(Action action);
    }

    /**
     * Interface representing the presenter of the Action Details Screen.
     */

    interface Presenter extends BasePresenter {
        /**
         * The answer arrives later through populateActionData or showError.
         */
        void getActionData(Long actionId);
    }
}
