package unnamed;

import android.widget.AbsListView;

import com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity;

/**
 * Scrolling to the end of the search notices found loads the next page while more are expected.
 */
public class ListScrollListener implements AbsListView.OnScrollListener {
    private final QueryLostAndFoundActivity activity;

    public ListScrollListener(QueryLostAndFoundActivity activity) {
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
            activity.queryLostItems(QueryLostAndFoundActivity.getUserName(activity),
                    QueryLostAndFoundActivity.getStatusFilter(activity),
                    QueryLostAndFoundActivity.getSearchInput(activity).getText().toString().trim(), next + "",
                    QueryLostAndFoundActivity.getPageSize(activity) + "", ApiConfig.LONGITUDE, ApiConfig.LATITUDE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
