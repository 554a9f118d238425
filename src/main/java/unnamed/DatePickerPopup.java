package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * A date dialog: the chosen day goes to the listener as yyyy-MM-dd.
 */
public class DatePickerPopup extends AlertDialog {

    /** Takes the chosen day. */
    public interface OnDateSetListener {
        void onDateSet(String date);
    }

    public DatePickerPopup(Context context, final OnDateSetListener listener) {
        super(context);
        final DatePicker picker = new DatePicker(context);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(com.pelrerix.bxaq.R.string.confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDateSet(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            }
        });
    }
}
