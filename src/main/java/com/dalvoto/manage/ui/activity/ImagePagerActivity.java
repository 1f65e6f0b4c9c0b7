/*
 * onCreate reads both extras. Only when the list is non-empty does it install the adapter, jump
 * straight to the start page, register this activity as the page listener and write the first
 * counter. onPageSelected then rewrites the counter as a one-based position over urls.size(), so
 * selecting page 2 of 5 shows 3/5. With no urls only a toast appears and the pager stays empty.
 */
package com.dalvoto.manage.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.widget.AutoViewPager;
import com.dalvoto.manage.util.MyViewPagerAdapter;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看 image_urls 中的图片，从 image_index 开始
 */
public class ImagePagerActivity extends Activity implements ViewPager.OnPageChangeListener {

    private ArrayList<String> urls;
    private TextView size;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browse);
        int position = getIntent().getIntExtra("image_index", 0);
        urls = getIntent().getStringArrayListExtra("image_urls");
        AutoViewPager viewPager = (AutoViewPager) findViewById(R.id.imgs_viewpager);
        size = (TextView) findViewById(R.id.imgs_size);
        if (urls != null && urls.size() > 0) {
            viewPager.setAdapter(new MyViewPagerAdapter(this, urls));
            // false skips the scroll animation, so the pager opens directly on the chosen image.
            viewPager.setCurrentItem(position, false);
            viewPager.addOnPageChangeListener(this);
            size.setText((position + 1) + "/" + urls.size());
        } else {
            UIUtils.showToast("没拿到数据");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This runs only after the listener was added, which happens only for a non-empty urls, so
        // urls is never null here.
        size.setText((position + 1) + "/" + urls.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
