package com.pelrerix.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 长按列表项时在该项上方弹出的操作菜单
 */
public class PopupList {

    public interface OnPopupListClickListener {
        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    private Context context;
    private View indicatorView;

    public void init(Context context, View anchorView, final List<String> items, final OnPopupListClickListener listener) {
        this.context = context;
        ((AbsListView) anchorView).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                show(view, position, items, listener);
                return true;
            }
        });
    }

    private void show(final View contextView, final int contextPosition, List<String> items, final OnPopupListClickListener listener) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.DKGRAY);
        root.addView(row);
        if (indicatorView != null) {
            if (indicatorView.getParent() != null) {
                ((LinearLayout) indicatorView.getParent()).removeView(indicatorView);
            }
            root.addView(indicatorView);
        }
        final PopupWindow window = new PopupWindow(root, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            int pad = dp(12);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.dismiss();
                    listener.onPopupListClick(contextView, contextPosition, position);
                }
            });
            row.addView(item);
        }
        window.showAsDropDown(contextView, contextView.getWidth() / 2, -contextView.getHeight());
    }

    public void setIndicatorView(View indicatorView) {
        this.indicatorView = indicatorView;
    }

    /** 菜单下方指向该项的小块 */
    public View getDefaultIndicatorView(float widthDp, float heightDp, int color) {
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(dp(widthDp), dp(heightDp)));
        view.setBackgroundColor(color);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
