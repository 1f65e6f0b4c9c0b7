/*
 * Feeds a ViewPager from two parallel lists supplied by the caller: a list of fragments for the
 * pages and a list of strings for the tab titles. Returning POSITION_NONE from getItemPosition and
 * a hash-based id from getItemId together make notifyDataSetChanged rebuild every page rather than
 * reuse cached ones.
 */
package com.dalvoto.manage.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentList;
	private List<String> list_Title;
	private Context context;

	public MyPagerAdapter(FragmentManager fm, Context context,
			List<Fragment> fragmentList, List<String> list_Title) {
		super(fm);
		this.context = context;
		this.fragmentList = fragmentList;
		this.list_Title = list_Title;

	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		// The page count comes from the title list, so fragmentList must hold at least as many
		// entries, or getItem will throw IndexOutOfBoundsException.
		return list_Title.size();// 返回页卡的数量
	}

	// 此方法用来显示tab上的名字
	@Override
	public CharSequence getPageTitle(int position) {

		return list_Title.get(position);
	}

	// 不销毁Fragment
	public void destroyItem(ViewGroup container, int position, Object object) {

	}

    /**
     * 若需要强制重绘所有Fragment，则复写此方法
     * @param object 对应要更新的Fragment
     * @return PagerAdapter.POSITION_NONE表示强制更新所有
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE; //切记Fragment强制重绘
    }

    @Override
	public long getItemId(int position) {
		// FragmentPagerAdapter builds its cached-fragment tag from this id, so a different
		// fragment placed at the same position gets a new tag instead of reusing the old one.
		return fragmentList.get(position).hashCode();
	}



}
