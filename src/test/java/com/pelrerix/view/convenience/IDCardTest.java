package com.pelrerix.view.convenience;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.IDBusinessActivity;
import com.pelrerix.view.convenience.householdbusiness.IDScheduleQueryActivity;
import com.pelrerix.view.convenience.householdbusiness.IDStatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The ID-card services: progress by ID number and appointment statistics. */
public class IDCardTest extends ConvenienceTestBase {

    private IDBusinessActivity idCards() {
        click(household().findViewById(R.id.list_view), 2);
        return next(IDBusinessActivity.class);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void progressQueryShowsWhereToCollectOrThatTheCardIsInProduction() throws Exception {
        IDBusinessActivity business = idCards();
        screenshot(business, "id_business");
        click(business.findViewById(R.id.list_view), 1);
        IDScheduleQueryActivity query = next(IDScheduleQueryActivity.class);
        EditText input = query.findViewById(R.id.phone_input);
        input.setText("65010219800101123'");
        query.findViewById(R.id.search_button).performClick();
        assertEquals(query.getString(R.string.typein_right_idcard), ShadowToast.getTextOfLatestToast());

        input.setText("650102198001011234");
        query.findViewById(R.id.search_button).performClick();
        waitFor(() -> query.findViewById(R.id.result_section3).getVisibility() == View.VISIBLE);
        screenshot(query, "id_progress_ready");
        assertEquals("张伟 6501**********1234 天山分局户政大厅", text(query, R.id.detail_text1) + " "
                + text(query, R.id.detail_text2) + " " + text(query, R.id.detail_text4));
        assertEquals(View.GONE, query.findViewById(R.id.result_section4).getVisibility());

        input.setText("650103199002022358");
        query.findViewById(R.id.search_button).performClick();
        waitFor(() -> query.findViewById(R.id.result_section4).getVisibility() == View.VISIBLE);
        query.findViewById(R.id.track).performClick();
        waitFor(() -> !IDScheduleQueryActivity.getLocating(query));
        assertEquals("李娜 证件正在制作中，制作完成后可领取", text(query, R.id.detail_text1) + " " + text(query, R.id.detail_text6));

        input.setText("650104199503033457");
        query.findViewById(R.id.search_button).performClick();
        waitFor(() -> "未查询到该身份证的办理信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, query.findViewById(R.id.result_section1).getVisibility());
    }

    @Test
    public void statisticsCountTheIdCardAppointmentsOfTheChosenDays() throws Exception {
        IDBusinessActivity business = idCards();
        click(business.findViewById(R.id.list_view), 2);
        IDStatisticsActivity statistics = next(IDStatisticsActivity.class);
        statistics.findViewById(R.id.id_statistics_query_button).performClick();
        assertEquals(statistics.getString(R.string.reservation_record_select_date), ShadowToast.getTextOfLatestToast());

        statistics.findViewById(R.id.id_statistics_start_date_layout).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        findPicker(picker).updateDate(2099, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "2099-01-01".equals(text(statistics, R.id.id_statistics_start_date_value_text)));
        statistics.findViewById(R.id.id_statistics_query_button).performClick();
        assertEquals(statistics.getString(R.string.reservation_record_start_date_gt_end_date), ShadowToast.getTextOfLatestToast());

        ((TextView) statistics.findViewById(R.id.id_statistics_start_date_value_text)).setText("2024-03-01");
        ((TextView) statistics.findViewById(R.id.id_statistics_end_date_value_text)).setText("2024-03-31");
        statistics.findViewById(R.id.id_statistics_query_button).performClick();
        waitFor(() -> statistics.findViewById(R.id.id_statistics_result_layout).getVisibility() == View.VISIBLE);
        screenshot(statistics, "id_statistics");
        assertEquals("预约 2 人次，已取消 1 人次", text(statistics, R.id.id_statistics_result_value_text));

        ((TextView) statistics.findViewById(R.id.id_statistics_end_date_value_text)).setText("2024-03-09");
        statistics.findViewById(R.id.id_statistics_query_button).performClick();
        waitFor(() -> statistics.findViewById(R.id.common_empty_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, statistics.findViewById(R.id.id_statistics_result_layout).getVisibility());
    }

    private static DatePicker findPicker(AlertDialog dialog) {
        return ((android.app.DatePickerDialog) dialog).getDatePicker();
    }
}
