package unnamed;

import com.pelrerix.view.mine.taskHandover.HandoverDetailedActivity;

/**
 * Reply to agreeing to or refusing a handover (taskHandover/agreeTaskHandover, refuseTaskHandover): its msg is shown.
 */
public class SubmitRecordCallback extends ReplyCallback {

    public SubmitRecordCallback(HandoverDetailedActivity activity) {
        super(activity.handler, HandoverHandler.DONE);
    }
}
