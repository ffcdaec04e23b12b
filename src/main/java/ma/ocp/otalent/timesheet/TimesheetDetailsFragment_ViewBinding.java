/*
 * Connects the details fragment to its layout: it looks up the content container and the scroll
 * view by id and later clears them.
 */
package ma.ocp.otalent.timesheet;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;
import ma.ocp.otalent.views.CustomScrollView;

public class TimesheetDetailsFragment_ViewBinding implements Unbinder {
  private TimesheetDetailsFragment target;

  public TimesheetDetailsFragment_ViewBinding(TimesheetDetailsFragment target, View source) {
    this.target = target;

    // Each lookup is required. A missing view or one of the wrong type fails here, and the field
    // name is passed in for the error message.
    target.content = Utils.findRequiredViewAsType(source, R.id.timesheet_details_content, "field 'content'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.custom_sv, "field 'scrollView'", CustomScrollView.class);
  }

  @Override
  public void unbind() {
    TimesheetDetailsFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.scrollView = null;
  }
}
