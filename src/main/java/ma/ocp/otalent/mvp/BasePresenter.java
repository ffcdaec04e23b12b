/*
 * Lifecycle hooks a presenter gets from its screen: create, resume, pause, destroy.
 */
package ma.ocp.otalent.mvp;

public interface BasePresenter {

    void onCreate();

    void onDestroy();

    void onResume();

    void onPause();
}
