package com.pelrerix.view.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Replying in a thread opened from the messages tab. */
public class QingBaReplyTest extends LoggedInTest {

    @Test
    public void replyIsSentAndShownInThread() throws Exception {
        ExpressActivity main = login().get();
        ListView messages = main.findViewById(R.id.mlistView);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        QingBaReplyActivity reply = next(QingBaReplyActivity.class);
        assertEquals("社情采集", ((TextView) reply.findViewById(R.id.qingbao_titletext)).getText().toString());
        LinearLayout thread = reply.findViewById(R.id.reply_content_layout);
        assertEquals(1, thread.getChildCount());
        assertEquals("幸福村东口路灯损坏，夜间照明不足。",
                ((TextView) thread.getChildAt(0).findViewById(R.id.txt_woContent)).getText().toString());

        ((EditText) reply.findViewById(R.id.comment_edit)).setText("路灯今天已修好");
        reply.findViewById(R.id.answer_commentcommit_but).performClick();
        waitFor(() -> thread.getChildCount() == 2);
        assertEquals("路灯今天已修好",
                ((TextView) thread.getChildAt(1).findViewById(R.id.txt_woContent)).getText().toString());
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) reply.findViewById(R.id.comment_edit)).getText().toString());
        screenshot(reply, "qingba-reply");
        assertTrue(ask("type=cxTXXX&YHBS=13800000001").contains("路灯今天已修好"));
    }

    @Test
    public void policeReplyReachesThreadOnceAfterRefresh() throws Exception {
        ExpressActivity main = login().get();
        ListView messages = main.findViewById(R.id.mlistView);
        waitFor(() -> messages.getAdapter().getCount() == 1);
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        QingBaReplyActivity reply = next(QingBaReplyActivity.class);
        ((EditText) reply.findViewById(R.id.comment_edit)).setText("路灯今天已修好");
        reply.findViewById(R.id.answer_commentcommit_but).performClick();
        LinearLayout sent = reply.findViewById(R.id.reply_content_layout);
        waitFor(() -> sent.getChildCount() == 2);
        reply.finish();
        assertTrue(ask("type=cljsDX&QQLX=HFQB&SJHM=13900000001&QBBH=13800000001180101090000&QBNR=已派人核实")
                .contains("回复成功"));

        refresh(main);
        refresh(main);
        assertEquals(1, messages.getAdapter().getCount());
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        LinearLayout thread = next(QingBaReplyActivity.class).findViewById(R.id.reply_content_layout);
        assertEquals(3, thread.getChildCount());
        assertEquals("路灯今天已修好",
                ((TextView) thread.getChildAt(1).findViewById(R.id.txt_woContent)).getText().toString());
        assertEquals("已派人核实",
                ((TextView) thread.getChildAt(2).findViewById(R.id.txt_otherContent)).getText().toString());
    }
}
