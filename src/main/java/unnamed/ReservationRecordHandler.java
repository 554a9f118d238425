package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.model.Reservation;
import com.pelrerix.view.convenience.householdbusiness.ReservationRecordActivity;

import java.util.List;

/**
 * 户政预约记录页的消息处理：以查到的记录替换列表，没有记录时提示
 */
public class ReservationRecordHandler extends Handler {
    static final int RECORDS = 1;
    static final int FAILURE = 2;
    static final int REFUSED = 3;

    private final ReservationRecordActivity activity;

    public ReservationRecordHandler(ReservationRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(ReservationRecordActivity.getProgressDialog(activity));
        if (msg.what == RECORDS) {
            List<Reservation> reservations = ReservationRecordActivity.getReservations(activity);
            reservations.clear();
            reservations.addAll((List<Reservation>) msg.obj);
            ReservationRecordActivity.getRecordAdapter(activity).notifyDataSetChanged();
            if (reservations.isEmpty()) {
                Toast.makeText(activity, R.string.no_reservation, Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == FAILURE) {
            Toast.makeText(activity, R.string.wlcs, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
