/*
 * Screen for creating or editing one education-history entry of an employee, with optional image
 * attachments. initView reads the launch extras, wires form rows built from shared include
 * layouts, and, when an eduId is given, requests the existing record; onResponse stores that
 * record and initData copies it into the form. Select rows take their options from fixed lists
 * shown in a dialog, and their codes travel in each TextView's hint until submitWorkPlan reads
 * them back. submitWorkPlan validates the fields in a fixed order and uploads the form map
 * together with the picked image paths to the update or the add URL. The index field tells
 * onResponse which of these requests has answered. Images come back from TestActivity through
 * photo or takePhoto and are appended to mAlbumFiles, which the grid adapter displays.
 */
package com.dalvoto.manage.ui.activity.hr.empl.educate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Educate;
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
import java.util.List;

import okhttp3.Call;

public class EducateAddActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private ImageView remark_iv;
    private TextView remark_tv;
    private EditText remark_et;
    /**
     * Local file paths of picked images. The same list instance goes to ImagesAdapter and to the
     * upload call, so an appended path is shown once the adapter is notified and is sent with the
     * next submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private ImageView major_iv;
    private TextView major_tv;
    private EditText major_et;
    private TextView sys_tv;
    private EditText sys_et;
    private ImageView sys_iv;
    private LinearLayout gratype_ll;
    private ImageView gratype_right_iv;
    private TextView gratype_tv;
    private TextView gratype_right_tv;
    private TextView startTime_tv;
    private TextView endTime_tv;
    private LinearLayout level_degree_ll;
    private LinearLayout highlevel_degree_ll;
    private LinearLayout highdegree_ll;
    private TextView level_tv;
    private TextView degree_tv;
    private ImageView level_right_iv;
    private ImageView degree_right_iv;
    private TextView level_right_tv;
    private TextView degree_right_tv;
    private EditText schoolname_et;
    private ImageView schoolname_iv;
    private Button submit_btn;
    private LoadingDialog loadingDialog;
    private GridView images_gv;
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    private LinearLayout level_degree_ll_bottom;
    private LinearLayout major_sys_ll;
    private LinearLayout major_sys_ll_bottom;
    private LinearLayout degree_ll;
    @BindView(R.id.delete_annex)
    TextView delete_annex;
    private LinearLayout level_ll;
    private LinearLayout highlevel_ll;
    private TextView highlevel_tv;
    private TextView highdegree_tv;
    private ImageView highlevel_right_iv;
    private ImageView highdegree_right_iv;
    private TextView highlevel_right_tv;
    private TextView highdegree_right_tv;
    private LinearLayout highlevel_degree_ll_bottom;
    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * Filled from the launch extras in initView. An empty eduId means a new entry is added for
     * emplId; a non-empty one means that record is edited.
     */
    private String emplId = "";
    private String eduId = "";
    private String type = "";
    /**
     * Stays null until the detail response arrives. initData and the delete_annex click both read
     * it.
     */
    private Educate educate = null;
    // 1: detail loaded / editing, 2: update submitted, otherwise adding
    private int index = 0;
    private TextView required_tv;
    private TextView required_one;
    private TextView required_two;
    private TextView required_three;
    private TextView required_four;
    private TextView required_five;
    private TextView required_six;
    private TextView required_seven;

    /**
     * The detail fetch sends no request body, so null is passed as the parameter argument.
     */
    protected String getParameter() {
        return null;
    }


    @Override
    protected void initView() {
        // Must run before anything touches delete_annex, because only the binder fills that field.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must carry id, eduId and type. eduId.equals below needs a non-null value, so
        // add mode is signalled by an empty string rather than by leaving the extra out.
        emplId = bundle.getString("id");
        eduId = bundle.getString("eduId");
        type = bundle.getString("type");
        TextView textView = (TextView) viewHelper.getView(R.id.title_tv);
        // The title shows edit mode for a given eduId and add mode otherwise.
        if (!eduId.equals("")) {
            textView.setText("教育经历编辑");
        } else {
            textView.setText("教育经历新增");
        }
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);

        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only position 0 reacts, opening the camera or gallery popup anchored to the
                // grid; taps on other cells do nothing.
                if (i == 0) {
                    new PopupWindows(EducateAddActivity.this, images_gv);
                }
            }
        });
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        startTime_tv = (TextView) viewHelper.getView(R.id.edu_add_starttime_tv);
        startTime_tv.setOnClickListener(this);
        endTime_tv = (TextView) viewHelper.getView(R.id.edu_add_endtime_tv);
        endTime_tv.setOnClickListener(this);
        // Each form row is an included shared layout, so its views are found inside the include by
        // shared ids. In this row the two-line input variant is shown and the single-line one is
        // hidden.
        major_sys_ll = (LinearLayout) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.common_input_two_ll);
        major_sys_ll.setOnClickListener(this);
        major_sys_ll.setVisibility(View.VISIBLE);
        major_iv = (ImageView) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.common_input_two_top_iv);
        major_iv.setImageResource(R.mipmap.midimage54);
        major_sys_ll_bottom = (LinearLayout) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.common_input_ll);
        major_sys_ll_bottom.setVisibility(View.GONE);
        sys_iv = (ImageView) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.common_input_two_bottom_iv);
        sys_iv.setImageResource(R.mipmap.midimage55);
        major_tv = (TextView) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.common_input_two_top_tv);
        major_tv.setText("专业");
        required_tv = (TextView) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        sys_tv = (TextView) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.common_input_two_bottom_tv);
        sys_tv.setText("学制");
        required_one = (TextView) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.required_two);
        required_one.setVisibility(View.VISIBLE);
        major_et = (EditText) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.common_input_two_top_right_tv);
        UIUtils.setStrNum(this,100,major_et);
        sys_et = (EditText) findViewById(R.id.edu_major_shoolsys_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        // School system accepts digits only.
        sys_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        gratype_ll = (LinearLayout) findViewById(R.id.edu_gratype_lay).findViewById(R.id.common_select_ll);
        gratype_tv = (TextView) findViewById(R.id.edu_gratype_lay).findViewById(R.id.common_select_tv);
        gratype_tv.setText("毕业类型");
        required_two = (TextView) findViewById(R.id.edu_gratype_lay).findViewById(R.id.common_select_required_tv);
        required_two.setVisibility(View.VISIBLE);
        gratype_right_iv = (ImageView) findViewById(R.id.edu_gratype_lay).findViewById(R.id.common_select_iv);
        gratype_right_iv.setImageResource(R.mipmap.midimage56);
        gratype_right_tv = (TextView) findViewById(R.id.edu_gratype_lay).findViewById(R.id.common_select_right_tv);
        gratype_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The options are rebuilt on every tap, with key "0" for 毕业, key "1" for 肄业 and an
                // empty count. The dialog receives gratype_right_tv as the view to fill with the
                // choice.
                List<DiaLogBean> glist = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    DiaLogBean diaLogBean = new DiaLogBean();
                    if (i == 0) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("毕业");
                        diaLogBean.setCount("");
                    } else {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("肄业");
                        diaLogBean.setCount("");
                    }
                    glist.add(diaLogBean);
                }
                KeyboardUtils.hideKeyboard(EducateAddActivity.this);
                UIUtils.showSelectDialog(EducateAddActivity.this, glist, gratype_right_tv);
            }
        });

        // Same include pattern using the two-line selector, with 学历 on top and 学位 below. Each half
        // has its own click target further down, and the single selector row is hidden.
        level_degree_ll = (LinearLayout) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_two_ll);
        level_degree_ll.setVisibility(View.VISIBLE);
        level_degree_ll.setOnClickListener(this);
        level_right_iv = (ImageView) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_two_top_iv);
        level_right_iv.setImageResource(R.mipmap.midimage57);
        level_degree_ll_bottom = (LinearLayout) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_ll);
        level_degree_ll_bottom.setVisibility(View.GONE);
        degree_right_iv = (ImageView) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_two_bottom_iv);
        degree_right_iv.setImageResource(R.mipmap.midimage58);
        level_tv = (TextView) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_two_top_tv);
        level_tv.setText("学历");
        level_right_tv = (TextView) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_two_top_right_tv);
        degree_tv = (TextView) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_two_bottom_tv);
        degree_tv.setText("学位");
        degree_right_tv = (TextView) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_two_bottom_right_tv);
        level_ll = (LinearLayout) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_two_top_ll);
        level_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seven levels keyed "0" to "6", from 初中及以下 up to 博士研究生. This local list is
                // separate from the field of the same name.
                List<DiaLogBean> list = new ArrayList<>();
                for (int i = 0; i < 7; i++) {
                    DiaLogBean diaLogBean = new DiaLogBean();
                    if (i == 0) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("初中及以下");
                        diaLogBean.setCount("");
                    }
                    if (i == 1) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("高中");
                        diaLogBean.setCount("");
                    }
                    if (i == 2) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("中专");
                        diaLogBean.setCount("");
                    }
                    if (i == 3) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("大专");
                        diaLogBean.setCount("");
                    }
                    if (i == 4) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("本科");
                        diaLogBean.setCount("");
                    }
                    if (i == 5) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("硕士研究生");
                        diaLogBean.setCount("");
                    }
                    if (i == 6) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("博士研究生");
                        diaLogBean.setCount("");
                    }
                    list.add(diaLogBean);
                }
                KeyboardUtils.hideKeyboard(EducateAddActivity.this);
                UIUtils.showSelectDialog(EducateAddActivity.this, list, level_right_tv);

            }
        });
        degree_ll = (LinearLayout) findViewById(R.id.edu_edulevel_degree_lay).findViewById(R.id.common_select_two_bottom_ll);
        degree_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Four degree options keyed "0" to "3", the last being 其他.
                List<DiaLogBean> degreeList = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    DiaLogBean diaLogBean = new DiaLogBean();
                    if (i == 0) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("学士");
                        diaLogBean.setCount("");
                    }
                    if (i == 1) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("硕士");
                        diaLogBean.setCount("");
                    }
                    if (i == 2) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("博士");
                        diaLogBean.setCount("");
                    }
                    if (i == 3) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("其他");
                        diaLogBean.setCount("");
                    }
                    degreeList.add(diaLogBean);
                }
                KeyboardUtils.hideKeyboard(EducateAddActivity.this);
                UIUtils.showSelectDialog(EducateAddActivity.this, degreeList, degree_right_tv);

            }
        });
        highlevel_degree_ll = (LinearLayout) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_two_ll);
        // The row container registers the activity as listener, but onClick has no case for its id
        // and falls to default. The inner top and bottom rows carry their own listeners.
        highlevel_degree_ll.setOnClickListener(this);
        highlevel_degree_ll_bottom = (LinearLayout) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_ll);
        highlevel_degree_ll_bottom.setVisibility(View.GONE);
        highlevel_degree_ll.setVisibility(View.VISIBLE);
        highlevel_right_iv = (ImageView) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_two_bottom_iv);
        highlevel_right_iv.setImageResource(R.mipmap.midimage60);
        highdegree_right_iv = (ImageView) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_two_top_iv);
        highdegree_right_iv.setImageResource(R.mipmap.midimage60);
        highlevel_tv = (TextView) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_two_top_tv);
        highlevel_tv.setText("是否最高学历");
        highlevel_right_tv = (TextView) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_two_top_right_tv);
        highdegree_tv = (TextView) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_two_bottom_tv);
        highdegree_tv.setText("是否最高学位");
        highdegree_right_tv = (TextView) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_two_bottom_right_tv);
        // yes/no options shared by both "highest" selectors
        final List<DiaLogBean> list = new ArrayList<>();
        // Built once and captured by both listeners below: key "0" is 否 and key "1" is 是.
        for (int i = 0; i < 2; i++) {
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == 0) {
                diaLogBean.setKey(i + "");
                diaLogBean.setValue("否");
                diaLogBean.setCount("");
            } else {
                diaLogBean.setKey(i + "");
                diaLogBean.setValue("是");
                diaLogBean.setCount("");
            }
            list.add(diaLogBean);
        }
        highlevel_ll = (LinearLayout) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_two_top_ll);
        highlevel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(EducateAddActivity.this);
                UIUtils.showSelectDialog(EducateAddActivity.this, list, highlevel_right_tv);

            }
        });

        highdegree_ll = (LinearLayout) findViewById(R.id.edu_ishigh_level_degree_lay).findViewById(R.id.common_select_two_bottom_ll);
        highdegree_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(EducateAddActivity.this);
                UIUtils.showSelectDialog(EducateAddActivity.this, list, highdegree_right_tv);

            }
        });

        // The remark row reuses the common add layout, with its own title, hint and icon.
        remark_tv = (TextView) findViewById(R.id.edu_add_remark_lay).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("备注");
        remark_et = (EditText) findViewById(R.id.edu_add_remark_lay).findViewById(R.id.common_add_et);
        remark_et.setHint("请输入备注...");
        remark_iv = (ImageView) findViewById(R.id.edu_add_remark_lay).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage24);


        submit_btn = (Button) viewHelper.getView(R.id.edu_add_submit_btn);
        submit_btn.setOnClickListener(this);
        schoolname_et = (EditText) viewHelper.getView(R.id.edu_add_title_et);
        UIUtils.setStrNum(this,50,schoolname_et);
        // One dialog instance is created here and reused for every submit.
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
        // Type "0" relabels the submit button. type is also sent unchanged in the submit map.
        if (type.equals("0")) {
            submit_btn.setText("保存");
        }
        // Only edit mode fetches the existing record. Its answer fills the form through onResponse
        // and initData.
        if (!eduId.equals("")) {
            getDetailData();
        }

    }

    /**
     * Copies the loaded record into the form. Each select row gets the display text as its text
     * and the code as its hint, which is what submitWorkPlan reads back, so an unchanged edit
     * resubmits the stored codes. The delete-attachment button is shown and wired only here, so
     * educate is non-null whenever that click is handled.
     */
    private void initData() {
        if (educate != null) {
            schoolname_et.setText(educate.getSchoolName());
            major_et.setText(educate.getMajor());
            sys_et.setText(educate.getSchoolSystem());
            gratype_right_tv.setText(educate.getGraducateType());
            gratype_right_tv.setHint(educate.getGraducateTypeCode());
            level_right_tv.setText(educate.getEduLevel());
            level_right_tv.setHint(educate.getEduLevelCode());
            degree_right_tv.setText(educate.getEduDegree());
            degree_right_tv.setHint(educate.getEduDegreeCode());
            highdegree_right_tv.setText(educate.getIsHightestEduDegree());
            highdegree_right_tv.setHint(educate.getIsHightestEduDegreeCode());
            highlevel_right_tv.setText(educate.getIsHightestLevel());
            highlevel_right_tv.setHint(educate.getIsHightestLevelCode());
            startTime_tv.setText(educate.getStartDate());
            endTime_tv.setText(educate.getEndDate());
            remark_et.setText(educate.getRemark());
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the views that registered this activity as listener. Containers such as
        // major_sys_ll and level_degree_ll also register but have no case, so they reach default.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                this.finish();
                break;
            case R.id.delete_annex:
                // An empty attachment id means there is nothing to delete, so only a toast is
                // shown. Otherwise the id is passed to DeleteAnnexActivity.
                if (!educate.getAttachId().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", educate.getAttachId());
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            case R.id.edu_add_submit_btn:
                submitWorkPlan();
                break;
            case R.id.edu_add_starttime_tv:
                KeyboardUtils.hideKeyboard(this);
                // The shift picker receives the tapped TextView as the view for the chosen date.
                // The keyboard is hidden first.
                UIUtils.showShiftSelect(this, startTime_tv);
                break;
            case R.id.edu_add_endtime_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, endTime_tv);
                break;
            default:
                break;
        }
    }

    public void getDetailData() {
        // Nothing is sent when netHelper.checkUrl rejects the URL. The request passes id 1, but
        // onResponse tells answers apart by index rather than by this id.
        if (!netHelper.checkUrl(getDetailUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);
    }

    protected String getDetailUrl() {
        // Setting index is a side effect, so every call, including both calls in getDetailData,
        // marks the next success as the detail load. For example, token "abc" and eduId "7" give
        // EMPLEDUDETAIL_URL + "?token=abc&id=7".
        index = 1;
        String token = SPUtils.getString("token", "");
        return HttpManager.EMPLEDUDETAIL_URL + "?token=" + token + "&id=" + eduId;
    }

    /**
     * Checks the fields in a fixed order and stops at the first gap with a toast naming it, so one
     * tap shows only one message. Only when every check passes does it build the map, upload it
     * with the picked images and show the loading dialog.
     */
    private void submitWorkPlan() {
        String schoolName = "";
        String startTime = "";
        String endTime = "";
        String major = "";
        String shoolsys = "";
        String remark = "";
        String degree = "";
        String level = "";
        String ishighLevel = "";
        String ishihgDegree = "";
        String gratype = "";
        // The school name is compared untrimmed, so spaces alone count as filled. The other text
        // fields are trimmed first.
        schoolName = schoolname_et.getText().toString();
        startTime = startTime_tv.getText().toString();
        endTime = endTime_tv.getText().toString();
        major = major_et.getText().toString().trim();
        shoolsys = sys_et.getText().toString().trim();
        remark = remark_et.getText().toString().trim();
        // the hint of each select field holds the selected code
        level = level_right_tv.getHint().toString().trim();
        degree = degree_right_tv.getHint().toString().trim();
        ishighLevel = highlevel_right_tv.getHint().toString().trim();
        ishihgDegree = highdegree_right_tv.getHint().toString().trim();
        gratype = gratype_right_tv.getHint().toString().trim();
        if (!schoolName.equals("")) {
            if (!major.equals("")) {
                if (!shoolsys.equals("")) {
                    // A select counts as chosen only if its hint is not the placeholder 请选择 and
                    // its text is not empty. getHint must not return null above, which holds only
                    // when the layout or initData has given each select a hint.
                    if (!gratype.equals("请选择") && !gratype_right_tv.getText().toString().equals("")) {
                        if (!level.equals("请选择") && !level_right_tv.getText().toString().equals("")) {
                            if (!degree.equals("请选择") && !degree_right_tv.getText().toString().equals("")) {
                                if (!ishighLevel.equals("请选择") && !highlevel_right_tv.getText().toString().equals("")) {
                                    if (!ishihgDegree.equals("请选择") && !highdegree_right_tv.getText().toString().equals("")) {
                                        // Dates are checked only for being non-empty; start and
                                        // end are not compared with each other.
                                        if (!startTime.equals("")) {
                                            if (!endTime.equals("")) {
                                                HashMap<String, String> map = new HashMap<>();
                                                // The token comes from shared preferences and
                                                // defaults to an empty string.
                                                map.put("token", SPUtils.getString("token", ""));
                                                // An update names the record by id and an add names
                                                // the employee by emplId. Exactly one of the two
                                                // keys is sent.
                                                if (!eduId.equals("")) {
                                                    map.put("id", eduId);
                                                } else {
                                                    map.put("emplId", emplId);
                                                }
                                                map.put("startDate", startTime);
                                                map.put("endDate", endTime);
                                                map.put("eduDegree", degree);
                                                map.put("eduLevel", level);
                                                map.put("schoolSystem", shoolsys);
                                                map.put("schoolName", schoolName);
                                                map.put("graducateType", gratype);
                                                map.put("isHighLevel", ishighLevel);
                                                map.put("isHighDegree", ishihgDegree);
                                                map.put("remark", remark);
                                                map.put("major", major);
                                                map.put("type", type);
                                                // index is set to 2 before the upload so that the
                                                // answer is handled as an update. On the add path
                                                // index keeps its value, which stays 0 when no
                                                // detail was loaded, so the answer reaches the add
                                                // branch.
                                                if (!eduId.equals("")) {
                                                    index = 2;
                                                    netHelper.upLoadImageToServer(HttpManager.EMPLEDUUPDATE_URL, map, mAlbumFiles);
                                                } else {
                                                    netHelper.upLoadImageToServer(HttpManager.EMPLEDUDEADD_URL, map, mAlbumFiles);
                                                }
                                                // Shown after the upload call is made. onResponse
                                                // and onError both dismiss it.
                                                loadingDialog.show();
                                            } else {
                                                UIUtils.showToast("请选择毕业日期");
                                            }
                                        } else {
                                            UIUtils.showToast("请选择入学日期");
                                        }
                                    } else {
                                        UIUtils.showToast("请选择是否最高学位");
                                    }
                                } else {
                                    UIUtils.showToast("请选择是否最高学历");
                                }
                            } else {
                                UIUtils.showToast("请选择学位");
                            }
                        } else {
                            UIUtils.showToast("请选择学历");
                        }
                    } else {
                        UIUtils.showToast("请选择毕业类型");
                    }
                } else {
                    UIUtils.showToast("学制不能为空");
                }
            } else {
                UIUtils.showToast("专业不能为空");
            }
        } else {
            UIUtils.showToast("学校名称不能为空");
        }

    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int id) {
        super.onResponse(baseResponse, id);
        // The loading dialog is dismissed for every answer, including the detail load, during
        // which it was never shown.
        loadingDialog.dismiss();
        if (baseResponse.getCode() == 200) {
            Log.e("eduAdd==", "成功！");
            // index picks the branch: 1 stores the record and fills the form, 2 shows an update
            // toast and closes the screen, and any other value closes the screen after an add.
            if (index == 1) {
                educate = baseResponse.getDataBean(Educate.class);
                initData();
            } else if (index == 2) {
                Bundle bundle = new Bundle();
                UIUtils.showToast("修改成功");
                bundle.putString("id", eduId);
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
                finish();
            }

        }else if (baseResponse.getCode() == 103){
            // For code 103, the server's description is toasted, every activity tracked by
            // ActivityCollector is closed, LoginActivity is opened and this screen finishes.
            UIUtils.showToast(baseResponse.getDes());
            ActivityCollector.onDestroyAll();
            Intent intent = new Intent(EducateAddActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Any other code only shows the description and leaves the form as it was.
            UIUtils.showToast(baseResponse.getDes());
        }

    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        loadingDialog.dismiss();
        Log.e("addWorkPlan", "失败！");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_educate_add;
    }
    /**
     * Full-screen popup that animates in from the bottom and offers camera, gallery and cancel.
     * The constructor also shows it, so callers only need to create it. Each button dismisses the
     * popup after starting its action.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(WindowManager.LayoutParams.FILL_PARENT);
            setHeight(WindowManager.LayoutParams.FILL_PARENT);
            // PopupWindow needs a background and focus to react to the back key and to touches
            // outside its content.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);


            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });



        }
    }
    /**
     * Opens TestActivity with flags 1 under request code 1. Its result is handled by case 1 of
     * onActivityResult.
     */
    public void photo(){
        Intent intent = new Intent(EducateAddActivity.this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }
    /**
     * Opens TestActivity with flags 2 under request code 2, which is handled by case 2.
     */
    public void takePhoto(){
        Intent intent = new Intent(EducateAddActivity.this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode){
            case 1:
                images = (ArrayList<TImage>)data.getSerializableExtra("images");
                for (int i=0; i<images.size();i++){
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }

                // The adapter is refreshed only when something was added, but the grid height is
                // recalculated, with 3 passed, in either case.
                if (images.size() > 0 ){
                    imagesAdapter.notifyDataSetChanged();

                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            case 2:
                images = (ArrayList<TImage>)data.getSerializableExtra("images");
                for (int i=0; i<images.size();i++){
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0 ){

                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
                break;
            default:
                break;
        }
    }
}
