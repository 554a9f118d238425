package com.pelrerix.view.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.model.Intelligence;
import com.pelrerix.view.xiaoxi.LoggedInTest;
import com.pelrerix.view.xiaoxi.QingBaReplyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Collecting a phone as a reply in a thread. */
public class PhonesAcquisitionTest extends LoggedInTest {

    @Test
    public void phoneIsSentAsReplyToTheThread() throws Exception {
        ListView messages = login().get().findViewById(R.id.mlistView);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        QingBaReplyActivity reply = next(QingBaReplyActivity.class);
        shadowOf(reply).setCurrentFocus(reply.findViewById(R.id.comment_edit));  // on a device the input holds the first focus
        reply.findViewById(R.id.answer_commentcommit_img).performClick();
        reply.findViewById(R.id.qingbaoima_3).performClick();
        PhonesAcquisitionActivity phone = next(PhonesAcquisitionActivity.class);
        ((EditText) phone.findViewById(R.id.sjcj_pinpai)).setText("华为");
        ((EditText) phone.findViewById(R.id.sjcj_xinghao)).setText("Mate 20");
        screenshot(phone, "phones-acquisition");
        phone.findViewById(R.id.bc).performClick();
        waitFor(phone::isFinishing);

        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        List<Intelligence> thread = new PersonDao(phone).queryItem("180101090000");
        assertEquals(2, thread.size());
        assertEquals("华为&land@Mate 20&land@手机采集", thread.get(1).getQBNR());
        assertEquals("社情", thread.get(1).getQBZL());
        assertTrue(ask("type=cxTXXX&YHBS=13800000001").contains("华为&land@Mate 20&land@手机采集"));
    }
}
