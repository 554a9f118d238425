package unnamed;

import com.pelrerix.view.mine.groupManagement.GroupSettingActivity;

/**
 * Reply to dissolving the group.
 */
public class DissolveGroupCallback extends ReplyCallback {

    public DissolveGroupCallback(GroupSettingActivity activity) {
        super(activity.handler, GroupSettingHandler.DISSOLVED);
    }
}
