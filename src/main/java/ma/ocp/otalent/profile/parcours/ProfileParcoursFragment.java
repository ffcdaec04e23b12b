/*
 * Shows a user's experiences as a vertical, paged timeline, with a nothing text that is hidden
 * once a list arrives. onCreate reads the user id from the arguments. onCreateView builds the
 * presenter, installs ExperienceAdapter on the RecyclerView and requests the experiences, and the
 * presenter replies through updateExperienceList. The adapter binds each loaded Experience with
 * its title, an optional description, company and city, a date range and an icon that marks
 * current jobs, and it hides the connector lines at the ends.
 */
package ma.ocp.otalent.profile.parcours;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Locale;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.Experience;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

public class ProfileParcoursFragment extends BaseFragment<ProfileParcoursContract.Presenter> implements ProfileParcoursContract.View {

    @BindView(R.id.experience_list)
    RecyclerView experienceList;

    @BindView(R.id.nothing)
    TextView nothing;

    private ExperienceAdapter adapter;

    private Long userId;

    /**
     * userId is kept in the arguments, so a page that Android rebuilds (after a rotation) has it too.
     */
    public static ProfileParcoursFragment newInstance(Long userId) {
        ProfileParcoursFragment fragment = new ProfileParcoursFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("userId", userId);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_parcours;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; the stored id may be null and is passed on
        // unchecked.
        userId = (Long) getArguments().getSerializable("userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Built anew each time the view is created, so a recreated view asks for the experiences
        // again.
        setPresenter(new ProfileParcoursPresenter(this, getContext(),new NetworkService(getContext())));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        experienceList.setLayoutManager(layoutManager);

        // Must be set before getUserExperiences, because the presenter calls updateExperienceList,
        // which uses adapter, before that call returns.
        adapter = new ExperienceAdapter();
        experienceList.setAdapter(adapter);

        presenter.getUserExperiences(userId);

        return v;
    }

    @Override
    public void updateExperienceList(PagedList<Experience> experienceList) {
        // Logs the whole list, serialized by Gson, at error level under the OTALENT tag on every
        // update.
        Log.e("OTALENT","updateExperienceList: "+new Gson().toJson(experienceList));
        adapter.submitList(experienceList);
        // Every submitted list hides the nothing text and shows the RecyclerView, whatever the
        // list's size.
        nothing.setVisibility(View.GONE);
        this.experienceList.setVisibility(View.VISIBLE);
    }


    public class ExperienceAdapter extends PagedListAdapter<Experience, ExperienceAdapter.ViewHolder> {

        public ExperienceAdapter() {
            super(Experience.DIFF_CALLBACK);
        }

        /**
         * Dates show as the abbreviated month name and the year in the device locale.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            Experience experience = getItem(i);
            // Null means a placeholder slot that has not loaded yet; the row keeps what it showed
            // until it is bound again.
            if (experience == null) return;

            viewHolder.jobTitle.setText(experience.getTitle());
            // The description view is collapsed when the text is null or empty, so it takes no
            // space.
            if(experience.getDescription() != null && !experience.getDescription().isEmpty()) {
                viewHolder.jobDescription.setText(experience.getDescription());
                viewHolder.jobDescription.setVisibility(View.VISIBLE);
            } else {
                viewHolder.jobDescription.setVisibility(View.GONE);
            }
            viewHolder.jobCompany.setText(String.format("%s - %s", experience.getCompany(), experience.getCity()));
            // For a current job the end date is not read and the range ends with Present;
            // otherwise both dates are formatted and joined with a dash.
            viewHolder.jobDate.setText(String.format("%s - %s", dateFormat.format(experience.getStartDate()), experience.isCurrent() ? "Present" : dateFormat.format(experience.getEndDate())));

            // Current jobs get the green hexagon and all others the blue one.
            if(experience.isCurrent()) {
                viewHolder.jobIcon.setImageResource(R.drawable.green_hexagon);
            } else {
                viewHolder.jobIcon.setImageResource(R.drawable.blue_hexagon);
            }



            // The first row hides its top line and the last row, found through getItemCount, hides
            // its bottom line, so the timeline has no dangling ends.
            if(i == 0) {
                viewHolder.topLine.setVisibility(View.GONE);
            } else {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            }

            if(i == getItemCount() - 1) {
                viewHolder.bottomLine.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.experience_item, viewGroup, false);
            return new ViewHolder(v);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView jobTitle, jobDescription, jobCompany, jobDate;
            public ImageView jobIcon;
            public View topLine, bottomLine;

            public ViewHolder(View v) {
                super(v);

                jobTitle = v.findViewById(R.id.job_title);
                jobDescription = v.findViewById(R.id.job_description);
                jobCompany = v.findViewById(R.id.job_company);
                jobDate = v.findViewById(R.id.job_date);
                jobIcon = v.findViewById(R.id.job_icon);
                topLine = v.findViewById(R.id.top_line);
                bottomLine = v.findViewById(R.id.bottom_line);
            }
        }
    }

}
