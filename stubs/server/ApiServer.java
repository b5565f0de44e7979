// Stands in for the app's HTTP API (every ApiHelper path under /v1/, replies DES-encrypted as the app
// expects) and for Qiniu's upload host (form upload POST /, GET of stored files), which also serves the seeded
// users' pictures. JDK only, all in memory.
// Run: java stubs/server/ApiServer.java PORT (from the repo root; reads stubs/server/cities.txt).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    static final String JOKE = "YOUR_SECRET"; // = Constants.JOKE, the app's DES key
    static final String AK = "findlove-ak", SK = "findlove-sk", WX_APPID = "wx5f1e2d3c4b5a6978", WX_MCH = "1500000001", WX_KEY = "findlovepaykey";
    static final int ROUNDS = 3, PAGE = 10, MAX_LABEL = 5;
    static final String[] STARS = "摩羯座,水瓶座,双鱼座,白羊座,金牛座,双子座,巨蟹座,狮子座,处女座,天秤座,天蝎座,射手座".split(",");
    static final int[] STAR_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    static final List<String> LABELS = List.of("温柔", "幽默", "宅", "运动", "旅行", "美食", "音乐", "电影", "阅读", "摄影", "游戏", "宠物");
    static final String[][] PLANS = {{"1", "1个月", "¥30/月", "30"}, {"2", "3个月", "¥20/月", "60"}, {"3", "12个月", "¥10/月", "120"}};
    static final String[] INFO = "uid,nickname,header_url,sex,birthday,constell,height,city,mar_history,mar_time,annual_income,job,is_smoke,is_drink,rz_header,autograph,pers_label".split(",");
    static final String[] EDIT = "sex,birthday,nickname,city,height,annual_income,mar_history,mar_time,job,is_smoke,is_drink,pers_label,autograph".split(",");
    static final String[] SEED_KEYS = "nickname,sex,birthday,height,city,mar_history,mar_time,annual_income,job,is_smoke,is_drink,autograph,pers_label".split(",");
    static final String SEED = "阿杰|1|1992-04-12|178|广东-深圳|1|一年内|20W~30W|工程师|0|1|周末爱爬山|运动,旅行\n"
            + "子轩|1|1990-08-23|182|浙江-杭州|2|两年内|30W~50W|设计师|1|1|认真找一个人|摄影,电影\n"
            + "浩然|1|1995-01-05|175|江苏-南京|1|半年内|10W~20W|教师|0|0|喜欢安静的日子|阅读,音乐\n"
            + "明远|1|1988-11-30|180|四川-成都|3|不限|50W~100W|医生|0|2|会做饭的男人|美食,宠物\n"
            + "一帆|1|1997-06-18|172|北京-朝阳|1|一年内|10W以下|程序员|2|1|游戏和猫|游戏,宠物\n"
            + "俊豪|1|1993-09-09|0|广东-广州|0|不限||销售|0|0||\n"
            + "思雨|2|1996-03-15|165|广东-深圳|1|一年内|10W~20W|护士|0|0|爱笑的女孩|旅行,美食\n"
            + "欣怡|2|1994-07-02|162|浙江-杭州|1|半年内|20W~30W|会计|0|1|想找个聊得来的人|电影,音乐\n"
            + "雨桐|2|1998-12-24|168|江苏-苏州|1|不限|10W以下|学生|0|0|喜欢画画|摄影,阅读\n"
            + "佳琪|2|1991-05-20|160|四川-成都|2|两年内|30W~50W|律师|0|1|火锅爱好者|美食,运动\n"
            + "梓涵|2|1993-10-10|170|北京-海淀|1|一年内|20W~30W|产品经理|1|2|周末看展|电影,旅行\n"
            + "诗琪|2|1999-02-14|0|广东-广州|0|不限||自由职业|0|0||";
    static final List<String> LIKERS = List.of("1", "2", "7", "8"); // seeded users who like every new user

    final HttpServer http;
    final SecureRandom rnd = new SecureRandom();
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    final Map<String, String> byMobile = new HashMap<>(), codes = new HashMap<>();
    final Map<String, Long> likes = new LinkedHashMap<>(), blocks = new LinkedHashMap<>(); // "from>to" -> unix seconds
    final List<String[]> albums = new ArrayList<>(); // {id, uid, img_url}
    public final List<Map<String, String>> reports = new ArrayList<>(), feedback = new ArrayList<>(), leavers = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Object> provinces = new ArrayList<>();
    int nextUid = 1, nextAlbum = 1;

    static class No extends RuntimeException {
        final int code;

        No(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    ApiServer(int port) throws Exception {
        for (String line : Files.readAllLines(Path.of(System.getProperty("findlove.cities", "stubs/server/cities.txt")), UTF_8)) {
            if (line.contains(":")) {
                provinces.add(m("sheng", line.substring(0, line.indexOf(':')), "shi", List.of(line.substring(line.indexOf(':') + 1).split(","))));
            }
        }
        for (String line : SEED.split("\n")) {
            Map<String, String> u = user();
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) {
                u.put(SEED_KEYS[i], f[i]);
            }
            u.put("constell", star(f[2]));
            u.put("header_url", "/seed/" + u.get("uid") + ".png");
            u.put("rz_header", "2");
            // each seeded user's picture: one solid colour of its own, served at its header_url
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int[] px = new int[64 * 64];
            Arrays.fill(px, Color.HSBtoRGB(users.size() / 12f, 0.6f, 0.9f));
            img.setRGB(0, 0, 64, 64, px, 0, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            files.put(u.get("header_url").substring(1), png.toByteArray());
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", x -> {
            try {
                handle(x);
            } catch (Exception e) {
                throw new IOException(e);
            }
        });
    }

    public static ApiServer start(int port) throws Exception {
        ApiServer s = new ApiServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last login code sent to this number, or null. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] a) throws Exception {
        System.out.println("API stand-in on http://127.0.0.1:" + start(a.length > 0 ? Integer.parseInt(a[0]) : 8091).port() + "/v1/");
    }

    Map<String, String> user() {
        Map<String, String> u = new HashMap<>();
        for (String k : INFO) {
            u.put(k, "");
        }
        String id = String.valueOf(nextUid++);
        u.putAll(Map.of("uid", id, "sex", "0", "height", "0", "mar_history", "0", "rz_header", "0", "mobile", "", "token", hex(16)));
        users.put(id, u);
        return u;
    }

    synchronized void handle(HttpExchange x) throws Exception {
        String p = x.getRequestURI().getPath();
        if (!p.startsWith("/v1/")) {
            upload(x);
            return;
        }
        Map<String, String> q = new HashMap<>();
        form(x.getRequestURI().getRawQuery(), q);
        form(new String(x.getRequestBody().readAllBytes(), UTF_8), q);
        Map<String, Object> env;
        try {
            Object r = api(p.substring(4), q);
            env = m("error", 0, "desc", "", "data", r instanceof String ? r : des(js(r)));
        } catch (RuntimeException e) {
            env = m("error", e instanceof No ? ((No) e).code : 1, "desc", e instanceof No ? e.getMessage() : "参数错误", "data", "");
        }
        send(x, 200, "application/json; charset=utf-8", js(env).getBytes(UTF_8));
    }

    Object api(String p, Map<String, String> q) throws Exception {
        String me = q.get("uid"), to = q.getOrDefault("to_uid", "");
        Map<String, String> u = users.get(me), w = users.get(to);
        int type = num(q.get("type")), page = num(q.get("page"));
        if (!List.of("send-code", "phone-login", "get_san_city", "wantu/token").contains(p) && (u == null || !u.get("token").equals(q.get("token")))) {
            throw new No(-1009, "登录已失效");
        }
        if ((p.equals("beckoning") || p.equals("shield") || p.equals("see-user-info") && q.containsKey("to_uid")) && w == null) {
            throw new No(1, "用户不存在");
        }
        switch (p) {
            case "send-code": {
                String mobile = q.get("mobile");
                if (!md5(mobile + q.get("time") + "xa").equals(q.get("secret_key"))) {
                    throw new No(1, "验证失败");
                }
                String code = String.valueOf(1000 + rnd.nextInt(9000));
                codes.put(mobile, code);
                System.out.println("code for " + mobile + ": " + code);
                return m();
            }
            case "phone-login": {
                String mobile = q.get("mobile");
                if (codes.get(mobile) == null || !codes.get(mobile).equals(q.get("code"))) {
                    throw new No(1, "验证码错误");
                }
                codes.remove(mobile);
                Map<String, String> n = users.get(byMobile.get(mobile));
                if (n == null) {
                    n = user();
                    n.put("mobile", mobile);
                    byMobile.put(mobile, n.get("uid"));
                    for (String s : LIKERS) {
                        likes.put(s + ">" + n.get("uid"), now());
                    }
                }
                n.put("token", hex(16));
                return m("uid", n.get("uid"), "token", n.get("token"), "user_sig", hex(24), "sex", num(n.get("sex")),
                        "nickname", n.get("nickname"), "header_url", n.get("header_url"), "login_phone", mobile);
            }
            case "get_san_city":
                return m("city", provinces);
            case "wantu/token": {
                String policy = b64(js(m("scope", "findlove", "deadline", now() + 3600)).getBytes(UTF_8));
                return AK + ":" + b64(hmac(policy)) + ":" + policy;
            }
            case "edit-user-info":
            case "set-user-info": {
                for (String k : EDIT) {
                    if (q.containsKey(k)) {
                        u.put(k, q.get(k));
                    }
                }
                u.put("constell", star(u.get("birthday")));
                String h = q.get("header_url");
                if (h != null && !h.isEmpty() && !h.equals(u.get("header_url"))) {
                    u.put("header_url", h);
                    u.put("rz_header", "1");
                }
                return m();
            }
            case "see-user-info": {
                Map<String, String> s = q.containsKey("to_uid") ? w : u;
                List<Object> beck = new ArrayList<>(), al = new ArrayList<>();
                for (String f : fans(s.get("uid"))) {
                    beck.add(m("header_url", users.get(f).get("header_url")));
                }
                Map<String, Object> info = new LinkedHashMap<>();
                for (String k : INFO) {
                    info.put(k, k.equals("sex") || k.equals("mar_history") || k.equals("rz_header") ? (Object) num(s.get(k)) : s.get(k));
                }
                info.putAll(m("is_vip", 0, "vip_exprie", "0", "beck_count", beck.size(), "becklist", beck));
                for (String[] a : albums) {
                    if (a[1].equals(s.get("uid"))) {
                        al.add(m("id", Integer.valueOf(a[0]), "img_url", a[2]));
                    }
                }
                return m("user_info", info, "albums", al);
            }
            case "set-albums":
                for (String s : q.getOrDefault("imgs", "").split(";")) {
                    if (!s.isEmpty()) {
                        albums.add(new String[]{String.valueOf(nextAlbum++), me, s});
                    }
                }
                return m();
            case "del-albums": {
                List<String> ids = List.of(q.getOrDefault("ids", "").split(","));
                albums.removeIf(a -> a[1].equals(me) && ids.contains(a[0]));
                return m();
            }
            case "get_label":
                return m("label", LABELS, "max_label", MAX_LABEL);
            case "home-index": {
                List<Object> r = new ArrayList<>();
                for (Map<String, String> c : users.values()) {
                    String id = c.get("uid");
                    if (c != u && !c.get("sex").equals("0") && !c.get("sex").equals(u.get("sex")) && c.get("birthday").length() >= 4
                            && !liked(me, id) && !blocked(me, id)) {
                        r.add(m("uid", id, "nickname", c.get("nickname"), "height", num(c.get("height")), "city", c.get("city"),
                                "autograph", c.get("autograph"), "sex", num(c.get("sex")), "header_url", c.get("header_url"),
                                "birthday", c.get("birthday"), "beck_count", fans(id).size(), "constell", c.get("constell"),
                                "mar_time", c.get("mar_time"), "vip_exprie", 0, "is_vip", 0, "is_beck", 0));
                    }
                }
                return m("page", page, "refresh", 0, "userinfo", page(r, page));
            }
            case "beckoning":
                if (type == 1) {
                    likes.put(me + ">" + to, now());
                    return m("is_mutual", liked(to, me) ? 1 : 0);
                }
                likes.remove(me + ">" + to);
                return m();
            case "get-beckoning-list": {
                if (type != 2 && type != 3) {
                    throw new No(1, "类型错误");
                }
                List<Object> r = new ArrayList<>();
                for (String f : fans(me)) {
                    if (type == 2 || liked(me, f)) {
                        r.add(0, row(f, type == 2 ? likes.get(f + ">" + me) : Math.max(likes.get(f + ">" + me), likes.get(me + ">" + f))));
                    }
                }
                return m("data", page(r, page));
            }
            case "check_permis":
                return m("is_send", liked(me, to) && liked(to, me) && !blocked(me, to) ? 1 : 0);
            case "shield":
                if (type == 1) {
                    blocks.put(me + ">" + to, now());
                } else {
                    blocks.remove(me + ">" + to);
                }
                return m();
            case "get-shield-list": {
                List<Object> r = new ArrayList<>();
                blocks.forEach((k, t) -> {
                    String[] ft = k.split(">");
                    if (ft[0].equals(me) && users.containsKey(ft[1])) {
                        r.add(0, row(ft[1], t));
                    }
                });
                return m("data", page(r, page));
            }
            case "report":
                reports.add(q);
                return m();
            case "feed-back":
                feedback.add(q);
                return m();
            case "destroy-user":
                leavers.add(q);
                users.remove(me);
                byMobile.remove(u.get("mobile"));
                return m();
            case "order_v2_vipprice": {
                List<Object> r = new ArrayList<>();
                for (String[] v : PLANS) {
                    r.add(m("id", v[0], "title", v[1], "tag", v[2], "price", v[3]));
                }
                return m("vip_list", r);
            }
            case "get_order": {
                if (Arrays.stream(PLANS).noneMatch(v -> v[0].equals(q.get("vip_price_id")))) {
                    throw new No(1, "请选择要办理的VIP类型");
                }
                // The prepayid is random hex made here, not one returned by WeChat Pay's unified
                // order API, so a WeChat client cannot complete a payment with it. The sign is
                // still built the WeChat way: keys sorted, joined with &, the key appended, then
                // MD5 in upper case.
                Map<String, Object> o = new TreeMap<>(m("appid", WX_APPID, "noncestr", hex(16), "package", "Sign=WXPay",
                        "partnerid", WX_MCH, "prepayid", "wx" + hex(14), "timestamp", String.valueOf(now())));
                StringBuilder s = new StringBuilder();
                o.forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
                o.put("sign", md5(s + "key=" + WX_KEY).toUpperCase());
                return m("wx_order", o);
            }
            case "diandian":
                today(u);
                return m("d_time", 5, "d_count", 10, "d_msg", "", "con", ROUNDS, "user_count", ROUNDS - num(u.get("d_used")), "user_list", heads(u.get("d_match")));
            case "get_diandian_list": {
                today(u);
                int used = num(u.get("d_used"));
                if (type == 1) {
                    if (used >= ROUNDS) {
                        throw new No(1, "本日次数已用完");
                    }
                    u.putAll(Map.of("d_used", String.valueOf(used + 1), "d_on", "1", "d_match", ""));
                    return m();
                }
                if (!u.get("d_on").equals("1")) {
                    throw new No(1, "请先戳心心开始匹配");
                }
                List<Map<String, String>> c = new ArrayList<>(users.values());
                Collections.shuffle(c, rnd);
                c.removeIf(o -> o == u || o.get("sex").equals("0") || blocked(me, o.get("uid")));
                c.sort(Comparator.comparing(o -> o.get("sex").equals(u.get("sex"))));
                StringJoiner ids = new StringJoiner(",");
                c.stream().limit(5).forEach(o -> ids.add(o.get("uid")));
                u.putAll(Map.of("d_on", "0", "d_match", ids.toString()));
                return m("con", ROUNDS, "user_count", ROUNDS - used, "userinfo", heads(ids.toString()));
            }
            default:
                throw new No(1, "接口不存在");
        }
    }

    void today(Map<String, String> u) {
        if (!LocalDate.now().toString().equals(u.get("d_day"))) {
            u.putAll(Map.of("d_day", LocalDate.now().toString(), "d_used", "0", "d_on", "0", "d_match", ""));
        }
    }

    List<Object> heads(String ids) {
        List<Object> r = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (users.containsKey(id)) {
                r.add(m("uid", id, "header_url", users.get(id).get("header_url")));
            }
        }
        return r;
    }

    boolean liked(String a, String b) {
        return likes.containsKey(a + ">" + b);
    }

    boolean blocked(String a, String b) {
        return blocks.containsKey(a + ">" + b) || blocks.containsKey(b + ">" + a);
    }

    /** Users who like uid, in the order they did so. */
    List<String> fans(String uid) {
        List<String> r = new ArrayList<>();
        for (String k : likes.keySet()) {
            String[] ft = k.split(">");
            if (ft[1].equals(uid) && users.containsKey(ft[0]) && !blocked(uid, ft[0])) {
                r.add(ft[0]);
            }
        }
        return r;
    }

    Map<String, Object> row(String id, long time) {
        Map<String, String> u = users.get(id);
        return m("uid", id, "nickname", u.get("nickname"), "header_url", u.get("header_url"), "create_time", String.valueOf(time),
                "birthday", u.get("birthday"), "annual_income", u.get("annual_income"), "height", u.get("height"), "city", u.get("city"));
    }

    static List<Object> page(List<Object> all, int page) {
        int from = Math.min(Math.max(page - 1, 0) * PAGE, all.size());
        return all.subList(from, Math.min(from + PAGE, all.size()));
    }

    void upload(HttpExchange x) throws Exception {
        if (x.getRequestMethod().equals("GET")) {
            byte[] f = files.get(x.getRequestURI().getPath().substring(1));
            // Every stored file is served as application/octet-stream, whereas Qiniu serves a file
            // with the MIME type it recorded at upload.
            send(x, f == null ? 404 : 200, "application/octet-stream", f == null ? new byte[0] : f);
            return;
        }
        String ct = x.getRequestHeaders().getFirst("Content-Type");
        String body = new String(x.getRequestBody().readAllBytes(), ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote("--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "")))) {
            int h = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
            if (h > 0 && n > 0 && n < h) {
                parts.put(part.substring(n + 6, part.indexOf('"', n + 6)), part.substring(h + 4, part.length() - 2));
            }
        }
        String[] t = new String(parts.getOrDefault("token", "").getBytes(ISO_8859_1), UTF_8).split(":");
        // Only the HMAC signature, the deadline and the presence of a file are checked. The access
        // key before the first colon is never looked at, whereas Qiniu uses it to find the key
        // pair and rejects a token whose access key it does not know.
        if (t.length != 3 || !b64(hmac(t[2])).equals(t[1]) || !parts.containsKey("file")
                || Long.parseLong(new String(Base64.getUrlDecoder().decode(t[2]), UTF_8).replaceAll(".*\"deadline\":(\\d+).*", "$1")) < now()) {
            send(x, 401, "application/json", "{\"error\":\"bad token\"}".getBytes(UTF_8));
            return;
        }
        // The hash is always one SHA-1 of the whole body behind a 0x16 byte, which matches Qiniu's
        // etag only for files up to 4 MB. Qiniu hashes larger files block by block behind a 0x96
        // byte, so their hash and default key differ here.
        byte[] data = parts.get("file").getBytes(ISO_8859_1), sha = MessageDigest.getInstance("SHA-1").digest(data), etag = new byte[21];
        etag[0] = 0x16;
        System.arraycopy(sha, 0, etag, 1, 20);
        String hash = b64(etag), key = parts.containsKey("key") ? new String(parts.get("key").getBytes(ISO_8859_1), UTF_8) : hash;
        files.put(key, data);
        x.getResponseHeaders().set("X-Reqid", hex(8));
        send(x, 200, "application/json", js(m("key", key, "hash", hash)).getBytes(UTF_8));
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        x.getResponseBody().write(b);
        x.close();
    }

    static void form(String s, Map<String, String> q) {
        if (s != null && !s.isEmpty()) {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
    }

    static String star(String birthday) {
        if (birthday == null || birthday.length() < 10) {
            return "";
        }
        int mon = Integer.parseInt(birthday.substring(5, 7)), day = Integer.parseInt(birthday.substring(8, 10));
        return STARS[(day < STAR_DAY[mon - 1] ? mon - 1 : mon) % 12];
    }

    static int num(String s) {
        return s == null || s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String hex(int n) {
        byte[] b = new byte[n];
        rnd.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    static String md5(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8)));
    }

    static byte[] hmac(String s) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(SK.getBytes(UTF_8), "HmacSHA1"));
        return mac.doFinal(s.getBytes(UTF_8));
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    static String des(String json) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(JOKE.getBytes(UTF_8))));
        return Base64.getEncoder().encodeToString(c.doFinal(json.getBytes(UTF_8)));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return r;
    }

    static String js(Object v) {
        if (v == null) {
            return "null";
        }
        if (v instanceof Map<?, ?> map) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            map.forEach((k, o) -> j.add(js(k) + ":" + js(o)));
            return j.toString();
        }
        if (v instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            c.forEach(o -> j.add(js(o)));
            return j.toString();
        }
        if (v instanceof Number) {
            return v.toString();
        }
        StringBuilder b = new StringBuilder("\"");
        for (char ch : v.toString().toCharArray()) {
            b.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < 32 ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
        }
        return b.append('"').toString();
    }
}
