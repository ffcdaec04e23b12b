/*
 * Binds the views of a TimesheetDetailsActivity. The constructor looks up each required view id in
 * a source view and stores it in the activity's fields. It also attaches debounced click listeners
 * that call the activity's hideBotoomSheet and showBottomSheet methods. The two clicked views are
 * kept in fields so that unbind can detach their listeners. unbind clears every field and both
 * listeners, and it can run only once, because a second call finds target null and throws.
 */
package ma.ocp.otalent.timesheet.details;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.views.VerticalViewPager;

public class TimesheetDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private TimesheetDetailsActivity target;

  private View view7f0900a0;

  private View view7f090081;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be in place,
   * or the required lookups below fail.
   */
  public TimesheetDetailsActivity_ViewBinding(TimesheetDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimesheetDetailsActivity_ViewBinding(final TimesheetDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change that drops one of these ids fails here, at bind time.
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar_recyclerview, "field 'calendar'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vertical_vp, "field 'viewPager'", VerticalViewPager.class);
    target.collaborateurImage = Utils.findRequiredViewAsType(source, R.id.collaborateur, "field 'collaborateurImage'", CircleImageView.class);
    target.collaborateurName = Utils.findRequiredViewAsType(source, R.id.collaborateur_name, "field 'collaborateurName'", TextView.class);
    target.collaborateurPoste = Utils.findRequiredViewAsType(source, R.id.collaborateur_poste, "field 'collaborateurPoste'", TextView.class);
    target.imputationStartDate = Utils.findRequiredViewAsType(source, R.id.imputation_start_date, "field 'imputationStartDate'", TextView.class);
    target.imputationEndDate = Utils.findRequiredViewAsType(source, R.id.imputation_end_date, "field 'imputationEndDate'", TextView.class);
    target.llBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'llBottomSheet'", LinearLayout.class);
    // The dimmer is both a field and a click target, so it is looked up once and then cast; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.dimmer, "field 'dimmerLayout' and method 'hideBotoomSheet'");
    target.dimmerLayout = Utils.castView(view, R.id.dimmer, "field 'dimmerLayout'", RelativeLayout.class);
    view7f0900a0 = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a fast double tap calls hideBotoomSheet once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideBotoomSheet();
      }
    });
    target.imputationHour = Utils.findRequiredViewAsType(source, R.id.imputation_hours, "field 'imputationHour'", TextView.class);
    target.imputationProjects = Utils.findRequiredViewAsType(source, R.id.imputation_projects, "field 'imputationProjects'", TextView.class);
    target.imputationLieu = Utils.findRequiredViewAsType(source, R.id.imputation_lieu, "field 'imputationLieu'", TextView.class);
    target.imputationDomicile = Utils.findRequiredViewAsType(source, R.id.imputation_domicile, "field 'imputationDomicile'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The decline action has no field and is bound only for its click, so the view is kept just in
    // view7f090081 for unbind.
    view = Utils.findRequiredView(source, R.id.action_decline, "method 'showBottomSheet'");
    view7f090081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBottomSheet();
      }
    });
  }

  @Override
  public void unbind() {
    TimesheetDetailsActivity target = this.target;
    // A second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendar = null;
    target.viewPager = null;
    target.collaborateurImage = null;
    target.collaborateurName = null;
    target.collaborateurPoste = null;
    target.imputationStartDate = null;
    target.imputationEndDate = null;
    target.llBottomSheet = null;
    target.dimmerLayout = null;
    target.imputationHour = null;
    target.imputationProjects = null;
    target.imputationLieu = null;
    target.imputationDomicile = null;
    target.toolbar = null;

    // Detaching the listeners drops the anonymous classes' hold on target, which they captured in
    // the constructor.
    view7f0900a0.setOnClickListener(null);
    view7f0900a0 = null;
    view7f090081.setOnClickListener(null);
    view7f090081 = null;
  }
}
