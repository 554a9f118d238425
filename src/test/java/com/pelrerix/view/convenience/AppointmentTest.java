package com.pelrerix.view.convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Reservation;
import com.pelrerix.view.convenience.householdbusiness.IDBusinessActivity;
import com.pelrerix.view.convenience.householdbusiness.IDOrderDetailsActivity;
import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;
import com.pelrerix.view.convenience.householdbusiness.ReservationRecordActivity;
import com.pelrerix.widget.Calendar.CalendarTableView;
import com.pelrerix.widget.flowlayout.FlowTagLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An ID-card appointment: business, branch, a bookable half day, a time slot and the phone, then the record and its cancelling. */
public class AppointmentTest extends ConvenienceTestBase {

    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private MakeAnAppointmentActivity openAppointment() {
        click(household().findViewById(R.id.list_view), 2);
        IDBusinessActivity business = next(IDBusinessActivity.class);
        click(business.findViewById(R.id.list_view), 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view) != null);
        Dialog branches = ShadowDialog.getLatestDialog();
        click(branches.findViewById(R.id.dialog_list_view), 0);
        MakeAnAppointmentActivity appointment = next(MakeAnAppointmentActivity.class);
        waitFor(() -> MakeAnAppointmentActivity.getHolidayDates(appointment).size() == 7);
        return appointment;
    }

    @Test
    public void bookedSlotBecomesARecordThatCanBeCancelled() throws Exception {
        MakeAnAppointmentActivity appointment = openAppointment();
        screenshot(appointment, "appointment_calendar");
        List<?> mornings = MakeAnAppointmentActivity.getAvailableDates(appointment);
        int column = 1;
        while (!String.valueOf(mornings.get(column)).startsWith("true")) column++;
        CalendarTableView table = appointment.findViewById(R.id.calendar_table);
        tap(table, table.getWidth() * (column + 0.5f) / 8, table.getHeight() * 1.5f / 3);
        String day = (String) MakeAnAppointmentActivity.getHolidayDates(appointment).get(column - 1);
        assertEquals(day + " 上午", ((TextView) appointment.findViewById(R.id.appointment_time_select_value_text)).getText().toString());
        FlowTagLayout slots = appointment.findViewById(R.id.appointment_time_select_layout);
        waitFor(() -> slots.getChildCount() == 3);
        slots.getChildAt(1).performClick();
        ((EditText) appointment.findViewById(R.id.appointment_contact_number_edit)).setText("13900000009");
        screenshot(appointment, "appointment_filled");
        appointment.findViewById(R.id.appointment_submit_button).performClick();
        confirm();

        ReservationRecordActivity records = next(ReservationRecordActivity.class);
        ListView list = records.findViewById(R.id.reservation_record_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        screenshot(records, "reservation_records");
        Reservation made = (Reservation) list.getAdapter().getItem(0);
        assertEquals("天山分局 " + day + " 11:00-12:00 已预约", made.getYYDWMC() + " " + made.getYYRQ() + " " + made.getYYSJ() + " " + made.getYYZT());
        assertEquals("张伟", made.getYYR());

        click(list, 0);
        IDOrderDetailsActivity details = next(IDOrderDetailsActivity.class);
        screenshot(details, "id_order_details");
        assertEquals(day.replace("-", ""), ((TextView) details.findViewById(R.id.serial_prefix_text)).getText().toString());
        details.findViewById(R.id.cancel_button).performClick();
        confirm();
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(details.isFinishing());
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(records);
        waitFor(() -> list.getAdapter().getCount() > 0 && "已取消".equals(((Reservation) list.getAdapter().getItem(0)).getYYZT()));
    }

    @Test
    public void residenceChangesNeedThePoliceStationBeforeAnyDayOrSubmit() throws Exception {
        click(household().findViewById(R.id.list_view), 3);
        IDBusinessActivity business = next(IDBusinessActivity.class);
        click(business.findViewById(R.id.list_view), 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_view), 0);
        MakeAnAppointmentActivity appointment = next(MakeAnAppointmentActivity.class);
        assertEquals(View.VISIBLE, appointment.findViewById(R.id.appointment_area_select_layout).getVisibility());
        screenshot(appointment, "appointment_no_station");
        CalendarTableView table = appointment.findViewById(R.id.calendar_table);
        tap(table, table.getWidth() * 2.5f / 8, table.getHeight() * 1.5f / 3);
        assertEquals("请选择对应的派出所", ShadowToast.getTextOfLatestToast());
        appointment.findViewById(R.id.appointment_submit_button).performClick();
        confirm();
        waitFor(() -> appointment.getString(R.string.select_police_station).equals(ShadowToast.getTextOfLatestToast()));

        appointment.findViewById(R.id.appointment_area_select_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.div_id_issuing_autority_dialog_list) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.div_id_issuing_autority_dialog_list), 1);
        assertEquals("和平路派出所", ((TextView) appointment.findViewById(R.id.appointment_area_select_value_text)).getText().toString());
        waitFor(() -> MakeAnAppointmentActivity.getHolidayDates(appointment).size() == 7);
        assertEquals("P0102", MakeAnAppointmentActivity.getUnitCode(appointment));
    }
}
