/*
 * Shows a set of attachments as swipeable full-screen pages with a page counter. initView decodes
 * the "list" extra into FileMsg entries and wraps each one in a BigPicPager. It hands the pagers
 * to the AutoViewPager and jumps to the "position" extra without animation. Page-change callbacks
 * keep the "current/total" counter in step, and the left bar closes the screen.
 */
package com.dalvoto.manage.ui.activity.hr;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.model.bean.FileMsg;
import com.dalvoto.manage.ui.adapter.ListPagerAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.BasePager;
import com.dalvoto.manage.ui.pager.BigPicPager;
import com.dalvoto.manage.ui.widget.AutoViewPager;
import com.dalvoto.manage.util.GsonTools;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AttachDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private LinearLayout bg_ll;
    private LinearLayout left_bar_ll, right_bar_ll;


    private AutoViewPager pic_viewPager;

    private ArrayList<BasePager> list;

    private List<FileMsg> newsBeanList;
    private TextView size;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_picture;
    }

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("附件详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        bg_ll = (LinearLayout) viewHelper.getView(R.id.title_radio_bg_ll);
        bg_ll.setVisibility(View.GONE);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);
        pic_viewPager = (AutoViewPager) viewHelper.getView(R.id.pic_viewPager);

        // The caller must put a JSON array of FileMsg under "list". The TypeToken lets Gson build
        // a List of FileMsg rather than of untyped maps.
        String json = getIntent().getStringExtra("list");
        newsBeanList = GsonTools.changeGsonToList(json, new TypeToken<List<FileMsg>>() {
        }.getType());

        // Zero-based index of the page to show first; it defaults to 0 when the extra is absent.
        int position = getIntent().getIntExtra("position", 0);

        list = new ArrayList<>();

        // Pagers are added in JSON order, so page n shows entry n of newsBeanList.
        for (FileMsg tmpBean : newsBeanList) {
            BigPicPager picPager = new BigPicPager(this, tmpBean);
            list.add(picPager);
        }

        ListPagerAdapter pagerAdapter = new ListPagerAdapter(list);

        pic_viewPager.setAdapter(pagerAdapter);
        pic_viewPager.setCurrentItem(position, false);
        pic_viewPager.addOnPageChangeListener(this);

        size = (TextView) viewHelper.getView(R.id.size);
        // The counter is one-based: opening at position 2 with 5 attachments shows "3/5".
        size.setText((position + 1) + "/" + list.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_bar_ll) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Uses the same one-based format as initView, so it stays correct after each swipe.
        size.setText((position + 1) + "/" + list.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
