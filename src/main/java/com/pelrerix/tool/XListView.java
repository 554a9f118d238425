package com.pelrerix.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;

/**
 * A ListView that refreshes when pulled down at its top and loads more when pulled up at its
 * bottom. The header shows the state and the last refresh time; the screens add their own
 * footers and stop each indicator when their reply has been shown.
 */
public class XListView extends ListView {

    /** What the list asks of its screen. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** How far (px) a pull must go before it counts. */
    private static final int PULL = 60;

    private final TextView header;
    private IXListViewListener listener;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY = -1;
    private String refreshTime = "";

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setTextColor(0xff666666);
        header.setHeight(0);
        addHeaderView(header, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setRefreshTime(String time) {
        refreshTime = time;
    }

    /** Also ends a pull-up left pending: the list starts over, so load more pages again. */
    public void stopRefresh() {
        refreshing = false;
        loadingMore = false;
        header.setHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - downY;
                if (downY >= 0 && !refreshing && getFirstVisiblePosition() == 0 && dy > 0) {
                    showHeader(dy > PULL ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal,
                            (int) Math.min(dy / 2, 2 * PULL));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = downY < 0 ? 0 : ev.getRawY() - downY;
                downY = -1;
                if (!refreshing && getFirstVisiblePosition() == 0 && moved > PULL) {
                    refreshing = true;
                    showHeader(R.string.xlistview_header_hint_loading, PULL);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    header.setHeight(0);
                    if (pullLoadEnable && !loadingMore && moved < -PULL
                            && getLastVisiblePosition() == getCount() - 1) {
                        loadingMore = true;
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void showHeader(int hint, int height) {
        String text = getContext().getString(hint);
        if (refreshTime.length() > 0) {
            text += "\n" + getContext().getString(R.string.xlistview_header_last_time) + refreshTime;
        }
        header.setText(text);
        header.setHeight(height);
    }
}
