package unnamed;

import com.pelrerix.view.convenience.householdbusiness.IDStatisticsActivity;

/**
 * 统计页选开始日期：写入开始日期
 */
public class StartDateSelectListener implements DateSelectDialog.OnDateSelectListener {
    private final IDStatisticsActivity activity;

    public StartDateSelectListener(IDStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelect(String date) {
        IDStatisticsActivity.getStartDateText(activity).setText(date);
    }
}
