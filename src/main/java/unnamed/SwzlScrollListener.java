package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.pelrerix.view.convenience.lostandfound.SWZLActivity;

/**
 * At the last row the footer shows "loading" while more are expected, else "no more".
 */
public class SwzlScrollListener implements AbsListView.OnScrollListener {
    private final SWZLActivity activity;

    public SwzlScrollListener(SWZLActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && view.getLastVisiblePosition() >= totalItemCount - 1) {
            int loading = activity.hasMore ? View.VISIBLE : View.GONE;
            SWZLActivity.getLoadingText(activity).setVisibility(loading);
            SWZLActivity.getLoadingBar(activity).setVisibility(loading);
            SWZLActivity.getNoMoreText(activity).setVisibility(activity.hasMore ? View.GONE : View.VISIBLE);
        }
    }
}
