package com.pelrerix.view.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.AppTestBase;
import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The checks tab: person and vehicle checks against the server's watch list. */
public class FindTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs in through the login screen and opens the main tabs as the login opens them. */
    public static ExpressActivity loginAndOpenMain(String phone, String password) {
        return Robolectric.buildActivity(ExpressActivity.class, login(phone, password)).setup().get();
    }

    @After
    public void clearPosition() {
        System.clearProperty("bxaq.longitude");
        System.clearProperty("bxaq.latitude");
    }

    private ExpressActivity checksTab() {
        ExpressActivity main = loginAndOpenMain("13800000001", "123456");
        main.findViewById(R.id.tool_layout).performClick();
        waitFor(() -> main.findViewById(R.id.btn_ryhc) != null && main.findViewById(R.id.btn_ryhc).isShown());
        return main;
    }

    private VerificationResultsActivity result() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals(VerificationResultsActivity.class.getName(), it.getComponent().getClassName());
        VerificationResultsActivity r = Robolectric.buildActivity(VerificationResultsActivity.class, it).setup().get();
        TextView hchm = r.findViewById(R.id.text_hchm);
        waitFor(() -> hchm.getText().length() > 0);
        return r;
    }

    private static String text(VerificationResultsActivity r, int id) {
        return ((TextView) r.findViewById(id)).getText().toString();
    }

    @Test
    public void personCheckShowsTheWatchListLevelAndResult() throws Exception {
        ExpressActivity main = checksTab();
        screenshot(main, "find-1-checks");
        ((EditText) main.findViewById(R.id.et_input_people)).setText("650102199001011116");
        main.findViewById(R.id.btn_ryhc).performClick();
        VerificationResultsActivity r = result();
        screenshot(r, "find-2-person-result");
        assertEquals("650102199001011116", text(r, R.id.text_hchm));
        assertEquals("人员核查", text(r, R.id.text_hclx));
        assertEquals(app.getResources().getColor(R.color.red),
                ((ColorDrawable) r.findViewById(R.id.text_hcdj).getBackground()).getColor());
        assertEquals("在逃人员，请立即控制并报告。\n", text(r, R.id.text_jieguo));

        ((EditText) r.findViewById(R.id.hecha_sfz)).setText("650121198507073335");
        r.findViewById(R.id.text_hecha).performClick();
        waitFor(() -> text(r, R.id.text_hchm).equals("650121198507073335"));
        assertEquals(app.getResources().getColor(R.color.yellow),
                ((ColorDrawable) r.findViewById(R.id.text_hcdj).getBackground()).getColor());
    }

    @Test
    public void vehicleCheckWithItsPlateKind() throws Exception {
        ExpressActivity main = checksTab();
        main.findViewById(R.id.re_lx).performClick();
        ListView kinds = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listview);
        shadowOf(kinds).performItemClick(0);
        assertEquals(app.getString(R.string.dxqchp), ((TextView) main.findViewById(R.id.text_lx)).getText().toString());
        ((EditText) main.findViewById(R.id.et_input_car)).setText("新A12345");
        main.findViewById(R.id.btn_clhc).performClick();
        VerificationResultsActivity r = result();
        screenshot(r, "find-3-vehicle-result");
        assertEquals("新A12345(" + app.getString(R.string.dxqchp) + ")", text(r, R.id.text_hchm));
        assertEquals("车辆核查", text(r, R.id.text_hclx));
        assertEquals(app.getResources().getColor(R.color.orange),
                ((ColorDrawable) r.findViewById(R.id.text_hcdj).getBackground()).getColor());
    }

    @Test
    public void aReplyThatComesAfterTheTabIsGoneIsDropped() throws Exception {
        ExpressActivity main = checksTab();
        ((EditText) main.findViewById(R.id.et_input_people)).setText("650102199001011116");
        main.findViewById(R.id.btn_ryhc).performClick();
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) main.getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        }
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void unknownNumberHasNoRecordAndMalformedOrUnsentOnesAreRefused() throws Exception {
        ExpressActivity main = checksTab();
        EditText people = main.findViewById(R.id.et_input_people);
        people.setText("65010219900101111");
        main.findViewById(R.id.btn_ryhc).performClick();
        assertEquals(app.getString(R.string.sfzhmgsbzq), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.et_input_car)).setText("X123");
        main.findViewById(R.id.btn_clhc).performClick();
        assertEquals(app.getString(R.string.cphgscw), ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).peekNextStartedActivity());

        people.setText("11010519491231002X");
        main.findViewById(R.id.btn_ryhc).performClick();
        VerificationResultsActivity r = result();
        assertEquals("无", text(r, R.id.text_hcdj));
        assertEquals("无记录。\n", text(r, R.id.text_jieguo));
        ((EditText) r.findViewById(R.id.et_input_car)).setText("新A12345");
        r.findViewById(R.id.btn_clhc).performClick();  // the watch-listed plate, but of the default kind
        waitFor(() -> text(r, R.id.text_hclx).equals("车辆核查"));
        assertTrue(!(r.findViewById(R.id.text_hcdj).getBackground() instanceof ColorDrawable)
                || ((ColorDrawable) r.findViewById(R.id.text_hcdj).getBackground()).getColor()
                        != app.getResources().getColor(R.color.orange));

        withoutBackend(() -> {
            main.findViewById(R.id.btn_ryhc).performClick();
            waitFor(() -> app.getString(R.string.wlcs).equals(ShadowToast.getTextOfLatestToast()));
        });
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
