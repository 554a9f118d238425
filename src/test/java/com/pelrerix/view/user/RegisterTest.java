package com.pelrerix.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.AppTestBase;
import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Constant;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering from the login screen's link: residence through the place pickers, photo from the camera. */
public class RegisterTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noFix() {
        System.clearProperty("bxaq.longitude");
        System.clearProperty("bxaq.latitude");
        Constant.longtiude = ".00000";
        Constant.latitude = ".00000";
    }

    /** Taps the row of the list that reads text (waiting for it to arrive). */
    private static void tap(ListView list, String text) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            TextView label = row.findViewById(list.getId() == R.id.listview ? R.id.text_cllx : R.id.tv_city);
            if (label != null && text.equals(label.getText().toString())) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Opens the register screen from the login screen and fills it for phone / ID number, residence 幸福村. */
    private RegisterActivity fill(String phone, String sfzh) throws Exception {
        System.setProperty("bxaq.longitude", "87.61733");
        System.setProperty("bxaq.latitude", "43.79281");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        RegisterActivity reg = open(RegisterActivity.class, next());
        type(reg, R.id.edit_sjh, phone);
        type(reg, R.id.edit_mm, "abc123");
        type(reg, R.id.edit_qrmm, "abc123");
        type(reg, R.id.edit_sfzhm, sfzh);
        type(reg, R.id.edit_name, "王芳");
        reg.findViewById(R.id.tv_zy).performClick();
        AlertDialog jobs = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListView jobList = jobs.getWindow().findViewById(R.id.listview);
        tap(jobList, app.getString(R.string.ptqz));

        reg.findViewById(R.id.tv_xz).performClick();
        CountiesActivity counties = open(CountiesActivity.class, next());
        tap(counties.findViewById(R.id.mCityList), "库尔勒市");
        VillagesActivity towns = open(VillagesActivity.class, next());
        tap(towns.findViewById(R.id.mCityList), "东门街道");
        VillageActivity villages = open(VillageActivity.class, next());
        screenshot(villages, "user-villages");
        tap(villages.findViewById(R.id.mCityList), "幸福村");
        reg = open(RegisterActivity.class, next());

        reg.findViewById(R.id.touxiang_img).performClick();
        Intent camera = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap shot = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff3366cc);
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        shadowOf(app).clearNextStartedActivities();
        return reg;
    }

    @Test
    public void newAccountRegistersAndLogsIn() throws Exception {
        RegisterActivity reg = fill("13900000009", "11010519491231002X");
        assertEquals("东门街道", ((TextView) reg.findViewById(R.id.tv_xz)).getText().toString());
        assertEquals("幸福村", ((TextView) reg.findViewById(R.id.edit_lsc)).getText().toString());
        assertEquals("王芳", ((TextView) reg.findViewById(R.id.edit_name)).getText().toString());
        screenshot(reg, "user-register");
        reg.findViewById(R.id.txt_register).performClick();
        LoginActivity login = open(LoginActivity.class, next());
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        waitFor(() -> !".00000".equals(Constant.longtiude));
        type(login, R.id.et_usertel, "13900000009");
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(ExpressActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void duplicatePhoneAndBadNumbersAreRefused() throws Exception {
        RegisterActivity reg = fill("13800000001", "11010519491231002X");
        // Leaving the place picker by its back arrow keeps the residence chosen before.
        reg.findViewById(R.id.tv_xz).performClick();
        open(CountiesActivity.class, next()).findViewById(R.id.title_back_img).performClick();
        reg = open(RegisterActivity.class, next());
        assertEquals("幸福村", ((TextView) reg.findViewById(R.id.edit_lsc)).getText().toString());
        reg.findViewById(R.id.txt_register).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        type(reg, R.id.edit_sjh, "1390000");
        reg.findViewById(R.id.txt_register).performClick();
        assertEquals(app.getString(R.string.sjhsrcw), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_sjh, "13900000008");
        type(reg, R.id.edit_sfzhm, "110105194912310021");
        reg.findViewById(R.id.txt_register).performClick();
        assertEquals(app.getString(R.string.sfzhmgsbzq), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
