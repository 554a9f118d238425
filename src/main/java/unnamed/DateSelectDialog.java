package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框，初始为今天；确定时把日期交给监听器（统计页的监听器收到 yyyy-MM-dd）
 */
public class DateSelectDialog extends DatePickerDialog {

    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }

    public DateSelectDialog(Context context, OnDateSetListener listener) {
        super(context, listener, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    public DateSelectDialog(Context context, final OnDateSelectListener listener) {
        this(context, new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                listener.onDateSelect(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        });
    }
}
