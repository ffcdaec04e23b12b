/*
 * Fragment that fills a gaming summary screen from the shared Constant.currentUser: current
 * points, current and next level labels, an XP line, and a progress bar showing how far the points
 * have moved from the current level's unlocking XP towards the next level's. The user, with both
 * levels, must be set before the view is created, because all of it is read just once in
 * onCreateView.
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

/**
 * Shows the current user's points, level and XP progress towards the next level.
 */
public class FirstGamingItem extends BaseFragment {


    @BindView(R.id.solde_actuel)
    TextView soldeActuel;

    @BindView(R.id.current_level)
    TextView currentLevel;

    @BindView(R.id.next_level)
    TextView nextLevel;

    @BindView(R.id.current_level_header)
    TextView currentLevelHeader;

    @BindView(R.id.current_xp)
    TextView currentXp;

    @BindView(R.id.xp_progress)
    ProgressBar xpProgress;


    public static FirstGamingItem newInstance() {
        return new FirstGamingItem();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Runs first because the @BindView fields read below stay null until the layout's views
        // are bound.
        final View view = super.onCreateView(inflater, container, savedInstanceState);


        // Prepending "" turns the number into text, since setText given an int looks up a string
        // resource instead.
        soldeActuel.setText("" + Constant.currentUser.getPoints());
        currentLevel.setText(Constant.currentUser.getLevel().getBadgeLevel() + " " + Constant.currentUser.getLevel().getName());
        currentLevelHeader.setText(String.format(getString(R.string.vous_avez_le_niveau), Constant.currentUser.getLevel().getBadgeLevel(), Constant.currentUser.getLevel().getName()));
        nextLevel.setText(Constant.currentUser.getNextLevel().getBadgeLevel() + " " + Constant.currentUser.getNextLevel().getName());
        currentXp.setText(String.format(getString(R.string.current_xp), Constant.currentUser.getPoints(), Constant.currentUser.getNextLevel().getUnlockingXp()));

        // share of the XP between the current and the next level that the user has already earned
        float percent = ((float)(Constant.currentUser.getPoints() - Constant.currentUser.getLevel().getUnlockingXp()) / (float)(Constant.currentUser.getNextLevel().getUnlockingXp() - Constant.currentUser.getLevel().getUnlockingXp())) ;
        // Example: 150 points, current level at 100 XP and next at 200 give 50/100 = 0.5, so the
        // bar is set to 50.
        xpProgress.setProgress((int)(percent * 100));

        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.gaming_xp_layout;
    }

}
