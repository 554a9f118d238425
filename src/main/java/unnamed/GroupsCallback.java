package unnamed;

import com.pelrerix.view.mine.groupManagement.GroupListActivity;

import org.json.JSONObject;

/**
 * Reply to the binding state check (type=yzBDZT): whether the phone is bound to a police account,
 * and that account and its unit.
 */
public class GroupsCallback extends ReplyCallback {

    public GroupsCallback(GroupListActivity activity) {
        super(activity.handler, GroupHandler.STATUS);
    }

    @Override
    Object parse(JSONObject json) {
        return new String[] {json.optString("BDZT"), json.optString("DLZH")};
    }
}
