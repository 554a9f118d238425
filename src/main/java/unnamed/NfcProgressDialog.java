package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog in the given theme showing the given layout (the prompt after a submission).
 */
public class NfcProgressDialog extends Dialog {

    public NfcProgressDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
