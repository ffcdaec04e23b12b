/*
 * Shows a project's cost figures and their total for one calendar year, or for a global range, and
 * exports them. onCreateView fills yearStartDates with year labels mapped to their first instant
 * in UTC, gives those labels to the spinner and selects the last one. Each selection computes a
 * start and an end, stores them in from and to, and asks the presenter for stats, which come back
 * through updateCostStats. The export button sends the same range to exportCostStats. openFolder
 * and showSuccessDialog are further calls the presenter can make on this view.
 */
package ma.ocp.otalent.omouvement.details;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.stream.Collectors;

import ma.ocp.otalent.R;
import ma.ocp.otalent.dialogs.SuccessDialog;
import ma.ocp.otalent.models.CostStats;
import ma.ocp.otalent.models.CostStatsRequest;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

public class ProjectFunds extends BaseFragment<ProjectFundsContract.Presenter>
        implements ProjectFundsContract.View {

    @BindView(R.id.opex)
    TextView opex;
    @BindView(R.id.capex)
    TextView capex;
    @BindView(R.id.rh)
    TextView rh;
    @BindView(R.id.cout_total)
    TextView coutTotal;

    @BindView(R.id.export)
    MaterialButton export;

    @BindView(R.id.filter_year)
    Spinner filterYear;

    private Project project;
    Date from;
    Date to;
    /**
     * Keys sort as strings, so "2010" to "2030" come first in order and "Global" comes last, since
     * digits sort before letters. values and keySet walk in the same key order.
     */
    Map<String, Date> yearStartDates = new TreeMap<>();
    /**
     * Digits and dashes are not pattern letters, so only yyyy is replaced: a 2021 date formats as
     * "2021-01-01T00:00:00+0000". Formatting and then parsing back snaps a date to the start of
     * its year. yearEndFormat likewise gives "2021-12-31T23:59:59+0000", the last second. Both patterns
     * carry a literal +0000, so both formats are set to UTC before use.
     */
    SimpleDateFormat yearStartFormat = new SimpleDateFormat("yyyy-01-01'T'00:00:00+0000");
    SimpleDateFormat yearEndFormat = new SimpleDateFormat("yyyy-12-31'T'23:59:59+0000");

    MaterialDatePicker<Pair<Long, Long>> picker;

    public ProjectFunds() {
        // Required empty public constructor
    }

    public static ProjectFunds newInstance(Project project) {
        ProjectFunds fragment = new ProjectFunds();
        fragment.project = project;
        return fragment;
    }

    @OnClick(R.id.export)
    public void onExport(View view) {
        // Uses the range of the last spinner selection. Formatting only the year of from and to
        // gives the full years' start and end text.
        presenter.exportCostStats(new CostStatsRequest(yearStartFormat.format(from), yearEndFormat.format(to), project.getId()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setPresenter(new ProjectFundsPresenter(this, getContext(), new NetworkService(getContext())));
        yearStartFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        yearEndFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
        // The years start at midnight UTC, so their labels and ends are read in UTC too.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // endDateCalendar works in UTC so that its YEAR field matches the UTC year label the
        // selected start came from.
        Calendar endDateCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        // For a Gregorian calendar these minima are January and the 1st. The time of day stays at
        // the current one, which the snapping below discards.
        int month = calendar.getActualMinimum(Calendar.MONTH);
        int day = calendar.getActualMinimum(Calendar.DATE);
        calendar.set(calendar.get(Calendar.YEAR), month, day);
        try {
            from = calendar.getTime();
            from = yearStartFormat.parse(yearStartFormat.format(from));
            // The current year is added first, so it is listed even outside 2010 to 2030. Inside
            // that range the loop below puts the same key again with the same value.
            yearStartDates.put(dateFormat.format(from), from);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            // Adds twenty-one year entries, 2010 through 2030, each snapped to 1 January 00:00 UTC
            // of its UTC year.
            for(int i = 2010; i<=2030; i++){
                calendar.set(Calendar.YEAR, i);
                from = calendar.getTime();
                from = yearStartFormat.parse(yearStartFormat.format(from));
                yearStartDates.put(dateFormat.format(from), from);
                Log.e("OTALENT", "onCreateView: "+dateFormat.format(from) );
            }
            // Global starts at the 2010 start. After this, from holds that date until the first
            // spinner selection replaces it.
            calendar.set(Calendar.YEAR, 2010);
            from = calendar.getTime();
            from = yearStartFormat.parse(yearStartFormat.format(from));
            yearStartDates.put("Global", from);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // With the current year between 2010 and 2030 this gives 22 labels, with Global at the
        // end.
        List<String> spinnerArray = yearStartDates.keySet().stream().collect(Collectors.toList());

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.city_item, spinnerArray);
        filterYear.setAdapter(spinnerArrayAdapter);

        filterYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // values().toArray() follows key order, the same order the spinner list was built
                // in, so position picks the start for the label shown.
                Date date = (Date) yearStartDates.values().toArray()[position];

                endDateCalendar.setTime(date);

                String[] yearLabels = yearStartDates.keySet().toArray(new String[0]);

                // The end is 31 December of the chosen year, or of 2030 for "Global". yearEndFormat then
                // moves it to 23:59:59 UTC.
                if (yearLabels[position].equals("Global")) {
                    endDateCalendar.set(2030, Calendar.DECEMBER, 31);
                } else {
                    endDateCalendar.set(endDateCalendar.get(Calendar.YEAR), Calendar.DECEMBER, 31);
                }

                try {
                    Date endDate = endDateCalendar.getTime();
                    // Parsing reads only the year, so endDate becomes 1 January 00:00 UTC of that
                    // year. The request still carries the 31 December 23:59:59 text because
                    // formatting prints only the year. For "2021" the range sent is
                    // 2021-01-01T00:00:00+0000 to 2021-12-31T23:59:59+0000.
                    endDate = yearEndFormat.parse(yearEndFormat.format(endDate));
                    Log.d("date", yearStartFormat.format(date));
                    Log.d("date", yearEndFormat.format(endDate));

                    // Keep the selected range for the export
                    from = date;
                    to = endDate;

                    // Every selection, including the one made at the end of onCreateView, fetches
                    // the stats for the new range.
                    presenter.getCostStats(new CostStatsRequest(yearStartFormat.format(date), yearEndFormat.format(endDate), project.getId()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The last label is Global, so the tab opens on the whole 2010 to 2030 range. The listener
        // above receives this selection and loads the first stats.
        filterYear.setSelection(spinnerArrayAdapter.getCount() - 1);

        return view;
    }

    @Override
    public void updateCostStats(CostStats costStats) {
        // Locale.US gives a dot for decimals, and only the grouping mark is swapped for a space,
        // so 1234567.5 shows as "1 234 567.5".
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormatSymbols.setGroupingSeparator(' ');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        capex.setText(decimalFormat.format(costStats.getCapex()));
        opex.setText(decimalFormat.format(costStats.getOpex()));
        rh.setText(decimalFormat.format(costStats.getRh()));
        coutTotal.setText(decimalFormat.format(costStats.getTotal()));
    }

    @Override
    public void openFolder(String folderUri) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        Uri uri = Uri.parse(folderUri);
        // The ACTION_GET_CONTENT intent points at the given URI and asks for CSV content. The
        // chooser lets the user pick which app handles it.
        intent.setDataAndType(uri, "text/csv");
        startActivity(Intent.createChooser(intent, "Ouvrir le dossier"));
    }

    @Override
    public void showSuccessDialog() {
        // Both buttons only close the dialog. After show() the window is stretched to fill the
        // screen, and a missing window is logged instead.
        SuccessDialog successDialog = new SuccessDialog.MyBuilder(getActivity()).setTitle(getResources().getString(R.string.wohoo)).setMessage(getResources().getString(R.string.message_envoyee)).create();

        successDialog.setOnConfirmClick(v -> successDialog.cancel());

        successDialog.setOnCancelClick(v -> successDialog.cancel());
        successDialog.setValidationText(getString(R.string.ok));

        successDialog.show();

        Window window = successDialog.getWindow();

        try {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_funds;
    }
}
