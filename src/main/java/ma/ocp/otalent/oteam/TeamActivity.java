/*
 * Runs the team dashboard: views are looked up by hand, the range defaults to the current month,
 * and the presenter is asked for the team's projects, its members and the stats. Projects and
 * members come back through setProjectSearch and setUsersSearch and fill the filter field, which
 * offers one kind of choice at a time after the spinner; a picked choice becomes a chip and its id
 * or name joins the projects, members or sites list. Every change of range or chip goes through
 * refresh, which asks for new stats and makes the pager rebuild its pages from the current range
 * and filters.
 */
package ma.ocp.otalent.oteam;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.FilterAdapter;
import ma.ocp.otalent.adapters.ProjectSearchAdapter;
import ma.ocp.otalent.adapters.SiteSearchAdapter;
import ma.ocp.otalent.adapters.UserSimpleAutocompleteAdapter;
import ma.ocp.otalent.enums.Filter;
import ma.ocp.otalent.enums.Location;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.TimesheetDashboardStats;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseActivity;
import ma.ocp.otalent.oteam.members.MemberListFragment;
import ma.ocp.otalent.oteam.projects.ProjectListFragment;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.timesheet.team.TeamImputationFragment;

/**
 * O'Team dashboard: the team's stats for a date range (the current month by default), filters on
 * projects, members and sites, the team's projects and members as two pages, and the team's
 * timesheets over a range of their own as a third. Any change of range or filter reloads the stats
 * and rebuilds the pages.
 */
public class TeamActivity extends BaseActivity<TeamContract.Presenter> implements TeamContract.View {

    Toolbar toolbar;
    TextView totalProjects;
    TextView totalMembers;
    TextView totalHours;
    TextView projectsPercentage;
    TextView runPercentage;
    MaterialButton rangeButton;
    Spinner filterType;
    AppCompatAutoCompleteTextView filterField;
    ChipGroup filterChips;
    ViewPager viewPager;

    /**
     * Range used by the stats and the first two pages; the range picker replaces both ends
     * together.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Chosen filters: project ids, member ids and site names (Location constant names).
     */
    private final List<Long> projects = new ArrayList<>();
    private final List<Long> members = new ArrayList<>();
    private final List<String> sites = new ArrayList<>();

    /**
     * What the filter field offers, from the presenter.
     */
    private List<Project> teamProjects = new ArrayList<>();
    private List<User> teamMembers = new ArrayList<>();
    /**
     * Filter kind the field offers; starts as MEMBER and follows the spinner.
     */
    private Filter selectedFilter = Filter.MEMBER;

    private TeamPagerAdapter pagerAdapter;
    /**
     * Day/month/year with a four-digit year, used only for the range button text.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team;
    }

    @Override
    public void onCreateCode() {
        super.onCreateCode();
        // No ButterKnife binding exists for this screen, so the views are looked up here.
        toolbar = findViewById(R.id.toolbar);
        totalProjects = findViewById(R.id.team_total_projects);
        totalMembers = findViewById(R.id.team_total_members);
        totalHours = findViewById(R.id.team_total_hours);
        projectsPercentage = findViewById(R.id.team_projects_percentage);
        runPercentage = findViewById(R.id.team_run_percentage);
        rangeButton = findViewById(R.id.team_range);
        filterType = findViewById(R.id.team_filter_type);
        filterField = findViewById(R.id.team_filter_field);
        filterChips = findViewById(R.id.team_filter_chips);
        viewPager = findViewById(R.id.vpPager);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        setPresenter(new TeamPresenter(this, new NetworkService(this)));

        // Default range: the whole current month.
        Calendar calendar = Calendar.getInstance();
        // The start is day 1 at 00:00:00.000 and the end the month's last day at 23:59:59,
        // getActualMaximum giving 28 to 31 depending on the month. Example: in a 30-day month the
        // range runs from day 1 00:00 to day 30 23:59:59.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startDate = calendar.getTime();
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        endDate = calendar.getTime();
        showRange();
        rangeButton.setOnClickListener(v -> showRangePicker());

        filterType.setAdapter(new FilterAdapter(this, R.layout.filter_item, Filter.getNames()));
        filterType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes the same Filter.getNames() list given to its
                // adapter; changing kind clears the typed text and swaps the field's choices.
                selectedFilter = Filter.getNames().get(position);
                filterField.setText(null);
                setFilterFieldAdapter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A tap opens the drop-down straight away, so the choices can be browsed without typing.
        filterField.setThreshold(0);
        filterField.setOnClickListener(v -> filterField.showDropDown());
        filterField.setOnItemClickListener((parent, view, position, id) -> {
            // The picked object is the adapter's project, user or location; the text is cleared so
            // the field is empty for the next pick.
            Object item = parent.getItemAtPosition(position);
            filterField.setText(null);
            addFilter(item);
        });
        setFilterFieldAdapter();

        // Built once; refresh later only calls notifyDataSetChanged on it.
        pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // All three requests start with empty filters; their answers arrive through
        // setProjectSearch, setUsersSearch and showStats, and no order between them is assumed
        // here.
        presenter.getProjects();
        presenter.getUsers();
        presenter.getTeamStats(startDate, endDate, projects, members, sites);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showStats(TimesheetDashboardStats stats) {
        // A null result shows a dash in every field instead of the previous numbers.
        if (stats == null) {
            totalProjects.setText("-");
            totalMembers.setText("-");
            totalHours.setText("-");
            projectsPercentage.setText("-");
            runPercentage.setText("-");
            return;
        }
        totalProjects.setText("" + stats.getTotalProjects());
        totalMembers.setText("" + stats.getTotalMembers());
        // Locale.FRANCE gives a decimal comma: 37.5 hours shows as "37,5 h"; the percentages print
        // as whole numbers, so 40 becomes "40 %".
        totalHours.setText(String.format(Locale.FRANCE, "%.1f h", stats.getTotalHoursImputed()));
        projectsPercentage.setText(String.format(Locale.FRANCE, "%d %%", stats.getTotalProjectsPercentage()));
        runPercentage.setText(String.format(Locale.FRANCE, "%d %%", stats.getTotalRunPercentage()));
    }

    @Override
    public void setProjectSearch(List<Project> projectList) {
        // A null list is replaced by an empty one, and the field's adapter is rebuilt so the
        // current kind shows the new data.
        teamProjects = projectList != null ? projectList : new ArrayList<>();
        setFilterFieldAdapter();
    }

    @Override
    public void setUsersSearch(List<User> users) {
        // Same handling for the team's members.
        teamMembers = users != null ? users : new ArrayList<>();
        setFilterFieldAdapter();
    }

    /**
     * The filter field offers the team's members, the team's projects or the sites, after the
     * filter kind chosen in the spinner.
     */
    private void setFilterFieldAdapter() {
        // Each adapter gets a new copy of its list, so whatever it does to that list leaves
        // teamProjects and teamMembers unchanged; sites come from every Location constant.
        switch (selectedFilter) {
            case PROJECT:
                filterField.setAdapter(new ProjectSearchAdapter(this, R.layout.project_search_item, new ArrayList<>(teamProjects)));
                break;
            case SITE:
                filterField.setAdapter(new SiteSearchAdapter(this, R.layout.site_search_item, new ArrayList<>(Arrays.asList(Location.values()))));
                break;
            case MEMBER:
            default:
                filterField.setAdapter(new UserSimpleAutocompleteAdapter(this, R.layout.user_autocomplete_item, new ArrayList<>(teamMembers)));
        }
    }

    /**
     * Adds a picked project, member or site as a chip and applies it. A filter already chosen is
     * ignored.
     */
    private void addFilter(Object item) {
        String label;
        Runnable remove;
        if (item instanceof Project) {
            Long projectId = ((Project) item).getId();
            // Duplicates are found by id with contains, so picking the same project twice adds no
            // second chip and triggers no refresh.
            if (projects.contains(projectId)) return;
            projects.add(projectId);
            label = ((Project) item).getTitle();
            // projectId is a Long object, so List.remove(Object) is chosen and the value is
            // removed, not the element at that index; the same holds for userId below.
            remove = () -> projects.remove(projectId);
        } else if (item instanceof User) {
            Long userId = ((User) item).getId();
            if (members.contains(userId)) return;
            members.add(userId);
            label = ((User) item).getFirstName() + " " + ((User) item).getLastName();
            remove = () -> members.remove(userId);
        } else if (item instanceof Location) {
            // Sites are stored by constant name, while the chip shows the location's getValue
            // text.
            String site = ((Location) item).name();
            if (sites.contains(site)) return;
            sites.add(site);
            label = ((Location) item).getValue();
            remove = () -> sites.remove(site);
        } else {
            // Any other object adds nothing and causes no refresh.
            return;
        }

        // Inflated with no parent; addView below attaches it to the chip group.
        Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.user_search_chip, null);
        chip.setText(label);
        // Closing a chip undoes only its own filter through the captured remove action, hides the
        // group once it is empty and reloads.
        chip.setOnCloseIconClickListener(v -> {
            filterChips.removeView(chip);
            remove.run();
            if (filterChips.getChildCount() == 0) filterChips.setVisibility(View.GONE);
            refresh();
        });
        filterChips.addView(chip);
        filterChips.setVisibility(View.VISIBLE);
        refresh();
    }

    private void showRangePicker() {
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
        builder.setTheme(R.style.DateRangePicker);
        builder.setTitleText(R.string.select_range);
        // The picker opens on the range in use; its values are epoch milliseconds, the same unit
        // as Date.getTime.
        builder.setSelection(new Pair<>(startDate.getTime(), endDate.getTime()));
        MaterialDatePicker<Pair<Long, Long>> picker = builder.build();
        picker.addOnPositiveButtonClickListener((Pair<Long, Long> selection) -> {
            startDate = new Date(selection.first);
            // The picker gives the last day's midnight: the range ends at 23:59:59 of that day.
            endDate = new Date(selection.second + TimeUnit.DAYS.toMillis(1) - 1000);
            showRange();
            refresh();
        });
        picker.show(getSupportFragmentManager(), picker.toString());
    }

    private void showRange() {
        rangeButton.setText(dateFormat.format(startDate) + " - " + dateFormat.format(endDate));
    }

    /**
     * Reloads the stats and rebuilds the pages for the current range and filters.
     */
    private void refresh() {
        // The presenter receives the live filter lists, while the pages get copies in getItem.
        presenter.getTeamStats(startDate, endDate, projects, members, sites);
        // With getItemPosition returning POSITION_NONE, this drops every page and getItem builds
        // new ones from the current range and filters.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * View pager adaptor. Each page gets its own copy of the filters.
     */
    public class TeamPagerAdapter extends FragmentStatePagerAdapter {

        public TeamPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 lists projects, 1 members and 2 the team timesheets; the timesheet page
            // takes no range or filters.
            if (position == 0) {
                // Copies keep each page's filters fixed at creation, so a later chip change cannot
                // alter a page already built.
                return ProjectListFragment.newInstance(startDate, endDate, new ArrayList<>(projects),
                        new ArrayList<>(members), new ArrayList<>(sites));
            } else if (position == 2) {
                return TeamImputationFragment.newInstance();
            } else {
                return MemberListFragment.newInstance(startDate, endDate, new ArrayList<>(projects),
                        new ArrayList<>(members), new ArrayList<>(sites));
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes it possible to reload the PagerAdapter
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Three pages: projects, members and timesheets, matching getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow getItem's positions; any position other than 0 and 2 is the members
            // page.
            if (position == 0) {
                return "Projets";
            } else if (position == 2) {
                return "Imputations";
            } else {
                return "Collaborateurs";
            }
        }
    }
}
