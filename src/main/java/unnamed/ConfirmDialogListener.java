package unnamed;

import android.app.Dialog;
import android.view.View;

import com.pelrerix.view.mine.groupManagement.AddTaskActivity;

/**
 * The prompt's button after publishing: closes the prompt and the screen.
 */
public class ConfirmDialogListener implements View.OnClickListener {
    private final AddTaskActivity activity;
    private final Dialog dialog;

    public ConfirmDialogListener(AddTaskActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
