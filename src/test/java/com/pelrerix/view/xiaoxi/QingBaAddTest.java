package com.pelrerix.view.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.Intelligence;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Reporting intelligence from the 功能 tab. */
public class QingBaAddTest extends LoggedInTest {

    @Test
    public void reportIsSentAndShownInThreadAndMessages() throws Exception {
        ActivityController<ExpressActivity> main = login();
        chooseKind(main.get(), "社情采集");
        QingBaAddActivity add = next(QingBaAddActivity.class);
        assertEquals("社情采集", ((TextView) add.findViewById(R.id.txt_gnName)).getText().toString());
        ((EditText) add.findViewById(R.id.addcomment_edit)).setText("村口有陌生车辆停放三天");
        add.findViewById(R.id.addimg).performClick();
        LinearLayout thread = add.findViewById(R.id.add_content_layout);
        waitFor(() -> thread.getChildCount() == 1);
        assertEquals("村口有陌生车辆停放三天",
                ((TextView) thread.getChildAt(0).findViewById(R.id.txt_woContent)).getText().toString());
        assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
        screenshot(add, "qingba-add");
        assertTrue(ask("type=cxTXXX&YHBS=13800000001").contains("村口有陌生车辆停放三天"));

        add.findViewById(R.id.title_back_img).performClick();
        main.get().findViewById(R.id.ask_layout).performClick();
        main.pause().resume();
        ListView messages = main.get().findViewById(R.id.mlistView);
        waitFor(() -> messages.getAdapter().getCount() == 2);
        assertEquals("社情采集", ((Intelligence) messages.getAdapter().getItem(0)).getQBZL());
    }
}
