package ma.ocp.otalent.magicsearch.searchskill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.UserPagedAdapter;
import ma.ocp.otalent.models.SkillCriteria;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

public class SearchSkillFragment extends BaseFragment<SearchSkillContract.Presenter>
        implements SearchSkillContract.View {
    /**
     * Created in onCreateView; every paged list from a search is submitted to it.
     */
    UserPagedAdapter adapter;
    @BindView(R.id.users_list)
    RecyclerView usersList;
    @BindView(R.id.user_domain_field)
    AppCompatAutoCompleteTextView skillDomain;
    @BindView(R.id.user_use_field)
    AppCompatAutoCompleteTextView skillUse;
    @BindView(R.id.user_skill_field)
    AppCompatAutoCompleteTextView skillName;
    @BindView(R.id.skill_chipgroup)
    ChipGroup skillNameGroup;
    @BindView(R.id.use_chipgroup)
    ChipGroup skillUseGroup;
    @BindView(R.id.layout_filters)
    LinearLayout filtersLayout;
    @BindView(R.id.send_search)
    Button sendSearchBtn;
    @BindView(R.id.total_results)
    TextView totalResults;
    @BindView(R.id.invite_members)
    Button inviteMembersBtn;
    /**
     * Set only through newInstance; a fragment built with the plain constructor stays in
     * non-selection mode.
     */
    private boolean enableSelection = false;
    /**
     * Usage labels chosen as chips, in the order they were picked and without duplicates; sent as
     * the usage filter.
     */
    List<String> skillUses = new ArrayList<>();
    List<String> skillNames = new ArrayList<>();
    /**
     * Never assigned in this class, so the two load calls below always receive null.
     */
    String domain = null;

    public SearchSkillFragment() {
    }

    public static SearchSkillFragment newInstance(boolean enableSelection) {
        SearchSkillFragment fragment = new SearchSkillFragment();
        fragment.enableSelection = enableSelection;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The presenter must exist before the three load calls that follow.
        setPresenter(new SearchSkillPresenter(this,
                getContext(),
                new NetworkService(getContext())));

        // These loads run in the background, and their results reach the update methods only after
        // this method returns, by which time the fields below are already set.
        presenter.getDomainsList();
        presenter.getSkillsList(domain);
        presenter.getUsagesList(domain);

        usersList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        usersList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        adapter = new UserPagedAdapter(getActivity(), enableSelection);
        if (enableSelection) {
            // Shows the invite button only while at least one user is selected, for example hidden
            // at 0 and shown at 1.
            adapter.setSelectedItemsCountListener(count -> {
                if (count == 0) inviteMembersBtn.setVisibility(View.GONE);
                else inviteMembersBtn.setVisibility(View.VISIBLE);
            });
            inviteMembersBtn.setOnClickListener(v -> {
                Intent intent = new Intent();
                // The selected users are serialized with Gson under the "members" key, and the
                // host finishes with RESULT_OK so the caller can read them.
                intent.putExtra("members", new Gson().toJson(adapter.getSelectedItems()));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            });
        }
        usersList.setAdapter(adapter);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_skill;
    }

    @Override
    public void updateDomainList(List<String> domains) {
        ArrayAdapter skillDomainAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, domains);
        skillDomain.setThreshold(0);
        skillDomain.setAdapter(skillDomainAdapter);
        // The dropdown is opened on click and on focus so the choices are offered without typing
        // first.
        skillDomain.setOnClickListener(v -> skillDomain.showDropDown());
        skillDomain.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) skillDomain.showDropDown();
        });
    }

    @Override
    public void updateSkillsList(List<String> skills) {
        ArrayAdapter skillNameAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, skills);
        skillName.setThreshold(0);
        skillName.setAdapter(skillNameAdapter);
        skillName.setOnClickListener(v -> skillName.showDropDown());
        skillName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) skillName.showDropDown();
        });
        // Picking a suggestion clears the text box and turns the pick into a chip, unless that
        // label is already chosen.
        skillName.setOnItemClickListener((parent, view, position, id) -> {
            skillName.setText(null);
            // For example, picking "Java" twice adds one chip and one entry to skillNames; the
            // second pick only clears the field.
            if (!skillNames.contains(parent.getItemAtPosition(position).toString())) {
                Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.user_search_chip, null);
                chip.setText(parent.getItemAtPosition(position).toString());
                // Removing a chip also drops its label from skillNames, and the group is hidden
                // once none are left.
                chip.setOnCloseIconClickListener(v -> {
                    skillNameGroup.removeView(chip);
                    skillNames.remove(chip.getText().toString());
                    if (skillNames.isEmpty()) skillNameGroup.setVisibility(View.GONE);
                });
                skillNameGroup.addView(chip);
                skillNameGroup.setVisibility(View.VISIBLE);
                // The label is added after the chip, so skillNames and the chips in the group keep
                // the same order.
                skillNames.add(parent.getItemAtPosition(position).toString());
            }
        });
    }

    @Override
    public void updateUsageList(List<String> usages) {
        ArrayAdapter skillUsageAdapter = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, usages);
        skillUse.setThreshold(0);
        skillUse.setAdapter(skillUsageAdapter);
        skillUse.setOnClickListener(v -> skillUse.showDropDown());
        skillUse.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) skillUse.showDropDown();
        });
        // Same chip handling as the skill field, but kept in skillUses and skillUseGroup.
        skillUse.setOnItemClickListener((parent, view, position, id) -> {
            skillUse.setText(null);
            if (!skillUses.contains(parent.getItemAtPosition(position).toString())) {
                Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.user_search_chip, null);
                chip.setText(parent.getItemAtPosition(position).toString());
                chip.setOnCloseIconClickListener(v -> {
                    skillUseGroup.removeView(chip);
                    skillUses.remove(chip.getText().toString());
                    if (skillUses.isEmpty()) skillUseGroup.setVisibility(View.GONE);
                });
                skillUseGroup.addView(chip);
                skillUseGroup.setVisibility(View.VISIBLE);
                skillUses.add(parent.getItemAtPosition(position).toString());
            }
        });
    }

    @Override
    public void updateUsersListSize(int number) {
        // For example, 42 gives "Résultat de recherche ( 42 )".
        totalResults.setText(String.format("Résultat de recherche ( %d )", number));
    }

    @Override
    public void updateUsersList(PagedList<User> users) {
        Log.d("devlog", "size : " + users.size());
        // Each new search replaces the list the adapter is showing.
        adapter.submitList(users);
    }

    @OnClick(R.id.send_search)
    public void sendSearch() {
        // Acts as a toggle: if the filters are showing it searches and hides them, otherwise it
        // shows them again so the user can edit the search.
        if (filtersLayout.getVisibility() == View.VISIBLE) {
            SkillCriteria criteria = new SkillCriteria();
            // Blank fields become null rather than empty values. For example, with no domain,
            // chips ["Java"] and no usages, the criteria hold domain null, name ["Java"] and usage
            // null.
            criteria.setDomain(skillDomain.getText().toString().isEmpty() ? null : skillDomain.getText().toString());
            criteria.setName(skillNames.isEmpty() ? null : skillNames);
            criteria.setUsage(skillUses.isEmpty() ? null : skillUses);
            Log.d("devlog", new Gson().toJson(criteria));
            presenter.searchBySkill(criteria);
            filtersLayout.setVisibility(View.GONE);
            sendSearchBtn.setText(R.string.new_research);
        } else {
            filtersLayout.setVisibility(View.VISIBLE);
            sendSearchBtn.setText(R.string.launch_research);
        }
    }
}
