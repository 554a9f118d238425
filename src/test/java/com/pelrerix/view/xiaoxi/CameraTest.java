package com.pelrerix.view.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.widget.camera.CameraProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

/** Photo and video capture (nothing in the app calls CameraActivity.start: the test calls it from the main screen). */
public class CameraTest extends LoggedInTest {

    private static CameraActivity open(ExpressActivity main) {
        CameraActivity.start(main);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        // the preview surface becomes available after the screen is shown
        TextureView preview = camera.findViewById(R.id.preview_camera_mode);
        SurfaceTexture texture = new SurfaceTexture(0);
        preview.setSurfaceTexture(texture);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 480, 800);
        return camera;
    }

    /** Presses the shutter for this long. */
    private static void press(CameraActivity camera, long millis) {
        CameraProgressBar shutter = camera.findViewById(R.id.camera_progress);
        long t = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 40, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void photoAndVideoAreTakenAndReturned() throws Exception {
        ExpressActivity main = login().get();
        CameraActivity camera = open(main);
        View confirm = camera.findViewById(R.id.confirm_customize);
        press(camera, 100);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        File first = new File(CameraActivity.getPhotoPath(camera));
        assertTrue(first.exists());
        camera.findViewById(R.id.retake_customize).performClick();
        assertFalse(first.exists());
        assertEquals(View.GONE, confirm.getVisibility());
        press(camera, 100);
        confirm.performClick();
        assertEquals(3, shadowOf(camera).getResultCode());
        assertEquals(CameraActivity.getPhotoPath(camera), shadowOf(camera).getResultIntent().getStringExtra("data"));
        assertTrue(camera.isFinishing());

        camera = open(main);
        CameraProgressBar shutter = camera.findViewById(R.id.camera_progress);
        press(camera, 1400);                      // 0.5 s to start, 0.9 s recorded: too short, dropped
        assertNull(CameraActivity.getVideoPath(camera));
        assertEquals(View.VISIBLE, shutter.getVisibility());
        press(camera, 20000);                     // stops by itself at 10 s
        String video = CameraActivity.getVideoPath(camera);
        assertTrue(video.endsWith(".mp4"));
        assertEquals(0, shutter.getProgress());
        assertEquals(View.GONE, shutter.getVisibility());
        screenshot(camera, "camera-video");
        camera.findViewById(R.id.confirm_customize).performClick();
        assertEquals(video, shadowOf(camera).getResultIntent().getStringExtra("data"));
    }
}
