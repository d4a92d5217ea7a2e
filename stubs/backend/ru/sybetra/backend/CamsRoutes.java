/*
 * Backend stand-in, camera service: the paths of ru.sybetra.ucamsmodule.Network.ICamsAPI over the
 * "cams" part of the state (accounts, cameras, groups, barriers and their modules, temporary
 * barrier links, analytics events). Tokens it hands out are JWT-shaped with "sub" and "exp";
 * any non-empty Authorization is accepted, and the account is the token's "sub", the account whose
 * provider token it is, or else the first account; an expired one gets 401. Where the seed names no media host, this
 * stand-in is the media server too, as far as the archive ranges (recording_status.json) go.
 */
package ru.sybetra.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class CamsRoutes {

    private static final Gson NULLS = new GsonBuilder().serializeNulls().create();
    private static final String DONE = "Обновление успешно выполнено";
    /** Barriers per page of the barrier list. */
    private static final int BARRIER_PAGE_SIZE = 20;

    private final BackendStub stub;
    private final JsonObject cams;

    public CamsRoutes(BackendStub stub) {
        this.stub = stub;
        this.cams = stub.state.getAsJsonObject("cams");
    }

    public void register() {
        stub.on("GET", "/api/v0/context/", call -> ok(obj("protocol", cams.get("protocol"))));

        // Media server: the archive ranges of a camera, for the archive token it handed out
        stub.on("GET", "/{number}/recording_status.json", call -> {
            JsonObject camera = camera(call.params.get("number"));
            if (camera == null) return error(404, "Not found");
            JsonArray status = new JsonArray();
            if (!camera.get("archive").getAsBoolean() || camera.get("tariff").isJsonNull()) {
                status.add(obj("error", "no_archive"));
                return ok(status);
            }
            long now = Instant.now().getEpochSecond();
            long from = now - camera.getAsJsonObject("tariff").get("dvr_hours").getAsLong() * 3600;
            JsonArray ranges = new JsonArray();
            ranges.add(obj("from", from, "duration", now - from));
            status.add(obj("ranges", ranges));
            return ok(status);
        });

        // Sign-in
        stub.on("POST", "/api/v0/auth/sh_token/", call -> {
            JsonObject account = account(call);
            if (account == null) return error(401, "Authentication credentials were not provided.");
            int ttl = call.arg("ttl") == null ? 3600 : Integer.parseInt(call.arg("ttl"));
            return ok(session(account, ttl));
        });
        stub.on("POST", "/api/v0/auth/login/", call -> {
            for (JsonElement e : cams.getAsJsonArray("accounts")) {
                JsonObject account = e.getAsJsonObject();
                if (str(account, "username").equalsIgnoreCase(String.valueOf(call.arg("username")))
                        && str(account, "password").equals(call.arg("password")))
                    return ok(session(account, 3600));
            }
            return error(400, "Неверный логин или пароль");
        });
        stub.on("GET", "/api/v0/auth/check/", call -> {
            String token = call.token();
            if (token == null || token.isEmpty() || expired(token)) return error(401, "Token is invalid or expired");
            return ok(obj("detail", DONE));
        });

        // Cameras
        stub.on("POST", "/api/v0/cameras/my/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject body = call.json();
            List<JsonObject> list = new ArrayList<>();
            JsonArray groupIds = body.getAsJsonArray("camera_group_ids");
            for (JsonElement n : account.getAsJsonArray("cameras")) {
                if (groupIds != null && !inGroups(n.getAsString(), groupIds)) continue;
                list.add(camera(n.getAsString()));
            }
            if ("address".equals(str(body, "order_by")))
                list.sort((a, b) -> str(a, "address").compareTo(str(b, "address")));
            return ok(page(account, list, body, call));
        });
        stub.on("POST", "/api/v0/cameras/fav/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement n : account.getAsJsonArray("favorites")) list.add(camera(n.getAsString()));
            return ok(page(account, list, call.json(), call));
        });
        stub.on("POST", "/api/v0/cameras/fav/add/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            String number = call.arg("number");
            if (camera(number) == null) return error(404, "Камера не найдена");
            JsonArray favs = account.getAsJsonArray("favorites");
            if (!favs.contains(new com.google.gson.JsonPrimitive(number))) favs.add(number);
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/cameras/fav/remove/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            for (JsonElement n : call.json().getAsJsonArray("numbers")) account.getAsJsonArray("favorites").remove(n);
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/cameras/fav/reorder/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonArray favs = account.getAsJsonArray("favorites");
            JsonArray sorted = new JsonArray();
            for (JsonElement n : call.json().getAsJsonArray("numbers")) if (favs.contains(n)) sorted.add(n);
            for (JsonElement n : favs) if (!sorted.contains(n)) sorted.add(n);
            account.add("favorites", sorted);
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/cameras/detail/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject body = call.json();
            JsonArray numbers = body.has("numbers") ? body.getAsJsonArray("numbers") : account.getAsJsonArray("cameras");
            JsonArray results = new JsonArray();
            for (JsonElement n : numbers) {
                if (!account.getAsJsonArray("cameras").contains(n) && !intercomCamera(account, n)) continue;
                JsonObject camera = cameraJson(account, camera(n.getAsString()), call);
                if (body.has("token_d_ttl"))
                    camera = obj("number", camera.get("number"),
                            "token_d", new com.google.gson.JsonPrimitive(jwt(account, body.get("token_d_ttl").getAsInt())));
                results.add(camera);
            }
            return ok(obj("results", results));
        });
        stub.on("POST", "/api/v0/cameras/search/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            String query = call.arg("query") == null ? "" : call.arg("query").toLowerCase();
            JsonArray results = new JsonArray();
            for (JsonElement e : cams.getAsJsonArray("cameras")) {
                JsonObject camera = e.getAsJsonObject();
                boolean mine = account.getAsJsonArray("cameras").contains(camera.get("number"));
                if (!mine && !camera.get("is_public").getAsBoolean()) continue;
                String text = (str(camera, "number") + " " + str(camera, "title") + " " + str(camera, "address")).toLowerCase();
                if (text.contains(query)) results.add(cameraJson(account, camera, call));
            }
            return ok(obj("results", results));
        });
        stub.on("POST", "/api/v0/cameras/public/", call -> {
            if (account(call) == null) return unauthorized();
            JsonArray groupIds = call.json().getAsJsonArray("camera_group_ids");
            JsonArray results = new JsonArray();
            for (JsonElement e : cams.getAsJsonArray("cameras")) {
                JsonObject camera = e.getAsJsonObject();
                if (!camera.get("is_public").getAsBoolean() || !inGroups(str(camera, "number"), groupIds)) continue;
                results.add(obj("number", camera.get("number"), "address", camera.get("address"),
                        "title", camera.get("title"), "longitude", camera.get("longitude"),
                        "latitude", camera.get("latitude"), "marker_id", camera.get("marker_id")));
            }
            return ok(results);
        });
        stub.on("POST", "/api/v0/cameras/rename/", call -> {
            JsonObject camera = ownCamera(call, "number");
            if (camera == null) return error(404, "Камера не найдена");
            camera.addProperty("title", call.arg("title"));
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/cameras/setup/", call -> {
            JsonObject camera = ownCamera(call, "camera_number");
            if (camera == null) return error(404, "Камера не найдена");
            return ok(camera.getAsJsonObject("settings"));
        });
        stub.on("POST", "/api/v0/cameras/setup/configure/", call -> {
            JsonObject camera = ownCamera(call, "camera_number");
            if (camera == null) return error(404, "Камера не найдена");
            JsonObject settings = camera.getAsJsonObject("settings");
            for (String key : new String[]{"timezone", "video_enabled", "audio_enabled", "night_mode", "video_resolution", "video_bitrate"})
                if (call.json().has(key)) settings.add(key, call.json().get(key));
            camera.add("timezone", settings.get("timezone"));
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/cameras/setup/reboot/", call -> {
            JsonObject camera = ownCamera(call, "camera_number");
            if (camera == null) return error(404, "Камера не найдена");
            stub.console("camera " + str(camera, "number") + " reboots");
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/cameras/setup/upgrade/", call -> {
            JsonObject camera = ownCamera(call, "camera_number");
            if (camera == null) return error(404, "Камера не найдена");
            JsonObject settings = camera.getAsJsonObject("settings");
            if (settings.get("new_firmware_version").isJsonNull()) return error(400, "Нет новой прошивки");
            settings.add("firmware_version", settings.get("new_firmware_version"));
            settings.add("new_firmware_version", JsonNull.INSTANCE);
            settings.addProperty("camera_status", "ready");
            stub.console("camera " + str(camera, "number") + " firmware upgraded to " + str(settings, "firmware_version"));
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/cameras/ptz/", call -> {
            JsonObject camera = ownCamera(call, "camera_number");
            if (camera == null) return error(404, "Камера не найдена");
            if (!camera.getAsJsonObject("settings").get("is_movable").getAsBoolean()) return error(400, "Камера не поворотная");
            stub.console("camera " + str(camera, "number") + " ptz " + call.arg("action") + " " + call.arg("code"));
            return ok(new JsonObject());
        });

        // Groups
        stub.on("POST", "/api/v0/groups/my/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonArray results = new JsonArray();
            for (JsonElement e : cams.getAsJsonArray("groups")) {
                JsonObject group = e.getAsJsonObject();
                if (group.get("is_public").getAsBoolean() || !str(group, "owner").equals(str(account, "username"))) continue;
                results.add(obj("id", group.get("id"), "name", group.get("name"), "title", group.get("title"), "cameras", group.get("cameras")));
            }
            return ok(results);
        });
        stub.on("POST", "/api/v0/groups/public/", call -> {
            if (account(call) == null) return unauthorized();
            JsonArray results = new JsonArray();
            for (JsonElement e : cams.getAsJsonArray("groups")) {
                JsonObject group = e.getAsJsonObject();
                if (!group.get("is_public").getAsBoolean()) continue;
                results.add(obj("id", group.get("id"), "name", group.get("name"), "title", group.get("title"), "layout", group.get("layout")));
            }
            return ok(results);
        });

        // Events
        stub.on("POST", "/api/v0/events/", call -> events(call, null));
        stub.on("POST", "/api/v0/events/{type}/", call -> events(call, call.params.get("type")));

        // Barriers
        stub.on("POST", "/api/v0/barriers/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject body = call.json();
            int current = body.has("page") ? body.get("page").getAsInt() : 1;
            JsonArray all = account.getAsJsonArray("barriers");
            JsonArray results = new JsonArray();
            JsonArray modules = new JsonArray();
            for (int i = (current - 1) * BARRIER_PAGE_SIZE; i < Math.min(all.size(), current * BARRIER_PAGE_SIZE); i++) {
                JsonObject barrier = byId(cams.getAsJsonArray("barriers"), all.get(i).getAsInt());
                results.add(barrier);
                for (JsonElement m : barrier.getAsJsonArray("module_ids"))
                    modules.add(byId(cams.getAsJsonArray("modules"), m.getAsInt()));
            }
            int pages = Math.max(1, (all.size() + BARRIER_PAGE_SIZE - 1) / BARRIER_PAGE_SIZE);
            JsonObject page = obj("current", current, "next", current < pages ? current + 1 : null,
                    "previous", current > 1 ? current - 1 : null, "all", pages, "page_size", BARRIER_PAGE_SIZE);
            return ok(obj("count", all.size(), "page", page, "results", results,
                    "extra", obj("module", modules, "camera", new JsonArray())));
        });
        stub.on("POST", "/api/v0/barriers/fav/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            return ok(obj("results", account.getAsJsonArray("fav_barriers")));
        });
        stub.on("POST", "/api/v0/barriers/fav/add/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject fav = favKey(call);
            if (byId(cams.getAsJsonArray("barriers"), fav.get("device_id").getAsInt()) == null) return error(404, "Шлагбаум не найден");
            if (!account.getAsJsonArray("fav_barriers").contains(fav)) account.getAsJsonArray("fav_barriers").add(fav);
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/barriers/fav/remove/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            account.getAsJsonArray("fav_barriers").remove(favKey(call));
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/barriers/action/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject body = call.json();
            int deviceId = body.get("device_id").getAsInt();
            if (!account.getAsJsonArray("barriers").contains(body.get("device_id"))) return error(404, "Шлагбаум не найден");
            JsonObject barrier = byId(cams.getAsJsonArray("barriers"), deviceId);
            if (!barrier.get("is_active").getAsBoolean()) return error(400, "Шлагбаум не активен");
            JsonElement moduleId = body.has("payload") ? body.getAsJsonObject("payload").get("module_id") : JsonNull.INSTANCE;
            cams.getAsJsonArray("barrier_openings").add(obj("device_id", deviceId, "module_id", moduleId,
                    "username", account.get("username"), "action", body.get("action"), "date", Instant.now().toString()));
            stub.console("barrier " + deviceId + " (" + str(barrier, "title") + ") " + str(body, "action") + " by " + str(account, "username"));
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/barriers/cameras/", call -> {
            if (account(call) == null) return unauthorized();
            JsonObject camera = camera(call.arg("search"));
            JsonArray results = new JsonArray();
            if (camera != null && camera.has("camera_direction")) results.add(obj("camera_direction", camera.get("camera_direction")));
            return ok(obj("results", results));
        });
        stub.on("POST", "/api/v0/barriers/links/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonArray deviceIds = call.json().getAsJsonArray("filters").get(0).getAsJsonObject().getAsJsonArray("argument");
            JsonArray results = new JsonArray();
            for (JsonElement e : cams.getAsJsonArray("barrier_links")) {
                JsonObject link = e.getAsJsonObject();
                if (str(link, "username").equals(str(account, "username")) && deviceIds.contains(link.get("device_id")))
                    results.add(obj("id", link.get("id"), "link", link.get("link"), "device_id", link.get("device_id"),
                            "title", link.get("title"), "device_title", link.get("device_title"), "end_date", link.get("end_date")));
            }
            JsonObject page = obj("current", 1, "next", JsonNull.INSTANCE, "previous", JsonNull.INSTANCE,
                    "all", 1, "page_size", results.size());
            return ok(obj("count", results.size(), "page", page, "results", results));
        });
        stub.on("POST", "/api/v0/barriers/links/create/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject body = call.json();
            JsonObject barrier = byId(cams.getAsJsonArray("barriers"), body.get("device_id").getAsInt());
            if (barrier == null) return error(404, "Шлагбаум не найден");
            int id = nextId(cams.getAsJsonArray("barrier_links"));
            cams.getAsJsonArray("barrier_links").add(obj("id", id, "link", "https://links.example/barrier/" + id,
                    "device_id", body.get("device_id"), "module_id", body.get("module_id"), "title", body.get("title"),
                    "device_title", barrier.get("title"), "start_date", body.get("start_date"),
                    "end_date", body.get("end_date"), "username", account.get("username")));
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/barriers/links/delete/", call -> {
            if (account(call) == null) return unauthorized();
            JsonArray ids = call.json().getAsJsonArray("ids");
            JsonArray kept = new JsonArray();
            for (JsonElement e : cams.getAsJsonArray("barrier_links"))
                if (!ids.contains(e.getAsJsonObject().get("id"))) kept.add(e);
            cams.add("barrier_links", kept);
            return ok(new JsonObject());
        });

        // Account sharing
        stub.on("GET", "/api/v0/accounts/children/", call -> {
            JsonObject account = account(call);
            return account == null ? unauthorized() : ok(obj("results", account.getAsJsonArray("children")));
        });
        stub.on("GET", "/api/v0/accounts/parents/", call -> {
            JsonObject account = account(call);
            return account == null ? unauthorized() : ok(obj("results", account.getAsJsonArray("parents")));
        });
        stub.on("POST", "/api/v0/accounts/children/add/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            String username = call.arg("username");
            if (username == null || username.isEmpty() || call.arg("password") == null) return error(400, "Не задан логин или пароль");
            for (JsonElement e : account.getAsJsonArray("children"))
                if (str(e.getAsJsonObject(), "username").equals(username)) return error(400, "Такой аккаунт уже добавлен");
            int id = nextUserId();
            account.getAsJsonArray("children").add(obj("user_id", id, "username", username, "date", Instant.now().toString()));
            JsonObject child = obj("id", id, "username", username, "password", call.arg("password"));
            child.add("parents", new JsonArray());
            child.getAsJsonArray("parents").add(obj("user_id", account.get("id"), "username", account.get("username"),
                    "date", Instant.now().toString()));
            for (String key : new String[]{"cameras", "favorites", "barriers", "fav_barriers", "children"}) child.add(key, new JsonArray());
            cams.getAsJsonArray("accounts").add(child);
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v0/accounts/children/delete/", call -> removeShare(call, "children"));
        stub.on("POST", "/api/v0/accounts/parents/delete/", call -> removeShare(call, "parents"));
    }

    private BackendStub.Reply events(BackendStub.Call call, String type) {
        if (account(call) == null) return unauthorized();
        JsonObject body = call.json();
        Instant start = Instant.parse(str(body, "start"));
        Instant end = Instant.parse(str(body, "end"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : cams.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            Instant date = Instant.parse(str(event, "date"));
            if (str(event, "camera_number").equals(str(body, "camera_number")) && !date.isBefore(start) && !date.isAfter(end)
                    && (type == null || str(event, "type").equals(type)))
                found.add(event);
        }
        found.sort((a, b) -> str(a, "date").compareTo(str(b, "date")));
        if ("desc".equals(str(body, "order_by_date"))) java.util.Collections.reverse(found);
        JsonArray results = new JsonArray();
        for (JsonObject event : found.subList(0, Math.min(found.size(), body.get("limit").getAsInt()))) results.add(event);
        return ok(obj("results", results));
    }

    private BackendStub.Reply removeShare(BackendStub.Call call, String list) {
        JsonObject account = account(call);
        if (account == null) return unauthorized();
        JsonArray kept = new JsonArray();
        boolean removed = false;
        for (JsonElement e : account.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(call.arg("user_id"))) removed = true;
            else kept.add(e);
        }
        if (!removed) return error(404, "Аккаунт не найден");
        account.add(list, kept);
        return ok(new JsonObject());
    }

    // Accounts and tokens

    /** The account of the call's token, or null when there is no token. */
    private JsonObject account(BackendStub.Call call) {
        String token = call.token();
        if (token == null || token.isEmpty()) return null;
        // An expired token is refused, as the real service does (the app signs in again on 401)
        if (expired(token)) return null;
        JsonArray accounts = cams.getAsJsonArray("accounts");
        String sub = claim(token, "sub");
        for (JsonElement e : accounts)
            if (sub != null && str(e.getAsJsonObject(), "username").equalsIgnoreCase(sub)) return e.getAsJsonObject();
        for (JsonElement e : accounts)
            if (token.equals(str(e.getAsJsonObject(), "sh_token"))) return e.getAsJsonObject();
        return accounts.get(0).getAsJsonObject();
    }

    private JsonObject session(JsonObject account, int ttl) {
        return obj("token", jwt(account, ttl), "username", account.get("username"));
    }

    private static String jwt(JsonObject account, int ttl) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        JsonObject payload = obj("sub", account.get("username"), "exp", Instant.now().getEpochSecond() + ttl,
                "jti", java.util.UUID.randomUUID().toString());
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".stub";
    }

    private static String claim(String token, String name) {
        try {
            String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
            JsonElement value = JsonParser.parseString(payload).getAsJsonObject().get(name);
            return value == null ? null : value.getAsString();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean expired(String token) {
        String exp = claim(token, "exp");
        return exp != null && Long.parseLong(exp) < Instant.now().getEpochSecond();
    }

    // Cameras

    private JsonObject camera(String number) {
        for (JsonElement e : cams.getAsJsonArray("cameras"))
            if (str(e.getAsJsonObject(), "number").equals(number)) return e.getAsJsonObject();
        return null;
    }

    /** The caller's own camera named by the body field, or null. */
    private JsonObject ownCamera(BackendStub.Call call, String field) {
        JsonObject account = account(call);
        String number = call.arg(field);
        if (account == null || number == null || !account.getAsJsonArray("cameras").contains(new com.google.gson.JsonPrimitive(number)))
            return null;
        return camera(number);
    }

    /** Whether the number is the camera of one of the account's own intercoms, reached through the intercom. */
    private boolean intercomCamera(JsonObject account, JsonElement number) {
        for (JsonElement e : stub.state.getAsJsonObject("skud").getAsJsonArray("skuds")) {
            JsonObject skud = e.getAsJsonObject();
            if (account.get("username").equals(skud.get("owner")) && number.equals(skud.get("cctv_number"))) return camera(number.getAsString()) != null;
        }
        return false;
    }

    private boolean inGroups(String number, JsonArray groupIds) {
        for (JsonElement e : cams.getAsJsonArray("groups")) {
            JsonObject group = e.getAsJsonObject();
            if (!groupIds.contains(group.get("id"))) continue;
            if (group.has("cameras") && group.getAsJsonArray("cameras").contains(new com.google.gson.JsonPrimitive(number))) return true;
        }
        JsonObject camera = camera(number);
        if (camera != null && camera.has("group_ids"))
            for (JsonElement id : camera.getAsJsonArray("group_ids")) if (groupIds.contains(id)) return true;
        return false;
    }

    /** A camera as the lists and details send it, with fresh live and archive tokens. */
    private JsonObject cameraJson(JsonObject account, JsonObject camera, BackendStub.Call call) {
        JsonObject server = cams.getAsJsonObject("server").deepCopy();
        // The seed names no media host: the media server is this stand-in, as the app reached it.
        for (String key : new String[]{"domain", "screenshot_domain"})
            if (server.get(key).isJsonNull()) server.addProperty(key, call.headers.get("host"));
        JsonObject out = obj("number", camera.get("number"), "title", camera.get("title"), "address", camera.get("address"),
                "timezone", camera.get("timezone"), "analytics", camera.get("analytics"),
                "blocking_lvl", 0, "streams_count", camera.get("streams_count"), "is_public", camera.get("is_public"),
                "inactivity_period", camera.has("inactivity_period") ? camera.get("inactivity_period") : JsonNull.INSTANCE,
                "server", server, "tariff", camera.has("tariff") ? camera.get("tariff") : JsonNull.INSTANCE,
                "token_l", jwt(account, 3600),
                "token_r", camera.get("archive").getAsBoolean() ? new com.google.gson.JsonPrimitive(jwt(account, 3600)) : JsonNull.INSTANCE,
                "permission", camera.get("archive").getAsBoolean() ? 2 : 1,
                "is_fav", account.getAsJsonArray("favorites").contains(camera.get("number")),
                "is_llhls_enabled", camera.get("is_llhls_enabled"), "is_sounding", false);
        return out;
    }

    private JsonObject page(JsonObject account, List<JsonObject> list, JsonObject body, BackendStub.Call call) {
        int page = body.has("page") ? body.get("page").getAsInt() : 1;
        int size = body.has("page_size") ? body.get("page_size").getAsInt() : 20;
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++)
            results.add(cameraJson(account, list.get(i), call));
        JsonObject pageObj = obj("next", page * size < list.size() ? new com.google.gson.JsonPrimitive(page + 1) : JsonNull.INSTANCE,
                "previous", page > 1 ? new com.google.gson.JsonPrimitive(page - 1) : JsonNull.INSTANCE);
        return obj("count", list.size(), "results", results, "page", pageObj);
    }

    // Barriers

    private static JsonObject favKey(BackendStub.Call call) {
        JsonObject body = call.json();
        return obj("device_id", body.get("device_id"), "module_id", body.has("module_id") ? body.get("module_id") : JsonNull.INSTANCE);
    }

    // Helpers

    private static JsonObject byId(JsonArray array, int id) {
        for (JsonElement e : array) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static int nextId(JsonArray array) {
        int max = 0;
        for (JsonElement e : array) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    private int nextUserId() {
        return nextId(cams.getAsJsonArray("accounts")) + 100;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A JSON object from name, value pairs (values: JsonElement, String, Number or Boolean). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            String name = (String) pairs[i];
            if (v == null) o.add(name, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(name, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(name, (Number) v);
            else if (v instanceof Boolean) o.addProperty(name, (Boolean) v);
            else o.addProperty(name, v.toString());
        }
        return o;
    }

    /** Nulls are sent as null, since the app reads some fields with isJsonNull. */
    private static BackendStub.Reply ok(JsonElement body) {
        return new BackendStub.Reply(200, NULLS.toJson(body));
    }

    private static BackendStub.Reply error(int code, String detail) {
        return new BackendStub.Reply(code, NULLS.toJson(obj("detail", detail)));
    }

    private static BackendStub.Reply unauthorized() {
        return error(401, "Authentication credentials were not provided.");
    }
}
