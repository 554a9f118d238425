/*
 * The backend's side of homestay collection (BXAQFYGL: owners, housing addresses, guests' stays)
 * and used-electronics collection (BXAQElecProduct), and the photo upload they share
 * (BXAQUploadPicture). These are REST paths on :8085, told apart by their last two path segments.
 * State is seeded from collection-seed.json; writes change it and reads reflect it.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Collection {

    static final Map<String, Backend.Action> PATHS = new HashMap<>();

    static {
        PATHS.put("BXAQFYGL/getFYDZ", (b, r) -> b.collection().houses(r));        // HomestayCollection, HousingManage
        PATHS.put("BXAQFYGL/addFYXX", (b, r) -> b.collection().addOwner(r));      // HousingDetails oneAdd
        PATHS.put("BXAQFYGL/addFYDZ", (b, r) -> b.collection().addHouse(r));      // HousingDetails Add
        PATHS.put("BXAQFYGL/updateFYDZ", (b, r) -> b.collection().updateHouse(r));// HousingDetails EDIT
        PATHS.put("BXAQFYGL/deleteFYDZ", (b, r) -> b.collection().deleteHouse(r));// HousingManage
        PATHS.put("BXAQFYGL/getZFXXS", (b, r) -> b.collection().stays(r));        // HomestayRecord
        PATHS.put("BXAQFYGL/getZFXX", (b, r) -> b.collection().stay(r));          // HomestayCollection detail
        PATHS.put("BXAQFYGL/addZFXX", (b, r) -> b.collection().saveStay(r, null));
        PATHS.put("BXAQFYGL/updateZFXX", (b, r) -> b.collection().saveStay(r, r.get("uuid")));
        PATHS.put("BXAQFYGL/tz", (b, r) -> b.collection().checkout(r));
        PATHS.put("BXAQUploadPicture/batchUpload", (b, r) -> b.collection().upload(r));
        PATHS.put("BXAQUploadPicture/getPicture", (b, r) -> Backend.image(b.collection().pictures.get(r.get("uuid"))));
        PATHS.put("BXAQElecProduct/addElecProduct", (b, r) -> b.collection().addDevice(r));
        PATHS.put("BXAQElecProduct/findElecProductByPhone", (b, r) -> b.collection().devices(r));
        PATHS.put("BXAQElecProduct/finElecProductDetailByPhone", (b, r) -> b.collection().device(r));
    }

    private final Map<String, Map<String, Object>> owners = new HashMap<>();
    private final List<Map<String, Object>> houses = new ArrayList<>();
    private final List<Map<String, Object>> stays = new ArrayList<>();
    private final List<Map<String, Object>> devices = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    @SuppressWarnings("unchecked")
    Collection() {
        try (InputStream in = Collection.class.getClassLoader().getResourceAsStream("collection-seed.json")) {
            Map<String, Object> s = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Object o : (List<Object>) s.get("owners")) owners.put((String) ((Map<String, Object>) o).get("SJHM"), (Map<String, Object>) o);
            for (Object o : (List<Object>) s.get("houses")) houses.add((Map<String, Object>) o);
            for (Object o : (List<Object>) s.get("stays")) stays.add((Map<String, Object>) o);
            for (Object o : (List<Object>) s.get("devices")) devices.add((Map<String, Object>) o);
        } catch (IOException e) {
            throw new IllegalStateException("collection-seed.json", e);
        }
    }

    private static String code() { return UUID.randomUUID().toString().replace("-", ""); }

    private Map<String, Object> find(List<Map<String, Object>> rows, String uuid) {
        for (Map<String, Object> row : rows) if (uuid.equals(row.get("uuid"))) return row;
        return null;
    }

    // ------------------------------------------------------------------ owners and housing

    private Object houses(Backend.Req r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> h : houses) if (r.get("SJHM").equals(h.get("SJHM"))) mine.add(h);
        Map<String, Object> out = Backend.data(mine);
        Map<String, Object> owner = owners.get(r.get("SJHM"));
        for (String k : new String[]{"fzxm", "sfzh", "lxfs"}) out.put(k, owner == null ? "" : Backend.str(owner, k));
        return out;
    }

    private Object addOwner(Backend.Req r) {
        String phone = r.get("SJHM");
        if (owners.containsKey(phone)) return Backend.fail("房主信息已存在");
        if (r.get("xm").isEmpty() || r.get("sfzh").isEmpty() || r.get("fydzs[0].fyxxdz").isEmpty()) return Backend.fail("信息不完整");
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("SJHM", phone);
        owner.put("fzxm", r.get("xm"));
        owner.put("sfzh", r.get("sfzh"));
        owner.put("lxfs", r.get("lxfs"));
        owners.put(phone, owner);
        for (int i = 0; !r.get("fydzs[" + i + "].fyxxdz").isEmpty(); i++) {
            house(phone, r.get("fydzs[" + i + "].szdq"), r.get("fydzs[" + i + "].fyxxdz"));
        }
        return Backend.ok("添加成功");
    }

    private Object addHouse(Backend.Req r) {
        if (!owners.containsKey(r.get("SJHM"))) return Backend.fail("请先完善房主信息");
        for (Map<String, Object> h : houses) {
            if (r.get("SJHM").equals(h.get("SJHM")) && r.get("szdq").equals(h.get("szdq")) && r.get("fyxxdz").equals(h.get("fyxxdz"))) {
                return Backend.fail("该房源地址已存在");
            }
        }
        house(r.get("SJHM"), r.get("szdq"), r.get("fyxxdz"));
        return Backend.ok("添加成功");
    }

    private void house(String phone, String area, String address) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("uuid", code());
        h.put("SJHM", phone);
        h.put("szdq", area);
        h.put("fyxxdz", address);
        houses.add(h);
    }

    private Object updateHouse(Backend.Req r) {
        Map<String, Object> h = find(houses, r.get("uuid"));
        if (h == null || !r.get("SJHM").equals(h.get("SJHM"))) return Backend.fail("房源不存在");
        h.put("szdq", r.get("szdq"));
        h.put("fyxxdz", r.get("fyxxdz"));
        return Backend.ok("修改成功");
    }

    private Object deleteHouse(Backend.Req r) {
        Map<String, Object> h = find(houses, r.get("fyid"));
        if (h == null) return Backend.fail("房源不存在");
        for (Map<String, Object> s : stays) {
            if (h.get("uuid").equals(s.get("fyid")) && Backend.str(s, "sjtzrq").isEmpty()) return Backend.fail("该房源还有在住房客，不能删除");
        }
        houses.remove(h);
        return Backend.ok("删除成功");
    }

    // ------------------------------------------------------------------ stays

    /** A stay as the app reads it: with its house's area and address and its state. */
    private Map<String, Object> view(Map<String, Object> s) {
        Map<String, Object> v = new LinkedHashMap<>(s);
        Map<String, Object> h = find(houses, Backend.str(s, "fyid"));
        v.put("szdq", h == null ? "" : h.get("szdq"));
        v.put("fyxxdz", h == null ? "" : h.get("fyxxdz"));
        v.put("zfzt", Backend.str(s, "sjtzrq").isEmpty() ? "在住" : "已退租");
        return v;
    }

    private Object stays(Backend.Req r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = stays.size() - 1; i >= 0; i--) {
            Map<String, Object> s = stays.get(i);
            if (r.get("SJHM").equals(s.get("SJHM")) && (r.get("fyid").isEmpty() || r.get("fyid").equals(s.get("fyid")))) mine.add(view(s));
        }
        return Backend.data(page(mine, r.get("start"), r.get("limit")));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, String start, String limit) {
        int from = Math.min(rows.size(), start.isEmpty() ? 0 : Integer.parseInt(start));
        int to = limit.isEmpty() ? rows.size() : Math.min(rows.size(), from + Integer.parseInt(limit));
        return new ArrayList<>(rows.subList(from, to));
    }

    private Object stay(Backend.Req r) {
        Map<String, Object> s = find(stays, r.get("uuid"));
        if (s == null) return Backend.fail("记录不存在");
        Map<String, Object> out = Backend.ok("");
        out.put("data", view(s));
        return out;
    }

    private Object saveStay(Backend.Req r, String uuid) {
        Map<String, Object> h = find(houses, r.get("fyid"));
        if (h == null || !r.get("SJHM").equals(h.get("SJHM"))) return Backend.fail("请选择本人的房源地址");
        if (r.get("xm").isEmpty() || r.get("zjhm").isEmpty() || r.get("ryzp").isEmpty()) return Backend.fail("信息不完整");
        Map<String, Object> s = uuid == null ? new LinkedHashMap<>() : find(stays, uuid);
        if (s == null) return Backend.fail("记录不存在");
        for (String k : new String[]{"SJHM", "fyid", "xm", "xb", "gj", "zjhm", "lxfs", "rzrq", "tzrq"}) s.put(k, r.get(k));
        s.put("ryzp", r.get("ryzp1").isEmpty() ? r.get("ryzp") : r.get("ryzp1"));
        if (uuid == null) {
            s.put("uuid", code());
            s.put("sjtzrq", "");
            s.put("cjsj", Backend.now());
            stays.add(s);
            return Backend.ok("采集成功");
        }
        return Backend.ok("修改成功");
    }

    private Object checkout(Backend.Req r) {
        Map<String, Object> s = find(stays, r.get("uuid"));
        if (s == null) return Backend.fail("记录不存在");
        if (!Backend.str(s, "sjtzrq").isEmpty()) return Backend.fail("该房客已退租");
        if (r.get("sjtzrq").compareTo(Backend.str(s, "rzrq")) < 0) return Backend.fail("退租日期不能早于入住日期");
        s.put("sjtzrq", r.get("sjtzrq"));
        return Backend.ok("退租成功");
    }

    // ------------------------------------------------------------------ photos and devices

    private Object upload(Backend.Req r) {
        if (r.files.isEmpty()) return Backend.fail("没有照片");
        List<String> codes = new ArrayList<>();
        for (byte[] file : r.files.values()) {
            String c = code();
            pictures.put(c, file);
            codes.add(c);
        }
        Map<String, Object> out = Backend.ok("");
        out.put("data", codes);
        return out;
    }

    private Object addDevice(Backend.Req r) {
        if (r.get("imei").isEmpty() || r.get("sbzp1").isEmpty() || r.get("jzzp").isEmpty()) return Backend.fail("信息不完整");
        for (Map<String, Object> d : devices) if (r.get("imei").equals(d.get("imei"))) return Backend.fail("该设备已采集");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("uuid", code());
        for (String k : new String[]{"imei", "sbxh", "lx", "sbzp1", "sbzp2", "jzzp", "sjh"}) d.put(k, r.get(k));
        d.put("cjsj", Backend.now());
        devices.add(d);
        return Backend.ok("采集成功");
    }

    private Object devices(Backend.Req r) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = devices.size() - 1; i >= 0; i--) if (r.get("sjh").equals(devices.get(i).get("sjh"))) mine.add(devices.get(i));
        return Backend.data(page(mine, r.get("start"), r.get("limit")));
    }

    private Object device(Backend.Req r) {
        Map<String, Object> d = find(devices, r.get("uuid"));
        if (d == null) return Backend.fail("记录不存在");
        Map<String, Object> out = Backend.ok("");
        out.put("data", d);
        return out;
    }
}
