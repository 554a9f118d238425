package unnamed;

import com.pelrerix.view.mine.groupManagement.AddTaskActivity;

/**
 * Sets the day a new task is to be carried out.
 */
public class OptionListener implements DatePickerPopup.OnDateSetListener {
    private final AddTaskActivity activity;

    public OptionListener(AddTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(String date) {
        AddTaskActivity.getDateText(activity).setText(date);
    }
}
