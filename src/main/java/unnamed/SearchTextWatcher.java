package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.pelrerix.view.mine.groupManagement.GroupMemberMessageActivity;
import com.pelrerix.view.mine.groupManagement.MemberListActivity;

/**
 * Searches the members again with each change of the search text.
 */
public class SearchTextWatcher implements TextWatcher {
    private GroupMemberMessageActivity members;
    private MemberListActivity picker;

    public SearchTextWatcher(GroupMemberMessageActivity activity) {
        this.members = activity;
    }

    public SearchTextWatcher(MemberListActivity activity) {
        this.picker = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString().trim();
        if (members != null) {
            members.requestMembers(key);
        } else if (picker.isAddMode()) {
            picker.setPageIndex(0);
            picker.requestMemberPage("0", "" + picker.getPageSize(), key);
        } else {
            picker.requestSearch(key);
        }
    }
}
