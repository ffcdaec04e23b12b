/*
 * Wires the activity's four view fields and the add_timesheet click to views found under a root.
 * The one-argument constructor takes that root from the window's decor view. Any missing view
 * makes construction fail. Clicks go through ButterKnife's DebouncingOnClickListener, which drops
 * rapid repeats before calling openAddTimesheet. unbind nulls the fields, removes the click
 * listener and forgets the activity, and calling it twice throws IllegalStateException.
 */
package ma.ocp.otalent.timesheet;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import ma.ocp.otalent.R;

public class TimesheetActivity_ViewBinding implements Unbinder {
  private TimesheetActivity target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View addTimesheetView;

  public TimesheetActivity_ViewBinding(TimesheetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimesheetActivity_ViewBinding(final TimesheetActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'viewPager'", ViewPager.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nestedScrollView'", NestedScrollView.class);
    View view = Utils.findRequiredView(source, R.id.add_timesheet, "method 'openAddTimesheet'");
    addTimesheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddTimesheet();
      }
    });
  }

  @Override
  public void unbind() {
    TimesheetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.toolbar = null;
    target.viewPager = null;
    target.nestedScrollView = null;

    addTimesheetView.setOnClickListener(null);
    addTimesheetView = null;
  }
}
