package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.ClickItem;
import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;
import com.pelrerix.view.convenience.householdbusiness.ReservationRecordActivity;

import java.util.List;

/**
 * 预约页的消息处理：日历状态、派出所选择框、时间段标签；预约成功后打开预约记录
 */
public class AppointmentHandler extends Handler {
    static final int DATES = 1;
    static final int STATIONS = 2;
    static final int TIMES = 3;
    static final int SUBMITTED = 4;
    static final int FAILURE = 5;
    static final int REFUSED = 6;

    private final MakeAnAppointmentActivity activity;

    public AppointmentHandler(MakeAnAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        MakeAnAppointmentActivity a = activity;
        LoadingDialogs.dismiss(MakeAnAppointmentActivity.getProgressDialog(a));
        switch (msg.what) {
            case DATES:
                Object[] reply = (Object[]) msg.obj;
                replace(MakeAnAppointmentActivity.getAvailableDates(a), (List<String>) reply[0]);
                replace(MakeAnAppointmentActivity.getDisabledDates(a), (List<String>) reply[1]);
                replace(MakeAnAppointmentActivity.getHolidayDates(a), (List<String>) reply[2]);
                MakeAnAppointmentActivity.getEmptyText(a).setText((String) reply[3]);
                MakeAnAppointmentActivity.setSelectedDate(a, "");
                MakeAnAppointmentActivity.setSelectedTag(a, "");
                MakeAnAppointmentActivity.getDateText(a).setText("");
                MakeAnAppointmentActivity.setTagItems(a, null);
                MakeAnAppointmentActivity.getTagAdapter(a).notifyDataSetChanged();
                MakeAnAppointmentActivity.getCalendarView(a).setCalendarData(MakeAnAppointmentActivity.getAvailableDates(a),
                        MakeAnAppointmentActivity.getDisabledDates(a), MakeAnAppointmentActivity.getUnitCode(a),
                        MakeAnAppointmentActivity.getHolidayDates(a));
                break;
            case STATIONS:
                List stations = MakeAnAppointmentActivity.getAreaList(a);
                stations.addAll((List) msg.obj);
                if (stations.isEmpty()) {
                    Toast.makeText(a, R.string.no_unit, Toast.LENGTH_SHORT).show();
                } else {
                    MakeAnAppointmentActivity.openAreaDialog(a, stations);
                }
                break;
            case TIMES:
                MakeAnAppointmentActivity.setTagItems(a, (List<ClickItem>) msg.obj);
                MakeAnAppointmentActivity.getTagAdapter(a).notifyDataSetChanged();
                break;
            case SUBMITTED:
                Toast.makeText(a, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                a.startActivity(new Intent(a, ReservationRecordActivity.class));
                a.goBack();
                break;
            case FAILURE:
                Toast.makeText(a, R.string.wlcs, Toast.LENGTH_SHORT).show();
                break;
            default:
                Toast.makeText(a, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private static void replace(List<String> list, List<String> values) {
        list.clear();
        list.addAll(values);
    }
}
