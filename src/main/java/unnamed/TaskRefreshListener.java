package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelrerix.view.xiaoxi.TaskFragment;

/**
 * 任务列表下拉刷新：重新请求任务（TaskHandler 替换列表内容）
 */
public class TaskRefreshListener extends RefreshListenerAdapter {
    private final TaskFragment fragment;

    public TaskRefreshListener(TaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        fragment.loadTasks();
    }
}
