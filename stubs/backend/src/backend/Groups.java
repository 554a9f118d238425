/*
 * Part of the stand-in for the app's server (stubs/backend): groups, their members and transfer
 * applications, tasks published to a group, reporting counts, task handovers between officers,
 * units and their groups, and the staff lists of a unit. Seeded from groups-seed.json. An officer
 * is a police account (DLZH) bound to a phone (yzXTYH); only bound phones manage groups.
 */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.Backend.Req;

final class Groups {
    private final Backend b;
    private final List<Map<String, Object>> police = new ArrayList<>();
    private final List<Map<String, Object>> units = new ArrayList<>();
    private final Map<String, List<String>> unitMembers = new HashMap<>();
    private final List<Map<String, Object>> groups = new ArrayList<>();
    private final List<Map<String, Object>> applies = new ArrayList<>();
    private final List<Map<String, Object>> published = new ArrayList<>();
    private final Map<String, String> remarks = new HashMap<>();
    private final List<Map<String, Object>> items = new ArrayList<>();
    private final List<Map<String, Object>> handovers = new ArrayList<>();
    private final List<Map<String, Object>> employees = new ArrayList<>();
    private int nextId = 100;

    static void register(Map<String, Backend.Action> t) {
        t.put("yzBDZT//", (b, r) -> b.groups.bindingState(r));     // GroupListActivity, JurisdictionActivity
        t.put("yzXTYH//", (b, r) -> b.groups.bind(r));             // BindingAccountActivity
        t.put("ncBZ//", (b, r) -> b.groups.remark(r));             // PersonalInformation, EditMemberInfo
        t.put("cxAPPYWRW//", (b, r) -> b.groups.person(r));        // AddGroupActivity
        t.put("TJXZ//", (b, r) -> b.groups.joinUnit(r));           // AddGroupActivity
        t.put("/hqxzxx/", (b, r) -> b.groups.myGroups(r));         // GroupList, AddTask
        t.put("/cjqz/", (b, r) -> b.groups.create(r));             // NewGroupActivity
        t.put("/xgxzmc/", (b, r) -> b.groups.rename(r));           // NewGroupActivity (edit)
        t.put("/jsxz/", (b, r) -> b.groups.dissolve(r));           // GroupSettingActivity
        t.put("/hqxzcyAndSbxxs/", (b, r) -> b.groups.members(r));  // GroupMemberMessageActivity
        t.put("/cxxzcy/", (b, r) -> b.groups.members(r));          // MemberListActivity (delete)
        t.put("/cxqzbydwbh/", (b, r) -> b.groups.candidates(r));   // MemberListActivity (add)
        t.put("/tjqztoxz/", (b, r) -> b.groups.addMembers(r));
        t.put("/scxzcy/", (b, r) -> b.groups.removeMembers(r));
        t.put("/fqsqbdxz/", (b, r) -> b.groups.apply(r));          // ApplicationTransferActivity
        t.put("/ckbdsq/", (b, r) -> b.groups.applies(r));          // ApplyListActivity
        t.put("/shbdxz/", (b, r) -> b.groups.decide(r));           // ApplyDetailedActivity
        t.put("/tjrw/", (b, r) -> b.groups.publish(r));            // AddTaskActivity
        t.put("/cxrw/", (b, r) -> b.groups.publishedTasks(r));     // TaskManagementActivity
        t.put("/ckqzsbxx/", (b, r) -> b.groups.reports(r));        // ReportingRecordActivity
        t.put("/cxXJDWAndDWSBXX/", (b, r) -> b.groups.lowerUnits(r)); // JurisdictionActivity
        t.put("/cxdqdwsyz/", (b, r) -> b.groups.unitGroups(r));    // Jurisdiction, GroupActivity
    }

    @SuppressWarnings("unchecked")
    Groups(Backend b) throws IOException {
        this.b = b;
        Map<String, Object> s;
        try (InputStream in = Groups.class.getClassLoader().getResourceAsStream("groups-seed.json")) {
            if (in == null) throw new IOException("groups-seed.json not on the class path");
            s = (Map<String, Object>) Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (Object o : (List<Object>) s.get("police")) police.add((Map<String, Object>) o);
        for (Object o : (List<Object>) s.get("people")) {
            Map<String, Object> a = new LinkedHashMap<>((Map<String, Object>) o);
            for (String k : new String[] {"SFZH", "WXH", "ZY", "DWBH", "DWMC", "XSBH", "XSMC", "TPMC"}) a.putIfAbsent(k, "");
            a.put("JS", "信息员");
            a.put("BMLX", "社情");
            b.accounts.putIfAbsent((String) a.get("SJHM"), a);
        }
        for (Object o : (List<Object>) s.get("units")) units.add((Map<String, Object>) o);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) s.get("unitMembers")).entrySet())
            unitMembers.put(e.getKey(), new ArrayList<>((List<String>) (List<?>) e.getValue()));
        for (Object o : (List<Object>) s.get("groups")) {
            Map<String, Object> g = (Map<String, Object>) o;
            g.put("XZCJSJ", Backend.daysAgo(g.remove("daysAgo")));
            g.put("members", new ArrayList<>((List<Object>) g.get("members")));
            groups.add(g);
        }
        for (Object o : (List<Object>) s.get("handoverItems")) items.add((Map<String, Object>) o);
        for (Object o : (List<Object>) s.get("employees")) employees.add((Map<String, Object>) o);
    }

    // ------------------------------------------------------------------ lookups

    private Map<String, Object> officer(String phone) {
        for (Map<String, Object> p : police) if (!phone.isEmpty() && phone.equals(p.get("SJHM"))) return p;
        return null;
    }

    private Map<String, Object> officerByAccount(String dlzh) {
        for (Map<String, Object> p : police) if (p.get("DLZH").equals(dlzh)) return p;
        return null;
    }

    private Map<String, Object> group(String id) {
        for (Map<String, Object> g : groups) if (g.get("ZID").equals(id)) return g;
        return null;
    }

    private Map<String, Object> unit(String id) {
        for (Map<String, Object> u : units) if (u.get("DWBH").equals(id)) return u;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> g) { return (List<String>) g.get("members"); }

    private Map<String, Object> groupOf(String phone) {
        for (Map<String, Object> g : groups) if (members(g).contains(phone)) return g;
        return null;
    }

    private String name(String phone) {
        Map<String, Object> a = b.account(phone);
        return a == null ? phone : Backend.str(a, "XM");
    }

    /** Reports (messages) a person sent, optionally within [from, to]. */
    private int reportCount(String phone, String from, String to) {
        int n = 0;
        for (Map<String, Object> m : b.intelligence) {
            String t = Backend.str(m, "LRSJ");
            if (Backend.str(m, "SJH").equals(phone) && (from.isEmpty() || t.compareTo(from) >= 0)
                    && (to.isEmpty() || t.compareTo(to) <= 0)) n++;
        }
        return n;
    }

    private Map<String, Object> groupRow(Map<String, Object> g, String viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("ZID", g.get("ZID"));
        row.put("ZMC", g.get("ZMC"));
        Map<String, Object> u = unit(Backend.str(g, "DWBH"));
        row.put("DWMC", u == null ? "" : u.get("DWMC"));
        row.put("ZCYS", String.valueOf(members(g).size()));
        int reports = 0;
        for (String m : members(g)) reports += reportCount(m, "", "");
        row.put("SBXXS", String.valueOf(reports));
        row.put("XZCJR", name(Backend.str(g, "CJR")));
        row.put("XZCJSJ", g.get("XZCJSJ"));
        row.put("isGroup", viewer.equals(g.get("CJR")) ? "GLQX" : "ZZQX");
        return row;
    }

    private Map<String, Object> memberRow(String phone, boolean power, String viewer) {
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> o = officer(viewer);
        row.put("XM", name(phone));
        row.put("SJH", phone);
        String remark = o == null ? null : remarks.get(o.get("DLZH") + "/" + phone);
        row.put("BZXM", remark == null ? "" : remark);
        row.put("SBXXS", String.valueOf(reportCount(phone, "", "")));
        row.put("URL", "");
        row.put("power", power);
        Map<String, Object> other = groupOf(phone);
        row.put("isTransfer", other != null);
        return row;
    }

    /** The group if the caller created it, else a refusal message. */
    private Object owned(Req r) {
        Map<String, Object> g = group(r.get("XZBH"));
        if (g == null) return "小组不存在";
        if (!g.get("CJR").equals(r.get("SJH"))) return "无权操作该小组";
        return g;
    }

    // ------------------------------------------------------------------ binding, remarks, units

    private Object bindingState(Req r) {
        if (b.account(r.get("SJHM")) == null) return Backend.fail("用户不存在");
        Map<String, Object> o = officer(r.get("SJHM"));
        Map<String, Object> m = Backend.ok("");
        m.put("BDZT", o == null ? "0" : "1");
        for (String k : new String[] {"DLZH", "XM", "DWBH", "DWMC"}) m.put(k, o == null ? "" : o.get(k));
        return m;
    }

    private Object bind(Req r) {
        if (b.account(r.get("SJHM")) == null) return Backend.fail("用户不存在");
        Map<String, Object> o = officerByAccount(r.get("DLZH"));
        if (o == null || !o.get("DLMM").equals(r.get("DLMM"))) return Backend.fail("账号或密码错误");
        if (!r.get("SFZHM").isEmpty() && !r.get("SFZHM").equalsIgnoreCase(Backend.str(o, "SFZHM")))
            return Backend.fail("身份证号码与账号不符");
        if (!Backend.str(o, "SJHM").isEmpty() && !o.get("SJHM").equals(r.get("SJHM")))
            return Backend.fail("该账号已绑定其他手机");
        Map<String, Object> old = officer(r.get("SJHM"));
        if (old != null) old.put("SJHM", "");
        o.put("SJHM", r.get("SJHM"));
        return Backend.ok("绑定成功");
    }

    private Object remark(Req r) {
        if (officerByAccount(r.get("ITAP_DLZH")) == null) return Backend.fail("账号未绑定");
        if (b.account(r.get("SJHM")) == null) return Backend.fail("成员不存在");
        remarks.put(r.get("ITAP_DLZH") + "/" + r.get("SJHM"), r.get("NC"));
        return Backend.ok("保存成功");
    }

    /** The person (SJHM) joining the unit of the officer MJ_SJHM, whichever of them scanned the other's code. */
    private Object person(Req r) {
        Map<String, Object> o = officer(r.get("MJ_SJHM"));
        String citizen = r.get("SJHM");
        if (o == null) return Backend.fail("未找到民警信息");
        if (b.account(citizen) == null) return Backend.fail("用户不存在");
        List<String> in = unitMembers.computeIfAbsent(Backend.str(o, "DWBH"), k -> new ArrayList<>());
        Map<String, Object> m = Backend.ok("");
        m.put("XM", name(citizen));
        m.put("SJHM", citizen);
        m.put("DWMC", o.get("DWMC"));
        m.put("SFZZ", in.contains(citizen) ? "1" : "0");
        m.put("CYS", String.valueOf(in.size()));
        return m;
    }

    /** AddGroupActivity sends the person as MJ_SJHM and the officer as QZ_SJHM in both of its modes. */
    private Object joinUnit(Req r) {
        Map<String, Object> o = officer(r.get("QZ_SJHM"));
        String citizen = r.get("MJ_SJHM");
        if (o == null || !o.get("DWBH").equals(r.get("DWBH"))) return Backend.fail("单位不存在");
        if (b.account(citizen) == null) return Backend.fail("用户不存在");
        List<String> in = unitMembers.computeIfAbsent(r.get("DWBH"), k -> new ArrayList<>());
        if (in.contains(citizen)) return Backend.fail("已是该单位成员");
        in.add(citizen);
        Map<String, Object> m = Backend.ok("添加成功");
        m.put("CYS", String.valueOf(in.size()));
        return m;
    }

    private Object lowerUnits(Req r) {
        if (b.account(r.get("SJH")) == null) return Backend.fail("用户不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : units) {
            if (!u.get("SJDWBH").equals(r.get("DWBH"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("ZID", u.get("DWBH"));
            row.put("ZMC", u.get("DWMC"));
            int n = 0, reports = 0;
            for (Map<String, Object> g : groups) {
                if (!g.get("DWBH").equals(u.get("DWBH"))) continue;
                n++;
                for (String m : members(g)) reports += reportCount(m, "", "");
            }
            row.put("ZCYS", String.valueOf(n));
            row.put("SBXXS", String.valueOf(reports));
            row.put("isGroup", "0");
            rows.add(row);
        }
        return Backend.data(rows);
    }

    private Object unitGroups(Req r) {
        if (b.account(r.get("SJH")) == null) return Backend.fail("用户不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : groups)
            if (g.get("DWBH").equals(r.get("DWBH"))) rows.add(groupRow(g, r.get("SJH")));
        return Backend.data(rows);
    }

    // ------------------------------------------------------------------ groups and members

    private Object myGroups(Req r) {
        String phone = r.get("SJH");
        if (b.account(phone) == null) return Backend.fail("用户不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : groups)
            if (g.get("CJR").equals(phone) || members(g).contains(phone)) rows.add(groupRow(g, phone));
        return Backend.data(rows);
    }

    private Object create(Req r) {
        Map<String, Object> o = officer(r.get("SJH"));
        if (o == null) return Backend.fail("请先绑定警务账号");
        String name = r.get("XZMC");
        if (name.length() < 2 || name.length() > 20) return Backend.fail("小组名称长度应为2-20个字");
        for (Map<String, Object> g : groups)
            if (g.get("DWBH").equals(o.get("DWBH")) && g.get("ZMC").equals(name)) return Backend.fail("小组名称已存在");
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("ZID", "XZ" + (nextId++));
        g.put("ZMC", name);
        g.put("DWBH", o.get("DWBH"));
        g.put("CJR", r.get("SJH"));
        g.put("XZCJSJ", Backend.now());
        g.put("members", new ArrayList<String>());
        groups.add(g);
        return Backend.ok("创建成功");
    }

    private Object rename(Req r) {
        Object g = owned(r);
        if (g instanceof String) return Backend.fail((String) g);
        String name = r.get("XZMC");
        if (name.length() < 2 || name.length() > 20) return Backend.fail("小组名称长度应为2-20个字");
        ((Map<String, Object>) g).put("ZMC", name);
        return Backend.ok("修改成功");
    }

    private Object dissolve(Req r) {
        Object g = owned(r);
        if (g instanceof String) return Backend.fail((String) g);
        groups.remove(g);
        applies.removeIf(a -> a.get("SQXZBH").equals(r.get("XZBH")) || a.get("YXZBH").equals(r.get("XZBH")));
        return Backend.ok("解散成功");
    }

    /** The creator (with power) and the members, filtered by name or phone. */
    private Object members(Req r) {
        Map<String, Object> g = group(r.get("XZBH"));
        if (g == null) return Backend.fail("小组不存在");
        String key = r.get("cxGJZ");
        boolean all = r.get("QQLX").equals("hqxzcyAndSbxxs");
        List<Map<String, Object>> rows = new ArrayList<>();
        if (all) rows.add(memberRow(Backend.str(g, "CJR"), true, r.get("SJH")));
        for (String m : members(g)) rows.add(memberRow(m, false, r.get("SJH")));
        rows.removeIf(row -> !key.isEmpty() && !Backend.str(row, "XM").contains(key) && !Backend.str(row, "SJH").contains(key));
        return Backend.data(rows);
    }

    /** People of the group's unit not in it yet, a page at a time (QSHS rows skipped, MYTS rows). */
    private Object candidates(Req r) {
        Map<String, Object> g = group(r.get("XZBH"));
        if (g == null) return Backend.fail("小组不存在");
        String key = r.get("cxGJZ");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String p : unitMembers.getOrDefault(Backend.str(g, "DWBH"), List.of())) {
            if (members(g).contains(p)) continue;
            if (!key.isEmpty() && !name(p).contains(key) && !p.contains(key)) continue;
            rows.add(memberRow(p, false, r.get("SJH")));
        }
        int start = Math.max(0, Integer.parseInt("0" + r.get("QSHS").replaceAll("\\D", "")));
        int size = Math.max(1, Integer.parseInt("0" + r.get("MYTS").replaceAll("\\D", "")));
        return Backend.data(rows.subList(Math.min(start, rows.size()), Math.min(start + size, rows.size())));
    }

    private Object addMembers(Req r) {
        Object g = owned(r);
        if (g instanceof String) return Backend.fail((String) g);
        List<String> phones = Arrays.asList(r.get("QZZHS").split(","));
        for (String p : phones) {
            if (b.account(p) == null) return Backend.fail("用户不存在：" + p);
            Map<String, Object> other = groupOf(p);
            if (other != null) return Backend.fail(name(p) + "已在" + other.get("ZMC") + "，请申请转移");
        }
        members((Map<String, Object>) g).addAll(phones);
        return Backend.ok("添加成功");
    }

    private Object removeMembers(Req r) {
        Object g = owned(r);
        if (g instanceof String) return Backend.fail((String) g);
        members((Map<String, Object>) g).removeAll(Arrays.asList(r.get("QZZHS").split(",")));
        return Backend.ok("删除成功");
    }

    // ------------------------------------------------------------------ transfer applications

    /** A group's leader asks for a member of his group SQXZBH to be moved out of it. */
    private Object apply(Req r) {
        Map<String, Object> g = group(r.get("SQXZBH"));
        if (g == null) return Backend.fail("小组不存在");
        if (!g.get("CJR").equals(r.get("SJH"))) return Backend.fail("无权操作该小组");
        if (!members(g).contains(r.get("QZZH"))) return Backend.fail("该成员不在本小组");
        for (Map<String, Object> a : applies)
            if (a.get("SJH").equals(r.get("QZZH")) && a.get("SQZT").equals("待审批")) return Backend.fail("该成员已有待审批的申请");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("UUID", UUID.randomUUID().toString());
        a.put("SJH", r.get("QZZH"));
        a.put("BSQRXM", name(r.get("QZZH")));
        a.put("SQRXM", name(r.get("SJH")));
        a.put("SQR", r.get("SJH"));
        a.put("DWBH", g.get("DWBH"));
        a.put("SQLY", r.get("SQLY"));
        a.put("SQSJ", Backend.now());
        a.put("SQXZBH", g.get("ZID"));
        a.put("YXZBH", g.get("ZID"));
        a.put("ZMC", g.get("ZMC"));
        a.put("SQZT", "待审批");
        applies.add(a);
        return Backend.ok("申请已提交");
    }

    /** The other officers of the group's unit decide on an application. */
    private boolean approver(Map<String, Object> a, String phone) {
        Map<String, Object> o = officer(phone);
        return o != null && o.get("DWBH").equals(a.get("DWBH")) && !phone.equals(a.get("SQR"));
    }

    /** LX 我申请的: the caller's applications; 申请转移: those he decides on, pending first. */
    private Object applies(Req r) {
        boolean mine = r.get("LX").equals("我申请的");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> a : applies) {
            if (mine ? !a.get("SQR").equals(r.get("SJH")) : !approver(a, r.get("SJH"))) continue;
            Map<String, Object> row = new LinkedHashMap<>(a);
            row.remove("SQR");
            row.remove("DWBH");
            rows.add(row);
        }
        rows.sort((x, y) -> Boolean.compare(!"待审批".equals(x.get("SQZT")), !"待审批".equals(y.get("SQZT"))));
        return Backend.data(rows);
    }

    /** Agreed, the member leaves the group. */
    private Object decide(Req r) {
        for (Map<String, Object> a : applies) {
            if (!a.get("UUID").equals(r.get("UUID"))) continue;
            if (!approver(a, r.get("SJH"))) return Backend.fail("无权审批该申请");
            if (!a.get("SQZT").equals("待审批")) return Backend.fail("该申请已处理");
            boolean agree = r.get("ZT").equals("同意");
            if (agree) members(group(Backend.str(a, "SQXZBH"))).remove(a.get("SJH"));
            a.put("SQZT", agree ? "已同意" : "已拒绝");
            return Backend.ok(agree ? "已同意" : "已拒绝");
        }
        return Backend.fail("申请不存在");
    }

    // ------------------------------------------------------------------ tasks and reports

    /** Each member of the group gets the task in his task notices (QQLX=rwtz). */
    private Object publish(Req r) {
        Map<String, Object> o = officer(r.get("SJH"));
        if (o == null) return Backend.fail("请先绑定警务账号");
        Map<String, Object> g = group(r.get("XZBH"));
        if (g == null || !g.get("CJR").equals(r.get("SJH"))) return Backend.fail("小组不存在");
        if (r.get("RWMC").isEmpty() || r.get("RWNR").isEmpty()) return Backend.fail("任务名称和内容不能为空");
        String id = "RW" + (nextId++);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("UUID", id);
        t.put("taskTitle", r.get("RWMC"));
        t.put("taskContent", r.get("RWNR"));
        t.put("publisher", o.get("DWMC") + " " + o.get("XM"));
        t.put("releaseTime", Backend.now());
        t.put("implementTime", r.get("ZXSJ"));
        published.add(new LinkedHashMap<>(t));
        published.get(published.size() - 1).put("SJH", r.get("SJH"));
        for (String m : members(g)) {
            Map<String, Object> copy = new LinkedHashMap<>(t);
            copy.put("QZZH", m);
            copy.put("power", false);
            copy.put("reade", false);
            b.tasks.add(copy);
        }
        return Backend.ok("发布成功");
    }

    private Object publishedTasks(Req r) {
        if (b.account(r.get("SJH")) == null) return Backend.fail("用户不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : published) {
            if (!t.get("SJH").equals(r.get("SJH"))) continue;
            Map<String, Object> row = new LinkedHashMap<>(t);
            row.remove("SJH");
            row.put("isReade", true);
            row.put("isPower", true);
            rows.add(0, row);
        }
        return Backend.data(rows);
    }

    private Object reports(Req r) {
        if (b.account(r.get("MJSJH")) == null) return Backend.fail("用户不存在");
        if (r.get("KSSJ").compareTo(r.get("JSSJ")) > 0) return Backend.fail("开始时间不能晚于结束时间");
        Map<String, Object> m = Backend.ok("");
        m.put("ZS", String.valueOf(reportCount(r.get("QZSJH"), r.get("KSSJ"), r.get("JSSJ"))));
        return m;
    }

    // ------------------------------------------------------------------ REST paths on :8085

    Object byPath(String path, Req r) {
        if (path.endsWith("/taskHandover/getTaskList")) return handoverList(r);
        if (path.endsWith("/taskHandover/getTaskItem")) return handoverItems(r);
        if (path.endsWith("/taskHandover/getJjr")) return receivers(r);
        if (path.endsWith("/taskHandover/addTaskHandover")) return addHandover(r);
        if (path.endsWith("/taskHandover/getToChangeInfo")) return handoverInfo(r);
        if (path.endsWith("/taskHandover/agreeTaskHandover")) return decideHandover(r, true);
        if (path.endsWith("/taskHandover/refuseTaskHandover")) return decideHandover(r, false);
        if (path.endsWith("/OrgPower/findXjdw")) return unitTabs(r);
        if (path.endsWith("/OrgPower/policMsgTotalCount")) return unitPolice(r);
        if (path.endsWith("/BXAQSQ/getYHESDZSQS")) return staff("dz", r);
        if (path.endsWith("/BXAQSQ/getYHMSSQS")) return staff("ms", r);
        if (path.endsWith("/BXAQSQ/deleteYHERDZQX")) return unbind("dz", r);
        if (path.endsWith("/BXAQSQ/deleteYHMSQX")) return unbind("ms", r);
        return null;
    }

    private List<Map<String, Object>> itemsOf(String kind, List<String> ids) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : items) {
            if (!i.get("kind").equals(kind) || !ids.contains(Backend.str(i, "id"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", i.get("id"));
            row.put("name", i.get("name"));
            rows.add(row);
        }
        return rows;
    }

    private Object handoverItems(Req r) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> i : items) if (i.get("owner").equals(r.get("sjh"))) ids.add(Backend.str(i, "id"));
        Map<String, Object> d = new LinkedHashMap<>();
        for (String k : new String[] {"CJGL", "ESDZ", "MSS"}) d.put(k, itemsOf(k, ids));
        Map<String, Object> m = Backend.ok("");
        m.put("data", d);
        return m;
    }

    /** Other officers, a page at a time. */
    private Object receivers(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : police) {
            String phone = Backend.str(p, "SJHM");
            if (phone.isEmpty() || phone.equals(r.get("sjh"))) continue;
            if (!Backend.str(p, "XM").contains(r.get("search")) && !phone.contains(r.get("search"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("XM", p.get("XM"));
            row.put("SJH", phone);
            rows.add(row);
        }
        return page(rows, r);
    }

    private Object addHandover(Req r) {
        Map<String, Object> from = officer(r.get("jjrzh")), to = officer(r.get("bjjrzh"));
        if (from == null || to == null || from == to) return Backend.fail("请选择交接人");
        List<String> ids = new ArrayList<>();
        for (String k : new String[] {"xzgl", "esdz", "mssz"})
            for (String id : r.get(k).split(",")) if (!id.isEmpty()) ids.add(id);
        if (ids.isEmpty()) return Backend.fail("请选择交接内容");
        for (String id : ids) {
            boolean own = false;
            for (Map<String, Object> i : items) own |= i.get("id").equals(id) && i.get("owner").equals(r.get("jjrzh"));
            if (!own) return Backend.fail("交接内容不存在");
        }
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("uuid", UUID.randomUUID().toString());
        h.put("from", r.get("jjrzh"));
        h.put("to", r.get("bjjrzh"));
        h.put("ids", ids);
        h.put("state", "待接收");
        h.put("time", Backend.now());
        handovers.add(h);
        return Backend.ok("提交成功");
    }

    @SuppressWarnings("unchecked")
    private Object handoverList(Req r) {
        String me = r.get("sjh");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> h : handovers) {
            boolean out = h.get("from").equals(me);
            if (!out && !h.get("to").equals(me)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uuid", h.get("uuid"));
            row.put("handoverPeople", name((String) h.get(out ? "to" : "from")));
            row.put("handoverState", h.get("state"));
            row.put("handoverTime", h.get("time"));
            row.put("handoverContent", "共" + ((List<String>) h.get("ids")).size() + "项");
            row.put("handoverDirection", out ? "转出" : "转入");
            row.put("isNew", !out && "待接收".equals(h.get("state")));
            rows.add(0, row);
        }
        return Backend.data(rows);
    }

    private Map<String, Object> handover(String uuid) {
        for (Map<String, Object> h : handovers) if (h.get("uuid").equals(uuid)) return h;
        return null;
    }

    @SuppressWarnings("unchecked")
    private Object handoverInfo(Req r) {
        Map<String, Object> h = handover(r.get("uuid"));
        if (h == null) return Backend.fail("交接记录不存在");
        boolean out = h.get("from").equals(r.get("sjhm"));
        if (!out && !h.get("to").equals(r.get("sjhm"))) return Backend.fail("无权查看");
        Map<String, Object> d = new LinkedHashMap<>();
        String other = (String) h.get(out ? "to" : "from");
        d.put("XM", name(other));
        d.put("SJH", other);
        for (String k : new String[] {"CJGL", "ESDZ", "MSS"}) d.put(k, itemsOf(k, (List<String>) h.get("ids")));
        Map<String, Object> m = Backend.ok("");
        m.put("data", d);
        return m;
    }

    @SuppressWarnings("unchecked")
    private Object decideHandover(Req r, boolean agree) {
        Map<String, Object> h = handover(r.get("jjjlID"));
        if (h == null) return Backend.fail("交接记录不存在");
        if (!"待接收".equals(h.get("state"))) return Backend.fail("该交接已处理");
        if (agree)
            for (Map<String, Object> i : items)
                if (((List<String>) h.get("ids")).contains(Backend.str(i, "id"))) i.put("owner", h.get("to"));
        h.put("state", agree ? "已接收" : "已拒绝");
        return Backend.ok(agree ? "已接收" : "已拒绝");
    }

    /** The unit of the officer who authorised a staff member. */
    private String staffUnit(Map<String, Object> e) {
        Map<String, Object> o = officer(Backend.str(e, "SQR"));
        return o == null ? "" : Backend.str(o, "DWBH");
    }

    /** The lower units of a unit, each with its staff of the kind lx (its own and its lower units'). */
    private Object unitTabs(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : units) {
            if (!u.get("SJDWBH").equals(r.get("dwbh"))) continue;
            int n = 0;
            for (Map<String, Object> e : employees)
                if (e.get("lx").equals(r.get("lx")) && staffUnit(e).startsWith((String) u.get("DWBH"))) n++;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("dwbh", u.get("DWBH"));
            row.put("leftTitle", u.get("DWMC"));
            row.put("number", String.valueOf(n));
            boolean lower = false;
            for (Map<String, Object> c : units) lower |= c.get("SJDWBH").equals(u.get("DWBH"));
            row.put("isRight", lower);
            rows.add(row);
        }
        return Backend.data(rows);
    }

    /** The officers of a unit (with a bound phone), found by name or phone, a page at a time. */
    private Object unitPolice(Req r) {
        if (unit(r.get("dwbh")) == null) return Backend.fail("单位不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : police) {
            String phone = Backend.str(p, "SJHM");
            if (phone.isEmpty() || !p.get("DWBH").equals(r.get("dwbh"))) continue;
            if (!Backend.str(p, "XM").contains(r.get("search")) && !phone.contains(r.get("search"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("XM", p.get("XM"));
            row.put("SJH", phone);
            rows.add(row);
        }
        return page(rows, r);
    }

    /** The staff of the kind the officer with phone SJHM authorised. */
    private Object staff(String kind, Req r) {
        if (officer(r.get("SJHM")) == null) return Backend.fail("未找到民警信息");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> e : employees) {
            if (!e.get("SQR").equals(r.get("SJHM")) || !e.get("lx").equals(kind)) continue;
            String phone = Backend.str(e, "SJH");
            if (!name(phone).contains(r.get("CXNR")) && !phone.contains(r.get("CXNR"))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("XM", name(phone));
            row.put("SJH", phone);
            rows.add(row);
        }
        return page(rows, r);
    }

    private static Map<String, Object> page(List<Map<String, Object>> rows, Req r) {
        int start = Integer.parseInt("0" + r.get("start").replaceAll("\\D", ""));
        int limit = Math.max(1, Integer.parseInt("0" + r.get("limit").replaceAll("\\D", "")));
        return Backend.data(rows.subList(Math.min(start, rows.size()), Math.min(start + limit, rows.size())));
    }

    /** The officer QZ_SJHM withdraws the authorisation he gave the staff member MJ_SJHM. */
    private Object unbind(String kind, Req r) {
        boolean gone = employees.removeIf(e -> e.get("lx").equals(kind) && e.get("SJH").equals(r.get("MJ_SJHM"))
                && e.get("SQR").equals(r.get("QZ_SJHM")));
        return gone ? Backend.ok("解除授权成功") : Backend.fail("未找到该人员的授权");
    }
}
