/*
 * Wires OpportunitiesActivity's toolbar and view pager to views looked up by id and clears them on
 * unbind; unbind nulls its own target first, so a second call throws.
 */
package ma.ocp.otalent.opportunities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class OpportunitiesActivity_ViewBinding implements Unbinder {
  private OpportunitiesActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public OpportunitiesActivity_ViewBinding(OpportunitiesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpportunitiesActivity_ViewBinding(OpportunitiesActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OpportunitiesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
