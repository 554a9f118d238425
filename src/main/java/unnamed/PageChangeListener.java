package unnamed;

import android.support.v4.view.ViewPager;

import com.pelrerix.view.find.CheckFragment;

/**
 * 核查页翻页时同步标签栏
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final CheckFragment fragment;

    public PageChangeListener(CheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        CheckFragment.getTabLayout(fragment).setCurrentTab(position);
    }
}
