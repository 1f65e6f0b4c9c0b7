/*
 * Shows an interview scoring form for one candidate, who arrives as an InterView in the launching
 * intent, and submits a result, a score and an evaluation text. initView fills the header, sets up
 * the result picker and the score field, and makes this activity the click listener. onClick
 * dispatches first by view id and then by integer tag. submitFeedBack validates the three inputs
 * and sends the URL from getUrl3 with flag 1, and onResponse branches on that flag and on the
 * server code. A separate photo path (PopupWindows, onActivityResult, updateImage) collects picked
 * image paths into mAlbumFiles and shows the first one as a round image.
 */
package com.dalvoto.manage.ui.activity.hr.Recruitment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.Recruitment.InterView;
import com.dalvoto.manage.model.bean.hr.empl.Position;
import com.dalvoto.manage.model.bean.hr.empl.PositionBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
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

public class InterViewScoreAdd extends BaseActivity implements View.OnClickListener {

    private List<DiaLogBean> list = new ArrayList<>();;

    private ImageView header_iv;
    private LinearLayout left_bar_ll, right_bar_ll;

    private GridView images_gv;
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    /**
     * Holds the original paths of every image returned by TestActivity, appended in arrival order
     * across picks; updateImage reads only index 0.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    private String workId = "", shareUserId = "", mttitle = "", mtschdule = "";

    /**
     * Read from SPUtils once, when the activity instance is created, and appended to every URL
     * built here.
     */
    private String token = SPUtils.getString("token", "");

    private String ID = "", source = "", must = "*";

    /**
     * These four fields are assigned by the generated ViewBinder when ButterKnife.bind runs in
     * initView, and they are null again after unbind.
     */
    @BindView(R.id.full_name_tv)
    TextView full_name_tv;

    @BindView(R.id.full_dept_tv)
    TextView full_dept_tv;

    @BindView(R.id.full_position_tv)
    TextView full_position_tv;

    @BindView(R.id.interview_type_tv)
    TextView interview_type_tv;

    private LinearLayout ll;

    private TextView must1,must2,must3,must4,must5,must6;

    private TextView name_tv, sex_tv, birthday_tv, marry_tv, nation_tv, phone_tv, qq_tv,
            email_tv,education_tv,adress_tv,native_tv,major_tv,graduate_tv,complete_tv,IDcard_tv;

    private ImageView name_iv, sex_iv,birthday_iv, marry_iv, nation_iv, phone_iv, qq_iv,
            email_iv,education_iv,adress_iv,native_iv,major_iv,graduate_iv,complete_iv,IDcard_iv;

    private ImageView sex_tv_data_iv,birthday_tv_data_iv,marry_tv_data_iv,education_tv_data_iv;

    private EditText name_tv_data, sex_tv_data,birthday_tv_data, marry_tv_data, nation_tv_data, phone_tv_data,
            qq_tv_data, email_tv_data,education_tv_data,adress_tv_data,native_tv_data,major_tv_data,graduate_tv_data,complete_tv_data,IDcard_tv_data;

    private LinearLayout common_select_three_ll,common_select_ll;

    private ImageView common_select_three_top_iv,common_select_three_center_iv,common_select_three_bottom_iv;

    private TextView common_select_three_top_tv,common_select_three_center_tv,common_select_three_bottom_tv;

    private TextView common_select_three_top_right_tv,common_select_three_center_right_tv,common_select_three_bottom_right_tv;

    private ImageView common_add_left_iv;

    private TextView common_add_title_tv,common_add_et;

    private TextView Title_tv, titl_tv, state_tv, interviewDay_tv,willTryDay_tv, feedbackTime_tv;

    private ImageView Title_iv, titl_iv, interviewDay_iv,willTryDay_iv, feedbackTime_iv;

    private ImageView interviewDay_tv_data_iv,willTryDay_tv_data_iv,depart_tv_data_iv,position_tv_data_iv;

    private EditText Title_tv_data, titl_tv_data, interviewDay_tv_data, willTryDay_tv_data,feedbackTime_tv_data;

    //面试结果
    private ImageView depart_iv;

    private TextView depart_tv;

    private EditText depart_tv_data;

    //得分
    private ImageView position_iv;

    private TextView position_tv;

    private EditText position_tv_data;

    //评价内容
    private EditText content_et;

    //评级
    private EditText rate_et;

    private Button submit_btn;

    /**
     * Holds the last list parsed in the flag 2 branch of onResponse.
     */
    private List<Position> position = null;

    /**
     * The candidate record; its names fill the header and its ID goes into the submit URL.
     */
    private InterView interViewData = null;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_interviewscore_add;
    }

    @Override
    protected void initView() {

        // Must run before the header TextViews below are used, because this call is what assigns
        // them.
        ButterKnife.bind(this);

        TextView text = (TextView) viewHelper.getView(R.id.title_tv);
        text.setText("面试评分");

        // The launching screen must put an InterView under "interViewData", because the four
        // header lines below dereference it directly.
        interViewData = (InterView) getIntent().getSerializableExtra("interViewData");

        full_name_tv.setText(interViewData.getFullName());

        full_dept_tv.setText(interViewData.getDepartName());

        full_position_tv.setText(interViewData.getPositionName());

        interview_type_tv.setText(interViewData.getInterviewTypeName());

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);

        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // Tag 20 matches no case in the tag switch of onClick, so this bar acts only through the
        // id switch, which finishes the activity.
        left_bar_ll.setTag(20);

        right_bar_ll.setVisibility(View.VISIBLE);

        // select1 and select2 include the same input-row layout, so each sub-view is looked up
        // inside its own container. select1 becomes the result picker and select2 the score field.
        depart_tv = (TextView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_tv);

        depart_tv.setText("面试结果");

        position_tv = (TextView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_tv);

        position_tv.setText("得分");

        depart_iv = (ImageView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_iv);

        depart_iv.setImageResource(R.mipmap.midimage40);

        position_iv = (ImageView) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_iv);

        position_iv.setImageResource(R.mipmap.midimage27);

        depart_tv_data = (EditText) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_right_et);

        // Because the field is not focusable, no keyboard opens; a tap goes to onClick, where tag
        // 4 opens the three-option result dialog.
        depart_tv_data.setFocusable(false);

        depart_tv_data.setOnClickListener(this);

        depart_tv_data.setTag(4);

        // submitFeedBack and getUrl3 read the chosen result from this hint, so the placeholder
        // text also marks the state where nothing has been chosen yet.
        depart_tv_data.setHint("请选择");

        position_tv_data = (EditText) findViewById(R.id.select2).findViewById(R.id.common_input_top_r_right_et);

        position_tv_data.setTag(5);

        position_tv_data.setHint("请输入分数(满分100分)");

        // Opens a number keyboard that allows a decimal point; the signed flag is not set.
        position_tv_data.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

        position_tv_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // keep at most two decimal places
                if(s.toString().contains(".")) {

                    // Counts the digits after the dot. For "12.345" the length is 6 and the dot is
                    // at 2, so 6 - 1 - 2 = 3, which exceeds 2, and the text is cut at indexOf + 3,
                    // giving "12.34".
                    if(s.length() - 1 - s.toString().indexOf(".") > 2) {

                        s = s.toString().subSequence(0,s.toString().indexOf(".") + 3);

                        // setText re-enters this watcher with the shortened text, which now has
                        // two decimals, so it is not cut again; setSelection keeps the cursor at
                        // the end.
                        position_tv_data.setText(s);

                        position_tv_data.setSelection(s.length());

                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text is skipped, and text that does not parse, such as a lone ".", returns
                // early unchanged.
                if(!s.toString().equals("")) {

                    Double Data;

                    try {

                        Data = Double.valueOf(s.toString());

                    } catch (NumberFormatException e) {

                        return;

                    }

                    // Any value above 100 is replaced, so "150" and "100.5" both become "100.00".
                    // That text parses to exactly 100, so the watcher run caused by setText leaves
                    // it alone.
                    if(Data > 100) {

                        position_tv_data.setText("100.00");

                    }

                }

            }
        });

        // The insert indicator is shown only in the result row; the score row keeps its default
        // visibility.
        depart_tv_data_iv = (ImageView) findViewById(R.id.select1).findViewById(R.id.common_input_top_r_insert_tv);

        depart_tv_data_iv.setVisibility(View.VISIBLE);

        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);

        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);

        common_add_title_tv.setText("评价内容");

        common_add_left_iv.setImageResource(R.mipmap.midimage1314);

        // Only the text of common_add_et is read, in submitFeedBack and getUrl3.
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);

        common_add_et.setHint("请输入评价内容...");

        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        // This button shares tag 20 with the back bar, which the tag switch ignores, so only the
        // id switch acts on it and calls submitFeedBack.
        submit_btn.setTag(20);

    }

    @Override
    public void onClick(View v) {

        // Each view that initView wires to this listener sets an Integer tag, which is unboxed
        // here for the second switch.
        int sex = (int) v.getTag();

        // The id switch runs first and the tag switch after it; a view matching both has both
        // actions run in turn.
        switch (v.getId()) {

            case R.id.left_bar_ll:

                finish();

                break;

            case R.id.work_feedback_submit_btn:

                submitFeedBack();

                break;

            case R.id.common_select_three_top_right_tv:

                UIUtils.showDateSelect(this,common_select_three_top_right_tv);

                break;

            case R.id.common_select_three_center_right_tv:

                UIUtils.showDateSelect(this,common_select_three_center_right_tv);

                break;

            case R.id.common_select_three_bottom_right_tv:

                showSharePoint();

                break;

        }

        // Of the views wired in initView, only the result field (tag 4) reaches a case here.
        switch (sex) {

            case 1:
                UIUtils.showSelectDialog(this, UIUtils.getsexDiaLog(), sex_tv_data);

                break;

            case 2:

                UIUtils.showDateSelect(this, interviewDay_tv_data);

                break;

            case 3:

                UIUtils.showDateSelect(this,willTryDay_tv_data);

                break;

            case 4:

                // Builds the three result labels at click time; the static getDiaLog gives the
                // same labels with explicit keys.
                List<DiaLogBean> dialog = UIUtils.getCustomDiaLog(new String[]{"面试通过","面试不通过","终止面试"});

                UIUtils.showSelectDialog(this, dialog, depart_tv_data);

                break;

            case 6:

                UIUtils.showDateSelect(this, birthday_tv_data);

                break;

            case 7:

                UIUtils.showSelectDialog(this, UIUtils.getMarryDiaLog(), marry_tv_data);

                break;

            case 8:

                UIUtils.showSelectDialog(this, UIUtils.getEducationDiaLog(), education_tv_data);

                break;
        }

    }

    protected String getUrl() {

        // The department id is read from the result field's hint, the same hint that holds the
        // chosen result.
        CharSequence deptId = depart_tv_data.getHint();

        return HttpManager.get_position_BydeptID + "?token=" + token + "&deptId=" + deptId;

    }

    protected List<Position> parseList(String result) {

        // Parses the whole payload as a PositionBean and returns its list. The flag 2 branch calls
        // size() on it, so the list has to be present.
        PositionBean pagerBean = GsonTools.changeGsonToBean(result, PositionBean.class);

        return pagerBean.getList();

    }

    /*将数据强转*/
    private List<DiaLogBean> getDiaLog1(List<Position> position) {

        // Maps each Position to a dialog entry, using its value as the key and its text as the
        // label, with an empty count; an empty input gives an empty list.
        List<DiaLogBean> list = new ArrayList<>();

        for (int i = 0; i < position.size(); i++) {

            DiaLogBean bean = new DiaLogBean();

            bean.setKey(position.get(i).getValue());

            bean.setValue(position.get(i).getText());

            bean.setCount("");

            list.add(bean);

        }

        return list;

    }

    /**
     * Returns the three result options with keys "0" and "1", and an empty key for the third,
     * because i == 2 replaces the index with "".
     */
    public static List<DiaLogBean> getDiaLog() {

        List<DiaLogBean> list = new ArrayList<>();

        String[] value = new String[]{"面试通过", "面试不通过", "终止面试"};

        for (int i = 0; i < value.length; i++) {
            DiaLogBean bean = new DiaLogBean();
            if (i == 2) {
                bean.setKey("");
            } else {
                bean.setKey(i + "");
            }
            bean.setValue(value[i]);
            bean.setCount("");
            list.add(bean);
        }
        return list;
    }

    /**
     * Opens SelectMuiltEmplListActivity with role "all" and multi-select turned on. It is reached
     * from onClick through the bottom-right view of the three-row select block.
     */
    private void showSharePoint() {

        Bundle bundle = new Bundle();

        bundle.putString("role", "all");

        bundle.putBoolean("isMulitSelect", true);

        startActivity(SelectMuiltEmplListActivity.class,bundle);

    }

    private void submitFeedBack() {

        // The checks run in the order result, score, content, and the first one that fails shows
        // its own toast; the request is sent only when all three pass.
        String resulttype = depart_tv_data.getHint().toString();

        String score = position_tv_data.getText().toString();

        String content = common_add_et.getText().toString();

        // A hint still equal to the placeholder means no result has been chosen.
        if (!resulttype.equals("请选择")) {

            if (!score.equals("")) {

                if (!content.equals("")) {

                    // Flag 1 routes the reply to the case 1 branch of onResponse.
                    int flag = 1;

                    String url = getUrl3();

                    netHelper.getOrPostRequest(flag,url,getParameter(),null);

                } else {

                    UIUtils.showToast("面试内容不能为空");

                }

            } else {

                UIUtils.showToast("请填写面试评分");

            }

        } else {

            UIUtils.showToast("请选择面试结果");

        }

    }

    protected String getUrl3() {

        // Re-reads the three inputs checked in submitFeedBack and adds the candidate ID. Only the
        // free-text evaluation goes through Uri.encode.
        String ID = interViewData.getID();

        String resulttype = depart_tv_data.getHint().toString();

        String score = position_tv_data.getText().toString();

        String content = common_add_et.getText().toString();

        return HttpManager.InterviewScoreAdd + "?token=" + token + "&ID=" + ID + "&score=" + score + "&content=" + Uri.encode(content) + "&resulttype=" + resulttype;

    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {

        super.onResponse(response, flag);

        new LoadingDialog(InterViewScoreAdd.this).dismiss();

        switch (flag) {

            case 0:

                // All three branches share these rules: 200 succeeds, and 103 closes every
                // activity through ActivityCollector and opens the login screen. Any other code
                // shows the server message.
                if (response.getCode() == 200) {

                    UIUtils.showToast(response.getDes());

                    finish();

                }else if (response.getCode() == 103) {

                    UIUtils.showToast(response.getDes());

                    ActivityCollector.onDestroyAll();

                    startActivity(LoginActivity.class);

                    finish();

                } else {

                    UIUtils.showToast(response.getDes());

                    finish();

                }

                break;


            case 1:

                if (response.getCode() == 200) {

                    UIUtils.showToast(response.getDes());

                    // If the waiting-list screen is already in the task, CLEAR_TOP finishes the
                    // activities above it, this one included; this branch does not call finish
                    // itself.
                    Intent intent = new Intent(this, getInterviewMangeMyWaitList.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);

                }else if (response.getCode() == 103) {

                    UIUtils.showToast(response.getDes());

                    ActivityCollector.onDestroyAll();

                    startActivity(LoginActivity.class);

                    finish();

                } else if (response.getCode() == 101) {

                    // Code 101 also returns to the waiting list, but starts it fresh and then
                    // finishes this screen.
                    UIUtils.showToast(response.getDes());

                    startActivity(getInterviewMangeMyWaitList.class);

                    finish();

                } else {

                    // Any other code keeps the form open so the user can correct it and submit
                    // again.
                    UIUtils.showToast(response.getDes());

                }

                break;

            case 2:

                if (response.getCode() == 200) {

                    position = parseList(response.getData());

                    // An empty list shows a toast and keeps the screen open, while a code other
                    // than 200 or 103 closes it.
                    if (position.size() != 0) {

                        UIUtils.showSelectDialog(this, getDiaLog1(position), position_tv_data);

                    } else {

                        UIUtils.showToast("当前部门没有职位");

                    }

                }else if (response.getCode() == 103) {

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
    protected void onError(Call call, Exception e, int id) {

        super.onError(call, e, id);

        Log.e("FeedbackWorkPlan", "失败！");

    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {

        // Events without a user name are ignored, so both the label and shareUserId stay as they
        // were.
        if (shareUserEvb.getUserName() != null) {

            common_select_three_bottom_right_tv.setText(shareUserEvb.getUserName());

            shareUserId = shareUserEvb.getUserId();

        }

    }


    /**
     * 选择拍照或相册的popupwindow
     */
    public class PopupWindows extends PopupWindow {
        /**
         * Creating an instance also shows it. The constructor inflates the layout, starts both
         * animations, sizes the popup to fill the parent and calls showAtLocation anchored at the
         * bottom.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            // The camera and album buttons start their picker and then dismiss the popup; cancel
            // only dismisses it.
            bt1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Both pickers open TestActivity, and the flags extra (1 for album, 2 for camera) equals the
     * request code, which lets onActivityResult tell them apart.
     */
    public void photo(){
        Intent openAlbumIntent = new Intent(InterViewScoreAdd.this,TestActivity.class);
        openAlbumIntent.putExtra("flags", 1);
        startActivityForResult(openAlbumIntent, 1);
    }
    public void takePhoto() {
        Intent openAlbumIntent = new Intent(InterViewScoreAdd.this,TestActivity.class);
        openAlbumIntent.putExtra("flags", 2);
        startActivityForResult(openAlbumIntent, 2);
    }
    @Override
    protected void onActivityResult( int requestCode ,  int resultCode, Intent intent) {
        // A null intent is ignored for both request codes. They differ only on an empty pick: for
        // 1 it finishes this activity, for 2 it is ignored.
        switch (requestCode) {
            case 1:
                if (null != intent) {
                    images = (ArrayList<TImage>) intent.getSerializableExtra("images");
                    if(null != images && images.size() > 0){
                        // Paths are appended, so repeated picks accumulate while updateImage keeps
                        // showing index 0, the earliest path.
                        for (int i=0; i<images.size(); i++){
                            mAlbumFiles.add(images.get(i).getOriginalPath()
                                    .toString());
                        }
                        updateImage();
                    }else{
                        finish();
                    }
                }
                break;
            case 2:
                if (null == intent) {
                    break;
                }
                images = (ArrayList<TImage>) intent.getSerializableExtra("images");
                if(null != images && images.size() > 0){
                    for (int i=0; i<images.size(); i++){
                        mAlbumFiles.add(images.get(i).getOriginalPath()
                                .toString());
                    }
                    updateImage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called only after at least one path has been appended, so index 0 exists. Loads that path as
     * a circle into header_iv, with head_img_icon passed for both image-resource arguments.
     */
    private void updateImage(){
        //头像
        GlideUtils.getInstance().LoadContextCircleBitmap(InterViewScoreAdd.this, mAlbumFiles.get(0),
                header_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
    }
}
