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
 * It stores each user's device and push-token registration and lists the user's notices from notices.json.
 * It lists each user's lectures from lectures.json (with the study time received added), stores the download log, and serves the lecture videos and captions it ships (stubs/resources/stubs/media).
 * It serves the LMS and subject-consultation pages (www/lms.html, www/consult.html) showing the param posted, and the attachments it ships (www/attach) to a portal session.
 * It also holds the e-learning server's routes of the player library's server mode (ElearningRoutes)
 * and the routes of its online DRM server (DrmRoutes).
 */
public class CampusServer {

    private static CampusServer instance;

    private final HttpServer server;
    private final Map<String, Long> studyTimes = new ConcurrentHashMap<>();
    private final DrmRoutes drm;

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
        server.createContext("/api/token", this::registerToken);
        server.createContext("/api/alarms", this::noticeList);
        server.createContext("/api/study", this::studyInfo);
        server.createContext("/ekp/app/restful/retrieveLmsMyPage.do", this::lmsPage);
        server.createContext("/attach/", this::attachment);
        server.createContext("/api/lms/study", this::studyInfo);
        server.createContext("/api/videos", exchange -> videoList(exchange, "01"));
        server.createContext("/api/lms/videos", exchange -> videoList(exchange, "02"));
        server.createContext("/api/downlog", this::downloadLog);
        server.createContext("/api/lms/downlog", this::downloadLog);
        server.createContext("/media/", this::media);
        ElearningRoutes.register(server, this);
        drm = DrmRoutes.register(server, this);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public DrmRoutes drm() {
        return drm;
    }

    /** Study time received so far, in seconds, by "user/subject/degree/week/order". */
    public Map<String, Long> studyTimes() {
        return studyTimes;
    }

    private final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();

    /** Device registrations received (requestMobileInfo), by userNo: mblMcisInfo, mblOsInfo, mblIdInfo (push token). */
    public Map<String, Map<String, String>> registrations() {
        return registrations;
    }

    /** POST form userNo, mblMcisInfo, mblOsInfo, mblIdInfo: stores the device and push token of the user. */
    private void registerToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = formOf(exchange);
        String userNo = form.remove("userNo");
        if (userNo == null || userNo.isEmpty()) {
            reply(exchange, 400, "application/json", "{\"result\":\"FAIL\",\"message\":\"userNo\"}");
            return;
        }
        registrations.put(userNo, form);
        reply(exchange, 200, "application/json", "{\"result\":\"OK\"}");
    }

    /** POST form userNo: {"userNtceList":[{"ntceNo":int,"srtDttm":"yyyyMMddHHmmss","ntceTitle":...}]}, the user's notices in notices.json. */
    private void noticeList(HttpExchange exchange) throws IOException {
        String userNo = formOf(exchange).get("userNo");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        JsonObject data = JsonParser.parseString(shipped("notices.json")).getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject().deepCopy();
            if (notice.remove("userNo").getAsString().equals(userNo)) {
                list.add(notice);
            }
        }
        JsonObject body = new JsonObject();
        body.add("userNtceList", list);
        reply(exchange, 200, "application/json", body.toString());
    }

    private static Map<String, String> formOf(HttpExchange exchange) throws IOException {
        Map<String, String> form = new java.util.LinkedHashMap<>();
        for (String pair : new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(java.net.URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private void mainPage(HttpExchange exchange) throws IOException {
        String user = exchange.getRequestHeaders().getFirst("userLoginId");
        String page = shipped("www/main.html")
                .replace("{user}", user == null || user.isEmpty() ? "-" : user);
        reply(exchange, 200, "text/html; charset=utf-8", page);
    }

    /**
     * The LMS page (LMSWebviewActivity, SubjConsultWebviewActivity): a POST carries the form field
     * param, the portal page the user came from; a GET carries none. A param whose path is under
     * /consult gets the subject-consultation page (www/consult.html), any other the LMS page
     * (www/lms.html); each shows the param it was sent.
     */
    private void lmsPage(HttpExchange exchange) throws IOException {
        String param = formOf(exchange).getOrDefault("param", "");
        String file = param.matches("https?://[^/]*/consult([/?].*)?") ? "www/consult.html" : "www/lms.html";
        String page = shipped(file)
                .replace("{param}", param.isEmpty() ? "-" : param.replace("&", "&amp;").replace("<", "&lt;"));
        reply(exchange, 200, "text/html; charset=utf-8", page);
    }

    /**
     * GET /attach/<name>: an attachment it ships (www/attach), only to a portal session (a Cookie
     * header with JSESSIONID, else 403), or 404.
     */
    private void attachment(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/attach/".length());
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || !cookie.matches(".*JSESSIONID=[^;]+.*")) {
            reply(exchange, 403, "text/plain", "No portal session");
            return;
        }
        replyFile(exchange, "www/attach/", name, "application/octet-stream");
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

    private final java.util.List<Map<String, String>> downloadLog = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Download log entries received (requestLecDownLog): userNo, subject_number, lecture_degree, study_return_cd, and route. */
    public java.util.List<Map<String, String>> downloadLog() {
        return downloadLog;
    }

    /**
     * POST form userNo, burId: {"DISPLAY_YN","GDNC_DATA","SUBJ_DATA":[...]}, the user's lectures of the
     * current term in lectures.json whose stdy_return_cd is the route's ("01", or "02" for LMS), with the
     * media URLs on this server and the study time received added to accumulate_study_time.
     */
    private void videoList(HttpExchange exchange, String returnCd) throws IOException {
        String userNo = formOf(exchange).get("userNo");
        JsonObject data = JsonParser.parseString(shipped("lectures.json")).getAsJsonObject();
        JsonObject term = data.getAsJsonObject("term");
        com.google.gson.JsonArray subjects = new com.google.gson.JsonArray();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (!user.get("userNo").getAsString().equals(userNo)) {
                continue;
            }
            for (JsonElement lectureElement : user.getAsJsonArray("lectures")) {
                JsonObject lecture = lectureElement.getAsJsonObject().deepCopy();
                if (!lecture.get("schoolYear").equals(term.get("schoolYear")) || !lecture.get("semester").equals(term.get("semester"))
                        || !lecture.get("stdy_return_cd").getAsString().equals(returnCd)) {
                    continue;
                }
                lecture.addProperty("userId", user.get("userId").getAsString());
                lecture.addProperty("userNo", userNo);
                lecture.addProperty("downUrl", address() + lecture.get("downUrl").getAsString());
                String caption = lecture.get("capt_url").getAsString();
                lecture.addProperty("capt_url", caption.isEmpty() ? "" : address() + caption);
                String key = user.get("userId").getAsString() + "/" + lecture.get("subject_number").getAsString() + "/"
                        + lecture.get("lecture_degree").getAsString() + "/" + lecture.get("lecture_week").getAsString() + "/"
                        + lecture.get("lecture_order").getAsString();
                lecture.addProperty("accumulate_study_time",
                        String.valueOf(lecture.get("accumulate_study_time").getAsLong() + studyTimes.getOrDefault(key, 0L)));
                subjects.add(lecture);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("DISPLAY_YN", subjects.size() > 0 ? "Y" : "N");
        body.addProperty("GDNC_DATA", subjects.size() > 0 ? term.get("guide").getAsString() : "");
        body.add("SUBJ_DATA", subjects);
        reply(exchange, 200, "application/json; charset=utf-8", body.toString());
    }

    /** POST form userNo, subject_number, lecture_degree, study_return_cd: stores it; GET ?userNo= lists what was stored. */
    private void downloadLog(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod())) {
            String query = exchange.getRequestURI().getQuery();
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (Map<String, String> entry : downloadLog) {
                if (query == null || query.equals("userNo=" + entry.get("userNo"))) {
                    list.add(new com.google.gson.Gson().toJsonTree(entry));
                }
            }
            reply(exchange, 200, "application/json; charset=utf-8", list.toString());
            return;
        }
        Map<String, String> form = formOf(exchange);
        if (form.get("userNo") == null || form.get("subject_number") == null || form.get("lecture_degree") == null) {
            reply(exchange, 400, "application/json", "{\"result\":\"FAIL\",\"message\":\"userNo, subject_number, lecture_degree\"}");
            return;
        }
        form.put("route", exchange.getHttpContext().getPath());
        downloadLog.add(form);
        reply(exchange, 200, "application/json", "{\"result\":\"OK\"}");
    }

    private volatile java.util.concurrent.CountDownLatch mediaHold = null;

    /** While held, media requests wait, as on a slow link, until released (at most 10 s). */
    public void holdMedia(boolean hold) {
        java.util.concurrent.CountDownLatch previous = mediaHold;
        mediaHold = hold ? new java.util.concurrent.CountDownLatch(1) : null;
        if (previous != null) {
            previous.countDown();
        }
    }

    /** GET /media/<name>: a lecture video or caption it ships (stubs/resources/stubs/media), or 404. */
    private void media(HttpExchange exchange) throws IOException {
        java.util.concurrent.CountDownLatch hold = mediaHold;
        if (hold != null) {
            try {
                hold.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        String name = exchange.getRequestURI().getPath().substring("/media/".length());
        replyFile(exchange, "media/", name, name.endsWith(".srt") ? "application/x-subrip" : "video/mp4");
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toByteArray();
        }
    }

    /** A text file it ships (stubs/resources/stubs). */
    static String shipped(String resource) throws IOException {
        return new String(read(CampusServer.class.getResourceAsStream(resource)), StandardCharsets.UTF_8);
    }

    /** A file it ships under folder (a plain name only), or 404. */
    static void replyFile(HttpExchange exchange, String folder, String name, String type) throws IOException {
        InputStream in = name.matches("[A-Za-z0-9_]+\\.[a-z0-9]+") ? CampusServer.class.getResourceAsStream(folder + name) : null;
        if (in == null) {
            reply(exchange, 404, "text/plain", "Not found: " + name);
        } else {
            reply(exchange, 200, type, read(in));
        }
    }

    static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
