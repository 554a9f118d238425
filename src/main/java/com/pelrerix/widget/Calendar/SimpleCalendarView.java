/*
 * Shows a one-week calendar range. It inflates a layout that holds a table, a range label and
 * previous/next buttons, fills a date list from TimeUtils.test(7) and shows the list's first and
 * last entries as the range. The table receives that date list, three string lists and a selected
 * date, which come from the constructor or stay empty. Clicks on the table and on the buttons go
 * to listener objects built with this view, and those objects can reach its private fields through
 * the static helpers.
 */
package com.pelrerix.widget.Calendar;

import com.pelrerix.bxaq.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarItemClickListener2;
import unnamed.PrevButtonClickListener;
import unnamed.NextButtonClickListener;
import unnamed.CalenderSelectListener;
import unnamed.MoveToListener2;

@SuppressLint("SimpleDateFormat")
public class SimpleCalendarView  extends RelativeLayout {

    private Context context;
    private TextView dateRangeText;
    private ImageView prevButton, nextButton;
    private int weekOffset;
    private String startDate,endDate;
    public CalendarTableView tableView;
    private List<String> firstList = new ArrayList<>();
    private List<String> secondList = new ArrayList<>();
    private List<String> thirdList = new ArrayList<>();
    private String selectedDate = "";
    public List<String> dateList = new ArrayList<>();
    private CalenderSelectListener calenderSelectListener;
    private MoveToListener2 moveToListener;

    public static CalenderSelectListener getCalenderSelectListener(SimpleCalendarView simpleCalendarView) {
        return simpleCalendarView.calenderSelectListener;
    }

    public static MoveToListener2 getMoveToListener(SimpleCalendarView simpleCalendarView) {
        return simpleCalendarView.moveToListener;
    }

    /**
     * This is a post-increment, so it returns the old offset: with weekOffset at 0 the call
     * returns 0 and leaves the field at 1.
     */
    public static int incrementWeekOffset(SimpleCalendarView simpleCalendarView) {
        return simpleCalendarView.weekOffset++;
    }

    /**
     * Like the increment helper, it returns the value from before the decrement.
     */
    public static int decrementWeekOffset(SimpleCalendarView simpleCalendarView) {
        return simpleCalendarView.weekOffset--;
    }
    /**
     * Inflating from XML leaves the three lists empty and selectedDate at its field default.
     */
    public SimpleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    //传入数据源
    public SimpleCalendarView(Context context,
                              List<String> firstList,
                              List<String> secondList,
                              String selectedDate,
                              List<String> thirdList) {
        super(context);
        this.context = context;
        // The caller's lists are stored by reference without copying, so later changes the caller
        // makes reach the table on the next refresh.
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.selectedDate = selectedDate;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children directly to this RelativeLayout,
        // so the findViewById calls below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.calendar_view, this);

        // Initialize views
        tableView = view.findViewById(R.id.calendar_table);
        dateRangeText = view.findViewById(R.id.date_range_text);
        prevButton = view.findViewById(R.id.prev_button);
        nextButton = view.findViewById(R.id.next_button);

        // Set initial date range and table data
        updateDateRange();

        // Set click listeners
        tableView.setOnCalendarItemClickListener(new CalendarItemClickListener2(this));
        prevButton.setOnClickListener(new PrevButtonClickListener(this));
        nextButton.setOnClickListener(new NextButtonClickListener(this));
    }

    /**
     * This static entry point rebuilds the range and sends the current lists to the table again.
     */
    public static void refreshView(SimpleCalendarView simpleCalendarView) {
        simpleCalendarView.updateDateRange();
    }

    private void updateDateRange() {
        // Clearing first stops the list from growing on each refresh; get(0) below needs test(7)
        // to return at least one entry.
        dateList.clear();
        dateList.addAll(TimeUtils.test(7));
        startDate = dateList.get(0);
        endDate = dateList.get(dateList.size() - 1);
        dateRangeText.setText(startDate + " - " + endDate);
        // Update table data
        tableView.setCellData(firstList,secondList,selectedDate,thirdList);
        tableView.setDateList(dateList);
    }

    /**
     * The data goes straight to the table's setHeaderData, and the stored fields are not changed,
     * so a later refresh still sends the constructor's lists through setCellData.
     */
    public void setCalendarData(  List<String> firstList,List<String> secondList,
                                  String selectedDate, List<String> thirdList){

                tableView.setHeaderData(firstList,secondList,
                        selectedDate, thirdList);
    }

    /**
     * This only stores the listener; other code reads it back through getCalenderSelectListener.
     */
    public void setOnCalenderSelectListener(CalenderSelectListener listener) {
        this.calenderSelectListener=listener;
    }

    public void setOnMoveToListener(MoveToListener2 listener) {
        this.moveToListener=listener;
    }
}
