/*
 * Pairs the profile screen's View with its Presenter. Presenter methods return nothing, so results
 * such as user details, the skill list or an error reach the screen only through the View's
 * methods.
 */
package ma.ocp.otalent.profile;

import java.util.List;

import ma.ocp.otalent.models.Experience;
import ma.ocp.otalent.models.Skill;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface ProfileContract {

    interface View extends BaseView<ProfileContract.Presenter> {


        void showUserDetails(User user);

        void populateSkills(List<Skill> skills);

        void showSuccessDialog(String title, String message);

        void showErrorDialog();
    }

    interface Presenter extends BasePresenter {

        void getUserDetails(Long userId);

        void getListOfSkills();

        void addSkills(List<Skill> skills);

        void addExperience(Experience experience);
    }

}
