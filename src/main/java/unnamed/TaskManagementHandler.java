package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelrerix.model.Task;
import com.pelrerix.view.mine.groupManagement.TaskManagementActivity;

import java.util.List;

/**
 * Fills the published tasks.
 */
public class TaskManagementHandler extends Handler {
    static final int TASKS = 1;

    private final TaskManagementActivity activity;

    public TaskManagementHandler(TaskManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(TaskManagementActivity.getProgressDialog(activity));
        if (msg.what != TASKS) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        List<Task> tasks = TaskManagementActivity.getTaskList(activity);
        tasks.clear();
        tasks.addAll((List<Task>) msg.obj);
        TaskManagementActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
