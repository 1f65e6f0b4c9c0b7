/*
 * Screen that records an employee's return to work after leaving, retiring or being dismissed.
 * initView reads the employee and change details from the intent, labels the current and target
 * status, and ends by calling getData, which requests the employee record as request type 1. When
 * that reply arrives, initData fills in the name, phone and avatar. The submit button sends the
 * change with its remark as request type 2. onResponse and onError branch on that request type,
 * and on success the screen returns to a list chosen by type.
 */
package com.dalvoto.manage.ui.activity.hr.empl.humanmanger;

import android.content.Intent;
import android.net.Uri;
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
import com.dalvoto.manage.ui.activity.hr.empl.retiredmanagement.RetirementEmplManagementActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fills in the base class's hooks: getLayoutId supplies the layout, initView binds the views, and
 * onResponse/onError receive the replies to requests sent through netHelper.
 */
public class TurnBackfromQuitandLeaveAdd extends BaseActivity implements View.OnClickListener {

    private List<DiaLogBean> list = new ArrayList<>();

    private ImageView common_select_two_top_right_iv;
    private ImageView common_select_three_top_iv;
    private ImageView common_select_three_center_iv;
    private ImageView common_select_three_bottom_iv;

    private ImageView common_add_left_iv;
    private ImageView common_add_left_iv1;
    private TextView common_add_title_tv;
    private TextView common_add_title_tv1;
    private EditText common_add_et;
    private EditText common_add_et1;

    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView name_tv;
    private TextView name_tv_data;
    private ImageView head_iv;


    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private TextView common_select_right_tv;

    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;

    private ImageView common_select_two_bottom_right_iv;


    private GridView images_gv;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private Button submit_btn;
    private TextView common_select_tv;
    private TextView state_tv;

    private LinearLayout common_select_three_ll;
    private LinearLayout common_select_two_ll;
    private LinearLayout common_select_ll;

    private EditText content_et;
    private EditText rate_et;


    /**
     * Holds the original path of every picked image from each result delivered to
     * onActivityResult; the shown code only ever appends to it.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();// 最终的结果
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    private String workId = "";
    /**
     * Set only by getEventBus, from the user id carried in a ShareUserEvb event.
     */
    private String shareUserId = "";

    private ImageView common_select_two_top_iv;
    private ImageView common_select_two_bottom_iv;

    /**
     * ID, emplID, type and emplStatus are replaced from intent extras in initView; ID, emplID and
     * type then go into the submit URL unchanged.
     */
    private String ID = "";
    private String type = "";

    /**
     * Read once when the activity is created and used in both request URLs, so a token saved later
     * is not picked up by this screen.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Stays null until request type 1 returns a 200 reply with a data bean; initData does nothing
     * while it is null.
     */
    private Employee empl = null;
    private String emplID = "";
    private String emplStatus = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_laborturnover_add;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // The caller must supply these extras; emplStatus and type are compared with equals below,
        // so both must be non-null strings.
        ID = intent.getExtras().getString("ID");
        emplID = intent.getExtras().getString("emplID");
        type = intent.getExtras().getString("type");
        emplStatus = intent.getExtras().getString("emplStatus");
        // Registered here and unregistered in onDestroy, so ShareUserEvb events reach getEventBus
        // only while this screen exists.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("职员变更信息新增");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        head_iv = (ImageView) viewHelper.getView(R.id.item_perinfo_one_left_iv);
        name_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv);
        name_tv.setText("");
        name_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_top_tv_data);
        perfor_checkName_tv = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv);
        perfor_checkName_tv.setText("手机号");
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.item_perinfo_one_bottom_tv_data);
        // Each view is looked up inside the common_select_view include; the two-row block is shown
        // and the single-row block is hidden, so only the current and target status rows appear.
        common_select_two_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_two_ll);
        common_select_two_ll.setVisibility(View.VISIBLE);
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.GONE);
        common_select_two_top_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_two_top_iv);
        common_select_two_top_iv.setImageResource(R.mipmap.jixiao_image2);
        common_select_two_top_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_two_top_tv);
        common_select_two_top_tv.setText("员工当前状态");
        common_select_two_top_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_two_top_right_tv);
        common_select_two_top_right_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_two_top_right_iv);
        common_select_two_top_right_iv.setVisibility(View.GONE);

        common_select_two_bottom_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_two_bottom_iv);
        common_select_two_bottom_iv.setImageResource(R.mipmap.jixiao_image6);
        common_select_two_bottom_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_two_bottom_tv);
        common_select_two_bottom_tv.setText("员工变更状态");
        common_select_two_bottom_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_two_bottom_right_iv);
        common_select_two_bottom_right_iv.setVisibility(View.GONE);

        /** 当前状态：2离职 3退休 其他辞退*/
        if (emplStatus.equals("2")) {
            common_select_two_top_right_tv.setText("离职");
        } else if (emplStatus.equals("3")) {
            common_select_two_top_right_tv.setText("退休");
        } else {
            common_select_two_top_right_tv.setText("辞退");
        }
        /** 员工返聘状态：0正式 1试用期 4返聘*/
        if (type.equals("0")) {
            // A type other than 0, 1 or 4 leaves this label with whatever text the layout gives
            // it.
            common_select_two_bottom_right_tv.setText("在入职到正式员工");
        } else if (type.equals("1")) {
            common_select_two_bottom_right_tv.setText("在入职到试用期");
        } else if (type.equals("4")) {
            common_select_two_bottom_right_tv.setText("返聘");
        }

        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("备注");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (EditText) viewHelper.getView(R.id.common_add_et);
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        // Runs last so that name_tv_data, perfor_checkName_tv_data and head_iv are already bound
        // when the reply reaches initData.
        getData();
    }

    /**
     * Copies the fetched employee into the header. The avatar loads through Glide as a circle only
     * when the picture path is non-null and non-empty; otherwise head_iv keeps its layout image.
     */
    public void initData() {
        if (empl != null) {
            name_tv_data.setText(empl.getEmplName());
            perfor_checkName_tv_data.setText(empl.getMobilePhone());
            if (empl.getPicturePath() != null && !empl.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, empl.getPicturePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);// 加载图片
            }
        }
    }

    /**
     * Returns null for both requests, and each request carries its values in its URL's query
     * string instead.
     */
    protected String getParameter() {
        return null;
    }

    public void getData() {
        // If netHelper rejects the URL, nothing is sent and the header stays blank.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        // Request type 1 routes the reply to case 1 of onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // With token "abc" and emplID "12" the tail is "?token=abc&id=12"; unlike the remark in
        // getUrl2, these values are not encoded.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + emplID;
    }

    @Override
    public void onClick(View v) {
        // initView attaches this listener only to left_bar_ll and the submit button. Each date
        // case opens a picker that writes into the TextView it is given.
        switch (v.getId()) {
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
     * 提交反馈信息
     */
    private void submitFeedBack() {
        // Request type 2 routes the reply to case 2 of onResponse. The button stays disabled until
        // the request fails.
        if (!netHelper.checkUrl(getUrl2())) {
            return;
        }
        submit_btn.setEnabled(false);
        netHelper.getOrPostRequest(2, getUrl2(), getParameter(), null);
    }

    protected String getUrl2() {
        // The remark goes into the URL percent-encoded. With ID "5", emplID "12", type "4" and remark
        // "ok" the tail is "?token=abc&ID=5&employeeID=12&reRemark=ok&emplState=4".
        String remark = Uri.encode(common_add_et.getText().toString());
        return HttpManager.updateLaborTurnoverReEmploy + "?token=" + token + "&ID=" + ID
                + "&employeeID=" + emplID + "&reRemark=" + remark + "&emplState=" + type;
    }


    /**
     * 获得后台数据之后的操作
     */
    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        new LoadingDialog(this).dismiss();
        switch (requestType) {
            case 1:
                // Employee fetch: 200 with a bean shows it, and 200 without one closes the screen.
                // Code 103 destroys the activities held by ActivityCollector and opens
                // LoginActivity. Any other code shows the server message and closes the screen.
                if (response.getCode() == 200) {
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
                    // Type "0" or "1" returns to EmployeeQuitandLeaveList, and any other type,
                    // such as "4", returns to RetirementEmplManagementActivity.
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above the target if it is
                    // already in the task.
                    finish();
                    if (type.equals("0") || type.equals("1")) {
                        Intent intent = new Intent(this, EmployeeQuitandLeaveList.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, RetirementEmplManagementActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // The screen closes on this path, so the disabled submit button is never
                    // re-enabled.
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        // This override logs and re-enables submit, so after a failed request the screen stays open.
        Log.e("FeedbackWorkPlan", "失败！");
        // Only a failed submit re-enables the button; a failed employee fetch just logs and leaves
        // the header empty.
        if (requestType == 2) {
            submit_btn.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request codes 1 and 2 are handled the same way. data must carry an "images" extra, and
        // each image's original path is appended to mAlbumFiles. The adapter is refreshed only
        // when at least one image arrived, and images_gv is then resized from its children.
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
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus holds no reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Events whose user name is null are ignored. Otherwise the name is shown in the bottom-right
     * label and the id is kept in shareUserId.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        if (evb.getUserName() != null) {
            common_select_three_bottom_right_tv.setText(evb.getUserName());
            shareUserId = evb.getUserId();
        }
    }
}
