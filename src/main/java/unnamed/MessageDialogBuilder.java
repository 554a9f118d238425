package unnamed;

import android.content.Context;

/**
 * ConfirmDialogBuilder under the staff records screen's name.
 */
public class MessageDialogBuilder extends ConfirmDialogBuilder {

    public MessageDialogBuilder(Context context) {
        super(context);
    }
}
