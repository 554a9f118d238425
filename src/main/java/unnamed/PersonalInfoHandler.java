package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelrerix.view.mine.groupManagement.PersonalInformationActivity;

/**
 * Remark saved: the member keeps the new remark name and the save button waits for a change.
 */
public class PersonalInfoHandler extends Handler {
    static final int SAVED = 1;

    private final PersonalInformationActivity activity;

    public PersonalInfoHandler(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(PersonalInformationActivity.getProgressDialog(activity));
        if (msg.what != SAVED) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        PersonalInformationActivity.getMemberMessage(activity)
                .setBZXM(PersonalInformationActivity.getRemarkEditText(activity).getText().toString().trim());
        PersonalInformationActivity.getSaveButton(activity).setEnabled(false);
        Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
    }
}
