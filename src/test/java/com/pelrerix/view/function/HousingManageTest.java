package com.pelrerix.view.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;
import com.pelrerix.view.function.HomestayCollection.HousingManageActivity;
import com.zw.express.data.SPHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Housing management: the owner's houses, deleted after the confirm dialog; a house with a guest in stays. */
public class HousingManageTest extends AppTestBase {

    @Test
    public void deleteAfterConfirmRemovesTheHouseButNotOneWithAGuestIn() throws Exception {
        SPHelper.getInstance().init(RuntimeEnvironment.getApplication());
        SPHelper.getInstance().addData("username", "13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HousingManageActivity.class).putExtra("isDisplay", "02");
        HousingManageActivity manage = Robolectric.buildActivity(HousingManageActivity.class, intent).setup().get();
        RecyclerView list = manage.findViewById(R.id.rvHousingList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        screenshot(manage, "housing-manage");

        // the first house (天山区) has a guest in: the backend refuses
        list.getChildAt(0).findViewById(R.id.housing_item_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(manage.getString(R.string.dialog_title), shadowOf(dialog).getTitle().toString());
        assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "该房源还有在住房客，不能删除".equals(ShadowToast.getTextOfLatestToast()));

        list.getChildAt(1).findViewById(R.id.housing_item_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }
}
