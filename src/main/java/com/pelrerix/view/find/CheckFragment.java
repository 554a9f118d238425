/*
 * Shows a two-tab screen in which a CommonTabLayout and a ViewPager switch between a people-check
 * page and a vehicle-check page. onCreateView inflates the layout and makes the status bar
 * translucent, then calls findViews before initFragments, because initFragments sets the adapter
 * on the pager that findViews looks up. The adapter and the tab and page listeners receive this
 * fragment and read its private fields through the static getters. NFC intents passed to
 * handleNfcIntent go on to the people-check page.
 */
package com.pelrerix.view.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.pelrerix.bxaq.R;
import com.pelrerix.model.TabEntity;
import com.pelrerix.utils.StatusBarUtil;
import com.zw.express.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ActivityHelper;
import unnamed.CheckPagerAdapter;
import unnamed.PageChangeListener;
import unnamed.TabItemEntity;
import unnamed.TabSelectListener;

@SuppressLint("InflateParams")
public class CheckFragment extends HomeFragment {
    private ViewPager viewPager;
    private CommonTabLayout tabLayout;
    /**
     * The title and icon arrays are read in parallel by tab index in initFragments, so they must
     * stay the same length; index 0 pairs with the people page and index 1 with the vehicle page.
     */
    private String[] tabTitles = new String[]{"人员核查", "车辆核查"};
    private int[] tabUnselectedIcons = {R.drawable.bd, R.drawable.bb};
    private int[] tabSelectedIcons = {R.drawable.be, R.drawable.bc};
    private ArrayList<TabItemEntity> tabEntities = new ArrayList();
    public Random random = new Random();
    private List<Fragment> fragments;
    private ActivityHelper activityHelper;
    private PeopleCheckFragment peopleFragment;


    /**
     * Must run after tabEntities is filled, since setTabData takes that list; the pager then
     * starts on page 0, the people page.
     */
    private void bindTabsAndPager() {
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new TabSelectListener(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        viewPager.setCurrentItem(0);
    }


    @Override
    public void findViews() {
        viewPager = rootView.findViewById(R.id.vp);
        tabLayout = rootView.findViewById(R.id.tl);
    }

    @Override
    public void onResume() {
        super.onResume();
        activityHelper = new ActivityHelper(getActivity());
        activityHelper.refresh();
    }

    public void initFragments() {
        fragments = new ArrayList();
        peopleFragment = new PeopleCheckFragment();
        fragments.add(peopleFragment);
        fragments.add(new VehicleCheckFragment());
        // Clearing first keeps the list at two entries when the view is created again for the same
        // fragment instance.
        tabEntities.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], tabSelectedIcons[i], tabUnselectedIcons[i]));
        }
        // The fragment list order matches tabTitles, so page i and tab i refer to the same check.
        viewPager.setAdapter(new CheckPagerAdapter(this, getChildFragmentManager()));
        bindTabsAndPager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_check, null);
        StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), false);
        StatusBarUtil.setTranslucentStatus(getActivity());
        findViews();
        initFragments();
        return rootView;
    }

    public static String[] getTabTitles(CheckFragment instance) {
        return instance.tabTitles;
    }

    public static CommonTabLayout getTabLayout(CheckFragment instance) {
        return instance.tabLayout;
    }

    public static ViewPager getViewPager(CheckFragment instance) {
        return instance.viewPager;
    }

    public static List getFragments(CheckFragment instance) {
        return instance.fragments;
    }


    public void handleNfcIntent(Intent intent) {
        if (this.peopleFragment != null) {
            this.peopleFragment.handleNfcIntent(intent);
        }
    }
}
