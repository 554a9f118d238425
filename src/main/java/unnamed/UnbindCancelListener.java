package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.mine.employees.SeeRecordActivity;

/**
 * 解绑确认框的取消：只关掉对话框
 */
public class UnbindCancelListener implements DialogInterface.OnClickListener {

    public UnbindCancelListener(SeeRecordActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
