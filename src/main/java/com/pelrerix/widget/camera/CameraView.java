package com.pelrerix.widget.camera;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 相机预览的外框：承载预览画面，页面销毁时停止其上的动画和待执行的任务
 */
public class CameraView extends FrameLayout {

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 释放：停止动画，取消已投递的任务
     */
    public void release() {
        clearAnimation();
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
