package unnamed;

import com.pelrerix.view.mine.groupManagement.MemberListActivity;

/**
 * Reply to removing the checked members from the group (QQLX=scxzcy).
 */
public class RemoveCallback extends ReplyCallback {

    public RemoveCallback(MemberListActivity activity) {
        super(activity.handler, MemberListHandler.REMOVED);
    }
}
