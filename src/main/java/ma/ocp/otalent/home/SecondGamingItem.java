/*
 * Fills a page with the current user's coin balance, the values of the last and next coins, and XP
 * progress toward the next coin. All figures come from the shared Constant.currentUser and are
 * written once in onCreateView, so the page does not change if the user data changes while it is
 * shown. The annotated views are used only after the base onCreateView returns, so that call must
 * leave them bound.
 */
package ma.ocp.otalent.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.mvp.BaseFragment;

public class SecondGamingItem extends BaseFragment {

    @BindView(R.id.coin_progress)
    ProgressBar coinProgress;
    @BindView(R.id.current_coin)
    TextView currentCoin;
    @BindView(R.id.next_coin)
    TextView nextCoin;
    @BindView(R.id.current_coin_header)
    TextView currentCoinHeader;
    @BindView(R.id.current_xp)
    TextView currentXp;
    @BindView(R.id.solde_actuel)
    TextView soldeActuel;

    /**
     * Takes no arguments because all data is read from Constant.currentUser when the view is
     * created.
     */
    public static SecondGamingItem newInstance() {
        return new SecondGamingItem();
    }


    @Override
    public int getLayoutId() {
        return R.layout.gaming_coin_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Numbers are turned into text before setText, since an int argument would be taken as a
        // string resource id.
        soldeActuel.setText("" + Constant.currentUser.getCoins());
        currentCoin.setText("" + Constant.currentUser.getLastCoin().getValue());
        nextCoin.setText("" + Constant.currentUser.getNextCoin().getValue());

        currentCoinHeader.setText(R.string.ocoin_value);
        // The format string receives two values, the user's points and the XP that unlocks the
        // next coin.
        currentXp.setText(String.format(getString(R.string.current_xp), Constant.currentUser.getPoints(), Constant.currentUser.getNextCoin().getUnlockingXp()));
        // Percentage of XP gained between the last unlocked coin and the next one
        float progress = ((float) (Constant.currentUser.getPoints() - Constant.currentUser.getLastCoin().getUnlockingXp())) / ((float) (Constant.currentUser.getNextCoin().getUnlockingXp() - Constant.currentUser.getLastCoin().getUnlockingXp())) * 100;
        // With the last coin unlocking at 100 XP, the next at 300, and 250 points, progress is
        // (250 - 100) / (300 - 100) * 100 = 75. The cast truncates, so 74.9 would show as 74.
        coinProgress.setProgress((int) progress);
        return view;
    }

}
