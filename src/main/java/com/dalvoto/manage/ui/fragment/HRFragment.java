/*
 * Shows a rotating banner carousel above a menu list that is loaded from the server. initView
 * finds the views, builds one ImageView per entry in imageIds, connects the ViewPager to
 * ViewPagerAdapter and the dot views, and calls getData to request the menu. The answer comes back
 * in onResponse with request code 1. A 200 code parses the JSON into mArrayList and setMenu binds
 * it to the ListView; any other code stops the spinner and may open login or retry once. While the
 * fragment is started, a single-thread scheduler posts to mHandler every five seconds, which moves
 * the pager to the next banner; onStop and onDestroy shut that scheduler down.
 */
package com.dalvoto.manage.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.MenuDataList;
import com.dalvoto.manage.model.bean.MenuDataListBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.ListViewAdapter;
import com.dalvoto.manage.ui.base.BaseFragment;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HRFragment extends BaseFragment {

    private TextView title_tv;
    /**
     * Assigned only in onCreate from getActivity, then used by initView to create the banner
     * ImageViews and by setMenu to build the list adapter.
     */
    public Context context;
    private LinearLayout title_bar_ll, left_bar_ll, right_bar_ll;
    private ListViewAdapter listViewAdapter;
    private SwipeRefreshLayout mSwipe;
    private ArrayList<MenuDataList> mArrayList = null;
    private ViewPager mViewPaper;//轮播图
    /**
     * Index of the dot that is currently highlighted; it starts at 0 to match the first page.
     */
    private int oldPosition = 0;//记录上一次位置的ID
    private List<ImageView> images;
    private List<View> dots;
    private ViewPagerAdapter adapterlunbo;
    /**
     * Shared by onPageSelected, which sets it on manual swipes, and handleMessage, which advances
     * it on each timer tick.
     */
    private int currentItem;//当前显示第几页
    /**
     * The length of this array must match the number of dot views added in initView, because
     * onPageSelected indexes dots by page position.
     */
    private int[] imageIds = new int[]{// 图片ID
            R.mipmap.banner1,
            R.mipmap.banner2,
            R.mipmap.banner3,
            R.mipmap.banner4,
    };
    private ListView hr_meun_lv;

    // 初始化界面
    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("HR");
        title_tv.setTextColor(getResources().getColor(R.color.black));
        title_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_bar_ll);
        title_bar_ll.setBackgroundColor(getResources().getColor(R.color.white));
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.GONE);
        right_bar_ll.setVisibility(View.GONE);
        title_bar_ll.setVisibility(View.GONE);
        mSwipe = (SwipeRefreshLayout) viewHelper.getView(R.id.mswipeRefreshLayout);
        // 刷新组件颜色设置
        mSwipe.setColorSchemeResources(R.color.callkit_color_90mask,
                R.color.callkit_color_actionbar_bg,
                R.color.callkit_color_normal_text,
                R.color.callkit_color_text_operation_disable,
                R.color.callkit_search_text_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }
        });
        //轮播图
        // 实例化ViewPager
        mViewPaper = (ViewPager) viewHelper.getView(R.id.vp);

        // ----- 初始化 图片轮播 start---------- // 初始化图片资源
        images = new ArrayList<ImageView>();
        // Each banner gets one ImageView, built once here; the pager adapter adds and removes
        // these same instances rather than inflating new ones.
        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(imageIds[i]);
            images.add(imageView);
        }

        // 初始化底部小点
        dots = new ArrayList<View>();
        // The dots are added in page order, so dot i marks banner i.
        dots.add(viewHelper.getView(R.id.dot_0));
        dots.add(viewHelper.getView(R.id.dot_1));
        dots.add(viewHelper.getView(R.id.dot_2));
        dots.add(viewHelper.getView(R.id.dot_3));
        // 填充ViewPage适配器
        adapterlunbo = new ViewPagerAdapter();
        mViewPaper.setAdapter(adapterlunbo);
        // 设置每次切换监听事件
        mViewPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Marks the new page's dot and resets the previous one, then records the new index
                // so the next switch knows which dot to clear.
                dots.get(position).setBackgroundResource(R.drawable.raduios_red_bg);
                dots.get(oldPosition).setBackgroundResource(R.drawable.raduios_withe_bg);
                oldPosition = position;
                // Keeps the timer in step with manual swipes, so the next automatic switch
                // continues from the page the user chose.
                currentItem = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // ----- 初始化 图片轮播 end----------
        // 菜单
        hr_meun_lv = (ListView) viewHelper.getView(R.id.hr_meun_lv);
        // The first load runs without the spinner; later loads come from pull-to-refresh.
        getData();
    }

    // 初始化
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    public void getData() {
        // If netHelper.checkUrl rejects the menu URL, no request is sent.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Clearing the flag lets each fresh load retry once on code 101.
        mRetried = false;
        // Request code 1 routes the answer to the menu branch of onResponse; there are no extra
        // parameters.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Set after the single retry so that a second 101 answer does not loop.
     */
    private boolean mRetried;

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        if (requestCode == 1) {
            if (response.getCode() == 200) {
                // Uses a raw cast of the list returned by parseList, which holds MenuDataList
                // items.
                mArrayList = (ArrayList) parseList(response.getData());
                setMenu();
                // The refresh spinner is stopped after the menu response arrives.
                mSwipe.setRefreshing(false);
            } else {
                mSwipe.setRefreshing(false);
                // isNotTwohundred runs for every non-200 code before the specific cases below.
                isNotTwohundred(response);
                // Code 103 closes all tracked activities, opens login and finishes the host
                // activity.
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    getActivity().finish();
                }
                if (response.getCode() == 101 && !mRetried) {
                    // Code 101 reissues the same menu request with request code 1, so its answer
                    // comes back through this method. This is done once per getData call.
                    mRetried = true;
                    netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
                }
            }
        }
    }

    private void setMenu() {
        // mArrayList is still null until a 200 response arrives. Each success builds a new
        // adapter, which replaces the previous list.
        if (mArrayList != null) {
            listViewAdapter = new ListViewAdapter(mArrayList, context);
            hr_meun_lv.setAdapter(listViewAdapter);
        }
    }

    protected String getUrl() {
        String mToken = SPUtils.getString("token", "");
        // The token comes from shared preferences and is empty if none is stored; id and perCode
        // are fixed. For example, token abc gives GETMENULIST_URL + "?token=abc&id=0&perCode=1".
        return HttpManager.GETMENULIST_URL + "?token=" + mToken + "&id=" + "0" + "&perCode=" + "1";
    }

    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String json) {
        // Parses the whole response data into MenuDataListBean and returns only its list.
        return GsonTools.changeGsonToBean(json, MenuDataListBean.class).getList();
    }

    // 加载数据
    @Override
    public void lazyLoad() {
    }

    // 获取布局id
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_f;
    }

    //适配器
    public class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() { // 图片数量
            // With the four banners, the pager has four pages.
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same cached view that instantiateItem added for this position.
            container.removeView(images.get(position)); // 删除页卡
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the cached view and returns it as the page key, which isViewFromObject compares
            // by identity.
            container.addView(images.get(position)); // 这个方法用来实例化页卡
            return images.get(position);

        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 执行轮播图切换任务
     */
    private class ViewPageTask implements Runnable {

        @Override
        public void run() {
            // This runs on the executor thread, so the index is advanced on the handler's thread.
            // The ViewPager is changed on the thread that owns mHandler, so the switch is posted
            // there. The message code is never read.
            mHandler.sendEmptyMessage(0);// 通过Handler切换图片

        }
    }

    // 异步任务,执行图片的切换
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Advances the page index and wraps to the first banner. With four banners, 3 becomes
            // (3 + 1) % 4 = 0. Changing the page fires onPageSelected, which moves the highlighted
            // dot and sets currentItem again.
            currentItem = (currentItem + 1) % imageIds.length;
            // Runs on mHandler's thread, where the ViewPager may be changed.
            mViewPaper.setCurrentItem(currentItem);
        }
    };

    /**
     * Created in onStart and set back to null in onStop or onDestroy, so it exists only while the
     * fragment is started.
     */
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduledExecutorService != null) {
            // Shutting down stops further runs. Setting the field to null prevents a second
            // shutdown and lets onStart create a new scheduler.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    /**
     * 当Activity不可见的时候停止切换
     */
    @Override
    public void onStop() {
        super.onStop();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start creates a fresh scheduler. The first switch happens five seconds after start,
        // and each later switch five seconds after the previous task ends.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每隔5秒钟切换一张图片
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPageTask(), 5, 5, TimeUnit.SECONDS);

    }
}
