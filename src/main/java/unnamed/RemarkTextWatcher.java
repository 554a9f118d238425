package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrerix.view.mine.groupManagement.PersonalInformationActivity;

/**
 * The save button is enabled while the remark differs from the saved one.
 */
public class RemarkTextWatcher implements TextWatcher {
    private final PersonalInformationActivity activity;

    public RemarkTextWatcher(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String saved = PersonalInformationActivity.getMemberMessage(activity).getBZXM();
        PersonalInformationActivity.getSaveButton(activity)
                .setEnabled(!s.toString().trim().equals(saved == null ? "" : saved));
    }
}
