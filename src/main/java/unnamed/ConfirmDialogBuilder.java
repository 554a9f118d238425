package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * AlertDialog.Builder under the newer screens' name: the confirm dialog of the group, convenience and
 * collection screens (title, message, a cancel and an accept button).
 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
