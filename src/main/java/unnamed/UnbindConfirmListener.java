package unnamed;

import android.content.DialogInterface;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.mine.employees.SeeRecordActivity;

/**
 * 解绑确认：撤销本人给该人员的授权（接口名按记录种类）
 */
public class UnbindConfirmListener implements DialogInterface.OnClickListener {
    private final SeeRecordActivity activity;
    private final String phone;

    public UnbindConfirmListener(SeeRecordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SeeRecordActivity.setLoadingDialog(activity, LoadingDialogs.show(activity, activity.getString(R.string.handling)));
        activity.submitPermissionRequest(phone, SeeRecordActivity.getUsername(activity),
                SeeRecordActivity.getDeletePermission(activity));
    }
}
