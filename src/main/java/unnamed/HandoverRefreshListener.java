package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelrerix.view.mine.taskHandover.HandoverPeopleSearchActivity;

/**
 * Pull up loads the officers after those shown (start is a row count).
 */
public class HandoverRefreshListener extends RefreshListenerAdapter {
    private final HandoverPeopleSearchActivity activity;

    public HandoverRefreshListener(HandoverPeopleSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        int start = HandoverPeopleSearchActivity.setPageIndex(activity,
                HandoverPeopleSearchActivity.getMemberList(activity).size());
        activity.searchMembers(HandoverPeopleSearchActivity.getUsername(activity), "" + start,
                "" + HandoverPeopleSearchActivity.getPageSize(activity),
                HandoverPeopleSearchActivity.getSearchEdit(activity).getText().toString().trim());
    }
}
