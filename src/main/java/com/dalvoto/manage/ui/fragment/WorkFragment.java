/*
 * Builds its own view in onCreateView, then attaches a FragmentPagerAdapter to the ViewPager. The
 * adapter serves pages from the fragments list by position and reports the list size as the page
 * count.
 */
package com.dalvoto.manage.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment {

    private OftenFragment msg_exchange_fragment;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so no layout params from container are applied to the root.
        View view = inflater.inflate(R.layout.fragment_work, null);
        initView(view);
        initPager();
        return view;
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.work_vp);
    }

    /**
     * The pager holds a single page, the work page (OftenFragment), at position 0.
     */
    private void initPager() {
        fragments = new ArrayList<>();
        msg_exchange_fragment = new OftenFragment();
        fragments.add(msg_exchange_fragment);//消息
        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
    }

    @Override
    protected int getLayoutId() {
        // The view comes from the overridden onCreateView, which inflates fragment_work itself.
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    public void lazyLoad() {

    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to getCount() - 1, which here is only 0.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
