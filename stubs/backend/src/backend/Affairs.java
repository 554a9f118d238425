/*
 * The booking service of the order-affairs screens (com.zw.order.affairs): one path,
 * affair_booking_service.php, told apart by the "api" parameter. Streets and affairs come from
 * affairs-seed.json; bookings are kept in memory. An ID number on the blacklist is refused ("-1"),
 * and one ID number books at most once a day ("-2"). Replies: {"code":"0","data":{"data":[...]}}
 * for lists, {"code":"0","data":"<answer>"} for a booking, as JsonHelper reads them.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Affairs {
    private final List<Map<String, Object>> streets = new ArrayList<>();
    private final List<Map<String, Object>> affairs = new ArrayList<>();
    private final List<Object> blacklist = new ArrayList<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    Affairs() throws IOException {
        Map<String, Object> s;
        try (InputStream in = Affairs.class.getClassLoader().getResourceAsStream("affairs-seed.json")) {
            if (in == null) throw new IOException("affairs-seed.json not on the class path");
            s = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object o : (List<Object>) s.get("streets")) streets.add((Map<String, Object>) o);
        for (Object o : (List<Object>) s.get("affairs")) affairs.add((Map<String, Object>) o);
        blacklist.addAll((List<Object>) s.get("blacklist"));
    }

    Object handle(Backend.Req r) {
        switch (r.get("api")) {
            case "GetStreetList": return list(streets, "XHCode", "AbbreviationName");
            case "GetAffairByStreetCode":
                return find(streets, "XHCode", r.get("StreetCode")) == null ? list(new ArrayList<>())
                        : list(affairs, "AffairCode", "AffairName");
            case "AddOrderAffair": return add(r);
            case "GetOrdersListByIDNumber": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> o : orders) {
                    if (o.get("IDNumber").equals(r.get("IDNumber").toUpperCase())) rows.add(o);
                }
                return list(rows, "OrdNumber", "AffairName", "AbbreviationName", "OrderTime");
            }
            case "GetOrdersInfoByOrdNumber": {
                Map<String, Object> o = find(orders, "OrdNumber", r.get("OrdNumber"));
                List<Map<String, Object>> rows = new ArrayList<>();
                if (o != null) rows.add(o);
                return list(rows);
            }
            default: return null;
        }
    }

    private Object add(Backend.Req r) {
        String id = r.get("IDNumber").toUpperCase(), time = r.get("OrderTime");
        Map<String, Object> street = find(streets, "XHCode", r.get("StreetCode"));
        Map<String, Object> affair = find(affairs, "AffairCode", r.get("AffairCode"));
        if (street == null || affair == null || id.isEmpty() || time.length() < 10) return answer("1", "参数错误");
        if (blacklist.contains(id)) return answer("0", "-1");
        for (Map<String, Object> o : orders) {
            if (o.get("IDNumber").equals(id) && o.get("OrderTime").toString().startsWith(time.substring(0, 10))) {
                return answer("0", "-2");
            }
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("OrdNumber", "YY" + time.substring(0, 10).replace("-", "") + String.format("%04d", orders.size() + 1));
        o.put("OrderTime", time);
        o.put("Name", r.get("Name"));
        o.put("Sex", r.get("Sex"));
        o.put("IDNumber", id);
        o.put("Phone", r.get("Phone"));
        o.put("AffairName", affair.get("AffairName"));
        o.put("WindowName", affair.get("WindowName"));
        o.put("AbbreviationName", street.get("AbbreviationName"));
        o.put("Address", street.get("Address"));
        o.put("ServiceTime", affair.get("ServiceTime"));
        o.put("Material", affair.get("Material"));
        orders.add(o);
        return answer("0", o.get("OrdNumber"));
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> m : rows) {
            if (value.equals(m.get(key))) return m;
        }
        return null;
    }

    /** {"code":"0","data":{"data":rows}}, each row cut to the keys given (all when none). */
    private static Map<String, Object> list(List<Map<String, Object>> rows, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : keys.length == 0 ? m.keySet().toArray(new String[0]) : keys) row.put(k, m.get(k));
            out.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", out);
        return answer("0", data);
    }

    private static Map<String, Object> answer(String code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("data", data);
        return m;
    }
}
