/*
 * Stand-in for the backend's user and skill endpoints of networks/GetDataService (skills,
 * users/..., users/criteria, users/skill, users/skills|experiences|devices/add), answering from the
 * Store for the signed-in user.
 */
package ma.ocp.otalent.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import static ma.ocp.otalent.stubs.Store.has;
import static ma.ocp.otalent.stubs.Store.id;
import static ma.ocp.otalent.stubs.Store.str;
import static ma.ocp.otalent.stubs.StubServer.HttpError;
import static ma.ocp.otalent.stubs.StubServer.Req;
import static ma.ocp.otalent.stubs.StubServer.page;

final class UserRoutes {

    private UserRoutes() {
    }

    static final Comparator<JsonObject> BY_NAME = Comparator.comparing((JsonObject u) -> str(u, "lastName"))
            .thenComparing(u -> str(u, "firstName"));

    static void register(StubServer s) {
        s.route("GET", "skills", r -> {
            List<JsonObject> skills = new ArrayList<>();
            for (JsonObject k : r.store.list("skills", k -> true)) skills.add(k.deepCopy());
            return page(r, skills);
        });
        s.route("GET", "users/(\\d+)", r -> r.store.user(r.store.get("users", r.pathId()).get("id").getAsLong()));
        s.route("GET", "users/myteam", r -> StubServer.array(users(r, r.store.team(r.me))));
        s.route("GET", "users/(\\d+)/experiences", r -> {
            long uid = r.store.get("users", r.pathId()).get("id").getAsLong();
            return history(r, "experiences", e -> id(e, "userId") == uid, "startDate",
                    "id", "title", "description", "company", "city", "current", "startDate", "endDate");
        });
        s.route("GET", "users/(\\d+)/history", r -> {
            long uid = r.store.get("users", r.pathId()).get("id").getAsLong();
            return history(r, "history", h -> id(h, "userId") == uid, "createdAt",
                    "id", "description", "points", "coins", "createdAt");
        });
        s.route("GET", "users/wallet/history", r -> history(r, "history",
                h -> id(h, "userId") == r.meId() && has(h, "coins") && h.get("coins").getAsLong() != 0, "createdAt",
                "id", "description", "points", "coins", "createdAt"));
        s.route("POST", "users/criteria", UserRoutes::byCriteria);
        s.route("POST", "users/skill", UserRoutes::bySkill);
        s.route("POST", "users/skills/add", UserRoutes::addSkills);
        s.route("POST", "users/experiences/add", UserRoutes::addExperience);
        s.route("POST", "users/devices/add", r -> {
            JsonObject in = r.obj();
            JsonObject device = null;
            for (JsonObject d : r.store.list("devices", d -> id(d, "userId") == r.meId() && String.valueOf(str(d, "token")).equals(str(in, "token")))) {
                device = d;
            }
            if (device == null) {
                device = new JsonObject();
                device.addProperty("userId", r.meId());
                r.store.insert("devices", device);
            }
            for (String k : new String[]{"os", "brand", "model", "version", "token"}) device.add(k, in.get(k));
            return StubServer.saved(device);
        });
    }

    static List<JsonObject> users(Req r, List<JsonObject> stored) {
        List<JsonObject> sorted = new ArrayList<>(stored);
        sorted.sort(BY_NAME);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : sorted) out.add(r.store.user(id(u, "id")));
        return out;
    }

    /** A sorted page of a user's experiences or history, with the given fields. */
    private static JsonObject history(Req r, String collection, Predicate<JsonObject> filter, String sortField, String... fields) {
        List<JsonObject> list = r.store.list(collection, filter);
        StubServer.sort(r, list, sortField, true);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject item = new JsonObject();
            for (String k : fields) item.add(k, o.get(k));
            out.add(item);
        }
        return page(r, out);
    }

    /** POST users/criteria: name in first or last name, entity list, site list (empty = any). */
    private static Object byCriteria(Req r) {
        JsonObject c = r.obj();
        String name = has(c, "name") ? str(c, "name").trim().toLowerCase(Locale.ROOT) : "";
        Set<String> entities = strings(c, "entity"), sites = strings(c, "siteName");
        return page(r, users(r, r.store.list("users", u -> {
            String first = str(u, "firstName").toLowerCase(Locale.ROOT), last = str(u, "lastName").toLowerCase(Locale.ROOT);
            boolean nameOk = name.isEmpty() || first.contains(name) || last.contains(name)
                    || (first + " " + last).contains(name) || (last + " " + first).contains(name);
            return nameOk && (entities.isEmpty() || entities.contains(str(u, "entity")))
                    && (sites.isEmpty() || sites.contains(str(u, "site")));
        })));
    }

    /** POST users/skill: users owning one skill that matches the domain, one of the names and one of the usages. */
    private static Object bySkill(Req r) {
        JsonObject c = r.obj();
        String domain = has(c, "domain") ? str(c, "domain").trim() : "";
        Set<String> names = lower(strings(c, "name")), usages = lower(strings(c, "usage"));
        Set<Long> matching = new HashSet<>();
        for (JsonObject k : r.store.list("skills", k -> true)) {
            if ((domain.isEmpty() || domain.equalsIgnoreCase(str(k, "domain")))
                    && (names.isEmpty() || names.contains(String.valueOf(str(k, "name")).toLowerCase(Locale.ROOT)))
                    && (usages.isEmpty() || usages.contains(String.valueOf(str(k, "usage")).toLowerCase(Locale.ROOT)))) {
                matching.add(id(k, "id"));
            }
        }
        return page(r, users(r, r.store.list("users", u -> {
            for (JsonElement us : u.getAsJsonArray("skills")) {
                if (matching.contains(id(us.getAsJsonObject(), "skillId"))) return true;
            }
            return false;
        })));
    }

    private static Set<String> strings(JsonObject o, String key) {
        Set<String> out = new HashSet<>();
        if (has(o, key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (!e.isJsonNull() && !e.getAsString().trim().isEmpty()) out.add(e.getAsString().trim());
            }
        }
        return out;
    }

    private static Set<String> lower(Set<String> in) {
        Set<String> out = new HashSet<>();
        for (String s : in) out.add(s.toLowerCase(Locale.ROOT));
        return out;
    }

    /**
     * POST users/skills/add: each new skill joins the profile at WAITING_MINING with an ADD request
     * for the user's manager; a user without a manager gets it at INITIE directly.
     */
    private static Object addSkills(Req r) {
        JsonArray skills = r.me.getAsJsonArray("skills");
        Set<Long> owned = new HashSet<>();
        for (JsonElement us : skills) owned.add(id(us.getAsJsonObject(), "skillId"));
        Long manager = id(r.me, "managerId");
        JsonArray added = new JsonArray();
        for (JsonElement e : r.array()) {
            if (!e.isJsonObject()) throw new HttpError(400, "a list of Skill expected");
            JsonObject skill = r.store.find("skills", id(e.getAsJsonObject(), "id"));
            if (skill == null) {
                for (JsonObject k : r.store.list("skills", k -> String.valueOf(str(k, "name")).equals(str(e.getAsJsonObject(), "name")))) skill = k;
            }
            if (skill == null) throw new HttpError(400, "unknown skill " + e);
            long sid = id(skill, "id");
            if (!owned.add(sid)) continue;
            JsonObject us = new JsonObject();
            us.addProperty("skillId", sid);
            us.addProperty("skillLevel", manager == null ? "INITIE" : "WAITING_MINING");
            skills.add(us);
            if (manager != null) r.store.request("ADD", null, r.meId(), r.meId(), manager, "skillId", sid);
            added.add(sid);
        }
        JsonObject out = new JsonObject();
        out.add("added", added);
        return out;
    }

    /** POST users/experiences/add: an Experience with an id replaces the stored one. */
    private static Object addExperience(Req r) {
        JsonObject in = r.obj();
        JsonObject x;
        if (has(in, "id")) {
            x = r.store.get("experiences", id(in, "id"));
            if (id(x, "userId") != r.meId()) throw new HttpError(403, "not your experience");
        } else {
            x = new JsonObject();
            x.addProperty("userId", r.meId());
            r.store.insert("experiences", x);
        }
        for (String k : new String[]{"title", "description", "company", "city"}) x.add(k, in.get(k));
        x.addProperty("current", Store.flag(in, "current"));
        x.add("startDate", Store.wireDate(in.get("startDate")));
        x.add("endDate", Store.flag(in, "current") ? com.google.gson.JsonNull.INSTANCE : Store.wireDate(in.get("endDate")));
        return StubServer.saved(x);
    }
}
