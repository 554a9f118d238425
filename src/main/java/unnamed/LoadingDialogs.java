package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.pelrerix.widget.GridView.WeiboDialogUtils;

/**
 * WeiboDialogUtils under the names the newer screens use.
 */
public class LoadingDialogs extends WeiboDialogUtils {

    public static Dialog show(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog create(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static Dialog showLoading(Context context, String msg) {
        return createLoadingDialog(context, msg);
    }

    public static void dismiss(Dialog dialog) {
        closeDialog(dialog);
    }
}
