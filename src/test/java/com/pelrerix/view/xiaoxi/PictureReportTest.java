package com.pelrerix.view.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrerix.ImageSwitcher.PickOrTakeImageActivity;
import com.pelrerix.bxaq.R;

import org.junit.Test;

/** A photo reported from the report screen's panel. */
public class PictureReportTest extends LoggedInTest {

    @Test
    public void photoIsReportedAndShownInTheReport() throws Exception {
        chooseKind(login().get(), "社情采集");
        QingBaAddActivity add = next(QingBaAddActivity.class);
        shadowOf(add).setCurrentFocus(add.findViewById(R.id.addcomment_edit));  // on a device the input holds the first focus
        add.findViewById(R.id.answer_commentcommit_img).performClick();
        add.findViewById(R.id.qingbaoima_4).performClick();
        PickOrTakeImageActivity pick = next(PickOrTakeImageActivity.class);
        pick.findViewById(R.id.photograph).performClick();
        Intent camera = shadowOf(pick).getNextStartedActivityForResult().intent;
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF3366CC);
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));

        waitFor(pick::isFinishing);  // the upload's reply closes the picker, which opens the report again
        QingBaAddActivity back = next(QingBaAddActivity.class);
        LinearLayout thread = back.findViewById(R.id.add_content_layout);
        assertEquals(1, thread.getChildCount());
        ImageView picture = thread.getChildAt(0).findViewById(R.id.image_picture);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        screenshot(back, "qingba-add-picture");
        assertTrue(ask("type=cxTXXX&YHBS=13800000001").contains("@land@图片采集"));
    }
}
