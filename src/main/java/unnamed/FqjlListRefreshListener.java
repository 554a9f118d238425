package unnamed;

import com.pelrerix.tool.XListView;
import com.pelrerix.view.convenience.lostandfound.FQJLActivity;

/**
 * Pull down reloads the user's records from the first; pull up loads the next page.
 */
public class FqjlListRefreshListener implements XListView.IXListViewListener {
    private final FQJLActivity activity;

    public FqjlListRefreshListener(FQJLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        FQJLActivity.setStartIndex(activity, 0);
        FQJLActivity.setLoadMode(activity, 1);
        FQJLActivity.setPullType(activity, "XL");
        activity.isRefreshed = false;
        FQJLActivity.request(activity);
    }

    @Override
    public void onLoadMore() {
        FQJLActivity.setStartIndex(activity, FQJLActivity.getStartIndex(activity) + FQJLActivity.getPageSize(activity));
        FQJLActivity.setLoadMode(activity, 2);
        FQJLActivity.setPullType(activity, "SL");
        FQJLActivity.request(activity);
    }
}
