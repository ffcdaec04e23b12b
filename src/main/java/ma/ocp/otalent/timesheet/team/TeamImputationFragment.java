/*
 * Lets a user pick a date range and lists each team member's timesheet totals for it. onCreateView
 * sets up the presenter and a date range picker. Confirming a range sets from and to, shows the
 * range, and asks the presenter for the team's timesheets. These come back through
 * setImputationList into a new adapter. Each row shows the member's totals and splits the range's
 * working hours into a project share and a run share. A tap on a row opens
 * TimesheetDetailsActivity with the row's data as JSON. The adapter reads from and to, so rows are
 * only filled after a range has been confirmed.
 */
package ma.ocp.otalent.timesheet.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ma.ocp.otalent.R;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.ImputationFilterDate;
import ma.ocp.otalent.models.TeamTimesheet;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.timesheet.details.TimesheetDetailsActivity;
import ma.ocp.otalent.utils.ImageManager;
import ma.ocp.otalent.utils.Utils;

public class TeamImputationFragment extends BaseFragment<TeamImputationContract.Presenter> implements TeamImputationContract.View {
    @BindView(R.id.team_imputation_list)
    RecyclerView listImputations;
    /**
     * Built once in onCreateView; onClickDate shows it only when it exists.
     */
    MaterialDatePicker<Pair<Long, Long>> picker;
    /**
     * Start and end of the confirmed range; onBindViewHolder reads both to count working days.
     */
    Date from;
    Date to;
    @BindView(R.id.dates)
    TextView dateText;
    private TeamImputationAdapter adapter;

    public TeamImputationFragment() {
        // Required empty public constructor
    }

    public static TeamImputationFragment newInstance() {
        return new TeamImputationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Working days in the range and the hours they stand for; every bound row shares these fields
     * and recomputes them on each bind.
     */
    private int rangeBasePeriod;
    private int hourBase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is set before the picker listener can fire, since that listener calls
        // presenter.
        setPresenter(new TeamImputationPresenter(this, getContext(), new NetworkService(getContext())));
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        builder.setTheme(R.style.DateRangePicker);
        builder.setTitleText(R.string.select_range);

        // An empty constraints builder leaves the picker with the builder's default bounds and no
        // extra limits.
        CalendarConstraints.Builder calendarconstraintbuilder = new CalendarConstraints.Builder();
        builder.setCalendarConstraints(calendarconstraintbuilder.build());

        picker = builder.build();

        picker.addOnPositiveButtonClickListener((Pair<Long, Long> selection) -> {
            // first and second are the chosen days' midnights in milliseconds; with second = 0, to
            // becomes 0 + 86,400,000 − 1,000 = 86,399,000, one second before the next midnight.
            from = new Date(picker.getSelection().first);
            // The picker gives the last day's midnight: the range ends at 23:59:59 of that day.
            to = new Date(picker.getSelection().second + TimeUnit.DAYS.toMillis(1) - 1000);
            // Both ends print as day/month/year, so the end still shows the chosen last day.
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            dateText.setText(df.format(from)+ " - " +df.format(to));
            ImputationFilterDate filterDate = new ImputationFilterDate();
            filterDate.setStartDate(from);
            filterDate.setEndDate(to);
            // The list is filled later, when the result comes back through setImputationList.
            presenter.getAllImputationList(filterDate);
            listImputations.setVisibility( View.VISIBLE );
        });

        return view;
    }

    @OnClick(R.id.dates)
    public void onClickDate(View view) {
        if (picker != null) {
            picker.show(getFragmentManager(), picker.toString());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_team_imputation;
    }


    @Override
    public void setImputationList(List<TeamTimesheet> imputations) {
        // Each result replaces the layout manager and the adapter, so rows from an earlier range
        // are dropped rather than merged.
        listImputations.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new TeamImputationAdapter(getContext(), imputations);
        listImputations.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Formats a date as day/month/year in the default locale and time zone, in the same form as
     * the range label.
     */
    public String parseDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        return simpleDateFormat.format(date);
    }

    /**
     * Binds one row per TeamTimesheet in the list it was given; it keeps that list reference and
     * does not copy it.
     */
    public class TeamImputationAdapter extends RecyclerView.Adapter<TeamImputationAdapter.ViewHolder> {
        Context context;
        List<TeamTimesheet> imputations;

        public TeamImputationAdapter(Context context, List<TeamTimesheet> imputations) {
            this.context = context;
            this.imputations = imputations;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TeamTimesheet timesheet = imputations.get(position);
            // A null entry is skipped, so its row keeps whatever it was last bound with.
            if(timesheet != null){
                // Without a picture the placeholder drawable is set directly; with one,
                // ImageManager loads it, and the same drawable is passed for both of its fallback
                // arguments.
                if(timesheet.getUser().getPicture() != null){
                    ImageManager.loadImageIntoView(TeamImputationFragment.this.getActivity(),
                            timesheet.getUser().getPicture() ,R.drawable.boratcircle, R.drawable.boratcircle, holder.picture);
                }else{
                    holder.picture.setImageResource(R.drawable.boratcircle);
                }

                // get name
                holder.name.setText(timesheet.getUser().getFirstName() + " "+timesheet.getUser().getLastName());
                // get collab title
                holder.poste.setText(timesheet.getUser().getJobTitle());
                // get hours
                holder.hours.setText(""+timesheet.getTimesheet().getHours());
                //get tasks
                holder.tasks.setText(""+timesheet.getTimesheet().getTasks());
                // get num projects
                holder.projects.setText(""+timesheet.getTimesheet().getProjects());

                //calculate baseperiod in days & hours
                rangeBasePeriod = Utils.getWorkingDaysBetweenTwoDates(from,to);
                // For example, 5 working days give 5 × Constant.workingHours base hours; the count
                // depends only on from and to, so every row gets the same base.
                hourBase = rangeBasePeriod * Constant.workingHours;

                //calculate percentage

                Log.e("OTALENT","onBindViewHolder: Range days"+rangeBasePeriod);
                Log.e("OTALENT","onBindViewHolder: Range hours"+hourBase);
                // Share of the base hours logged on projects. For example, 30 hours out of 40 give
                // 75. A range without working days has no base, and no share.
                float percentageProjects = hourBase == 0 ? 0 : (timesheet.getTimesheet().getHours()/hourBase)*100;
                Log.e("OTALENT","onBindViewHolder: percentageProjects"+percentageProjects);
                // Run takes what projects leave, for example a project share of 74.6 rounds to 75
                // and leaves 25.
                int percentageRun = 100 - Math.round(percentageProjects);
                Log.e("OTALENT","onBindViewHolder: percentageRun"+percentageRun);
                // Both bars and both labels use the rounded project share, so the two percentages
                // always add up to 100.
                holder.projectProgress.setProgress(Math.round(percentageProjects));
                holder.runProgress.setProgress(percentageRun);
                holder.projectPercentage.setText(
                        Math.round(percentageProjects)+"%"
                );
                holder.runPercentage.setText(
                        percentageRun+"%"
                );


                // The lambda captures this row's timesheet and sends the whole TeamTimesheet as
                // JSON under TIMESHEET, with MODE set to Constant.DATA_MODE_DATA.
                holder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(TeamImputationFragment.this.getActivity(), TimesheetDetailsActivity.class);
                    intent.putExtra("MODE", Constant.DATA_MODE_DATA);
                    intent.putExtra("TIMESHEET", new Gson().toJson(timesheet));
                    TeamImputationFragment.this.getActivity().startActivity(intent);
                });

            }
        }

        @Override
        public int getItemCount() {
            // The count includes null entries, which onBindViewHolder then skips.
            return imputations.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.item_team_member_imputation,
                    parent, false);

            return new ViewHolder(view);
        }

        /**
         * Looks up each row view once, so binding does not search the row's hierarchy again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView projects;
            TextView tasks;
            TextView poste;
            TextView name;
            TextView hours;
            TextView projectPercentage;
            ProgressBar projectProgress;
            TextView runPercentage;
            ProgressBar runProgress;
            CircleImageView picture;

            public ViewHolder(View itemView) {
                super(itemView);
                this.projects = itemView.findViewById(R.id.projects);
                this.tasks = itemView.findViewById(R.id.tasks);
                this.poste = itemView.findViewById(R.id.poste);
                this.name = itemView.findViewById(R.id.name);
                this.hours = itemView.findViewById(R.id.hours);
                this.projectPercentage = itemView.findViewById(R.id.projects_percentage);
                this.projectProgress = itemView.findViewById(R.id.progress_projects);
                this.runPercentage = itemView.findViewById(R.id.run_percentage);
                this.runProgress = itemView.findViewById(R.id.progress_run);
                this.picture = itemView.findViewById(R.id.user_picture);
            }
        }
    }


}
