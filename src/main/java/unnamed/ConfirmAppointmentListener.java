package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;

/**
 * “确认是否预约”的确定键：派出所、日期、时间段和联系电话都齐了才提交（SubmitAppointmentCallback 接回复）
 */
public class ConfirmAppointmentListener implements DialogInterface.OnClickListener {
    private final MakeAnAppointmentActivity activity;

    public ConfirmAppointmentListener(MakeAnAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MakeAnAppointmentActivity a = activity;
        String phone = MakeAnAppointmentActivity.getContactEdit(a).getText().toString().trim();
        int problem = 0;
        if (MakeAnAppointmentActivity.getUnitCode(a).length() == 0) {
            problem = R.string.select_police_station;
        } else if (MakeAnAppointmentActivity.getSelectedDate(a).length() == 0) {
            problem = R.string.select_appointment_date;
        } else if (MakeAnAppointmentActivity.getSelectedTag(a).length() == 0) {
            problem = R.string.select_appointment_time;
        } else if (!phone.matches("1\\d{10}")) {
            problem = R.string.typein_right_phone;
        }
        if (problem != 0) {
            Toast.makeText(a, problem, Toast.LENGTH_SHORT).show();
            return;
        }
        MakeAnAppointmentActivity.setProgressDialog(a, LoadingDialogs.show(a, a.getString(R.string.please_wait_a_minute)));
        a.submitAppointment(MakeAnAppointmentActivity.getUserName(a), phone, MakeAnAppointmentActivity.getUnitCode(a),
                MakeAnAppointmentActivity.getUnitName(a), MakeAnAppointmentActivity.getSelectedDate(a),
                MakeAnAppointmentActivity.getSelectedTag(a), MakeAnAppointmentActivity.getBusinessType(a).getBmsz(),
                ApiConfig.longitude, ApiConfig.latitude);
    }
}
