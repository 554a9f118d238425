package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * 选定的日期以 yyyy-MM-dd 写入对应的文本框
 */
public class DateSelectListener implements DatePickerDialog.OnDateSetListener {
    private final TextView target;

    public DateSelectListener(Activity activity, TextView target) {
        this.target = target;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        target.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
    }
}
