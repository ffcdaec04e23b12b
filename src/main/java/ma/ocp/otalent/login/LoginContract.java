/*
 * Pairs the sign-in screen's View with its Presenter. The View switches between page, waiting
 * screen, error and home screen, while the Presenter takes the session cookie and page text and
 * makes the transport key.
 */
package ma.ocp.otalent.login;

import ma.ocp.otalent.mvp.BasePresenter;
import ma.ocp.otalent.mvp.BaseView;

interface LoginContract {
    interface View extends BaseView<Presenter> {
        void hideWebView();

        void moveToMainScreen();

        void showLoginError();
    }

    interface Presenter extends BasePresenter {
        void setCookie(String theCookie);

        String generateTransportKey();

        void parseResponse(String loginResponse);

        void getReferentiel();

        void getMyProjects();
    }
}
