package com.pelrerix.widget.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that measures to the full height of its rows, so a photo grid (or the group settings'
 * member grid) shows whole inside a scrolling page (GridLayoutManager's auto-measure does this for
 * a wrap_content RecyclerView).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
