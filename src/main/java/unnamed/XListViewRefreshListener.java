package unnamed;

import com.pelrerix.tool.XListView;
import com.pelrerix.view.convenience.searchforthings.XWQSActivity;

/**
 * Pull down reloads the first page of unclaimed search notices; pull up loads the next page while
 * more are expected.
 */
public class XListViewRefreshListener implements XListView.IXListViewListener {
    private final XWQSActivity activity;

    public XListViewRefreshListener(XWQSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        XWQSActivity.setPageIndex(activity, 0);
        XWQSActivity.setLoadMode(activity, 1);
        XWQSActivity.setQueryType(activity, "XL");
        activity.hasMore = false;
        XWQSActivity.triggerRequest(activity);
    }

    @Override
    public void onLoadMore() {
        if (activity.hasMore) {
            activity.hasMore = false;
            XWQSActivity.setPageIndex(activity, XWQSActivity.getPageIndex(activity) + XWQSActivity.getPageSize(activity));
            XWQSActivity.setLoadMode(activity, 2);
            XWQSActivity.setQueryType(activity, "SL");
            XWQSActivity.triggerRequest(activity);
        }
    }
}
