/*
 * Stand-in for the OTalent backend's database (used by StubServer, which stands in for the REST
 * backend behind networks/GetDataService and for the sign-in page).
 *
 * The store is the seed file stubs/seed.json held as Gson JsonObjects, one JsonArray per
 * collection. Stored objects reference each other by id (ownerId, memberIds, skillIds, actionId,
 * ...); the render methods here expand them into the JSON shapes of the app's models.
 * Dates are kept as strings in the wire format "yyyy-MM-dd'T'HH:mm:ssZ", always in UTC (+0000),
 * so they also sort as text. In the seed a date may be written relative to today:
 *   "D-3 08:00"   three days before today (UTC), at 08:00
 *   "W-1+2 09:30" Monday of last week, plus 2 days (Wednesday), at 09:30
 * and is resolved when the seed is loaded, so the lists stay current.
 */
package ma.ocp.otalent.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.IsoFields;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final DateTimeFormatter WIRE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final Pattern RELATIVE = Pattern.compile("^([DW])([+-]?\\d+)?(?:\\+(\\d))?(?: (\\d\\d:\\d\\d))?$");

    final JsonObject db;
    /** Root of this server, e.g. "http://127.0.0.1:8080/", for the picture URLs. */
    String root = "http://127.0.0.1/";

    private Store(JsonObject db) {
        this.db = db;
    }

    static Store load(Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        Store store = new Store((JsonObject) resolveDates(seed, LocalDate.now(ZoneOffset.UTC)));
        store.fileSeedEntries();
        return store;
    }

    /** Replaces the relative date strings of the seed by wire dates. */
    private static JsonElement resolveDates(JsonElement e, LocalDate today) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> kv : e.getAsJsonObject().entrySet()) {
                o.add(kv.getKey(), resolveDates(kv.getValue(), today));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(resolveDates(x, today));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                int n = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
                LocalDate day = m.group(1).equals("D") ? today.plusDays(n)
                        : today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(n)
                        .plusDays(m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
                LocalTime time = m.group(4) == null ? LocalTime.MIDNIGHT : LocalTime.parse(m.group(4));
                return new JsonPrimitive(fmt(LocalDateTime.of(day, time).toInstant(ZoneOffset.UTC)));
            }
        }
        return e;
    }

    /** Seed entries carry no week: each one is filed into its user's week, as timesheet/add does. */
    private void fileSeedEntries() {
        for (JsonElement e : all("entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (!entry.has("duration")) entry.addProperty("duration", hours(entry));
            entry.addProperty("timesheetId", weekFor(id(entry, "userId"), time(entry.get("startDate"))).get("id").getAsLong());
        }
    }

    // ---------------------------------------------------------------- collections

    JsonArray all(String collection) {
        if (!db.has(collection)) db.add(collection, new JsonArray());
        return db.getAsJsonArray(collection);
    }

    List<JsonObject> list(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(collection)) {
            if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject find(String collection, Long id) {
        if (id == null) return null;
        for (JsonElement e : all(collection)) {
            JsonElement v = e.getAsJsonObject().get("id");
            if (v != null && !v.isJsonNull() && v.getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject get(String collection, Long id) {
        JsonObject o = find(collection, id);
        if (o == null) throw new StubServer.HttpError(404, collection + " " + id + " not found");
        return o;
    }

    /** Gives the object the next free id of its collection and stores it. */
    JsonObject insert(String collection, JsonObject o) {
        long max = 0;
        for (JsonElement e : all(collection)) max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        o.addProperty("id", max + 1);
        all(collection).add(o);
        return o;
    }

    boolean delete(String collection, long id) {
        JsonArray a = all(collection);
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsJsonObject().get("id").getAsLong() == id) {
                a.remove(i);
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- small helpers

    static Long id(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsLong();
    }

    /** The id of a nested object, e.g. idOf(task, "member") for {"member": {"id": 3}}. */
    static Long idOf(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v != null && v.isJsonObject() ? id(v.getAsJsonObject(), "id") : null;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o == null ? null : o.get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    static boolean flag(JsonObject o, String key) {
        return has(o, key) && o.get(key).getAsBoolean();
    }

    static Set<Long> ids(JsonObject o, String key) {
        Set<Long> out = new LinkedHashSet<>();
        if (has(o, key)) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsLong());
        return out;
    }

    /** The ids of a list of objects, e.g. the members of a Project sent by the app. */
    static JsonArray idsOfObjects(JsonElement list) {
        JsonArray out = new JsonArray();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject() && has(e.getAsJsonObject(), "id")) out.add(e.getAsJsonObject().get("id").getAsLong());
            }
        }
        return out;
    }

    static JsonArray toArray(Iterable<Long> ids) {
        JsonArray a = new JsonArray();
        for (Long id : ids) a.add(id);
        return a;
    }

    // ---------------------------------------------------------------- dates

    static String fmt(Instant t) {
        return WIRE.format(t.atOffset(ZoneOffset.UTC));
    }

    /** Reads a wire date (any offset); also accepts ISO-8601 and a bare yyyy-MM-dd. */
    static Instant time(JsonElement v) {
        if (v == null || v.isJsonNull()) return null;
        String s = v.getAsString();
        try {
            return OffsetDateTime.parse(s, WIRE).toInstant();
        } catch (DateTimeParseException e) {
            try {
                return OffsetDateTime.parse(s).toInstant();
            } catch (DateTimeParseException e2) {
                try {
                    return LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant();
                } catch (DateTimeParseException e3) {
                    throw new StubServer.HttpError(400, "bad date: " + s);
                }
            }
        }
    }

    /** Normalises a date sent by the app to the stored form (UTC). */
    static JsonElement wireDate(JsonElement v) {
        Instant t = time(v);
        return t == null ? JsonNull.INSTANCE : new JsonPrimitive(fmt(t));
    }

    static boolean within(Instant t, Instant from, Instant to) {
        return t != null && (from == null || !t.isBefore(from)) && (to == null || !t.isAfter(to));
    }

    static Instant monday(Instant t) {
        return t.atOffset(ZoneOffset.UTC).toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .atStartOfDay(ZoneOffset.UTC).toInstant();
    }

    static float hours(JsonObject entry) {
        Instant s = time(entry.get("startDate")), e = time(entry.get("endDate"));
        return s == null || e == null ? 0f : (e.getEpochSecond() - s.getEpochSecond()) / 3600f;
    }

    // ---------------------------------------------------------------- weeks

    /** The user's week (Monday to Sunday) holding the given instant, created PENDING if missing. */
    JsonObject weekFor(long userId, Instant t) {
        String monday = fmt(monday(t));
        for (JsonObject w : list("timesheets", w -> id(w, "userId") == userId)) {
            if (str(w, "startDate").equals(monday)) return w;
        }
        JsonObject w = new JsonObject();
        w.addProperty("userId", userId);
        w.addProperty("startDate", monday);
        w.addProperty("miningStatus", "PENDING");
        return insert("timesheets", w);
    }

    List<JsonObject> entriesOf(JsonObject week) {
        long wid = week.get("id").getAsLong();
        List<JsonObject> out = list("entries", e -> id(e, "timesheetId") == wid);
        out.sort((a, b) -> str(a, "startDate").compareTo(str(b, "startDate")));
        return out;
    }

    // ---------------------------------------------------------------- users and their team

    JsonObject account(String login) {
        for (JsonObject u : list("users", u -> true)) if (login != null && login.equals(str(u, "login"))) return u;
        return null;
    }

    /** The people whose manager is this user, by name (empty for a collaborator). */
    List<JsonObject> team(JsonObject manager) {
        long me = manager.get("id").getAsLong();
        List<JsonObject> team = list("users", u -> Long.valueOf(me).equals(id(u, "managerId")));
        team.sort(Comparator.comparing((JsonObject u) -> str(u, "lastName")).thenComparing(u -> str(u, "firstName")));
        return team;
    }

    boolean involved(JsonObject project, long userId) {
        return Long.valueOf(userId).equals(id(project, "ownerId")) || ids(project, "memberIds").contains(userId);
    }

    JsonObject projectOfTask(JsonObject task) {
        JsonObject action = find("actions", id(task, "actionId"));
        return action == null ? null : find("projects", id(action, "projectId"));
    }

    List<JsonObject> tasksOfProject(long projectId) {
        Set<Long> actions = new LinkedHashSet<>();
        for (JsonObject a : list("actions", a -> id(a, "projectId") == projectId)) actions.add(id(a, "id"));
        return list("tasks", t -> actions.contains(id(t, "actionId")));
    }

    // ---------------------------------------------------------------- rendering as the app's models

    JsonObject skill(Long id) {
        JsonObject s = find("skills", id);
        return s == null ? null : s.deepCopy();
    }

    JsonArray skills(Iterable<Long> ids) {
        JsonArray a = new JsonArray();
        for (Long id : ids) {
            JsonObject s = skill(id);
            if (s != null) a.add(s);
        }
        return a;
    }

    /** User: profile, gaming state computed from the points, skills as UserSkill. */
    JsonObject user(Long id) {
        JsonObject u = find("users", id);
        if (u == null) return null;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "firstName", "lastName", "jobTitle", "site", "entity", "workTeam", "coins", "points"}) {
            o.add(k, u.get(k));
        }
        o.addProperty("picture", has(u, "picture") ? str(u, "picture") : root + "pictures/" + id + ".png");
        int points = u.get("points").getAsInt();
        JsonObject[] level = steps("levels", points), coin = steps("coinSteps", points);
        o.add("level", level[0]);
        o.add("nextLevel", level[1]);
        o.add("lastCoin", coin[0]);
        o.add("nextCoin", coin[1]);
        JsonArray skills = new JsonArray();
        for (JsonElement e : u.getAsJsonArray("skills")) {
            JsonObject us = new JsonObject();
            us.add("skill", skill(id(e.getAsJsonObject(), "skillId")));
            us.add("skillLevel", e.getAsJsonObject().get("skillLevel"));
            skills.add(us);
        }
        o.add("skills", skills);
        o.addProperty("managerRole", flag(u, "managerRole"));
        return o;
    }

    /** The last step reached with these points and the next one (the last again at the top). */
    private JsonObject[] steps(String table, int points) {
        JsonArray a = all(table);
        int reached = 0;
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i).getAsJsonObject().get("unlockingXp").getAsInt() <= points) reached = i;
        }
        return new JsonObject[]{a.get(reached).getAsJsonObject().deepCopy(),
                a.get(Math.min(reached + 1, a.size() - 1)).getAsJsonObject().deepCopy()};
    }

    JsonArray users(Iterable<Long> ids) {
        JsonArray a = new JsonArray();
        for (Long id : ids) {
            JsonObject u = user(id);
            if (u != null) a.add(u);
        }
        return a;
    }

    JsonObject project(JsonObject p) {
        if (p == null) return null;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "type", "title", "context", "closed", "location", "objectives", "livrables", "startDate"}) {
            if (p.has(k)) o.add(k, p.get(k).deepCopy());
        }
        o.add("members", users(ids(p, "memberIds")));
        o.add("skills", skills(ids(p, "skillIds")));
        o.add("owner", user(id(p, "ownerId")));
        return o;
    }

    JsonObject task(JsonObject t) {
        if (t == null) return null;
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "description", "startDate", "endDate", "actionId", "workload", "progress", "miningStatus", "skillLevel"}) {
            if (t.has(k)) o.add(k, t.get(k).deepCopy());
        }
        o.add("member", user(id(t, "memberId")));
        o.add("skill", skill(id(t, "skillId")));
        return o;
    }

    /** Action with its project and tasks; progress is the mean of its tasks' progress. */
    JsonObject action(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "description", "startDate", "endDate"}) {
            if (a.has(k)) o.add(k, a.get(k).deepCopy());
        }
        long aid = a.get("id").getAsLong();
        List<JsonObject> tasks = list("tasks", t -> id(t, "actionId") == aid);
        tasks.sort((x, y) -> String.valueOf(str(x, "startDate")).compareTo(String.valueOf(str(y, "startDate"))));
        int progress = has(a, "progress") ? a.get("progress").getAsInt() : 0;
        if (!tasks.isEmpty()) {
            int sum = 0;
            for (JsonObject t : tasks) sum += t.get("progress").getAsInt();
            progress = sum / tasks.size();
        }
        o.addProperty("progress", progress);
        o.add("skills", skills(ids(a, "skillIds")));
        o.add("members", users(ids(a, "memberIds")));
        o.add("project", project(find("projects", id(a, "projectId"))));
        JsonArray ts = new JsonArray();
        for (JsonObject t : tasks) ts.add(task(t));
        o.add("tasks", ts);
        return o;
    }

    /** ImputationObject. */
    JsonObject entry(JsonObject e) {
        JsonObject o = new JsonObject();
        o.add("id", e.get("id"));
        o.add("project", project(find("projects", id(e, "projectId"))));
        o.add("task", task(find("tasks", id(e, "taskId"))));
        o.add("user", user(id(e, "userId")));
        for (String k : new String[]{"location", "note", "duration", "startDate", "endDate", "miningStatus"}) {
            o.add(k, e.has(k) ? e.get(k) : JsonNull.INSTANCE);
        }
        o.addProperty("mission", flag(e, "mission"));
        o.addProperty("deplacement", flag(e, "deplacement"));
        return o;
    }

    /** Timesheet (a stored week). */
    JsonObject week(JsonObject w) {
        Instant start = time(w.get("startDate"));
        return timesheet(w.get("id").getAsLong(), id(w, "userId"), start, start.plusSeconds(7 * 86400 - 1),
                str(w, "miningStatus"), str(w, "comment"), entriesOf(w));
    }

    /**
     * Timesheet: the given entries summed up (hours, distinct projects and tasks, missions,
     * travels). Also used for the unstored spans of timesheet/imputations/team (id null).
     */
    JsonObject timesheet(Long id, Long userId, Instant start, Instant end, String status, String comment, List<JsonObject> entries) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("week", String.valueOf(start.atOffset(ZoneOffset.UTC).get(IsoFields.WEEK_OF_WEEK_BASED_YEAR)));
        o.addProperty("startDate", fmt(start));
        o.addProperty("endDate", fmt(end));
        float hours = 0;
        int missions = 0, deplacements = 0;
        Set<Long> projects = new LinkedHashSet<>(), tasks = new LinkedHashSet<>();
        JsonArray list = new JsonArray();
        for (JsonObject e : entries) {
            hours += e.get("duration").getAsFloat();
            if (has(e, "projectId")) projects.add(id(e, "projectId"));
            if (has(e, "taskId")) tasks.add(id(e, "taskId"));
            if (flag(e, "mission")) missions++;
            if (flag(e, "deplacement")) deplacements++;
            list.add(entry(e));
        }
        o.addProperty("hours", hours);
        o.addProperty("projects", projects.size());
        o.addProperty("tasks", tasks.size());
        o.addProperty("missions", missions);
        o.addProperty("deplacements", deplacements);
        o.addProperty("comment", comment);
        o.addProperty("miningStatus", status);
        o.add("user", user(userId));
        o.add("timesheet", list);
        return o;
    }

    /** The mining list ("invitation", "timesheet" or "validation") a request's group falls in. */
    static String listOf(JsonObject request) {
        String type = request.getAsJsonObject("miningGroup").get("type").getAsString();
        return type.equals("INVITATION") ? "invitation" : type.equals("TIMESHEET") ? "timesheet" : "validation";
    }

    /**
     * MiningRequest: id, comment, miningVerdict, miningGroup {id, type}, createdAt, plus what it is
     * about: user (who asked), member (the user concerned), miner (who decides), project, task,
     * timesheet, skill, and the performance / workLoad / skillLevel of the verdict once given.
     */
    JsonObject mining(JsonObject m) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "comment", "miningVerdict", "miningGroup", "createdAt", "performance", "workLoad", "skillLevel"}) {
            o.add(k, m.has(k) ? m.get(k).deepCopy() : JsonNull.INSTANCE);
        }
        o.add("user", user(id(m, "userId")));
        o.add("member", user(id(m, "memberId")));
        o.add("miner", user(id(m, "minerId")));
        JsonObject task = find("tasks", id(m, "taskId"));
        JsonObject project = has(m, "projectId") ? find("projects", id(m, "projectId")) : task == null ? null : projectOfTask(task);
        o.add("project", project(project));
        o.add("task", task(task));
        JsonObject week = find("timesheets", id(m, "timesheetId"));
        o.add("timesheet", week == null ? null : week(week));
        o.add("skill", skill(id(m, "skillId")));
        return o;
    }

    /**
     * Files a new PENDING mining request. Requests filed by one call (an invitation of several
     * members) share a mining group; groupId null starts a new group numbered as the request.
     */
    JsonObject request(String type, Long groupId, Long userId, Long memberId, Long minerId, String about, Long aboutId) {
        JsonObject m = new JsonObject();
        m.addProperty("miningVerdict", "PENDING");
        m.addProperty("createdAt", fmt(Instant.now()));
        m.addProperty("userId", userId);
        m.addProperty("memberId", memberId);
        m.addProperty("minerId", minerId);
        if (about != null) m.addProperty(about, aboutId);
        insert("mining", m);
        JsonObject group = new JsonObject();
        group.addProperty("id", groupId != null ? groupId : m.get("id").getAsLong());
        group.addProperty("type", type);
        m.add("miningGroup", group);
        return m;
    }
}
