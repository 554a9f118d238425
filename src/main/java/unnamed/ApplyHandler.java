package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.view.mine.groupManagement.ApplyDetailedActivity;

/**
 * Application decided: back to the list, which loads again.
 */
public class ApplyHandler extends Handler {
    static final int DECIDED = 1;

    private final ApplyDetailedActivity activity;

    public ApplyHandler(ApplyDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(ApplyDetailedActivity.getDialog(activity));
        if (msg.what != DECIDED) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
