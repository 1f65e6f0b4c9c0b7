/*
 * Shows a registration form for an incoming document, prefilled from the ListBean passed in the
 * intent under "laiWenData", and submits it with attached pictures. initView binds the views,
 * registers with EventBus and fills the read-only fields, keeping record ids in the hints of some
 * TextViews. The receiver comes back from the employee picker as a ShareUserEvb event, and
 * pictures come back through onActivityResult into mAlbumFiles. submitLaiWenData checks the
 * required fields, builds the form map and uploads it with mAlbumFiles through netHelper, and
 * onResponse routes the server's reply by its code.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.document.OfficialDocumentsDetailBean;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.popupwindows.PopupWindowsUtil;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *<p> Describe: 来文登记</p>
 **/

public class LaiWenRegistrationAddActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.register_date_tv)
    TextView register_date_tv;
    @BindView(R.id.post_title_tv)
    TextView post_title_tv;
    @BindView(R.id.post_organ_tv)
    TextView post_organ_tv;
    @BindView(R.id.secret_grade_tv)
    TextView secret_grade_tv;
    @BindView(R.id.post_date_tv)
    TextView post_date_tv;
    @BindView(R.id.vehicle_title_tv)
    TextView vehicle_title_tv;
    @BindView(R.id.received_dept_tv)
    TextView received_dept_tv;
    @BindView(R.id.received_people_tv)
    TextView received_people_tv;
    @BindView(R.id.received_date_tv)
    TextView received_date_tv;

    //备注
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;
    @BindView(R.id.images_gv)
    GridView images_gv;
    /**
     * images holds only the latest batch returned to onActivityResult. mAlbumFiles collects paths
     * across all batches and serves as both the adapter's data and the upload list.
     */
    private ArrayList<TImage> images;
    private ArrayList<String> mAlbumFiles = new ArrayList<String>();
    private ImagesAdapter imagesAdapter;
    private OfficialDocumentsDetailBean.ListBean laiWenData;
    private String rangeID = "";
    /**
     * Read once when the activity object is created, not at submit time.
     */
    private String token = SPUtils.getString("token", "");
    private Employee empl = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lai_wen_registration_add;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Registration lets getEventBus receive the picker's result; onDestroy unregisters.
        EventBus.getDefault().register(this);
        title_tv.setText("来文登记");
        left_bar_ll.setOnClickListener(this);
        received_people_tv.setOnClickListener(this);
        received_date_tv.setOnClickListener(this);
        // The intent must carry this extra: the lines below and submitLaiWenData dereference
        // laiWenData without a null check.
        laiWenData = (OfficialDocumentsDetailBean.ListBean) getIntent().getSerializableExtra("laiWenData");
        register_date_tv.setText(laiWenData.getCreateTime());
        post_title_tv.setText(laiWenData.getTitle());//发文标题
        post_organ_tv.setText(laiWenData.getDepartName());//发文机关
        // The hint stores the id behind the displayed name. Submit reads the sender and
        // secret-level values from laiWenData, but reads receiveDepartID from received_dept_tv's
        // hint.
        post_organ_tv.setHint(laiWenData.getSendDocDepartID());
        secret_grade_tv.setText(laiWenData.getSecretLevelName());//密级程度
        secret_grade_tv.setHint(laiWenData.getSecretLevelID());
        post_date_tv.setText(laiWenData.getSendDocDate());//发文时间
        received_dept_tv.setText(SPUtils.getString("departName", ""));//收文部门
        received_dept_tv.setHint(SPUtils.getString("departId", ""));

        //备注
        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入收文拟稿备注...");
        submit_btn.setOnClickListener(this);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        // the first grid item opens the picture picker popup
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // Constructing the popup is the whole action; no reference to it is kept.
                    new PopupWindowsUtil(LaiWenRegistrationAddActivity.this, images_gv);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.received_people_tv://收文人
                // Asks for a single selection. NUMBER "0" is matched in getEventBus, so only
                // events tagged "0" fill the receiver field.
                Bundle bundle1 = new Bundle();
                bundle1.putString("role", "all");
                bundle1.putBoolean("isMulitSelect", false);
                bundle1.putString("NUMBER", "0");
                bundle1.putString("type", "");
                startActivity(SelectMuiltEmplListActivity.class, bundle1);
                break;
            case R.id.received_date_tv://收文日期
                UIUtils.showShiftSelect(this, received_date_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitLaiWenData();
                break;
        }
    }

    /**
     * 提交来文登记拟稿接口
     */
    private void submitLaiWenData() {
        // The checks run in the order title, receiver, date, and only the first empty one gets a
        // toast. For example, with title and date both empty the user sees only the title message.
        // The title is read from vehicle_title_tv, not post_title_tv.
        if (!vehicle_title_tv.getText().toString().equals("")) {
            if (!received_people_tv.getText().toString().equals("")) {
                if (!received_date_tv.getText().toString().equals("")) {
                    HashMap<String, String> mHashMap = new HashMap<String, String>();
                    mHashMap.put("token", token);
                    mHashMap.put("id", "");
                    mHashMap.put("userID", SPUtils.getString("userId", ""));
                    mHashMap.put("rangeID", laiWenData.getRangeID());
                    mHashMap.put("sendDocDepart", laiWenData.getDepartName());//发文机关
                    mHashMap.put("sendDocTitle", vehicle_title_tv.getText().toString());//发文标题
                    mHashMap.put("sendDocWordNum", laiWenData.getWordNumberName());//发文字号
                    mHashMap.put("sendDocDate", laiWenData.getSendDocDate());//发文时间
                    mHashMap.put("secretLevelID", laiWenData.getSecretLevelID());//密级程度
                    mHashMap.put("receiveDepartID", received_dept_tv.getHint().toString());//收文部门
                    // The receiver id is the hint set in getEventBus together with the text
                    // checked above.
                    mHashMap.put("receiveEmplID", received_people_tv.getHint().toString());//收文人
                    mHashMap.put("sendDocID", laiWenData.getID());
                    mHashMap.put("receiveDate", received_date_tv.getText().toString());//收文日期
                    mHashMap.put("remark", common_add_et.getText().toString());
                    // Sends the map with every path in mAlbumFiles; the reply arrives in
                    // onResponse.
                    netHelper.upLoadImageToServer(HttpManager.save_SW_LaiWenRegistrationAdd, mHashMap, mAlbumFiles);
                    new LoadingDialog(this).setMessage("正在提交").show();
                } else {
                    UIUtils.showToast("请选择收文日期");
                }
            } else {
                UIUtils.showToast("请选择收文人");
            }
        } else {
            UIUtils.showToast("标题不能为空");
        }
    }

    /**
     * 监听startActivityForResult回调的方法
     * 在当前activity中接受返回值进行处理
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result data, such as a cancelled pick, neither the list nor the grid changes.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Codes 1 and 2 are handled the same way: each returned image's original path is
            // appended. Picking 2 pictures and then 3 leaves 5 paths, and all 5 are uploaded.
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The adapter is notified only for a non-empty batch, but the grid height is
                // recomputed either way.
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
    protected void onResponse(BaseResponse response, int RequestCount) {
        super.onResponse(response, RequestCount);
        // RequestCount selects which request replied; in both cases every branch ends with
        // finish().
        switch (RequestCount) {
            case 0:
                new LoadingDialog(this).dismiss();
                // On 200, CLEAR_TOP removes any activities above an existing
                // ShouWenRemindListActivity in the task before it is shown.
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    Intent intent = new Intent(this, ShouWenRemindListActivity.class);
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
            // Handles the same codes as case 0, but success here only closes this screen.
            case 1:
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
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Accepts only events with a user name and number "0", matching the bundle sent from
        // onClick. The user id goes into the hint and is later sent as receiveEmplID.
        if (evb.getUserName() != null && evb.getNumber().equals("0")) {
            received_people_tv.setText(evb.getUserName());
            received_people_tv.setHint(evb.getUserId());
        }
    }
}
