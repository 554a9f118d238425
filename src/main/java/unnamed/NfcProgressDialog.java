package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * 以给定样式和布局显示的对话框
 */
public class NfcProgressDialog extends Dialog {

    public NfcProgressDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
