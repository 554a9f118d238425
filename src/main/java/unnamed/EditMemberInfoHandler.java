package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.view.mine.EditMemberInfoActivity;

/**
 * A saved remark becomes the one the field is compared with, so saving stays off until it changes.
 */
public class EditMemberInfoHandler extends Handler {
    static final int SAVED = 1;

    private final EditMemberInfoActivity activity;

    public EditMemberInfoHandler(EditMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(EditMemberInfoActivity.getLoadingDialog(activity));
        if (msg.what != SAVED) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        String remark = EditMemberInfoActivity.getRemarksInput(activity).getText().toString().trim();
        EditMemberInfoActivity.getMemberInfo(activity).setRemarks_name(EditMemberInfoActivity.setRemarks(activity, remark));
        EditMemberInfoActivity.getSaveButton(activity).setEnabled(false);
        Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
    }
}
