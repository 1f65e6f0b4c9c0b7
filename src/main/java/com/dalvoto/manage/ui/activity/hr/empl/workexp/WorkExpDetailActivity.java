/*
 * Shows one work-experience record loaded from the server and offers a menu to edit it or submit
 * it. initView reads the "id", "type" and "isFile" extras and calls getData, which sends request
 * tag 1. A successful tag-1 reply in onResponse stores the WorkExp, and initData copies it into
 * the views. The top-right bar opens a popup whose "编辑" entry opens WorkExpAddActivity and whose
 * "提交" entry, after a confirmation dialog, sends request tag 2. initData uses views that initView
 * looks up after getData runs, so the tag-1 reply must arrive after initView returns.
 */
package com.dalvoto.manage.ui.activity.hr.empl.workexp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.WorkExp;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.RoundImageView;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

public class WorkExpDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll, attach_ll;
    private LinearLayout right_bar_ll;
    /**
     * Filled one-to-one from the WorkExp getters in initData; empName_tv shows the employee name
     * and the others show company and job fields.
     */
    private TextView right_tv, attach_tv, startTime_tv, endTime_tv, name_tv, hangye_tv, xingzhi_tv, renshu_tv, zhiwu_tv, zhiwei_tv, bumen_tv,
            gongzi_tv, zhengming_tv, lizhi_tv, remark_tv, miaoshu_tv, dizhi_tv, zhengmingPhone_tv, empName_tv;
    private ImageView head_iv;
    private RoundImageView head_iv_de;
    /**
     * Callers must pass all three extras as strings, because each is compared with equals without
     * a null check. id goes into both request URLs, type "0" turns on audit-state checks, and
     * isFile "0" hides the menu bar.
     */
    private String id = "", type = "", isFile = "";
    /**
     * Stays null until a tag-1 reply with code 200 arrives; getPopupWindow and initData check it
     * before use.
     */
    private WorkExp workExp = null;
    /**
     * Cached between menu clicks; the touch listener sets it back to null so the next click builds
     * a fresh popup.
     */
    private PopupWindow popupWindow = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_workexp_detail;
    }

    protected ImageView button_menu;
    /**
     * Kept in a field so the confirm and cancel lambdas can dismiss the dialog they belong to.
     */
    UsualDialogger dialog2 = null;
    /**
     * Read once when the activity is constructed and used only by getUrl1; getUrl reads the token
     * again on each call.
     */
    private String token = SPUtils.getString("token", "");

    //初始化
    @Override
    protected void initView() {
        Intent intent = getIntent();
        id = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isFile = intent.getExtras().getString("isFile");
        getData();//获取后台数据
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("工作经验详情");

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        attach_ll = (LinearLayout) viewHelper.getView(R.id.plan_detail_attach_ll);
        attach_tv = (TextView) viewHelper.getView(R.id.plan_detail_attach_tv);
        attach_tv.setOnClickListener(this);
        // Must come after the setVisibility(VISIBLE) calls above, otherwise they would show the
        // bar again.
        if (isFile.equals("0")) {
            right_bar_ll.setVisibility(View.INVISIBLE);
        }

        SPUtils.getString("humanBean", "");
        button_menu = (ImageView) viewHelper.getView(R.id.button_menu);
        button_menu.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);//右上角方法按钮
        startTime_tv = (TextView) viewHelper.getView(R.id.workexp_detail_starttime_tv);
        endTime_tv = (TextView) viewHelper.getView(R.id.workexp_detail_endtime_tv);
        name_tv = (TextView) viewHelper.getView(R.id.workexp_detail_name_tv);
        hangye_tv = (TextView) viewHelper.getView(R.id.workexp_detail_hangye_tv);
        xingzhi_tv = (TextView) viewHelper.getView(R.id.workexp_detail_xingzhi_tv);
        renshu_tv = (TextView) viewHelper.getView(R.id.workexp_detail_renshu_tv);
        dizhi_tv = (TextView) viewHelper.getView(R.id.workexp_detail_dizhi_tv);
        miaoshu_tv = (TextView) viewHelper.getView(R.id.workexp_detail_miaoshu_tv);
        bumen_tv = (TextView) viewHelper.getView(R.id.workexp_detail_bumen_tv);
        zhiwei_tv = (TextView) viewHelper.getView(R.id.workexp_detail_zhiwei_tv);
        zhiwu_tv = (TextView) viewHelper.getView(R.id.workexp_detail_zhiwu_tv);
        gongzi_tv = (TextView) viewHelper.getView(R.id.workexp_detail_gongzi_tv);
        zhengming_tv = (TextView) viewHelper.getView(R.id.workexp_detail_zhengming_tv);
        zhengmingPhone_tv = (TextView) viewHelper.getView(R.id.workexp_detail_zhengming_phone_tv);
        lizhi_tv = (TextView) viewHelper.getView(R.id.workexp_detail_lizhi_tv);
        remark_tv = (TextView) viewHelper.getView(R.id.workexp_detail_beizhu_tv);
        empName_tv = (TextView) viewHelper.getView(R.id.workexp_detail_emplname_tv);

        // head_iv shows the loaded picture; head_iv_de is the default shown in its place when
        // there is no usable picture.
        head_iv = (ImageView) viewHelper.getView(R.id.workexp_detail_img_iv);
        head_iv_de = (RoundImageView) viewHelper.getView(R.id.workexp_detail_img_iv_default);

    }

    //获取到数据后执行的方法，即将数据和相应的控件联系起来
    private void initData() {
        if (workExp != null) {
            // The attachment row is shown only for a non-empty attach id; a null id would throw
            // here.
            if (!workExp.getAttachId().equals("")) {//判断是否有附件
                attach_ll.setVisibility(View.VISIBLE);
            }
            // Example: type "0" with isAudit "1" hides the menu, and type "0" with isAudit "0"
            // keeps it. With any other type the visibility set from isFile in initView is left as
            // it is.
            if (type.equals("0") && !workExp.getIsAudit().equals("0")) {
                right_bar_ll.setVisibility(View.INVISIBLE);//不为待审核状态下，不显示右上角方法按钮
            }
            empName_tv.setText(workExp.getEmplName());
            name_tv.setText(workExp.getCompanyName());
            hangye_tv.setText(workExp.getTrade());
            xingzhi_tv.setText(workExp.getCompanyProperty());
            renshu_tv.setText(workExp.getCompanPersons());
            dizhi_tv.setText(workExp.getCompanyAddr());
            miaoshu_tv.setText(workExp.getWorkDesc());
            startTime_tv.setText(workExp.getStartDate());
            endTime_tv.setText(workExp.getEndDate());
            bumen_tv.setText(workExp.getDepartName());
            zhiwei_tv.setText(workExp.getPosition());
            zhiwu_tv.setText(workExp.getDuty());
            gongzi_tv.setText(workExp.getBasePay());
            zhengming_tv.setText(workExp.getWitness());
            zhengmingPhone_tv.setText(workExp.getWitnessTel());
            lizhi_tv.setText(workExp.getLeaveReason());
            remark_tv.setText(workExp.getRemark());

            if (workExp.getHeadPic() != null && !workExp.getHeadPic().equals("")) {
                // A head picture equal to HttpManager.IMAGES_URL is handled like an empty one, so
                // the default image is shown.
                if (!workExp.getHeadPic().equals(HttpManager.IMAGES_URL)) {
                    GlideUtils.getInstance().LoadContextCircleBitmap(this, workExp.getHeadPic(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);//加载图片
                } else {
                    head_iv.setVisibility(View.GONE);
                    head_iv_de.setVisibility(View.VISIBLE);
                }
            } else {
                head_iv.setVisibility(View.GONE);
                head_iv_de.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plan_detail_attach_tv://查看附件
                lookAttach();
                break;

            case R.id.left_bar_ll://返回
                finish();
                break;

            case R.id.right_bar_ll://方法按钮
                getPopupWindow();
                break;
        }
    }

    /**
     * Opens the attachment list for this record, with a fixed title and a content line made from
     * the company name.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", workExp.getAttachId());
        bundle.putString("title", "工作经历");
        bundle.putString("content", "公司名称:" + workExp.getCompanyName());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * Passes both the basic-information id and this record's own id, then finishes so the detail
     * screen is not left behind the edit screen.
     */
    private void startUpdate() {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);//基本信息ID
        bundle.putString("workId", workExp.getId());
        bundle.putString("type", type);
        startActivity(WorkExpAddActivity.class, bundle);
        finish();
    }


    //获取后台数据的方法
    public void getData() {
        // If the URL fails the check, no request is sent and the screen keeps its empty fields.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Tag 1 routes the reply to case 1 in onResponse; getParameter is null, so all data
        // travels in the query string.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }


    protected String getUrl() {
        String token = SPUtils.getString("token", "");
        // The token and id are concatenated without URL encoding.
        return HttpManager.EMPLWORKDETAIL_URL + "?token=" + token + "&id=" + id;
    }

    protected String getParameter() {
        return null;
    }


    @Override
    protected void onResponse(BaseResponse baseResponse, int posi) {
        super.onResponse(baseResponse, posi);
        // posi is the tag given to getOrPostRequest: 1 loads the detail, 2 submits it, and any
        // other tag is ignored.
        switch (posi) {
            case 1:
                if (baseResponse.getCode() == 200) {//获取数据成功
                    workExp = baseResponse.getDataBean(WorkExp.class);
                    initData();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                }
                break;
            case 2:
                // A successful submit closes the screen, so the user returns to the previous
                // activity.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast("提交成功");
                    this.finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast("身份过期，请重新登录");
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }

    //弹出窗口

    private void getPopupWindow() { //获取弹出框视图
        // Does nothing before the record has loaded, because the popup's buttons depend on its
        // audit state.
        if (workExp == null) {
            return;
        }

        // A popup that was dismissed without being cleared is shown again instead of being
        // rebuilt.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll); //显示弹出框
        } else {
            initPopupWindow(); //弹出窗口初始化
        }

    }

    /**
     * Builds the popup from the shared task-menu layout, sets it up for this screen and shows it
     * below the right bar.
     */
    protected void initPopupWindow() {
        //PopupWindow对象
        final View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);//填充布局
        // The last argument makes the window focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(popipWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        //自定义view添加触摸事件
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the popup content dismisses it and clears the field. Returning false
                // lets the view go on handling the event.
                if (popipWindow_view != null) {
                    if (popipWindow_view.isShown()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
                return false;
            }
        });

        // A background drawable, here a transparent one, is set so that outside touches can
        // dismiss the focusable popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button button_feedback = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button button_edit = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button button_change = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button button_publish = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button button_updateState = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button button_detial = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button button_feedbackdetail = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);
        // The layout is shared with other screens, so every button is hidden except
        // button_feedback, which becomes "编辑". button_edit is reused as "提交".
        button_change.setVisibility(View.GONE);
        button_publish.setVisibility(View.GONE);
        button_updateState.setVisibility(View.GONE);
        button_detial.setVisibility(View.GONE);
        button_feedbackdetail.setVisibility(View.GONE);
        button_edit.setVisibility(View.GONE);
        button_feedback.setText("编辑");
        button_edit.setText("提交");
        // Submit is offered only when type is "0" and isAudit is "0", the same pair for which
        // initData keeps the menu visible.
        if(type.equals("0") && workExp.getIsAudit().equals("0"))//待审核状态下显示提交按钮
        {
            button_edit.setVisibility(View.VISIBLE);
        }
        button_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startUpdate();
            }
        });
        button_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming sends tag 2 to getUrl1 with no body and closes the dialog, and
                // cancelling only closes it. The result is handled by case 2 in onResponse.
                dialog2 = UsualDialogger.Builder(WorkExpDetailActivity.this).setTitle("提示").setMessage("确定要提交吗?").
                        setOnConfirmClickListener("确定", v1 -> {
                            //确认的点击事件
                    netHelper.getOrPostRequest(2, getUrl1(), getParameter(), null);
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                })
                        .setOnCancelClickListener("取消", v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
            }
        });
        //显示窗口 菜单展示位置是相对于该view的位置
        popupWindow.showAsDropDown(right_bar_ll);
    }
    /**
     * Submits with the basic-information id and a fixed type=3, using the token captured when the
     * activity was created.
     */
    protected String getUrl1() {
        return HttpManager.humanMessagesubmit + "?token=" + token + "&id=" + id + "&type=3";
    }
}
