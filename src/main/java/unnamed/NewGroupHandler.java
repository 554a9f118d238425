package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.view.mine.groupManagement.NewGroupActivity;

/**
 * Group created or renamed: a rename returns the new name (result 3, "ZMC") to the settings.
 */
public class NewGroupHandler extends Handler {
    static final int DONE = 1;

    private final NewGroupActivity activity;

    public NewGroupHandler(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(activity.getLoadingDialog());
        if (msg.what != DONE) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        if (activity.isEditMode()) {
            Intent intent = new Intent();
            intent.putExtra("ZMC", activity.getInputName());
            activity.setResult(3, intent);
        }
        activity.finish();
    }
}
