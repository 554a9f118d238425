package unnamed;

import com.pelrerix.view.mine.groupManagement.MemberListActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the group's members for removal (QQLX=cxxzcy).
 */
public class SearchCallback extends ReplyCallback {

    public SearchCallback(MemberListActivity activity) {
        super(activity.handler, MemberListHandler.SEARCH);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.members(json);
    }
}
