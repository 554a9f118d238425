package unnamed;

import com.pelrerix.model.Handover;
import com.pelrerix.view.mine.groupManagement.TaskManagementActivity;
import com.pelrerix.view.mine.taskHandover.HandoverListActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the tasks the officer published (QQLX=cxrw); for HandoverListActivity, to his task
 * handovers (taskHandover/getTaskList).
 */
public class TaskListCallback extends ReplyCallback {
    private final boolean handovers;

    public TaskListCallback(TaskManagementActivity activity, String qqlx) {
        super(activity.handler, TaskManagementHandler.TASKS);
        handovers = false;
    }

    public TaskListCallback(HandoverListActivity activity) {
        super(activity.handler, ListHandler.HANDOVERS);
        handovers = true;
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        if (!handovers) {
            return Rows.tasks(json);
        }
        JSONArray data = json.getJSONArray("data");
        List<Handover> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject o = data.getJSONObject(i);
            Handover h = new Handover();
            h.setUuid(o.getString("uuid"));
            h.setHandoverPeople(o.optString("handoverPeople"));
            h.setHandoverState(o.optString("handoverState"));
            h.setHandoverTime(o.optString("handoverTime"));
            h.setHandoverContent(o.optString("handoverContent"));
            h.setHandoverDirection(o.optString("handoverDirection"));
            h.setNew(o.optBoolean("isNew"));
            list.add(h);
        }
        return list;
    }
}
