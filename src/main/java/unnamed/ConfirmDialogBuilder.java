package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The confirm dialog of the group and convenience screens: title, message, a cancel and an accept button.
 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
