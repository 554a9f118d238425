package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The decision dialog of the application screen: title, message, cancel and confirm.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
