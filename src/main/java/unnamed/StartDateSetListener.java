package unnamed;

import com.pelrerix.view.mine.groupManagement.ReportingRecordActivity;

/**
 * Sets the start day of the report query.
 */
public class StartDateSetListener implements DatePickerPopup.OnDateSetListener {
    private final ReportingRecordActivity activity;

    public StartDateSetListener(ReportingRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String date) {
        ReportingRecordActivity.getFrontDateView(activity).setText(date);
    }
}
