package unnamed;

import com.pelrerix.view.mine.groupManagement.PersonalInformationActivity;

/**
 * Reply to saving a member's remark name (type=ncBZ).
 */
public class RemarkSaveCallback extends ReplyCallback {

    public RemarkSaveCallback(PersonalInformationActivity activity) {
        super(activity.handler, PersonalInfoHandler.SAVED);
    }
}
