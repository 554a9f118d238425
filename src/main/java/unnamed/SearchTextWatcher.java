package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrerix.view.convenience.householdbusiness.IDScheduleQueryActivity;
import com.pelrerix.view.convenience.householdbusiness.RetrievalActivity;
import com.pelrerix.view.mine.groupManagement.GroupMemberMessageActivity;
import com.pelrerix.view.mine.groupManagement.MemberListActivity;

/**
 * Searches the members again with each change of the search text. On the rule search it shows the
 * clear key while there is text and searches the rules (an empty text empties the results); on the
 * ID-card progress query it only shows the clear key.
 */
public class SearchTextWatcher implements TextWatcher {
    private GroupMemberMessageActivity members;
    private MemberListActivity picker;
    private RetrievalActivity retrievalActivity;
    private IDScheduleQueryActivity scheduleActivity;

    public SearchTextWatcher(GroupMemberMessageActivity activity) {
        this.members = activity;
    }

    public SearchTextWatcher(MemberListActivity activity) {
        this.picker = activity;
    }

    public SearchTextWatcher(RetrievalActivity activity) {
        this.retrievalActivity = activity;
    }

    public SearchTextWatcher(IDScheduleQueryActivity activity) {
        this.scheduleActivity = activity;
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
        int clear = key.length() > 0 ? View.VISIBLE : View.INVISIBLE;
        if (scheduleActivity != null) {
            IDScheduleQueryActivity.getClearButton(scheduleActivity).setVisibility(clear);
        } else if (retrievalActivity != null) {
            RetrievalActivity.getClearButton(retrievalActivity).setVisibility(clear);
            if (key.length() > 0) {
                retrievalActivity.searchRules(key, RetrievalActivity.getBusinessCode(retrievalActivity),
                        ApiConfig.longitude, ApiConfig.latitude);
            } else {
                RetrievalActivity.getRules(retrievalActivity).clear();
                RetrievalActivity.getAdapter(retrievalActivity).notifyDataSetChanged();
            }
        } else if (members != null) {
            members.requestMembers(key);
        } else if (picker.isAddMode()) {
            picker.setPageIndex(0);
            picker.requestMemberPage("0", "" + picker.getPageSize(), key);
        } else {
            picker.requestSearch(key);
        }
    }
}
