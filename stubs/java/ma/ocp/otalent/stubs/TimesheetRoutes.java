/*
 * Stand-in for the backend's timesheet endpoints of networks/GetDataService: the weeks and time
 * entries (timesheet/imputations..., add, delete, impute, validation), the O'Team dashboard
 * (timesheet/dashboard/teamStats, teamProject, team) and the project costs (timesheet/budget,
 * sendBudget), all computed from the stored entries.
 */
package ma.ocp.otalent.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static ma.ocp.otalent.stubs.Store.flag;
import static ma.ocp.otalent.stubs.Store.has;
import static ma.ocp.otalent.stubs.Store.id;
import static ma.ocp.otalent.stubs.Store.idOf;
import static ma.ocp.otalent.stubs.Store.str;
import static ma.ocp.otalent.stubs.Store.time;
import static ma.ocp.otalent.stubs.StubServer.HttpError;
import static ma.ocp.otalent.stubs.StubServer.Req;
import static ma.ocp.otalent.stubs.StubServer.page;

final class TimesheetRoutes {

    private TimesheetRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "timesheet/imputations", r -> weeks(r, w -> id(w, "userId") == r.meId()));
        s.route("GET", "timesheet/validation", r -> {
            Set<Long> team = idsOf(r.store.team(r.me));
            return weeks(r, w -> team.contains(id(w, "userId")) && "WAITING_MINING".equals(str(w, "miningStatus")));
        });
        s.route("GET", "timesheet/imputations/(\\d+)", r -> {
            JsonObject w = r.store.get("timesheets", r.pathId());
            mayRead(r, id(w, "userId"));
            return r.store.week(w);
        });
        s.route("POST", "timesheet/imputations/range", r -> {
            JsonObject in = r.obj();
            long user = has(in, "userId") ? id(in, "userId") : r.meId();
            mayRead(r, user);
            Instant from = time(in.get("startDate")), to = time(in.get("endDate"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : sorted(r.store.list("entries", e -> id(e, "userId") == user && Store.within(time(e.get("startDate")), from, to)))) {
                out.add(r.store.entry(e));
            }
            return StubServer.array(out);
        });
        s.route("POST", "timesheet/imputations/team", TimesheetRoutes::teamTimesheets);
        s.route("PUT", "timesheet/add", TimesheetRoutes::add);
        s.route("POST", "timesheet/delete/(\\d+)", r -> {
            JsonObject e = r.store.get("entries", r.pathId());
            if (id(e, "userId") != r.meId()) throw new HttpError(403, "not your time entry");
            r.store.delete("entries", r.pathId());
            dropIfEmpty(r.store, id(e, "timesheetId"));
            return null;
        });
        s.route("POST", "timesheet/(\\d+)/impute", TimesheetRoutes::impute);

        s.route("POST", "timesheet/dashboard/teamStats", TimesheetRoutes::teamStats);
        s.route("POST", "timesheet/dashboard/team", TimesheetRoutes::teamMembers);
        s.route("POST", "timesheet/dashboard/teamProject", TimesheetRoutes::teamProjects);

        s.route("POST", "timesheet/budget", r -> new Budget(r).costStats());
        s.route("POST", "timesheet/sendBudget", r -> {
            Budget b = new Budget(r);
            JsonObject out = b.costStats();
            out.addProperty("projectId", id(b.project, "id"));
            out.addProperty("title", str(b.project, "title"));
            out.addProperty("startDate", b.from == null ? null : Store.fmt(b.from));
            out.addProperty("endDate", b.to == null ? null : Store.fmt(b.to));
            out.addProperty("sentTo", str(r.me, "firstName") + " " + str(r.me, "lastName"));
            return out;
        });
    }

    private static Set<Long> idsOf(List<JsonObject> items) {
        Set<Long> out = new LinkedHashSet<>();
        for (JsonObject o : items) out.add(id(o, "id"));
        return out;
    }

    /** One's own time, or a team member's for the manager. */
    private static void mayRead(Req r, long userId) {
        if (userId != r.meId() && !idsOf(r.store.team(r.me)).contains(userId)) {
            throw new HttpError(403, "only the user and their manager see this time");
        }
    }

    private static List<JsonObject> sorted(List<JsonObject> entries) {
        entries.sort(Comparator.comparing(e -> str(e, "startDate")));
        return entries;
    }

    /** A page of stored weeks, newest first. */
    private static JsonObject weeks(Req r, Predicate<JsonObject> filter) {
        List<JsonObject> list = r.store.list("timesheets", filter);
        StubServer.sort(r, list, "startDate", true);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : list) out.add(r.store.week(w));
        return page(r, out);
    }

    private static void dropIfEmpty(Store store, Long weekId) {
        JsonObject w = store.find("timesheets", weekId);
        if (w != null && store.entriesOf(w).isEmpty()) store.delete("timesheets", weekId);
    }

    /**
     * PUT timesheet/add: each ImputationObject is filed into the signed-in user's week of its
     * start date (created if missing). One with an id replaces the stored entry (back to PENDING).
     */
    private static Object add(Req r) {
        JsonArray ids = new JsonArray();
        for (JsonElement item : r.array()) {
            if (!item.isJsonObject()) throw new HttpError(400, "a list of ImputationObject expected");
            JsonObject in = item.getAsJsonObject();
            Instant start = time(in.get("startDate")), end = time(in.get("endDate"));
            if (start == null || end == null || end.isBefore(start)) throw new HttpError(400, "an entry needs a startDate before its endDate");
            JsonObject e;
            Long oldWeek = null;
            if (has(in, "id")) {
                e = r.store.get("entries", id(in, "id"));
                if (id(e, "userId") != r.meId()) throw new HttpError(403, "not your time entry");
                oldWeek = id(e, "timesheetId");
            } else {
                e = new JsonObject();
                e.addProperty("userId", r.meId());
                r.store.insert("entries", e);
            }
            Long project = idOf(in, "project"), task = idOf(in, "task");
            if (project != null) r.store.get("projects", project);
            if (task != null) r.store.get("tasks", task);
            if (project != null || !has(e, "projectId")) e.addProperty("projectId", project);
            if (task != null || !has(e, "taskId")) e.addProperty("taskId", task);
            e.add("location", in.get("location"));
            e.add("note", in.get("note"));
            e.addProperty("startDate", Store.fmt(start));
            e.addProperty("endDate", Store.fmt(end));
            float duration = has(in, "duration") ? in.get("duration").getAsFloat() : 0f;
            e.addProperty("duration", duration > 0 ? duration : Store.hours(e));
            e.addProperty("mission", flag(in, "mission"));
            e.addProperty("deplacement", flag(in, "deplacement"));
            e.addProperty("miningStatus", "PENDING");
            JsonObject week = r.store.weekFor(r.meId(), start);
            if ("APPROVED".equals(str(week, "miningStatus"))) week.addProperty("miningStatus", "PENDING");
            e.add("timesheetId", week.get("id"));
            if (oldWeek != null && !oldWeek.equals(id(week, "id"))) dropIfEmpty(r.store, oldWeek);
            ids.add(e.get("id"));
        }
        JsonObject out = new JsonObject();
        out.add("ids", ids);
        return out;
    }

    /** POST timesheet/{id}/impute: the week goes to WAITING_MINING, with a TIMESHEET request for the manager. */
    private static Object impute(Req r) {
        JsonObject w = r.store.get("timesheets", r.pathId());
        if (id(w, "userId") != r.meId()) throw new HttpError(403, "not your timesheet");
        long wid = id(w, "id");
        w.addProperty("miningStatus", "WAITING_MINING");
        w.add("comment", null);
        for (JsonObject e : r.store.entriesOf(w)) {
            if (!"APPROVED".equals(str(e, "miningStatus"))) e.addProperty("miningStatus", "WAITING_MINING");
        }
        Long manager = id(r.me, "managerId");
        boolean pending = !r.store.list("mining", q -> MiningRoutes.pending(q) && Long.valueOf(wid).equals(id(q, "timesheetId"))).isEmpty();
        if (manager != null && !pending) r.store.request("TIMESHEET", null, r.meId(), r.meId(), manager, "timesheetId", wid);
        return r.store.week(w);
    }

    /** POST timesheet/imputations/team: each team member with their entries of the span (unpaged). */
    private static Object teamTimesheets(Req r) {
        JsonObject in = r.obj();
        Instant from = time(in.get("startDate")), to = time(in.get("endDate"));
        JsonArray out = new JsonArray();
        for (JsonObject u : r.store.team(r.me)) {
            long uid = id(u, "id");
            List<JsonObject> entries = sorted(r.store.list("entries", e -> id(e, "userId") == uid && Store.within(time(e.get("startDate")), from, to)));
            Instant start = from != null ? from : entries.isEmpty() ? Store.monday(Instant.now()) : time(entries.get(0).get("startDate"));
            Instant end = to != null ? to : start.plusSeconds(7 * 86400 - 1);
            JsonObject item = new JsonObject();
            item.add("user", r.store.user(uid));
            item.add("timesheet", r.store.timesheet(null, uid, start, end, status(entries), null, entries));
            out.add(item);
        }
        return out;
    }

    /** The state of a span of entries: REJECTED, else WAITING_MINING, else PENDING, else APPROVED. */
    private static String status(List<JsonObject> entries) {
        String out = entries.isEmpty() ? "PENDING" : "APPROVED";
        for (String s : new String[]{"PENDING", "WAITING_MINING", "REJECTED"}) {
            for (JsonObject e : entries) if (s.equals(str(e, "miningStatus"))) out = s;
        }
        return out;
    }

    // ---------------------------------------------------------------- O'Team dashboard

    /** What a TeamStatsRequest selects: the manager's team members and their entries. */
    private static final class Scope {
        final Instant from, to;
        final List<JsonObject> members = new ArrayList<>();
        final List<JsonObject> entries;
        final Set<Long> projects;

        Scope(Req r) {
            JsonObject in = r.body == null ? new JsonObject() : r.obj();
            from = time(in.get("startDate"));
            to = time(in.get("endDate"));
            projects = longs(in, "projects");
            Set<Long> wanted = longs(in, "members");
            Set<String> sites = new LinkedHashSet<>();
            if (has(in, "sites")) for (JsonElement e : in.getAsJsonArray("sites")) sites.add(e.getAsString());
            for (JsonObject u : r.store.team(r.me)) {
                if ((wanted.isEmpty() || wanted.contains(id(u, "id"))) && (sites.isEmpty() || sites.contains(str(u, "site")))) members.add(u);
            }
            Set<Long> ids = idsOf(members);
            entries = r.store.list("entries", e -> ids.contains(id(e, "userId")) && Store.within(time(e.get("startDate")), from, to)
                    && (projects.isEmpty() || projects.contains(id(e, "projectId"))));
        }

        private static Set<Long> longs(JsonObject in, String key) {
            Set<Long> out = new LinkedHashSet<>();
            if (has(in, key)) for (JsonElement e : in.getAsJsonArray(key)) out.add(e.getAsLong());
            return out;
        }
    }

    /** [total hours, hours on RUN projects] of the entries. */
    private static float[] hours(Store store, List<JsonObject> entries) {
        float total = 0, run = 0;
        for (JsonObject e : entries) {
            float h = e.get("duration").getAsFloat();
            total += h;
            JsonObject p = store.find("projects", id(e, "projectId"));
            if (p != null && "RUN".equals(str(p, "type"))) run += h;
        }
        return new float[]{total, run};
    }

    private static int runPercentage(float[] h) {
        return h[0] == 0 ? 0 : Math.round(100 * h[1] / h[0]);
    }

    private static Set<Long> distinct(List<JsonObject> entries, String key) {
        Set<Long> out = new LinkedHashSet<>();
        for (JsonObject e : entries) if (has(e, key)) out.add(id(e, key));
        return out;
    }

    /** POST timesheet/dashboard/teamStats: TimesheetDashboardStats. */
    private static Object teamStats(Req r) {
        Scope scope = new Scope(r);
        float[] h = hours(r.store, scope.entries);
        JsonObject out = new JsonObject();
        out.addProperty("totalProjects", distinct(scope.entries, "projectId").size());
        out.addProperty("totalMembers", scope.members.size());
        out.addProperty("totalHoursImputed", h[0]);
        out.addProperty("totalProjectsPercentage", h[0] == 0 ? 0 : 100 - runPercentage(h));
        out.addProperty("totalRunPercentage", runPercentage(h));
        return out;
    }

    /** POST timesheet/dashboard/team: a page of TeamMemberItem. */
    private static Object teamMembers(Req r) {
        Scope scope = new Scope(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : scope.members) {
            long uid = id(u, "id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject e : scope.entries) if (id(e, "userId") == uid) mine.add(e);
            float[] h = hours(r.store, mine);
            JsonObject item = new JsonObject();
            item.add("user", r.store.user(uid));
            item.addProperty("totalHours", h[0]);
            item.addProperty("totalTasks", distinct(mine, "taskId").size());
            item.addProperty("totalProjects", distinct(mine, "projectId").size());
            item.addProperty("totalProjectsPercentage", h[0] == 0 ? 0f : Math.round(1000 * (h[0] - h[1]) / h[0]) / 10f);
            item.addProperty("totalRunPercentage", runPercentage(h));
            item.addProperty("startDate", scope.from == null ? null : Store.fmt(scope.from));
            item.addProperty("endDate", scope.to == null ? null : Store.fmt(scope.to));
            out.add(item);
        }
        return page(r, out);
    }

    /** POST timesheet/dashboard/teamProject: a page of TeamProjectItem for the team's projects. */
    private static Object teamProjects(Req r) {
        Scope scope = new Scope(r);
        Set<Long> logged = distinct(scope.entries, "projectId");
        List<JsonObject> projects = r.store.list("projects", p -> (scope.projects.isEmpty() || scope.projects.contains(id(p, "id")))
                && (logged.contains(id(p, "id")) || scope.members.stream().anyMatch(u -> r.store.involved(p, id(u, "id")))));
        projects.sort(Comparator.comparing(p -> str(p, "title")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : projects) {
            long pid = id(p, "id");
            List<JsonObject> tasks = r.store.tasksOfProject(pid);
            Set<Long> taskIds = idsOf(tasks);
            Set<Long> imputed = new LinkedHashSet<>();
            for (JsonObject e : scope.entries) if (taskIds.contains(id(e, "taskId"))) imputed.add(id(e, "taskId"));
            JsonObject item = new JsonObject();
            item.add("project", r.store.project(p));
            item.addProperty("totalActions", r.store.list("actions", a -> id(a, "projectId") == pid).size());
            item.addProperty("totalTasks", tasks.size());
            item.addProperty("totalTasksImputed", imputed.size());
            out.add(item);
        }
        return page(r, out);
    }

    // ---------------------------------------------------------------- project costs

    /**
     * The cost of a project's entries between startDate and endDate of a CostStatsRequest: each
     * entry costs its hours x the user's daily rate / hours per day (rh). The capex part is the
     * project's capexShare of rh (by default the seed's share for its type); opex is the rest plus
     * the seed's allowances for the entries marked mission or deplacement; total = capex + opex.
     */
    private static final class Budget {
        final JsonObject project;
        final Instant from, to;
        double rh, travel;
        final double capexShare;

        Budget(Req r) {
            JsonObject in = r.obj();
            project = r.store.get("projects", id(in, "projectId"));
            from = time(in.get("startDate"));
            to = time(in.get("endDate"));
            JsonObject settings = r.store.db.getAsJsonObject("budget");
            double hoursPerDay = settings.get("hoursPerDay").getAsDouble();
            long pid = id(project, "id");
            for (JsonObject e : sorted(r.store.list("entries", e -> id(e, "projectId") == pid && Store.within(time(e.get("startDate")), from, to)))) {
                JsonObject u = r.store.find("users", id(e, "userId"));
                double rate = has(u, "dailyRate") ? u.get("dailyRate").getAsDouble() : settings.get("defaultDailyRate").getAsDouble();
                double hours = e.get("duration").getAsDouble();
                rh += hours * rate / hoursPerDay;
                if (flag(e, "mission")) travel += settings.get("missionCost").getAsDouble();
                if (flag(e, "deplacement")) travel += settings.get("deplacementCost").getAsDouble();
            }
            capexShare = has(project, "capexShare") ? project.get("capexShare").getAsDouble()
                    : settings.getAsJsonObject("capexShare").get(str(project, "type")).getAsDouble();
        }

        double capex() {
            return round(rh * capexShare);
        }

        double opex() {
            return round(rh - rh * capexShare + travel);
        }

        JsonObject costStats() {
            JsonObject o = new JsonObject();
            o.addProperty("capex", capex());
            o.addProperty("opex", opex());
            o.addProperty("rh", round(rh));
            o.addProperty("total", round(capex() + opex()));
            return o;
        }

        private static double round(double v) {
            return Math.round(v * 100) / 100.0;
        }
    }
}
