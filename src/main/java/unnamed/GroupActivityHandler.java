package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelrerix.model.Group;
import com.pelrerix.view.mine.organizationalAuthority.GroupActivity;

import java.util.List;

/**
 * A unit's groups: the list, or the tip when it has none.
 */
public class GroupActivityHandler extends Handler {
    static final int GROUPS = 1;

    private final GroupActivity activity;

    public GroupActivityHandler(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(GroupActivity.getLoadingDialog(activity));
        if (msg.what != GROUPS) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        List<Group> groups = GroupActivity.getGroupList(activity);
        groups.clear();
        groups.addAll((List<Group>) msg.obj);
        GroupActivity.getTipView(activity).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        GroupActivity.getRecyclerView(activity).setVisibility(groups.isEmpty() ? View.GONE : View.VISIBLE);
        GroupActivity.getGroupAdapter(activity).notifyDataSetChanged();
    }
}
