package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.mine.groupManagement.NewGroupActivity;

/**
 * Rename not confirmed: the dialog closes, nothing is sent.
 */
public class CancelRenameListener implements DialogInterface.OnClickListener {

    public CancelRenameListener(NewGroupActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
