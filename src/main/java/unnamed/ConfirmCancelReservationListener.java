package unnamed;

import android.content.DialogInterface;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.OrderDetailsActivity;

/**
 * 预约详情“确认取消预约”的确定键：提交取消（CancelReservationCallback 接回复）
 */
public class ConfirmCancelReservationListener implements DialogInterface.OnClickListener {
    private final OrderDetailsActivity activity;

    public ConfirmCancelReservationListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OrderDetailsActivity.setProgressDialog(activity, LoadingDialogs.show(activity, activity.getString(R.string.please_wait_a_minute)));
        activity.cancelReservation(OrderDetailsActivity.getReservation(activity).getYYID());
    }
}
