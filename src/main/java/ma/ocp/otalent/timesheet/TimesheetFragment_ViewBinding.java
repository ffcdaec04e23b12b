/*
 * Connects the timesheet fragment to its layout: it looks up the calendar list and the vertical
 * pager by id and later clears them.
 */
package ma.ocp.otalent.timesheet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;
import ma.ocp.otalent.views.VerticalViewPager;

public class TimesheetFragment_ViewBinding implements Unbinder {
  private TimesheetFragment target;

  public TimesheetFragment_ViewBinding(TimesheetFragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing view or one of the wrong type fails here, and the field
    // name is passed in for the error message.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_recyclerview, "field 'calendar'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vertical_vp, "field 'viewPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    TimesheetFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar = null;
    target.viewPager = null;
  }
}
