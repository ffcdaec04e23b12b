/*
 * Shows the home dashboard for the user held in Constant.currentUser. onCreateView picks a manager
 * or a collaborator layout from the role, fills in name, job title, coins and points, and shows
 * the mouvement block only when the USER_CHEF_PROJET preference reads "TRUE". Each tile click
 * starts its own activity from the host. Views are bound when the view is created and released in
 * onDestroyView, so currentUser must be set before the view is built.
 */
package ma.ocp.otalent.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ma.ocp.otalent.R;
import ma.ocp.otalent.magicsearch.MagicSearchActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.omouvement.MouvementActivity;
import ma.ocp.otalent.opportunities.OpportunitiesActivity;
import ma.ocp.otalent.otask.OTaskActivity;
import ma.ocp.otalent.oteam.TeamActivity;
import ma.ocp.otalent.timesheet.TimesheetActivity;
import ma.ocp.otalent.utils.SharedPrefsUtils;
import ma.ocp.otalent.wallet.WalletActivity;

public class HomeFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    private Unbinder unbinder;

    @BindView(R.id.fullname)
    TextView userFullName;
    @BindView(R.id.title)
    TextView userTitle;
    @BindView(R.id.coins)
    TextView coins;
    @BindView(R.id.points)
    TextView points;
    /**
     * Shown or hidden from the USER_CHEF_PROJET preference in onCreateView.
     */
    @BindView(R.id.mouvement_block)
    LinearLayout projectsBlock;

    @BindView(R.id.search_notif)
    View searchNotification;
    @BindView(R.id.opportunities_notif)
    View opportunitiesNotification;
    @BindView(R.id.movement_notif)
    View movementNotification;
    @BindView(R.id.funds_notif)
    View fundsNotification;
    @BindView(R.id.wallet_notif)
    View walletNotification;
    @BindView(R.id.timesheet_notif)
    View timesheetNotification;


    /**
     * Takes no arguments: everything shown is read from Constant.currentUser when the view is
     * built, so a rebuilt view shows the latest values.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts must hold every view bound in this class, since the bindings are required.
        View view = inflater.inflate(Constant.currentUser.isManagerRole() ? R.layout.fragment_home_manager : R.layout.fragment_home_collab, container, false);
        unbinder = ButterKnife.bind(this, view);
        userTitle.setText(Constant.currentUser.getJobTitle());
        userFullName.setText(Constant.currentUser.getFirstName() +" "+Constant.currentUser.getLastName());
        // Concatenating with "" hands setText text rather than a number.
        coins.setText(""+Constant.currentUser.getCoins());
        points.setText(""+Constant.currentUser.getPoints());

        // The match is exact and case-sensitive: only "TRUE" shows the block, and any other value
        // hides it with GONE, which frees its space.
        projectsBlock.setVisibility(SharedPrefsUtils.getStringPreference(getContext(),"USER_CHEF_PROJET").equals("TRUE")?View.VISIBLE:View.GONE);
        return view;
    }


    @OnClick(R.id.mouvement_btn)
    public void onMouvementClick(View view) {
        // Each tile starts its activity on top of the host, and this fragment stays in place
        // underneath.
        startActivity(new Intent(getActivity(), MouvementActivity.class));
    }

    @OnClick(R.id.task_btn)
    public void onTaskClick(View view) {
        startActivity(new Intent(getActivity(), OTaskActivity.class));
    }

    @OnClick(R.id.search_btn)
    public void onMagicSearchClick(View view) {
        startActivity(new Intent(getActivity(), MagicSearchActivity.class));
    }

    @OnClick(R.id.timesheet_btn)
    public void onTimesheetClick(View view) {
        startActivity(new Intent(getActivity(), TimesheetActivity.class));
    }

    @OnClick(R.id.wallet_btn)
    public void onWalletClick(View view) {
        startActivity(new Intent(getActivity(), WalletActivity.class));
    }

    @OnClick(R.id.team_btn)
    public void onTeamClick(View view) {
        startActivity(new Intent(getActivity(), TeamActivity.class));
    }
    @OnClick(R.id.opportunities_btn)
    public void onOppClick(View view) {
        startActivity(new Intent(getActivity(), OpportunitiesActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references after the view is destroyed, since the fragment itself can
        // outlive its view.
        unbinder.unbind();
    }

}
