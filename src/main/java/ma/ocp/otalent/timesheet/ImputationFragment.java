/*
 * Shows the user's weekly timesheets as a paged list of cards, from which a week can be submitted
 * or its details opened. When the view is created, the fragment builds its presenter and asks it
 * for the list. The presenter answers through updateImputationList, which installs a fresh adapter
 * holding the PagedList. Each card binding works out the home share from the week's entries, picks
 * the status text and button visibility from the mining status, and wires clicks that either start
 * the details activity or call back into the presenter to submit. A successful submission makes
 * the presenter reload, which replaces the adapter again.
 */
package ma.ocp.otalent.timesheet;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import ma.ocp.otalent.R;
import ma.ocp.otalent.dialogs.CommentDialog;
import ma.ocp.otalent.dialogs.ErrorDialog;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.ImputationObject;
import ma.ocp.otalent.models.MiningStatus;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.timesheet.details.TimesheetDetailsActivity;

public class ImputationFragment extends BaseFragment<ImputationContract.Presenter>
        implements ImputationContract.View {

    /**
     * Replaced on every updateImputationList call, and null until the first list arrives.
     */
    private ImputationPagedAdapter adapter;

    @BindView(R.id.imputation_list)
    RecyclerView listImputations;

    public static ImputationFragment newInstance() {
        return new ImputationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The presenter is rebuilt each time the view is created, and it must be set before the
        // next line calls it. listImputations is used just below, so super.onCreateView must
        // already have bound it.
        this.setPresenter(new ImputationPresenter(this, getContext(), new NetworkService(getContext())));
        presenter.getImputationList();

        listImputations.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void setImputationList(List<Timesheet> timesheet) {}

    @Override
    public void updateImputationList(PagedList<Timesheet> timesheet) {
        // Each call sets a new layout manager and adapter, so a reload shows the new list without
        // diffing it against the previous one.
        listImputations.setLayoutManager(new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false));
        adapter = new ImputationPagedAdapter(this.getActivity());
        listImputations.setAdapter(adapter);
        adapter.submitList(timesheet);
    }

    /**
     * Binds each Timesheet of the PagedList to an imputation_card. Timesheet.DIFF_CALLBACK decides
     * which items changed when a later list is submitted to this same adapter.
     */
    public class ImputationPagedAdapter extends PagedListAdapter<Timesheet, ImputationPagedAdapter.ViewHolder> {

        /**
         * Used to start the details activity from a card click.
         */
        private Activity activity;

        public ImputationPagedAdapter(Activity activity) {
            super(Timesheet.DIFF_CALLBACK);
            this.activity = activity;
        }

        @Override
        public ImputationPagedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.imputation_card, parent, false);
            return new ImputationPagedAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ImputationPagedAdapter.ViewHolder holder, final int position) {
            Timesheet item = getItem(position);
            // The presenter's config enables placeholders, so positions not loaded yet return
            // null. The card then keeps whatever it showed before.
            if (item == null) return;

            holder.imputationWeek.setText("Semaine : " + item.getWeek());
            holder.imputationHours.setText(item.getHours() + "");
            holder.imputationProjects.setText(item.getProjects() + "");
            // AtomicReference holders let the lambdas below add up sums, since a lambda can only
            // capture effectively final locals.
            final AtomicReference<Float> domicile = new AtomicReference<>((float) 0);
            final AtomicReference<Float> location = new AtomicReference<>((float) 0);

            item.getTimesheet()
                    .stream()
                    .forEach(c -> {
                        // Only entries whose location exactly equals the home label add to
                        // domicile. Any other value counts as on site.
                        if (c.getLocation().equals("À domicile")) {
                            domicile.updateAndGet(v -> new Float(v + c.getDuration()));
                        }
                    });

            item.getTimesheet()
                    .stream()
                    .forEach(c -> {
                        if (!c.getLocation().equals("À domicile")) {
                            location.updateAndGet(v -> new Float(v + c.getDuration()));
                        }
                    });

            // The home share is the home duration divided by the week's hours, as a percentage,
            // and the on-site share is 100 minus it. For example, 40 hours with 10 at home gives
            // "25.0% " and "75.0% ". String.format uses the default locale, so the decimal
            // separator may be a comma.
            float value = (domicile.get() / item.getHours()) * 100;
            holder.imputationDomicile.setText(String.format("%.1f%% ", value));
            holder.imputationLieu.setText(String.format("%.1f%% ", 100-value));
            holder.imputationStartDate.setText(parseDate(item.getStartDate()));
            holder.imputationEndDate.setText(parseDate(item.getEndDate()));

            // APPROVED and WAITING_MINING hide the impute button. REJECTED shows the button with a
            // tappable status. Any other status shows the button and hides the status. A reused
            // card first gets back the status's own colour, no underline and no listener.
            holder.imputationStatus.setTextColor(holder.statusColors);
            holder.imputationStatus.setPaintFlags(holder.imputationStatus.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
            holder.imputationStatus.setOnClickListener(null);
            if (item.getMiningStatus() == MiningStatus.APPROVED || item.getMiningStatus() == MiningStatus.WAITING_MINING) {
                holder.imputer.setVisibility(View.GONE);
                if (item.getMiningStatus() == MiningStatus.APPROVED) {
                    holder.imputationStatus.setText("Approuvé");
                } else {
                    // A week still waiting is labelled partially approved as soon as one of its
                    // entries is already APPROVED. The loop stops at the first such entry.
                    String state = "Attente de validation";
                    for (ImputationObject imp : item.getTimesheet()) {
                        if (imp.getMiningStatus().equals(MiningStatus.APPROVED)) {
                            state = "Partiellement approuvée";
                            break;
                        }
                    }
                    holder.imputationStatus.setText(state);
                }
                holder.imputationStatus.setVisibility(View.VISIBLE);
            } else {
                if (item.getMiningStatus() == MiningStatus.REJECTED) {
                    holder.imputer.setVisibility(View.VISIBLE);
                    holder.imputationStatus.setText("Refusé");
                    // Red and underlined so that the status reads as a link to the rejection
                    // comment.
                    holder.imputationStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    holder.imputationStatus.setPaintFlags(holder.imputationStatus.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.imputationStatus.setVisibility(View.VISIBLE);
                    holder.imputationStatus.setOnClickListener((View view) -> {
                        // A null comment falls back to the no_comment string.
                        if (item.getComment() != null) {
                            showRejectionComment(item.getComment());
                        } else {
                            showRejectionComment(getResources().getString(R.string.no_comment));
                        }
                    });
                } else {
                    holder.imputer.setVisibility(View.VISIBLE);
                    holder.imputationStatus.setVisibility(View.GONE);
                }
            }

            // Listeners are set on every bind, replacing those left from the item the recycled
            // card showed before, so each click acts on this binding's item.
            holder.timesheet.setOnClickListener((View view) -> {

                Intent i = new Intent(activity, TimesheetDetailsActivity.class);
                // The details screen receives the id mode and this week's timesheet id.
                i.putExtra("MODE", Constant.DATA_MODE_ID);
                i.putExtra("TIMESHEET_ID", item.getId());
                activity.startActivity(i);
            });

            // Submits the week. The presenter reloads the list on success, or asks this view to
            // show the error dialog.
            holder.imputer.setOnClickListener((View view) -> presenter.imputeTimesheet(item.getId()));
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView imputationWeek;
            TextView imputationStartDate;
            TextView imputationEndDate;
            TextView imputationDomicile;
            TextView imputationLieu;
            TextView imputationProjects;
            TextView imputationHours;
            MaterialButton imputer;
            MaterialButton timesheet;
            TextView imputationStatus;
            /**
             * The text colours from the freshly inflated layout, kept so that a recycled card can
             * undo the red rejected colour.
             */
            ColorStateList statusColors;

            public ViewHolder(View itemView) {
                super(itemView);
                imputationWeek = itemView.findViewById(R.id.week_name);
                imputationStartDate = itemView.findViewById(R.id.imputation_start_date);
                imputationEndDate = itemView.findViewById(R.id.imputation_end_date);
                imputationDomicile = itemView.findViewById(R.id.imputation_domicile);
                imputationLieu = itemView.findViewById(R.id.imputation_lieu);
                imputationProjects = itemView.findViewById(R.id.imputation_projects);
                imputationHours = itemView.findViewById(R.id.imputation_hours);
                imputer = itemView.findViewById(R.id.action_imputer);
                timesheet = itemView.findViewById(R.id.action_timesheet);
                imputationStatus = itemView.findViewById(R.id.imputation_status);
                statusColors = imputationStatus.getTextColors();
            }
        }
    }

    public String parseDate(Date date) {
        // A new formatter is made on each call, with UTC as its zone so the day shown does not
        // shift with the device time zone. The output is day/month/four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        return df.format(date);
    }

    private void showRejectionComment(String comment) {
        CommentDialog commentDialog = new CommentDialog.MyBuilder(getActivity()).setMessage(comment).create();
        // Both buttons only close the dialog.
        commentDialog.setOnConfirmClick(view -> {
            commentDialog.cancel();
        });
        commentDialog.setOnCancelClick(view -> {
            commentDialog.cancel();
        });
        commentDialog.setValidationText(getString(R.string.ok));
        commentDialog.show();
        // The window is resized after show(). If the window is null, setLayout throws and the
        // exception is logged instead of propagating.
        Window window = commentDialog.getWindow();
        try {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (NullPointerException e) {
            Log.e("MTAG", e.getMessage());
        }
    }

    /**
     * A week that could not be submitted: the same error dialog as the time entry form's.
     */
    @Override
    public void showErrorDialog() {
        ErrorDialog.showSubmissionError(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_imputation;
    }
}
