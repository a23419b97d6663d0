/*
 * Part of the replacement of the TV operator's content server (see AppServer): reads the data set
 * app-data.json and builds the content answers (columns, assets, topics, live channels and their
 * programme guide) in the shapes the app's beans parse.
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

class AppCatalog {
    static final long DAY = 24L * 3600 * 1000;

    final JsonObject data;
    private final Random random = new Random();

    AppCatalog() {
        try (Reader reader = new InputStreamReader(AppCatalog.class.getResourceAsStream("app-data.json"), "UTF-8")) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("servers/app-data.json not readable", e);
        }
    }

    // ---------------------------------------------------------------- small helpers

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], json(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return com.google.gson.JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new com.google.gson.JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new com.google.gson.JsonPrimitive((Boolean) v);
        }
        return new com.google.gson.JsonPrimitive(v.toString());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    List<JsonObject> list(String key) {
        return objects(data.getAsJsonArray(key));
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** Up to n of the items, picked at random. */
    <T> List<T> pick(List<T> items, int n) {
        List<T> copy = new ArrayList<>(items);
        Collections.shuffle(copy, random);
        return copy.subList(0, Math.min(n, copy.size()));
    }

    static String img(String id) {
        return "{base}img/" + id + ".jpg";
    }

    static JsonArray images(String id) {
        JsonArray a = new JsonArray();
        a.add(obj("type", 6, "url", img(id)));
        return a;
    }

    static String playUrl(String id) {
        return "{base}media/" + id + ".m3u8?id=" + id;
    }

    // ---------------------------------------------------------------- columns and assets

    List<JsonObject> columns() {
        return list("columns");
    }

    JsonObject column(String folderId) {
        for (JsonObject c : columns()) {
            if (str(c, "folderId").equals(folderId)) {
                return c;
            }
        }
        return null;
    }

    static JsonObject columnTitle(JsonObject c) {
        return obj("folderId", str(c, "folderId"), "folderName", str(c, "folderName"),
                "folderType", str(c, "folderType"), "folderImgUrl", img(str(c, "folderId")));
    }

    JsonObject asset(String contentId) {
        for (JsonObject a : list("assets")) {
            if (str(a, "contentId").equals(contentId)) {
                return a;
            }
        }
        return null;
    }

    List<JsonObject> assetsOf(String folderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list("assets")) {
            if (str(a, "folderId").equals(folderId)) {
                out.add(a);
            }
        }
        return out;
    }

    /** AssetsBean. */
    static JsonObject assetsBean(JsonObject a) {
        String id = str(a, "contentId");
        return obj("contentId", id, "folderId", str(a, "folderId"), "title", str(a, "title"),
                "subTitle", str(a, "subTitle"), "viewPoint", str(a, "viewPoint"), "imgUrl", img(id),
                "assetUrl", "", "point", str(a, "point"), "actors", str(a, "actors"),
                "director", str(a, "director"), "drama", str(a, "drama"), "area", str(a, "area"),
                "year", str(a, "year"), "describe", str(a, "describe"), "programType", num(a, "programType"),
                "contentType", num(a, "contentType"), "isColumn", 0, "isVoice", num(a, "isVoice"));
    }

    /** BannerInfo. */
    static JsonObject bannerInfo(JsonObject a) {
        String id = str(a, "contentId");
        return obj("contentId", id, "folderId", str(a, "folderId"), "imgUrl", img("banner_" + id),
                "subTitle", str(a, "title"), "programType", num(a, "programType"),
                "contentType", num(a, "contentType"), "viewPoints", str(a, "viewPoint"),
                "point", str(a, "point"), "isVoice", num(a, "isVoice"));
    }

    JsonArray banners(String folderId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : list("assets")) {
            if (a.has("banner") && (folderId == null || str(a, "folderId").equals(folderId))) {
                out.add(bannerInfo(a));
            }
        }
        return array(out);
    }

    /** Episodes of an asset as {id, name}: "episodes" is a count ("Title 第n集") or a list of names. */
    static List<JsonObject> episodes(String id, String title, JsonElement episodes) {
        List<JsonObject> out = new ArrayList<>();
        if (episodes != null && episodes.isJsonArray()) {
            int i = 1;
            for (JsonElement name : episodes.getAsJsonArray()) {
                out.add(obj("id", id + "_" + i++, "name", name.getAsString()));
            }
        } else if (episodes != null) {
            for (int i = 1; i <= episodes.getAsInt(); i++) {
                out.add(obj("id", id + "_" + i, "name", title + " 第" + i + "集"));
            }
        }
        return out;
    }

    static List<JsonObject> episodes(JsonObject a) {
        return episodes(str(a, "contentId"), str(a, "title"), a.get("episodes"));
    }

    /** DemandDetailBean of an asset or of a replay folder. */
    static JsonObject detail(JsonObject a, String id, String title) {
        List<JsonObject> eps = episodes(id, title, a.get("episodes"));
        return obj("title", title, "actors", str(a, "actors"), "briefIntro", str(a, "describe"),
                "director", str(a, "director"), "seriesCount", eps.size(), "series", array(eps),
                "serviceCode", id, "area", str(a, "area"), "year", str(a, "year"), "drama", str(a, "drama"),
                "point", str(a, "point"), "isVoice", num(a, "isVoice") == 1, "isCollected", false);
    }

    JsonObject module(String tag) {
        for (JsonObject c : columns()) {
            for (JsonObject m : objects(c.getAsJsonArray("modules"))) {
                if (str(m, "tag").equals(tag)) {
                    return m;
                }
            }
        }
        return null;
    }

    List<JsonObject> moduleAssets(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : m.getAsJsonArray("assets")) {
            JsonObject a = asset(id.getAsString());
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    /** AssetsModuleBean with the module's first contentItems assets. */
    JsonObject moduleBean(JsonObject m, int pictureForm) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : moduleAssets(m)) {
            if (items.size() < num(m, "contentItems")) {
                items.add(assetsBean(a));
            }
        }
        return obj("flag", num(m, "flag"), "flagTitle", "", "tag", str(m, "tag"), "tagTitle", str(m, "tagTitle"),
                "imgUrl", img(str(m, "tag")), "isColumn", 1, "contentItems", num(m, "contentItems"),
                "pictureForm", pictureForm, "list", array(items));
    }

    JsonObject columnOfModule(String tag) {
        for (JsonObject c : columns()) {
            for (JsonObject m : objects(c.getAsJsonArray("modules"))) {
                if (str(m, "tag").equals(tag)) {
                    return c;
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- replays and topics

    JsonObject replays() {
        return data.getAsJsonObject("replays");
    }

    JsonObject replayFolder(String folderCode) {
        for (JsonObject f : objects(replays().getAsJsonArray("folders"))) {
            if (str(f, "folderCode").equals(folderCode)) {
                return f;
            }
        }
        return null;
    }

    /** A replay folder as the RJ_list / hot-play item: {folderCode, folderName, desc, images}. */
    JsonObject replayFolderBean(JsonObject f) {
        return obj("folderCode", str(f, "folderCode"), "folderName", str(f, "folderName"),
                "parentFolderCode", str(replays(), "folderCode"), "desc", str(f, "desc"),
                "images", images(str(f, "folderCode")));
    }

    /** SpecialAssetBean / LoveParentsAssetBean of an asset. */
    static JsonObject specialAsset(JsonObject a) {
        String id = str(a, "contentId");
        int programType = num(a, "programType");
        return obj("contentId", id, "folderId", str(a, "folderId"), "assetId", Math.abs(id.hashCode()),
                "name", str(a, "title"), "contentType", num(a, "contentType"), "programType", programType,
                "needShowSeries", programType != 36, "contentUrl", playUrl(id), "images", images(id),
                "items", String.valueOf(episodes(a).size()));
    }

    JsonObject topic(String topicid) {
        for (JsonObject t : list("topics")) {
            if (str(t, "topicid").equals(topicid)) {
                return t;
            }
        }
        return null;
    }

    List<JsonObject> assetsByIds(JsonArray ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject a = asset(id.getAsString());
            if (a != null) {
                out.add(a);
            }
        }
        return out;
    }

    JsonObject topicColumn(JsonObject col, int sort) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject a : assetsByIds(col.getAsJsonArray("assets"))) {
            items.add(specialAsset(a));
        }
        return obj("ch_id", str(col, "ch_id"), "name", str(col, "name"), "sort", sort, "list", array(items));
    }

    JsonObject findTopicColumn(String chId) {
        for (JsonObject t : list("topics")) {
            for (JsonObject col : objects(t.getAsJsonArray("columns"))) {
                if (str(col, "ch_id").equals(chId)) {
                    return col;
                }
            }
        }
        return null;
    }

    /**
     * /getTopicChild: a topic's columns; a "for parents" topic (it has a banner) as {banner, lovDM};
     * the replay folder as one column with its folders (RJ_list); a single column or replay folder
     * as one column of its assets.
     */
    JsonElement topicChild(String topicid) {
        JsonObject t = topic(topicid);
        List<JsonObject> out = new ArrayList<>();
        if (t != null && t.has("banner")) {
            List<JsonObject> banner = new ArrayList<>();
            for (JsonObject a : assetsByIds(t.getAsJsonArray("banner"))) {
                banner.add(bannerInfo(a));
            }
            List<JsonObject> cols = new ArrayList<>();
            for (JsonObject col : objects(t.getAsJsonArray("columns"))) {
                cols.add(topicColumn(col, cols.size()));
            }
            return obj("banner", array(banner), "lovDM", array(cols));
        } else if (t != null) {
            for (JsonObject col : objects(t.getAsJsonArray("columns"))) {
                out.add(topicColumn(col, out.size()));
            }
        } else if (str(replays(), "folderCode").equals(topicid)) {
            List<JsonObject> folders = new ArrayList<>();
            for (JsonObject f : objects(replays().getAsJsonArray("folders"))) {
                folders.add(replayFolderBean(f));
            }
            out.add(obj("ch_id", topicid, "name", str(replays(), "foldername"), "sort", 0, "RJ_list", array(folders)));
        } else if (findTopicColumn(topicid) != null) {
            out.add(topicColumn(findTopicColumn(topicid), 0));
        } else if (replayFolder(topicid) != null) {
            JsonObject f = replayFolder(topicid);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject ep : episodes(str(f, "folderCode"), str(f, "folderName"), f.get("episodes"))) {
                items.add(obj("contentId", str(ep, "id"), "folderId", topicid, "name", str(ep, "name"),
                        "contentType", 15, "programType", 37, "needShowSeries", true,
                        "contentUrl", playUrl(str(ep, "id")), "images", images(topicid)));
            }
            out.add(obj("ch_id", topicid, "name", str(f, "folderName"), "sort", 0, "list", array(items)));
        }
        return array(out);
    }

    /** Whether id names something playable: an asset, an episode, a replay episode or a short video. */
    boolean playable(String id) {
        if (id == null || id.isEmpty()) {
            return false;
        }
        if (asset(id) != null) {
            return true;
        }
        for (JsonObject a : list("assets")) {
            for (JsonObject ep : episodes(a)) {
                if (str(ep, "id").equals(id)) {
                    return true;
                }
            }
        }
        for (JsonObject f : objects(replays().getAsJsonArray("folders"))) {
            for (JsonObject ep : episodes(str(f, "folderCode"), str(f, "folderName"), f.get("episodes"))) {
                if (str(ep, "id").equals(id)) {
                    return true;
                }
            }
        }
        return shortVideo(id) != null;
    }

    JsonObject shortVideo(String id) {
        for (JsonObject v : list("shortVideos")) {
            if (str(v, "id").equals(id)) {
                return v;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- live channels and guide

    JsonObject channel(String id) {
        for (JsonObject c : list("liveChannels")) {
            if (str(c, "id").equals(id)) {
                return c;
            }
        }
        return null;
    }

    static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
    }

    /** One programme of the guide. */
    static class Programme {
        String channelId;
        String name;
        long start;
        long end;
        boolean match;

        String epgId() {
            return channelId + "_" + format("yyyyMMddHHmm", start);
        }
    }

    /** A channel's programmes on the day that starts at dayStart: its daily schedule on that date. */
    List<Programme> guide(JsonObject channel, long dayStart) {
        List<Programme> out = new ArrayList<>();
        JsonArray schedule = channel.getAsJsonArray("schedule");
        for (int i = 0; i < schedule.size(); i++) {
            JsonArray entry = schedule.get(i).getAsJsonArray();
            Programme p = new Programme();
            p.channelId = str(channel, "id");
            p.name = entry.get(1).getAsString();
            p.start = dayStart + minutes(entry.get(0).getAsString());
            p.end = i + 1 < schedule.size()
                    ? dayStart + minutes(schedule.get(i + 1).getAsJsonArray().get(0).getAsString()) : dayStart + DAY;
            p.match = entry.size() > 2 && "match".equals(entry.get(2).getAsString());
            out.add(p);
        }
        return out;
    }

    private static long minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return (Integer.parseInt(parts[0]) * 60L + Integer.parseInt(parts[1])) * 60 * 1000;
    }

    /** The programme on air at time, or null. */
    Programme onAir(JsonObject channel, long time) {
        for (Programme p : guide(channel, dayStart(time))) {
            if (p.start <= time && time < p.end) {
                return p;
            }
        }
        return null;
    }

    /** The programme after the one on air at time (the first of the next day after the last). */
    Programme next(JsonObject channel, long time) {
        List<Programme> all = new ArrayList<>(guide(channel, dayStart(time)));
        all.addAll(guide(channel, dayStart(time) + DAY));
        for (Programme p : all) {
            if (p.start > time) {
                return p;
            }
        }
        return null;
    }
}
