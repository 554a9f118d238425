package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.mine.groupManagement.GroupSettingActivity;

/**
 * Dissolving not confirmed: the dialog closes, nothing is sent.
 */
public class CancelDissolveListener implements DialogInterface.OnClickListener {

    public CancelDissolveListener(GroupSettingActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
