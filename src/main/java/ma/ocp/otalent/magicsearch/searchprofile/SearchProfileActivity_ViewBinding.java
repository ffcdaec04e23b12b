/*
 * Connects clicks on the view with id back to SearchProfileActivity.onBackClick through a
 * debouncing listener, which suppresses rapid repeat clicks. The reference is kept so that unbind
 * can remove the listener.
 */
package ma.ocp.otalent.magicsearch.searchprofile;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class SearchProfileActivity_ViewBinding implements Unbinder {
  private SearchProfileActivity target;

  /**
   * Holds the back view so that unbind can detach its listener.
   */
  private View view7f0a0062;

  @UiThread
  public SearchProfileActivity_ViewBinding(SearchProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchProfileActivity_ViewBinding(final SearchProfileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view7f0a0062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call throws instead of detaching twice.
    this.target = null;

    view7f0a0062.setOnClickListener(null);
    view7f0a0062 = null;
  }
}
