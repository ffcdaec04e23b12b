/*
 * Tests where SplashActivity sends the user: to LoginActivity when no session exists or the stored
 * one no longer holds, and to HomeActivity when a stored session lets it load the user and
 * projects. start() launches the activity and waits until it finishes, which happens once it has
 * asked for its next screen. next() only peeks at the started Intent, so Backend.next can still
 * open that screen afterwards.
 */
package ma.ocp.otalent.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.login.LoginActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program's start, SplashActivity, with and without a stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        Backend.fresh();
    }

    /** Starts the launcher as the host does and waits until it asks for its next screen. */
    private static SplashActivity start() throws Exception {
        // setup() runs the whole create, start and resume sequence, as a launch from the host
        // would.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.waitFor(splash::isFinishing);
        return splash;
    }

    private static String next(Activity from) {
        // Peeking leaves the Intent queued; returns null when nothing was started, otherwise the
        // target class name.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void withoutASessionTheStartShowsTheSignInPage() throws Exception {
        SplashActivity splash = start();

        assertEquals(LoginActivity.class.getName(), next(splash));
        LoginActivity login = Backend.next(splash);
        // The sign-in page must actually be showing its web view, not just be the started
        // activity.
        assertTrue(login.findViewById(R.id.login_webview).isShown());
    }

    @Test
    public void withAStoredSessionTheStartLoadsTheProjectsAndOpensHome() throws Exception {
        // Signs in, then deletes the stored manager flag and clears the in-memory user, so the
        // assertions below can only pass if the splash rebuilds both from the server.
        Backend.signIn("manager", "manager123");
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("USER_CHEF_PROJET").commit();
        Constant.currentUser = null;

        SplashActivity splash = start();

        assertEquals(HomeActivity.class.getName(), next(splash));
        // The splash stores the flag as the string "TRUE" for this account.
        assertEquals("TRUE", SharedPrefsUtils.getStringPreference(context, "USER_CHEF_PROJET"));
        assertNotNull(Constant.currentUser);
        HomeActivity home = Backend.next(splash);
        assertEquals("Karim Benali", ((TextView) home.findViewById(R.id.fullname)).getText().toString());
    }

    @Test
    public void anExpiredSessionSendsTheUserToTheSignInPage() throws Exception {
        // Backend.fresh() after sign-in ends the session the app still holds, so the splash must
        // detect that and fall back to sign-in.
        Backend.signIn("manager", "manager123");
        Backend.fresh();

        SplashActivity splash = start();

        assertEquals(LoginActivity.class.getName(), next(splash));
    }
}
