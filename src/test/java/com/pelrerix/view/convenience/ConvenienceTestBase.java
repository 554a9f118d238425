package com.pelrerix.view.convenience;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.encryption.Constant;
import com.pelrerix.view.convenience.householdbusiness.HouseholdBusinessActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logs in as the complete seed account and opens the convenience screens the way they open each other. */
public abstract class ConvenienceTestBase extends AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        login("13800000001", "123456");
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
        return open(type, next());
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
