/*
 * Records a status change for one employee, with the kind of change taken from the "emplyoeeState"
 * extra and the employee from the "ID" extra. initView sets the page title and the date label from
 * that state, binds the date row and the remark box, then fetches the employee as request code 1
 * so that onResponse can fill the name, number and photo header. Submitting posts the state,
 * chosen date, employee ID and remark as request code 2 and, on success, returns to EmplList with
 * CLEAR_TOP. The EventBus registration made in initView is released in onDestroy.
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
import com.dalvoto.manage.util.KeyboardUtils;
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
 * 员工人事变动页（离职、退休、辞退）
 */
public class EmplSaveLaborTurnover extends BaseActivity implements View.OnClickListener {

    /**
     * The remark box, an EditText here, whose text must be non-empty before anything is submitted.
     */
    private EditText common_add_et;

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
    private Button submit_btn;
    /**
     * Read once when the activity object is created; getUrl uses this copy, while submitFeedBack
     * reads the token again from SPUtils at submit time.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Stays null until request code 1 returns a data bean; initData draws nothing while it is
     * null.
     */
    private Employee empl = null;
    private ImageView common_add_left_iv1;
    private TextView common_add_title_tv1;
    private EditText common_add_et1;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The extras must hold "ID" and "emplyoeeState"; type must be non-null, because equals is
        // called on it right below.
        ID = extras.getString("ID");
        type = extras.getString("emplyoeeState");

        EventBus.getDefault().register(this);

        TextView textView = viewHelper.getView(R.id.title_tv);
        // The state values "2", "3" and "7" each choose their own title; any other value leaves
        // the layout's title text unchanged.
        if (type.equals("2")) {
            textView.setText("职员离职信息新增");
        } else if (type.equals("3")) {
            textView.setText("职员退休信息新增");
        } else if (type.equals("7")) {
            textView.setText("职员辞退信息新增");
        }


        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        head_iv = viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("员工编号");
        perfor_checkName_tv_data = viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);


        // Each view is looked up inside the common_select_view container, so the search is
        // confined to that row; together the three views form the date row.
        common_select_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_iv);
        common_select_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_right_tv);
        common_select_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_tv);


        common_select_iv.setImageResource(R.mipmap.feed_time_icon);
        // The date label follows the same state mapping as the title, and an unknown state leaves
        // it unset.
        if (type.equals("2")) {
            common_select_tv.setText("离职日期");
        } else if (type.equals("3")) {
            common_select_tv.setText("退休日期");
        } else if (type.equals("7")) {
            common_select_tv.setText("辞退日期");
        }

        // Tapping the value view opens the picker handled in onClick.
        common_select_right_tv.setOnClickListener(this);

        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("备注");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (EditText) viewHelper.getView(R.id.common_add_et);
        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        // Called last so that every header view is bound before a response can reach initData.
        getData();
    }

    /**
     * Copies name and employee number into the header; the photo is loaded as a circle only when
     * its path is neither null nor empty.
     */
    public void initData() {
        if (empl != null) {
            name_tv_data.setText(empl.getEmplName());
            perfor_checkName_tv_data.setText(empl.getEmplNo());
            if (!(empl.getPicturePath() == null || empl.getPicturePath().equals(""))) {
                GlideUtils.getInstance().LoadContextCircleBitmap(EmplSaveLaborTurnover.this, empl.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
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
        switch (view.getId()) {
            case R.id.common_select_right_tv:
                // The picker is given the value TextView, and submitFeedBack later reads that
                // view's text as operationDate.
                UIUtils.showShiftSelect(this, common_select_right_tv);
                break;
            case R.id.common_select_three_center_right_tv:
                KeyboardUtils.hideKeyboard(EmplSaveLaborTurnover.this);
                UIUtils.showShiftSelect(this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_top_right_tv:
                KeyboardUtils.hideKeyboard(EmplSaveLaborTurnover.this);
                UIUtils.showShiftSelect(this, common_select_three_top_right_tv);
                break;
            // Closes the screen without submitting anything.
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
        }
    }

    /**
     * 提交人事变动信息
     */
    private void submitFeedBack() {
        // The date is taken exactly as displayed and is not checked; only the remark is required,
        // so an unpicked date is sent as whatever text the row holds.
        String common_select_right_tv = this.common_select_right_tv.getText().toString();
        String content_et = this.common_add_et.getText().toString();


        // An empty remark only shows a toast and sends nothing; the text is not trimmed, so spaces
        // alone count as content.
        if (!content_et.equals("")) {
            HashMap paramsForFeedBack = new HashMap<>();
            paramsForFeedBack.put("token", SPUtils.getString("token", ""));
            // emplState repeats the state the screen was opened with, so one form serves all three
            // kinds of change.
            paramsForFeedBack.put("emplState", type);
            paramsForFeedBack.put("operationDate", common_select_right_tv);
            paramsForFeedBack.put("employeeID", ID);
            paramsForFeedBack.put("remark", content_et);

            // Request code 2 routes the reply to the second branch of onResponse.
            netHelper.postRequest(2, HttpManager.save_LaborTurnover, paramsForFeedBack, null);
            new LoadingDialog(this).setMessage("正在提交").show();
        } else {
            UIUtils.showToast("备注不能为空");
        }
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        new LoadingDialog(this).dismiss();
        // requestCode tells the employee fetch (1) from the status submit (2); in both, 200 is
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
                    intent.setClass(this, EmplList.class);
                    // CLEAR_TOP brings an existing EmplList to the top and removes the activities
                    // above it, rather than stacking a new list on this form.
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
        // Logs the failure and leaves the form open, so the user can submit again.
        super.onError(call, e, requestCode);
        Log.e("FeedbackWorkPlan", "失败！");
        new LoadingDialog(this).dismiss();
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
     * Returns null, so getOrPostRequest receives no body parameters and the fetch relies only on
     * the query string from getUrl.
     */
    protected String getParameter() {

        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_laborturnover_add;
    }
}
