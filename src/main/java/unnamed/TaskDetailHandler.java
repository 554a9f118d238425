package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.mine.groupManagement.TaskdDetailsActivity;

/**
 * 任务详情的消息处理：关闭加载框，失败时提示
 */
public class TaskDetailHandler extends Handler {
    static final int SUCCESS = 1;
    static final int FAILURE = 2;
    static final int REFUSED = 3;

    private final TaskdDetailsActivity activity;

    public TaskDetailHandler(TaskdDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(TaskdDetailsActivity.getProgressDialog(activity));
        if (msg.what == FAILURE) {
            Toast.makeText(activity, activity.getString(R.string.wlcs), Toast.LENGTH_SHORT).show();
        } else if (msg.what == REFUSED) {
            Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    }
}
