package unnamed;

import com.pelrerix.view.mine.groupManagement.TaskManagementActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the tasks the officer published (QQLX=cxrw).
 */
public class TaskListCallback extends ReplyCallback {

    public TaskListCallback(TaskManagementActivity activity, String qqlx) {
        super(activity.handler, TaskManagementHandler.TASKS);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.tasks(json);
    }
}
