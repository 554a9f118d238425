package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * 以给定样式和布局显示的对话框（“请将身份证贴近手机背面”的读卡等待框、上传进度、提交后的提示）
 */
public class NfcProgressDialog extends Dialog {

    public NfcProgressDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
