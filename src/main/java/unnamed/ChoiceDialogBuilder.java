package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * AlertDialog.Builder under the newer screens' name.
 */
public class ChoiceDialogBuilder extends AlertDialog.Builder {

    public ChoiceDialogBuilder(Context context) {
        super(context);
    }
}
