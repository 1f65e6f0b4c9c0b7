/*
 * Serves the main ViewPager's pages straight from a list of Fragments, so page position equals
 * list index.
 */
package com.dalvoto.manage.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主页ViewPager的适配器：每页一个Fragment，顺序即PagerMainActivity给出的顺序
 */
public class PagerMainAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public PagerMainAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when its fragment is not yet attached.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
