/*
 * Stand-in for the date-and-time picker dialog of com.xia.ui (not served by any registry): a
 * dialog holding a DatePicker and a 24-hour TimePicker; 确定 hands the chosen values to the
 * listener, the month counted from 1.
 */
package com.xia.ui.compontent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

public class MyDateTimePickerDialog extends AlertDialog {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(int year, int monthOfYear, int dayOfMonth, int hour, int minute);
    }

    public MyDateTimePickerDialog(Context context, final OnDateTimeSetListener listener) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        final DatePicker date = new DatePicker(context);
        final TimePicker time = new TimePicker(context);
        time.setIs24HourView(true);
        box.addView(date);
        box.addView(time);
        setView(box);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onDateTimeSet(date.getYear(), date.getMonth() + 1, date.getDayOfMonth(),
                        time.getCurrentHour(), time.getCurrentMinute());
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }
}
