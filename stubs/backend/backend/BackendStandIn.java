/* Stand-in for the fleet backend, for running and testing the app here (stubs/backend): serves what a
 * JSON data file holds (REST routes of the app's Retrofit services, toll and fuel lists, reverse
 * geocoding, latest app version, files such as avatars), keeps the app's writes (drivers, documents,
 * odometer commands) in memory, and relays positions posted to /standin/position to the Socket.IO namespace
 * /<accountID><group> as the event "fromserver". Layout of the data file: example-data.json. */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendStandIn {

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final JsonObject data;
    private final List<JsonObject> commands = new CopyOnWriteArrayList<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private HttpServer http;
    private SocketIOServer socket;
    private int socketPort;

    private BackendStandIn(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn b = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8089,
                args.length > 2 ? Integer.parseInt(args[2]) : 8090);
        System.out.println("HTTP (server_url):        http://127.0.0.1:" + b.httpPort());
        System.out.println("Socket.IO (tracking_url): http://127.0.0.1:" + b.socketPort());
    }

    public static BackendStandIn start(File dataFile, int httpPort, int socketPort) throws IOException {
        return start(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"), httpPort, socketPort);
    }

    /** Port 0 picks a free port. */
    public static BackendStandIn start(String json, int httpPort, int socketPort) throws IOException {
        BackendStandIn b = new BackendStandIn(new JsonParser().parse(json).getAsJsonObject());
        if (socketPort == 0) {
            try (ServerSocket s = new ServerSocket(0)) {
                socketPort = s.getLocalPort();
            }
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        b.socket = new SocketIOServer(config);
        for (JsonElement u : b.arr("users")) {
            b.socket.addNamespace(b.namespace(u.getAsJsonObject().get("accountID"), u.getAsJsonObject().get("group")));
        }
        b.socket.start();
        b.socketPort = socketPort;
        b.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        b.http.createContext("/", b::handle);
        b.http.start();
        return b;
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int socketPort() {
        return socketPort;
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    /** The data, with the app's writes applied. */
    public JsonObject data() {
        return data;
    }

    /** The commands the app sent, e.g. {trackerId, command:"odometer", odo}. */
    public List<JsonObject> commands() {
        return commands;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int i = pair.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
            out = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), q, read(ex.getRequestBody()),
                    ex.getRequestHeaders().getFirst("X-Auth-Token"));
        } catch (Fail e) {
            code = e.code;
            out = error(e.getMessage());
        } catch (Exception e) {
            code = 400;
            out = error(e.toString());
        }
        byte[] bytes = out instanceof byte[] ? (byte[]) out : out.toString().getBytes("UTF-8");
        ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "application/octet-stream"
                : (out instanceof String ? "text/plain" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(String method, String path, Map<String, String> q, String body, String token) throws IOException {
        switch (method + " " + path) {
            case "GET /images/india-toll-small.json":
                return obj("d", arr("tolls"));
            case "GET /images/india-fuel-small.json":
                return obj("d", arr("fuels"));
            case "GET /reverse.php":
                return reverse(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
            case "GET /latestappversion":
                return data.get("latestVersion").getAsString();
            case "POST /standin/position":
                return position(q.get("ns"), body);
            case "POST /api/login":
                return login(q.get("username"), q.get("password"));
            case "GET /api/users/session":
                return new JsonPrimitive(token != null && sessions.containsKey(token));
        }
        JsonObject files = data.getAsJsonObject("files");
        if (method.equals("GET") && files != null && files.has(path)) {
            return Base64.getDecoder().decode(files.get(path).getAsString());
        }
        if (!path.startsWith("/api/")) {
            throw new Fail(404, "Not found: " + path);
        }
        JsonObject user = token == null ? null : sessions.get(token);
        if (user == null) {
            throw new Fail(401, "Invalid session token");
        }
        String r = path.substring(5);
        int id = r.matches(".*/\\d+(/.*)?") ? Integer.parseInt(r.replaceAll("^\\D*/(\\d+).*$", "$1")) : 0;
        switch (method + " " + r.replaceAll("/\\d+", "/#")) {
            case "GET users":
                JsonArray users = new JsonArray();
                for (JsonElement u : arr("users")) {
                    users.add(withoutPassword(u.getAsJsonObject()));
                }
                return obj("results", users);
            case "GET classes/News":
                return obj("results", arr("news"));
            case "GET trackers/list":
                return obj("results", mine(arr("trackers"), user));
            case "POST trackers/#/odometer":
                JsonObject tracker = find(mine(arr("trackers"), user), id);
                double odo = parse(body).get("odo").getAsDouble();
                tracker.addProperty("odo", odo);
                JsonObject command = new JsonObject();
                command.addProperty("trackerId", id);
                command.addProperty("command", "odometer");
                command.addProperty("odo", odo);
                commands.add(command);
                return ok();
            case "GET trackerlogs/#":
                return obj("results", found(inRange(byTracker("logs", id), "t", q), id));
            case "GET trackerlogs/#/acc":
                return obj("results", found(inRange(byTracker("accSessions", id), "st", q), id));
            case "GET trackerlogs/#/stat":
                return stat(id, q);
            case "GET drivers/list":
                return ok("results", mine(arr("drivers"), user));
            case "POST drivers":
                return save("drivers", "driver", body, user);
            case "DELETE drivers/#":
                return delete("drivers", id);
            case "GET documents/list/#":
                JsonArray docs = new JsonArray();
                for (JsonElement d : arr("documents")) {
                    if (d.getAsJsonObject().get("AssetId").getAsInt() == id) {
                        docs.add(d);
                    }
                }
                return ok("results", docs);
            case "GET reports/documentreminderlist":
                return ok("results", arr("documents"));
            case "POST documents":
                JsonObject doc = parse(body);
                doc.add("AssetName", find(arr("trackers"), doc.get("AssetId").getAsInt()).get("name"));
                return save("documents", "document", doc.toString(), user);
            case "DELETE documents/#":
                return delete("documents", id);
            case "GET notifylogs/list":
                return obj("results", arr("notifications"));
            case "GET load/alllist":
                return obj("results", arr("loads"));
        }
        JsonObject reports = data.getAsJsonObject("reports");
        String name = r.replaceAll("^reports/(\\w+)list$", "$1");
        if (method.equals("GET") && !name.equals(r) && reports != null && reports.has(name)) {
            return obj("results", mine(reports.getAsJsonArray(name), user));
        }
        throw new Fail(404, "Not found: " + method + " " + path);
    }

    private JsonObject login(String username, String password) {
        for (JsonElement e : arr("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("username").getAsString().equals(username) && u.get("password").getAsString().equals(password)) {
                JsonObject user = withoutPassword(u);
                String token = UUID.randomUUID().toString();
                user.addProperty("sessionToken", token);
                sessions.put(token, user);
                return user;
            }
        }
        throw new Fail(401, "Invalid username or password");
    }

    /** Answers 404 when no row of the tracker lies in the range, as the app expects of the backend. */
    private static JsonArray found(JsonArray rows, int id) {
        if (rows.size() == 0) {
            throw new Fail(404, "No data for tracker " + id + " in this range");
        }
        return rows;
    }

    /** The stats row of the data; the app's speed limit ("limit") and idle minutes ("page") count the
     * over-speed logs and the stops (runs at speed 0 lasting at least that long) of the range. */
    private JsonObject stat(int id, Map<String, String> q) {
        JsonArray stats = byTracker("stats", id), logs = found(inRange(byTracker("logs", id), "t", q), id);
        JsonObject stat = found(stats, id).get(0).getAsJsonObject();
        JsonObject tracker = new JsonObject();
        for (Map.Entry<String, JsonElement> e : stat.entrySet()) {
            if (!e.getKey().equals("trackerId")) {
                tracker.add(e.getKey(), e.getKey().equals("fRefillData") ? inRange(e.getValue().getAsJsonArray(), "st", q) : e.getValue());
            }
        }
        if (q.containsKey("limit") && q.containsKey("page")) {
            int overSpeed = 0, stops = 0;
            long stoppedAt = -1, idle = Long.parseLong(q.get("page")) * 60000;
            for (int i = 0; i < logs.size(); i++) {
                JsonObject log = logs.get(i).getAsJsonObject();
                int speed = log.get("s").getAsInt();
                long t = log.get("t").getAsLong();
                overSpeed += speed > Integer.parseInt(q.get("limit")) ? 1 : 0;
                if (speed == 0 && stoppedAt < 0) {
                    stoppedAt = t;
                }
                if (stoppedAt >= 0 && (speed > 0 || i == logs.size() - 1)) {
                    stops += t - stoppedAt >= idle ? 1 : 0;
                    stoppedAt = -1;
                }
            }
            tracker.addProperty("overSpeed", String.valueOf(overSpeed));
            tracker.addProperty("stopCount", String.valueOf(stops));
        }
        return obj("tracker", tracker);
    }

    private JsonObject save(String list, String key, String body, JsonObject user) {
        JsonObject o = parse(body);
        JsonArray items = arr(list);
        int id = o.has("id") ? o.get("id").getAsInt() : 0;
        if (o.has("AccountId") && o.get("AccountId").getAsInt() == 0) {
            o.add("AccountId", user.get("accountID"));
        }
        if (id == 0) {
            for (JsonElement e : items) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
            }
            o.addProperty("id", id + 1);
            items.add(o);
        } else {
            items.set(indexOf(items, id), o);
        }
        return ok(key, o);
    }

    private JsonObject delete(String list, int id) {
        arr(list).remove(indexOf(arr(list), id));
        return ok();
    }

    private JsonObject position(String ns, String body) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, Object> msg = new ObjectMapper().readValue(body, Map.class);
        Object account = msg.remove("accountID"), group = msg.remove("group");
        if (ns == null) {
            ns = namespace(new Gson().toJsonTree(account), new Gson().toJsonTree(group));
        }
        SocketIONamespace namespace = socket.getNamespace(ns);
        if (namespace == null) {
            throw new Fail(404, "No namespace " + ns);
        }
        namespace.getBroadcastOperations().sendEvent("fromserver", msg);
        // The tracker's last position follows what was relayed.
        JsonObject position = new Gson().toJsonTree(msg).getAsJsonObject();
        for (JsonElement e : arr("trackers")) {
            JsonObject t = e.getAsJsonObject();
            if (position.has("AssetId") && t.get("id").getAsInt() == position.get("AssetId").getAsInt()) {
                if (!t.has("lastDeviceAttribute")) {
                    t.add("lastDeviceAttribute", new JsonObject());
                }
                for (Map.Entry<String, JsonElement> p : position.entrySet()) {
                    t.getAsJsonObject("lastDeviceAttribute").add(p.getKey(), p.getValue());
                }
            }
        }
        JsonObject answer = ok();
        answer.addProperty("clients", namespace.getAllClients().size());
        return answer;
    }

    private JsonObject reverse(double lat, double lon) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : arr("places")) {
            JsonObject p = e.getAsJsonObject();
            double dx = (p.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat)), dy = p.get("lat").getAsDouble() - lat;
            if (dx * dx + dy * dy < bestDistance) {
                bestDistance = dx * dx + dy * dy;
                best = p;
            }
        }
        return best == null ? obj("error", new JsonPrimitive("Unable to geocode")) : obj("display_name", best.get("name"));
    }

    private String namespace(JsonElement accountID, JsonElement group) {
        return "/" + accountID.getAsString() + (group == null || group.isJsonNull() ? "" : group.getAsString());
    }

    private JsonArray arr(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private JsonArray byTracker(String list, int id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(list)) {
            if (e.getAsJsonObject().get("trackerId").getAsInt() == id) {
                out.add(e);
            }
        }
        return out;
    }

    /** The rows of the signed-in account (rows without AccountId belong to every account). */
    private JsonArray mine(JsonArray items, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonElement account = e.getAsJsonObject().get("AccountId");
            if (account == null || account.getAsInt() == user.get("accountID").getAsInt()) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonArray inRange(JsonArray items, String key, Map<String, String> q) {
        long st = time(q.get("st"), Long.MIN_VALUE), et = time(q.get("et"), Long.MAX_VALUE);
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            long t = e.getAsJsonObject().get(key).getAsLong();
            if (t >= st && t <= et) {
                out.add(e);
            }
        }
        return out;
    }

    /** Epoch ms, ISO-8601 instant ("2024-05-31T10:00:00.000Z", as the app sends) or ISO date. */
    private static long time(String s, long none) {
        if (s == null || s.isEmpty()) {
            return none;
        }
        if (s.matches("-?\\d+")) {
            return Long.parseLong(s);
        }
        return s.contains("T") ? Instant.parse(s).toEpochMilli() : LocalDate.parse(s).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    private static JsonObject find(JsonArray items, int id) {
        return items.get(indexOf(items, id)).getAsJsonObject();
    }

    private static int indexOf(JsonArray items, int id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get("id").getAsInt() == id) {
                return i;
            }
        }
        throw new Fail(404, "Unknown id " + id);
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!e.getKey().equals("password")) {
                out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private static JsonObject parse(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject ok() {
        return obj("success", new JsonPrimitive(true));
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = obj("success", new JsonPrimitive(false));
        o.addProperty("error", message);
        return o;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
