package unnamed;

import com.pelrerix.tool.XListView;
import com.pelrerix.view.convenience.lostandfound.SWZLActivity;

/**
 * Pull down reloads the first page of unclaimed items; pull up loads the next page while more
 * are expected.
 */
public class SwzlRefreshListener implements XListView.IXListViewListener {
    private final SWZLActivity activity;

    public SwzlRefreshListener(SWZLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        SWZLActivity.setPageIndex(activity, 0);
        SWZLActivity.setLoadMode(activity, 1);
        SWZLActivity.setQueryType(activity, "XL");
        activity.hasMore = false;
        SWZLActivity.requestUnclaimed(activity);
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            activity.hasMore = false;
            SWZLActivity.setPageIndex(activity, SWZLActivity.getPageIndex(activity) + SWZLActivity.getPageSize(activity));
            SWZLActivity.setLoadMode(activity, 2);
            SWZLActivity.setQueryType(activity, "SL");
            SWZLActivity.requestUnclaimed(activity);
        }
    }
}
