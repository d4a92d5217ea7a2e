/*
 * Backend stand-in for the account API of ru.sybetra.authmodule.Network.IAuthAPI: settings and
 * providers, countries, sign-in by login, SMS code and phone call, token renewal, account,
 * sessions, password, contracts and billing. Works over stub.state["auth"] (seed.json). SMS codes
 * and the numbers to call are printed on the console; a call is confirmed by
 * POST /stub/phone-call/{reqId}.
 */
package ru.sybetra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

public class AuthRoutes {

    /** Seconds an SMS code and a phone-call request stay valid. */
    private static final int TIMEOUT = 120;

    private final BackendStub stub;
    private final JsonObject auth;
    private final SecureRandom random = new SecureRandom();

    public AuthRoutes(BackendStub stub) {
        this.stub = stub;
        this.auth = stub.state.getAsJsonObject("auth");
        auth.add("sms_codes", new JsonObject());
        auth.add("phone_requests", new JsonObject());
    }

    public void register() {
        stub.on("GET", "/api/v1/settings/", call -> {
            JsonObject settings = new JsonObject();
            settings.add("providers", auth.get("providers"));
            return ok(settings);
        });
        stub.on("GET", "/api/v1/countries/", call -> {
            JsonArray countries = new JsonArray();
            for (JsonElement e : auth.getAsJsonArray("countries")) {
                JsonObject country = e.getAsJsonObject().deepCopy();
                country.remove("auth_types");
                countries.add(country);
            }
            return ok(countries);
        });
        stub.on("GET", "/api/v1/auth/types/", call -> {
            JsonObject provider = providerOfApp(call.arg("app"));
            JsonObject country = find(auth.getAsJsonArray("countries"), "id", call.arg("country"));
            if (provider == null || country == null) return error(404, "Unknown app or country");
            JsonElement types = country.getAsJsonObject("auth_types").get(provider.get("id").getAsString());
            return types == null ? error(404, "No sign-in for this country") : ok(types);
        });

        stub.on("POST", "/api/v1/auth/login/", call -> {
            JsonObject account = find(accounts(), "login", call.arg("login"));
            if (account == null || !account.get("password").getAsString().equals(call.arg("password")))
                return error(400, "Неверный логин или пароль");
            return ok(signIn(account, call));
        });
        stub.on("POST", "/api/v1/auth/refresh/", call -> {
            JsonObject account = find(accounts(), "refresh", call.arg("refresh"));
            if (account == null) return error(401, "Error decoding signature");
            JsonObject answer = new JsonObject();
            answer.add("access", account.get("access"));
            return ok(answer);
        });

        stub.on("POST", "/api/v1/auth/sms/", call -> {
            String phone = call.arg("phone");
            if (find(accounts(), "phone", phone) == null) return error(404, "Номер не найден");
            String code = String.format("%04d", random.nextInt(10000));
            JsonObject entry = new JsonObject();
            entry.addProperty("code", code);
            entry.addProperty("until", now() + TIMEOUT);
            auth.getAsJsonObject("sms_codes").add(phone, entry);
            stub.console("SMS to " + phone + ": code " + code);
            JsonObject data = new JsonObject();
            data.addProperty("timeout", TIMEOUT);
            JsonObject answer = new JsonObject();
            answer.addProperty("result", true);
            answer.add("data", data);
            return ok(answer);
        });
        stub.on("POST", "/api/v1/auth/sms/contracts/", call -> {
            JsonObject account = smsAccount(call);
            if (account == null) return error(400, "Неверный код");
            return ok(authContracts(account));
        });
        stub.on("POST", "/api/v1/auth/sms/apply/", call -> {
            JsonObject account = smsAccount(call);
            if (account == null) return error(400, "Неверный код");
            if (!hasContract(account, call.arg("contract_id"))) return error(404, "Договор не найден");
            auth.getAsJsonObject("sms_codes").remove(call.arg("phone"));
            return ok(signIn(account, call));
        });

        stub.on("POST", "/api/v1/auth/phone/", call -> {
            String phone = call.arg("phone");
            if (find(accounts(), "phone", phone) == null) return error(404, "Номер не найден");
            String reqId = UUID.randomUUID().toString();
            JsonObject request = new JsonObject();
            request.addProperty("phone", phone);
            request.addProperty("until", now() + TIMEOUT);
            request.addProperty("confirmed", false);
            auth.getAsJsonObject("phone_requests").add(reqId, request);
            String number = auth.get("call_number").getAsString();
            stub.console("Phone sign-in " + reqId + ": call " + number + " from " + phone
                    + " (confirm: POST /stub/phone-call/" + reqId + ")");
            JsonObject answer = new JsonObject();
            answer.addProperty("req_id", reqId);
            answer.addProperty("call", number);
            answer.addProperty("phone", phone);
            answer.addProperty("timeout", TIMEOUT);
            return ok(answer);
        });
        stub.on("POST", "/stub/phone-call/{reqId}", call -> {
            JsonObject request = auth.getAsJsonObject("phone_requests").getAsJsonObject(call.arg("reqId"));
            if (request == null) return error(404, "Request not found");
            request.addProperty("confirmed", true);
            stub.console("Phone sign-in " + call.arg("reqId") + ": call received");
            return ok(request);
        });
        stub.on("GET", "/api/v1/auth/phone/{req_id}/", call -> {
            JsonObject request = phoneRequest(call);
            if (request == null) return error(408, "Запрос не найден или истёк");
            if (!request.get("confirmed").getAsBoolean()) return error(306, "Звонок ещё не поступил");
            return ok(authContracts(find(accounts(), "phone", request.get("phone").getAsString())));
        });
        stub.on("POST", "/api/v1/auth/phone/{req_id}/apply/", call -> {
            JsonObject request = phoneRequest(call);
            if (request == null) return error(408, "Запрос не найден или истёк");
            if (!request.get("confirmed").getAsBoolean()) return error(306, "Звонок ещё не поступил");
            JsonObject account = find(accounts(), "phone", request.get("phone").getAsString());
            String contractId = call.arg("contract_id");
            if (!"0".equals(contractId) && !hasContract(account, contractId)) return error(404, "Договор не найден");
            return ok(signIn(account, call));
        });

        stub.on("GET", "/api/v1/account/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject answer = new JsonObject();
            answer.add("login", account.get("login"));
            answer.add("phone", account.get("phone"));
            answer.add("provider_id", account.get("provider_id"));
            answer.add("services", account.get("services"));
            return ok(answer);
        });
        stub.on("GET", "/api/v1/account/provider/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            return ok(find(auth.getAsJsonArray("providers"), "id", account.get("provider_id").getAsString()));
        });
        stub.on("POST", "/api/v1/account/password/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            if (!account.get("password").getAsString().equals(call.arg("old_password")))
                return error(400, "Неверный текущий пароль");
            account.addProperty("password", call.arg("new_password"));
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v1/account/logout/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            removeDevice(account, call.arg("device_id"));
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v1/account/device/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject device = addDevice(account, call);
            device.addProperty("fcm_token", call.arg("fcm_token"));
            return ok(device);
        });
        stub.on("GET", "/api/v1/account/devices/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject answer = new JsonObject();
            answer.add("device_list", account.get("devices"));
            answer.add("devices_num_permission", account.get("devices_num_permission"));
            return ok(answer);
        });
        stub.on("DELETE", "/api/v1/account/devices/{device_id}/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            if (!removeDevice(account, call.arg("device_id"))) return error(404, "Устройство не найдено");
            return ok(new JsonObject());
        });
        stub.on("POST", "/api/v1/account/devices/terminate/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            for (JsonElement id : call.json().getAsJsonArray("device_ids")) removeDevice(account, id.getAsString());
            return ok(new JsonObject());
        });

        stub.on("GET", "/api/v1/account/contracts/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonArray objects = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("contracts")) {
                JsonObject contract = e.getAsJsonObject();
                JsonObject object = new JsonObject();
                object.add("contract_id", contract.get("id"));
                object.add("address", contract.get("address"));
                object.add("house_id", contract.get("house_id"));
                object.add("flat", contract.get("flat"));
                object.add("scope", contract.get("scope"));
                object.addProperty("is_owner", "owner".equals(contract.get("scope").getAsString()));
                objects.add(object);
            }
            return ok(objects);
        });
        stub.on("GET", "/api/v1/account/billing/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonArray billings = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("contracts")) {
                JsonObject contract = e.getAsJsonObject();
                JsonObject billing = new JsonObject();
                billing.add("contract_id", contract.get("id"));
                billing.add("billing_id", contract.get("billing_id"));
                billing.add("title", contract.get("title"));
                billing.add("type", contract.get("type"));
                billing.add("address", contract.get("address"));
                billing.add("contract_address", contract.get("contract_address"));
                JsonArray services = new JsonArray();
                for (JsonElement s : contract.getAsJsonArray("services")) services.add(s.getAsJsonObject().get("title"));
                billing.add("services", services);
                billings.add(billing);
            }
            return ok(billings);
        });
        stub.on("GET", "/api/v1/account/billing/{contract_id}/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject contract = find(account.getAsJsonArray("contracts"), "id", call.arg("contract_id"));
            if (contract == null || !contract.get("billing_id").getAsString().equals(call.arg("billing_id")))
                return error(404, "Договор не найден");
            JsonObject answer = new JsonObject();
            answer.add("contract_id", contract.get("id"));
            answer.add("billing_id", contract.get("billing_id"));
            answer.add("customer_id", contract.get("customer_id"));
            answer.add("balance", contract.get("balance"));
            answer.add("services", contract.get("services"));
            return ok(answer);
        });
        stub.on("POST", "/api/v1/account/billing/{contract_id}/payment/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject contract = find(account.getAsJsonArray("contracts"), "id", call.arg("contract_id"));
            if (contract == null) return error(404, "Договор не найден");
            String paymentId = UUID.randomUUID().toString();
            stub.console("Payment " + paymentId + ": " + call.arg("amount") + " to contract " + call.arg("contract_id")
                    + ", receipt to " + call.arg("email"));
            JsonObject answer = new JsonObject();
            answer.addProperty("url", auth.get("payment_page").getAsString() + paymentId);
            return ok(answer);
        });
    }

    /** The sign-in answer: tokens, account data and its provider; the device joins the sessions. */
    private JsonObject signIn(JsonObject account, BackendStub.Call call) {
        addDevice(account, call);
        JsonObject answer = new JsonObject();
        answer.add("login", account.get("login"));
        answer.add("access", account.get("access"));
        answer.add("refresh", account.get("refresh"));
        answer.add("phone", account.get("phone"));
        answer.add("services", account.get("services"));
        answer.add("provider", find(auth.getAsJsonArray("providers"), "id", account.get("provider_id").getAsString()));
        stub.console("Signed in " + account.get("login").getAsString());
        return answer;
    }

    private JsonObject authContracts(JsonObject account) {
        JsonArray contracts = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("contracts")) {
            JsonObject contract = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("id", contract.get("id"));
            item.add("title", contract.get("title"));
            item.add("address", contract.get("address"));
            contracts.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("contracts", contracts);
        answer.addProperty("timeout", TIMEOUT);
        return answer;
    }

    private boolean hasContract(JsonObject account, String contractId) {
        return contractId == null || find(account.getAsJsonArray("contracts"), "id", contractId) != null;
    }

    /** The account of phone when code is its current SMS code, else null. */
    private JsonObject smsAccount(BackendStub.Call call) {
        JsonObject entry = auth.getAsJsonObject("sms_codes").getAsJsonObject(call.arg("phone"));
        if (entry == null || entry.get("until").getAsLong() < now()
                || !entry.get("code").getAsString().equals(call.arg("code"))) return null;
        return find(accounts(), "phone", call.arg("phone"));
    }

    /** The open phone-call request of the path, or null when unknown or timed out. */
    private JsonObject phoneRequest(BackendStub.Call call) {
        JsonObject request = auth.getAsJsonObject("phone_requests").getAsJsonObject(call.arg("req_id"));
        return request == null || request.get("until").getAsLong() < now() ? null : request;
    }

    private JsonObject addDevice(JsonObject account, BackendStub.Call call) {
        String id = call.arg("device_id");
        JsonObject device = find(account.getAsJsonArray("devices"), "device_id", id);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("device_id", id);
            device.addProperty("is_call_access", true);
            account.getAsJsonArray("devices").add(device);
        }
        device.addProperty("title", call.arg("title"));
        device.addProperty("last_update", java.time.Instant.now().toString());
        return device;
    }

    private boolean removeDevice(JsonObject account, String id) {
        JsonObject device = find(account.getAsJsonArray("devices"), "device_id", id);
        return device != null && account.getAsJsonArray("devices").remove(device);
    }

    private JsonObject account(BackendStub.Call call) {
        return stub.authAccount(call.token());
    }

    private JsonArray accounts() {
        return auth.getAsJsonArray("accounts");
    }

    private JsonObject providerOfApp(String app) {
        for (JsonElement e : auth.getAsJsonArray("providers"))
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("apps"))
                if (a.getAsString().equals(app)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static BackendStub.Reply ok(Object body) {
        return new BackendStub.Reply(200, body);
    }

    private static BackendStub.Reply error(int code, String detail) {
        JsonObject body = new JsonObject();
        body.addProperty("detail", detail);
        return new BackendStub.Reply(code, body);
    }

    private static BackendStub.Reply unauthorized() {
        return error(401, "Error decoding signature");
    }
}
