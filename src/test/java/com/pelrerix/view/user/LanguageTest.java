package com.pelrerix.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.zw.express.data.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The login screen's language popup: the choice is saved and the next start applies it. */
public class LanguageTest extends AppTestBase {

    private static PopupWindow languages(LoginActivity login) {
        login.findViewById(R.id.qhyy).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void chosenLanguageIsSavedAndAppliedAtTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PopupWindow popup = languages(login);
        assertTrue(((RadioButton) popup.getContentView().findViewById(R.id.rb_cn)).isChecked());
        popup.getContentView().findViewById(R.id.re_wy).performClick();
        assertEquals("WY", SPHelper.getInstance().getDataString("language"));
        assertEquals(new Locale("wy"), app.getResources().getConfiguration().locale);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(new Locale("wy"), splash.getResources().getConfiguration().locale);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        popup = languages(login);
        assertTrue(((RadioButton) popup.getContentView().findViewById(R.id.rb_wy)).isChecked());
        screenshot(login, "user-login-wy");
    }
}
