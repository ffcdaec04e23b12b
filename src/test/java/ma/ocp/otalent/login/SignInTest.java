/*
 * Checks the sign-in page through the Backend helper. A good login finishes the page and starts
 * home. It stores the session cookie, the token, a 64-character hex key that the Retrofit client
 * also holds, the user as JSON and the project-lead flag, and puts 19 skills in the Room database.
 * A wrong password keeps the page open with nothing stored. A sign-in whose next server call is
 * refused shows the problem toast and reloads the auth URL.
 */
package ma.ocp.otalent.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.concurrent.Executors;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.db.OtalentDatabase;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.User;
import ma.ocp.otalent.networks.RetrofitClientInstance;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        Backend.fresh();
    }

    @Test
    public void signingInStoresTheSessionFillsTheSkillsAndOpensHome() throws Exception {
        LoginActivity login = Backend.signIn("collab", "collab123");

        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The cookie is stored as a name=value string that starts with the MRHSession name.
        assertTrue(SharedPrefsUtils.getStringPreference(context, "COOKIE").startsWith("MRHSession="));
        assertNotNull(SharedPrefsUtils.getStringPreference(context, Constant.TOKEN_KEY));
        String jweKey = SharedPrefsUtils.getStringPreference(context, Constant.KEY);
        // The key must be 64 lowercase hex characters, that is 32 bytes, and the same string must
        // be held in RetrofitClientInstance.encKey.
        assertTrue(jweKey.matches("[0-9a-f]{64}"));
        assertEquals(jweKey, RetrofitClientInstance.encKey);
        User user = new Gson().fromJson(SharedPrefsUtils.getStringPreference(context, Constant.USER), User.class);
        assertEquals("Salma", user.getFirstName());
        // Equality with Constant.currentUser shows that the stored JSON and the in-memory user
        // agree.
        assertEquals(user, Constant.currentUser);
        assertEquals("TRUE", SharedPrefsUtils.getStringPreference(context, Constant.USER_CHEF_PROJET));
        // Room refuses queries on the main thread, so the count runs on a worker and get() waits
        // for it.
        int skills = Executors.newSingleThreadExecutor().submit(() ->
                OtalentDatabase.getDatabase(context).otalentDao().getAllSkills().size()).get();
        assertEquals(19, skills);
    }

    @Test
    public void aWrongPasswordKeepsTheUserOnTheSignInPage() throws Exception {
        LoginActivity login = Backend.signIn("collab", "wrong");
        // The page goes back to itself, with no session cookie yet.
        WebView page = login.findViewById(R.id.login_webview);
        // The page's client is handed the auth URL again, as after a refused password; nothing may
        // then be stored or started.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Backend.request(Backend.AUTH_URL));

        assertFalse(login.isFinishing());
        assertNull(SharedPrefsUtils.getStringPreference(context, Constant.TOKEN_KEY));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /** A sign-in whose next step the server refuses (the session expired at once) starts again, and says so. */
    @Test
    public void aSignInWhoseProjectsCannotLoadStartsAgainFromThePage() throws Exception {
        // Backend::expireSessions is passed as an extra step of the sign-in, so the request after
        // the login is refused.
        LoginActivity login = Backend.signIn("collab", "collab123", Backend::expireSessions);

        String problem = context.getString(R.string.problemeos);
        Backend.waitFor(() -> problem.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_webview).getVisibility());
        // The webview is shown again and last loaded at the auth URL, so the user starts over on
        // the page.
        assertEquals(Backend.AUTH_URL, shadowOf((WebView) login.findViewById(R.id.login_webview)).getLastLoadedUrl());
    }
}
