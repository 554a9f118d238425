package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.convenience.householdbusiness.IDBusinessActivity;

import java.util.List;

/**
 * 下级业务页的消息处理：行政区到达后弹出选择框
 */
public class BusinessHandler extends Handler {
    static final int AREAS = 1;
    static final int FAILURE = 2;
    static final int REFUSED = 3;

    private final IDBusinessActivity activity;

    public BusinessHandler(IDBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(IDBusinessActivity.getAreaDialog(activity));
        if (msg.what == AREAS) {
            List areas = IDBusinessActivity.setAreaList(activity, (List) msg.obj);
            if (areas.isEmpty()) {
                Toast.makeText(activity, R.string.no_unit, Toast.LENGTH_SHORT).show();
            } else {
                IDBusinessActivity.openAreaPicker(activity, areas);
            }
        } else if (msg.what == FAILURE) {
            Toast.makeText(activity, R.string.wlcs, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
