package unnamed;

import com.pelrerix.view.mine.organizationalAuthority.GroupActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the groups of a unit (QQLX=cxdqdwsyz).
 */
public class GroupLoadCallback extends ReplyCallback {

    public GroupLoadCallback(GroupActivity activity) {
        super(activity.handler, GroupActivityHandler.GROUPS);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.groups(json);
    }
}
