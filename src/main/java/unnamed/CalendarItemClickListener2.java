package unnamed;

import android.widget.Toast;

import com.pelrerix.widget.Calendar.SimpleCalendarView;

/**
 * 预约表格的点击：把列换成日期交给日历的选择监听；尚未选派出所时提示
 */
public class CalendarItemClickListener2 implements SlotClickListener {
    private final SimpleCalendarView view;

    public CalendarItemClickListener2(SimpleCalendarView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(String period, int column) {
        if (!"上午".equals(period) && !"下午".equals(period)) {
            Toast.makeText(view.getContext(), period, Toast.LENGTH_SHORT).show();
            return;
        }
        CalenderSelectListener listener = SimpleCalendarView.getCalenderSelectListener(view);
        if (listener != null) {
            listener.onSelect(view.dateList.get(column - 1), period);
        }
    }
}
