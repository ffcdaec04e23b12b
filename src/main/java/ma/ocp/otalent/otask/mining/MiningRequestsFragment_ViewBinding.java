/*
 * Connects MiningRequestsFragment's list, loading and empty-state views, and the controls of its
 * evaluation, feedback and decline bottom sheets, to views by id. Only the comment submit button
 * gets a click listener, which forwards to onCommentClick; unbind nulls every bound field and
 * detaches that listener. An instance is single-use, because unbind clears its target first and
 * throws when called again.
 */
package ma.ocp.otalent.otask.mining;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import ma.ocp.otalent.R;

public class MiningRequestsFragment_ViewBinding implements Unbinder {
  private MiningRequestsFragment target;

  /**
   * Kept apart from the field so unbind can remove the click listener even after
   * target.submitComment has been nulled.
   */
  private View submitCommentView;

  public MiningRequestsFragment_ViewBinding(MiningRequestsFragment target, View source) {
    this.target = target;

    target.requestList = Utils.findRequiredViewAsType(source, R.id.mining_request_list, "field 'requestList'", RecyclerView.class);
    target.submitEstimation = Utils.findRequiredViewAsType(source, R.id.submit_estimation, "field 'submitEstimation'", MaterialButton.class);
    target.complexityGroup = Utils.findRequiredViewAsType(source, R.id.complexity_radio_group, "field 'complexityGroup'", RadioGroup.class);
    target.durationEstimation = Utils.findRequiredViewAsType(source, R.id.duration_estimation, "field 'durationEstimation'", EditText.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.nothing = Utils.findRequiredViewAsType(source, R.id.nothing, "field 'nothing'", TextView.class);
    target.feedbackRating = Utils.findRequiredViewAsType(source, R.id.feedback_stars, "field 'feedbackRating'", RatingBar.class);
    target.submitFeedback = Utils.findRequiredViewAsType(source, R.id.submit_feedback, "field 'submitFeedback'", MaterialButton.class);
    View view;
    // Finds the view once, with a message naming both the field and the method, then casts it; the
    // same view object is reused for the listener so it need not be looked up again.
    target.submitComment = Utils.castView(view = Utils.findRequiredView(source, R.id.submit_comment, "field 'submitComment' and method 'onCommentClick'"), R.id.submit_comment, "field 'submitComment'", MaterialButton.class);
    submitCommentView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so
    // rapid taps do not call onCommentClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // clicked is the submit button itself, passed on unchanged.
        target.onCommentClick(clicked);
      }
    });
    target.feedbackGroup = Utils.findRequiredViewAsType(source, R.id.feedback_radio_group, "field 'feedbackGroup'", RadioGroup.class);
    target.commentBlock = Utils.findRequiredViewAsType(source, R.id.comment_block, "field 'commentBlock'", LinearLayout.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    target.commentadored = Utils.findRequiredViewAsType(source, R.id.commentadored, "field 'commentadored'", EditText.class);
    target.llBottomSheetEvaluation = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_evaluation, "field 'llBottomSheetEvaluation'", ConstraintLayout.class);
    target.llBottomSheetFeedback = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_feedback, "field 'llBottomSheetFeedback'", ConstraintLayout.class);
    target.llBottomSheetDeclined = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_declined, "field 'llBottomSheetDeclined'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MiningRequestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.requestList = null;
    target.submitEstimation = null;
    target.complexityGroup = null;
    target.durationEstimation = null;
    target.loading = null;
    target.nothing = null;
    target.feedbackRating = null;
    target.submitFeedback = null;
    target.submitComment = null;
    target.feedbackGroup = null;
    target.commentBlock = null;
    target.comment = null;
    target.commentadored = null;
    target.llBottomSheetEvaluation = null;
    target.llBottomSheetFeedback = null;
    target.llBottomSheetDeclined = null;

    // Detaching the listener means a click after unbind can no longer reach the fragment through
    // target.
    submitCommentView.setOnClickListener(null);
    submitCommentView = null;
  }
}
