/*
 * Captures a photo or a short video and returns its file path to the caller. onCreate sets the
 * maximum record length from the "type" extra and binds the controls. initCamera then sets up the
 * shared CameraController and VideoRecorder and hooks the progress bar to CameraProgressListener.
 * Helper classes write the recording, photo and path state through the static accessors.
 * stopRecording converts progress steps into a duration and either drops the clip or switches the
 * preview to playback. Confirm returns the path with result code 3, while a discard exit deletes
 * the file in onDestroy.
 */
package com.pelrerix.view.xiaoxi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.utils.FileUtils;
import com.pelrerix.widget.camera.CameraProgressBar;
import com.pelrerix.widget.camera.CameraView;
import com.pelrerix.bxaq.R;

import java.io.File;
import java.io.FileNotFoundException;

import unnamed.CameraProgressListener;
import unnamed.CameraSurfaceListener;
import unnamed.CameraPictureCallback;
import unnamed.CameraController;
import unnamed.VideoRecorder;
import unnamed.CameraTimer;

public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so the value set in onCreate is held by the class; initCamera divides it by 100 for
     * progress steps, e.g. 10000 ms gives 100 steps.
     */
    private static int maxDuration = 10 * 1000;

    /**
     * True while a clip is recording; onPause checks it to stop the recording with success false.
     */
    private boolean recording;
    private boolean photoTaken;
    /**
     * Set when retake is pressed with nothing captured; confirm clears it so onDestroy keeps the
     * returned file.
     */
    private boolean discardOnExit = false;
    /**
     * Chooses front or back facing in initCamera; in the shown code it changes only through
     * setFrontCamera.
     */
    private boolean frontCamera;

    /**
     * Length of the last clip in ms, taken from progress steps; reset to 0 whenever a clip is
     * dropped or deleted.
     */
    private int recordedMillis;

    /**
     * Non-null means a recorded clip exists; onClick and onDestroy test it before photoTaken, so a
     * clip takes precedence if both are set.
     */
    private String videoPath;
    private String photoPath;

    private Context context;
    private TextureView textureView;
    private CameraView cameraView;
    private CameraProgressBar progressBar;
    private RelativeLayout bottomLayout;
    private ImageView retakeButton;
    private ImageView confirmButton;
    private ImageView switchButton;
    private TextView flashButton;

    /**
     * Both timers are set through the static setters and cancelled in onPause when present.
     */
    private CameraTimer timerSecond;
    private CameraTimer timerFirst;
    private CameraController cameraController;
    private VideoRecorder videoRecorder;

    /**
     * SurfaceTexture监听器
     */
    private TextureView.SurfaceTextureListener surfaceListener = new CameraSurfaceListener(CameraActivity.this);

    /**
     * 图像数据回调
     */
    private Camera.PictureCallback pictureCallback = new CameraPictureCallback(CameraActivity.this);

    /**
     * 启动相机Activity
     */
    public static void start(Activity context) {
        // Type "0" selects the 10 s limit in onCreate; request code 1 is what the caller gets back
        // with the result.
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("type", "0");
        context.startActivityForResult(intent, 1);
    }

    /**
     * 更新视图组件显示状态
     */
    private void updateControls(boolean recordMode) {
        // Record mode shows the progress bar and shows the bottom bar only if flash or switching
        // is supported. Otherwise both are hidden, as during playback.
        if (recordMode) {
            progressBar.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(cameraController.isFlashSupported() || cameraController.isSwitchSupported() ? View.VISIBLE : View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化组件
     */
    private void initViews() {
        textureView = (TextureView) findViewById(R.id.preview_camera_mode);
        cameraView = (CameraView) findViewById(R.id.wrapper_camera_view);
        progressBar = (CameraProgressBar) findViewById(R.id.camera_progress);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        retakeButton = (ImageView) findViewById(R.id.retake_customize);
        retakeButton.setOnClickListener(this);
        confirmButton = (ImageView) findViewById(R.id.confirm_customize);
        confirmButton.setOnClickListener(this);
        switchButton = (ImageView) findViewById(R.id.switch_camera_mode);
        switchButton.setOnClickListener(this);
        flashButton = (TextView) findViewById(R.id.timer_countdown);
        flashButton.setOnClickListener(this);
    }

    /**
     * 完成视频录制
     */
    private void stopRecording(boolean success) {
        // The duration is read from the bar before reset, at 100 ms per step, so 35 steps give
        // 3500 ms.
        recording = false;
        cameraController.stopRecord();
        recordedMillis = progressBar.getProgress() * 100;
        progressBar.reset();
        // Under 1000 ms the clip is deleted and the controls return to record mode, e.g. 8 steps
        // give 800 ms and are dropped.
        if (recordedMillis < 1000) {
            // 视频录制时间小于一秒，则停止录制并删除文件
            if (videoPath != null) {
                FileUtils.delteFiles(new File(videoPath));
                videoPath = null;
                recordedMillis = 0;
            }
            updateControls(true);
        } else {
            // Playback needs success and a ready TextureView. From onPause (success false), a clip
            // of at least one second keeps videoPath set, so onResume plays it later.
            if (success && textureView != null && textureView.isAvailable()) {
                updateControls(false);
                progressBar.setVisibility(View.GONE);
                confirmButton.setVisibility(View.VISIBLE);
                // The camera is released before a new Surface over the same texture is given to
                // the recorder for playback.
                cameraController.releaseCamera();
                videoRecorder.play(new Surface(textureView.getSurfaceTexture()), videoPath);
            }
        }
    }

    /**
     * 闪光灯模式
     */
    private void updateFlashButton() {
        // Maps flash mode 0, 1 or 2 to the label and selected state; any other value leaves the
        // button as it was.
        switch (cameraController.getFlashMode()) {
            case 0:
                flashButton.setSelected(true);
                flashButton.setText("自动");
                break;
            case 1:
                flashButton.setSelected(true);
                flashButton.setText("开启");
                break;
            case 2:
                flashButton.setSelected(false);
                flashButton.setText("关闭");
                break;
        }
    }

    /**
     * 初始化相机配置
     */
    @SuppressWarnings("deprecation")
    protected void initCamera() {
        // Both helpers are obtained through getInstance with the application context rather than
        // this activity.
        cameraController = CameraController.getInstance(getApplication());
        videoRecorder = VideoRecorder.getInstance(getApplication());
        // frontCamera is false unless set earlier through setFrontCamera, so the back camera is
        // the usual choice.
        cameraController.setCameraFacing(frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        flashButton.setVisibility(cameraController.isFlashSupported() ? View.VISIBLE : View.GONE);
        updateFlashButton();
        switchButton.setVisibility(cameraController.isSwitchSupported() ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(cameraController.isFlashSupported() || cameraController.isSwitchSupported() ? View.VISIBLE : View.GONE);
        // e.g. 10000 ms / 100 = 100 steps, or 5000 ms gives 50; CameraProgressListener receives
        // this same max.
        int maxProgress = maxDuration / 100;
        progressBar.setMaxProgress(maxProgress);
        // 绑定点击监听器
        progressBar.setOnProgressTouchListener(new CameraProgressListener(CameraActivity.this, maxProgress));
    }

    @Override
    public void onClick(View v) {
        // Retake acts on whatever exists. A clip is deleted, playback stopped and the camera
        // reopened; a photo is deleted and preview restarted. With neither, the exit is marked as
        // a discard and the screen closes.
        switch (v.getId()) {
            case R.id.retake_customize:
                if (videoPath != null) {
                    // 删除视频
                    FileUtils.delteFiles(new File(videoPath));
                    videoPath = null;
                    recordedMillis = 0;
                    videoRecorder.stop();
                    updateControls(true);
                    confirmButton.setVisibility(View.GONE);
                    // 重新打开摄像头
                    cameraController.openCamera(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                } else if (photoTaken) {
                    // 删除图片
                    photoTaken = false;
                    FileUtils.delteFiles(new File(photoPath));
                    confirmButton.setVisibility(View.GONE);
                    updateControls(true);
                    cameraController.startPreview();
                } else {
                    discardOnExit = true;
                    finish();
                    overridePendingTransition(R.anim.static_anim, R.anim.alpha_exit);
                }
                break;
            // Confirm returns "data" with the clip or photo path under result code 3 and asks the
            // media scanner to index the file. With neither captured, the intent carries no extra.
            case R.id.confirm_customize:
                Intent intent = new Intent();
                if (videoPath != null) {
                    intent.putExtra("data", videoPath);
                    // 通知系统来扫描视频文件
                    File file = new File(videoPath);
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent2.setData(Uri.fromFile(file));
                    sendBroadcast(intent2);
                } else if (photoTaken) {
                    intent.putExtra("data", photoPath);
                    File file = new File(photoPath);
                    try {
                        // Photos are also inserted into the media store; a FileNotFoundException
                        // is only printed, and the scan broadcast is still sent.
                        android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), photoPath, file.getName(), null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent2.setData(Uri.fromFile(file));
                    sendBroadcast(intent2);
                }
                setResult(3, intent);
                // Cleared so onDestroy does not delete the file just returned.
                discardOnExit = false;
                finish();
                overridePendingTransition(R.anim.static_anim, R.anim.alpha_exit);
                break;
            case R.id.timer_countdown:
                // The view bound as flashButton toggles flash using the current texture and its
                // size, then its label is refreshed from the new mode.
                cameraController.toggleFlash(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                updateFlashButton();
                break;
            case R.id.switch_camera_mode:
                cameraController.switchCamera(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = CameraActivity.this;
        setContentView(R.layout.activity_camera_mode);
        // 设置视频录制时间
        maxDuration = "0".equals(getIntent().getStringExtra("type")) ? 10 * 1000 : 5 * 1000;
        // 初始化控件
        initViews();
        // 初始化相机
        initCamera();
    }

    @Override
    protected void onDestroy() {
        // The camera view is released first; then, for a discard exit, the clip or else the photo
        // file is deleted.
        cameraView.release();
        super.onDestroy();
        // 放弃拍摄时删除本地存储的文件
        if (discardOnExit) {
            if (videoPath != null) {
                FileUtils.delteFiles(new File(videoPath));
            } else if (photoTaken) {
                FileUtils.delteFiles(new File(photoPath));
            }
        }
    }

    @Override
    protected void onPause() {
        // Timers are cancelled and any active recording is stopped with success false before the
        // camera and the player are released.
        if (timerSecond != null) {
            timerSecond.cancel();
        }
        if (timerFirst != null) {
            timerFirst.cancel();
        }
        if (recording) {
            stopRecording(false);
        }
        cameraController.releaseCamera();
        videoRecorder.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a ready texture, a saved clip is replayed or the camera reopened; otherwise the
        // surface listener is installed to act once the texture becomes available.
        if (textureView.isAvailable()) {
            if (videoPath != null) {
                confirmButton.setVisibility(View.VISIBLE);
                updateControls(false);
                videoRecorder.play(new Surface(textureView.getSurfaceTexture()), videoPath);
            } else {
                confirmButton.setVisibility(View.GONE);
                updateControls(true);
                cameraController.openCamera(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
            }
        } else {
            textureView.setSurfaceTextureListener(surfaceListener);
        }
    }

    /**
     * Static accessors let the listener, callback and timer classes read and change this
     * activity's private state.
     */
    public static Camera.PictureCallback getPictureCallback(CameraActivity activity) {
        return activity.pictureCallback;
    }

    public static CameraTimer setTimerSecond(CameraActivity activity, CameraTimer timer) {
        activity.timerSecond = timer;
        return timer;
    }

    public static String setVideoPath(CameraActivity activity, String videoPath) {
        activity.videoPath = videoPath;
        return videoPath;
    }

    public static boolean setFrontCamera(CameraActivity activity, boolean frontCamera) {
        activity.frontCamera = frontCamera;
        return frontCamera;
    }

    public static CameraController getCameraController(CameraActivity activity) {
        return activity.cameraController;
    }

    public static CameraTimer setTimerFirst(CameraActivity activity, CameraTimer timer) {
        activity.timerFirst = timer;
        return timer;
    }

    public static String setPhotoPath(CameraActivity activity, String photoPath) {
        activity.photoPath = photoPath;
        return photoPath;
    }

    public static boolean setRecording(CameraActivity activity, boolean recording) {
        activity.recording = recording;
        return recording;
    }

    public static RelativeLayout getBottomLayout(CameraActivity activity) {
        return activity.bottomLayout;
    }

    /**
     * Gives helper classes a way to call the private stopRecording.
     */
    public static void finishRecording(CameraActivity activity, boolean success) {
        activity.stopRecording(success);
    }

    public static Context getContext(CameraActivity activity) {
        return activity.context;
    }

    public static void setControlsVisible(CameraActivity activity, boolean recordMode) {
        activity.updateControls(recordMode);
    }

    public static String getVideoPath(CameraActivity activity) {
        return activity.videoPath;
    }

    public static boolean setPhotoTaken(CameraActivity activity, boolean photoTaken) {
        activity.photoTaken = photoTaken;
        return photoTaken;
    }

    public static CameraProgressBar getProgressBar(CameraActivity activity) {
        return activity.progressBar;
    }

    public static CameraTimer getTimerSecond(CameraActivity activity) {
        return activity.timerSecond;
    }

    public static TextureView getTextureView(CameraActivity activity) {
        return activity.textureView;
    }

    public static CameraView getCameraView(CameraActivity activity) {
        return activity.cameraView;
    }

    public static ImageView getConfirmButton(CameraActivity activity) {
        return activity.confirmButton;
    }

    public static VideoRecorder getVideoRecorder(CameraActivity activity) {
        return activity.videoRecorder;
    }

    public static String getPhotoPath(CameraActivity activity) {
        return activity.photoPath;
    }

    public static boolean isPhotoTaken(CameraActivity activity) {
        return activity.photoTaken;
    }
}
