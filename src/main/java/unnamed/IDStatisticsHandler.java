package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.IDStatisticsActivity;

/**
 * 统计页的消息处理：有预约时显示统计结果，没有时显示空记录提示
 */
public class IDStatisticsHandler extends Handler {
    static final int COUNTS = 1;
    static final int FAILURE = 2;
    static final int REFUSED = 3;

    private final IDStatisticsActivity activity;

    public IDStatisticsHandler(IDStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(IDStatisticsActivity.getProgressDialog(activity));
        if (msg.what == COUNTS) {
            boolean empty = msg.arg1 == 0 && msg.arg2 == 0;
            IDStatisticsActivity.getResultLayout(activity).setVisibility(empty ? View.GONE : View.VISIBLE);
            IDStatisticsActivity.getEmptyText(activity).setVisibility(empty ? View.VISIBLE : View.GONE);
            IDStatisticsActivity.getResultText(activity).setText(
                    activity.getString(R.string.id_statistics_result, msg.arg1, msg.arg2));
        } else if (msg.what == FAILURE) {
            Toast.makeText(activity, R.string.wlcs, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
