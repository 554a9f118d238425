/*
 * Stand-in for the app's server, for tests and the start command: one loopback port on the JDK's
 * com.sun.net.httpserver. The app keeps its URLs; the JVM proxy setting
 * (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>) sends its plain HTTP here, so the original
 * host, path and query come from the absolute request URI. State lives in memory, seeded from
 * backend-seed.json on the class path; writes change it and reads reflect it. Requests are
 * dispatched on a few paths (version.xml and the file it names, HCpzS, QBBS2S) and otherwise on
 * the selector parameters type / QQLX / czLX (see TABLE), whatever the path. Unknown ones get
 * 404. SMS cannot be delivered: lastCode(phone) shows the code that would have been sent.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class Backend {

    /** One parsed request: where it went, its parameters (query + form or multipart text parts) and files. */
    static final class Req {
        String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
    }

    /** A reply that is not JSON (an image or XML). */
    static final class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    /** The collection area's state (Collection.java). */
    Collection collection() { return collection; }

    interface Action { Object run(Backend b, Req r) throws Exception; }

    /** type/QQLX/czLX -> action; "*" in the last place matches any czLX. */
    static final Map<String, Action> TABLE = new HashMap<>();
    static {
        TABLE.put("cljsDX//", Backend::sms);                       // OkHttpBiz: SJHM, MSG
        TABLE.put("cljsDX/DL/*", Backend::login);                  // LoginActivity
        TABLE.put("cljsDX/ZC/*", Backend::register);               // RegisterActivity
        TABLE.put("cljsDX/CZMM/*", Backend::changePassword);       // SettingPasswordActivity
        TABLE.put("cljsDX/XZQB/*", Backend::addIntelligence);      // QingBaAddActivity
        TABLE.put("cljsDX/HFQB/*", Backend::replyIntelligence);    // QingBaAdd/ReplyActivity
        TABLE.put("cljsDX/CXTJ/cxZL", Backend::countTotal);        // StatisticalActivity
        TABLE.put("cljsDX/CXTJ/cxSJD", Backend::countByKind);      // StatisticalActivity
        TABLE.put("GRXX/WJMM/jyYHXX", Backend::verifyIdentity);    // ValidationActivity
        TABLE.put("GRXX/WJMM/xgMM", Backend::resetPassword);       // ForgotPasswordActivity
        TABLE.put("GRXX/cxGRXX/*", Backend::profile);              // MyUserInfoActivity
        TABLE.put("GRXX/xgGRXX/XM", Backend::setField);            // ModifyActivity
        TABLE.put("GRXX/xgGRXX/WXH", Backend::setField);
        TABLE.put("GRXX/xgGRXX/SFZH", Backend::setField);
        TABLE.put("GRXX/xgGRXX/ZY", Backend::setField);
        TABLE.put("GRXX/xgGRXX/DW", Backend::setUnit);             // ModifyActivity, VillageActivity
        TABLE.put("GRXX/xgGRXX/scTX", Backend::uploadAvatar);      // MyUserInfoActivity (base64 XP)
        TABLE.put("cshZCDW//", Backend::regions);                  // CountiesActivity
        TABLE.put("cxGG//", Backend::publicNotices);               // ExpressActivity
        TABLE.put("cxGGCK//", Backend::notices);                   // Announcement/CircularFragment
        TABLE.put("ckGGJL//", Backend::viewNotice);                // Announcement/CircularFragment
        TABLE.put("cxTXXX//", Backend::messages);                  // MmessagesFragment
        TABLE.put("/rwtz/", Backend::tasks);                       // TaskFragment (no type)
        TABLE.put("/ckrwmx/", Backend::taskDetail);                // TaskdDetailsActivity
        TABLE.put("xzXP//", Backend::photoByPhone);                // imageLoadBusiness
        TABLE.put("scXP//", Backend::uploadPhoto);                 // netFileRequestService (multipart)
        LostFound.register(TABLE);                                 // lost-and-found, search notices
        TABLE.put("cxHZYWGNMK//", Household::modules);             // convenience services: household (Household.java)
        TABLE.put("cxGZXS//", Household::rules);
        TABLE.put("hzYYGN//", Household::appointment);
        TABLE.put("ffZJTJ//", Household::statistics);
        TABLE.put("cxSFZBLJD//", Household::progress);
        TABLE.put("/BXAQCRJ/listLSXX", Household::entryExit);      // by path (no selector)
        Groups.register(TABLE);                                     // groups, tasks, units (Groups.java)
        TABLE.put("new_cxHM//", Backend::check);                   // People/VehicleCheckFragment (APPS)
        TABLE.put("/BXAQ/APPS/getResult", Reports::supplement);   // SupplementaryActivity (Reports.java)
    }

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static volatile Backend current;

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Map<String, Map<String, Object>> accounts = new LinkedHashMap<>();
    private final List<Map<String, Object>> regions = new ArrayList<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    private final Map<String, Set<String>> noticeViews = new HashMap<>();
    final List<Map<String, Object>> tasks = new ArrayList<>();
    final List<Map<String, Object>> intelligence = new ArrayList<>();
    private final List<Map<String, Object>> watchlist = new ArrayList<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Collection collection = new Collection();
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private Map<String, Object> version;
    Household household;
    final Groups groups;
    private final Affairs affairs = new Affairs();
    private final SecureRandom random = new SecureRandom();

    private Backend(int port) throws IOException {
        seed();
        groups = new Groups(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.server.start();
        current = b;
        return b;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (current == this) current = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.err.println("backend listening on 127.0.0.1:" + port);
    }

    /** The last verification code sent by SMS to this phone (null if none). */
    public static String lastCode(String phone) { return current == null ? null : current.codes.get(phone); }

    // ------------------------------------------------------------------ seed

    @SuppressWarnings("unchecked")
    private void seed() throws IOException {
        Map<String, Object> s;
        try (InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend-seed.json")) {
            if (in == null) throw new IOException("backend-seed.json not on the class path");
            s = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        version = (Map<String, Object>) s.get("version");
        household = new Household((Map<String, Object>) s.get("household"));
        for (Object o : (List<Object>) s.get("accounts")) {
            Map<String, Object> a = (Map<String, Object>) o;
            a.putIfAbsent("TPMC", "");
            accounts.put((String) a.get("SJHM"), a);
        }
        for (Object o : (List<Object>) s.get("regions")) {
            Map<String, Object> n = (Map<String, Object>) o;
            n.put("GXSJ", daysAgo(n.remove("daysAgo")));
            regions.add(n);
        }
        for (Object o : (List<Object>) s.get("announcements")) {
            Map<String, Object> n = (Map<String, Object>) o;
            n.put("FBSJ", daysAgo(n.remove("daysAgo")));
            notices.add(n);
        }
        for (Object o : (List<Object>) s.get("tasks")) {
            Map<String, Object> t = (Map<String, Object>) o;
            t.put("releaseTime", daysAgo(t.remove("daysAgo")));
            t.put("implementTime", daysAgo(-((Number) t.remove("dueInDays")).longValue()));
            t.putIfAbsent("reade", false);
            tasks.add(t);
        }
        for (Object o : (List<Object>) s.get("messages")) {
            Map<String, Object> m = (Map<String, Object>) o;
            String time = daysAgo(m.get("daysAgo"));
            intelligence.add(row((String) m.get("QBBH"), (String) m.get("SJHM"), (String) m.get("QBLB"),
                    (String) m.get("SJHM"), (String) m.get("QBNR"), time, "", ""));
        }
        for (Object o : (List<Object>) s.get("watchlist")) watchlist.add((Map<String, Object>) o);
    }

    static String daysAgo(Object days) {
        long d = days == null ? 0 : ((Number) days).longValue();
        return new SimpleDateFormat(TIME).format(new Date(new Date().getTime() - d * 86_400_000L));
    }

    // Wall time comes from java.util.Date: Robolectric rewrites System.currentTimeMillis() in the
    // classes it loads (this one too, when a test starts the backend in its sandbox) to its own clock.
    static String now() { return new SimpleDateFormat(TIME).format(new Date()); }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            Object out = dispatch(r);
            if (out == null) {
                System.err.println("backend: unknown request " + ex.getRequestMethod() + " "
                        + ex.getRequestURI() + " params=" + r.p.keySet());
                out = new Raw(404, "text/plain; charset=UTF-8",
                        ("unknown request: " + r.path).getBytes(StandardCharsets.UTF_8));
            }
            Raw raw = out instanceof Raw ? (Raw) out
                    : new Raw(200, "application/json; charset=UTF-8", Json.write(out).getBytes(StandardCharsets.UTF_8));
            ex.getResponseHeaders().set("Content-Type", raw.type);
            ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(raw.body); }
        } catch (Exception e) {
            e.printStackTrace();
            byte[] b = ("server error: " + e).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, b.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        } finally {
            ex.close();
        }
    }

    private synchronized Object dispatch(Req r) throws Exception {
        String path = r.path == null ? "" : r.path;
        if (path.endsWith("/version.xml")) return versionInfo();
        if (path.equals(URI.create(str(version, "url")).getPath())) return apk();
        Object grouped = groups.byPath(path, r);
        if (grouped != null) return grouped;
        if (path.endsWith("/affair_booking_service.php")) return affairs.handle(r);
        if (path.endsWith("/servlet/back/HCpzS") && r.get("type").equals("new_cxHM")) return check(r);
        if (path.endsWith("/servlet/back/QBBS2S") && r.get("type").equals("shzcZH")
                && r.get("CZLX").equals("cxXP")) return photoBySfzh(r);
        Action rest = Collection.PATHS.get(path.replaceFirst(".*/([^/]+/[^/]+)$", "$1"));
        if (rest != null) return rest.run(this, r);
        if (TABLE.containsKey(path)) return TABLE.get(path).run(this, r);
        // Every other request is told apart by its selectors alone, whatever host and path it names.
        String key = r.get("type") + "/" + r.get("QQLX") + "/";
        Action a = TABLE.get(key + r.get("czLX"));
        if (a == null) a = TABLE.get(key + "*");
        return a == null ? null : a.run(this, r);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        URI uri = ex.getRequestURI();
        r.path = uri.getPath();
        form(uri.getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            multipart(body, ct, r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        return r;
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become parameters, file parts are kept with their names. */
    private static void multipart(byte[] body, String ct, Req r) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!m.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + m.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.put(r.files.containsKey(name.group(1)) ? name.group(1) + "#" + r.files.size() : name.group(1), bytes);
                r.fileNames.put(name.group(1), file.group(1));
            } else {
                r.p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ------------------------------------------------------------------ replies

    static Map<String, Object> ok(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> data(List<?> rows) {
        Map<String, Object> m = ok("");
        m.put("data", rows);
        return m;
    }

    static String str(Map<String, Object> m, String k) {
        Object v = m.get(k);
        return v == null ? "" : v.toString();
    }

    Map<String, Object> account(String phone) { return accounts.get(phone); }

    // ------------------------------------------------------------------ accounts

    private Object login(Req r) {
        Map<String, Object> a = account(r.get("SJHM"));
        if (a == null) return fail("该手机号未注册");
        if (!str(a, "MM").equals(r.get("MM"))) return fail("账号或密码错误");
        Map<String, Object> m = ok("登录成功");
        m.put("SFZH", str(a, "SFZH"));
        m.put("BMLX", str(a, "BMLX"));
        Map<String, Object> grxx = new LinkedHashMap<>();
        for (String k : new String[] {"XM", "SFZH", "WXH", "ZY", "DWBH", "DWMC"}) grxx.put(k, str(a, k));
        m.put("GRXX", grxx);
        return m;
    }

    private Object sms(Req r) {
        String phone = r.get("SJHM");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        Matcher m = Pattern.compile("\\d{4,6}").matcher(r.get("MSG"));
        codes.put(phone, m.find() ? m.group() : String.format("%06d", random.nextInt(1_000_000)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", true);
        return out;
    }

    /** RegisterActivity: the account with its residence (setUnit's keys) and photo (uploadAvatar's keys). */
    @SuppressWarnings("unchecked")
    private Object register(Req r) {
        String phone = r.get("SJHM");
        if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        if (account(phone) != null) return fail("该手机号已注册");
        if (r.get("MM").isEmpty()) return fail("密码不能为空");
        if (!validId(r.get("SFZH"))) return fail("身份证号码格式不正确");
        for (Map<String, Object> o : accounts.values())
            if (str(o, "SFZH").equalsIgnoreCase(r.get("SFZH"))) return fail("该身份证号已被使用");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("SJHM", phone);
        for (String k : new String[] {"MM", "XM", "SFZH", "WXH", "ZY"}) a.put(k, r.get(k));
        for (String k : new String[] {"DWBH", "DWMC", "XSBH", "XSMC", "TPMC"}) a.put(k, "");
        a.put("JS", "信息员");
        a.put("BMLX", "社情");
        accounts.put(phone, a);
        Map<String, Object> step = (Map<String, Object>) setUnit(r);
        if (Boolean.TRUE.equals(step.get("success"))) step = (Map<String, Object>) uploadAvatar(r);
        if (!Boolean.TRUE.equals(step.get("success"))) {
            accounts.remove(phone);
            return step;
        }
        return ok("注册成功，请登录");
    }

    private Object changePassword(Req r) {
        Map<String, Object> a = account(r.get("SJHM"));
        if (a == null) return fail("输入的手机号不存在");
        // SettingPasswordActivity shows the msg of a success reply unless it reads 修改成功 (success:false reads as a server fault).
        if (!str(a, "MM").equals(r.get("JMM"))) return ok("旧密码错误");
        if (r.get("XMM").isEmpty()) return ok("新密码不能为空");
        a.put("MM", r.get("XMM"));
        return ok("修改成功");
    }

    private Object verifyIdentity(Req r) {
        Map<String, Object> a = account(r.get("SJHM"));
        if (a == null) return fail("输入的手机号不存在");
        if (str(a, "XM").isEmpty() || !str(a, "XM").equals(r.get("XM"))
                || !str(a, "SFZH").equalsIgnoreCase(r.get("SFZH"))) return fail("姓名或身份证输入错误");
        verified.put(r.get("SJHM"), new Date().getTime());
        return ok("验证成功");
    }

    private Object resetPassword(Req r) {
        String phone = r.get("SJHM");
        Map<String, Object> a = account(phone);
        if (a == null) return fail("输入的手机号不存在");
        Long at = verified.get(phone);
        if (at == null || new Date().getTime() - at > 30 * 60_000L) return fail("请先验证身份信息");
        if (r.get("MM").isEmpty()) return fail("新密码不能为空");
        a.put("MM", r.get("MM"));
        verified.remove(phone);
        return ok("修改成功");
    }

    private Object profile(Req r) {
        Map<String, Object> a = account(r.get("SJHM"));
        if (a == null) return fail("用户不存在");
        Map<String, Object> m = ok("");
        for (String k : new String[] {"XM", "SFZH", "ZY", "WXH", "XSBH", "XSMC", "DWMC", "JS", "DWBH"}) m.put(k, str(a, k));
        return m;
    }

    private Object setField(Req r) {
        Map<String, Object> a = account(r.get("SJHM"));
        if (a == null) return fail("用户不存在");
        String field = r.get("czLX");
        String value = r.get(field);
        if (!field.equals("WXH") && value.isEmpty()) return fail("内容不能为空");
        if (field.equals("SFZH")) {
            if (!validId(value)) return fail("身份证号码格式不正确");
            for (Map<String, Object> o : accounts.values())
                if (o != a && str(o, "SFZH").equalsIgnoreCase(value)) return fail("该身份证号已被使用");
        }
        a.put(field, value);
        return ok("修改成功");
    }

    private Object setUnit(Req r) {
        Map<String, Object> a = account(r.get("SJHM"));
        if (a == null) return fail("用户不存在");
        if (r.get("LX").equals("JZD")) {
            Map<String, Object> village = region(r.get("CZBH"));
            if (village == null || "root".equals(village.get("JDFID")) || hasChildren(str(village, "JDID")))
                return fail("村庄不存在");
            Map<String, Object> county = village;
            while (county != null && !"root".equals(county.get("JDFID"))) county = region(str(county, "JDFID"));
            if (county == null) return fail("单位不存在");
            a.put("DWBH", village.get("JDID"));
            a.put("DWMC", village.get("JDMC"));
            a.put("XSBH", county.get("JDID"));
            a.put("XSMC", county.get("JDMC"));
            return ok("修改成功");
        }
        if (r.get("LX").equals("WLJD")) {
            Map<String, Object> county = region(r.get("XSBH"));
            if (county == null || !"root".equals(county.get("JDFID"))) return fail("县市不存在");
            if (r.get("GS").isEmpty() || r.get("WD").isEmpty()) return fail("公司和网点不能为空");
            a.put("DWBH", county.get("JDID"));
            a.put("DWMC", county.get("JDMC") + "__" + r.get("GS") + "__" + r.get("WD"));
            a.put("XSBH", county.get("JDID"));
            a.put("XSMC", county.get("JDMC"));
            return ok("修改成功");
        }
        return fail("不支持的单位类型");
    }

    private Object uploadAvatar(Req r) {
        Map<String, Object> a = account(r.get("SJHM"));
        if (a == null) return fail("用户不存在");
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(r.get("XP"));
        } catch (IllegalArgumentException e) {
            return fail("照片格式错误");
        }
        if (img.length == 0) return fail("照片不能为空");
        photos.put(r.get("SJHM"), img);
        a.put("TPMC", r.get("SJHM") + ".jpg");
        return ok("上传成功");
    }

    private Object uploadPhoto(Req r) {
        Map<String, Object> a = account(r.get("SJHM"));
        if (a == null) return fail("用户不存在");
        if (r.files.isEmpty()) return fail("未收到照片");
        String part = r.files.keySet().iterator().next();
        photos.put(r.get("SJHM"), r.files.get(part));
        a.put("TPMC", r.fileNames.get(part));
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("YHID", a.get("SJHM"));
        u.put("DLZH", a.get("SJHM"));
        u.put("XM", str(a, "XM"));
        u.put("JH", str(a, "JH"));
        u.put("DWMC", str(a, "DWMC"));
        u.put("SFZHM", str(a, "SFZH"));
        u.put("SJH", a.get("SJHM"));
        u.put("TPMC", str(a, "TPMC"));
        Map<String, Object> m = data(List.of(u));
        m.put("msg", "上传成功");
        return m;
    }

    private Object photoByPhone(Req r) throws IOException { return image(photos.get(r.get("SJHM"))); }

    private Object photoBySfzh(Req r) throws IOException {
        for (Map<String, Object> a : accounts.values())
            if (!r.get("SFZH").isEmpty() && str(a, "SFZH").equalsIgnoreCase(r.get("SFZH")))
                return image(photos.get(str(a, "SJHM")));
        return image(null);
    }

    /** A stored photo, or a plain grey avatar where none was uploaded. */
    static Raw image(byte[] stored) throws IOException {
        if (stored != null) return new Raw(200, "image/jpeg", stored);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, 0x9E9E9E);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    static boolean validId(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    // ------------------------------------------------------------------ regions, notices, tasks

    private Map<String, Object> region(String id) {
        for (Map<String, Object> n : regions) if (n.get("JDID").equals(id)) return n;
        return null;
    }

    private boolean hasChildren(String id) {
        for (Map<String, Object> n : regions) if (n.get("JDFID").equals(id)) return true;
        return false;
    }

    private Object regions(Req r) {
        String since = r.get("GXSJ");
        boolean all = since.isEmpty() || since.equals("null");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : regions) if (all || str(n, "GXSJ").compareTo(since) > 0) rows.add(n);
        return data(rows);
    }

    private List<Map<String, Object>> noticesOf(List<String> kinds, String viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> n : notices) {
            if (!kinds.contains(str(n, "GGLX"))) continue;
            Map<String, Object> row = new LinkedHashMap<>(n);
            if (viewer != null)
                row.put("SFCK", noticeViews.getOrDefault(str(n, "GGID"), Set.of()).contains(viewer) ? "1" : "0");
            rows.add(row);
        }
        rows.sort((x, y) -> str(y, "FBSJ").compareTo(str(x, "FBSJ")));
        return rows;
    }

    private Object publicNotices(Req r) { return data(noticesOf(List.of("群众公告"), null)); }

    private Object notices(Req r) {
        if (account(r.get("SJH")) == null) return fail("用户不存在");
        List<Map<String, Object>> rows = noticesOf(Arrays.asList(r.get("GGLX").split("_")), r.get("SJH"));
        Map<String, Object> m = data(rows);
        m.put("total", rows.size());
        return m;
    }

    private Object viewNotice(Req r) {
        if (account(r.get("SJH")) == null) return fail("用户不存在");
        for (Map<String, Object> n : notices) {
            if (str(n, "GGID").equals(r.get("GGID"))) {
                noticeViews.computeIfAbsent(r.get("GGID"), k -> new HashSet<>()).add(r.get("SJH"));
                return ok("查看成功");
            }
        }
        return fail("公告不存在");
    }

    private Object tasks(Req r) {
        if (account(r.get("QZZH")) == null) return fail("用户不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : tasks) {
            if (!str(t, "QZZH").equals(r.get("QZZH"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[] {"UUID", "taskTitle", "taskContent", "publisher", "releaseTime",
                    "implementTime"}) row.put(k, t.get(k));
            row.put("isPower", t.get("power"));
            row.put("isReade", t.get("reade"));
            rows.add(row);
        }
        rows.sort((x, y) -> str(y, "releaseTime").compareTo(str(x, "releaseTime")));
        return data(rows);
    }

    /** Opening a task's details marks it read for that user. */
    private Object taskDetail(Req r) {
        for (Map<String, Object> t : tasks) {
            if (str(t, "UUID").equals(r.get("UUID")) && str(t, "QZZH").equals(r.get("QZZH"))) {
                t.put("reade", true);
                return ok("");
            }
        }
        return fail("任务不存在");
    }

    // ------------------------------------------------------------------ intelligence (messages)

    private static Map<String, Object> row(String qbbh, String owner, String kind, String sender, String text,
                                           String time, String jd, String wd) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("QBID", qbbh);
        m.put("FKID", "");      // a thread's first row; each reply gets an id of its own
        m.put("YHBS", owner);   // whose thread it is
        m.put("QBZL", kind);
        m.put("SJH", sender);
        m.put("QBNR", text);
        m.put("LRSJ", time);
        m.put("SCSJ", time);
        m.put("JD", jd);
        m.put("WD", wd);
        return m;
    }

    private Map<String, Object> thread(String qbbh) {
        for (Map<String, Object> m : intelligence) if (m.get("QBID").equals(qbbh)) return m;
        return null;
    }

    private Object addIntelligence(Req r) {
        String phone = r.get("SJHM");
        Map<String, Object> a = account(phone);
        if (a == null) return fail("用户不存在");
        if (r.get("QBNR").isEmpty()) return fail("内容不能为空");
        if (!Arrays.asList(str(a, "BMLX").split(",")).contains(r.get("QBLB"))) return fail("无此情报类别的权限");
        if (r.get("QBBH").isEmpty() || thread(r.get("QBBH")) != null) return fail("情报编号已存在");
        intelligence.add(row(r.get("QBBH"), phone, r.get("QBLB"), phone, r.get("QBNR"), now(), r.get("HFY"), r.get("HFX")));
        return ok("上报成功");
    }

    private Object replyIntelligence(Req r) {
        String phone = r.get("SJHM");
        if (account(phone) == null) return fail("用户不存在");
        if (r.get("QBNR").isEmpty()) return fail("内容不能为空");
        Map<String, Object> t = thread(r.get("QBBH"));
        if (t == null) return fail("情报不存在");
        Map<String, Object> reply = row(r.get("QBBH"), str(t, "YHBS"), str(t, "QBZL"), phone, r.get("QBNR"), now(),
                r.get("HFY"), r.get("HFX"));
        reply.put("FKID", UUID.randomUUID().toString().replace("-", ""));
        intelligence.add(reply);
        return ok("回复成功");
    }

    /**
     * Every row of the user's threads: the first row with an empty FKID (the app lists a thread by it), each reply
     * with its own FKID. QBID is given back as the app's own id (the server's QBBH less the owner's phone).
     */
    private Object messages(Req r) {
        String user = r.get("YHBS");
        if (account(user) == null) return fail("用户不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : intelligence) {
            if (!str(m, "YHBS").equals(user)) continue;
            Map<String, Object> row = new LinkedHashMap<>(m);
            row.remove("YHBS");
            String id = str(m, "QBID");
            if (id.startsWith(user) && id.length() > user.length()) row.put("QBID", id.substring(user.length()));
            rows.add(row);
        }
        rows.sort((x, y) -> str(y, "LRSJ").compareTo(str(x, "LRSJ")));
        return data(rows);
    }

    /** Reports (first entry of each thread) the user made, optionally within [from, to] (yyyyMMdd, as StatisticalActivity sends). */
    private List<Map<String, Object>> reports(String phone, String from, String to) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        for (Map<String, Object> m : intelligence) {
            if (!seen.add(m.get("QBID")) || !str(m, "SJH").equals(phone)) continue;
            String day = str(m, "LRSJ").substring(0, 10).replace("-", "");
            if (!from.isEmpty() && day.compareTo(from) < 0) continue;
            if (!to.isEmpty() && day.compareTo(to) > 0) continue;
            rows.add(m);
        }
        return rows;
    }

    private Object countTotal(Req r) {
        if (account(r.get("SJHM")) == null) return fail("用户不存在");
        Map<String, Object> m = ok("");
        m.put("QBSL", String.valueOf(reports(r.get("SJHM"), "", "").size()));
        return m;
    }

    private Object countByKind(Req r) {
        if (account(r.get("SJHM")) == null) return fail("用户不存在");
        Map<String, Integer> byKind = new TreeMap<>();
        for (Map<String, Object> m : reports(r.get("SJHM"), r.get("KSSJ"), r.get("JSSJ")))
            byKind.merge(str(m, "QBZL"), 1, Integer::sum);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : byKind.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("QBLB", e.getKey());
            row.put("QBSL", String.valueOf(e.getValue()));
            rows.add(row);
        }
        return data(rows);
    }

    // ------------------------------------------------------------------ checks and version

    private Object check(Req r) {
        if (account(r.get("userName")) == null) return fail("用户不存在");
        String number = r.get("HCHM");
        if (number.isEmpty()) return fail("核查号码不能为空");
        // A plate comes as PLATE-KIND (FindFragment: cp + "-" + the plate kind's code): both must match.
        String kind = number.contains("-") ? "车辆核查" : "人员核查";
        String level = "无", result = "无记录。";
        for (Map<String, Object> w : watchlist) {
            if (str(w, "HCHM").equalsIgnoreCase(number)) {
                kind = str(w, "HCLX");
                level = str(w, "HCDJ");
                result = str(w, "HCJG");
                break;
            }
        }
        Map<String, Object> m = ok("核查成功");
        m.put("dx", "核查类型:" + kind + "。核查等级:" + level + "。核查结果:" + result);
        return m;
    }

    private Raw versionInfo() {
        String v = str(version, "current"), url = str(version, "url");
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info>\n"
                + "  <version>" + v + "</version>\n  <url>" + url + "</url>\n"
                + "  <old_version>" + v + "</old_version>\n  <old_url>" + url + "</old_url>\n"
                + "  <description>" + str(version, "description") + "</description>\n</info>\n";
        return new Raw(200, "text/xml; charset=UTF-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    /** The file the descriptor names: 40 KB of made-up bytes, enough for the download's progress. */
    private static Raw apk() {
        byte[] body = new byte[40 * 1024];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        return new Raw(200, "application/vnd.android.package-archive", body);
    }
}
