package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.convenience.householdbusiness.OrderDetailsActivity;

/**
 * 预约详情“确认取消预约”的取消键：只关闭确认框
 */
public class DismissCancelReservationListener implements DialogInterface.OnClickListener {

    public DismissCancelReservationListener(OrderDetailsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
