/*
 * Draws a three-row, eight-column booking grid: a header row of weekdays and months, then a
 * morning row and an afternoon row, with column 0 holding the row labels. Row 1 takes its statuses
 * from primaryList and row 2 from secondaryList, each read only when it holds at least eight
 * entries. Header dates come from dayList, copied into dateList when non-empty. Each onDraw
 * rebuilds bookableCells. handleTap, fed by onTouchEvent, checks taps in columns 1–7 against that
 * list, stores the selection and reports the period name and column; while selectedDate is empty,
 * taps only report a prompt string.
 */
package com.pelrerix.widget.Calendar;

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

import unnamed.SlotCell;
import unnamed.SlotClickListener;

public class CalendarTableView extends View {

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

  private int viewHeight;

  /**
   * Receives either the period label 上午 (morning) or 下午 (afternoon) with the column for a bookable
   * tap, or the prompt string while selectedDate is empty. It must be set before the first tap.
   */
  private SlotClickListener clickListener;

  //可以预约
  private List<SlotCell> bookableCells = new ArrayList<>();

  //具体的预约状态
  private List<String> primaryList = new ArrayList<>();
  /**
   * Statuses for the afternoon row, indexed by column 0–7 like primaryList; with fewer than eight
   * entries, the whole row is blank.
   */
  private List<String> secondaryList = new ArrayList<>();

  /**
   * Header dates for columns 1–7 in order; when non-empty, onDraw copies them into dateList,
   * overriding the list from setDateList.
   */
  private List<String> dayList = new ArrayList<>();

  //为空时表示尚未选择派出所
  private String selectedDate = "";

  //星期的文字
  private String[] weekdayNames = {"一", "二", "三", "四", "五", "六", "日"};
  /**
   * Read at index column - 1, because column 0 has no date.
   */
  private List<String> dateList = new ArrayList<>();
  /**
   * Indexed by row - 1: labels the two status rows in column 0 and names the period passed to the
   * listener.
   */
  private String[] periodNames = {"上午", "下午"};

  //座标
  private int downX = 0, downY = 0;

  /**
   * 屏幕信息
   */
  private DisplayMetrics metrics = getResources().getDisplayMetrics();

  /**
   * 画笔
   */
  private Paint paint = new Paint();



  public CalendarTableView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 计算视图及子控件宽高
   */
  private void updateSize() {

    viewWidth = getWidth();
    viewHeight = getHeight();

    // Eight columns, one of them for the period labels: a 1080 px wide view gives 135 px cells.
    cellWidth = viewWidth / 8;

    // Three rows (header, morning, afternoon): a 900 px high view gives 300 px rows.
    cellHeight = viewHeight / 3;

  }

  /**
   * 点击事件
   * @param x
   * @param y
   */
  private void handleTap(int x, int y) {

    // With 135×300 cells, a tap at (300, 650) is column 2, row 2, the afternoon row.
    int row = y / cellHeight;
    int column = x / cellWidth;

    //选择了派出所才能点击
    if(!selectedDate.equals("")){

      // The header row and the label column are not tappable, but such taps still reach the redraw
      // below.
      if (row != 0 && column != 0) {

        if (isBookable(row, column)) {

          if(selectedRow != row || selectedColumn != column){
            setSelectedCell(row, column);
          }

          // Row 1 maps to 上午 and row 2 to 下午 through periodNames[row - 1]; row is at least 1 here.
          clickListener.onItemClick(periodNames[row - 1], column);

        }

      }

      // Redraws only when selectedDate is non-empty; the prompt branch leaves the picture
      // unchanged.
      invalidate();

    }else{

      // Fires for any tapped cell, header and label column included, without checking bookability
      // or changing the selection.
      clickListener.onItemClick("请选择对应的派出所", column);

    }

  }

  /**
   * 重置
   */
  private void resetSelection() {

    // (0, 0) is the header corner; onDraw treats a zero selectedRow or selectedColumn as no
    // selection and uses the unselected drawing path.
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

    // Scans the cells recorded in the last draw. Column 0 cells can be recorded too, but handleTap
    // filters out column 0 before asking.
    boolean isBookable = false;
    // 利用for each语句遍历数组
    for (SlotCell item : bookableCells) {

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

    // Shows on the next draw; the highlight path in onDraw runs only when both values are
    // non-zero.
    selectedRow = row;
    selectedColumn = column;

  }

  /**
   * 设置数据源
   *
   * @param primaryList  首要的预约状态
   * @param secondaryList 次要的预约状态
   */
  public void setCellData(List<String> primaryList,List<String> secondaryList,String selectedDate,List<String> dayList) {

    // All four values are kept by reference, and a non-empty selectedDate enables tap handling.
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;

    this.dayList = dayList;

    this.selectedDate = selectedDate;

    invalidate();

  }

  /**
   * 设置数据源
   *
   * @param primaryList
   */
  public void setHeaderData(List<String> primaryList,List<String> secondaryList,String selectedDate,List<String> dayList) {

    // Performs the same four assignments and redraw as setCellData.
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;

    this.dayList = dayList;

    this.selectedDate = selectedDate;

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

    // dayY - 1 equals col inside the loop; it gives each row's top and the row stored in SlotCell.
    int dayY = 0;

    // col is the row index: 0 is the header, 1 the morning row (primaryList), 2 the afternoon row
    // (secondaryList).
    for (int col = 0; col < 3; col++) {

      dayY++;

      //横线
      paint.setColor(lineColor);
      paint.setStrokeWidth(4f);
      canvas.drawLine(0, col * cellHeight, viewWidth, col * cellHeight, paint);

      //日期
      if (col == 0) {

        for (int x = 0; x < 8; x++) {

          //方框 框线
          paint.setColor(lineColor);
          paint.setStrokeWidth(4f);
          canvas.drawLine(cellWidth * x, 0, cellWidth * x, cellHeight, paint);

          //日期背景色
          int color = Color.parseColor("#C4C4C4");
          paint.setColor(color);
          canvas.drawRect(x * cellWidth, 0, x * cellWidth + cellWidth, 0 + cellHeight, paint);

          //首列
          if(x==0){
            // The label column of the header keeps only its grey fill and border.
            continue;
          }

          //周几
          String[] weekArray = weekdayNames;
          String weekStr = "";

          // When dayList is non-empty, dateList is cleared and refilled from it, overwriting the
          // list given to setDateList.
          if (dayList.size() > 0) {
            dateList.clear();
            for (int n = 0; n < dayList.size(); n++) {
              dateList.add(dayList.get(n));
            }
          }

          // Column x shows dateList entry x - 1; a missing entry or any exception in the lookup
          // leaves the weekday blank.
          try {

            weekStr = weekArray[TimeUtils.dayForWeek(dateList.get(x-1)) - 1];

          } catch (Exception e) {
            e.printStackTrace();
          }

          // Centers the weekday in its cell: in column 3, 135 px wide, 40 px of text starts at 405
          // + 47 = 452.
          int weekLeft = cellWidth * x + (cellWidth - (int) paint.measureText(weekStr)) / 2;
          int weekTop = (cellHeight / 2);
          paint.setColor(Color.parseColor("#6f6f6f"));
          paint.setTextSize(40);
          canvas.drawText(weekStr, weekLeft, weekTop, paint);

          paint.setTextSize(35);
          paint.setColor(textColor);
          // A month is shown only for columns that have a date entry; the others get an empty
          // string.
          String monthStr = x - 1 < dateList.size() ? TimeUtils.getMonthByDate(dateList.get(x-1)) : "";

          int monthLeft = cellWidth * x + (cellWidth - (int) paint.measureText(monthStr + "")) / 2;

          int monthTop = weekTop + cellHeight / 3;
          canvas.drawText(monthStr + "", monthLeft, monthTop, paint);

        }

        //状态
      } else {

        // Both rows reassign typeText for every cell, so no value carries over from one cell to
        // the next.
        String typeText = "";

        //具体的日期
        for (int i = 0; i < 8; i++) {

          //框线及背景色
          int left = i * cellWidth;
          // Gives a top of 300 for the morning row and 600 for the afternoon row with 300 px rows.
          int top = cellHeight * (dayY - 1);
          int right = left + cellWidth;
          int bottom = top + cellHeight;

          //具体的内容状态
          //列
          paint.setColor(lineColor);
          paint.setStrokeWidth(4);
          canvas.drawLine(cellWidth * i, cellHeight * (dayY - 1), cellWidth * i, cellHeight * (dayY), paint);

          if (col == 1) {
            // Each status list needs eight entries, one per column including the label column;
            // otherwise the whole row is blank, and every unselected cell in it becomes bookable.
            if(primaryList.size() >= 8){
              String pas = primaryList.get(i);
              typeText = pas;
            }else{
              typeText = "";
            }
          } else if (col == 2) {

            if(secondaryList.size() >= 8){
              String pas = secondaryList.get(i);
              typeText = pas;
            }else{
              typeText = "";
            }

          }

          //选择预约字段，蓝色背景

          if(selectedRow != 0 && selectedColumn != 0){

            // With a selection, the selected cell turns blue with the 预约 (book) label and is left
            // out of bookableCells. Every other cell follows the same status rules as the
            // no-selection branch.
            if(col == selectedRow && i == selectedColumn){

              paint.setColor(blueColor);
              canvas.drawRect(left, top, right, bottom, paint);

              paint.setTextSize(40);
              paint.setColor(whiteColor);
              canvas.drawText("预约", left + (int) ((right - left) / 5), top + (int) ((bottom - top) / 2) + 13, paint);

            }else{

              // An empty status is a free cell: it is recorded as bookable and drawn white.
              if (TextUtils.isEmpty(typeText)) {

                SlotCell bookableCell = new SlotCell(dayY-1,i);
                bookableCells.add(bookableCell);

                //白色背景
                paint.setColor(whiteColor);
                canvas.drawRect(left, top, right, bottom, paint);

              }else{

                //可预约 蓝色背景
                String[] strStrings = typeText.split("\\|");

                // Statuses are "|"-separated. A first field of exactly "true" is bookable and
                // blue. Any other first field needs a second field, whose length picks red for one
                // character, grey for two, or the two-line 不可/预约 label for three or more.
                if (strStrings[0].equals("true")) {

                  SlotCell bookableCell = new SlotCell(dayY-1,i);
                  bookableCells.add(bookableCell);

                  //可以预约的
                  paint.setColor(blueColor);
                  canvas.drawRect(left, top, right, bottom, paint);

                  paint.setTextSize(40);
                  paint.setColor(whiteColor);

                  canvas.drawText("预约", left + (int) ((right - left) / 5), top + (int) ((bottom - top) / 2) + 13, paint);

                } else {

                  if (strStrings[1].length() == 1) {

                    //白色背景
                    paint.setColor(whiteColor);
                    canvas.drawRect(left, top, right, bottom, paint);

                    paint.setTextSize(40);
                    paint.setColor(redColor);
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

                    canvas.drawText("不可", textLeft, textTop - 13, paint);
                    canvas.drawText("预约", textLeft, textTop + 26, paint);

                  }

                }

              }

            }

          }else{

            // No cell is selected yet, so cells are drawn purely from their status text under the
            // same rules.
            if (TextUtils.isEmpty(typeText)) {

              SlotCell bookableCell = new SlotCell(dayY-1,i);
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

              if (strStrings[0].equals("true")) {

                SlotCell bookableCell = new SlotCell(dayY-1,i);
                bookableCells.add(bookableCell);

                //可以预约的
                paint.setColor(blueColor);
                canvas.drawRect(left, top, right, bottom, paint);

                paint.setTextSize(40);
                paint.setColor(whiteColor);

                canvas.drawText("预约", left + (int) ((right - left) / 5), top + (int) ((bottom - top) / 2) + 13, paint);

              } else {

                if (strStrings[1].length() == 1) {

                  //白色背景
                  paint.setColor(whiteColor);
                  canvas.drawRect(left, top, right, bottom, paint);

                  paint.setTextSize(40);
                  paint.setColor(redColor);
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

                  canvas.drawText("不可", textLeft, textTop - 13, paint);
                  canvas.drawText("预约", textLeft, textTop + 26, paint);

                }

              }

            }

          }

        }

        //上午下午
        paint.setTextSize(40);
        paint.setColor(textColor);

        // Drawn after the row's cells so the column-0 fill does not hide the label.
        String periodStr = periodNames[col-1];
        // Centers the label horizontally within column 0.
        int periodLeft = (cellWidth - (int) paint.measureText(periodStr)) / 2;
        // Ascent is negative, so subtracting half of ascent + descent shifts the baseline down
        // until the glyphs center on the cell's middle. Adding cellHeight * col moves it into row
        // col: with 300 px rows, row 1 centers on 150 + 300 = 450.
        int periodTop = (int) (cellHeight / 2 - (paint.ascent() + paint.descent()) / 2) + cellHeight * col;
        canvas.drawText(periodStr, periodLeft, periodTop, paint);

      }

    }

    //border
    paint.setColor(lineColor);
    paint.setStrokeWidth(4);
    // The outer border is drawn last so that no fill covers it.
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

      heightSize = Math.min(metrics.densityDpi * 30, heightSpecSize);

    }

    int widthSize = widthSpecSize;
    if (widthSpecMode == MeasureSpec.AT_MOST) {

      // Like the height, the width is capped at the spec size only under AT_MOST; other modes use
      // the spec size as given.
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
          // A tap needs under 10 px of movement on each axis, and the midpoint of down and up is
          // used.
          handleTap((upX + downX) / 2, (upY + downY) / 2);
        }

        break;
    }

    // Consuming every event is what lets ACTION_UP reach this view after ACTION_DOWN.
    return true;
  }

  /**
   * 星期那一排
   * @param list
   */
  public void setDateList(List<String> list){

    // Held by reference and read at index column - 1. A non-empty dayList replaces its contents on
    // the next draw. It also clears the selection.
    dateList = list;

    //reset
    resetSelection();

    invalidate();


  }

  /**
   * 设置点击的监听器
   */
  public void setOnCalendarItemClickListener(SlotClickListener listener){
    clickListener = listener;
  }

}
