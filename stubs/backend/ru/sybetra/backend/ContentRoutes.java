/*
 * Backend stand-in for the app's content services: the profile banner, the notification list, the
 * invoices and their payment pages (ru.sybetra.smarthome.network.ContentApi) and the provider
 * stories (ru.sybetra.providerStories.network.StoriesApi), the video-watch stories and contacts
 * (ru.dalmevia.videodozor.DozorManager) and the partner offers
 * (ru.sybetra.partnerspromotions.feature.data.network.PartnersPromotionsApi). Works over stub.state["content"]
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

        // Video-watch service (ru.dalmevia.videodozor.DozorManager): its stories, advertising ones
        // only when asked for, and its contacts
        stub.on("GET", "/api/v1/stories/", call -> {
            boolean withAdds = "true".equals(call.arg("with_adds"));
            JsonArray stories = new JsonArray();
            for (JsonElement e : videoWatch().getAsJsonArray("stories"))
                if (withAdds || !e.getAsJsonObject().get("is_adds").getAsBoolean()) stories.add(e);
            return ok(stories);
        });
        stub.on("GET", "/api/v1/contacts/", call -> ok(videoWatch().getAsJsonObject("contacts")));

        stub.on("GET", "/api/v1/partners/available/", call -> {
            if (account(call) == null) return unauthorized();
            JsonArray inCity = partnersOf(call.arg("city_id"));
            int countNew = 0;
            for (JsonElement e : inCity) if (e.getAsJsonObject().get("is_new").getAsBoolean()) countNew++;
            JsonObject newPartner = new JsonObject();
            newPartner.add("date", partners().get("new_partners_date"));
            newPartner.addProperty("count", countNew);
            JsonObject body = new JsonObject();
            body.addProperty("partner", inCity.size() > 0);
            body.addProperty("showcase", inCity.size() > 0);
            body.add("new_partner", newPartner);
            return ok(body);
        });

        stub.on("GET", "/api/v1/partners/categories/", call -> {
            if (account(call) == null) return unauthorized();
            JsonArray inCity = partnersOf(call.arg("city_id"));
            JsonArray categories = new JsonArray();
            for (JsonElement e : partners().getAsJsonArray("categories")) {
                JsonObject category = e.getAsJsonObject().deepCopy();
                int count = 0;
                for (JsonElement p : inCity)
                    if (p.getAsJsonObject().get("category_id").getAsInt() == category.get("id").getAsInt()) count++;
                category.addProperty("count_partners", count);
                if (count > 0) categories.add(category);
            }
            JsonArray newPartners = new JsonArray();
            for (JsonElement e : inCity)
                if (e.getAsJsonObject().get("is_new").getAsBoolean()) newPartners.add(preview(e.getAsJsonObject()));
            JsonObject body = new JsonObject();
            body.add("categories", categories);
            body.add("new_partners", newPartners);
            return ok(body);
        });

        stub.on("GET", "/api/v1/partners/categories/{id}/", call -> {
            if (account(call) == null) return unauthorized();
            JsonArray list = new JsonArray();
            for (JsonElement e : partnersOf(call.arg("city_id")))
                if (e.getAsJsonObject().get("category_id").getAsString().equals(call.arg("id")))
                    list.add(preview(e.getAsJsonObject()));
            return ok(list);
        });

        stub.on("GET", "/api/v1/partners/", call -> {
            if (account(call) == null) return unauthorized();
            JsonArray all = new JsonArray();
            for (JsonElement e : partnersOf(call.arg("city_id")))
                if (!e.getAsJsonObject().get("id").getAsString().equals(call.arg("exclude_id")))
                    all.add(preview(e.getAsJsonObject()));
            int page = call.arg("page") == null ? 1 : Integer.parseInt(call.arg("page"));
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++)
                results.add(all.get(i));
            JsonObject body = new JsonObject();
            body.add("partners", results);
            body.addProperty("page_number", page);
            body.addProperty("total_pages", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            return ok(body);
        });

        stub.on("GET", "/api/v1/partners/{id}/", call -> {
            if (account(call) == null) return unauthorized();
            JsonObject partner = find(partnersOf(call.arg("city_id")), "id", call.arg("id"));
            if (partner == null) return error(404, "Partner not found");
            return ok(partner);
        });
    }

    private JsonObject partners() {
        return content.getAsJsonObject("partners");
    }

    private JsonArray partnersOf(String cityId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : partners().getAsJsonArray("partners"))
            if (e.getAsJsonObject().get("city_id").getAsString().equals(cityId)) list.add(e);
        return list;
    }

    private static JsonObject preview(JsonObject partner) {
        JsonObject preview = new JsonObject();
        for (String key : new String[]{"id", "partner_logo_url", "partner_image_url", "name", "promotion_description",
                "text_discount", "sphere_name", "color", "discount"})
            preview.add(key, partner.get(key));
        return preview;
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

    private JsonObject videoWatch() {
        return content.getAsJsonObject("video_watch");
    }

}
