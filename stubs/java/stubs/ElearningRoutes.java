package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the e-learning REST server of the player library's server mode (WNPlayer with a
 * host, util/WenApi), which can't be had here: routes of CampusServer. It answers in the XML of the
 * container/api beans, from stubs/resources/stubs/elearning.json (users and their player settings,
 * e-learning instances and their settings, files with two quality streams and a caption track) and
 * from what it was sent: player settings saved, bookmarks added and deleted, progress logs. A
 * request carries its parameters in its last path segment, "id;name=value;...", as WenApi sends
 * them. Result code "0000" is success; an unknown user is "-2000", an unknown file, instance,
 * bookmark or log "-2205", a bad value "-2002" (util/ErrorMessage's codes).
 */
class ElearningRoutes {

    private final CampusServer campus;
    private final JsonObject data;
    private final Map<String, Map<String, String>> savedSettings = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> bookmarks = new ConcurrentHashMap<>();
    private final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(100);

    static void register(HttpServer server, CampusServer campus) throws IOException {
        ElearningRoutes routes = new ElearningRoutes(campus);
        routes.route(server, "/addon/rest/elearning/player/view/", routes::playerInfo);
        routes.route(server, "/addon/rest/elearning/player/save/", routes::savePlayerInfo);
        routes.route(server, "/addon/rest/elearning/instance/getelearnset/", routes::elearnSet);
        routes.route(server, "/addon/rest/elearning/log/addlog/", routes::addLog);
        routes.route(server, "/addon/rest/elearning/log/getlog/", (id, p) -> routes.progress(id, p, false));
        routes.route(server, "/addon/rest/elearning/log/getps/", (id, p) -> routes.progress(id, p, true));
        routes.route(server, "/addon/rest/elearning/bookmark/", routes::bookmark);
        routes.route(server, "/rest/file/view/", routes::fileInfo);
        routes.route(server, "/addon/rest/file2/stream/", routes::streams);
        server.createContext("/rest/file/downTrack/", exchange -> {
            JsonObject track = routes.track(routes.params(exchange, "/rest/file/downTrack/").get("id"));
            CampusServer.replyFile(exchange, "media/", track == null ? "" : track.get("file").getAsString(), "application/x-subrip");
        });
    }

    private ElearningRoutes(CampusServer campus) throws IOException {
        this.campus = campus;
        this.data = JsonParser.parseString(CampusServer.shipped("elearning.json")).getAsJsonObject();
    }

    private interface Route {
        String answer(String id, Map<String, String> params) throws IOException;
    }

    private void route(HttpServer server, String prefix, Route route) {
        HttpHandler handler = exchange -> {
            Map<String, String> params = params(exchange, prefix);
            CampusServer.reply(exchange, 200, "application/xml; charset=utf-8", route.answer(params.remove("id"), params));
        };
        server.createContext(prefix, handler);
    }

    /** The last path segment "id;name=value;..." decoded; a bookmark route keeps its action as "action". */
    private Map<String, String> params(HttpExchange exchange, String prefix) {
        String[] parts = exchange.getRequestURI().getRawPath().substring(prefix.length()).split(";", -1);
        Map<String, String> params = new LinkedHashMap<>();
        String id = decode(parts[0]);
        if (id.contains("/")) {
            params.put("action", id.substring(0, id.indexOf('/')));
            id = id.substring(id.indexOf('/') + 1);
        }
        params.put("id", id);
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                params.put(decode(parts[i].substring(0, eq)), decode(parts[i].substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** UserInfo: the user's player settings as shipped, with those saved since over them. */
    private String playerInfo(String userId, Map<String, String> params) {
        Map<String, String> settings = settings(userId);
        if (settings == null) {
            return result("userInfo", "-2000", "Not found user", "");
        }
        StringBuilder fields = new StringBuilder(element("userId", userId));
        settings.forEach((name, value) -> fields.append(element(name, value)));
        return result("userInfo", "0000", "OK", fields.toString());
    }

    private Map<String, String> settings(String userId) {
        JsonObject user = data.getAsJsonObject("users").getAsJsonObject(userId);
        if (user == null) {
            return null;
        }
        Map<String, String> settings = new LinkedHashMap<>();
        user.entrySet().forEach(entry -> settings.put(entry.getKey(), entry.getValue().getAsString()));
        settings.putAll(savedSettings.getOrDefault(userId, Map.of()));
        return settings;
    }

    /** player/save: stores speed, quality, caption, skipTime, repeatCnt and language; answers UserInfo. */
    private String savePlayerInfo(String userId, Map<String, String> params) {
        if (settings(userId) == null) {
            return result("userInfo", "-2000", "Not found user", "");
        }
        try {
            Float.parseFloat(params.get("speed"));
            Integer.parseInt(params.get("skipTime"));
            Integer.parseInt(params.get("repeatCnt"));
        } catch (RuntimeException e) {
            return result("userInfo", "-2002", "Invalid body", "");
        }
        savedSettings.computeIfAbsent(userId, id -> new ConcurrentHashMap<>()).putAll(params);
        return playerInfo(userId, params);
    }

    /** ElearnSet of an instance: econtinue, esync, esynctime. */
    private String elearnSet(String instanceId, Map<String, String> params) {
        JsonObject instance = data.getAsJsonObject("instances").getAsJsonObject(instanceId);
        if (instance == null) {
            return result("elearnSet", "-2205", "Not found instance", "");
        }
        return result("elearnSet", "0000", "OK", elements(instance, "econtinue", "esync", "esynctime"));
    }

    /** MediaFile: the file's instance, name, play time, size and caption tracks. */
    private String fileInfo(String fileId, Map<String, String> params) throws IOException {
        JsonObject file = data.getAsJsonObject("files").getAsJsonObject(fileId);
        if (file == null) {
            return result("mediaFile", "-2205", "Not found content", "");
        }
        int size = CampusServer.read(CampusServer.class.getResourceAsStream("media/" + file.get("realFileName").getAsString())).length;
        return result("mediaFile", "0000", "OK", element("id", fileId) + element("instanceName", instanceName(file))
                + elements(file, "instanceId", "realFileName", "playTime", "settSeq") + element("fileSize", String.valueOf(size))
                + tracks(file));
    }

    /** MediaInfo: one VOD of the file with its http streams, on this server. */
    private String streams(String fileId, Map<String, String> params) {
        JsonObject file = data.getAsJsonObject("files").getAsJsonObject(fileId);
        if (file == null) {
            return result("mediaInfo", "-2205", "Not found content", "");
        }
        StringBuilder streams = new StringBuilder();
        for (JsonElement element : file.getAsJsonArray("streams")) {
            JsonObject stream = element.getAsJsonObject();
            streams.append("<stream>").append(element("label", stream.get("label").getAsString()))
                    .append(element("file", campus.address() + "/media/" + stream.get("file").getAsString())).append("</stream>");
        }
        return result("mediaInfo", "0000", "OK", "<vodList><vod>" + element("fileId", fileId) + element("instanceName", instanceName(file))
                + elements(file, "fileTitle", "instanceId", "playTime")
                + element("previewFile", campus.address() + "/media/" + file.get("realFileName").getAsString())
                + "<streamList>" + streams + "</streamList>" + tracks(file) + "</vod></vodList>");
    }

    private String instanceName(JsonObject file) {
        return data.getAsJsonObject("instances").getAsJsonObject(file.get("instanceId").getAsString()).get("instanceName").getAsString();
    }

    private static String tracks(JsonObject file) {
        StringBuilder tracks = new StringBuilder("<trackList>");
        for (JsonElement element : file.getAsJsonArray("tracks")) {
            JsonObject track = element.getAsJsonObject();
            tracks.append("<track>").append(elements(track, "trackSeq", "language", "trackName"))
                    .append(element("realFileName", track.get("file").getAsString())).append(element("trackType", "srt")).append("</track>");
        }
        return tracks.append("</trackList>").toString();
    }

    private JsonObject track(String trackSeq) {
        for (Map.Entry<String, JsonElement> file : data.getAsJsonObject("files").entrySet()) {
            for (JsonElement track : file.getValue().getAsJsonObject().getAsJsonArray("tracks")) {
                if (track.getAsJsonObject().get("trackSeq").getAsString().equals(trackSeq)) {
                    return track.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** log/addlog: stores a progress log (pos and dur in seconds) of a user's file in an instance. */
    private String addLog(String userId, Map<String, String> params) {
        if (settings(userId) == null) {
            return result("response", "-2000", "Not found user", "");
        }
        try {
            if (Integer.parseInt(params.get("pos")) < 0 || Integer.parseInt(params.get("dur")) <= 0) {
                throw new NumberFormatException();
            }
        } catch (RuntimeException e) {
            return result("response", "-2002", "Invalid body", "");
        }
        params.put("user_id", userId);
        params.put("create_date", now());
        params.put("playid", String.valueOf(ids.incrementAndGet()));
        logs.add(params);
        return result("response", "0000", "OK", "");
    }

    /**
     * log/getlog: the last log of the user's file in the instance (ProgressInfo), or "-2205"
     * without one. log/getps: the study progress (StudyProgress), the furthest position logged, 0
     * without a log.
     */
    private String progress(String userId, Map<String, String> params, boolean furthest) {
        String root = furthest ? "studyProgress" : "progressInfo";
        if (settings(userId) == null) {
            return result(root, "-2000", "Not found user", "");
        }
        Map<String, String> found = null;
        for (Map<String, String> log : logs) {
            if (log.get("user_id").equals(userId) && log.get("file_seq").equals(params.get("file_seq"))
                    && log.get("instance_seq").equals(params.get("instance_seq"))
                    && (!furthest || found == null || Integer.parseInt(log.get("pos")) >= Integer.parseInt(found.get("pos")))) {
                found = log;
            }
        }
        if (found == null) {
            return furthest ? result(root, "0000", "OK", element("pos", "0")) : result(root, "-2205", "Not found log", "");
        }
        StringBuilder fields = new StringBuilder();
        for (String name : new String[]{"user_id", "file_seq", "instance_seq", "playid", "pos", "dur", "event", "create_date"}) {
            fields.append(element(name, found.get(name)));
        }
        int progress = Integer.parseInt(found.get("pos")) * 100 / Integer.parseInt(found.get("dur"));
        return result(root, "0000", "OK", fields + element("progress", progress + "%"));
    }

    /** bookmark/add, delete, deleteall and list of a user's file: ABookmarks (add lists the new one first). */
    private String bookmark(String userId, Map<String, String> params) {
        JsonObject file = data.getAsJsonObject("files").getAsJsonObject(params.getOrDefault("fileId", ""));
        boolean knownUser = settings(userId) != null;
        if (!knownUser || file == null) {
            return result("aBookmarks", knownUser ? "-2205" : "-2000", "Not found", "");
        }
        List<Map<String, String>> list = bookmarks.computeIfAbsent(userId + "/" + params.get("fileId"), key -> new CopyOnWriteArrayList<>());
        List<Map<String, String>> answer = new ArrayList<>(list);
        switch (params.get("action")) {
            case "add":
                Map<String, String> mark = new LinkedHashMap<>();
                try {
                    mark.put("time", String.format(Locale.ROOT, "%.2f", Double.parseDouble(params.get("time"))));
                } catch (RuntimeException e) {
                    return result("aBookmarks", "-2002", "Invalid body", "");
                }
                mark.put("markId", String.valueOf(ids.incrementAndGet()));
                mark.put("memo", params.getOrDefault("memo", ""));
                mark.put("createDate", now());
                mark.put("fileName", file.get("realFileName").getAsString());
                mark.put("playTime", file.get("playTime").getAsString());
                mark.put("imgUrl", campus.address() + "/rest/stream/" + params.get("fileId") + "/thumbnail");
                list.add(mark);
                answer.add(0, mark);
                break;
            case "delete":
                if (!list.removeIf(m -> m.get("markId").equals(params.get("markId")))) {
                    return result("aBookmarks", "-2205", "Not found bookmark", "");
                }
                answer = list;
                break;
            case "deleteall":
                list.clear();
                answer = list;
                break;
            default:
                break;
        }
        StringBuilder marks = new StringBuilder("<bookmarks>");
        for (Map<String, String> mark : answer) {
            marks.append("<aBookmark>");
            mark.forEach((name, value) -> marks.append(element(name, value)));
            marks.append("</aBookmark>");
        }
        return result("aBookmarks", "0000", "OK", marks + "</bookmarks>" + element("totalCount", String.valueOf(answer.size())));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String result(String root, String code, String message, String fields) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + ">" + element("resultCode", code)
                + element("resultMessage", message) + fields + "</" + root + ">";
    }

    private static String elements(JsonObject object, String... names) {
        StringBuilder fields = new StringBuilder();
        for (String name : names) {
            fields.append(element(name, object.get(name).getAsString()));
        }
        return fields.toString();
    }

    private static String element(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;") + "</" + name + ">";
    }
}
