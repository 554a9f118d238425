package unnamed;

import android.view.View;

import com.pelrerix.widget.Calendar.SimpleCalendarView;

/**
 * 预约日历的“下一周”键：改周偏移，刷新表格并通知翻周监听
 */
public class NextButtonClickListener implements View.OnClickListener {
    private final SimpleCalendarView view;

    public NextButtonClickListener(SimpleCalendarView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int offset = SimpleCalendarView.incrementWeekOffset(view) + 1;
        SimpleCalendarView.refreshView(view);
        if (SimpleCalendarView.getMoveToListener(view) != null) {
            SimpleCalendarView.getMoveToListener(view).onMoveTo(offset);
        }
    }
}
