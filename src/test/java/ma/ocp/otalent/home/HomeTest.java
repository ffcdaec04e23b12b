/*
 * Drives the home activity under Robolectric after a sign-in made through the Backend test helper,
 * with Backend.fresh() run before each test. The helpers tap a view and then idle the main looper,
 * read text views, find the fragment in the container and fire drawer menu items, so that posted
 * work has run before the next check. The tests cover the manager's and the collaborator's tiles,
 * the bottom tabs, the drawer, the gaming and notification panels, the quit dialog, rebuilding on
 * rotation, and both ways to log out.
 */
package ma.ocp.otalent.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import java.util.LinkedHashMap;
import java.util.Map;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.login.LoginActivity;
import ma.ocp.otalent.magicsearch.MagicSearchActivity;
import ma.ocp.otalent.omouvement.MouvementActivity;
import ma.ocp.otalent.opportunities.OpportunitiesActivity;
import ma.ocp.otalent.otask.OTaskActivity;
import ma.ocp.otalent.otask.OTaskFragment;
import ma.ocp.otalent.oteam.TeamActivity;
import ma.ocp.otalent.profile.ProfileActivity;
import ma.ocp.otalent.profile.ProfileFragment;
import ma.ocp.otalent.soon.SoonFragment;
import ma.ocp.otalent.timesheet.TimesheetActivity;
import ma.ocp.otalent.utils.SharedPrefsUtils;
import ma.ocp.otalent.wallet.WalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home screen of a signed-in user, its tiles, tabs, drawer, panels and quit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The application context, used to write and clear the shared preferences the screens read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void backend() throws Exception {
        Backend.fresh();
    }

    private void signIn(String login) throws Exception {
        // The password is the login with 123 appended, e.g. manager123; Backend.next is used to
        // take the home activity that the sign-in started.
        home = Backend.next(Backend.signIn(login, login + "123"));
    }

    /** A tap; also lets ButterKnife's click debouncer re-arm, as the next frame would. */
    private static void tap(View view) {
        // performClick returns false when no click listener ran, so the assertion catches taps on
        // views that do nothing.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        // Looks the id up in home, so it reaches only views in the home activity's hierarchy, the
        // shown fragment's included.
        tap(home.findViewById(id));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Fragment shown() {
        // The fragment now placed in R.id.container, which the tabs and the drawer swap.
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void drawer(int item) {
        NavigationView nav = home.findViewById(R.id.nav_view);
        // performIdentifierAction fires the menu item as a tap on the drawer row would; the idle
        // then runs what it posted.
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the tile asked for, started as the host would, with its first page shown. */
    private <T extends Activity> T open(int tile, Class<T> expected) throws Exception {
        tap(tile);
        // The started activity's class must match the screen this tile is expected to open.
        Activity next = Backend.next(home);
        assertEquals(expected, next.getClass());
        // Waits until some fragment of the new screen is resumed and visible; without this, later
        // lookups could run against an empty container.
        Backend.waitFor(() -> ((FragmentActivity) next).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.isResumed() && f.getView() != null && f.getView().isShown()));
        return expected.cast(next);
    }

    @Test
    public void theManagersHomeShowsTheUserAndEachTileOpensItsScreen() throws Exception {
        signIn("manager");

        // The header fills from the signed-in manager's profile: name, title, coins and points.
        assertEquals("Karim Benali", text(home, R.id.fullname));
        assertEquals("Responsable Digital Office", text(home, R.id.title));
        assertEquals("320", text(home, R.id.coins));
        assertEquals("5400", text(home, R.id.points));
        assertTrue(home.findViewById(R.id.mouvement_block).isShown());
        assertTrue(home.findViewById(R.id.oteam_block).isShown());
        // A LinkedHashMap keeps the tiles in insertion order, so they are opened in the order
        // listed.
        Map<Integer, Class<? extends Activity>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.mouvement_block, MouvementActivity.class);
        tiles.put(R.id.otask_block, OTaskActivity.class);
        tiles.put(R.id.timesheet_block, TimesheetActivity.class);
        tiles.put(R.id.wallet_block, WalletActivity.class);
        tiles.put(R.id.oteam_block, TeamActivity.class);
        tiles.put(R.id.opportunities_block, OpportunitiesActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> tile : tiles.entrySet()) {
            open(tile.getKey(), tile.getValue());
        }

        // A profile opens from a search result row, with the "userId" extra the row puts.
        MagicSearchActivity search = open(R.id.magicsearch_block, MagicSearchActivity.class);
        // Sends with no filters set; the wait needs more than one result and row 0 laid out before
        // it is read.
        tap(search.findViewById(R.id.send_search));
        RecyclerView users = search.findViewById(R.id.users_list);
        Backend.waitFor(() -> users.getAdapter().getItemCount() > 1 && users.findViewHolderForAdapterPosition(0) != null);
        View row = users.findViewHolderForAdapterPosition(0).itemView;
        String name = ((TextView) row.findViewById(R.id.user_name)).getText().toString();
        // The wait then expects the profile's name header to equal the name shown on the tapped
        // row.
        tap(row.findViewById(R.id.details_container));
        ProfileActivity profile = Backend.next(search);
        Backend.waitFor(() -> name.equals(text(profile, R.id.fullname)));
    }

    @Test
    public void theCollaboratorsHomeHasNoTeamTileAndShowsProjectsOnlyToProjectMembers() throws Exception {
        signIn("collab");

        assertEquals("Salma Idrissi", text(home, R.id.fullname));
        assertEquals("Data Scientist", text(home, R.id.title));
        // The team tile is GONE for this user, while O'Mouvement shows, since sign-in stored
        // USER_CHEF_PROJET as TRUE for the collaborator, as SignInTest checks.
        assertEquals(View.GONE, home.findViewById(R.id.oteam_block).getVisibility());
        assertTrue(home.findViewById(R.id.mouvement_block).isShown());

        // The flag is flipped to FALSE and the home tab is tapped again, so the rebuilt
        // HomeFragment hides the O'Mouvement tile.
        SharedPrefsUtils.setStringPreference(context, "USER_CHEF_PROJET", "FALSE");
        tap(R.id.new_word);
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(View.GONE, home.findViewById(R.id.mouvement_block).getVisibility());
    }

    @Test
    public void theTabsOpenProfileTasksAndTheComingSoonTexts() throws Exception {
        signIn("collab");

        tap(R.id.menu_profile);
        assertTrue(shown() instanceof ProfileFragment);
        // The profile fills its name after it is shown, so the name is awaited rather than
        // asserted at once.
        Backend.waitFor(() -> "Salma Idrissi".equals(text(home, R.id.fullname)));
        tap(R.id.menu_tasks);
        assertTrue(shown() instanceof OTaskFragment);
        // invitation_total reads "-" until the task totals arrive.
        Backend.waitFor(() -> !"-".equals(text(home, R.id.invitation_total)));
        tap(R.id.menu_chat);
        assertTrue(shown() instanceof SoonFragment);
        assertEquals("Le chat arrive bientôt !", text(home, R.id.text_coming_soon));
        tap(R.id.menu_feed);
        assertEquals("Les conseils arrivent bientôt !", text(home, R.id.text_coming_soon));
        // O'Task left for home before its totals arrive: the late answer lands on the closed tab's views.
        TextView[] total = new TextView[1];
        // Backend.slowly wraps the tab switches so that home is back before the totals come in;
        // the TextView is captured first so it can still be read after its fragment is replaced.
        Backend.slowly(() -> {
            tap(R.id.menu_tasks);
            total[0] = home.findViewById(R.id.timesheet_total);
            tap(R.id.menu_home);
        });
        assertTrue(shown() instanceof HomeFragment);
        Backend.waitFor(() -> !"-".equals(total[0].getText().toString()));
    }

    @Test
    public void theDrawerOpensHomeAndOMouvement() throws Exception {
        signIn("manager");

        drawer(R.id.mouvement);
        assertEquals(MouvementActivity.class, Backend.next(home).getClass());
        tap(R.id.menu_chat);
        drawer(R.id.home);
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void theGamingAndNotificationPanelsOpenAndClose() throws Exception {
        signIn("manager");
        View gaming = home.findViewById(R.id.gaming_layout);
        View notifications = home.findViewById(R.id.notification_layout);

        tap(R.id.menu_gaming);
        // The panel is awaited because it may only become visible after later main-thread work.
        Backend.waitFor(gaming::isShown);
        ViewPager pages = home.findViewById(R.id.vp_gaming);
        // Two gaming pages, each with one indicator dot.
        assertEquals(2, pages.getAdapter().getCount());
        ViewGroup indicator = home.findViewById(R.id.indicator);
        assertEquals(2, indicator.getChildCount());
        // The page dots show on the white panel.
        assertNotEquals(((ColorDrawable) gaming.getBackground()).getColor(),
                ((GradientDrawable) indicator.getChildAt(0).getBackground()).getColor().getDefaultColor());
        assertEquals("Vous avez le niveau Gold 7", text(home, R.id.current_level_header));
        pages.setCurrentItem(1);
        // current_coin can be null until page 1 is built, hence the null check inside the wait.
        Backend.waitFor(() -> home.findViewById(R.id.current_coin) != null && home.findViewById(R.id.current_coin).isShown());
        assertEquals("200", text(home, R.id.current_coin));
        // A second tap on the gaming tab closes the panel again.
        tap(R.id.menu_gaming);
        Backend.waitFor(() -> !gaming.isShown());

        // On the home tab the bell is the power icon; on the others it opens the notifications.
        tap(R.id.menu_tasks);
        // Leaving the home tab first matters, since on home this same button logs out, as the last
        // test shows.
        tap(R.id.menu_notifications);
        Backend.waitFor(notifications::isShown);
        // Back closes the open panel rather than asking to quit, so no dialog has appeared.
        home.onBackPressed();
        Backend.waitFor(() -> !notifications.isShown());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        signIn("collab");

        // On home with nothing open, back shows the quit dialog instead of finishing.
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Êtes-vous sûr de vouloir quitter ?", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Cancel dismisses the dialog and leaves the activity running; a confirm on a second
        // dialog then finishes it.
        tap(dialog.findViewById(R.id.cancel));
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertTrue(home.isFinishing());
    }

    /** Turned sideways on the profile tab, the rebuilt screen comes back on home. */
    @Test
    public void turnedSidewaysOnTheProfileTheScreenComesBackOnHome() throws Exception {
        // Built from the intent the sign-in page started, through an ActivityController, so
        // recreate() can rebuild it as a rotation would.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(Backend.signIn("collab", "collab123")).getNextStartedActivity()).setup();
        home = screen.get();
        tap(R.id.menu_profile);
        Backend.waitFor(() -> "Salma Idrissi".equals(text(home, R.id.fullname)));
        // Backend.settle() runs before and after recreate, so pending work has run before the
        // shown fragment is checked.
        Backend.settle();
        home = screen.recreate().get();
        Backend.settle();
        // The rebuilt screen shows HomeFragment even though the profile tab was chosen before, so
        // the chosen tab is not restored.
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void logOutFromThePowerIconAndFromTheDrawerShowsTheSignInPage() throws Exception {
        // Pass 0 logs out through the bell, which acts as the power icon on the home tab; pass 1
        // uses the drawer's logout item. Each pass signs in anew.
        for (int way = 0; way < 2; way++) {
            signIn("collab");
            if (way == 0) tap(R.id.menu_notifications);
            else drawer(R.id.logout);

            assertTrue(home.isFinishing());
            // Logging out leaves the default shared preferences empty, finishes home and starts
            // the sign-in page.
            assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getAll().isEmpty());
            assertEquals(LoginActivity.class, Backend.next(home).getClass());
        }
    }
}
