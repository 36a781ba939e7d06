// Stand-in for the tenant server (its real host is not reachable from a run or a test): a JDK HttpServer on
// 127.0.0.1. It checks logins, issues tokens that expire, serves each tenant only its own rows from tenants.json
// (next to this file), keeps what the app sends (jobs with their images, requests, user changes, the debug
// database) and serves version.json. start() returns its base URL and points the app at it; stop() ends it.
package tenantserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TenantServer {
    /** The app's base-URL setting (ApiEndPoint). */
    public static final String BASE_URL_PROPERTY = "ourtenant.baseUrl";
    /** How long an issued token is accepted, in seconds. */
    public static int tokenSeconds = 3600;
    /** The portal's vacate page, followed by the property id. */
    public static final String VACATE_PAGE = "https://tenant.portal.example/index.php?option=com_jentlacontent&view=tenantvacate&tmpl=component&property_id=";

    private static HttpServer server;
    private static JSONArray tenants;
    private static JSONObject version;
    private static Path uploads;
    private static final Map<String, Grant> clients = new HashMap<>();
    private static final Map<String, Grant> tokens = new HashMap<>();

    /** An issued client (with its secret) or token (with its expiry), and the tenant it speaks for. */
    private static class Grant {
        final JSONObject tenant;
        final String secret;
        final long expires;

        Grant(JSONObject tenant, String secret, long expires) {
            this.tenant = tenant;
            this.secret = secret;
            this.expires = expires;
        }
    }

    /** A refused request: its HTTP status and the reason given to the app. */
    private static class Refusal extends Exception {
        final int status;

        Refusal(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    /** Starts the server with fresh data from tenants.json (once), sets the app's base URL and returns it. */
    public static synchronized String start() throws Exception {
        if (server == null) {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/tenantserver/tenants.json")),
                    StandardCharsets.UTF_8));
            tenants = data.getJSONArray("tenants");
            version = data.getJSONObject("version");
            uploads = Files.createTempDirectory("tenant-server");
            clients.clear();
            tokens.clear();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", TenantServer::handle);
            server.start();
        }
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] answer;
        try {
            synchronized (TenantServer.class) {
                String path = exchange.getRequestURI().getPath();
                byte[] request = exchange.getRequestBody().readAllBytes();
                String method = path.substring(path.lastIndexOf('/') + 1);
                if (path.startsWith("/images/")) {
                    answer = image(path.substring("/images/".length()));
                } else if (exchange.getRequestMethod().equals("GET")) {
                    tenant(exchange);
                    exchange.getResponseHeaders().set("Location", page(method, exchange.getRequestURI().getQuery()));
                    status = 302;
                    answer = new byte[0];
                } else {
                    answer = api(method, exchange, request).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Refusal e) {
            status = e.status;
            answer = error(e.getMessage());
        } catch (Exception e) {
            status = 400;
            answer = error(String.valueOf(e));
        }
        exchange.sendResponseHeaders(status, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] error(String reason) {
        return ("{\"error_description\":" + JSONObject.quote(reason) + "}").getBytes(StandardCharsets.UTF_8);
    }

    /** version.json, or a file the app uploaded (e.g. a job's photo under stories/). */
    private static byte[] image(String path) throws Exception {
        if (path.equals("android_version/version.json")) {
            return version.toString().getBytes(StandardCharsets.UTF_8);
        }
        Path file = uploads.resolve(path).normalize();
        if (!file.startsWith(uploads) || !Files.isRegularFile(file)) {
            throw new Refusal(404, "Not found: " + path);
        }
        return Files.readAllBytes(file);
    }

    private static JSONObject api(String method, HttpExchange exchange, byte[] request) throws Exception {
        if (method.equals("token")) {
            return token(new JSONObject(new String(request, StandardCharsets.UTF_8)));
        }
        JSONObject tenant = tenant(exchange);
        if (method.equals("TenantSync")) {
            return new JSONObject().put("items", table(tenant, new JSONObject(new String(request, StandardCharsets.UTF_8)).getString("table")));
        }
        Map<String, byte[]> parts = parts(exchange.getRequestHeaders().getFirst("Content-Type"), request);
        JSONObject row = new JSONObject(new String(parts.remove("data"), StandardCharsets.UTF_8));
        switch (method) {
            case "TenantJob":
                return keepJob(tenant, row, parts);
            case "TenantRequest":
                return keep(tenant, "requests", row, "unique_id");
            case "TenantUser":
                row.put("id", user(tenant).get("id"));
                return keep(tenant, "users", row, "id");
            case "TenantSqlite":
                Path folder = Files.createDirectories(uploads.resolve("sqlite/" + user(tenant).get("id")));
                Files.write(folder.resolve("data.json"), row.toString().getBytes(StandardCharsets.UTF_8));
                for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                    Files.write(folder.resolve(new File(part.getKey()).getName() + ".db"), part.getValue());
                }
                return new JSONObject().put("status", "ok");
            default:
                throw new Refusal(404, "No such method: " + method);
        }
    }

    /** The tenant whose token the request carries; a missing, unknown or expired token is refused. */
    private static JSONObject tenant(HttpExchange exchange) throws Refusal {
        Grant token = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", ""));
        if (token == null || token.expires < System.currentTimeMillis()) {
            throw new Refusal(401, "The access token is missing, unknown or expired.");
        }
        return token.tenant;
    }

    /**
     * Where the web screens' entry pages (GET, ?data=<JSON>) lead the signed-in tenant: TenantRedirectViaApp to the
     * link given, apiMethodCall's redirectToVacate to the portal's vacate page of the property.
     */
    private static String page(String method, String query) throws Exception {
        JSONObject data = new JSONObject(query.substring(query.indexOf("data=") + 5));
        if (method.equals("TenantRedirectViaApp")) {
            return data.getString("link");
        }
        if (method.equals("apiMethodCall") && data.optString("method").equals("redirectToVacate")) {
            return VACATE_PAGE + data.getString("property_id");
        }
        throw new Refusal(404, "No such page: " + method);
    }

    /**
     * A login (client_id = the tenant's login, client_secret = the password, or the custom password the agency
     * gives support staff, which the answer's is_custom_password tells) gets a new client of its own; a client
     * gets a new token. Anything else is refused.
     */
    private static JSONObject token(JSONObject body) throws Exception {
        String clientId = body.optString("client_id");
        String secret = body.optString("client_secret");
        Grant client = clients.get(clientId);
        boolean custom = false;
        if (client == null || !client.secret.equals(secret)) {
            client = null;
            for (int i = 0; i < tenants.length(); i++) {
                JSONObject tenant = tenants.getJSONObject(i);
                boolean own = tenant.getString("password").equals(secret);
                if (tenant.getString("login").equalsIgnoreCase(clientId) && (own || secret.equals(tenant.opt("custom_password")))) {
                    custom = !own;
                    clientId = random();
                    client = new Grant(tenant, random(), 0);
                    clients.put(clientId, client);
                }
            }
        }
        if (client == null) {
            throw new Refusal(401, "The login or password is incorrect.");
        }
        String token = random();
        tokens.put(token, new Grant(client.tenant, null, System.currentTimeMillis() + tokenSeconds * 1000L));
        return new JSONObject().put("id", user(client.tenant).get("id")).put("client_id", clientId)
                .put("client_secret", client.secret).put("access_token", token).put("token_type", "Bearer")
                .put("expires_in", tokenSeconds).put("is_custom_password", custom);
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The tenant's rows of one table (empty when it has none). */
    private static JSONArray table(JSONObject tenant, String name) throws Exception {
        JSONObject tables = tenant.getJSONObject("tables");
        if (!tables.has(name)) {
            tables.put(name, new JSONArray());
        }
        return tables.getJSONArray(name);
    }

    private static JSONObject user(JSONObject tenant) throws Exception {
        return table(tenant, "users").getJSONObject(0);
    }

    /** Keeps a row the app sent: it replaces the tenant's row with the same key, or is added under a new id. */
    private static JSONObject keep(JSONObject tenant, String name, JSONObject row, String key) throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        row.put("modified", now).put("sent", now);
        JSONArray rows = table(tenant, name);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(row.optString(key))) {
                rows.put(i, row.put("id", rows.getJSONObject(i).get("id")));
                return new JSONObject().put("id", row.get("id"));
            }
        }
        long id = 0;
        for (int t = 0; t < tenants.length(); t++) {
            JSONArray all = table(tenants.getJSONObject(t), name);
            for (int i = 0; i < all.length(); i++) {
                id = Math.max(id, all.getJSONObject(i).optLong("id"));
            }
        }
        rows.put(row.put("id", id + 1));
        return new JSONObject().put("id", id + 1);
    }

    /** Keeps a job; a new one gets its id as its unique id. Its photos sent along are stored under stories/. */
    private static JSONObject keepJob(JSONObject tenant, JSONObject job, Map<String, byte[]> files) throws Exception {
        JSONObject answer = keep(tenant, "jobs", job, "job_uniqueid");
        if (!job.optString("job_uniqueid").matches("\\d+")) {
            job.put("job_uniqueid", job.get("id").toString());
        }
        if (job.optString("job_images").startsWith("{")) {
            String folder = "stories/jobs/" + job.get("id");
            JSONObject jobImages = new JSONObject(job.getString("job_images"));
            JSONArray images = jobImages.optJSONArray("images");
            for (int i = 0; images != null && i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                String name = new File(image.optString("name")).getName();
                if (files.containsKey(name)) {
                    Files.write(Files.createDirectories(uploads.resolve(folder)).resolve(name), files.get(name));
                    image.put("folderpath", "images/" + folder).put("state", "1");
                }
            }
            job.put("job_images", jobImages.toString());
        }
        return answer.put("job_uniqueid", job.get("job_uniqueid"));
    }

    private static final Pattern ATTRIBUTE = Pattern.compile("[; ]name=\"([^\"]*)\"");

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> parts(String contentType, byte[] body) {
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.UTF_8);
        Map<String, byte[]> parts = new HashMap<>();
        for (int start = indexOf(body, boundary, 0), next; start >= 0; start = next) {
            int headers = start + boundary.length + 2;
            next = indexOf(body, boundary, headers);
            int content = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), headers) + 4;
            if (next < 0 || content < 4) {
                break;
            }
            Matcher name = ATTRIBUTE.matcher(new String(body, headers, content - headers, StandardCharsets.UTF_8));
            if (name.find()) {
                parts.put(name.group(1), Arrays.copyOfRange(body, content, next - 2));
            }
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) j++;
            if (j == pattern.length) return i;
        }
        return -1;
    }
}
