/*
 * Shows the user's bronze, silver and gold badges, unlocking those at or below the user's badge
 * tier and marking lower tiers as done. The user travels as JSON: newInstance writes it with Gson
 * into the arguments, and onCreate reads it back before onCreateView uses it. The badge for the
 * current tier shows the level name and the fraction of experience gained between the current
 * level's unlocking threshold and the next level's.
 */
package ma.ocp.otalent.profile;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import butterknife.BindView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.views.OtalentBadgeView;

/**
 * Create this fragment through newInstance, which keeps user in the arguments, so that a page
 * Android rebuilds (after a rotation) has it too.
 */
public class ProfileAchievementsFragment extends BaseFragment {

    @BindView(R.id.bronze_badge)
    OtalentBadgeView bronzeBadge;

    @BindView(R.id.silver_badge)
    OtalentBadgeView silverBadge;
    @BindView(R.id.gold_badge)
    OtalentBadgeView goldBadge;

    private User user;

    public static ProfileAchievementsFragment newInstance(User user) {
        ProfileAchievementsFragment fragment = new ProfileAchievementsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("user", new Gson().toJson(user));
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the fragment was not made through newInstance, getArguments returns null and this
        // dereference throws NullPointerException.
        user = new Gson().fromJson(getArguments().getString("user"), User.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The badge fields are read right after this call, so the superclass must have inflated
        // the layout and bound them by then.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        if (user.getLevel() == null) {
            bronzeBadge.setUnlocked(false);
            silverBadge.setUnlocked(false);
            goldBadge.setUnlocked(false);
        } else {
            if (user.getLevel().getBadgeLevel().equals("Bronze")) {
                bronzeBadge.setUnlocked(true);
                bronzeBadge.setBadgeNumericLevel(user.getLevel().getName());
                // Progress is (points - current threshold) / (next threshold - current threshold),
                // cast to float so the fraction is kept. For example, 150 points between
                // thresholds 100 and 300 gives 50 / 200 = 0.25.
                float progress = ((float) (user.getPoints() - user.getLevel().getUnlockingXp())) / ((float) (user.getNextLevel().getUnlockingXp() - user.getLevel().getUnlockingXp())) ;
                Log.d("dev_progress","progress : " + progress);
                bronzeBadge.setBadgeProgress(progress);
                silverBadge.setUnlocked(false);
                goldBadge.setUnlocked(false);
            } else {
                if (user.getLevel().getBadgeLevel().equals("Silver")) {
                    bronzeBadge.setUnlocked(true);
                    bronzeBadge.setDone();
                    silverBadge.setUnlocked(true);
                    silverBadge.setBadgeNumericLevel(user.getLevel().getName());
                    float progress = ((float) (user.getPoints() - user.getLevel().getUnlockingXp())) / ((float) (user.getNextLevel().getUnlockingXp() - user.getLevel().getUnlockingXp()));
                    Log.d("dev_progress","progress : " + progress);
                    silverBadge.setBadgeProgress(progress);
                    goldBadge.setUnlocked(false);
                } else  {
                    bronzeBadge.setUnlocked(true);
                    bronzeBadge.setDone();
                    silverBadge.setUnlocked(true);
                    silverBadge.setDone();
                    goldBadge.setUnlocked(true);
                    goldBadge.setBadgeNumericLevel(user.getLevel().getName());
                    float progress = ((float) (user.getPoints() - user.getLevel().getUnlockingXp())) / ((float) (user.getNextLevel().getUnlockingXp() - user.getLevel().getUnlockingXp()));
                    Log.d("dev_progress","progress : " + progress);
                    goldBadge.setBadgeProgress(progress);

                }
            }
        }
        return v;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_achievements;
    }
}
