package com.pelrerix.view.xiaoxi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrerix.adapter.TabFragmentPagerAdapter;
import com.pelrerix.bxaq.R;
import com.zw.express.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页：消息、任务、通报、公告四个标签
 */
public class MessageFragment extends HomeFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView[] tabViews;
    // 消息标签上的条数，MmessagesFragment 每次读取消息后更新
    private static TextView countView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_message, null);
        tabViews = new TextView[]{
                (TextView) root.findViewById(R.id.message_tab_messages),
                (TextView) root.findViewById(R.id.message_tab_task),
                (TextView) root.findViewById(R.id.message_tab_circular),
                (TextView) root.findViewById(R.id.message_tab_announcement)};
        countView = (TextView) root.findViewById(R.id.message_count);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MmessagesFragment());
        fragments.add(new TaskFragment());
        fragments.add(new CircularFragment());
        fragments.add(new AnnouncementFragment());
        viewPager = (ViewPager) root.findViewById(R.id.message_pager);
        viewPager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), fragments));
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        selectTab(0);
        return root;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
    }

    /**
     * 在消息标签上显示消息条数，0 条时不显示
     */
    public static void updateCount(String count) {
        if (countView != null) {
            countView.setText(count);
            countView.setVisibility("0".equals(count) || count.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
