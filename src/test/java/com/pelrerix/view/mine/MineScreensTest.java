package com.pelrerix.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.view.mine.groupManagement.GroupsTest;
import com.pelrerix.view.user.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Binding a police account, the QR code screen and the settings. */
public class MineScreensTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bindingChecksThePasswordThenBindsTheAccount() {
        GroupsTest.logIn("13800000002");
        BindingAccountActivity bind = Robolectric.buildActivity(BindingAccountActivity.class).setup().get();
        bind.findViewById(R.id.btn_confirm).performClick();
        assertEquals(bind.getString(R.string.hint_account), ShadowToast.getTextOfLatestToast());
        ((EditText) bind.findViewById(R.id.account)).setText("jc003");
        ((EditText) bind.findViewById(R.id.password)).setText("000000");
        bind.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) bind.findViewById(R.id.password)).setText("333333");
        bind.findViewById(R.id.btn_confirm).performClick();
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeScreenDrawsTheUsersQrCode() throws Exception {
        GroupsTest.logIn("13800000001");
        CodeActivity code = Robolectric.buildActivity(CodeActivity.class,
                new Intent(app, CodeActivity.class).putExtra("name", "张伟")).setup().visible().get();
        screenshot(code, "code");
        ImageView qr = code.findViewById(R.id.iv_qr_code);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void settingsLogOutToTheLoginScreen() {
        com.pelrerix.app.ExpressActivity.instance = Robolectric.buildActivity(com.pelrerix.app.ExpressActivity.class).get();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.btn_logout).performClick();
        ((LinearLayout) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.clickLongin)).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }
}
