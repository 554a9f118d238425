package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * 日期选择对话框，初始为今天
 */
public class DateSelectDialog extends DatePickerDialog {

    public DateSelectDialog(Context context, OnDateSetListener listener) {
        super(context, listener, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }
}
