package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 选日期的对话框：日期选择器加确定、取消键，确定时把 yyyy-MM-dd 交给监听器
 */
public class DateSelectDialog extends AlertDialog {

    public interface OnDateSelectListener {
        void onDateSelect(String date);
    }

    public DateSelectDialog(Context context, final OnDateSelectListener listener) {
        super(context);
        final DatePicker picker = new DatePicker(context);
        setView(picker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDateSelect(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
    }
}
