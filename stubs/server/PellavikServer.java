/*
 * Answers backend requests from a fixed data file and in-memory lists, and answers Google
 * Translate v2 requests without translating: unlike the public Google API, which returns
 * translated text, each q comes back here as "[target] " followed by the unchanged text.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Stand-in for the app's backend server (the endpoints of PellavikService, the files under
 * storage_url, the update JSON) and for the Google Translate v2 REST API: an HTTP server on
 * 127.0.0.1 that answers from stubs/server/data.json (read relative to the working directory) and
 * keeps users, children, read receipts and feedback in memory.
 */
public class PellavikServer {

    public static final int PORT = 18080;
    private static final String DATA_FILE = "stubs/server/data.json";

    /**
     * A registered user as the server keeps it. Children map child id to birth date (seconds).
     */
    public static class User {
        public int id;
        public String token;
        public String device;
        public String firmware;
        public String appVersion;
        public String language;
        public String baseLanguage;
        public List<Integer> plzs = new ArrayList<>();
        public Map<Integer, Long> children = new LinkedHashMap<>();
        public boolean prepared;
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject data;
    private static String androidAppVersion;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final List<String> readReceipts = new ArrayList<>();
    private static final List<Map<String, String>> feedback = new ArrayList<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static int nextUserId = 1;
    private static int nextChildId = 1;

    /**
     * Starts the server on 127.0.0.1:18080 in daemon threads; later calls do nothing.
     */
    public static synchronized void start() {
        start(PORT);
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("PellavikServer listening on " + baseUrl);
        Thread.currentThread().join();
    }

    /** The users in registration order (the newest last). */
    public static synchronized List<User> getUsers() {
        return new ArrayList<>(users.values());
    }

    /** Read receipts in arrival order, as "type/id" or "type/id/date". */
    public static synchronized List<String> getReadReceipts() {
        return new ArrayList<>(readReceipts);
    }

    /** Feedback form fields (device, firmware, version, email, subject, message) plus user_id. */
    public static synchronized List<Map<String, String>> getFeedback() {
        return new ArrayList<>(feedback);
    }

    /** The Android version named by api/main and update.json (data.json's android_app_version). */
    public static synchronized void setAndroidAppVersion(String version) {
        androidAppVersion = version;
    }

    private static synchronized void start(int port) {
        if (server != null) {
            return;
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
            androidAppVersion = settings().get("android_app_version").getAsString();
            HttpServer httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            httpServer.createContext("/", PellavikServer::handle);
            httpServer.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "PellavikServer");
                thread.setDaemon(true);
                return thread;
            }));
            // The dispatcher thread inherits the daemon flag of the thread that starts it.
            Thread starter = new Thread(httpServer::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = httpServer;
            baseUrl = "http://127.0.0.1:" + port + "/";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("PellavikServer cannot start on 127.0.0.1:" + port, e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            synchronized (PellavikServer.class) {
                reply = route(exchange);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "Server error");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        exchange.getResponseBody().write(reply.body);
        exchange.close();
    }

    private static Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        List<String> path = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                path.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
            }
        }
        if (path.size() > 1 && path.get(0).equals("storage") && method.equals("GET")) {
            return storage(String.join("/", path.subList(1, path.size())));
        }
        if (is(method, path, "GET update.json")) {
            JsonObject update = new JsonObject();
            update.addProperty("latestVersion", androidAppVersion);
            update.addProperty("url", settings().get("update_url").getAsString());
            return json(200, update);
        }
        if (is(method, path, "GET language/translate/v2") || is(method, path, "POST language/translate/v2")) {
            return translate(exchange);
        }
        if (is(method, path, "GET api/main")) {
            JsonObject main = new JsonObject();
            main.addProperty("main_url", baseUrl);
            main.addProperty("storage_url", baseUrl + "storage/");
            main.addProperty("api_version", settings().get("api_version").getAsString());
            main.addProperty("android_app_version", androidAppVersion);
            main.addProperty("ios_app_version", settings().get("ios_app_version").getAsString());
            return json(200, main);
        }
        if (is(method, path, "POST api/v2/app/user")) {
            return createUser(form(exchange));
        }
        if (path.isEmpty() || !path.get(0).equals("api")) {
            return error(404, "Not found");
        }
        // Everything else under api/ belongs to a user: "Authorization: Bearer <token>".
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        User user = authorization != null && authorization.startsWith("Bearer ")
                ? users.get(authorization.substring("Bearer ".length())) : null;
        if (user == null) {
            return error(401, "Unauthenticated");
        }
        List<String> api = path.subList(1, path.size());
        if (is(method, path, "GET api/v2/app/user/prepare")) {
            user.prepared = true;
            return success();
        }
        if (is(method, path, "PUT api/v2/app/user/*")) {
            if (!api.get(3).equals(String.valueOf(user.id))) {
                return error(404, "No such user");
            }
            JsonObject body = JsonParser.parseString(new String(readBody(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
            user.plzs = parsePlzs(string(body, "plzs"));
            user.language = string(body, "language");
            user.baseLanguage = string(body, "base_language");
            return json(200, userJson(user));
        }
        if (is(method, path, "POST api/child")) {
            Map<String, String> fields = form(exchange);
            int id = nextChildId++;
            user.children.put(id, Long.parseLong(fields.get("birth_date")));
            JsonObject child = new JsonObject();
            child.addProperty("id", id);
            return json(200, child);
        }
        if (is(method, path, "DELETE api/child/*")) {
            return user.children.remove(parseInt(api.get(1))) != null ? success() : error(404, "No such child");
        }
        if (is(method, path, "POST api/feedback")) {
            Map<String, String> fields = form(exchange);
            fields.put("user_id", String.valueOf(user.id));
            feedback.add(fields);
            return success();
        }
        if (is(method, path, "GET api/v2/app/push/read/*/*") || is(method, path, "GET api/v2/app/push/read/*/*/*")) {
            readReceipts.add(String.join("/", api.subList(4, api.size())));
            return success();
        }
        if (is(method, path, "GET api/v2/app/push")) {
            return json(200, data.get("messages"));
        }
        if (is(method, path, "GET api/v2/app/content")) {
            // Only the contents changed after last_update are sent.
            long lastUpdate = parseLong(first(query(exchange), "last_update"));
            JsonArray contents = new JsonArray();
            for (JsonElement content : data.getAsJsonArray("contents")) {
                if (content.getAsJsonObject().get("updated_at").getAsLong() > lastUpdate) {
                    contents.add(contentJson(content.getAsJsonObject(), user));
                }
            }
            return json(200, contents);
        }
        if (is(method, path, "GET api/v2/app/content/*/*")) {
            JsonObject content = find("contents", api.get(3), api.get(4), null);
            if (content == null) {
                return error(404, "Not found");
            }
            // By key with the blocks of every language: the app picks the language it shows from them.
            JsonObject item = contentJson(content, user);
            item.add("blocks", content.get("blocks"));
            return json(200, item);
        }
        if (is(method, path, "GET api/v2/app/content/*/blocks/*")) {
            JsonObject content = find("contents", api.get(3), null, null);
            JsonElement blocks = content != null ? content.getAsJsonObject("blocks").get(api.get(5)) : null;
            return blocks != null ? json(200, blocks) : error(404, "Not found");
        }
        if (is(method, path, "GET api/content_app/search/*")) {
            String text = api.get(2).toLowerCase(Locale.ROOT);
            JsonArray contents = new JsonArray();
            for (JsonElement content : data.getAsJsonArray("contents")) {
                if (matches(content.getAsJsonObject(), text)) {
                    contents.add(contentJson(content.getAsJsonObject(), user));
                }
            }
            return json(200, contents);
        }
        if (is(method, path, "GET api/v2/app/news") || is(method, path, "GET api/v2/app/event")) {
            String kind = api.get(2).equals("news") ? "news" : "events";
            JsonArray items = new JsonArray();
            for (JsonElement item : data.getAsJsonArray(kind)) {
                items.add(withoutKey(item.getAsJsonObject()));
            }
            return json(200, items);
        }
        if (is(method, path, "GET api/v2/app/news/*/*") || is(method, path, "GET api/v2/app/event/*/*")
                || is(method, path, "GET api/v2/app/event/*/*/*")) {
            String kind = api.get(2).equals("news") ? "news" : "events";
            String releaseDate = api.size() == 6 ? api.get(4) : null;
            JsonObject item = find(kind, api.get(3), api.get(api.size() - 1), releaseDate);
            return item != null ? json(200, withoutKey(item)) : error(404, "Not found");
        }
        if (is(method, path, "GET api/info")) {
            return json(200, data.get("info"));
        }
        if (is(method, path, "GET api/v2/app/info")) {
            return json(200, infoLinks(user));
        }
        return error(404, "Not found");
    }

    /* Users */

    private static Reply createUser(Map<String, String> fields) {
        User user = new User();
        user.id = nextUserId++;
        byte[] token = new byte[24];
        random.nextBytes(token);
        StringBuilder hex = new StringBuilder();
        for (byte b : token) {
            hex.append(String.format("%02x", b));
        }
        user.token = hex.toString();
        user.device = fields.get("device");
        user.firmware = fields.get("firmware");
        user.appVersion = fields.get("app_version");
        user.language = fields.get("language");
        user.baseLanguage = fields.get("base_language");
        user.plzs = parsePlzs(fields.get("plzs"));
        users.put(user.token, user);
        JsonObject response = new JsonObject();
        response.add("user", userJson(user));
        response.addProperty("token", user.token);
        return json(200, response);
    }

    private static JsonObject userJson(User user) {
        JsonObject json = new JsonObject();
        json.addProperty("id", user.id);
        JsonArray plzs = new JsonArray();
        for (int plz : user.plzs) {
            plzs.add(plz);
        }
        json.add("plzs", plzs);
        JsonArray cantons = new JsonArray();
        for (String canton : cantons(user)) {
            cantons.add(canton);
        }
        json.add("cantons", cantons);
        json.addProperty("language", user.language);
        json.addProperty("base_language", user.baseLanguage);
        return json;
    }

    /** The cantons of the user's zips by the zip_cantons ranges, in zip order. */
    private static Set<String> cantons(User user) {
        Set<String> cantons = new LinkedHashSet<>();
        for (int plz : user.plzs) {
            for (JsonElement range : data.getAsJsonArray("zip_cantons")) {
                JsonObject r = range.getAsJsonObject();
                if (plz >= r.get("from").getAsInt() && plz <= r.get("to").getAsInt()) {
                    cantons.add(r.get("canton").getAsString());
                }
            }
        }
        return cantons;
    }

    private static List<Integer> parsePlzs(String plzs) {
        List<Integer> list = new ArrayList<>();
        if (plzs != null) {
            for (String plz : plzs.split(",")) {
                if (!plz.trim().isEmpty()) {
                    list.add(Integer.parseInt(plz.trim()));
                }
            }
        }
        return list;
    }

    /* Content, news, events, links */

    /**
     * A content as the app gets it: without its key, with "languages" (all languages it has) and
     * "blocks" only in the user's language, base language and "de"; an empty set is sent as [].
     */
    private static JsonObject contentJson(JsonObject content, User user) {
        JsonObject json = withoutKey(content);
        JsonObject allBlocks = content.getAsJsonObject("blocks");
        JsonArray languages = new JsonArray();
        JsonObject blocks = new JsonObject();
        for (String language : allBlocks.keySet()) {
            languages.add(language);
            if (language.equals(user.language) || language.equals(user.baseLanguage) || language.equals("de")) {
                blocks.add(language, allBlocks.get(language));
            }
        }
        json.add("languages", languages);
        json.add("blocks", blocks.size() > 0 ? blocks : new JsonArray());
        return json;
    }

    /** Whether a title or description of any block, in any language, contains the text. */
    private static boolean matches(JsonObject content, String text) {
        for (Map.Entry<String, JsonElement> language : content.getAsJsonObject("blocks").entrySet()) {
            for (JsonElement block : language.getValue().getAsJsonArray()) {
                for (String field : new String[]{"title", "description"}) {
                    String value = string(block.getAsJsonObject(), field);
                    if (value != null && value.toLowerCase(Locale.ROOT).contains(text)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The item of that kind with this id and key (and release date, if given), or null. */
    private static JsonObject find(String kind, String id, String key, String releaseDate) {
        for (JsonElement element : data.getAsJsonArray(kind)) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("id").getAsString().equals(id)
                    && (key == null || item.get("key").getAsString().equals(key))
                    && (releaseDate == null || item.get("release_date").getAsString().equals(releaseDate))) {
                return item;
            }
        }
        return null;
    }

    private static JsonObject withoutKey(JsonObject item) {
        JsonObject copy = item.deepCopy();
        copy.remove("key");
        return copy;
    }

    /** National links, local links whose zip range holds a zip of the user, cantonal links of its cantons. */
    private static JsonObject infoLinks(User user) {
        JsonObject links = new JsonObject();
        for (String level : new String[]{"local", "cantonal", "national"}) {
            links.add(level, new JsonArray());
        }
        Set<String> cantons = cantons(user);
        for (JsonElement element : data.getAsJsonArray("info_links")) {
            JsonObject link = element.getAsJsonObject();
            String level = link.get("level").getAsString();
            boolean forUser = level.equals("national")
                    || (level.equals("cantonal") && cantons.contains(link.get("canton").getAsString()));
            if (level.equals("local")) {
                for (int plz : user.plzs) {
                    forUser |= plz >= link.get("zip_from").getAsInt() && plz <= link.get("zip_to").getAsInt();
                }
            }
            if (forUser) {
                JsonObject item = new JsonObject();
                item.add("id", link.get("id"));
                item.add("title", link.get("title"));
                item.add("content", link.get("content"));
                links.getAsJsonArray(level).add(item);
            }
        }
        return links;
    }

    /* Storage: placeholder files made in code */

    private static Reply storage(String name) throws IOException {
        JsonObject storage = data.getAsJsonObject("storage");
        if (!files.containsKey(name)) {
            if (storage.getAsJsonObject("images").has(name)) {
                files.put(name, png(storage.getAsJsonObject("images").get(name).getAsString()));
            } else if (storage.getAsJsonArray("audio").contains(new JsonPrimitive(name))) {
                files.put(name, wav());
            } else if (storage.getAsJsonArray("documents").contains(new JsonPrimitive(name))) {
                files.put(name, pdf(name));
            } else {
                return error(404, "Not found");
            }
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "application/pdf";
        return new Reply(200, type, files.get(name));
    }

    /** A 320x200 PNG in one colour ("#RRGGBB"). */
    private static byte[] png(String colour) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[320 * 200];
        Arrays.fill(pixels, Integer.parseInt(colour.substring(1), 16));
        image.setRGB(0, 0, 320, 200, pixels, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone, 8 kHz 16-bit mono WAV. */
    private static byte[] wav() throws IOException {
        byte[] pcm = new byte[16000];
        for (int i = 0; i < 8000; i++) {
            short sample = (short) (Math.sin(2 * Math.PI * 440 * i / 8000.0) * 8000);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, 8000), AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    /** A one-page PDF that shows its own file name. */
    private static byte[] pdf(String name) {
        String text = "BT /F1 18 Tf 72 770 Td (" + name + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xrefOffset = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xrefOffset).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /* Google Translate v2 */

    /**
     * GET language/translate/v2?q=..&target=..[&source=..][&format=..], or for long texts a POST
     * (X-HTTP-Method-Override: GET) with the same fields as a form, possibly gzip-encoded. Each q
     * comes back as "[target] " + q.
     */
    private static Reply translate(HttpExchange exchange) throws IOException {
        // No key parameter or credential is read, unlike the public Translate v2 API, which
        // rejects a request that carries neither a valid API key nor authorization.
        Map<String, List<String>> fields = query(exchange);
        if (exchange.getRequestMethod().equals("POST")) {
            fields.putAll(parseForm(new String(readBody(exchange), StandardCharsets.UTF_8)));
        }
        // Without a target field this stub still answers 200, with "[null] " before each text,
        // whereas the public API answers with an error because target is a required parameter.
        String target = first(fields, "target");
        JsonArray translations = new JsonArray();
        // Source and format are never read here, and with no q the stub returns an empty
        // translations array rather than the error the public API gives. When no source is sent,
        // Google's responses add detectedSourceLanguage to each translation, which this stub never
        // adds.
        for (String text : fields.getOrDefault("q", new ArrayList<>())) {
            JsonObject translation = new JsonObject();
            translation.addProperty("translatedText", "[" + target + "] " + text);
            translations.add(translation);
        }
        JsonObject result = new JsonObject();
        result.add("translations", translations);
        JsonObject response = new JsonObject();
        response.add("data", result);
        return json(200, response);
    }

    /* Helpers */

    /** Whether the request is "METHOD a/b/c", where * in the pattern matches any one segment. */
    private static boolean is(String method, List<String> path, String pattern) {
        String[] parts = pattern.split(" ");
        String[] segments = parts[1].split("/");
        if (!method.equals(parts[0]) || path.size() != segments.length) {
            return false;
        }
        for (int i = 0; i < segments.length; i++) {
            if (!segments[i].equals("*") && !segments[i].equals(path.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** A form body as single values (the last one wins). */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> field : parseForm(new String(readBody(exchange), StandardCharsets.UTF_8)).entrySet()) {
            fields.put(field.getKey(), field.getValue().get(field.getValue().size() - 1));
        }
        return fields;
    }

    private static Map<String, List<String>> query(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        return parseForm(query != null ? query : "");
    }

    private static Map<String, List<String>> parseForm(String encoded) throws IOException {
        Map<String, List<String>> fields = new LinkedHashMap<>();
        for (String pair : encoded.split("&")) {
            if (!pair.isEmpty()) {
                int equals = pair.indexOf('=');
                String name = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
                fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
        return fields;
    }

    private static String first(Map<String, List<String>> fields, String name) {
        return fields.containsKey(name) ? fields.get(name).get(0) : null;
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() ? value.getAsString() : null;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Reply success() {
        JsonObject status = new JsonObject();
        status.addProperty("status", "success");
        return json(200, status);
    }

    private static Reply error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return json(status, error);
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
