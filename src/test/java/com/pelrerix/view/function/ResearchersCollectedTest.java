package com.pelrerix.view.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.view.xiaoxi.LoggedInTest;
import com.pelrerix.view.xiaoxi.QingBaAddActivity;

import org.junit.Test;

/** Collecting a person from the report screen's panel. */
public class ResearchersCollectedTest extends LoggedInTest {

    @Test
    public void personIsReportedSavedAndShownInTheReport() throws Exception {
        chooseKind(login().get(), "社情采集");
        QingBaAddActivity add = next(QingBaAddActivity.class);
        shadowOf(add).setCurrentFocus(add.findViewById(R.id.addcomment_edit));  // on a device the input holds the first focus
        add.findViewById(R.id.answer_commentcommit_img).performClick();
        assertTrue(add.findViewById(R.id.qingbaolinlayou).isShown());
        screenshot(add, "qingba-add-panel");
        add.findViewById(R.id.qingbaoima_1).performClick();
        ResearchersCollectedActivity person = next(ResearchersCollectedActivity.class);
        ((EditText) person.findViewById(R.id.ry_sfzhm)).setText("650102199001011116");
        ((EditText) person.findViewById(R.id.xm)).setText("王小明");
        ((EditText) person.findViewById(R.id.xjd)).setText("幸福村3号");
        screenshot(person, "researchers-collected");
        person.findViewById(R.id.rycj_bc).performClick();

        QingBaAddActivity back = next(QingBaAddActivity.class);
        assertTrue(person.isFinishing());
        assertEquals("王小明", new PersonDao(person).queryResearchersPicture().get(0).getRYCJ_XM());
        LinearLayout thread = back.findViewById(R.id.add_content_layout);
        assertEquals(1, thread.getChildCount());
        assertEquals("65010219900101***6", ((TextView) thread.getChildAt(0).findViewById(R.id.xx_sfzhm)).getText().toString());
        assertEquals("王*明", ((TextView) thread.getChildAt(0).findViewById(R.id.xx_xm)).getText().toString());
        screenshot(back, "qingba-add-person");
        assertTrue(ask("type=cxTXXX&YHBS=13800000001").contains("650102199001011116&land@王小明&land@人员采集"));
    }
}
