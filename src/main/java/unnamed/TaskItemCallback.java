package unnamed;

import com.pelrerix.view.mine.taskHandover.HandoverDetailedActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the items the officer can hand over (taskHandover/getTaskItem).
 */
public class TaskItemCallback extends ReplyCallback {

    public TaskItemCallback(HandoverDetailedActivity activity) {
        super(activity.handler, HandoverHandler.ITEMS);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return json.getJSONObject("data");
    }
}
