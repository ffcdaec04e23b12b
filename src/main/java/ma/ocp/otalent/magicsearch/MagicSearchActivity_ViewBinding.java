/*
 * Connects MagicSearchActivity's toolbar and viewPager fields to the views with ids toolbar and
 * vpPager, and clears both fields when unbind is called. findRequiredViewAsType throws if either
 * view is missing or has the wrong type.
 */
package ma.ocp.otalent.magicsearch;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class MagicSearchActivity_ViewBinding implements Unbinder {
  private MagicSearchActivity target;

  @UiThread
  public MagicSearchActivity_ViewBinding(MagicSearchActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MagicSearchActivity_ViewBinding(MagicSearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MagicSearchActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
  }
}
