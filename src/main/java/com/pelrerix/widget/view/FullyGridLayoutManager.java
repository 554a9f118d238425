package com.pelrerix.widget.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 在ScrollView中完整展开的网格布局（GridLayoutManager自动测量全部行高）
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
