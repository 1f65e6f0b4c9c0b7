/*
 * Shows one employee welfare record fetched from the server and lets the user delete it, approve
 * it or open it for editing from a drop-down menu. initView reads the record ID and type from the
 * intent and requests the record. onResponse is keyed by request code, 1 for loading and 2 for
 * delete or approve. It fills the views through initData or shows the server message and closes.
 * The menu bar stays disabled until a record has loaded, because the popup reads its audit state
 * from listBean, and onResume reloads the record and discards any open popup whenever the screen
 * returns.
 */
package com.dalvoto.manage.ui.activity.hr.empl.welfare;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.welfare.EmplWelfareDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.UsualDialogger;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

// 员工福利详情
public class EmplWelfareDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.button_menu)
    ImageView button_menu;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;//头像
    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;//名字data
    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;//部门data
    @BindView(R.id.apply_date_tv)
    TextView apply_date_tv;//发放日期
    @BindView(R.id.one_tv)
    TextView one_tv;//福利类别 data
    @BindView(R.id.two_tv)
    TextView two_tv;//发放方式 data
    @BindView(R.id.three_tv)
    TextView three_tv;//金额 data
    @BindView(R.id.four_tv)
    TextView four_tv;//实际发放 data
    @BindView(R.id.five_tv)
    TextView five_tv;//合计 data
    @BindView(R.id.remake_tv)
    TextView remake_tv;//用途or说明或备注 data
    /**
     * Built on the first menu tap and reused. It is set back to null when touched or on resume, so
     * the next tap builds it again with the current audit state.
     */
    private PopupWindow popupWindow = null;
    /**
     * Kept as a field so each dialog's cancel handler can dismiss the dialog it belongs to.
     */
    private UsualDialogger dialog2 = null;
    /**
     * Set from the intent extra "ID" and appended to every request URL built by getUrl,
     * deleteWelfare and welfareVerify.
     */
    private String ID="";
    private String welfareType="";
    /**
     * Read once as the activity object is created, so a token saved after that is not seen by this
     * screen.
     */
    private String token = SPUtils.getString("token", "");//登录时产生的标识符
    private EmplWelfareDetailBean emplWelfareDetailBean = null;//员工福利详情数据
    /**
     * First element of the loaded list; stays null until a load returns at least one item.
     */
    private EmplWelfareDetailBean.ListBean listBean = null;//员工福利详情数据

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText(R.string.empl_welfare_detail_title);

        Intent intent=getIntent();
        // Both extras are read unconditionally, so callers must supply a Bundle carrying "ID" and
        // "welfareType".
        ID = intent.getExtras().getString("ID");
        welfareType = intent.getExtras().getString("welfareType");

        // Only type "1" hides the menu; for example "2" shows the menu icon and makes the bar
        // clickable.
        if (!welfareType.equals("1")) {//"1"为工资查询标识，不显示菜单
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            button_menu.setVisibility(View.VISIBLE);
        }

        left_bar_ll.setOnClickListener(this);
        // Disabled until initData has a record, so the popup cannot open while listBean is null.
        right_bar_ll.setEnabled(false);
        getData();
    }

    private void initData() {
        // An empty list leaves the views unchanged and the menu bar disabled.
        if(emplWelfareDetailBean.getList().size()>0) {
            listBean=emplWelfareDetailBean.getList().get(0);
            // A null or empty picture path skips the image load and leaves whatever the layout
            // shows.
            if(listBean.getPicturePath()!=null&&!listBean.getPicturePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, listBean.getPicturePath()
                        , head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }

            name_tv_data.setText(listBean.getEmployeeName());
            perfor_checkName_tv_data.setText("部门:" +listBean.getDepartName());
            apply_date_tv.setText(listBean.getSendDate());
            one_tv.setText(listBean.getWelfareTypeName());
            two_tv.setText(listBean.getSendModeText());
            three_tv.setText(listBean.getAmountMoney());

            four_tv.setText(listBean.getEntityMoney());

            five_tv.setText(listBean.getTotalMoney());

            remake_tv.setText(listBean.getRemark());

            // This is the only place the menu is enabled, and it runs once listBean holds a
            // record.
            right_bar_ll.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the title bar and the three popup buttons, because initPopupWindow
        // registers this activity as their click listener.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.right_bar_ll:
                getPopupWindow();
                break;
            // button_feedback serves as the edit item and is shown only while the record is
            // unapproved. It sets the shared isEditData flag and then opens the add screen with
            // the loaded record under "emplWelfareData".
            case R.id.button_feedback:
                BaseApplication.isEditData = true;
                Intent intent = new Intent(this, EmplWelfareAddActivity.class);
                intent.putExtra("emplWelfareData", listBean);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // button_edit serves as the approve item. On confirm, the approve request is posted
            // under code 2 and the list screen is started straight away, without waiting for the
            // reply.
            case R.id.button_edit:
                dialog2 = UsualDialogger.Builder(EmplWelfareDetailActivity.this)
                        .setTitle(getResources().getString(R.string.dialog_title))
                        .setMessage(getResources().getString(R.string.dialog_verify_message))
                        .setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), v1 -> {
                            EmplWelfareDetailActivity.this.netHelper.getOrPostRequest(2, welfareVerify(), getParameter(), null);

                            Intent intent1 = new Intent(EmplWelfareDetailActivity.this, EmplWelfareListActivity.class);//返回福利列表页面
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关闭列表页面之上的页面
                            EmplWelfareDetailActivity.this.startActivity(intent1);
                        })
                        .setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), v1 -> {
                            if (dialog2 != null) {
                                dialog2.dismiss();
                            }
                        }).build().shown();
                break;
            // button_change serves as the delete item, shown for every record. On confirm, it
            // posts the delete under code 2 and closes this screen at once.
            case R.id.button_change:
                dialog2 = UsualDialogger.Builder(EmplWelfareDetailActivity.this).setTitle(getResources().getString(R.string.dialog_title)).setMessage(getResources().getString(R.string.dialog_delete_message)).setOnConfirmClickListener(getResources().getString(R.string.dialog_ok), v1 -> {
                    EmplWelfareDetailActivity.this.netHelper.getOrPostRequest(2, deleteWelfare(), getParameter(), null);
                    finish();
                }).setOnCancelClickListener(getResources().getString(R.string.dialog_cancel), v12 -> {
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }).build().shown();

                break;
        }
    }

    public void getData() {
        // Skips the request when netHelper rejects the URL; otherwise the reply arrives in
        // onResponse under code 1.
        if (!this.netHelper.checkUrl(this.getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Builds the query by plain concatenation; for example ID "7" ends the URL with &ID=7.
        return HttpManager.get_EmplWelfareDetail + "?token=" + token + "&ID=" + ID;
    }

    //员工福利 删除地址
    protected String deleteWelfare() {
        // Same query shape as getUrl, sent to the delete endpoint; the reply is handled as request
        // code 2.
        return HttpManager.delete_EmplWelfare + "?token=" + token + "&ID=" + ID;

    }

    //员工福利 审核地址
    protected String welfareVerify() {
        // Same query shape again, sent to the approve endpoint, also answered under code 2.
        return HttpManager.approve_EmplWelfare + "?token=" + token + "&ID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // Code 200 means success and 103 means the login is no longer valid. Any other code shows
        // the server message and closes the screen.
        switch (requestCode) {
            case 1://获取某一个员工福利信息数据
                if (response.getCode() == 200) {
                    response.getData();
                    emplWelfareDetailBean = response.getDataBean(EmplWelfareDetailBean.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    // Closes every tracked screen before opening login, so the back key cannot
                    // return to them.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Delete and approve share this code, so both show the server message and close the
            // screen whatever the outcome.
            case 2://删除、审核
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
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
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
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
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_welfare_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isRefreshEveryTime returns true here, so each resume reloads the record, for example
        // after coming back from the edit screen.
        if (isRefreshEveryTime()) {
            onRefreshData();

        }

        // Dropping the popup forces initPopupWindow to run on the next tap, which picks up a
        // changed audit state.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
    }

    /**
     * 网络参数，此页面不传参
     */
    protected String getParameter() {
        // Returns null because the ID and token already travel in the URL query.
        return null;
    }


    @Override
    public void onRefreshData() {
        getData();
    }

    /**
     * 加载PopupWindow
     */
    private void getPopupWindow() {
        // Reuses a popup that was already built; otherwise initPopupWindow builds it and shows it
        // itself.
        if (popupWindow != null) {
            popupWindow.showAsDropDown(right_bar_ll);
        } else {
            initPopupWindow();
        }
    }

    /**
     * 初始化PopupWindow
     */
    protected void initPopupWindow() {
        // 引用整个布局
        View popipWindow_view = getLayoutInflater().inflate(R.layout.main_popup_task_detial, null, false);
        // 将宽和高设置为wrap_content，即包裹内容
        popupWindow = new PopupWindow(popipWindow_view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //设置进入退出动画
        popupWindow.setAnimationStyle(R.style.AnimationActivity);
        //响应点击事件
        popipWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the popup's own view dismisses it and clears the field, so the next
                // menu tap rebuilds it.
                if (popipWindow_view != null && popipWindow_view.isShown()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                // Returning false lets the touch carry on to the buttons, so a button click still
                // runs after the dismiss.
                return false;
            }
        });
        //达到取消 PopupWindow点击其他区域而Dismiss的效果
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        /* 获取需要设置监听的控件 */
        Button one_btn = (Button) popipWindow_view.findViewById(R.id.button_feedback);
        Button two_btn = (Button) popipWindow_view.findViewById(R.id.button_edit);
        Button three_btn = (Button) popipWindow_view.findViewById(R.id.button_change);
        Button four_btn = (Button) popipWindow_view.findViewById(R.id.button_publish);
        Button five_btn = (Button) popipWindow_view.findViewById(R.id.button_updateState);
        Button six_btn = (Button) popipWindow_view.findViewById(R.id.button_detial);
        Button seven_btn = (Button) popipWindow_view.findViewById(R.id.button_feedbackdetail);

            // Every item starts hidden except delete; edit and approve come back only for
            // unapproved records.
            one_btn.setVisibility(View.GONE);//编辑
            two_btn.setVisibility(View.GONE);//审核

            three_btn.setText(R.string.popup_delete);//删除
            three_btn.setOnClickListener(this);
            four_btn.setVisibility(View.GONE);
            five_btn.setVisibility(View.GONE);
            six_btn.setVisibility(View.GONE);
            seven_btn.setVisibility(View.GONE);

            // listBean is set by the time this runs, because right_bar_ll is enabled only in
            // initData after a record loads.
            if (listBean.getAuditState().equals("0")){//未审核 可在此审核
                one_btn.setVisibility(View.VISIBLE);
                two_btn.setVisibility(View.VISIBLE);
                one_btn.setText(R.string.popup_edit);//编辑
                one_btn.setOnClickListener(this);
                two_btn.setText(R.string.popup_verify);//审核
                two_btn.setOnClickListener(this);
            }
        // Anchors the new popup below the menu bar; later taps reuse it through getPopupWindow
        // until it is cleared.
        popupWindow.showAsDropDown(right_bar_ll);
    }
}
