package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.pelrerix.view.xiaoxi.CameraActivity;

/**
 * 预览画面就绪后：有录好的视频就播放，否则打开相机预览
 */
public class CameraSurfaceListener implements TextureView.SurfaceTextureListener {
    private final CameraActivity activity;

    public CameraSurfaceListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        String videoPath = CameraActivity.getVideoPath(activity);
        if (videoPath != null) {
            CameraActivity.getConfirmButton(activity).setVisibility(View.VISIBLE);
            CameraActivity.setControlsVisible(activity, false);
            CameraActivity.getVideoRecorder(activity).play(new Surface(surface), videoPath);
        } else {
            CameraActivity.getConfirmButton(activity).setVisibility(View.GONE);
            CameraActivity.setControlsVisible(activity, true);
            CameraActivity.getCameraController(activity).openCamera(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
