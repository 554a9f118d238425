package unnamed;

import android.widget.AbsListView;

import com.pelrerix.view.convenience.lostandfound.QueryLostAndFoundActivity;

/**
 * Scrolling to the end of the search results loads the next page while more are expected.
 */
public class QueryScrollListener implements AbsListView.OnScrollListener {
    private final QueryLostAndFoundActivity activity;

    public QueryScrollListener(QueryLostAndFoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && activity.hasMore
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            activity.hasMore = false;
            int next = QueryLostAndFoundActivity.getPageIndex(activity) + QueryLostAndFoundActivity.getPageSize(activity);
            QueryLostAndFoundActivity.setPageIndex(activity, next);
            QueryLostAndFoundActivity.setQueryType(activity, "");
            activity.queryLostItems(QueryLostAndFoundActivity.getUsername(activity),
                    QueryLostAndFoundActivity.getStatusText(activity),
                    QueryLostAndFoundActivity.getSearchEdit(activity).getText().toString().trim(), next + "",
                    QueryLostAndFoundActivity.getPageSize(activity) + "", ApiConfig.longitude, ApiConfig.latitude);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
