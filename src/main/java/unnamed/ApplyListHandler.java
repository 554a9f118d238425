package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelrerix.model.GroupApply;
import com.pelrerix.view.mine.groupManagement.ApplyListActivity;

import java.util.List;

/**
 * Fills the applications and counts those waiting for a decision.
 */
public class ApplyListHandler extends Handler {
    static final int APPLIES = 1;

    private final ApplyListActivity activity;

    public ApplyListHandler(ApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(ApplyListActivity.getDialog(activity));
        if (msg.what != APPLIES) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        List<GroupApply> applies = ApplyListActivity.getApplies(activity);
        applies.clear();
        int pending = 0;
        for (GroupApply a : (List<GroupApply>) msg.obj) {
            applies.add(a);
            if ("待审批".equals(a.getSQZT())) {
                pending = ApplyListActivity.increaseCount(activity) + 1;
            }
        }
        ApplyListActivity.getCountView(activity).setText(activity.getString(com.pelrerix.bxaq.R.string.apply_count,
                applies.size(), pending));
        ApplyListActivity.getCountView(activity).setVisibility(View.VISIBLE);
        ApplyListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
