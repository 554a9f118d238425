package unnamed;

import com.pelrerix.view.mine.groupManagement.GroupMemberMessageActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to a group's members with their reports (QQLX=hqxzcyAndSbxxs).
 */
public class MembersCallback extends ReplyCallback {

    public MembersCallback(GroupMemberMessageActivity activity) {
        super(activity.handler, MemberHandler.MEMBERS);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.members(json);
    }
}
