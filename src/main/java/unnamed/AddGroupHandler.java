package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.mine.AddGroupActivity;

/**
 * Adding a person to an officer's unit: the person (name, phone) and the unit's member count show;
 * one already in the unit can't be added again. After joining the count grows.
 */
public class AddGroupHandler extends Handler {
    static final int PERSON = 1;
    static final int JOINED = 2;

    private final AddGroupActivity activity;

    public AddGroupHandler(AddGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(AddGroupActivity.getLoadingDialog(activity));
        if (msg.what != PERSON && msg.what != JOINED) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        String[] reply = (String[]) msg.obj;
        boolean member = msg.what == JOINED || "1".equals(reply[3]);
        if (msg.what == PERSON) {
            AddGroupActivity.getTopLayout(activity).setVisibility(View.VISIBLE);
            AddGroupActivity.getTitleView(activity).setText(reply[0]);
            AddGroupActivity.getPhoneView(activity).setText(reply[1]);
        } else {
            Toast.makeText(activity, reply[0], Toast.LENGTH_SHORT).show();
        }
        AddGroupActivity.getCountView(activity).setText(activity.getString(R.string.unit_members, reply[2]));
        AddGroupActivity.getAddLayout(activity).setVisibility(member ? View.GONE : View.VISIBLE);
        AddGroupActivity.getRemoveLayout(activity).setVisibility(member ? View.VISIBLE : View.GONE);
        AddGroupActivity.getSubmitButton(activity).setEnabled(!member);
    }
}
