package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelrerix.view.mine.groupManagement.ApplicationTransferActivity;

/**
 * Application sent: a prompt whose button closes the screen.
 */
public class TransferHandler extends Handler {
    static final int SENT = 1;

    private final ApplicationTransferActivity activity;

    public TransferHandler(ApplicationTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(ApplicationTransferActivity.getLoadingDialog(activity));
        if (msg.what != SENT) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        ApplicationTransferActivity.showPrompt(activity, String.valueOf(msg.obj), "");
    }
}
