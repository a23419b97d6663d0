/*
 * Small working replacement of the family-call module's server (the paths com.uri.AllUrl names), which
 * can't be had. It answers the module's calls in the shapes it parses ({"code", "message", "result"}),
 * computed from the accounts, contacts (remarks) and call records it keeps, seeded from call-data.json:
 * a device registers and gets a dial number, logs in with it (SIP id = dial number), looks up numbers,
 * sets remarks and its nickname, uploads a head picture (served back under head/), and saves, lists
 * and deletes call records; an unanswered call is saved offline on the callee's side and the callee
 * gets a message. start() runs it on 127.0.0.1 and points the module's setting (qqth.api.base) at it.
 */
package servers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallServer {
    /** The module's setting for its server address (read by com.uri.AllUrl). */
    public static final String SETTING = "qqth.api.base";
    private static final int PAGE = 10;

    private static HttpServer server;
    private static String base;

    // state
    private static final List<Account> accounts = new ArrayList<>();
    private static final List<Call> calls = new ArrayList<>();
    private static final Map<String, byte[]> uploads = new HashMap<>();
    private static final List<String> messages = new ArrayList<>();
    private static long nextCallId = 1;

    private static class Account {
        String id, accountId, dial, deviceId, nickname = "", headImage, clientKey = "", clientId = "";
        final Map<String, String> remarks = new HashMap<>(); // userId -> remark
    }

    private static class Call {
        long id, dialTime, acceptTime, overTime, lastsTime;
        String accountId, userId;
        int status;
    }

    /** Starts the server once on a free port of 127.0.0.1, points the setting at it, returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                load();
                server.createContext("/", CallServer::handle);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(SETTING, base);
        return base;
    }

    private static void load() throws Exception {
        JsonObject data;
        try (Reader in = new InputStreamReader(CallServer.class.getResourceAsStream("call-data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            newAccount(a.get("deviceId").getAsString(), a.get("dial").getAsString()).nickname = a.get("nickname").getAsString();
        }
        for (JsonElement e : data.getAsJsonArray("calls")) {
            JsonObject c = e.getAsJsonObject();
            Map<String, String> p = new HashMap<>();
            for (String k : Arrays.asList("status", "dialTime", "acceptTime", "overTime")) {
                p.put(k, c.get(k).getAsString());
            }
            save(byDial(c.get("account").getAsString()), byDial(c.get("with").getAsString()).id, p);
        }
    }

    // ---------------------------------------------------------------- read accessors

    /** The account's call records, newest first: with (the other dial), status, remark. */
    public static synchronized List<Map<String, String>> records(String dial) {
        List<Map<String, String>> out = new ArrayList<>();
        Account a = byDial(dial);
        for (JsonElement e : recordsOf(a)) {
            JsonObject r = e.getAsJsonObject();
            Map<String, String> m = new LinkedHashMap<>();
            m.put("with", r.get("dial").getAsString());
            m.put("status", r.get("status").getAsString());
            m.put("remark", r.get("remark").getAsString());
            out.add(m);
        }
        return out;
    }

    /** The dial number registered for a device, or null. */
    public static synchronized String dialOfDevice(String deviceId) {
        for (Account a : accounts) {
            if (a.deviceId.equals(deviceId)) {
                return a.dial;
            }
        }
        return null;
    }

    /** nickname and headImage of an account. */
    public static synchronized Map<String, String> profile(String dial) {
        Account a = byDial(dial);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("nickname", a.nickname);
        m.put("headImage", a.headImage);
        return m;
    }

    /** The bytes of an uploaded picture, by its URL, or null. */
    public static synchronized byte[] uploaded(String url) {
        return url == null ? null : uploads.get(url.substring(url.lastIndexOf('/') + 1));
    }

    /** Messages sent to callees who missed a call, as "from->to". */
    public static synchronized List<String> messages() {
        return new ArrayList<>(messages);
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        byte[] body;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            byte[] raw = Http.read(ex.getRequestBody());
            synchronized (CallServer.class) {
                if (path.startsWith("/head/")) {
                    String name = path.substring(6);
                    body = uploads.containsKey(name) ? uploads.get(name) : AppMedia.image(path);
                    type = "image/png";
                } else if (path.equals("/user/upload")) {
                    body = upload(ex.getRequestHeaders().getFirst("Content-Type"), raw).getBytes(StandardCharsets.UTF_8);
                } else {
                    Map<String, String> p = new HashMap<>();
                    Http.form(ex.getRequestURI().getRawQuery(), p);
                    Http.form(new String(raw, StandardCharsets.UTF_8), p);
                    String answer = route(path, p);
                    if (answer == null) {
                        status = 404;
                        answer = answer("-1", "no such path: " + path, null);
                    }
                    body = answer.getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            body = answer("-1", String.valueOf(e), null).getBytes(StandardCharsets.UTF_8);
        }
        Http.send(ex, status, type, body);
    }

    private static String answer(String code, String message, Object result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (result instanceof JsonElement) {
            o.add("result", (JsonElement) result);
        } else {
            o.addProperty("result", (String) result);
        }
        return o.toString();
    }

    private static String ok(Object result) {
        return answer("0", "", result);
    }

    // ---------------------------------------------------------------- routes

    private static String route(String path, Map<String, String> p) throws Exception {
        String dial = p.get("dial");
        Account a = byAccountId(p.get("accountId"));
        switch (path) {
            case "/user/register": {
                String device = p.get("deviceId");
                if (device == null || device.isEmpty()) {
                    return answer("-1", "设备号为空", null);
                }
                String known = dialOfDevice(device);
                return ok(known != null ? known : newAccount(device, String.valueOf(20180001 + accounts.size())).dial);
            }
            case "/user/login":
                a = byDial(dial);
                return a == null ? answer("-1", "账号不存在", null) : ok(login(a));
            case "/user/myself":
                return a == null ? answer("-1", "账号不存在", null) : ok(login(a));
            case "/user/update":
                return a == null ? answer("-1", "账号不存在", null) : update(a, p.get("updateType"), p.get("updateValue"));
            case "/user/check": {
                Account callee = byDial(dial);
                if (callee == null) {
                    return answer("-1", "号码不存在", null);
                }
                JsonObject r = contact(callee, a);
                r.addProperty("simbaId", callee.dial);
                return ok(r);
            }
            case "/call/contactList": {
                if (a == null) {
                    return answer("-1", "账号不存在", null);
                }
                JsonArray all = recordsOf(a);
                int start = p.containsKey("startNumber") ? Integer.parseInt(p.get("startNumber")) : 0;
                JsonArray data = new JsonArray();
                for (int i = start; i < Math.min(all.size(), start + PAGE); i++) {
                    data.add(all.get(i));
                }
                JsonObject page = new JsonObject();
                page.addProperty("rows", String.valueOf(Math.max(1, (all.size() + PAGE - 1) / PAGE)));
                page.addProperty("total", String.valueOf(all.size()));
                JsonObject r = new JsonObject();
                r.add("data", data);
                r.add("page", page);
                return ok(r);
            }
            case "/call/remark": {
                Account other = byId(p.get("userId"));
                if (a == null || other == null) {
                    return answer("-2", "用户不存在", null);
                }
                String remark = p.get("remark");
                if (remark != null && remark.getBytes("GBK").length > 12) {
                    return answer("-2", "备注不能超过12个字符", null);
                }
                if (remark != null || !a.remarks.containsKey(other.id)) {
                    a.remarks.put(other.id, remark == null ? "" : remark);
                }
                return ok("");
            }
            case "/call/delete": {
                if (a == null) {
                    return answer("-1", "账号不存在", null);
                }
                int removed = 0;
                for (Call c : new ArrayList<>(calls)) {
                    if (c.accountId.equals(a.accountId) && c.userId.equals(p.get("userId")) && String.valueOf(c.status).equals(p.get("status"))) {
                        calls.remove(c);
                        removed++;
                    }
                }
                return ok(String.valueOf(removed));
            }
            case "/call/save":
                if (a == null || byId(p.get("userId")) == null) {
                    return answer("-2", "用户不存在", null);
                }
                return ok(String.valueOf(save(a, p.get("userId"), p).id));
            case "/call/offLineSave": {
                // saved on the callee's side, who was not reachable: the caller is the contact
                Account callee = byId(p.get("userId"));
                if (a == null || callee == null) {
                    return answer("-2", "用户不存在", null);
                }
                return ok(String.valueOf(save(callee, a.id, p).id));
            }
            case "/call/send": {
                Account callee = byDial(dial);
                if (a == null || callee == null) {
                    return answer("-2", "用户不存在", null);
                }
                messages.add(a.dial + "->" + callee.dial);
                return ok("");
            }
            default:
                return null;
        }
    }

    private static JsonObject login(Account a) {
        JsonObject r = new JsonObject();
        r.addProperty("id", a.id);
        r.addProperty("accountId", a.accountId);
        r.addProperty("dial", a.dial);
        r.addProperty("nickname", a.nickname);
        r.addProperty("headImage", a.headImage);
        r.addProperty("clientKey", a.clientKey);
        r.addProperty("clientId", a.clientId);
        r.addProperty("simbaId", a.dial);
        r.addProperty("simbaPass", Integer.toHexString((a.accountId + a.dial).hashCode()));
        r.addProperty("simbaIp", "127.0.0.1");
        r.addProperty("simbaStun", "127.0.0.1");
        return r;
    }

    private static String update(Account a, String type, String value) throws Exception {
        value = value == null ? "" : value;
        switch (type == null ? "" : type) {
            case "1":
                if (value.isEmpty()) {
                    return answer("-3", "昵称不能为空", null);
                }
                if (value.getBytes("GBK").length > 12) {
                    return answer("-2", "昵称不能超过12个字符", null);
                }
                a.nickname = value;
                break;
            case "2":
                a.headImage = value;
                break;
            case "3":
                a.clientId = value;
                break;
            case "4":
                a.clientKey = value;
                break;
            default:
                return answer("-1", "updateType?", null);
        }
        return ok("");
    }

    /** multipart/form-data with one part "file": kept under a new name, answered with its URL. */
    private static String upload(String contentType, byte[] raw) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) {
            return answer("-1", "no file", null);
        }
        byte[] end = ("\r\n--" + contentType.substring(b + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        int from = text.indexOf("\r\n\r\n");
        int to = text.indexOf(new String(end, StandardCharsets.ISO_8859_1), from);
        if (from < 0 || to < 0) {
            return answer("-1", "no file", null);
        }
        String name = "upload" + (uploads.size() + 1) + ".jpg";
        uploads.put(name, Arrays.copyOfRange(raw, from + 4, to));
        return ok(base + "head/" + name);
    }

    // ---------------------------------------------------------------- state

    private static Account newAccount(String deviceId, String dial) {
        Account a = new Account();
        a.id = String.valueOf(100 + accounts.size() + 1);
        a.accountId = String.valueOf(5000 + accounts.size() + 1);
        a.dial = dial;
        a.deviceId = deviceId;
        a.headImage = base + "head/" + dial + ".png";
        accounts.add(a);
        return a;
    }

    private static Call save(Account a, String userId, Map<String, String> p) throws Exception {
        Call c = new Call();
        c.id = nextCallId++;
        c.accountId = a.accountId;
        c.userId = userId;
        c.status = Integer.parseInt(p.get("status"));
        c.dialTime = time(p.get("dialTime"));
        c.acceptTime = time(p.get("acceptTime"));
        c.overTime = time(p.get("overTime"));
        c.lastsTime = p.containsKey("lastsTime") ? Long.parseLong(p.get("lastsTime")) : (c.overTime - c.acceptTime) / 1000;
        calls.add(c);
        if (!a.remarks.containsKey(userId)) {
            a.remarks.put(userId, "");
        }
        return c;
    }

    private static long time(String s) throws Exception {
        return s == null ? System.currentTimeMillis() : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
    }

    /** The other party as the module shows it: userId, dial, nickname, headImage and the viewer's remark. */
    private static JsonObject contact(Account other, Account viewer) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", other.id);
        r.addProperty("dial", other.dial);
        r.addProperty("nickname", other.nickname);
        r.addProperty("headImage", other.headImage);
        String remark = viewer == null ? null : viewer.remarks.get(other.id);
        r.addProperty("remark", remark == null ? "" : remark);
        return r;
    }

    private static JsonArray recordsOf(Account a) {
        List<Call> mine = new ArrayList<>();
        for (Call c : calls) {
            if (c.accountId.equals(a.accountId)) {
                mine.add(c);
            }
        }
        mine.sort((x, y) -> Long.compare(y.overTime, x.overTime));
        JsonArray out = new JsonArray();
        for (Call c : mine) {
            JsonObject r = contact(byId(c.userId), a);
            r.addProperty("simbaId", byId(c.userId).dial);
            r.addProperty("callId", String.valueOf(c.id));
            r.addProperty("recordId", String.valueOf(c.id));
            r.addProperty("status", c.status);
            r.addProperty("overTime", c.overTime);
            out.add(r);
        }
        return out;
    }

    private static Account byDial(String dial) {
        for (Account a : accounts) {
            if (a.dial.equals(dial)) {
                return a;
            }
        }
        return null;
    }

    private static Account byAccountId(String accountId) {
        for (Account a : accounts) {
            if (a.accountId.equals(accountId)) {
                return a;
            }
        }
        return null;
    }

    private static Account byId(String id) {
        for (Account a : accounts) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }
}
