/*
 * A screen for adding or editing one employee project-experience record, with optional image
 * attachments. initView reads the intent extras and wires the shared input layouts; when a project
 * id is present it requests the record's details, and onResponse fills the form through initData.
 * The index field carries the mode across calls: 0 for add, 1 once the detail URL is built, and 2
 * after an edit submission. onResponse branches on index, not on requestCode. Picked or
 * photographed image paths collect in mAlbumFiles, which the grid adapter displays and
 * submitWorkExp uploads together with the validated form fields.
 */
package com.dalvoto.manage.ui.activity.hr.empl.project;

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
import com.dalvoto.manage.model.bean.hr.empl.ProjectExp;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.oa.DeleteAnnexActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class ProjectExpAddActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll,right_bar_ll;//头部返回布局
    private EditText remark_et;//备注输入框
    private TextView remark_tv;//备注标题栏
    private ImageView remark_iv;//备注图标
    private EditText des_et;//项目描述输入框
    private TextView des_tv;//项目描述标题栏
    private ImageView des_iv;//项目描述图标
    private EditText task_et;//主要任务输入框
    private TextView task_tv;//主要任务标题栏
    private ImageView task_iv;//主要任务图标
    private EditText lingyu_et,hangye_et;//所属领域/行业输入框
    private TextView lingyu_tv,hangye_tv;//所属领域/行业标题栏
    private ImageView lingyu_iv,hangye_iv;//所属领域/行业图标
    private LinearLayout lingyu_hangye_ll,lingyu_hangye_ll_bottom;//行业/领域布局
    private EditText role_et;//项目角色输入框
    private EditText custom_et,name_et;//客户名称/项目名称输入框
    private TextView custom_tv,name_tv,role_tv;//客户名称/项目名称,项目角色标题栏
    private ImageView custom_iv,name_iv,role_iv;//客户名称/项目名称,项目角色图标
    private LinearLayout name_custom_ll,name_custom_ll_bottom,project_role_ll;//外面布局
    private TextView startTime_tv,endTime_tv;//开始时间/结束时间输入框
    private Button submit_btn;//提交按钮
    /**
     * Markers for fields shown as required; those made visible in initView match the fields that
     * submitWorkExp rejects when empty.
     */
    private TextView required_one,required_two,required_three,required_four,required_five,required_six,required_seven, required_eight; //必填
    private GridView images_gv;
    private LoadingDialog loadingDialog;


    private ArrayList<TImage> images;
    /**
     * Image paths in order of arrival. The same list object is given to ImagesAdapter, so
     * appending and then calling notifyDataSetChanged refreshes the grid. submitWorkExp uploads
     * the whole list.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ImagesAdapter imagesAdapter;

    /**
     * Sent only when adding a record.
     */
    private String emplId = ""; //员工id
    /**
     * An empty value means add mode; any other value means edit mode and triggers a detail load.
     */
    private String projectExpId = "";//项目id

    private ProjectExp projectExp = null;
    /**
     * Request-mode flag. It starts at 0 (add), getDetailUrl sets it to 1, and submitWorkExp sets
     * it to 2 just before an edit upload. Since getDetailUrl runs only in edit mode, a non-zero
     * value at submit time also marks edit mode.
     */
    private  int index =0;
    private  String type = "";//类型，为"0"时提交按钮显示“保存”

    /**
     * Bound by ButterKnife in initView; it stays hidden until initData shows it for a loaded
     * record.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_projectexp_add;
    }


    /**
     * Passed as the parameter argument of the detail request; all query data travels in the URL
     * built by getDetailUrl.
     */
    protected String getParameter() {
        return null;
    }


    @Override
    protected void initView() {
        // Must run before initData can use delete_annex.
        ButterKnife.bind(this);

        // Expects string extras "id", "projectId" and "type". equals is called on projectId and
        // type below, so both must be non-null.
        Intent intent = getIntent();
        emplId = intent.getExtras().getString("id");
        projectExpId = intent.getExtras().getString("projectId");
        type = intent.getExtras().getString("type");

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        if (!projectExpId.equals("")){
            title_tv.setText("项目经历编辑");
        }else {
            title_tv.setText("项目经历新增");
        }

        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only the first cell opens the image-source popup; taps on other cells do nothing
                // here.
                if (position == 0)
                {
                    new PopupWindows(ProjectExpAddActivity.this, images_gv);
                }

            }
        });

        //返回按钮布局
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        left_bar_ll.setOnClickListener(this);

        //开始时间控件
        startTime_tv = (TextView) viewHelper.getView(R.id.project_add_starttime_tv);
        startTime_tv.setOnClickListener(this);
        //结束时间控件
        endTime_tv = (TextView) viewHelper.getView(R.id.project_add_endtime_tv);
        endTime_tv.setOnClickListener(this);

        //客户名称/项目名称控件
        name_custom_ll = (LinearLayout) findViewById(R.id.project_name_custom_lay).findViewById(R.id.common_input_two_ll);
        // Each include holds a two-row and a single-row layout; this section shows the two-row one
        // and hides the other.
        name_custom_ll.setVisibility(View.VISIBLE);

        name_custom_ll_bottom = (LinearLayout) findViewById(R.id.project_name_custom_lay).findViewById(R.id.common_input_ll);
        name_custom_ll_bottom.setVisibility(View.GONE);//隐藏单行输入布局

        name_iv = (ImageView) findViewById(R.id.project_name_custom_lay).findViewById(R.id.common_input_two_top_iv);
        name_iv.setImageResource(R.mipmap.midimage26);

        custom_iv = (ImageView) findViewById(R.id.project_name_custom_lay).findViewById(R.id.common_input_two_bottom_iv);
        custom_iv.setImageResource(R.mipmap.midimage61);

        name_tv = (TextView) findViewById(R.id.project_name_custom_lay).findViewById(R.id.common_input_two_top_tv);
        name_tv.setText("项目名称");
        required_one = (TextView) findViewById(R.id.project_name_custom_lay).findViewById(R.id.required_tv);
        required_one.setVisibility(View.VISIBLE);
        custom_tv = (TextView) findViewById(R.id.project_name_custom_lay).findViewById(R.id.common_input_two_bottom_tv);
        custom_tv.setText("客户名称");
        required_two = (TextView) findViewById(R.id.project_name_custom_lay).findViewById(R.id.required_two);
        required_two.setVisibility(View.VISIBLE);
        custom_et = (EditText) findViewById(R.id.project_name_custom_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        // setStrNum gets 50 for the project and customer names, 100 for field and industry, 50 for
        // role and 200 for the task. The description and remark boxes get no such call.
        UIUtils.setStrNum(ProjectExpAddActivity.this,50,custom_et);
        name_et = (EditText) findViewById(R.id.project_name_custom_lay).findViewById(R.id.common_input_two_top_right_tv);
        UIUtils.setStrNum(ProjectExpAddActivity.this,50,name_et);

        //所属领域/所属行业布局控件
        lingyu_hangye_ll = (LinearLayout) findViewById(R.id.project_lingyu_hangye_lay).findViewById(R.id.common_input_two_ll);
        lingyu_hangye_ll.setVisibility(View.VISIBLE);

        lingyu_hangye_ll_bottom = (LinearLayout) findViewById(R.id.project_lingyu_hangye_lay).findViewById(R.id.common_input_ll);
        lingyu_hangye_ll_bottom.setVisibility(View.GONE);//隐藏单行输入布局

        lingyu_iv = (ImageView) findViewById(R.id.project_lingyu_hangye_lay).findViewById(R.id.common_input_two_top_iv);
        lingyu_iv.setImageResource(R.mipmap.midimage56);


        hangye_iv = (ImageView) findViewById(R.id.project_lingyu_hangye_lay).findViewById(R.id.common_input_two_bottom_iv);
        hangye_iv.setImageResource(R.mipmap.midimage60);

        lingyu_tv = (TextView) findViewById(R.id.project_lingyu_hangye_lay).findViewById(R.id.common_input_two_top_tv);
        lingyu_tv.setText("所属领域");
        required_three = (TextView) findViewById(R.id.project_lingyu_hangye_lay).findViewById(R.id.required_tv);
        // Field carries a required marker, but industry does not, matching submitWorkExp, which
        // checks field only.
        required_three.setVisibility(View.VISIBLE);
        hangye_tv = (TextView) findViewById(R.id.project_lingyu_hangye_lay).findViewById(R.id.common_input_two_bottom_tv);
        hangye_tv.setText("所属行业");
        lingyu_et = (EditText) findViewById(R.id.project_lingyu_hangye_lay).findViewById(R.id.common_input_two_top_right_tv);
        UIUtils.setStrNum(ProjectExpAddActivity.this,100,lingyu_et);
        hangye_et = (EditText) findViewById(R.id.project_lingyu_hangye_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        UIUtils.setStrNum(ProjectExpAddActivity.this,100,hangye_et);


        //项目角色控件
        project_role_ll = (LinearLayout) findViewById(R.id.project_role_lay).findViewById(R.id.common_input_ll);
        role_tv = (TextView) findViewById(R.id.project_role_lay).findViewById(R.id.common_input_tv);
        role_tv.setText("担任角色");
        required_four = (TextView) findViewById(R.id.project_role_lay).findViewById(R.id.required_three);
        required_four.setVisibility(View.VISIBLE);
        role_et = (EditText) findViewById(R.id.project_role_lay).findViewById(R.id.common_input_right_tv);
        UIUtils.setStrNum(ProjectExpAddActivity.this,50,role_et);

        role_iv = (ImageView) findViewById(R.id.project_role_lay).findViewById(R.id.common_input_iv);
        role_iv.setImageResource(R.mipmap.midimage77);

        //项目描述控件
        des_tv = (TextView) findViewById(R.id.project_desc_lay).findViewById(R.id.common_add_title_tv);
        des_tv.setText("项目描述");
        required_six = (TextView) findViewById(R.id.project_desc_lay).findViewById(R.id.required_tv);
        required_six.setVisibility(View.VISIBLE);
        des_et = (EditText) findViewById(R.id.project_desc_lay).findViewById(R.id.common_add_et);
        des_et.setHint("请输入描述...");

        des_iv = (ImageView) findViewById(R.id.project_desc_lay).findViewById(R.id.common_add_left_iv);
        des_iv.setImageResource(R.mipmap.midimage91);

        //主要任务控件
        task_tv = (TextView) findViewById(R.id.project_task_lay).findViewById(R.id.common_add_title_tv);
        task_tv.setText("主要任务");
        required_five = (TextView) findViewById(R.id.project_task_lay).findViewById(R.id.required_tv);
        required_five.setVisibility(View.VISIBLE);
        task_et = (EditText) findViewById(R.id.project_task_lay).findViewById(R.id.common_add_et);
        task_et.setHint("请输入主要任务...");
        UIUtils.setStrNum(ProjectExpAddActivity.this,200,task_et);

        task_iv = (ImageView) findViewById(R.id.project_task_lay).findViewById(R.id.common_add_left_iv);
        task_iv.setImageResource(R.mipmap.midimage73);

        //备注控件
        remark_tv = (TextView) findViewById(R.id.project_add_remark_lay).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("备注");
        remark_et = (EditText) findViewById(R.id.project_add_remark_lay).findViewById(R.id.common_add_et);
        remark_et.setHint("请输入备注...");
        remark_iv = (ImageView) findViewById(R.id.project_add_remark_lay).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage90);

        //提交按钮控件
        submit_btn = (Button) viewHelper.getView(R.id.project_add_submit_btn);
        submit_btn.setOnClickListener(this);

        // Shown only after an upload starts; it is dismissed in both onResponse and onError.
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");

        // Only the button label depends on type; type itself is also sent with the form.
        if (type.equals("0")){
            submit_btn.setText("保存");//type为"0"时，“提交”改为“保存”
        }


        if (!projectExpId.equals("")){//说明这个是编辑页面，需要调用接口，把id传给后台，后台查出详情，把数据渲染到相对应的控件里
            getDetailData();
        }

    }



    //从图片选取页面选取图片
    public void photo()
    {
        // Opens TestActivity with flag 1 under request code 1; onActivityResult reads the "images"
        // extra it returns.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);

        startActivityForResult(intent, 1);

    }

    //拍照
    public void takePhoto()
    {
        // Same as photo, but with flag 2 and request code 2, which onActivityResult handles the
        // same way.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    //选择图片来源的弹出框
    public class PopupWindows extends PopupWindow
    {

        /**
         * Creating an instance is enough to show the popup. The constructor inflates the layout,
         * starts its fade and slide-in animations and shows it full-screen, anchored to the bottom
         * of parent. The camera button then calls takePhoto, the album button calls photo, and
         * cancel only dismisses.
         */
        public PopupWindows(Context mContext, View parent)
        {


            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // On PopupWindow, a non-null background together with focusable lets outside touches
            // and the back key dismiss the window.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        }
    }


    /**
     * Copies the fetched record into the form; a null record leaves the form untouched. The
     * delete-attachment entry is shown and given its listener only here, which ensures projectExp
     * is non-null when onClick handles delete_annex.
     */
    private void initData() {
        if (projectExp!=null){
            name_et.setText(projectExp.getProjectName());
            custom_et.setText(projectExp.getCustomerName());
            lingyu_et.setText(projectExp.getField());
            hangye_et.setText(projectExp.getTrade());
            role_et.setText(projectExp.getRole());
            des_et.setText(projectExp.getProjectDesc());
            startTime_tv.setText(projectExp.getStartDate());
            endTime_tv.setText(projectExp.getEndDate());
            task_et.setText(projectExp.getTask());
            remark_et.setText(projectExp.getRemark());


            delete_annex.setVisibility(View.VISIBLE);//删除附件入口
            delete_annex.setOnClickListener(this);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_bar_ll://返回按钮
                finish();
                break;
            // Hides the keyboard, then hands the date TextView to UIUtils.showShiftSelect.
            // submitWorkExp later reads that view's text as startDate.
            case R.id.project_add_starttime_tv://点击开始时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(ProjectExpAddActivity.this, startTime_tv);
                break;
            case R.id.project_add_endtime_tv://点击结束时间
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(ProjectExpAddActivity.this, endTime_tv);
                break;
            case R.id.project_add_submit_btn://提交
                submitWorkExp();
                break;

            // An empty attachment id only shows a toast. Otherwise the id goes to
            // DeleteAnnexActivity under "attachId".
            case R.id.delete_annex://删除附件
                if (!projectExp.getAttachId().equals("")){
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId",projectExp.getAttachId());
                    startActivity(DeleteAnnexActivity.class,bundle);
                }else {
                    UIUtils.showToast("没有可删除的附件");
                }

                break;
        }
    }

    /**
     * getDetailUrl runs twice here, once for the check and once for the request. Each call sets
     * index to 1 and rebuilds the URL from the stored token.
     */
    public void getDetailData() {
        if (!netHelper.checkUrl(getDetailUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);
    }
    //项目经历详情的url
    protected String getDetailUrl() {
        // This side effect makes onResponse treat the next successful response as record details.
        index =1;
        String token = SPUtils.getString("token","");
        // Example: token "t" and id "9" give EMPLPROJECTETAIL_URL + "?token=t&id=9"; a missing
        // stored token becomes an empty value.
        return HttpManager.EMPLPROJECTETAIL_URL+"?token="+token+"&id="+projectExpId;
    }



    //提交项目经历（新增或编辑）
    private void submitWorkExp() {

        // The name, customer and date strings are not trimmed, so whitespace-only text counts as
        // filled below. The other fields are trimmed.
        String projectName = name_et.getText().toString();
        String customName = custom_et.getText().toString();
        String startDate = startTime_tv.getText().toString();
        String endDate = endTime_tv.getText().toString();
        String trade = hangye_et.getText().toString().trim();
        String field = lingyu_et.getText().toString().trim();
        String remark = remark_et.getText().toString().trim();
        String role = role_et.getText().toString().trim();
        String desc = des_et.getText().toString().trim();
        String task = task_et.getText().toString().trim();


        // Checks run in the order name, customer, field, role, start date, end date, task,
        // description. The first empty one shows its toast and nothing is sent; industry and
        // remark may be empty. Example: a filled name with an empty customer shows the
        // customer-name toast and stops.
        if (!projectName.equals("")){
            if (!customName.equals("")){
                if (!field.equals("")){
                    if (!role.equals("")){
                        if (!startDate.equals("")){
                            if (!endDate.equals("")){
                                if (!task.equals("")){
                                    if (!desc.equals("")){
                                        HashMap<String,String> map = new HashMap<>();
                                        map.put("token",SPUtils.getString("token",""));

                                        // A non-zero index means the detail URL was built, i.e.
                                        // edit mode, so the record id is sent. Otherwise the
                                        // employee id for the new record is sent.
                                        if (index!=0){//是编辑页面需传该经历id
                                            map.put("id",projectExpId);
                                        }else {//新增页面需传员工id
                                            map.put("emplId",emplId);
                                        }

                                        map.put("startDate",startDate);
                                        map.put("endDate",endDate);
                                        map.put("trade",trade);
                                        map.put("proName",projectName);
                                        map.put("customName",customName);
                                        map.put("proDesc",desc);
                                        map.put("role",role);
                                        map.put("task",task);
                                        map.put("remark",remark);
                                        map.put("field",field);
                                        map.put("type",type);

                                        // Setting index to 2 before the edit upload makes
                                        // onResponse treat its success as an edit. In add mode
                                        // index stays 0, so success falls to the add branch. Both
                                        // paths send every path in mAlbumFiles along with the form
                                        // map.
                                        if (index!=0){
                                            index = 2;
                                            netHelper.upLoadImageToServer(HttpManager.EMPLPROJECTUPDATE_URL,map,mAlbumFiles);//编辑项目经历
                                        }else {
                                            netHelper.upLoadImageToServer(HttpManager.EMPLPROJECTADD_URL,map,mAlbumFiles);//新增项目经历
                                        }

                                        loadingDialog.show();
                                    }else {
                                        UIUtils.showToast("项目描述不能为空");
                                    }
                                }else {
                                    UIUtils.showToast("主要任务不能为空");
                                }
                            }else {
                                UIUtils.showToast("请选择结束日期");
                            }
                        }else {
                            UIUtils.showToast("请选择开始日期");
                        }
                    }else {
                        UIUtils.showToast("担任角色不能为空");
                    }
                }else {
                    UIUtils.showToast("所属领域不能为空");
                }
            }else {
                UIUtils.showToast("客户名称不能为空");
            }
        }else {
            UIUtils.showToast("项目名称不能为空");
        }


    }

    /**
     * Dismisses the dialog on every response, including the detail load, during which it was not
     * shown. Code 200 is handled by index. 103 shows the message, calls
     * ActivityCollector.onDestroyAll, opens LoginActivity and finishes. Any other code only shows
     * the message.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        loadingDialog.dismiss();

        if (response.getCode() == 200)
        {
            Log.e("projectAdd==","成功！");

            // After the detail load, the record is parsed and rendered; index stays 1 until an
            // edit submission sets it to 2.
            if (index==1){//获取到项目经历详情
                projectExp = response.getDataBean(ProjectExp.class);
                initData();
            }else if (index==2){//编辑完成
                Bundle bundle = new Bundle();
                UIUtils.showToast("修改成功");
                bundle.putString("id",projectExpId);

                finish();
            }else {//新增项目经历
                Bundle bundle = new Bundle();
                bundle.putString("id",emplId);

                finish();
            }

        } else if (response.getCode() == 103){
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(ProjectExpAddActivity.this, LoginActivity.class));
            finish();
        }else {
            UIUtils.showToast(response.getDes());
        }
    }

    /**
     * index is not changed here, so a later submit keeps the same add or edit mode.
     */
    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        loadingDialog.dismiss();

        Log.e("addWorkPlan","失败！");

    }

    /**
     * resultCode is not checked, and a null data intent returns early. Both request codes append
     * every returned image's original path, so repeated picks accumulate. Example: picking two
     * images after one earlier pick leaves three paths.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (data == null) {
            return;
        }
        switch (requestCode)
        {
            case 1://选择图片
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The adapter is notified only when at least one image arrived, but the grid
                // height is recomputed through UIUtils with 3 either way.
                if (images.size() > 0)
                    imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2://拍照
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0)
                    imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
        }
    }
}
