package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.view.mine.organizationalAuthority.PoliceListActivity;

import java.util.List;

/**
 * Officers of a unit or the staff an officer authorised: the first page replaces the list, the
 * next ones are added to it.
 */
public class PoliceHandler extends Handler {
    static final int PEOPLE = 1;

    private final PoliceListActivity activity;

    public PoliceHandler(PoliceListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(PoliceListActivity.getLoadingDialog(activity));
        PoliceListActivity.getRefreshLayout(activity).finishRefreshing();
        PoliceListActivity.getRefreshLayout(activity).finishLoadmore();
        if (msg.what != PEOPLE) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        List<GroupMemberMessage> members = PoliceListActivity.getMembers(activity);
        if (PoliceListActivity.getPage(activity) == 0) {
            members.clear();
        }
        members.addAll((List<GroupMemberMessage>) msg.obj);
        PoliceListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
