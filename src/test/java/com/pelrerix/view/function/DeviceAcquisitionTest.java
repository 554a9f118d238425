package com.pelrerix.view.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;
import com.pelrerix.view.function.UsedElectronics.UsedElectronicsActivity;
import com.zw.express.data.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Used electronics: a phone with two IMEIs and its photos is collected and shown as the result. */
public class DeviceAcquisitionTest extends AppTestBase {

    private static void pick(DeviceAcquisitionActivity screen, int list, File photo) {
        RecyclerView grid = screen.findViewById(list);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 400);
        grid.getChildAt(0).findViewById(R.id.photo_image).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void phoneWithTwoImeisAndPhotosIsCollectedAndAShortImeiRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.getInstance().init(app);
        SPHelper.getInstance().addData("username", "13800000001");
        UsedElectronicsActivity menu = Robolectric.buildActivity(UsedElectronicsActivity.class).setup().get();
        menu.findViewById(R.id.type_layout_zero).performClick();
        DeviceAcquisitionActivity screen = Robolectric.buildActivity(DeviceAcquisitionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        ((EditText) screen.findViewById(R.id.imei_input)).setText("8612345");
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals("IMEI格式不正确！", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("device", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        pick(screen, R.id.rvSbzp1, photo);
        pick(screen, R.id.rvSbzp2, photo);
        // two IMEIs: the switch gives way to the IMEI2 row, the IMEI1 row stays
        screen.findViewById(R.id.layoutSingleImei).performClick();
        assertTrue(screen.findViewById(R.id.imei_input).isShown());
        assertEquals("IMEI1", ((TextView) screen.findViewById(R.id.tvImei)).getText().toString());
        ((EditText) screen.findViewById(R.id.imei_input)).setText("866123456789012");
        ((EditText) screen.findViewById(R.id.imei2_input)).setText("866123456789020");
        ((EditText) screen.findViewById(R.id.marker_input)).setText("小米 9");
        screen.findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> screen.findViewById(R.id.layoutResult).getVisibility() == View.VISIBLE);
        assertEquals("866123456789012", ((TextView) screen.findViewById(R.id.tvDeviceId)).getText().toString());
        assertEquals("866123456789020", ((TextView) screen.findViewById(R.id.tvIMEI2)).getText().toString());
        screenshot(screen, "device-result");
    }
}
