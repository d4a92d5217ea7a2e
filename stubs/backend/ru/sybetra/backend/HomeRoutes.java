/*
 * Backend stand-in: the smart-home endpoints that ru.sybetra.smarthomemodule.Network.ISmarthomeAPI
 * declares, over state.home (accounts by token: hubs, devices, affects, scenarios).
 */
package ru.sybetra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HomeRoutes {
    private static final int TYPE_RELAY = 3588;
    private static final int TYPE_THERMO = 4869;
    private static final float NO_TEMP = -999f;
    private static final long DAY_MS = 86_400_000L;

    private final BackendStub stub;

    public HomeRoutes(BackendStub stub) {
        this.stub = stub;
    }

    private JsonObject account(BackendStub.Call call) {
        JsonObject accounts = stub.state.getAsJsonObject("home").getAsJsonObject("accounts");
        String token = call.token();
        // A signed-in account with no home entry has an empty home, not a refused token.
        if (token != null && !accounts.has(token) && stub.authAccount(token) != null)
            accounts.add(token, BackendStub.GSON.fromJson("{hubs: [], devices: [], affects: [], scenarios: [], thermo: {}}", JsonObject.class));
        return token == null || !accounts.has(token) ? null : accounts.getAsJsonObject(token);
    }

    private static JsonObject byId(JsonArray array, String key, int id) {
        for (JsonElement e : array)
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static BackendStub.Reply unauthorized() {
        return new BackendStub.Reply(401, "{\"detail\":\"Invalid token\"}");
    }

    private static BackendStub.Reply notFound() {
        return new BackendStub.Reply(404, "{\"detail\":\"Not found\"}");
    }

    public void register() {
        stub.on("GET", "/api/v1/home/hubs/", call -> {
            JsonObject acc = account(call);
            return acc == null ? unauthorized() : new BackendStub.Reply(200, acc.get("hubs"));
        });

        stub.on("POST", "/api/v1/home/hubs/{id}/arm/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject hub = byId(acc.getAsJsonArray("hubs"), "id", Integer.parseInt(call.arg("id")));
            if (hub == null) return notFound();
            if (!hub.get("is_online").getAsBoolean())
                return new BackendStub.Reply(409, "{\"detail\":\"Hub is offline\"}");
            boolean arm = Boolean.parseBoolean(call.arg("arm"));
            hub.addProperty("is_on_guard", arm);
            stub.console("hub " + hub.get("id") + (arm ? " armed" : " disarmed"));
            return new BackendStub.Reply(200, hub);
        });

        stub.on("GET", "/api/v1/home/devices/", call -> {
            JsonObject acc = account(call);
            return acc == null ? unauthorized() : new BackendStub.Reply(200, acc.get("devices"));
        });

        stub.on("GET", "/api/v1/home/devices/favorites/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonArray favs = new JsonArray();
            for (JsonElement e : acc.getAsJsonArray("devices"))
                if (e.getAsJsonObject().get("is_favorite").getAsBoolean()) favs.add(e);
            return new BackendStub.Reply(200, favs);
        });

        stub.on("POST", "/api/v1/home/devices/favorites/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject body = call.json();
            boolean add = body.get("add").getAsBoolean();
            JsonArray changed = new JsonArray();
            for (JsonElement id : body.getAsJsonArray("ids")) {
                JsonObject device = byId(acc.getAsJsonArray("devices"), "id", id.getAsInt());
                if (device == null) return notFound();
                device.addProperty("is_favorite", add);
                changed.add(device);
            }
            return new BackendStub.Reply(200, changed);
        });

        stub.on("POST", "/api/v1/home/devices/{id}/relay/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            int id = Integer.parseInt(call.arg("id"));
            JsonObject device = byId(acc.getAsJsonArray("devices"), "id", id);
            if (device == null) return notFound();
            if (device.get("type").getAsInt() != TYPE_RELAY)
                return new BackendStub.Reply(400, "{\"detail\":\"Device is not a relay\"}");
            boolean on = Boolean.parseBoolean(call.arg("on"));
            JsonArray affects = acc.getAsJsonArray("affects");
            JsonObject relay = null;
            for (JsonElement e : affects) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("device_id").getAsInt() == id && "relay".equals(a.get("type").getAsString())) relay = a;
            }
            long now = System.currentTimeMillis();
            if (relay == null) {
                relay = new JsonObject();
                relay.addProperty("id", affects.size() + 1);
                relay.addProperty("device_id", id);
                relay.addProperty("type", "relay");
                relay.addProperty("date_created", now);
                affects.add(relay);
            }
            relay.addProperty("message", on ? "Реле: включено" : "Реле: выключено");
            relay.addProperty("is_active", on);
            relay.addProperty("last_update", now);
            return new BackendStub.Reply(200, relay);
        });

        stub.on("GET", "/api/v1/home/affects/", call -> {
            JsonObject acc = account(call);
            return acc == null ? unauthorized() : new BackendStub.Reply(200, acc.get("affects"));
        });

        stub.on("GET", "/api/v1/home/hubs/{id}/scenarios/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            int hubId = Integer.parseInt(call.arg("id"));
            if (byId(acc.getAsJsonArray("hubs"), "id", hubId) == null) return notFound();
            JsonArray list = new JsonArray();
            for (JsonElement e : acc.getAsJsonArray("scenarios"))
                if (e.getAsJsonObject().get("hub_id").getAsInt() == hubId) list.add(e);
            return new BackendStub.Reply(200, list);
        });
        stub.on("POST", "/api/v1/home/scenarios/{id}/enabled/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject scenario = byId(acc.getAsJsonArray("scenarios"), "scenario_id", Integer.parseInt(call.arg("id")));
            if (scenario == null) return notFound();
            scenario.addProperty("is_enabled", Boolean.parseBoolean(call.arg("is_enabled")));
            return new BackendStub.Reply(200, scenario);
        });
        // Readings of the day (UTC) that holds date, as hours of that day.
        stub.on("GET", "/api/v1/home/devices/{id}/thermo/day/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            int id = Integer.parseInt(call.arg("id"));
            if (byId(acc.getAsJsonArray("devices"), "id", id) == null) return notFound();
            long from = Long.parseLong(call.arg("date")) / DAY_MS * DAY_MS;
            JsonArray list = new JsonArray();
            for (JsonElement e : readings(acc, id)) {
                long time = e.getAsJsonObject().get("time").getAsLong();
                if (time < from || time >= from + DAY_MS) continue;
                JsonObject point = new JsonObject();
                point.addProperty("time", (time - from) / 3_600_000f);
                point.add("temperature", e.getAsJsonObject().get("temperature"));
                list.add(point);
            }
            return new BackendStub.Reply(200, list);
        });

        // The lowest and highest reading of every day (UTC) from the day of from to the day of to.
        stub.on("GET", "/api/v1/home/devices/{id}/thermo/period/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            int id = Integer.parseInt(call.arg("id"));
            if (byId(acc.getAsJsonArray("devices"), "id", id) == null) return notFound();
            long from = Long.parseLong(call.arg("from"));
            long to = Long.parseLong(call.arg("to"));
            java.util.TreeMap<Long, float[]> days = new java.util.TreeMap<>();
            for (JsonElement e : readings(acc, id)) {
                long time = e.getAsJsonObject().get("time").getAsLong();
                if (time < from / DAY_MS * DAY_MS || time >= to / DAY_MS * DAY_MS + DAY_MS) continue;
                float t = e.getAsJsonObject().get("temperature").getAsFloat();
                float[] mm = days.computeIfAbsent(time / DAY_MS * DAY_MS, k -> new float[]{t, t});
                mm[0] = Math.min(mm[0], t);
                mm[1] = Math.max(mm[1], t);
            }
            JsonArray list = new JsonArray();
            days.forEach((day, mm) -> {
                JsonObject point = new JsonObject();
                point.addProperty("time", day);
                point.addProperty("temperature_min", mm[0]);
                point.addProperty("temperature_max", mm[1]);
                list.add(point);
            });
            return new BackendStub.Reply(200, list);
        });

        stub.on("POST", "/api/v1/home/devices/{id}/thermo/notification/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject device = byId(acc.getAsJsonArray("devices"), "id", Integer.parseInt(call.arg("id")));
            if (device == null) return notFound();
            if (device.get("type").getAsInt() != TYPE_THERMO)
                return new BackendStub.Reply(400, "{\"detail\":\"Device is not a thermometer\"}");
            float max = Float.parseFloat(call.arg("temp_max"));
            float min = Float.parseFloat(call.arg("temp_min"));
            if (max > NO_TEMP && min > NO_TEMP && max <= min)
                return new BackendStub.Reply(400, "{\"detail\":\"temp_max must be above temp_min\"}");
            device.addProperty("temp_max", max);
            device.addProperty("temp_min", min);
            return new BackendStub.Reply(200, device);
        });

        stub.on("DELETE", "/api/v1/home/devices/{id}/thermo/notification/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject device = byId(acc.getAsJsonArray("devices"), "id", Integer.parseInt(call.arg("id")));
            if (device == null) return notFound();
            device.remove("temp_max");
            device.remove("temp_min");
            return new BackendStub.Reply(200, device);
        });
    }

    private static JsonArray readings(JsonObject acc, int id) {
        JsonObject thermo = acc.getAsJsonObject("thermo");
        return thermo.has(String.valueOf(id)) ? thermo.getAsJsonArray(String.valueOf(id)) : new JsonArray();
    }
}
