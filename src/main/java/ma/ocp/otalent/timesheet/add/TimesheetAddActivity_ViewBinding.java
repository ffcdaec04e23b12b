/*
 * Connects a TimesheetAddActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches click listeners that forward the three
 * button taps to addTimesheet, addTimesheetItem and deleteClick. The three clicked views are kept
 * in this object's own fields so that unbind can detach their listeners later. unbind nulls every
 * bound field and listener, and it may run only once per binding.
 */
package ma.ocp.otalent.timesheet.add;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ma.ocp.otalent.R;

public class TimesheetAddActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. After that it is null, and unbind uses that null to
   * detect a second call.
   */
  private TimesheetAddActivity target;

  /**
   * Keeps the add_timesheet button so unbind can still remove its listener after the activity's
   * submitTimesheet field has been nulled. The other two view fields do the same for add_item and
   * delete_timesheet.
   */
  private View view7f0a0057;

  private View view7f0a0051;

  private View view7f0a00ce;

  public TimesheetAddActivity_ViewBinding(TimesheetAddActivity target) {
    // Binds against the window's decor view. The activity's content view must already be set
    // before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public TimesheetAddActivity_ViewBinding(final TimesheetAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_recyclerview, "field 'calendar'", RecyclerView.class);
    target.hourlyScroll = Utils.findRequiredViewAsType(source, R.id.hourly_scroll, "field 'hourlyScroll'", HorizontalScrollView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.note = Utils.findRequiredViewAsType(source, R.id.timesheet_note, "field 'note'", TextInputEditText.class);
    target.dlocation = Utils.findRequiredViewAsType(source, R.id.timesheet_dlocation, "field 'dlocation'", TextInputEditText.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.timesheet_duration, "field 'duration'", TextView.class);
    target.projectSpinner = Utils.findRequiredViewAsType(source, R.id.timesheet_project, "field 'projectSpinner'", AppCompatSpinner.class);
    target.lieuSpinner = Utils.findRequiredViewAsType(source, R.id.timesheet_lieu, "field 'lieuSpinner'", AppCompatSpinner.class);
    target.taskSpinner = Utils.findRequiredViewAsType(source, R.id.timesheet_task, "field 'taskSpinner'", AppCompatSpinner.class);
    // The view is fetched untyped first because the same object serves both the field and the
    // click binding. castView then checks that it is a MaterialButton.
    view = Utils.findRequiredView(source, R.id.add_timesheet, "field 'submitTimesheet' and method 'addTimesheet'");
    target.submitTimesheet = Utils.castView(view, R.id.add_timesheet, "field 'submitTimesheet'", MaterialButton.class);
    view7f0a0057 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread. A quick double tap therefore calls addTimesheet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTimesheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item, "field 'submitItem' and method 'addTimesheetItem'");
    target.submitItem = Utils.castView(view, R.id.add_item, "field 'submitItem'", MaterialButton.class);
    view7f0a0051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTimesheetItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_timesheet, "field 'deleteTimesheet' and method 'deleteClick'");
    target.deleteTimesheet = Utils.castView(view, R.id.delete_timesheet, "field 'deleteTimesheet'", MaterialButton.class);
    view7f0a00ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the only handler that passes the clicked view on to the activity. The other two
        // call no-argument methods.
        target.deleteClick(p0);
      }
    });
    target.imputationList = Utils.findRequiredViewAsType(source, R.id.imputation_items_list, "field 'imputationList'", RecyclerView.class);
    target.autreLocationLayout = Utils.findRequiredViewAsType(source, R.id.timesheet_autre_location, "field 'autreLocationLayout'", LinearLayout.class);
    target.hoursLayout = Utils.findRequiredViewAsType(source, R.id.hours_layout, "field 'hoursLayout'", LinearLayout.class);
    // hours collects 22 TextViews, in this exact order: timesheet_8, timesheet_8_3, timesheet_9
    // and so on up to timesheet_18_3, two ids for each number from 8 to 18. Any code that indexes
    // into hours depends on this order.
    target.hours = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.timesheet_8, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_8_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_9, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_9_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_10, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_10_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_11, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_11_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_12, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_12_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_13, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_13_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_14, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_14_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_15, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_15_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_16, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_16_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_17, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_17_3, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_18, "field 'hours'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.timesheet_18_3, "field 'hours'", TextView.class));
  }

  @Override
  public void unbind() {
    TimesheetAddActivity target = this.target;
    // Stops a second unbind from running.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so any later call hits the guard
    // above.
    this.target = null;

    target.calendar = null;
    target.hourlyScroll = null;
    target.toolbar = null;
    target.note = null;
    target.dlocation = null;
    target.duration = null;
    target.projectSpinner = null;
    target.lieuSpinner = null;
    target.taskSpinner = null;
    target.submitTimesheet = null;
    target.submitItem = null;
    target.deleteTimesheet = null;
    target.imputationList = null;
    target.autreLocationLayout = null;
    target.hoursLayout = null;
    target.hours = null;

    // Listeners are removed through this object's own view fields, because the activity's button
    // fields were already nulled above.
    view7f0a0057.setOnClickListener(null);
    view7f0a0057 = null;
    view7f0a0051.setOnClickListener(null);
    view7f0a0051 = null;
    view7f0a00ce.setOnClickListener(null);
    view7f0a00ce = null;
  }
}
