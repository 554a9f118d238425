package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelrerix.view.xiaoxi.CircularFragment;

/**
 * 协查通报下拉刷新：重新查询
 */
public class CircularRefreshListener extends RefreshListenerAdapter {
    private final CircularFragment fragment;

    public CircularRefreshListener(CircularFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        fragment.queryNotices(CircularFragment.getUsername(fragment));
    }
}
