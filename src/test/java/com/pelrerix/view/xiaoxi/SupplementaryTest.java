package com.pelrerix.view.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.Intelligence;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.List;

import unnamed.MessageRepository;

/** Supplementing a person collection report with an ID number and phone (nothing in the app starts the screen). */
public class SupplementaryTest extends LoggedInTest {

    private static final String CONTENT = "652801199102021237&land@李明&land@人员采集";

    private static SupplementaryActivity open(String content) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SupplementaryActivity.class);
        it.putExtra("QBLB", "人员采集");
        it.putExtra("QBID", "250101100000");
        it.putExtra("QBMC", "");
        it.putExtra("QBNR", content);
        return Robolectric.buildActivity(SupplementaryActivity.class, it).setup().get();
    }

    private static String submit(SupplementaryActivity s, String id, String phone) {
        ((EditText) s.findViewById(R.id.inputText)).setText(id);
        ((EditText) s.findViewById(R.id.phoneInput)).setText(phone);
        s.findViewById(R.id.submitButton).performClick();
        TextView name = s.findViewById(R.id.nameErrorText);
        return s.findViewById(R.id.nameErrorPanel).isShown() ? name.getText().toString()
                : s.findViewById(R.id.phoneErrorPanel).isShown()
                ? ((TextView) s.findViewById(R.id.phoneErrorText)).getText().toString() : "";
    }

    @Test
    public void supplementRewritesTheReportOnPhoneAndServer() throws Exception {
        ExpressActivity main = login().get();
        assertTrue(ask("type=cljsDX&QQLX=XZQB&SJHM=13800000001&QBBH=13800000001250101100000&QBLB=人员采集&QBNR="
                + URLEncoder.encode(CONTENT, "UTF-8")).contains("上报成功"));
        refresh(main);

        SupplementaryActivity s = open(CONTENT);
        assertEquals("请输入证件号", submit(s, "", "13900000002"));
        assertEquals("请输入联系电话", submit(s, "652801198808084569", ""));
        assertEquals("证件号格式不正确", submit(s, "652801198808084560", "13900000002"));
        assertEquals("联系电话应为11位数字", submit(s, "652801198808084569", "1390000"));
        screenshot(s, "supplementary");
        assertEquals("", submit(s, "652801198808084569", "13900000002"));
        next(QingBaReplyActivity.class);
        assertTrue(s.isFinishing());

        String supplemented = CONTENT + "&land@#true#&land@652801198808084569&land@13900000002";
        List<Intelligence> rows = new MessageRepository(RuntimeEnvironment.getApplication()).queryItem("250101100000");
        assertEquals(1, rows.size());
        assertEquals(supplemented, rows.get(0).getQBNR());
        assertTrue(ask("type=cxTXXX&YHBS=13800000001").contains(supplemented));

        SupplementaryActivity again = open(supplemented);
        assertEquals("652801198808084569", ((EditText) again.findViewById(R.id.inputText)).getText().toString());
        assertEquals("13900000002", ((EditText) again.findViewById(R.id.phoneInput)).getText().toString());
    }
}
