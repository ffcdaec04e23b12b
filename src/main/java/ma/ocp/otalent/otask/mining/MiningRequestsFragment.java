/*
 * Shows one list of mining requests as a paged RecyclerView and lets the user act on each pending
 * one. onCreateView builds the presenter, the three bottom sheets and the adapter, then asks the
 * presenter for the list of the given type; updateInvitationList hands the paged result to the
 * adapter, and an observer on the adapter keeps the empty-list text in step. Each row's buttons
 * open either a confirmation dialog or one of three sheets; opening a sheet stores the request id
 * in selectedRequestId, which the sheet's submit handler then passes to the presenter. The
 * presenter answers through showSuccessDialog, showErrorDialog and the hide*Sheet methods.
 */
package ma.ocp.otalent.otask.mining;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;

import ma.ocp.otalent.R;
import ma.ocp.otalent.dialogs.ConfirmationDialog;
import ma.ocp.otalent.dialogs.ErrorDialog;
import ma.ocp.otalent.dialogs.SuccessDialog;
import ma.ocp.otalent.enums.MiningType;
import ma.ocp.otalent.enums.SkillLevel;
import ma.ocp.otalent.models.MiningRequest;
import ma.ocp.otalent.models.MiningStatus;
import ma.ocp.otalent.models.StatsListener;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED;
import static com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED;

/**
 * One list of mining requests (0 all, 1 invitations, 2 timesheets, 3 validations) with the
 * verdicts a pending request allows: accept or decline, evaluate, or give feedback. Each verdict
 * that succeeds reloads the list and asks the listener to reload the header stats.
 */
public class MiningRequestsFragment extends BaseFragment<MiningRequestsContract.Presenter> implements MiningRequestsContract.View {

    @BindView(R.id.mining_request_list)
    RecyclerView requestList;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.nothing)
    TextView nothing;

    //    Evaluation
    @BindView(R.id.bottom_sheet_evaluation)
    ConstraintLayout llBottomSheetEvaluation;
    @BindView(R.id.duration_estimation)
    EditText durationEstimation;
    @BindView(R.id.complexity_radio_group)
    RadioGroup complexityGroup;
    @BindView(R.id.submit_estimation)
    MaterialButton submitEstimation;

    //    Feedback
    @BindView(R.id.bottom_sheet_feedback)
    ConstraintLayout llBottomSheetFeedback;
    @BindView(R.id.feedback_radio_group)
    RadioGroup feedbackGroup;
    @BindView(R.id.feedback_stars)
    RatingBar feedbackRating;
    @BindView(R.id.comment_block)
    LinearLayout commentBlock;
    @BindView(R.id.comment)
    EditText comment;
    @BindView(R.id.submit_feedback)
    MaterialButton submitFeedback;

    //    Decline
    @BindView(R.id.bottom_sheet_declined)
    ConstraintLayout llBottomSheetDeclined;
    @BindView(R.id.commentadored)
    EditText commentadored;
    @BindView(R.id.submit_comment)
    MaterialButton submitComment;

    /**
     * Set only through newInstance, before the fragment is attached; read in onCreateView to load
     * the list.
     */
    private int type;
    /**
     * May be null; showSuccessDialog checks it before asking for fresh stats.
     */
    private StatsListener statsListener;
    private MiningRequestAdapter adapter;

    /**
     * Behaviours of the three sheets, taken from their layouts in onCreateView; openSheet and the
     * hide methods drive them.
     */
    private BottomSheetBehavior bottomSheetBehaviorEvaluation;
    private BottomSheetBehavior bottomSheetBehaviorFeedback;
    private BottomSheetBehavior bottomSheetBehaviorDeclined;

    /**
     * Request that the open sheet acts on.
     */
    private Long selectedRequestId;

    /**
     * type picks the list (0 all, 1 invitation, 2 timesheet, 3 validation); listener reloads the
     * header stats after each verdict.
     */
    public static MiningRequestsFragment newInstance(int type, StatsListener listener) {
        MiningRequestsFragment fragment = new MiningRequestsFragment();
        fragment.type = type;
        fragment.statsListener = listener;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mining_requests;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The presenter and its NetworkService are built from this fragment's context on every
        // view creation, before presenter.getMiningRequests is called below.
        setPresenter(new MiningRequestsPresenter(this, getContext(), new NetworkService(getContext())));

        // BottomSheetBehavior.from needs a view whose parent is a CoordinatorLayout and which
        // carries a bottom sheet behaviour; otherwise it throws IllegalArgumentException.
        bottomSheetBehaviorEvaluation = BottomSheetBehavior.from(llBottomSheetEvaluation);
        bottomSheetBehaviorFeedback = BottomSheetBehavior.from(llBottomSheetFeedback);
        bottomSheetBehaviorDeclined = BottomSheetBehavior.from(llBottomSheetDeclined);

        requestList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // One adapter per created view; updateInvitationList only replaces the list it shows.
        adapter = new MiningRequestAdapter();
        // Pages arrive after the list is submitted, so the empty text follows the adapter.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateNothing();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateNothing();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateNothing();
            }
        });
        requestList.setAdapter(adapter);

        // The decline sheet's button is not set here: it reaches the presenter through the
        // @OnClick method onCommentClick.
        submitEstimation.setOnClickListener(v -> onEstimationClick());
        submitFeedback.setOnClickListener(v -> onFeedbackClick());

        // The spinner stays visible until updateInvitationList hides it.
        showLoading();
        presenter.getMiningRequests(type);

        return view;
    }

    /**
     * The null check covers an adapter callback arriving while the text view is not bound;
     * otherwise the text shows only when getItemCount is zero.
     */
    private void updateNothing() {
        if (nothing != null) {
            nothing.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void updateInvitationList(PagedList<MiningRequest> data) {
        hideLoading();
        // submitList diffs the new list against the old one with MiningRequest.DIFF_CALLBACK, so a
        // reload after a verdict updates only the rows that changed.
        adapter.submitList(data);
        // Checked here as well because a submission that changes no rows, such as an empty list
        // after an empty list, fires no observer callback.
        updateNothing();
    }

    @Override
    public void showSuccessDialog(String title, String message) {
        // Every verdict that succeeds ends here, so the header totals are reloaded now.
        if (statsListener != null) {
            statsListener.resendStats();
        }
        SuccessDialog dialog = new SuccessDialog.MyBuilder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .create();

        // Both buttons only close the dialog; the stats reload has already been requested above.
        dialog.setOnConfirmClick(v -> {
            dialog.cancel();
        });
        dialog.setOnCancelClick(v -> {
            dialog.cancel();
        });
        dialog.setValidationText(getString(R.string.excellent));
        dialog.show();
        Window window = dialog.getWindow();
        // A NullPointerException from a missing window is logged under "MTAG" instead of ending
        // the app, and the dialog keeps its default size.
        try {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    /**
     * A verdict that could not be sent: an open sheet stays open, to send it again.
     */
    @Override
    public void showErrorDialog() {
        // Nothing is collapsed or reset here, so the entered duration, rating or comment are still
        // in place for a second try.
        ErrorDialog.showSubmissionError(getActivity());
    }

    @Override
    public void showConfirmationDialogForConfirm(Long id) {
        // Accepting needs no input, so a plain confirmation dialog is enough; the presenter is
        // called only from its confirm button.
        ConfirmationDialog dialog = new ConfirmationDialog.MyBuilder(getActivity())
                .setTitle(getString(R.string.people_mining_accept_title))
                .setMessage(getString(R.string.people_mining_accept_message))
                .create();
        dialog.setOnConfirmClick(v -> {
            // The dialog is closed before the request goes out, so a second tap cannot send it
            // again from this dialog.
            dialog.cancel();
            presenter.acceptInvitation(id);
        });
        dialog.setOnCancelClick(v -> {
            dialog.cancel();
        });
        dialog.setValidationText(getString(R.string.people_mining_accept));
        dialog.setCancelText(getString(R.string.people_cancel));
        dialog.show();
        Window window = dialog.getWindow();
        try {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    /**
     * A decline needs a comment, so it opens the decline sheet rather than a plain dialog.
     */
    @Override
    public void showConfirmationDialogForDecline(Long id) {
        // Stored before the sheet opens; onCommentClick reads it when the comment is sent.
        // Clearing the field drops a comment left from an earlier request.
        selectedRequestId = id;
        commentadored.setText("");
        openSheet(bottomSheetBehaviorDeclined);
    }

    /**
     * Resets the duration, its error and the complexity choice, so nothing from an earlier request
     * carries over into this one.
     */
    private void showEvaluationSheet(Long id) {
        selectedRequestId = id;
        durationEstimation.setText("");
        durationEstimation.setError(null);
        complexityGroup.clearCheck();
        openSheet(bottomSheetBehaviorEvaluation);
    }

    /**
     * Same reset for feedback: no status, zero stars and an empty comment.
     */
    private void showFeedbackSheet(Long id) {
        selectedRequestId = id;
        feedbackGroup.clearCheck();
        feedbackRating.setRating(0);
        comment.setText("");
        openSheet(bottomSheetBehaviorFeedback);
    }

    /**
     * Only one sheet is open at a time.
     */
    private void openSheet(BottomSheetBehavior sheet) {
        // Collapsing all three first means a sheet already open for another request closes before
        // the chosen one expands.
        bottomSheetBehaviorEvaluation.setState(STATE_COLLAPSED);
        bottomSheetBehaviorFeedback.setState(STATE_COLLAPSED);
        bottomSheetBehaviorDeclined.setState(STATE_COLLAPSED);
        sheet.setState(STATE_EXPANDED);
    }

    @Override
    public void hideEvaluationSheet() {
        // Each hide method collapses only its own sheet and leaves selectedRequestId as it is.
        bottomSheetBehaviorEvaluation.setState(STATE_COLLAPSED);
    }

    @Override
    public void hideFeedbackSheet() {
        bottomSheetBehaviorFeedback.setState(STATE_COLLAPSED);
    }

    @Override
    public void hideDeclineSheet() {
        bottomSheetBehaviorDeclined.setState(STATE_COLLAPSED);
    }

    private void onEstimationClick() {
        // Checks run in order: empty duration, then missing complexity, then a duration that is
        // not an int; the first failure stops the submit. Examples: " 8 " is trimmed and sent as
        // 8, while "1.5", "abc" or "99999999999" fail parseInt and show the same required-duration
        // error as an empty field.
        String duration = durationEstimation.getText().toString().trim();
        int checkedId = complexityGroup.getCheckedRadioButtonId();
        if (duration.isEmpty()) {
            durationEstimation.setError(getString(R.string.people_mining_duration_required));
            return;
        }
        if (checkedId == View.NO_ID) {
            Toast.makeText(getContext(), R.string.people_mining_complexity_required, Toast.LENGTH_SHORT).show();
            return;
        }
        int workLoad;
        try {
            workLoad = Integer.parseInt(duration);
        } catch (NumberFormatException e) {
            durationEstimation.setError(getString(R.string.people_mining_duration_required));
            return;
        }
        // Each complexity radio button carries its SkillLevel name as its tag.
        RadioButton checked = complexityGroup.findViewById(checkedId);
        // valueOf needs the tag to equal a SkillLevel constant name exactly; any other string
        // throws IllegalArgumentException and a missing tag throws NullPointerException.
        SkillLevel skillLevel = SkillLevel.valueOf((String) checked.getTag());
        presenter.sendEvaluation(selectedRequestId, workLoad, skillLevel);
    }

    private void onFeedbackClick() {
        int checkedId = feedbackGroup.getCheckedRadioButtonId();
        if (checkedId == View.NO_ID) {
            Toast.makeText(getContext(), R.string.people_mining_status_required, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each status radio button carries its MiningStatus name as its tag.
        RadioButton checked = feedbackGroup.findViewById(checkedId);
        // Same rule as for complexity: the tag must match a MiningStatus constant name exactly.
        MiningStatus miningStatus = MiningStatus.valueOf((String) checked.getTag());
        // getRating returns a float and the cast drops the fraction, so 3.5 stars are sent as 3
        // and an untouched bar as 0; the comment is sent as typed, even when empty.
        presenter.sendFeedback(selectedRequestId, (int) feedbackRating.getRating(), miningStatus,
                comment.getText().toString());
    }

    @OnClick(R.id.submit_comment)
    public void onCommentClick(View view) {
        // The comment goes to the presenter as typed, with no check for an empty field in this
        // method.
        presenter.declineInvitation(selectedRequestId, commentadored.getText().toString());
    }

    /**
     * A request waits for this user's verdict while it is pending; any other verdict is final.
     */
    private static boolean isPending(MiningStatus status) {
        // A null verdict counts as pending, so a request with no verdict yet still shows its
        // action buttons.
        return status == null || status == MiningStatus.PENDING;
    }

    private String typeLabel(MiningType miningType) {
        // A request with no type, or with a type not listed in the switch, gets the generic label.
        if (miningType == null) return getString(R.string.people_mining_type_other);
        switch (miningType) {
            case INVITATION:
                return getString(R.string.people_mining_type_invitation);
            case ADD:
                return getString(R.string.people_mining_type_add);
            case FEEDBACK:
                return getString(R.string.people_mining_type_feedback);
            case EVALUATION:
                return getString(R.string.people_mining_type_evaluation);
            case TIMESHEET:
                return getString(R.string.people_mining_type_timesheet);
            case APPROVAL:
                return getString(R.string.people_mining_type_approval);
            default:
                return getString(R.string.people_mining_type_other);
        }
    }

    public class MiningRequestAdapter extends PagedListAdapter<MiningRequest, MiningRequestAdapter.ViewHolder> {

        public MiningRequestAdapter() {
            // DIFF_CALLBACK decides which rows are the same request and whether their content
            // changed between two submitted lists.
            super(MiningRequest.DIFF_CALLBACK);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mining_request_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MiningRequest request = getItem(position);
            // Rows are recycled, so every button is hidden first; otherwise a row reused from a
            // pending request would keep buttons that do not belong to the new one.
            holder.accept.setVisibility(View.GONE);
            holder.decline.setVisibility(View.GONE);
            holder.evaluate.setVisibility(View.GONE);
            holder.feedback.setVisibility(View.GONE);
            // Placeholder row while its page is loading.
            if (request == null) {
                holder.type.setText("");
                holder.comment.setVisibility(View.GONE);
                holder.status.setText("");
                return;
            }

            // With no mining group the type is null, which labels the row as other and, if it is
            // pending, gives it accept and decline buttons.
            MiningType miningType = request.getMiningGroup() != null ? request.getMiningGroup().getType() : null;
            MiningStatus verdict = request.getMiningVerdict();

            holder.type.setText(typeLabel(miningType));
            if (request.getComment() != null && !request.getComment().isEmpty()) {
                holder.comment.setText(request.getComment());
                holder.comment.setVisibility(View.VISIBLE);
            } else {
                holder.comment.setVisibility(View.GONE);
            }
            // Example: a request whose verdict is null shows PENDING's nice name, the same text as
            // one explicitly pending.
            holder.status.setText(verdict != null ? verdict.getNiceName() : MiningStatus.PENDING.getNiceName());

            // Only pending requests get buttons; a request with any other verdict shows its status
            // and no action.
            if (isPending(verdict)) {
                // A new task is evaluated (duration and complexity), a finished task gets a
                // feedback; every other request (invitation, timesheet, added skill) is accepted
                // or declined.
                if (miningType == MiningType.EVALUATION) {
                    holder.evaluate.setVisibility(View.VISIBLE);
                    // Each bind sets a fresh listener carrying the id of the request now in this
                    // row.
                    holder.evaluate.setOnClickListener(v -> showEvaluationSheet(request.getId()));
                } else if (miningType == MiningType.FEEDBACK || miningType == MiningType.APPROVAL) {
                    holder.feedback.setVisibility(View.VISIBLE);
                    holder.feedback.setOnClickListener(v -> showFeedbackSheet(request.getId()));
                } else {
                    holder.accept.setVisibility(View.VISIBLE);
                    holder.decline.setVisibility(View.VISIBLE);
                    holder.accept.setOnClickListener(v -> showConfirmationDialogForConfirm(request.getId()));
                    holder.decline.setOnClickListener(v -> showConfirmationDialogForDecline(request.getId()));
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Views are looked up once per holder and reused on every bind.
             */
            public TextView type, comment, status;
            public Button accept, decline, evaluate, feedback;

            public ViewHolder(View v) {
                super(v);
                type = v.findViewById(R.id.mining_request_type);
                comment = v.findViewById(R.id.mining_request_comment);
                status = v.findViewById(R.id.mining_request_status);
                accept = v.findViewById(R.id.mining_request_accept);
                decline = v.findViewById(R.id.mining_request_decline);
                evaluate = v.findViewById(R.id.mining_request_evaluate);
                feedback = v.findViewById(R.id.mining_request_feedback);
            }
        }
    }
}
