package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * AlertDialog.Builder under the newer screens' name.
 */
public class ConfirmDialogBuilder extends AlertDialog.Builder {

    public ConfirmDialogBuilder(Context context) {
        super(context);
    }
}
