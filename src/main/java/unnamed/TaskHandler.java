package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Task;
import com.pelrerix.view.xiaoxi.TaskFragment;

import java.util.List;

/**
 * 任务页的消息处理：替换任务列表，记下未读任务数，结束刷新
 */
public class TaskHandler extends Handler {
    static final int SUCCESS = 1;
    static final int FAILURE = 2;
    static final int REFUSED = 3;

    private final TaskFragment fragment;

    public TaskHandler(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == SUCCESS) {
            List<Task> tasks = TaskFragment.getTasks(fragment);
            tasks.clear();
            tasks.addAll((List<Task>) msg.obj);
            int unread = 0;
            for (Task task : tasks) {
                if (!task.isReade()) {
                    unread++;
                }
            }
            TaskFragment.taskCount = unread;
            TaskFragment.getTaskAdapter(fragment).notifyDataSetChanged();
        } else if (msg.what == FAILURE) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
        } else if (msg.what == REFUSED) {
            Toast.makeText(fragment.getActivity(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
        TaskFragment.getRefreshLayout(fragment).finishRefreshing();
        TaskFragment.getRefreshLayout(fragment).finishLoadmore();
    }
}
