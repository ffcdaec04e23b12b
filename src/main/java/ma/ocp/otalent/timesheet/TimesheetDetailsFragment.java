/*
 * Builds one day's page of a timesheet: it picks that day's entries out of the period lists and
 * draws each one as a card on a vertical time grid. onCreateView first sets the UTC day format and
 * fills the half-hour labels in times. It then finds the first period whose range holds the date
 * and keeps the entries whose start falls on the same UTC day. For each entry, the start time
 * gives the card's top offset and the number of half-hour slots sets its height. A tap opens the
 * add screen only for the current user's own entries, in edit or view mode depending on the
 * status.
 */
package ma.ocp.otalent.timesheet;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ma.ocp.otalent.R;
import ma.ocp.otalent.enums.ProjectType;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.MiningStatus;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.timesheet.add.TimesheetAddActivity;
import ma.ocp.otalent.views.CustomScrollView;

public class TimesheetDetailsFragment extends BaseFragment {

    @BindView(R.id.timesheet_details_content)
    RelativeLayout content;

    @BindView(R.id.custom_sv)
    CustomScrollView scrollView;

    /**
     * The day this page shows. It is tested against each period's bounds and, as a ddMMyyyy
     * string, against each entry's start.
     */
    private Date date;
    List<Timesheet> imputations;
    /**
     * Set only by the three-argument factory. It is read only as the fallback for an entry's
     * location.
     */
    User concernedUser;

    /**
     * Day key used to match entries to the page date. onCreateView switches it to UTC before any
     * use, so both sides are compared as UTC calendar days.
     */
    SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy");
    /**
     * Clock time of an entry's start and end, in the default time zone. The resulting string is
     * looked up in times to find the entry's slot.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    /**
     * 22 half-hour labels from "08:00" to "18:30". A label's index is 2*(hour-8) + minute/30, so
     * "10:30" is index 5.
     */
    private ArrayList<String> times;

    /**
     * Sets the fields directly on the new instance. The list is the caller's own reference, not a
     * copy.
     */
    public static Fragment getInstance(Date date, List<Timesheet> imputations) {
        TimesheetDetailsFragment fragment = new TimesheetDetailsFragment();
        fragment.date = date;
        fragment.imputations = imputations;
        return fragment;
    }

    public static Fragment getInstance(Date date, List<Timesheet> imputations, User concernedUser) {
        TimesheetDetailsFragment fragment = new TimesheetDetailsFragment();
        fragment.date = date;
        fragment.concernedUser = concernedUser;
        fragment.imputations = imputations;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_timesheet_details;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the matching loop below, which is the first use of format.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // times has to be filled before the layout loop, which calls indexOf on it.
        initializeTime();
        List<ImputationObject> objectList = new ArrayList<>();

        Log.d("TimesheetDFragment", "date : " + date.toString());
        // Collect the entries of this day from the first timesheet period containing the date
        for (Timesheet timesheet : imputations) {
            Log.d("TimesheetDFragment", "startDate : " + timesheet.getStartDate().toString());
            Log.d("TimesheetDFragment", "endDate : " + timesheet.getEndDate().toString());

            // Both bounds are inclusive. Because of the break, only the first period that holds
            // the date is searched, even if later periods also overlap it.
            if ((date.equals(timesheet.getStartDate()) || date.after(timesheet.getStartDate()))
                    && (date.equals(timesheet.getEndDate()) || date.before(timesheet.getEndDate()))) {
                for (ImputationObject imputationObject : timesheet.getTimesheet()) {
                    // Entries without a start date are skipped, since they cannot be matched to a
                    // day.
                    if (imputationObject.getStartDate() != null)
                        if (format.format(imputationObject.getStartDate()).equals(format.format(date))) objectList.add(imputationObject);
                }
                break;
            }
        }

        for (ImputationObject imputation : objectList) {
            // Defaults to a half-slot card at the top of the grid. These values stay in place when
            // the entry lacks a start or end time.
            int top = 0,
                    height = (int) getResources().getDimension(R.dimen.timesheet_item_height_half);

            Log.e("OTALENT", "onCreateView: " + new Gson().toJson(imputation));
            View item_view = LayoutInflater.from(getContext()).inflate(R.layout.timesheet_item, null);
            TextView timesheetDetailsItemTitle = item_view.findViewById(R.id.timesheet_item_title);
            LinearLayout separator = item_view.findViewById(R.id.timesheet_separator);
            TextView timesheetDetailsItemNote = item_view.findViewById(R.id.timesheet_item_note);
            TextView timesheetDetailsItemProject = item_view.findViewById(R.id.timesheet_item_project);
            TextView timesheetDetailsItemDuration = item_view.findViewById(R.id.timesheet_item_duration);
            TextView timesheetDetailsLocation = item_view.findViewById(R.id.timesheet_location);
            ImageView timesheetDetailsApproved = item_view.findViewById(R.id.timesheet_approved);

            // RUN projects get their own background and a mauve separator. Every other project
            // type gets the standard background and a green separator.
            if (imputation.getProject().getType().equals(ProjectType.RUN)) {
                item_view.setBackground(getResources().getDrawable(R.drawable.back_run_timesheet_item));
                separator.setBackgroundColor(getResources().getColor(R.color.mauve));
            } else {
                item_view.setBackground(getResources().getDrawable(R.drawable.back_timesheet_item));
                separator.setBackgroundColor(getResources().getColor(R.color.greenou));
            }

            timesheetDetailsItemTitle.setText(imputation.getTask().getTitle());
            timesheetDetailsItemNote.setText(imputation.getTask().getDescription());
            timesheetDetailsItemProject.setText(imputation.getProject().getTitle());
            timesheetDetailsItemDuration.setText("" + imputation.getDuration());
            // The location falls back to the concerned user's site, or to an empty string if that
            // user has no site. With no location and no concerned user, the text is left as the
            // layout sets it.
            if (imputation.getLocation() != null) timesheetDetailsLocation.setText(imputation.getLocation());
            else if (concernedUser != null) timesheetDetailsLocation.setText(concernedUser.getSite() == null ? "" : concernedUser.getSite().getValue());

            if (imputation.getMiningStatus().equals(MiningStatus.APPROVED))
                timesheetDetailsApproved.setVisibility(View.VISIBLE);
            else
                timesheetDetailsApproved.setVisibility(View.GONE);

            if ((imputation.getStartDate() != null) && (imputation.getEndDate() != null)) {

                String startTime = dateFormat.format(imputation.getStartDate()),
                        endTime = dateFormat.format(imputation.getEndDate());
                Log.e("OTALENT", "onCreateView: startTime " + startTime);
                Log.e("OTALENT", "onCreateView: endTime " + endTime);
                Log.e("OTALENT", "onCreateView: " + times.indexOf(endTime));

                int incr = (int) getResources().getDimension(R.dimen.timesheet_item_increment);
                // The card is pushed down by one increment per half-hour slot from 08:00. For
                // example, a start at "09:30" is index 3, so top = 3*incr.
                top = incr * times.indexOf(startTime);

                // The number of half-hour slots between start and end. For example, 09:00 to 11:00
                // is index 6 minus index 2, which gives 4.
                int slotcount = times.indexOf(endTime) - times.indexOf(startTime);

                // Two or three slots get the one-hour height. Three slots also pick up the extra
                // quarter at the odd-count step below.
                if (slotcount >= 2 && slotcount < 4) {
                    height = (int) getResources().getDimension(R.dimen.timesheet_item_height_hour);
                }
                // For example, 5 slots give full + 2 halves + extra, and then half_half from the
                // odd-count step.
                if (slotcount >= 4) {
                    height = (int) getResources().getDimension(R.dimen.timesheet_item_height_full) +
                            (int) getResources().getDimension(R.dimen.timesheet_item_height_half) * (slotcount - 3) +
                            (int) getResources().getDimension(R.dimen.timesheet_item_extra);
                }
                // Index 19 is "17:30", so this covers starts late in the grid. It replaces any
                // height chosen above: 1 or 2 slots give the hour height, and anything else gives
                // half.
                if (times.indexOf(startTime) >= 19) {
                    height = (int) (slotcount == 2 ? getResources().getDimension(R.dimen.timesheet_item_height_hour) :
                            (slotcount == 1 ? getResources().getDimension(R.dimen.timesheet_item_height_hour) :
                                    getResources().getDimension(R.dimen.timesheet_item_height_half)));
                }
                // Odd counts above one get a quarter added. For example, 3 slots become hour +
                // half_half.
                if (slotcount % 2 != 0 && slotcount > 1) {
                    height = height + (int) getResources().getDimension(R.dimen.timesheet_item_height_half_half);
                }
            }

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.timesheet_item_width), height);
            // The grid position comes only from the top margin. Cards are not stacked on each
            // other, so overlapping entries share space.
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.timesheet_item_margin), top, (int) getResources().getDimension(R.dimen.timesheet_item_margin), 0);
            item_view.setLayoutParams(layoutParams);

            // Other users' entries do nothing when tapped. The current user's pending,
            // waiting-mining or rejected entries open in edit mode, and their other entries open
            // in view mode. In both cases the entry is passed as JSON under "imputation".
            item_view.setOnClickListener(v1 -> {

                Log.e("OTALENT", "onCreateView: " + new Gson().toJson(imputation));
                if (Constant.currentUser.getId().equals(imputation.getUser().getId()) &&
                        (imputation.getMiningStatus().equals(MiningStatus.PENDING)
                                || imputation.getMiningStatus().equals(MiningStatus.WAITING_MINING)
                                || imputation.getMiningStatus().equals(MiningStatus.REJECTED))
                ) {
                    Intent intent = new Intent(getActivity(), TimesheetAddActivity.class);
                    intent.putExtra("MODE", Constant.EDIT_MODE);
                    intent.putExtra("imputation", new Gson().toJson(imputation));
                    startActivity(intent);
                } else if (Constant.currentUser.getId().equals(imputation.getUser().getId())) {
                    Intent intent = new Intent(getActivity(), TimesheetAddActivity.class);
                    intent.putExtra("MODE", Constant.VIEW_MODE);
                    intent.putExtra("imputation", new Gson().toJson(imputation));
                    startActivity(intent);
                }
            });

            content.addView(item_view);
        }
        return v;
    }

    /**
     * Only the formatted hour and minute of today's calendar are used, so the date part has no
     * effect on the labels.
     */
    private void initializeTime() {
        times = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        for (int i = 8; i < 19; i++) {
            calendar.set(Calendar.HOUR_OF_DAY, i);
            calendar.set(Calendar.MINUTE, 0);
            times.add(simpleDateFormat.format(calendar.getTime()));
            calendar.set(Calendar.MINUTE, 30);
            times.add(simpleDateFormat.format(calendar.getTime()));
        }
    }

}
