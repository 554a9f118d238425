package unnamed;

import com.pelrerix.view.mine.groupManagement.ApplyListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the transfer applications (QQLX=ckbdsq).
 */
public class ApplyCallback extends ReplyCallback {

    public ApplyCallback(ApplyListActivity activity) {
        super(activity.handler, ApplyListHandler.APPLIES);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.applies(json);
    }
}
