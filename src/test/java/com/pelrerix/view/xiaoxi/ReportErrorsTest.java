package com.pelrerix.view.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.model.Intelligence;
import com.pelrerix.view.function.ResearchersCollectedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** What the report screens say when input is missing, the server can't be reached or refuses. */
public class ReportErrorsTest extends LoggedInTest {

    @Test
    public void emptyInputAndUnreachableServerAndBadIdNumber() throws Exception {
        chooseKind(login().get(), "社情采集");
        QingBaAddActivity add = next(QingBaAddActivity.class);
        LinearLayout thread = add.findViewById(R.id.add_content_layout);
        add.findViewById(R.id.addimg).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.addcomment_edit)).setText("无法送达的情报");
        withoutBackend(() -> {
            add.findViewById(R.id.addimg).performClick();
            waitFor(() -> "网络超时，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals(0, thread.getChildCount());
        assertEquals("无法送达的情报", ((EditText) add.findViewById(R.id.addcomment_edit)).getText().toString());

        shadowOf(add).setCurrentFocus(add.findViewById(R.id.addcomment_edit));
        add.findViewById(R.id.answer_commentcommit_img).performClick();
        add.findViewById(R.id.qingbaoima_1).performClick();
        ResearchersCollectedActivity person = next(ResearchersCollectedActivity.class);
        ((EditText) person.findViewById(R.id.ry_sfzhm)).setText("65010219900101111");
        ((EditText) person.findViewById(R.id.xm)).setText("王小明");
        person.findViewById(R.id.rycj_bc).performClick();
        assertEquals("身份证号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(person.isFinishing());
    }

    @Test
    public void replyToAThreadTheServerDoesNotKnowIsRefused() throws Exception {
        Intelligence gone = new Intelligence();
        gone.setQBID("170101080000");
        gone.setFKID("");
        gone.setQBZL("舆情");
        gone.setSJH("13800000001");
        gone.setQBNR("已被服务器删除的情报");
        gone.setLRSJ("2030-01-01 08:00:00");
        gone.setSCSJ("2030-01-01 08:30:00");
        gone.setJD("");
        gone.setWD("");
        new PersonDao(org.robolectric.RuntimeEnvironment.getApplication()).insert(gone);
        ListView messages = login().get().findViewById(R.id.mlistView);
        waitFor(() -> messages.getAdapter().getCount() == 2);
        messages.performItemClick(messages.getAdapter().getView(0, null, messages), 0, 0);
        QingBaReplyActivity reply = next(QingBaReplyActivity.class);
        LinearLayout thread = reply.findViewById(R.id.reply_content_layout);
        ((EditText) reply.findViewById(R.id.comment_edit)).setText("还在吗");
        reply.findViewById(R.id.answer_commentcommit_but).performClick();
        waitFor(() -> "情报不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, thread.getChildCount());
    }
}
