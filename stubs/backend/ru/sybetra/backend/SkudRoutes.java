/*
 * Backend stand-in, intercom (skud) area: the ISkudAPI paths that SkudManager calls, over the
 * "skud" part of the state. Intercoms belong to a login (owner) or are shared with it; opening a
 * door adds an entry to the login's call history.
 */
package ru.sybetra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

public class SkudRoutes {

    private final BackendStub stub;

    public SkudRoutes(BackendStub stub) {
        this.stub = stub;
    }

    private JsonObject skud() {
        return stub.state.getAsJsonObject("skud");
    }

    /** The login the token was issued to, or null. */
    private String login(BackendStub.Call call) {
        String token = call.token();
        JsonElement login = token == null ? null : skud().getAsJsonObject("tokens").get(token);
        // A signed-in account with no skud entry is known by its access token, with empty lists.
        JsonObject account = login == null ? stub.authAccount(token) : null;
        if (account != null) login = account.get("login");
        return login == null ? null : login.getAsString();
    }

    /** The login's list under one key, made empty on first use. */
    private JsonArray list(String key, String login) {
        JsonObject byLogin = skud().getAsJsonObject(key);
        if (byLogin == null) {
            byLogin = new JsonObject();
            skud().add(key, byLogin);
        }
        if (!byLogin.has(login)) byLogin.add(login, new JsonArray());
        return byLogin.getAsJsonArray(login);
    }

    private int nextId() {
        int id = skud().get("next_id").getAsInt();
        skud().addProperty("next_id", id + 1);
        return id;
    }

    private JsonObject skudById(int id) {
        for (JsonElement e : skud().getAsJsonArray("skuds"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private boolean contains(JsonArray array, int value) {
        for (JsonElement e : array)
            if (e.getAsInt() == value) return true;
        return false;
    }

    private JsonObject findById(JsonArray array, int id) {
        for (JsonElement e : array)
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** The intercoms the login owns, with its favourite flags. */
    private JsonArray owned(String login) {
        JsonArray favs = list("favorites", login);
        JsonArray result = new JsonArray();
        for (JsonElement e : skud().getAsJsonArray("skuds")) {
            JsonObject s = e.getAsJsonObject();
            if (!login.equals(s.get("owner").getAsString())) continue;
            JsonObject copy = s.deepCopy();
            copy.addProperty("is_fav", contains(favs, s.get("id").getAsInt()));
            copy.addProperty("scope", "owner");
            result.add(copy);
        }
        return result;
    }

    private JsonArray shared(String login) {
        JsonArray favs = list("favorites", login);
        JsonArray result = new JsonArray();
        for (JsonElement id : list("shared", login)) {
            JsonObject s = skudById(id.getAsInt());
            if (s == null) continue;
            JsonObject copy = s.deepCopy();
            copy.addProperty("is_fav", contains(favs, id.getAsInt()));
            copy.addProperty("scope", "guest");
            result.add(copy);
        }
        return result;
    }

    private BackendStub.Reply unauthorized() {
        return new BackendStub.Reply(401, "{\"detail\":\"Signature has expired\"}");
    }

    private BackendStub.Reply notFound() {
        return new BackendStub.Reply(404, "{\"detail\":\"Not found\"}");
    }

    private BackendStub.Reply ok() {
        return new BackendStub.Reply(200, "{\"result\":\"ok\"}");
    }

    /** Opening the door: recorded in the login's call history, newest first. */
    private BackendStub.Reply open(String login, JsonObject s) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", UUID.randomUUID().toString());
        entry.addProperty("skud_id", s.get("id").getAsInt());
        entry.addProperty("string_view", s.get("string_view").getAsString());
        entry.addProperty("cctv_number", s.has("cctv_number") ? s.get("cctv_number").getAsString() : null);
        entry.addProperty("time", System.currentTimeMillis());
        entry.addProperty("timezone", skud().get("timezone").getAsString());
        entry.addProperty("event", "open");
        JsonArray history = list("history", login);
        JsonArray updated = new JsonArray();
        updated.add(entry);
        updated.addAll(history);
        skud().getAsJsonObject("history").add(login, updated);
        stub.console("skud: door " + s.get("id").getAsInt() + " opened by " + login);
        return ok();
    }

    public void register() {
        stub.on("GET", "/api/v0/skud/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            return new BackendStub.Reply(200, owned(login));
        });
        stub.on("GET", "/api/v0/skud/shared/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            return new BackendStub.Reply(200, shared(login));
        });
        stub.on("GET", "/api/v0/skud/{id}/open/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonObject s = skudById(Integer.parseInt(call.params.get("id")));
            if (s == null || !login.equals(s.get("owner").getAsString())) return notFound();
            return open(login, s);
        });
        stub.on("GET", "/api/v0/skud/shared/{id}/open/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            int id = Integer.parseInt(call.params.get("id"));
            JsonObject s = skudById(id);
            if (s == null || !contains(list("shared", login), id)) return notFound();
            return open(login, s);
        });
        stub.on("GET", "/api/v1/skuds/call-history/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonArray history = list("history", login);
            int page = call.arg("page") == null ? 1 : Integer.parseInt(call.arg("page"));
            int size = call.arg("page_size") == null ? 20 : Integer.parseInt(call.arg("page_size"));
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(history.size(), page * size); i++)
                results.add(history.get(i));
            JsonObject reply = new JsonObject();
            reply.addProperty("count", history.size());
            reply.add("results", results);
            return new BackendStub.Reply(200, reply);
        });
        stub.on("POST", "/api/v1/cctv/history/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            String camera = call.arg("cctv_number");
            long time = Long.parseLong(call.arg("time"));
            for (JsonElement e : list("history", login)) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("time").getAsLong() != time || !entry.has("cctv_number") || entry.get("cctv_number").isJsonNull()
                        || !entry.get("cctv_number").getAsString().equals(camera)) continue;
                JsonObject reply = new JsonObject();
                reply.add("preview", entry.get("preview"));
                reply.add("url", entry.get("url"));
                return new BackendStub.Reply(200, reply);
            }
            return notFound();
        });

        // Favourites of the skud type
        stub.on("GET", "/api/v0/contract/favorites/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonArray favs = new JsonArray();
            JsonArray all = owned(login);
            all.addAll(shared(login));
            for (JsonElement e : all)
                if (e.getAsJsonObject().get("is_fav").getAsBoolean()) favs.add(e);
            return new BackendStub.Reply(200, favs);
        });
        stub.on("PATCH", "/api/v0/contract/favorites/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonArray favs = list("favorites", login);
            for (JsonElement id : call.json().getAsJsonArray("ids"))
                if (!contains(favs, id.getAsInt())) favs.add(id.getAsInt());
            return ok();
        });
        stub.on("DELETE", "/api/v0/contract/favorites/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonArray favs = list("favorites", login);
            for (JsonElement id : call.json().getAsJsonArray("ids"))
                for (int i = favs.size() - 1; i >= 0; i--)
                    if (favs.get(i).getAsInt() == id.getAsInt()) favs.remove(i);
            return ok();
        });

        // Keys
        stub.on("POST", "/api/v4/key/list/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            return new BackendStub.Reply(200, list("keys", login));
        });
        stub.on("POST", "/api/v4/key/edit/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonObject key = findById(list("keys", login), Integer.parseInt(call.arg("id")));
            if (key == null) return notFound();
            key.addProperty("name", call.arg("name"));
            return new BackendStub.Reply(200, key);
        });
        stub.on("POST", "/api/v4/key/skud/{skud_id}/delete/key/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonArray keys = list("keys", login);
            JsonObject key = findById(keys, Integer.parseInt(call.arg("id")));
            if (key == null) return notFound();
            keys.remove(key);
            return ok();
        });
        stub.on("POST", "/api/v4/contract/skud_id/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            int contract = Integer.parseInt(call.arg("contract"));
            boolean onlyKeyRecording = Boolean.parseBoolean(call.arg("supports_key_recording"));
            JsonArray ids = new JsonArray();
            for (JsonElement e : owned(login)) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("contract").getAsInt() != contract) continue;
                if (onlyKeyRecording && !s.get("supports_key_recording").getAsBoolean()) continue;
                ids.add(s.get("id").getAsInt());
            }
            return new BackendStub.Reply(200, ids);
        });

        stub.on("POST", "/api/v4/key/skud/{skud_id}/key/pass_history/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            int skudId = Integer.parseInt(call.params.get("skud_id"));
            JsonArray keys = call.json().has("keys") ? call.json().getAsJsonArray("keys") : new JsonArray();
            JsonArray matching = new JsonArray();
            for (JsonElement e : list("passages", login)) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("skud_id").getAsInt() != skudId) continue;
                if (keys.size() > 0 && !keys.contains(p.get("external_id"))) continue;
                JsonObject item = new JsonObject();
                item.add("key", p.get("key"));
                item.add("key_name", p.get("key_name"));
                item.add("time_passage", p.get("time_passage"));
                matching.add(item);
            }
            int page = call.arg("page") == null ? 1 : Integer.parseInt(call.arg("page"));
            int size = call.arg("page_size") == null ? 20 : Integer.parseInt(call.arg("page_size"));
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(matching.size(), page * size); i++)
                results.add(matching.get(i));
            JsonObject reply = new JsonObject();
            reply.addProperty("count", matching.size());
            reply.addProperty("current_page", page);
            reply.addProperty("page_count", (matching.size() + size - 1) / size);
            reply.addProperty("page_size", size);
            reply.add("results", results);
            return new BackendStub.Reply(200, reply);
        });
        stub.on("POST", "/api/v4/key/skud/{skud_id}/get_or_create/ble_key/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            int skudId = Integer.parseInt(call.params.get("skud_id"));
            JsonObject s = skudById(skudId);
            if (s == null || !s.get("ble_support").getAsBoolean()) return notFound();
            JsonArray bleKeys = list("ble_keys", login);
            for (JsonElement e : bleKeys)
                if (e.getAsJsonObject().get("skud_id").getAsInt() == skudId) {
                    JsonObject reply = new JsonObject();
                    reply.add("data", e.getAsJsonObject().getAsJsonObject("key"));
                    return new BackendStub.Reply(200, reply);
                }
            int id = nextId();
            JsonObject key = new JsonObject();
            key.addProperty("key", 130000000 + id);
            key.addProperty("ble_code", String.format("%08X", 130000000 + id));
            JsonObject stored = new JsonObject();
            stored.addProperty("skud_id", skudId);
            stored.add("key", key);
            bleKeys.add(stored);
            JsonObject reply = new JsonObject();
            reply.add("data", key);
            return new BackendStub.Reply(200, reply);
        });
        stub.on("POST", "/api/v4/key/skud/{skud_id}/auto_collect/enable/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonObject s = skudById(Integer.parseInt(call.params.get("skud_id")));
            if (s == null || !login.equals(s.get("owner").getAsString())) return notFound();
            s.addProperty("keys_auto_collect", true);
            return ok();
        });
        stub.on("POST", "/api/v4/button_menu/get/", call -> {
            if (login(call) == null) return unauthorized();
            return new BackendStub.Reply(200, skud().get("keys_banner"));
        });

        // Temporary links that open a door
        stub.on("POST", "/api/v1/skuds/skud_share_open/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonObject s = skudById(Integer.parseInt(call.arg("skud_id")));
            if (s == null || !login.equals(s.get("owner").getAsString())) return notFound();
            JsonObject key = new JsonObject();
            key.add("skud_id", s.get("id"));
            key.addProperty("time_end", call.arg("time_end"));
            key.addProperty("link", "https://api.example/open/?token=" + UUID.randomUUID());
            list("temporary_keys", login).add(key);
            return new BackendStub.Reply(200, key);
        });
        stub.on("GET", "/api/v1/skuds/skud_share_open/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            return new BackendStub.Reply(200, list("temporary_keys", login));
        });
        stub.on("DELETE", "/api/v1/skuds/skud_share_open/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonArray keys = list("temporary_keys", login);
            for (JsonElement e : keys)
                if (e.getAsJsonObject().get("link").getAsString().endsWith("token=" + call.arg("token"))) {
                    keys.remove(e);
                    return ok();
                }
            return notFound();
        });

        // Camera of an intercom shared with the user
        stub.on("GET", "/api/v0/skud/shared/{id}/rtsp/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            int id = Integer.parseInt(call.params.get("id"));
            JsonObject s = skudById(id);
            if (s == null || !contains(list("shared", login), id)) return notFound();
            JsonObject reply = new JsonObject();
            reply.addProperty("url", "rtsp://media.api.example/" + s.get("cctv_number").getAsString());
            return new BackendStub.Reply(200, reply);
        });
        stub.on("GET", "/api/v0/skud/shared/{id}/token/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            int id = Integer.parseInt(call.params.get("id"));
            if (skudById(id) == null || !contains(list("shared", login), id)) return notFound();
            JsonObject reply = new JsonObject();
            reply.addProperty("token", UUID.randomUUID().toString());
            return new BackendStub.Reply(200, reply);
        });

        // Guests and access by invitation
        stub.on("POST", "/api/v4/token/list/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            return new BackendStub.Reply(200, list("guests", login));
        });
        stub.on("POST", "/api/v4/token/guest_token/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonObject invite = new JsonObject();
            invite.addProperty("token", UUID.randomUUID().toString());
            invite.addProperty("contract", Integer.parseInt(call.arg("contract")));
            invite.addProperty("owner", login);
            skud().getAsJsonArray("invites").add(invite);
            JsonObject reply = new JsonObject();
            reply.add("token", invite.get("token"));
            reply.addProperty("url", "https://api.example/invite/?t=" + invite.get("token").getAsString());
            return new BackendStub.Reply(200, reply);
        });
        stub.on("POST", "/api/v4/token/delete/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonArray guests = list("guests", login);
            JsonObject guest = findById(guests, Integer.parseInt(call.arg("id")));
            if (guest == null) return notFound();
            guests.remove(guest);
            return ok();
        });
        stub.on("POST", "/api/v4/token/apply/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            String text = call.text().trim();
            String token = text.startsWith("\"") ? JsonParser.parseString(text).getAsString() : text;
            for (JsonElement e : skud().getAsJsonArray("invites")) {
                JsonObject invite = e.getAsJsonObject();
                if (!invite.get("token").getAsString().equals(token)) continue;
                JsonArray shared = list("shared", login);
                JsonArray given = new JsonArray();
                for (JsonElement s : skud().getAsJsonArray("skuds")) {
                    JsonObject skud = s.getAsJsonObject();
                    if (skud.get("contract").getAsInt() != invite.get("contract").getAsInt()) continue;
                    if (!contains(shared, skud.get("id").getAsInt())) shared.add(skud.get("id").getAsInt());
                    given.add(skud);
                }
                JsonObject reply = new JsonObject();
                reply.add("skuds", given);
                return new BackendStub.Reply(200, reply);
            }
            return new BackendStub.Reply(400, "{\"detail\":\"Invalid token\"}");
        });
        stub.on("POST", "/api/v4/token/get_tickets/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            return new BackendStub.Reply(200, list("applications", login));
        });

        // Face photos
        stub.on("POST", "/api/v4/photo/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            return new BackendStub.Reply(200, list("photos", login));
        });
        stub.on("POST", "/api/v4/photo/upload/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonObject photo = new JsonObject();
            int id = nextId();
            photo.addProperty("id", id);
            photo.addProperty("url", "https://api.example/media/photos/" + id + ".jpg");
            photo.addProperty("status", "await");
            photo.addProperty("created_at", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").format(LocalDateTime.now(ZoneOffset.UTC)));
            list("photos", login).add(photo);
            stub.console("skud: photo " + id + " uploaded by " + login + " (" + call.body.length + " bytes)");
            return new BackendStub.Reply(200, photo);
        });
        // A photo taken by the camera of an intercom the user has access to; it waits for confirmation
        stub.on("POST", "/api/v4/photo/take_photo/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            String camera = call.arg("camera_number");
            if (camera == null) return notFound();
            JsonObject photo = new JsonObject();
            int id = nextId();
            photo.addProperty("id", id);
            photo.addProperty("url", "https://api.example/media/photos/" + id + ".jpg");
            photo.addProperty("status", "await");
            photo.addProperty("created_at", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").format(LocalDateTime.now(ZoneOffset.UTC)));
            list("photos", login).add(photo);
            stub.console("skud: photo " + id + " taken by camera " + camera + " for " + login);
            return new BackendStub.Reply(200, photo);
        });
        stub.on("POST", "/api/v4/photo/{photo_id}/accept/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonObject photo = findById(list("photos", login), Integer.parseInt(call.params.get("photo_id")));
            if (photo == null) return notFound();
            photo.addProperty("status", "ready");
            return ok();
        });
        stub.on("POST", "/api/v4/photo/{photo_id}/delete/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonArray photos = list("photos", login);
            JsonObject photo = findById(photos, Integer.parseInt(call.params.get("photo_id")));
            if (photo == null) return notFound();
            photos.remove(photo);
            return ok();
        });
        stub.on("PATCH", "/api/v0/object/{objId}/camera/access/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonObject s = skudById(Integer.parseInt(call.params.get("objId")));
            if (s == null || !login.equals(s.get("owner").getAsString())) return notFound();
            s.addProperty("upload_photo", Boolean.parseBoolean(call.arg("upload_photo")));
            return ok();
        });

        stub.on("POST", "/api/v4/token/create_ticket/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            String address = call.arg("address");
            if (address == null) return new BackendStub.Reply(400, "{\"detail\":\"No address\"}");
            JsonObject application = new JsonObject();
            application.addProperty("id", nextId());
            application.addProperty("string_view", address);
            application.addProperty("flat", call.arg("flat"));
            application.addProperty("house_id", 0);
            application.addProperty("status", "new");
            application.addProperty("date_created", DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(LocalDateTime.now(ZoneOffset.UTC)));
            list("applications", login).add(application);
            // The house is served when one of the intercoms stands on its street and number
            String street = call.arg("street"), house = call.arg("house");
            boolean served = false;
            for (JsonElement e : skud().getAsJsonArray("skuds")) {
                String view = e.getAsJsonObject().get("string_view").getAsString();
                if (street != null && house != null && view.contains(street) && view.contains(house)) served = true;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("has_sybetra_or_provider", served);
            reply.add("phone", null);
            stub.console("skud: " + login + " asks for access to " + address);
            return new BackendStub.Reply(200, reply);
        });

        // Address search
        stub.on("POST", "/api/v1/address/suggest/", call -> {
            if (login(call) == null) return unauthorized();
            String query = call.arg("query") == null ? "" : call.arg("query").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : skud().getAsJsonArray("addresses"))
                if (e.getAsJsonObject().get("value").getAsString().toLowerCase().contains(query)) found.add(e);
            return new BackendStub.Reply(200, found);
        });

        // SIP monitor accounts
        stub.on("POST", "/api/v4/sip/monitor_logins/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            return new BackendStub.Reply(200, list("sip_monitors", login));
        });
        stub.on("POST", "/api/v4/sip/monitor_logins/create/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonObject s = skudById(Integer.parseInt(call.arg("skud_id")));
            if (s == null) return notFound();
            JsonObject account = new JsonObject();
            int id = nextId();
            account.addProperty("id", id);
            account.addProperty("house_id", s.get("house").getAsString());
            account.addProperty("login", login + "-" + id);
            account.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
            account.addProperty("server", "sip.api.example");
            account.addProperty("port", "5060");
            JsonArray accounts = list("sip_monitors", login);
            accounts.add(account);
            return new BackendStub.Reply(200, accounts);
        });
        stub.on("POST", "/api/v4/sip/monitor_logins/delete/", call -> {
            String login = login(call);
            if (login == null) return unauthorized();
            JsonArray accounts = list("sip_monitors", login);
            JsonObject account = findById(accounts, Integer.parseInt(call.arg("id")));
            if (account == null) return notFound();
            accounts.remove(account);
            return ok();
        });
    }
}
