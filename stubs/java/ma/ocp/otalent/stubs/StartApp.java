/*
 * Stand-in for the device: starts the program as Android would, under Robolectric. It starts the
 * backend stand-in, points Constant.BASE_URL at it, starts Firebase's provider (Android starts the
 * manifest's providers with the process), launches the launcher activity SplashActivity, lets the
 * main looper run until the screen settles, starting each activity that the shown one asks for,
 * then prints the activity on screen and writes a PNG of its window to target/screen.png.
 *   mvn -B -ntp test -Dtest=StartApp
 */
package ma.ocp.otalent.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;

import java.io.FileOutputStream;
import java.time.Duration;

import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        Constant.BASE_URL = server.baseUrl();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "ma.ocp.otalent.firebaseinitprovider");
        Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        System.out.println("On screen: " + shown.getClass().getName());
        View window = shown.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of its window: target/screen.png");
        server.stop();
    }
}
