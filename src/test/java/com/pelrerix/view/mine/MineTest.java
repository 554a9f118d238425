package com.pelrerix.view.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.AppTestBase;
import com.pelrerix.app.ExpressActivity;
import com.pelrerix.bxaq.R;
import com.pelrerix.dbService.PersonDao;
import com.pelrerix.model.VehicleAcquisition;
import com.pelrerix.view.find.FindTest;
import com.pelrerix.view.user.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine tab and the screens it opens. */
public class MineTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reseed() throws Exception {
        System.clearProperty("bxaq.longitude");
        System.clearProperty("bxaq.latitude");
        withoutBackend(() -> { });  // a restarted backend starts from its seed again, for the other tests
    }

    private ExpressActivity mineTab() {
        return mineTab("13800000001", "123456");
    }

    private ExpressActivity mineTab(String phone, String password) {
        ExpressActivity main = FindTest.loginAndOpenMain(phone, password);
        main.findViewById(R.id.user_layout).performClick();
        waitFor(() -> main.findViewById(R.id.re_myinfo) != null && main.findViewById(R.id.re_myinfo).isShown());
        return main;
    }

    /** The screen the app started last, built from its intent. */
    private <T extends Activity> ActivityController<T> next(Class<T> type) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent it = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), it.getComponent().getClassName());
        return Robolectric.buildActivity(type, it).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Edits one field in ModifyActivity, opened from the info row, and waits until the info screen shows it. */
    private void modify(ActivityController<MyUserInfoActivity> info, int row, String value, int shownIn) {
        info.get().findViewById(row).performClick();
        ModifyActivity modify = next(ModifyActivity.class).get();
        ((EditText) modify.findViewById(R.id.edit_nr)).setText(value);
        modify.findViewById(R.id.bc).performClick();
        waitFor(modify::isFinishing);
        info.pause().resume();
        waitFor(() -> value.equals(text(info.get(), shownIn)));
    }

    @Test
    public void myInfoShowsTheProfileAndStoresEdits() throws Exception {
        ExpressActivity main = mineTab();
        screenshot(main, "mine-1-tab");
        main.findViewById(R.id.re_myinfo).performClick();
        ActivityController<MyUserInfoActivity> info = next(MyUserInfoActivity.class);
        MyUserInfoActivity a = info.get();
        waitFor(() -> text(a, R.id.tv_xm).equals("张伟"));
        assertEquals("650102198001011234", text(a, R.id.tv_sfzh));
        assertEquals("个体经营", text(a, R.id.tv_zy));
        assertEquals("幸福村", text(a, R.id.tv_workunit));
        screenshot(a, "mine-2-info");

        modify(info, R.id.re_name, "张伟明", R.id.tv_xm);
        assertEquals(app.getString(R.string.sz_grxx_xgcg), ShadowToast.getTextOfLatestToast());
        modify(info, R.id.re_sfzh, "650103199203150030", R.id.tv_sfzh);

        a.findViewById(R.id.re_zy).performClick();
        ModifyActivity modify = next(ModifyActivity.class).get();
        modify.findViewById(R.id.text_zy).performClick();
        ListView kinds = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listview);
        shadowOf(kinds).performItemClick(1);
        screenshot(modify, "mine-3-modify-occupation");
        modify.findViewById(R.id.bc).performClick();
        waitFor(modify::isFinishing);
        info.pause().resume();
        waitFor(() -> app.getString(R.string.gwy).equals(text(a, R.id.tv_zy)));

        a.findViewById(R.id.re_avatar).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_content1).performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, photo);
        waitFor(() -> app.getString(R.string.cj_sccg).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unitIsAVillageOrACountyWithCompanyAndOutlet() throws Exception {
        mineTab().findViewById(R.id.re_myinfo).performClick();
        ActivityController<MyUserInfoActivity> info = next(MyUserInfoActivity.class);
        waitFor(() -> text(info.get(), R.id.tv_workunit).equals("幸福村"));
        info.get().findViewById(R.id.re_woekunit).performClick();
        pickVillage(next(ModifyActivity.class).get(), 0, 1, 0);
        info.pause().resume();
        waitFor(() -> text(info.get(), R.id.tv_workunit).equals("和平村"));

        info.get().findViewById(R.id.re_woekunit).performClick();  // an outsider: county, company and outlet
        ModifyActivity modify = next(ModifyActivity.class).get();
        ((android.widget.RadioButton) modify.findViewById(R.id.rb2)).setChecked(true);
        modify.findViewById(R.id.tv_xs).performClick();
        ListView list = next(com.pelrerix.view.user.CountiesActivity.class).get().findViewById(R.id.mCityList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        ModifyActivity outsider = next(ModifyActivity.class).get();
        ((EditText) outsider.findViewById(R.id.edit_gs)).setText("顺达快递");
        ((EditText) outsider.findViewById(R.id.edit_wd)).setText("西山网点");
        outsider.findViewById(R.id.bc).performClick();
        waitFor(outsider::isFinishing);
        info.pause().resume();
        waitFor(() -> text(info.get(), R.id.tv_workunit).equals("轮台县__顺达快递__西山网点"));
        info.get().findViewById(R.id.re_woekunit).performClick();  // the county of such a unit comes from its DWBH
        ModifyActivity unchanged = next(ModifyActivity.class).get();
        assertEquals("轮台县", text(unchanged, R.id.tv_xs));
        assertFalse(unchanged.findViewById(R.id.bc).isEnabled());
    }

    @Test
    public void aPoliceOfficerCannotChangeHisUnitHere() throws Exception {
        mineTab("13800000006", "667788").findViewById(R.id.re_myinfo).performClick();
        ActivityController<MyUserInfoActivity> info = next(MyUserInfoActivity.class);
        waitFor(() -> text(info.get(), R.id.tv_workunit).equals("幸福村"));
        info.get().findViewById(R.id.re_woekunit).performClick();
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** From ModifyActivity's unit page: town field, then county, town and village by position; saves. */
    private void pickVillage(ModifyActivity modify, int county, int town, int village) throws Exception {
        modify.findViewById(R.id.tv_xz).performClick();
        Activity counties = next(com.pelrerix.view.user.CountiesActivity.class).get();
        ListView list = counties.findViewById(R.id.mCityList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        screenshot(counties, "mine-4-counties");
        shadowOf(list).performItemClick(county);
        for (Class<? extends Activity> c : java.util.Arrays.asList(com.pelrerix.view.user.VillagesActivity.class,
                com.pelrerix.view.user.VillageActivity.class)) {
            ListView l = next(c).get().findViewById(R.id.mCityList);
            shadowOf(l).performItemClick(c == com.pelrerix.view.user.VillagesActivity.class ? town : village);
        }
        ModifyActivity picked = next(ModifyActivity.class).get();
        screenshot(picked, "mine-5-unit");
        picked.findViewById(R.id.bc).performClick();
        waitFor(picked::isFinishing);
    }

    @Test
    public void statisticsShowTotalAndPiePerKindForTheChosenDays() throws Exception {
        mineTab().findViewById(R.id.re_statistical).performClick();
        StatisticalActivity s = next(StatisticalActivity.class).get();
        waitFor(() -> text(s, R.id.zl).equals("1"));
        s.findViewById(R.id.startTime).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker day = d.findViewById(R.id.date_wv);
        day.setValue(day.getValue() - 7);
        screenshot(s, "mine-6-date");
        d.findViewById(R.id.sure_btn).performClick();
        s.findViewById(R.id.bt).performClick();
        LinearLayout chart = s.findViewById(R.id.chart);
        waitFor(() -> chart.getChildCount() == 1);
        screenshot(s, "mine-7-statistics");
        Bitmap pie = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(pie));
        assertEquals(app.getResources().getColor(R.color.b1), pie.getPixel(chart.getWidth() / 2, chart.getHeight() / 2));
    }

    @Test
    public void announcementsCollectedDataAboutAndHelpOpenFromTheTab() throws Exception {
        new PersonDao(app).AddVehicleAcquisition(new VehicleAcquisition());
        ExpressActivity main = mineTab();
        main.findViewById(R.id.re_gongao).performClick();
        AnnouncementActivity announcements = next(AnnouncementActivity.class).get();
        ListView notices = announcements.findViewById(R.id.listview);
        assertEquals(2, notices.getAdapter().getCount());
        screenshot(announcements, "mine-9-announcements");
        shadowOf(notices).performItemClick(0);
        assertEquals("<p>请各位居民注意冬季用火用电安全。</p>",
                next(com.pelrerix.view.user.NoticeActivity.class).get().getIntent().getStringExtra("GGNR"));
        main.findViewById(R.id.caijishuju).performClick();
        CaiJiShuJuActivity data = next(CaiJiShuJuActivity.class).get();
        assertEquals("0条", text(data, R.id.renyuancaiji));
        assertEquals("1条", text(data, R.id.cheliangcaiji));
        main.findViewById(R.id.re_gybxs).performClick();
        next(AboutBXSActivity.class).get().findViewById(R.id.btn_sdxz).performClick();
        assertEquals("http://downloads.example:8081/APP/BXAQ/index.html",
                shadowOf(app).getNextStartedActivity().getDataString());
        main.findViewById(R.id.help_img).performClick();
        com.pelrerix.view.find.InstructionsActivity help = next(com.pelrerix.view.find.InstructionsActivity.class).get();
        assertEquals(app.getString(R.string.help_sz), text(help, R.id.message));
    }

    @Test
    public void logOutReturnsToLoginWithoutThePassword() throws Exception {
        ExpressActivity main = mineTab();
        main.findViewById(R.id.re_tuichu).performClick();
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.clickLongin).performClick();
        LoginActivity login = next(LoginActivity.class).get();
        assertTrue(main.isFinishing());
        assertEquals("13800000001", text(login, R.id.et_usertel));
        assertEquals("", text(login, R.id.et_password));
    }

    @Test
    public void incompleteProfileIsCompletedOnTheInfoScreenThenTheTabsOpen() throws Exception {
        Intent it = login("13800000002", "654321");
        assertEquals(MyUserInfoActivity.class.getName(), it.getComponent().getClassName());
        ActivityController<MyUserInfoActivity> info = Robolectric.buildActivity(MyUserInfoActivity.class, it).setup();
        android.app.Dialog guide = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.grxx_bws), ((TextView) guide.findViewById(R.id.message)).getText().toString());
        screenshot(info.get(), "mine-8-incomplete");
        guide.findViewById(R.id.qding).performClick();
        waitFor(() -> text(info.get(), R.id.tv_xm).equals("李娜"));

        modify(info, R.id.re_sfzh, "650104198807200029", R.id.tv_sfzh);
        info.get().findViewById(R.id.re_zy).performClick();
        ModifyActivity zy = next(ModifyActivity.class).get();
        zy.findViewById(R.id.text_zy).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.listview)).performItemClick(6);
        zy.findViewById(R.id.bc).performClick();
        waitFor(zy::isFinishing);
        info.get().findViewById(R.id.re_woekunit).performClick();
        pickVillage(next(ModifyActivity.class).get(), 1, 0, 0);
        info.pause().resume();
        waitFor(() -> text(info.get(), R.id.tv_workunit).equals("西山村"));

        info.get().findViewById(R.id.title_back_img).performClick();
        next(ExpressActivity.class);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.et_password)).setText("654321");
        again.findViewById(R.id.btn_login).performClick();
        next(ExpressActivity.class);
    }

    /** Picks a day this many days from today in the statistics screen's date dialog. */
    private static void chooseDay(StatisticalActivity s, int field, int fromToday) {
        s.findViewById(field).performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker day = d.findViewById(R.id.date_wv);
        day.setValue(day.getValue() + fromToday);
        d.findViewById(R.id.sure_btn).performClick();
    }

    @Test
    public void theCodesChecksAndTheServersRefusalsAreShown() throws Exception {
        ExpressActivity main = mineTab();
        main.findViewById(R.id.re_statistical).performClick();
        StatisticalActivity s = next(StatisticalActivity.class).get();
        chooseDay(s, R.id.startTime, 1);
        s.findViewById(R.id.bt).performClick();
        assertEquals(app.getString(R.string.sz_tj_kssjbdjssj), ShadowToast.getTextOfLatestToast());
        chooseDay(s, R.id.startTime, -31);
        chooseDay(s, R.id.stopTime, -20);
        s.findViewById(R.id.bt).performClick();
        waitFor(() -> app.getString(R.string.sz_tj_zwsj).equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.re_myinfo).performClick();
        ActivityController<MyUserInfoActivity> info = next(MyUserInfoActivity.class);
        waitFor(() -> text(info.get(), R.id.tv_xm).equals("张伟"));
        info.get().findViewById(R.id.re_sfzh).performClick();
        ModifyActivity modify = next(ModifyActivity.class).get();
        ((EditText) modify.findViewById(R.id.edit_nr)).setText("110105194912310021");
        modify.findViewById(R.id.bc).performClick();
        assertEquals(app.getString(R.string.sfzhmgsbzq), ShadowToast.getTextOfLatestToast());
        ((EditText) modify.findViewById(R.id.edit_nr)).setText("");
        modify.findViewById(R.id.bc).performClick();
        assertEquals(app.getString(R.string.qsrxm), ShadowToast.getTextOfLatestToast());

        withoutBackend(() -> {
            info.pause().resume();
            waitFor(() -> app.getString(R.string.wlcs).equals(ShadowToast.getTextOfLatestToast()));
        });
    }
}
