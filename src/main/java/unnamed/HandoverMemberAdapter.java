package unnamed;

import android.content.Context;

import com.pelrerix.model.GroupMemberMessage;

import java.util.List;

/**
 * MemberAdapter under the handover people search's name.
 */
public class HandoverMemberAdapter extends MemberAdapter {

    public HandoverMemberAdapter(Context context, List<GroupMemberMessage> members, String permission) {
        super(context, members, permission);
    }
}
