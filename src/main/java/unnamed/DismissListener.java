package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.mine.groupManagement.ApplyDetailedActivity;

/**
 * Decision not confirmed: the dialog closes, nothing is sent.
 */
public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(ApplyDetailedActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
