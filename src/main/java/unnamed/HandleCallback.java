package unnamed;

import com.pelrerix.view.mine.groupManagement.ApplyDetailedActivity;

/**
 * Reply to deciding an application.
 */
public class HandleCallback extends ReplyCallback {

    public HandleCallback(ApplyDetailedActivity activity) {
        super(activity.handler, ApplyHandler.DECIDED);
    }
}
