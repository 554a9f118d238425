package unnamed;

import com.pelrerix.view.mine.taskHandover.HandoverDetailedActivity;

/**
 * Reply to a new handover (taskHandover/addTaskHandover): its msg is shown.
 */
public class AddHandoverCallback extends ReplyCallback {

    public AddHandoverCallback(HandoverDetailedActivity activity) {
        super(activity.handler, HandoverHandler.DONE);
    }
}
