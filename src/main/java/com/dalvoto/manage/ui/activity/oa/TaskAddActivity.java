/*
 * Screen for creating a task. The user fills in a title, start and end dates, an owner, an urgency
 * level, a notice scope, content, optional photos and any number of sub-task rows, then either
 * submits or saves to drafts. Owner and scope picks open SelectMuiltEmplListActivity with a NUMBER
 * tag, and the results come back through the EventBus handler, which routes on that tag to the
 * main fields or to one sub-task row. Sub-task rows live in the inner adapter's brands list, and
 * both submit paths validate that list, join it into one string and upload it with the picked
 * photos. The server reply either closes the screen, sends the user to login, or only shows its
 * message.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.TaskChild;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.RecyclerViewSpacesItemDecoration;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.popupwindows.PopupWindowsUtil;
import com.jph.takephoto.model.TImage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

//任务新建
public class TaskAddActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;//返回
    private LinearLayout right_bar_ll;//新建
    private LinearLayout common_add_top;
    private RelativeLayout vote_item_add_ll;//前向步骤添加
    private TextView vote_et;
    private EditText content_et;
    private LinearLayout common_select_ll;
    private LinearLayout common_select_three_ll;
    private LinearLayout common_select_four_bottom_ll;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private LinearLayout common_select_type_two_ll;
    private LinearLayout common_select_type_ll;
    private ImageView common_select_two_top_iv;
    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;
    private ImageView common_select_two_bottom_iv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;
    private TextView common_select_tv;
    private TextView common_select_right_tv;
    private LinearLayout add_buton;
    private GridView images_gv;
    @BindView(R.id.common_add_layout)
    LinearLayout common_add_layout;//主任务容器
    private ImageView common_add_left_iv;//主任务添加移除添加图标
    private TextView common_add_title_tv;//主任务添加移除标题
    private TextView common_add_et;//主任务添加移除内容
    private ImageView imageView4;
    private ImageView imageView6;
    private TextView add_Title_tv;
    private TextView add_buton_tv;
    private Button submit_btn;
    private Button Sublin_btn;
    private ImagesAdapter imagesAdapter;

    /**
     * Scratch reference to the sub-task row being checked in the current submit loop; it carries
     * nothing between submits.
     */
    private TaskChild list_date;
    private ArrayList<TImage> images;//选择的图片
    private List<DiaLogBean> list = new ArrayList<DiaLogBean>();
    private TextView empl_tv;
    /**
     * Local paths of the picked photos. onActivityResult only appends to this list, the grid
     * adapter is built on it, and both submit paths pass it as the upload file list.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private  String anonymityStatus = "";
    /**
     * Ids chosen for the notice scope, set by the EventBus handler for the "bottom_right" tag.
     * Sent as shareUserId, and it may stay empty.
     */
    private  String shareUserId2 = "";
    /**
     * Id of the main task owner, set by the EventBus handler for the "top_right" tag. Both submit
     * paths refuse to go on while it is empty.
     */
    private  String shareUserId1 = "";
    /**
     * Joined sub-task JSON built during a submit; it is reset to empty at the start of each
     * attempt.
     */
    private  String childList= "";

    private Employee empl;
    /**
     * Read from SPUtils when the activity object is built. The submit paths read the token again
     * rather than using this copy.
     */
    private String token = SPUtils.getString("token","");
    private String ID = "";
    private EditText rate_et;
     //必输项
    private TextView required_one_tv;
    private TextView required_two_tv;
    private TextView required_three_tv;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_task;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // ButterKnife.bind fills common_add_layout, which the add_line click and the row delete
        // handler use. The EventBus registration below is undone in onDestroy.
        ButterKnife.bind(this);
        rvRecyclerView = viewHelper.getView(R.id.taskChild);
        // Only the "bottom_decoration" entry is given, with 15, as the gap under each sub-task
        // row.
        HashMap<String, Integer> spaceHeight = new HashMap<String, Integer>();
        spaceHeight.put("bottom_decoration", 15);//底部间隔
        rvRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceHeight));
        // With nested scrolling off, the sub-task list moves with the enclosing page instead of
        // scrolling on its own.
        rvRecyclerView.setNestedScrollingEnabled(false);

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);

        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("任务新增");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);

        // The add_line bar stays visible until the first sub-task row is created. It reappears
        // when the last row is deleted.
        common_add_top = (LinearLayout)findViewById(R.id.add_line);
        common_add_top.setVisibility(View.VISIBLE);
        common_add_top.setOnClickListener(this);


        vote_item_add_ll = viewHelper.getView(R.id.vote_item_add_ll);
        vote_et = viewHelper.getView(R.id.vote_et);
        content_et = viewHelper.getView(R.id.work_feedback_content_et);

        // common_select_view is a shared selector layout. Its single-row block is hidden and its
        // three-row block is shown, used here for owner, urgency and notice scope.
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.GONE);

        common_select_three_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_ll);
        common_select_three_ll.setVisibility(View.VISIBLE);
        common_select_four_bottom_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_four_bottom_ll);
        common_select_four_bottom_ll.setVisibility(View.GONE);
        common_select_three_top_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_top_iv);
        common_select_three_top_iv.setImageResource(R.mipmap.midimage44);
        common_select_three_top_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_top_tv);
        common_select_three_top_tv.setText("负责人");
        // 必输项
        required_one_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.required_tv);
        required_one_tv.setVisibility(View.VISIBLE);

        common_select_three_top_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_top_right_tv);

        // Opens the single-select employee pick tagged "top_right" for the main owner.
        common_select_three_top_right_tv.setOnClickListener(this);

        common_select_three_center_iv = (ImageView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_center_iv);
        common_select_three_center_iv.setImageResource(R.mipmap.midimage13);
        common_select_three_center_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_center_tv);
        common_select_three_center_tv.setText("紧急程度");
        // 必输项
        required_two_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.required_tv2);
        required_two_tv.setVisibility(View.VISIBLE);
        common_select_three_center_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_center_right_tv);

        // Opens the urgency dialog built by getDiaLog.
        common_select_three_center_right_tv.setOnClickListener(this);

        common_select_three_bottom_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_bottom_tv);
        common_select_three_bottom_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_three_bottom_right_tv);
        common_select_three_bottom_tv.setText("通知范围");

        // Opens the multi-select employee pick tagged "bottom_right" for the notice scope.
        common_select_three_bottom_right_tv.setOnClickListener(this);


        // common_select_type is another shared selector layout, here showing its two-row block for
        // start and end dates. Both dates are read back as plain text on submit.
        common_select_type_two_ll = (LinearLayout) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_ll);
        common_select_type_two_ll.setVisibility(View.VISIBLE);
        common_select_type_two_ll.setOnClickListener(this);
        common_select_type_ll = (LinearLayout) findViewById(R.id.common_select_type).findViewById(R.id.common_select_ll);
        common_select_type_ll.setVisibility(View.GONE);
        common_select_two_top_iv = (ImageView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_top_iv);
        common_select_two_top_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_two_top_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_top_tv);
        common_select_two_top_tv.setText("开始时间");
        common_select_two_top_right_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_top_right_tv);
        common_select_two_top_right_tv.setHint("请选择");
        common_select_two_top_right_tv.setOnClickListener(this);
        common_select_two_bottom_iv = (ImageView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_bottom_iv);
        common_select_two_bottom_iv.setImageResource(R.mipmap.end_time_icon);
        common_select_two_bottom_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_bottom_tv);
        common_select_two_bottom_tv.setText("结束时间");
        common_select_two_bottom_right_tv = (TextView) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_tv.setHint("请选择");
        common_select_two_bottom_right_tv.setOnClickListener(this);
        images_gv = viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        // Only a tap on the first grid cell opens the photo popup; taps on other cells do nothing.
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    new PopupWindowsUtil(TaskAddActivity.this, images_gv);
                }
            }
        });
        // infor_add_remark_lay is the main task's content block. The text of its common_add_et is
        // what submit sends as mtContent.
        common_add_left_iv = (ImageView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);
        common_add_title_tv.setText("任务内容");
        // 必输项
        required_three_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        required_three_tv.setVisibility(View.VISIBLE);
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_et);
        common_add_et.setHint("请输入任务内容...");
        // The bottom buttons: work_look_evaluate_btn submits the task, and work_plan_feedback_btn
        // saves it as a draft.
        submit_btn = (Button) viewHelper.getView(R.id.work_look_evaluate_btn);
        submit_btn.setOnClickListener(this);
        Sublin_btn = (Button)viewHelper.getView(R.id.work_plan_feedback_btn);
        Sublin_btn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();//返回
                break;
            case R.id.common_select_three_center_right_tv://紧急程度选择
                UIUtils.showSelectDialog(TaskAddActivity.this,getDiaLog(),common_select_three_center_right_tv);
                break;
            case R.id.common_select_two_top_right_tv://开始时间选择
                UIUtils.showShiftSelect(TaskAddActivity.this,common_select_two_top_right_tv);
                break;
            case R.id.common_select_two_bottom_right_tv://结束时间选择
                UIUtils.showShiftSelect(TaskAddActivity.this,common_select_two_bottom_right_tv);
                break;
            case R.id.common_select_three_top_right_tv:
                showSharePointDan("top_right");// 选择任务负责人
                break;
            case R.id.common_select_three_bottom_right_tv:
                showSharePoint("bottom_right");//选择人员知道范围
                break;
            case R.id.work_look_evaluate_btn://提交按钮
                submitFeedBack();//提交
                break;
            case R.id.add_line:
                //给RecyclerView添加适配器(Adapter)
                vote_item_add_ll.setVisibility(View.VISIBLE);
                // The first tap on add_line builds a new adapter holding one blank sub-task row,
                // replacing the empty adapter created with the field. It then hides the add_line
                // bar, so further rows are added from each row's own add button.
                adapter = new MyRecyclerViewAdapter(this);
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
                common_add_top.setVisibility(View.GONE);
                // The background becomes transparent while rows exist. The row delete handler
                // restores withe_bg when the list becomes empty.
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.work_plan_feedback_btn://草稿箱
                submitlin();//保存到草稿箱
                break;
        }
    }
    //弹出框
    private List<DiaLogBean> getDiaLog(){

        // Builds the urgency choices with keys equal to their index: "0" 正常, "1" 紧急, "2" 非常紧急,
        // each with an empty count.
        List<DiaLogBean> list = new ArrayList<DiaLogBean>();
        String[] content = new String[]{"正常","紧急","非常紧急"};
        for(int i = 0;i<content.length;i++){
            DiaLogBean bean = new DiaLogBean();
            if(i==5){
                bean.setKey("");
            }else{
                // For example, i = 2 gives key "2" paired with value 非常紧急.
                bean.setKey(i+"");
            }

            bean.setValue(content[i]);
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    //选择负责人（单选）
    private void showSharePointDan(String number) {
        // Opens the employee list in single-select mode. number travels as NUMBER and is the tag
        // the EventBus handler later routes on: "top_right" for the main owner, or a row index
        // string for a sub-task owner.
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("NUMBER", number);
        bundle.putString("type","-2");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }
    //选择知道范围（可多选）
    private void showSharePoint(String number) {
        // Same launch as the owner pick but with isMulitSelect true. It is used for the notice
        // scope with the tag "bottom_right".
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("NUMBER", number);
        bundle.putString("type","-2");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }
    /**
     * Checks the main task first, then each sub-task row, and uploads only if every check passes.
     * Each failed check shows one toast and stops. mtPublishState is "1" here, while submitlin
     * builds the same request with "0".
     */
    private void submitFeedBack() {

        // Cleared when a sub-task row fails a check, which skips the upload after the loop.
        Boolean isFalse = true;
        String stime= common_select_two_top_right_tv.getText().toString();
        String etime= common_select_two_bottom_right_tv.getText().toString();
        String title=vote_et.getText().toString();
        // The urgency value is taken from the selector's hint, not its text. The check below
        // rejects it while the hint is still 请选择 or the visible text is empty.
        String lev= common_select_three_center_right_tv.getHint().toString();
        String content=common_add_et.getText().toString();

        // The outer try catches the ParseException that comparetoTime can raise on date text it
        // cannot parse. The user then sees one general message about missing start and end dates.
        try {
            if(title.equals("")){
                UIUtils.showToast("任务标题不能为空");
                return;
            }
            if(stime.equals("")){
                UIUtils.showToast("请选择任务开始日期");
                return;
            }
            if(etime.equals("")){
                UIUtils.showToast("请选择任务结束日期");
                return;
            }

            // comparetoTime returns a string. Anything other than "true" is treated as the end
            // date lying before the start date.
            if(!UIUtils.comparetoTime(stime,etime).equals("true")){
                UIUtils.showToast("结束日期不能小于开始日期");
                return;
            }
            if(shareUserId1.equals("")){
                UIUtils.showToast("请选择任务负责人");
                return;
            }
            if(lev.equals("请选择")||common_select_three_center_right_tv.getText().toString().equals("")){
                UIUtils.showToast("请选择任务紧急程度");
                return;
            }
            if(content.equals("")){
                UIUtils.showToast("任务内容不能为空");
                return;
            }
            try {

                HashMap<String, String> param = new HashMap<String, String>();
                JSONObject jsonObj = null;
                // Reset so rows from an earlier attempt do not carry into this request.
                childList="";
                // Read fresh at submit time rather than taken from the token field.
                String token = SPUtils.getString("token", "");
                param.put("token", token);
                param.put("mtTitle",title);
                param.put("mtStartTime",stime);
                param.put("mtEndTime" ,etime);
                param.put("mtHeaderID" ,shareUserId1);//负责人
                param.put("shareUserId" ,shareUserId2);//通知范围
                param.put("mtLevel",lev);
                param.put("mtContent",content);
                param.put("mtPublishState","1");

                // The field adapter starts with a null list, so getItemCount is 0 and the loop is
                // skipped until add_line has created real rows. brands is only touched after this
                // check passes.
                if(adapter.getItemCount() != 0){
                    // Rows are checked in list order, and the first failing row stops the loop.
                    // The number in its toast is i + 1, which matches the 子任务明细 (n) label shown on
                    // that row.
                    for (int i =0 ;i<adapter.brands.size(); i++){

                        jsonObj = new JSONObject();
                        list_date = adapter.brands.get(i);
                        //子任务标题
                        if(list_date.getCtTitle().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请输入子任务标题");
                            break;
                        }
                        //开始时间
                        if(list_date.getCtStartTime().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请选择子任务开始时间");
                            break;
                        }
                        //结束时间
                        if(list_date.getCtEndTime().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请选择子任务结束时间");
                            break;
                        }
                        //子任务时间逻辑
                        if(!UIUtils.comparetoTime(list_date.getCtStartTime(),list_date.getCtEndTime()).equals("true")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")中子任务结束时间不能小于子任务开始时间");
                            break;
                        }
                        //子任务负责人
                        if(list_date.getCtHeaderID().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请选择子任务负责人");
                            break;
                        }

                        //子任务内容
                        if(list_date.getCtContent().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请输入子任务内容");
                            break;
                        }

                        // Only these five fields go to the server; the owner's display name stays
                        // in the row.
                        jsonObj.put("ctTitle",list_date.getCtTitle());
                        jsonObj.put("ctStartTime",list_date.getCtStartTime());
                        jsonObj.put("ctEndTime",list_date.getCtEndTime() );
                        jsonObj.put("ctContent" ,list_date.getCtContent());
                        jsonObj.put("ctHeaderID",list_date.getCtHeaderID());

                        // Rows are joined with "&&&&&" and nothing follows the last one. For
                        // example, two rows give {row1}&&&&&{row2}, and a single row gives just
                        // {row1}.
                        childList = childList+jsonObj.toString();
                        if(i==adapter.brands.size()-1){
                        }else{
                            childList =childList+"&&&&&";
                        }

                        // Overwritten on every pass with the text built so far, so after the last
                        // row it holds the whole list. After a break it holds a partial list,
                        // which is not sent because isFalse is then false.
                        param.put("taskChildList",childList);
                    }
                }

                // The upload and the loading dialog happen only when every row passed. The server
                // reply comes back through onResponse or onError.
                if(isFalse) {
                    netHelper.upLoadImageToServer(HttpManager.Save_Task, param, mAlbumFiles);
                    new LoadingDialog(this).setMessage("正在提交").show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (ParseException e) {
            UIUtils.showToast("未填写主任务或子任务的结束时间和开始时间");
            e.printStackTrace();
        }

    }
    /**
     * Draft save. It runs the same checks and builds the same request as submitFeedBack, except
     * that mtPublishState is "0". Any change to one path's checks or fields needs the same change
     * in the other.
     */
    private void submitlin() {
        Boolean isFalse = true;
        String stime= common_select_two_top_right_tv.getText().toString();
        String etime= common_select_two_bottom_right_tv.getText().toString();
        String title=vote_et.getText().toString();
        String lev= common_select_three_center_right_tv.getHint().toString();
        String content=common_add_et.getText().toString();

        try {
            if(title.equals("")){
                UIUtils.showToast("任务标题不能为空");
                return;
            }
            if(stime.equals("")){
                UIUtils.showToast("请选择任务开始日期");
                return;
            }
            if(etime.equals("")){
                UIUtils.showToast("请选择任务结束日期");
                return;
            }
            if(!UIUtils.comparetoTime(stime,etime).equals("true")){
                UIUtils.showToast("结束日期不能小于开始日期");
                return;
            }
            if(shareUserId1.equals("")){
                UIUtils.showToast("请选择任务负责人");
                return;
            }
            if(lev.equals("请选择")||common_select_three_center_right_tv.getText().toString().equals("")){
                UIUtils.showToast("请选择任务紧急程度");
                return;
            }
            if(content.equals("")){
                UIUtils.showToast("任务内容不能为空");
                return;
            }
            try {

                HashMap<String, String> param = new HashMap<String, String>();
                JSONObject jsonObj = null;
                // Cleared for the same reason as on the submit path, so an earlier attempt's rows
                // are not resent.
                childList="";
                String token = SPUtils.getString("token", "");
                param.put("token", token);
                param.put("mtTitle",title);
                param.put("mtStartTime",stime);
                param.put("mtEndTime" ,etime);
                param.put("mtHeaderID" ,shareUserId1);//负责人
                param.put("shareUserId" ,shareUserId2);//通知范围
                param.put("mtLevel",lev);
                param.put("mtContent",content);
                param.put("mtPublishState","0");

                if(adapter.getItemCount() != 0){
                    for (int i =0 ;i<adapter.brands.size(); i++){

                        jsonObj = new JSONObject();
                        list_date = adapter.brands.get(i);
                        //子任务标题
                        if(list_date.getCtTitle().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请输入子任务标题");
                            break;
                        }
                        //开始时间
                        if(list_date.getCtStartTime().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请选择子任务开始时间");
                            break;
                        }
                        //结束时间
                        if(list_date.getCtEndTime().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请选择子任务结束时间");
                            break;
                        }

                        // Same row date rule as on submit: a result other than "true" means the
                        // row's end date is before its start date.
                        if(!UIUtils.comparetoTime(list_date.getCtStartTime(),list_date.getCtEndTime()).equals("true")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")中子任务结束时间不能小于子任务开始时间");
                            break;
                        }
                        //子任务负责人
                        if(list_date.getCtHeaderID().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请选择子任务负责人");
                            break;
                        }
                        //子任务内容
                        if(list_date.getCtContent().equals("")){
                            isFalse = false;
                            UIUtils.showToast("明细("+(i+1)+")请输入子任务内容");
                            break;
                        }

                        jsonObj.put("ctTitle",list_date.getCtTitle());
                        jsonObj.put("ctStartTime",list_date.getCtStartTime());
                        jsonObj.put("ctEndTime",list_date.getCtEndTime() );
                        jsonObj.put("ctContent" ,list_date.getCtContent());
                        jsonObj.put("ctHeaderID",list_date.getCtHeaderID());

                        childList = childList+jsonObj.toString();
                        if(i==adapter.brands.size()-1){
                        }else{
                            childList =childList+"&&&&&";
                        }

                        // Holds the full joined list after the last row, exactly as on the submit
                        // path.
                        param.put("taskChildList",childList);
                    }
                }

                if(isFalse) {
                    netHelper.upLoadImageToServer(HttpManager.Save_Task, param, mAlbumFiles);
                    new LoadingDialog(this).setMessage("正在提交").show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (ParseException e) {
            UIUtils.showToast("未填写主任务或子任务的结束时间和开始时间");
            e.printStackTrace();
        }

    }
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Without an Intent there are no images to read, so nothing changes.
        if (data == null) {
            return;
        }
        // Request codes 1 and 2 are handled the same way. The original path of each returned image
        // is appended to mAlbumFiles, then the grid is refreshed and its height recomputed.
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                // Paths are appended, never replaced, so photos from several picks build up and
                // all of them are uploaded.
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The grid is only notified when this pick added at least one path.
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
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        new LoadingDialog(this).dismiss();
        if(response.getCode() == 200){
            UIUtils.showToast(response.getDes());
            finish();
        }else if(response.getCode() == 103){
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        }else{
            UIUtils.showToast(response.getDes());
        }
    }


    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Log.e("FeedbackWorkPlan", "失败！");
        new LoadingDialog(this).dismiss();
        UIUtils.showToast("提交失败");
    }



    /**
     * Date picker for one sub-task row. The chosen date, formatted by UIUtils.getDateNoTime, is
     * shown in textView and written into the row at position: as the start date when type is 1,
     * otherwise as the end date.
     */
    public void showDateSelect(final Context context, final TextView textView, final int position, final int type){
        new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(UIUtils.getDateNoTime(date));
                if(type == 1){
                    adapter.brands.get(position).setCtStartTime(UIUtils.getDateNoTime(date));
                }else{adapter.brands.get(position).setCtEndTime(UIUtils.getDateNoTime(date));}
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentSize(18)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .build().show();
    }
    /**
     * The sub-task list. Its adapter is replaced on add_line and set again after a sub-task owner
     * pick.
     */
    private RecyclerView rvRecyclerView;
    /**
     * Starts with a null list, so getItemCount is 0 and no rows exist until add_line replaces this
     * adapter.
     */
    private MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(TaskAddActivity.this,null);
    /**
     * Adapter over brands, the in-memory store of sub-task data. Rows edit it through text
     * watchers, date pickers and the owner pick, and both submit methods read it directly.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder>{

        private Context context;//上下文参数
        private List<TaskChild> brands;

        //构造函数传递数据和上下文context
        public MyRecyclerViewAdapter(Activity context) {
            this.context = context;

            // Starts with one blank row whose fields are empty strings, so the submit checks,
            // which call equals on each field, find strings rather than null.
            brands = new ArrayList<>();
            TaskChild info = new TaskChild();
            info.setCtStartTime("");
            info.setCtEndTime("");
            info.setCtHeaderID("");
            info.setCtContent("");
            info.setCtTitle("");
            brands.add(info);

        }
        //有参构造函数
        public MyRecyclerViewAdapter(Activity context, List<TaskChild> brands) {
            // Keeps the given list as passed. A null list makes getItemCount report zero rows.
            this.context = context;
            this.brands = brands;
        }
        //实现onCreateViewHolder，返回Holder对象
        @Override
        public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_commen_task_child,parent,false);
            return new ViewHolder(view);
        }

        //实现onBindViewHolder，绑定每个Holder
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Watchers from an earlier bind are kept in each view's tag and removed first. This
            // way watchers do not pile up on a reused view, and the setText calls below do not
            // fire them.
            if(holder.vote_et.getTag() instanceof TextWatcher){
                holder.vote_et.removeTextChangedListener((TextWatcher) holder.vote_et.getTag());
            }
            if(holder.common_add_et.getTag() instanceof  TextWatcher){
                holder.common_add_et.removeTextChangedListener((TextWatcher) holder.common_add_et.getTag());
            }
            // Every bind refills the row's fields from brands at the holder's current adapter
            // position.
            holder.vote_et.setText(brands.get(holder.getAdapterPosition()).getCtTitle());
            holder.common_add_et.setText(brands.get(holder.getAdapterPosition()).getCtContent());
            holder.common_select_three_bottom_right.setText(brands.get(holder.getAdapterPosition()).getHeadUserName());
            holder.common_select_three_top_right.setText(brands.get(holder.getAdapterPosition()).getCtStartTime());
            holder.common_select_three_center_right.setText(brands.get(holder.getAdapterPosition()).getCtEndTime());

            // Blank template that this row's add button inserts right after it.
            final TaskChild info = new TaskChild();
            info.setCtStartTime("");
            info.setCtEndTime("");
            info.setCtHeaderID("");
            info.setCtContent("");
            info.setCtTitle("");
            // The label number is position + 1, the same numbering used in the submit toasts.
            holder.textView3.setText("子任务明细 ("+(position+1)+")");
            // Only the last row shows the add button and its line, so new rows are inserted after
            // the current end of the list.
            if(position==brands.size()-1){
                holder.addTxt.setVisibility(View.VISIBLE);
                holder.add_view_line.setVisibility(View.VISIBLE);
            }else {
                holder.addTxt.setVisibility(View.GONE);
                holder.add_view_line.setVisibility(View.GONE);
            }
            // Deleting the last remaining row brings back the add_line bar and the white
            // background replaced when rows were first created.
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brands.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    if(brands.size()==0){
                        common_add_top.setVisibility(View.VISIBLE);
                        common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                    }
                }
            });
            // Inserts the blank template after this row, then redraws the whole list.
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    brands.add(holder.getAdapterPosition()+1,info);
                    notifyItemRemoved(holder.getAdapterPosition()+1);
                    notifyDataSetChanged();
                }
            });

            //标题输入框
            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    brands.get(holder.getAdapterPosition()).setCtTitle(editable.toString());
                }
            };
            //内容
            TextWatcher mTextWatcher2 = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    brands.get(holder.getAdapterPosition()).setCtContent(editable.toString());
                }
            };

            // Each watcher is also stored as the view's tag so the next bind can find and remove
            // it.
            holder.vote_et.addTextChangedListener(mTextWatcher);
            holder.vote_et.setTag(mTextWatcher);
            holder.common_add_et.addTextChangedListener(mTextWatcher2);
            holder.common_add_et.setTag(mTextWatcher2);

            // Both date fields hide the keyboard before opening the picker. Type 1 writes the
            // start date and type 2 writes the end date.
            holder.common_select_three_top_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(TaskAddActivity.this);
                    showDateSelect(context,holder.common_select_three_top_right,holder.getAdapterPosition(),1);
                }
            });
            holder.common_select_three_center_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboard(TaskAddActivity.this);
                    showDateSelect(context, holder.common_select_three_center_right,holder.getAdapterPosition(), 2);
                }
            });
            // The owner pick for a row sends that row's position as the NUMBER tag. The EventBus
            // handler parses the tag back to find the row.
            holder.common_select_three_bottom_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSharePointDan(""+holder.getAdapterPosition());// 选择任务负责人
                }
            });
        }

        //实现getItemCount方法，返回brand长度
        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return brands == null ? 0 : brands.size();
        }


        /**
         * Holds the views of one item_commen_task_child row, looked up once when the holder is
         * created.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            private TextView textView3;//标题
            private EditText brandEt;//内容
            private TextView deleteTv;//移除
            private LinearLayout addTxt;//添加
            private EditText vote_et;
            private EditText common_add_et;
            private TextView common_title_tv;
            private View add_view_line;
            private TextView common_select_three_top_right;
            private TextView common_select_three_center_right;
            private TextView common_select_three_bottom_right;
            private ImageView common_add_left_iv;

            //必输项
            private TextView required_tv;

            public ViewHolder(View itemView) {
                super(itemView);
                common_select_three_top_right = (TextView)itemView.findViewById(R.id.common_select_three_top_right_tv);
                textView3 = (TextView)itemView.findViewById(R.id.textView3);
                brandEt = (EditText)itemView.findViewById(R.id.vote_item_text);
                deleteTv = (TextView)itemView.findViewById(R.id.deleteView);
                addTxt = (LinearLayout) itemView.findViewById(R.id.add_buton);
                common_select_three_center_right = (TextView)itemView.findViewById(R.id.common_select_three_center_right_tv);
                common_select_three_bottom_right = (TextView)itemView.findViewById(R.id.common_select_three_bottom_right_tv);
                vote_et = itemView.findViewById(R.id.vote_et);
                common_add_et = itemView.findViewById(R.id.add_et);
                // The hint and title set here apply to every row, since each holder is built once
                // and then reused.
                common_add_et.setHint("请输入子任务内容...");
                common_title_tv = itemView.findViewById(R.id.add_title_tv);
                common_title_tv.setText("子任务内容");
                common_add_left_iv = itemView.findViewById(R.id.add_left_iv);
                add_view_line = itemView.findViewById(R.id.add_view_line);


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    /**
     * Routes an employee pick by its NUMBER tag. "top_right" sets the main owner name and
     * shareUserId1, and "bottom_right" sets the notice scope and shareUserId2. Any other tag is
     * parsed as a row index, so "1" updates the owner id and name of the second sub-task. Events
     * with a null user name are ignored.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb event) {

        if (event.getUserName() != null){
            if(event.getNumber().equals("top_right")){//负责人
                common_select_three_top_right_tv.setText(event.getUserName());
                shareUserId1=event.getUserId();

            }else if(event.getNumber().equals("bottom_right")){//分享人
                common_select_three_bottom_right_tv.setText(event.getUserName());
                shareUserId2=event.getUserId();
            }else{
                // Integer.parseInt throws on a tag that is not a decimal number, so this branch
                // only fits the row positions sent by the row owner pick.
                adapter.brands.get(Integer.parseInt(event.getNumber())).setCtHeaderID(event.getUserId());
                adapter.brands.get(Integer.parseInt(event.getNumber())).setHeadUserName(event.getUserName());
                // Setting the adapter and layout manager again rebinds every row, which puts the
                // new owner name on screen.
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
            }
        }


    }




}
