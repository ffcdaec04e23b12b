/*
 * Assigns the fragment's list field to the imputation_list view under the given root, and fails if
 * that view is absent. unbind clears the field and forgets the fragment, so a second unbind throws
 * IllegalStateException.
 */
package ma.ocp.otalent.timesheet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class ImputationFragment_ViewBinding implements Unbinder {
  private ImputationFragment target;

  public ImputationFragment_ViewBinding(ImputationFragment target, View source) {
    this.target = target;

    target.listImputations = Utils.findRequiredViewAsType(source, R.id.imputation_list, "field 'listImputations'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImputationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listImputations = null;
  }
}
