/*
 * Backend stand-in: the device onboarding endpoints that ru.dalmevia.camagentmodule.network.CamAgentApi
 * declares (adding cameras and intercoms by MAC, Wi-Fi registration, tariffs, legal-entity
 * requests, billing, provider search), over state.camagent: the provider's device catalog, known
 * MACs, tariffs, organisations and houses, and the accounts by token. Answers come in the
 * envelope {message, data, status, error}. A camera that joins the network by itself (a QR camera
 * that has read the Wi-Fi QR) is a device outside: POST /stub/camera-online/{number} brings it
 * online.
 */
package ru.sybetra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

public class CamAgentRoutes {
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_INTERCOM = 2;

    private final BackendStub stub;
    private final SecureRandom random = new SecureRandom();

    public CamAgentRoutes(BackendStub stub) {
        this.stub = stub;
    }

    private JsonObject root() {
        return stub.state.getAsJsonObject("camagent");
    }

    private JsonObject account(BackendStub.Call call) {
        JsonObject accounts = root().getAsJsonObject("accounts");
        String token = call.token();
        return token == null || !accounts.has(token) ? null : accounts.getAsJsonObject(token);
    }

    private static BackendStub.Reply ok(String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("message", message);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        envelope.addProperty("status", "ok");
        envelope.add("error", JsonNull.INSTANCE);
        return new BackendStub.Reply(200, envelope);
    }

    private static BackendStub.Reply error(int code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("message", message);
        envelope.add("data", JsonNull.INSTANCE);
        envelope.addProperty("status", "error");
        envelope.addProperty("error", message);
        return new BackendStub.Reply(code, envelope);
    }

    private static BackendStub.Reply unauthorized() {
        return error(401, "Invalid token");
    }

    private static JsonObject device(JsonObject acc, String number) {
        for (JsonElement e : acc.getAsJsonArray("devices"))
            if (e.getAsJsonObject().get("number").getAsString().equals(number)) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray devicesOfType(JsonObject acc, int type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : acc.getAsJsonArray("devices"))
            if (e.getAsJsonObject().get("op_code").getAsInt() == type) list.add(e);
        return list;
    }

    private BackendStub.Reply addByMac(BackendStub.Call call, int type) {
        JsonObject acc = account(call);
        if (acc == null) return unauthorized();
        String mac = call.arg("mac");
        JsonObject known = root().getAsJsonObject("known_macs");
        if (mac == null || !known.has(mac) || known.getAsJsonObject(mac).get("type").getAsInt() != type)
            return error(422, "Устройство не найдено в списке ТУУ");
        for (JsonElement e : acc.getAsJsonArray("devices"))
            if (mac.equals(e.getAsJsonObject().get("mac").getAsString())) return error(409, "Устройство уже добавлено");

        JsonObject device = new JsonObject();
        int next = root().get("next_number").getAsInt();
        root().addProperty("next_number", next + 1);
        device.addProperty("op_code", type);
        device.addProperty("mac", mac);
        device.addProperty("name", call.arg("name"));
        device.addProperty("number", (type == TYPE_CAMERA ? "CAM-" : "INT-") + next);
        device.addProperty("timezone", call.arg("timezone") == null ? "Asia/Yekaterinburg" : call.arg("timezone"));
        device.addProperty("contract_id", acc.get("contract_id").getAsInt());
        device.addProperty("is_wifi_support", known.getAsJsonObject(mac).get("wifi").getAsBoolean());
        if (type == TYPE_INTERCOM) device.addProperty("skud_id", next);
        // An intercom on the provider's wire network is reachable at once; a Wi-Fi camera once it
        // has registered in the user's Wi-Fi.
        device.addProperty("vpn", !known.getAsJsonObject(mac).get("wifi").getAsBoolean());
        acc.getAsJsonArray("devices").add(device);
        // The video service lists the new device among the account's cameras.
        for (JsonElement e : stub.state.getAsJsonObject("cams").getAsJsonArray("accounts"))
            if (call.token().equals(e.getAsJsonObject().get("sh_token").getAsString())) {
                JsonArray cameras = stub.state.getAsJsonObject("cams").getAsJsonArray("cameras");
                JsonObject camera = cameras.get(0).getAsJsonObject().deepCopy();
                camera.add("number", device.get("number"));
                camera.add("title", device.get("name"));
                cameras.add(camera);
                e.getAsJsonObject().getAsJsonArray("cameras").add(device.get("number"));
                // The intercom service lists a new intercom among the user's own doors.
                if (type == TYPE_INTERCOM) {
                    JsonArray skuds = stub.state.getAsJsonObject("skud").getAsJsonArray("skuds");
                    JsonObject skud = skuds.get(0).getAsJsonObject().deepCopy();
                    skud.addProperty("id", next);
                    skud.add("owner", e.getAsJsonObject().get("username"));
                    skud.add("string_view", device.get("name"));
                    skud.add("cctv_number", device.get("number"));
                    skuds.add(skud);
                }
            }
        return ok("Устройство добавлено", device);
    }

    private BackendStub.Reply remove(BackendStub.Call call, int type) {
        JsonObject acc = account(call);
        if (acc == null) return unauthorized();
        JsonObject device = device(acc, call.arg("number"));
        if (device == null || device.get("op_code").getAsInt() != type) return error(404, "Устройство не найдено");
        acc.getAsJsonArray("devices").remove(device);
        return ok("Устройство удалено", null);
    }

    private BackendStub.Reply tariffs(BackendStub.Call call, int type) {
        JsonObject acc = account(call);
        if (acc == null) return unauthorized();
        JsonObject device = device(acc, call.arg("number"));
        if (device == null || device.get("op_code").getAsInt() != type) return error(404, "Устройство не найдено");
        return ok("", root().get(type == TYPE_CAMERA ? "camera_tariffs" : "intercom_tariffs"));
    }

    public void register() {
        stub.on("POST", "/api/v1/camagent/cameras/add_by_mac/", call -> addByMac(call, TYPE_CAMERA));
        stub.on("POST", "/api/v1/camagent/intercoms/add_by_mac/", call -> addByMac(call, TYPE_INTERCOM));
        stub.on("GET", "/api/v1/camagent/cameras/{number}/tariffs/", call -> tariffs(call, TYPE_CAMERA));
        stub.on("GET", "/api/v1/camagent/intercoms/{number}/tariffs/", call -> tariffs(call, TYPE_INTERCOM));

        stub.on("GET", "/api/v1/camagent/devices/{number}/vpn/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject device = device(acc, call.arg("number"));
            if (device == null) return error(404, "Устройство не найдено");
            JsonObject data = new JsonObject();
            data.add("vpn", device.get("vpn"));
            return ok("", data);
        });

        stub.on("POST", "/stub/camera-online/{number}", call -> {
            for (JsonElement acc : root().getAsJsonObject("accounts").asMap().values()) {
                JsonObject device = device(acc.getAsJsonObject(), call.arg("number"));
                if (device == null) continue;
                device.addProperty("vpn", true);
                stub.console("camera " + call.arg("number") + " is online");
                return ok("", null);
            }
            return error(404, "Устройство не найдено");
        });

        stub.on("GET", "/api/v1/camagent/devices/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            return ok("", devicesOfType(acc, Integer.parseInt(call.arg("type"))));
        });

        stub.on("PATCH", "/api/v1/camagent/devices/{number}/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject device = device(acc, call.arg("number"));
            if (device == null) return error(404, "Устройство не найдено");
            device.addProperty("timezone", call.arg("timezone"));
            return ok("Устройство обновлено", device);
        });

        stub.on("GET", "/api/v1/camagent/cameras/", call -> {
            JsonObject acc = account(call);
            return acc == null ? unauthorized() : ok("", devicesOfType(acc, TYPE_CAMERA));
        });
        stub.on("DELETE", "/api/v1/camagent/cameras/{number}/", call -> remove(call, TYPE_CAMERA));
        stub.on("DELETE", "/api/v1/camagent/intercoms/{number}/", call -> remove(call, TYPE_INTERCOM));

        stub.on("POST", "/api/v1/camagent/cameras/{number}/tariff/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject device = device(acc, call.arg("number"));
            if (device == null) return error(404, "Устройство не найдено");
            int tariffId = Integer.parseInt(call.arg("tariff_id"));
            for (JsonElement t : root().getAsJsonArray("camera_tariffs"))
                if (t.getAsJsonObject().get("id").getAsInt() == tariffId) {
                    device.add("tariff", t);
                    return ok("Тариф изменён", device);
                }
            return error(400, "Тариф не найден");
        });

        stub.on("POST", "/api/v1/camagent/intercoms/tariff/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject body = call.json();
            JsonObject device = device(acc, body.get("number").getAsString());
            if (device == null) return error(404, "Устройство не найдено");
            JsonArray known = root().getAsJsonArray("intercom_tariffs").get(0).getAsJsonObject().getAsJsonArray("extra_options");
            for (JsonElement option : body.getAsJsonArray("options")) {
                boolean found = false;
                for (JsonElement k : known)
                    found |= k.getAsJsonObject().get("id").getAsInt() == option.getAsJsonObject().get("id").getAsInt();
                if (!found) return error(400, "Опция не найдена");
            }
            device.add("intercom_options", body.getAsJsonArray("options"));
            return ok("Тариф изменён", device);
        });

        stub.on("POST", "/api/v1/camagent/wifi/register/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject device = device(acc, call.arg("number"));
            if (device == null) return error(404, "Камера не найдена");
            String ssid = call.arg("ssid");
            String password = call.arg("wifi_password");
            if (ssid == null || ssid.isEmpty() || password == null || password.isEmpty())
                return error(400, "Не заданы параметры Wi-Fi");
            String taskId = "task-" + device.get("number").getAsString() + "-" + (acc.getAsJsonArray("wifi_tasks").size() + 1);
            JsonObject task = new JsonObject();
            task.addProperty("task_id", taskId);
            task.addProperty("number", device.get("number").getAsString());
            task.addProperty("ssid", ssid);
            task.addProperty("checks", 0);
            acc.getAsJsonArray("wifi_tasks").add(task);
            stub.console("camera " + device.get("number").getAsString() + " registers in Wi-Fi " + ssid);
            JsonObject data = new JsonObject();
            data.addProperty("task_id", taskId);
            return ok("Регистрация начата", data);
        });

        // The camera reports back on the check after the first: until then the task is processing.
        stub.on("POST", "/api/v1/camagent/wifi/check/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            String number = call.arg("number");
            String taskId = call.arg("task_id");
            if (number == null || taskId == null) return error(400, "Неверные параметры");
            JsonObject device = device(acc, number);
            if (device == null) return error(404, "Камера не найдена");
            for (JsonElement e : acc.getAsJsonArray("wifi_tasks")) {
                JsonObject task = e.getAsJsonObject();
                if (!task.get("task_id").getAsString().equals(taskId)) continue;
                if (!task.get("number").getAsString().equals(number)) return error(403, "Нет доступа");
                int checks = task.get("checks").getAsInt() + 1;
                task.addProperty("checks", checks);
                JsonObject data = new JsonObject();
                if (checks < 2) {
                    data.addProperty("status", "processing");
                    return ok("Камера подключается", data);
                }
                device.addProperty("vpn", true);
                data.addProperty("status", "success");
                return ok("Камера подключена к сети " + task.get("ssid").getAsString(), data);
            }
            return error(404, "Задача не найдена");
        });

        stub.on("GET", "/api/v1/camagent/user/status/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject data = new JsonObject();
            data.add("type", acc.get("user_type"));
            return ok("", data);
        });

        stub.on("GET", "/api/v1/camagent/inn/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            String inn = call.arg("inn");
            JsonArray found = new JsonArray();
            for (JsonElement e : root().getAsJsonArray("organisations"))
                if (inn != null && !inn.isEmpty() && e.getAsJsonObject().get("inn").getAsString().startsWith(inn)) found.add(e);
            return ok("", found);
        });

        stub.on("POST", "/api/v1/camagent/customers/request/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject request = call.json();
            acc.getAsJsonArray("requests").add(request);
            stub.console("call back " + request.get("name").getAsString() + " at " + request.get("phone").getAsString());
            return ok("Заявка создана", null);
        });

        stub.on("POST", "/api/v1/camagent/email/code/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            String email = call.arg("email");
            if (email == null || !email.contains("@")) return error(400, "Неверный адрес");
            String code = String.format("%06d", random.nextInt(1_000_000));
            acc.addProperty("email_code", code);
            acc.addProperty("email", email);
            stub.console("e-mail to " + email + ": code " + code);
            return ok("Код отправлен", null);
        });

        stub.on("POST", "/api/v1/camagent/email/confirm/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject body = call.json();
            if (!acc.has("email_code") || !acc.get("email_code").getAsString().equals(body.get("code").getAsString()))
                return error(400, "Неверный код");
            acc.remove("email_code");
            acc.addProperty("inn", body.get("inn").getAsString());
            acc.addProperty("user_type", "ul".equals(body.get("type").getAsString()) ? "legal_entity" : "entrepreneur");
            return ok("Код подтверждён", null);
        });

        stub.on("GET", "/api/v1/camagent/catalog/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            int type = Integer.parseInt(call.arg("type"));
            JsonArray list = new JsonArray();
            for (JsonElement e : root().getAsJsonArray("catalog"))
                if (e.getAsJsonObject().get("type").getAsInt() == type) list.add(e);
            return ok("", list);
        });

        stub.on("GET", "/api/v1/camagent/billing/payment_link/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject data = new JsonObject();
            double debt = acc.get("debt").getAsDouble();
            data.addProperty("url", "http://" + call.headers.get("host") + "/stub/pay/" + acc.get("contract_id").getAsInt() + "?amount=" + debt);
            data.addProperty("amount", debt);
            return ok("", data);
        });

        stub.on("POST", "/api/v1/camagent/billing/invoice/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            if (!acc.has("email")) return error(400, "Не указан e-mail");
            stub.console("invoice for " + acc.get("debt").getAsDouble() + " sent to " + acc.get("email").getAsString());
            acc.getAsJsonArray("invoices").add(acc.get("email"));
            return ok("Счёт отправлен на " + acc.get("email").getAsString(), null);
        });

        // The payment provider's page, a host outside: it ends on the success address once billing
        // holds the contract paid, which only a test sets; otherwise on the failure address.
        stub.on("GET", "/stub/pay/{contract_id}", call -> {
            for (JsonElement e : root().getAsJsonObject("accounts").asMap().values()) {
                JsonObject acc = e.getAsJsonObject();
                if (!acc.get("contract_id").getAsString().equals(call.arg("contract_id"))) continue;
                String end = acc.get("paid").getAsBoolean() ? "https://success.com/" : "https://failure.com/";
                return new BackendStub.Reply(200, "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + end + "\"></head></html>");
            }
            return error(404, "Договор не найден");
        });

        stub.on("POST", "/api/v1/camagent/providers/search/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            String address = call.arg("address");
            for (JsonElement e : root().getAsJsonArray("houses")) {
                JsonObject house = e.getAsJsonObject();
                if (address == null || !address.toLowerCase().contains(house.get("street").getAsString().toLowerCase()))
                    continue;
                if (!house.get("served").getAsBoolean()) return searchError("Provider not found");
                JsonArray found = new JsonArray();
                found.add(house.getAsJsonObject("info"));
                return ok("", found);
            }
            return searchError("Address not found");
        });

        stub.on("POST", "/api/v1/camagent/tickets/", call -> {
            JsonObject acc = account(call);
            if (acc == null) return unauthorized();
            JsonObject ticket = call.json();
            acc.getAsJsonArray("tickets").add(ticket);
            stub.console("connection ticket for house " + ticket.get("house_id") + ", flat " + ticket.get("flat"));
            return ok("Заявка отправлена", null);
        });
    }

    private static BackendStub.Reply searchError(String text) {
        JsonObject errors = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(text);
        errors.add("non_field_errors", list);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return new BackendStub.Reply(400, body);
    }
}
