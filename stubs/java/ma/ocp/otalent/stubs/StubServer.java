/*
 * Stand-in for the two outside services of OTalent that can't be had here:
 *  - the REST backend (Constant.BASE_URL, each endpoint of networks/GetDataService that the app
 *    calls), served under /api/ from the in-memory Store seeded by stubs/seed.json (routes in
 *    ProjectRoutes, UserRoutes, TimesheetRoutes and MiningRoutes);
 *  - the sign-in page (LoginActivity.authUrl), served at /api/login: without a session it
 *    redirects to the form at /api/login/form (login, password and transKey), which sets the
 *    MRHSession cookie and goes back to /api/login, now {"token", "key", "user"} as LoginPresenter reads it.
 * It also serves the users' pictures at /pictures/{id}.png (generated PNGs, no session needed).
 *
 * Start: StubServer.start(port) in-process (0 = any free port), or
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=ma.ocp.otalent.stubs.StubServer [-Dexec.args=8080]
 * Files are read from the folder in the system property "otalent.stubs" (default "stubs", i.e. run
 * from the project root).
 *
 * Key material (made once with keytool; the private key stays in stubs/):
 *   keytool -genkeypair -alias otalent -keyalg RSA -keysize 2048 -validity 36500 -dname CN=otalent-stub
 *           -storetype PKCS12 -keystore stubs/otalent-stub.p12 -storepass otalent-stub
 *   keytool -exportcert -alias otalent -keystore stubs/otalent-stub.p12 -storepass otalent-stub -file /tmp/otalent.cer
 *   keytool -importcert -noprompt -alias otalent -file /tmp/otalent.cer -storetype PKCS12
 *           -keystore src/main/res/raw/otalent -storepass KEYSTORE_PASSWORD
 */
package ma.ocp.otalent.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    static final int DEFAULT_PAGE_SIZE = 20;

    /** An answer other than 200 JSON; thrown by the routes. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A raw answer (HTML, PNG, redirect). */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One backend request: path groups, query, JSON body and the signed-in user. */
    static final class Req {
        final Store store;
        final JsonObject me;
        final Matcher path;
        final Map<String, String> query;
        final JsonElement body;

        Req(Store store, JsonObject me, Matcher path, Map<String, String> query, JsonElement body) {
            this.store = store;
            this.me = me;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        long meId() {
            return me.get("id").getAsLong();
        }

        long pathId() {
            return Long.parseLong(path.group(1));
        }

        JsonObject obj() {
            if (body == null || !body.isJsonObject()) throw new HttpError(400, "JSON object body expected");
            return body.getAsJsonObject();
        }

        JsonArray array() {
            if (body == null || !body.isJsonArray()) throw new HttpError(400, "JSON array body expected");
            return body.getAsJsonArray();
        }

        int intParam(String name, int absent) {
            String v = query.get(name);
            try {
                return v == null || v.isEmpty() ? absent : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                throw new HttpError(400, "bad " + name + ": " + v);
            }
        }
    }

    interface Route {
        Object answer(Req r) throws Exception;
    }

    private static final class Entry {
        final String method;
        final Pattern path;
        final Route route;

        Entry(String method, Pattern path, Route route) {
            this.method = method;
            this.path = path;
            this.route = route;
        }
    }

    private static final class Session {
        final long userId;
        final byte[] transportKey;
        String token;
        String key;

        Session(long userId, byte[] transportKey) {
            this.userId = userId;
            this.transportKey = transportKey;
        }
    }

    private final List<Entry> routes = new ArrayList<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Store store;
    private final PrivateKey privateKey;
    private HttpServer http;

    private StubServer(Store store, PrivateKey privateKey) {
        this.store = store;
        this.privateKey = privateKey;
        ProjectRoutes.register(this);
        UserRoutes.register(this);
        TimesheetRoutes.register(this);
        MiningRoutes.register(this);
    }

    /** Starts the stand-in on 127.0.0.1 (port 0 = any free port), with a fresh store from the seed. */
    public static StubServer start(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        Path dir = Paths.get(System.getProperty("otalent.stubs", "stubs"));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(dir.resolve("otalent-stub.p12").toFile())) {
            ks.load(in, "otalent-stub".toCharArray());
        }
        StubServer server = new StubServer(Store.load(dir.resolve("seed.json")),
                (PrivateKey) ks.getKey("otalent", "otalent-stub".toCharArray()));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        server.store.root = "http://127.0.0.1:" + server.port() + "/";
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for Constant.BASE_URL, e.g. http://127.0.0.1:8080/api/ (the sign-in page is baseUrl() + "login"). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
        System.out.println("sign-in page: " + server.baseUrl() + "login");
        Thread.currentThread().join();
    }

    /** Registers a backend route; the path is a regex relative to /api/ (e.g. "projects/(\\d+)"). */
    void route(String method, String path, Route route) {
        routes.add(new Entry(method, Pattern.compile(path), route));
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        Raw out;
        try {
            synchronized (store) {
                out = dispatch(ex);
            }
        } catch (HttpError e) {
            out = json(e.status, error(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            out = json(500, error(String.valueOf(e)));
        }
        for (Map.Entry<String, String> h : out.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        if (out.contentType != null) ex.getResponseHeaders().set("Content-Type", out.contentType);
        boolean empty = out.body == null || out.body.length == 0;
        ex.sendResponseHeaders(out.status, empty || ex.getRequestMethod().equals("HEAD") ? -1 : out.body.length);
        if (!empty && !ex.getRequestMethod().equals("HEAD")) ex.getResponseBody().write(out.body);
        ex.close();
    }

    private Raw dispatch(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        Matcher picture = Pattern.compile("/pictures/(\\d+)\\.png").matcher(path);
        if (picture.matches()) return picture(Long.parseLong(picture.group(1)));
        if (path.equals("/api/login")) return authPage(ex);
        if (path.equals("/api/login/form")) return method.equals("POST") ? signIn(ex, raw) : form(null);
        if (!path.startsWith("/api/")) throw new HttpError(404, "no such path: " + path);
        String rel = path.substring("/api/".length());
        boolean pathKnown = false;
        for (Entry e : routes) {
            Matcher m = e.path.matcher(rel);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!e.method.equals(method)) continue;
            JsonObject me = signedIn(ex);
            if (me == null) throw new HttpError(401, "no valid session (Cookie MRHSession and Authorization token)");
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            JsonElement body;
            try {
                body = text.isEmpty() ? null : JsonParser.parseString(text);
            } catch (JsonParseException bad) {
                throw new HttpError(400, "malformed JSON body: " + bad.getMessage());
            }
            Object answer = e.route.answer(new Req(store, me, m, query, body));
            if (answer instanceof Raw) return (Raw) answer;
            if (answer == null) return new Raw(204, null, null);
            return json(200, (JsonElement) answer);
        }
        throw new HttpError(pathKnown ? 405 : 404, (pathKnown ? "method not allowed: " : "no such endpoint: ") + method + " " + path);
    }

    /** The user of the request's MRHSession cookie and Authorization token, or null. */
    private JsonObject signedIn(HttpExchange ex) {
        Session s = sessions.get(cookie(ex));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (s == null || s.token == null || !s.token.equals(auth)) return null;
        return store.find("users", s.userId);
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("MRHSession")) return kv[1];
                }
            }
        }
        return "";
    }

    // ---------------------------------------------------------------- sign-in page

    /** GET /api/login: the JSON of a signed-in session, else a redirect to the form. */
    private Raw authPage(HttpExchange ex) throws Exception {
        Session s = sessions.get(cookie(ex));
        if (s == null) {
            Raw redirect = new Raw(302, null, null);
            redirect.headers.put("Location", "/api/login/form");
            return redirect;
        }
        if (s.token == null) {
            byte[] jweKey = new byte[32];
            RANDOM.nextBytes(jweKey);
            Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
            gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(s.transportKey, "AES"), new GCMParameterSpec(128, new byte[8]));
            s.key = hex(gcm.doFinal(jweKey));
            s.token = randomHex(24);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", s.token);
        answer.addProperty("key", s.key);
        answer.add("user", store.user(s.userId));
        return json(200, answer);
    }

    /** POST /api/login/form: checks login, password and transKey, opens a session and goes back to GET. */
    private Raw signIn(HttpExchange ex, byte[] raw) {
        Map<String, String> form = parseForm(new String(raw, StandardCharsets.UTF_8));
        JsonObject user = store.account(form.get("login"));
        if (user == null || !Store.str(user, "password").equals(form.get("password"))) {
            return form("Identifiant ou mot de passe incorrect.");
        }
        byte[] transportKey;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            transportKey = rsa.doFinal(unhex(form.getOrDefault("transKey", "")));
            if (transportKey.length != 16 && transportKey.length != 24 && transportKey.length != 32) {
                throw new IllegalArgumentException("transport key of " + transportKey.length + " bytes");
            }
        } catch (Exception e) {
            return form("Clé de transport invalide, veuillez réessayer.");
        }
        String id = randomHex(16);
        sessions.put(id, new Session(user.get("id").getAsLong(), transportKey));
        Raw redirect = new Raw(302, null, null);
        redirect.headers.put("Set-Cookie", "MRHSession=" + id + "; Path=/");
        String host = ex.getRequestHeaders().getFirst("Host");
        redirect.headers.put("Location", host == null ? "/api/login" : "http://" + host + "/api/login");
        return redirect;
    }

    private static Raw form(String error) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>OTalent - Connexion</title></head><body>"
                + "<h1>Connexion OTalent</h1>"
                + (error == null ? "" : "<p class=\"error\">" + error + "</p>")
                + "<form method=\"post\" action=\"/api/login/form\">"
                + "<label>Identifiant <input type=\"text\" name=\"login\"></label><br>"
                + "<label>Mot de passe <input type=\"password\" name=\"password\"></label><br>"
                + "<input type=\"hidden\" name=\"transKey\" value=\"\">"
                + "<button type=\"submit\">Se connecter</button>"
                + "</form></body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- pictures

    /** A 96x96 PNG: a disc in a colour of the user's own, on white. */
    private Raw picture(long userId) throws IOException {
        if (store.find("users", userId) == null) throw new HttpError(404, "no user " + userId);
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 96, 96);
        g.setColor(Color.getHSBColor((userId * 0.17f) % 1f, 0.55f, 0.8f));
        g.fillOval(4, 4, 88, 88);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        return new Raw(200, "image/png", png.toByteArray());
    }

    // ---------------------------------------------------------------- answers shared by the routes

    /**
     * One page of the items: page and size from the query (size 0 or missing = 20; a huge size =
     * all), as ListResponse {content, size = items in this page, pageNumber, totalPages,
     * totalElements}. An empty list still has one (empty) page.
     */
    static JsonObject page(Req r, List<JsonObject> items) {
        int page = Math.max(0, r.intParam("page", 0));
        int size = r.intParam("size", 0);
        if (size <= 0) size = DEFAULT_PAGE_SIZE;
        long from = Math.min((long) page * size, items.size());
        long to = Math.min(from + size, items.size());
        JsonArray content = new JsonArray();
        for (JsonObject o : items.subList((int) from, (int) to)) content.add(o);
        JsonObject out = new JsonObject();
        out.add("content", content);
        out.addProperty("size", content.size());
        out.addProperty("pageNumber", page);
        out.addProperty("totalPages", Math.max(1, (int) ((items.size() + (long) size - 1) / size)));
        out.addProperty("totalElements", items.size());
        return out;
    }

    /**
     * Sorts stored objects by the query's sort=field,dir (e.g. createdAt,desc), or by the given
     * default; values compare as text, which is also date order for the stored UTC dates.
     */
    static void sort(Req r, List<JsonObject> items, String defaultField, boolean defaultDesc) {
        String field = defaultField;
        boolean desc = defaultDesc;
        String sort = r.query.get("sort");
        if (sort != null && !sort.isEmpty()) {
            String[] parts = sort.split(",");
            field = parts[0];
            desc = parts.length > 1 && parts[1].equalsIgnoreCase("desc");
        }
        final String f = field;
        Comparator<JsonObject> byField = Comparator.comparing(o -> Store.has(o, f) ? o.get(f).getAsString() : "");
        items.sort(desc ? byField.reversed() : byField);
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** The answer of an add: {"id": ...} of the stored item. */
    static JsonObject saved(JsonObject stored) {
        JsonObject o = new JsonObject();
        o.add("id", stored.get("id"));
        return o;
    }

    static Raw json(int status, JsonElement body) {
        return new Raw(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    // ---------------------------------------------------------------- bytes and text

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            try {
                out.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return out;
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    static byte[] unhex(String hex) {
        if (hex.length() % 2 != 0) throw new IllegalArgumentException("odd hex length");
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }
}
