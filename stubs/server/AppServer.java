/*
 * Stand-in for the app's server (the real one can't be had). A small HTTP server on loopback that
 * answers the app's api codes (the last path segment of the request URL) in the app's envelope
 * (code, msg, data, timestamp, userId, userInfoVo, isExpire, expireToken), reading the "datas"
 * header and the JSON body params the app sends in plain JSON (the app encrypts only while its
 * logger is off). Answers are computed from stubs/server/data.json and the state kept here.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppServer {
    /** The app's own codes (HttpResponseModel): 0 success, 9 no uid, -1000 logged out. */
    static final int OK = 0, NO_UID = 9, LOGOUT = -1000, PAGE = 10, RANK_PAGE = 2;

    static final class User {
        String id, phone, name, personalize = "";
        int amount, award, sex, readSeconds, signDays;
        boolean deleted;
        String lastSignDay = "";
        String teenPassword = ""; // teenager mode is on while it is set
        final List<String> shelf = new ArrayList<>();
        final Map<String, String> records = new LinkedHashMap<>(); // bookId -> chapterId
        final Set<String> unlocked = new HashSet<>(), autoPay = new HashSet<>(), done = new HashSet<>(), clicked = new HashSet<>();
        final List<Map<String, Object>> orders = new ArrayList<>(), coinLog = new ArrayList<>();
    }

    private final JsonObject data;
    private final HttpServer http;
    /**
     * Users, tokens, SMS codes, scores and account choices live only in these in-memory maps:
     * nothing is written back to data.json, so every account, token and purchase made while the
     * server runs is gone once it stops, and the next start reloads only the users and tokens the
     * data file names.
     */
    private final Map<String, User> users = new LinkedHashMap<>();
    /** The readers who asked for more chapters of a serial (1315), by book. */
    private final Map<String, java.util.Set<String>> pushMore = new LinkedHashMap<>();
    /** Each reader's own score of a book, 0..10 (1314), by "userId/bookId". */
    private final Map<String, Integer> scores = new LinkedHashMap<>();
    private final Map<String, Object[]> tokens = new HashMap<>(); // token -> {userId, expiresAt}
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User[]> choices = new HashMap<>(); // confirmInfo -> {the device's guest, the phone's account}
    private int serial;

    private AppServer(File dataFile) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("userId").getAsString();
            u.phone = o.get("phone").getAsString();
            u.name = o.get("name").getAsString();
            u.amount = o.get("amount").getAsInt();
            u.award = o.get("award").getAsInt();
            if (o.has("autoPay")) u.autoPay.addAll(ids(o.getAsJsonArray("autoPay")));
            if (o.has("shelf")) u.shelf.addAll(ids(o.getAsJsonArray("shelf")));
            users.put(u.id, u);
        }
        for (JsonElement e : data.getAsJsonArray("tokens")) {
            JsonObject o = e.getAsJsonObject();
            tokens.put(o.get("token").getAsString(), new Object[]{o.get("userId").getAsString(), o.get("expiresAt").getAsLong()});
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        // an operation's image is a file of the stand-in's own: its URL names this host
        for (JsonElement e : data.getAsJsonArray("operations"))
            if (str(e.getAsJsonObject(), "image").startsWith("/")) e.getAsJsonObject().addProperty("image", "http://" + host() + str(e.getAsJsonObject(), "image"));
    }

    /** Starts on a free loopback port with the data file (property server.data, else stubs/server/data.json). */
    public static AppServer start() throws Exception {
        return new AppServer(new File(System.getProperty("server.data", "stubs/server/data.json")));
    }

    /** host:port, the form the app's test-host setting takes. */
    public String host() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** An image of the stand-in's own for a book or a category: its /images/ path, with this host. */
    private String image(String id) {
        return "http://" + host() + "/images/" + id + ".png";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            // Every path under /images/ gets the same 280 by 160 PNG filled with one colour, drawn
            // again on each request. The name in the path is never read, so each book cover and
            // category image shows the same flat picture rather than one of its own.
            if (path.startsWith("/images/")) { // an image: one plain placeholder PNG for any name
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(280, 160, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 280 * 160; i++) img.setRGB(i % 280, i / 280, 0xF4A460);
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", png);
                ex.getResponseHeaders().add("Content-Type", "image/png");
                ex.sendResponseHeaders(200, png.size());
                ex.getResponseBody().write(png.toByteArray());
                return;
            }
            String code = path.substring(path.lastIndexOf('/') + 1);
            String datas = ex.getRequestHeaders().getFirst("datas");
            JsonObject head = datas == null ? new JsonObject() : JsonParser.parseString(datas).getAsJsonObject();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = null;
            try {
                parsed = JsonParser.parseString(body); // an upload (multipart) is not JSON
            } catch (RuntimeException ignored) {
            }
            // The header and body are read as plain JSON and never decrypted. A body that does not
            // parse, or that parses to something other than an object, becomes an empty object, so
            // every parameter reads as absent: str gives "" and num gives its default. An
            // encrypted request is therefore answered as if it sent no parameters.
            JsonObject p = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("code", OK);
            reply.put("msg", "");
            reply.put("timestamp", now());
            reply.put("data", answer(code, head, p, reply));
            byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    // ---- request state: who is asking ----

    private User caller(JsonObject head, Map<String, Object> reply) {
        String token = str(head, "token");
        Object[] t = token.isEmpty() ? null : tokens.get(token);
        if (t != null && (Long) t[1] < now()) {
            // the app's expired-token path: isExpire 1 with the token it must drop
            reply.put("isExpire", 1);
            reply.put("expireToken", token);
            t = null;
        }
        String id = t != null ? (String) t[0] : str(head, "userId");
        return users.get(id);
    }

    private Object fail(Map<String, Object> reply, int code, String msg) {
        reply.put("code", code);
        reply.put("msg", msg);
        return null;
    }

    private Object answer(String code, JsonObject head, JsonObject p, Map<String, Object> reply) {
        User u = caller(head, reply);
        switch (code) {
            case "1001": return init(u, p, reply);
            case "1007": return verifyCode(p);
            case "1002": return login(u, p, reply);
            case "1522": return rule(u, p);
            case "1005": return map("checkPrivacy", 1, "pop", 1, "loginModeList", List.of(map("loginMode", 5, "loginName", "Phone"), map("loginMode", 1, "loginName", "WeChat", "appId", "wx-stand-in")));
            // the category catalog is public: it answers before the app has a user id
            case "1108": return categories(u, p);
            case "1109": return categoryBooks(p);
            // the certificate service (GetCertHelper) and the crash reports of Bugly (set to /crash)
            case "certificate": return certificate(p, reply);
            // A crash report only raises crashReports. Serve reads its body, but the body is
            // neither parsed nor kept, and the reply is an empty success envelope with data null,
            // so nothing in a report can be looked up afterwards.
            case "crash": crashReports++; return null;
        }
        if (u == null) return fail(reply, NO_UID, "no user id");
        if (u.deleted) return fail(reply, LOGOUT, "account closed");
        reply.put("userId", u.id);
        switch (code) {
            case "1006": return ocpc(p);
            case "1112": return homeDialog(u, p, head);
            case "1701": return map("pressureApplicationVoList", data.get("shortcuts"));
            case "1523": u.clicked.add(str(p, "operateId")); return map("isClickSuccess", 1);
            case "1003": return loginConfirm(p, reply);
            case "1004": u.sex = num(p, "sex", u.sex); u.personalize = str(p, "personalize"); finish(u, 20); return map("status", 1);
            case "1008": u.deleted = true; tokens.values().removeIf(t -> t[0].equals(u.id)); return map("status", 1);
            case "1009": return records(filter(u.orders, "recharge"), "rechargeRecordVos", p);
            case "1010": return records(filter(u.coinLog, "obtain"), "rechargeRecordVos", p);
            case "1011": return records(filter(u.coinLog, "consume"), "consumeRecordVos", p);
            case "1012": return map("amount", u.amount, "award", u.award);
            case "1013": return map("userInfoVo", userInfo(u), "configVo", map("tel", "400-000-0000", "vipTips", "Become a VIP: free books"), "svipShow", 1);
            case "1014": return coupons(p);
            // Answers success without reading any parameter or changing any user.
            case "1016": return map("status", 1);
            // The upload's bytes are read by serve but never stored. Each call only raises serial
            // and answers a fresh address under /files/ built from this host, so the address names
            // no saved file.
            case "uploadfile": return map("status", 1, "addresses", List.of("http://" + host() + "/files/" + (++serial) + ".png"));
            case "1018": return exitLogin(u, reply);
            case "1113": if (num(p, "type", 1) == 1) u.autoPay.add(str(p, "bookId")); else u.autoPay.remove(str(p, "bookId")); return map("status", 1);
            case "1114": return autoPayBooks(u);
            case "1521": return map("activitys", activities());
            case "1101": return shelfList(u, p);
            case "1102": return shelfChange(u, p);
            case "1107": return readRecords(u, p);
            case "1115": for (JsonElement e : arr(p, "bookIdList")) u.records.remove(e.getAsString()); return map("status", 1, "isDelete", 1);
            case "1103": case "1104": case "1118": return store(str(p, "channelId"));
            case "1105": return limitFree(str(p, "channelId"));
            case "1106": return column(str(p, "columnId"), p);
            case "1110": return rank(p);
            case "1116": return map("rankName", str(p, "rankName"), "tagId", str(p, "tagId"), "rankList", rankBooks(byTag(str(p, "tagId")), 0));
            case "1201": return map("words", hotWords());
            case "1202": return associate(str(p, "keyWord"));
            case "1203": return searchResult(p);
            case "1111": return bookDetail(u, str(p, "bookId"), str(p, "chapterId"));
            case "1301": return bookOpen(u, str(p, "bookId"));
            case "1302": if (findBook(str(p, "bookId")) != null) u.records.put(str(p, "bookId"), str(p, "chapterId")); return map("status", 1, "onTheShelf", u.shelf.contains(str(p, "bookId")) ? 1 : 0);
            case "1312": return map("status", 0); // no own audio here: the app reads with the speech engine
            case "1306": return chapterOpen(u, str(p, "bookId"), str(p, "chapterId"));
            // an order page's buy sends its auto-pay box (autoPay 0 or 1): the chapter is bought, and 1 buys the book's next chapters on opening
            case "1303": if (num(p, "autoPay", 0) == 1) u.autoPay.add(str(p, "bookId"));
                return chapter(u, str(p, "bookId"), str(p, "chapterId"), num(p, "offset", 0), num(p, "confirmPay", 0) == 1 || p.has("autoPay") || u.autoPay.contains(str(p, "bookId")));
            case "1304": return catalog(u, str(p, "bookId"), num(p, "chapterIndex", 1), num(p, "chapterNum", 50));
            case "1305": return batchLoad(u, str(p, "bookId"), str(p, "chapterId"));
            case "1307": return batchOptions(u, str(p, "bookId"), str(p, "chapterId"));
            case "1308": return batchOrder(u, str(p, "bookId"), str(p, "chapterId"), str(p, "id"));
            case "1311": return voices(str(p, "bookId"));
            case "1313": return readTime(u, num(p, "readSeconds", 0));
            case "1314": scores.put(u.id + "/" + str(p, "bookId"), num(p, "score", 0)); return map("status", 1, "score", num(p, "score", 0), "tips", "Thanks for your score");
            case "1315": {
                java.util.Set<String> readers = pushMore.computeIfAbsent(str(p, "bookId"), k -> new java.util.LinkedHashSet<>());
                return map("status", readers.add(u.id) ? 1 : 0, "pushMoreNum", readers.size());
            }
            case "1316": return map("onTheShelf", u.shelf.contains(str(p, "bookId")) ? 1 : 0);
            case "1401": return rechargePage(u);
            case "1405": return coupons(dbl(p, "money"));
            case "1402": return recharge(u, str(p, "id"), str(p, "descId"), str(p, "yhqId"));
            case "1403": return orderStatus(u, str(p, "orderNum"));
            case "1404": return vipPage(u);
            case "1150": return widgetBook(u);
            case "1501": return welfare(u);
            case "1601": return teenPassword(u, str(p, "password"), num(p, "type", 2));
            case "1602": return map("bookList", books(u.shelf));
            case "1502": case "1503": return report(u, code, num(p, "actionType", 1));
        }
        return fail(reply, 404, "unknown api " + code);
    }

    // ---- start and account ----

    private Object init(User u, JsonObject p, Map<String, Object> reply) {
        boolean fresh = u == null || u.deleted;
        if (fresh) {
            u = new User();
            u.id = "g" + (++serial);
            u.name = "Guest " + serial;
            // a new reader starts with the shelf and reading history the data names for guests
            for (JsonElement e : data.getAsJsonArray("guestShelf")) u.shelf.add(e.getAsString());
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("guestRecords").entrySet()) u.records.put(e.getKey(), e.getValue().getAsString());
            users.put(u.id, u);
        }
        reply.put("userId", u.id);
        reply.put("userInfoVo", userInfo(u));
        return map("userId", u.id, "userInfoVo", userInfo(u), "showGuide", fresh ? 1 : 0, "blackUtdid", 0,
                "privacyVersion", data.get("privacyUpdatedAt").getAsString(),
                "configVo", map("checkTimes", 3, "forceLogin", 0, "autoPay", u.autoPay.isEmpty() ? 0 : 1, "tel", "400-000-0000", "vipTips", "Become a VIP: free books"),
                "ocpcInfoVo", ocpc(p), "advertConfVo", map("zyAppId", data.get("adAppId").getAsString()));
    }

    /** 1018: the account leaves this device (its tokens drop); the device goes on as a new guest. */
    private Object exitLogin(User u, Map<String, Object> reply) {
        if (u != null) tokens.values().removeIf(t -> t[0].equals(u.id));
        User g = new User();
        g.id = "g" + (++serial);
        g.name = "Guest " + serial;
        users.put(g.id, g);
        reply.put("userId", g.id);
        return map("configVo", map("checkTimes", 3, "forceLogin", 0, "tel", "400-000-0000"), "userInfoVo", userInfo(g));
    }

    /** 1014: the coupons of a tab (type 1 usable, 2 used, 3 expired), a page at a time. */
    private Object coupons(JsonObject p) {
        List<Object> list = new ArrayList<>();
        for (JsonElement e : arr(data, "userCoupons"))
            if (e.getAsJsonObject().get("type").getAsInt() == num(p, "type", 1)) list.add(e);
        Map<String, Object> m = page(list, p);
        m.put("userCouponList", m.get("list"));
        m.put("pageFlag", String.valueOf(m.get("page")));
        return m;
    }

    /** 1522: the rule text of a type (1 coupons, 2 account deletion, 3 VIP); with userInfo 1, what the account would lose. */
    private Object rule(User u, JsonObject p) {
        JsonObject rules = data.getAsJsonObject("rules");
        Map<String, Object> m = map("title", "Rules", "rule", rules.has(str(p, "type")) ? rules.get(str(p, "type")).getAsString() : "");
        if (num(p, "userInfo", 0) == 1 && u != null)
            m.put("userInfoVo", map("redWord", u.amount + u.award > 0 ? (u.amount + u.award) + " coins will be lost" : "", "blackWord", "The account can't be restored once deleted. "));
        return m;
    }

    private Object ocpc(JsonObject p) {
        JsonObject b = findBook(str(p, "deeplink"));
        return map("requestType", num(p, "requestType", 0), "stop", 1, "duration", 0, "interval", 0,
                "baseBookVo", b == null ? null : book(b), "chapterId", b == null ? null : chapterId(b, 1), "chapterIndex", b == null ? null : 1);
    }

    private Object homeDialog(User u, JsonObject p, JsonObject head) {
        Object op = null;
        for (JsonElement e : data.getAsJsonArray("operations")) {
            if (!u.clicked.contains(e.getAsJsonObject().get("id").getAsString())) {
                op = e;
                break;
            }
        }
        boolean old = str(head, "version").compareTo(data.get("latestVersion").getAsString()) < 0;
        long privacyAt = data.get("privacyUpdatedAt").getAsLong();
        return map("isBookCityRedHot", u.records.isEmpty() ? 1 : 0, "isPopTeenModel", 0, "operating", op, "hotStartInterval", 30,
                "privacyProtocol", map("isShow", p.has("lastPrivacyProtocolTime") && p.get("lastPrivacyProtocolTime").getAsLong() < privacyAt ? 1 : 2),
                "versionUpdateVo", old ? map("version", data.get("latestVersion").getAsString(), "title", "New version", "content", "Fixes", "address", "", "isForceUpdate", 0) : null);
    }

    private Object verifyCode(JsonObject p) {
        String phone = str(p, "phone");
        if (!phone.matches("1\\d{10}")) return map("result", 0, "phone", phone, "msg", "Wrong phone number");
        // The code is the one fixed smsCode of the data file, the same for every phone and every
        // request, and no message is sent anywhere. Login accepts it once and then removes it, so
        // a second login to the same phone needs another 1007 first.
        smsCodes.put(phone, data.get("smsCode").getAsString());
        return map("result", 1, "phone", phone, "seconds", 60, "msg", "Code sent", "verifyCodeRegex", "\\d{6}");
    }

    private Object login(User caller, JsonObject p, Map<String, Object> reply) {
        String phone = str(p, "phone");
        if (!str(p, "code").equals(smsCodes.get(phone))) return map("status", 0, "msg", "Wrong verify code");
        smsCodes.remove(phone);
        User u = null;
        for (User x : users.values()) if (phone.equals(x.phone) && !x.deleted) u = x;
        if (u == null) {
            u = new User();
            u.id = "u" + (100 + ++serial);
            u.phone = phone;
            u.name = "Reader " + phone.substring(7);
            users.put(u.id, u);
        } else if (caller != null && caller.phone == null && caller.amount + caller.award > 0) {
            // the device's guest has coins of its own: the user chooses which account goes on (1003)
            String info = "confirm-" + (++serial);
            choices.put(info, new User[]{caller, u});
            return map("status", 3, "userId", serial, "confirmInfo", info,
                    "exchangeUserInfoVos", List.of(map("userId", caller.id, "name", caller.name), map("userId", u.id, "name", u.name)));
        }
        return signIn(u, reply);
    }

    /** The books bought chapter by chapter on their own (1114), each with autoPay 1. */
    private Object autoPayBooks(User u) {
        List<Object> list = books(new ArrayList<>(u.autoPay));
        for (Object b : list) ((Map<String, Object>) b).put("autoPay", 1);
        return map("books", list, "hasMore", 0, "pageFlag", "1");
    }

    /** An account choice (1003): type 1 binds the phone to the device's account, which takes the old account's coins; 0 logs in the old account. */
    private Object loginConfirm(JsonObject p, Map<String, Object> reply) {
        User[] c = choices.remove(str(p, "confirmInfo"));
        if (c == null) return map("status", 0, "msg", "No such account");
        if (num(p, "type", 0) != 1) return signIn(c[1], reply);
        c[0].phone = c[1].phone;
        c[0].amount += c[1].amount;
        c[0].award += c[1].award;
        c[1].deleted = true;
        return signIn(c[0], reply);
    }

    private Object signIn(User u, Map<String, Object> reply) {
        finish(u, 19);
        String token = "tk-" + u.id + "-" + (++serial);
        tokens.put(token, new Object[]{u.id, now() + data.get("tokenDays").getAsLong() * 86400000L});
        reply.put("userId", u.id);
        reply.put("userInfoVo", userInfo(u));
        return map("status", 1, "token", token, "userInfoVo", userInfo(u), "loginUserInfo", userInfo(u));
    }

    /** Teenager mode: type 1 turns it on with this password, 0 turns it off and 2 checks, both with the password set. */
    private Object teenPassword(User u, String password, int type) {
        if (password.length() != 4) return map("status", 0, "msg", "密码须为4位");
        if (type == 1) u.teenPassword = password;
        else if (!password.equals(u.teenPassword)) return map("status", 0, "msg", "密码错误");
        else if (type == 0) u.teenPassword = "";
        return map("status", 1);
    }

    private Map<String, Object> userInfo(User u) {
        // vipStatus is always 0 here. A VIP gear can be ordered through 1404 and 1402, but that
        // order, like a coin order, is never marked paid, so no account ever becomes a member.
        return map("userId", u.id, "name", u.name, "avatar", "", "sex", u.sex, "amount", u.amount, "award", u.award,
                "vipStatus", 0, "phone", u.phone == null ? "" : u.phone, "isYoungMode", u.teenPassword.isEmpty() ? 0 : 1, "personalize", u.personalize);
    }

    // ---- books ----

    /** The listening voices of a book (1311); listening is off for a book the data doesn't hold. */
    private Object voices(String bookId) {
        if (findBook(bookId) == null) return map("ttsSwitch", 0);
        List<Object> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("voices")) {
            JsonObject v = e.getAsJsonObject();
            list.add(map("id", str(v, "id"), "speechId", str(v, "id"), "title", str(v, "title"), "ownTts", 0,
                    "serverUrl", "http://" + host() + "/tts"));
        }
        return map("ttsSwitch", 1, "ttsEnable", 1, "otherTts", 1, "ownTts", 0, "sn", "local", "defaultSpeed", 1,
                "voiceInfoList", list);
    }

    private JsonObject findBook(String id) {
        for (JsonElement e : data.getAsJsonArray("books")) if (e.getAsJsonObject().get("bookId").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private String categoryName(String id) {
        for (JsonElement e : data.getAsJsonArray("categories")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject().get("name").getAsString();
        return "";
    }

    private Map<String, Object> book(String id) {
        JsonObject b = findBook(id);
        return b == null ? null : book(b);
    }

    private Map<String, Object> book(JsonObject b) {
        int status = b.get("status").getAsInt();
        return map("bookId", b.get("bookId").getAsString(), "bookName", b.get("bookName").getAsString(), "author", b.get("author").getAsString(),
                "coverWap", image(b.get("bookId").getAsString()), "introduction", b.get("introduction").getAsString(), "bookStatus", status, "status", status,
                "statusTips", status == 1 ? "Finished" : "Ongoing", "wordNum", b.get("wordNum").getAsInt(), "totalWordSize", b.get("wordNum").getAsInt() / 10000 + "0k words",
                "wordSizeText", b.get("wordNum").getAsInt() / 10000 + "0k words",
                "totalChapterNum", b.getAsJsonArray("chapters").size(), "categoryId", b.get("categoryId").getAsString(),
                "categoryName", categoryName(b.get("categoryId").getAsString()), "tags", b.get("tags"));
    }

    private List<Object> books(List<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) if (findBook(id) != null) out.add(book(id));
        return out;
    }

    private List<String> ids(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private List<String> byTag(String tag) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            if (tag.isEmpty() || b.getAsJsonArray("tags").contains(new Gson().toJsonTree(tag))) out.add(b.get("bookId").getAsString());
        }
        return out;
    }

    private static String chapterId(JsonObject b, int index) {
        return b.get("bookId").getAsString() + "-" + index;
    }

    /** 1-based index of a chapter id of the book, 1 for an empty or unknown id. */
    private static int index(JsonObject b, String chapterId) {
        try {
            int i = Integer.parseInt(chapterId.substring(chapterId.lastIndexOf('-') + 1));
            return chapterId.startsWith(b.get("bookId").getAsString() + "-") && i >= 1 && i <= b.getAsJsonArray("chapters").size() ? i : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    private static int price(JsonObject b, int index) {
        return b.getAsJsonArray("chapters").get(index - 1).getAsJsonArray().get(1).getAsInt();
    }

    private Map<String, Object> chapterInfo(User u, JsonObject b, int i) {
        String id = chapterId(b, i);
        return map("bookId", b.get("bookId").getAsString(), "chapterId", id, "chapterIndex", i, "index", i,
                "chapterName", b.getAsJsonArray("chapters").get(i - 1).getAsJsonArray().get(0).getAsString(),
                "isCharge", price(b, i) > 0 ? 1 : 0, "price", price(b, i), "unlock", open(u, b, i) ? 1 : 0, "secretKey", open(u, b, i) ? "k-" + u.id + "-" + id : "",
                "preChapterId", i > 1 ? chapterId(b, i - 1) : "", "nextChapterId", i < b.getAsJsonArray("chapters").size() ? chapterId(b, i + 1) : "");
    }

    private boolean open(User u, JsonObject b, int i) {
        return price(b, i) == 0 || u.unlocked.contains(chapterId(b, i));
    }

    private String text(JsonObject b, int i) {
        String name = b.getAsJsonArray("chapters").get(i - 1).getAsJsonArray().get(0).getAsString();
        StringBuilder s = new StringBuilder(name).append("\n\n");
        for (int k = 1; k <= 6; k++) s.append("    ").append(b.get("introduction").getAsString()).append(" (").append(name).append(", part ").append(k).append(")\n");
        return s.toString();
    }

    /** Takes coins (award first, then amount) for the chapters not yet open; false when too few. */
    private boolean buy(User u, JsonObject b, List<Integer> chapters) {
        int cost = 0;
        for (int i : chapters) if (!open(u, b, i)) cost += price(b, i);
        if (cost > u.amount + u.award) return false;
        int fromAward = Math.min(cost, u.award);
        u.award -= fromAward;
        u.amount -= cost - fromAward;
        for (int i : chapters) u.unlocked.add(chapterId(b, i));
        if (cost > 0) u.coinLog.add(map("kind", "consume", "bookId", b.get("bookId").getAsString(), "bookName", b.get("bookName").getAsString(), "amount", cost, "num", chapters.size(), "time", now()));
        return true;
    }

    /**
     * 1306, what follows a chapter's text: the book's score banner (its score out of 10 from the
     * stars, and the reader's own once given with 1314) in a chapter-end block of marketingHeight px.
     */
    private Object chapterOpen(User u, String bookId, String chapterId) {
        JsonObject b = findBook(bookId);
        if (b == null) return map("bookId", bookId, "currentChatperId", chapterId);
        int rated = 0, points = 0;
        for (int i = 0; i < 5 && b.has("stars"); i++) {
            rated += b.getAsJsonArray("stars").get(i).getAsInt();
            points += b.getAsJsonArray("stars").get(i).getAsInt() * (i + 1);
        }
        Integer own = scores.get(u.id + "/" + bookId);
        return map("bookId", bookId, "bookName", b.get("bookName").getAsString(), "currentChatperId", chapterId, "dataId", "score-" + bookId,
                "marketingHeight", 420, "diff", 0, "bookAdvertInsertVo", adSlot(b, "insert"), "scoreBannerInfo", map("title", "Rate this book", "totalScore", rated == 0 ? 0 : Math.round(points * 2f / rated),
                        "score", own == null ? 0 : own, "hasScored", own != null, "viewHeight", 360));
    }

    /**
     * status as the reader reads it: 1 text, 3 or 4 needs an order (orderPageVo; 4 when the balance covers it),
     * 4 past the last chapter (readEndResponse: another book to read on). offset 1 asks for the chapter after the one given.
     */
    private Object chapter(User u, String bookId, String chapterId, int offset, boolean pay) {
        JsonObject b = findBook(bookId);
        if (b == null) return map("status", 6, "msg", "No such book");
        int i = index(b, chapterId) + (offset == 1 ? 1 : 0);
        if (i > b.getAsJsonArray("chapters").size() || !chapterId.isEmpty() && !chapterId.equals(chapterId(b, index(b, chapterId)))) {
            Map<String, Object> end = book(b);
            JsonObject next = null;
            for (JsonElement e : data.getAsJsonArray("books")) if (!e.getAsJsonObject().equals(b)) { next = e.getAsJsonObject(); break; }
            java.util.Set<String> readers = pushMore.getOrDefault(bookId, java.util.Set.of());
            Map<String, Object> readEnd = map("serialText", "The author is still writing: ask for more chapters",
                    "isPushMore", readers.contains(u.id) ? 1 : 0, "pushMoreNum", readers.size(), "pushMoreText", "Asked: the author has been told");
            if (next != null) readEnd.putAll(map("recommendBookTitle", "Readers of this book also read", "recommendBookInfo", book(next), "chapterInfo", chapterInfo(u, next, 1)));
            end.putAll(map("status", 4, "currentChapterInfo", chapterInfo(u, b, b.getAsJsonArray("chapters").size()), "readEndResponse", readEnd));
            return end;
        }
        if (!open(u, b, i) && pay) buy(u, b, List.of(i));
        Map<String, Object> c = chapterInfo(u, b, i), reply = book(b);
        reply.put("currentChapterInfo", chapterInfo(u, b, i));
        if (open(u, b, i)) {
            u.records.remove(bookId);
            u.records.put(bookId, chapterId(b, i));
            c.put("content", text(b, i));
            reply.putAll(map("status", 1, "chapterInfo", c, "content", text(b, i)));
            return reply;
        }
        boolean enough = u.amount + u.award >= price(b, i);
        Map<String, Object> order = map("bookId", bookId, "chapterId", chapterId(b, i), "chapterName", c.get("chapterName"),
                "price", price(b, i), "amount", u.amount, "award", u.award, "enough", enough ? 1 : 0,
                "title", "Order this chapter", "bookAmountTitle", "Price", "bookAmount", price(b, i), "bookAmountUnit", "coins",
                "totalAmountTitle", "Balance", "totalAmount", u.amount + u.award, "totalAmountUnit", "coins",
                "buttonTips", enough ? "Buy this chapter" : "Recharge and buy", "previewContent", text(b, i).split("\n")[2].trim(),
                "showAutoPay", 1, "selectAutoPay", 0, "rechargeInfo", rechargePage(u), "batchUnlockAct", batchUnlockAct(b, i));
        // the order page's own status: 4 the balance covers the price (its button buys, with the auto-pay box), 3 it doesn't
        reply.putAll(map("status", enough ? 4 : 3, "orderInfo", order, "orderPageVo", order));
        return reply;
    }

    /** The batch unlock offer of a paid chapter: the rest of the book for a recharge gear's money. */
    private Object batchUnlockAct(JsonObject b, int from) {
        int n = b.getAsJsonArray("chapters").size() - from + 1;
        List<Object> gears = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("gears")) {
            JsonObject g = e.getAsJsonObject();
            if (gears.size() < 2) gears.add(map("id", g.get("id").getAsString(), "verifyParam", "", "price", g.get("money").getAsInt() + " yuan",
                    "srcPriceText", (g.get("money").getAsInt() + 2) + " yuan", "buttonText", "Unlock", "unlockNum", gears.isEmpty() ? Math.min(2, n) : n));
        }
        return map("text", "Unlock the next chapters at once", "title", "Batch unlock", "subtitle", "From chapter " + from, "chapterIndex", String.valueOf(from),
                "priorityPop", 0, "showAgreement", 0, "checkAgreement", 0, "pop", 0, "showZffs", 1, "allZcList", data.get("payWays"), "title2", "Pay with",
                "batchUnlockGear", gears);
    }

    private Object catalog(User u, String bookId, int from, int count) {
        JsonObject b = findBook(bookId);
        if (b == null) return map("chapterList", List.of(), "totalChapterNum", 0);
        List<Object> list = new ArrayList<>();
        int n = b.getAsJsonArray("chapters").size();
        for (int i = Math.max(1, from); i <= n && list.size() < Math.max(1, count); i++) list.add(chapterInfo(u, b, i));
        return map("bookInfo", book(b), "chapterList", list, "totalChapterNum", n);
    }

    private Object batchLoad(User u, String bookId, String chapterId) {
        JsonObject b = findBook(bookId);
        List<Object> list = new ArrayList<>();
        if (b != null) {
            for (int i = index(b, chapterId); i <= b.getAsJsonArray("chapters").size() && list.size() < 3; i++) {
                Map<String, Object> c = chapterInfo(u, b, i);
                if (open(u, b, i)) c.put("content", text(b, i));
                list.add(c);
            }
        }
        return map("chapterList", list);
    }

    private List<Integer> following(JsonObject b, int from, int num) {
        List<Integer> out = new ArrayList<>();
        for (int i = from; i <= b.getAsJsonArray("chapters").size() && (num <= 0 || out.size() < num); i++) out.add(i);
        return out;
    }

    private Object batchOptions(User u, String bookId, String chapterId) {
        JsonObject b = findBook(bookId);
        List<Object> gears = new ArrayList<>();
        if (b != null) {
            int from = index(b, chapterId);
            for (int num : new int[]{1, 3, 0}) {
                int cost = 0;
                List<Integer> ch = following(b, from, num);
                for (int i : ch) if (!open(u, b, i)) cost += price(b, i);
                gears.add(map("id", String.valueOf(num), "num", ch.size(), "batchNum", ch.size(), "unlockNum", ch.size(), "price", cost,
                        "title", num == 0 ? "All the rest" : "Next " + num, "subtitle", ch.size() + " chapters", "isEnough", u.amount + u.award >= cost ? 1 : 0,
                        "buttonText", u.amount + u.award >= cost ? "Unlock" : "Recharge", "valid", ch.isEmpty() ? 0 : 1, "amountText", cost + " coins"));
            }
        }
        boolean none = gears.stream().noneMatch(g -> Integer.valueOf(1).equals(((Map<?, ?>) g).get("valid")));
        int from = b == null ? 0 : index(b, chapterId);
        return map("status", b == null ? 0 : 1, "bookId", bookId, "bookName", b == null ? "" : b.get("bookName").getAsString(), "chapterId", chapterId, "gearList", gears, "batchOrderGearInfo", gears,
                "amount", u.amount, "award", u.award, "remainAmount", u.amount + u.award, "remainAmountText", "Balance " + (u.amount + u.award) + " coins",
                "title", "Batch order", "subtitle", "From chapter " + from, "chapterIndex", String.valueOf(from), "explainTxt", none ? "Every chapter from here is yours" : "",
                "buttonTxt", none ? "Nothing left to order" : "", "showAgreement", 1, "checkAgreement", 1, "pop", 0, "showZffs", 1, "allZcList", data.get("payWays"), "title2", "Pay with");
    }

    private Object batchOrder(User u, String bookId, String chapterId, String gear) {
        JsonObject b = findBook(bookId);
        if (b == null) return map("status", 0, "msg", "No such book");
        int num;
        try {
            num = Integer.parseInt(gear);
        } catch (Exception e) {
            num = 1;
        }
        boolean paid = buy(u, b, following(b, index(b, chapterId), num));
        return map("status", paid ? 1 : 0, "msg", paid ? "Unlocked" : "Not enough coins", "amount", u.amount, "award", u.award);
    }

    // ---- shelf and records ----

    private Object shelfList(User u, JsonObject p) {
        for (JsonElement e : arr(p, "bookIdInfos")) {
            String id = str(e.getAsJsonObject(), "bookId");
            if (findBook(id) != null && !u.shelf.contains(id)) u.shelf.add(id);
        }
        return shelf(u);
    }

    private Object shelfChange(User u, JsonObject p) {
        for (JsonElement e : arr(p, "bookIdInfos")) {
            String id = str(e.getAsJsonObject(), "bookId");
            if (num(p, "type", 1) != 1) u.shelf.remove(id);
            else if (findBook(id) != null && !u.shelf.contains(id)) u.shelf.add(0, id);
        }
        if (num(p, "type", 1) == 1) finish(u, 16);
        return shelf(u);
    }

    private Object shelf(User u) {
        List<Object> list = new ArrayList<>();
        for (String id : u.shelf) {
            Map<String, Object> b = book(id);
            b.put("chapterId", u.records.getOrDefault(id, id + "-1"));
            if (findBook(id).has("cornerTips")) b.put("cornerTips", findBook(id).get("cornerTips"));
            list.add(b);
        }
        // the whole shelf is answered, so a delete's result replaces the shown books in place (replaceType 0)
        return map("bookshelfBooks", list, "bookList", list, "hasMore", 0, "pageFlag", "", "replaceType", 0,
                "bookshelfBanner", data.get("shelfBanners"));
    }

    private Object readRecords(User u, JsonObject p) {
        List<String> ids = new ArrayList<>(u.records.keySet());
        java.util.Collections.reverse(ids);
        int from = str(p, "pageFlag").isEmpty() ? 0 : Integer.parseInt(str(p, "pageFlag"));
        List<Object> list = new ArrayList<>();
        for (int i = from; i < ids.size() && list.size() < PAGE; i++) {
            Map<String, Object> b = book(ids.get(i));
            b.put("chapterId", u.records.get(ids.get(i)));
            b.put("inBookShelf", u.shelf.contains(ids.get(i)));
            JsonObject book = findBook(ids.get(i));
            b.put("whichChapter", "Read to chapter " + index(book, u.records.get(ids.get(i))));
            list.add(b);
        }
        int next = from + list.size();
        return map("userReadRecordVos", list, "hasMore", next < ids.size() ? 1 : 0, "pageFlag", String.valueOf(next));
    }

    // ---- store, category, search ----

    /**
     * A store channel (1103, 1104, 1118; the first channel when the id is unknown): the tabs, with
     * the shown one checked, and its columns. Book items carry the book's first tag and its place
     * among that tag's books; a rank column holds each rank with its books.
     */
    private Object store(String channelId) {
        JsonObject ch = findChannel(channelId);
        List<Object> tabs = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            tabs.add(map("channelId", c.get("channelId").getAsString(), "channelName", c.get("channelName").getAsString(), "isCheck", c == ch ? 1 : 0));
        }
        List<Object> columns = new ArrayList<>();
        for (JsonElement e : ch.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            List<Object> items = new ArrayList<>();
            if (c.has("bookIds")) for (String id : ids(c.getAsJsonArray("bookIds"))) items.add(storeItem(id));
            if (c.has("items")) for (JsonElement i : c.getAsJsonArray("items")) items.add(i);
            if (c.has("rankIds")) for (JsonElement r : data.getAsJsonArray("ranks")) {
                JsonObject rank = r.getAsJsonObject();
                if (!c.getAsJsonArray("rankIds").contains(rank.get("rankId"))) continue;
                List<Object> books = new ArrayList<>();
                for (String id : ids(rank.getAsJsonArray("bookIds"))) books.add(storeItem(id));
                items.add(map("id", rank.get("rankId").getAsString(), "title", rank.get("rankName").getAsString(), "items", books));
            }
            columns.add(map("id", c.get("columnId").getAsString(), "type", str(c, "type"), "template", str(c, "template"),
                    "title", c.get("columnName").getAsString(), "subTitle", str(c, "subTitle"), "hasTitleLine", "0", "items", items));
        }
        return map("channelList", tabs, "columnList", columns);
    }

    /** A channel of the tabs or a second channel by id; the first tab's channel when none matches. */
    private JsonObject findChannel(String channelId) {
        for (String key : new String[]{"channels", "secondChannels"})
            for (JsonElement e : data.getAsJsonArray(key))
                if (e.getAsJsonObject().get("channelId").getAsString().equals(channelId)) return e.getAsJsonObject();
        return data.getAsJsonArray("channels").get(0).getAsJsonObject();
    }

    /** Limit free (1105): the channel's columns, free until the end of the day. */
    private Object limitFree(String channelId) {
        @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) store(channelId);
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now();
        m.put("countDown", java.time.Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay(now.getZone())).toMillis());
        return m;
    }

    private Map<String, Object> storeItem(String bookId) {
        JsonObject b = findBook(bookId);
        JsonArray tags = b.getAsJsonArray("tags");
        String tag = tags.size() > 0 ? tags.get(0).getAsString() : "";
        return map("id", bookId, "title", b.get("bookName").getAsString(), "desc", b.get("introduction").getAsString(), "img", image(bookId),
                "bookCoverTag", freeBooks().contains(bookId) ? 1 : 0, "bookMark", tags,
                "rankVo", tag.isEmpty() ? null : map("rankName", "Hot", "tagName", tag, "index", String.valueOf(byTag(tag).indexOf(bookId) + 1), "tagId", tag));
    }

    /** The books of the limit free channels, which carry the limit free mark (bookCoverTag 1). */
    private List<String> freeBooks() {
        List<String> out = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("secondChannels"))
            for (JsonElement col : c.getAsJsonObject().getAsJsonArray("columns"))
                if (col.getAsJsonObject().has("bookIds")) out.addAll(ids(col.getAsJsonObject().getAsJsonArray("bookIds")));
        return out;
    }

    /** Books of a rank page, numbered from start. */
    private List<Object> rankBooks(List<String> ids, int start) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject b = findBook(id);
            out.add(map("bookId", id, "bookName", b.get("bookName").getAsString(), "coverWap", image(id), "desc", b.get("introduction").getAsString(),
                    "bookMark", b.get("tags"), "rankIndex", start + out.size()));
        }
        return out;
    }

    private Object column(String columnId, JsonObject p) {
        for (JsonElement e : data.getAsJsonArray("channels"))
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("columns"))
                if (c.getAsJsonObject().get("columnId").getAsString().equals(columnId)) {
                    Map<String, Object> m = page(books(ids(c.getAsJsonObject().getAsJsonArray("bookIds"))), p);
                    m.put("columnName", c.getAsJsonObject().get("columnName").getAsString());
                    return m;
                }
        return page(new ArrayList<>(), p);
    }

    /**
     * The rank page (1110): the channels (tabs) and ranks, and a page of the chosen rank's books that
     * belong to the chosen channel's categories. Monthly (dateType 1) orders them by word count;
     * indexId is the last book of the page before.
     */
    private Object rank(JsonObject p) {
        JsonArray channels = data.getAsJsonArray("channels");
        String channelId = str(p, "rankChannelId").isEmpty() ? channels.get(0).getAsJsonObject().get("channelId").getAsString() : str(p, "rankChannelId");
        JsonArray ranks = data.getAsJsonArray("ranks");
        JsonObject r = ranks.get(0).getAsJsonObject();
        for (JsonElement e : ranks) if (e.getAsJsonObject().get("rankId").getAsString().equals(str(p, "rankId"))) r = e.getAsJsonObject();
        List<Object> tabs = new ArrayList<>();
        for (JsonElement e : channels) {
            String id = e.getAsJsonObject().get("channelId").getAsString();
            tabs.add(map("rankChannelId", id, "title", e.getAsJsonObject().get("channelName").getAsString(), "isDefault", id.equals(channelId) ? 1 : 0));
        }
        List<Object> subs = new ArrayList<>();
        for (JsonElement e : ranks) {
            JsonObject o = e.getAsJsonObject();
            subs.add(map("rankId", o.get("rankId").getAsString(), "title", o.get("rankName").getAsString(), "desc", o.get("desc").getAsString(),
                    "showDateType", o.get("showDateType").getAsInt(), "isDefault", o == r ? 1 : 0));
        }
        List<String> ids = new ArrayList<>();
        for (String id : ids(r.getAsJsonArray("bookIds"))) {
            String cat = findBook(id).get("categoryId").getAsString();
            for (JsonElement c : data.getAsJsonArray("categories"))
                if (c.getAsJsonObject().get("id").getAsString().equals(cat) && c.getAsJsonObject().get("channelId").getAsString().equals(channelId)) ids.add(id);
        }
        if (str(p, "dateType").equals("1")) ids.sort((a, b) -> findBook(b).get("wordNum").getAsInt() - findBook(a).get("wordNum").getAsInt());
        int from = ids.indexOf(str(p, "indexId")) + 1;
        List<String> part = ids.subList(from, Math.min(ids.size(), from + RANK_PAGE));
        return map("bankChannelVoList", tabs, "rankSubChannelVoList", subs, "rankList", rankBooks(part, from),
                "hasMore", from + part.size() < ids.size() ? 1 : 0, "lastIndexId", part.isEmpty() ? "" : part.get(part.size() - 1));
    }

    /** 1108: the channels (the one asked for, or by the user's sex, checked) and that channel's category groups. */
    private Object categories(User u, JsonObject p) {
        String cid = str(p, "channelId");
        JsonArray chs = data.getAsJsonArray("channels");
        if (cid.isEmpty()) cid = chs.get(u != null && u.sex == 2 && chs.size() > 1 ? 1 : 0).getAsJsonObject().get("channelId").getAsString();
        List<Object> channels = new ArrayList<>();
        for (JsonElement e : chs) {
            String id = e.getAsJsonObject().get("channelId").getAsString();
            channels.add(map("channelId", id, "name", e.getAsJsonObject().get("channelName").getAsString(), "isCheck", id.equals(cid) ? 1 : 0));
        }
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject o = c.getAsJsonObject();
            if (!o.get("channelId").getAsString().equals(cid)) continue;
            String name = o.get("name").getAsString();
            groups.computeIfAbsent(o.get("group").getAsString(), k -> new ArrayList<>()).add(map("id", o.get("id").getAsString(), "title", name, "img", image(o.get("id").getAsString()),
                    "corner", o.has("corner") ? map("title", o.get("corner").getAsString()) : null, "scColumnId", o.get("id").getAsString(), "scColumnName", name));
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> g : groups.entrySet()) {
            String id = cid + "-" + (list.size() + 1);
            list.add(map("id", id, "outId", id, "title", g.getKey(), "subTitle", g.getKey(), "subCategoryList", g.getValue()));
        }
        return map("categoryChannelList", channels, "categoryList", list);
    }

    /**
     * 1109: one page of a category's books under the filters (bookStatus 0 all, 1 ongoing, 2 finished; wordNum 0 all,
     * 1 under 100k, 2 100k-300k, 3 over 300k; sort 1 hot, 2 most words), with the filter lists (the sent values checked)
     * when the request carries no filters yet.
     */
    private Object categoryBooks(JsonObject p) {
        String cat = str(p, "categoryId");
        int words = num(p, "wordNum", 0), status = num(p, "bookStatus", 0), sort = num(p, "sort", 1);
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            int w = b.get("wordNum").getAsInt(), st = b.get("status").getAsInt();
            if (!cat.isEmpty() && !b.get("categoryId").getAsString().equals(cat)) continue;
            if (words == 1 && w >= 100000 || words == 2 && (w < 100000 || w > 300000) || words == 3 && w <= 300000) continue;
            if (status == 1 && st != 0 || status == 2 && st != 1) continue;
            Map<String, Object> m = book(b);
            m.put("comScore", (8 + w / 10000 % 20 / 10.0) + "");
            m.put("readUv", w / 1000 + "k readers");
            out.add(m);
        }
        if (sort == 2) out.sort((a, c) -> (Integer) ((Map<?, ?>) c).get("wordNum") - (Integer) ((Map<?, ?>) a).get("wordNum"));
        Map<String, Object> m = page(out, p);
        // the filter lists come with the first, unfiltered request; later ones keep the page's own
        if (num(p, "isHasCondition", 0) == 0) m.put("categorySecondVo", map(
                "bookStatusVoList", List.of(map("bookStatus", 0, "name", "All", "isCheck", status == 0), map("bookStatus", 1, "name", "Ongoing", "isCheck", status == 1),
                        map("bookStatus", 2, "name", "Finished", "isCheck", status == 2)),
                "wordNumList", List.of(map("wordNum", 0, "name", "Any length", "isCheck", words == 0), map("wordNum", 1, "name", "< 100k", "isCheck", words == 1),
                        map("wordNum", 2, "name", "100k-300k", "isCheck", words == 2), map("wordNum", 3, "name", "> 300k", "isCheck", words == 3)),
                "sortList", List.of(map("sort", 1, "name", "Hot", "isCheck", sort == 1), map("sort", 2, "name", "Most words", "isCheck", sort == 2))));
        return m;
    }

    private List<Object> hotWords() {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("hotWords")) out.add(map("keyWord", e.getAsString(), "title", e.getAsString(), "type", 1));
        return out;
    }

    private List<Object> matching(String word) {
        List<Object> out = new ArrayList<>();
        String w = word.toLowerCase();
        for (JsonElement e : data.getAsJsonArray("books")) {
            JsonObject b = e.getAsJsonObject();
            if (!w.isEmpty() && (b.get("bookName").getAsString().toLowerCase().contains(w) || b.get("author").getAsString().toLowerCase().contains(w)
                    || b.get("tags").toString().toLowerCase().contains(w))) out.add(book(b));
        }
        return out;
    }

    private Object associate(String word) {
        return map("keyWord", word, "suggestVoList", matching(word));
    }

    /** 1203: books that match the keyword; type 1 (the author page) takes the author's books only, pageSize a page. */
    private Object searchResult(JsonObject p) {
        List<Object> found = matching(str(p, "keyWord"));
        if (num(p, "type", 0) == 1) found.removeIf(b -> !str(p, "keyWord").equalsIgnoreCase((String) ((Map<?, ?>) b).get("author")));
        int size = num(p, "pageSize", PAGE), page = Math.max(1, num(p, "page", 1));
        List<Object> part = found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
        Map<String, Object> m = map("page", page, "hasMore", page * size < found.size() ? 1 : 0, "bookList", part);
        m.put("keyWord", str(p, "keyWord"));
        m.put("totalNum", found.size());
        return m;
    }

    // ---- book detail and reading ----

    /** 1111: the book with its rating, rank and reader count, and the chapter to preview (the one asked for, else the first). */
    private Object bookDetail(User u, String bookId, String chapterId) {
        JsonObject b = findBook(bookId);
        if (b == null) return map("bookDetail", null);
        int last = b.getAsJsonArray("chapters").size();
        int[] stars = new int[5];
        int rated = 0, points = 0;
        for (int i = 0; i < 5 && b.has("stars"); i++) {
            stars[i] = b.getAsJsonArray("stars").get(i).getAsInt();
            rated += stars[i];
            points += stars[i] * (i + 1);
        }
        // The reader count covers only the users held in this server's memory: those loaded from
        // the data file and those created since start, with the book either in their records or on
        // their shelf. It is not a count of all readers of the book.
        long readers = users.values().stream().filter(x -> x.records.containsKey(bookId) || x.shelf.contains(bookId)).count();
        Map<String, Object> detail = book(b);
        detail.putAll(map("bookCoverTag", 0, "isAddBookShelf", u.shelf.contains(bookId) ? 1 : 0, "readButtonTips", u.records.containsKey(bookId) ? "继续阅读" : "开始阅读",
                "newest", "连载至" + chapterInfo(u, b, last).get("chapterName"), "lastChapterName", chapterInfo(u, b, last).get("chapterName"), "lastChapterUtime", "",
                "readNumTips", String.valueOf(readers), "readNumUnit", "人",
                "bookScoreVo", map("comScore", rated == 0 ? "" : String.format("%.1f", points * 2.0 / rated), "commentTips", rated + "人评分", "isShowDetail", rated == 0 ? 0 : 1,
                        "oneStarNum", stars[0], "twoStarNum", stars[1], "threeStarNum", stars[2], "fourStarNum", stars[3], "fiveStarNum", stars[4])));
        int at = index(b, chapterId.isEmpty() ? chapterId(b, 1) : chapterId);
        Map<String, Object> chapter = chapterInfo(u, b, at);
        chapter.put("content", open(u, b, at) ? text(b, at) : "");
        Object rank = null;
        for (JsonElement e : data.getAsJsonArray("ranks")) {
            List<String> ids = ids(e.getAsJsonObject().getAsJsonArray("bookIds"));
            if (ids.contains(bookId)) {
                rank = map("rankName", e.getAsJsonObject().get("rankName").getAsString(), "tagName", categoryName(b.get("categoryId").getAsString()),
                        "index", String.valueOf(ids.indexOf(bookId) + 1), "tagId", e.getAsJsonObject().get("rankId").getAsString());
                break;
            }
        }
        return map("bookDetail", detail, "chapterInfo", chapter, "rankInfo", rank);
    }

    private Object bookOpen(User u, String bookId) {
        JsonObject b = findBook(bookId);
        if (b == null) return map("status", 0, "msg", "No such book");
        String ch = u.records.getOrDefault(bookId, chapterId(b, 1));
        return map("status", 1, "bookInfo", book(b), "chapterId", ch, "chapterInfo", chapterInfo(u, b, index(b, ch)),
                "totalChapterNum", b.getAsJsonArray("chapters").size(), "onTheShelf", u.shelf.contains(bookId) ? 1 : 0, "autoPay", u.autoPay.contains(bookId) ? 1 : 0,
                "addBookshelfChapterNum", data.get("addBookshelfChapterNum"),
                "bookAdvertBottomVo", adSlot(b, "bottom"), "bookAdvertInsertVo", adSlot(b, "insert"), "bookAdvertNoticeVo", adSlot(b, "notice"));
    }

    /** The reader's ad slot of readerAds that the book's adSlots name ("bottom", or another of that slot such as "bottom-unfilled"), else none. */
    private Object adSlot(JsonObject b, String slot) {
        if (b.has("adSlots")) for (JsonElement e : b.getAsJsonArray("adSlots")) if (e.getAsString().startsWith(slot)) return data.getAsJsonObject("readerAds").get(e.getAsString());
        return null;
    }

    private Object readTime(User u, int seconds) {
        u.readSeconds += Math.max(0, seconds);
        if (u.readSeconds >= 600) finish(u, 14);
        return map("status", 1, "readSeconds", u.readSeconds);
    }

    // ---- recharge (billing stand-in: orders stay unpaid) ----

    /** The gears of the group ("coin" or "vip"), each with its best usable coupon. */
    private List<Object> gears(String group, boolean firstChecked) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("gears")) {
            JsonObject g = e.getAsJsonObject();
            if (!group.equals(g.has("group") ? g.get("group").getAsString() : "coin")) continue;
            int money = g.get("money").getAsInt();
            boolean vip = group.equals("vip");
            out.add(map("id", g.get("id").getAsString(), "money", money, "moneyText", String.valueOf(money), "moneyUnit", "yuan",
                    "desc", vip ? g.get("days").getAsInt() + " days" : g.get("coins").getAsInt() + " coins", "topDesc", vip ? "VIP" : "",
                    "gearLx", vip ? 2 : 1, "check", firstChecked && out.isEmpty() ? 1 : 0, "verifyParam", "v-" + g.get("id").getAsString(),
                    "zcList", g.has("payWays") ? g.get("payWays") : null, "optimalYhq", best(money)));
        }
        return out;
    }

    private Map<String, Object> coupon(JsonObject c) {
        int money = c.get("money").getAsInt();
        return map("id", c.get("id").getAsString(), "name", c.get("name").getAsString(), "money", money, "moneyText", money + " yuan",
                "limitDesc", "From " + c.get("minMoney").getAsInt() + " yuan", "expireDaysDesc", c.get("days").getAsInt() + " days left", "useScene", "Recharge");
    }

    /** The coupon worth most among those the money reaches, or null. */
    private Object best(double money) {
        Map<String, Object> best = null;
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("minMoney").getAsInt() <= money && (best == null || c.get("money").getAsInt() > (Integer) best.get("money"))) best = coupon(c);
        }
        return best;
    }

    private Object coupons(double money) {
        List<Object> valid = new ArrayList<>(), invalid = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("coupons"))
            (e.getAsJsonObject().get("minMoney").getAsInt() <= money ? valid : invalid).add(coupon(e.getAsJsonObject()));
        return map("validList", valid, "invalidList", invalid);
    }

    /** 1521: the operations as activities, in progress (status 1) until their end date has passed. */
    private JsonArray activities() {
        JsonArray out = data.getAsJsonArray("operations").deepCopy();
        for (JsonElement e : out) e.getAsJsonObject().addProperty("status", str(e.getAsJsonObject(), "endDate").compareTo(java.time.LocalDate.now().toString()) < 0 ? 0 : 1);
        return out;
    }

    /** 1401: pop 1 (the tip dialog) until the user has placed an order. */
    private Object rechargePage(User u) {
        return map("title", "Recharge amount", "subtitle", "100 coins = 1 yuan", "title2", "Pay with", "showZffs", 1, "showYhq", 1,
                "hasYhq", 1, "showAgreement", 1, "checkAgreement", 0, "agreementTipType", 1, "pop", filter(u.orders, "recharge").isEmpty() ? 1 : 0,
                "amount", u.amount + u.award, "rechargeGearList", gears("coin", true), "allZcList", data.get("payWays"),
                "tip", map("title", "Tips", "content", data.get("rechargeTip").getAsString(), "highLightList", List.of(map("action", "2", "text", "agreement", "jumpUrl", ""))));
    }

    private Object vipPage(User u) {
        return map("nickName", u.name, "avatar", "", "vipStatus", 0, "subtitle", "Not a member", "checkAgreement", 0, "pop", 0, "showYhq", 1, "hasYhq", 1,
                "rechargeGearList", gears("vip", true), "allZcList", data.get("payWays"));
    }

    /** 1402: places an unpaid order and answers what the chosen pay way needs to start paying. */
    private Object recharge(User u, String gearId, String descId, String couponId) {
        for (JsonElement e : data.getAsJsonArray("gears")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.get("id").getAsString().equals(gearId)) continue;
            if (!descId.matches("dd[1-4]00")) return map("status", 0, "msg", "No such pay way");
            // The order is only recorded with status 0. Nothing in this server ever sets it to 1
            // or adds its coins to amount, so a recharge never raises the balance the way a
            // billing service does once the payment arrives; 1403 keeps answering unpaid.
            String orderNum = "o" + now() + (++serial);
            u.orders.add(map("kind", "recharge", "orderNum", orderNum, "money", g.get("money").getAsInt(), "coins", g.has("coins") ? g.get("coins").getAsInt() : 0,
                    "descId", descId, "yhqId", couponId, "status", 0, "time", now()));
            String cashier = "http://" + host() + "/cashier/" + orderNum;
            // The pay-way blocks carry made-up values: the order number as prepayId, a sign of
            // "-", and a cashier address on this host. A pay SDK given them cannot complete a
            // payment, and no callback from a payment ever reaches this server to change the
            // order.
            return map("status", 1, "orderNum", orderNum, "descId", descId, "time", data.get("orderQuerySeconds").getAsInt(), "tip", "Pay with this app isn't possible here",
                    "dd100", map("appId", "wx-standin", "partnerId", "p1", "prepayId", orderNum, "nonceStr", String.valueOf(serial), "timeStamp", String.valueOf(now() / 1000), "packageValue", "Sign=WXPay", "sign", "-", "extData", ""),
                    "dd200", map("dpAction", cashier, "referer", ""),
                    "dd300", map("orderInfo", "out_trade_no=" + orderNum + "&total_amount=" + g.get("money").getAsInt()),
                    "dd400", map("dpAction", cashier, "tip", ""));
        }
        return map("status", 0, "msg", "No such gear");
    }

    /** 1403: status 1 once paid; the billing stand-in never pays, so orders answer 0. */
    private Object orderStatus(User u, String orderNum) {
        for (Map<String, Object> o : u.orders) if (orderNum.equals(o.get("orderNum"))) return map("status", o.get("status"), "tip", "The order is not paid");
        return map("status", 0, "tip", "No such order");
    }

    // ---- welfare: sign-in and tasks ----

    /** The book last read, for the welfare widget. */
    private Object widgetBook(User u) {
        if (u.records.isEmpty()) return map("status", 0);
        String[] last = u.records.entrySet().stream().reduce((a, b) -> b).map(e -> new String[]{e.getKey(), e.getValue()}).get();
        JsonObject b = findBook(last[0]);
        return map("status", 1, "bookId", last[0], "bookName", b.get("bookName").getAsString(), "bookCover", image(last[0]), "chapterId", last[1],
                "chapter", index(b, last[1]) - 1, "totalChapterNum", b.getAsJsonArray("chapters").size());
    }

    /** Key of a task's state: daily tasks start again each day. */
    private String task(JsonObject t) {
        return t.get("actionType").getAsString() + ("daily".equals(t.get("group").getAsString()) ? "@" + today() : "");
    }

    /** Marks the task of this actionType finished (status 1: its award can be collected). */
    private void finish(User u, int actionType) {
        for (JsonElement e : data.getAsJsonArray("tasks"))
            if (e.getAsJsonObject().get("actionType").getAsInt() == actionType) u.done.add(task(e.getAsJsonObject()));
    }

    private Object welfare(User u) {
        JsonArray awards = data.getAsJsonArray("signAwards");
        boolean signedToday = today().equals(u.lastSignDay);
        int week = signedToday ? (u.signDays - 1) % awards.size() : u.signDays % awards.size(); // today's slot
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < awards.size(); i++)
            days.add(map("text", "Day " + (i + 1), "award", awards.get(i).getAsInt(), "status", i < week || i == week && signedToday ? 1 : 0, "today", i == week ? 1 : 0));
        Map<String, Object> groups = new LinkedHashMap<>();
        for (String g : new String[]{"newUser", "daily", "permanent"}) groups.put(g, map("items", new ArrayList<>()));
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            int status = u.done.contains("got:" + task(t)) ? 2 : u.done.contains(task(t)) ? 1 : 0;
            Map<String, Object> item = map("actionType", t.get("actionType").getAsInt(), "title", t.get("title").getAsString(), "subTitle", "+" + t.get("award").getAsInt() + " coins",
                    "award", t.get("award").getAsInt(), "status", status, "buttonText", status == 0 ? "Go" : status == 1 ? "Collect" : "Done");
            if (t.has("minutes")) {
                int m = t.get("minutes").getAsInt(), read = Math.min(u.readSeconds / 60, m), award = t.get("award").getAsInt();
                item.putAll(map("readMinutes", read, "totalMinutes", m, "subItems", List.of(map("minute", m / 2, "award", award / 2, "status", read >= m / 2 ? 1 : 0),
                        map("minute", m, "award", award, "status", read >= m ? 1 : 0))));
            }
            ((List<Object>) ((Map<?, ?>) groups.get(t.get("group").getAsString())).get("items")).add(item);
        }
        Map<String, Object> m = map("sign", map("signed", signedToday ? 1 : 0, "actionType", 1, "buttonText", signedToday ? "Signed in" : "Sign in", "items", days),
                "pendant", data.getAsJsonArray("operations").get(0), "amount", u.amount, "award", u.award);
        m.putAll(groups);
        return m;
    }

    /** 1502: actionType 1 signs in (once a day), any other reports that task done. 1503 (collect): takes a finished task's award once. */
    private Object report(User u, String code, int action) {
        if (code.equals("1502") && action == 1) {
            if (today().equals(u.lastSignDay)) return map("status", 0, "msg", "Already signed in today", "award", 0);
            JsonArray awards = data.getAsJsonArray("signAwards");
            int award = awards.get(u.signDays % awards.size()).getAsInt();
            u.signDays++;
            u.lastSignDay = today();
            return gain(u, award, "Signed in");
        }
        if (code.equals("1502")) {
            finish(u, action);
            return map("status", 1, "award", 0, "actionType", action);
        }
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("actionType").getAsInt() != action) continue;
            if (!u.done.contains(task(t)) || !u.done.add("got:" + task(t))) return map("status", 0, "msg", "Task not finished or already collected", "award", 0);
            return gain(u, t.get("award").getAsInt(), t.get("title").getAsString());
        }
        return map("status", 0, "msg", "No such task", "award", 0);
    }

    private Object gain(User u, int award, String why) {
        u.award += award;
        u.coinLog.add(map("kind", "obtain", "title", why, "amount", award, "time", now()));
        return map("status", 1, "award", award, "msg", why, "amount", u.amount, "totalAward", u.award);
    }

    /** The real clock (under Robolectric, System.currentTimeMillis is the emulator's). */
    private static long now() {
        return java.time.Instant.now().toEpochMilli();
    }

    private static String today() {
        return java.time.LocalDate.now().toString();
    }

    // ---- helpers ----

    private static List<Object> filter(List<Map<String, Object>> list, String kind) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : list) if (kind.equals(m.get("kind"))) out.add(m);
        return out;
    }

    /** A page of records (newest first, each with its month) under the key the page reads, with pageFlag. */
    private static Map<String, Object> records(List<Object> all, String key, JsonObject p) {
        List<Object> list = new ArrayList<>(all);
        java.util.Collections.reverse(list);
        for (Object o : list) {
            Map<String, Object> m = (Map<String, Object>) o;
            m.put("month", java.time.Instant.ofEpochMilli((Long) m.get("time")).toString().substring(0, 7));
            m.put("ctime", java.time.Instant.ofEpochMilli((Long) m.get("time")).toString().substring(0, 16).replace('T', ' '));
            if ("recharge".equals(m.get("kind")))
                m.putAll(map("title", "Recharge " + m.get("money"), "asset", "+" + m.get("coins") + " coins", "description", Integer.valueOf(0).equals(m.get("status")) ? "Unpaid" : ""));
            else if ("consume".equals(m.get("kind")))
                m.putAll(map("title", m.get("bookName"), "asset", "-" + m.get("amount") + " coins", "description", m.get("num") + " chapters"));
            else if ("obtain".equals(m.get("kind")))
                m.put("asset", "+" + m.get("amount") + " coins");
        }
        Map<String, Object> m = page(list, p);
        m.put(key, m.get("list"));
        m.put("pageFlag", String.valueOf(m.get("page")));
        return m;
    }

    /** Page "page" (1-based, PAGE items) of the list, with hasMore. */
    private static Map<String, Object> page(List<Object> all, JsonObject p) {
        int page = Math.max(1, num(p, "page", 1));
        List<Object> part = all.subList(Math.min(all.size(), (page - 1) * PAGE), Math.min(all.size(), page * PAGE));
        return map("page", page, "hasMore", page * PAGE < all.size() ? 1 : 0, "bookList", part, "list", part);
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() && o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : "";
    }

    static int num(JsonObject o, String k, int def) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static double dbl(JsonObject o, String k) {
        try {
            return Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        return o.has(k) && o.get(k).isJsonArray() ? o.getAsJsonArray(k) : new JsonArray();
    }

    /** Crash report requests Bugly sent here. */
    public int crashReports;

    /**
     * A package's certificate (the OAID certificate GetCertHelper asks for), made from the package,
     * product line and type; an md5 that matches the current one gets no content again.
     */
    private Object certificate(JsonObject p, Map<String, Object> reply) {
        String pname = str(p, "pname");
        if (pname.isEmpty()) return fail(reply, 1, "no package name");
        try {
            // The content is the Base64 of a SHA-256 digest of package, product line and type,
            // placed between PEM markers. It is not a DER-encoded X.509 certificate, so
            // java.security.cert.CertificateFactory would reject it. The same three inputs always
            // give the same content and md5, which is what lets a repeated request with the
            // matching md5 get no content again.
            byte[] sum = java.security.MessageDigest.getInstance("SHA-256").digest((pname + "|" + str(p, "pline") + "|" + str(p, "type")).getBytes(StandardCharsets.UTF_8));
            String content = "-----BEGIN CERTIFICATE-----\n" + java.util.Base64.getEncoder().encodeToString(sum) + "\n-----END CERTIFICATE-----";
            String md5 = String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))));
            return md5.equals(str(p, "md5")) ? map("md5", md5) : map("content", content, "md5", md5);
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256 and MD5, so this branch cannot be
            // reached on a standard runtime.
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
