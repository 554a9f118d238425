package unnamed;

import android.view.View;

import com.pelrerix.model.GroupMemberMessage;
import com.pelrerix.view.mine.taskHandover.HandoverPeopleSearchActivity;

/**
 * The tapped officer is the one the handover goes to: he is handed back to the handover screen.
 */
public class HandoverItemListener implements MemberAdapter.OnItemClickListener {
    private final HandoverPeopleSearchActivity activity;

    public HandoverItemListener(HandoverPeopleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position < 0) {
            return;
        }
        GroupMemberMessage m = (GroupMemberMessage) HandoverPeopleSearchActivity.getMemberList(activity).get(position);
        HandoverPeopleSearchActivity.setSelectedName(activity, m.getXM());
        HandoverPeopleSearchActivity.setSelectedPhone(activity, m.getSJH());
        HandoverPeopleSearchActivity.setChosen(activity, true);
        activity.goBack();
    }
}
