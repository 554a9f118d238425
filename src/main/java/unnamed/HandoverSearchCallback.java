package unnamed;

import com.pelrerix.view.mine.taskHandover.HandoverPeopleSearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to the officers a handover can go to (taskHandover/getJjr), rows keyed as GroupMemberMessage.
 */
public class HandoverSearchCallback extends ReplyCallback {

    public HandoverSearchCallback(HandoverPeopleSearchActivity activity) {
        super(activity.handler, HandoverHandler.PEOPLE);
    }

    @Override
    Object parse(JSONObject json) throws JSONException {
        return Rows.members(json);
    }
}
