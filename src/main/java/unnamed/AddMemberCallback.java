package unnamed;

import com.pelrerix.view.mine.AddGroupActivity;

import org.json.JSONObject;

/**
 * Reply to adding a person to a unit (type=TJXZ): the message and the new member count.
 */
public class AddMemberCallback extends ReplyCallback {

    public AddMemberCallback(AddGroupActivity activity) {
        super(activity.handler, AddGroupHandler.JOINED);
    }

    @Override
    Object parse(JSONObject json) {
        return new String[] {json.optString("msg"), "", json.optString("CYS"), "1"};
    }
}
