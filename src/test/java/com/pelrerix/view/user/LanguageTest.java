package com.pelrerix.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.zw.express.data.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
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

    @Test
    public void tappingTheOptionItselfSavesThatLanguageAndUnchecksTheOther() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PopupWindow popup = languages(login);
        popup.getContentView().findViewById(R.id.rb_wy).performClick();
        assertEquals("WY", SPHelper.getInstance().getDataString("language"));
        assertFalse(((RadioButton) popup.getContentView().findViewById(R.id.rb_cn)).isChecked());
    }

    /** An install still at database version 1 gets the later tables when the app opens it. */
    @Test
    public void switchingLanguageWorksOnAnInstallAtTheFirstDatabaseVersion() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("intelligence");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("create table intelligence (_id integer primary key autoincrement,qb_id varchar,fk_id varchar,qb_zl varchar,sjh varchar,qb_nr varchar,lrsj varchar, scsj varchar,jd varchar,wd varchar)");
        old.execSQL("create table qb_gnlb (_id integer primary key autoincrement,gn_id varchar,gn_mc varchar)");
        old.execSQL("create table qb_dxzt (_id integer primary key autoincrement,dxid varchar,dxzt varchar)");
        old.setVersion(1);
        old.close();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        languages(login).getContentView().findViewById(R.id.re_cn).performClick();
        assertEquals("CN", SPHelper.getInstance().getDataString("language"));
    }
}
