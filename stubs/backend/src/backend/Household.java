/*
 * The backend's side of the convenience services: household business modules and their rules,
 * appointments (units, bookable days and slots, booking, records, cancelling), the ID-card
 * progress query and appointment statistics, and the entry-exit records on :8085. Seeded from
 * the "household" key of backend-seed.json; appointments live in memory.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Household {
    /** The key the app's AES2 encrypts the progress query with. */
    private static final String KEY = "bxaq2018cs@aes#k";
    private static final String[] PERIODS = {"上午", "下午"};

    private final Map<String, Object> seed;
    private final List<Map<String, Object>> reservations = new ArrayList<>();
    private int nextId = 1;

    @SuppressWarnings("unchecked")
    Household(Map<String, Object> seed) {
        this.seed = seed;
        for (Object o : list("records")) {
            Map<String, Object> r = new LinkedHashMap<>((Map<String, Object>) o);
            if (r.containsKey("inDays")) r.put("YYRQ", day(Calendar.getInstance(), ((Number) r.remove("inDays")).intValue()));
            r.put("YYID", "Y" + nextId++);
            reservations.add(r);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) { return (List<Map<String, Object>>) seed.get(key); }

    private static Household of(Backend b) { return b.household; }

    private static String day(Calendar c, int plusDays) {
        Calendar d = (Calendar) c.clone();
        d.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(d.getTime());
    }

    /** The seven bookable days, today first (as the app's calendar shows them). */
    private static List<String> week() {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) days.add(day(Calendar.getInstance(), i));
        return days;
    }

    private static boolean weekend(String date) throws ParseException {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    // ------------------------------------------------------------------ units and modules

    /** Branches (DWBH/DWMC/BS) or, with a branch number, that branch's police stations. */
    private List<Map<String, Object>> units(String branch) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : list("branches")) {
            if (branch == null) out.add(unit(b));
            else if (b.get("DWBH").equals(branch)) for (Object s : (List<?>) b.get("stations")) out.add(unit((Map<?, ?>) s));
        }
        return out;
    }

    private static Map<String, Object> unit(Map<?, ?> u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("DWBH", u.get("DWBH"));
        m.put("DWMC", u.get("DWMC"));
        m.put("BS", "");
        return m;
    }

    private String unitName(String dwbh) {
        for (Map<String, Object> b : list("branches")) {
            if (b.get("DWBH").equals(dwbh)) return (String) b.get("DWMC");
            for (Object s : (List<?>) b.get("stations"))
                if (((Map<?, ?>) s).get("DWBH").equals(dwbh)) return (String) ((Map<?, ?>) s).get("DWMC");
        }
        return null;
    }

    /** type=cxHZYWGNMK: the business modules, or (YWLX=cxXZFJ) the branches taking appointments. */
    static Object modules(Backend b, Backend.Req r) {
        if (b.account(r.get("SJHM")) == null) return Backend.fail("请先登录");
        Household h = of(b);
        if (r.get("YWLX").equals("cxXZFJ")) return Backend.data(h.units(null));
        Map<String, Object> m = Backend.data(h.list("modules"));
        m.put("isBgyybl", h.seed.get("isBgyybl"));
        m.put("isLhyybl", h.seed.get("isLhyybl"));
        return m;
    }

    /** type=cxGZXS: the rules of a business (YWLX) whose title or text holds JSNR. */
    static Object rules(Backend b, Backend.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        String word = r.get("JSNR");
        for (Map<String, Object> rule : of(b).list("rules")) {
            if (!rule.get("YWLX").equals(r.get("YWLX"))) continue;
            String title = (String) rule.get("rule_title"), content = (String) rule.get("rule_content");
            if (!word.isEmpty() && !title.contains(word) && !content.contains(word)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("rule_title", title);
            m.put("rule_content", content);
            m.put("rule_time", rule.get("rule_time"));
            out.add(m);
        }
        return Backend.data(out);
    }

    // ------------------------------------------------------------------ appointments

    /** type=hzYYGN, the operation in LX. */
    static Object appointment(Backend b, Backend.Req r) throws ParseException {
        Household h = of(b);
        switch (r.get("LX")) {
            case "cxSQPCS": return Backend.data(h.units(r.get("DWBH")));
            case "cxYYRQ": return h.days(r);
            case "cxDTYYSJB": return h.slots(r);
            case "YY": return h.book(b, r);
            case "cxYYJL": return h.records(r.get("YYRDH"));
            case "qxYY": return h.cancel(r.get("YYID"));
            default: return Backend.fail("未知操作");
        }
    }

    private List<String> slotsOf(String period) {
        @SuppressWarnings("unchecked")
        List<String> s = (List<String>) ((Map<String, Object>) seed.get("slots")).get(period);
        return s == null ? new ArrayList<>() : s;
    }

    private int booked(String unit, String date, String slot) {
        int n = 0;
        for (Map<String, Object> x : reservations)
            if (unit.equals(x.get("YYDWBH")) && date.equals(x.get("YYRQ")) && slot.equals(x.get("YYSJ"))
                    && "已预约".equals(x.get("YYZT"))) n++;
        return n;
    }

    private int left(String unit, String date, String slot) {
        return ((Number) seed.get("capacity")).intValue() - booked(unit, date, slot);
    }

    private Object days(Backend.Req r) throws ParseException {
        String unit = r.get("dwbh");
        if (unitName(unit) == null) return Backend.fail("未知的预约单位");
        List<String> days = week();
        List<List<String>> rows = new ArrayList<>();
        for (String period : PERIODS) {
            List<String> row = new ArrayList<>();
            row.add("");
            for (String d : days) {
                int free = 0;
                for (String slot : slotsOf(period)) free += Math.max(0, left(unit, d, slot));
                row.add(weekend(d) ? "false|休息" : free > 0 ? "true|" : "false|满");
            }
            rows.add(row);
        }
        Map<String, Object> m = Backend.ok("");
        m.put("SWZT", rows.get(0));
        m.put("XWZT", rows.get(1));
        m.put("RQ", days);
        m.put("TS", seed.get("remark"));
        return m;
    }

    private Object slots(Backend.Req r) throws ParseException {
        String unit = r.get("dwbh"), date = r.get("date");
        if (unitName(unit) == null) return Backend.fail("未知的预约单位");
        if (!week().contains(date) || weekend(date)) return Backend.fail("该日不能预约");
        List<Map<String, Object>> out = new ArrayList<>();
        for (String slot : slotsOf(r.get("sbsj"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("SJD", slot);
            m.put("SYRS", Math.max(0, left(unit, date, slot)));
            out.add(m);
        }
        return Backend.data(out);
    }

    private Object book(Backend b, Backend.Req r) throws ParseException {
        Map<String, Object> person = b.account(r.get("YYR"));
        if (person == null) return Backend.fail("请先登录");
        String unit = r.get("YYDWBH"), date = r.get("YYRQ"), slot = r.get("YYSJ"), kind = r.get("YYYWLX");
        if (unitName(unit) == null) return Backend.fail("未知的预约单位");
        if (!r.get("YYRDH").matches("1\\d{10}")) return Backend.fail("联系电话格式不正确");
        if (!week().contains(date) || weekend(date)) return Backend.fail("该日不能预约");
        if (!slotsOf("上午").contains(slot) && !slotsOf("下午").contains(slot)) return Backend.fail("预约时间段不正确");
        for (Map<String, Object> x : reservations)
            if (r.get("YYR").equals(x.get("PHONE")) && kind.equals(x.get("YYYWLX")) && "已预约".equals(x.get("YYZT")))
                return Backend.fail("您已预约该业务，请勿重复预约");
        if (left(unit, date, slot) <= 0) return Backend.fail("该时间段已约满，请选择其他时间");
        Map<String, Object> x = new LinkedHashMap<>();
        int ofDay = 1;
        for (Map<String, Object> o : reservations) if (unit.equals(o.get("YYDWBH")) && date.equals(o.get("YYRQ"))) ofDay++;
        String number = String.format("%03d", ofDay);
        x.put("YYID", "Y" + nextId++);
        x.put("YYH", kind.startsWith("SFZ") ? date.replace("-", "") + "|" + number : date.replace("-", "") + number);
        x.put("YYR", Backend.str(person, "XM").isEmpty() ? r.get("YYR") : Backend.str(person, "XM"));
        x.put("PHONE", r.get("YYR"));
        x.put("SFZH", Backend.str(person, "SFZH"));
        x.put("YYRDH", r.get("YYRDH"));
        x.put("YYDWBH", unit);
        x.put("YYDWMC", r.get("YYDWMC").isEmpty() ? unitName(unit) : r.get("YYDWMC"));
        x.put("YYRQ", date);
        x.put("YYSJ", slot);
        x.put("YYYWLX", kind);
        x.put("YYBMSZ", kind);
        x.put("YYTS", seed.get("remark"));
        x.put("YYZT", "已预约");
        reservations.add(x);
        Map<String, Object> m = Backend.ok("预约成功");
        m.put("YYH", x.get("YYH"));
        return m;
    }

    private Object records(String phone) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : reservations)
            if (!str(x, "YYYWLX").startsWith("CRJ") && (phone.equals(x.get("PHONE")) || phone.equals(x.get("YYRDH")))) out.add(0, x);
        return Backend.data(out);
    }

    private Object cancel(String id) {
        for (Map<String, Object> x : reservations) {
            if (!id.equals(x.get("YYID"))) continue;
            if (!"已预约".equals(x.get("YYZT"))) return Backend.fail("该预约已取消");
            x.put("YYZT", "已取消");
            return Backend.ok("取消成功");
        }
        return Backend.fail("预约记录不存在");
    }

    private static String str(Map<String, Object> m, String k) { return Backend.str(m, k); }

    // ------------------------------------------------------------------ ID cards, statistics, entry-exit

    /** type=ffZJTJ: ID-card appointments (all, and cancelled) with their day from KSSJ to JSSJ. */
    static Object statistics(Backend b, Backend.Req r) throws ParseException {
        if (b.account(r.get("SJHM")) == null) return Backend.fail("请先登录");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Date from = f.parse(r.get("KSSJ")), to = f.parse(r.get("JSSJ"));
        if (from.after(to)) return Backend.fail("开始日期不能晚于结束日期");
        int all = 0, cancelled = 0;
        for (Map<String, Object> x : of(b).reservations) {
            Date d = f.parse(str(x, "YYRQ"));
            if (!str(x, "YYYWLX").startsWith("SFZ") || d.before(from) || d.after(to)) continue;
            all++;
            if ("已取消".equals(x.get("YYZT"))) cancelled++;
        }
        Map<String, Object> m = Backend.ok("");
        m.put("YYZS", all);
        m.put("QXZS", cancelled);
        return m;
    }

    /** type=cxSFZBLJD: the progress of an ID card; CS holds SFZH/SJH/JD/WD, AES-encrypted. */
    static Object progress(Backend b, Backend.Req r) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        String plain;
        try {
            plain = new String(cipher.doFinal(Base64.getDecoder().decode(r.get("CS"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return Backend.fail("参数错误");
        }
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : plain.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String id = p.getOrDefault("SFZH", "");
        for (Map<String, Object> card : of(b).list("idCards")) {
            if (!id.equalsIgnoreCase(str(card, "SFZH"))) continue;
            Map<String, Object> data = new LinkedHashMap<>();
            for (String k : new String[] {"XM", "SFZH", "ZJLX", "LQDD", "LQSJ"}) data.put(k, str(card, k));
            data.put("JMSFZH", id.substring(0, 4) + "**********" + id.substring(14));
            Map<String, Object> m = Backend.ok(str(card, "LQDD").isEmpty() ? "证件正在制作中，制作完成后可领取" : "证件已制作完成，请按时领取");
            m.put("data", data);
            return m;
        }
        return Backend.fail("未查询到该身份证的办理信息");
    }

    /** :8085 BXAQCRJ/listLSXX: the entry-exit appointments of DLZH. */
    static Object entryExit(Backend b, Backend.Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (r.get("DLZH").isEmpty()) {
            m.put("code", "100001");
            m.put("msg", "缺少登录账号");
            return m;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : of(b).reservations)
            if (str(x, "YYYWLX").startsWith("CRJ") && r.get("DLZH").equals(x.get("PHONE"))) out.add(x);
        m.put("code", "000000");
        m.put("msg", "");
        m.put("data", out);
        return m;
    }
}
