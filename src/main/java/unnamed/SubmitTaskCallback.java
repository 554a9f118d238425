package unnamed;

import com.pelrerix.view.mine.groupManagement.AddTaskActivity;

/**
 * Reply to publishing a task to a group (QQLX=tjrw).
 */
public class SubmitTaskCallback extends ReplyCallback {

    public SubmitTaskCallback(AddTaskActivity activity) {
        super(activity.handler, AddTaskHandler.PUBLISHED);
    }
}
