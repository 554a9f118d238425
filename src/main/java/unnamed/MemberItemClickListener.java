package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.view.mine.groupManagement.GroupSettingActivity;
import com.pelrerix.view.mine.groupManagement.PersonalInformationActivity;

/**
 * A member in the group settings: his information with the move-out entry.
 */
public class MemberItemClickListener implements GroupMemberAdapter.OnItemClickListener {
    private final GroupSettingActivity activity;

    public MemberItemClickListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(activity, PersonalInformationActivity.class);
        intent.putExtra("memberMessage", activity.getMemberList().get(position));
        intent.putExtra("group", activity.getGroup());
        intent.putExtra("identifying", "YCSQ");
        intent.putExtra("itap_dlzh", "");
        activity.startActivity(intent);
    }
}
