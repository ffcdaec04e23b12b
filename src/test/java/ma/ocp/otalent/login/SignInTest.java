package ma.ocp.otalent.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.gson.Gson;

import java.util.concurrent.Executors;

import ma.ocp.otalent.Backend;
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
        assertTrue(SharedPrefsUtils.getStringPreference(context, "COOKIE").startsWith("MRHSession="));
        assertNotNull(SharedPrefsUtils.getStringPreference(context, Constant.TOKEN_KEY));
        String jweKey = SharedPrefsUtils.getStringPreference(context, Constant.KEY);
        assertTrue(jweKey.matches("[0-9a-f]{64}"));
        assertEquals(jweKey, RetrofitClientInstance.encKey);
        User user = new Gson().fromJson(SharedPrefsUtils.getStringPreference(context, Constant.USER), User.class);
        assertEquals("Salma", user.getFirstName());
        assertEquals(user, Constant.currentUser);
        assertEquals("TRUE", SharedPrefsUtils.getStringPreference(context, Constant.USER_CHEF_PROJET));
        int skills = Executors.newSingleThreadExecutor().submit(() ->
                OtalentDatabase.getDatabase(context).otalentDao().getAllSkills().size()).get();
        assertEquals(19, skills);
    }

    @Test
    public void aWrongPasswordKeepsTheUserOnTheSignInPage() throws Exception {
        LoginActivity login = Backend.signIn("collab", "wrong");

        assertFalse(login.isFinishing());
        assertNull(SharedPrefsUtils.getStringPreference(context, Constant.TOKEN_KEY));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
