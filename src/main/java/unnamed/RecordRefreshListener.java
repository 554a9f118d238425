package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelrerix.view.function.UsedElectronics.RecordActivity;

/**
 * 废旧电器采集记录：下拉从第一条重新加载，上拉接着已有的条数加载下一页
 */
public class RecordRefreshListener extends RefreshListenerAdapter {
    private final RecordActivity activity;

    public RecordRefreshListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        load(RecordActivity.setPage(activity, 0));
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        load(RecordActivity.setPage(activity, RecordActivity.getRecords(activity).size()));
    }

    private void load(int start) {
        activity.loadRecords(RecordActivity.getUsername(activity), "" + start, "" + RecordActivity.getPageSize(activity));
    }
}
