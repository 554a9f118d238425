package unnamed;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelrerix.view.find.CheckFragment;

/**
 * 核查页标签：点选标签时翻到对应页
 */
public class TabSelectListener implements OnTabSelectListener {
    private final CheckFragment fragment;

    public TabSelectListener(CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int position) {
        CheckFragment.getViewPager(fragment).setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
