package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.convenience.householdbusiness.IDOrderDetailsActivity;

/**
 * 身份证预约详情“确认取消预约”的取消键：只关闭确认框
 */
public class CancelDismissListener implements DialogInterface.OnClickListener {

    public CancelDismissListener(IDOrderDetailsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
