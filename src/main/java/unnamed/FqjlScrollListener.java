package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.pelrerix.view.convenience.lostandfound.FQJLActivity;

/**
 * At the last row the footer shows "loading" after a refresh, and "no more" once a page has been
 * added by loading more.
 */
public class FqjlScrollListener implements AbsListView.OnScrollListener {
    private final FQJLActivity activity;

    public FqjlScrollListener(FQJLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && view.getLastVisiblePosition() >= totalItemCount - 1 && !activity.isRefreshed) {
            FQJLActivity.getLoadMoreText(activity).setVisibility(View.GONE);
            FQJLActivity.getLoadingBar(activity).setVisibility(View.GONE);
            FQJLActivity.getNoMoreText(activity).setVisibility(View.VISIBLE);
        }
    }
}
