/*
 * Draws a two-row, seven-column booking strip and turns taps on it into column callbacks. The top
 * row shows each day's weekday and month from dateList, which is refilled from headerList whenever
 * that list is non-empty. The bottom row paints one cell per string in statusList. Each onDraw
 * rebuilds bookableCells and the cell sizes. handleTap, reached from onTouchEvent when a press and
 * release land close together, checks the tapped cell against bookableCells, stores it as the
 * selection, fires the listener and redraws, so taps are resolved against the most recent draw.
 */
package com.pelrerix.widget.CRJCalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.pelrerix.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookableCell;
import unnamed.CalendarItemClickListener;

public class CRJCalendarTableView extends View {

  //字体颜色，默认黑色
  private int textColor = Color.parseColor("#000000");
  //框线颜色，默认灰色
  private int lineColor = Color.parseColor("#CECECE");
  //背景颜色，默认白色
  private int whiteColor = Color.parseColor("#ffffff");
  //红色
  private int redColor = Color.parseColor("#FF5151");
  //蓝色
  private int blueColor = Color.parseColor("#5785D0");
  //白色字体
  private int whiteTextColor = Color.parseColor("#FFFFFF");
  //深灰色
  private int grayColor = Color.parseColor("#666666");
  //日历每块
  private int cellWidth, cellHeight,selectedRow,selectedColumn;
  //视图宽度
  private int viewWidth;

  /**
   * Set from getHeight() in updateSize at the start of every draw; the bottom edge of the outer
   * border uses it.
   */
  private int viewHeight;

  /**
   * Called from handleTap with the tapped column whenever a bookable status cell is tapped, so it
   * must be set before the first such tap.
   */
  private CalendarItemClickListener clickListener;

  //可以预约
  private List<BookableCell> bookableCells = new ArrayList<>();

  //具体的预约状态
  private List<String> statusList = new ArrayList<>();
  /**
   * Dates for the header row; when non-empty, onDraw copies them into dateList before reading
   * weekdays and months, so they take precedence over the list given to setDateList.
   */
  private List<String> headerList = new ArrayList<>();

  //星期的文字
  private String[] weekdayNames = {"一", "二", "三", "四", "五", "六", "日"};

  //日期
  private List<String> dateList = new ArrayList<>();

  /**
   * Position of the last ACTION_DOWN, compared with the ACTION_UP position in onTouchEvent to tell
   * a tap from a drag.
   */
  private int downX = 0, downY = 0;

  /**
   * 屏幕信息
   */
  private DisplayMetrics metrics = getResources().getDisplayMetrics();

  /**
   * 画笔
   */
  private Paint paint = new Paint();



  /**
   * This is the only constructor, the one used for layout inflation; data arrives later through
   * setData, setHeaderData and setDateList.
   */
  public CRJCalendarTableView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 计算视图及子控件宽高
   */
  private void updateSize() {

    viewWidth = getWidth();
    viewHeight = getHeight();

    // Integer division drops the remainder: a 1080 px wide view gives 154 px cells, and the last 2
    // px lie outside the seven columns.
    cellWidth = viewWidth / 7;

    // Two equal rows, header and status: a 300 px high view gives 150 px rows, so a tap at y = 200
    // falls in row 1.
    cellHeight = viewHeight / 2;

  }

  /**
   * 点击事件
   * @param x
   * @param y
   */
  private void handleTap(int x, int y) {

    // Uses the same integer cell sizes onDraw used: with 154×150 cells, a tap at (400, 200) is
    // column 2, row 1.
    int row = y / cellHeight;
    int column = x / cellWidth;

    // Row 0 is the header, so a tap there only triggers the redraw below.
    if (row != 0) {

      // Only cells that onDraw added to bookableCells count. The currently selected cell is drawn
      // on its own path and is never added, so tapping it again fires no callback.
      if (isBookable(row, column)) {

        if(selectedRow != row || selectedColumn != column){
          setSelectedCell(row, column);
        }

        // The listener receives only the column index, not the row.
        clickListener.onItemClick(column);

      }

    }

    // Redraws after every tap, header taps included, so a new selection shows at once.
    invalidate();

  }

  /**
   * 重置
   */
  private void resetSelection() {

    // onDraw never treats row 0 as a status cell, so (0, 0) means no cell is drawn as selected.
    selectedRow = 0;
    selectedColumn = 0;

  }

  /**
   * 判断是否可预约
   * @param row
   * @param column
   * @return
   */
  private boolean isBookable( int row, int column) {

    // Linear scan of the cells recorded by the last onDraw. Each draw clears the list and adds a
    // given cell at most once, so there are no duplicates.
    boolean isBookable = false;
    // 利用for each语句遍历数组
    for (BookableCell item : bookableCells) {

      if(row == item.getRow() && column == item.getColumn()){
        isBookable = true;
        break;
      }

    }

    return isBookable;

  }

  /**
   * 选择的cell
   * @param row
   * @param column
   */
  private void setSelectedCell(int row, int column) {

    // Only stored here; the blue highlight appears on the next onDraw, which handleTap requests
    // with invalidate.
    selectedRow = row;
    selectedColumn = column;

  }

  /**
   * 设置数据源
   *
   * @param status  预约状态
   * @param dayList 日期
   */
  public void setData(List<String> status, List<String> dayList) {

    // Both lists are kept by reference, not copied, so later changes the caller makes to them show
    // on the next draw.
    this.statusList = status;
    this.headerList = dayList;

    invalidate();

  }

  /**
   * 设置数据源
   *
   * @param status
   */
  public void setHeaderData(List<String> status, List<String> dayList) {

    // Has the same effect as setData: it assigns the same two fields and requests a redraw.
    this.statusList = status;
    this.headerList = dayList;

    invalidate();

  }

  /**
   * 绘制
   *
   * @param canvas
   */
  @Override
  protected void onDraw(Canvas canvas) {

    //清除可以预约的数组
    bookableCells.clear();

    //计算视图及控件宽高
    updateSize();

    // dayY runs one ahead of col, so dayY - 1 is the current row. It sets the cell's top and the
    // row stored in BookableCell, which matches the row handleTap computes.
    int dayY = 0;

    // col is the row index here: 0 draws the header and 1 draws the status row.
    for (int col = 0; col < 2; col++) {

      dayY++;

      //横线
      paint.setColor(lineColor);
      paint.setStrokeWidth(4f);
      canvas.drawLine(0, col * cellHeight, viewWidth, col * cellHeight, paint);

      //日期
      if (col == 0) {

        for (int x = 0; x < 7; x++) {

          //方框 框线
          paint.setColor(lineColor);
          paint.setStrokeWidth(4f);
          canvas.drawLine(cellWidth * x, 0, cellWidth * x, cellHeight, paint);

          //日期背景色
          int color = Color.parseColor("#C4C4C4");
          paint.setColor(color);
          canvas.drawRect(x * cellWidth, 0, x * cellWidth + cellWidth, 0 + cellHeight, paint);

          //周几
          String[] weekArray = weekdayNames;
          String weekStr = "";

          // When headerList is non-empty, dateList is cleared and refilled from it in order.
          // Because dateList may be the very list passed to setDateList, the caller's list is
          // overwritten too. When headerList is empty, the setDateList list is used unchanged.
          if (headerList.size() > 0) {
            dateList.clear();
            for (int n = 0; n < headerList.size(); n++) {
              dateList.add(headerList.get(n));
            }
          }

          try {

            // dayForWeek's result is used as a 1-based index into weekdayNames. Any exception
            // leaves the weekday blank. getMonthByDate is only called for entries present in
            // dateList.
            weekStr = weekArray[TimeUtils.dayForWeek(dateList.get(x)) - 1];

          } catch (Exception e) {
            e.printStackTrace();
          }

          // Centers the weekday in its cell at the cell's left edge plus half the spare width: in
          // cell 2, 154 px wide, 40 px of text starts at 308 + 57 = 365.
          int weekLeft = cellWidth * x + (cellWidth - (int) paint.measureText(weekStr)) / 2;
          // The baseline sits at half the row height and the month line a third of a row below it,
          // which gives 75 and 125 for a 150 px header.
          int weekTop = (cellHeight / 2);
          paint.setColor(Color.parseColor("#6f6f6f"));
          paint.setTextSize(40);
          canvas.drawText(weekStr, weekLeft, weekTop, paint);

          paint.setTextSize(35);
          paint.setColor(textColor);
          String monthStr = x < dateList.size() ? TimeUtils.getMonthByDate(dateList.get(x)) : "";

          int monthLeft = cellWidth * x + (cellWidth - (int) paint.measureText(monthStr + "")) / 2;

          int monthTop = weekTop + cellHeight / 3;
          canvas.drawText(monthStr + "", monthLeft, monthTop, paint);

        }

        //状态
      } else {

        //具体的日期
        for (int i = 0; i < 7; i++) {

          String typeText;

          //框线及背景色
          int left = i * cellWidth;
          // dayY is 2 here, so the status row spans cellHeight to 2 * cellHeight.
          int top = cellHeight * (dayY - 1);
          int right = left + cellWidth;
          int bottom = top + cellHeight;

          //具体的内容状态
          //列
          paint.setColor(lineColor);
          paint.setStrokeWidth(4);
          canvas.drawLine(cellWidth * i, cellHeight * (dayY - 1), cellWidth * i, cellHeight * (dayY), paint);

          // With fewer than seven statuses, every cell's text is empty, so all seven become white,
          // bookable cells.
          if (statusList.size() < 7) {
            typeText = "";
          } else {
            String pas = statusList.get(i);
            typeText = pas;
          }

          //选择预约字段，蓝色背景
          if(col == selectedRow && i == selectedColumn){

            // The selected cell is painted blue with the 预约 (book) label whatever its status says,
            // and it is left out of bookableCells.
            paint.setColor(blueColor);
            canvas.drawRect(left, top, right, bottom, paint);

            paint.setTextSize(40);
            paint.setColor(whiteColor);
            // The label starts a fifth of the way into the cell, with its baseline 13 px below the
            // middle: a 154×150 cell with top 150 puts it at left + 30, y = 238.
            canvas.drawText("预约", left + (int) ((right - left) / 5), top + (int) ((bottom - top) / 2) + 13, paint);

          }else{

            // An empty status marks a free cell. It is recorded as bookable and drawn white with
            // no label.
            if (TextUtils.isEmpty(typeText)) {

              BookableCell bookableCell = new BookableCell(dayY-1,i);
              bookableCells.add(bookableCell);

              //白色背景
              paint.setColor(whiteColor);
              canvas.drawRect(left, top, right, bottom, paint);

            }else{

              if(TextUtils.isEmpty(typeText)){
                if(i==0){
                  continue;
                }else{
                  //白色背景
                  paint.setColor(whiteColor);
                  canvas.drawRect(left, top, right, bottom, paint);
                }
                continue;
              }

              //可预约 蓝色背景
              String[] strStrings = typeText.split("\\|");

              // Status strings are split on "|", written as an escaped pipe because split takes a
              // regex. A first field of exactly "true" makes the cell bookable and blue.
              if (strStrings[0].equals("true")) {

                BookableCell bookableCell = new BookableCell(dayY-1,i);
                bookableCells.add(bookableCell);

                //可以预约的
                paint.setColor(blueColor);
                canvas.drawRect(left, top, right, bottom, paint);
                paint.setTextSize(40);
                paint.setColor(whiteColor);

                canvas.drawText("预约", left + (int) ((right - left) / 5), top + (int) ((bottom - top) / 2) + 13, paint);

                //余票
              } else {

                // Any other first field needs a second field after "|", and that field's length
                // picks the style: one character in red, two in grey, three or more replaced by a
                // two-line 不可/预约 (not bookable) label. For example, "false|12" gives grey "12".
                // None of these cells are recorded as bookable.
                if (strStrings[1].length() == 1) {

                  //白色背景
                  paint.setColor(whiteColor);
                  canvas.drawRect(left, top, right, bottom, paint);

                  paint.setTextSize(40);
                  paint.setColor(redColor);
                  // A single character starts a third of the way in rather than a fifth, which
                  // puts one glyph nearer the middle.
                  canvas.drawText(strStrings[1], left + (int) ((right - left) / 3), top + (int) ((bottom - top) / 2) + 13, paint);

                }else if (strStrings[1].length() == 2) {

                  //白色背景
                  paint.setColor(whiteColor);
                  canvas.drawRect(left, top, right, bottom, paint);

                  paint.setTextSize(40);
                  paint.setColor(grayColor);

                  canvas.drawText(strStrings[1], left + (int) ((right - left) / 5), top + (int) ((bottom - top) / 2) + 13, paint);

                } else if (strStrings[1].length() > 2) {

                  //白色背景
                  paint.setColor(whiteColor);
                  canvas.drawRect(left, top, right, bottom, paint);

                  //需要2行绘制文本
                  paint.setTextSize(40);
                  paint.setColor(Color.parseColor("#6f6f6f"));
                  float textLeft = left + (int) ((right - left) / 5);
                  int textTop = top + (int) ((bottom - top) / 2);

                  // Baselines 13 px above and 26 px below the middle stack the two 40 px lines
                  // around the cell's center.
                  canvas.drawText("不可", textLeft, textTop - 13, paint);
                  canvas.drawText("预约", textLeft, textTop + 26, paint);

                }

              }

            }

          }

        }

      }

    }

    //border
    paint.setColor(lineColor);
    paint.setStrokeWidth(4);
    // The outer border is drawn last so that no cell fill covers it.
    canvas.drawLine(0, 0, viewWidth, 0, paint);
    canvas.drawLine(0, 0, 0, viewHeight, paint);
    canvas.drawLine(viewWidth, 0, viewWidth, viewHeight, paint);
    canvas.drawLine(0, viewHeight, viewWidth, viewHeight, paint);

  }

  /**
   * 测量
   *
   * @param widthMeasureSpec
   * @param heightMeasureSpec
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    //计算控件宽高
    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

    int heightSize = heightSpecSize;
    if (heightSpecMode == MeasureSpec.AT_MOST) {

      // Under AT_MOST the size is capped at the spec size. At 480 dpi this asks for 14400 px
      // height and 144000 px width before the cap. EXACTLY and UNSPECIFIED use the spec size as given.
      heightSize = Math.min(metrics.densityDpi * 30, heightSpecSize);

    }

    int widthSize = widthSpecSize;
    if (widthSpecMode == MeasureSpec.AT_MOST) {

      widthSize = Math.min(metrics.densityDpi * 300, widthSpecSize);

    }

    //设定控件宽高
    setMeasuredDimension(widthSize, heightSize);

  }

  /**
   * 点击事件
   *
   * @param event
   * @return
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {

      case MotionEvent.ACTION_DOWN:
        downX = (int) event.getX();
        downY = (int) event.getY();
        break;

      case MotionEvent.ACTION_UP:

        int upX = (int) event.getX();

        int upY = (int) event.getY();

        //点
        if (Math.abs(upX - downX) < 10 && Math.abs(upY - downY) < 10) {
          // A press counts as a tap only if it moves less than 10 px on each axis, and the
          // midpoint of down and up is used: down (100, 200) and up (106, 204) give a tap at (103,
          // 202).
          handleTap((upX + downX) / 2, (upY + downY) / 2);
        }

        break;
    }

    // Returning true for every event keeps this view receiving the gesture after ACTION_DOWN,
    // which is needed for ACTION_UP to arrive here.
    return true;
  }

  /**
   * 星期那一排
   * @param list
   */
  public void setDateList(List<String> list){

    // Held by reference and read by column index in onDraw. A missing entry leaves that column's
    // weekday and month blank. A new list also clears the selection, so no column stays
    // highlighted.
    dateList = list;

    //reset
    resetSelection();

    invalidate();


  }

  /**
   * 设置点击的监听器
   */
  public void setOnCalendarItemClickListener(CalendarItemClickListener listener){
    clickListener = listener;
  }

}
