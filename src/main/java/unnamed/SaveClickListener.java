package unnamed;

import android.view.View;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.mine.EditMemberInfoActivity;

/**
 * Saves the remark typed for the member under the officer's police account.
 */
public class SaveClickListener implements View.OnClickListener {
    private final EditMemberInfoActivity activity;

    public SaveClickListener(EditMemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditMemberInfoActivity.setLoadingDialog(activity, LoadingDialogs.show(activity, activity.getString(R.string.handling)));
        activity.updateRemarks(EditMemberInfoActivity.getLoginAccount(activity),
                EditMemberInfoActivity.getMemberInfo(activity).getPhone_number(),
                EditMemberInfoActivity.getRemarksInput(activity).getText().toString().trim());
    }
}
