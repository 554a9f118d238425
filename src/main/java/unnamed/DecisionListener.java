package unnamed;

import android.content.DialogInterface;

import com.pelrerix.bxaq.R;
import com.pelrerix.view.mine.groupManagement.ApplyDetailedActivity;

/**
 * Decision confirmed: 0 sends ZT 同意, 1 sends ZT 拒绝 (QQLX=shbdxz).
 */
public class DecisionListener implements DialogInterface.OnClickListener {
    private final ApplyDetailedActivity activity;
    private final int decision;

    public DecisionListener(ApplyDetailedActivity activity, int decision) {
        this.activity = activity;
        this.decision = decision;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ApplyDetailedActivity.setDialog(activity, LoadingDialogs.show(activity, activity.getString(R.string.handling)));
        ApplyDetailedActivity.handleRequest(activity, decision == 0 ? "同意" : "拒绝");
    }
}
