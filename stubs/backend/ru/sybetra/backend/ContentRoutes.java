/*
 * Backend stand-in for the app's content services: the profile banner, the notification list, the
 * invoices and their payment pages (ru.sybetra.smarthome.network.ContentApi) and the provider
 * stories (ru.sybetra.providerStories.network.StoriesApi). Works over stub.state["content"]
 * (seed.json); the caller is found by its access token among stub.state["auth"] accounts.
 */
package ru.sybetra.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ContentRoutes {

    /** Notifications on one page of the list. */
    private static final int PAGE_SIZE = 20;

    private final BackendStub stub;
    private final JsonObject content;

    public ContentRoutes(BackendStub stub) {
        this.stub = stub;
        this.content = stub.state.getAsJsonObject("content");
    }

    public void register() {
        stub.on("GET", "/api/v1/content/profile-banner/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject banner = ofProvider(content.getAsJsonArray("banners"), account);
            if (banner == null) return error(404, "No banner");
            JsonObject body = banner.deepCopy();
            body.remove("provider_id");
            return ok(body);
        });

        stub.on("GET", "/api/v1/content/notifications/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonArray all = listOf("notifications", account);
            int page = call.arg("page") == null ? 1 : Integer.parseInt(call.arg("page"));
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++)
                results.add(all.get(i));
            JsonObject body = new JsonObject();
            body.addProperty("count", all.size());
            if (page * PAGE_SIZE < all.size()) body.addProperty("next", page + 1);
            else body.add("next", null);
            body.add("results", results);
            return ok(body);
        });

        stub.on("GET", "/api/v1/content/invoices/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject body = new JsonObject();
            body.add("results", listOf("invoices", account));
            return ok(body);
        });

        stub.on("POST", "/api/v1/content/invoices/{id}/payment-url/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonObject invoice = find(listOf("invoices", account), "id", call.arg("id"));
            if (invoice == null) return error(404, "Invoice not found");
            String email = call.arg("email");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return error(400, "Invalid email");
            if ("executed".equals(invoice.get("status").getAsString())) return error(409, "Invoice already paid");
            stub.console("payment page of invoice " + call.arg("id") + ", receipt to " + email);
            JsonObject body = new JsonObject();
            body.addProperty("payment_url", content.get("payment_page").getAsString() + call.arg("id") + "/");
            return ok(body);
        });

        stub.on("GET", "/api/v1/content/stories/", call -> {
            JsonObject account = account(call);
            if (account == null) return unauthorized();
            JsonArray stories = new JsonArray();
            for (JsonElement e : content.getAsJsonArray("stories"))
                if (e.getAsJsonObject().get("provider_id").getAsInt() == account.get("provider_id").getAsInt()) {
                    JsonObject story = e.getAsJsonObject().deepCopy();
                    story.remove("provider_id");
                    stories.add(story);
                }
            return ok(stories);
        });
    }

    private JsonArray listOf(String key, JsonObject account) {
        JsonObject byLogin = content.getAsJsonObject(key);
        String login = account.get("login").getAsString();
        if (!byLogin.has(login)) byLogin.add(login, new JsonArray());
        return byLogin.getAsJsonArray(login);
    }

    private static JsonObject ofProvider(JsonArray list, JsonObject account) {
        return find(list, "provider_id", account.get("provider_id").getAsString());
    }

    private JsonObject account(BackendStub.Call call) {
        return find(stub.state.getAsJsonObject("auth").getAsJsonArray("accounts"), "access", call.token());
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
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
