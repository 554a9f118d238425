package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.pelrerix.view.convenience.searchforthings.XWQSActivity;

/**
 * At the last row the footer shows "loading" while more are expected, else "no more".
 */
public class XwqsScrollListener implements AbsListView.OnScrollListener {
    private final XWQSActivity activity;

    public XwqsScrollListener(XWQSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && view.getLastVisiblePosition() >= totalItemCount - 1) {
            int loading = activity.hasMore ? View.VISIBLE : View.GONE;
            XWQSActivity.getFooterLoadingText(activity).setVisibility(loading);
            XWQSActivity.getFooterProgress(activity).setVisibility(loading);
            XWQSActivity.getFooterEndText(activity).setVisibility(activity.hasMore ? View.GONE : View.VISIBLE);
        }
    }
}
