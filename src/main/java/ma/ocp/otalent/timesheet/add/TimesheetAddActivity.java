/*
 * Lets the user build timesheet entries by picking a day on a horizontal date strip, then a
 * project, task, location and a half-hour range between 08:00 and 18:30, and sends them through
 * the presenter. In create mode, each valid form becomes an ImputationObject in
 * imputationObjectList, which is listed and submitted as one batch. Edit and view modes load one
 * entry from the intent's JSON and replay its time range. Prefill mode fixes project and task. The
 * spinners fill when setProjectsList and setTasksList are called, and they apply the pending
 * choices held in toSelectProject and toSelectTask.
 */
package ma.ocp.otalent.timesheet.add;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ma.ocp.otalent.R;
import ma.ocp.otalent.data.TimesheetDataSource;
import ma.ocp.otalent.dialogs.ErrorDialog;
import ma.ocp.otalent.dialogs.SuccessDialog;
import ma.ocp.otalent.enums.ProjectType;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.ProjectTask;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;

public class TimesheetAddActivity extends BaseActivity<TimesheetAddContract.Presenter> implements TimesheetAddContract.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The 22 slot views run in order from 08:00 to 18:30 in half-hour steps. Index i matches
     * times.get(i), so the click handler and the date building use one index for both the view and
     * its label.
     */
    @BindViews(
        {
            R.id.timesheet_8,
            R.id.timesheet_8_3,
            R.id.timesheet_9,
            R.id.timesheet_9_3,
            R.id.timesheet_10,
            R.id.timesheet_10_3,
            R.id.timesheet_11,
            R.id.timesheet_11_3,
            R.id.timesheet_12,
            R.id.timesheet_12_3,
            R.id.timesheet_13,
            R.id.timesheet_13_3,
            R.id.timesheet_14,
            R.id.timesheet_14_3,
            R.id.timesheet_15,
            R.id.timesheet_15_3,
            R.id.timesheet_16,
            R.id.timesheet_16_3,
            R.id.timesheet_17,
            R.id.timesheet_17_3,
            R.id.timesheet_18,
            R.id.timesheet_18_3
        })
    TextView[] hours;

    @BindView(R.id.calendar_recyclerview)
    RecyclerView calendar;
    @BindView(R.id.timesheet_project)
    AppCompatSpinner projectSpinner;
    @BindView(R.id.timesheet_lieu)
    AppCompatSpinner lieuSpinner;
    @BindView(R.id.timesheet_duration)
    TextView duration;
    @BindView(R.id.timesheet_autre_location)
    LinearLayout autreLocationLayout;

    @BindView(R.id.add_timesheet)
    MaterialButton submitTimesheet;
    @BindView(R.id.add_item)
    MaterialButton submitItem;
    @BindView(R.id.delete_timesheet)
    MaterialButton deleteTimesheet;

    @BindView(R.id.timesheet_note)
    TextInputEditText note;
    @BindView(R.id.timesheet_task)
    AppCompatSpinner taskSpinner;
    @BindView(R.id.hours_layout)
    LinearLayout hoursLayout;
    @BindView(R.id.timesheet_dlocation)
    TextInputEditText dlocation;

    /**
     * Root content view, used as the anchor for every validation Snackbar.
     */
    View parentLayout;

    /**
     * Index of the first chosen slot, or -1 when none is chosen. Together with endHour it forms
     * the inclusive highlighted range.
     */
    private int startHour = -1;
    /**
     * Index of the last chosen slot, or -1 while only a start is chosen. It is set only when the
     * tapped slot is greater than startHour.
     */
    private int endHour = -1;

    /**
     * Set by the task spinner listener, or from the intent in prefill mode. It is cleared whenever
     * a new task list arrives.
     */
    ProjectTask selectedTask;
    Project selectedProject;
    /**
     * Current label of the location spinner. The "Autre" label reveals the free-text location
     * field.
     */
    String selectedLieu;

    TimesheetPagedAdapter adapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Half-hour slot labels, filled by initializeTime before any lookup by slot index.
     */
    List<String> times;
    List<String> lieux;

    /**
     * Formats and parses slot labels. A parsed label keeps only hour and minute, so the result is
     * later moved onto the day selected in the strip.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

    @BindView(R.id.hourly_scroll)
    HorizontalScrollView hourlyScroll;

    @BindView(R.id.imputation_items_list)
    RecyclerView imputationList;
    ImputationItemAdapter imputationItemAdapter;

    /**
     * Entries built in create mode, shown in imputationList and sent in one call. In edit mode the
     * list is reset to the single edited entry before sending.
     */
    List<ImputationObject> imputationObjectList = new ArrayList<>();

    /**
     * True only for Constant.EDIT_MODE. Submit then sends one updated entry, and the success
     * dialogs use the edit and delete messages.
     */
    private boolean editMode = false;
    /**
     * True only for Constant.VIEW_MODE. This mode disables inputs and blocks touches on the date
     * strip.
     */
    private boolean viewMode = false;

    /**
     * Entry decoded from the intent's "imputation" extra in edit and view mode. Its id is reused
     * for both update and delete.
     */
    private ImputationObject limputation;
    /**
     * Pending spinner choices. Each is applied when its list arrives and is then cleared to null.
     */
    Project toSelectProject;
    ProjectTask toSelectTask;
    MainThreadExecutor executor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_timesheet_add;
    }

    /**
     * Fills the location spinner from the lieux string array. The listener keeps selectedLieu in
     * step and shows autreLocationLayout only for the "Autre" entry.
     */
    private void setupLieuTimesheet(){
        lieux = Arrays.asList(getResources().getStringArray(R.array.lieux));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.simple_item, lieux);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.simple_dropdown_item);

        // attaching data adapter to spinner
        lieuSpinner.setAdapter(dataAdapter);

        lieuSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                selectedLieu = lieux.get(position);
                autreLocationLayout.setVisibility(selectedLieu.equals("Autre") ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Builds 22 labels, two for each hour from 8 to 18: "08:00", "08:30", ... "18:30". Only hour
     * and minute are set on the Calendar, and only those are printed by the HH:mm format.
     */
    private void initializeTime(){
        times = new ArrayList<>();
        Calendar c = Calendar.getInstance();

        for(int i=8;i<19;i++){
            c.set(Calendar.HOUR_OF_DAY, i);
            c.set(Calendar.MINUTE,0);
            times.add(simpleDateFormat.format(c.getTime()));
            c.set(Calendar.MINUTE,30);
            times.add(simpleDateFormat.format(c.getTime()));
        }

        Log.e("OTALENT", "initializeTime: "+new Gson().toJson(times) );

    }

    /**
     * Sets up the toolbar, presenter and location spinner, then applies the mode from the intent
     * and requests the projects. After that it builds the paged date strip and the slot click
     * handling. The modes are read before presenter.getProjects, so toSelectProject and
     * toSelectTask are already in place whenever the project list arrives.
     */
    @Override
    public void onCreateCode() {
        super.onCreateCode();
        // Must run before setupFromEdit, which looks up slot indexes in times.
        initializeTime();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        parentLayout = findViewById(android.R.id.content);

        setPresenter(new TimesheetAddPresenter(this, new NetworkService(getBaseContext())));
        // Must run before setupFromEdit, which reads lieux and the location spinner's adapter.
        setupLieuTimesheet();

        // With no MODE extra the screen stays in create mode, with every input enabled.
        if(getIntent().hasExtra("MODE")){
            if(getIntent().getStringExtra("MODE").equals(Constant.EDIT_MODE)){
                editMode = true;
                limputation = new Gson().fromJson(getIntent().getStringExtra("imputation"), ImputationObject.class);
                setupFromEdit(limputation);
                deleteTimesheet.setVisibility(View.VISIBLE);
            } else if(getIntent().getStringExtra("MODE").equals(Constant.VIEW_MODE)){
                editMode = false;
                viewMode = true;
                limputation = new Gson().fromJson(getIntent().getExtras().getString("imputation"), ImputationObject.class);
                deleteTimesheet.setVisibility(View.GONE);
                submitTimesheet.setVisibility(View.GONE);
                submitItem.setVisibility(View.GONE);
                note.setEnabled(false);
                lieuSpinner.setEnabled(false);
                dlocation.setEnabled(false);
                hoursLayout.setVisibility(View.VISIBLE);
                hoursLayout.setEnabled(false);
                calendar.setEnabled(false);
                // Returning true consumes every touch, so the strip cannot be scrolled. The item
                // touch listener below also intercepts taps, so no day can be selected.
                calendar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                calendar.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                        return true;
                    }

                    @Override
                    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

                    }

                    @Override
                    public void onRequestDisallowInterceptTouchEvent(boolean b) {

                    }
                });
                setupFromEdit(limputation);
            } else if(getIntent().getStringExtra("MODE").equals(Constant.PREFILL_MODE)){
                ProjectTask t = new Gson().fromJson(getIntent().getStringExtra("task"), ProjectTask.class);
                Project p = new Gson().fromJson(getIntent().getStringExtra("project"), Project.class);
                selectedProject = p;
                selectedTask = t;
                projectSpinner.setEnabled(false);
                lieuSpinner.setEnabled(false);
                taskSpinner.setEnabled(false);
                toSelectProject = p;
                toSelectTask = t;
            }
        }

        presenter.getProjects();

        executor = new MainThreadExecutor();
        LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();
        mLinearSnapHelper.attachToRecyclerView(calendar);
        linearLayoutManager = new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false);
        calendar.setLayoutManager(linearLayoutManager);
        calendar.setOnFlingListener(mLinearSnapHelper);

        Calendar segmentedDate = Calendar.getInstance();

        // The strip is centred on the entry's start day in edit and view mode, on the
        // "selectedDate" JSON extra when one is given, or on today otherwise. The same Calendar
        // instance goes to the adapter and to the data source, and the adapter changes it each
        // time a day is tapped.
        if(editMode || viewMode){
            segmentedDate.setTime(limputation.getStartDate());
            adapter = new TimesheetPagedAdapter(segmentedDate);
        } else {
            if(getIntent().hasExtra("selectedDate")){
                Log.e("OTALENT", "onCreateCode: "+getIntent().getStringExtra("selectedDate"));
                Date date = new Gson().fromJson(getIntent().getStringExtra("selectedDate"), Date.class);
                segmentedDate.setTime(date);
                adapter = new TimesheetPagedAdapter(segmentedDate);
            } else {
                adapter = new TimesheetPagedAdapter(segmentedDate);
            }
        }


        TimesheetDataSource source = new TimesheetDataSource(segmentedDate);

        // Pages hold 31 dates, with placeholders enabled. Fetching and notifying both run on the
        // main-thread executor.
        PagedList<Date> myPagedList = new PagedList.Builder<>(source,
                new PagedList.Config.Builder().setPageSize(31)
                        .setInitialLoadSizeHint(31)
                        .setEnablePlaceholders(true).build())
                .setFetchExecutor(executor)
                .setNotifyExecutor(executor)
                .build();

        calendar.setAdapter(adapter);

        //setting data
        adapter.submitList(myPagedList);

        // Centres a tapped day using offset = half the strip width minus half an item width. For
        // example, with a 1080 px strip and a 120 px item the offset is 540 - 60 = 480, so the
        // item spans 480 to 600 and its middle sits at 540.
        adapter.setOnSelectedItem(position -> {
            int itemWidth = (int) getResources().getDimension(R.dimen.timesheet_width);
            int offset = (calendar.getWidth() / 2) - (itemWidth / 2);
            linearLayoutManager.scrollToPositionWithOffset(position, offset);
        });

        // Posted so that it runs after layout, when calendar.getWidth() is known. It centres the
        // position equal to day-of-month minus one; the 15th, for example, gives position 14.
        calendar.post(() -> {
            int itemWidth = (int) getResources().getDimension(R.dimen.timesheet_width);
            int offset = (calendar.getWidth()/2)-(itemWidth/2);
            linearLayoutManager.scrollToPositionWithOffset(segmentedDate.get(Calendar.DAY_OF_MONTH)-1,
                    offset);
        });

        // Each tap moves a small state machine. With no start, the tap sets the start. With a
        // start but no end, a later slot sets the end, and any other slot moves the start. With
        // both set, the range is cleared and the tap starts a new one.
        for (int i = 0; i < hours.length; i++) {
            final TextView hourView = hours[i];
            final int hour = i;
            hours[i].setOnClickListener( v -> {
                if (startHour == -1) {
                    hourView.setBackgroundColor(Color.parseColor("#52b053"));
                    hourView.setTextColor(Color.WHITE);
                    startHour = hour;
                    Log.d("saad", "start hour : "+hour);
                } else if (endHour==-1) {
                    if (hour>startHour) {
                        endHour = hour;
                        Log.d("saad", "end hour : "+hour);
                        for(int j=startHour;j<=endHour;j++){
                            TextView textview = hours[j];
                            textview.setBackgroundColor(Color.parseColor("#52b053"));
                            textview.setTextColor(Color.WHITE);
                        }
                        // Each slot is half an hour, so duration = (endHour - startHour) * 0.5.
                        // For example, 08:00 (0) to 09:30 (3) gives 1.5, shown with one decimal,
                        // while 0 to 4 gives 2.0, shown as "2". The one-decimal text follows the
                        // default locale and may use a comma.
                        int slotCount = (endHour-startHour);
                        if(slotCount % 2 == 1){
                            double value = ((endHour-startHour) * 0.5);
                            duration.setText(String.format("%.1f", value));
                        } else {
                            double value = ((endHour-startHour) * 0.5);
                            duration.setText(String.format("%d", (int) value));
                        }
                    } else {
                        // A tap on or before the start only moves the start. The range still has
                        // no end, so the duration goes back to zero.
                        hours[startHour].setBackgroundColor(Color.TRANSPARENT);
                        hours[startHour].setTextColor(Color.parseColor("#c6c6c6"));
                        hourView.setBackgroundColor(Color.parseColor("#52b053"));
                        hourView.setTextColor(Color.WHITE);
                        startHour = hour;
                        Log.d("saad", "start hour : "+hour);
                        duration.setText("0");
                    }
                } else {
                    // Both ends are set, so the old range is cleared and this tap becomes the new
                    // start.
                    for(int j=startHour;j<=endHour;j++){
                        TextView textview = hours[j];
                        textview.setBackgroundColor(Color.TRANSPARENT);
                        textview.setTextColor(Color.parseColor("#c6c6c6"));
                    }
                    Log.d("saad", "end hour : "+"-1");
                    endHour = -1;
                    hourView.setBackgroundColor(Color.parseColor("#52b053"));
                    hourView.setTextColor(Color.WHITE);
                    startHour = hour;
                    Log.d("saad", "start hour : "+hour);
                    duration.setText("0");
                }
            });
        }
    }

    /**
     * Fills the form from a stored entry in edit or view mode. Project and task are locked and
     * queued as pending choices, and the location is matched against lieux. The time range is
     * rebuilt by replaying two slot clicks.
     */
    private void setupFromEdit(final ImputationObject object){
        Log.e("OTALENT", "setupFromEdit: "+new Gson().toJson(object));
        Log.e("OTALENT", "setupFromEdit: "+new Gson().toJson(lieux));
        submitTimesheet.setEnabled(true);
        submitItem.setVisibility(View.GONE);
        projectSpinner.setEnabled(false);
        taskSpinner.setEnabled(false);
        toSelectProject = object.getProject();
        toSelectTask = object.getTask();

        // If the stored location is not found in lieux, the last spinner entry is selected and the
        // free-text field is shown holding the stored value.
        if(lieux.contains(object.getLocation())){
            for(int i=0;i<lieuSpinner.getAdapter().getCount();i++){
                if(lieuSpinner.getAdapter().getItem(i).equals(object.getLocation())){
                    lieuSpinner.setSelection(i);
                }
            }
        } else {
            lieuSpinner.setSelection(lieux.size()-1);
            autreLocationLayout.setVisibility(View.VISIBLE);
            dlocation.setText(object.getLocation());
        }
        note.setText(object.getNote());
        duration.setText(""+object.getDuration());

        // Both dates are needed to replay the range. Each must format to one of the labels in
        // times, because indexOf supplies the slot index.
        if(object.getStartDate() != null &&  object.getEndDate() != null){
            String startTime = simpleDateFormat.format(object.getStartDate());
            String endTime = simpleDateFormat.format(object.getEndDate());
            // Replay the start/end clicks once the hour views are laid out
            new Handler().postDelayed(() -> {
                Log.e("OTALENT", "run: Setting start and and times" );
                // With no slot chosen yet, the first click sets startHour and the second sets
                // endHour when it is later. The click handler then redraws the highlight and the
                // duration. For example, 09:00 to 11:00 clicks indexes 2 and 6 and gives the
                // duration "2".
                hours[times.indexOf(startTime)].performClick();
                hours[times.indexOf(endTime)].performClick();

                // Scrolls the slot row so the start slot comes into view, by slot index times slot
                // width. For example, index 2 with 60 px slots scrolls 120 px.
                hourlyScroll.smoothScrollBy(times.indexOf(startTime) * (int) getResources().getDimension(R.dimen.timesheet_hour_width), 0);

                // In view mode the slots are disabled after the replay, so taps cannot change the
                // range shown.
                for (int j = 0; j < hours.length; j++) {
                    TextView hr = hours[j];
                    if(viewMode){
                        hr.setEnabled(false);
                    }
                }
            }, 1000);
        }

    }

    /**
     * Uses limputation's id, so it needs an entry loaded from the intent.
     */
    @OnClick(R.id.delete_timesheet)
    public void deleteClick(View view){
        presenter.deleteImputation(limputation.getId());
    }

    /**
     * Checks the form in the order project, location, task, duration, and shows the first failure
     * as a Snackbar. A valid form becomes one entry appended to imputationObjectList; the list is
     * then redrawn and the slot highlights are cleared.
     */
    @OnClick(R.id.add_item)
    public void addTimesheetItem(){
        if(selectedProject == null){
            Snackbar.make(parentLayout, R.string.error_project, Snackbar.LENGTH_SHORT).show();
        } else if(lieuSpinner.getSelectedItem().equals("Autre") && dlocation.getText().toString().isEmpty()) {
            Snackbar.make(parentLayout, R.string.error_lieu, Snackbar.LENGTH_SHORT).show();
        }else if(selectedTask == null){
            Snackbar.make(parentLayout, R.string.error_task, Snackbar.LENGTH_SHORT).show();
        }else if(duration.getText().toString().equals("0")){
            Snackbar.make(parentLayout, R.string.error_time, Snackbar.LENGTH_SHORT).show();
        } else {
            ImputationObject item = new ImputationObject();
            if(note.getText() != null)
                item.setNote(note.getText().toString());
            item.setProject(selectedProject);
            item.setTask(selectedTask);
            // For "Autre" the typed text is saved as the location; otherwise the spinner label is
            // saved.
            item.setLocation((lieuSpinner.getSelectedItem().equals("Autre")?dlocation.getText():lieuSpinner.getSelectedItem()).toString());

            // Start and end dates //

            try {
                // Each parsed label holds only hour and minute, and both are copied onto the
                // selected day with seconds zeroed. For example, startHour 2 ("09:00") and endHour
                // 6 ("11:00") give 09:00:00 to 11:00:00 on the day picked in the strip.
                Date startDate = simpleDateFormat.parse(times.get(startHour));
                Date endDate = simpleDateFormat.parse(times.get(endHour));

                Calendar dayCalendar = Calendar.getInstance();
                Calendar timeCalendar = Calendar.getInstance();
                dayCalendar.setTime(adapter.getCurrentSelectedDate());
                timeCalendar.setTime(startDate);

                dayCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
                dayCalendar.set(Calendar.MINUTE,timeCalendar.get(Calendar.MINUTE));
                dayCalendar.set(Calendar.SECOND, 0);

                startDate = dayCalendar.getTime();
                timeCalendar.setTime(endDate);

                dayCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
                dayCalendar.set(Calendar.MINUTE,timeCalendar.get(Calendar.MINUTE));
                dayCalendar.set(Calendar.SECOND, 0);

                endDate = dayCalendar.getTime();

                item.setStartDate(startDate);
                item.setEndDate(endDate);
                Log.e("OTALENT", "addTimesheetItem: "+startDate );
                Log.e("OTALENT", "addTimesheetItem: "+endDate );
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The duration text may carry a comma from the locale-formatted "%.1f", so the comma
            // is turned into a point before Float.parseFloat.
            item.setDuration(Float.parseFloat(duration.getText().toString().replace(",", ".")));

            Log.e("OTALENT", "addTimesheetItem: "+new Gson().toJson(item));

            imputationObjectList.add(item);

            initItemsList();
            // clearForm resets the highlights and the duration but leaves startHour and endHour
            // set. The next slot tap therefore takes the branch that clears that range and starts
            // a new one.
            clearForm();
        }
    }

    /**
     * Create mode sends the whole list. Edit mode first checks location and range, then sends a
     * list holding one rebuilt entry that keeps the loaded id, project and task.
     */
    @OnClick(R.id.add_timesheet)
    public void addTimesheet(){
        if(!editMode){
            presenter.addImputation(imputationObjectList);
        } else {
            if(lieuSpinner.getSelectedItem().equals("Autre") && dlocation.getText().toString().isEmpty()) {
                Snackbar.make(parentLayout, R.string.error_lieu, Snackbar.LENGTH_SHORT).show();
            } else if(endHour == -1) {
                // A range restarted by one tap, or not yet replayed, has no end.
                Snackbar.make(parentLayout, R.string.error_time, Snackbar.LENGTH_SHORT).show();
            } else {
                // Project and task come from the loaded entry, because their spinners are locked
                // in edit mode.
                ImputationObject item = new ImputationObject();
                item.setId(limputation.getId());
                item.setProject(limputation.getProject());
                item.setTask(limputation.getTask());
                item.setNote(note.getText().toString());
                item.setLocation((lieuSpinner.getSelectedItem().equals("Autre")?dlocation.getText():lieuSpinner.getSelectedItem()).toString());

                try {
                    // Uses the same day-and-time merge as addTimesheetItem, applied to the day
                    // currently selected in the strip.
                    Date startDate = simpleDateFormat.parse(times.get(startHour));
                    Date endDate = simpleDateFormat.parse(times.get(endHour));

                    Calendar dayCalendar = Calendar.getInstance();
                    Calendar timeCalendar = Calendar.getInstance();
                    dayCalendar.setTime(adapter.getCurrentSelectedDate());
                    timeCalendar.setTime(startDate);

                    dayCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
                    dayCalendar.set(Calendar.MINUTE,timeCalendar.get(Calendar.MINUTE));
                    dayCalendar.set(Calendar.SECOND, 0);

                    startDate = dayCalendar.getTime();
                    timeCalendar.setTime(endDate);

                    dayCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
                    dayCalendar.set(Calendar.MINUTE,timeCalendar.get(Calendar.MINUTE));
                    dayCalendar.set(Calendar.SECOND, 0);

                    endDate = dayCalendar.getTime();

                    item.setStartDate(startDate);
                    item.setEndDate(endDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                item.setDuration(Float.parseFloat(duration.getText().toString().replace(",", ".")));
                // The list holds only this item, also when a failed submit is tried again.
                imputationObjectList.clear();
                imputationObjectList.add(item);
                presenter.addImputation(imputationObjectList);
            }
        }
    }

    /**
     * Removes the entry by position and rebuilds the adapter, so every row's delete listener is
     * bound again to its new position.
     */
    private void deleteImputationItem(final int pos){
        imputationObjectList.remove(pos);
        Log.e("OTALENT", "Items : "+imputationObjectList.size());
        initItemsList();
    }

    /**
     * Creates a fresh adapter over the shared imputationObjectList on every call, then updates the
     * submit button from the current list.
     */
    private void initItemsList(){
        imputationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        imputationItemAdapter = new ImputationItemAdapter(this, imputationObjectList);
        imputationList.setAdapter(imputationItemAdapter);
        imputationItemAdapter.notifyDataSetChanged();

        handleSubmitButtonState();
    }

    /**
     * Submit is enabled only when the durations add up to more than zero. An empty list gives 0
     * and disables it.
     */
    private void handleSubmitButtonState(){
        float total = 0;
        for(ImputationObject object : imputationObjectList) {
            total = total + object.getDuration();
        }

        if(total > 0){
            submitTimesheet.setEnabled(true);
        } else {
            submitTimesheet.setEnabled(false);
        }
    }

    /**
     * Puts every slot back to its unselected colours and sets the duration text to "0".
     */
    private void clearForm(){
        duration.setText("0");
        for(int i=0;i<hours.length;i++){
            hours[i].setBackgroundColor(Color.TRANSPARENT);
            hours[i].setTextColor(Color.parseColor("#c6c6c6"));
        }
    }

    /**
     * Both dialog buttons finish the activity. The dialog is then stretched to full screen, and a
     * missing window is logged instead of thrown.
     */
    @Override
    public void showSuccessDialog() {
        SuccessDialog dialog = new SuccessDialog.MyBuilder(this)
                .setTitle(getString(R.string.wohoo))
                .setMessage(getString(editMode?R.string.timesheet_edit_success:R.string.timesheet_cree_success))
                .create();
        dialog.setOnConfirmClick(v -> finish());
        dialog.setOnCancelClick(v -> finish());
        dialog.setValidationText(getString(R.string.excellent));
        dialog.show();

        Window window = dialog.getWindow();

        try {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch(java.lang.NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    @Override
    public void showErrorDialog() {
        ErrorDialog.showSubmissionError(this);
    }

    /**
     * Shows the same full-screen dialog as showSuccessDialog, but with the delete message in edit
     * mode.
     */
    @Override
    public void showSuccessDeleteDialog() {
        SuccessDialog dialog = new SuccessDialog.MyBuilder(this)
                .setTitle(getString(R.string.wohoo))
                .setMessage(getString(editMode?R.string.timesheet_delete_success:R.string.timesheet_cree_success))
                .create();
        dialog.setOnConfirmClick(v -> finish());
        dialog.setOnCancelClick(v -> finish());
        dialog.setValidationText(getString(R.string.excellent));
        dialog.show();

        Window window = dialog.getWindow();

        try {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch(java.lang.NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    /**
     * Sorts the projects by title, binds them to the spinner and selects one: the first equal to
     * toSelectProject or, with no pending choice, the first RUN project. Each selection asks the
     * presenter for that project's tasks.
     */
    @Override
    public void setProjectsList(List<Project> projectList) {
        Collections.sort(projectList, (project, t1) -> project.getTitle().compareTo(t1.getTitle()));
        ArrayAdapter<Project> dataAdapter = new ArrayAdapter<>(this, R.layout.simple_item, projectList);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.simple_dropdown_item);

        // attaching data adapter to spinner
        projectSpinner.setAdapter(dataAdapter);
        projectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                selectedProject = projectList.get(position);
                presenter.getProjectTasks(selectedProject.getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // For example, take sorted projects A (RUN), B and C with C pending. Index 0 is skipped
        // because a choice is pending, and index 2 is selected. With nothing pending, the loop
        // stops at A. If nothing matches, no selection is made here.
        for(int i=0; i< projectList.size(); i++){
            if(projectList.get(i).equals(toSelectProject)){
                projectSpinner.setSelection(i);
                break;
            } else if(toSelectProject == null && projectList.get(i).getType() == ProjectType.RUN){
                projectSpinner.setSelection(i);
                break;
            }
        }

        // Cleared so that any later call uses the RUN rule.
        toSelectProject = null;
    }

    /**
     * Sorts the tasks by title and binds them. A pending toSelectTask is selected once and then
     * cleared, and the spinner listener sets selectedTask from the chosen position.
     */
    @Override
    public void setTasksList(List<ProjectTask> taskList) {
        // A new project's tasks: the previous project's task no longer counts as chosen.
        selectedTask = null;
        Collections.sort(taskList, (projectTask, t1) -> projectTask.getTitle().compareTo(t1.getTitle()));
        ArrayAdapter<ProjectTask> dataAdapter = new ArrayAdapter<>(this, R.layout.simple_item, taskList);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.simple_dropdown_item);

        // attaching data adapter to spinner
        taskSpinner.setAdapter(dataAdapter);
        taskSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long itemId) {
                selectedTask = taskList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        // In prefill, edit and view modes this restores the task from the intent. With nothing
        // pending, the selection is left to the spinner.
        if(toSelectTask != null){
            for(int i=0; i< taskList.size(); i++){
                if(taskList.get(i).equals(toSelectTask)){
                    taskSpinner.setSelection(i);
                    break;
                }
            }

            toSelectTask = null;
        }
    }

    /**
     * The home arrow finishes the screen, and the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows each date as a day number and a short English month, highlights the one matching
     * currentSelectedDate and reports taps through OnSelectedItemListener. currentSelectedIndex
     * holds the position of the last bound selected item, so that it can be redrawn when the
     * selection moves.
     */
    public static class TimesheetPagedAdapter extends PagedListAdapter<Date, TimesheetPagedAdapter.ViewHolder>{
        private int currentSelectedIndex = -1;
        private Calendar currentSelectedDate;
        private OnSelectedItemListener listener;

        /**
         * Two dates are the same item when their times are equal. Contents always count as
         * unchanged, so DiffUtil issues no content updates for matching dates.
         */
        public static final DiffUtil.ItemCallback<Date> DIFF_CALLBACK =
                new DiffUtil.ItemCallback<Date>() {
                    @Override
                    public boolean areItemsTheSame(Date oldItem, Date newItem) {
                        return oldItem.compareTo(newItem) == 0;
                    }

                    @Override
                    public boolean areContentsTheSame(Date oldItem, Date newItem) {
                        return true;
                    }
                };

        /**
         * Keeps the given Calendar itself rather than a copy, and toggleSelection changes it.
         */
        public TimesheetPagedAdapter(Calendar currentdate) {
            super(DIFF_CALLBACK);
            currentSelectedDate = currentdate;
        }

        /**
         * Returns a new Date from the selection Calendar. The activity reads it when building
         * entries.
         */
        public Date getCurrentSelectedDate(){
            return currentSelectedDate.getTime();
        }

        @Override
        public TimesheetPagedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.day_item2, parent, false);
            return new TimesheetPagedAdapter.ViewHolder(layout);
        }

        /**
         * Returns null for positions at or past getItemCount instead of calling getItem.
         */
        public Date getItemAtPosition(int position) {
            Log.d("saad", "getItemAtPosition : "+position+" | "+getItemCount());
            if(position < getItemCount()) {
                return getItem(position);
            } else {
                return null;
            }
        }

        /**
         * The selected look compares only day, month and year, so any time on the selected date
         * matches.
         */
        @Override
        public void onBindViewHolder(@NonNull TimesheetPagedAdapter.ViewHolder holder, int position) {
            Date item = getItem(position);
            Calendar segmentedDate = Calendar.getInstance();
            segmentedDate.setTime(item);
            holder.day.setText(String.format("%d", segmentedDate.get(Calendar.DAY_OF_MONTH)));
            holder.month.setText(segmentedDate.getDisplayName(
                    Calendar.MONTH,
                    Calendar.SHORT,
                    Locale.ENGLISH
            ).toUpperCase());

            if (segmentedDate.get(Calendar.MONTH) == currentSelectedDate.get(Calendar.MONTH)
                    && segmentedDate.get(Calendar.YEAR) == currentSelectedDate.get(Calendar.YEAR)
                    && segmentedDate.get(Calendar.DAY_OF_MONTH) == currentSelectedDate.get(Calendar.DAY_OF_MONTH)) {
                currentSelectedIndex = position;
                holder.indicator.setVisibility(View.VISIBLE);
                holder.day.setAlpha(1f);
                holder.month.setAlpha(1f);
            } else {
                holder.indicator.setVisibility(View.INVISIBLE);
                holder.day.setAlpha(0.4f);
                holder.month.setAlpha(0.4f);
            }
        }

        /**
         * Moves the selection to pos. It stores that date, redraws the old index and the four
         * positions 28 to 31 after it, redraws the new position and tells the listener. For
         * example, old index 3 redraws 3, 31, 32, 33 and 34. Each redraw sets currentSelectedIndex
         * again in onBindViewHolder when a bound item matches.
         */
        public void toggleSelection(int pos) {
            Log.d("saad", "current selected index : "+currentSelectedIndex);
            Date item = getItem(pos);
            currentSelectedDate.setTime(item);
            // Updating old as well as new positions
            notifyItemChanged(currentSelectedIndex);
            notifyItemChanged(currentSelectedIndex+28);
            notifyItemChanged(currentSelectedIndex+29);
            notifyItemChanged(currentSelectedIndex+30);
            notifyItemChanged(currentSelectedIndex+31);
            currentSelectedIndex = pos;
            notifyItemChanged(pos);

            if(listener != null)
                listener.onSelectedItemAtPosition(pos);
        }

        /**
         * Each row passes its click to toggleSelection with the holder's current adapter position.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            TextView day;
            TextView month;
            View indicator;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                day = itemView.findViewById(R.id.calendar_day);
                month = itemView.findViewById(R.id.calendar_month);
                indicator = itemView.findViewById(R.id.calendar_indicator);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                toggleSelection(getAdapterPosition());
            }
        }

        public void setOnSelectedItem(OnSelectedItemListener listener) {
            this.listener = listener;
        }

        public interface OnSelectedItemListener {
            void onSelectedItemAtPosition(int position);
        }
    }

    /**
     * Declared as an inner class so row delete buttons can call the activity's
     * deleteImputationItem. It reads the same list object that the activity edits.
     */
    public class ImputationItemAdapter extends RecyclerView.Adapter<ImputationItemAdapter.ViewHolder> {
        Context context;
        List<ImputationObject> imputations;

        public ImputationItemAdapter(Context context, List<ImputationObject> imputations) {
            this.context = context;
            this.imputations = imputations;
        }



        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_imputation_item, parent, false);
            return new ImputationItemAdapter.ViewHolder(layout);
        }

        /**
         * Text fields are filled only for entries that have a task, but the delete button is bound
         * for every row. The position captured here stays valid because every change to the list
         * rebuilds the adapter.
         */
        @Override
        public void onBindViewHolder(@NonNull ImputationItemAdapter.ViewHolder holder, int position) {
            ImputationObject item = imputations.get(position);
            if (item != null) {
                if (item.getTask() != null) {
                    Calendar segmentedDate = Calendar.getInstance();
                    segmentedDate.setTime(item.getStartDate());
                    holder.day.setText(String.format("%d", segmentedDate.get(Calendar.DAY_OF_MONTH)));
                    holder.month.setText(segmentedDate.getDisplayName(
                            Calendar.MONTH,
                            Calendar.SHORT,
                            Locale.ENGLISH
                    ).toUpperCase());

                    // The duration prints as a float, for example 1.5 or 2.0.
                    holder.hours.setText(""+item.getDuration());
                    holder.title.setText(item.getTask().getTitle());
                    holder.description.setText(item.getTask().getDescription());
                    holder.time.setText("-");
                }
            }

            holder.deleteItem.setOnClickListener(v -> deleteImputationItem(position));
        }

        @Override
        public int getItemCount() {
            return imputations.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView day;
            TextView month;
            TextView hours;
            TextView title;
            TextView description;
            TextView time;
            LinearLayout deleteItem;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                day = itemView.findViewById(R.id.day);
                month = itemView.findViewById(R.id.month);
                title = itemView.findViewById(R.id.task_title);
                description = itemView.findViewById(R.id.task_description);
                hours = itemView.findViewById(R.id.hours);
                time = itemView.findViewById(R.id.time);
                deleteItem = itemView.findViewById(R.id.delete_item);
            }
        }
    }

}
