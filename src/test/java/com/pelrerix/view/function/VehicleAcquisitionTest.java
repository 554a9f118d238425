package com.pelrerix.view.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.pelrerix.ImageSwitcher.PickOrTakeImageActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.model.VehicleAcquisition;
import com.pelrerix.view.xiaoxi.LoggedInTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Collecting a vehicle with a photo from the 功能 tab. */
public class VehicleAcquisitionTest extends LoggedInTest {

    @Test
    public void vehicleWithPhotoIsReportedAndSaved() throws Exception {
        chooseKind(login().get(), "车辆采集");
        VehicleAcquisitionActivity vehicle = next(VehicleAcquisitionActivity.class);
        GridView photos = vehicle.findViewById(R.id.addPhoto_gridView);
        photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
        ShadowActivity.IntentForResult toPick = shadowOf(vehicle).getNextStartedActivityForResult();
        PickOrTakeImageActivity pick = next(PickOrTakeImageActivity.class);
        pick.findViewById(R.id.photograph).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(pick).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF3366CC);
        shadowOf(pick).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        assertTrue(pick.isFinishing());
        shadowOf(vehicle).receiveResult(toPick.intent, Activity.RESULT_OK, null);
        assertEquals(2, photos.getAdapter().getCount());

        ((EditText) vehicle.findViewById(R.id.clcj_cph)).setText("新A12345");
        ((EditText) vehicle.findViewById(R.id.clcj_cjh)).setText("LSVAU2180N2183294");
        screenshot(vehicle, "vehicle-acquisition");
        vehicle.findViewById(R.id.clcj_bc).performClick();
        waitFor(vehicle::isFinishing);

        PersonDao dao = new PersonDao(vehicle);
        VehicleAcquisition saved = dao.queryVehicleAcquisition().get(0);
        assertEquals("新A12345", saved.getCLCJ_CPH());
        assertEquals(1, dao.queryAcquisitionPicture(saved.getCLCJ_ID(), "1").size());
        assertTrue(ask("type=cxTXXX&YHBS=13800000001").contains("新A12345&land@LSVAU2180N2183294&land@车辆采集"));
    }
}
