package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.Task;
import com.pelrerix.view.mine.groupManagement.TaskdDetailsActivity;
import com.pelrerix.view.xiaoxi.TaskFragment;

/**
 * 点击任务：标为已读并打开任务详情
 */
public class TaskItemClickListener implements TaskAdapter.OnItemClickListener {
    private final TaskFragment fragment;

    public TaskItemClickListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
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
