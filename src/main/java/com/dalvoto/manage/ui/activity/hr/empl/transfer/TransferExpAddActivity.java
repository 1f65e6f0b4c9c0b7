/*
 * Screen for adding or editing an employee's department transfer. initView reads the id,
 * transferId and type extras and wires the shared include layouts. In edit mode (non-empty
 * transferId) it then loads the transfer detail; in add mode it loads the employee's current
 * detail. A department picked in SelectDeptListActivity returns as a DeptEvb event, fills the
 * after-department field and requests that department's positions, which feed the after-position
 * dialog. Images come back from TestActivity into mAlbumFiles, which the grid shows and the submit
 * uploads. onResponse routes each reply by requestId and the index tag, and it closes the screen
 * once a save succeeds.
 */
package com.dalvoto.manage.ui.activity.hr.empl.transfer;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.empl.Position;
import com.dalvoto.manage.model.bean.hr.empl.PositionBean;
import com.dalvoto.manage.model.bean.hr.empl.TransferExp;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.oa.DeleteAnnexActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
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
 * 功能：员工部门调动新增与编辑
 */

public class TransferExpAddActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 公用
     */
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    /**
     * Local file paths of the chosen images. ImagesAdapter displays this same list, and
     * submitTransfer sends it as the upload files. The shown code only ever appends to it, in
     * onActivityResult.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private GridView images_gv;
    private ImagesAdapter imagesAdapter=null;
    private LoadingDialog loadingDialog;

    /**
     * 申请部门
     */
    private LinearLayout xdept_ddept_ll;
    private ImageView xdept_left_iv;
    private ImageView xdept_iv;
    private TextView xdept_tv;
    private TextView xdept_right_tv;
    private LinearLayout xdept_ll;
    private TextView ddept_tv;
    private TextView ddept_right_tv;
    private LinearLayout ddept_ll;
    private ImageView ddept_left_iv;
    private LinearLayout xdept_ddept_ll_bottom;
    private TextView required_tv5;

    /**
     * 申请职位
     */

    private LinearLayout xpos_dpos_ll;
    private ImageView xpos_left_iv;
    private ImageView xpos_iv;
    private TextView xpos_tv;
    private TextView xpos_right_tv;
    private LinearLayout xpos_ll;
    private TextView dpos_tv;
    private TextView dpos_right_tv;
    private LinearLayout dpos_ll;
    private ImageView dpos_left_iv;
    private LinearLayout xpos_dpos_ll_bottom;
    private TextView required_tv6;
    /**
     * 申请职务
     */
    private LinearLayout xduty_dduty_ll;
    private LinearLayout xduty_dduty_ll_bottom;
    private ImageView xduty_left_iv;
    private ImageView dduty_left_iv;
    private TextView  xduty_tv;
    private TextView  dduty_tv;
    private EditText xduty_et;
    private EditText dduty_et;

    /**
     * 姓名与工号
     */
    private LinearLayout name_empNo_ll;
    private LinearLayout name_empNo_ll_bottom;
    private ImageView name_iv;
    private ImageView empNo_iv;
    private TextView name_tv;
    private TextView empNo_tv;
    private EditText name_et;
    private EditText empNo_et;
    private LinearLayout phone_ll;
    private TextView phone_tv;
    /**
     * 调动原因
     */
    private TextView reason_tv;
    private TextView required_two;
    private EditText reason_et;
    private ImageView reason_iv;
    /**
     * 备注
     */
    private TextView remark_tv;
    private EditText remark_et;
    private ImageView remark_iv;
    /**
     * 调动日期
     */
    private LinearLayout date_ll;
    private ImageView date_left_iv;
    private TextView date_tv;
    private TextView date_right_tv;
    private TextView required_one;

    /**
     * 提交
     */
    private Button submit_btn;

    private List<DiaLogBean> list = new ArrayList<>();

    /**
     * emplId, transferId and type come from the launching intent. An empty transferId selects add
     * mode. In edit mode, initData replaces emplId with the loaded transfer's own emplId.
     */
    private String emplId = "";
    private String transferId = "";
    private String type = "";
    /**
     * Filled by the index 1 detail reply and echoed into the form by initData. The
     * delete-attachment click reads its attachId.
     */
    private TransferExp transferExp = null;
    private Employee employee = null;
    /**
     * Injected by the generated ViewBinder during ButterKnife.bind. initData makes it visible and
     * gives it this activity as click listener.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_transfer_add;
    }

    /**
     * Positions of the department picked most recently, taken from the requestId 4 reply. It stays
     * null until a department has been chosen, and the after-position click checks for that before
     * opening its dialog.
     */
    private List<Position> positionList = null;

    /**
     * Tags which request the next onResponse belongs to: 1 transfer detail, 2 update submit, 3
     * employee detail, 0 add submit. Each URL builder sets it, so only the most recent request is
     * tracked. The position list is told apart by its request id 4 instead.
     */
    private int index = 0;
    /**
     * 页面初始化
     */
    @Override
    protected void initView() {
        // Binding must happen before delete_annex is touched. Registering with EventBus lets
        // getEventBus receive the department picked in SelectDeptListActivity; onDestroy
        // unregisters it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        emplId = intent.getExtras().getString("id");
        transferId = intent.getExtras().getString("transferId");
        type =  intent.getExtras().getString("type");

        TextView tv = (TextView)viewHelper.getView(R.id.title_tv);
        // Edit mode issues its detail request only at the end of initView, after every view
        // initData writes to has been looked up. Add mode requests the employee's current data
        // right here, and getEmplDetailUrl sets index to 3.
        if (!transferId.equals("")) {
            tv.setText("员工部门调动编辑");
        }else{
            tv.setText("员工部门调动新增");
            getEmplDetailData();
        }
        //gride
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);

        imagesAdapter = new ImagesAdapter(this,mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);

        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                // Only the first grid cell opens the camera/album chooser; taps on any other cell
                // do nothing.
                if(position==0){
                    new PopupWindows(TransferExpAddActivity.this,images_gv);
                }

            }
        });
        left_bar_ll = (LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        // Only the left bar gets a click handler, and onClick finishes the activity for it.
        left_bar_ll.setOnClickListener(this);
        /////////////////////////////////////////////////////////////////////////////
        /**
         * 调整前职务
         */
        xduty_dduty_ll = (LinearLayout)findViewById(R.id.transfer_xduty_dduty_lay).findViewById(R.id.common_input_two_ll);
        xduty_dduty_ll.setVisibility(View.VISIBLE);

        xduty_dduty_ll_bottom = (LinearLayout)findViewById(R.id.transfer_xduty_dduty_lay).findViewById(R.id.common_input_ll);
        xduty_dduty_ll_bottom.setVisibility(View.GONE);
        xduty_left_iv = (ImageView)findViewById(R.id.transfer_xduty_dduty_lay).findViewById(R.id.common_input_two_top_iv);
        xduty_left_iv.setImageResource(R.mipmap.midimage82);
        dduty_left_iv = (ImageView)findViewById(R.id.transfer_xduty_dduty_lay).findViewById(R.id.common_input_two_bottom_iv);
        dduty_left_iv.setImageResource(R.mipmap.midimage83);
        xduty_tv = (TextView)findViewById(R.id.transfer_xduty_dduty_lay).findViewById(R.id.common_input_two_top_tv);
        xduty_tv.setText("调动前职务");
        dduty_tv = (TextView)findViewById(R.id.transfer_xduty_dduty_lay).findViewById(R.id.common_input_two_bottom_tv);
        dduty_tv.setText("调动后职务");
        xduty_et = (EditText) findViewById(R.id.transfer_xduty_dduty_lay).findViewById(R.id.common_input_two_top_right_tv);
        // Both duty fields are read-only. The before-duty is filled from the employee or the
        // transfer, and the after-duty is filled by the position dialog, which receives dduty_et.
        xduty_et.setEnabled(false);
        dduty_et = (EditText) findViewById(R.id.transfer_xduty_dduty_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        dduty_et.setEnabled(false);

        //////////////////////////////////////////////////////////////////////////////////////////
        /**
         * 申请部门
         */
        xdept_ddept_ll = (LinearLayout)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_ll);
        xdept_ddept_ll.setOnClickListener(this);
        xdept_ddept_ll_bottom = (LinearLayout)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_ll);
        xdept_ddept_ll_bottom.setVisibility(View.GONE);
        xdept_ddept_ll.setVisibility(View.VISIBLE);
        xdept_left_iv = (ImageView)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_top_iv);
        xdept_left_iv.setImageResource(R.mipmap.midimage78);
        ddept_left_iv = (ImageView)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_bottom_iv);
        ddept_left_iv.setImageResource(R.mipmap.midimage79);
        xdept_iv = (ImageView)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_top_right_iv);
        xdept_iv.setVisibility(View.GONE);
        xdept_tv = (TextView)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_top_tv);
        xdept_tv.setText("调动前部门");
        required_tv5 = (TextView)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.required_tv5);
        required_tv5.setVisibility(View.GONE);
        xdept_right_tv = (TextView) findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_top_right_tv);
        ddept_tv = (TextView)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_bottom_tv);
        ddept_tv.setText("调动后部门");
        ddept_right_tv = (TextView) findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_bottom_right_tv);
        xdept_ll = (LinearLayout)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_top_ll);
        ddept_ll = (LinearLayout)findViewById(R.id.transfer_xdept_ddept_lay).findViewById(R.id.common_select_two_bottom_ll);
        // A new after-department invalidates the old choice, so the after-position text, its id
        // hint and the after-duty are cleared first. The picked department comes back through
        // getEventBus; the role value all1 is passed to the picker as is.
        ddept_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dpos_right_tv.setText("");
                dpos_right_tv.setHint("");
                dduty_et.setText("");
                Bundle bundle = new Bundle();
                bundle.putString("role","all1");
                startActivity(SelectDeptListActivity.class,bundle);
            }
        });
        ////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * 调动后职位
         */
        xpos_dpos_ll = (LinearLayout)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_ll);
        xpos_dpos_ll.setOnClickListener(this);
        xpos_dpos_ll_bottom = (LinearLayout)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_ll);
        xpos_dpos_ll_bottom.setVisibility(View.GONE);
        xpos_dpos_ll.setVisibility(View.VISIBLE);
        xpos_left_iv = (ImageView)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_top_iv);
        xpos_left_iv.setImageResource(R.mipmap.midimage80);
        dpos_left_iv = (ImageView)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_bottom_iv);
        dpos_left_iv.setImageResource(R.mipmap.midimage81);
        xpos_iv = (ImageView)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_top_right_iv);
        xpos_iv.setVisibility(View.GONE);
        xpos_tv = (TextView)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_top_tv);
        xpos_tv.setText("调动前职位");
        // This reuses the id required_tv5, but the lookup is scoped to the position include, so it
        // finds a different view from required_tv5 above.
        required_tv6 = (TextView)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.required_tv5);
        required_tv6.setVisibility(View.GONE);
        xpos_right_tv = (TextView) findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_top_right_tv);
        dpos_tv = (TextView)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_bottom_tv);
        dpos_tv.setText("调动后职位");
        dpos_right_tv = (TextView) findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_bottom_right_tv);
        xpos_ll = (LinearLayout)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_top_ll);
        dpos_ll = (LinearLayout)findViewById(R.id.transfer_xpos_dpos_lay).findViewById(R.id.common_select_two_bottom_ll);
        dpos_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<DiaLogBean> list = new ArrayList<>();
                // Each dialog key is the position's index as a string, so a key maps straight back
                // to positionList.get(key). For example, with three positions the keys are "0",
                // "1" and "2". submitTransfer later reads dpos_right_tv's text as the position
                // name and its hint as positionId.
                if(positionList!=null){
                    for(int i = 0;i<positionList.size();i++){
                        DiaLogBean bean = new DiaLogBean();
                        bean.setValue(positionList.get(i).getText());
                        bean.setKey(i+"");
                        list.add(bean);
                    }
                    UIUtils.showSelectMutilDialog(TransferExpAddActivity.this, list, positionList, dpos_right_tv,dduty_et);

                }else{
                    UIUtils.showToast("请先选择部门");
                }


            }
        });
//////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * 姓名与工号
         */
        name_empNo_ll = (LinearLayout) findViewById(R.id.transfer_name_no_lay).findViewById(R.id.common_input_two_ll);
        name_empNo_ll.setVisibility(View.VISIBLE);
        name_empNo_ll_bottom = (LinearLayout) findViewById(R.id.transfer_name_no_lay).findViewById(R.id.common_input_ll);
        name_empNo_ll_bottom.setVisibility(View.GONE);
        name_iv  = (ImageView) findViewById(R.id.transfer_name_no_lay).findViewById(R.id.common_input_two_top_iv);
        name_iv.setImageResource(R.mipmap.midimage72);
        empNo_iv = (ImageView)findViewById(R.id.transfer_name_no_lay).findViewById(R.id.common_input_two_bottom_iv);
        empNo_iv.setImageResource(R.mipmap.midimage75);
        name_tv = (TextView)findViewById(R.id.transfer_name_no_lay).findViewById(R.id.common_input_two_top_tv);
        name_tv.setText("员工姓名");
        empNo_tv = (TextView)findViewById(R.id.transfer_name_no_lay).findViewById(R.id.common_input_two_bottom_tv);
        empNo_tv.setText("员工编号");
        // The phone row belongs to this include only; it is shown here, and phone_tv is filled by
        // initEmplData or initData.
        phone_ll = (LinearLayout)findViewById(R.id.transfer_name_no_lay).findViewById(R.id.phone_ll);
        phone_ll.setVisibility(View.VISIBLE);
        phone_tv = (TextView)findViewById(R.id.transfer_name_no_lay).findViewById(R.id.phone_tv);

        name_et = (EditText) findViewById(R.id.transfer_name_no_lay).findViewById(R.id.common_input_two_top_right_tv);
        empNo_et = (EditText) findViewById(R.id.transfer_name_no_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        // Name and employee number are display-only; they are filled from the employee or the
        // transfer, never typed.
        name_et.setEnabled(false);
        empNo_et.setEnabled(false);


        ////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         *调动原因
         */
        reason_tv = (TextView)findViewById(R.id.transfer_add_reason_lay).findViewById(R.id.common_add_title_tv);
        reason_tv.setText("调动原因");

        required_two = (TextView)findViewById(R.id.transfer_add_reason_lay).findViewById(R.id.required_tv);
        // The visible required marker matches the empty-reason check in submitTransfer.
        required_two.setVisibility(View.VISIBLE);

        reason_et = (EditText)findViewById(R.id.transfer_add_reason_lay).findViewById(R.id.common_add_et);
        reason_et.setHint("请输入调动原因...");
        reason_iv = (ImageView)findViewById(R.id.transfer_add_reason_lay).findViewById(R.id.common_add_left_iv);
        reason_iv.setImageResource(R.mipmap.midimage39);

        //////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * 备注
         */
        remark_tv = (TextView)findViewById(R.id.transfer_add_remark_lay).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("备注");

        remark_et = (EditText)findViewById(R.id.transfer_add_remark_lay).findViewById(R.id.common_add_et);
        remark_et.setHint("请输入备注...");
        remark_iv = (ImageView)findViewById(R.id.transfer_add_remark_lay).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage24);
        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * 调动日期
         */
        date_ll = (LinearLayout)findViewById(R.id.transfer_date_lay).findViewById(R.id.common_select_ll);
        date_left_iv = (ImageView)findViewById(R.id.transfer_date_lay).findViewById(R.id.common_select_iv);
        date_left_iv.setImageResource(R.mipmap.midimage70);
        date_tv = (TextView)findViewById(R.id.transfer_date_lay).findViewById(R.id.common_select_tv);
        date_right_tv = (TextView) findViewById(R.id.transfer_date_lay).findViewById(R.id.common_select_right_tv);
        date_tv.setText("调动日期");
        required_one = (TextView)findViewById(R.id.transfer_date_lay).findViewById(R.id.common_select_required_tv);
        // The date is marked required, matching the empty-date check in submitTransfer.
        required_one.setVisibility(View.VISIBLE);
        date_ll.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the picker opens. The picked value lands as text
                // in date_right_tv, which submitTransfer sends as d_time.
                KeyboardUtils.hideKeyboard(TransferExpAddActivity.this);
                UIUtils.showShiftSelect(TransferExpAddActivity.this,date_right_tv);

            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////////////////////////
        /**
         * 提交
         */
        submit_btn = (Button) viewHelper.getView(R.id.transfer_add_submit_btn);
        submit_btn.setOnClickListener(this);
        // Created once here. onResponse and onError dismiss it after every request, not only after
        // submits.
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
        // The detail request sets index to 1, which marks the screen as editing, so submitTransfer
        // then posts to the update URL.
        if (!transferId.equals("")) {
            getDetailData();
        }
    }
    //数据回显
    private void initData() {
        if (transferExp != null) {
            name_et.setText(transferExp.getEmplName());
            empNo_et.setText(transferExp.getEmplNo());
            phone_tv.setText(transferExp.getLinkTel());
            dduty_et.setText(transferExp.getD_duty());
            dpos_right_tv.setText(transferExp.getD_position());
            ddept_right_tv.setText(transferExp.getD_deptName());
            ddept_right_tv.setHint(transferExp.getDeptId());
            dpos_right_tv.setHint(transferExp.getPositionId());
            xdept_right_tv.setText(transferExp.getX_deptName());
            xpos_right_tv.setText(transferExp.getX_position());
            xduty_et.setText(transferExp.getX_duty());
            reason_et.setText(transferExp.getReason());
            date_right_tv.setText(transferExp.getD_time());
            remark_et.setText(transferExp.getRemark());
            emplId = transferExp.getEmplId();
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        }
    }
    /**
     * Add-mode fill: the employee's current department, position, duty, phone, name and number go
     * into the before-fields. The after-fields are left for the user to choose.
     */
    private void initEmplData(){
        if(employee!=null){
            xdept_right_tv.setText(employee.getDepartName());
            xpos_right_tv.setText(employee.getPositionName());
            phone_tv.setText(employee.getMobilePhone());
            xduty_et.setText(employee.getDutyName());
            name_et.setText(employee.getEmplName());
            empNo_et.setText(employee.getEmplNo());
        }
    }
    /**
     * 添加监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.transfer_add_submit_btn:
                submitTransfer();
                break;
            case R.id.delete_annex:
                //删除
                if(!transferExp.getAttachId().equals("")){
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId",transferExp.getAttachId());
                    startActivity(DeleteAnnexActivity.class,bundle);
                }else{
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            default:
                break;
        }
    }
    public void getEmplDetailData() {
        // getEmplDetailUrl runs twice, once for the check and once for the request. Each call sets
        // index to 3, so the tag is in place before the request goes out. The request uses id 1,
        // the same id as the transfer detail.
        if (!netHelper.checkUrl(getEmplDetailUrl()))
            return;
        netHelper.getOrPostRequest(1, getEmplDetailUrl(), getParameter(), null);
    }
    protected String getEmplDetailUrl() {
        // Setting index here is a side effect: calling this method marks the next reply as the
        // employee detail.
        index = 3;
        String token = SPUtils.getString("token", "");
        String url = HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + emplId;
        return url;
    }
    /**
     * 取数据
     */
    public void getDetailData() {
        if (!netHelper.checkUrl(getDetailUrl()))
            return;
        netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);
    }

    protected String getDetailUrl() {
        // Same pattern as getEmplDetailUrl, but it tags the next reply with index 1, meaning the
        // transfer detail.
        index = 1;
        String token = SPUtils.getString("token", "");
        String url = HttpManager.EMPLTRANSFERDETAIL_URL + "?token=" + token + "&id=" + transferId;
        return url;
    }

    protected String getParameter() {
        // No body parameters are sent; the token and id travel in the query string built by the
        // URL methods.
        return null;
    }

    /**
     * 添加员工部门调动
     */
    private void submitTransfer() {

        // Each after-field gives its name through its text and its id through its hint. Trim is
        // applied to position, duty, date, reason and remark, but not to the department names or
        // the ids.
        String xDeptName = xdept_right_tv.getText().toString();
        String dDeptName = ddept_right_tv.getText().toString();
        String deptId = ddept_right_tv.getHint().toString();
        String xPosition = xpos_right_tv.getText().toString();
        String dPosition = dpos_right_tv.getText().toString().trim();
        String positionId = dpos_right_tv.getHint().toString();
        String xDuty = xduty_et.getText().toString().trim();
        String dDuty = dduty_et.getText().toString().trim();
        String dTime = date_right_tv.getText().toString().trim();
        String reason = reason_et.getText().toString().trim();
        String remark = remark_et.getText().toString().trim();

        // A hint equal to 请选择 counts as no choice made. The checks stop at the first failing field
        // and show a single toast, and nothing is sent until all four pass.
        if(deptId.equals("请选择")||(dDeptName.equals(""))){
            UIUtils.showToast("请选择调动后部门");
        }else if(positionId.equals("请选择")||dPosition.equals("")){
            UIUtils.showToast("请选择调动后职位");
        }else if(dTime.equals("")){
            UIUtils.showToast("请选择调动日期");
        }else if(reason.equals("")){
            UIUtils.showToast("调动原因不能为空");
        }else{

            // The map goes out as form fields next to the image files. In add mode id is the empty
            // transferId.
            HashMap<String, String> map = new HashMap<>();
            map.put("token",SPUtils.getString("token",""));
            map.put("id",transferId );
            map.put("emplId",emplId);
            map.put("x_deptName",xDeptName);
            map.put("x_position",xPosition);
            map.put("x_duty",xDuty);
            map.put("d_deptName",dDeptName);
            map.put("d_duty",dDuty);
            map.put("d_position",dPosition);
            map.put("d_time",dTime);
            map.put("deptId",deptId);
            map.put("positionId",positionId);
            map.put("reason",reason);
            map.put("remark",remark);
            map.put("type",type);
            // index is 1 once the transfer detail has loaded (edit mode) and 2 after an earlier
            // update submit, so repeated edits stay on the update URL. Otherwise index is 0 or 3,
            // the add URL is used, and index is left unchanged.
            if(index ==1||index==2){
                index = 2;
                netHelper.upLoadImageToServer(HttpManager.EMPLTRANSFERUPDATE_URL,map,mAlbumFiles);
            }else{
                netHelper.upLoadImageToServer(HttpManager.EMPLTRANSFERADD_URL,map,mAlbumFiles);
            }

            // The dialog is shown after the upload starts; onResponse or onError dismisses it.
            loadingDialog.show();
        }
    }

    /**
     * Replies are told apart by index, because the other GETs here use id 1; the position list
     * alone by its requestId 4.
     */
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        // Dismissed for every reply, including the detail and position lookups that never showed
        // it.
        loadingDialog.dismiss();
        if (response.getCode() == 200) {
            Log.e("eduAdd==", "成功！");
            if (requestId == 4){
                // The chosen department's positions; index keeps the pending detail's tag.
                positionList = (List<Position>) parseList(response.getData());
            }else if (index==1){

                // The index 1 reply is mapped into TransferExp and echoed by initData. index stays
                // 1, so a later submit goes to the update URL.
                transferExp = response.getDataBean(TransferExp.class);

                initData();
            }else if(index==2){

                Bundle bundle = new Bundle();
                // Update saved: a toast is shown and the screen closes.
                UIUtils.showToast("修改成功");
                bundle.putString("id",transferId);

                finish();
            }else if(index ==3){
                employee = response.getDataBean(Employee.class);
                initEmplData();
                // Reset to 0 so that the next untagged reply, the add submit, reaches the final
                // branch that closes the screen.
                index =0;
            }else{
                // Reached for index 0, meaning an add submit succeeded; the screen closes.
                Bundle bundle = new Bundle();
                bundle.putString("id",emplId);

                finish();
            }

        }else if(response.getCode() == 103){
            // Code 103 shows the server's des text, clears every activity through
            // ActivityCollector, opens LoginActivity and closes this screen.
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            this.finish();
        } else {
            // Any other code only shows des. The form and index stay as they were, so the user can
            // submit again.
            UIUtils.showToast(response.getDes());
        }
    }


    /**
     * Any failed request, not only a submit, dismisses the dialog and logs; index keeps its value.
     */
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        loadingDialog.dismiss();
        Log.e("addWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no more DeptEvb events reach this screen.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb event) {
        // Only events of type "3" are handled. The picked department's name becomes
        // ddept_right_tv's text and its id the hint, and submitTransfer reads that hint as deptId.
        if (event.getType().equals("3")) {
            ddept_right_tv.setText(event.getDeptName());
            ddept_right_tv.setHint(event.getDeptId());
            Log.e("调动选择部门===", "调动选择部门"+event.getDeptId());
            // Until this reply arrives, positionList still holds the positions of the previously
            // picked department, if there was one.
            getPositionList(event.getDeptId());
        }
    }
    private void getPositionList(String deptId) {
        getPosListData(deptId);
    }
    public void getPosListData(String deptId) {
        if(!netHelper.checkUrl(getPosListUrl(deptId)))
            return;
        // requestId 4 is the one id onResponse checks before index, so this reply never disturbs
        // the pending index tag.
        netHelper.getOrPostRequest(4, getPosListUrl(deptId), getParameter(), null);
    }
    protected String getPosListUrl(String deptId){
        String token = SPUtils.getString("token", "");
        String url = HttpManager.GETPOSITIONLIST_URL + "?token=" + token+"&deptId="+deptId;
        return url;
    }
    /**
     * Parses the data JSON as PositionBean and returns its list. The cast in onResponse expects
     * Position items in that list.
     */
    protected List<?> parseList(String data) {
        PositionBean bean = GsonTools.changeGsonToBean(data, PositionBean.class);
        return bean.getList();
    }


    /**
     * Full-screen chooser that appears at the bottom of parent as soon as it is constructed, so
     * initView creates it with new and keeps no reference. The camera and album buttons each start
     * their action and then dismiss it.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable together with focusable lets the PopupWindow close on the back
            // key or a tap outside.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            Button item_popupwindows_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button item_popupwindows_Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);

            item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });

            item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });

            item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    //获取相册返回的值
    public void photo(){
        // Both pickers go through TestActivity, and the flags extra selects the source: 1 here for
        // the album, 2 in takePhoto for the camera. The request code equals that flag, so
        // onActivityResult can tell the two apart.
        Intent intent =new Intent(this,TestActivity.class);
        intent.putExtra("flags",1);
        startActivityForResult(intent,1);
    }

    /**
     * Holds only the batch most recently returned; mAlbumFiles keeps the running total.
     */
    private ArrayList<TImage> images;


    //获取相机的值
    public void takePhoto(){
        Intent intent =new Intent(this,TestActivity.class);
        intent.putExtra("flags",2);
        startActivityForResult(intent,2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a result Intent there is nothing to add, so the list and grid stay as they were.
        if (data == null) {
            return;
        }
        // Both cases append each image's original path to mAlbumFiles. For example, two returned
        // images on top of one already held give three paths. The adapter is refreshed only when
        // at least one image came back, and the grid is then resized through UIUtils with the
        // argument 3.
        switch (requestCode){
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for(int i=0;i<images.size();i++){

                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());

                }

                if (images.size() > 0){
                    imagesAdapter.notifyDataSetChanged();
                }

                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for(int i=0;i<images.size();i++){

                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());

                }

                if (images.size() > 0){
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            default:
                break;
        }
    }



}
