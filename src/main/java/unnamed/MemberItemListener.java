package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.view.mine.groupManagement.GroupMemberMessageActivity;
import com.pelrerix.view.mine.groupManagement.PersonalInformationActivity;

/**
 * Opens a member's information with his report records.
 */
public class MemberItemListener implements MemberAdapter.OnItemClickListener {
    private final GroupMemberMessageActivity activity;

    public MemberItemListener(GroupMemberMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        Intent intent = new Intent(activity, PersonalInformationActivity.class);
        intent.putExtra("memberMessage", (GroupMemberMessage) GroupMemberMessageActivity.getMembers(activity).get(position));
        intent.putExtra("group", GroupMemberMessageActivity.getGroup(activity));
        intent.putExtra("identifying", "SBXXJL");
        String account = GroupMemberMessageActivity.getAccount(activity);
        intent.putExtra("itap_dlzh", account == null ? "" : account);
        activity.startActivity(intent);
    }
}
