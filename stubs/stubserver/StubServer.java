package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's own server: the content catalogue, accounts (SMS sign-in prints the code it
 * would text), billing (orders stay unpaid), statistics upload, head-image upload, media, APKs and web pages.
 * Every reply is built from stubs/stubserver/data.json and the server's state.
 * Start (as root, from the project folder; binds 127.0.0.1:80 and :443):
 *   java -cp target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.5/gson-2.8.5.jar stubserver.StubServer [data.json]
 * Client JVM: -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/stubserver/stubserver.p12
 *   -Djavax.net.ssl.trustStorePassword=stubserver -Djavax.net.ssl.trustStoreType=PKCS12
 * Properties: stubserver.data, stubserver.keystore, stubserver.http.port, stubserver.https.port.
 */
public class StubServer {
    public static final String PASSWORD = "stubserver";
    private static StubServer instance;

    public static class User {
        public int uid;
        public String phone = "", uuid = "", unionid = "", headimg = "", colorid = "", udid = "", deviceid = "", regchannel = "", usertype = "";
        public String babyname = "", babygender = "", birthday = "1970-01-01";
        /** Membership end in epoch ms; nothing in the server sets it. */
        public long vipUntil;
    }

    public static class Order {
        public String bid, goodsId;
        public int uid, price, days;
        public long created;
        /** Nothing in the server sets it: only a test may mark an order paid. */
        public boolean paid;
    }

    public final Map<Integer, User> users = new ConcurrentHashMap<>();
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    /** Codes issued by sms/logincode and sms/deletecode and not yet used, by phone. */
    public final Map<String, String> loginCodes = new ConcurrentHashMap<>(), deleteCodes = new ConcurrentHashMap<>();
    /** Statistics events posted by LogReport, and the stat/preassemble reports. */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> preassembleReports = Collections.synchronizedList(new ArrayList<>());
    /** Feedback posted by common/feedback. */
    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    /** Uploaded head images by path. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    private final AtomicInteger nextUid = new AtomicInteger(10001), nextBid = new AtomicInteger(100001), nextUpload = new AtomicInteger(1);
    private final JsonObject data;
    private final String mediaBase;
    private final Map<Integer, JsonObject> groups = new LinkedHashMap<>(), sets = new LinkedHashMap<>(), videos = new LinkedHashMap<>();
    private final Placeholders media = new Placeholders();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private HttpsServer https;
    private ExecutorService pool;

    public static synchronized StubServer start() throws IOException {
        if (instance == null) {
            StubServer s = new StubServer(Paths.get(System.getProperty("stubserver.data", "stubs/stubserver/data.json")));
            s.listen();
            instance = s;
        }
        return instance;
    }

    public static synchronized StubServer stop() {
        StubServer s = instance;
        if (s != null) {
            s.http.stop(0);
            if (s.https != null) s.https.stop(0);
            s.pool.shutdownNow();
            instance = null;
        }
        return s;
    }

    /** The code last issued for this phone by sms/logincode, until it is used to log in. */
    public String lastCode(String phone) {
        return loginCodes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("stubserver.data", args[0]);
        start();
    }

    StubServer(Path dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        mediaBase = data.get("mediaBase").getAsString();
        // index the catalogue: each video learns its group, set, order (ctime) and whether it is its set's newest
        for (JsonElement ge : data.getAsJsonArray("groups")) {
            JsonObject g = ge.getAsJsonObject();
            int gid = id(g);
            groups.put(gid, g);
            for (JsonElement se : arr(g, "sets")) {
                JsonObject s = se.getAsJsonObject();
                s.addProperty("group", gid);
                sets.put(id(s), s);
                JsonArray vs = arr(s, "videos");
                for (int i = 0; i < vs.size(); i++) index(vs.get(i).getAsJsonObject(), gid, id(s), i, i == vs.size() - 1);
            }
            for (JsonElement ve : arr(g, "singles")) index(ve.getAsJsonObject(), gid, 0, 0, false);
        }
    }

    private void index(JsonObject v, int gid, int setId, int i, boolean newest) {
        v.addProperty("group", gid);
        v.addProperty("set", setId);
        // Creation times are made up: ctime is a fixed base plus one day per position in the set,
        // so a set's first video gets the base and its third gets base + 172800, and every single
        // gets the base.
        v.addProperty("ctime", 1600000000L + i * 86400L);
        v.addProperty("upnew", newest ? 1 : 0);
        videos.put(id(v), v);
    }

    private void listen() throws IOException {
        // Both listeners bind the loopback address only, so no other host can reach them.
        InetAddress lo = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("stubserver.http.port", 80)), 50);
        http.createContext("/", ex -> handle(ex, "http"));
        http.setExecutor(pool);
        http.start();
        Path ks = Paths.get(System.getProperty("stubserver.keystore", "stubs/stubserver/stubserver.p12"));
        if (Files.exists(ks)) {
            try (InputStream in = Files.newInputStream(ks)) {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(in, PASSWORD.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(store, PASSWORD.toCharArray());
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                https = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("stubserver.https.port", 443)), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            } catch (Exception e) {
                throw new IOException("keystore " + ks + ": " + e, e);
            }
            https.createContext("/", ex -> handle(ex, "https"));
            https.setExecutor(pool);
            https.start();
        }
        System.out.println("[stubserver] listening on " + http.getAddress() + (https != null ? " and " + https.getAddress() : " (no keystore, no https)"));
    }

    private void handle(HttpExchange ex, String scheme) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Object out = route(new Req(ex, scheme));
            if (out instanceof Object[]) {
                body = (byte[]) ((Object[]) out)[0];
                type = (String) ((Object[]) out)[1];
            } else if (out instanceof String) {
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else if (out != null) {
                body = out.toString().getBytes(StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = fail(404, "no such path").toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(body);
        }
    }

    private Object route(Req r) {
        switch (r.path) {
            case "/common/recommend": return recommend(r.i("group_id"));
            case "/common/player": return playList(r.i("group_id"));
            case "/common/getalbum": return album(r.i("set_id"), r.i("group_id"));
            case "/common/getcategory": return album(r.i("category_id"), -1);
            case "/common/getvideo": return video(r.i("res_id"));
            case "/common/questions": return questions(r.i("res_id"));
            case "/common/getmenberprice": return products();
            case "/common/webview": return userCenterRecs();
            case "/common/versioninfo": return version(r.s("version"));
            case "/common/dhwadmanager": return ads();
            case "/common/h5recommend": return list(ok(), "ison", new JsonPrimitive(arr(data, "apps").size() > 0 ? 1 : 0));
            case "/common/linkrecommend": return list(ok(), "recommendList", apps());
            case "/common/downloadguide.json": return withList(apps());
            case "/common/usergetvipstatus": return claimStatus(r.i("uid"));
            // Claiming membership always fails with rc 1, whoever asks.
            case "/common/usergetvip": return fail(1, "暂无可领取的会员权益");
            case "/stat/preassemble": preassembleReports.add(r.f); return ok();
            case "/common/setheadicon": return headIcon(r);
            case "/sms/logincode": return sendCode(r, loginCodes, "登录");
            case "/sms/deletecode": return sendCode(r, deleteCodes, "注销");
            case "/session/login/phone": return loginPhone(r);
            case "/session/login/uuidnew": return loginUuid(r);
            // Both WeChat routes always refuse, so a phone code or a uuid is the only way a user
            // gets created.
            case "/session/login/weixin": case "/session/login/qrchange": return fail(1, "暂不支持微信登录，请使用手机号登录");
            case "/common/getuserinfo": return userInfo(users.get(r.i("uid")));
            case "/session/delete": return deleteAccount(r);
            case "/pay/honor/prepare.json": case "/pay/honor/qrprepare.json": case "/pay/huawei/prepare": case "/pay/oppo/prepare": return prepare(r);
            case "/pay/honor/status.json": case "/pay/huawei/status": case "/pay/oppo/status": return payStatus(orders.get(r.s("bid")));
            case "/xbldhw.php": return statUpload(r);
            case "/common/contractconfig": return contractConfig(r.i("type"));
            case "/common/setbabyinfo": return setBabyInfo(r);
            case "/common/getpaygoods": return users.containsKey(r.i("uid")) ? withList(paidSets()) : fail(2, "用户不存在");
            case "/common/feedback": return feedback(r);
            case "/common/getactivity": return list(ok(), "info", activity(r.i("type")));
            case "/common/duihuan": return redeem(r);
            case "/common/getadinfo": return adInfo();
            case "/h5/recommend": return recommendPage();
            default: break;
        }
        if (r.path.startsWith("/pay/qr/")) return payPage(orders.get(r.path.substring(8)));
        JsonObject pages = data.getAsJsonObject("pages");
        if (pages.has(r.path)) {
            JsonArray p = pages.getAsJsonArray(r.path);
            return html(p.get(0).getAsString(), p.get(1).getAsString());
        }
        if (uploads.containsKey(r.path)) return new Object[]{uploads.get(r.path), "image/jpeg"};
        // Any other GET or HEAD path whose extension names media gets the shared placeholder
        // bytes, so every image, audio, video or APK URL answers whatever its name.
        return "GET".equals(r.method) || "HEAD".equals(r.method) ? media.forPath(r.path) : null;
    }

    // ---- catalogue

    private Object recommend(int gid) {
        JsonObject g = groups.get(gid);
        if (g == null) return fail(1, "分组不存在");
        JsonArray info = new JsonArray();
        for (JsonElement e : arr(g, "sets")) {
            JsonObject s = e.getAsJsonObject(), first = arr(s, "videos").get(0).getAsJsonObject();
            info.add(entry(gid, id(s), id(first), 1, str(s, "title"), num(first, "playtype"), "img/set_" + id(s) + ".png"));
        }
        for (JsonElement e : arr(g, "singles")) {
            JsonObject v = e.getAsJsonObject();
            info.add(entry(gid, 0, id(v), 0, str(v, "title"), num(v, "playtype"), "img/" + id(v) + ".png"));
        }
        for (JsonElement e : arr(g, "links")) {
            JsonObject l = e.getAsJsonObject(), o = entry(gid, 0, 0, num(l, "type"), str(l, "title"), 0, str(l, "image"));
            o.addProperty("link", url(str(l, "link")));
            info.add(o);
        }
        return list(ok(), "info", info);
    }

    private JsonObject entry(int gid, int setId, int resId, int type, String title, int playtype, String image) {
        JsonObject o = new JsonObject();
        o.addProperty("groupid", gid);
        o.addProperty("setid", setId);
        o.addProperty("resid", resId);
        o.addProperty("type", type);
        o.addProperty("desc", title);
        o.addProperty("playtype", playtype);
        o.addProperty("image", url(image));
        return o;
    }

    private Object playList(int gid) {
        if (!groups.containsKey(gid)) return fail(1, "分组不存在");
        JsonArray list = new JsonArray();
        for (JsonObject v : videos.values()) {
            if (num(v, "group") != gid) continue;
            JsonObject p = program(v);
            p.addProperty("groupid", gid);
            p.addProperty("setid", num(v, "set"));
            p.addProperty("pay", String.valueOf(num(v, "pay")));
            list.add(p);
        }
        return withList(list);
    }

    private Object album(int setId, int gid) {
        JsonObject s = sets.get(setId);
        if (s == null || (gid >= 0 && num(s, "group") != gid)) return fail(1, "专辑不存在");
        JsonArray res = new JsonArray();
        for (JsonElement e : arr(s, "videos")) res.add(program(e.getAsJsonObject()));
        JsonObject a = new JsonObject();
        a.addProperty("msg", "");
        a.addProperty("res", "");
        a.addProperty("resid", String.valueOf(res.get(0).getAsJsonObject().get("resid").getAsInt()));
        a.addProperty("type", "1");
        a.addProperty("title", str(s, "title"));
        a.addProperty("desc", str(s, "desc"));
        a.addProperty("tags", str(s, "tags"));
        a.addProperty("image", url("img/set_" + setId + ".png"));
        a.addProperty("bgimg", url("img/set_" + setId + "_bg.png"));
        a.add("res_list", res);
        return withList(a);
    }

    private JsonObject program(JsonObject v) {
        JsonObject p = new JsonObject();
        p.addProperty("resid", id(v));
        p.addProperty("title", str(v, "title"));
        p.addProperty("videourl", v.has("vid") ? str(v, "vid") : url("video/" + id(v) + ".mp4"));
        p.addProperty("image", url("img/" + id(v) + ".png"));
        p.addProperty("pay", num(v, "pay"));
        p.addProperty("playtype", num(v, "playtype"));
        p.addProperty("set_id", num(v, "set"));
        p.addProperty("group_id", num(v, "group"));
        p.addProperty("upnew", num(v, "upnew"));
        p.addProperty("ctime", v.get("ctime").getAsLong());
        return p;
    }

    private Object video(int resId) {
        JsonObject v = videos.get(resId);
        return v == null ? fail(1, "视频不存在") : list(ok(), "info", program(v));
    }

    private Object questions(int resId) {
        if (!videos.containsKey(resId)) return fail(1, "视频不存在");
        JsonArray info = new JsonArray();
        for (JsonElement e : arr(data, "questions")) {
            JsonObject q = e.getAsJsonObject();
            if (num(q, "resid") != resId) continue;
            String base = "q/" + resId + "_" + info.size();
            JsonObject opt = new JsonObject(), o = new JsonObject();
            opt.addProperty("opt1", url(base + "_1.png"));
            opt.addProperty("opt2", url(base + "_2.png"));
            opt.addProperty("ret", str(q, "ret"));
            o.addProperty("desc", str(q, "desc"));
            o.addProperty("mp3", url(base + ".mp3"));
            o.addProperty("time", str(q, "time"));
            o.add("opt_list", opt);
            info.add(o);
        }
        return list(ok(), "info", info);
    }

    private Object products() {
        JsonObject p = data.getAsJsonObject("products"), info = new JsonObject();
        info.addProperty("bkimg", url(str(p, "bkimg")));
        info.add("list", p.getAsJsonArray("list").deepCopy());
        return list(ok(), "info", info);
    }

    private JsonArray apps() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(data, "apps")) {
            JsonObject a = e.getAsJsonObject(), o = new JsonObject();
            String pkg = str(a, "package");
            o.addProperty("appName", pkg);
            o.addProperty("apkName", pkg);
            o.addProperty("title", str(a, "name"));
            o.addProperty("desc", str(a, "desc"));
            o.addProperty("iconUrl", url("img/app_" + pkg + ".png"));
            o.addProperty("appImage", url("img/app_" + pkg + "_big.png"));
            o.addProperty("downloadUrl", url("apk/" + pkg + ".apk"));
            o.addProperty("downloadType", num(a, "downloadType"));
            out.add(o);
        }
        return out;
    }

    private Object userCenterRecs() {
        JsonArray list = new JsonArray();
        for (JsonElement e : apps()) {
            JsonObject a = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("img", str(a, "appImage"));
            o.addProperty("link", str(a, "appName"));
            list.add(o);
        }
        return list(ok(), "list", list);
    }

    private Object version(String clientVersion) {
        JsonObject v = data.getAsJsonObject("version"), info = new JsonObject();
        info.addProperty("code", num(v, "code"));
        info.addProperty("vname", str(v, "vname"));
        info.addProperty("desc", str(v, "desc"));
        info.addProperty("link", url(str(v, "apk")));
        info.addProperty("haveversion", compareVersions(clientVersion, str(v, "vname")) < 0 ? "1" : "0");
        return list(ok(), "info", info);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0, q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object ads() {
        JsonObject a = data.getAsJsonObject("ads"), reply = ok();
        for (String k : new String[]{"timeout", "stayTime", "isWhite", "clickArea"}) reply.addProperty(k, num(a, k));
        reply.add("bannerList", a.getAsJsonArray("bannerList").deepCopy());
        JsonArray adList = new JsonArray();
        adList.add(a.getAsJsonArray("providers").deepCopy());
        reply.add("adList", adList);
        return reply;
    }

    // ---- accounts

    private Object sendCode(Req r, Map<String, String> codes, String purpose) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) return fail(1, "手机号码格式不正确");
        if (!signOk(phone, r.s("sign"))) return fail(3, "签名校验失败");
        // The code runs from 1000 to 999999, is held only in memory, and reaches anyone only
        // through the console line and lastCode.
        String code = String.valueOf(1000 + random.nextInt(999000));
        codes.put(phone, code);
        System.out.println("[stubserver] SMS to " + phone + ": " + purpose + "验证码 " + code);
        return ok();
    }

    /** The signature the app sends with an SMS request: lower-case hex md5(phone + "xbldhw_sms") (Utils.getPhoneEncode). */
    static boolean signOk(String phone, String sign) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((phone + "xbldhw_sms").getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d)).equals(sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object loginPhone(Req r) {
        String phone = r.s("phone"), code = loginCodes.get(phone);
        if (code == null || !code.equals(r.s("code").trim())) return fail(1, "验证码错误");
        loginCodes.remove(phone, code);
        User u = find(phone, null);
        if (u == null) u = create(r, "phone");
        u.phone = phone;
        return userInfo(u);
    }

    private Object loginUuid(Req r) {
        String uuid = r.s("uuid");
        if (uuid.isEmpty()) return fail(1, "缺少uuid");
        User u = find(null, uuid);
        if (u == null) u = create(r, "uuid");
        u.uuid = uuid;
        return userInfo(u);
    }

    private User find(String phone, String uuid) {
        for (User u : users.values()) if (u.phone.equals(phone) || u.uuid.equals(uuid)) return u;
        return null;
    }

    private User create(Req r, String type) {
        User u = new User();
        u.uid = nextUid.getAndIncrement();
        u.usertype = type;
        u.udid = r.s("udid");
        u.deviceid = r.s("deviceid");
        u.regchannel = r.f.containsKey("channel") ? r.s("channel") : r.s("regchannel");
        users.put(u.uid, u);
        return u;
    }

    private JsonObject userInfo(User u) {
        if (u == null) return list(fail(1, "用户不存在"), "uinfo", null);
        long end = vipEnd(u);
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("phone", u.phone);
        o.addProperty("uuid", u.uuid);
        o.addProperty("unionid", u.unionid);
        o.addProperty("headimg", u.headimg);
        o.addProperty("colorid", u.colorid);
        o.addProperty("udid", u.udid);
        o.addProperty("deviceid", u.deviceid);
        o.addProperty("regchannel", u.regchannel);
        o.addProperty("usertype", u.usertype);
        o.addProperty("babyname", u.babyname);
        o.addProperty("babygender", u.babygender);
        o.addProperty("birthday", u.birthday);
        o.addProperty("vip", end > System.currentTimeMillis() ? 1 : 0);
        o.addProperty("vip_end", end > 0 ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)) : "");
        return list(ok(), "uinfo", o);
    }

    /** Membership end: the user's own end or, for each paid order, its creation plus the product's days. */
    private long vipEnd(User u) {
        long end = u.vipUntil;
        // Example: a paid 30-day order created at T lasts until T + 30 × 86400000 ms, while an
        // unpaid order adds nothing.
        for (Order o : orders.values()) if (o.paid && o.uid == u.uid) end = Math.max(end, o.created + o.days * 86400000L);
        return end;
    }

    private Object deleteAccount(Req r) {
        String phone = r.s("verifyphone"), code = deleteCodes.get(phone);
        if (code == null || !code.equals(r.s("verifycode").trim())) return fail(1, "验证码错误");
        User u = users.containsKey(r.i("uid")) ? users.get(r.i("uid")) : find(phone, null);
        if (u == null) return fail(2, "账号不存在");
        if (!u.phone.isEmpty() && !u.phone.equals(phone)) return fail(3, "手机号与账号不符");
        deleteCodes.remove(phone, code);
        users.remove(u.uid);
        JsonObject reply = ok();
        reply.addProperty("msg", "注销成功");
        return reply;
    }

    private Object headIcon(Req r) {
        User u = users.get(r.i("uid"));
        if (u == null) return fail(2, "用户不存在");
        if (r.files.isEmpty()) return fail(1, "未收到图片");
        String path = "/headimg/" + u.uid + "_" + nextUpload.getAndIncrement() + ".jpg";
        uploads.put(path, r.files.values().iterator().next());
        u.headimg = r.scheme + "://" + r.host + path;
        if (r.f.containsKey("colorid")) u.colorid = r.s("colorid");
        return userInfo(u);
    }

    private Object contractConfig(int type) {
        JsonObject result = new JsonObject();
        result.addProperty("image", url("img/contract_" + type + ".png"));
        JsonObject reply = ok();
        reply.add("result", result);
        return reply;
    }

    private Object setBabyInfo(Req r) {
        User u = users.get(r.i("uid"));
        if (u == null) return fail(2, "用户不存在");
        u.babyname = r.s("name");
        u.babygender = r.s("gender");
        if (!r.s("birthday").isEmpty()) u.birthday = r.s("birthday");
        if (!r.s("headimage").isEmpty()) u.headimg = r.s("headimage");
        return userInfo(u);
    }

    /** The sets bought one by one: billing sells memberships only, so none. */
    private JsonObject paidSets() {
        JsonObject o = new JsonObject();
        o.add("set", new JsonArray());
        return o;
    }

    private Object feedback(Req r) {
        boolean kept = !r.s("content").trim().isEmpty();
        if (kept) feedbacks.add(new HashMap<>(r.f));
        JsonObject info = new JsonObject();
        info.addProperty("status", kept ? 1 : 0);
        return list(ok(), "info", info);
    }

    /** The redeem activity of the given type. */
    private JsonObject activity(int type) {
        JsonObject info = new JsonObject();
        info.addProperty("activity_id", "act" + type);
        return info;
    }

    /** Redeem codes are billing: no code is valid, so nothing is redeemed (status 0, wrong code). */
    private Object redeem(Req r) {
        JsonObject info = new JsonObject();
        info.addProperty("activity_id", r.s("activity_id"));
        info.addProperty("cdkey", r.s("cdkey"));
        info.addProperty("status", 0);
        info.addProperty("prize_name", "");
        return list(ok(), "info", info);
    }

    /** The H5 recommend page (PopularizeHActivity): each app opens through the page's bridge, xblsdkapp.openApp. */
    private String recommendPage() {
        StringBuilder links = new StringBuilder();
        for (JsonElement e : apps()) {
            JsonObject a = e.getAsJsonObject();
            links.append(String.format("<a href=\"javascript:xblsdkapp.openApp('%s','%s',0,'%s','')\">%s</a><br>",
                    str(a, "apkName"), str(a, "title"), str(a, "downloadUrl"), str(a, "title")));
        }
        return html("推荐应用", links.toString());
    }

    private Object adInfo() {
        JsonObject ad = new JsonObject();
        ad.addProperty("publish", arr(data.getAsJsonObject("ads"), "providers").size() > 0 ? "1" : "0");
        return list(ok(), "adInfo", ad);
    }

    private Object claimStatus(int uid) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", users.containsKey(uid) ? "暂无可领取的会员权益" : "请先登录");
        return list(ok(), "info", o);
    }

    // ---- billing: orders are created unpaid and nothing here pays them

    private Object prepare(Req r) {
        JsonObject goods = null;
        for (JsonElement e : data.getAsJsonObject("products").getAsJsonArray("list"))
            if (str(e.getAsJsonObject(), "id").equals(r.s("goods_id"))) goods = e.getAsJsonObject();
        if (goods == null) return fail(1, "商品不存在");
        User u = users.containsKey(r.i("uid")) ? users.get(r.i("uid")) : r.s("uuid").isEmpty() ? null : find(null, r.s("uuid"));
        if (u == null) return fail(2, "请先登录");
        boolean paidBefore = false;
        for (Order o : orders.values()) paidBefore |= o.paid && o.uid == u.uid;
        Order o = new Order();
        o.bid = String.valueOf(nextBid.getAndIncrement());
        o.uid = u.uid;
        o.goodsId = str(goods, "id");
        // firstprice applies while the user has no paid order, and since nothing here pays orders,
        // every order gets firstprice unless a test has marked one paid.
        o.price = Integer.parseInt(str(goods, paidBefore ? "goodsprice" : "firstprice"));
        o.days = num(goods, "days");
        o.created = System.currentTimeMillis();
        orders.put(o.bid, o);
        JsonObject reply = payStatus(o);
        reply.addProperty("goods_id", o.goodsId);
        reply.addProperty("price", o.price);
        String site = r.scheme + "://" + r.host;
        if (r.path.equals("/pay/honor/qrprepare.json")) {
            // The QR link points back at this server's own /pay/qr page, which only shows the
            // order and its state and takes no payment.
            reply.addProperty("code_url", URLEncoder.encode(site + "/pay/qr/" + o.bid, StandardCharsets.UTF_8));
        } else if (r.path.equals("/pay/honor/prepare.json")) {
            // The payment parameters are fixed text or random values and carry no signature.
            JsonObject d = new JsonObject();
            d.addProperty("partnerid", "stubserver");
            d.addProperty("prepayid", "prepay" + o.bid);
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", Long.toHexString(random.nextLong()));
            d.addProperty("timestamp", String.valueOf(o.created / 1000));
            reply.add("data", d);
        }
        return reply;
    }

    private JsonObject payStatus(Order o) {
        if (o == null) return fail(1, "订单不存在");
        JsonObject reply = ok();
        reply.addProperty("bid", o.bid);
        reply.addProperty("status", o.paid ? 1 : 0);
        reply.addProperty("msg", o.paid ? "已支付" : "未支付");
        return reply;
    }

    private Object payPage(Order o) {
        if (o == null) return html("订单不存在", "没有这个订单。");
        return html("订单 " + o.bid, String.format("商品 %s，金额 ￥%.2f，状态：%s。此服务器替身不收款。", o.goodsId, o.price / 100.0, o.paid ? "已支付" : "未支付"));
    }

    private Object statUpload(Req r) {
        try {
            // Each upload is kept whole as one event, and a body that is not a JSON object gets rc
            // 1 and is not stored.
            events.add(new JsonParser().parse(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (RuntimeException e) {
            return fail(1, "bad json");
        }
        JsonObject reply = ok();
        reply.addProperty("count", events.size());
        return reply;
    }

    // ---- helpers

    private String url(String path) {
        return path.startsWith("http") ? path : mediaBase + "/" + path;
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("rc", 0);
        o.addProperty("tm", System.currentTimeMillis() / 1000);
        return o;
    }

    private static JsonObject fail(int rc, String msg) {
        JsonObject o = ok();
        o.addProperty("rc", rc);
        o.addProperty("msg", msg);
        return o;
    }

    /** Puts {"msg","res",key:value} under "list"; a null value leaves key out. */
    private static JsonObject list(JsonObject reply, String key, JsonElement value) {
        JsonObject l = new JsonObject();
        l.addProperty("msg", reply.has("msg") ? reply.get("msg").getAsString() : "");
        l.addProperty("res", "");
        if (value != null) l.add(key, value);
        reply.add("list", l);
        return reply;
    }

    /** A success reply whose "list" is the value itself. */
    private static JsonObject withList(JsonElement value) {
        JsonObject reply = ok();
        reply.add("list", value);
        return reply;
    }

    private static JsonArray arr(JsonObject o, String k) {
        return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static int num(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsInt() : 0;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /** One request: its form fields (query, url-encoded or multipart body), uploaded files and raw body. */
    static final class Req {
        final String method, path, host, scheme;
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final byte[] body;

        Req(HttpExchange ex, String scheme) throws IOException {
            this.scheme = scheme;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h != null ? h : "127.0.0.1";
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            form(ex.getRequestURI().getRawQuery());
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
            Matcher b = Pattern.compile("multipart/form-data;.*boundary=\"?([^\";]+)").matcher(ct);
            if (b.find()) multipart(("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1));
        }

        String s(String k) {
            return f.getOrDefault(k, "");
        }

        int i(String k) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        private void form(String q) {
            if (q == null || q.isEmpty()) return;
            for (String kv : q.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) f.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] delim) {
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
            for (int pos = indexOf(body, delim, 0), next; pos >= 0; pos = next) {
                int start = pos + delim.length + 2, headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                next = indexOf(body, delim, start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher m = name.matcher(headers);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                if (!m.find()) continue;
                if (headers.contains("filename=")) files.put(m.group(1), content);
                else f.put(m.group(1), new String(content, StandardCharsets.UTF_8));
            }
        }

        private static int indexOf(byte[] a, byte[] p, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
                return i;
            }
            return -1;
        }
    }
}
