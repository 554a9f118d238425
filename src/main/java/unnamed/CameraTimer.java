package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.pelrerix.view.xiaoxi.CameraActivity;

/**
 * 录像计时：每 100 毫秒把拍摄按钮的进度加一格，到最长时长时结束录像
 */
public class CameraTimer implements Runnable {
    private static final long STEP = 100;

    private final CameraActivity activity;
    private final int maxProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int progress;

    public CameraTimer(CameraActivity activity, int maxProgress) {
        this.activity = activity;
        this.maxProgress = maxProgress;
    }

    public CameraTimer start() {
        handler.postDelayed(this, STEP);
        return this;
    }

    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        progress++;
        CameraActivity.getProgressBar(activity).setProgress(progress);
        if (progress >= maxProgress) {
            CameraActivity.setTimerSecond(activity, null);
            CameraActivity.finishRecording(activity, true);
        } else {
            handler.postDelayed(this, STEP);
        }
    }
}
