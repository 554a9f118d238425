package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.view.mine.BindingAccountActivity;

/**
 * Account bound: says so and closes the screen.
 */
public class BindingHandler extends Handler {
    static final int BOUND = 1;

    private final BindingAccountActivity activity;

    public BindingHandler(BindingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(BindingAccountActivity.getLoadingDialog(activity));
        if (msg.what != BOUND) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
