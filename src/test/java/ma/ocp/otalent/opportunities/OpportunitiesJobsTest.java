/*
 * Signs in, opens the opportunities screen from the home tile and checks its two pager pages: the
 * list of all projects and the list of projects matching the user's skills. It then taps a
 * matching row and waits for the details screen to show that project's title. Lists fill and rows
 * bind asynchronously, so list() and title() poll through Backend.waitFor. They also force a
 * manual measure and layout pass rather than reading views straight away.
 */
package ma.ocp.otalent.opportunities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.omouvement.details.ProjectDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The opportunities screen (every project, the projects matching one's skills) and a project's details. */
@RunWith(RobolectricTestRunner.class)
public class OpportunitiesJobsTest {

    @Before
    public void backend() throws Exception {
        // Runs before every test, so each test starts from Backend.fresh() and not from whatever
        // an earlier test left behind.
        Backend.fresh();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Page {@code index}'s list (0 all, 1 matching), once it holds {@code rows} rows. */
    private static RecyclerView list(OpportunitiesActivity screen, int index, int rows) throws InterruptedException {
        ViewPager pager = screen.findViewById(R.id.vpPager);
        // Passing false switches pages without smooth scrolling, and settle() then lets the page's
        // fragment attach and start loading.
        pager.setCurrentItem(index, false);
        Backend.settle();
        // instantiateItem is used here to reach the fragment already created for this position,
        // and from it the page's project list.
        RecyclerView list = ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView().findViewById(R.id.list_project);
        // The adapter can still be null before the data arrives, and the wait ends only on an
        // exact row count: 8 for all projects, 5 for matching ones.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The title on row {@code position}, once bound. */
    private static String title(RecyclerView list, int position) throws InterruptedException {
        Backend.waitFor(() -> {
            // The test drives layout itself so the RecyclerView creates and binds holders; a
            // 40000px height limit leaves room for all rows, including position 7.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            // A holder that exists but has an empty title counts as not yet bound, so the poll
            // keeps going.
            return h != null && text(h.itemView, R.id.project_title).length() > 0;
        });
        return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.project_title);
    }

    @Test
    public void allProjectsThenThoseMatchingTheSkillsAndATapOpensTheProject() throws Exception {
        HomeActivity home = Backend.next(Backend.signIn("collab", "collab123"));
        home.findViewById(R.id.opportunities_block).performClick();
        OpportunitiesActivity screen = Backend.next(home);

        RecyclerView all = list(screen, 0, 8);
        assertEquals("Support applicatif SI", title(all, 7));
        // Salma's skills meet five open projects ("Optimisation logistique Safi" is closed).
        RecyclerView matching = list(screen, 1, 5);
        assertEquals("Chatbot RH", title(matching, 1));

        // performClick returns true only when the row has a click listener, so the assertion also
        // checks that rows are tappable.
        assertTrue(matching.findViewHolderForAdapterPosition(1).itemView.performClick());
        // Draining the main looper runs the work posted by the click, which starts the details
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        ProjectDetailsActivity details = Backend.next(screen);
        // The details title is filled in after the screen opens, so it is polled until it reads
        // the tapped project's name.
        Backend.waitFor(() -> text(details.getWindow().getDecorView(), R.id.project_title).equals("Chatbot RH"));
    }
}
