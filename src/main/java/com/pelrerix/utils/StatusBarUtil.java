package com.pelrerix.utils;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏工具：沉浸式状态栏
 */
public class StatusBarUtil {

    /** 内容根布局是否为状态栏留出位置 */
    public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitSystemWindows);
        }
    }

    /** 透明状态栏 */
    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
