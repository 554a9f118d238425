package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelrerix.view.xiaoxi.AnnouncementFragment;

/**
 * 公告下拉刷新：按当前标题（公告类型）重新查询
 */
public class AnnouncementRefreshListener extends RefreshListenerAdapter {
    private final AnnouncementFragment fragment;

    public AnnouncementRefreshListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        fragment.queryNotices(AnnouncementFragment.getUsername(fragment), AnnouncementFragment.getTitle(fragment));
    }
}
