package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.mine.AddGroupActivity;
import com.pelrerix.view.mine.taskHandover.HandoverDetailedActivity;

/**
 * The cancel button of a confirm dialog (joining a unit, deciding a handover): only closes it.
 */
public class CancelListener implements DialogInterface.OnClickListener {

    public CancelListener(AddGroupActivity activity) {
    }

    public CancelListener(HandoverDetailedActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
