package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerix.model.Reservation;
import com.pelrerix.view.convenience.entryandexit.ReservationActivity;
import com.pelrerix.view.convenience.householdbusiness.IDOrderDetailsActivity;
import com.pelrerix.view.convenience.householdbusiness.OrderDetailsActivity;
import com.pelrerix.view.convenience.householdbusiness.ReservationRecordActivity;

/**
 * 预约记录的点击：打开预约详情（户政记录里的身份证业务开身份证预约详情）
 */
public class ReservationItemClickListener implements AdapterView.OnItemClickListener {
    private ReservationActivity entryExitActivity;
    private ReservationRecordActivity recordActivity;

    public ReservationItemClickListener(ReservationActivity activity) {
        this.entryExitActivity = activity;
    }

    public ReservationItemClickListener(ReservationRecordActivity activity) {
        this.recordActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity activity;
        Reservation reservation;
        Class<?> details = OrderDetailsActivity.class;
        if (recordActivity != null) {
            activity = recordActivity;
            reservation = (Reservation) ReservationRecordActivity.getReservations(recordActivity).get(position);
            if (reservation.getYYYWLX().startsWith("SFZ")) {
                details = IDOrderDetailsActivity.class;
            }
        } else {
            activity = entryExitActivity;
            reservation = (Reservation) ReservationActivity.getReservations(entryExitActivity).get(position);
        }
        Intent intent = new Intent(activity, details);
        intent.putExtra("reservation", reservation);
        activity.startActivity(intent);
    }
}
