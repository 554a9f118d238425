package unnamed;

import com.pelrerix.view.mine.EditMemberInfoActivity;

/**
 * Reply to saving a member's remark (type=ncBZ).
 */
public class UpdateCallback extends ReplyCallback {

    public UpdateCallback(EditMemberInfoActivity activity) {
        super(activity.handler, EditMemberInfoHandler.SAVED);
    }
}
