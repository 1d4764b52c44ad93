/*
 * Stand-in for the app's franchise backend, which can't be had here (see README). A small HTTP
 * server on 127.0.0.1 (the JDK's HttpServer with Gson) that keeps its state in memory, seeded from
 * backend-seed.json, and answers each API path the app calls from that state and from what the app
 * posted, in the JSON its models read, and each picture its answers name as a one-colour image.
 * OTPs it "sends" go to its log and its state, where tests read them. Payment paths answer unpaid or
 * pending. Tests start it in-process.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInBackend {

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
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

        /** The parts of a multipart body by name: {file name or null, content}. */
        public Map<String, String[]> parts() {
            Map<String, String[]> parts = new LinkedHashMap<>();
            int eol = rawBody.indexOf("\r\n");
            if (!rawBody.startsWith("--") || eol < 0) return parts;
            for (String part : rawBody.split(Pattern.quote(rawBody.substring(0, eol)))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                Matcher name = PART_NAME.matcher(part.substring(0, head));
                Matcher file = PART_FILE_NAME.matcher(part.substring(0, head));
                if (name.find()) parts.put(name.group(1), new String[]{file.find() ? file.group(1) : null, part.substring(head + 4, part.length() - 2)});
            }
            return parts;
        }
    }

    public interface Route {
        Object answer(Request request);
    }

    /** A route for a signed-in centre; a request without a known session token gets 401. */
    public interface CentreRoute {
        Object answer(JsonObject centre, Request request);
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

    /** Adds a route for a signed-in centre (see CentreRoute). */
    public static void on(StandInBackend b, String method, String path, CentreRoute route) {
        b.on(method, path, r -> {
            JsonObject c = b.centre(r);
            return c == null ? (Object) 401 : route.answer(c, r);
        });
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

    /** The centre with this CentreId (compared as text), or null. */
    public JsonObject centreById(String id) {
        return find(state.getAsJsonArray("centres"), "CentreId", id);
    }

    /** The first object of a list whose key has the value given (compared as text), or null. */
    public static JsonObject find(JsonArray list, String key, Object value) {
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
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

    /** A one-page PDF showing the lines given, as a document the app downloads or opens. */
    public static String pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 790 Td 16 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("([()\\\\])", "\\\\$1")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        return pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n").toString();
    }

    /**
     * A picture that the backend's answers name, as image bytes: a 4x4 uncompressed BMP in one
     * colour (0xRRGGBB).
     */
    public static byte[] picture(int rgb) {
        byte[] bmp = new byte[102];
        bmp[0] = 'B';
        bmp[1] = 'M';
        // offset, value: file size, pixel offset, header size, width, height, planes, bits, pixel bytes
        int[][] fields = {{2, 102}, {10, 54}, {14, 40}, {18, 4}, {22, 4}, {26, 1}, {28, 24}, {34, 48}};
        for (int[] f : fields) bmp[f[0]] = (byte) f[1];
        // Each pixel is blue, green, red; a row of 4 takes 12 bytes, so rows need no padding.
        for (int i = 54; i < bmp.length; i++) bmp[i] = (byte) (rgb >> ((i - 54) % 3 * 8));
        return bmp;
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
        String contentType = "application/json; charset=utf-8";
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
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
                contentType = "image/bmp";
            } else {
                out = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().add("Content-Type", contentType);
        // Bodies go out chunked, without a length, as a streaming server sends them.
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : 0);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
