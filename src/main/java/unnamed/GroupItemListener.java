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
        open(activity, (Group) GroupListActivity.getGroups(activity).get(position));
    }

    /** Also the unit screens' group lists (GroupActivity, JurisdictionActivity's group page). */
    static void open(android.content.Context context, Group group) {
        Intent intent = new Intent(context, GroupMemberMessageActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("isBS", group.getIsGroup());
        String account = PreferenceStore.getInstance().getString("itap_dlzh");
        intent.putExtra("itap_dlzh", account == null ? "" : account);
        context.startActivity(intent);
    }
}
