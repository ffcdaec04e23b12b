/*
 * Pairs the team tab's view and presenter: the presenter sends invitations for a project, and the
 * view is told when one succeeds.
 */
package ma.ocp.otalent.omouvement.details;

import java.util.List;

import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface ProjectDetailsTeamContract {
  interface View extends BaseView<Presenter> {
    void showSuccessMessage(String message);
  }

  interface Presenter extends BasePresenter {
    void invitePeopleToProject(Long projectId, List<User> invitedUsers);
  }
}
