package ma.ocp.otalent.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.models.Experience;
import ma.ocp.otalent.models.ListResponse;
import ma.ocp.otalent.models.Timesheet;
import ma.ocp.otalent.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

/** NetworkService through RetrofitClientInstance to the backend stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final NetworkService service = new NetworkService(context);
    private String cookie, token;

    /** Collects what the callback receives: a body, or the error message. */
    private static class Result<T> implements NetworkService.NetworkServiceCallBack<T> {
        T body;
        String error;
        boolean done;

        @Override
        public void onSuccess(Response<T> response) {
            body = response.body();
            done = true;
        }

        @Override
        public void onError(String message) {
            error = message;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            Backend.waitFor(() -> done);
            return this;
        }
    }

    @Before
    public void signIn() throws Exception {
        Backend.fresh();
        Backend.signIn("collab", "collab123");
        cookie = SharedPrefsUtils.getStringPreference(context, Constant.COOKIE);
        token = SharedPrefsUtils.getStringPreference(context, Constant.TOKEN_KEY);
    }

    @Test
    public void aPagedListReadsToItsLastPage() throws Exception {
        List<Timesheet> weeks = new ArrayList<>();
        ListResponse<Timesheet> page;
        int number = 0;
        do {
            Result<ListResponse<Timesheet>> result = new Result<>();
            service.getAllImputations(cookie, token, number++, 2, result);
            page = result.await().body;
            assertEquals(page.getContent().size(), page.getSize());
            weeks.addAll(page.getContent());
        } while (page.getPageNumber() != page.getTotalPages() - 1);
        assertTrue(page.getTotalPages() > 1);
        assertEquals(page.getTotalElements(), weeks.size());
    }

    @Test
    public void anAddedExperienceIsReadBack() throws Exception {
        Experience experience = new Experience();
        experience.setTitle("Ingénieure process");
        experience.setCompany("OCP");
        experience.setCity("Safi");
        experience.setStartDate(new Date(0));
        experience.setCurrent(true);
        assertEquals(null, new Result<Void>() {{ service.addExperience(cookie, token, experience, this); }}.await().error);

        Result<ListResponse<Experience>> read = new Result<>();
        service.getUserExperiences(cookie, token, Constant.currentUser.getId(), 0, read);
        assertTrue(read.await().body.getContent().stream().anyMatch(e -> "Ingénieure process".equals(e.getTitle())));
    }

    @Test
    public void aCallWithoutTheSessionReachesOnError() throws Exception {
        Result<ListResponse<Timesheet>> result = new Result<>();
        service.getAllImputations(null, token, 0, 20, result);
        assertEquals(null, result.await().body);
        assertTrue(result.error != null);
    }
}
