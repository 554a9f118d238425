package com.pelrerix.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.pelrerix.AppTestBase;
import com.zw.express.data.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

/** The start: the launcher's splash applies the saved language and opens the login screen. Also the README's start command. */
public class StartTest extends AppTestBase {

    @Test
    public void splashAppliesSavedLanguageAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.getInstance().init(app);
        SPHelper.getInstance().addData("language", "WY");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(new Locale("wy"), splash.getResources().getConfiguration().locale);
        screenshot(splash, "1-splash");

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(com.pelrerix.bxaq.R.id.btn_login));
        screenshot(login, "2-login");
    }
}
