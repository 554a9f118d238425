package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelrerix.view.function.HomestayCollection.HomestayRecordActivity;

/**
 * 入住记录：下拉从第一条重新加载，上拉接着已有的条数加载下一页
 */
public class RecordsRefreshListener extends RefreshListenerAdapter {
    private final HomestayRecordActivity activity;

    public RecordsRefreshListener(HomestayRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        load(HomestayRecordActivity.setPageStart(activity, 0));
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        load(HomestayRecordActivity.setPageStart(activity, HomestayRecordActivity.getRecords(activity).size()));
    }

    private void load(int start) {
        activity.requestRecords(HomestayRecordActivity.getUsername(activity), "" + start,
                "" + HomestayRecordActivity.getPageLimit(activity), HomestayRecordActivity.getUuid(activity));
    }
}
