/*
 * Loads one employee's name, number and photo by the ID passed in the launching intent, then posts
 * a free-text review for that same ID. initView binds the header and form views and then calls
 * getData, which sends request code 1; onResponse fills the header from the returned Employee or
 * closes the screen. The submit button sends request code 2 with the token, ID and review text,
 * and on success goes back to EmployeeTryWaitList with CLEAR_TOP. The EventBus registration made
 * in initView is released in onDestroy.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 试用期评审新增
 */
public class EmplReviewAdd extends BaseActivity implements View.OnClickListener {


    private EditText content_et;
    private EditText rate_et;
    private TextView common_add_title_tv;
    private ImageView common_add_left_iv;
    private TextView state_tv;

    private List<DiaLogBean> list = new ArrayList<>();
    private GridView images_gv;
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    private String workId = "";
    private String shareUserId = "";
    private String ID = "";
    private String type = "";
    private TextView common_select_three_center_right_tv, common_select_three_bottom_right_tv, common_select_three_top_right_tv;

    private TextView common_select_three_center_tv, common_select_three_bottom_tv, common_select_three_top_tv;
    private ImageView common_select_three_center_iv, common_select_three_bottom_iv, common_select_three_top_iv;
    private LinearLayout common_select_three_ll;
    private TextView common_select_tv;
    private TextView common_select_right_tv;
    private ImageView common_select_iv;
    private LinearLayout common_select_ll;
    private ImageView head_iv;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView common_add_et;
    private Button submit_btn;
    /**
     * Read once when the activity object is created, so getUrl uses the token stored at that
     * moment, while submitFeedBack reads it again from SPUtils at submit time.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Stays null until request code 1 returns a data bean; initData draws nothing while it is
     * null.
     */
    private Employee empl = null;

    @Override
    protected void initView() {
        // The launching intent must carry extras holding an "ID" string, because it keys both the
        // fetch URL and the submitted review.
        Bundle extras = getIntent().getExtras();
        ID = extras.getString("ID");

        // Paired with the unregister in onDestroy, so getEventBus receives ShareUserEvb posts only
        // while this screen exists.
        EventBus.getDefault().register(this);

        TextView textView = viewHelper.getView(R.id.title_tv);
        textView.setText("试用期评审新增");

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        // The top label is left blank; only the value view beside it gets the employee's name once
        // the data arrives.
        name_tv.setText("");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("员工编号");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);


        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("评审内容");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_left_iv.setVisibility(View.GONE);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        // Called last so that every header view is bound before a response can reach initData.
        getData();
    }

    /**
     * Copies name and employee number into the header; the photo is loaded as a circle only when
     * its path is neither null nor empty, otherwise the layout's own image stays.
     */
    public void initData() {
        if (empl != null) {
            name_tv_data.setText(empl.getEmplName());
            perfor_checkName_tv_data.setText(empl.getEmplNo());
            if (!(empl.getPicturePath() == null || empl.getPicturePath().equals(""))) {
                GlideUtils.getInstance().LoadContextCircleBitmap(EmplReviewAdd.this, empl.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }
    }

    public void getData() {
        // With a failed URL check no request is sent, onResponse never runs and the header stays
        // empty.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {

        // Token and ID are appended as they are, e.g. token "abc" and ID "42" give GETEMPL_URL +
        // "?token=abc&id=42".
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    @Override
    public void onClick(View view) {
        // left_bar_ll closes the screen without submitting, and the submit button hands off to
        // submitFeedBack.
        switch (view.getId()) {
            case R.id.common_select_right_tv:
                UIUtils.showDateSelect(this, common_select_right_tv);
                break;
            case R.id.common_select_three_center_right_tv:
                UIUtils.showDateSelect(this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_top_right_tv:
                UIUtils.showDateSelect(this, common_select_three_top_right_tv);
                break;
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
        }
    }

    /**
     * 提交评审内容
     */
    private void submitFeedBack() {
        String content_et = this.common_add_et.getText().toString();

        // An empty review text only shows a toast and sends nothing; the text is not trimmed, so
        // spaces alone count as content.
        if (!content_et.equals("")) {
            HashMap paramsForFeedBack = new HashMap<>();
            paramsForFeedBack.put("token", SPUtils.getString("token", ""));
            paramsForFeedBack.put("id", ID);
            paramsForFeedBack.put("reviewContent", content_et);

            // Request code 2 routes the reply to the second branch of onResponse.
            netHelper.postRequest(2, HttpManager.save_Review, paramsForFeedBack, null);
            new LoadingDialog(this).setMessage("正在提交").show();
        } else {
            UIUtils.showToast("完成率不能为空");
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        new LoadingDialog(this).dismiss();
        // requestCode tells the employee fetch (1) from the review submit (2); in both, 200 is
        // handled as success, 103 clears every activity through ActivityCollector and opens
        // LoginActivity, and any other code toasts the server message and closes.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    // A 200 reply without an Employee body also closes the screen, since there is
                    // no one to show.
                    if (response.getDataBean(Employee.class) == null) {
                        finish();
                    } else {
                        empl = response.getDataBean(Employee.class);
                        initData();
                    }
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    Intent intent = new Intent();
                    intent.setClass(this, EmployeeTryWaitList.class);
                    // CLEAR_TOP brings an existing EmployeeTryWaitList to the top and removes the
                    // activities above it, rather than stacking a new list on this form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        // Only logs the failure; nothing is closed, so the user stays on the form.
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * 图片摘取
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request codes 1 and 2 alike, each returned TImage's original path is appended to
        // mAlbumFiles, the adapter is refreshed only when at least one image came back, and the
        // grid height is recomputed with the argument 3.
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");

                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        // Posts with a null user name are ignored; otherwise the name is shown and its id kept in
        // shareUserId.
        if (shareUserEvb.getUserName() != null) {
            common_select_three_bottom_right_tv.setText(shareUserEvb.getUserName());
            shareUserId = shareUserEvb.getUserId();
        }
    }

    /**
     * Returns null, so getOrPostRequest receives no body parameters and every input travels in the
     * URL from getUrl.
     */
    protected String getParameter() {

        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empltry_review_add;
    }
}
