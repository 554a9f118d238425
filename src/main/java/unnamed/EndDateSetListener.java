package unnamed;

import com.pelrerix.view.mine.groupManagement.ReportingRecordActivity;

/**
 * Sets the end day of the report query.
 */
public class EndDateSetListener implements DatePickerPopup.OnDateSetListener {
    private final ReportingRecordActivity activity;

    public EndDateSetListener(ReportingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String date) {
        ReportingRecordActivity.getNowDateView(activity).setText(date);
    }
}
