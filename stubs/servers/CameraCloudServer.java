// Stand-in for the camera module's cloud: the DX platform API (/mobile/*.action, answers AES-encrypted as
// DX_AESUtil/DX_JsonCallBack read them, and its H5 pages) and the EZVIZ OpenAPI detector paths the SDK calls,
// served in-process on 127.0.0.1 by the JDK HttpServer and computed from the state it keeps (data set
// servers/camera-cloud.json). Sign-in is a plain stand-in: SMS codes are written to System.out.
package servers;

import com.hikvision.dxinnersdk.DesKeyUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

@SuppressWarnings({"unchecked", "rawtypes"})
public class CameraCloudServer {

    public static final String SETTING = "hikan.cloud.base";

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final long DAY = 24L * 3600 * 1000;
    private static final String[] PRIVILEGES = {"DEVICE_MANAGE_ADD_DEL", "DEVICE_MANAGE_DISTRIBUTE", "DEVICE_MANAGE_START_STOP",
            "DEVICE_MANAGE_DEFENCE", "DEVICE_MANAGE_ENCRYPT", "DEVICE_MANAGE_RENAME", "DEVICE_MANAGE_GET_PICURL",
            "DEVICE_MANAGE_SCREENSHOT", "DEVICE_MANAGE_RECORDING", "DEVICE_FUNCTION_COVER", "DEVICE_FUNCTION_ALARM_SOUND",
            "DEVICE_FUNCTION_ALG", "DEVICE_FUNCTION_RECORD", "DEVICE_FUNCTION_LIGHT", "DEVICE_FUNCTION_SSL",
            "DEVICE_FUNCTION_SCENE", "DEVICE_FUNCTION_PTZ", "DEVICE_FUNCTION_TALK", "DEVICE_FUNCTION_ALARM",
            "DEVICE_FUNCTION_PLAYBACK", "DEVICE_FUNCTION_PREVIEW"};
    private static final Set<String> PAGES = new HashSet<String>(Arrays.asList("/mobile/system/helperPage.action",
            "/mobile/system/serviceTerms.action", "/mobile/system/shareFriends.action", "/mobile/notice/getNoticeDetail.action",
            "/mobile/live/getLivePage.action", "/h5/mobile/page/passengers/index.jsp", "/h5/mobile/page/passengers/setting.jsp",
            "/h5/mobile/page/passengers/help.jsp"));

    private static HttpServer server;
    private static String base = "";
    private static final Random random = new Random();

    /** The whole state; every list holds maps that are sent (or read by the accessors) as they are. */
    private static final Map<String, Object> state = new LinkedHashMap<String, Object>();
    private static final Map<String, Integer> sessions = new HashMap<String, Integer>();   // sessionId -> userId
    private static final Map<String, Integer> tokens = new HashMap<String, Integer>();     // EZ accessToken -> userId
    private static final Map<String, String> codes = new HashMap<String, String>();       // "purpose:phone" -> code
    private static final Set<String> checkedCodes = new HashSet<String>();
    private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private static int nextId = 1;

    static {
        Map<String, Object> data = (Map<String, Object>) new Json(read(CameraCloudServer.class.getResourceAsStream("camera-cloud.json"))).value();
        for (String k : new String[]{"appKey", "loginValidateCode", "appInfo", "advert", "pages", "liveClasses", "notices", "workOrders"}) {
            state.put(k, data.get(k));
        }
        for (String k : new String[]{"accounts", "devices", "shares", "groups", "alarms", "lives", "liveShares", "feedback"}) {
            state.put(k, new ArrayList<Object>());
        }
        for (Map<String, Object> a : (List<Map<String, Object>>) data.get("accounts")) {
            newAccount(s(a, "phoneNo"), s(a, "password")).put("nickName", a.get("nickName"));
        }
        long now = System.currentTimeMillis();
        for (Map<String, Object> d : (List<Map<String, Object>>) data.get("devices")) {
            Map<String, Object> dev = map("cameraId", nextId++, "chanNum", 1, "model", "CAMERA", "onlineStatus", 1, "defence", 0,
                    "isEncrypt", 0, "isTrust", 0, "alarmSoundMode", 0, "videoLevel", 1, "ispassenger", 0, "flowstatus", 0,
                    "sensitivity", 3, "scene", 0, "ssl", 0, "light", 1, "fullDayRecord", 0, "groupId", 0, "alarming", 0,
                    "presets", new ArrayList<Object>());
            dev.putAll(d);
            Map<String, Object> owner = d.get("owner") == null ? null : account(s(d, "owner"));
            dev.put("owner", owner == null ? null : owner.get("userId"));
            Map<String, Object> cloud = (Map<String, Object>) d.get("cloud");
            if (cloud != null) {
                long start = now - i(cloud, "startDaysAgo") * DAY;
                dev.put("cloud", map("startTime", start, "expireTime", start + i(cloud, "days") * DAY, "enabled", cloud.get("enabled")));
            }
            if (dev.get("detectors") != null) {
                for (Map<String, Object> det : (List<Map<String, Object>>) dev.get("detectors")) {
                    Map<String, Object> full = map("detectorState", 1, "zfStatus", 0, "uvStatus", 0, "iwcStatus", 0, "olStatus", 0,
                            "atHomeEnable", 1, "outerEnable", 1, "sleepEnable", 1, "ipcs", new ArrayList<Object>());
                    full.putAll(det);
                    det.clear();
                    det.putAll(full);
                }
            }
            list("devices").add(dev);
        }
        for (Map<String, Object> a : (List<Map<String, Object>>) data.get("alarms")) {
            Map<String, Object> dev = dev(s(a, "deviceSerial"));
            list("alarms").add(map("alarmId", nextId++, "owner", dev.get("owner"), "cameraId", dev.get("cameraId"),
                    "deviceSerial", dev.get("deviceSerial"), "cameraName", dev.get("cameraName"), "alarmType", a.get("alarmType"),
                    "alarmTime", now - i(a, "minutesAgo") * 60000L, "alarmStatus", 0));
        }
        for (Map<String, Object> w : (List<Map<String, Object>>) state.get("workOrders")) {
            w.put("orderStatus", 0);
            w.put("createTime", now - DAY);
            w.put("updateTime", now - DAY);
        }
    }

    /** Starts the server once on 127.0.0.1 at a free port, points the setting at it and returns its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("camera cloud server cannot start", e);
            }
            server.createContext("/", CameraCloudServer::serve);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.out.println("[CameraCloudServer] serving on " + base);
        }
        System.setProperty(SETTING, base);
        return base;
    }

    /** Serials of every camera and alarm box the cloud holds, bound to an account or not. */
    public static synchronized Set<String> deviceSerials() {
        Set<String> serials = new LinkedHashSet<String>();
        for (Map<String, Object> d : list("devices")) {
            serials.add(s(d, "deviceSerial"));
        }
        return serials;
    }

    /** Copy of one device (camera or alarm box, with presets, detectors, switches, cloud plan), or null. */
    public static synchronized Map<String, Object> device(String serial) {
        for (Map<String, Object> d : list("devices")) {
            if (d.get("deviceSerial").equals(serial)) {
                return (Map<String, Object>) copy(d);
            }
        }
        return null;
    }

    /** A device joins the network (its Wi-Fi set-up is done): it is online from now on. */
    public static synchronized void deviceOnline(String serial) {
        Map<String, Object> d = dev(serial);
        if (d != null) d.put("onlineStatus", 1);
    }

    /** Copy of one account (phone, password MD5, nickname, icon, friends), or null. */
    public static synchronized Map<String, Object> account(String phone) {
        for (Map<String, Object> a : list("accounts")) {
            if (a.get("phoneNo").equals(phone)) {
                return (Map<String, Object>) copy(a);
            }
        }
        return null;
    }

    /** Serials of the devices an account holds. */
    public static synchronized List<String> deviceSerialsOf(String phone) {
        Map<String, Object> a = account(phone);
        List<String> serials = new ArrayList<String>();
        for (Map<String, Object> d : list("devices")) {
            if (a != null && a.get("userId").equals(d.get("owner"))) {
                serials.add(s(d, "deviceSerial"));
            }
        }
        return serials;
    }

    /** The last SMS code "sent" to a phone, or null. */
    public static synchronized String lastSmsCode(String phone) {
        return codes.get("last:" + phone);
    }

    /** Copy of the whole state (accounts, devices, shares, groups, alarms, lives, feedback, work orders...). */
    public static synchronized Map<String, Object> state() {
        return (Map<String, Object>) copy(state);
    }

    // ---------------------------------------------------------------- HTTP

    private static void serve(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "text/plain; charset=UTF-8";
        int code = 200;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<String, String>();
            Map<String, List<byte[]>> f = new HashMap<String, List<byte[]>>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = read(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("multipart/")) {
                multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), p, f);
            } else {
                form(new String(body, UTF8), p);
            }
            synchronized (CameraCloudServer.class) {
                if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                    out = files.get(path.substring(7));
                    type = path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else if (path.equals(s((Map<String, Object>) state.get("appInfo"), "downloadPath"))) {
                    out = ("placeholder package " + path).getBytes(UTF8);   // the release the version check offers
                    type = "application/vnd.android.package-archive";
                } else if (PAGES.contains(path)) {
                    out = page(path, p).getBytes(UTF8);
                    type = "text/html; charset=UTF-8";
                } else if (path.startsWith("/api/lapp/detector/")) {
                    out = json(ezApi(path.substring(19), p)).getBytes(UTF8);
                    type = "application/json; charset=UTF-8";
                } else if (path.startsWith("/mobile/") && path.endsWith(".action")) {
                    Map<String, Object> env = new LinkedHashMap<String, Object>();
                    try {
                        Object params = mobile(path.substring(8, path.length() - 7), p, f);
                        env.put("status", 200);
                        env.put("description", "操作成功");
                        env.put("params", params == null ? new LinkedHashMap<String, Object>() : params);
                    } catch (Fail e) {
                        env.put("status", e.status);
                        env.put("description", e.getMessage());
                    }
                    out = aes(Cipher.ENCRYPT_MODE, json(env));
                } else {
                    code = 404;
                    out = ("no such path: " + path).getBytes(UTF8);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = String.valueOf(e).getBytes(UTF8);
        }
        Http.send(ex, code, type, out);
    }

    private static String page(String path, Map<String, String> p) {
        Map<String, String> texts = (Map<String, String>) state.get("pages");
        String title;
        String text;
        if (path.endsWith("helperPage.action")) {
            title = "帮助";
            text = texts.get("helper");
        } else if (path.endsWith("serviceTerms.action")) {
            title = "服务条款";
            text = texts.get("serviceTerms");
        } else if (path.endsWith("shareFriends.action")) {
            title = "推荐给好友";
            text = texts.get("shareFriends") + " " + base + s((Map<String, Object>) state.get("appInfo"), "downloadPath");
        } else if (path.endsWith("getNoticeDetail.action")) {
            Map<String, Object> n = find((List) state.get("notices"), "noticeId", p.get("noticeId"));
            title = n == null ? "公告不存在" : s(n, "title");
            text = n == null ? "" : s(n, "content");
        } else if (path.endsWith("getLivePage.action")) {
            Map<String, Object> live = p.get("shareId") != null ? find(list("liveShares"), "shareId", p.get("shareId"))
                    : find(list("lives"), "liveId", p.get("liveId"));
            Map<String, Object> dev = live == null ? null : find(list("devices"), "cameraId", String.valueOf(live.get("cameraId")));
            title = live == null ? "直播不存在" : live.get("liveName") != null ? s(live, "liveName") : "直播分享";
            text = dev == null ? "" : "摄像机：" + dev.get("cameraName") + (i(dev, "onlineStatus") == 1 ? "（在线）" : "（离线）");
        } else {
            Map<String, Object> dev = find(list("devices"), "cameraId", p.get("cameraId"));
            title = path.endsWith("help.jsp") ? "客流统计帮助" : path.endsWith("setting.jsp") ? "客流统计设置" : "客流统计";
            text = path.endsWith("help.jsp") ? "客流统计摄像机按进出人数计数，可在设备设置中开关。"
                    : dev == null ? "设备不存在" : dev.get("cameraName") + "：客流统计" + (i(dev, "flowstatus") == 1 ? "已开启" : "已关闭");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + text + "</p></body></html>";
    }

    // ---------------------------------------------------------------- platform API (/mobile/<action>.action)

    private static Object mobile(String action, Map<String, String> p, Map<String, List<byte[]>> f) {
        Map<String, Object> me;
        Map<String, Object> dev;
        String phone;
        switch (action) {
            // ---- system
            case "system/getAppKey":
                return map("appKey", state.get("appKey"));
            case "system/getVersionInfo": {
                Map<String, Object> info = new LinkedHashMap<String, Object>((Map<String, Object>) state.get("appInfo"));
                info.put("downloadUrl", base + info.remove("downloadPath"));
                return map("appInfo", info);
            }
            case "system/commonMobConfig":
                return map("commonMobConfig", map("isOpenLoginValidateCode", String.valueOf(state.get("loginValidateCode"))));
            case "system/advertPage":
                return map("advertMap", map("advertPage", picture("advert.png", "AD"),
                        "advertURL", s((Map<String, Object>) state.get("advert"), "advertURL")));
            case "system/getQRcodeURL":
                me(p);
                return map("QRcodeURL", picture("qrcode-" + req(p, "appType") + ".png", "QR " + p.get("appType")));
            case "system/keepLife":
                me(p);
                return null;
            case "system/feedback":
                me = me(p);
                list("feedback").add(map("userId", me.get("userId"), "phoneNo", me.get("phoneNo"), "feedback", req(p, "feedback"),
                        "time", System.currentTimeMillis()));
                return null;
            // ---- account
            case "user/getRegisterSms":
                phone = req(p, "phoneNo");
                if (account(phone) != null) throw new Fail(409, "该手机号已注册");
                sms("register", phone);
                return null;
            case "user/checkRegisterSms":
                checkCode("register", req(p, "phoneNo"), req(p, "validateCode"));
                return null;
            case "user/register":
                phone = req(p, "phoneNo");
                if (account(phone) != null) throw new Fail(409, "该手机号已注册");
                if (!checkedCodes.remove("register:" + phone)) throw new Fail(401, "请先验证短信验证码");
                newAccount(phone, secret(req(p, "password")));
                return null;
            case "user/getIsUserExist":
                if (account(req(p, "username")) == null) throw new Fail(404, "用户不存在");
                return null;
            case "user/getLoginSms":
                if (account(req(p, "username")) == null) throw new Fail(404, "用户不存在");
                sms("login", p.get("username"));
                return null;
            case "user/login": {
                me = own(account(req(p, "username")));
                String password = secret(req(p, "password"));
                if (me == null || !(password.equalsIgnoreCase(s(me, "password")) || md5(password).equalsIgnoreCase(s(me, "password")))) {
                    throw new Fail(401, "用户名或密码错误");
                }
                if (p.get("validateCode") != null || Boolean.TRUE.equals(state.get("loginValidateCode"))) {
                    checkCode("login", s(me, "phoneNo"), req(p, "validateCode"));
                }
                int userId = i(me, "userId");
                sessions.values().remove(userId);
                tokens.values().remove(userId);
                sessions.put(UUID.randomUUID().toString().replace("-", ""), userId);
                tokens.put("at." + UUID.randomUUID().toString().replace("-", ""), userId);
                return login(me);
            }
            case "user/getUserInfo":
                return login(me(p));
            case "user/logout":
                me(p);
                sessions.remove(p.get("sessionId"));
                return null;
            case "user/getResetPassCode":
                if (account(req(p, "phoneNo")) == null) throw new Fail(404, "用户不存在");
                sms("reset", p.get("phoneNo"));
                return null;
            case "user/checkValidateCode":
                checkCode("reset", req(p, "phoneNo"), req(p, "validateCode"));
                return null;
            case "user/resetPassword":
                me = own(account(req(p, "phoneNo")));
                if (me == null) throw new Fail(404, "用户不存在");
                checkCode("reset", s(me, "phoneNo"), req(p, "validateCode"));
                me.put("password", secret(req(p, "password")));
                me.put("pwdStatus", 1);
                return null;
            case "user/checkPassword":
                if (!secret(req(p, "password")).equalsIgnoreCase(s(me(p), "password"))) throw new Fail(401, "密码错误");
                return null;
            case "user/modPassword":
                me = me(p);
                me.put("password", secret(req(p, "password")));
                me.put("pwdStatus", 1);
                return null;
            case "user/modUserInfo":
                me = me(p);
                if (p.get("nickName") != null) me.put("nickName", p.get("nickName"));
                if (p.get("pushMsg") != null) me.put("pushMsg", num(p, "pushMsg"));
                if (p.get("pushRing") != null) me.put("pushRing", num(p, "pushRing"));
                return null;
            case "user/uploadUserIcon":
                me = me(p);
                me.put("userIcon", store("icon-" + me.get("userId") + "-" + nextId++ + ".jpg", file(f, "userIcon")));
                return map("userIcon", me.get("userIcon"));
            case "user/getModPhoneCode":
                sms("modphone", s(me(p), "phoneNo"));
                return null;
            case "user/checkModPhoneCode":
                checkCode("modphone", s(me(p), "phoneNo"), req(p, "validateCode"));
                return null;
            case "user/modPhone":
                me = me(p);
                phone = req(p, "phoneNo");
                if (account(phone) != null) throw new Fail(409, "该手机号已被使用");
                if (!checkedCodes.remove("modphone:" + me.get("phoneNo"))) throw new Fail(401, "请先验证短信验证码");
                me.put("phoneNo", phone);
                return null;
            case "user/deleteSingleUser": {
                me = me(p);
                Object userId = me.get("userId");
                for (Map<String, Object> d : list("devices")) {
                    if (userId.equals(d.get("owner"))) unbind(d);
                }
                for (Map<String, Object> a : list("accounts")) {
                    removeWhere((List) a.get("friends"), "friendId", userId);
                }
                for (Map<String, Object> s : list("shares")) {
                    ((List) s.get("friendIds")).remove(userId);
                }
                removeWhere(list("shares"), "owner", userId);
                removeWhere(list("groups"), "owner", userId);
                list("accounts").remove(me);
                sessions.values().remove(userId);
                tokens.values().remove(userId);
                return null;
            }
            // ---- cameras
            case "camera/addCamera": {
                me = me(p);
                dev = dev(req(p, "deviceSerial"));
                if (dev == null) throw new Fail(404, "设备不存在");
                if (me.get("userId").equals(dev.get("owner"))) throw new Fail(409, "设备已添加");
                if (dev.get("owner") != null) throw new Fail(409, "设备已被其他用户添加");
                if (!s(dev, "validateCode").equalsIgnoreCase(req(p, "validateCode"))) throw new Fail(401, "设备验证码错误");
                dev.put("owner", me.get("userId"));
                return null;
            }
            case "camera/delCamera":
                unbind(bySerial(me(p), p));
                return null;
            case "camera/renameCamera":
                byId(me(p), p).put("cameraName", req(p, "cameraName"));
                return null;
            case "camera/getCameraPicUrl":
                dev = online(byId(me(p), p));
                dev.put("picUrl", picture("capture-" + dev.get("cameraId") + "-" + nextId++ + ".png", s(dev, "cameraName")));
                return map("picUrl", dev.get("picUrl"));
            case "camera/setCameraPicUrl":
                dev = byId(me(p), p);
                dev.put("picUrl", store("cover-" + dev.get("cameraId") + "-" + nextId++ + ext(p), file(f, "picFile")));
                return map("picUrl", dev.get("picUrl"));
            case "camera/defence": {
                dev = bySerial(me(p), p);
                int mode = num(p, "defence");
                if (!(dev.get("model").equals("ALARM") ? Arrays.asList(0, 8, 16) : Arrays.asList(0, 1)).contains(mode)) {
                    throw new Fail(400, "布防参数错误");
                }
                online(dev).put("defence", mode);
                return null;
            }
            case "camera/encryptOn":
                bySerial(me(p), p).put("isEncrypt", 1);
                return null;
            case "camera/encryptOff":
                dev = bySerial(me(p), p);
                if (!s(dev, "validateCode").equalsIgnoreCase(req(p, "validateCode"))) throw new Fail(401, "设备验证码错误");
                dev.put("isEncrypt", 0);
                return null;
            case "camera/getCameraList":
            case "camera/getCameraListByGroup": {
                me = me(p);
                List<Object> cams = new ArrayList<Object>();
                Integer currId = p.get("currId") == null ? null : num(p, "currId");
                for (Map<String, Object> c : cameras(me)) {
                    if ((currId == null || i(c, "cameraId") > currId)
                            && (p.get("cameraName") == null || s(c, "cameraName").contains(p.get("cameraName")))
                            && (p.get("groupId") == null || i(c, "groupId") == num(p, "groupId"))
                            && cams.size() < num(p, "pageSize")) {
                        cams.add(c);
                    }
                }
                return map("cameraList", cams);
            }
            case "camera/getCameraBySn":
            case "camera/getCamera": {
                me = me(p);
                List<Object> cams = new ArrayList<Object>();
                for (Map<String, Object> c : cameras(me)) {
                    if (action.endsWith("BySn") ? c.get("deviceSerial").equals(p.get("deviceSerial")) && String.valueOf(c.get("chanNum")).equals(p.get("chanNum"))
                            : String.valueOf(c.get("cameraId")).equals(p.get("cameraId"))) {
                        cams.add(c);
                    }
                }
                if (cams.isEmpty()) throw new Fail(404, "设备不存在");
                return map("cameraList", cams);
            }
            case "camera/ptzStart":
                online(byId(me(p), p)).put("ptz", req(p, "direction") + "@" + req(p, "speed"));
                return null;
            case "camera/ptzStop":
                byId(me(p), p).put("ptz", null);
                return null;
            case "camera/ptzMirror":
                dev = online(byId(me(p), p));
                dev.put("mirror", num(p, "command") == i(dev, "mirror") ? 0 : num(p, "command"));
                return null;
            case "camera/addPreset": {
                dev = byId(me(p), p);
                int index = 1;
                for (Map<String, Object> pr : (List<Map<String, Object>>) dev.get("presets")) index = Math.max(index, i(pr, "presetIndex") + 1);
                Map<String, Object> preset = map("presetIndex", index, "presetName", req(p, "presetName"),
                        "picUrl", store("preset-" + dev.get("cameraId") + "-" + index + ext(p), file(f, "picFile")));
                ((List) dev.get("presets")).add(preset);
                return preset;
            }
            case "camera/getPresetList":
                return map("data", byId(me(p), p).get("presets"));
            case "camera/movePreset":
                dev = online(byId(me(p), p));
                if (find((List) dev.get("presets"), "presetIndex", req(p, "index")) == null) throw new Fail(404, "预置点不存在");
                dev.put("position", num(p, "index"));
                return null;
            case "camera/clearPreset":
                dev = byId(me(p), p);
                if (!removeWhere((List) dev.get("presets"), "presetIndex", num(p, "index"))) throw new Fail(404, "预置点不存在");
                return null;
            case "camera/getSceneSwitchStatus":
            case "camera/getSslSwitchStatus":
            case "camera/getLightSwitchStatus":
            case "camera/getFullDayRecordSwitchStatus":
                dev = byId(me(p), p);
                return map("data", map("deviceSerial", dev.get("deviceSerial"), "channelNo", dev.get("chanNum"), "enable", dev.get(switchName(action))));
            case "camera/setSceneSwitchStatus":
            case "camera/setSslSwitchStatus":
            case "camera/setLightSwitchStatus":
            case "camera/setFullDayRecordSwitchStatus":
                online(byId(me(p), p)).put(switchName(action), flag(p, "enable"));
                return null;
            case "camera/getDevAlgorithmConfig":
                return map("data", Arrays.asList(map("type", "0", "value", byId(me(p), p).get("sensitivity"))));
            case "camera/setDevAlgConfig":
                dev = byId(me(p), p);
                if (!"0".equals(p.get("type"))) throw new Fail(400, "不支持的算法类型");
                online(dev).put("sensitivity", num(p, "value"));
                return null;
            case "camera/setAlarmSound": {
                int type = num(p, "type");
                if (type < 0 || type > 2) throw new Fail(400, "提示音参数错误");
                online(byId(me(p), p)).put("alarmSoundMode", type);
                return null;
            }
            case "camera/trustCamera":
                dev = byId(me(p), p);
                dev.put("isTrust", flag(p, "isTrust"));
                dev.put("trustPhone", p.get("phoneNo"));
                return null;
            case "passenger/switchSet":
                dev = byId(me(p), p);
                if (i(dev, "ispassenger") != 1) throw new Fail(403, "该设备不支持客流统计");
                dev.put("flowstatus", flag(p, "enable"));
                return null;
            case "camera/getMapDictionary": {
                List<Object> marks = new ArrayList<Object>();
                for (Map<String, Object> c : owned(me(p))) {
                    if (c.get("latitude_x") != null || c.get("direction") != null) {
                        marks.add(map("cameraId", c.get("cameraId"), "cameraName", c.get("cameraName"), "latitude_x", c.get("latitude_x"),
                                "latitude_y", c.get("latitude_y"), "direction", c.get("direction"), "angle", c.get("angle"), "radius", c.get("radius")));
                    }
                }
                return map("mapInfo", json(marks));
            }
            case "camera/saveDeviceMapConfigForMob":
                p.put("cameraId", p.get("deviceMapBo.cameraId"));
                dev = byId(me(p), p);
                dev.put("latitude_x", req(p, "deviceMapBo.latitude_x"));
                dev.put("latitude_y", req(p, "deviceMapBo.latitude_y"));
                return null;
            case "camera/saveHorizonsOfDeviceConfigForMob":
                p.put("cameraId", p.get("deviceMapBo.cameraId"));
                dev = byId(me(p), p);
                dev.put("direction", req(p, "deviceMapBo.direction"));
                dev.put("angle", req(p, "deviceMapBo.angle"));
                dev.put("radius", req(p, "deviceMapBo.radius"));
                return null;
            // ---- cloud storage (buying a plan is billing: it answers unpaid)
            case "camera/openCloudStore":
                byId(me(p), p);
                throw new Fail(402, "云存储套餐未支付，开通失败");
            case "camera/getCloudStoreInfo": {
                me = me(p);
                dev = bySerial(me, p);
                Map<String, Object> c = (Map<String, Object>) dev.get("cloud");
                long now = System.currentTimeMillis();
                int status = dev.get("model").equals("ALARM") ? -2 : c == null ? -1 : l(c, "expireTime") < now ? 2 : i(c, "enabled");
                Map<String, Object> data = map("channelNo", dev.get("chanNum"), "deviceSerial", dev.get("deviceSerial"),
                        "userName", me.get("phoneNo"), "status", status);
                if (c != null) {
                    data.put("startTime", c.get("startTime"));
                    data.put("expireTime", c.get("expireTime"));
                    data.put("totalDays", (int) ((l(c, "expireTime") - l(c, "startTime")) / DAY));
                    data.put("validDays", (int) Math.max(0, (l(c, "expireTime") - now + DAY - 1) / DAY));
                }
                return map("ezviz", map("code", "200", "msg", "操作成功", "data", data));
            }
            case "camera/switchCloudStore": {
                Map<String, Object> c = (Map<String, Object>) bySerial(me(p), p).get("cloud");
                if (c == null || l(c, "expireTime") < System.currentTimeMillis()) throw new Fail(403, "云存储未开通或已过期");
                c.put("enabled", num(p, "enableCloudStore") == 1 ? 1 : 0);
                return null;
            }
            // ---- groups
            case "group/addGroup":
                me = me(p);
                list("groups").add(map("groupId", nextId++, "groupName", req(p, "groupName"), "owner", me.get("userId"),
                        "parentId", p.get("parentGroupId") == null ? 0 : num(p, "parentGroupId")));
                return null;
            case "group/modGroup":
                group(me(p), p).put("groupName", req(p, "groupName"));
                return null;
            case "group/delGroup": {
                Map<String, Object> g = group(me(p), p);
                for (Map<String, Object> d : list("devices")) {
                    if (d.get("groupId").equals(g.get("groupId"))) d.put("groupId", 0);
                }
                list("groups").remove(g);
                return null;
            }
            case "group/getGroupList": {
                me = me(p);
                int parent = p.get("parentGroupId") == null ? 0 : num(p, "parentGroupId");
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> g : list("groups")) {
                    if (g.get("owner").equals(me.get("userId")) && i(g, "parentId") == parent) {
                        int online = 0;
                        int all = 0;
                        for (Map<String, Object> d : owned(me)) {
                            if (d.get("groupId").equals(g.get("groupId"))) {
                                all++;
                                online += i(d, "onlineStatus");
                            }
                        }
                        out.add(map("groupId", String.valueOf(g.get("groupId")), "groupName", g.get("groupName"), "parentId",
                                String.valueOf(g.get("parentId")), "onlineDevCount", online, "offlineDevCount", all - online, "allDevCount", all));
                    }
                }
                return map("groupList", out);
            }
            case "group/moveCamera": {
                me = me(p);
                int groupId = num(p, "groupId");
                if (groupId != 0) group(me, p);
                for (String id : req(p, "cameraIdList").split(",")) {
                    p.put("cameraId", id.trim());
                    byId(me, p).put("groupId", groupId);
                }
                return null;
            }
            // ---- friends and shares
            case "friend/findUserForFriend": {
                me = me(p);
                Map<String, Object> u = own(account(req(p, "phoneNo")));
                if (u == null || u == me) throw new Fail(404, "用户不存在");
                return map("userInfo", map("userName", u.get("nickName"), "phoneNo", u.get("phoneNo"), "userIcon", u.get("userIcon"),
                        "isFriend", find((List) me.get("friends"), "friendId", String.valueOf(u.get("userId"))) != null));
            }
            case "friend/addFriend": {
                me = me(p);
                Map<String, Object> u = own(account(req(p, "phoneNo")));
                if (u == null || u == me) throw new Fail(404, "用户不存在");
                if (find((List) me.get("friends"), "friendId", String.valueOf(u.get("userId"))) != null) throw new Fail(409, "已是好友");
                ((List) me.get("friends")).add(map("friendId", u.get("userId"), "memo", p.get("memo")));
                return null;
            }
            case "friend/getFriendList":
            case "friend/getFriend": {
                me = me(p);
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> fr : (List<Map<String, Object>>) me.get("friends")) {
                    if (action.endsWith("List") ? (p.get("currId") == null || i(fr, "friendId") > num(p, "currId")) && out.size() < num(p, "pageSize")
                            : String.valueOf(fr.get("friendId")).equals(p.get("friendId"))) {
                        out.add(friend(fr));
                    }
                }
                if (action.endsWith("Friend") && out.isEmpty()) throw new Fail(404, "好友不存在");
                return map("friendList", out);
            }
            case "friend/modFriend":
                friendEntry(me(p), p).put("memo", p.get("memo"));
                return null;
            case "friend/delFriend": {
                me = me(p);
                Map<String, Object> fr = friendEntry(me, p);
                ((List) me.get("friends")).remove(fr);
                for (Map<String, Object> s : list("shares")) {
                    if (s.get("owner").equals(me.get("userId"))) ((List) s.get("friendIds")).remove(fr.get("friendId"));
                }
                return null;
            }
            case "share/createShare":
            case "share/modShare": {
                me = me(p);
                List<Object> friendIds = new ArrayList<Object>();
                for (String id : req(p, "friendIdList").split(",")) {
                    p.put("friendId", id.trim());
                    friendIds.add(friendEntry(me, p).get("friendId"));
                }
                List<Map<String, Object>> cams = (List<Map<String, Object>>) new Json(req(p, "shareCameraJson")).value();
                if (cams.isEmpty()) throw new Fail(400, "请选择共享的设备");
                for (Map<String, Object> c : cams) {
                    p.put("cameraId", String.valueOf(c.get("cameraId")));
                    byId(me, p);
                }
                Map<String, Object> share = action.endsWith("createShare") ? map("shareId", nextId++, "owner", me.get("userId"))
                        : mine(me, find(list("shares"), "shareId", req(p, "shareId")));
                share.put("friendIds", friendIds);
                share.put("cameras", cams);
                share.put("description", req(p, "description"));
                share.put("shareDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                if (!list("shares").contains(share)) list("shares").add(share);
                return null;
            }
            case "share/deleteShare":
                me = me(p);
                list("shares").remove(mine(me, find(list("shares"), "shareId", req(p, "shareId"))));
                return null;
            case "share/quitShare": {
                me = me(p);
                Map<String, Object> share = find(list("shares"), "shareId", req(p, "shareId"));
                if (share == null || !((List) share.get("friendIds")).remove(me.get("userId"))) throw new Fail(404, "共享不存在");
                return null;
            }
            case "share/getMyShare":
            case "share/getShareToMe": {
                me = me(p);
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> s : list("shares")) {
                    boolean mine = s.get("owner").equals(me.get("userId"));
                    if ((action.endsWith("MyShare") ? mine : ((List) s.get("friendIds")).contains(me.get("userId")))
                            && (p.get("currId") == null || i(s, "shareId") > num(p, "currId")) && out.size() < num(p, "pageSize")) {
                        out.add(shareInfo(s, mine));
                    }
                }
                return map("shareList", out);
            }
            // ---- alarm messages
            case "alarm/getAlarmList": {
                me = me(p);
                List<Object> out = new ArrayList<Object>();
                for (int k = list("alarms").size() - 1; k >= 0; k--) {
                    Map<String, Object> a = list("alarms").get(k);
                    if (me.get("userId").equals(a.get("owner"))
                            && (p.get("alarmStatus") == null || String.valueOf(a.get("alarmStatus")).equals(p.get("alarmStatus")))
                            && (p.get("cameraId") == null || String.valueOf(a.get("cameraId")).equals(p.get("cameraId")))
                            && (p.get("currId") == null || i(a, "alarmId") < num(p, "currId"))
                            && (p.get("startTime") == null || l(a, "alarmTime") >= Long.parseLong(p.get("startTime")))
                            && (p.get("stopTime") == null || l(a, "alarmTime") <= Long.parseLong(p.get("stopTime")))
                            && out.size() < num(p, "pageSize")) {
                        out.add(a);
                    }
                }
                return map("alarmList", out);
            }
            case "alarm/getAlarm": {
                Map<String, Object> a = mine(me(p), find(list("alarms"), "alarmId", req(p, "alarmId")));
                a.put("alarmStatus", 1);
                return map("alarmList", Arrays.asList(a));
            }
            case "alarm/getUnReadAlarmCount": {
                me = me(p);
                int count = 0;
                for (Map<String, Object> a : list("alarms")) {
                    if (me.get("userId").equals(a.get("owner")) && i(a, "alarmStatus") == 0
                            && (p.get("alarmId") == null || String.valueOf(a.get("cameraId")).equals(p.get("alarmId")))) {
                        count++;
                    }
                }
                return map("count", count);
            }
            case "alarm/readAlarm":
            case "alarm/delAlarm":
                me = me(p);
                for (String id : req(p, "alarmIdList").split(",")) {
                    Map<String, Object> a = mine(me, find(list("alarms"), "alarmId", id.trim()));
                    if (action.endsWith("readAlarm")) a.put("alarmStatus", 1); else list("alarms").remove(a);
                }
                return null;
            case "alarm/readAll":
                me = me(p);
                for (Map<String, Object> a : list("alarms")) {
                    if (me.get("userId").equals(a.get("owner"))) a.put("alarmStatus", 1);
                }
                return null;
            // ---- live broadcast, notices
            case "live/getLiveClassList":
                me(p);
                return map("liveClassList", state.get("liveClasses"));
            case "live/addLive": {
                me = me(p);
                dev = byId(me, p);
                if (find((List) state.get("liveClasses"), "classId", req(p, "classId")) == null) throw new Fail(404, "直播分类不存在");
                list("lives").add(map("liveId", nextId++, "owner", me.get("userId"), "liveName", req(p, "liveName"), "cameraId",
                        dev.get("cameraId"), "cameraName", dev.get("cameraName"), "classId", num(p, "classId"), "voiceOn", p.get("voiceOn"),
                        "topOn", p.get("topOn"), "expireTime", p.get("expireTime"), "macAddress", p.get("macAddress"), "remark", p.get("remark")));
                return null;
            }
            case "live/getLiveList": {
                me(p);
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> lv : list("lives")) {
                    if ((p.get("classId") == null || String.valueOf(lv.get("classId")).equals(p.get("classId")))
                            && (p.get("currId") == null || i(lv, "liveId") > num(p, "currId")) && out.size() < num(p, "pageSize")) {
                        out.add(map("liveId", lv.get("liveId"), "liveName", lv.get("liveName"), "cameraName", lv.get("cameraName"),
                                "classId", lv.get("classId"), "liveUrl", base + "/mobile/live/getLivePage.action?liveId=" + lv.get("liveId")));
                    }
                }
                return map("liveList", out);
            }
            case "live/setLiveShare": {
                dev = byId(me(p), p);
                int type = num(p, "shareType");
                removeWhere(list("liveShares"), "key", dev.get("cameraId") + ":" + type);
                int shareId = nextId++;
                long now = System.currentTimeMillis();
                list("liveShares").add(map("key", dev.get("cameraId") + ":" + type, "shareId", shareId, "cameraId", dev.get("cameraId"),
                        "shareType", type, "beginTime", now, "endTime", p.get("expireTime") == null ? now + DAY : Long.parseLong(p.get("expireTime")),
                        "shareUrl", base + "/mobile/live/getLivePage.action?shareId=" + shareId));
                return null;
            }
            case "live/getLiveShare": {
                dev = byId(me(p), p);
                Map<String, Object> share = find(list("liveShares"), "key", dev.get("cameraId") + ":" + num(p, "shareType"));
                if (share == null || l(share, "endTime") < System.currentTimeMillis()) throw new Fail(404, "该设备未开启直播分享");
                return map("data", share);
            }
            case "notice/getNoticeList": {
                me(p);
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> n : (List<Map<String, Object>>) state.get("notices")) {
                    if ((p.get("currId") == null || i(n, "noticeId") > num(p, "currId")) && out.size() < num(p, "pageSize")) {
                        out.add(map("noticeId", n.get("noticeId"), "title", n.get("title"),
                                "noticeUrl", base + "/mobile/notice/getNoticeDetail.action?noticeId=" + n.get("noticeId")));
                    }
                }
                return map("noticeList", out);
            }
            // ---- work orders
            case "workOrder/getWorkOrderList": {
                me(p);
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> w : (List<Map<String, Object>>) state.get("workOrders")) {
                    if ((p.get("orderStatus") == null || String.valueOf(w.get("orderStatus")).equals(p.get("orderStatus")))
                            && (p.get("currTime") == null || l(w, "updateTime") < Long.parseLong(p.get("currTime"))) && out.size() < num(p, "pageSize")) {
                        out.add(w);
                    }
                }
                return map("workOrderList", out);
            }
            case "workOrder/getWorkOrder":
            case "workOrder/acceptWorkOrder":
            case "workOrder/finishWorkOrder": {
                me = me(p);
                Map<String, Object> w = find((List) state.get("workOrders"), "orderId", req(p, "orderId"));
                if (w == null) throw new Fail(404, "工单不存在");
                if (action.endsWith("acceptWorkOrder")) {
                    boolean accept = flag(p, "operationFlag") == 1;
                    w.put("executor", accept ? me.get("nickName") : null);
                    w.put("refuseReason", accept ? null : "执行人拒绝");
                    w.put("updateTime", System.currentTimeMillis());
                } else if (action.endsWith("finishWorkOrder")) {
                    if (i(w, "orderStatus") == 1) throw new Fail(409, "工单已完成");
                    List<Object> images = new ArrayList<Object>();
                    for (byte[] img : f.containsKey("images") ? f.get("images") : new ArrayList<byte[]>()) {
                        images.add(store("order-" + w.get("orderId") + "-" + nextId++ + ".jpg", img));
                    }
                    w.put("orderStatus", 1);
                    w.put("finishDesc", p.get("finishDesc"));
                    w.put("imageList", images);
                    w.put("finishTime", System.currentTimeMillis());
                    w.put("updateTime", w.get("finishTime"));
                }
                return map("workOrderList", Arrays.asList(w));
            }
            // ---- alarm box detectors (platform side)
            case "detector/getDetectorList":
                return map("data", alarmBox(me(p), p).get("detectors"));
            case "detector/getBindableCameraList":
            case "detector/getBoundCameraList": {
                me = me(p);
                dev = alarmBox(me, p);
                List ipcs = action.endsWith("BoundCameraList") ? (List) detector(dev, p).get("ipcs") : null;
                List<Object> out = new ArrayList<Object>();
                for (Map<String, Object> c : owned(me)) {
                    if (c.get("model").equals("CAMERA") && (ipcs == null || ipcs.contains(c.get("deviceSerial")))) {
                        out.add(map("deviceSerial", c.get("deviceSerial"), "cameraName", c.get("cameraName")));
                    }
                }
                return map("bindIpcList", out);
            }
            case "detector/setIpcRelation":
                relation(me(p), p);
                return null;
            case "detector/deleteDetector":
                dev = alarmBox(me(p), p);
                ((List) dev.get("detectors")).remove(detector(dev, p));
                return null;
            case "detector/cancelAlarm":
                alarmBox(me(p), p).put("alarming", 0);
                return null;
            default:
                throw new Fail(404, "不支持的接口：" + action);
        }
    }

    // ---------------------------------------------------------------- EZVIZ OpenAPI detector paths

    private static Map<String, Object> ezApi(String action, Map<String, String> p) {
        try {
            // Tokens here are dropped only when the same account logs in again or is deleted,
            // while EZVIZ OpenAPI access tokens also expire after a fixed lifetime. So in this
            // stub, code 10002 comes back only for a token it never issued or has already dropped.
            Integer userId = tokens.get(p.get("accessToken"));
            if (userId == null) return map("code", "10002", "msg", "accessToken异常或过期");
            Map<String, Object> me = find(list("accounts"), "userId", String.valueOf(userId));
            Map<String, Object> box = alarmBox(me, p);
            Object data = null;
            switch (action) {
                case "list":
                    data = box.get("detectors");
                    break;
                case "status/set": {
                    int mode = num(p, "safeMode");
                    if (mode < 0 || mode > 2) throw new Fail(10001, "参数错误");
                    online(box);
                    detector(box, p).put(new String[]{"atHomeEnable", "outerEnable", "sleepEnable"}[mode], flag(p, "enable"));
                    break;
                }
                case "ipc/list/bindable":
                case "ipc/list/bind": {
                    List ipcs = action.endsWith("bind") ? (List) detector(box, p).get("ipcs") : null;
                    List<Object> out = new ArrayList<Object>();
                    for (Map<String, Object> c : owned(me)) {
                        if (c.get("model").equals("CAMERA") && (ipcs == null || ipcs.contains(c.get("deviceSerial")))) {
                            out.add(map("ipcSerial", c.get("deviceSerial"), "channelNo", c.get("chanNum"), "cameraName", c.get("cameraName")));
                        }
                    }
                    data = out;
                    break;
                }
                case "ipc/relation/set":
                    relation(me, p);
                    break;
                case "name/change":
                    detector(box, p).put("detectorTypeName", req(p, "newName"));
                    break;
                case "cancelAlarm":
                    box.put("alarming", 0);
                    break;
                default:
                    return map("code", "10001", "msg", "不支持的接口：" + action);
            }
            Map<String, Object> out = map("code", "200", "msg", "操作成功!");
            if (data != null) out.put("data", data);
            return out;
        } catch (Fail e) {
            // In this stub, every 404 failure (missing device, non-alarm-box device or missing
            // detector) becomes 20002, and any other failure passes its own status, such as 400 or
            // 503, as the code. EZVIZ OpenAPI answers use the platform's own error codes, not HTTP
            // statuses.
            return map("code", String.valueOf(e.status == 404 ? 20002 : e.status), "msg", e.getMessage());
        }
    }

    // ---------------------------------------------------------------- state helpers

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static Map<String, Object> newAccount(String phone, String passwordMd5) {
        Map<String, Object> a = map("userId", nextId++, "phoneNo", phone, "password", passwordMd5, "nickName", phone, "userIcon", null,
                "pushMsg", 1, "pushRing", 1, "pwdStatus", 0, "friends", new ArrayList<Object>());
        list("accounts").add(a);
        return a;
    }

    private static Map<String, Object> login(Map<String, Object> me) {
        String sessionId = null;
        String token = null;
        for (Map.Entry<String, Integer> e : sessions.entrySet()) if (e.getValue().equals(me.get("userId"))) sessionId = e.getKey();
        for (Map.Entry<String, Integer> e : tokens.entrySet()) if (e.getValue().equals(me.get("userId"))) token = e.getKey();
        return map("loginInfo", map("sessionId", sessionId, "accessToken", token, "lifeTime", "604800", "appType", 1, "liveModuleConfig", "1"),
                "userInfo", map("userId", me.get("userId"), "userName", me.get("phoneNo"), "phoneNo", me.get("phoneNo"), "nickName",
                        me.get("nickName"), "userIcon", me.get("userIcon"), "pwdStatus", me.get("pwdStatus"), "pushMsg", me.get("pushMsg"),
                        "pushRing", me.get("pushRing"), "opPrivilege", Arrays.asList(PRIVILEGES)));
    }

    /** The account of the request's session; a missing or replaced session answers 206 (log in again). */
    private static Map<String, Object> me(Map<String, String> p) {
        Integer userId = sessions.get(p.get("sessionId"));
        if (userId == null) throw new Fail(206, "登录已失效，请重新登录");
        return find(list("accounts"), "userId", String.valueOf(userId));
    }

    /** The live account object for a copy made by account(phone). */
    private static Map<String, Object> own(Map<String, Object> copy) {
        return copy == null ? null : find(list("accounts"), "userId", String.valueOf(copy.get("userId")));
    }

    private static Map<String, Object> dev(String serial) {
        return find(list("devices"), "deviceSerial", serial);
    }

    private static Map<String, Object> bySerial(Map<String, Object> me, Map<String, String> p) {
        return mine(me, find(list("devices"), "deviceSerial", req(p, "deviceSerial")));
    }

    private static Map<String, Object> byId(Map<String, Object> me, Map<String, String> p) {
        return mine(me, find(list("devices"), "cameraId", req(p, "cameraId")));
    }

    private static Map<String, Object> alarmBox(Map<String, Object> me, Map<String, String> p) {
        Map<String, Object> box = bySerial(me, p);
        if (!box.get("model").equals("ALARM")) throw new Fail(404, "设备不是报警盒");
        return box;
    }

    private static Map<String, Object> detector(Map<String, Object> box, Map<String, String> p) {
        Map<String, Object> det = find((List) box.get("detectors"), "detectorSerial", req(p, "detectorSerial"));
        if (det == null) throw new Fail(404, "探测器不存在");
        return det;
    }

    private static void relation(Map<String, Object> me, Map<String, String> p) {
        List<Object> ipcs = (List<Object>) detector(alarmBox(me, p), p).get("ipcs");
        Map<String, Object> ipc = mine(me, find(list("devices"), "deviceSerial", req(p, "ipcSerial")));
        if (flag(p, "operation") == 1) {
            if (!ipcs.contains(ipc.get("deviceSerial"))) ipcs.add(ipc.get("deviceSerial"));
        } else if (!ipcs.remove(ipc.get("deviceSerial"))) {
            throw new Fail(404, "未关联该摄像机");
        }
    }

    /** The object if it belongs to the account ("owner" is its userId), else 404. */
    private static Map<String, Object> mine(Map<String, Object> me, Map<String, Object> o) {
        if (o == null || !me.get("userId").equals(o.get("owner"))) throw new Fail(404, "设备不存在");
        return o;
    }

    private static Map<String, Object> online(Map<String, Object> dev) {
        if (i(dev, "onlineStatus") != 1) throw new Fail(503, "设备不在线");
        return dev;
    }

    private static Map<String, Object> group(Map<String, Object> me, Map<String, String> p) {
        Map<String, Object> g = find(list("groups"), "groupId", req(p, "groupId"));
        if (g == null || !g.get("owner").equals(me.get("userId"))) throw new Fail(404, "分组不存在");
        return g;
    }

    private static Map<String, Object> friendEntry(Map<String, Object> me, Map<String, String> p) {
        Map<String, Object> fr = find((List) me.get("friends"), "friendId", req(p, "friendId"));
        if (fr == null) throw new Fail(404, "好友不存在");
        return fr;
    }

    private static Map<String, Object> friend(Map<String, Object> entry) {
        Map<String, Object> u = find(list("accounts"), "userId", String.valueOf(entry.get("friendId")));
        return map("friendId", u.get("userId"), "friendName", u.get("nickName"), "friendIcon", u.get("userIcon"), "phoneNo",
                u.get("phoneNo"), "memo", entry.get("memo"));
    }

    private static void unbind(Map<String, Object> dev) {
        dev.put("owner", null);
        dev.put("groupId", 0);
        for (Map<String, Object> s : list("shares")) {
            removeWhere((List) s.get("cameras"), "cameraId", dev.get("cameraId"));
        }
        for (Map<String, Object> box : list("devices")) {
            if (box.get("detectors") != null) {
                for (Map<String, Object> det : (List<Map<String, Object>>) box.get("detectors")) {
                    ((List) det.get("ipcs")).remove(dev.get("deviceSerial"));
                }
            }
        }
    }

    private static List<Map<String, Object>> owned(Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : list("devices")) {
            if (me.get("userId").equals(d.get("owner"))) out.add(d);
        }
        return out;
    }

    /** The cameras an account sees (its own and those shared to it), as DX_CameraInfo, by cameraId. */
    private static List<Map<String, Object>> cameras(Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : list("devices")) {
            Map<String, Object> shared = null;
            Map<String, Object> from = null;
            boolean isShared = false;
            for (Map<String, Object> s : list("shares")) {
                Map<String, Object> c = find((List) s.get("cameras"), "cameraId", String.valueOf(d.get("cameraId")));
                if (c != null && s.get("owner").equals(d.get("owner"))) {
                    isShared = true;
                    if (((List) s.get("friendIds")).contains(me.get("userId"))) {
                        shared = c;
                        from = find(list("accounts"), "userId", String.valueOf(s.get("owner")));
                    }
                }
            }
            boolean own = me.get("userId").equals(d.get("owner"));
            if (!own && shared == null) continue;
            List<Object> zones = new ArrayList<Object>();
            for (int k = 1; shared != null && k <= 3; k++) {
                if (shared.get("timerStart" + k) != null && !"".equals(shared.get("timerStart" + k))) {
                    zones.add(map("timerStart", shared.get("timerStart" + k), "timerEnd", shared.get("timerEnd" + k)));
                }
            }
            Map<String, Object> cam = map("cameraId", d.get("cameraId"), "deviceSerial", d.get("deviceSerial"), "chanNum", d.get("chanNum"),
                    "cameraName", d.get("cameraName"), "ysCameraId", d.get("deviceSerial") + "_" + d.get("chanNum"), "picUrl", d.get("picUrl"),
                    "groupId", own ? d.get("groupId") : 0, "defence", d.get("defence"), "isEncrypt", d.get("isEncrypt"),
                    "onlineStatus", d.get("onlineStatus"), "videoLevel", d.get("videoLevel"), "status", 1, "model", d.get("model"),
                    "isShared", own ? (isShared ? 1 : 0) : 2, "fromFriend", from == null ? null : from.get("nickName"),
                    "isTrust", d.get("isTrust"), "flowstatus", d.get("flowstatus"), "ispassenger", d.get("ispassenger"),
                    "alarmSoundMode", d.get("alarmSoundMode"), "direction", d.get("direction"), "angle", d.get("angle"),
                    "radius", d.get("radius"), "origin", "ys7",
                    "privilege", own ? map("permission", "1,1,1,1,1", "timerPeriod", "0,1,2,3,4,5,6", "timerZone", zones)
                            : map("permission", shared.get("permission"), "timerPeriod", shared.get("timerPeriod"), "timerZone", zones));
            out.add(cam);
        }
        return out;
    }

    private static Map<String, Object> shareInfo(Map<String, Object> s, boolean mine) {
        List<Object> cams = new ArrayList<Object>();
        for (Map<String, Object> c : (List<Map<String, Object>>) s.get("cameras")) {
            Map<String, Object> d = find(list("devices"), "cameraId", String.valueOf(c.get("cameraId")));
            Map<String, Object> cam = new LinkedHashMap<String, Object>(c);
            cam.putAll(map("cameraName", d.get("cameraName"), "deviceSerial", d.get("deviceSerial"), "chanNum", d.get("chanNum"),
                    "ysCameraId", d.get("deviceSerial") + "_" + d.get("chanNum"), "picUrl", d.get("picUrl")));
            cams.add(cam);
        }
        List<Object> friends = new ArrayList<Object>();
        if (mine) {
            Map<String, Object> owner = find(list("accounts"), "userId", String.valueOf(s.get("owner")));
            for (Object id : (List) s.get("friendIds")) {
                friends.add(friend(find((List) owner.get("friends"), "friendId", String.valueOf(id))));
            }
        } else {
            friends.add(friend(map("friendId", s.get("owner"))));
        }
        return map("shareId", s.get("shareId"), "description", s.get("description"), "shareDate", s.get("shareDate"),
                "cameraList", cams, "friendList", friends);
    }

    private static String switchName(String action) {
        return action.contains("Scene") ? "scene" : action.contains("Ssl") ? "ssl" : action.contains("Light") ? "light" : "fullDayRecord";
    }

    private static void sms(String purpose, String phone) {
        String code = String.format("%04d", random.nextInt(10000));   // four digits, as ForgetPwdValidateActivity demands
        codes.put(purpose + ":" + phone, code);
        codes.put("last:" + phone, code);
        System.out.println("[CameraCloudServer] SMS to " + phone + " (" + purpose + "): " + code);
    }

    private static void checkCode(String purpose, String phone, String code) {
        if (code == null || !code.equals(codes.get(purpose + ":" + phone))) throw new Fail(401, "验证码错误");
        checkedCodes.add(purpose + ":" + phone);
    }

    /** A password field as sent: AES of the (MD5) password. */
    private static String secret(String encrypted) {
        try {
            return new String(aesRaw(Cipher.DECRYPT_MODE, Base64.getMimeDecoder().decode(encrypted)), UTF8);
        } catch (Exception e) {
            throw new Fail(400, "密码格式错误");
        }
    }

    private static byte[] aes(int mode, String text) throws Exception {
        return Base64.getEncoder().encodeToString(aesRaw(mode, text.getBytes(UTF8))).getBytes(UTF8);
    }

    private static byte[] aesRaw(int mode, byte[] in) throws Exception {
        Cipher cipher = Cipher.getInstance(DesKeyUtil.getCipherMode());
        cipher.init(mode, new SecretKeySpec(DesKeyUtil.getAesKey().getBytes(UTF8), "AES"),
                new IvParameterSpec(DesKeyUtil.getAesIV().getBytes(UTF8)));
        return cipher.doFinal(in);
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String store(String name, byte[] bytes) {
        files.put(name, bytes);
        return base + "/files/" + name;
    }

    /** A plain generated picture (capture, QR code, advert) stored under name; returns its URL. */
    private static String picture(String name, String label) {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = (label.hashCode() & 0x7f7f7f) + (int) (System.currentTimeMillis() / 1000 % 64);
        for (int y = 0; y < 90; y++) {
            for (int x = 0; x < 160; x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return store(name, out.toByteArray());
    }

    private static byte[] file(Map<String, List<byte[]>> f, String name) {
        if (!f.containsKey(name)) throw new Fail(400, "缺少文件 " + name);
        return f.get(name).get(0);
    }

    private static String ext(Map<String, String> p) {
        return p.get("extName") == null ? ".jpg" : p.get("extName");
    }

    private static String req(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    private static int num(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(req(p, key).trim());
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数错误 " + key);
        }
    }

    private static int flag(Map<String, String> p, String key) {
        int v = num(p, key);
        if (v != 0 && v != 1) throw new Fail(400, "参数错误 " + key);
        return v;
    }

    private static List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) state.get(name);
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, String value) {
        for (Map<String, Object> o : items) {
            if (value != null && value.equals(String.valueOf(o.get(key)))) return o;
        }
        return null;
    }

    private static boolean removeWhere(List<Map<String, Object>> items, String key, Object value) {
        boolean removed = false;
        for (Iterator<Map<String, Object>> it = items.iterator(); it.hasNext(); ) {
            if (String.valueOf(value).equals(String.valueOf(it.next().get(key)))) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static String s(Map<String, Object> m, String key) {
        return m.get(key) == null ? null : String.valueOf(m.get(key));
    }

    private static int i(Map<String, Object> m, String key) {
        return m.get(key) == null ? 0 : ((Number) m.get(key)).intValue();
    }

    private static long l(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).longValue();
    }

    private static Object copy(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) m.put(e.getKey(), copy(e.getValue()));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<Object>();
            for (Object e : (List) o) l.add(copy(e));
            return l;
        }
        return o;
    }

    // ---------------------------------------------------------------- bodies and JSON

    private static byte[] read(InputStream in) {
        try {
            return Http.read(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(String text, Map<String, String> p) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, List<byte[]>> f) {
        String all = new String(body, LATIN1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                if (!f.containsKey(name)) f.put(name, new ArrayList<byte[]>());
                f.get(name).add(content.getBytes(LATIN1));
            } else {
                p.put(name, new String(content.getBytes(LATIN1), UTF8));
            }
        }
    }

    private static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                if (sb.charAt(sb.length() - 1) != '{') sb.append(',');
                write(sb, e.getKey());
                sb.append(':');
                write(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof Collection) {
            sb.append('[');
            for (Object e : (Collection) o) {
                if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
                write(sb, e);
            }
            sb.append(']');
        } else if (o == null || o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else {
            sb.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }

    /** Minimal JSON reader for the data set and the share request's camera list. */
    private static final class Json {
        private final String s;
        private int at;

        Json(String text) {
            s = text;
        }

        Json(byte[] bytes) {
            this(new String(bytes, UTF8));
        }

        Object value() {
            space();
            char c = s.charAt(at);
            if (c == '{' || c == '[') {
                boolean obj = c == '{';
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                List<Object> l = new ArrayList<Object>();
                at++;
                space();
                if (s.charAt(at) == (obj ? '}' : ']')) {
                    at++;
                } else {
                    do {
                        if (obj) {
                            String key = (String) value();
                            space();
                            at++;
                            m.put(key, value());
                        } else {
                            l.add(value());
                        }
                        space();
                    } while (s.charAt(at++) == ',');
                }
                return obj ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (char ch = s.charAt(++at); ch != '"'; ch = s.charAt(++at)) {
                    if (ch == '\\') {
                        ch = s.charAt(++at);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(at + 1, at + 5), 16);
                            at += 4;
                        } else if ("nrtbf".indexOf(ch) >= 0) {
                            ch = "\n\r\t\b\f".charAt("nrtbf".indexOf(ch));
                        }
                    }
                    b.append(ch);
                }
                at++;
                return b.toString();
            }
            for (String word : new String[]{"true", "false", "null"}) {
                if (s.startsWith(word, at)) {
                    at += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = at;
            while (at < s.length() && "+-0123456789.eE".indexOf(s.charAt(at)) >= 0) at++;
            String n = s.substring(start, at);
            if (n.matches("-?\\d+")) {
                long v = Long.parseLong(n);
                return v == (int) v ? (Object) (int) v : (Object) v;
            }
            return Double.parseDouble(n);
        }

        private void space() {
            while (at < s.length() && Character.isWhitespace(s.charAt(at))) at++;
        }
    }
}
