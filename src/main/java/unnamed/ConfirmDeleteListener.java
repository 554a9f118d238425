package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.function.HomestayCollection.HousingManageActivity;

/**
 * 确认删除房源
 */
public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final HousingManageActivity activity;
    private final String housingId;

    public ConfirmDeleteListener(HousingManageActivity activity, String housingId) {
        this.activity = activity;
        this.housingId = housingId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HousingManageActivity.removeHousing(activity, housingId);
    }
}
