package unnamed;

import com.pelrerix.view.mine.groupManagement.AddTaskActivity;
import com.pelrerix.view.mine.groupManagement.GroupListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the user's groups (QQLX=hqxzxx): the groups he leads or belongs to.
 */
public class GroupInfoCallback extends ReplyCallback {

    public GroupInfoCallback(GroupListActivity activity) {
        super(activity.handler, GroupHandler.GROUPS);
    }

    public GroupInfoCallback(AddTaskActivity activity) {
        super(activity.handler, AddTaskHandler.GROUPS);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.groups(json);
    }
}
