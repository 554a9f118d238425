package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * AlertDialog.Builder under the newer screens' name.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
