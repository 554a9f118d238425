package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pelrerix.model.Group;
import com.pelrerix.view.mine.groupManagement.GroupListActivity;

import java.util.List;

/**
 * Group list: an officer (a bound phone) sees the management entries; then the groups load.
 */
public class GroupHandler extends Handler {
    static final int STATUS = 1;
    static final int GROUPS = 2;

    private final GroupListActivity activity;

    public GroupHandler(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        if (msg.what == STATUS) {
            String[] state = (String[]) msg.obj;
            int officer = "1".equals(state[0]) ? View.VISIBLE : View.GONE;
            GroupListActivity.getSettingLayout(activity).setVisibility(officer);
            GroupListActivity.getInviteLayout(activity).setVisibility(officer);
            GroupListActivity.getManageLayout(activity).setVisibility(officer);
            // The officer's police account goes with a group to its member screens (itap_dlzh).
            PreferenceStore.getInstance().putString("itap_dlzh", state[1]);
            GroupListActivity.setNeedRefresh(activity, true);
            GroupListActivity.getGroups(activity).clear();
            activity.requestGroupInfo();
            return;
        }
        LoadingDialogs.dismiss(GroupListActivity.getDialog(activity));
        if (msg.what == GROUPS) {
            List<Group> groups = GroupListActivity.getGroups(activity);
            groups.clear();
            groups.addAll((List<Group>) msg.obj);
            GroupListActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            ReplyCallback.toastError(activity, msg);
        }
    }
}
