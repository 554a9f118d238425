package com.pelrerix.view.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;
import com.pelrerix.view.function.HomestayCollection.HomestayRecordActivity;
import com.pelrerix.view.function.HomestayCollection.HousingDetailsActivity;
import com.pelrerix.view.function.HomestayCollection.HousingManageActivity;
import com.zw.express.data.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Homestay collection: a guest registered with a photo, opened, edited, checked out and read; the menu; a collector without housing. */
public class HomestayCollectionTest extends AppTestBase {

    private static HomestayCollectionActivity form(String phone, String type, String uuid) {
        Application app = RuntimeEnvironment.getApplication();
        SPHelper.getInstance().init(app);
        SPHelper.getInstance().addData("username", phone);
        Intent intent = new Intent(app, HomestayCollectionActivity.class).putExtra("TYPE", type).putExtra("UUID", uuid);
        return open(HomestayCollectionActivity.class, intent);
    }

    private static RecyclerView laidOut(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void pickDate(HomestayCollectionActivity form, int row, int year, int month, int day) {
        form.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guestIsRegisteredOpenedEditedAndCheckedOut() throws Exception {
        HomestayCollectionActivity form = form("13800000001", "00", null);
        waitFor(() -> !HomestayCollectionActivity.getLoadingDialog(form).isShowing());
        form.findViewById(R.id.button_submit).performClick();
        assertEquals("请选择房源地址！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.hopeaddrto1).performClick();
        Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
        HousingManageActivity houses = open(HousingManageActivity.class, choose);
        waitFor(() -> laidOut(houses, R.id.rvHousingList).getChildCount() == 2);
        laidOut(houses, R.id.rvHousingList).getChildAt(0).performClick();
        shadowOf(form).receiveResult(choose, shadowOf(houses).getResultCode(), shadowOf(houses).getResultIntent());
        assertEquals("天山区解放北路12号3单元501", text(form, R.id.text_address));

        ((EditText) form.findViewById(R.id.edit_name)).setText("赵六");
        form.findViewById(R.id.hopecitybeg).performClick();
        AlertDialog genders = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(genders.getListView()).performItemClick(1);
        ((EditText) form.findViewById(R.id.edit_document)).setText("650104199503034567");
        ((EditText) form.findViewById(R.id.edit_mobile)).setText("13700000001");
        pickDate(form, R.id.zjfrt, 2024, 5, 10);
        pickDate(form, R.id.dbdeb, 2024, 5, 20);
        form.findViewById(R.id.chestnumf).performClick();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        form.findViewById(R.id.button_submit).performClick();
        assertEquals("请上传手持身份证正面照片！", ShadowToast.getTextOfLatestToast());

        File photo = File.createTempFile("guest", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        RecyclerView photos = laidOut(form, R.id.recycler_view);
        photos.getChildAt(0).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> photos.getAdapter().getItemCount() == 2);
        form.findViewById(R.id.button_submit).performClick();
        waitFor(() -> "采集成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(form, R.id.edit_name));

        // the history lists the new guest first; open, edit and resubmit
        HomestayRecordActivity records = Robolectric.buildActivity(HomestayRecordActivity.class).setup().get();
        waitFor(() -> HomestayRecordActivity.getRecords(records).size() == 2);
        laidOut(records, R.id.homestay_recycler_view).getChildAt(0).performClick();
        Intent detail = next();
        assertEquals("01", detail.getStringExtra("TYPE"));
        HomestayCollectionActivity stay = open(HomestayCollectionActivity.class, detail);
        waitFor(() -> "赵六".equals(text(stay, R.id.edit_name)));
        assertEquals("女", text(stay, R.id.edit_hopecity));
        assertEquals(1, laidOut(stay, R.id.recycler_view).getAdapter().getItemCount());
        stay.findViewById(R.id.button_edit).performClick();
        ((EditText) stay.findViewById(R.id.edit_mobile)).setText("13700000002");
        stay.findViewById(R.id.button_submit).performClick();
        waitFor(() -> stay.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // reopened: the check-out is asked for a date, then confirmed
        HomestayCollectionActivity again = open(HomestayCollectionActivity.class, detail);
        waitFor(() -> "13700000002".equals(text(again, R.id.edit_mobile)));
        again.findViewById(R.id.button_checkout).performClick();
        assertEquals("请选择实际退租日期！", ShadowToast.getTextOfLatestToast());
        pickDate(again, R.id.janed_esn, 2024, 5, 18);
        again.findViewById(R.id.button_checkout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> again.isFinishing());
        assertEquals("退租成功", ShadowToast.getTextOfLatestToast());

        // a guest who has left opens read-only
        HomestayRecordActivity after = Robolectric.buildActivity(HomestayRecordActivity.class).setup().get();
        waitFor(() -> HomestayRecordActivity.getRecords(after).size() == 2);
        laidOut(after, R.id.homestay_recycler_view).getChildAt(0).performClick();
        HomestayCollectionActivity readOnly = open(HomestayCollectionActivity.class, next());
        waitFor(() -> "2024-06-18".equals(text(readOnly, R.id.edit_unexpectedout)));
        assertEquals(View.GONE, readOnly.findViewById(R.id.image_view).getVisibility());
        assertEquals(View.GONE, readOnly.findViewById(R.id.lin_one).getVisibility());
        assertFalse(readOnly.findViewById(R.id.edit_name).isEnabled());
        screenshot(readOnly, "homestay-read-only");
    }

    @Test
    public void menuOpensHistoryAndHousing() {
        HomestayCollectionActivity form = form("13800000001", "00", null);
        String[] screens = {HomestayRecordActivity.class.getName(), HousingManageActivity.class.getName()};
        for (int i = 0; i < 2; i++) {
            form.findViewById(R.id.layout_back_right).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView items = (ListView) menu.getContentView();
            items.performItemClick(null, i, i);
            Intent started = next();
            assertEquals(screens[i], started.getComponent().getClassName());
        }
    }

    @Test
    public void collectorWithoutHousingIsLedToAddIt() {
        HomestayCollectionActivity form = form("13800000002", "00", null);
        waitFor(() -> HomestayCollectionActivity.getUploadDialog(form) != null);
        Dialog prompt = HomestayCollectionActivity.getUploadDialog(form);
        prompt.findViewById(R.id.tv_continue_add).performClick();
        Intent add = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("oneAdd", add.getStringExtra("TYPE"));
        HousingDetailsActivity details = open(HousingDetailsActivity.class, add);
        ((EditText) details.findViewById(R.id.housing_owner_name_edit)).setText("孙七");
        ((EditText) details.findViewById(R.id.housing_id_card_edit)).setText("650105198806064321");
        ((EditText) details.findViewById(R.id.housing_phone_edit)).setText("13800000002");
        details.findViewById(R.id.card_view_area_layout).performClick();
        ListView areas = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.areas_list_view);
        shadowOf(areas).performItemClick(0);
        ((EditText) details.findViewById(R.id.card_view_address_edit)).setText("友好北路1号");
        details.findViewById(R.id.housing_submit_button).performClick();
        waitFor(details::isFinishing);
        shadowOf(form).receiveResult(add, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertFalse(prompt.isShowing());
    }
}
