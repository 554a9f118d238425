package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrerix.view.find.CheckFragment;

/**
 * 核查页：人员核查、车辆核查两页
 */
public class CheckPagerAdapter extends FragmentPagerAdapter {
    private final CheckFragment fragment;

    public CheckPagerAdapter(CheckFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) CheckFragment.getFragments(fragment).get(position);
    }

    @Override
    public int getCount() {
        return CheckFragment.getFragments(fragment).size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return CheckFragment.getTabTitles(fragment)[position];
    }
}
