package ma.ocp.otalent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;

import ma.ocp.otalent.login.LoginActivity;
import ma.ocp.otalent.misc.Constant;
import ma.ocp.otalent.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test support: the backend stand-in, fresh for each test on one port (the app builds its Retrofit
 * service once), the browser's part of the sign-in, and the host's part of starting activities.
 */
public final class Backend {

    public static final String AUTH_URL = "https://login.corp.example/api/login";

    private static StubServer server;

    private Backend() {
    }

    /**
     * Starts the stand-in with its seed data and points the app at it. Also does the host's part
     * that Robolectric leaves out: Android starts the manifest's providers (Firebase's) with the
     * process.
     */
    public static String fresh() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "ma.ocp.otalent.firebaseinitprovider");
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = StubServer.start(port);
        Constant.BASE_URL = server.baseUrl();
        return server.baseUrl();
    }

    /** Sends one request to the stand-in as a browser would; answers {status, body, location, cookie}. */
    public static String[] http(String method, String path, String cookie, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setRequestMethod(method);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) in.transferTo(body);
        String setCookie = c.getHeaderField("Set-Cookie");
        return new String[]{"" + status, body.toString(StandardCharsets.UTF_8), c.getHeaderField("Location"),
                setCookie == null ? null : setCookie.split(";")[0]};
    }

    /**
     * Signs in on LoginActivity; the test plays only the browser: it loads the pages from the
     * stand-in, fills the form the user would, keeps the cookie and runs the page's scripts
     * (writing transKey, calling HTMLOUT). Returns the sign-in screen, finished on success.
     */
    public static LoginActivity signIn(String login, String password) throws Exception {
        return signIn(login, password, null);
    }

    /**
     * The same, with {@code beforeTheAnswer} run just before the page hands its answer to the app;
     * then it does not wait for the screen to finish.
     */
    public static LoginActivity signIn(String login, String password, Work beforeTheAnswer) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.login_webview);
        ShadowWebView browser = shadowOf(webView);
        WebViewClient client = browser.getWebViewClient();
        String[] page = http("GET", "login", null, null);
        assertTrue(page[2].endsWith("/api/login/form"));
        String formUrl = AUTH_URL + "/form";
        client.onPageFinished(webView, formUrl);
        Matcher key = Pattern.compile("value = '([0-9a-f]+)'").matcher(browser.getLastEvaluatedJavascript());
        assertTrue(key.find());
        page = http("POST", "login/form", null, "login=" + URLEncoder.encode(login, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8") + "&transKey=" + key.group(1));
        if (!page[0].equals("302")) {
            client.onPageFinished(webView, formUrl);
            return activity;
        }
        CookieManager.getInstance().setCookie(AUTH_URL, page[3]);
        client.shouldOverrideUrlLoading(webView, request(AUTH_URL));
        String json = http("GET", "login", page[3], null)[1];
        client.onPageFinished(webView, AUTH_URL);
        Object htmlout = browser.getJavascriptInterface("HTMLOUT");
        Method parse = htmlout.getClass().getMethod("parseResponse", String.class);
        parse.setAccessible(true);
        if (beforeTheAnswer != null) beforeTheAnswer.run();
        parse.invoke(htmlout, "<html><head></head><body><pre>" + json.replace("&", "&amp;").replace("<", "&lt;")
                + "</pre></body></html>");
        if (beforeTheAnswer == null) waitFor(activity::isFinishing);
        return activity;
    }

    /** The browser's request for this page, as a redirect of the main frame. */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** A step of a test, which may throw. */
    public interface Work {
        void run() throws Exception;
    }

    /** Runs the work while the stand-in holds its answers, as on a network that takes a moment to answer. */
    public static void slowly(Work work) throws Exception {
        synchronized (store()) {
            work.run();
        }
    }

    /** The stand-in's store; holding its lock holds the stand-in's answers. */
    private static Object store() throws Exception {
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        return store.get(server);
    }

    /** Changes a record of the stand-in's store (a user, a project...), as the backend's other clients would. */
    public static void change(String collection, long id, Consumer<JsonObject> change) throws Exception {
        Object db = store();
        Method find = db.getClass().getDeclaredMethod("find", String.class, Long.class);
        find.setAccessible(true);
        synchronized (db) {
            change.accept((JsonObject) find.invoke(db, collection, id));
        }
    }

    /** Adds a record to the stand-in's store (a history entry...), as the backend's other clients would. */
    public static void add(String collection, JsonObject record) throws Exception {
        Object db = store();
        Method insert = db.getClass().getDeclaredMethod("insert", String.class, JsonObject.class);
        insert.setAccessible(true);
        synchronized (db) {
            insert.invoke(db, collection, record);
        }
    }

    /** The stand-in forgets its sessions, as a server does once they expire: it refuses every call from now on. */
    public static void expireSessions() throws Exception {
        Field sessions = StubServer.class.getDeclaredField("sessions");
        sessions.setAccessible(true);
        ((Map<?, ?>) sessions.get(server)).clear();
    }

    /** Lets the main looper run (network answers, posted and delayed work) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Lets the main looper run one task at a time until the condition holds, so that what the
     * change asks for next (a redraw, the next request) has not run yet.
     */
    public static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 5000 && !condition.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the main looper run for a while, for answers that change nothing a test can wait on. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The host's part: starts the activity that the given one asked for, with its Intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
