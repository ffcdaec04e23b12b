/*
 * Shows three request totals above a four-tab pager of mining-request lists. onCreateView builds
 * the presenter, asks it for statistics and attaches the pager adapter. Each tab's fragment gets a
 * callback that re-requests the totals, so actions inside a tab can refresh the header.
 */
package ma.ocp.otalent.otask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.MiningStat;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.otask.mining.MiningRequestsFragment;
import ma.ocp.otalent.services.NetworkService;

public class OTaskFragment extends BaseFragment<OTaskContract.Presenter> implements OTaskContract.View {

  @BindView(R.id.timesheet_total) TextView timesheetTotal;
  @BindView(R.id.invitation_total) TextView invitationTotal;
  @BindView(R.id.validation_total) TextView validationTotal;
  @BindView(R.id.vpPager) ViewPager viewPager;

  public static OTaskFragment newInstance() {
    return new OTaskFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Set before the statistics call below, which goes through this presenter field.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setPresenter(new OTaskPresenter(this, getContext(), new NetworkService(getContext())));
    presenter.getRequestsStats();
    // The child fragment manager keeps the tab fragments owned by this fragment rather than by the
    // activity.
    OTaskPagerAdapter adapter = new OTaskPagerAdapter(getChildFragmentManager());
    viewPager.setAdapter(adapter);
    return view;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_mining;
  }

  @Override
  public void populateStatistics(MiningStat stat) {
    if(stat != null) {
      // Concatenating with an empty string turns each count into text; a null stat leaves the
      // previous totals shown.
      timesheetTotal.setText(""+stat.getTimesheet());
      invitationTotal.setText(""+stat.getInvitation());
      validationTotal.setText(""+stat.getValidation());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops a statistics fetch still queued on the presenter's handler.
    presenter.destroy();
  }

  public class OTaskPagerAdapter extends FragmentStatePagerAdapter {

    public OTaskPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int i) {
      // Passes the page index, 0 to 3, to the tab fragment, with a callback that refetches the
      // totals.
      return MiningRequestsFragment.newInstance(i, () -> presenter.getRequestsStats());

    }

    @Override
    public int getCount() {
      return 4;
    }

    @Override public int getItemPosition(Object object) {
      // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
      // rebuilds all tabs instead of keeping them.
      return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Any position from 3 up falls through to the last title; the four titles match getCount.
      if(position == 0) return "Tout";
      else if(position == 1) return "Invitation";
      else if(position == 2) return "Timesheet";
      else return "Validation";
    }
  }
}
