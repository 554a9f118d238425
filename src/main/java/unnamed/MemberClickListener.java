package unnamed;

import android.view.View;

import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.view.mine.groupManagement.MemberListActivity;

/**
 * Checks or unchecks a person in the member picker.
 */
public class MemberClickListener implements MemberAdapter.OnItemClickListener {
    private final MemberListActivity activity;

    public MemberClickListener(MemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        GroupMemberMessage m = activity.getMemberList().get(position);
        m.setChecked(!m.isChecked());
        activity.getMemberAdapter().notifyItemChanged(position);
        activity.updateSelectedCount(m.isChecked());
    }
}
