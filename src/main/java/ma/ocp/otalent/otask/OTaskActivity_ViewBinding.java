/*
 * Wires OTaskActivity's toolbar and content frame to views found by id and nulls both on unbind;
 * dropping the held target first makes a repeated unbind throw.
 */
package ma.ocp.otalent.otask;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class OTaskActivity_ViewBinding implements Unbinder {
  private OTaskActivity target;

  /**
   * Uses the window's decor view as the search root, so this must run after the activity's layout
   * is set.
   */
  public OTaskActivity_ViewBinding(OTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OTaskActivity_ViewBinding(OTaskActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OTaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.content = null;
  }
}
