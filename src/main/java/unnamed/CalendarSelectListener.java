package unnamed;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;

/**
 * 预约页日历选中某天某时段：记下日期和时段，清掉已选时间段，查该时段可预约的时间（AvailableTimesCallback）
 */
public class CalendarSelectListener implements CalenderSelectListener {
    private final MakeAnAppointmentActivity activity;

    public CalendarSelectListener(MakeAnAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String date, String period) {
        MakeAnAppointmentActivity a = activity;
        MakeAnAppointmentActivity.setSelectedDate(a, date);
        MakeAnAppointmentActivity.setSelectedTime(a, period);
        MakeAnAppointmentActivity.setSelectedTag(a, "");
        MakeAnAppointmentActivity.getDateText(a).setText(date + " " + period);
        MakeAnAppointmentActivity.setProgressDialog(a, LoadingDialogs.show(a, a.getString(R.string.please_wait_a_minute)));
        a.queryAvailableTimes(MakeAnAppointmentActivity.getUserName(a), MakeAnAppointmentActivity.getBusinessType(a).getBmsz(),
                MakeAnAppointmentActivity.getUnitCode(a), date, period);
    }
}
