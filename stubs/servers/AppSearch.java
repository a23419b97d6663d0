/*
 * Part of the replacement of the TV operator's app server (see AppServer): /search over the data
 * set by keyword. Types: 0 films and series (and replay folders), 1 shows, 2 news clips (short
 * videos), 3 live programmes of the past week; "all" lists the types that have hits.
 */
package servers;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static servers.AppCatalog.DAY;
import static servers.AppCatalog.array;
import static servers.AppCatalog.assetsBean;
import static servers.AppCatalog.dayStart;
import static servers.AppCatalog.format;
import static servers.AppCatalog.img;
import static servers.AppCatalog.num;
import static servers.AppCatalog.obj;
import static servers.AppCatalog.objects;
import static servers.AppCatalog.str;

class AppSearch {
    static final String[] TYPE_NAMES = {"影视", "栏目", "资讯", "直播"};
    static final int PAGE_SIZE = 10;

    static String search(AppCatalog catalog, String key, String type, int pages) {
        if (key.trim().isEmpty()) {
            return obj("success", 0, "msg", "请输入搜索内容", "code", 1, "data", "").toString();
        }
        if (!type.matches("[0-3]")) {
            List<JsonObject> tabs = new ArrayList<>();
            for (int t = 0; t < TYPE_NAMES.length; t++) {
                if (!hits(catalog, key, t).isEmpty()) {
                    tabs.add(obj("type", t, "typeName", TYPE_NAMES[t], "pictureForm", t == 0 ? 2 : 1));
                }
            }
            return ok(array(tabs));
        }
        int t = Integer.parseInt(type);
        List<JsonObject> all = hits(catalog, key, t);
        int from = (Math.max(pages, 1) - 1) * PAGE_SIZE;
        List<JsonObject> page = from >= all.size() ? new ArrayList<JsonObject>()
                : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
        int totalPage = (all.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        return ok(obj("contents", array(page), "type", t, "typeName", TYPE_NAMES[t], "pictureForm", t == 0 ? 2 : 1,
                "totalPage", String.valueOf(totalPage)));
    }

    private static String ok(Object data) {
        return obj("success", 1, "msg", "", "code", 0, "data", data).toString();
    }

    private static boolean has(String text, String key) {
        return text.toLowerCase().contains(key.trim().toLowerCase());
    }

    static List<JsonObject> hits(AppCatalog catalog, String key, int type) {
        List<JsonObject> out = new ArrayList<>();
        if (type == 0 || type == 1) {
            for (JsonObject a : catalog.list("assets")) {
                int programType = num(a, "programType");
                boolean film = (programType == 36 || programType == 37) && num(a, "isVoice") == 0
                        && !str(a, "folderId").startsWith("p_");
                if (film == (type == 0) && (has(str(a, "title"), key) || has(str(a, "actors"), key) || has(str(a, "drama"), key))) {
                    out.add(assetsBean(a));
                }
            }
        }
        if (type == 0) {
            for (JsonObject f : objects(catalog.replays().getAsJsonArray("folders"))) {
                if (has(str(f, "folderName"), key) || has(str(f, "actors"), key)) {
                    out.add(obj("folderId", str(f, "folderCode"), "contentId", str(f, "folderCode"), "title", str(f, "folderName"),
                            "imgUrl", img(str(f, "folderCode")), "actors", str(f, "actors"), "director", str(f, "director"),
                            "area", str(f, "area"), "year", str(f, "year"), "point", str(f, "point"), "ishotplay", "1",
                            "programType", 37, "contentType", 15));
                }
            }
        } else if (type == 2) {
            for (JsonObject v : catalog.list("shortVideos")) {
                if (has(str(v, "name"), key) || has(str(v, "tip"), key)) {
                    out.add(obj("contentId", str(v, "id"), "folderId", str(v, "folderId"), "title", str(v, "name"),
                            "imgUrl", img(str(v, "id")), "drama", str(v, "tip"), "programType", 85, "contentType", 13));
                }
            }
        } else if (type == 3) {
            long now = System.currentTimeMillis();
            for (JsonObject c : catalog.list("liveChannels")) {
                for (int d = -6; d <= 0; d++) {
                    for (AppCatalog.Programme p : catalog.guide(c, dayStart(now) + d * DAY)) {
                        if (p.start <= now && (has(p.name, key) || has(str(c, "title"), key))) {
                            out.add(obj("channelid", str(c, "id"), "title", str(c, "title"), "subTitle", p.name,
                                    "imgUrl", img(str(c, "id")), "starttime", format("yyyy-MM-dd HH:mm:ss", p.start),
                                    "endtime", format("yyyy-MM-dd HH:mm:ss", p.end)));
                        }
                    }
                }
            }
        }
        return out;
    }
}
