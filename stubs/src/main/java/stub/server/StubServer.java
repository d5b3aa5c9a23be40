/*
 * Serves the app's HTTP calls on the loopback address, with the seed data read from the classpath
 * once in the constructor and every path routed through handle. Any request under /pic/ gets a
 * classpath resource or 404, and other non-POST requests get a fixed HTML page. A POST body is
 * parsed as urlencoded or multipart, with file parts reduced to their sizes. Its "sign" query must
 * equal the MD5 of the sorted params, the Host header plus path, and the data's key; otherwise the
 * answer is SIGNERROR, and unknown paths get 404. Courses and chapters share one id counter and,
 * like the other saved maps, are public concurrent maps.
 */
package stub.server;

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
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the app's backend, which is not to be had here. A small working replacement on
 * loopback: it checks each request's signature, serves the seed data in stub-data.json (training
 * types, levels, labels, posts, the latest version, start pictures) and keeps what the app saves
 * (courses, chapters, share points, push channel ids) in memory.
 * Run: mvn -q -pl stubs exec:java [-Dexec.args=PORT]   (default port 8080)
 */
public class StubServer {

    public final Map<String, Map<String, String>> courses = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> chapters = new ConcurrentHashMap<>();
    public final Map<String, Integer> sharePoints = new ConcurrentHashMap<>();
    public final Map<String, String> channelIds = new ConcurrentHashMap<>();

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final JsonObject data;
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.startsWith("/pic/")) {
            try (InputStream in = StubServer.class.getResourceAsStream(path)) {
                send(exchange, in == null ? 404 : 200, in == null ? new byte[0] : in.readAllBytes());
            }
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 200, "<html><body>课程制作</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = new HashMap<>();
        Map<String, Integer> files = new HashMap<>();
        readBody(exchange, params, files);
        String query = exchange.getRequestURI().getQuery();
        String sign = query != null && query.startsWith("sign=") ? query.substring(5) : "";
        JsonObject answer = new JsonObject();
        if (!sign.equals(sign(params, host + path, data.get("key").getAsString()))) {
            answer.addProperty("status", "SIGNERROR");
        } else {
            answer = answer(path, host, params, files);
        }
        send(exchange, answer == null ? 404 : 200,
                (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String path, String host, Map<String, String> params, Map<String, Integer> files) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCEED");
        switch (path) {
            case "/getAppStartPic":
                JsonElement pic = data.getAsJsonObject("startPics").get(String.valueOf(params.get("business")));
                if (pic == null) {
                    answer.addProperty("status", "FAILED");
                } else {
                    answer.addProperty("picpath", host + pic.getAsString());
                }
                return answer;
            case "/appVersionCheck":
                JsonObject version = data.getAsJsonObject("version");
                boolean newer = version.get("code").getAsInt() > Integer.parseInt(params.getOrDefault("appVerison", "0"));
                answer.addProperty("status", String.valueOf(newer));
                if (newer) {
                    answer.addProperty("url", host + version.get("path").getAsString());
                }
                return answer;
            case "/trainingTypeList":
                answer.add("result", list("trainingTypes", params.get("business")));
                return answer;
            case "/selectCourseLevelList":
                answer.add("result", list("levels", params.get("trainingType")));
                return answer;
            case "/selectCourseLableListByLevelId":
                answer.add("result", list("labels", params.get("levelid")));
                return answer;
            case "/getPostList":
                answer.add("result", list("posts", params.get("business")));
                return answer;
            case "/saveCourse":
                answer.addProperty("courseid", save(courses, params, files));
                return answer;
            case "/saveChapter":
                if (!courses.containsKey(String.valueOf(params.get("courseid")))) {
                    answer.addProperty("status", "FAILED");
                } else {
                    save(chapters, params, files);
                }
                return answer;
            case "/addShareIntegral":
                answer.addProperty("integral", sharePoints.merge(String.valueOf(params.get("userId")), 1, Integer::sum));
                return answer;
            case "/setchannelId":
                channelIds.put(String.valueOf(params.get("userId")), String.valueOf(params.get("channelId")));
                return answer;
            default:
                return null;
        }
    }

    private JsonArray list(String table, String key) {
        JsonElement rows = data.getAsJsonObject(table).get(String.valueOf(key));
        return rows == null ? new JsonArray() : rows.getAsJsonArray();
    }

    /** A new record when "id" is empty, else the record under that id is replaced. */
    private String save(Map<String, Map<String, String>> table, Map<String, String> params, Map<String, Integer> files) {
        String id = params.getOrDefault("id", "");
        if (id.isEmpty()) {
            id = String.valueOf(nextId.getAndIncrement());
        }
        Map<String, String> record = new HashMap<>(params);
        record.put("id", id);
        if (files.containsKey("file")) {
            record.put("filesize", String.valueOf(files.get("file")));
        }
        table.put(id, record);
        return id;
    }

    /** The app's signature: MD5 of the sorted "name=value" text params joined by "&", the full URL and the key. */
    static String sign(Map<String, String> params, String url, String key) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (content.length() > 0) {
                content.append("&");
            }
            content.append(entry.getKey()).append("=").append(entry.getValue());
        }
        content.append(url).append(key);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Form fields of an urlencoded or multipart body; of a file part only its size is kept. */
    private static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, Integer> files)
            throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4, part.length() - 2);
            String name = attribute(headers, "name");
            if (headers.contains("filename=")) {
                files.put(name, value.length());
            } else {
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        int start = headers.indexOf(" " + name + "=\"") + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
