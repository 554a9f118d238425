package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.view.mine.groupManagement.GroupSettingActivity;

/**
 * Group dissolved: returns "true" under "back" (result 1), which closes the member screen too.
 */
public class GroupSettingHandler extends Handler {
    static final int DISSOLVED = 1;

    private final GroupSettingActivity activity;

    public GroupSettingHandler(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(activity.getLoadingDialog());
        if (msg.what != DISSOLVED) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.putExtra("back", "true");
        activity.setResult(1, intent);
        activity.finish();
    }
}
