/*
 * Pairs the splash view's two navigation calls with the presenter's two loading calls, which run
 * in the order getMyProjects, then getReferentiel.
 */
package ma.ocp.otalent.splash;

import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

public interface SplashContract {
    interface View extends BaseView<Presenter> {
        void moveToLoginScreen();

        void moveToMainScreen();
    }

    interface Presenter extends BasePresenter {
        void getMyProjects();

        void getReferentiel();
    }
}
