/*
 * The backend's side of lost-and-found (type SWXX: things found) and search notices (type XWQS:
 * things lost): publish (xzSWXX, photos as a zip of Base64 texts split by "@land@"), list and
 * search with paging (cxSWXX), claim or withdraw (swxxRLZT) and the photos (ckTP). Items are
 * seeded from lostfound-seed.json; each running backend keeps its own copy.
 */
package backend;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

final class LostFound {

    private static final String APPS = "http://server.example:22222/BXAQ/servlet/front/APPS";
    private static final Map<Backend, LostFound> STATE = new WeakHashMap<>();

    /** type -> items, newest first; each keeps its publisher under SJHM. */
    private final Map<String, List<Map<String, Object>>> items = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();

    static void register(Map<String, Backend.Action> table) {
        for (String type : new String[] {"SWXX", "XWQS"}) {
            table.put(type + "/xzSWXX/*", (b, r) -> of(b).publish(b, type, r));
            table.put(type + "/cxSWXX/*", (b, r) -> of(b).list(type, r));
            table.put(type + "/swxxRLZT/*", (b, r) -> of(b).setStatus(type, r));
            table.put(type + "/ckTP/*", (b, r) -> of(b).photo(r));
        }
    }

    @SuppressWarnings("unchecked")
    private static LostFound of(Backend b) throws IOException {
        LostFound state = STATE.get(b);
        if (state == null) {
            state = new LostFound();
            try (InputStream in = LostFound.class.getClassLoader().getResourceAsStream("lostfound-seed.json")) {
                Map<String, Object> seed = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (Map.Entry<String, Object> e : seed.entrySet()) {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Object o : (List<Object>) e.getValue()) {
                        Map<String, Object> m = (Map<String, Object>) o;
                        list.add(item(state, (String) m.get("swxx"), (String) m.get("lxrdh"), (String) m.get("lxrxm"),
                                (String) m.get("lxrdz"), (String) m.get("SJHM"), Backend.daysAgo(m.get("daysAgo"))));
                        list.get(list.size() - 1).put("swzl_swzt", m.get("swzt"));
                    }
                    state.items.put(e.getKey(), list);
                }
            }
            STATE.put(b, state);
        }
        return state;
    }

    private static Map<String, Object> item(LostFound state, String swxx, String dh, String xm, String dz,
            String sjhm, String time) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("swzl_uuid", UUID.randomUUID().toString());
        m.put("swzl_swxx", swxx);
        m.put("swzl_lxrdh", dh);
        m.put("swzl_lxrxm", xm);
        m.put("swzl_lxrdz", dz);
        m.put("swzl_swzt", "未认领");
        m.put("swzl_fbsj", time);
        m.put("swzl_rlrxm", "");
        m.put("swzl_rlrlxdh", "");
        m.put("swzl_rlrsfzh", "");
        m.put("tpList", new ArrayList<String>());
        m.put("SJHM", sjhm);
        return m;
    }

    private static Map<String, Object> code(String code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Object publish(Backend b, String type, Backend.Req r) throws IOException {
        if (!b.accounts.containsKey(r.get("SJHM"))) return code("000002", "用户不存在");
        if (r.get("SWXX").isEmpty() || r.get("XM").isEmpty() || r.get("DZ").isEmpty()) return code("000001", "信息不完整");
        if (!r.get("DH").matches("1\\d{10}")) return code("000001", "联系电话不正确");
        Map<String, Object> m = item(this, r.get("SWXX"), r.get("DH"), r.get("XM"), r.get("DZ"), r.get("SJHM"), Backend.now());
        if (r.get("BS").equals("true")) {
            if (r.files.isEmpty()) return code("000001", "未收到照片");
            List<String> urls = (List<String>) m.get("tpList");
            for (String image : texts(r.files.values().iterator().next()).split("@land@")) {
                if (image.trim().isEmpty()) continue;
                String id = UUID.randomUUID().toString();
                photos.put(id, Base64.getMimeDecoder().decode(image.trim()));
                urls.add(APPS + "?type=" + type + "&QQLX=ckTP&TPID=" + id);
            }
        }
        items.get(type).add(0, m);
        return code("000000", "发布成功");
    }

    /** The text files of an uploaded zip, one after the other. */
    private static String texts(byte[] zip) throws IOException {
        StringBuilder out = new StringBuilder();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".txt")) out.append(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        return out.toString();
    }

    private Object list(String type, Backend.Req r) {
        String range = r.get("SJFW");
        String words = r.get("CXNR");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> m : items.get(type)) {
            boolean inRange = range.equals("本人发起") ? r.get("SJHM").equals(m.get("SJHM"))
                    : range.equals("未认领") && "未认领".equals(m.get("swzl_swzt"));
            boolean matches = words.isEmpty() || ((String) m.get("swzl_swxx")).contains(words)
                    || ((String) m.get("swzl_lxrdz")).contains(words);
            if (inRange && matches) {
                Map<String, Object> out = new LinkedHashMap<>(m);
                out.remove("SJHM");
                found.add(out);
            }
        }
        int from = r.get("QSHS").isEmpty() ? 0 : Integer.parseInt(r.get("QSHS"));
        int size = r.get("MYTS").isEmpty() ? 10 : Integer.parseInt(r.get("MYTS"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("result", "success");
        out.put("swzls", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        return out;
    }

    private Object setStatus(String type, Backend.Req r) {
        for (Map<String, Object> m : items.get(type)) {
            if (!m.get("swzl_uuid").equals(r.get("UUID"))) continue;
            if (!"未认领".equals(m.get("swzl_swzt"))) return code("000002", "该信息已认领或已撤回");
            String status = r.get("SWZT");
            if (status.equals("已认领")) {
                if (r.get("RLRXM").isEmpty() || !r.get("RLRLXDH").matches("1\\d{10}")
                        || !r.get("RLRSFZH").matches("\\d{17}[\\dXx]|\\d{15}")) {
                    return code("000001", "认领人信息不完整");
                }
            } else if (!status.equals("已撤回")) {
                return code("000001", "状态不正确");
            }
            m.put("swzl_swzt", status);
            m.put("swzl_rlrxm", r.get("RLRXM"));
            m.put("swzl_rlrlxdh", r.get("RLRLXDH"));
            m.put("swzl_rlrsfzh", r.get("RLRSFZH"));
            return code("000000", status.equals("已认领") ? "认领成功" : "撤回成功");
        }
        return code("000002", "信息不存在");
    }

    private Object photo(Backend.Req r) {
        byte[] image = photos.get(r.get("TPID"));
        if (image == null) return new Backend.Raw(404, "text/plain", new byte[0]);
        return new Backend.Raw(200, "image/jpeg", image);
    }
}
