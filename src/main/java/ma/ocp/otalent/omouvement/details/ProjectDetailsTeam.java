/*
 * Shows a project's team as a vertical list and sets one action button by the current user's
 * relation to the project. A non-member of an open project gets an interest button that invites
 * only themself. A permitted user gets a button that opens the profile search, whose result comes
 * back to onActivityResult and is sent as an invitation. Everyone else sees no button. newInstance
 * must be used so that project is set before onCreateView reads it.
 */
package ma.ocp.otalent.omouvement.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.adapters.ProjectTeamAdapter;
import ma.ocp.otalent.dialogs.SuccessDialog;
import ma.ocp.otalent.enums.ProjectType;
import ma.ocp.otalent.magicsearch.searchprofile.SearchProfileActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Project;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseFragment;
import ma.ocp.otalent.services.NetworkService;

public class ProjectDetailsTeam extends BaseFragment<ProjectDetailsTeamContract.Presenter>
    implements ProjectDetailsTeamContract.View {

  @BindView(R.id.team_members)
  RecyclerView projectTeam;

  @BindView(R.id.action_add_btn)
  Button actionAddButton;

  ProjectTeamAdapter teamAdapter;

  Project project;
  /**
   * The screen this tab belongs to. It reloads the project on resume (back from the profile
   * search) and rebuilds its tabs, maybe before an invitation's answer arrives.
   */
  private Activity host;
  /**
   * Holds the users chosen in the profile search for the fragment's lifetime. Each new result is
   * merged in without duplicates and the whole list is sent every time, so earlier choices are
   * invited again.
   */
  List<User> invitedUsers = new ArrayList<>();
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy");

  public ProjectDetailsTeam() {
    // Required empty public constructor
  }

  public static ProjectDetailsTeam newInstance(Project project) {
    ProjectDetailsTeam fragment = new ProjectDetailsTeam();
    fragment.project = project;
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    setPresenter(new ProjectDetailsTeamPresenter(this, getContext(), new NetworkService(getContext())));
    host = getActivity();

    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);

    // Without a member list the RecyclerView gets no layout manager or adapter and stays empty.
    if (project.getMembers() != null) {
      Log.e("OTALENT", "onCreateView: " + project.getType());
      Log.e("OTALENT", "onCreateView: " + project.getOwner().getId());
      // Only TRANSVERSE projects pass the owner's id to the adapter; other types pass null.
      if (project.getType() == ProjectType.TRANSVERSE) {
        teamAdapter = new ProjectTeamAdapter(getActivity(), getContext(), project.getMembers(), project.getOwner().getId());
      } else {
        teamAdapter = new ProjectTeamAdapter(getActivity(), getContext(), project.getMembers(), null);
      }
      projectTeam.setLayoutManager(layoutManager);
      projectTeam.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
      projectTeam.setAdapter(teamAdapter);
    }
    // Membership is decided by the list's contains, so it relies on User equality, and a null
    // member list counts as not a member. A closed project never gets the interest button and
    // falls to the branch below.
    if ((project.getMembers() == null || !project.getMembers().contains(Constant.currentUser)) && !project.isClosed()) {
      actionAddButton.setText(getString(R.string.cela_m_int_resse));
      actionAddButton.setOnClickListener(v -> {
        List<User> userList = new ArrayList<>();
        userList.add(Constant.currentUser);
        presenter.invitePeopleToProject(project.getId(),userList);
      });
    } else {
      // Reached by members and by anyone viewing a closed project. Inviting is open on any
      // SITUATION project, but on a TRANSVERSE one only to its owner, compared by id.
      if (project.getType() == ProjectType.SITUATION || (project.getType() == ProjectType.TRANSVERSE && Constant.currentUser.getId().equals(project.getOwner().getId()))) {
        actionAddButton.setText(getString(R.string.invite_members));
        // Request code 110 is what onActivityResult checks to recognise this search's result.
        actionAddButton.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), SearchProfileActivity.class), 110));
      } else {
        actionAddButton.setVisibility(View.GONE);
      }
    }
    return view;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.e("OTALENT", "onActivityResult: ");
    // A cancelled search or any other request code is ignored.
    if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
      Gson gson = new Gson();
      Type listType = new TypeToken<ArrayList<User>>() {}.getType();
      // The search returns its selection as a JSON array of users in the members extra. The
      // TypeToken gives Gson the generic list type so that each element becomes a User.
      String membersString = data.getStringExtra("members");
      List<User> selectedMembers = gson.fromJson(membersString, listType);
      for (User member : selectedMembers) {
        if (!invitedUsers.contains(member)) {
          invitedUsers.add(member);
        }
      }
      //Send request
      presenter.invitePeopleToProject(project.getId(), invitedUsers);
    }
  }

  @Override
  public void showSuccessMessage(String message) {
    // The screen shows the dialog while it is open, even if this tab was rebuilt in the meantime.
    if (host != null && !host.isFinishing()) {
      // Strings are read through host as well, since the fragment's own getString needs the
      // fragment to be attached.
      SuccessDialog successDialog = new SuccessDialog.MyBuilder(host).setTitle(host.getString(R.string.wohoo)).setMessage(host.getString(R.string.invitation_envoyee_projet)).create();

      successDialog.setOnConfirmClick(v -> successDialog.cancel());

      successDialog.setOnCancelClick(v -> successDialog.cancel());
      successDialog.setValidationText(host.getString(R.string.excellent));

      successDialog.show();

      Window window = successDialog.getWindow();

      // Stretches the shown dialog to fill the screen. If it has no window, the
      // NullPointerException is logged and the dialog keeps its default size.
      try {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      } catch (NullPointerException e) {
        Log.e("MTAG", e.getMessage());
      }
    }

  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_project_team;
  }
}
