/*
 * Stand-in for the backend's project, action and task endpoints of networks/GetDataService
 * (projects..., actions..., tasks...), answering from the Store for the signed-in user.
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
import static ma.ocp.otalent.stubs.Store.ids;
import static ma.ocp.otalent.stubs.Store.str;
import static ma.ocp.otalent.stubs.StubServer.HttpError;
import static ma.ocp.otalent.stubs.StubServer.Req;
import static ma.ocp.otalent.stubs.StubServer.page;

final class ProjectRoutes {

    private ProjectRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "projects", r -> projects(r, p -> true));
        s.route("GET", "projects/mine", r -> projects(r, p -> r.store.involved(p, r.meId())));
        // Open projects sharing a skill with the user.
        s.route("GET", "projects/matching", r -> {
            Set<Long> mine = new LinkedHashSet<>();
            for (JsonElement us : r.me.getAsJsonArray("skills")) mine.add(id(us.getAsJsonObject(), "skillId"));
            return projects(r, p -> !flag(p, "closed") && ids(p, "skillIds").stream().anyMatch(mine::contains));
        });
        // Projects one may log time on: owner, member, or holder of one of its tasks; by title.
        s.route("GET", "projects/timesheet/mine", r -> {
            Set<Long> withTask = new LinkedHashSet<>();
            for (JsonObject t : r.store.list("tasks", t -> Long.valueOf(r.meId()).equals(id(t, "memberId")))) {
                JsonObject p = r.store.projectOfTask(t);
                if (p != null) withTask.add(id(p, "id"));
            }
            List<JsonObject> list = r.store.list("projects", p -> r.store.involved(p, r.meId()) || withTask.contains(id(p, "id")));
            list.sort(Comparator.comparing(p -> str(p, "title")));
            return page(r, render(r, list));
        });
        // Projects of the manager's team members (the O'Team filter list), unpaged.
        s.route("GET", "projects/myteam", r -> {
            List<JsonObject> team = r.store.team(r.me);
            List<JsonObject> list = r.store.list("projects", p -> team.stream().anyMatch(u -> r.store.involved(p, id(u, "id"))));
            list.sort(Comparator.comparing(p -> str(p, "title")));
            return StubServer.array(render(r, list));
        });
        s.route("GET", "projects/(\\d+)", r -> r.store.project(r.store.get("projects", r.pathId())));
        s.route("PUT", "projects/add", ProjectRoutes::saveProject);
        s.route("POST", "projects/invite", ProjectRoutes::invite);
        s.route("GET", "projects/(\\d+)/tasks", r -> tasks(r, t -> true));
        s.route("GET", "projects/(\\d+)/mytasks", r -> tasks(r, t -> Long.valueOf(r.meId()).equals(id(t, "memberId"))));
        s.route("GET", "projects/(\\d+)/actions", ProjectRoutes::actions);

        s.route("GET", "actions/(\\d+)", r -> r.store.action(r.store.get("actions", r.pathId())));
        s.route("PUT", "actions/add", ProjectRoutes::saveAction);

        s.route("GET", "tasks/(\\d+)", r -> r.store.task(r.store.get("tasks", r.pathId())));
        s.route("PUT", "tasks/add", ProjectRoutes::saveTask);
        s.route("POST", "tasks/updateProgress", r -> {
            JsonObject task = r.store.get("tasks", id(r.obj(), "taskId"));
            int progress = has(r.obj(), "progress") ? r.obj().get("progress").getAsInt() : 0;
            task.addProperty("progress", Math.max(0, Math.min(100, progress)));
            return r.store.task(task);
        });
        s.route("POST", "tasks/(\\d+)/impute", ProjectRoutes::imputeTask);
    }

    private static List<JsonObject> render(Req r, List<JsonObject> projects) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : projects) out.add(r.store.project(p));
        return out;
    }

    /** A page of projects, newest first. */
    private static JsonObject projects(Req r, Predicate<JsonObject> filter) {
        List<JsonObject> list = r.store.list("projects", filter);
        list.sort(Comparator.comparing((JsonObject p) -> id(p, "id")).reversed());
        return page(r, render(r, list));
    }

    private static JsonObject tasks(Req r, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : r.store.tasksOfProject(r.store.get("projects", r.pathId()).get("id").getAsLong())) {
            if (filter.test(t)) list.add(t);
        }
        list.sort(Comparator.comparing((JsonObject t) -> String.valueOf(str(t, "startDate"))).thenComparing(t -> id(t, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list) out.add(r.store.task(t));
        return page(r, out);
    }

    private static JsonObject actions(Req r) {
        long pid = r.store.get("projects", r.pathId()).get("id").getAsLong();
        List<JsonObject> list = r.store.list("actions", a -> id(a, "projectId") == pid);
        StubServer.sort(r, list, "startDate", false);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list) out.add(r.store.action(a));
        return page(r, out);
    }

    /**
     * PUT projects/add: a Project with an id replaces the stored one's fields but its type and start
     * date, without one it is created.
     */
    private static Object saveProject(Req r) {
        JsonObject in = r.obj();
        JsonObject p;
        if (has(in, "id")) {
            p = r.store.get("projects", id(in, "id"));
            if (!r.store.involved(p, r.meId())) throw new HttpError(403, "only the owner or a member edits a project");
        } else {
            if (!has(in, "title")) throw new HttpError(400, "a project needs a title");
            p = new JsonObject();
            p.addProperty("type", "SITUATION");
            p.addProperty("closed", false);
            p.addProperty("startDate", Store.fmt(Instant.now()));
            p.addProperty("ownerId", r.meId());
            p.add("objectives", new JsonArray());
            p.add("livrables", new JsonArray());
            r.store.insert("projects", p);
            // The edit form has no control for these two, so only a new project takes them.
            if (has(in, "type")) p.add("type", in.get("type").deepCopy());
            if (has(in, "startDate")) p.add("startDate", Store.wireDate(in.get("startDate")));
        }
        for (String k : new String[]{"title", "context", "closed", "location", "livrables"}) {
            if (has(in, k)) p.add(k, in.get(k).deepCopy());
        }
        if (has(in, "objectives")) {
            long next = 1;
            for (JsonObject q : r.store.list("projects", q -> true)) {
                for (JsonElement o : q.getAsJsonArray("objectives")) {
                    if (has(o.getAsJsonObject(), "id")) next = Math.max(next, id(o.getAsJsonObject(), "id") + 1);
                }
            }
            JsonArray objectives = new JsonArray();
            for (JsonElement o : in.getAsJsonArray("objectives")) {
                JsonObject objective = new JsonObject();
                objective.addProperty("id", has(o.getAsJsonObject(), "id") ? id(o.getAsJsonObject(), "id") : next++);
                objective.add("name", o.getAsJsonObject().get("name"));
                objectives.add(objective);
            }
            p.add("objectives", objectives);
        }
        if (has(in, "skills")) p.add("skillIds", knownSkills(r, in.get("skills")));
        Set<Long> members = new LinkedHashSet<>();
        members.add(id(p, "ownerId"));
        if (has(in, "members")) {
            for (JsonElement m : memberIds(r, in.get("members"))) members.add(m.getAsLong());
        } else {
            members.addAll(ids(p, "memberIds"));
        }
        p.add("memberIds", Store.toArray(members));
        return StubServer.saved(p);
    }

    /** The ids of the listed users that exist. */
    private static JsonArray memberIds(Req r, JsonElement users) {
        JsonArray out = new JsonArray();
        for (JsonElement id : Store.idsOfObjects(users)) {
            if (r.store.find("users", id.getAsLong()) != null) out.add(id);
        }
        return out;
    }

    private static JsonArray knownSkills(Req r, JsonElement skills) {
        JsonArray out = new JsonArray();
        for (JsonElement id : Store.idsOfObjects(skills)) {
            if (r.store.find("skills", id.getAsLong()) != null) out.add(id);
        }
        return out;
    }

    /**
     * POST projects/invite: one invitation request (one mining group) per invited user. Inviting
     * oneself ("cela m'intéresse") asks the owner; inviting others asks each of them.
     */
    private static Object invite(Req r) {
        JsonObject in = r.obj();
        if (has(in, "objectType") && !str(in, "objectType").equals("PROJECT")) {
            throw new HttpError(400, "only PROJECT invitations are handled");
        }
        JsonObject p = r.store.get("projects", id(in, "objectId"));
        long pid = id(p, "id"), owner = id(p, "ownerId");
        Long group = null;
        JsonArray filed = new JsonArray();
        for (JsonElement m : Store.idsOfObjects(in.get("members"))) {
            long member = m.getAsLong();
            if (r.store.find("users", member) == null || ids(p, "memberIds").contains(member)) continue;
            boolean pending = !r.store.list("mining", q -> MiningRoutes.pending(q) && "INVITATION".equals(MiningRoutes.type(q))
                    && Long.valueOf(pid).equals(id(q, "projectId")) && Long.valueOf(member).equals(id(q, "memberId"))).isEmpty();
            if (pending) continue;
            long miner = member == r.meId() ? owner : member;
            JsonObject q = r.store.request("INVITATION", group, r.meId(), member, miner, "projectId", pid);
            group = q.getAsJsonObject("miningGroup").get("id").getAsLong();
            filed.add(q.get("id"));
        }
        JsonObject out = new JsonObject();
        out.add("requests", filed);
        return out;
    }

    /** PUT actions/add {action, projectId}. */
    private static Object saveAction(Req r) {
        JsonObject in = r.obj();
        JsonObject action = in.has("action") && in.get("action").isJsonObject() ? in.getAsJsonObject("action") : new JsonObject();
        JsonObject a;
        if (has(action, "id")) {
            a = r.store.get("actions", id(action, "id"));
        } else {
            JsonObject p = r.store.get("projects", id(in, "projectId"));
            if (!r.store.involved(p, r.meId())) throw new HttpError(403, "only the project's members add actions");
            if (!has(action, "title")) throw new HttpError(400, "an action needs a title");
            a = new JsonObject();
            a.add("projectId", p.get("id"));
            a.addProperty("progress", 0);
            a.add("memberIds", new JsonArray());
            a.add("skillIds", new JsonArray());
            r.store.insert("actions", a);
        }
        for (String k : new String[]{"title", "description", "progress"}) {
            if (has(action, k)) a.add(k, action.get(k).deepCopy());
        }
        for (String k : new String[]{"startDate", "endDate"}) {
            if (has(action, k)) a.add(k, Store.wireDate(action.get(k)));
        }
        if (has(action, "skills")) a.add("skillIds", knownSkills(r, action.get("skills")));
        if (has(action, "members")) a.add("memberIds", memberIds(r, action.get("members")));
        return StubServer.saved(a);
    }

    /**
     * PUT tasks/add {task, actionId}. A new task waits for its evaluation by the project's owner
     * (WAITING_EVALUATION, and an EVALUATION request for the owner).
     */
    private static Object saveTask(Req r) {
        JsonObject in = r.obj();
        JsonObject task = in.has("task") && in.get("task").isJsonObject() ? in.getAsJsonObject("task") : new JsonObject();
        Long actionId = id(in, "actionId");
        if (actionId == null || r.store.find("actions", actionId) == null) actionId = id(task, "actionId");
        JsonObject t;
        if (has(task, "id")) {
            t = r.store.get("tasks", id(task, "id"));
            if (actionId != null && r.store.find("actions", actionId) != null) t.addProperty("actionId", actionId);
        } else {
            if (actionId == null || r.store.find("actions", actionId) == null) throw new HttpError(400, "a task needs an existing actionId");
            t = new JsonObject();
            t.addProperty("actionId", actionId);
            t.addProperty("memberId", r.meId());
            t.addProperty("progress", 0);
            t.addProperty("miningStatus", "WAITING_EVALUATION");
            t.addProperty("skillLevel", "WAITING_MINING");
            t.addProperty("workload", "WAITING_MINING");
            r.store.insert("tasks", t);
        }
        for (String k : new String[]{"title", "description"}) {
            if (has(task, k)) t.add(k, task.get(k).deepCopy());
        }
        if (has(task, "workload") && !str(task, "workload").trim().isEmpty()) t.addProperty("workload", str(task, "workload").trim());
        if (has(task, "progress")) t.addProperty("progress", Math.max(0, Math.min(100, task.get("progress").getAsInt())));
        for (String k : new String[]{"startDate", "endDate"}) {
            if (has(task, k)) t.add(k, Store.wireDate(task.get(k)));
        }
        Long member = idOf(task, "member");
        if (member != null && r.store.find("users", member) != null) t.addProperty("memberId", member);
        Long skill = idOf(task, "skill");
        if (skill != null && r.store.find("skills", skill) != null) t.addProperty("skillId", skill);
        if (!has(task, "id")) {
            JsonObject p = r.store.projectOfTask(t);
            r.store.request("EVALUATION", null, r.meId(), id(t, "memberId"), id(p, "ownerId"), "taskId", id(t, "id"));
        }
        return StubServer.saved(t);
    }

    /** POST tasks/{id}/impute: the task goes for validation (WAITING_MINING, a FEEDBACK request for the owner). */
    private static Object imputeTask(Req r) {
        JsonObject t = r.store.get("tasks", r.pathId());
        long tid = id(t, "id");
        t.addProperty("miningStatus", "WAITING_MINING");
        boolean pending = !r.store.list("mining", q -> MiningRoutes.pending(q) && "FEEDBACK".equals(MiningRoutes.type(q))
                && Long.valueOf(tid).equals(id(q, "taskId"))).isEmpty();
        if (!pending) {
            r.store.request("FEEDBACK", null, r.meId(), id(t, "memberId"), id(r.store.projectOfTask(t), "ownerId"), "taskId", tid);
        }
        return r.store.task(t);
    }
}
