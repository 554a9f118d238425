package unnamed;

import com.pelrerix.model.Group;
import com.pelrerix.model.GroupApply;
import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.model.Task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the group screens' reply rows (keys named as the model fields) into the models.
 */
final class Rows {
    private Rows() {
    }

    static List<Group> groups(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONArray("data");
        List<Group> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            Group g = new Group();
            g.setZID(o.getString("ZID"));
            g.setZMC(o.getString("ZMC"));
            g.setDWMC(o.optString("DWMC"));
            g.setZCYS(o.optString("ZCYS"));
            g.setSBXXS(o.optString("SBXXS"));
            g.setXZCJR(o.optString("XZCJR"));
            g.setXZCJSJ(o.optString("XZCJSJ"));
            g.setIsGroup(o.optString("isGroup"));
            list.add(g);
        }
        return list;
    }

    static List<GroupMemberMessage> members(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONArray("data");
        List<GroupMemberMessage> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            GroupMemberMessage m = new GroupMemberMessage();
            m.setXM(o.getString("XM"));
            m.setSJH(o.getString("SJH"));
            m.setBZXM(o.optString("BZXM"));
            m.setSBXXS(o.optString("SBXXS", null));
            m.setURL(o.optString("URL"));
            m.setPower(o.optBoolean("power"));
            m.setTransfer(o.optBoolean("isTransfer"));
            list.add(m);
        }
        return list;
    }

    static List<GroupApply> applies(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONArray("data");
        List<GroupApply> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            GroupApply a = new GroupApply();
            a.setUUID(o.getString("UUID"));
            a.setSJH(o.optString("SJH"));
            a.setBSQRXM(o.optString("BSQRXM"));
            a.setSQRXM(o.optString("SQRXM"));
            a.setSQLY(o.optString("SQLY"));
            a.setSQSJ(o.optString("SQSJ"));
            a.setSQXZBH(o.optString("SQXZBH"));
            a.setYXZBH(o.optString("YXZBH"));
            a.setZMC(o.optString("ZMC"));
            a.setSQZT(o.optString("SQZT"));
            list.add(a);
        }
        return list;
    }

    static List<Task> tasks(JSONObject json) throws JSONException {
        JSONArray data = json.getJSONArray("data");
        List<Task> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            Task t = new Task();
            t.setUUID(o.getString("UUID"));
            t.setTaskTitle(o.getString("taskTitle"));
            t.setTaskContent(o.optString("taskContent"));
            t.setPublisher(o.optString("publisher"));
            t.setReleaseTime(o.optString("releaseTime"));
            t.setImplementTime(o.optString("implementTime"));
            t.setReade(o.optBoolean("isReade"));
            t.setPower(o.optBoolean("isPower"));
            list.add(t);
        }
        return list;
    }
}
