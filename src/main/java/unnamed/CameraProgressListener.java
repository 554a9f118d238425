package unnamed;

import android.os.Environment;
import android.view.View;

import com.pelrerix.view.xiaoxi.CameraActivity;
import com.pelrerix.widget.camera.CameraProgressBar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍摄按钮：轻点拍照；长按开始录像并计时，松开结束录像
 */
public class CameraProgressListener implements CameraProgressBar.OnProgressTouchListener {
    private final CameraActivity activity;
    private final int maxProgress;

    public CameraProgressListener(CameraActivity activity, int maxProgress) {
        this.activity = activity;
        this.maxProgress = maxProgress;
    }

    @Override
    public void onClick(CameraProgressBar progressBar) {
        CameraActivity.getCameraController(activity).takePicture(CameraActivity.getPictureCallback(activity));
    }

    @Override
    public void onLongClick(CameraProgressBar progressBar) {
        File dir = CameraActivity.getContext(activity).getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        String path = new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp4").getPath();
        if (!CameraActivity.getCameraController(activity).startRecord(path)) {
            return;
        }
        CameraActivity.setVideoPath(activity, path);
        CameraActivity.setRecording(activity, true);
        CameraActivity.getBottomLayout(activity).setVisibility(View.GONE);
        CameraActivity.setTimerSecond(activity, new CameraTimer(activity, maxProgress)).start();
    }

    @Override
    public void onLongClickUp(CameraProgressBar progressBar) {
        // 计时器还在走说明仍在录像（到最长时长时计时器已自行结束录像）
        CameraTimer timer = CameraActivity.getTimerSecond(activity);
        if (timer != null) {
            timer.cancel();
            CameraActivity.setTimerSecond(activity, null);
            CameraActivity.finishRecording(activity, true);
        }
    }
}
