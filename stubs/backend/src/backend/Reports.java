package backend;

import java.util.Map;

/** Report screens' REST requests on :8085: the supplement (ID number and phone) to a collection report. */
final class Reports {

    private Reports() {
    }

    /**
     * SupplementaryActivity: QBID is the thread (the owner's phone and the app's id; empty when the app's id is its
     * own 32-character one, then FKID alone names the row), FKID the row within it. The row's content gets the
     * supplement as the app writes it: content&land@#true#&land@SFZH&land@SJH (a second supplement replaces the first).
     */
    static Object supplement(Backend b, Backend.Req r) {
        String qbid = r.get("QBID"), fkid = r.get("FKID");
        if (!Backend.validId(r.get("SFZH"))) return Backend.fail("证件号格式不正确");
        if (!r.get("SJH").matches("1\\d{10}")) return Backend.fail("联系电话格式不正确");
        for (Map<String, Object> m : b.intelligence) {
            boolean same = qbid.isEmpty() ? !fkid.isEmpty() && fkid.equals(Backend.str(m, "FKID"))
                    : qbid.equals(Backend.str(m, "QBID")) && fkid.equals(Backend.str(m, "FKID"));
            if (!same) continue;
            String[] parts = Backend.str(m, "QBNR").split("&land@");
            if (parts.length < 3) return Backend.fail("该情报不是采集信息");
            m.put("QBNR", parts[0] + "&land@" + parts[1] + "&land@" + parts[2] + "&land@#true#&land@"
                    + r.get("SFZH") + "&land@" + r.get("SJH"));
            return Backend.ok("补充成功");
        }
        return Backend.fail("情报不存在");
    }
}
