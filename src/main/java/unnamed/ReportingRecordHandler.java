package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelrerix.view.mine.groupManagement.ReportingRecordActivity;

/**
 * Shows the number of reports in the range.
 */
public class ReportingRecordHandler extends Handler {
    static final int COUNT = 1;

    private final ReportingRecordActivity activity;

    public ReportingRecordHandler(ReportingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(ReportingRecordActivity.getProgressDialog(activity));
        if (msg.what != COUNT) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        ReportingRecordActivity.getTotalNumberView(activity).setText(String.valueOf(msg.obj));
    }
}
