/*
 * Shows a menu screen whose rows open the big-data screens, plus a back arrow. initView gives the
 * back arrow and each of the five rows a click listener and an integer tag from 0 to 5, and
 * onClick switches on that tag. Tag 0 closes the screen, and the other tags start the work state,
 * efficiency, core talent, work performance and quit warning screens. Before the core talent
 * report opens, a flag is set on the application. Network callbacks defer to the base class, and
 * errors are also logged.
 */
package com.dalvoto.manage.ui.activity.hr.BigData;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.ui.base.BaseActivity;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class BigDataMainActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout left_bar_ll; //返回箭头
    private LinearLayout workState_ll; //  工作状态采集
    private LinearLayout workable_ll; //工作效率测评
    private LinearLayout core_ll; //核心人才
    private LinearLayout workexpress_ll; //员工工作表现
    private LinearLayout quitwarn_ll; // 离职预警
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bigdata_main;
    }

    @Override
    protected void initView() {
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        // These tags are the keys that onClick switches on, so changing a tag needs a matching
        // change to its case.
        left_bar_ll.setTag(0);
        workState_ll = (LinearLayout) viewHelper.getView(R.id.workState_ll);
        workState_ll.setOnClickListener(this);
        workState_ll.setTag(1);
        workable_ll = (LinearLayout)viewHelper.getView(R.id.workable_ll);
        workable_ll.setOnClickListener(this);
        workable_ll.setTag(2);
        core_ll = (LinearLayout) viewHelper.getView(R.id.core_ll);
        core_ll.setOnClickListener(this);
        core_ll.setTag(3);
        workexpress_ll = (LinearLayout) viewHelper.getView(R.id.workexpress_ll);
        workexpress_ll.setOnClickListener(this);
        workexpress_ll.setTag(4);
        quitwarn_ll = (LinearLayout)viewHelper.getView(R.id.quitwarn_ll);
        quitwarn_ll.setOnClickListener(this);
        quitwarn_ll.setTag(5);
    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int, so every view using this listener must carry an Integer tag.
        switch ((int)v.getTag()){
            case 0: //返回箭头
                finish();
                break;
            case 1: //工作状态采集
                startActivity(BigDataWorkStateList.class);
                break;
            case 2: //工作效率测评
                startActivity(BigDataWorkExecutiveList.class);
                break;
            case 3:
                // Sets a global flag on BaseApplication to true just before the core talent report
                // starts.
                BaseApplication.isCoreTalentPage = true;
                startActivity(BigDataCoreTalentReportActivity.class);
                break;
            case 4: //当前工作表现
                startActivity(BigDataWorkExpressList.class);
                break;
            case 5: //离职预警
                startActivity(BigDataQuiteAndLeaveList.class);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Logs under the tag "FeedbackWorkPlan" after the base class has handled the error.
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
