/*
 * Shows a four-image banner that advances on a timer, above a swipe-to-refresh menu list loaded
 * from the server. initView builds the views and calls getData, which sends a request tagged with
 * method 1; onResponse parses the JSON into menu entries and setMenu binds them to the list. For
 * the banner, onStart schedules ViewPageTask on a background executor, and each run posts an empty
 * message to mHandler, which advances currentItem on the handler's thread. The page listener keeps
 * currentItem and the red dot in step with manual swipes. onStop and onDestroy shut the executor
 * down, and the next onStart creates a new one.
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

public class OAFragment extends BaseFragment {

    public Context mContext;
    private SwipeRefreshLayout mSwipe;
    /**
     * Stays null until a 200 response arrives; setMenu does nothing while it is null.
     */
    private ArrayList<MenuDataList> mArrayList = null;
    private LinearLayout title_bar_ll, left_bar_ll, right_bar_ll;
    private TextView title_tv;
    private ListView hr_meun_lv;
    private ListViewAdapter listViewAdapter;

    private ViewPager mViewPaper;
    private List<ImageView> images;
    private List<View> dots;
    /**
     * Written both by the page listener and by mHandler, so after a manual swipe the next
     * automatic step continues from the page the user chose.
     */
    private int currentItem;
    /**
     * Index of the dot currently drawn red; it starts at 0 because the pager first shows page 0.
     */
    private int oldPosition = 0;
    private ViewPagerAdapter adapterlunbo;
    /**
     * The number of images must not exceed the four dots added in initView, because onPageSelected
     * indexes dots by page position.
     */
    private int[] imageIds = new int[]{
            R.mipmap.banner1,
            R.mipmap.banner2,
            R.mipmap.banner3,
            R.mipmap.banner4
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    /**
     * Created in onStart and set back to null whenever it is shut down, so the null checks in
     * onStop and onDestroy stop it from being shut down twice.
     */
    private ScheduledExecutorService scheduledExecutorService;


    @Override
    public void onStart() {
        super.onStart();
        //当Activity显示出来时，每五秒切换一次图片显示
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First run after 5 seconds, and each next run 5 seconds after the previous one ends; a
        // run only posts a message, so pages change about every 5 seconds.
        scheduledExecutorService.scheduleWithFixedDelay(new ViewPageTask(), 5, 5, TimeUnit.SECONDS);
    }

    @Override
    protected void initView() {
        title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("OA");
        title_tv.setTextColor(getResources().getColor(R.color.black));

        title_bar_ll = (LinearLayout) viewHelper.getView(R.id.title_bar_ll);
        title_bar_ll.setBackgroundColor(getResources().getColor(R.color.white));

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.GONE);
        right_bar_ll.setVisibility(View.GONE);
        // The whole title bar is hidden, so the title text and colours set above are not visible.
        title_bar_ll.setVisibility(View.GONE);

        mSwipe = (SwipeRefreshLayout) viewHelper.getView(R.id.mswipeRefreshLayout);
        mSwipe.setColorSchemeResources(R.color.callkit_color_90mask,
                R.color.callkit_color_actionbar_bg,
                R.color.callkit_color_normal_text,
                R.color.callkit_color_text_operation_disable,
                R.color.callkit_search_text_color);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads the menu; the spinner is stopped in onResponse, for success
                // and error codes alike.
                getData();
            }
        });


        mViewPaper = (ViewPager) viewHelper.getView(R.id.vp);

        images = new ArrayList<>();
        // One ImageView per drawable; the adapter adds and removes these same instances rather
        // than building new ones.
        for (int i = 0; i < imageIds.length; i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(imageIds[i]);
            images.add(imageView);
        }

        //显示的小点
        dots = new ArrayList<>();
        dots.add(viewHelper.getView(R.id.dot_0));
        dots.add(viewHelper.getView(R.id.dot_1));
        dots.add(viewHelper.getView(R.id.dot_2));
        dots.add(viewHelper.getView(R.id.dot_3));

        adapterlunbo = new ViewPagerAdapter();
        mViewPaper.setAdapter(adapterlunbo);
        mViewPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mark the new dot first and clear the old one after, so when position equals
                // oldPosition the dot ends up white.
                dots.get(position).setBackgroundResource(R.drawable.raduios_red_bg);
                dots.get(oldPosition).setBackgroundResource(R.drawable.raduios_withe_bg);
                oldPosition = position;
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        hr_meun_lv = (ListView) viewHelper.getView(R.id.hr_meun_lv);
        getData();
    }


    public void getData() {
        // No request is sent if netHelper.checkUrl rejects the URL.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Reset so that each user-started load may retry once on code 101.
        mRetried = false;
        // Method id 1 sends the response to case 1 of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    private boolean mRetried;

    @Override
    protected void onResponse(BaseResponse result, int method) {

        switch (method) {
            case 1:
                if (result.getCode() == 200) {
                    // parseList returns the bean's list; if that list is null, setMenu leaves the
                    // current adapter in place.
                    mArrayList = (ArrayList<MenuDataList>) parseList(result.getData());
                    setMenu();
                    // The refresh indicator is cleared on every response.
                    mSwipe.setRefreshing(false);
                } else {
                    mSwipe.setRefreshing(false);
                    isNotTwohundred(result);
                    if (result.getCode() == 103) {
                        UIUtils.showToast(result.getDes());
                        // Code 103 closes every collected activity and opens the login screen.
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        getActivity().finish();
                    }
                    if (result.getCode() == 101 && !mRetried) {
                        // 101: send the same request again. getUrl rereads the token, so a newly
                        // stored token is used. This is done once per getData call.
                        mRetried = true;
                        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
                    }
                }
                break;
        }
    }

    private void setMenu() {
        // A new adapter is built for every successful load, replacing the previous list contents.
        if (mArrayList != null) {
            listViewAdapter = new ListViewAdapter(mArrayList, mContext);
            hr_meun_lv.setAdapter(listViewAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_f;
    }

    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The token is read from SPUtils on each call (an empty string when none is stored); id
        // and perCode are always 0.
        return HttpManager.GETMENULIST_URL + "?token=" + token + "&id=" + 0 + "&perCode=" + 0;
    }

    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String data) {
        MenuDataListBean bean = GsonTools.changeGsonToBean(data, MenuDataListBean.class);
        List<MenuDataList> list = bean.getList();
        return list;
    }

    /**
     * 
     * 执行轮播图切换任务
     * 
     */
    private class ViewPageTask implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread and only posts a message, so the pager itself is changed
            // on the handler's thread.
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 
     * 接收子线程传递过来的数据
     * 
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message carries nothing. The next page is computed from currentItem when the
            // message is handled. Wraps after the last image. With 4 images, 3 -> (3+1)%4 = 0.
            currentItem = (currentItem + 1) % imageIds.length;
            mViewPaper.setCurrentItem(currentItem);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduledExecutorService != null) {
            // Stopping here as well covers a destroy that happens without a preceding onStop.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
    }

    /**
     * Nothing is deferred here; the menu is loaded directly from initView.
     */
    @Override
    public void lazyLoad() {

    }

    /**
     * ViewPager的适配器
     */
    public class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Page count follows images.size(), so with four images valid positions are 0 to 3.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the ImageView itself, which instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(images.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(images.get(position));
            return images.get(position);
        }
    }

}
