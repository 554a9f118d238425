package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 相机控制（android.hardware.Camera）：打开预览、闪光灯（0 自动、1 开启、2 关闭）、切换前后摄像头、拍照和录像
 */
@SuppressWarnings("deprecation")
public class CameraController {
    private static CameraController instance;

    private final Context context;
    private Camera camera;
    private MediaRecorder recorder;
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int flashMode = 2;

    private CameraController(Context context) {
        this.context = context;
    }

    public static synchronized CameraController getInstance(Context context) {
        if (instance == null) {
            instance = new CameraController(context.getApplicationContext());
        }
        return instance;
    }

    public void setCameraFacing(int facing) {
        this.facing = facing;
    }

    public boolean isFlashSupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    public boolean isSwitchSupported() {
        return Camera.getNumberOfCameras() > 1;
    }

    public int getFlashMode() {
        return flashMode;
    }

    /** 自动 → 开启 → 关闭 → 自动，按新模式重新打开预览 */
    public void toggleFlash(SurfaceTexture texture, int width, int height) {
        flashMode = (flashMode + 1) % 3;
        openCamera(texture, width, height);
    }

    public void switchCamera(SurfaceTexture texture, int width, int height) {
        facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        openCamera(texture, width, height);
    }

    public void openCamera(SurfaceTexture texture, int width, int height) {
        releaseCamera();
        try {
            camera = open();
            Camera.Parameters parameters = camera.getParameters();
            String mode = flashMode == 0 ? Camera.Parameters.FLASH_MODE_AUTO
                    : flashMode == 1 ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
            if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    private Camera open() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return Camera.open(i);
            }
        }
        return Camera.open();
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void takePicture(Camera.PictureCallback callback) {
        if (camera != null) {
            camera.takePicture(null, null, callback);
        }
    }

    /** 开始录像到 path，相机未打开或录像器准备失败时返回 false */
    public boolean startRecord(String path) {
        if (camera == null) {
            return false;
        }
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOrientationHint(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopRecord();
            return false;
        }
    }

    public void stopRecord() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录像时间太短时没有数据，stop 会失败
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
            if (camera != null) {
                camera.lock();
            }
        }
    }

    public void releaseCamera() {
        stopRecord();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
