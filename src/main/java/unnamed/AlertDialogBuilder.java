package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * AlertDialog.Builder under the newer screens' name (the housing delete and transfer decision dialogs).
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
