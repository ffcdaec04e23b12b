/*
 * Butter Knife binding for WalletHistory. It finds the history_list RecyclerView under source and
 * stores it in the fragment, throwing if the view is absent or of another type. unbind clears it,
 * and a second unbind throws IllegalStateException.
 */
package ma.ocp.otalent.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class WalletHistory_ViewBinding implements Unbinder {
  private WalletHistory target;

  public WalletHistory_ViewBinding(WalletHistory target, View source) {
    this.target = target;

    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyList = null;
  }
}
