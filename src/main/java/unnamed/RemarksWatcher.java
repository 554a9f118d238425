package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrerix.view.mine.EditMemberInfoActivity;

/**
 * Saving is on while the typed remark differs from the saved one.
 */
public class RemarksWatcher implements TextWatcher {
    private final EditMemberInfoActivity activity;

    public RemarksWatcher(EditMemberInfoActivity activity) {
        this.activity = activity;
        EditMemberInfoActivity.setRemarks(activity, EditMemberInfoActivity.getRemarksInput(activity).getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        EditMemberInfoActivity.getSaveButton(activity).setEnabled(!s.toString().trim().equals(EditMemberInfoActivity.getRemarks(activity)));
    }
}
