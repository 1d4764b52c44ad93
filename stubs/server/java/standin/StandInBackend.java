/*
 * Stand-in for the app's franchise backend, which can't be had here (see README). A small HTTP
 * server on 127.0.0.1 (the JDK's HttpServer with Gson) that keeps its state in memory, seeded from
 * backend-seed.json, and answers each API path the app calls from that state and from what the app
 * posted, in the JSON its models read. OTPs it "sends" go to its log and its state, where tests
 * read them. Payment paths answer unpaid or pending. Tests start it in-process.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInBackend {

    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** One request as a route sees it: its query, its JSON body (if any) and its headers. */
    public static class Request {
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public String rawBody = "";
        public String authorization;

        public String param(String name) {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            JsonElement v = body.get(name);
            return v == null || v.isJsonNull() ? null : v.getAsString();
        }
    }

    public interface Route {
        Object answer(Request request);
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;
    /** The backend's state: the seed file's objects, changed by what the app posts. */
    public final JsonObject state;
    /** What the backend would have sent elsewhere (SMS with OTPs and the like), newest last. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    public StandInBackend() {
        state = new JsonObject();
        reset();
        Routes.register(this);
    }

    /** Puts the state back to the seed file's and empties the log. */
    public synchronized void reset() {
        try (InputStream in = StandInBackend.class.getResourceAsStream("/backend-seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // In place, down to the top-level objects and arrays, which routes may hold.
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                JsonElement now = state.get(e.getKey());
                if (now instanceof JsonObject && e.getValue().isJsonObject()) {
                    for (String key : new ArrayList<>(((JsonObject) now).keySet())) ((JsonObject) now).remove(key);
                    for (Map.Entry<String, JsonElement> m : e.getValue().getAsJsonObject().entrySet()) ((JsonObject) now).add(m.getKey(), m.getValue());
                } else if (now instanceof JsonArray && e.getValue().isJsonArray()) {
                    while (((JsonArray) now).size() > 0) ((JsonArray) now).remove(0);
                    ((JsonArray) now).addAll(e.getValue().getAsJsonArray());
                } else {
                    state.add(e.getKey(), e.getValue());
                }
            }
            for (String key : new ArrayList<>(state.keySet())) if (!seed.has(key)) state.remove(key);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        log.clear();
    }

    /** Adds a route; the path is matched without regard to case, as the app's paths mix it. */
    public void on(String method, String path, Route route) {
        routes.put(key(method, path), route);
    }

    private static String key(String method, String path) {
        return method + " " + path.replaceAll("^/+", "").toLowerCase(Locale.ROOT);
    }

    public StandInBackend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The backend address the app's setting (gdf.backend.url) takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The centre whose session token the request carries ("Basic " + token), or null. */
    public JsonObject centre(Request request) {
        for (JsonElement c : state.getAsJsonArray("centres")) {
            String token = c.getAsJsonObject().get("AuthToken").getAsString();
            if (("Basic " + token).equals(request.authorization)) return c.getAsJsonObject();
        }
        return null;
    }

    /** One more than the highest value of the key in the list (1 for an empty list): a new object's id. */
    public static int nextId(JsonArray list, String key) {
        int id = 0;
        for (JsonElement e : list) id = Math.max(id, e.getAsJsonObject().get(key).getAsInt());
        return id + 1;
    }

    /** A time as the app's models read it, yyyy-MM-dd'T'HH:mm:ss (the seconds always written). */
    public static String timestamp(LocalDateTime time) {
        return time.format(TIMESTAMP);
    }

    /** The time now, as timestamp writes it. */
    public static String now() {
        return timestamp(LocalDateTime.now());
    }

    /** The standard envelope of the app's models. */
    public static Map<String, Object> envelope(boolean success, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("IsSuccess", success);
        m.put("Message", message);
        m.put("ResponseData", data);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        // The path as sent: the app's URLs put a doubled slash before "api/", which a parsed URI
        // would read as a host.
        Route route = routes.get(key(ex.getRequestMethod(), ex.getRequestURI().toString().split("\\?", 2)[0]));
        byte[] out;
        int status = 200;
        if (route == null) {
            status = 404;
            out = gson.toJson(envelope(false, "No such path", null)).getBytes(StandardCharsets.UTF_8);
        } else {
            Request request = new Request();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            request.rawBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.contains("json") && request.rawBody.trim().startsWith("{")) {
                request.body = JsonParser.parseString(request.rawBody).getAsJsonObject();
            }
            request.authorization = ex.getRequestHeaders().getFirst("Authorization");
            Object answer;
            synchronized (this) {
                answer = route.answer(request);
            }
            if (answer instanceof Integer) {
                status = (Integer) answer;
                out = new byte[0];
            } else {
                out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
