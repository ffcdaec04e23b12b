package ma.ocp.otalent.timesheet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.IntSupplier;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.networks.GetDataService;
import ma.ocp.otalent.networks.RetrofitClientInstance;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Call;
import retrofit2.Response;

/** What the timesheet tests read off the screens, and the signed-in user's own calls to the stand-in. */
final class Screens {

    private Screens() {
    }

    /** The app's service with the session the app stored: what reached the server, as the app reads it. */
    static GetDataService api() {
        return RetrofitClientInstance.getInstance(RuntimeEnvironment.getApplication());
    }

    static String cookie() {
        return SharedPrefsUtils.getStringPreference(RuntimeEnvironment.getApplication(), "COOKIE");
    }

    static String token() {
        return SharedPrefsUtils.getStringPreference(RuntimeEnvironment.getApplication(), "TOKEN_KEY");
    }

    static <T> T answer(Call<T> call) throws Exception {
        Response<T> response = call.execute();
        assertTrue(response.code() + " " + call.request(), response.isSuccessful());
        return response.body();
    }

    static LocalDate day(Date date) {
        return date.toInstant().atZone(ZoneOffset.UTC).toLocalDate();
    }

    static Date utc(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneOffset.UTC).toInstant());
    }

    /** Scrolls the row into view and taps it (the row is looked up again, as a paged list may grow before it). */
    static void tapRow(RecyclerView list, IntSupplier position) throws Exception {
        list.scrollToPosition(position.getAsInt());
        Backend.waitFor(() -> list.findViewHolderForAdapterPosition(position.getAsInt()) != null);
        list.findViewHolderForAdapterPosition(position.getAsInt()).itemView.performClick();
        Backend.settle();
    }

    /** The page the pager shows. */
    static Fragment page(ViewPager pager) {
        return (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
    }

    /** The entry blocks of a day page. */
    static List<View> entries(Fragment dayPage) {
        ViewGroup content = dayPage.getView().findViewById(R.id.timesheet_details_content);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) out.add(content.getChildAt(i));
        return out;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a snackbar with this message on the activity's window. */
    static void snackbar(Activity activity, int message) throws Exception {
        String expected = activity.getString(message);
        Backend.waitFor(() -> snackbarTexts(activity.getWindow().getDecorView()).contains(expected));
    }

    private static List<String> snackbarTexts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getId() == com.google.android.material.R.id.snackbar_text) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(snackbarTexts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    private static Dialog seen;

    /** The message of the next dialog shown. */
    static String dialogMessage() throws Exception {
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != seen
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = seen = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }
}
