/*
 * Tests how the messaging service handles push: a new token must reach the backend as a device
 * record once sign-in has reached home, and a data message must both post a notification and
 * broadcast to the app. Each test starts from Backend.fresh() and a newly created
 * MyMessagingService, so no token, device or user carries over between tests. devices() reads the
 * running StubServer's private store by reflection, because no endpoint returns the device list.
 * The message test calls the service directly, then idles the main looper so any work the service
 * posted has run before the shadow NotificationManager and the collected broadcasts are checked.
 */
package ma.ocp.otalent.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ma.ocp.otalent.Backend;
import ma.ocp.otalent.R;
import ma.ocp.otalent.home.HomeActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device registration for push, and a push message arriving. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Application context shared by the receiver registration and the notification service lookup.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private MyMessagingService service;

    @Before
    public void backend() throws Exception {
        // Resets the backend before each test and builds the service through Robolectric so that
        // its create step runs, as the platform would do.
        Backend.fresh();
        service = Robolectric.buildService(MyMessagingService.class).create().get();
    }

    /**
     * The devices the stand-in keeps; no endpoint reads them back, so this looks into the running
     * stand-in's store.
     */
    private static JsonArray devices() throws Exception {
        // Backend keeps its server in a static field, hence get(null) below; the store and its
        // "all" method are then reached by name on that object.
        Field server = Backend.class.getDeclaredField("server");
        server.setAccessible(true);
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object db = store.get(server.get(null));
        Method all = db.getClass().getDeclaredMethod("all", String.class);
        all.setAccessible(true);
        // Reads under the store's own monitor so the lookup takes the same lock as any code
        // synchronizing on it; deepCopy hands back a JsonArray that later writes to the store
        // cannot change.
        synchronized (db) {
            return ((JsonArray) all.invoke(db, "devices")).deepCopy();
        }
    }

    @Test
    public void theNewTokenIsRegisteredWhenHomeShows() throws Exception {
        // The token arrives before anyone is signed in, so it can only reach the backend with a
        // user once sign-in completes and home opens.
        service.onNewToken("tok");

        Backend.next(Backend.signIn("collab", "collab123"));

        // Registration finishes asynchronously, so this polls; the lambda cannot throw checked
        // exceptions, so reflection failures are rethrown unchecked.
        Backend.waitFor(() -> {
            try {
                return devices().size() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        JsonObject device = devices().get(0).getAsJsonObject();
        assertEquals("tok", device.get("token").getAsString());
        assertEquals("android", device.get("os").getAsString());
        assertEquals(2, device.get("userId").getAsLong());
    }

    @Test
    public void aDataMessagePostsTheNotificationAndTellsTheApp() throws Exception {
        // Signs in first so that the app has a stored user to show when the notification is tapped
        // later on.
        Backend.signIn("collab", "collab123");
        List<Intent> received = new ArrayList<>();
        // Collects every local broadcast sent on HomeActivity.RECEIVER_INTENT, so the test can
        // count how many times the app was told.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(HomeActivity.RECEIVER_INTENT));
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A message carrying no data: after the looper idles, no notification may sit at id 0 and
        // no broadcast may have been sent.
        service.onMessageReceived(new RemoteMessage.Builder("x").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(0));
        assertTrue(received.isEmpty());

        // With both title and message in the data, exactly one notification at id 0 carries them
        // and exactly one broadcast goes out.
        service.onMessageReceived(new RemoteMessage.Builder("x")
                .addData("title", "Nouvelle mission").addData("message", "Vous êtes invité au projet Chatbot RH").build());
        shadowOf(Looper.getMainLooper()).idle();
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("Nouvelle mission", shadowOf(posted).getContentTitle().toString());
        assertEquals("Vous êtes invité au projet Chatbot RH", shadowOf(posted).getContentText().toString());
        // The notification's PendingIntent is unwrapped to its saved Intent, which must target
        // HomeActivity.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), shadowOf(tap).getIntentClass().getName());
        assertEquals(1, received.size());

        // Tapped after the app's process has ended: the home screen shows the stored user.
        Constant.currentUser = null;
        // Opens home from that same intent while no current user is set; the fullname field can
        // only fill from the session the app stored.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        Backend.waitFor(() -> "Salma Idrissi".equals(((TextView) home.findViewById(R.id.fullname)).getText().toString()));
    }
}
