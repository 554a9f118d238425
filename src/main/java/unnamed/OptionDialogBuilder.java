package unnamed;

import android.content.Context;

/**
 * The day picker of a new task (a date dialog).
 */
public class OptionDialogBuilder extends DatePickerPopup {

    public OptionDialogBuilder(Context context, OptionListener listener) {
        super(context, listener);
    }
}
