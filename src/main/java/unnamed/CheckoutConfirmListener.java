package unnamed;

import android.content.DialogInterface;

import com.pelrerix.view.function.HomestayCollection.HomestayCollectionActivity;

/**
 * 确认退租：提交实际退租日期
 */
public class CheckoutConfirmListener implements DialogInterface.OnClickListener {
    private final HomestayCollectionActivity activity;
    private final String date;

    public CheckoutConfirmListener(HomestayCollectionActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        HomestayCollectionActivity.checkout(activity, date);
    }
}
