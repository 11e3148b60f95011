package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.media.wenplayer.drmlibs.Comm;
import com.media.wenplayer.drmlibs.CryptoUtils;
import com.media.wenplayer.ofdrmlibs.MetaInfo;
import com.media.wenplayer.ofdrmlibs.Mp4Meta;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the online DRM server of the player library (core/WNPlayerDrm, drmac/*,
 * util/WenDrmApi), which can't be had here: routes of CampusServer. Requests are JSON posted to
 * /drmservices/apis/<name>; replies are {"result":"OK","body":{...}} or {"result":"FAIL","reason":
 * code,"message":text}, with util/ErrorMessage's codes. It answers from stubs/resources/stubs/drm.json
 * (users with their device maximum and the devices they already have, contents with their AES key,
 * media file, period, play limit and the users allowed) and from what it was sent: devices added and
 * removed, plays counted by reqAuth with decrypt "T", play status reports.
 * The content at reqContent's url (POST {uid, did}) is the media in the WDRM form: its moov box
 * encrypted with the content key in drmlibs/CryptoUtils' layout. GET /drmservices/common/<media>
 * is a lecture in the common DRM form (the same layout, keyed by SHA-256 of the common key), which
 * util/Downloader restores. Both honour "Range: bytes=N-" and are sent in 1 KB pieces 200 ms apart,
 * as over a slow link, so downloads report progress.
 */
public class DrmRoutes {

    private final CampusServer campus;
    private final JsonObject data;
    private final Map<String, Map<String, JsonObject>> devices = new ConcurrentHashMap<>();
    private final Map<String, Integer> plays = new ConcurrentHashMap<>();
    private final List<String> reports = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> forms = new ConcurrentHashMap<>();

    private interface Api {
        JsonObject answer(JsonObject request) throws Refusal;
    }

    private static class Refusal extends Exception {
        final int reason;

        Refusal(int reason, String message) {
            super(message);
            this.reason = reason;
        }
    }

    static DrmRoutes register(HttpServer server, CampusServer campus) throws IOException {
        DrmRoutes routes = new DrmRoutes(campus);
        routes.api(server, "addDevice", routes::addDevice);
        routes.api(server, "delDevice", routes::delDevice);
        routes.api(server, "getUser", routes::userInfo);
        routes.api(server, "reqContent", routes::contentUrl);
        routes.api(server, "reqAuth", routes::auth);
        routes.api(server, "reqReportPlayStatus", routes::report);
        routes.api(server, "reqContentInfo", request -> routes.info(routes.contentOf(request), request));
        server.createContext("/drmservices/content/", routes::download);
        server.createContext("/drmservices/common/", exchange -> {
            String media = exchange.getRequestURI().getPath().substring("/drmservices/common/".length());
            byte[] bytes = media.matches("[a-z0-9_]+\\.mp4") ? routes.wrap(media, sha256(routes.data.get("commonKey").getAsString())) : null;
            slowly(exchange, bytes);
        });
        return routes;
    }

    private DrmRoutes(CampusServer campus) throws IOException {
        this.campus = campus;
        this.data = JsonParser.parseString(CampusServer.shipped("drm.json")).getAsJsonObject();
    }

    /** Play status reports received, each "uid cid state progress". */
    public List<String> reports() {
        return reports;
    }

    private void api(HttpServer server, String name, Api api) {
        server.createContext("/drmservices/apis/" + name, exchange -> {
            JsonObject reply = new JsonObject();
            try {
                JsonObject body = api.answer(request(exchange));
                reply.addProperty("result", "OK");
                if (body != null) {
                    reply.add("body", body);
                }
            } catch (Refusal refusal) {
                reply.addProperty("result", "FAIL");
                reply.addProperty("reason", refusal.reason);
                reply.addProperty("message", refusal.getMessage());
            }
            CampusServer.reply(exchange, 200, "text/plain; charset=utf-8", reply.toString());
        });
    }

    private static JsonObject request(HttpExchange exchange) throws IOException, Refusal {
        try {
            return JsonParser.parseString(new String(CampusServer.read(exchange.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(-2002, "Invalid body");
        }
    }

    /** addDevice {uid, did, dname}: a new device while the user has fewer than maxdev; a known one again is kept. */
    private JsonObject addDevice(JsonObject request) throws Refusal {
        JsonObject user = userOf(request);
        if (text(request, "did").isEmpty() || text(request, "dname").isEmpty()) {
            throw text(request, "did").isEmpty() ? new Refusal(-2100, "Need did") : new Refusal(-2101, "Need dname");
        }
        Map<String, JsonObject> list = devices(text(request, "uid"));
        synchronized (list) {
            if (!list.containsKey(text(request, "did")) && list.size() >= user.get("maxdev").getAsInt()) {
                throw new Refusal(-2107, "Too many devices");
            }
            JsonObject device = new JsonObject();
            device.addProperty("dname", text(request, "dname"));
            device.addProperty("rtime", now());
            list.putIfAbsent(text(request, "did"), device);
        }
        return null;
    }

    /** delDevice {uid, did}: removes a device of the user. */
    private JsonObject delDevice(JsonObject request) throws Refusal {
        device(request);
        devices(text(request, "uid")).remove(text(request, "did"));
        return null;
    }

    /** getUser {uid, did, dname}: the user's limits and period, and when this device was registered. */
    private JsonObject userInfo(JsonObject request) throws Refusal {
        JsonObject body = userOf(request).deepCopy();
        body.remove("devices");
        body.add("rtime", device(request).get("rtime"));
        return body;
    }

    /** reqContent {uid, did, cid}: where to fetch a content the user may have now. */
    private JsonObject contentUrl(JsonObject request) throws Refusal {
        device(request);
        allowed(request);
        JsonObject body = new JsonObject();
        body.addProperty("url", campus.address() + "/drmservices/content/" + text(request, "cid"));
        return body;
    }

    /** reqAuth {uid, did, cid, decrypt}: the content's rights; with decrypt "T" a play is counted and the key given. */
    private JsonObject auth(JsonObject request) throws Refusal {
        device(request);
        JsonObject content = allowed(request);
        boolean decrypt = "T".equals(text(request, "decrypt"));
        if (decrypt) {
            synchronized (plays) {
                if (plays.getOrDefault(playKey(request), 0) >= content.get("maxplaycnt").getAsInt()) {
                    throw new Refusal(-2402, "Out of play count");
                }
                plays.merge(playKey(request), 1, Integer::sum);
            }
        }
        JsonObject body = info(content, request);
        if (decrypt) {
            body.add("key", content.get("key"));
        }
        return body;
    }

    /** reqReportPlayStatus {uid, did, cid, progress, state}: stores the report. */
    private JsonObject report(JsonObject request) throws Refusal {
        device(request);
        contentOf(request);
        if (!text(request, "progress").matches("\\d{1,3}") || text(request, "state").isEmpty()) {
            throw new Refusal(-2002, "Invalid body");
        }
        reports.add(text(request, "uid") + " " + text(request, "cid") + " " + text(request, "state") + " " + text(request, "progress"));
        return null;
    }

    /** reqContentInfo {uid, cid} (and reqAuth's body): name, period, play limit and the user's plays. */
    private JsonObject info(JsonObject content, JsonObject request) throws Refusal {
        userOf(request);
        JsonObject body = new JsonObject();
        for (String name : new String[]{"cname", "stime", "etime", "maxplaycnt"}) {
            body.add(name, content.get(name));
        }
        body.addProperty("playcnt", plays.getOrDefault(playKey(request), 0));
        return body;
    }

    private JsonObject contentOf(JsonObject request) throws Refusal {
        JsonObject content = data.getAsJsonObject("contents").getAsJsonObject(text(request, "cid"));
        if (content == null) {
            throw new Refusal(-2205, "Not found content");
        }
        return content;
    }

    /** POST /drmservices/content/<cid> {uid, did}: the content in the WDRM form, to a device of a user allowed it now (else 403). */
    private void download(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try {
            JsonObject request = request(exchange);
            request.addProperty("cid", exchange.getRequestURI().getPath().substring("/drmservices/content/".length()));
            device(request);
            JsonObject content = allowed(request);
            bytes = wrap(content.get("file").getAsString(), Comm.hexStringToByteArray(content.get("key").getAsString()));
        } catch (Refusal | RuntimeException e) {
            CampusServer.reply(exchange, 403, "text/plain", "Refused: " + e.getMessage());
            return;
        }
        slowly(exchange, bytes);
    }

    private JsonObject userOf(JsonObject request) throws Refusal {
        JsonObject user = data.getAsJsonObject("users").getAsJsonObject(text(request, "uid"));
        if (user == null) {
            throw new Refusal(-2000, "Not found user");
        }
        return user;
    }

    /** The user's devices, by did: those in drm.json, then as added and removed. */
    private Map<String, JsonObject> devices(String uid) {
        return devices.computeIfAbsent(uid, id -> {
            Map<String, JsonObject> list = new ConcurrentHashMap<>();
            for (JsonElement device : data.getAsJsonObject("users").getAsJsonObject(id).getAsJsonArray("devices")) {
                list.put(device.getAsJsonObject().get("did").getAsString(), device.getAsJsonObject());
            }
            return list;
        });
    }

    private JsonObject device(JsonObject request) throws Refusal {
        userOf(request);
        JsonObject device = devices(text(request, "uid")).get(text(request, "did"));
        if (device == null) {
            throw new Refusal(-2104, "Not found device");
        }
        return device;
    }

    /** The content, if the user is allowed it and now is in its period. */
    private JsonObject allowed(JsonObject request) throws Refusal {
        JsonObject content = contentOf(request);
        if (!content.getAsJsonArray("users").contains(new JsonPrimitive(text(request, "uid")))) {
            throw new Refusal(-2400, "Not authorized");
        }
        String now = now();
        if (now.compareTo(content.get("stime").getAsString()) < 0 || now.compareTo(content.get("etime").getAsString()) > 0) {
            throw new Refusal(-2401, "Out of date");
        }
        return content;
    }

    private static String playKey(JsonObject request) {
        return text(request, "uid") + "/" + text(request, "cid");
    }

    private static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A media file it ships with its moov box encrypted by key (CryptoUtils' layout), made once, so
     * that a resumed download gets the same bytes; or null.
     */
    private byte[] wrap(String media, byte[] key) {
        return forms.computeIfAbsent(media + " " + Comm.byteArrayToHexString(key), name -> {
            File file = null;
            try {
                file = File.createTempFile("drm", ".mp4");
                Files.write(file.toPath(), CampusServer.read(CampusServer.class.getResourceAsStream("media/" + media)));
                MetaInfo moov = Mp4Meta.GetMP4MetaInfo(file);
                return CryptoUtils.encryptMeta(key, file, moov.offset, moov.length) ? Files.readAllBytes(file.toPath()) : null;
            } catch (IOException | NullPointerException e) {
                return null;
            } finally {
                if (file != null) {
                    file.delete();
                }
            }
        });
    }

    /** bytes (404 if null) from a "Range: bytes=N-" on (206) or whole (200), in 1 KB pieces 200 ms apart. */
    private static void slowly(HttpExchange exchange, byte[] bytes) throws IOException {
        if (bytes == null) {
            CampusServer.reply(exchange, 404, "text/plain", "Not found");
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.substring(6, range.length() - 1)) : 0;
        if (from > bytes.length) {
            CampusServer.reply(exchange, 416, "text/plain", "Range not satisfiable");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, from == bytes.length ? -1 : bytes.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = from; at < bytes.length; at += 1024) {
                out.write(bytes, at, Math.min(1024, bytes.length - at));
                out.flush();
                Thread.sleep(200);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
