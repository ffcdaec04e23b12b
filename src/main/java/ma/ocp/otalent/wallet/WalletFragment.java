/*
 * Shows the current user's coin balance, the values of the last and next coins, and XP progress
 * toward the next coin, all read from Constant.currentUser when the view is created.
 */
package ma.ocp.otalent.wallet;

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

public class WalletFragment extends BaseFragment {

    @BindView(R.id.solde_actuel)
    TextView soldeActuel;

    @BindView(R.id.current_coin)
    TextView currentCoin;

    @BindView(R.id.next_coin)
    TextView nextCoin;

    @BindView(R.id.current_coin_header)
    TextView currentCoinHeader;

    @BindView(R.id.current_xp)
    TextView currentXp;

    @BindView(R.id.coin_progress)
    ProgressBar coinProgress;

    public WalletFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound TextViews are used right after this call, so by then it must have inflated the
        // layout and bound them.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        soldeActuel.setText(Constant.currentUser.getCoins( ) + "");
        currentCoin.setText(Constant.currentUser.getLastCoin( ).getValue( ) + "");
        nextCoin.setText(Constant.currentUser.getNextCoin( ).getValue( ) + "");
        currentCoinHeader.setText(R.string.ocoin_value);
        currentXp.setText(String.format(getString(R.string.current_xp), Constant.currentUser.getPoints( ), Constant.currentUser.getNextCoin( ).getUnlockingXp( )));


        // Share of the XP range, between the last coin's and the next coin's unlocking XP, that
        // the user has covered; Float.valueOf makes this a float division. Example: points 150,
        // last 100 and next 300 give 50/200 = 0.25, so 25. Equal unlocking values divide by zero,
        // giving infinity or NaN before the int cast.
        float percent = (Float.valueOf(Constant.currentUser.getPoints( ) - Constant.currentUser.getLastCoin( ).getUnlockingXp( )) / (Constant.currentUser.getNextCoin( ).getUnlockingXp( ) - Constant.currentUser.getLastCoin( ).getUnlockingXp( ))) * 100;

        coinProgress.setProgress((int) percent);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    public static WalletFragment newInstance() {
        return new WalletFragment( );
    }

}
