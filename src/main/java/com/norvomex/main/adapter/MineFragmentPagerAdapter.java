package com.norvomex.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of MainErJiActivity, one fragment each. The one-argument FragmentPagerAdapter constructor
 * keeps setUserVisibleHint calls, which ErJiBaseFragment loads its data on.
 */
public class MineFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public MineFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
