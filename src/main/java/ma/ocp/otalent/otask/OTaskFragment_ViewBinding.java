/*
 * Wires OTaskFragment's three total labels and its view pager to views under the given root, and
 * clears all four on unbind; an instance may be unbound once, since unbind nulls its target before
 * clearing.
 */
package ma.ocp.otalent.otask;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class OTaskFragment_ViewBinding implements Unbinder {
  private OTaskFragment target;

  /**
   * The source is the fragment's inflated root; a missing id or a wrong view type makes the
   * required lookup throw here.
   */
  public OTaskFragment_ViewBinding(OTaskFragment target, View source) {
    this.target = target;

    target.timesheetTotal = Utils.findRequiredViewAsType(source, R.id.timesheet_total, "field 'timesheetTotal'", TextView.class);
    target.invitationTotal = Utils.findRequiredViewAsType(source, R.id.invitation_total, "field 'invitationTotal'", TextView.class);
    target.validationTotal = Utils.findRequiredViewAsType(source, R.id.validation_total, "field 'validationTotal'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OTaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timesheetTotal = null;
    target.invitationTotal = null;
    target.validationTotal = null;
    target.viewPager = null;
  }
}
