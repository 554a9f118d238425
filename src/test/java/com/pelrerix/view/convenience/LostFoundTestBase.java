package com.pelrerix.view.convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrerix.AppTestBase;
import com.pelrerix.encryption.Constant;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import unnamed.ApiConfig;

/** Logging in, picking a photo and pulling lists, as the lost-and-found and search-notice screens need. */
public abstract class LostFoundTestBase extends AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    private File sdcard;

    @After
    public void cleanUp() throws Exception {
        System.clearProperty("bxaq.longitude");
        System.clearProperty("bxaq.latitude");
        Constant.longtiude = ".00000";
        Constant.latitude = ".00000";
        ApiConfig.refreshFlag = "0";
        if (sdcard != null) {
            Files.delete(sdcard.toPath());
        }
    }

    /** The forms stage their uploads under /sdcard, as on a device: it stands for the external storage here. */
    protected void sdcard() throws Exception {
        File link = new File("/sdcard");
        if (Files.isSymbolicLink(link.toPath())) {
            Files.delete(link.toPath());  // left by a run that was stopped
        }
        if (!link.exists()) {
            Files.createSymbolicLink(link.toPath(), Environment.getExternalStorageDirectory().toPath());
            sdcard = link;
        }
    }

    /** Answers the picker the form opened with two pictures. */
    protected void pickPhotos(Activity form) throws Exception {
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        ClipData picked = null;
        for (int color : new int[]{0xff397ee2, 0xffe2a039}) {
            File png = new File(app.getCacheDir(), "found" + Integer.toHexString(color) + ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(png));
            if (picked == null) {
                picked = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /** A send the server refuses (a phone of 11 characters that is not a number) keeps the form open for another try. */
    protected static void refusedByServer(Activity form, int phone, int submit) {
        type(form, phone, "1391234567a");
        form.findViewById(submit).performClick();
        waitFor(() -> "联系电话不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        type(form, phone, "13912345678");
    }

    /** Scrolls the list to its last row (footer). */
    protected static void toEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
    }

    /** A photo tap started the program's own viewer on this photo, and it opens. */
    protected static void assertViewerShows(Intent intent, String photo) {
        assertEquals(photo, intent.getStringExtra("imagePath"));
        assertFalse(open(ImagePagerActivity.class, intent).isFinishing());
    }

    /** Drags a finger over the list by dy (down is positive). */
    protected static void drag(ListView list, int dy) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
