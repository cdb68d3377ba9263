/*
 * Feeds a fixed list of BaseFragment pages and their titles to a ViewPager through
 * FragmentPagerAdapter. Page i uses fragmentList[i] and titleList[i], so both lists must have the
 * same length and order.
 */
package com.pelnorio.mengyuan.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnorio.mengyuan.fragment.BaseFragment;

import java.util.List;

public class YiShiFragmentPaperAdapter extends FragmentPagerAdapter{
    private List<BaseFragment> fragmentList;
    private List<String> titleList;

    public YiShiFragmentPaperAdapter(FragmentManager fm, List<BaseFragment> list,List<String> titleList) {
        super(fm);
        fragmentList = list;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
