package com.pelrerix.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.pelrerix.AppTestBase;
import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Constant;
import com.zw.express.data.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgot password from the login screen (seed account 13800000003), and changing it from the mine tab
 * (13800000004; 13800000001 only sees refusals), so that the other tests' passwords stay.
 */
public class PasswordTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noFix() {
        System.clearProperty("bxaq.longitude");
        System.clearProperty("bxaq.latitude");
        Constant.longtiude = ".00000";
        Constant.latitude = ".00000";
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static LoginActivity located(Intent intent) {
        System.setProperty("bxaq.longitude", "87.61733");
        System.setProperty("bxaq.latitude", "43.79281");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        waitFor(() -> !".00000".equals(Constant.longtiude));
        return login;
    }

    private ValidationActivity validation(String phone, String name, String sfzh) {
        LoginActivity login = located(null);
        login.findViewById(R.id.wangji_mm).performClick();
        ValidationActivity v = open(ValidationActivity.class, next());
        type(v, R.id.edit_wjsjh, phone);
        type(v, R.id.edit_xm, name);
        type(v, R.id.edit_wjsfz, sfzh);
        v.findViewById(R.id.wj_xyb).performClick();
        return v;
    }

    @Test
    public void forgotPasswordSetsANewOneThatLogsIn() throws Exception {
        ValidationActivity v = validation("13800000003", "赵敏", "650102198505052021");
        screenshot(v, "user-validation");
        ForgotPasswordActivity reset = open(ForgotPasswordActivity.class, next());
        type(reset, R.id.edit_xmm, "246810");
        type(reset, R.id.edit_qxmm, "246810");
        screenshot(reset, "user-forgot-password");
        reset.findViewById(R.id.wj_qd).performClick();
        LoginActivity login = located(next());
        assertEquals("13800000003", ((EditText) login.findViewById(R.id.et_usertel)).getText().toString());
        type(login, R.id.et_password, "246810");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(ExpressActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void wrongIdentityIsRefusedWithTheServersMessage() {
        validation("13800000001", "李四", "650102198001011234");
        waitFor(() -> app.getString(R.string.xmhsfzcw).equals(ShadowToast.getTextOfLatestToast()));
        validation("13800000009", "张伟", "650102198001011234");
        waitFor(() -> app.getString(R.string.sjhsrcw).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    private SettingPasswordActivity settingPassword(String phone, String password) {
        Intent main = login(phone, password);
        ExpressActivity tabs = open(ExpressActivity.class, main);
        tabs.findViewById(R.id.user_layout).performClick();
        waitFor(() -> tabs.findViewById(R.id.re_xiougaimima) != null && tabs.findViewById(R.id.re_xiougaimima).isShown());
        shadowOf(app).clearNextStartedActivities();
        tabs.findViewById(R.id.re_xiougaimima).performClick();
        return open(SettingPasswordActivity.class, next());
    }

    private static void change(SettingPasswordActivity s, String old, String fresh, String again) {
        type(s, R.id.oldPassword, old);
        type(s, R.id.firstNewPassword, fresh);
        type(s, R.id.secondNewPassword, again);
        s.findViewById(R.id.btn_settingPassword).performClick();
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        SettingPasswordActivity s = settingPassword("13800000004", "445566");
        change(s, "445566", "135790", "135790");
        screenshot(s, "user-setting-password");
        waitFor(() -> app.getString(R.string.xgcg).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("135790", SPHelper.getInstance().getDataString("password"));
        assertEquals(ExpressActivity.class.getName(), login("13800000004", "135790").getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordIsRefused() {
        SettingPasswordActivity s = settingPassword("13800000001", "123456");
        change(s, "111111", "135790", "135790");
        assertEquals(app.getString(R.string.sz_xgmm_jmmsrcw), ShadowToast.getTextOfLatestToast());
        change(s, "123456", "135790", "135791");
        assertEquals(app.getString(R.string.sz_xgmm_xjbyz), ShadowToast.getTextOfLatestToast());
        // The password saved at login is out of date (changed elsewhere): the server refuses.
        SPHelper.getInstance().addData("password", "111111");
        change(s, "111111", "135790", "135790");
        waitFor(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        LoginTest.submit(true, "13800000001", "135790");
        waitFor(() -> app.getString(R.string.zhhmmcw).equals(ShadowToast.getTextOfLatestToast()));
    }
}
