/*
 * Serves a fixed list of BasePager objects to a ViewPager, adding each pager's root view on demand
 * and removing it when the pager discards that page.
 */
package com.dalvoto.manage.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalvoto.manage.ui.base.BasePager;

import java.util.ArrayList;

/**
 * viewpager的适配器
 */
public class ListPagerAdapter extends PagerAdapter {



	private ArrayList<BasePager> mListPagers;

	public ListPagerAdapter(ArrayList<BasePager> pagers) {
		mListPagers = pagers;
	}

	//销毁item
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListPagers.get(position).getRootView());
	}

	//实例化item
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The root view itself is returned as the page key, which isViewFromObject matches by
		// identity.
		container.addView(mListPagers.get(position).getRootView(),0);
		return mListPagers.get(position).getRootView();
	}

	//返回item个数
	@Override
	public int getCount() {
		return mListPagers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
