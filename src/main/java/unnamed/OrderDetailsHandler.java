package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.OrderDetailsActivity;

/**
 * 预约详情的消息处理：取消成功后提示并回到记录页（记录页返回时重新加载）
 */
public class OrderDetailsHandler extends Handler {
    static final int CANCELLED = 1;
    static final int FAILURE = 2;
    static final int REFUSED = 3;

    private final OrderDetailsActivity activity;

    public OrderDetailsHandler(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(OrderDetailsActivity.getProgressDialog(activity));
        if (msg.what == FAILURE) {
            Toast.makeText(activity, R.string.wlcs, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        if (msg.what == CANCELLED) {
            activity.goBack();
        }
    }
}
