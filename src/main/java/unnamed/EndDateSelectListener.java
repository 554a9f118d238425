package unnamed;

import com.pelrerix.view.convenience.householdbusiness.IDStatisticsActivity;

/**
 * 统计页选结束日期：写入结束日期
 */
public class EndDateSelectListener implements DateSelectDialog.OnDateSelectListener {
    private final IDStatisticsActivity activity;

    public EndDateSelectListener(IDStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelect(String date) {
        IDStatisticsActivity.getEndDateText(activity).setText(date);
    }
}
