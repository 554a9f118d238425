package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * “请将身份证贴近手机背面”的等待框
 */
public class NfcProgressDialog extends Dialog {
    public NfcProgressDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
