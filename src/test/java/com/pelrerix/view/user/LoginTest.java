package com.pelrerix.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.encryption.Constant;
import com.pelrerix.model.IntelligenceType;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.pelrerix.AppTestBase;

/** Logging in from the login screen, as the splash opens it. */
public class LoginTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the login screen with the device position given (or none) and submits phone and password. */
    static LoginActivity submit(boolean located, String phone, String password) {
        if (located) {
            System.setProperty("bxaq.longitude", "87.61733");
            System.setProperty("bxaq.latitude", "43.79281");
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.et_usertel)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @After
    public void noFix() {
        System.clearProperty("bxaq.longitude");
        System.clearProperty("bxaq.latitude");
        Constant.longtiude = ".00000";
        Constant.latitude = ".00000";
    }

    private Intent waitForNextScreen() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void completeProfileReachesMainTabsWithItsPermittedKinds() {
        submit(true, "13800000001", "123456");
        Intent next = waitForNextScreen();
        assertEquals(ExpressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("isshezhi"));
        List<String> kinds = new ArrayList<>();
        for (IntelligenceType t : new PersonDao(app).queryQBZL()) {
            kinds.add(t.GN_ID + " " + t.GN_MC);
        }
        assertEquals("[GN001 社情采集, GN002 舆情采集, GN008 人员采集, GN009 车辆采集, GN010 手机采集, GN011 上报信息]", kinds.toString());
        assertEquals("6", Constant.dqquanxian);
    }

    @Test
    public void acceptedUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // An older install: the descriptor's version (1.0) is newer.
        PackageInfo installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        installed.versionName = "0.9";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // On a mobile network the code asks once more; its "更新" starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        Intent install = waitForNextScreen();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(40 * 1024, new File(install.getData().getPath()).length());
        assertEquals(40, progress.getMax());
        assertEquals(40, progress.getProgress());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        submit(true, "13800000001", "000000");
        waitFor(() -> app.getString(R.string.zhhmmcw).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsNetworkTimeout() throws Exception {
        withoutBackend(() -> {
            submit(true, "13800000001", "123456");
            waitFor(() -> app.getString(R.string.wlcs).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void theCodesOwnChecksRefuseBeforeAnyRequest() {
        submit(true, "", "123456");
        assertEquals(app.getString(R.string.qsrsjh), ShadowToast.getTextOfLatestToast());
        submit(true, "13800000001", "");
        assertEquals(app.getString(R.string.qsrsmm), ShadowToast.getTextOfLatestToast());
        submit(true, "1380000", "123456");
        assertEquals(app.getString(R.string.zjhmgsbzq), ShadowToast.getTextOfLatestToast());
        noFix();
        submit(false, "13800000001", "123456");
        assertEquals(app.getString(R.string.szdkdwqx), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }
}
