package wcstore;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import org.json.*;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * A stand-in WooCommerce REST server (wc/v3) for runs and tests. It stores JSON in memory, seeded
 * from a JSON file that maps each collection path ("products", "orders/1/notes", ...) to a JSON
 * value: an array of items, or an object for a single-object resource. It listens on 127.0.0.1,
 * checks HTTP Basic auth and serves any path under /wp-json/wc/v3/ generically. Nothing it answers
 * is fixed in code: every answer is computed from what it stores.
 */
public final class StandInStore implements HttpHandler {
    private static final String API = "/wp-json/wc/v3/";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private final HttpServer server;
    private final String key;
    private final String secret;
    private final JSONObject store;

    /** An error, answered as {"code":..., "message":..., "data":{"status":N}}. */
    private static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }

        JSONObject json() {
            return new JSONObject().put("code", code).put("message", getMessage())
                    .put("data", new JSONObject().put("status", status));
        }
    }

    private record Reply(int status, Object body) {
    }

    private StandInStore(HttpServer server, String key, String secret, JSONObject store) {
        this.server = server;
        this.key = key;
        this.secret = secret;
        this.store = store;
    }

    /** Starts a store on 127.0.0.1:port (0: any free port); a null key accepts any request. */
    public static StandInStore start(int port, String key, String secret, Path seed) throws IOException {
        JSONObject store = new JSONObject(Files.readString(seed, UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StandInStore s = new StandInStore(server, key, secret, store);
        server.createContext("/", s);
        server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1 && args.length != 3 && args.length != 4) {
            throw new IllegalArgumentException("usage: StandInStore port [key secret [seedPath]]");
        }
        StandInStore s = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null,
                args.length > 2 ? args[2] : null, Path.of(args.length > 3 ? args[3] : "stubs/wcstore/seed.json"));
        System.out.println("Stand-in WooCommerce store listening on http://127.0.0.1:" + s.getPort() + API);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try (ex) {
            if (ex.getRequestMethod().equals("HEAD")) {
                String root = "http://127.0.0.1:" + getPort() + "/wp-json/";
                ex.getResponseHeaders().set("Link", "<" + root + ">; rel=\"https://api.w.org/\"");
                ex.sendResponseHeaders(200, -1);
                return;
            }
            Reply r;
            synchronized (this) {
                try {
                    r = answer(ex);
                } catch (ApiError e) {
                    r = new Reply(e.status, e.json());
                } catch (JSONException | ClassCastException e) {
                    r = new Reply(400, new ApiError(400, "rest_invalid_json", "Invalid JSON body passed.").json());
                } catch (RuntimeException e) {
                    r = new Reply(500, new ApiError(500, "internal_server_error", e.toString()).json());
                }
                r = new Reply(r.status, r.body.toString());
            }
            byte[] bytes = r.body.toString().getBytes(UTF_8);
            // No X-WP-Total or X-WP-TotalPages headers are sent, unlike WooCommerce, which adds
            // them to collection listings, so a client that pages by those headers finds none
            // here.
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(r.status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private Reply answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (!path.startsWith(API)) {
            throw noRoute();
        }
        checkAuth(ex.getRequestHeaders().getFirst("Authorization"));
        String p = path.substring(API.length()).replaceAll("^/+|/+$", "");
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        boolean write = method.equals("POST") || method.equals("PUT");
        String raw = write ? new String(ex.getRequestBody().readAllBytes(), UTF_8) : "";
        JSONObject body = raw.isBlank() ? new JSONObject() : new JSONObject(raw);
        if (write && p.endsWith("/batch")) {
            return new Reply(200, batch(p.substring(0, p.length() - "/batch".length()), body));
        }
        Object held = store.opt(p);
        if (held != null) {
            if (method.equals("GET")) {
                return new Reply(200, held instanceof JSONArray a ? list(a, q) : held);
            } else if (method.equals("POST") && held instanceof JSONArray a) {
                return new Reply(201, create(a, body));
            }
            throw noRoute();
        }
        int cut = p.lastIndexOf('/');
        String last = p.substring(cut + 1);
        JSONArray parent = cut > 0 ? store.optJSONArray(p.substring(0, cut)) : null;
        JSONObject item = parent == null ? null : find(parent, last, false);
        if (item != null) {
            if (method.equals("GET")) {
                return new Reply(200, item);
            } else if (write) {
                return new Reply(200, update(item, body));
            } else if (method.equals("DELETE")) {
                String force = q.get("force");
                return new Reply(200, delete(parent, item, "true".equalsIgnoreCase(force) || "1".equals(force)));
            }
            throw noRoute();
        }
        if (parent != null && (last.matches("\\d+")
                || parent.toList().stream().anyMatch(o -> o instanceof Map<?, ?> m && m.containsKey("code")))) {
            throw invalidId(404);
        } else if (method.equals("GET")) {
            // A GET on an unknown path under the API gives an empty list, and a POST there creates
            // a new collection. WordPress instead answers routes that are not registered with 404
            // rest_no_route.
            return new Reply(200, new JSONArray());
        } else if (method.equals("POST")) {
            JSONArray a = new JSONArray();
            store.put(p, a);
            return new Reply(201, create(a, body));
        }
        throw noRoute();
    }

    private void checkAuth(String header) {
        // A null key skips auth entirely, and Basic credentials are accepted over plain HTTP.
        // WooCommerce rejects unauthenticated calls to protected endpoints and, over plain HTTP,
        // expects OAuth 1.0a signatures.
        if (key == null) {
            return;
        }
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            throw new ApiError(401, "woocommerce_rest_cannot_view", "Sorry, you cannot list resources.");
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), UTF_8);
        } catch (IllegalArgumentException e) {
            pair = "";
        }
        int colon = pair.indexOf(':');
        if (!(colon < 0 ? pair : pair.substring(0, colon)).equals(key)) {
            throw new ApiError(401, "woocommerce_rest_authentication_error", "Consumer key is invalid.");
        }
        if (secret != null && !pair.substring(colon + 1).equals(secret)) {
            throw new ApiError(401, "woocommerce_rest_authentication_error",
                    "Invalid signature - provided signature does not match.");
        }
    }

    /** GET on a collection: filters, then order, then paging; plain values, such as names, are only paged. */
    private static JSONArray list(JSONArray a, Map<String, String> q) {
        int perPage = (int) number(q, "per_page", 10);
        if (perPage < 1 || perPage > 100) {
            throw new ApiError(400, "rest_invalid_param",
                    "Invalid parameter(s): per_page (per_page must be between 1 (inclusive) and 100 (inclusive))");
        }
        int page = (int) number(q, "page", 1);
        int offset = q.containsKey("offset") ? (int) number(q, "offset", 0) : (page - 1) * perPage;
        List<Object> items = new ArrayList<>();
        for (Object o : a) {
            if (!(o instanceof JSONObject it) || matches(it, q)) {
                items.add(o);
            }
        }
        // With no orderby, the stored order is kept, whereas WooCommerce lists products and orders
        // by date, newest first, by default.
        String orderby = q.getOrDefault("orderby", "");
        if (!orderby.isEmpty()) {
            Comparator<Object> c;
            if (orderby.equals("include")) {
                List<String> inc = parts(q.getOrDefault("include", ""));
                c = Comparator.comparingInt(it -> inc.indexOf(text(((JSONObject) it).opt("id"))));
            } else {
                String field = orderby.equals("date") ? "date_created" : orderby.equals("title") ? "name" : orderby;
                c = (x, y) -> compare(((JSONObject) x).opt(field), ((JSONObject) y).opt(field));
            }
            String order = q.get("order");
            if (order == null ? orderby.equals("date") : order.equalsIgnoreCase("desc")) {
                c = c.reversed();
            }
            items.sort(c);
        }
        int from = Math.max(0, Math.min(offset, items.size()));
        return new JSONArray(items.subList(from, Math.min(items.size(), from + perPage)));
    }

    private static boolean matches(JSONObject it, Map<String, String> q) {
        for (Map.Entry<String, String> e : q.entrySet()) {
            String k = e.getKey();
            String v = e.getValue();
            boolean ok = v.isEmpty() || switch (k) {
                // _fields and context are accepted but ignored, so every stored field is returned.
                // WordPress instead trims the response to the fields listed in _fields.
                case "context", "force", "_fields", "page", "dp", "per_page", "offset", "orderby", "order" -> true;
                case "include" -> parts(v).contains(text(it.opt("id")));
                case "exclude" -> !parts(v).contains(text(it.opt("id")));
                case "search" -> it.keySet().stream().anyMatch(f -> it.get(f) instanceof String s
                        && s.toLowerCase(Locale.ROOT).contains(v.toLowerCase(Locale.ROOT)));
                case "after", "before" -> {
                    String d = day(it.opt("date_created"));
                    yield !d.isEmpty() && (k.equals("after") ? d.compareTo(day(v)) > 0 : d.compareTo(day(v)) < 0);
                }
                case "min_price" -> number(it.opt("price")) >= number(q, k, 0);
                case "max_price" -> number(it.opt("price")) <= number(q, k, 0);
                default -> k.equals("status") && v.equals("any") || k.equals("role") && v.equals("all")
                        || fieldMatches(it, k, v);
            };
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /** The field k (else k_id, else the plural of k) equals a comma-separated part of v. */
    private static boolean fieldMatches(JSONObject it, String k, String v) {
        String plural = k.endsWith("y") ? k.substring(0, k.length() - 1) + "ies" : k + "s";
        Object f = null;
        for (String name : new String[] {k, k + "_id", k + "s", plural}) {
            if (f == null) {
                f = it.opt(name);
            }
        }
        for (String part : parts(v)) {
            if (f instanceof JSONArray arr) {
                for (Object el : arr) {
                    if (el instanceof JSONObject o ? part.equals(text(o.opt("id")))
                            || part.equals(text(o.opt("slug"))) || part.equals(text(o.opt("name")))
                            : part.equals(text(el))) {
                        return true;
                    }
                }
            } else if (f != null && part.equals(text(f))) {
                return true;
            }
        }
        return false;
    }

    /** A new item: the next id in the collection, dates when absent, ids for nested elements. */
    private JSONObject create(JSONArray a, JSONObject body) {
        long max = 0;
        for (Object o : a) {
            max = Math.max(max, o instanceof JSONObject it ? it.optLong("id", 0) : 0);
        }
        body.put("id", max + 1);
        String now = now();
        // Dates are taken from the UTC clock and no _gmt twin is written, while WooCommerce gives
        // date_created in the site's local time alongside date_created_gmt.
        body.putOpt("date_created", body.opt("date_created") == null ? now : null);
        body.putOpt("date_modified", body.opt("date_modified") == null ? now : null);
        a.put(body);
        giveIds(body);
        return body;
    }

    /** An update: fields replaced, objects merged, arrays of objects merged by id. */
    private JSONObject update(JSONObject item, JSONObject body) {
        body.remove("id");
        merge(item, body);
        item.put("date_modified", now());
        giveIds(item);
        return item;
    }

    private static void merge(JSONObject target, JSONObject source) {
        for (String k : source.keySet()) {
            Object v = source.get(k);
            Object old = target.opt(k);
            if (v instanceof JSONObject o && old instanceof JSONObject oldObject) {
                merge(oldObject, o);
            } else if (v instanceof JSONArray arr && old instanceof JSONArray oldArray && objects(arr)) {
                for (Object el : arr) {
                    JSONObject o = (JSONObject) el;
                    JSONObject match = o.has("id") ? find(oldArray, text(o.get("id")), true) : null;
                    if (match != null) {
                        merge(match, o);
                    } else {
                        oldArray.put(o);
                    }
                }
            } else {
                target.put(k, v);
            }
        }
    }

    private static boolean objects(JSONArray a) {
        return !a.isEmpty() && a.toList().stream().allMatch(el -> el instanceof Map);
    }

    private static JSONObject delete(JSONArray a, JSONObject item, boolean force) {
        if (force) {
            for (int i = 0; i < a.length(); i++) {
                if (a.get(i) == item) {
                    a.remove(i);
                    break;
                }
            }
            return item;
        } else if (a.toList().stream().noneMatch(o -> o instanceof Map<?, ?> m && m.containsKey("status"))) {
            throw new ApiError(501, "woocommerce_rest_trash_not_supported",
                    "The resource does not support trashing. Set 'force' to 'true' to delete.");
        }
        return item.put("status", "trash").put("date_modified", now());
    }

    /** POST path/batch: creates, then updates, then deletes (forced), each answered in its list. */
    private JSONObject batch(String path, JSONObject body) {
        String[] ops = {"create", "update", "delete"};
        int count = 0;
        for (String op : ops) {
            count += body.has(op) ? body.getJSONArray(op).length() : 0;
        }
        if (count > 100) {
            throw new ApiError(413, "woocommerce_rest_request_entity_too_large",
                    "Unable to accept more than 100 items for this request: the batch limit is 100.");
        }
        JSONArray a = store.opt(path) == null ? new JSONArray() : store.optJSONArray(path);
        if (a == null) {
            throw noRoute();
        }
        store.put(path, a);
        JSONObject out = new JSONObject();
        for (String op : ops) {
            JSONArray r = new JSONArray();
            for (Object o : body.has(op) ? body.getJSONArray(op) : new JSONArray()) {
                Object id = o instanceof JSONObject b ? b.opt("id") : o;
                JSONObject it = id == null ? null : find(a, text(id), true);
                if (op.equals("create")) {
                    r.put(create(a, (JSONObject) o));
                } else {
                    r.put(it == null ? idError(id)
                            : op.equals("update") ? update(it, (JSONObject) o) : delete(a, it, true));
                }
            }
            out.putOpt(op, body.has(op) ? r : null);
        }
        return out;
    }

    private static JSONObject idError(Object id) {
        return new JSONObject().put("id", id == null ? JSONObject.NULL : id).put("error", invalidId(400).json());
    }

    /** Gives ids to the item's nested array elements that have none, after the store's largest. */
    private void giveIds(JSONObject item) {
        long[] max = {0};
        for (String k : store.keySet()) {
            walk(store.get(k), max, false, false);
        }
        walk(item, max, true, true);
    }

    /** Keeps in n the largest id of objects in nested arrays of v; with assign, gives missing ids. */
    private static void walk(Object v, long[] n, boolean assign, boolean nested) {
        if (v instanceof JSONObject o) {
            for (String k : o.keySet()) {
                walk(o.get(k), n, assign, true);
            }
        } else if (v instanceof JSONArray a) {
            for (Object el : a) {
                if (nested && el instanceof JSONObject o) {
                    if (assign && !o.has("id")) {
                        o.put("id", n[0] + 1);
                    }
                    n[0] = Math.max(n[0], o.optLong("id", 0));
                }
                walk(el, n, assign, true);
            }
        }
    }

    /** The item whose id (as text) equals key, or unless idOnly, whose code or slug does. */
    private static JSONObject find(JSONArray a, String key, boolean idOnly) {
        for (Object o : a) {
            if (o instanceof JSONObject it && (key.equals(text(it.opt("id"))) || !idOnly
                    && (key.equalsIgnoreCase(text(it.opt("code"))) || key.equalsIgnoreCase(text(it.opt("slug")))))) {
                return it;
            }
        }
        return null;
    }

    /** Numbers compare numerically, other values as text; missing values first. */
    private static int compare(Object x, Object y) {
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : -1) : 1;
        }
        double a = number(x);
        double b = number(y);
        return Double.isNaN(a) || Double.isNaN(b) ? text(x).compareTo(text(y)) : Double.compare(a, b);
    }

    private static double number(Object v) {
        try {
            return v == null ? Double.NaN : Double.parseDouble(text(v).trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** A numeric query parameter, or the fallback when absent; 400 when not a number. */
    private static double number(Map<String, String> q, String name, double fallback) {
        double d = q.getOrDefault(name, "").isEmpty() ? fallback : number(q.get(name));
        if (Double.isNaN(d)) {
            throw new ApiError(400, "rest_invalid_param", "Invalid parameter(s): " + name);
        }
        return d;
    }

    /** A date as text, cut to yyyy-MM-ddTHH:mm:ss; empty when absent. */
    private static String day(Object v) {
        String s = v == null || v == JSONObject.NULL ? "" : text(v);
        return s.length() > 19 ? s.substring(0, 19) : s;
    }

    private static String text(Object v) {
        return v == null ? null : String.valueOf(v);
    }

    private static List<String> parts(String v) {
        return Arrays.stream(v.split(",")).map(String::trim).toList();
    }

    private static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DATE);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return q;
    }

    private static ApiError invalidId(int status) {
        return new ApiError(status, "woocommerce_rest_invalid_id", "Invalid ID.");
    }

    private static ApiError noRoute() {
        return new ApiError(404, "rest_no_route", "No route was found matching the URL and request method.");
    }
}
