/*
 * Shows one timesheet period as a vertical, snapping list of day rows paired with a vertical pager
 * of per-day detail pages, with a header showing the dates, total hours, project count and home
 * versus on-site percentages. onCreateCode reads the MODE extra and takes one of three paths:
 * render a serialized TeamTimesheet at once, hand an id to the presenter, or hand the presenter a
 * user and a date range clamped to whole UTC days. Each of the three setup methods fills the
 * shared fields imputation and dates, builds the calendar adapter, and only then installs the
 * pager adapter, whose page count and pages read those fields. Two click handlers and a sheet
 * callback open and close the bottom sheet and its dimmer.
 */
package ma.ocp.otalent.timesheet.details;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.TimesheetAdapter;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.ImputationFilterDate;
import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.TeamTimesheet;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.timesheet.TimesheetDetailsFragment;
import ma.ocp.otalent.utils.ImageManager;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.views.VerticalViewPager;

/**
 * Cette activité permet d'afficher les informations complètes d'une imputation.
 */
public class TimesheetDetailsActivity extends BaseActivity<TimesheetDetailsContract.Presenter> implements TimesheetDetailsContract.View {

    /**
     * Row adapter for the day list; the pager's getCount reads its item count, so it must be
     * assigned before the pager adapter is installed.
     */
    TimesheetAdapter adapter;
    /**
     * Period currently shown; every detail page receives it wrapped in a one-element list.
     */
    Timesheet imputation;
    /**
     * One entry per day; the calendar rows and the pager pages use the same index into it.
     */
    List<Date> dates;
    @BindView(R.id.imputation_start_date)
    TextView imputationStartDate;
    @BindView(R.id.imputation_end_date)
    TextView imputationEndDate;
    @BindView(R.id.imputation_domicile)
    TextView imputationDomicile;
    @BindView(R.id.imputation_lieu)
    TextView imputationLieu;
    @BindView(R.id.imputation_projects)
    TextView imputationProjects;
    @BindView(R.id.imputation_hours)
    TextView imputationHour;

    @BindView(R.id.calendar_recyclerview)
    RecyclerView calendar;
    @BindView(R.id.collaborateur)
    CircleImageView collaborateurImage;
    @BindView(R.id.collaborateur_name)
    TextView collaborateurName;
    @BindView(R.id.collaborateur_poste)
    TextView collaborateurPoste;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.vertical_vp)
    VerticalViewPager viewPager;

    //bottom sheet
    @BindView(R.id.bottom_sheet)
    LinearLayout llBottomSheet;
    /**
     * Created in onCreateCode; both click handlers use it, so they depend on that setup having
     * run.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Made visible before the sheet expands, and hidden again only when the sheet reports the
     * collapsed state.
     */
    @BindView(R.id.dimmer)
    RelativeLayout dimmerLayout;

    /**
     * Only set in params mode, where they are clamped to whole UTC days before being sent to the
     * presenter.
     */
    private Date startDate, endDate;
    /**
     * Only assigned in params mode. The list overload of setImputationTeam and each detail page
     * read it, so they see null in the other modes.
     */
    private User concernedUser;

    /**
     * Non-static so that, when a page is created, it can read dates, imputation, adapter and
     * concernedUser from the activity.
     */
    public class TimesheetDetailsAdapter extends FragmentStatePagerAdapter {

        public TimesheetDetailsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.d("devlog", "get item : " + position);
            // The position can index dates directly because getCount returns the calendar
            // adapter's count, and that adapter was built from the same list.
            return TimesheetDetailsFragment.getInstance(dates.get(position),
                    Collections.singletonList(imputation), concernedUser);
        }

        /**
         * The page count mirrors the row count, so a row position and a page position refer to the
         * same day.
         */
        @Override
        public int getCount() {
            Log.d("devlog", "adapter count : " + adapter.getItemCount());
            return adapter.getItemCount();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager treat every existing page as removed when
            // the data set changes, so pages are rebuilt rather than reused.
            return POSITION_NONE;
        }
    }

    /**
     * Value of the MODE extra; it must be present, since onCreateCode calls equals on it without a
     * null check.
     */
    String dataMode;
    /**
     * Taken from the TIMESHEET_ID extra, or 0 when that extra is missing.
     */
    Long timesheetId;
    MainThreadExecutor executor;


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow finishes the activity; the base handling still runs afterwards for every
        // item.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        setSupportActionBar(toolbar);

        // getSupportActionBar only returns the toolbar's bar after setSupportActionBar, so these
        // calls must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        executor = new MainThreadExecutor();

        // BottomSheetBehavior.from throws unless llBottomSheet is a direct child of a
        // CoordinatorLayout and carries this behavior.
        bottomSheetBehavior = BottomSheetBehavior.from(llBottomSheet);

        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsed is the only state that removes the dimmer; hideBotoomSheet leaves that
                // step to this callback.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED){
                    dimmerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.d("devlog", "bottom sheet : "+ llBottomSheet.getHeight() +  " | " + slideOffset);
                // Maps slide progress to at most half opacity: fully expanded (1.0) gives 0.5, and
                // halfway (0.5) gives 0.25.
                dimmerLayout.setAlpha(slideOffset*.5f);
            }
        });

        // The presenter must be set before any branch below calls it.
        setPresenter(new TimesheetDetailsPresenter(this, new NetworkService(getBaseContext())));

        dataMode = getIntent().getStringExtra("MODE");
        Log.e("OTALENT", "Mode :"+ dataMode);
        // At most one branch runs; a mode matching none of the three constants calls no setup
        // method, so the screen stays unfilled.
        if(dataMode.equals(Constant.DATA_MODE_DATA)){
            Log.e("OTALENT", "Mode : data");
            String ts = getIntent().getStringExtra("TIMESHEET");
            // Renders synchronously from the JSON extra, without going through the presenter.
            TeamTimesheet model = new Gson().fromJson(ts, TeamTimesheet.class);
            setImputationTeam(model);
        } else if(dataMode.equals(Constant.DATA_MODE_ID)){
            Log.e("OTALENT", "Mode : id");
            timesheetId = getIntent().getLongExtra("TIMESHEET_ID",0);
            presenter.getImputationById(timesheetId);
        } else if(dataMode.equals(Constant.DATA_MODE_PARAMS)){
            Log.e("OTALENT", "Mode : id");
            // The user and both range bounds arrive as JSON strings in the extras bundle.
            concernedUser = new Gson().fromJson(getIntent().getExtras().getString("user"), User.class);
            startDate = new Gson().fromJson(getIntent().getExtras().getString("from"), Date.class);
            endDate = new Gson().fromJson(getIntent().getExtras().getString("to"), Date.class);
            timesheetId = getIntent().getLongExtra("TIMESHEET_ID",0);
            // Digits, colons and the plus sign are not pattern letters, so they are printed and
            // matched as literal text. Formatting therefore keeps only the UTC calendar day, and
            // parsing it back yields 00:00:00 UTC of that day. Example: a start at 14:30 UTC
            // becomes 00:00:00 UTC of the same day, and the end pattern turns the end into
            // 23:59:59 UTC of its day.
            SimpleDateFormat dayStartFormat = new SimpleDateFormat("yyyy-MM-dd'T'" + "00:00:00" + "+0000");
            dayStartFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat dayEndFormat = new SimpleDateFormat("yyyy-MM-dd'T'" + "23:59:59" + "+0000");
            dayEndFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                startDate = dayStartFormat.parse(dayStartFormat.format(startDate));
                endDate = dayEndFormat.parse(dayEndFormat.format(endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            presenter.getImputationObjectsByRange(new ImputationFilterDate(startDate, endDate, concernedUser.getId()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timesheet_details;
    }

    @Override
    public void setImputation(final Timesheet imputation) {
        // Fills the screen from a complete Timesheet; the user, hours and project count all come
        // from the model itself.
        Log.d("devlog", "set imputation");
        this.imputation = imputation;
        // Snapping makes a fling stop with one day row aligned, instead of partway through a row.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(calendar);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        calendar.setLayoutManager(layoutManager);
        calendar.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        calendar.setOnFlingListener(snapHelper);

        // Header dates are rendered in UTC, the same zone params mode uses for its midnight
        // bounds.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        imputationStartDate.setText(format.format(imputation.getStartDate()));
        imputationEndDate.setText(format.format(imputation.getEndDate()));

        collaborateurName.setText(imputation.getUser().getFirstName() + " " + imputation.getUser().getLastName());
        collaborateurPoste.setText(imputation.getUser().getJobTitle());


        //get ratio
        AtomicReference<Float> domicileHours = new AtomicReference<>((float) 0);
        AtomicReference<Float> lieuHours = new AtomicReference<>((float) 0);
        imputation.getTimesheet().stream().forEach(timesheet -> {
            // Only the exact location string "À domicile" counts as home; any other value counts
            // toward the on-site share.
            if(timesheet.getLocation().equals("À domicile"))
                domicileHours.updateAndGet(v -> new Float(v + timesheet.getDuration()));
        });
        imputation.getTimesheet().stream().forEach(timesheet -> {
            if(!timesheet.getLocation().equals("À domicile"))
                lieuHours.updateAndGet(v -> new Float(v + timesheet.getDuration()));
        });

        // The home share is taken from the total hours, and the on-site share is its complement.
        // Example: 10 home hours out of 40 give 25.0% and 75.0%.
        float ratioDomicile = domicileHours.get() / imputation.getHours() * 100;
        float ratioLieu = 100 - ratioDomicile;

        // String.format uses the device's default locale, so the decimal separator can come out as
        // a comma.
        imputationDomicile.setText(String.format("%.1f%% ", ratioDomicile));
        imputationLieu.setText(String.format("%.1f%% ", ratioLieu));

        imputationProjects.setText(imputation.getProjects() + "");
        imputationHour.setText(imputation.getHours() + "");

        ImageManager.loadImageIntoView(this, imputation.getUser().getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, collaborateurImage);

        dates = new ArrayList<>();
        dates.add(imputation.getStartDate());
        // diff counts whole days between the bounds, truncated: a start at 00:00:00 and an end at
        // 23:59:59 six days later make 6.999 days, so diff is 6.
        int diff = (int) ((imputation.getEndDate().getTime() - imputation.getStartDate().getTime()) / (1000*60*60*24));
        Calendar c = Calendar.getInstance();
        c.setTime(imputation.getStartDate());
        // This loop stops before diff, and the exact end instant is appended afterwards. For diff
        // 6 that gives the start, five added days and the end: 7 rows. When start and end are less
        // than a day apart, it gives two rows.
        for (int i = 1; i < diff; i++) {
            c.add(Calendar.DATE, 1);
            dates.add(c.getTime());
        }
        dates.add(imputation.getEndDate());

        // No time zone is set on this format, so these yyyy-MM-dd keys use the device zone rather
        // than UTC as the header does.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Holds one key per entry, so a day with several entries appears several times.
        List<String> timesheetDate = imputation.getTimesheet().stream().map(i->sdf.format(i.getStartDate())).collect(Collectors.toList());

        adapter = new TimesheetAdapter(dates , timesheetDate);
        adapter.setViewPager(viewPager);
        calendar.setAdapter(adapter);
        // Centers the selected row by using half the list height minus half a row height as the
        // offset. Example: an 800 px list and 100 px rows give 400 - 50 = 350, putting the row's
        // top at 350 px.
        adapter.setOnSelectedItem(position -> layoutManager.scrollToPositionWithOffset(position, (calendar.getHeight() / 2) - ((int) getResources().getDimension(R.dimen.timesheet_height)/2)));

        // Posting delays the first scroll until the list has been laid out, so getHeight returns
        // its real height.
        calendar.post(() -> {
            Calendar cc = Calendar.getInstance();
            int offset = (calendar.getHeight() / 2) - ((int) getResources().getDimension(R.dimen.timesheet_height)/2);
            // Scrolls to today's row; a week without today leaves the list where it is.
            layoutManager.scrollToPositionWithOffset(dates.stream().map(sdf::format).collect(Collectors.toList()).indexOf(sdf.format(cc.getTime())), offset);
        });

        // Installed last because getCount and getItem read adapter and dates, and both are only
        // assigned above.
        TimesheetDetailsAdapter detailsAdapter = new TimesheetDetailsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(detailsAdapter);
    }

    @Override
    public void setImputationTeam(List<ImputationObject> imputationObjects, Date startDate, Date endDate) {
        // Builds a Timesheet that holds only the entries and the given bounds, so the hours and
        // project count are computed from the list by getHours and getProjects.
        Timesheet model = new Timesheet();
        model.setTimesheet(imputationObjects);
        Log.e("OTALENT", "setImputationTeam: " + new Gson().toJson(imputationObjects));
        imputation = model;
        imputation.setStartDate(startDate);
        imputation.setEndDate(endDate);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(calendar);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        calendar.setLayoutManager(layoutManager);
        calendar.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        calendar.setOnFlingListener(snapHelper);

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        imputationStartDate.setText(format.format(startDate));
        imputationEndDate.setText(format.format(endDate));

        // concernedUser is only assigned in params mode, which is the path that requests a range.
        collaborateurName.setText(concernedUser.getFirstName() + " " + concernedUser.getLastName());
        collaborateurPoste.setText(concernedUser.getJobTitle());

        imputationProjects.setText(getProjects(imputationObjects) + "");
        imputationHour.setText(getHours(imputationObjects) + "");

        //get ratio
        AtomicReference<Float> domicileHours = new AtomicReference<>((float) 0);
        AtomicReference<Float> lieuHours = new AtomicReference<>((float) 0);
        imputationObjects.stream().forEach(timesheet -> {
            if(timesheet.getLocation().equals("À domicile"))
                domicileHours.updateAndGet(v -> new Float(v + timesheet.getDuration()));
        });
        imputationObjects.stream().forEach(timesheet -> {
            if(!timesheet.getLocation().equals("À domicile"))
                lieuHours.updateAndGet(v -> new Float(v + timesheet.getDuration()));
        });

        // getHours returns a double, so the result is cast back to float.
        float ratioDomicile = (float) (domicileHours.get() / getHours(imputationObjects) * 100);
        float ratioLieu = 100 - ratioDomicile;

        imputationDomicile.setText(String.format("%.1f%% ", ratioDomicile));
        imputationLieu.setText(String.format("%.1f%% ", ratioLieu));

        ImageManager.loadImageIntoView(this, concernedUser.getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, collaborateurImage);

        dates = new ArrayList<>();
        dates.add(imputation.getStartDate());
        int diff = (int) ((imputation.getEndDate().getTime() - imputation.getStartDate().getTime()) / (1000*60*60*24));
        Log.e("OTALENT", "Days difference: " + diff);
        Log.e("OTALENT", "Start difference: " + format.format(startDate));
        Log.e("OTALENT", "End difference: " + format.format(endDate));
        Calendar c = Calendar.getInstance();
        c.setTime(imputation.getStartDate());
        // This loop runs up to and including diff and appends no separate end date. For diff 6 it
        // yields the start plus six following days, 7 rows, each at the start's time of day; start
        // and end less than a day apart give one row.
        for (int i = 1; i <= diff; i++) {
            c.add(Calendar.DATE, 1);
            dates.add(c.getTime());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<String> timesheetDate = imputation.getTimesheet().stream().map(i->sdf.format(i.getStartDate())).collect(Collectors.toList());

        adapter = new TimesheetAdapter(dates , timesheetDate);
        adapter.setViewPager(viewPager);
        calendar.setAdapter(adapter);
        adapter.setOnSelectedItem(position -> layoutManager.scrollToPositionWithOffset(position, (calendar.getHeight() / 2) - ((int) getResources().getDimension(R.dimen.timesheet_height)/2)));

        calendar.post(() -> {
            Calendar cc = Calendar.getInstance();
            int offset = (calendar.getHeight() / 2) - ((int) getResources().getDimension(R.dimen.timesheet_height)/2);
            layoutManager.scrollToPositionWithOffset(dates.stream().map(sdf::format).collect(Collectors.toList()).indexOf(sdf.format(cc.getTime())), offset);
        });

        TimesheetDetailsAdapter detailsAdapter = new TimesheetDetailsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(detailsAdapter);
    }


    public void setImputationTeam(TeamTimesheet timesheet) {
        // Called directly in data mode. The Timesheet is nested inside the TeamTimesheet, and the
        // name, title and picture shown come from the wrapper's user.
        imputation = timesheet.getTimesheet();
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(calendar);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        calendar.setLayoutManager(layoutManager);
        calendar.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        calendar.setOnFlingListener(snapHelper);

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        imputationStartDate.setText(format.format(imputation.getStartDate()));
        imputationEndDate.setText(format.format(imputation.getEndDate()));

        collaborateurName.setText(timesheet.getUser().getFirstName() + " " + timesheet.getUser().getLastName());
        collaborateurPoste.setText(timesheet.getUser().getJobTitle());


        //get ratio
        AtomicReference<Float> domicileHours = new AtomicReference<>((float) 0);
        AtomicReference<Float> lieuHours = new AtomicReference<>((float) 0);
        imputation.getTimesheet().stream().forEach(tms -> {
            if(tms.getLocation().equals("À domicile"))
                domicileHours.updateAndGet(v -> new Float(v + tms.getDuration()));
        });
        imputation.getTimesheet().stream().forEach(tms -> {
            if(!tms.getLocation().equals("À domicile"))
                lieuHours.updateAndGet(v -> new Float(v + tms.getDuration()));
        });

        float ratioDomicile = domicileHours.get() / imputation.getHours() * 100;
        float ratioLieu = 100 - ratioDomicile;

        imputationDomicile.setText(String.format("%.1f%% ", ratioDomicile));
        imputationLieu.setText(String.format("%.1f%% ", ratioLieu));

        imputationProjects.setText(imputation.getProjects() + "");
        imputationHour.setText(imputation.getHours() + "");

        ImageManager.loadImageIntoView(this, timesheet.getUser().getPicture(), R.drawable.boratcircle, R.drawable.boratcircle, collaborateurImage);

        dates = new ArrayList<>();
        dates.add(imputation.getStartDate());
        int diff = (int) ((imputation.getEndDate().getTime() - imputation.getStartDate().getTime()) / (1000*60*60*24));
        Log.e("OTALENT", "Days difference: " + diff);
        Log.e("OTALENT", "Start difference: " + format.format(imputation.getStartDate()));
        Log.e("OTALENT", "End difference: " + format.format(imputation.getEndDate()));
        Calendar c = Calendar.getInstance();
        c.setTime(imputation.getStartDate());
        // Same inclusive loop as the list overload, so the list holds diff + 1 days.
        for (int i = 1; i <= diff; i++) {
            c.add(Calendar.DATE, 1);
            dates.add(c.getTime());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        List<String> timesheetDate = imputation.getTimesheet().stream().map(i->sdf.format(i.getStartDate())).collect(Collectors.toList());

        adapter = new TimesheetAdapter(dates , timesheetDate);
        adapter.setViewPager(viewPager);
        calendar.setAdapter(adapter);
        adapter.setOnSelectedItem(position -> layoutManager.scrollToPositionWithOffset(position, (calendar.getHeight() / 2) - ((int) getResources().getDimension(R.dimen.timesheet_height)/2)));

        calendar.post(() -> {
            Calendar cc = Calendar.getInstance();
            int offset = (calendar.getHeight() / 2) - ((int) getResources().getDimension(R.dimen.timesheet_height)/2);
            layoutManager.scrollToPositionWithOffset(dates.stream().map(sdf::format).collect(Collectors.toList()).indexOf(sdf.format(cc.getTime())), offset);
        });

        TimesheetDetailsAdapter detailsAdapter = new TimesheetDetailsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(detailsAdapter);
    }

    @OnClick(R.id.collaborateur)
    public void showBottomSheet(){
        // The dimmer is made visible before expanding so that onSlide has a visible view to fade
        // in.
        dimmerLayout.setVisibility(View.VISIBLE);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.ic_close)
    public void hideBotoomSheet(){
        // Only collapses the sheet; the dimmer disappears once the callback sees the collapsed
        // state.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }


    public double getHours(List<ImputationObject> imputations) {
        // Sums entry durations as a double; null or empty gives 0. Example: 3.5, 4 and 0.5 give
        // 8.0.
        return imputations == null || imputations.isEmpty() ?  0 : imputations.stream().mapToDouble(imp -> imp.getDuration()).sum();
    }

    public long getProjects(List<ImputationObject> imputations) {
        // Counts distinct projects using the project values' equals: entries on projects A, A and
        // B give 2. Null or empty gives 0.
        return imputations == null || imputations.isEmpty() ? 0 : imputations.stream().map(imp->imp.getProject()).distinct().count();
    }

    public long getMissions(List<ImputationObject> imputations) {
        // Counts the entries flagged as missions; null or empty gives 0.
        return imputations == null || imputations.isEmpty() ? 0 : imputations.stream().filter(imp->imp.isMission()).count();
    }

    public long getDeplacements(List<ImputationObject> imputations) {
        // Counts the entries flagged by isDeplacement; null or empty gives 0.
        return imputations == null || imputations.isEmpty() ? 0 : imputations.stream().filter(imp->imp.isDeplacement()).count();
    }
}
