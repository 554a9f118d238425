package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.convenience.householdbusiness.IDScheduleQueryActivity;

/**
 * 跟踪进度框被取消：不再等这次跟踪的结果
 */
public class LocatingCancelListener implements DialogInterface.OnCancelListener {
    private final IDScheduleQueryActivity activity;

    public LocatingCancelListener(IDScheduleQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        IDScheduleQueryActivity.setLocating(activity, false);
    }
}
