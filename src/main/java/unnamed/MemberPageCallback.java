package unnamed;

import com.pelrerix.view.mine.groupManagement.MemberListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a page of people who may join the group (QQLX=cxqzbydwbh).
 */
public class MemberPageCallback extends ReplyCallback {

    public MemberPageCallback(MemberListActivity activity) {
        super(activity.handler, MemberListHandler.PAGE);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.members(json);
    }
}
