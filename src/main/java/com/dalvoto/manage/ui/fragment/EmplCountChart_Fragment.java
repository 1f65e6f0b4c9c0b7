/*
 * Hosts three EFragment pages in a ViewPager, with three tab labels and an indicator line under
 * them. Tapping a label or swiping changes the page. Both paths colour the selected label main_bg
 * and the other two black. onPageScrolled moves the indicator by changing the left margin on one
 * shared LayoutParams object; the margin is measured in slots of one fifth of the screen width.
 */
package com.dalvoto.manage.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class EmplCountChart_Fragment extends BaseFragment implements View.OnClickListener{//人员信息
    /**
     * Holds the pages in order; its indices are the page positions used by the adapter, the labels
     * and the indicator.
     */
    private List<Fragment> fragments;
    private ViewPager vp;
    private Fragment ef,ef1,ef2;
    private TextView title_tv;
    private LinearLayout title_bar_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView tv_work,tv_oa,tv_hr;
    private Display mDisplay;
    private LinearLayout.LayoutParams params;
    private View mViewLine;
    private int screenl_3;
    private int offset = 0;
    private int width;
    private int screenWidth = 0;
    @Override
    protected void initView() {
        fragments=new ArrayList<>();
        ef=new EFragment();
        ef1=new EFragment();
        ef2=new EFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragments.add(ef);
        fragments.add(ef1);
        fragments.add(ef2);
        vp = (ViewPager) viewHelper.getView(R.id.exce_vp);
        mViewLine=viewHelper.getView(R.id.tab_line);
        tv_work = (TextView) viewHelper.getView(R.id.tv_work);
        tv_oa = (TextView) viewHelper.getView(R.id.tv_oa);
        tv_hr = (TextView) viewHelper.getView(R.id.tv_hr);
        tv_work.setOnClickListener(this);
        tv_oa.setOnClickListener(this);
        tv_hr.setOnClickListener(this);
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels; //屏幕的宽度
        // screenl_3 is one fifth of the screen width, the width of one tab slot; for example, 1080
        // px gives 216.
        screenl_3=screenWidth/5;
        // params is the line's own LayoutParams; onPageScrolled changes its leftMargin and passes
        // it back through setLayoutParams so the new position is laid out.
        params = (LinearLayout.LayoutParams) mViewLine.getLayoutParams();
        vp.setAdapter(new MyPagerAdapter(getFragmentManager()));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This offset centres the line in its slot; for example, with a 216 px slot and a
                // 60 px line it is (216 - 60) / 2 = 78.
                offset=(screenl_3 - mViewLine.getLayoutParams().width)/2;
                Log.d("TAG", "111----" + position + "--" + positionOffset + "--" + positionOffsetPixels);
                float density = getResources().getDisplayMetrics().density;
              if(position==0){
                    // The line moves one slot across a full swipe, starting from the first
                    // slot.
                    params.leftMargin = (int)(positionOffset*screenl_3)+offset;//屏幕划分5份
                }else if(position==1){
                  // From page 1 the base moves one slot right; halfway to page 2 this gives 108 +
                  // 216 + 78 = 402. Position 2 has no case, so on the last page the margin keeps
                  // the value it reached while scrolling from page 1.
                  params.leftMargin = (int)(positionOffset*screenl_3)+screenl_3+offset;//屏幕划分5份
                }
                mViewLine.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tv_work.setTextColor(getResources().getColor(R.color.main_bg));
                        tv_oa.setTextColor(getResources().getColor(R.color.black));
                        tv_hr.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 1:
                        tv_work.setTextColor(getResources().getColor(R.color.black));
                        tv_oa.setTextColor(getResources().getColor(R.color.main_bg));
                        tv_hr.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 2:
                        tv_work.setTextColor(getResources().getColor(R.color.black));
                        tv_oa.setTextColor(getResources().getColor(R.color.black));
                        tv_hr.setTextColor(getResources().getColor(R.color.main_bg));
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_work:
                // Each case selects its page and sets the same label colours that onPageSelected
                // uses for that position.
                vp.setCurrentItem(0);
                tv_work.setTextColor(getResources().getColor(R.color.main_bg));
                tv_oa.setTextColor(getResources().getColor(R.color.black));
                tv_hr.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tv_oa:
                vp.setCurrentItem(1);
                tv_work.setTextColor(getResources().getColor(R.color.black));
                tv_oa.setTextColor(getResources().getColor(R.color.main_bg));
                tv_hr.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tv_hr:
                vp.setCurrentItem(2);
                tv_work.setTextColor(getResources().getColor(R.color.black));
                tv_oa.setTextColor(getResources().getColor(R.color.black));
                tv_hr.setTextColor(getResources().getColor(R.color.main_bg));
                break;

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_msg_exchanges;
    }
    @Override
    public void lazyLoad() {

    }
    /**
     * Serves the pages straight from the fragments list, so the page count is the list size, three
     * here.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}
