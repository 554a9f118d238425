package unnamed;

import com.pelrerix.view.mine.groupManagement.MemberListActivity;

/**
 * Reply to adding the checked people to the group (QQLX=tjqztoxz).
 */
public class AddCallback extends ReplyCallback {

    public AddCallback(MemberListActivity activity) {
        super(activity.handler, MemberListHandler.ADDED);
    }
}
