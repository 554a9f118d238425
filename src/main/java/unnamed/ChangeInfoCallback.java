package unnamed;

import com.pelrerix.view.mine.taskHandover.HandoverDetailedActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a handover's other officer and items (taskHandover/getToChangeInfo).
 */
public class ChangeInfoCallback extends ReplyCallback {

    public ChangeInfoCallback(HandoverDetailedActivity activity) {
        super(activity.handler, HandoverHandler.INFO);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return json.getJSONObject("data");
    }
}
