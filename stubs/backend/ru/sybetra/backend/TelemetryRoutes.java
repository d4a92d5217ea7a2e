/*
 * Backend stand-in: the telemetry endpoints that the telemetry module's ITelemetryAPI (meters and
 * their readings), MetersApi (rights, reading corrections) and SensorsApi (sensors, rename)
 * declare, over state.telemetry (accounts by token), and the sensors' WebSocket: on opening it sends
 * the sensor's live state, and a switch command turns the sensor's valve on or off and answers the
 * new state.
 */
package ru.sybetra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelemetryRoutes {
    private static final int GROUP_DAY = 0;
    private static final int GROUP_MONTH = 1;
    /** zabbix_field type whose readings average over a period instead of adding up. */
    private static final int FIELD_AVERAGE = 1;

    private final BackendStub stub;

    public TelemetryRoutes(BackendStub stub) {
        this.stub = stub;
    }

    private JsonObject account(BackendStub.Call call) {
        JsonObject accounts = stub.state.getAsJsonObject("telemetry").getAsJsonObject("accounts");
        String token = call.token();
        return token == null || !accounts.has(token) ? null : accounts.getAsJsonObject(token);
    }

    private static JsonObject byId(JsonArray array, int id) {
        for (JsonElement e : array)
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private static BackendStub.Reply unauthorized() {
        return new BackendStub.Reply(401, "{\"detail\":\"Invalid token\"}");
    }

    private static BackendStub.Reply notFound() {
        return new BackendStub.Reply(404, "{\"detail\":\"Not found\"}");
    }

    /** A text part of a multipart/form-data body, or null. */
    private static String formPart(String body, String name) {
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"[^\\r\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n([^\\r\\n]*)\\r\\n").matcher(body);
        return m.find() ? m.group(1) : null;
    }

    public void register() {
        stub.on("GET", "/api/v1/telemetry/devices/", call -> {
            JsonObject acc = account(call);
            return acc == null ? unauthorized() : new BackendStub.Reply(200, acc.get("devices"));
        });

        // Daily readings between start and end (days without one read 0), grouped by day, month
        // or year; a group adds its days up, or averages the non-zero ones for average fields.
        stub.on("GET", "/api/v1/telemetry/devices/{id}/values/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            int id = Integer.parseInt(call.arg("id"));
            JsonObject device = byId(acc.getAsJsonArray("devices"), id);
            if (device == null) return notFound();
            LocalDate start = LocalDate.parse(call.arg("start"));
            LocalDate end = LocalDate.parse(call.arg("end"));
            int group = call.arg("group") == null ? GROUP_DAY : Integer.parseInt(call.arg("group"));
            JsonObject field = device.getAsJsonArray("read_outs").get(0).getAsJsonObject().getAsJsonObject("zabbix_field");
            JsonObject daily = acc.getAsJsonObject("daily_values").has(String.valueOf(id))
                    ? acc.getAsJsonObject("daily_values").getAsJsonObject(String.valueOf(id)) : new JsonObject();

            Map<String, double[]> sums = new LinkedHashMap<>();
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                String key = group == GROUP_DAY ? day.toString()
                        : group == GROUP_MONTH ? day.toString().substring(0, 7) : day.toString().substring(0, 4);
                double value = daily.has(day.toString()) ? daily.get(day.toString()).getAsDouble() : 0.0;
                double[] acc2 = sums.computeIfAbsent(key, k -> new double[2]);
                acc2[0] += value;
                if (value != 0.0) acc2[1]++;
            }
            boolean average = field.get("type").getAsInt() == FIELD_AVERAGE;
            JsonObject values = new JsonObject();
            sums.forEach((key, s) -> values.addProperty(key, Math.round((average && s[1] > 0 ? s[0] / s[1] : s[0]) * 1000) / 1000.0));

            JsonObject reply = new JsonObject();
            reply.add("zabbix_field", field);
            reply.add("values", values);
            return new BackendStub.Reply(200, reply);
        });

        stub.on("GET", "/api/v1/telemetry/rights/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonArray rights = new JsonArray();
            for (JsonElement right : acc.getAsJsonArray("rights")) {
                JsonObject r = new JsonObject();
                r.add("access_type", right);
                rights.add(r);
            }
            return new BackendStub.Reply(200, rights);
        });

        stub.on("POST", "/api/v1/telemetry/corrections/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            String body = new String(call.body, java.nio.charset.StandardCharsets.ISO_8859_1);
            String serial = formPart(body, "serial_number");
            String value = formPart(body, "value");
            JsonObject device = null;
            for (JsonElement e : acc.getAsJsonArray("devices"))
                if (e.getAsJsonObject().get("number").getAsString().equals(serial)) device = e.getAsJsonObject();
            if (device == null) return new BackendStub.Reply(400, "{\"detail\":\"Unknown meter\"}");
            if (!device.get("adjustment").getAsBoolean())
                return new BackendStub.Reply(403, "{\"detail\":\"Correction is not allowed\"}");
            Matcher files = Pattern.compile("name=\"attachments\"").matcher(body);
            int attachments = 0;
            while (files.find()) attachments++;
            JsonObject correction = new JsonObject();
            correction.addProperty("serial_number", serial);
            correction.addProperty("value", Double.parseDouble(value));
            correction.addProperty("attachments", attachments);
            acc.getAsJsonArray("corrections").add(correction);
            stub.console("meter correction " + serial + " = " + value + " with " + attachments + " photo(s)");
            return new BackendStub.Reply(201, "{}");
        });

        stub.on("GET", "/api/rc/sensors/", call -> {
            JsonObject acc = account(call);
            return acc == null ? unauthorized() : new BackendStub.Reply(200, acc.get("sensors"));
        });

        stub.on("PATCH", "/api/rc/sensors/{id}/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject sensor = byId(acc.getAsJsonArray("sensors"), Integer.parseInt(call.arg("id")));
            if (sensor == null) return notFound();
            String title = call.arg("title");
            if (title == null || title.isBlank()) return new BackendStub.Reply(400, "{\"title\":[\"This field may not be blank.\"]}");
            sensor.addProperty("title", title);
            return new BackendStub.Reply(200, BackendStub.GSON.toJson(title));
        });

        stub.onSocket("/ws/mobile/", (path, query, text) -> {
            JsonObject accounts = stub.state.getAsJsonObject("telemetry").getAsJsonObject("accounts");
            JsonObject acc = accounts.getAsJsonObject(query.getOrDefault("JWT", "").replaceFirst("^JWT\\s+", ""));
            Matcher id = Pattern.compile("/ws/mobile/(\\d+)/?").matcher(path);
            JsonObject sensor = acc == null || !id.matches() ? null : byId(acc.getAsJsonArray("sensors"), Integer.parseInt(id.group(1)));
            if (sensor == null) return null;
            if (!sensor.has("events")) sensor.add("events", new JsonArray());
            JsonArray events = sensor.getAsJsonArray("events");
            if (text != null) {
                int command = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("data").get("command").getAsInt();
                sensor.addProperty("action", command);
                JsonObject event = new JsonObject();
                event.addProperty("id", events.size() + 1);
                event.addProperty("message", command == 1 ? "Valve opened" : "Valve closed");
                event.addProperty("created", String.valueOf(System.currentTimeMillis() / 1000));
                JsonArray newestFirst = new JsonArray();
                newestFirst.add(event);
                newestFirst.addAll(events);
                sensor.add("events", newestFirst);
                stub.console("sensor " + id.group(1) + " switched " + (command == 1 ? "on" : "off"));
            }
            JsonObject live = new JsonObject();
            live.add("id", sensor.get("id"));
            live.add("title", sensor.get("title"));
            live.add("type", sensor.get("type"));
            live.add("location", sensor.get("address"));
            live.addProperty("state", sensor.has("state") ? sensor.get("state").getAsInt() : 0);
            live.addProperty("action", sensor.has("action") ? sensor.get("action").getAsInt() : 0);
            live.add("events", sensor.get("events"));
            return live.toString();
        });
    }
}
