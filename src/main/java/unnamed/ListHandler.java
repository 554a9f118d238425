package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelrerix.model.Handover;
import com.pelrerix.view.mine.taskHandover.HandoverListActivity;

import java.util.List;

/**
 * The user's handovers, newest first.
 */
public class ListHandler extends Handler {
    static final int HANDOVERS = 1;

    private final HandoverListActivity activity;

    public ListHandler(HandoverListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(HandoverListActivity.getLoadingDialog(activity));
        if (msg.what != HANDOVERS) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        List<Handover> handovers = HandoverListActivity.getHandovers(activity);
        handovers.clear();
        handovers.addAll((List<Handover>) msg.obj);
        HandoverListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
