package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's own servers (they can't be had here): one small HTTP server on
 * 127.0.0.1, one handler class per area, all working on one {@link Store} seeded from
 * stubs/server/seed.properties. Requests are form posts (the app's ApiRequest sends
 * application/x-www-form-urlencoded, method POST); replies are JSON.
 *
 * Port: system property stub.server.port, default 8089 (the app's BASE_URL string points at
 * http://127.0.0.1:8089/). Seed file: system property stub.server.seed, default
 * stubs/server/seed.properties (relative to the project root, where Maven and the start command run).
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8089;

    private static HttpServer server;
    private static Store store;

    private StubServer() {}

    /** The configured port: -Dstub.server.port, else 8089. */
    public static int port() {
        return Integer.getInteger("stub.server.port", DEFAULT_PORT);
    }

    /**
     * Starts the server on the given port (0 = a free port) with a freshly seeded store and
     * returns the port it listens on. If it is already running, it is left as it is.
     */
    public static synchronized int start(int port) throws IOException {
        if (server != null) return server.getAddress().getPort();
        store = Store.load(seedPath());
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AreaHandler[] areas = {
                new FoodAuthHandler(store),
                new FoodHomeHandler(store),
                new FoodMenuHandler(store),
                new DarkStoreHandler(store),
                new FoodOrderHandler(store),
                new FoodAccountHandler(store),
                new FoodCheckoutHandler(store),
                new FoodOrdersHandler(store),
                new WalletHandler(store),
                new MelrivoAuthHandler(store),
                new ExpressOrdersHandler(store),
                new ExpressCartHandler(store),
                new EPaymentHandler(store),
                new PaymentGateway(store),
                new FoodLiveOrdersHandler(store),
                new ChatHandler(store),
                new ExpressStoresHandler(store),
                new ExpressAccountHandler(store),
                new DirectionsHandler(store),
        };
        for (AreaHandler area : areas) {
            for (String path : area.paths) s.createContext("/" + path, area);
        }
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
        store = null;
        PaymentGateway.paid = false;
    }

    /** The running server's store (null when stopped), for tests that check what reached it. */
    public static synchronized Store store() {
        return store;
    }

    static String seedPath() {
        return System.getProperty("stub.server.seed", "stubs/server/seed.properties");
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : port());
        System.out.println("stub server: http://127.0.0.1:" + port + "/ (seed " + seedPath() + ")");
    }

    // ---- helpers shared by the area handlers ----

    /**
     * Query string and form body parameters of a request, body values winning. A JSON body's
     * fields come in under their dotted paths ("localisation.lat"); the caller's user header
     * (sent by the SDK modules' HTTP client) comes in as {@link #USER}. A crash report envelope
     * (gzipped or not) comes in whole as "body"; the Authorization header, when sent, as
     * "Authorization".
     */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decodeInto(exchange.getRequestURI().getRawQuery(), params);
        Headers headers = exchange.getRequestHeaders();
        InputStream raw = exchange.getRequestBody();
        try (InputStream in = "gzip".equalsIgnoreCase(headers.getFirst("Content-Encoding")) ? new GZIPInputStream(raw) : raw) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (String.valueOf(headers.getFirst("Content-Type")).startsWith("application/x-sentry-envelope")) params.put("body", body);
            else if (body.trim().startsWith("{")) flatten("", new JsonReader(body).value(), params);
            else decodeInto(body, params);
        }
        String user = headers.getFirst(USER_HEADER);
        if (user != null) params.put(USER, user);
        String auth = headers.getFirst("Authorization");
        if (auth != null) params.put("Authorization", auth);
        return params;
    }

    /** The fields of a JSON object text, under their dotted paths (as a JSON body's). */
    static Map<String, String> jsonFields(String json) {
        Map<String, String> fields = new LinkedHashMap<>();
        flatten("", new JsonReader(json).value(), fields);
        return fields;
    }

    /** Header that carries the signed-in user's id (the app's SDK HTTP client adds it). */
    static final String USER_HEADER = "Melrivo-User-Id";
    /** Parameter under which {@link #params} hands on the {@link #USER_HEADER} value. */
    static final String USER = "@user";

    private static void flatten(String prefix, Object value, Map<String, String> into) {
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                flatten(prefix.isEmpty() ? String.valueOf(e.getKey()) : prefix + "." + e.getKey(), e.getValue(), into);
            }
        } else if (value != null) {
            into.put(prefix, value instanceof Double && (Double) value == Math.rint((Double) value)
                    ? String.valueOf(((Double) value).longValue()) : String.valueOf(value));
        }
    }

    /** Reads one JSON value: objects as Maps, arrays as Lists, numbers as Doubles. */
    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                for (skip(); s.charAt(i) != '}'; skip()) {
                    String key = (String) value();
                    skip();
                    i++; // ':'
                    map.put(key, value());
                    skip();
                    if (s.charAt(i) == ',') i++;
                }
                i++;
                return map;
            }
            if (c == '[') {
                List<Object> list = new java.util.ArrayList<>();
                i++;
                for (skip(); s.charAt(i) != ']'; skip()) {
                    list.add(value());
                    skip();
                    if (s.charAt(i) == ',') i++;
                }
                i++;
                return list;
            }
            if (c == '"') {
                StringBuilder sb = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\') {
                        d = s.charAt(++i);
                        if (d == 'u') {
                            d = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else if (d == 'n') d = '\n';
                        else if (d == 't') d = '\t';
                        else if (d == 'r') d = '\r';
                    }
                    sb.append(d);
                }
                i++;
                return sb.toString();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            if (word.equals("null")) return null;
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            return Double.valueOf(word);
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }

    private static void decodeInto(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static void reply(HttpExchange exchange, int code, Object body) throws IOException {
        byte[] bytes = toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void replyHtml(HttpExchange exchange, String html) throws IOException {
        replyText(exchange, "text/html", html);
    }

    static void replyText(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** JSON text of a Map / List / String / Number / Boolean / null tree. */
    static String toJson(Object value) {
        StringBuilder sb = new StringBuilder();
        writeJson(value, sb);
        return sb.toString();
    }

    private static void writeJson(Object value, StringBuilder sb) {
        if (value == null) {
            sb.append("null");
        } else if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                writeJson(String.valueOf(e.getKey()), sb);
                sb.append(':');
                writeJson(e.getValue(), sb);
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List<?>) value) {
                if (!first) sb.append(',');
                first = false;
                writeJson(o, sb);
            }
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else {
            String s = value.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
