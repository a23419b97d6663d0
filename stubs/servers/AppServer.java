/*
 * Small working replacement of the TV operator's app server (content/account API under "api/",
 * the billing portal "portalRequest", the log collector "iLog/log", plus images and media), which
 * can't be had. It answers every call of comm/http/ActionHelp and ActionHelpSecond in the shapes
 * the app parses, computed from the data set app-data.json and from the state it keeps: bound and
 * connected boxes, bookings, favourite channels, remote commands and casts, feedback, used gift
 * codes, orders (always left unpaid) and log records. start() runs it on 127.0.0.1 and points the
 * app's setting (system property wasu.api.base) at it.
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static servers.AppCatalog.DAY;
import static servers.AppCatalog.array;
import static servers.AppCatalog.assetsBean;
import static servers.AppCatalog.dayStart;
import static servers.AppCatalog.format;
import static servers.AppCatalog.img;
import static servers.AppCatalog.num;
import static servers.AppCatalog.obj;
import static servers.AppCatalog.objects;
import static servers.AppCatalog.playUrl;
import static servers.AppCatalog.str;

public class AppServer {
    /** The app's setting for its server address (read by ConstantValues). */
    public static final String SETTING = "wasu.api.base";

    private static HttpServer server;
    private static String base;
    private static AppCatalog catalog;

    // state
    private static final Map<Long, JsonObject> boxes = new LinkedHashMap<>();
    private static long nextBoxId = 1;
    private static final List<JsonObject> bookings = new ArrayList<>();
    private static long nextBookingId = 1;
    private static final Set<String> favourites = new LinkedHashSet<>();
    private static final List<String> commands = new ArrayList<>();
    private static final List<String> casts = new ArrayList<>();
    private static final List<Map<String, String>> feedback = new ArrayList<>();
    private static final Map<String, Long> usedGiftCodes = new LinkedHashMap<>();
    private static final List<Map<String, String>> orders = new ArrayList<>();
    private static final List<Map<String, String>> logRecords = new ArrayList<>();

    /** Starts the server once on a free port of 127.0.0.1, points the setting at it, returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                catalog = new AppCatalog();
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", AppServer::handle);
                // media segments go out over seconds (AppMedia): the API answers meanwhile
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "AppServer");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(SETTING, base);
        return base;
    }

    /** Publishes a release of the app: clients of an older build (header "version") are offered it. */
    public static synchronized void publishRelease(String showVersion, String versionCode, String detailMsg) {
        JsonObject app = catalog.data.getAsJsonObject("app");
        app.addProperty("showVersion", showVersion);
        app.addProperty("versionCode", versionCode);
        app.addProperty("detailMsg", detailMsg);
    }

    // ---------------------------------------------------------------- read accessors

    /** Bound boxes (stbid) in binding order. */
    public static synchronized List<String> boundBoxes() {
        List<String> out = new ArrayList<>();
        for (JsonObject b : boxes.values()) {
            out.add(str(b, "stbid"));
        }
        return out;
    }

    /** The name a bound box goes by, or null when it is not bound. */
    public static synchronized String boxName(String stbid) {
        for (JsonObject b : boxes.values()) {
            if (str(b, "stbid").equals(stbid)) {
                return str(b, "name");
            }
        }
        return null;
    }

    /** The connected box (stbid), or null. */
    public static synchronized String connectedBox() {
        JsonObject b = connected();
        return b == null ? null : str(b, "stbid");
    }

    /** Bookings: liveId, liveName, epgName, epgTime, epgEndTime. */
    public static synchronized List<Map<String, String>> bookings() {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject b : bookings) {
            out.add(map(b, "liveId", "liveName", "epgName", "epgTime", "epgEndTime"));
        }
        return out;
    }

    /** Favourite live channels (ids). */
    public static synchronized List<String> favouriteChannels() {
        return new ArrayList<>(favourites);
    }

    /** Remote commands received, as "stbid:command". */
    public static synchronized List<String> remoteCommands() {
        return new ArrayList<>(commands);
    }

    /** Casts to the TV, as "stbid:contentId". */
    public static synchronized List<String> casts() {
        return new ArrayList<>(casts);
    }

    /** Feedback received: message_sign, message_custom, contact. */
    public static synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Gift codes used. */
    public static synchronized List<String> usedGiftCodes() {
        return new ArrayList<>(usedGiftCodes.keySet());
    }

    /** Orders placed: resourceNo, product, ossCode, status (always "unpaid"). */
    public static synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    /** Records posted to the log collector. */
    public static synchronized List<Map<String, String>> logRecords() {
        return new ArrayList<>(logRecords);
    }

    private static Map<String, String> map(JsonObject o, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            m.put(k, str(o, k));
        }
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.startsWith("/img/")) {
                body = AppMedia.image(path);
                type = "image/png";
            } else if (path.startsWith("/media/") || path.startsWith("/live/")) {
                body = AppMedia.media(path);
                type = path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "video/mp2t";
                if (path.endsWith(".ts")) {
                    AppMedia.sendSegment(ex, body, type);
                    return;
                }
            } else if (path.startsWith("/apk/") || path.startsWith("/web/")) {
                body = AppMedia.file(path);
                type = path.endsWith(".html") ? "text/html;charset=UTF-8" : "application/octet-stream";
            } else {
                String answer;
                synchronized (AppServer.class) {
                    answer = route(path, p, ex.getRequestHeaders().getFirst("version"));
                }
                if (answer == null) {
                    status = 404;
                    answer = fail(404, "no such path: " + path);
                }
                body = answer.replace("{base}", base).getBytes("UTF-8");
            }
        } catch (Exception e) {
            status = 500;
            body = fail(500, String.valueOf(e)).getBytes("UTF-8");
        }
        Http.send(ex, status, type, body);
    }

    /** Query parameters, then the body: form fields, or the members of a JSON object. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        Http.form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(Http.read(ex.getRequestBody()), "UTF-8").trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(body).getAsJsonObject().entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
        } else {
            Http.form(body, p);
        }
        return p;
    }

    // ---------------------------------------------------------------- envelopes

    private static String ok(Object data) {
        return obj("success", 1, "msg", "", "code", 0, "data", data).toString();
    }

    private static String okMsg(String msg) {
        return obj("success", 1, "msg", msg, "code", 0, "data", "").toString();
    }

    private static String fail(int code, String msg) {
        return obj("success", 0, "msg", msg, "code", code, "data", "").toString();
    }

    private static String portal(int retCode, String retMsg, Object data) {
        return obj("result", obj("retCode", retCode, "retMsg", retMsg), "data", data).toString();
    }

    private static String product(int code, String msg, Object product) {
        return obj("return-code", code, "return-message", msg, "product", product).toString();
    }

    private static int intParam(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (Exception e) {
            return def;
        }
    }

    private static long longParam(Map<String, String> p, String key) {
        try {
            return Long.parseLong(p.get(key));
        } catch (Exception e) {
            return 0;
        }
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    // ---------------------------------------------------------------- routes

    private static String route(String path, Map<String, String> p, String clientVersion) throws Exception {
        if (path.equals("/portalRequest")) {
            return portalRequest(p);
        } else if (path.equals("/iLog/log")) {
            Map<String, String> record = new LinkedHashMap<>(p);
            logRecords.add(record);
            return okMsg("");
        } else if (!path.startsWith("/api/")) {
            return null;
        }
        switch (path.substring(4)) {
            case "/init":
                return ok(obj("update", update(clientVersion)));
            case "/version":
                // the latest release, which the client compares with its own version
                return ok(update(null));
            case "/video/getstartpage":
                return ok(catalog.data.getAsJsonObject("startPage"));
            case "/it_home":
            case "/home":
                return ok(home(intParam(p, "pageIndex", 0)));
            case "/video/it_home":
            case "/video/home": {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject c : catalog.columns()) {
                    out.add(AppCatalog.columnTitle(c));
                }
                return ok(array(out));
            }
            case "/home/random":
                return ok(array(intParam(p, "type", 0) == 0 ? liveNow(4) : lookBack(4)));
            case "/folder/home":
                return folderHome(s(p, "folderCode"));
            case "/folder/random":
                return folderRandom(s(p, "folderId"));
            case "/folder/condition":
            case "/it_condition":
                return condition(s(p, "folderCode"), s(p, "conditions"), intParam(p, "pageIndex", 1), intParam(p, "pageSize", 12));
            case "/getTopicChild":
                return ok(catalog.topicChild(s(p, "topicid")));
            case "/content/detail": {
                JsonObject a = catalog.asset(s(p, "contentId"));
                JsonObject clip = catalog.shortVideo(s(p, "contentId"));
                if (a == null && clip != null) {
                    JsonObject d = AppCatalog.detail(obj("drama", str(clip, "tip")), str(clip, "id"), str(clip, "name"));
                    JsonArray series = new JsonArray();
                    series.add(obj("id", str(clip, "id"), "name", str(clip, "name")));
                    d.add("series", series);
                    d.addProperty("seriesCount", 1);
                    return ok(d);
                }
                return a == null ? fail(1, "节目不存在") : ok(AppCatalog.detail(a, str(a, "contentId"), str(a, "title")));
            }
            case "/video/hotplaydetail":
                return hotPlayDetail(s(p, "folderCode"));
            case "/video/url":
                return catalog.playable(s(p, "contentId")) ? playAddress(playUrl(s(p, "contentId"))) : fail(1, "节目不存在");
            case "/live/url": {
                String id = s(p, "liveId");
                String url = "{base}live/" + id + ".m3u8" + (p.containsKey("startTime")
                        ? "?startTime=" + s(p, "startTime") + "&endTime=" + s(p, "endTime") : "");
                return catalog.channel(id) == null ? fail(1, "频道不存在") : playAddress(url);
            }
            case "/video/recommend":
                return recommend(s(p, "contentid"));
            case "/getPic":
                return s(p, "contentId").isEmpty() ? fail(1, "没有图片") : ok(img(s(p, "contentId")));
            case "/video/play":
                return cast(p);
            case "/video/sdbcommonds":
                return remote(s(p, "command"));
            case "/getHotWords":
                return hotWords(intParam(p, "number", 0));
            case "/search":
                return AppSearch.search(catalog, s(p, "key"), s(p, "type"), intParam(p, "pages", 1));
            case "/shortvideo":
                return shortVideo(s(p, "folderCode"), intParam(p, "pageIndex", 1));
            case "/video/hotAndPartner":
                return hotAndPartner();
            case "/live/list":
                return liveList(s(p, "area"), intParam(p, "isLocal", 0));
            case "/live/detail":
                return liveDetail(s(p, "id"), s(p, "time"));
            case "/video/livechannel":
                return liveChannel(s(p, "oper"), s(p, "chid"));
            case "/get7matchs":
                return ok(sevenMatches());
            case "/subscribe/add":
                return subscribeAdd(p);
            case "/subscribe/delete":
                return subscribeDelete(s(p, "liveId"), s(p, "epgName"), longParam(p, "epgTime"));
            case "/subscribe/list":
                return subscribeList(intParam(p, "flag", 0));
            case "/subscribe/deleteList":
                return subscribeDeleteList(s(p, "ids"));
            case "/stb/add":
                return stbAdd(s(p, "code"), s(p, "qrCode"));
            case "/stb/list":
                return ok(array(new ArrayList<>(boxes.values())));
            case "/stb/connect":
            case "/stb/disconnect":
            case "/stb/rename":
            case "/stb/delete":
                return stbChange(path.substring(9), longParam(p, "id"), s(p, "name"));
            case "/gift/home":
                return ok(catalog.data.getAsJsonArray("giftBanners"));
            case "/gift/active":
                return giftActive(s(p, "code"));
            case "/gift/list":
                return giftList();
            case "/getReturnMessage": {
                Map<String, String> f = new LinkedHashMap<>();
                f.put("message_sign", s(p, "message_sign"));
                f.put("message_custom", s(p, "message_custom"));
                f.put("contact", s(p, "contact"));
                feedback.add(f);
                return ok(obj("id", feedback.size()));
            }
            case "/getapkurl": {
                JsonObject app = catalog.data.getAsJsonObject("apps").getAsJsonObject(s(p, "type"));
                return app == null ? fail(1, "没有该应用") : ok(app);
            }
            case "/video/getprice": {
                JsonObject prices = catalog.data.getAsJsonObject("prices");
                String id = s(p, "contentId");
                return ok(obj("contentId", id, "price", prices.has(id) ? prices.get(id).getAsString() : "0", "isPaid", 0));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- app and home

    /** The update offer when the client's build (header "version") is older than the data set's. */
    private static JsonObject update(String clientVersion) {
        JsonObject app = catalog.data.getAsJsonObject("app");
        if (clientVersion != null && clientVersion.compareTo(str(app, "versionCode")) >= 0) {
            return null;
        }
        return obj("showVersion", str(app, "showVersion"), "url", str(app, "url"), "updateMsg", str(app, "updateMsg"),
                "detailMsg", str(app, "detailMsg"), "forceUpdate", num(app, "forceUpdate"));
    }

    private static JsonObject home(int pageIndex) {
        JsonObject home = new JsonObject();
        JsonArray tags = catalog.data.getAsJsonArray("homeModules");
        int perPage = catalog.data.get("homePageModules").getAsInt();
        List<JsonObject> vods = new ArrayList<>();
        for (int i = pageIndex * perPage; i < Math.min(tags.size(), (pageIndex + 1) * perPage); i++) {
            String tag = tags.get(i).getAsString();
            JsonObject column = catalog.columnOfModule(tag);
            // a home module is headed by its column's name, which the app turns into that column's tab
            JsonObject module = catalog.moduleBean(catalog.module(tag), num(column, "pictureForm"));
            module.addProperty("tagTitle", str(column, "folderName"));
            vods.add(module);
        }
        home.add("vods", array(vods));
        if (pageIndex == 0) {
            home.add("banners", catalog.banners(null));
            List<JsonObject> titles = new ArrayList<>();
            for (JsonObject c : catalog.columns()) {
                if (c.get("top").getAsBoolean()) {
                    titles.add(AppCatalog.columnTitle(c));
                }
            }
            home.add("tagtitle", array(titles));
            List<JsonObject> topics = new ArrayList<>();
            for (JsonObject t : catalog.list("topics")) {
                if (t.get("hot").getAsBoolean()) {
                    topics.add(obj("topicid", str(t, "topicid"), "title", str(t, "title"), "imgUrl", str(t, "imgUrl"),
                            "description", str(t, "description")));
                }
            }
            home.add("hottopic", obj("foldername", "热门专题", "imgUrl", img("hottopic"), "list", array(topics)));
            JsonObject replays = catalog.replays();
            List<JsonObject> folders = new ArrayList<>();
            for (JsonObject f : objects(replays.getAsJsonArray("folders"))) {
                folders.add(catalog.replayFolderBean(f));
            }
            home.add("hotplay", obj("foldername", str(replays, "foldername"), "imgUrl", str(replays, "imgUrl"),
                    "parentFolderCode", str(replays, "folderCode"), "list", array(folders)));
            home.add("live", obj("liveContents", array(liveNow(4)), "backLookings", array(lookBack(4))));
        }
        return home;
    }

    private static String folderHome(String folderCode) {
        JsonObject c = catalog.column(folderCode);
        if (c == null) {
            return fail(1, "栏目不存在");
        }
        List<JsonObject> vods = new ArrayList<>();
        for (JsonObject m : objects(c.getAsJsonArray("modules"))) {
            vods.add(catalog.moduleBean(m, num(c, "pictureForm")));
        }
        // the channel page's "more" row: the column's conditions and its tabs as the condition of type "tab"
        JsonArray newConditions = new JsonArray();
        if (c.has("conditions")) {
            newConditions.addAll(c.getAsJsonArray("conditions"));
            newConditions.add(obj("type", "tab", "list", c.getAsJsonObject("tab").get("list")));
        }
        return ok(obj("banners", catalog.banners(folderCode), "conditions", c.get("conditions"),
                "newConditions", newConditions, "tab", c.get("tab"), "pictureForm", num(c, "pictureForm"),
                "vods", array(vods)));
    }

    /** A new random pick of a module's assets (as many as it shows). */
    private static String folderRandom(String tag) {
        JsonObject m = catalog.module(tag);
        if (m == null) {
            return fail(1, "模块不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : catalog.pick(catalog.moduleAssets(m), num(m, "contentItems"))) {
            out.add(assetsBean(a));
        }
        return ok(array(out));
    }

    /** The column's assets matching every condition ({"drama":"动作","area":""}; "" or 全部 match all), one page. */
    private static String condition(String folderCode, String conditions, int pageIndex, int pageSize) {
        JsonObject c = catalog.column(folderCode);
        if (c == null) {
            return fail(1, "栏目不存在");
        }
        JsonObject filter = conditions.isEmpty() ? new JsonObject() : new JsonParser().parse(conditions).getAsJsonObject();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject a : catalog.assetsOf(folderCode)) {
            boolean match = true;
            for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
                String want = e.getValue().getAsString();
                if (!want.isEmpty() && !want.equals("全部") && !want.equals(str(a, e.getKey()))) {
                    match = false;
                }
            }
            if (match) {
                hits.add(assetsBean(a));
            }
        }
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        List<JsonObject> page = from >= hits.size() ? new ArrayList<JsonObject>()
                : hits.subList(from, Math.min(hits.size(), from + pageSize));
        return ok(obj("total", hits.size(), "pictureForm", num(c, "pictureForm"), "list", array(page)));
    }

    private static String hotPlayDetail(String folderCode) {
        JsonObject f = catalog.replayFolder(folderCode);
        if (f == null) {
            return fail(1, "节目不存在");
        }
        List<JsonObject> contents = new ArrayList<>();
        for (JsonObject ep : AppCatalog.episodes(folderCode, str(f, "folderName"), f.get("episodes"))) {
            contents.add(obj("contentId", str(ep, "id"), "name", str(ep, "name"), "programType", "37",
                    "contentType", "15", "sortIndex", contents.size() + 1, "contentUrl", playUrl(str(ep, "id")),
                    "encodingprofile", "video/H264"));
        }
        return ok(obj("detail", AppCatalog.detail(f, folderCode, str(f, "folderName")), "contents", array(contents)));
    }

    private static String recommend(String contentId) {
        JsonObject self = catalog.asset(contentId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : catalog.list("assets")) {
            if (self != null && !a.equals(self) && num(a, "programType") == num(self, "programType")) {
                out.add(obj("fodderid", str(a, "contentId"), "foddertype", String.valueOf(num(a, "programType")),
                        "text", str(a, "title"), "img", img(str(a, "contentId")), "point", str(a, "point")));
            }
        }
        return ok(array(catalog.pick(out, 6)));
    }

    private static String hotWords(int number) {
        List<String> words = new ArrayList<>();
        for (JsonElement w : catalog.data.getAsJsonArray("hotWords")) {
            if (number <= 0 || words.size() < number) {
                words.add(w.getAsString());
            }
        }
        return ok(obj("hotword", words.isEmpty() ? "" : words.get(0), "hotlist", String.join(",", words)));
    }

    /** One page of a short-video column, with the column titles; "" is the first column. */
    private static String shortVideo(String folderCode, int pageIndex) {
        List<JsonObject> columns = catalog.list("shortVideoColumns");
        String folder = folderCode.isEmpty() ? str(columns.get(0), "folderId") : folderCode;
        int size = catalog.data.get("shortVideoPageSize").getAsInt();
        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject v : catalog.list("shortVideos")) {
            if (str(v, "folderId").equals(folder)) {
                videos.add(obj("id", str(v, "id"), "name", str(v, "name"), "tip", str(v, "tip"),
                        "imgUrl", img(str(v, "id")), "playUrl", playUrl(str(v, "id"))));
            }
        }
        int from = (Math.max(pageIndex, 1) - 1) * size;
        List<JsonObject> page = from >= videos.size() ? new ArrayList<JsonObject>()
                : videos.subList(from, Math.min(videos.size(), from + size));
        List<JsonObject> titles = new ArrayList<>();
        for (JsonObject c : columns) {
            titles.add(obj("folderId", str(c, "folderId"), "folderName", str(c, "folderName"), "folderType", str(c, "folderType")));
        }
        return ok(obj("tagtitle", array(titles), "videoirs", array(page)));
    }

    private static String hotAndPartner() {
        List<JsonObject> hot = new ArrayList<>();
        for (JsonObject t : catalog.list("topics")) {
            if (t.get("hot").getAsBoolean()) {
                hot.add(obj("topicId", str(t, "topicid"), "title", str(t, "title"), "imgUrl", str(t, "imgUrl")));
            }
        }
        return ok(obj("hot", array(hot), "partner", new JsonArray()));
    }

    // ---------------------------------------------------------------- playing, casting, remote

    /** A play address; playing needs a bound box (code 101 otherwise, which the player offers to bind). */
    private static String playAddress(String url) {
        if (boxes.isEmpty()) {
            return fail(101, "请先绑定机顶盒");
        }
        JsonArray series = new JsonArray();
        series.add(obj("playUrl", url));
        return ok(obj("series", series));
    }

    private static JsonObject connected() {
        for (JsonObject b : boxes.values()) {
            if (num(b, "status") == 1) {
                return b;
            }
        }
        return null;
    }

    private static String cast(Map<String, String> p) {
        JsonObject box = connected();
        if (box == null) {
            return fail(102, "请先连接机顶盒");
        }
        String id = s(p, "programId").isEmpty() ? s(p, "contentId") : s(p, "programId");
        if (!catalog.playable(id) && !catalog.playable(s(p, "contentId"))) {
            return fail(1, "节目不存在");
        }
        casts.add(str(box, "stbid") + ":" + id);
        return okMsg("投屏成功");
    }

    private static String remote(String command) {
        JsonObject box = connected();
        if (box == null) {
            return fail(102, "请先连接机顶盒");
        }
        if (command.isEmpty()) {
            return fail(1, "命令为空");
        }
        commands.add(str(box, "stbid") + ":" + command);
        return ok(true);
    }

    // ---------------------------------------------------------------- live

    private static JsonObject channelBean(JsonObject c, long now) {
        AppCatalog.Programme on = catalog.onAir(c, now);
        AppCatalog.Programme next = catalog.next(c, now);
        String id = str(c, "id");
        JsonArray groups = c.getAsJsonArray("groupId");
        JsonArray groupIds = new JsonArray();
        for (JsonElement g : groups) {
            groupIds.add(g);
        }
        if (favourites.contains(id)) {
            groupIds.add("7000");
        }
        return obj("id", id, "title", str(c, "title"), "imgUrl", img(id), "groupId", groupIds,
                "nowEpg", on == null ? "" : on.name, "nextEpg", next == null ? "" : next.name,
                "nextEpgTime", next == null ? 0 : next.start, "isCollect", favourites.contains(id) ? "1" : "0");
    }

    private static String liveList(String area, int isLocal) {
        long now = System.currentTimeMillis();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : catalog.list("liveChannels")) {
            if (isLocal != 1 || (!area.isEmpty() && area.equals(str(c, "area")))) {
                list.add(channelBean(c, now));
            }
        }
        return isLocal == 1 ? ok(obj("list", array(list)))
                : ok(obj("group", catalog.data.getAsJsonArray("liveGroups"), "list", array(list)));
    }

    /** The day tabs of the guide: tomorrow, today, then back to six days ago; gId is yyyyMMdd. */
    private static JsonArray dayTabs(long now) {
        List<JsonObject> tabs = new ArrayList<>();
        for (int d = 1; d >= -6; d--) {
            long day = dayStart(now) + d * DAY;
            String name = d == 1 ? "明天" : d == 0 ? "今天" : d == -1 ? "昨天" : format("MM-dd", day);
            tabs.add(obj("gId", format("yyyyMMdd", day), "gName", name));
        }
        return array(tabs);
    }

    /** Status of a programme: 3 past (replay), 1 on air, 2 booked, 0 to come. */
    private static int status(AppCatalog.Programme p, long now) {
        if (p.end <= now) {
            return 3;
        } else if (p.start <= now) {
            return 1;
        }
        return booking(p.channelId, p.name, p.start) != null ? 2 : 0;
    }

    /** The guide of one channel for one day (time = yyyyMMdd; anything else is today). */
    private static String liveDetail(String id, String time) throws Exception {
        JsonObject c = catalog.channel(id);
        if (c == null) {
            return fail(1, "频道不存在");
        }
        long now = System.currentTimeMillis();
        long day = dayStart(now);
        if (time.matches("\\d{8}")) {
            day = dayStart(new java.text.SimpleDateFormat("yyyyMMdd").parse(time).getTime());
        }
        List<JsonObject> epg = new ArrayList<>();
        for (AppCatalog.Programme p : catalog.guide(c, day)) {
            epg.add(obj("epgId", p.epgId(), "epgName", p.name, "epgStartTime", p.start, "epgEndTime", p.end,
                    "status", status(p, now)));
        }
        return ok(obj("epgList", array(epg), "group", dayTabs(now), "isCollect", favourites.contains(id) ? "1" : "0"));
    }

    private static String liveChannel(String oper, String chid) {
        if (catalog.channel(chid) == null) {
            return fail(1, "频道不存在");
        }
        if ("add".equals(oper)) {
            favourites.add(chid);
            return ok(obj("result", "1", "mgr", "收藏成功"));
        } else if ("del".equals(oper)) {
            favourites.remove(chid);
            return ok(obj("result", "0", "mgr", "已取消收藏"));
        }
        return fail(1, "未知操作");
    }

    /** On air now, on up to n random channels (type 0). */
    private static List<JsonObject> liveNow(int n) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : catalog.pick(catalog.list("liveChannels"), n)) {
            AppCatalog.Programme p = catalog.onAir(c, now);
            if (p != null) {
                out.add(programmeBean(0, c, p));
            }
        }
        return out;
    }

    /** Up to n random programmes of the last days that can be watched back (type 1). */
    private static List<JsonObject> lookBack(int n) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : catalog.pick(catalog.list("liveChannels"), n)) {
            List<AppCatalog.Programme> past = new ArrayList<>();
            for (int d = 0; d >= -6; d--) {
                for (AppCatalog.Programme p : catalog.guide(c, dayStart(now) + d * DAY)) {
                    if (p.end <= now) {
                        past.add(p);
                    }
                }
            }
            if (!past.isEmpty()) {
                out.add(programmeBean(1, c, catalog.pick(past, 1).get(0)));
            }
        }
        return out;
    }

    private static JsonObject programmeBean(int type, JsonObject c, AppCatalog.Programme p) {
        return obj("type", type, "id", str(c, "id"), "gId", format("yyyyMMdd", p.start), "title", str(c, "title"),
                "subTitle", p.name, "imgUrl", img(str(c, "id")), "startTime", p.start, "endTime", p.end);
    }

    /** Matches of the seven days around today, per day. */
    private static JsonArray sevenMatches() {
        long now = System.currentTimeMillis();
        List<JsonObject> days = new ArrayList<>();
        for (int d = -3; d <= 3; d++) {
            long day = dayStart(now) + d * DAY;
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject c : catalog.list("liveChannels")) {
                for (AppCatalog.Programme p : catalog.guide(c, day)) {
                    if (p.match) {
                        int state = p.end <= now ? 0 : p.start <= now ? 2 : 1;
                        matches.add(obj("startTime", format("yyyy-MM-dd HH:mm:ss", p.start),
                                "endTime", format("yyyy-MM-dd HH:mm:ss", p.end), "name", p.name,
                                "channelId", str(c, "id"), "channelName", str(c, "title"), "programId", p.epgId(),
                                "previewVOD", "", "state", String.valueOf(state),
                                "status", booking(p.channelId, p.name, p.start) != null ? "0" : "1",
                                "gllm", "", "date", format("yyyy-MM-dd", day)));
                    }
                }
            }
            if (!matches.isEmpty()) {
                days.add(obj("date", format("yyyy-MM-dd", day), "indexNumber", String.valueOf(matches.size()),
                        "matches", array(matches)));
            }
        }
        return array(days);
    }

    private static JsonObject booking(String liveId, String epgName, long epgTime) {
        for (JsonObject b : bookings) {
            if (str(b, "liveId").equals(liveId) && str(b, "epgName").equals(epgName)
                    && b.get("epgTime").getAsLong() == epgTime) {
                return b;
            }
        }
        return null;
    }

    private static String subscribeAdd(Map<String, String> p) {
        String liveId = s(p, "liveId");
        long epgTime = longParam(p, "epgTime");
        if (catalog.channel(liveId) == null) {
            return fail(1, "频道不存在");
        }
        if (epgTime <= System.currentTimeMillis()) {
            return fail(2, "节目已开始，不能预约");
        }
        if (booking(liveId, s(p, "epgName"), epgTime) != null) {
            return fail(3, "已预约该节目");
        }
        bookings.add(obj("id", nextBookingId++, "liveId", liveId, "liveName", s(p, "liveName"),
                "epgName", s(p, "epgName"), "epgTime", epgTime, "epgEndTime", longParam(p, "epgEndTime")));
        return okMsg("预约成功");
    }

    private static String subscribeDelete(String liveId, String epgName, long epgTime) {
        JsonObject b = booking(liveId, epgName, epgTime);
        if (b == null) {
            return fail(1, "没有该预约");
        }
        bookings.remove(b);
        return okMsg("取消预约成功");
    }

    /** flag 0: bookings still to come; flag 1: history, 3 when it can be watched back (7 days), else 4. */
    private static String subscribeList(int flag) {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : bookings) {
            long start = b.get("epgTime").getAsLong();
            long end = b.get("epgEndTime").getAsLong();
            boolean upcoming = end > now;
            if ((flag == 0) == upcoming) {
                int status = upcoming ? 0 : now - end <= 7 * DAY ? 3 : 4;
                out.add(obj("id", b.get("id"), "liveId", str(b, "liveId"), "liveName", str(b, "liveName"),
                        "epgName", str(b, "epgName"), "epgTime", start, "epgEndTime", end, "status", status,
                        "gId", format("yyyyMMdd", start)));
            }
        }
        return ok(array(out));
    }

    private static String subscribeDeleteList(String ids) {
        Set<String> wanted = new LinkedHashSet<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                wanted.add(id.trim());
            }
        }
        if (wanted.isEmpty()) {
            return fail(1, "没有选择预约");
        }
        List<JsonObject> gone = new ArrayList<>();
        for (JsonObject b : bookings) {
            if (wanted.contains(str(b, "id"))) {
                gone.add(b);
            }
        }
        bookings.removeAll(gone);
        return okMsg("删除成功");
    }

    // ---------------------------------------------------------------- boxes

    /** Binds the box whose QR text or bind code is given (again: its binding); it becomes the connected one. */
    private static String stbAdd(String code, String qrCode) {
        JsonObject found = null;
        for (JsonObject b : catalog.list("boxes")) {
            if ((!qrCode.isEmpty() && qrCode.equals(str(b, "qrText"))) || (!code.isEmpty() && code.equals(str(b, "code")))) {
                found = b;
            }
        }
        if (found == null) {
            return fail(1, qrCode.isEmpty() ? "绑定码无效" : "无法识别的二维码");
        }
        for (JsonObject b : boxes.values()) {
            b.addProperty("status", 0);
        }
        for (JsonObject b : boxes.values()) {
            if (str(b, "stbid").equals(str(found, "stbid"))) {
                b.addProperty("status", 1);
                return ok(b);
            }
        }
        long id = nextBoxId++;
        JsonObject bound = obj("id", id, "name", str(found, "name"), "stbid", str(found, "stbid"),
                "stbno", str(found, "stbno"), "status", 1);
        boxes.put(id, bound);
        return ok(bound);
    }

    private static String stbChange(String action, long id, String name) {
        JsonObject b = boxes.get(id);
        if (b == null) {
            return fail(1, "机顶盒未绑定");
        }
        switch (action) {
            case "connect":
                for (JsonObject other : boxes.values()) {
                    other.addProperty("status", 0);
                }
                b.addProperty("status", 1);
                return okMsg("连接成功");
            case "disconnect":
                b.addProperty("status", 0);
                return okMsg("已断开连接");
            case "rename":
                if (name.trim().isEmpty()) {
                    return fail(2, "名称不能为空");
                }
                b.addProperty("name", name);
                return okMsg("修改成功");
            default:
                boxes.remove(id);
                return okMsg("解绑成功");
        }
    }

    // ---------------------------------------------------------------- gifts

    private static String giftActive(String code) {
        for (JsonObject g : catalog.list("giftCodes")) {
            if (str(g, "code").equalsIgnoreCase(code.trim())) {
                if (usedGiftCodes.containsKey(str(g, "code"))) {
                    return fail(2, "该礼包码已使用");
                }
                usedGiftCodes.put(str(g, "code"), System.currentTimeMillis());
                return okMsg("兑换成功：" + str(g, "name"));
            }
        }
        return fail(1, "礼包码无效");
    }

    /** Privileges got from used codes; status 1 while in force. */
    private static String giftList() {
        long now = System.currentTimeMillis();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : catalog.list("giftCodes")) {
            Long used = usedGiftCodes.get(str(g, "code"));
            if (used != null) {
                long end = used + num(g, "days") * DAY;
                out.add(obj("name", str(g, "name"), "desc", str(g, "desc"), "endTime", end, "status", end > now ? 1 : 0));
            }
        }
        return ok(array(out));
    }

    // ---------------------------------------------------------------- billing portal

    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private static String portalRequest(Map<String, String> p) throws Exception {
        if (p.containsKey("epg")) {
            return portalEpg(p);
        }
        JsonObject client = catalog.data.getAsJsonObject("portalClient");
        String key = md5(s(p, "userId") + s(p, "password"));
        if (!s(p, "userId").equals(str(client, "userId")) || !s(p, "password").equals(str(client, "password"))
                || !key.equals(s(p, "ServiceKey"))) {
            return portal(1001, "鉴权失败", "");
        }
        Map<String, String> x = new HashMap<>();
        Matcher m = XML_FIELD.matcher(s(p, "xmlStr"));
        while (m.find()) {
            x.put(m.group(1), m.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        switch (s(p, "systemNo") + "/" + s(p, "requestNo")) {
            case "9/903": {
                JsonObject c = customerByBox(s(x, "searchKey"));
                return c == null ? portal(1, "用户不存在", "") : portal(0, "成功", obj("customerCode", str(c, "customerCode"),
                        "customerName", str(c, "customerName"), "accountId", str(c, "accountId"),
                        "ossCode", str(c, "ossCode"), "totalFreeAmt", str(c, "balance")));
            }
            case "9/915": {
                JsonObject c = customer("customerCode", s(x, "customerCode"));
                if (c == null) {
                    return portal(1, "用户不存在", "");
                }
                JsonArray subs = c.getAsJsonArray("subscribers");
                return portal(0, "成功", obj("customerCode", str(c, "customerCode"), "customerName", str(c, "customerName"),
                        "mobile", str(c, "mobile"), "address", str(c, "address"), "totalNum", subs.size(),
                        "subscriberInfo", subs));
            }
            case "9/917":
                return bill(s(x, "accountId"), s(x, "cycleDate"));
            case "9/919":
                return payments(s(x, "accountId"), s(x, "beginDate"), s(x, "endDate"));
            case "9/920": {
                JsonObject c = customerByBox(s(x, "subscriberId"));
                return c == null ? portal(1, "用户不存在", "") : portal(0, "成功", ordersOf(c, s(x, "subscriberId")));
            }
            case "0/000":
                return portal(0, "成功", catalog.data.getAsJsonArray("orderProducts"));
            case "9/913":
                return portal(order(s(x, "subscriberId"), s(x, "cmsProductId"), s(x, "ossCode")), "订单已生成，尚未支付", "");
            default:
                return portal(2, "未知请求", "");
        }
    }

    /** The epg-keyed portal calls: 3 orders of a box, 0 products, 1 products it can order, 2 place an order. */
    private static String portalEpg(Map<String, String> p) {
        String resourceNo = s(p, "resourceNo");
        JsonObject c = customerByBox(resourceNo);
        switch (s(p, "epg")) {
            case "3":
                return c == null ? product(1, "用户不存在", "") : product(0, "", ordersOf(c, resourceNo));
            case "0":
            case "1":
                return product(0, "", catalog.data.getAsJsonArray("orderProducts"));
            case "2":
                if (c == null) {
                    return product(1, "用户不存在", "");
                }
                return product(order(resourceNo, s(p, "product"), s(p, "ossCode")), "订单已生成，尚未支付", "");
            default:
                return product(2, "未知请求", "");
        }
    }

    /** Records an order; billing here never completes a payment, so it stays unpaid. */
    private static int order(String resourceNo, String product, String ossCode) {
        Map<String, String> o = new LinkedHashMap<>();
        o.put("resourceNo", resourceNo);
        o.put("product", product);
        o.put("ossCode", ossCode);
        o.put("status", "unpaid");
        orders.add(o);
        return 1;
    }

    private static JsonArray ordersOf(JsonObject c, String resourceNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pr : objects(c.getAsJsonArray("products"))) {
            if (str(pr, "resourceNo").equals(resourceNo)) {
                out.add(obj("productId", str(pr, "productId"), "productName", str(pr, "productName"),
                        "busiValidDate", str(pr, "busiValidDate"), "busiExpriDate", str(pr, "busiExpriDate")));
            }
        }
        return array(out);
    }

    /** The month's bill (cycleDate yyyyMM): one row per product in force that month. */
    private static String bill(String accountId, String cycleDate) {
        JsonObject c = customer("accountId", accountId);
        if (c == null) {
            return portal(1, "账户不存在", "");
        }
        String month = cycleDate.length() >= 6 ? cycleDate.substring(0, 4) + "-" + cycleDate.substring(4, 6) : cycleDate;
        long total = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject pr : objects(c.getAsJsonArray("products"))) {
            boolean inForce = month.compareTo(str(pr, "busiValidDate").substring(0, 7)) >= 0
                    && month.compareTo(str(pr, "busiExpriDate").substring(0, 7)) <= 0;
            String fee = inForce ? str(pr, "fee") : "0";
            total += Long.parseLong(fee);
            rows.add(obj("cycleHistId", cycleDate, "subscriberId", str(pr, "resourceNo"), "chgItemName", str(pr, "productName"),
                    "totalCharge", fee, "totalThisCharge", fee, "totalUnpayCharge", fee, "totalAjustment", "0",
                    "cashChargeChargeOff", "0", "yearChargeChargeOff", "0", "freePointChargeOff", "0"));
        }
        return portal(0, "成功", obj("totalAmt", total, "billDtlInfo", array(rows)));
    }

    /** Payments between beginDate and endDate (yyyy-MM-dd, both included). */
    private static String payments(String accountId, String beginDate, String endDate) {
        JsonObject c = customer("accountId", accountId);
        if (c == null) {
            return portal(1, "账户不存在", "");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject pay : objects(c.getAsJsonArray("payments"))) {
            // the data set dates a payment by the days before today
            String day = format("yyyy-MM-dd", System.currentTimeMillis() - num(pay, "daysAgo") * DAY);
            if (day.compareTo(beginDate) >= 0 && day.compareTo(endDate) <= 0) {
                JsonObject shown = pay.deepCopy();
                shown.addProperty("paymenDate", day + " " + str(pay, "time"));
                out.add(shown);
            }
        }
        Collections.reverse(out);
        return portal(0, "成功", array(out));
    }

    private static JsonObject customer(String key, String value) {
        for (JsonObject c : catalog.list("customers")) {
            if (str(c, key).equals(value)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject customerByBox(String resourceNo) {
        for (JsonObject c : catalog.list("customers")) {
            for (JsonObject sub : objects(c.getAsJsonArray("subscribers"))) {
                if (str(sub, "resourceNo").equals(resourceNo)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.trim().getBytes("UTF-8"))) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }
}
