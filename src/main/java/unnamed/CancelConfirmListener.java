package unnamed;

import android.content.DialogInterface;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.IDOrderDetailsActivity;

/**
 * 身份证预约详情“确认取消预约”的确定键：提交取消（CancelCallback 接回复）
 */
public class CancelConfirmListener implements DialogInterface.OnClickListener {
    private final IDOrderDetailsActivity activity;

    public CancelConfirmListener(IDOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        IDOrderDetailsActivity.setConfirmDialog(activity, LoadingDialogs.show(activity, activity.getString(R.string.please_wait_a_minute)));
        activity.cancelReservation(IDOrderDetailsActivity.getReservation(activity).getYYID());
    }
}
