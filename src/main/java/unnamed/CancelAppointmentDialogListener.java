package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.convenience.householdbusiness.MakeAnAppointmentActivity;

/**
 * “确认是否预约”的取消键：只关闭确认框
 */
public class CancelAppointmentDialogListener implements DialogInterface.OnClickListener {

    public CancelAppointmentDialogListener(MakeAnAppointmentActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
