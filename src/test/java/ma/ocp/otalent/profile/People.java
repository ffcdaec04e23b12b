package ma.ocp.otalent.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Steps shared by the people tests (profile, search, wallet): taps, picks, rows and dialogs. */
public final class People {

    private People() {
    }

    /** A tap; also lets ButterKnife's click debouncer re-arm, as the next frame would. */
    public static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Types into an autocomplete field until its list shows one item, and taps that item in the
     * drop-down, as a user would.
     */
    public static void pick(AutoCompleteTextView field, String typed, String item) throws InterruptedException {
        field.requestFocus();
        // Robolectric keeps the activity's focused view apart; a tap in the field sets it.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(typed);
        Backend.waitFor(() -> {
            ListAdapter a = field.getAdapter();
            return a != null && a.getCount() == 1 && item.equals(a.getItem(0).toString());
        });
        field.showDropDown();
        ListView list = ReflectionHelpers.<ListPopupWindow>getField(field, "mPopup").getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for row {@code position} of the list to be bound (its {@code textId} filled), and returns it. */
    public static View row(RecyclerView list, int position, int textId) throws InterruptedException {
        Backend.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            return h != null && text(h.itemView, textId).length() > 0;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Shows page {@code index} of the pager, once it is there, and returns the page's view. */
    public static View page(ViewPager pager, int index) throws InterruptedException {
        Backend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        pager.setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        Backend.waitFor(() -> page.getView() != null);
        return page.getView();
    }

    /** Waits for a dialog showing this message, and returns it. */
    public static Dialog dialog(String message) throws InterruptedException {
        Backend.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && message.equals(text(d.getWindow().getDecorView(), R.id.message));
        });
        return ShadowDialog.getLatestDialog();
    }
}
