/*
 * Implements the training request screen, for a new request or an edit. It shows the applicant,
 * department and training budget, takes start and end times, type, mode, course, lecturer, cost,
 * remark and photos, and uploads them all in one save request. On start it requests the employee
 * (request code 1) and the budget (code 5); the employee reply then triggers the course list
 * request (code 3), which feeds the course picker. Picker views show the label as text and keep
 * the code or ID to send in their hint, and submitFeedBack reads both. A 219 reply to request code
 * 0 or 4 opens an approver-node dialog whose picks arrive through EventBus.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workForm.BudageSuM;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.ShareLectureEvb;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener: each clickable view carries a tag that onClick switches
 * on, so any new clickable view needs a tag value no other view uses.
 */
public class ApproveFormTrainAdd extends BaseActivity implements View.OnClickListener {

    //提交
    private Button submit_btn;
    private GridView images_gv;//图片

    private TextView budget_surplus, budget_total;
    /**
     * 上方
     */
    private LinearLayout left_bar_ll;//左侧返回按钮控件集
    private LinearLayout right_bar_ll;//右侧

    private TextView time_tv;//申请日期
    private TextView empl_tv;//申请人
    private TextView depart_ev;//部门

    //日期时间选择:培训开始、结束时间
    private TextView common_select_two_top_right_tv;//上、下日期时间
    private TextView common_select_two_bottom_right_tv;


    //dialog选择:类型
    private TextView type_common_select_two_top_right_tv;//上、下
    private TextView type_common_select_two_bottom_right_tv;

    //有接口弹框: 选择课程
    private TextView course_common_select_two_top_right_tv;//上、下
    private TextView course_common_select_two_bottom_right_tv;

    private LinearLayout course_ll, type_ll;

    //编辑
    private EditText traincost;//培训金额
    private TextView common_add_et;//备注
    private TextView cost, required_tv;//金额
    /**
     * Assigned by ButterKnife in initView, not through viewHelper; it is made visible and
     * clickable only in edit mode.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;

    private EditText content_et;
    private EditText day_et;
    private EditText rate_et;
    private EditText travelplace;
    private TextView state_tv;

    //布局
    private LinearLayout common_select_two_ll;
    private ImageView common_select_two_top_iv;//上图标
    private TextView common_select_two_top_tv;
    private ImageView common_select_two_bottom_iv;
    private TextView common_select_two_bottom_tv;//下

    private LinearLayout type_common_select_two_ll;
    private ImageView type_common_select_two_top_iv;//上图标
    private TextView type_common_select_two_top_tv;
    private ImageView type_common_select_two_bottom_iv;
    private TextView type_common_select_two_bottom_tv;//下

    private LinearLayout course_common_select_two_ll;
    private ImageView course_common_select_two_top_iv;//上图标
    private TextView course_common_select_two_top_tv;
    private ImageView course_common_select_two_bottom_iv;
    private TextView course_common_select_two_bottom_tv;//下

    private LinearLayout common_select_ll;
    private ImageView common_add_left_iv;//备注图标
    private TextView common_add_title_tv;//备注

    /**
     * 审批人节点/部门/人员布局变量
     */
    private LinearLayout common_select_three_ll;
    private ImageView common_select_three_top_iv;//标签
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;//部门
    private ImageView common_select_three_center_iv;//标签
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;//人员
    private ImageView common_select_three_bottom_iv;//右侧图标
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;//节点选项

    /**
     * 数据
     */
    private List<DiaLogBean> list = new ArrayList<>();

    /**
     * The same list instance is handed to ImagesAdapter and uploaded by submitFeedBack, so
     * appending a path both adds a grid item after a notify and adds the file to the upload.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    private ArrayList<TImage> images;

    private ImagesAdapter imagesAdapter;

    /**
     * Filled from a 219 reply and passed to the dialog adapter as its brands list, so picks
     * written through adapter.brands change these same objects.
     */
    private List<workfolwID> node_list;

    private String workId = "";
    private Employee empl = null;

    private String ID = "";
    /**
     * Read from the "ID" extra in edit mode and otherwise left empty.
     */
    private String typeId = "";
    private String shareUserId = "";

    private List<CountBean> List_CountBean;
    /**
     * Course options from the code 3 reply; null until that reply arrives, which the course click
     * checks before opening the picker.
     */
    private List<CountBean> countbeanList = null;

    private BudageSuM budageSuM;

    /**
     * mTrainStartTime through mRemark hold the edit caller's values only to seed the views in
     * initView; submitFeedBack reads the views, not these fields.
     */
    private String mTrainStartTime = "";

    private String mTrainEndTime = "";

    private String mTrainType = "";

    private String mTrainModel = "";

    private String mTrainCourse = "";

    private String mTrainCourseID = "";

    private String mLecturerName = "";

    private String mTrainLecturerID = "";

    private String mTrainPrice = "";

    private String mAmountOfCapital = "";

    private String mRemark = "";

    /**
     * Read from the edit extras; the delete_annex click opens DeleteAnnexActivity only when this
     * is non-empty.
     */
    private String attachId = "";

    /**
     * Looks up and wires every view, tags the clickable ones, installs the two-decimal guard on
     * the cost field and, in edit mode, fills the form from intent extras. The two data requests
     * run last because their replies write into views found above.
     */
    @Override
    protected void initView() {

        // Must run before the edit branch touches delete_annex, because the binder is what assigns
        // that field.
        ButterKnife.bind(this);

        // Paired with the unregister in onDestroy; the two @Subscribe handlers below receive the
        // approver and lecturer picks.
        EventBus.getDefault().register(this);

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);

        //左侧返回按钮
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // The integer tags 0 to 7 set in this method are the case values in onClick.
        left_bar_ll.setTag(0);

        right_bar_ll.setVisibility(View.VISIBLE);

        //上方时间
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);


        //两个Top赋值
        common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_top_right_tv);
        common_select_two_top_right_tv.setOnClickListener(this);
        common_select_two_top_right_tv.setTag(1);

        common_select_two_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_tv.setOnClickListener(this);
        common_select_two_bottom_right_tv.setTag(2);


        //类别
        type_common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_one_top_right_tv);
        type_common_select_two_top_right_tv.setText("内部");
        type_common_select_two_top_right_tv.setOnClickListener(this);
        type_common_select_two_top_right_tv.setTag(3);

        type_common_select_two_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_one_bottom_right_tv);
        type_common_select_two_bottom_right_tv.setOnClickListener(this);
        type_common_select_two_bottom_right_tv.setTag(4);

        //课程&讲师
        course_common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_three_top_right_tv);
        course_common_select_two_top_right_tv.setOnClickListener(this);
        course_common_select_two_top_right_tv.setTag(5);

        course_common_select_two_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_three_bottom_right_tv);
        course_common_select_two_bottom_right_tv.setOnClickListener(this);
        course_common_select_two_bottom_right_tv.setTag(6);

        //预算
        budget_surplus = (TextView) viewHelper.getView(R.id.budget_surplus);
        budget_total = (TextView) viewHelper.getView(R.id.budget_total);


        traincost = (EditText) viewHelper.getView(R.id.traincost);

        cost = (TextView) viewHelper.getView(R.id.cost);

        if (traincost.getTag() instanceof TextWatcher) {
            traincost.removeTextChangedListener((TextWatcher) traincost.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //得到字符串
                String str = s.toString();
                // Example: typing "12.345" gives length 6 and dot index 2, so len = 6 - 1 - 2 = 3
                // > 2, and the text is cut to subSequence(0, 5) = "12.34". A value with no dot is
                // never cut.
                if (str.contains(".")) {
                    //小数点后最多保留两位
                    int len = s.length() - 1 - str.indexOf(".");
                    if (len > 2) {
                        CharSequence dts = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // This setText re-enters the watcher with the shortened text, where len is
                        // 2 and nothing more is cut. setSelection then puts the cursor back at the
                        // end of the kept text.
                        traincost.setText(dts);
                        traincost.setSelection(dts.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the truncating setText above, so cost follows
                // the current field text through UIUtils.digitUppercase.
                cost.setText(UIUtils.digitUppercase(s.toString()));
            }
        };
        traincost.addTextChangedListener(textWatcher);


        //备注
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("备注");

        required_tv = (TextView) viewHelper.getView(R.id.required_tv);//备注必选
        required_tv.setVisibility(View.VISIBLE);

        common_add_left_iv.setImageResource(R.mipmap.midimage1314);

        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入备注...");

        //提交反馈
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        // Tag 7 sends the tap to submitFeedBack.
        submit_btn.setTag(7);

        //图片
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only a tap on the first grid cell opens the photo-source popup; taps on other
                // cells do nothing here.
                if (i == 0)
                    new PopupWindows(ApproveFormTrainAdd.this, images_gv);
            }
        });


        //编辑
        if (BaseApplication.isEditData) {

            title_tv.setText("培训编辑");

            Intent intent = getIntent();

            typeId = intent.getExtras().getString("ID");

            mTrainStartTime = intent.getExtras().getString("mTrainStartTime");

            mTrainEndTime = intent.getExtras().getString("mTrainEndTime");

            mTrainType = intent.getExtras().getString("mTrainType");

            mTrainModel = intent.getExtras().getString("mTrainModel");

            mTrainCourse = intent.getExtras().getString("mTrainCourse");

            mTrainCourseID = intent.getExtras().getString("mTrainCourseID");

            mLecturerName = intent.getExtras().getString("mLecturerName");

            mTrainLecturerID = intent.getExtras().getString("mTrainLecturerID");

            mTrainPrice = intent.getExtras().getString("mTrainPrice");

            mAmountOfCapital = intent.getExtras().getString("mAmountOfCapital");

            mRemark = intent.getExtras().getString("mRemark");

            attachId = intent.getExtras().getString("attachId");

            // From here, each picker gets its label as text and its code or ID as hint, the same
            // split submitFeedBack relies on.
            common_select_two_top_right_tv.setText(mTrainStartTime);
            common_select_two_bottom_right_tv.setText(mTrainEndTime);
            type_common_select_two_top_right_tv.setText(mTrainType);
            type_common_select_two_bottom_right_tv.setText(mTrainModel);
            // codeOf turns the stored label into its index, so 外部 becomes hint "1", matching the
            // keys getDiaLog builds. A label not in the array is kept unchanged as the hint.
            type_common_select_two_top_right_tv.setHint(codeOf(new String[]{"内部", "外部"}, mTrainType));
            type_common_select_two_bottom_right_tv.setHint(codeOf(new String[]{"线上培训", "线下培训"}, mTrainModel));
            course_common_select_two_top_right_tv.setText(mTrainCourse);
            course_common_select_two_top_right_tv.setHint(mTrainCourseID);
            course_common_select_two_bottom_right_tv.setText(mLecturerName);
            course_common_select_two_bottom_right_tv.setHint(mTrainLecturerID);
            traincost.setText(mTrainPrice);
            // traincost.setText just above already ran the watcher and filled cost, so this line
            // replaces the computed text with the amount passed in.
            cost.setText(mAmountOfCapital); //金额根据输入的变化而变化
            common_add_et.setText(mRemark);

            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
            //onClick按tag区分点击的控件
            delete_annex.setTag(R.id.delete_annex);

        } else {
            title_tv.setText("培训申请");
        }

        // Both requests run for new and edited forms; replies come back to onResponse under
        // request codes 1 and 5.
        getData();
        getData1();
    }

    //赋值
    public void initData() {
        // Called from the code 1 branch of onResponse once empl is set. It fills applicant,
        // department and the device's current date, then starts the course request, so courses are
        // fetched only after an employee has loaded.
        if (empl != null) {

            empl_tv.setText(empl.getEmplName());

            depart_ev.setText(empl.getDepartName());

            //申请日期(创建时间)
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);
            time_tv.setText(str);

            getCourse();
        }

    }

    public void initData1() {
        // Fills the budget totals from the code 5 reply and does nothing while budageSuM is null.
        if (budageSuM != null) {

            budget_total.setText(budageSuM.getBudageSum());

            budget_surplus.setText(budageSuM.getBudageSurplse());

        }
    }

    /**
     * 获取数据
     */
    public void getData() {
        // checkUrl gates each loader; when it returns false, no request is sent.
        if (!netHelper.checkUrl(getUrl1())) {
            return;
        }
        // Request code 1 sends the reply to the employee branch of onResponse.
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    /**
     * 获取数据
     */
    public void getData1() {
        if (!netHelper.checkUrl(getUrl3())) {
            return;
        }
        // Request code 5 sends the reply to the budget branch.
        netHelper.getOrPostRequest(5, getUrl3(), getParameter(), null);
    }


    public void getCourse() {
        if (!netHelper.checkUrl(getUrl2())) {
            return;
        }
        // Request code 3 stores the reply as countbeanList for the course picker.
        netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
    }


    @Override
    public void onClick(View view) {
        // Unboxes the Integer tag set in initView; its value selects the action below.
        int what = (int) view.getTag();
        switch (what) {
            case 0://取消

                finish();

                break;
            case 1://时间选择

                KeyboardUtils.hideKeyboard(ApproveFormTrainAdd.this);

                UIUtils.showDateTimeSelect(this, common_select_two_top_right_tv);
                break;
            case 2:

                KeyboardUtils.hideKeyboard(ApproveFormTrainAdd.this);

                UIUtils.showDateTimeSelect(this, common_select_two_bottom_right_tv);
                break;

            case 3:
                UIUtils.showSelectDialog(this, getDiaLog(), type_common_select_two_top_right_tv);
                break;

            case 4:

                KeyboardUtils.hideKeyboard(ApproveFormTrainAdd.this);

                UIUtils.showSelectDialog(this, getDiaLog1(), type_common_select_two_bottom_right_tv);
                break;

            case 5:

                KeyboardUtils.hideKeyboard(ApproveFormTrainAdd.this);

                // Blocks the picker both before the course reply has arrived and when it brought
                // no courses.
                if (countbeanList != null && countbeanList.size() > 0) {
                    UIUtils.showSelectDialog(this, getDiaLog(countbeanList), course_common_select_two_top_right_tv);
                } else {
                    UIUtils.showToast("当前无课程可供选择，请添加课程");
                }

                break;
            case 6:

                // A training type must be chosen before lecturers. The type's hint goes to
                // SelectTrainLectureList as "type", and the chosen lecturer comes back through the
                // ShareLectureEvb handler.
                if (type_common_select_two_top_right_tv.getText().toString().equals(""))
                    UIUtils.showToast("请选择培训类型");
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type_common_select_two_top_right_tv.getHint().toString());
                    startActivity(SelectTrainLectureList.class, bundle);
                }
                break;
            case 7:
                submitFeedBack();
                break;
            // This case value is the resource id used as a tag, which is set only in edit mode.
            case R.id.delete_annex:

                if (!attachId.equals("")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("attachId", attachId);
                    startActivity(DeleteAnnexActivity.class, bundle1);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Builds the type options with keys "0" and "1" in the same order codeOf uses, so a label and
     * its code agree on both the dialog path and the edit path.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();

        String[] text = {"内部", "外部"};

        for (int i = 0; i < text.length; i++) {
            DiaLogBean b = new DiaLogBean();
            b.setKey(i + "");
            b.setValue(text[i]);
            b.setCount("");
            list.add(b);
        }
        return list;
    }

    /**
     * Returns the label's index as a string, or the label itself when it is absent. For example,
     * codeOf({"线上培训","线下培训"}, "线下培训") gives "1". A null label is not found either and comes back
     * as null.
     */
    private String codeOf(String[] labels, String label) {
        int i = Arrays.asList(labels).indexOf(label);
        return i >= 0 ? i + "" : label;
    }

    /**
     * Same key scheme for the mode options: 线上培训 is "0" and 线下培训 is "1".
     */
    private List<DiaLogBean> getDiaLog1() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] text = {"线上培训", "线下培训"};
        for (int i = 0; i < text.length; i++) {
            DiaLogBean b = new DiaLogBean();
            b.setKey(i + "");
            b.setValue(text[i]);
            b.setCount("");
            list.add(b);
        }
        return list;
    }

    //跳转到分享人列表,数字标记用户输入框
    private void showSharePoint(String number) {
        // Opens single-select user picking for one approver row. number is the row position, and
        // getEventBus parses ShareUserEvb.getNumber as the index into the dialog's list.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");//权限
        bundle.putBoolean("isMulitSelect", false);//单 多选
        bundle.putString("type", "-3");//跳转界面
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    //提交

    private void submitFeedBack() {

        //日期、时间
        String s_time = common_select_two_top_right_tv.getText().toString();
        // Both times are sent as the text the date-time picker wrote.
        String e_time = common_select_two_bottom_right_tv.getText().toString();

        //讲师ID、讲师姓名
        String lecturerID = course_common_select_two_bottom_right_tv.getHint().toString();
        String trainLecturerName = course_common_select_two_bottom_right_tv.getText().toString();

        //课程ID
        String trainCourseID = course_common_select_two_top_right_tv.getHint().toString();

        //类别
        String typeName = type_common_select_two_top_right_tv.getHint().toString();
        // Type and mode are sent as their hint codes, not the displayed labels.
        String typeRoom = type_common_select_two_bottom_right_tv.getHint().toString();

        //价格
        String trainPrice = traincost.getText().toString();
        //支出金额
        String amountCapital = cost.getText().toString();

        //备注
        String memo = common_add_et.getText().toString();

        //开始
        if (s_time.equals("")) {
            // Checks stop at the first empty field in this order: start, end, course, mode, type,
            // lecturer, price. The request is built only when all of them pass.
            UIUtils.showToast("请选择培训开始时间");
        }
        //结束
        else if (e_time.equals("")) {
            UIUtils.showToast("请选择培训结束时间");
        }

        //课程
        else if (course_common_select_two_top_right_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择培训课程");
        }
        //类别
        else if (type_common_select_two_bottom_right_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择培训方式");
        }
        //类别
        else if (type_common_select_two_top_right_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择培训类型");
        }
        //讲师
        else if (course_common_select_two_bottom_right_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择培训讲师");
        }

        //金额
        else if (trainPrice.equals("")) {
            UIUtils.showToast("培训金额不能为空");
        } else {

            HashMap<String, String> map = new HashMap<String, String>();

            // typeId is only set from the edit extras; a new request sends it empty.
            map.put("id", typeId);
            map.put("token", SPUtils.getString("token", ""));
            map.put("trainStartTime", s_time);
            map.put("trainEndTime", e_time);
            map.put("trainLecturerID", lecturerID);
            map.put("trainLecturerName", trainLecturerName);
            map.put("trainModel", typeRoom);
            map.put("trainType", typeName);
            map.put("trainPrice", trainPrice);
            map.put("trainCourseID", trainCourseID);
            map.put("amountOfCapital", amountCapital);
            map.put("remark", memo);
            // Sends every form field together with the image paths in mAlbumFiles to save_Train;
            // the result is handled in onResponse.
            netHelper.upLoadImageToServer(HttpManager.save_Train, map, mAlbumFiles);

            new LoadingDialog(this).setMessage("正在提交").show();
        }
    }

    /**
     * 弹出对话框从课程中拿数据
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    //从课程中拿数据
    private List<DiaLogBean> getDiaLog(List<?> list) {

        List<DiaLogBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each element must be a CountBean, or the cast throws. The dialog key is the bean's
            // value and the shown text is its text.
            CountBean bean = (CountBean) list.get(i);
            DiaLogBean b = new DiaLogBean();
            if (i == list.size()) {
                b.setKey("");
            } else {
                b.setKey("" + bean.getValue());
            }
            b.setValue(bean.getText());
            b.setCount("");
            list1.add(b);
        }
        return list1;
    }

    //图片选择弹窗相关
    public void photo() {
        // flags 1 with request code 1 comes from the popup's Photo button, and flags 2 with code 2
        // from its Camera button; onActivityResult handles both codes the same way.
        Intent open = new Intent(this, TestActivity.class);
        open.putExtra("flags", 1);
        startActivityForResult(open, 1);
    }

    public void takePhoto() {
        Intent open = new Intent(this, TestActivity.class);
        open.putExtra("flags", 2);
        startActivityForResult(open, 2);
    }


    //提交的请求回调
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        // The base class sees each reply first. The switch key is the request code given when the
        // request was sent.
        super.onResponse(response, requestCode);
        switch (requestCode) {

            case 5:
                // For the budget reply, 200 fills the totals, 103 closes every activity and opens
                // login, and any other code closes this screen. The other branches below follow
                // the same 103 and fallback pattern.
                if (response.getCode() == 200) {

                    budageSuM = response.getDataBean(BudageSuM.class);


                    initData1();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);//token过期，请重新登陆！
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }

                break;

            case 1:
                if (response.getCode() == 200) {
                    //初始化ID
                    if (response.getDataBean(Employee.class) == null) {
                        finish();
                    } else {
                        // initData goes on to start the course request, so a usable employee reply
                        // leads to a code 3 request.
                        empl = response.getDataBean(Employee.class);
                        //动态赋值
                        initData();
                    }

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);//token过期，请重新登陆！
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            case 2:

                if (response.getCode() == 200) {

                    //从你选取中拿数据
                    showSelect(parseList(response.getData()));

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);//token过期，请重新登陆！
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }

                break;

            case 3:
                if (response.getCode() == 200) {

                    //得到后台的课程数据
                    countbeanList = parseList(response.getData());

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);//token过期，请重新登陆！
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }

                break;


            case 0:
                new LoadingDialog(this).dismiss();

                if (response.getCode() == 200) {

                    UIUtils.showToast(response.getDes());

                    finish();

                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);//token过期，请重新登陆！
                    finish();
                } else if (response.getCode() == 219) {

                    UIUtils.showToast(response.getDes());

                    node_list = parseList1(response.getData());

                    showDialog();

                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;

            case 4:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);//token过期，请重新登陆！
                    finish();
                } else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    // The approver post gets the same 219 handling, which reopens the dialog with
                    // the nodes returned in that reply.
                    node_list = parseList1(response.getData());
                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 弹出审批人节点选择框
     */
    private boolean isDialog = true;
    /**
     * Kept as fields so getEventBus can update a row and redraw after a user is picked.
     */
    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;


    /**
     * The dialog is built non-cancelable, so it closes only through the dismiss in its confirm
     * handler.
     */
    private void showDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);

        final AlertDialog node_dialog = new AlertDialog.Builder(this, R.style.my_dialog_style)
                .setView(view)
                .setCancelable(false)
                .create();
        Button button = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);

        adapter = new MyRecyclerViewAdapter(ApproveFormTrainAdd.this, node_list);

        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //点击确定
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // BaseApplication.isPerson is a shared flag set outside this class; while it is
                // false, confirm only shows a prompt and the dialog stays open.
                if (BaseApplication.isPerson) {

                    // Builds one JSON object per node in list order, so index i in wallarray
                    // matches row i in adapter.brands.
                    JSONArray wallarray = new JSONArray();
                    try {
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject obj = new JSONObject();
                            obj.put("appUserId", adapter.brands.get(i).getAppUserID());
                            obj.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            obj.put("nodeName", adapter.brands.get(i).getNodeName());
                            obj.put("nodeID", adapter.brands.get(i).getNodeID());
                            obj.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            wallarray.put(i, obj);
                        }

                        for (int i = 0; i < adapter.brands.size(); i++) {

                            // The first row still missing a user stops the confirm with a prompt
                            // naming that node, and the dialog stays open for more picks.
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + wallarray.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }

                        JSONObject json = new JSONObject();
                        json.put("token", SPUtils.getString("token", ""));
                        json.put("workFlowIdList", wallarray);
                        // The reply comes back under request code 4.
                        netHelper.postRequest(4, HttpManager.addappuser, json.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached after a JSONException, because dismiss comes after the try
                    // block.
                    node_dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });

        node_dialog.show();
        isDialog = true;
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        new LoadingDialog(this).dismiss();
        // Failures for any request code are only logged here; this method does not close the
        // screen.
        Log.e("FeedbackWorkPlan", "失败！");
    }


    /**
     * 通过网络获取数据,把json对象转换成JavaBean对象
     */
    protected List<workfolwID> parseList1(String json) {
        workfolw EFLbean = GsonTools.changeGsonToBean(json, workfolw.class);

        // Unwraps the workfolw wrapper to its list, which becomes node_list and the dialog's rows.
        return EFLbean.getList();
    }


    /**
     * 通过网络获取数据,把json对象转换成JavaBean对象
     */
    protected List<CountBean> parseList(String json) {
        CountBeanList EFLbean = GsonTools.changeGsonToBean(json, CountBeanList.class);

        // Unwraps CountBeanList to its course entries.
        return EFLbean.getList();
    }

    protected String getParameter() {
        // Each loader passes this null as its parameter argument, so the token and filters travel
        // in the URL query strings built below.
        return null;
    }

    public String getUrl() {
        String token = SPUtils.getString("token", "");
        String urlPath = HttpManager.Get_FormleaveType + "?token=" + token;
        return urlPath;
    }

    public String getUrl1() {
        // The token is read from SPUtils on every call, so each request uses the value stored at
        // that moment.
        String token = SPUtils.getString("token", "");
        // ID is never reassigned in this class, so id is sent empty.
        String urlPath = HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
        return urlPath;
    }

    //培训课程列表
    public String getUrl2() {
        String token = SPUtils.getString("token", "");
        String urlPath = HttpManager.searchTrainCourseList + "?token=" + token;
        return urlPath;
    }

    //培训预算
    public String getUrl3() {
        String token = SPUtils.getString("token", "");
        String urlPath = HttpManager.getbudget + "?token=" + token + "&type=1";
        return urlPath;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //相册选择
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:

                // The "images" extra is cast to an ArrayList of TImage. Each original path is
                // appended, so repeated picks add to earlier ones rather than replacing them.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");

                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // Resizes the grid after every result, even when no image was added.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                // The camera result is handled exactly like the album result.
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

    /**
     * 弹出选择照片的PopipWindow
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Constructing the popup is enough to show it. The constructor inflates the menu, starts
         * the fade and slide-in animations and calls showAtLocation at the bottom of parent; each
         * button dismisses the popup after starting its action.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable is what lets a focusable PopupWindow close on an outside tap
            // or the back key.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            camera.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    takePhoto();

                    dismiss();
                }
            });
            photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    photo();

                    dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });

        }

    }


    /**
     * Lists the approver nodes. Each row shows the node name and the picked user, and a tap on the
     * user field opens the picker for that row's position.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private Context context;

        /**
         * The same list object as node_list; getEventBus and the confirm handler read and write it
         * directly.
         */
        private List<workfolwID> brands;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);

            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            holder.empl_et.setText(brands.get(position).getAppUserName());

            holder.node_tv.setText(brands.get(position).getNodeName());

            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The bound position becomes the NUMBER extra, which getEventBus later uses as
                    // the index into brands.
                    showSharePoint("" + position);

                }
            });

        }

        @Override
        public int getItemCount() {
            // A null node list gives an empty dialog rather than a crash.
            return brands == null ? 0 : brands.size();
        }

        //内部类
        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView node_tv;
            private TextView empl_et;

            public ViewHolder(View view) {
                super(view);

                node_tv = (TextView) view.findViewById(R.id.node_tv);

                empl_et = (TextView) view.findViewById(R.id.empl_et);
            }


        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formtrain;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
        // Clears the shared edit flag, so the next time this screen opens it starts a new request
        // unless the caller sets the flag again.
        BaseApplication.isEditData = false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // When isDialog is false, the back key is reported unhandled here instead of reaching the
        // base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDialog == false) {
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb EventBusUserEvb) {
        // Only events that carry a user name are applied; getNumber is parsed as the row index
        // into the dialog's list.
        if (EventBusUserEvb.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(EventBusUserEvb.getNumber())).setAppUserID(EventBusUserEvb.getUserId());
            adapter.brands.get(Integer.parseInt(EventBusUserEvb.getNumber())).setAppUserName(EventBusUserEvb.getUserName());
            // Setting the adapter and layout manager again redraws every row with the new user.
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    @Subscribe
    public void getEventBus(ShareLectureEvb btn) {
        // The lecturer name goes into the text and the ID into the hint, and the hint is what
        // submitFeedBack sends as trainLecturerID.
        if (btn.getLectureName() != null) {
            course_common_select_two_bottom_right_tv.setText(btn.getLectureName());
            course_common_select_two_bottom_right_tv.setHint(btn.getLectureID());
        }
    }
}
