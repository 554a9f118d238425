package unnamed;

import android.content.Intent;

import com.pelrerix.view.mine.groupManagement.GroupSettingActivity;
import com.pelrerix.view.mine.groupManagement.MemberListActivity;

/**
 * Opens the member picker to add people to the group or to remove members (request code 1).
 */
public class GroupSettingMemberListener implements MemberActionListener {
    private final GroupSettingActivity activity;

    public GroupSettingMemberListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdd() {
        open(true);
    }

    @Override
    public void onRemove() {
        open(false);
    }

    private void open(boolean add) {
        Intent intent = new Intent(activity, MemberListActivity.class);
        intent.putExtra("group", activity.getGroup());
        intent.putExtra("isAdd", add);
        activity.startActivityForResult(intent, 1);
    }
}
