package com.pelrerix.view.mine;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pelrerix.bxaq.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框：年、日期两个滚轮（可带时间），确定后把 yyyy-MM-dd（或 yyyy-MM-dd HH:mm）交给 DateChooseInterface
 */
public class DateChooseWheelViewDialog {
	public interface DateChooseInterface {
		void getDateTime(String time, boolean longTimeChecked);
	}

	private final DateChooseInterface dateChooseInterface;
	private final Dialog dialog;
	private final TextView title;
	private final NumberPicker year_wv;
	private final NumberPicker date_wv;
	private final TimePicker timePicker;
	private final Calendar calendar = Calendar.getInstance();

	public DateChooseWheelViewDialog(Context context, DateChooseInterface dateChooseInterface) {
		this.dateChooseInterface = dateChooseInterface;
		dialog = new Dialog(context, R.style.dialgo);
		dialog.setContentView(R.layout.dialog_date_choose);
		title = (TextView) dialog.findViewById(R.id.dialog_title_text);
		year_wv = (NumberPicker) dialog.findViewById(R.id.year_wv);
		date_wv = (NumberPicker) dialog.findViewById(R.id.date_wv);
		timePicker = (TimePicker) dialog.findViewById(R.id.timePicker1);
		timePicker.setIs24HourView(true);
		int year = calendar.get(Calendar.YEAR);
		year_wv.setMinValue(year - 10);
		year_wv.setMaxValue(year + 10);
		year_wv.setValue(year);
		year_wv.setWrapSelectorWheel(false);
		setDays(year);
		date_wv.setValue(calendar.get(Calendar.DAY_OF_YEAR));
		year_wv.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				setDays(newVal);
			}
		});
		dialog.findViewById(R.id.date_choose_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.sure_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.set(Calendar.YEAR, year_wv.getValue());
				calendar.set(Calendar.DAY_OF_YEAR, date_wv.getValue());
				String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
				if (timePicker.getVisibility() == View.VISIBLE) {
					time += String.format(Locale.CHINA, " %02d:%02d", timePicker.getHour(), timePicker.getMinute());
				}
				dateChooseInterface.getDateTime(time, false);
				dialog.dismiss();
			}
		});
	}

	// 日期滚轮列出该年的每一天
	private void setDays(int year) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, Calendar.JANUARY, 1);
		int days = c.getActualMaximum(Calendar.DAY_OF_YEAR);
		String[] names = new String[days];
		SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
		for (int i = 0; i < days; i++) {
			names[i] = format.format(c.getTime());
			c.add(Calendar.DAY_OF_YEAR, 1);
		}
		int day = Math.min(date_wv.getValue(), days);
		date_wv.setDisplayedValues(null);
		date_wv.setMinValue(1);
		date_wv.setMaxValue(days);
		date_wv.setDisplayedValues(names);
		date_wv.setValue(Math.max(day, 1));
	}

	public void setTimePickerGone(boolean gone) {
		timePicker.setVisibility(gone ? View.GONE : View.VISIBLE);
	}

	public void setDateDialogTitle(String text) {
		title.setText(text);
	}

	public void showDateChooseDialog() {
		dialog.show();
	}
}
