/*
 * Wraps CRJCalendarTableView in an inflated layout that adds a date-range label and previous/next
 * buttons. Construction inflates the layout into this view. loadDates then fills dates from
 * TimeUtils.test(7), shows the first and last as the range, and passes the stored status and
 * header lists plus the dates to the table. Taps and button presses go to listener objects built
 * with this view, and the public static accessors let code holding the view reach its listeners
 * and offset and trigger a reload.
 */
package com.pelrerix.widget.CRJCalendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerix.R;
import com.pelrerix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarSelectListener;
import unnamed.MoveToListener;
import unnamed.NextClickListener;
import unnamed.PreviousClickListener;
import unnamed.TableItemClickAdapter;

@SuppressLint("SimpleDateFormat")
public class CRJSimpleCalendarView extends RelativeLayout {

  private Context context;
  public CRJCalendarTableView tableView;
  private TextView rangeText;
  private ImageView prevButton, nextButton;
  private CalendarSelectListener selectListener;
  private String startDate, endDate;
  private int offset;
  private MoveToListener moveToListener;

  private List<String> statusList = new ArrayList<>();
  private List<String> headerList = new ArrayList<>();

  //日期列表
  public List<String> dates = new ArrayList<>();


  public CRJSimpleCalendarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  /**
   * 点击 刷新
   * @param context
   * @param statusList
   * @param headerList
   */
  public CRJSimpleCalendarView(Context context, List<String> statusList, List<String> headerList) {
    super(context);
    this.context = context;
    // The lists are stored before initViews so loadDates can hand them to the table. The XML
    // constructor leaves both empty, so the table shows seven blank, bookable cells.
    this.statusList = statusList;
    this.headerList = headerList;
    initViews();
  }

  /**
   * init view
   */
  private void initViews(){
    //the view
    View view = LayoutInflater.from(context).inflate(R.layout.layout_calendar, this);

    //单行表格，日期
    //时间区域文本 - 文本text
    rangeText = (TextView) view.findViewById(R.id.date_range_text);
    // The inflated layout must provide these ids with these view types for the casts to succeed.
    tableView = (CRJCalendarTableView) view.findViewById(R.id.calendar_table_view);
    prevButton = (ImageView) view.findViewById(R.id.btn_prev);
    nextButton = (ImageView) view.findViewById(R.id.btn_next);

    loadDates();
    //设置点击事件
    tableView.setOnCalendarItemClickListener(new TableItemClickAdapter(this));
    prevButton.setOnClickListener(new PreviousClickListener(this));
    nextButton.setOnClickListener(new NextClickListener(this));

  }

  /**
   * 加载日期
   */
  private void loadDates() {

    dates.clear();
    List<String> l = TimeUtils.test(7);
    dates.addAll(l);

    // dates must be non-empty here; with seven dates, the label reads first - seventh.
    startDate = dates.get(0);
    endDate = dates.get(dates.size() - 1);

    rangeText.setText(startDate + " - " + endDate);
    tableView.setData(statusList, headerList);
    // Runs after setData and also resets the table's selection, so every reload clears any
    // highlighted cell.
    tableView.setDateList(dates);

  }

  /**
   * 设置数据源
   *
   * @param date
   */
  public void setData(List<String> date,List<String> status) {

    // The second argument becomes the table's header list and the first its status list. The range
    // label reads entries 0 and 6 of that second list, so it needs at least seven entries.
    tableView.setHeaderData(date, status);

    rangeText.setText(status.get(0) + " - " + status.get(6));

  }

  /**
   * 设置点击事件
   * @param listener
   */
  public void setOnCalenderSelectListener(CalendarSelectListener listener) {
    selectListener = listener;
  }

  public static CalendarSelectListener getSelectListener(CRJSimpleCalendarView view) {
    return view.selectListener;
  }

  /**
   * 设置日期
   */
  public static void reloadDates(CRJSimpleCalendarView view) {
    view.loadDates();
  }



  /**
   * 减少
   */
  public static int decrementOffset(CRJSimpleCalendarView view) {

    // Post-decrement returns the value before the change: 0 is returned and the field becomes -1.
    return view.offset--;

  }

  /**
   * 添加
   */
  public static int incrementOffset(CRJSimpleCalendarView view) {

    // Post-increment likewise returns the old value: 0 is returned and the field becomes 1.
    return view.offset++;

  }

  /**
   * 移动
   */
  public static MoveToListener getMoveToListener(CRJSimpleCalendarView view) {

    return view.moveToListener;

  }

  /**
   * 设置移动
   *
   * @param listener
   */
  public void setOnMoveToListener(MoveToListener listener) {

    moveToListener = listener;

  }


}
