package unnamed;

import com.pelrerix.view.mine.organizationalAuthority.PoliceListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the officers of a unit (OrgPower/policMsgTotalCount), rows keyed as GroupMemberMessage.
 */
public class TotalCountCallback extends ReplyCallback {

    public TotalCountCallback(PoliceListActivity activity) {
        super(activity.handler, PoliceHandler.PEOPLE);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.members(json);
    }
}
