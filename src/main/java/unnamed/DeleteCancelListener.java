package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 确认对话框的“取消”：只关闭对话框
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {

    public DeleteCancelListener(Activity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
