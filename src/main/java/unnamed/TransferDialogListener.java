package unnamed;

import android.app.Dialog;
import android.view.View;

import com.pelrerix.view.mine.groupManagement.ApplicationTransferActivity;

/**
 * The prompt's button: closes the prompt and the screen.
 */
public class TransferDialogListener implements View.OnClickListener {
    private final ApplicationTransferActivity activity;
    private final Dialog dialog;

    public TransferDialogListener(ApplicationTransferActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
