package unnamed;

import com.pelrerix.view.mine.groupManagement.NewGroupActivity;

/**
 * Reply to creating (cjqz) or renaming (xgxzmc) a group.
 */
public class SubmitGroupCallback extends ReplyCallback {

    public SubmitGroupCallback(NewGroupActivity activity) {
        super(activity.handler, NewGroupHandler.DONE);
    }
}
