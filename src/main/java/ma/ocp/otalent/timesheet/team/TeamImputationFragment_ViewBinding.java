/*
 * Binds the fragment's list and date label from a source view and makes a tap on the label call
 * onClickDate; unbind clears both fields and the listener, and throws if it is called twice.
 */
package ma.ocp.otalent.timesheet.team;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class TeamImputationFragment_ViewBinding implements Unbinder {
  private TeamImputationFragment target;

  private View view7f090078;

  public TeamImputationFragment_ViewBinding(final TeamImputationFragment target, View source) {
    this.target = target;

    View view;
    target.listImputations = Utils.findRequiredViewAsType(source, R.id.team_imputation_list, "field 'listImputations'", RecyclerView.class);
    // The date label is both a field and a click target, so it is looked up once and then cast to
    // TextView; the listener passes the clicked view on to onClickDate.
    view = Utils.findRequiredView(source, R.id.dates, "field 'dateText' and method 'onClickDate'");
    target.dateText = Utils.castView(view, R.id.dates, "field 'dateText'", TextView.class);
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDate(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TeamImputationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listImputations = null;
    target.dateText = null;

    // Detaching the listener drops its captured reference to target.
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
  }
}
