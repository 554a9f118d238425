package com.pelrerix.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历控件：一行星期，六行七列日期（含上月末、下月初的日子）。日期字符串格式为 年-月-日（yyyy-MM-dd）。
 */
public class KCalendar extends LinearLayout {
	private static final int ROWS = 6, COLS = 7;
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };
	private final TextView[][] cells = new TextView[ROWS][COLS];
	private final String[][] dates = new String[ROWS][COLS];
	private final Map<String, Integer> bgColors = new HashMap<String, Integer>();// 日期 -> 背景资源
	private final Map<String, Integer> marks = new HashMap<String, Integer>();// 日期 -> 标记资源，0 为红字
	private int calendarYear, calendarMonth;// 月份 1-12
	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	public interface OnCalendarClickListener {
		void onCalendarClick(int row, int col, String dateFormat);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	public KCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout week = new LinearLayout(context);
		for (String w : WEEK) {
			week.addView(cell(context, w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(week);
		for (int r = 0; r < ROWS; r++) {
			LinearLayout row = new LinearLayout(context);
			for (int c = 0; c < COLS; c++) {
				final int fr = r, fc = c;
				cells[r][c] = cell(context, "");
				cells[r][c].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onCalendarClickListener != null) {
							onCalendarClickListener.onCalendarClick(fr, fc, dates[fr][fc]);
						}
					}
				});
				row.addView(cells[r][c], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			addView(row);
		}
		Calendar now = Calendar.getInstance();
		showCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
	}

	private static TextView cell(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 12, 0, 12);
		tv.setText(text);
		return tv;
	}

	// 把 2014-4-1、2014-04-01 统一成 2014-04-01
	private static String key(String date) {
		String[] p = date.split("-");
		return String.format(Locale.CHINA, "%04d-%02d-%02d", Integer.parseInt(p[0].trim()),
				Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
	}

	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		c.add(Calendar.DAY_OF_MONTH, -(c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
		for (int r = 0; r < ROWS; r++) {
			for (int col = 0; col < COLS; col++) {
				String date = String.format(Locale.CHINA, "%04d-%02d-%02d", c.get(Calendar.YEAR),
						c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
				dates[r][col] = date;
				TextView tv = cells[r][col];
				tv.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
				boolean inMonth = c.get(Calendar.MONTH) + 1 == month;
				Integer mark = marks.get(date);
				tv.setTextColor(mark != null && mark == 0 ? Color.RED : inMonth ? Color.BLACK : Color.GRAY);
				Integer bg = bgColors.get(date);
				if (bg == null && mark != null && mark != 0) {
					bg = mark;
				}
				tv.setBackgroundResource(bg == null ? 0 : bg);
				c.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
	}

	private void changed() {
		showCalendar(calendarYear, calendarMonth);
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth);
		}
	}

	public void lastMonth() {
		if (--calendarMonth == 0) {
			calendarMonth = 12;
			calendarYear--;
		}
		changed();
	}

	public void nextMonth() {
		if (++calendarMonth == 13) {
			calendarMonth = 1;
			calendarYear++;
		}
		changed();
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	public int getCalendarMonth() {
		return calendarMonth;
	}

	public void setCalendarDayBgColor(String date, int resId) {
		bgColors.put(key(date), resId);
		showCalendar(calendarYear, calendarMonth);
	}

	public void removeAllBgColor() {
		bgColors.clear();
		showCalendar(calendarYear, calendarMonth);
	}

	/** 标记日期；id 为标记的背景资源，0 时以红字标出 */
	public void addMarks(List<String> list, int id) {
		for (String date : list) {
			marks.put(key(date), id);
		}
		showCalendar(calendarYear, calendarMonth);
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		onCalendarDateChangedListener = listener;
	}
}
