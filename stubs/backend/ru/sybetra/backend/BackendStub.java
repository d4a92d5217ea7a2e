/*
 * Backend stand-in: the provider's REST services are not to be had, so this small server on the
 * JDK's own HTTP server serves the endpoints that the app's Retrofit interfaces declare, over state
 * in memory seeded from seed.json. What a real backend sends outside the app (an SMS code, a call
 * to confirm) it prints on its console. Each module's endpoints live in their own *Routes class.
 */
package ru.sybetra.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendStub {

    /** A request as a route sees it: path parameters, query, form or JSON body, headers. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public final byte[] body;

        Call(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JsonObject json() {
            String text = text().trim();
            return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }

        /** A value from the path, the query, a form body or a JSON body, in that order. */
        public String arg(String name) {
            if (params.containsKey(name)) return params.get(name);
            if (query.containsKey(name)) return query.get(name);
            String text = text().trim();
            if (text.startsWith("{")) {
                JsonElement e = json().get(name);
                return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return parseForm(text).get(name);
        }

        public String token() {
            String auth = headers.get("authorization");
            if (auth == null) return null;
            return auth.replaceFirst("^(Bearer|Token|JWT)\\s+", "");
        }
    }

    /** What a route answers: a status and a JSON body. */
    public static class Reply {
        public final int code;
        public final String body;

        public Reply(int code, Object body) {
            this.code = code;
            this.body = body == null ? "" : body instanceof String ? (String) body : GSON.toJson(body);
        }
    }

    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    private static class Entry {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Route route;

        Entry(String method, Pattern pattern, List<String> names, Route route) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.route = route;
        }
    }

    public static final Gson GSON = new Gson();

    /** The state in memory, seeded from seed.json. */
    public final JsonObject state;
    private final List<Entry> routes = new ArrayList<>();
    private HttpServer server;
    private final Map<String, SocketFront.SocketRoute> sockets = new LinkedHashMap<>();
    private SocketFront front;

    public BackendStub() {
        InputStream in = BackendStub.class.getResourceAsStream("/ru/sybetra/backend/seed.json");
        state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // Each module's endpoints: new XxxRoutes(this).register(); one line each, in this order.
        // auth
        new AuthRoutes(this).register();
        // cams
        new CamsRoutes(this).register();
        // skud
        new SkudRoutes(this).register();
        // home
        new HomeRoutes(this).register();
        // telemetry
        new TelemetryRoutes(this).register();
        // camagent
        new CamAgentRoutes(this).register();
        // content
        new ContentRoutes(this).register();
    }

    /** Adds a route; path parts written {name} are handed to the route as params. */
    public void on(String method, String path, Route route) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        String normalized = regex.toString().replaceAll("^/+", "").replaceAll("/+$", "");
        routes.add(new Entry(method, Pattern.compile("/" + normalized + "/?"), names, route));
    }

    /** Adds a WebSocket route for the paths that start with pathPrefix. */
    public void onSocket(String pathPrefix, SocketFront.SocketRoute route) {
        sockets.put(pathPrefix, route);
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, ending in a slash. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        front = new SocketFront(server.getAddress().getPort(), sockets);
        return "http://127.0.0.1:" + front.port() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (front != null) front.close();
    }

    /** The auth service's account that token signs in, or null: one account's access token is its token at every service. */
    public JsonObject authAccount(String token) {
        if (token == null) return null;
        for (JsonElement e : state.getAsJsonObject("auth").getAsJsonArray("accounts")) {
            JsonElement access = e.getAsJsonObject().get("access");
            if (access != null && !access.isJsonNull() && access.getAsString().equalsIgnoreCase(token)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Prints what a real backend would send outside the app. */
    public void console(String line) {
        System.out.println("[backend] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Reply reply = new Reply(404, "{\"detail\":\"Not found\"}");
        try {
            for (Entry e : routes) {
                Matcher m = e.pattern.matcher(path);
                if (!e.method.equals(exchange.getRequestMethod()) || !m.matches()) continue;
                Call call = new Call(exchange.getRequestMethod(), path, readAll(exchange.getRequestBody()));
                for (int i = 0; i < e.names.size(); i++)
                    call.params.put(e.names.get(i), URLDecoder.decode(m.group(i + 1), StandardCharsets.UTF_8));
                call.query.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
                exchange.getRequestHeaders().forEach((k, v) -> call.headers.put(k.toLowerCase(), v.get(0)));
                reply = e.route.handle(call);
                break;
            }
        } catch (Exception ex) {
            reply = new Reply(500, "{\"detail\":\"" + ex + "\"}");
        }
        console(exchange.getRequestMethod() + " " + path + " -> " + reply.code);
        byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
