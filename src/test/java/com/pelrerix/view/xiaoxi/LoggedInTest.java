package com.pelrerix.view.xiaoxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.pelrerix.AppTestBase;
import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.IntelligenceType;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Logs in as 13800000001 and opens screens the way the main tabs do; reports change the backend, so each test restores its seed. */
public abstract class LoggedInTest extends AppTestBase {

    @After
    public void restoreBackend() throws Exception {
        System.clearProperty("bxaq.longitude");
        System.clearProperty("bxaq.latitude");
        withoutBackend(() -> { });
    }

    /** The next activity the app started, built from its intent. */
    protected static <T extends Activity> T next(Class<T> type) {
        return started(type).get();
    }

    protected static <T extends Activity> ActivityController<T> started(Class<T> type) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent it = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (it.getComponent() == null || !type.getName().equals(it.getComponent().getClassName())) {
            throw new AssertionError("started " + it);
        }
        return Robolectric.buildActivity(type, it).setup();
    }

    protected static ActivityController<ExpressActivity> login() {
        Intent it = login("13800000001", "123456");
        assertEquals(ExpressActivity.class.getName(), it.getComponent().getClassName());
        ActivityController<ExpressActivity> main = Robolectric.buildActivity(ExpressActivity.class, it).setup();
        waitFor(() -> main.get().findViewById(R.id.mlistView) != null);
        return main;
    }

    /** Pulls the messages list down and waits until the tab has read the server's rows. */
    protected static void refresh(ExpressActivity main) {
        TwinklingRefreshLayout layout = main.findViewById(R.id.refreshLayout);
        layout.startRefresh();
        waitFor(() -> {
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof SinaRefreshView) {
                    return !layout.getChildAt(i).isShown();
                }
            }
            return false;
        });
    }

    /** Opens the 功能 tab and clicks the kind with this name. */
    protected static void chooseKind(ExpressActivity main, String name) {
        main.findViewById(R.id.deal_layout).performClick();
        waitFor(() -> main.findViewById(R.id.gninfo_list) != null && main.findViewById(R.id.gninfo_list).isShown());
        ListView kinds = main.findViewById(R.id.gninfo_list);
        for (int i = 0; i < kinds.getAdapter().getCount(); i++) {
            if (name.equals(((IntelligenceType) kinds.getAdapter().getItem(i)).getGN_MC())) {
                kinds.performItemClick(kinds.getAdapter().getView(i, null, kinds), i, i);
                return;
            }
        }
        throw new AssertionError("no kind " + name);
    }

    /** What the backend answers to this form posted where the app posts its reports. */
    protected static String ask(String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://server.example:22222/BXAQ/servlet/front/APPS").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString("UTF-8");
        }
    }
}
