package com.pelrerix.view.convenience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Constant;
import com.pelrerix.view.convenience.householdbusiness.HouseholdBusinessActivity;
import com.pelrerix.view.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logs in as the complete seed account and opens the convenience screens the way they open each other. */
public abstract class ConvenienceTestBase extends AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        System.setProperty("bxaq.longitude", "87.61733");
        System.setProperty("bxaq.latitude", "43.79281");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_usertel)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);
    }

    @After
    public void noFix() {
        System.clearProperty("bxaq.longitude");
        System.clearProperty("bxaq.latitude");
        Constant.longtiude = ".00000";
        Constant.latitude = ".00000";
    }

    /** Waits until the app starts an activity of this class and builds it from that Intent. */
    protected <T extends Activity> T next(Class<T> type) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The convenience tab in a host activity; its grid item opens what the label says. */
    protected FragmentActivity convenience(ConvenienceServicesFragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** From the convenience tab to the household business list (the modules come from the server). */
    protected HouseholdBusinessActivity household() {
        ConvenienceServicesFragment fragment = new ConvenienceServicesFragment();
        convenience(fragment);
        android.widget.GridView grid = fragment.getView().findViewById(R.id.grid_view);
        grid.performItemClick(null, 2, 2);
        return next(HouseholdBusinessActivity.class);
    }
}
