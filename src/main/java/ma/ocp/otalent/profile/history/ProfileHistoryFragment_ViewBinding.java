/*
 * Wires the fragment's historyList field to the RecyclerView with id history_list inside the given
 * view; findRequiredViewAsType throws if that view is missing or is not a RecyclerView.
 */
package ma.ocp.otalent.profile.history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class ProfileHistoryFragment_ViewBinding implements Unbinder {
  private ProfileHistoryFragment target;

  @UiThread
  public ProfileHistoryFragment_ViewBinding(ProfileHistoryFragment target, View source) {
    this.target = target;

    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileHistoryFragment target = this.target;
    // Unbinding works only once: target is nulled on the first call, so a second call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyList = null;
  }
}
