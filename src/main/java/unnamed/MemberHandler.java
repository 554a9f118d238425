package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelrerix.model.Group;
import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.view.mine.groupManagement.GroupMemberMessageActivity;

import java.util.List;

/**
 * A group's members: fills the list and shows the member count in the title.
 */
public class MemberHandler extends Handler {
    static final int MEMBERS = 1;

    private final GroupMemberMessageActivity activity;

    public MemberHandler(GroupMemberMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        LoadingDialogs.dismiss(GroupMemberMessageActivity.getDialog(activity));
        if (msg.what != MEMBERS) {
            ReplyCallback.toastError(activity, msg);
            return;
        }
        List<GroupMemberMessage> members = GroupMemberMessageActivity.getMembers(activity);
        members.clear();
        members.addAll((List<GroupMemberMessage>) msg.obj);
        int count = 0;
        for (GroupMemberMessage m : members) {
            if (!m.isPower()) {
                count++;
            }
        }
        Group group = GroupMemberMessageActivity.getGroup(activity);
        if (GroupMemberMessageActivity.getSearchInput(activity).getText().length() == 0) {
            group.setZCYS(String.valueOf(count));
        }
        GroupMemberMessageActivity.getTitleView(activity).setText(group.getZMC() + "(" + group.getZCYS() + ")");
        GroupMemberMessageActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
