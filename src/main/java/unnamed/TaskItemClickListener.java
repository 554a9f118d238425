package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.Task;
import com.pelrerix.view.mine.groupManagement.TaskManagementActivity;
import com.pelrerix.view.mine.groupManagement.TaskdDetailsActivity;
import com.pelrerix.view.xiaoxi.TaskFragment;

/**
 * 点击任务：标为已读并打开任务详情（消息页的任务列表；任务管理页的已发布任务）
 */
public class TaskItemClickListener implements TaskAdapter.OnItemClickListener {
    private TaskFragment fragment;
    private TaskManagementActivity activity;

    public TaskItemClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    public TaskItemClickListener(TaskManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        if (activity != null) {
            Intent intent = new Intent(activity, TaskdDetailsActivity.class);
            intent.putExtra("task", (Task) TaskManagementActivity.getTaskList(activity).get(position));
            activity.startActivity(intent);
            return;
        }
        Task task = (Task) TaskFragment.getTasks(fragment).get(position);
        task.setReade(true);
        TaskFragment.getTaskAdapter(fragment).notifyItemChanged(position);
        Intent intent = new Intent(fragment.getActivity(), TaskdDetailsActivity.class);
        intent.putExtra("task", task);
        fragment.startActivity(intent);
    }
}
