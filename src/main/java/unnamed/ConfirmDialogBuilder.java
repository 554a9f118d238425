package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 确认框：AlertDialog.Builder 在各页面里的名字（标题、说明、确定和取消两个按钮）
 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
