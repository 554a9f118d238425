package unnamed;

import com.pelrerix.view.mine.organizationalAuthority.PoliceListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the staff an officer authorised (BXAQSQ/getYHESDZSQS or getYHMSSQS), rows keyed as
 * GroupMemberMessage.
 */
public class ApplyListCallback extends ReplyCallback {

    public ApplyListCallback(PoliceListActivity activity) {
        super(activity.handler, PoliceHandler.PEOPLE);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.members(json);
    }
}
