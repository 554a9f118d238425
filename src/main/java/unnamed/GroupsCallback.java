package unnamed;

import com.pelrerix.view.mine.groupManagement.GroupListActivity;
import com.pelrerix.view.mine.organizationalAuthority.JurisdictionActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the binding state check (type=yzBDZT): whether the phone is bound to a police account,
 * and that account and its unit. For JurisdictionActivity: the groups of a unit (QQLX=cxdqdwsyz).
 */
public class GroupsCallback extends ReplyCallback {
    private final boolean unitGroups;

    public GroupsCallback(GroupListActivity activity) {
        super(activity.handler, GroupHandler.STATUS);
        unitGroups = false;
    }

    public GroupsCallback(JurisdictionActivity activity) {
        super(activity.handler, JurisdictionHandler.GROUPS);
        unitGroups = true;
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        if (unitGroups) {
            return Rows.groups(json);
        }
        return new String[] {json.optString("BDZT"), json.optString("DLZH")};
    }
}
