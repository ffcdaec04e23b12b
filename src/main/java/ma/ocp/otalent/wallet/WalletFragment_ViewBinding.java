/*
 * Butter Knife binding for WalletFragment. It looks up six views under source by id, checks their
 * types and assigns them to the fragment's fields. unbind nulls all of them and forbids a second
 * call.
 */
package ma.ocp.otalent.wallet;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these ids fails here.
    target.soldeActuel = Utils.findRequiredViewAsType(source, R.id.solde_actuel, "field 'soldeActuel'", TextView.class);
    target.currentCoin = Utils.findRequiredViewAsType(source, R.id.current_coin, "field 'currentCoin'", TextView.class);
    target.nextCoin = Utils.findRequiredViewAsType(source, R.id.next_coin, "field 'nextCoin'", TextView.class);
    target.currentCoinHeader = Utils.findRequiredViewAsType(source, R.id.current_coin_header, "field 'currentCoinHeader'", TextView.class);
    target.currentXp = Utils.findRequiredViewAsType(source, R.id.current_xp, "field 'currentXp'", TextView.class);
    target.coinProgress = Utils.findRequiredViewAsType(source, R.id.coin_progress, "field 'coinProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soldeActuel = null;
    target.currentCoin = null;
    target.nextCoin = null;
    target.currentCoinHeader = null;
    target.currentXp = null;
    target.coinProgress = null;
  }
}
