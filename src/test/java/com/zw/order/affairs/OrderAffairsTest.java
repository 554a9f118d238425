package com.zw.order.affairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.AppTestBase;
import com.pelrerix.bxaq.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Booking an affair from the service page (nothing in the app opens it) and looking the booking up. */
public class OrderAffairsTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private AlertDialog picker;

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void pick(Activity list, String text) {
        ListView view = list.findViewById(android.R.id.list);
        waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (view.getAdapter().getItem(i).toString().contains(text)) {
                view.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    /** Opens the form from the service page, picks street, affair and tomorrow, fills in the person and submits. */
    private OrderSubmitActivity book(String name, String id) {
        Robolectric.buildActivity(orderActivity.class).setup().get().findViewById(R.id.orderservice).performClick();
        next(OrderSubmitActivity.class).findViewById(R.id.txtOrderStreet).performClick();
        pick(next(StreetListActivity.class), "红山街道");
        next(OrderSubmitActivity.class).findViewById(R.id.btnAffair).performClick();
        pick(next(AffairListActivity.class), "居住证办理");
        OrderSubmitActivity form = next(OrderSubmitActivity.class);
        assertEquals("红山街道", ((TextView) form.findViewById(R.id.txtStreetName)).getText().toString());
        form.findViewById(R.id.btnDate).performClick();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePicker) ((LinearLayout) shadowOf(picker).getView()).getChildAt(0))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.edtUserName)).setText(name);
        ((EditText) form.findViewById(R.id.edtIDNumber)).setText(id);
        ((EditText) form.findViewById(R.id.edtPhone)).setText("13800000009");
        form.findViewById(R.id.txtSubmit).performClick();
        return form;
    }

    /** The message of the dialog that answers the last submission. */
    private String answer() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != picker);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void bookingIsSubmittedAndFoundByIdNumber() throws Exception {
        OrderSubmitActivity form = book("张三", "650102199203154414");
        assertEquals("恭喜你,你的预约信息已提交,请在预约的时间前往办理！", answer());
        screenshot(form, "order_submit");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AffairQueryActivity query = next(AffairQueryActivity.class);
        ((EditText) query.findViewById(R.id.etSearch)).setText("650102199203154414");
        pick(query, "居住证办理");
        screenshot(query, "order_query");
        OrderAffairDetailActivity detail = next(OrderAffairDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.txtName) != null
                && "张三".equals(((TextView) detail.findViewById(R.id.txtName)).getText().toString()));
        assertEquals("红山路88号便民服务中心", ((TextView) detail.findViewById(R.id.txtAddress)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.txtOrdNumber)).getText().toString().startsWith("YY"));
        screenshot(detail, "order_detail");
    }

    @Test
    public void refusalsAndInvalidInput() {
        book("李四", "650102199105206612");
        assertEquals("恭喜你,你的预约信息已提交,请在预约的时间前往办理！", answer());
        book("李四", "650102199105206612");
        assertEquals("一个身份证，一天只能预约一次!", answer());
        book("王五", "650102198001010012");
        assertEquals("已被放入黑名单，不能预约!", answer());
        book("王五", "650102198001010019");
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServiceThatCannotBeReachedIsReportedNotShownAsDoneOrEmpty() throws Exception {
        OrderSubmitActivity form = book("赵六", "650102199308124510");
        assertEquals("恭喜你,你的预约信息已提交,请在预约的时间前往办理！", answer());
        picker = ShadowAlertDialog.getLatestAlertDialog();
        withoutBackend(() -> {
            form.findViewById(R.id.txtSubmit).performClick();
            assertEquals(app.getString(R.string.wlcs), answer());
            AffairQueryActivity query = Robolectric.buildActivity(AffairQueryActivity.class).setup().get();
            ((EditText) query.findViewById(R.id.etSearch)).setText("650102199308124510");
            waitFor(() -> app.getString(R.string.wlcs).equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void phoneNumbersOfEveryCurrentRangeAreAccepted() {
        assertTrue(OrderBusiness.isMobile("17712345678"));
        assertTrue(OrderBusiness.isMobile("19912345678"));
        assertFalse(OrderBusiness.isMobile("1,812345678"));
    }
}
