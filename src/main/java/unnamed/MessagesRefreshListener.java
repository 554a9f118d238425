package unnamed;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.pelrerix.view.xiaoxi.MmessagesFragment;

/**
 * 消息列表下拉刷新（重新请求）与上拉加载（读取本地库的下一页）
 */
public class MessagesRefreshListener extends RefreshListenerAdapter {
    private final MmessagesFragment fragment;

    public MessagesRefreshListener(MmessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        MmessagesFragment.reload(fragment);
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        MmessagesFragment.setToastOnEmpty(fragment, true);
        MmessagesFragment.nextPageIndex(fragment);
        MmessagesFragment.triggerLoadMore(fragment);
    }
}
