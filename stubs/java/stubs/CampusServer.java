package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the campus web and API server, which can't be had here: it listens on a free
 * loopback port, serves the portal page it ships (stubs/resources/stubs/www) and stores the study
 * time the app sends. It answers from its files and from what it was sent.
 */
public class CampusServer {

    private static CampusServer instance;

    private final HttpServer server;
    private final Map<String, Long> studyTimes = new ConcurrentHashMap<>();

    public static synchronized CampusServer get() {
        if (instance == null) {
            try {
                instance = new CampusServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private CampusServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/portal/main", this::mainPage);
        server.createContext("/api/study", this::studyInfo);
        server.createContext("/api/lms/study", this::studyInfo);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Study time received so far, in seconds, by "user/subject/degree/week/order". */
    public Map<String, Long> studyTimes() {
        return studyTimes;
    }

    private void mainPage(HttpExchange exchange) throws IOException {
        String user = exchange.getRequestHeaders().getFirst("userLoginId");
        String page = new String(read(CampusServer.class.getResourceAsStream("www/main.html")), StandardCharsets.UTF_8)
                .replace("{user}", user == null || user.isEmpty() ? "-" : user);
        reply(exchange, 200, "text/html; charset=utf-8", page);
    }

    /** POST {"userProgList":[{user_id, subject_number, lecture_degree, lecture_week, lecture_order, accumulate_study_time, ...}]} */
    private void studyInfo(HttpExchange exchange) throws IOException {
        int saved = 0;
        try {
            JsonObject body = JsonParser.parseString(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement element : body.getAsJsonArray("userProgList")) {
                JsonObject item = element.getAsJsonObject();
                String key = item.get("user_id").getAsString() + "/" + item.get("subject_number").getAsString() + "/"
                        + item.get("lecture_degree").getAsString() + "/" + item.get("lecture_week").getAsString() + "/"
                        + item.get("lecture_order").getAsString();
                studyTimes.merge(key, item.get("accumulate_study_time").getAsLong(), Long::sum);
                saved++;
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "application/json", "{\"result\":\"FAIL\",\"message\":\"" + e.getClass().getSimpleName() + "\"}");
            return;
        }
        reply(exchange, 200, "application/json", "{\"result\":\"OK\",\"saved\":" + saved + "}");
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toByteArray();
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
