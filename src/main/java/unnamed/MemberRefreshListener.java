package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelrerix.view.mine.groupManagement.MemberListActivity;

/**
 * Pull down loads the first page again, pull up the next one (QSHS is the rows skipped).
 */
public class MemberRefreshListener extends RefreshListenerAdapter {
    private final MemberListActivity activity;

    public MemberRefreshListener(MemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        activity.setPageIndex(0);
        activity.requestMemberPage("0", "" + activity.getPageSize(), activity.getSearchEdit().getText().toString().trim());
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        activity.setPageIndex(activity.getPageIndex() + activity.getPageSize());
        activity.requestMemberPage("" + activity.getPageIndex(), "" + activity.getPageSize(),
                activity.getSearchEdit().getText().toString().trim());
    }
}
