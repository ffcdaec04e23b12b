/*
 * Binds SoonFragment's textComingSoon to the view with id text_coming_soon and clears it on
 * unbind, which may happen only once.
 */
package ma.ocp.otalent.soon;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class SoonFragment_ViewBinding implements Unbinder {
  private SoonFragment target;

  public SoonFragment_ViewBinding(SoonFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if the root has no such view or it is not a TextView.
    target.textComingSoon = Utils.findRequiredViewAsType(source, R.id.text_coming_soon, "field 'textComingSoon'", TextView.class);
  }

  @Override
  public void unbind() {
    SoonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textComingSoon = null;
  }
}
