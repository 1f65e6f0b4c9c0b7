/*
 * Hosts an AutoViewPager for browsing pictures and implements the page-change callbacks, writing a
 * one-based "current/total" label whenever a page is selected.
 */
package com.dalvoto.manage.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.BasePager;
import com.dalvoto.manage.ui.widget.AutoViewPager;

import java.util.ArrayList;

public class BigPictureListActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private AutoViewPager pic_viewPager;
    private ArrayList<BasePager> list;
    private TextView size;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_picture;
    }

    @Override
    protected void initView() {
        pic_viewPager = (AutoViewPager) viewHelper.getView(R.id.pic_viewPager);
        getIntent().getStringExtra("list");

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The two ints are added before the string concatenation because evaluation runs left to
        // right, so position 0 of 5 pages shows "1/5" and not "01/5".
        size.setText(position + 1 + "/" + list.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
