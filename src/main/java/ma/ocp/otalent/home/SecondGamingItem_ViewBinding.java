/*
 * Finds the six views of the coin page by id under a given root and stores them in a
 * SecondGamingItem's fields, and unbind clears them again. Each lookup checks the view's type and
 * fails if the id is absent. unbind may run only once, and afterwards the fragment no longer
 * references the views.
 */
package ma.ocp.otalent.home;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ma.ocp.otalent.R;

public class SecondGamingItem_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; null marks the bindings as already cleared.
     */
    private SecondGamingItem target;

    public SecondGamingItem_ViewBinding(SecondGamingItem target, View source) {
        this.target = target;

        target.soldeActuel = Utils.findRequiredViewAsType(source, R.id.solde_actuel, "field 'soldeActuel'", TextView.class);
        target.currentCoin = Utils.findRequiredViewAsType(source, R.id.current_coin, "field 'currentCoin'", TextView.class);
        target.nextCoin = Utils.findRequiredViewAsType(source, R.id.next_coin, "field 'nextCoin'", TextView.class);
        target.currentCoinHeader = Utils.findRequiredViewAsType(source, R.id.current_coin_header, "field 'currentCoinHeader'", TextView.class);
        target.currentXp = Utils.findRequiredViewAsType(source, R.id.current_xp, "field 'currentXp'", TextView.class);
        target.coinProgress = Utils.findRequiredViewAsType(source, R.id.coin_progress, "field 'coinProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SecondGamingItem target = this.target;
        // A second unbind throws instead of silently doing nothing.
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
