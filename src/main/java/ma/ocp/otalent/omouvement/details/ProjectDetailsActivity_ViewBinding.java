/*
 * Connects the pager, toolbar, title and edit-icon fields of ProjectDetailsActivity to views in
 * its layout, and sends clicks on the edit icon to onEditClick. unbind clears the fields and
 * removes the listener.
 */
package ma.ocp.otalent.omouvement.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class ProjectDetailsActivity_ViewBinding implements Unbinder {
  private ProjectDetailsActivity target;

  /**
   * Keeps the edit icon so that unbind can remove its listener.
   */
  private View view7f0a00e0;

  /**
   * This form searches the whole window from its decor view, so the activity's content must be set
   * before binding.
   */
  public ProjectDetailsActivity_ViewBinding(ProjectDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProjectDetailsActivity_ViewBinding(final ProjectDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.projectTitle = Utils.findRequiredViewAsType(source, R.id.project_title, "field 'projectTitle'", TextView.class);
    // Looked up once as a plain View and cast separately, because the same view backs both the
    // field and the click handler. The description string names both in any failure message.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onEditClick'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", ImageView.class);
    view7f0a00e0 = view;
    // Debounced, so rapid repeated taps open only one edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEditClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectDetailsActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.toolbar = null;
    target.projectTitle = null;
    target.edit = null;

    view7f0a00e0.setOnClickListener(null);
    view7f0a00e0 = null;
  }
}
