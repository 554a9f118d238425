package com.pelrerix.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The person and vehicle checks. Nothing built shows CheckFragment, so the test hosts it after
 * logging in (the checks send the user), and hands it the NFC tag intent as its host would.
 */
public class CheckFragmentTest extends AppTestBase {
    private FragmentActivity host;
    private CheckFragment check;

    @Before
    public void loginAndShowChecks() {
        login("13800000001", "123456");

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        check = new CheckFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, check).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void noCard() {
        System.clearProperty("bxaq.idcard.number");
        System.clearProperty("bxaq.longitude");
        System.clearProperty("bxaq.latitude");
        Constant.longtiude = ".00000";
        Constant.latitude = ".00000";
    }

    private Intent waitForResultScreen() {
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VerificationResultsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void cardReadByNfcIsChecked() throws Exception {
        shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(false);
        host.findViewById(R.id.n5).performClick();
        assertEquals("android.settings.WIRELESS_SETTINGS", shadowOf(host).getNextStartedActivity().getAction());
        shadowOf(NfcAdapter.getDefaultAdapter(host)).setEnabled(true);
        host.findViewById(R.id.n5).performClick();
        check.handleNfcIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED));
        waitFor(() -> "读卡失败!".equals(ShadowToast.getTextOfLatestToast()));

        System.setProperty("bxaq.idcard.number", "650102199001011116");
        check.handleNfcIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED));
        EditText number = host.findViewById(R.id.nx);
        waitFor(() -> "650102199001011116".equals(number.getText().toString()));
        screenshot(host, "check_people");
        host.findViewById(R.id.av).performClick();
        Intent result = waitForResultScreen();
        assertEquals("650102199001011116", result.getStringExtra("hchm"));
        assertEquals("ry", result.getStringExtra("ishc"));
        assertTrue(result.getStringExtra("message").contains("核查等级:红色"));

        number.setText("650102199001011117");
        host.findViewById(R.id.av).performClick();
        assertEquals(host.getString(R.string.ut), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plateIsCheckedWithItsKind() throws Exception {
        ((ViewGroup) host.findViewById(R.id.tl)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.findViewById(R.id.showDialogLayout).performClick();
        ListView kinds = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.list_cities);
        kinds.performItemClick(null, 0, 0);
        EditText plate = host.findViewById(R.id.plateNumberInput);
        plate.setText("A12345");
        host.findViewById(R.id.searchLayout).performClick();
        assertEquals(host.getString(R.string.correctPlate), ShadowToast.getTextOfLatestToast());

        plate.setText("新a12345");
        screenshot(host, "check_vehicle");
        host.findViewById(R.id.searchLayout).performClick();
        Intent result = waitForResultScreen();
        assertEquals("新A12345(大型汽车号牌)", result.getStringExtra("hchm"));
        assertTrue(result.getStringExtra("message").contains("核查等级:橙色"));
    }
}
