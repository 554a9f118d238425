// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter: told when the user pulls the
// list down to refresh or up to load more.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
