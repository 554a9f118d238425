package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelrerix.view.convenience.householdbusiness.IDScheduleQueryActivity;
import com.pelrerix.view.convenience.householdbusiness.RetrievalActivity;
import com.pelrerix.view.convenience.lostandfound.QueryLostAndFoundActivity;
import com.pelrerix.view.mine.groupManagement.GroupMemberMessageActivity;
import com.pelrerix.view.mine.groupManagement.MemberListActivity;

/**
 * A search box's watcher. Lost-and-found and search-notice search: the clear button shows while there
 * is text, and each change searches again from the first page (replacing the results). Members:
 * searches the members again with each change. Rule search: shows the clear key while there is text
 * and searches the rules (an empty text empties the results). ID-card progress query: only shows the
 * clear key.
 */
public class SearchTextWatcher implements TextWatcher {
    private QueryLostAndFoundActivity lost;
    private com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity search;
    private GroupMemberMessageActivity members;
    private MemberListActivity picker;
    private RetrievalActivity retrievalActivity;
    private IDScheduleQueryActivity scheduleActivity;

    public SearchTextWatcher(QueryLostAndFoundActivity activity) {
        this.lost = activity;
    }

    public SearchTextWatcher(com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity activity) {
        this.search = activity;
    }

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
        String words = s.toString().trim();
        if (lost != null) {
            QueryLostAndFoundActivity.getClearButton(lost).setVisibility(words.length() > 0 ? View.VISIBLE : View.GONE);
            if (words.length() > 0) {
                lost.hasMore = false;
                QueryLostAndFoundActivity.setPageIndex(lost, 0);
                QueryLostAndFoundActivity.setQueryType(lost, "SL");
                lost.queryLostItems(QueryLostAndFoundActivity.getUsername(lost), QueryLostAndFoundActivity.getStatusText(lost),
                        words, "0", QueryLostAndFoundActivity.getPageSize(lost) + "", ApiConfig.longitude, ApiConfig.latitude);
            }
            return;
        }
        if (search != null) {
            com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.getClearButton(search)
                    .setVisibility(words.length() > 0 ? View.VISIBLE : View.GONE);
            if (words.length() > 0) {
                search.hasMore = false;
                com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.setPageIndex(search, 0);
                com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.setQueryType(search, "SL");
                search.queryLostItems(com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.getUserName(search),
                        com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.getStatusFilter(search), words, "0",
                        com.pelrerix.view.convenience.searchforthings.QueryLostAndFoundActivity.getPageSize(search) + "",
                        ApiConfig.LONGITUDE, ApiConfig.LATITUDE);
            }
            return;
        }
        int clear = words.length() > 0 ? View.VISIBLE : View.INVISIBLE;
        if (scheduleActivity != null) {
            IDScheduleQueryActivity.getClearButton(scheduleActivity).setVisibility(clear);
        } else if (retrievalActivity != null) {
            RetrievalActivity.getClearButton(retrievalActivity).setVisibility(clear);
            if (words.length() > 0) {
                retrievalActivity.searchRules(words, RetrievalActivity.getBusinessCode(retrievalActivity),
                        ApiConfig.longitude, ApiConfig.latitude);
            } else {
                RetrievalActivity.getRules(retrievalActivity).clear();
                RetrievalActivity.getAdapter(retrievalActivity).notifyDataSetChanged();
            }
        } else if (members != null) {
            members.requestMembers(words);
        } else if (picker.isAddMode()) {
            picker.setPageIndex(0);
            picker.requestMemberPage("0", "" + picker.getPageSize(), words);
        } else {
            picker.requestSearch(words);
        }
    }
}
