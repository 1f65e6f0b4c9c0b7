/*
 * Shows one signet record fetched from the server. initView binds the views, reads the "ID" extra
 * and calls getData, which sends a request tagged 1 to a URL built from the stored token and that
 * ID. onResume sends it again because isRefreshEveryTime returns true. The base class hands the
 * reply to onResponse, which on code 200 parses it into getSignetDetailBean and lets initData fill
 * the labels from the first list entry. The head image stays disabled until that entry is shown,
 * and a click on it opens BigImageActivity with the image path.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.seal.GetSignetDetailBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.photoView.BigImageActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class GetSignetDetailActivity extends BaseActivity implements View.OnClickListener {
    //左侧返回按钮
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;

    @BindView(R.id.button_menu)
    ImageView button_menu;

    //标题
    @BindView(R.id.title_tv)
    TextView title_tv;


    @BindView(R.id.item_perinfo_one_left_iv)
    ImageView head_iv;

    @BindView(R.id.item_perinfo_one_top_tv)
    TextView name_tv_data;

    @BindView(R.id.item_perinfo_one_bottom_tv)
    TextView perfor_checkName_tv_data;

    @BindView(R.id.item_perinfo_one_bottom_tv_data)
    TextView item_perinfo_one_bottom_tv_data;

    @BindView(R.id.one_tv)
    TextView one_tv;

    @BindView(R.id.two_tv)
    TextView two_tv;

    @BindView(R.id.three_tv)
    TextView three_tv;

    @BindView(R.id.four_tv)
    TextView four_tv;

    @BindView(R.id.five_tv)
    TextView five_tv;

    @BindView(R.id.six_tv)
    TextView six_tv;

    @BindView(R.id.seven_tv)
    TextView seven_tv;

    @BindView(R.id.eight_tv)
    TextView eight_tv;

    @BindView(R.id.nine_tv)
    TextView nine_tv;

    @BindView(R.id.common_detail_muit_tv)
    TextView common_detail_muit_tv;

    @BindView(R.id.common_detail_muit_tv_data)
    TextView common_detail_muit_tv_data;





    private String ID = "";
    private GetSignetDetailBean getSignetDetailBean = null;
    /**
     * Stays null until initData finds at least one entry; onClick depends on head_iv being
     * disabled until then.
     */
    private GetSignetDetailBean.ListBean listBean = null;
    /**
     * Read once when the instance is created, so a token saved later is only used by a new
     * instance.
     */
    private String token = SPUtils.getString("token", "");


    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_signet_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        title_tv.setText("印章详情");
        // The starting Intent has to carry extras with an "ID" string, since getExtras() is
        // dereferenced without a check.
        ID = getIntent().getExtras().getString("ID");
        left_bar_ll.setOnClickListener(this);
        head_iv.setOnClickListener(this);
        common_detail_muit_tv.setText("用途:");
        // Kept disabled so onClick cannot reach listBean before initData has set it.
        head_iv.setEnabled(false);
        getData();
    }

    private void initData() {
        // An empty list leaves every label as laid out and the image still disabled.
        if (getSignetDetailBean.getList().size()>0){
            listBean = getSignetDetailBean.getList().get(0);
            // Only a non-empty path is loaded; otherwise head_iv keeps whatever image the layout
            // gives it.
            if (listBean.getSignetImgPath()!=null&&!listBean.getSignetImgPath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(GetSignetDetailActivity.this, listBean.getSignetImgPath(), head_iv,R.mipmap.head_yinz_icon, R.mipmap.head_yinz_icon);
            }
            name_tv_data.setText("经办人:" +listBean.getOperatorEmplName());
            perfor_checkName_tv_data.setText("状态:");
            // Turns the state code into a label: "0" enabled, "1" stopped, "2" destroyed, "3"
            // re-enabled, and any other code an empty string.
            item_perinfo_one_bottom_tv_data.setText(
                    listBean.getSignetState().equals("0")?"启用"
                        :listBean.getSignetState().equals("1")?"停用"
                        :listBean.getSignetState().equals("2")?"销毁"
                        :listBean.getSignetState().equals("3")?"重新启用":"");

            // one_tv to nine_tv take, in order, number, name, type, keeper, keeper's department,
            // engraver, engraving date, receipt date and enable date.
            one_tv.setText(listBean.getSignetNo());
            two_tv.setText(listBean.getSignetName());
            three_tv.setText(listBean.getTypeName());
            four_tv.setText(listBean.getSafekeepEmplName());
            five_tv.setText(listBean.getSafekeepDepartName());
            six_tv.setText(listBean.getEngraveCompany());
            seven_tv.setText(listBean.getEngraveDate());
            eight_tv.setText(listBean.getReceiveDate());
            nine_tv.setText(listBean.getEnableDate());
            common_detail_muit_tv_data.setText(listBean.getPurpose());
            head_iv.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //返回
            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.item_perinfo_one_left_iv:
                // The path is checked again so that a record without an image does not open the
                // viewer.
                if (listBean.getSignetImgPath() != null && !listBean.getSignetImgPath().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("signetImgPath", listBean.getSignetImgPath());
                    startActivity(BigImageActivity.class, bundle);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 获取网络数据
     */
    public void getData() {
        // When netHelper.checkUrl returns false, no request goes out and the labels stay unfilled.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
            // The 1 comes back as what in onResponse and selects its first case; getParameter
            // supplies null here.
            netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * 获取url
     * @return
     */
    protected String getUrl() {
        // Example: token "abc" and ID "7" give HttpManager.getSignetDetail + "?token=abc&ID=7";
        // neither value is URL-encoded.
        return HttpManager.getSignetDetail+"?"+"token="+token+"&ID="+ID;
    }

    /**
     * 获取post参数
     * @return
     */
    protected String getParameter() {
        // Null because both values already travel in the query string of getUrl.
        return null;
    }

    /**
     * 网络请求响应回调
     * @param response
     * @param what
     */
    @Override
    protected void onResponse(BaseResponse response, int what) {
        super.onResponse(response,what);
        // This class only sends tag 1; cases 2 and 3 show the server message and close the screen
        // even on success.
        switch (what){
            case 1:
                // On 200 the body is parsed into the bean and initData shows it.
                if (response.getCode() == 200){
                    response.getData();
                    getSignetDetailBean = response.getDataBean(GetSignetDetailBean.class);
                    initData();
                }else if (response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 3:
                if (response.getCode() == 200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if (response.getCode() == 103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
        }
    }
    @Override
    protected void onError(Call call, Exception e, int what) {
        // Failures are left to the base class; the screen keeps whatever it shows already.
        super.onError(call,e,what);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus as it is destroyed.
        EventBus.getDefault().unregister(this);//解除注册
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Since this returns true, every resume sends another request and refills the labels.
        if (isRefreshEveryTime()){
            onRefreshData();
        }

    }

    /**
     * A subclass can return false to fetch only from initView.
     */
    protected boolean isRefreshEveryTime() {
        return true;
    }

    @Override
    public void onRefreshData() {
        getData();
    }

}
