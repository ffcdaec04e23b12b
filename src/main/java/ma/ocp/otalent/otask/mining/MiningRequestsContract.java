/*
 * Defines the mining-requests screen. The presenter loads a paged list for a request type and
 * sends verdicts: accept, evaluate, feedback and decline. The view shows loading, the list,
 * success or error dialogs and confirmation prompts, and closes the three input sheets.
 */
package ma.ocp.otalent.otask.mining;

import androidx.paging.PagedList;

import ma.ocp.otalent.enums.SkillLevel;
import ma.ocp.otalent.models.MiningRequest;
import ma.ocp.otalent.models.MiningStatus;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface MiningRequestsContract {

    interface View extends BaseView<Presenter> {

        void showLoading();

        void hideLoading();

        void updateInvitationList(PagedList<MiningRequest> data);

        void showSuccessDialog(String title, String message);

        void showErrorDialog();

        void showConfirmationDialogForConfirm(Long id);

        void hideEvaluationSheet();

        void hideFeedbackSheet();

        void hideDeclineSheet();

        void showConfirmationDialogForDecline(Long id);
    }

    interface Presenter extends BasePresenter {

        /**
         * type selects which requests the list holds; the presenter keeps it to reload the same
         * list after each verdict.
         */
        void getMiningRequests(int type);

        void acceptInvitation(Long miningRequestId);

        void sendEvaluation(Long miningRequestId, int timeEstimation, SkillLevel skillLevel);

        void sendFeedback(Long id, int stars, MiningStatus miningStatus, String comment);

        void declineInvitation(Long miningRequestId, String comment);
    }
}
