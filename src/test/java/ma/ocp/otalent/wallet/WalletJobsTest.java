/*
 * Robolectric tests that sign in as "collab", tap the home screen's wallet block and read the two
 * pages of the wallet's ViewPager: page 0 for the balance, coin steps and XP progress, page 1 for
 * the coin history. The second test seeds 30 extra history entries and uses Backend.slowly and
 * stepUntil to watch the history fill in while loading is held back.
 */
package ma.ocp.otalent.wallet;

import static ma.ocp.otalent.profile.People.row;
import static ma.ocp.otalent.profile.People.tap;
import static ma.ocp.otalent.profile.People.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.profile.People;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet tile's balance and coin history; history values and their sign. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    @Before
    public void backend() throws Exception {
        // Each test starts from fresh backend state, so the 30 entries added by the second test
        // cannot change the five history rows the first one expects.
        Backend.fresh();
    }

    /** Each history row as "description value", with "(c)" when the coin icon shows. */
    private static List<String> history(View page, int count) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.history_list);
        // The adapter fills asynchronously; reading rows before the count is reached would find
        // fewer than expected.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View r = row(list, i, R.id.history_action);
            // For example, action "Achat : formation en ligne", value "-15 " and a visible coin
            // icon join to "Achat : formation en ligne -15 (c)".
            rows.add(text(r, R.id.history_action) + " " + text(r, R.id.history_value)
                    + (r.findViewById(R.id.history_coins).getVisibility() == View.VISIBLE ? "(c)" : ""));
        }
        return rows;
    }

    @Test
    public void theWalletShowsTheBalanceTheCoinStepsAndTheCoinHistory() throws Exception {
        HomeActivity home = Backend.next(Backend.signIn("collab", "collab123"));
        tap(home.findViewById(R.id.wallet_block));
        WalletActivity wallet = Backend.next(home);

        View balance = People.page(wallet.findViewById(R.id.vpPager), 0);
        assertEquals("95", text(balance, R.id.solde_actuel));
        assertEquals("50", text(balance, R.id.current_coin));
        assertEquals("100", text(balance, R.id.next_coin));
        assertEquals("Valeur en O'Coins", text(balance, R.id.current_coin_header));
        assertEquals("1850 / 3000 XP", text(balance, R.id.current_xp));
        assertEquals(23, ((ProgressBar) balance.findViewById(R.id.coin_progress)).getProgress());

        // The seeded history for this user has five rows.
        List<String> rows = history(People.page(wallet.findViewById(R.id.vpPager), 1), 5);
        assertEquals("Achat : formation en ligne -15 (c)", rows.get(0));
        assertEquals("Timesheet approuvée +20  xp(c)", rows.get(1));
        assertEquals("Création du projet Plateforme data phosphate +200  xp(c)", rows.get(4));
    }

    /**
     * Salma's history with 30 more coin entries, older than the seed's: a fling to its last
     * row while the next page is on its way shows that row once the page comes.
     */
    @Test
    public void aFlingPastTheFirstPageOfTheHistoryShowsTheNextEntriesAsTheyCome() throws Exception {
        // Dated the 1st to the 30th of January 2020 and stored for user 2, these are older than
        // the seeded entries, so newest-first order gives 35 rows with "Bonus 1" last, at index
        // 34.
        for (int i = 1; i <= 30; i++) {
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", 2);
            entry.addProperty("description", "Bonus " + i);
            entry.addProperty("coins", i);
            entry.addProperty("createdAt", String.format("2020-01-%02dT09:00:00+0000", i));
            Backend.add("history", entry);
        }
        HomeActivity home = Backend.next(Backend.signIn("collab", "collab123"));
        tap(home.findViewById(R.id.wallet_block));
        // A one-element array lets the lambda assign the activity, since a lambda can only capture
        // effectively final locals.
        WalletActivity[] wallet = new WalletActivity[1];
        Backend.slowly(() -> wallet[0] = Backend.next(home));
        ViewPager pager = wallet[0].findViewById(R.id.vpPager);
        // Asks the adapter for page 1's fragment directly, so its list can be watched before that
        // page is shown.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView list = page.getView().findViewById(R.id.history_list);
        Backend.stepUntil(() -> list.getAdapter().getItemCount() == 35);

        // Switching pages without animation, scrolling to index 34 and idling the main looper lets
        // the scroll and layout finish.
        Backend.slowly(() -> {
            pager.setCurrentItem(1, false);
            list.scrollToPosition(34);
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals("Bonus 1", text(row(list, 34, R.id.history_action), R.id.history_action));
    }
}
