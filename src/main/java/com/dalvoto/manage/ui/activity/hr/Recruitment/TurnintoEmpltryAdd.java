/*
 * Turns a recruitment record into a probation employee by picking a department and a position,
 * then sending both ids with the record id and candidate source taken from the launching intent.
 * The department choice comes back through an EventBus DeptEvb event, and positions are then
 * fetched for that department. Each field keeps its chosen id in its hint, and the hint text "请选择"
 * marks that nothing has been chosen yet. Taps are dispatched twice, first by view id and then by
 * Integer tag. Network replies reach onResponse keyed by request code, with 1 sent for the submit
 * and 2 for the position list.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Position;
import com.dalvoto.manage.model.bean.hr.empl.PositionBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
* 试用期入职员工新增页面
 */
public class TurnintoEmpltryAdd extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll;
    private LinearLayout common_select_three_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView depart_tv;
    private TextView position_tv;
    //基本信息
    private LinearLayout common_select_ll;
    private TextView name_tv;
    private TextView sex_tv;
    private EditText sex_tv_data;
    private TextView titl_tv;
    private EditText titl_tv_data;
    private TextView IDcard_tv;
    private ImageView sex_iv;
    private EditText name_tv_data;
    private EditText IDcard_tv_data;
    //联系方式
    private ImageView phone_iv;
    private TextView phone_tv;
    private EditText phone_tv_data;
    private ImageView email_iv;
    private TextView email_tv;
    private EditText email_tv_data;
    private ImageView qq_iv;
    private TextView qq_tv;
    private EditText qq_tv_data;
    private ImageView adress_iv;
    private TextView adress_tv;
    private EditText adress_tv_data;
    //其他信息
    private ImageView marry_iv;
    private TextView marry_tv;
    private EditText marry_tv_data;
    private EditText major_tv_data;
    private ImageView major_iv;
    private TextView major_tv;
    private EditText complete_tv_data;
    private ImageView complete_iv;
    private TextView complete_tv;
    private EditText graduate_tv_data;
    private ImageView graduate_iv;
    private TextView graduate_tv;
    private EditText education_tv_data;
    private ImageView education_iv;
    private TextView education_tv;
    private EditText native_tv_data;
    private ImageView native_iv;
    private TextView native_tv;
    private EditText nation_tv_data;
    private ImageView nation_iv;
    private TextView nation_tv;
    private ImageView Title_iv;
    private EditText Title_tv_data;
    private ImageView IDcard_iv;
    private TextView birthday_tv;
    private EditText position_tv_data;
    private ImageView position_iv;
    private ImageView depart_iv;
    private EditText depart_tv_data;
    private EditText interviewDay_tv_data;
    private EditText willTryDay_tv_data;
    private TextView state_tv;
    private TextView common_add_et;
    private EditText content_et;
    private EditText rate_et;
    private EditText birthday_tv_data;
    private ImageView birthday_iv;
    private TextView common_add_title_tv;
    private ImageView common_add_left_iv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;
    private ImageView common_select_three_top_iv;
    private ImageView common_select_three_center_iv;
    private ImageView common_select_three_bottom_iv;
    private Button submit_btn;
    private List<DiaLogBean> list=new ArrayList<DiaLogBean>();
    private String workId="";
    private String shareUserId="";
    private String mttitle="";
    private String mtschdule="";
    /**
     * Read once from shared preferences when the activity object is built, with an empty default;
     * getUrl and getUrl3 put it into the query string as it stands.
     */
    private String token= SPUtils.getString("token","");
    private List<Position> position=null;
    //照片部分
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    private ArrayList<TImage> images;
    /**
     * Every picked image path, in pick order; updateImage shows only the first entry.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    private ImageView header_iv;
    private String ID="";//源信息ID
    private String source="";//招聘来源
    private String must="*";

    /**
     * Wires the department and position pickers and the submit button, and reads the record id and
     * candidate source from the extras. The picker fields are made non-focusable so that a tap
     * opens a picker instead of the keyboard.
     */
    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without it the DeptEvb and ShareUserEvb
        // handlers never receive events from the selection screens.
        EventBus.getDefault().register(this);
        TextView title_tv= (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("试用期入职新增");
        left_bar_ll=(LinearLayout)viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll=(LinearLayout)viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // onClick casts each tag to int, so any view given this listener needs an Integer tag; 20
        // matches no case of the tag switch, leaving the back action to the id switch.
        left_bar_ll.setTag(20);
        right_bar_ll.setVisibility(View.VISIBLE);
        //接受从记录的值
        Intent intent=getIntent();
        // ID and candidateSource are later sent unchanged by getUrl3; the extras bundle has to be
        // present when this screen is started.
        ID=intent.getExtras().getString("ID");
        source=intent.getExtras().getString("candidateSource");
        //部门岗位初始化
        depart_tv=(TextView)findViewById(R.id.select1).findViewById(R.id.common_input_top_r_tv);
        depart_tv.setText("所属部门");
        position_tv=(TextView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_tv);
        position_tv.setText("职位");
        //给下拉数据赋值
        depart_iv=(ImageView)findViewById(R.id.select1).findViewById(R.id.common_input_top_r_iv);
        depart_iv.setImageResource(R.mipmap.midimage40);
        position_iv=(ImageView)findViewById(R.id.select2).findViewById(R.id.common_input_top_r_iv);
        position_iv.setImageResource(R.mipmap.midimage27);

        //给下拉数据赋值
        depart_tv_data=(EditText)findViewById(R.id.select1).findViewById(R.id.common_input_top_r_right_et);
        depart_tv_data.setFocusable(false);
        depart_tv_data.setOnClickListener(this);
        // Tag 4 opens the department list; tag 5 below loads the positions of the chosen
        // department.
        depart_tv_data.setTag(4);
        // The hint doubles as state: "请选择" means no department has been chosen, and after a
        // selection the DeptEvb handler replaces it with the department id, which getUrl and
        // getUrl3 read back.
        depart_tv_data.setHint("请选择");

        position_tv_data=(EditText) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);
        position_tv_data.setFocusable(false);
        position_tv_data.setOnClickListener(this);
        position_tv_data.setTag(5);
        position_tv_data.setHint("请选择");
        // Both ids resolve to ImageViews inside the reused input rows; here they are only made
        // visible.
        depart_tv_data_iv=(ImageView)findViewById(R.id.select1).findViewById(R.id.common_input_top_r_insert_tv);
        depart_tv_data_iv.setVisibility(View.VISIBLE);
        position_tv_data_iv=(ImageView)findViewById(R.id.select2).findViewById(R.id.common_input_top_r_insert_tv);
        position_tv_data_iv.setVisibility(View.VISIBLE);
        submit_btn=(Button)viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        // Carries the same tag as the back bar; the submit itself is started by the id switch in
        // onClick.
        submit_btn.setTag(20);
    }

    private ImageView depart_tv_data_iv;
    private ImageView position_tv_data_iv;


    /**
     * Each tap goes through two passes: the id switch handles submit and back, then the tag switch
     * handles the pickers. A view matching both switches would trigger both actions, but the
     * submit button and back bar carry tag 20, which has no case, so each acts once.
     */
    @Override
    public void onClick(View v) {
        int type=(int)v.getTag();
        switch (v.getId()){
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
            // 点击事件
            case R.id.common_select_three_top_right_tv:
                UIUtils.showDateSelect(TurnintoEmpltryAdd.this, common_select_three_top_right_tv);
                break;
            case R.id.common_select_three_center_right_tv:
                UIUtils.showDateSelect(TurnintoEmpltryAdd.this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_bottom_right_tv:
                showSharePoint();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
        switch (type){

            case 1:
                UIUtils.showSelectDialog(this,UIUtils.getsexDiaLog(),sex_tv_data);
                break;

            case 2:
                UIUtils.showDateSelect(TurnintoEmpltryAdd.this, interviewDay_tv_data);
                break;
            case 3:
                UIUtils.showDateSelect(TurnintoEmpltryAdd.this, willTryDay_tv_data);
                break;
            case 4:
                Bundle bundle=new Bundle();
                bundle.putString("role","all");
                startActivity(SelectDeptListActivity.class,bundle);
                break;
            case 5:
                // The department must be chosen first because getUrl sends the hint as deptId;
                // while the hint still reads "请选择", a toast is shown and no request is made.
                if("请选择".equals(depart_tv_data.getHint().toString())){
                    UIUtils.showToast("部门不能空");
                    break;
                }
                // Request code 2 routes the reply to the position branch of onResponse, which
                // opens the position picker.
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;

            case 6:
                UIUtils.showDateSelect(TurnintoEmpltryAdd.this, birthday_tv_data);
                break;
            case 7:
                UIUtils.showSelectDialog(this,UIUtils.getMarryDiaLog(),marry_tv_data);
                break;
            case 8:
                UIUtils.showSelectDialog(this,UIUtils.getEducationDiaLog(),education_tv_data);
                break;
        }
    }

    protected String getUrl() {
        // The department hint holds the chosen department id, set by the DeptEvb handler. If
        // nothing has been chosen yet, the position tap shows a toast and does not call this.
        return HttpManager.get_position_BydeptID+"?token="+token+"&deptId="+depart_tv_data.getHint();
    }

    /**
     * Returns no body parameters; both requests sent here carry their data in the URL query
     * string.
     */
    protected String getParameter() {
        return null;
    }

    protected List<Position> parseList(String data) {
        // Parses the reply data as a PositionBean and returns its list; onResponse checks the size
        // first, so a department with no positions gets a toast instead of an empty dialog.
        PositionBean bean=GsonTools.changeGsonToBean(data,PositionBean.class);
        List<Position> list=bean.getList();
        return list;
    }

    private List<DiaLogBean> getDiaLog1(List<Position> list){
        List<DiaLogBean> listDiaLog=new ArrayList<DiaLogBean>();
        for(int i=0;i<list.size();i++){
            DiaLogBean diaLogBean=new DiaLogBean();
            // Each Position's value becomes the dialog key and its text the shown value, with an
            // empty count; a position with value "12" and text "Cashier" becomes key "12" and
            // value "Cashier".
            diaLogBean.setKey(list.get(i).getValue());
            diaLogBean.setValue(list.get(i).getText());
            diaLogBean.setCount("");
            listDiaLog.add(diaLogBean);
        }
        return listDiaLog;
    }
    /*
    共享人
     */
    private void showSharePoint(){
        // Opens the employee list in multi-select mode; the picked users come back through the
        // ShareUserEvb handler, not through an activity result.
        Bundle bundle=new Bundle();
        bundle.putString("role","all");
        bundle.putBoolean("isMulitSelect",true);
        startActivity(SelectMuiltEmplListActivity.class,bundle);
    }
    /*
    提交数据
     */
    private void submitFeedBack(){
        // Both hints must differ from "请选择". With no department the "部门不能空" toast is shown, and
        // with a department but no position the "职位不能为空" toast is shown. Only when both are set is
        // request code 1 sent to the URL built by getUrl3.
        String departId=depart_tv_data.getHint().toString();
        String positionId=position_tv_data.getHint().toString();
        if(!departId.equals("请选择")){
            if(!positionId.equals("请选择")){
                netHelper.getOrPostRequest(1, getUrl3(), getParameter(), null);
            }else{
                UIUtils.showToast("职位不能为空");
            }

        }else{
            UIUtils.showToast("部门不能空");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_turnintoempl_activity;
    }

    //转为试用员工接口
    protected String getUrl3() {
        String departId=depart_tv_data.getHint().toString();
        String positionId=position_tv_data.getHint().toString();
        // Values are joined into the query as they stand, without URL encoding. For record ID 7
        // from source 2, with department 3 and position 9, the query ends with
        // &ID=7&candidateSource=2&departID=3&positionID=9.
        return HttpManager.turnIntotryEmplyoee+"?token="+token+"&ID="+ID+"&candidateSource="+source
                +"&departID="+departId+"&positionID="+positionId;
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        LoadingDialog dialog=new LoadingDialog(TurnintoEmpltryAdd.this);
        dialog.dismiss();
        switch (requestCode){
            case 0:
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                    finish();
                }else if(response.getCode()==103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            // Reply to the submit. Codes 200 and 101 both show the message, open
            // getInterviewMangeSendOfferList and close this screen. Any code other than 200, 101
            // or 103 leaves the screen open with no message.
            case 1:
                if(response.getCode()==200){
                    UIUtils.showToast(response.getDes());
                    startActivity(getInterviewMangeSendOfferList.class);
                    finish();
                }else if(response.getCode()==103){
                    // On 103, every tracked activity is closed through ActivityCollector and the
                    // login screen is opened, the same handling used in the other branches.
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else if(response.getCode()==101){
                    UIUtils.showToast(response.getDes());
                    startActivity(getInterviewMangeSendOfferList.class);
                    finish();

                }
                break;
            // Reply to the position lookup from tag 5: on 200 the parsed list is kept in the
            // position field and offered in a select dialog bound to position_tv_data.
            case 2:
                if(response.getCode()==200){
                    position=parseList(response.getData());
                    if(position.size()!=0){
                        UIUtils.showSelectDialog(TurnintoEmpltryAdd.this,getDiaLog1(position),position_tv_data);
                    }else{
                        UIUtils.showToast("当前部门没有职位");
                    }
                }else if(response.getCode()==103){
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }else{
                    UIUtils.showToast(response.getDes());
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // After the base class handling, failures are only logged; no toast is shown and the
        // screen stays as it was.
        super.onError(call, e, requestCode);
        Log.e("FeedbackWorkPlan", "失败！");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
    /*
    eventbus 获取分享人的id和name
     */
    @Subscribe
    public void getEventBus(ShareUserEvb evb){
        // Events with a null user name are ignored, which leaves any earlier shared user in place;
        // otherwise the name is shown and the id is kept in shareUserId.
        if(evb.getUserName()!=null){
            common_select_three_bottom_right_tv.setText(evb.getUserName());
            shareUserId=evb.getUserId();
        }
    }
    //弹窗方法
    public class PopupWindows extends PopupWindow {

        /**
         * Shows itself at the bottom of parent as soon as it is built, so creating an instance is
         * enough to open it. It fills the screen, fades in, and slides the button panel up from
         * the bottom.
         */
        public PopupWindows(Context context, View parent) {
            View view = View.inflate(context, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            //添加动画
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            // Focusable so the popup takes input while shown; the camera and album buttons start
            // their picker and then dismiss, and cancel only dismisses.
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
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
    //打开图库
    public void photo() {
        Intent intent = new Intent(TurnintoEmpltryAdd.this, TestActivity.class);
        // Flag 1 with request code 1 selects the album path; onActivityResult tells the two
        // sources apart by request code alone and ignores resultCode.
        intent.putExtra("flags",1);
        startActivityForResult(intent,1);
    }

    //打开相机
    public void takePhoto(){
        Intent intent = new Intent(TurnintoEmpltryAdd.this, TestActivity.class);
        // Flag 2 with request code 2 marks the camera path.
        intent.putExtra("flags",2);
        startActivityForResult(intent,2);
    }

    //返回图片的地址
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A null intent is skipped, while a result that has no images closes this whole
                // screen.
                if (data != null) {
                    images = (ArrayList<TImage>) data.getSerializableExtra("images");
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            // Paths are appended rather than replaced, so picks accumulate across
                            // results.
                            mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                        }
                        updateImage();
                    } else {
                        finish();
                    }
                }
                break;
            case 2:
                // The camera result goes through the same steps as the album, except that an empty
                // result does not close the screen.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                if (images != null && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                    }
                    updateImage();
                }
                    break;
        }
    }
    //更新头像
    private void updateImage(){
        // Loads mAlbumFiles.get(0), the first path ever added: after picking A and then B the list
        // is [A, B] and the header still shows A. The head icon resource is passed for both image
        // arguments that follow the view.
        GlideUtils.getInstance().LoadContextCircleBitmap(TurnintoEmpltryAdd.this,mAlbumFiles.get(0),header_iv,R.mipmap.head_img_icon,R.mipmap.head_img_icon);
    }
    //EventBus 接受选择部门的数据
    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only events of type "1" are taken; any other type leaves the fields unchanged.
        if(evb.getType().equals("1")){
            depart_tv_data.setText(evb.getDeptName());
            // The department id goes into the hint, where getUrl and getUrl3 read it.
            depart_tv_data.setHint(evb.getDeptId());
            // Clearing the position and restoring its "请选择" hint stops a position from the earlier
            // department from being sent with the new one. For example, switching from department
            // 3 with position 9 to department 4 forces a new position pick before submit.
            position_tv_data.setText("");
            position_tv_data.setHint("请选择");
            Log.e("选择部门===","选择部门"+evb.getDeptId());
        }
    }
}
