package unnamed;

import android.content.Intent;
import android.view.View;

import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.view.mine.employees.SeeRecordActivity;
import com.pelrerix.view.mine.groupManagement.MemberListActivity;
import com.pelrerix.view.mine.organizationalAuthority.PoliceListActivity;

/**
 * Checks or unchecks a person in the member picker. On the officer list an officer opens the staff
 * he authorised (his phone stands for the unit there), and one of those staff opens his records.
 */
public class MemberClickListener implements MemberAdapter.OnItemClickListener {
    private MemberListActivity activity;
    private PoliceListActivity police;

    public MemberClickListener(MemberListActivity activity) {
        this.activity = activity;
    }

    public MemberClickListener(PoliceListActivity activity) {
        this.police = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        if (police != null) {
            GroupMemberMessage p = (GroupMemberMessage) PoliceListActivity.getMembers(police).get(position);
            String kind = PoliceListActivity.getTitle(police);
            Intent intent;
            if ("Lower".equals(PoliceListActivity.getLowerFlag(police))) {
                intent = new Intent(police, SeeRecordActivity.class);
                intent.putExtra("title", "dz".equals(kind) ? "equipment" : "owner");
                intent.putExtra("personnelPhone", p.getSJH());
                intent.putExtra("personnelName", p.getXM());
                intent.putExtra("jumpPage", "ZZQX");
            } else {
                intent = new Intent(police, PoliceListActivity.class);
                intent.putExtra("DWBH", p.getSJH());
                intent.putExtra("DWMC", p.getXM());
                intent.putExtra("title", kind);
                intent.putExtra("Lower", "Lower");
            }
            police.startActivity(intent);
            return;
        }
        GroupMemberMessage m = activity.getMemberList().get(position);
        m.setChecked(!m.isChecked());
        activity.getMemberAdapter().notifyItemChanged(position);
        activity.updateSelectedCount(m.isChecked());
    }
}
