package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.Group;
import com.pelrerix.view.mine.groupManagement.GroupListActivity;
import com.pelrerix.view.mine.groupManagement.GroupMemberMessageActivity;

/**
 * Opens a group's members with the user's permission in it and the officer's account.
 */
public class GroupItemListener implements GroupAdapter.OnItemClickListener {
    private final GroupListActivity activity;

    public GroupItemListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        Group group = (Group) GroupListActivity.getGroups(activity).get(position);
        Intent intent = new Intent(activity, GroupMemberMessageActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("isBS", group.getIsGroup());
        String account = PreferenceStore.getInstance().getString("itap_dlzh");
        intent.putExtra("itap_dlzh", account == null ? "" : account);
        activity.startActivity(intent);
    }
}
