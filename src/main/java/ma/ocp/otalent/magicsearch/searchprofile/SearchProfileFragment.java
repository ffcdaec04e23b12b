/*
 * Provides the profile search form and its results. The user types a name and picks sites and
 * departments from autocomplete dropdowns; each pick becomes a removable chip and an entry in
 * userSites or userEntities. sendSearch switches between showing the filters and, when they are
 * visible, building a UserCriteria from them and passing it to the presenter. The presenter then
 * calls back with the total count and a PagedList that UserPagedAdapter displays. When
 * enableSelection is true, the adapter tracks selected users, and the invite button returns them
 * as JSON in the activity result.
 */
package ma.ocp.otalent.magicsearch.searchprofile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import ma.ocp.otalent.enums.Department;
import ma.ocp.otalent.enums.Location;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.models.UserCriteria;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

public class SearchProfileFragment extends BaseFragment<SearchProfileContract.Presenter> implements SearchProfileContract.View {

    @BindView(R.id.users_list)
    RecyclerView usersList;

    @BindView(R.id.user_name_field)
    EditText userName;

    @BindView(R.id.user_site_field)
    AppCompatAutoCompleteTextView userSite;

    @BindView(R.id.user_entity_field)
    AppCompatAutoCompleteTextView userEntity;

    @BindView(R.id.site_chipgroup)
    ChipGroup siteGroup;

    @BindView(R.id.entity_chipgroup)
    ChipGroup entityGroup;

    @BindView(R.id.layout_filters)
    LinearLayout filtersLayout;

    @BindView(R.id.send_search)
    Button sendSearchBtn;

    @BindView(R.id.total_results)
    TextView totalResults;

    @BindView(R.id.invite_members)
    Button inviteMembersBtn;

    UserPagedAdapter adapter;

    /**
     * These lists mirror the chips. A value is added when it is picked and absent, and removed
     * when its chip is closed. Both lists are sent as criteria.
     */
    List<Department> userEntities = new ArrayList<>();
    List<Location> userSites = new ArrayList<>();

    /**
     * Set only through newInstance; a fragment built any other way keeps the default false.
     */
    private boolean enableSelection;

    public static SearchProfileFragment newInstance(boolean enableSelection) {
        SearchProfileFragment fragment = new SearchProfileFragment();
        fragment.enableSelection = enableSelection;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must be bound by the time
        // super returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        this.setPresenter(new SearchProfilePresenter(this, getContext(), new NetworkService(getContext())));


        ArrayAdapter siteAdapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_spinner_dropdown_item, Location.getNames());
        // A threshold of 0, together with the click and focus listeners below, shows the full list
        // without any typing.
        userSite.setThreshold(0);
        userSite.setAdapter(siteAdapter);


        userSite.setOnClickListener((view1 -> {
            userSite.showDropDown();
        }));

        userSite.setOnFocusChangeListener((x, hasFocus) -> {
            if (hasFocus) {
                userSite.showDropDown();
            }
        });


        userSite.setOnItemClickListener((parent, view1, position, id) -> {
            // Clears the field so it is empty for the next pick; the chosen value lives only in
            // the chip and the list.
            userSite.setText(null); // Reset Autocomplete's Text

            // Ignores a site that is already chosen; for example, picking the same site twice
            // yields one chip and one list entry.
            if (!userSites.contains(Location.fromValue(parent.getItemAtPosition(position).toString()))) {
                //create a chip
                Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.user_search_chip, null);
                chip.setText(parent.getItemAtPosition(position).toString());
                // Removes the chip and looks up its enum value again from the chip text. This
                // works only while the chip text stays the display name that fromValue accepts.
                chip.setOnCloseIconClickListener(view2 -> {
                    siteGroup.removeView(chip);
                    userSites.remove(Location.fromValue(chip.getText().toString()));
                });

                //Attach it to the Chip Group
                siteGroup.addView(chip);
                // The group becomes visible after the first chip and stays visible even after
                // every chip is closed.
                siteGroup.setVisibility(View.VISIBLE);

                //Add it to enumList
                userSites.add(Location.fromValue(parent.getItemAtPosition(position).toString()));
            }
        });

        ArrayAdapter entityAdapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_spinner_dropdown_item, Department.getNames());
        userEntity.setThreshold(0);
        userEntity.setAdapter(entityAdapter);


        userEntity.setOnClickListener((view1 -> {
            userEntity.showDropDown();
        }));

        userEntity.setOnFocusChangeListener((x, hasFocus) -> {
            if (hasFocus) {
                userEntity.showDropDown();
            }
        });


        // Same flow as for sites: duplicate departments are skipped, and closing a chip removes
        // both the chip and its Department entry.
        userEntity.setOnItemClickListener((parent, view1, position, id) -> {
            userEntity.setText(null); // Reset Autocomplete's Text

            if (!userEntities.contains(Department.fromValue(parent.getItemAtPosition(position).toString()))) {
                //create a chip
                Chip chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.user_search_chip, null);
                chip.setText(parent.getItemAtPosition(position).toString());
                chip.setOnCloseIconClickListener(view2 -> {
                    entityGroup.removeView(chip);
                    userEntities.remove(Department.fromValue(chip.getText().toString()));
                });

                //Attach it to the Chip Group
                entityGroup.addView(chip);
                entityGroup.setVisibility(View.VISIBLE);

                //Add it to enumList
                userEntities.add(Department.fromValue(parent.getItemAtPosition(position).toString()));
            }
        });


        usersList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        usersList.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        adapter = new UserPagedAdapter(getActivity(), enableSelection);

        // Selection wiring happens only in selection mode; otherwise the invite button is left
        // untouched.
        if (enableSelection) {
            adapter.setSelectedItemsCountListener(selectedItemsCount -> {
                // The button is shown only while at least one user is selected; for example, a
                // count of 2 shows it and 0 hides it.
                if (selectedItemsCount != 0) {
                    inviteMembersBtn.setVisibility(View.VISIBLE);
                } else {
                    inviteMembersBtn.setVisibility(View.GONE);
                }
            });
            inviteMembersBtn.setOnClickListener(v -> {
                Intent intent = new Intent();
                // Returns the selected users as JSON under "members", then closes the host
                // activity with RESULT_OK.
                intent.putExtra("members", new Gson().toJson(adapter.getSelectedItems()));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            });
        }

        usersList.setAdapter(adapter);

        return view;
    }

    @Override
    public void updateUsersListSize(int size) {
        // For example, a size of 42 displays "Résultat de recherche ( 42 )".
        totalResults.setText(String.format("Résultat de recherche ( %d )", size));
    }

    @Override
    public void updateUsersList(PagedList<User> users) {
        Log.d("saad", "size : " + users.size());
        // Each search produces a new PagedList, and submitList replaces whatever the adapter was
        // showing.
        adapter.submitList(users);
    }

    /**
     * Acts as a two-state button. With the filters visible, it searches and hides them; otherwise
     * it shows them again with the previous name and chips still in place.
     */
    @OnClick(R.id.send_search)
    public void sendSearch() {
        if (filtersLayout.getVisibility() == View.VISIBLE) {
            UserCriteria userCriteria = new UserCriteria();
            // Empty inputs become null so that unset filters are omitted from the criteria; for
            // example, no chips and the name "abc" sets only the name.
            userCriteria.setName(userName.getText().toString().isEmpty() ? null : userName.getText().toString());
            // Passes the fragment's own list objects rather than copies, so later chip edits
            // change these same lists.
            userCriteria.setEntity(userEntities.isEmpty() ? null : userEntities);
            userCriteria.setSiteName(userSites.isEmpty() ? null : userSites);

            Log.d("saad", new Gson().toJson(userCriteria));

            presenter.searchByCriteria(userCriteria);

            //hide filters layout
            filtersLayout.setVisibility(View.GONE);
            sendSearchBtn.setText(R.string.new_research);
        } else {
            //Show filters layout
            filtersLayout.setVisibility(View.VISIBLE);
            sendSearchBtn.setText(R.string.launch_research);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_user;
    }
}
