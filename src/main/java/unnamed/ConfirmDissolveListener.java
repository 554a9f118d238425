package unnamed;

import android.content.DialogInterface;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.mine.groupManagement.GroupSettingActivity;

/**
 * Dissolving confirmed: sends it (QQLX=jsxz).
 */
public class ConfirmDissolveListener implements DialogInterface.OnClickListener {
    private final GroupSettingActivity activity;

    public ConfirmDissolveListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setLoadingDialog(LoadingDialogs.show(activity, activity.getString(R.string.handling)));
        activity.quitGroup();
    }
}
