/*
 * Stand-in for the backend's O'Task endpoints of networks/GetDataService (mining/stats,
 * mining/tasks[/invitation|/timesheet|/validation], mining/verdict): the mining requests the
 * signed-in user has to decide on, and the effect of a verdict on what the request is about.
 *
 * Mining groups (MiningRequest.miningGroup.type, an enums.MiningType name) and their lists:
 *   INVITATION  invitation  joining a project (projects/invite); APPROVED adds the member
 *   TIMESHEET   timesheet   a submitted week (timesheet/{id}/impute); the verdict goes to the week
 *                           and its entries, a REJECTED comment becomes the week's comment
 *   EVALUATION  validation  a new task (tasks/add); EVALUATED sets the task's workload and
 *                           skillLevel, REJECTED rejects it
 *   FEEDBACK    validation  a finished task (tasks/{id}/impute); the verdict (APPROVED_BY_MINER,
 *                           APPROVED, REJECTED...) becomes the task's miningStatus
 *   ADD         validation  a skill added to a profile (users/skills/add); the verdict's skillLevel
 *                           (default INITIE) is given to the skill, REJECTED removes it
 *   APPROVAL    validation  handled as FEEDBACK
 */
package ma.ocp.otalent.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static ma.ocp.otalent.stubs.Store.has;
import static ma.ocp.otalent.stubs.Store.id;
import static ma.ocp.otalent.stubs.Store.str;
import static ma.ocp.otalent.stubs.StubServer.HttpError;
import static ma.ocp.otalent.stubs.StubServer.Req;

final class MiningRoutes {

    private MiningRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "mining/stats", r -> {
            JsonObject out = new JsonObject();
            for (String list : new String[]{"invitation", "timesheet", "validation"}) {
                out.addProperty(list, mine(r, list).stream().filter(MiningRoutes::pending).count());
            }
            return out;
        });
        s.route("GET", "mining/tasks", r -> requests(r, null));
        s.route("GET", "mining/tasks/(invitation|timesheet|validation)", r -> requests(r, r.path.group(1)));
        s.route("POST", "mining/verdict", MiningRoutes::verdict);
    }

    static boolean pending(JsonObject request) {
        return "PENDING".equals(str(request, "miningVerdict"));
    }

    static String type(JsonObject request) {
        return request.getAsJsonObject("miningGroup").get("type").getAsString();
    }

    /** The requests the signed-in user decides on, of one list (null = all). */
    private static List<JsonObject> mine(Req r, String list) {
        return r.store.list("mining", q -> Long.valueOf(r.meId()).equals(id(q, "minerId")) && (list == null || list.equals(Store.listOf(q))));
    }

    /** A page of requests: pending ones first, then newest first. */
    private static JsonObject requests(Req r, String list) {
        List<JsonObject> requests = mine(r, list);
        requests.sort(Comparator.comparing((JsonObject q) -> !pending(q)).thenComparing(q -> -id(q, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : requests) out.add(r.store.mining(q));
        return StubServer.page(r, out);
    }

    /** POST mining/verdict: MiningVerdictRequest {miningRequestId, miningVerdict, comment, performance, workLoad, skillLevel}. */
    private static Object verdict(Req r) {
        JsonObject in = r.obj();
        JsonObject q = r.store.get("mining", id(in, "miningRequestId"));
        if (!Long.valueOf(r.meId()).equals(id(q, "minerId"))) throw new HttpError(403, "this request is not yours to decide");
        if (!pending(q)) throw new HttpError(409, "request " + id(q, "id") + " already has the verdict " + str(q, "miningVerdict"));
        if (!has(in, "miningVerdict")) throw new HttpError(400, "miningVerdict missing");
        String verdict = str(in, "miningVerdict");
        boolean rejected = verdict.equals("REJECTED");
        q.addProperty("miningVerdict", verdict);
        q.addProperty("decidedAt", Store.fmt(Instant.now()));
        if (has(in, "comment")) q.add("comment", in.get("comment"));
        int workLoad = has(in, "workLoad") ? in.get("workLoad").getAsInt() : 0;
        int performance = has(in, "performance") ? in.get("performance").getAsInt() : 0;
        if (workLoad > 0) q.addProperty("workLoad", workLoad);
        if (performance > 0) q.addProperty("performance", performance);
        if (has(in, "skillLevel")) q.add("skillLevel", in.get("skillLevel"));

        switch (type(q)) {
            case "INVITATION": {
                if (verdict.equals("APPROVED") || verdict.equals("APPROVED_BY_MINER")) {
                    JsonObject p = r.store.get("projects", id(q, "projectId"));
                    JsonArray members = p.getAsJsonArray("memberIds");
                    if (!Store.ids(p, "memberIds").contains(id(q, "memberId"))) members.add(id(q, "memberId"));
                }
                break;
            }
            case "TIMESHEET": {
                JsonObject w = r.store.get("timesheets", id(q, "timesheetId"));
                String status = verdict.equals("APPROVED_BY_MINER") ? "APPROVED" : verdict;
                w.addProperty("miningStatus", status);
                if (rejected) w.add("comment", in.get("comment"));
                for (JsonObject e : r.store.entriesOf(w)) {
                    if (!(rejected && "APPROVED".equals(str(e, "miningStatus")))) e.addProperty("miningStatus", status);
                }
                break;
            }
            case "EVALUATION": {
                JsonObject t = r.store.get("tasks", id(q, "taskId"));
                t.addProperty("miningStatus", rejected ? "REJECTED" : verdict.equals("APPROVED") ? "EVALUATED" : verdict);
                if (workLoad > 0) t.addProperty("workload", String.valueOf(workLoad));
                if (has(in, "skillLevel")) t.add("skillLevel", in.get("skillLevel"));
                break;
            }
            case "ADD": {
                JsonObject u = r.store.get("users", id(q, "memberId"));
                JsonArray skills = u.getAsJsonArray("skills");
                for (int i = skills.size() - 1; i >= 0; i--) {
                    JsonObject us = skills.get(i).getAsJsonObject();
                    if (!id(us, "skillId").equals(id(q, "skillId"))) continue;
                    if (rejected) skills.remove(i);
                    else us.addProperty("skillLevel", has(in, "skillLevel") ? str(in, "skillLevel") : "INITIE");
                }
                break;
            }
            default: { // FEEDBACK, APPROVAL
                JsonObject t = r.store.get("tasks", id(q, "taskId"));
                t.addProperty("miningStatus", verdict);
                if (workLoad > 0) t.addProperty("workload", String.valueOf(workLoad));
                if (has(in, "skillLevel")) t.add("skillLevel", in.get("skillLevel"));
            }
        }
        return r.store.mining(q);
    }
}
