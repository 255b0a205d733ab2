// Stand-in for the app's own backend (the hosts app/mine/ApiUrls, QfqFloatPacketView and the
// Sensors URL in SdkInitializer name), which cannot be had here. It answers every path the app
// calls in the shape the app reads ({status, msg, model, ext}, status 0 = ok) and keeps users,
// coins, WeChat and share-code bindings, push tokens and reported ad events in memory. Its data
// (ad config, AB-test config, versions, tasks, ...) is a JSON file: stubs/server/data.json, the
// system property walk.server.data, or the file given to start(Path). "{base}" in that file
// becomes the server's base URL. Point the app at it with -Dwalk.server=<base URL>.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

/**
 * Serves the app's HTTP API from one parsed JSON data object and a set of in-memory users. handle
 * flattens each request's query, form or JSON body into one parameter map, routes it while holding
 * this instance's lock, and sends route's answer, which reply builds with an ext block whenever
 * the _token parameter names a known user. bindUser creates or finds a user by openId, token or
 * device key. Reports sent before a user exists wait in deviceReports under a device key and move
 * to the user when that device binds. PNG paths get a generated image, and "sa" posts feed decoded
 * events into a static list shared by every server in the process.
 */
public class StubServer {

    /** Paths the code does not name, as its clients chose them (ApiClient, AbTestManager, QfqEventReporter). */
    static final String AD_CONFIG = "v1/adconfig", INIT = "v1/init", AB_TEST = "v1/abtest", AD_EVENT = "v1/adevent";
    /**
     * Values of the status field of a reply; NO_USER is only given for the paths isUserPath lists
     * when the token matches no user.
     */
    static final int OK = 0, FAIL = 1, NO_USER = 2;

    /** Starts a server with stubs/server/data.json (or the file in walk.server.data). */
    public static String start() throws IOException {
        // The default path is resolved against the working directory of the process.
        return start(Paths.get(System.getProperty("walk.server.data", "stubs/server/data.json")));
    }

    /** Starts a server on 127.0.0.1 with a free port and returns its base URL "http://127.0.0.1:port/". */
    public static String start(Path dataFile) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 leaves the queue length at
        // the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8).replace("{base}", base);
        StubServer server = new StubServer(JsonParser.parseString(text).getAsJsonObject());
        // The root context sends every path to handle, which does its own routing.
        http.createContext("/", server::handle);
        http.start();
        return base;
    }

    /** Start command: prints the base URL and serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        // A first argument replaces the default data file.
        System.out.println(args.length > 0 ? start(Paths.get(args[0])) : start());
    }

    /**
     * One account. devices holds the keys built by deviceKeys, events holds init and ad-event
     * reports, and statistics counts calls per statistic key.
     */
    static class User {
        String id, token, time, openId, nickname, icon, shareCode, pushToken;
        long registered;
        int coin;
        double cash;
        JsonObject wechat, deviceProps;
        final List<String> devices = new ArrayList<>();
        final List<JsonObject> events = new ArrayList<>();
        final Map<String, Integer> statistics = new HashMap<>();
    }

    /**
     * After start this object is only read. adConfig and homeSetting deep-copy it before adding
     * per-user fields, so one request's values never leak into the next.
     */
    final JsonObject data;
    final Gson gson = new Gson();
    /**
     * Users are only ever added, never removed, and a user's id is derived from the list size at
     * creation.
     */
    final List<User> users = new ArrayList<>();
    /** Reports sent before a user exists (init, device properties, push token, ad events), by device. */
    final Map<String, List<JsonObject>> deviceReports = new HashMap<>();
    /** Sensors events that the servers started here received, decoded; tests read them. */
    public static final List<JsonObject> analytics = new CopyOnWriteArrayList<>();

    StubServer(JsonObject data) {
        this.data = data;
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            // Leading slashes are stripped, so "/v1/init" and "//v1/init" both route as "v1/init".
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            // Any path ending in .png gets an image, whatever its folder, before parameters are
            // parsed.
            if (path.endsWith(".png")) {
                send(ex, 200, "image/png", image(path));
                return;
            }
            Map<String, String> p = new HashMap<>();
            // Query parameters go in first, so a body key with the same name replaces the query
            // value.
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            // A body starting with "{" is read as JSON whatever its content type. Primitive values
            // are stored as strings, nested objects and arrays as their JSON text, and null values
            // are left out.
            if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    if (!e.getValue().isJsonNull()) {
                        p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                parseForm(text, p);
            }
            // Analytics posts bypass route and the per-instance lock around it; they answer 200 or
            // 400 with an empty body.
            if (path.equals("sa")) {
                send(ex, analytics(p) ? 200 : 400, "text/plain", new byte[0]);
                return;
            }
            JsonObject reply;
            // route reads and changes users, deviceReports and User fields, all plain collections
            // and fields, so calls on one instance run one at a time.
            synchronized (this) {
                // getApiV2Base and getYoumengBase end in "v2/" in release and not in test mode.
                reply = route(path.startsWith("v2/") ? path.substring(3) : path, p);
            }
            // A null from route means no case matched the path, and the 404 body still has the
            // status and msg shape.
            if (reply == null) {
                send(ex, 404, "application/json; charset=utf-8", ("{\"status\":404,\"msg\":\"no such path: " + path + "\"}").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // A RuntimeException, such as from a malformed JSON body or a field missing from the
            // data file, becomes a 500 carrying the exception text. An IOException is not caught
            // here.
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The first switch holds paths that work with or without a user. The second runs only after a
     * user was found, and any other path falls through to null.
     */
    JsonObject route(String path, Map<String, String> p) {
        // A missing or blank token gives null.
        User u = byToken(p.get("_token"));
        switch (path) {
            // binduser resolves its user itself, by openId, token or device.
            case "binduser": return bindUser(p);
            case AD_CONFIG: return adConfig(u, p);
            case INIT: return report(u, p, "init");
            case AB_TEST: return reply(OK, "", data.get("abTest"), u);
            case AD_EVENT: return report(u, p, "adEvent");
            case "SaveSensorsProperties": return report(u, p, "deviceProps");
            case "CheckIsMatch": {
                JsonObject m = new JsonObject();
                // The match flag is true only when _ch equals an entry of matchChannels; a missing
                // _ch never matches.
                m.addProperty("match", contains(data.getAsJsonArray("matchChannels"), p.get("_ch")));
                return reply(OK, "", m, u);
            }
            case "Ads/List": return adsList(u, p);
            case "appupdate": return appUpdate(u, p.get("_av"));
            case "api/hong-bao-withdraw/is-show-float-hong-bao": {
                JsonObject m = new JsonObject();
                // floatHongBao.show must be a boolean in the data file, or the exception ends as a
                // 500.
                m.addProperty("isShowFloatHongBao", data.getAsJsonObject("floatHongBao").get("show").getAsBoolean());
                return reply(OK, "", m, u);
            }
            case "v1/OtherTabs": {
                JsonObject tabs = new JsonObject();
                // flags is a comma-separated list with each name trimmed, and names absent from
                // tasks are skipped; "a, b,zz" with tasks a and b gives tabs {a, b}.
                for (String flag : empty(p.get("flags")) ? new String[0] : p.get("flags").split(",")) {
                    if (data.getAsJsonObject("tasks").has(flag.trim())) {
                        tabs.add(flag.trim(), data.getAsJsonObject("tasks").get(flag.trim()));
                    }
                }
                JsonObject m = new JsonObject();
                m.add("tabs", tabs);
                return reply(OK, "", m, u);
            }
            case "WeiXin/GetUserInfo": {
                JsonObject accounts = data.getAsJsonObject("wechat");
                // code is a key into the data's wechat object, and the matching account object
                // itself becomes the model.
                if (empty(p.get("code")) || !accounts.has(p.get("code"))) {
                    return reply(FAIL, "微信授权失败，请重试", null, u);
                }
                return reply(OK, "", accounts.get(p.get("code")), u);
            }
            case "Home/UmengDeviceToken":
                if (empty(p.get("deviceToken"))) {
                    return reply(FAIL, "deviceToken为空", null, u);
                }
                if (u == null) {
                    // Without a user the token is filed as a device report; bindUser later moves
                    // it to the user, where keep sets pushToken.
                    return report(null, p, "pushToken");
                }
                u.pushToken = p.get("deviceToken");
                return reply(OK, "", null, u);
        }
        if (u == null) {
            // Only listed user paths get NO_USER, and that reply has no ext since there is no
            // user. Unknown paths give null and so a 404.
            return isUserPath(path) ? reply(NO_USER, "用户未登录", null, null) : null;
        }
        switch (path) {
            case "v1/getuser": return reply(OK, "", userModel(u, false), u);
            case "blank": return reply(OK, "", null, u);
            case "withdrawlist": return withdrawList(u);
            case "Home/GetCheckinSetting": return homeSetting(u);
            case "share/bindwechat": return bindWeChat(u, p);
            case "v1/bindsharecode":
                // Checks run in order: empty code, code already bound, then registration not
                // today. Each failure is a FAIL reply and leaves shareCode unchanged.
                if (empty(p.get("shareCode"))) {
                    return reply(FAIL, "邀请码为空", null, u);
                }
                if (!empty(u.shareCode)) {
                    return reply(FAIL, "已绑定邀请码", null, u);
                }
                if (!isNewMember(u)) {
                    return reply(FAIL, "仅限新用户绑定邀请码", null, u);
                }
                u.shareCode = p.get("shareCode");
                return reply(OK, "", userModel(u, false), u);
            case "home/Recommend2Summary0602": {
                // The counter key is statisticid plus "/eventName" when one is sent; two calls
                // with statisticid=home and eventName=show give key "home/show" with count 2.
                String key = p.get("statisticid");
                if (empty(key)) {
                    return reply(FAIL, "statisticid为空", null, u);
                }
                key += empty(p.get("eventName")) ? "" : "/" + p.get("eventName");
                u.statistics.merge(key, 1, Integer::sum);
                JsonObject m = new JsonObject();
                m.addProperty("count", u.statistics.get(key));
                return reply(OK, "", m, u);
            }
        }
        return null;
    }

    static boolean isUserPath(String path) {
        // This list must name the same paths as route's second switch, or a caller with an unknown
        // token gets 404 there instead of NO_USER.
        return path.matches("v1/getuser|blank|withdrawlist|Home/GetCheckinSetting|share/bindwechat|v1/bindsharecode|home/Recommend2Summary0602");
    }

    // ---- users

    JsonObject bindUser(Map<String, String> p) {
        User u = null;
        // The lookup order is an openId equal to the id parameter, then the token, then any device
        // key. bindWeChat refuses an openId already held by another user, so at most one user
        // matches here.
        for (User x : users) {
            if (!empty(p.get("id")) && p.get("id").equals(x.openId)) {
                u = x;
            }
        }
        if (u == null) {
            u = byToken(p.get("_token"));
        }
        List<String> keys = deviceKeys(p);
        // The outer condition stops at the first user holding any of the request's device keys.
        for (int i = 0; u == null && i < users.size(); i++) {
            for (String k : keys) {
                if (users.get(i).devices.contains(k)) {
                    u = users.get(i);
                }
            }
        }
        if (u == null) {
            JsonObject fresh = data.getAsJsonObject("newUser");
            u = new User();
            // The first user gets id "100001" and the second "100002". The data's newUser object
            // must hold coin, cash and a nickname prefix, to which the id is appended.
            u.id = String.valueOf(100001 + users.size());
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.registered = System.currentTimeMillis();
            // The registration time is formatted in the server's default time zone.
            u.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(u.registered));
            u.coin = fresh.get("coin").getAsInt();
            u.cash = fresh.get("cash").getAsDouble();
            u.nickname = fresh.get("nickname").getAsString() + u.id;
            users.add(u);
        }
        // Reports this device sent before it had a user now belong to the user.
        for (String k : keys) {
            // The device keys are added however the user was found, so a later bind from the same
            // device finds the user without a token.
            if (!u.devices.contains(k)) {
                u.devices.add(k);
            }
            // Removing the bucket moves each early report exactly once.
            List<JsonObject> earlier = deviceReports.remove(k);
            if (earlier != null) {
                for (JsonObject r : earlier) {
                    keep(u, r);
                }
            }
        }
        // Only binduser's reply includes the id and time fields.
        return reply(OK, "", userModel(u, true), u);
    }

    User byToken(String token) {
        for (User u : users) {
            if (!empty(token) && token.equals(u.token)) {
                return u;
            }
        }
        return null;
    }

    /** A device is known by its unique id, android id or IMEI (the MAC is the same on most phones). */
    static List<String> deviceKeys(Map<String, String> p) {
        List<String> keys = new ArrayList<>();
        // Keys carry the parameter name, so androidId=abc becomes "androidId:abc" and equal values
        // under different names never match. _imei2 comes first, and report files early reports
        // under the first key present.
        for (String name : new String[]{"_imei2", "androidId", "_imei"}) {
            if (!empty(p.get(name))) {
                keys.add(name + ":" + p.get(name));
            }
        }
        return keys;
    }

    JsonObject userModel(User u, boolean withAccount) {
        JsonObject m = new JsonObject();
        if (withAccount) {
            m.addProperty("id", u.id);
            m.addProperty("time", u.time);
        }
        m.addProperty("nickname", u.nickname);
        m.addProperty("icon", u.icon);
        // The wechat field is 1 once an openId has been bound.
        m.addProperty("wechat", u.openId != null ? 1 : 0);
        m.addProperty("shareCode", u.shareCode);
        m.addProperty("isNewMember", isNewMember(u));
        return m;
    }

    /** A user is new on the day of registration. */
    boolean isNewMember(User u) {
        // Days are calendar dates in the default zone, so a user registered at 23:59 stops being
        // new a minute later.
        return daysSince(u.registered) == 0;
    }

    JsonObject bindWeChat(User u, Map<String, String> p) {
        String openId = p.get("openId");
        if (empty(openId)) {
            return reply(FAIL, "微信信息为空", null, u);
        }
        // The order decides the message: same WeChat already bound here, bound to another account,
        // then this account already bound to a different WeChat.
        if (openId.equals(u.openId)) {
            return reply(FAIL, "该微信号已绑定，无需重复绑定", null, u);
        }
        for (User x : users) {
            if (openId.equals(x.openId)) {
                return reply(FAIL, "该微信号已绑定其他账号", null, u);
            }
        }
        if (u.openId != null) {
            return reply(FAIL, "该账号已绑定其他微信号", null, u);
        }
        u.openId = openId;
        u.nickname = empty(p.get("nickname")) ? u.nickname : p.get("nickname");
        u.icon = p.get("headImgUrl");
        // The whole parameter map, including _token and any other request field, is stored as the
        // WeChat record.
        u.wechat = gson.toJsonTree(p).getAsJsonObject();
        return reply(OK, "", userModel(u, false), u);
    }

    // ---- reports (init, device properties, push token and ad events)

    JsonObject report(User u, Map<String, String> p, String kind) {
        // The record is every request parameter plus kind and the server time at, which
        // videosToday reads.
        JsonObject r = gson.toJsonTree(p).getAsJsonObject();
        r.addProperty("kind", kind);
        r.addProperty("at", System.currentTimeMillis());
        if (u != null) {
            keep(u, r);
        } else {
            List<String> keys = deviceKeys(p);
            // Without a user the record goes under the first device key, or under "unknown" when
            // none was sent. Keys from deviceKeys always contain a colon, so bindUser never moves
            // the "unknown" bucket.
            deviceReports.computeIfAbsent(keys.isEmpty() ? "unknown" : keys.get(0), k -> new ArrayList<>()).add(r);
        }
        return reply(OK, "", null, u);
    }

    static void keep(User u, JsonObject r) {
        String kind = r.get("kind").getAsString();
        // deviceProps keeps only the latest record and pushToken sets the token, while init and
        // adEvent reports are appended to events.
        if (kind.equals("deviceProps")) {
            u.deviceProps = r;
        } else if (kind.equals("pushToken")) {
            u.pushToken = r.get("deviceToken").getAsString();
        } else {
            u.events.add(r);
        }
    }

    /** Reward videos this user finished today (ad events reported with methodName onRewardVerify). */
    int videosToday(User u) {
        int n = 0;
        for (JsonObject e : u.events) {
            // Events of any kind count, as long as methodName is onRewardVerify and at falls on
            // today's calendar date.
            if (e.has("methodName") && e.get("methodName").getAsString().equals("onRewardVerify")
                    && daysSince(e.get("at").getAsLong()) == 0) {
                n++;
            }
        }
        return n;
    }

    // ---- ad config, own ads, update

    JsonObject adConfig(User u, Map<String, String> p) {
        JsonObject m = data.getAsJsonObject("adConfig").deepCopy();
        if (u != null) {
            m.addProperty("register_time", u.registered);
            // day is the number of calendar days since registration, 0 on the registration day.
            m.addProperty("day", daysSince(u.registered));
        }
        return reply(OK, "", m, u);
    }

    JsonObject adsList(User u, Map<String, String> p) {
        String official = null;
        // The id of the platform entry whose channel is "official" is the only accepted appId;
        // with several such entries the last one wins.
        for (JsonElement e : data.getAsJsonObject("adConfig").getAsJsonArray("platform")) {
            if (e.getAsJsonObject().get("channel").getAsString().equals("official")) {
                official = e.getAsJsonObject().get("id").getAsString();
            }
        }
        if (official == null || !official.equals(p.get("appId"))) {
            return reply(FAIL, "appId错误", null, u);
        }
        JsonObject ads = data.getAsJsonObject("officialAds");
        JsonObject m = new JsonObject();
        // codeId selects an array of officialAds, and a code with no entry gives an empty list.
        m.add("adsList", ads.has(String.valueOf(p.get("codeId"))) ? ads.get(p.get("codeId")) : new JsonArray());
        return reply(OK, "", m, u);
    }

    JsonObject appUpdate(User u, String clientVersion) {
        JsonObject latest = null;
        for (JsonElement e : data.getAsJsonArray("versions")) {
            // On equal versions the earlier entry stays the latest.
            if (latest == null || compareVersions(e.getAsJsonObject().get("version").getAsString(), latest.get("version").getAsString()) > 0) {
                latest = e.getAsJsonObject();
            }
        }
        // A missing or blank _av counts as "0", so any listed version above 0 is offered. A client
        // already up to date gets an empty model.
        boolean newer = latest != null && compareVersions(latest.get("version").getAsString(), empty(clientVersion) ? "0" : clientVersion) > 0;
        return reply(OK, "", newer ? latest : new JsonObject(), u);
    }

    /**
     * Parts are compared as numbers and a missing part counts as 0, so "1.10" beats "1.9" and
     * "2.0" equals "2".
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static int number(String part) {
        // Only the leading digits of a part count: "3-beta" gives 3 and "rc1" gives 0. Digits
        // beyond the int range throw, and handle turns that into a 500.
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    // ---- wallet, newcomer and check-in

    JsonObject withdrawList(User u) {
        int videos = videosToday(u);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("withdraw")) {
            JsonObject option = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("message", option.get("message").getAsString());
            item.addProperty("coin", option.get("coin").getAsInt());
            // status is 1 when the balance covers the option's coin; isMeetViewCount needs today's
            // reward videos to reach viewCount. With 300 coins, an option of 500 coins and
            // viewCount 2, and 3 videos, status is 0 and isMeetViewCount is true.
            item.addProperty("status", u.coin >= option.get("coin").getAsInt() ? 1 : 0);
            item.addProperty("isMeetViewCount", videos >= option.get("viewCount").getAsInt());
            list.add(item);
        }
        JsonObject m = new JsonObject();
        m.addProperty("wechat", u.openId != null ? 1 : 0);
        m.add("list", list);
        m.addProperty("todayVideoTime", videos);
        return reply(OK, "", m, u);
    }

    /**
     * The settings from the data plus this user's state: the newcomer red packet is open on the
     * registration day, and no check-in is recorded (the app sends none), so every check-in of
     * the coin list remains and none waits on a countdown.
     */
    JsonObject homeSetting(User u) {
        JsonObject m = data.getAsJsonObject("homeSetting").deepCopy();
        // The red packet is open only on the registration day and only when the data's firstReward
        // is above 0.
        m.addProperty("firstStatus", isNewMember(u) && m.get("firstReward").getAsInt() > 0 ? 1 : 0);
        m.addProperty("ischeckin", false);
        m.addProperty("checkinTimes", 0);
        m.addProperty("checkinKeepDays", 0);
        // With check-in open, the whole coin list remains, so a 7-entry list gives 7; with it
        // closed, 0.
        m.addProperty("checkinRemain", m.get("checkinIsOpen").getAsBoolean() ? m.getAsJsonArray("checkinCoinList").size() : 0);
        m.addProperty("checkinCountdown", 0);
        return reply(OK, "", m, u);
    }

    // ---- Sensors analytics ("sa"): data_list is base64 of the (gzip = 1) gzipped event array

    boolean analytics(Map<String, String> p) {
        try {
            // A missing data_list decodes to nothing, which parses as JSON null rather than an
            // array and so gets 400. Bad Base64 or gzip is caught below and gives 400 too.
            byte[] raw = Base64.getDecoder().decode(p.getOrDefault("data_list", ""));
            if ("1".equals(p.get("gzip"))) {
                raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
            }
            JsonElement events = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            synchronized (this) {
                for (JsonElement e : events.isJsonArray() ? events.getAsJsonArray() : new JsonArray()) {
                    // An element that is not an object throws and the request gets 400, but the
                    // elements added before it stay in the list.
                    analytics.add(e.getAsJsonObject());
                }
            }
            return events.isJsonArray();
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    // ---- helpers

    JsonObject reply(int status, String msg, JsonElement model, User u) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("msg", msg);
        // A null model stays JSON null on failure but becomes {} on success, so successful replies
        // always carry an object.
        r.add("model", model == null && status == OK ? new JsonObject() : model);
        if (u != null) {
            long now = System.currentTimeMillis();
            JsonObject ext = new JsonObject();
            ext.addProperty("uid", u.id);
            // ts is epoch seconds as a string, while today is the local date's digits read as one
            // number in year, month, day order.
            ext.addProperty("ts", String.valueOf(now / 1000));
            ext.addProperty("today", Long.parseLong(day(now).toString().replace("-", "")));
            ext.addProperty("token", u.token);
            ext.addProperty("systime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
            ext.addProperty("coin", u.coin);
            // ltype is 1 once WeChat is bound, matching the wechat flag of userModel.
            ext.addProperty("ltype", u.openId != null ? 1 : 0);
            ext.addProperty("cash", u.cash);
            r.add("ext", ext);
        }
        return r;
    }

    static LocalDate day(long millis) {
        // Every day count in this class uses the server's default time zone.
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static long daysSince(long millis) {
        return ChronoUnit.DAYS.between(day(millis), day(System.currentTimeMillis()));
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            // Each element must be a string primitive, and a null value never matches.
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    static boolean empty(String s) {
        // A string of only whitespace counts as empty.
        return s == null || s.trim().isEmpty();
    }

    static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (empty(raw)) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without "=" maps to an empty value, a repeated key keeps its last value, and
            // decoding turns "+" into a space.
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A plain one-colour placeholder image; the colour follows the file name. */
    static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The hue comes from the low 8 bits of the path's hash, so a path always gets the same
        // colour out of 256 hues.
        Color c = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells the HTTP server there is no body; closing the stream afterwards
        // ends the exchange.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
