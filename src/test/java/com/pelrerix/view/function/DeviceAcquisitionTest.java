package com.pelrerix.view.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.view.function.UsedElectronics.DeviceAcquisitionActivity;
import com.pelrerix.view.function.UsedElectronics.RecordActivity;
import com.pelrerix.view.function.UsedElectronics.UsedElectronicsActivity;
import com.zw.express.data.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Used electronics: a phone with two IMEIs and its photos is collected and shown as the result, and read back from the records. */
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

    private static UsedElectronicsActivity menu(String user) {
        SPHelper.getInstance().init(RuntimeEnvironment.getApplication());
        SPHelper.getInstance().addData("username", user);
        return Robolectric.buildActivity(UsedElectronicsActivity.class).setup().get();
    }

    private static DeviceAcquisitionActivity choose(UsedElectronicsActivity menu, int button) {
        menu.findViewById(button).performClick();
        return Robolectric.buildActivity(DeviceAcquisitionActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    /** Opens the newest of the user's records from 采集记录, read-only. */
    private static DeviceAcquisitionActivity newestRecord(UsedElectronicsActivity menu) {
        menu.findViewById(R.id.to_record).performClick();
        RecordActivity records = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.recycleview);
        waitFor(() -> {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).performClick();
        DeviceAcquisitionActivity record = Robolectric.buildActivity(DeviceAcquisitionActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        waitFor(() -> ((TextView) record.findViewById(R.id.marker_input)).getText().length() > 0);
        assertFalse(record.findViewById(R.id.layoutImei).isShown());  // no two-IMEI switch
        return record;
    }

    @Test
    public void phoneWithTwoImeisAndPhotosIsCollectedAndAShortImeiRefused() throws Exception {
        UsedElectronicsActivity menu = menu("13800000001");
        DeviceAcquisitionActivity screen = choose(menu, R.id.type_layout_zero);

        ((EditText) screen.findViewById(R.id.imei_input)).setText("8612345");
        screen.findViewById(R.id.btnConfirm).performClick();
        assertEquals("IMEI格式不正确！", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("device", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        pick(screen, R.id.rvSbzp1, photo);
        pick(screen, R.id.rvSbzp2, photo);
        // two IMEIs: the switch gives way to the IMEI2 row, the IMEI1 row stays; the clear icon goes back to one
        screen.findViewById(R.id.layoutSingleImei).performClick();
        screen.findViewById(R.id.ivSingleImei).performClick();
        assertFalse(screen.findViewById(R.id.imei2_input).isShown());
        assertEquals("IMEI", ((TextView) screen.findViewById(R.id.tvImei)).getText().toString());
        assertTrue(screen.findViewById(R.id.layoutImei).isShown());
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

        DeviceAcquisitionActivity record = newestRecord(menu);
        assertEquals("866123456789012", ((TextView) record.findViewById(R.id.imei_input)).getText().toString());
        assertTrue(record.findViewById(R.id.imei_input).isShown());
        assertTrue(record.findViewById(R.id.imei2_input).isShown());
        assertFalse(record.findViewById(R.id.mac_input).isShown());
    }

    @Test
    public void computerFormAndRecordShowMacWithoutImei() {
        UsedElectronicsActivity menu = menu("13800000002");
        DeviceAcquisitionActivity form = choose(menu, R.id.type_layout_one);
        assertFalse(form.findViewById(R.id.imei_input).isShown());
        assertTrue(form.findViewById(R.id.mac_input).isShown());
        DeviceAcquisitionActivity record = newestRecord(menu);
        assertEquals("3C:22:FB:10:AA:01", ((TextView) record.findViewById(R.id.mac_input)).getText().toString());
        assertFalse(record.findViewById(R.id.imei_input).isShown());
    }
}
