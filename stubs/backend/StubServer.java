package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement (stubs/) of the app's REST backend, which can't be reached here: one small HTTP
 * server on 127.0.0.1 (a free port) whose state lives in memory, seeded from stubs/backend/seed.json
 * (one JSON array per table). Every answer is computed from the request and that state.
 *
 * The app reaches it through the setting api.client.ServerUrl: "https://host/path" is sent to
 * "http://127.0.0.1:PORT/host/path", so routes are registered under "host/path". The routes are
 * grouped per module in classes of this package, registered from ROUTES below.
 */
public class StubServer {

    /**
     * Route groups, one class per module: add yours here.
     */
    static final List<Routes> ROUTES = Arrays.asList(
            new CorporateStartRoutes(),
            new CorporateScreensRoutes(),
            new LoginRoutes(),
            new MainRoutes(),
            new HrmRoutes(),
            new WmsRoutes(),
            new ELearningRoutes(),
            new SkashGatewayRoutes(),
            new PosHistoryRoutes(),
            new ChatRoutes(),
            new PosRoutes()
    );

    public interface Routes {
        void register(StubServer server);
    }

    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final JsonObject state;
    private final Map<String, Handler> handlers = new HashMap<>();

    private StubServer(JsonObject state) throws IOException {
        this.state = state;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::dispatch);
        for (Routes routes : ROUTES) {
            routes.register(this);
        }
    }

    /**
     * Starts a server on a free port with the seed file's state (system property stubs.seed, else
     * stubs/backend/seed.json under the working directory).
     */
    public static StubServer start() throws IOException {
        Path seed = Paths.get(System.getProperty("stubs.seed", "stubs/backend/seed.json"));
        JsonObject state;
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            state = JsonParser.parseReader(reader).getAsJsonObject();
        }
        StubServer server = new StubServer(state);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The server's own address, e.g. "http://127.0.0.1:40123/": the value for api.client.ServerUrl.
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * One table of the state (created empty when missing). Tests may change it between requests.
     */
    public synchronized JsonArray table(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /**
     * path is "host/path" as the app names it, e.g. "apis.backend.example/v5/api/getApkId.php/";
     * a path ending in "*" matches every path that starts with the part before it.
     */
    public void post(String path, Handler handler) {
        handlers.put("POST " + path, handler);
    }

    public void get(String path, Handler handler) {
        handlers.put("GET " + path, handler);
    }

    private synchronized void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Handler handler = find(exchange.getRequestMethod() + " " + request.path);
            reply = handler != null ? handler.handle(request)
                    : Reply.json(404, envelope(404, "No route for " + request.path, null));
        } catch (RuntimeException e) {
            reply = Reply.json(500, envelope(500, String.valueOf(e), null));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Handler find(String key) {
        Handler handler = handlers.get(key);
        String longest = "";
        for (Map.Entry<String, Handler> entry : handlers.entrySet()) {
            String pattern = entry.getKey();
            if (handler == null && pattern.endsWith("*") && pattern.length() > longest.length()
                    && key.startsWith(pattern.substring(0, pattern.length() - 1))) {
                longest = pattern;
                handler = entry.getValue();
            }
        }
        return handler;
    }

    /**
     * The answer shape the app's models extend (api.client.ApiResponse): statuscode, message and,
     * when not null, data.
     */
    public static JsonObject envelope(int statusCode, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("statuscode", statusCode);
        body.addProperty("message", message);
        if (data != null) {
            body.add("data", data);
        }
        return body;
    }

    /**
     * One request: its path ("host/path"), its form fields (url-encoded body and query) and the
     * address the app used to reach this server.
     */
    public static class Request {

        public final String path;
        public final Map<String, String> form = new HashMap<>();
        /**
         * The request body as sent (for JSON posts).
         */
        public final String body;
        /**
         * "http://127.0.0.1:PORT/": to build URLs of files this server serves.
         */
        public final String serverUrl;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getRawPath().substring(1);
            serverUrl = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            parseForm(exchange.getRequestURI().getRawQuery());
            body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (!body.trim().startsWith("{")) {
                parseForm(body);
            }
        }

        private void parseForm(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        public String field(String name) {
            String value = form.get(name);
            return value != null ? value : "";
        }

        /**
         * The field as a whole number; 0 when missing or not a number.
         */
        public int intField(String name) {
            try {
                return Integer.parseInt(field(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public static class Reply {

        final int status;
        final String contentType;
        final byte[] body;

        private Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply ok(String message, JsonElement data) {
            return json(200, envelope(200, message, data));
        }

        public static Reply error(int status, String message) {
            return json(status, envelope(status, message, null));
        }

        /**
         * A file from stubs/backend/media, or 404 when there is none of that name.
         */
        public static Reply media(String name, String contentType) throws IOException {
            Path file = Paths.get(System.getProperty("stubs.media", "stubs/backend/media")).resolve(name).normalize();
            if (name.contains("..") || !Files.isRegularFile(file)) {
                return error(404, "No file " + name);
            }
            return new Reply(200, contentType, Files.readAllBytes(file));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
