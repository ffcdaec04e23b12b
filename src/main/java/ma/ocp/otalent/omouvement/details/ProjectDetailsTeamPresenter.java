/*
 * Sends project invitations for the team tab. invitePeopleToProject wraps the users and project id
 * in an InvitationObject of type PROJECT and posts it with the stored session values. On success
 * the view gets showSuccessMessage with the invitation_envoyee_projet text. On failure
 * networkService.showError() reports it, so the view hears only of successes.
 */
package ma.ocp.otalent.omouvement.details;

import android.content.Context;

import java.util.List;

import ma.ocp.otalent.R;
import ma.ocp.otalent.models.InvitationObject;
import ma.ocp.otalent.models.ObjectType;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BaseNetworkChangePresenter;
import ma.ocp.otalent.services.NetworkService;
import ma.ocp.otalent.utils.MainThreadExecutor;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import retrofit2.Response;

public class ProjectDetailsTeamPresenter extends BaseNetworkChangePresenter<ProjectDetailsTeamContract.View>
    implements ProjectDetailsTeamContract.Presenter {

  private NetworkService networkService;

  MainThreadExecutor executor;

  ProjectDetailsTeamPresenter(ProjectDetailsTeamContract.View view, Context context,
      NetworkService networkService) {
    super(view, context);
    this.networkService = networkService;
  }

  @Override
  public void invitePeopleToProject(Long projectId, List<User> invitedUsers) {
    InvitationObject object = new InvitationObject();
    object.setMembers(invitedUsers);
    object.setObjectId(projectId);
    object.setObjectType(ObjectType.PROJECT);
    // Cookie and token are read from shared preferences on each call, so the latest stored values
    // go with every request.
    networkService.invitePeople(SharedPrefsUtils.getStringPreference(mContext, "COOKIE"),
        SharedPrefsUtils.getStringPreference(mContext, "TOKEN_KEY"), object, new NetworkService.NetworkServiceCallBack<Void>() {
          @Override
          public void onSuccess(Response<Void> response) {
            view.showSuccessMessage(mContext.getString(R.string.invitation_envoyee_projet));
          }

          @Override
          public void onError(String message) {
            networkService.showError();
          }
        });
  }
}
