/*
 * Lets a user add feedback on a training activity: a course score, a lecturer score, an opinion
 * text and a public or anonymous choice, posted to HttpManager.saveFeedbackInfor. initView binds
 * the views and reads the activity id and name from the launching Intent. It also attaches
 * watchers that keep each score to two decimals and at most 100. The submit button runs
 * submitFeedBack, which validates the input, posts request 1 and shows a loading dialog;
 * onResponse or onError then handles the reply. Between initView and onDestroy the activity is
 * registered with EventBus for ShareUserEvb events.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.adapter.hr.DiaLogAdapter;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrainFeedbackAdd extends BaseActivity implements View.OnClickListener {
    /**
     * Options for the selectState dialog. The list is cleared and refilled on every call, so each
     * entry's position equals its key.
     */
    private List<DiaLogBean> list = new ArrayList<DiaLogBean>();
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout common_select_ll;
    private ArrayList<TImage> images;
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    private TextView common_select_right_tv;
    private ImageView imageView3,imageView4;
    /**
     * Sent as isAnonymous. It becomes "0" after a tap on common_add_center_ll and "1" after a tap
     * on common_add_bottom_ll; initView also sets "1". An empty value blocks submission.
     */
    private String anonymityStatus = "";
    /**
     * Filled from a ShareUserEvb event in getEventBus.
     */
    private String shareUserId = "";
    private Button submit_btn;
    private ImageView Title_iv,feedbackTime_iv;
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_right_tv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_center_right_tv;
    private TextView common_select_three_center_tv;
    private TextView Title_tv;
    private TextView feedbackTime_tv;
    private EditText Title_tv_data;
    private EditText feedbackTime_tv_data;
    private EditText content_et;
    private TextView common_select_tv;
    private EditText rate_et;
    private TextView common_add_et;
    /**
     * Training activity id from the launching Intent's "ID" extra, posted as trainActivityID.
     */
    private String ID = "";
    private String title = "";
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    @BindView(R.id.common_add_center_ll) LinearLayout common_add_center_ll;
    @BindView(R.id.common_add_bottom_ll) LinearLayout common_add_bottom_ll;

    @Override
    protected void initView() {
        // Binding must run before the two @BindView fields get their click listeners further down,
        // or those calls would hit null fields.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; getEventBus receives ShareUserEvb posts only
        // while the activity is registered.
        EventBus.getDefault().register(this);//订阅广播
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        title_tv.setText("培训反馈新增");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        // edit1 and edit2 include the same row layout, so their child ids repeat and each child
        // has to be found inside its own container. Despite the field names, edit1 becomes the
        // course score row and edit2 the lecturer score row.
        Title_iv = (ImageView) this.findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_iv);
        Title_iv.setImageResource(R.mipmap.midimage46);
        feedbackTime_iv = (ImageView) this.findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_iv);
        feedbackTime_iv.setImageResource(R.mipmap.feed_time_icon);
        Title_tv = (TextView) this.findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_tv);
        Title_tv.setText("课程得分");
        feedbackTime_tv = (TextView) this.findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_tv);
        feedbackTime_tv.setText("讲师得分");
        Title_tv_data = (EditText) this.findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);
        Title_tv_data.setHint("请输入分数（满分100分）");
        // Opens a number keyboard that allows a decimal point; the watchers below still enforce
        // two decimals and the upper bound.
        Title_tv_data.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        feedbackTime_tv_data = (EditText) this.findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);
        feedbackTime_tv_data.setHint("请输入分数（满分100分）");
        feedbackTime_tv_data.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);

        Intent intent = getIntent();
        // getExtras() must be non-null, so the launcher has to supply extras; a missing "ID" or
        // "Name" key only yields a null string.
        ID = intent.getExtras().getString("ID");
        title = intent.getExtras().getString("Name");
        rate_et = (EditText) viewHelper.getView(R.id.work_feedback_rate_et);
        // The training name is shown for reference and is not included in the posted form.
        rate_et.setText(title);


        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("意见内容");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入意见内容...");
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);

        //初始化
        imageView3 = (ImageView) viewHelper.getView(R.id.imageView3);
        imageView4 = (ImageView) viewHelper.getView(R.id.imageView4);
        // These starting icons match the common_add_bottom_ll case in onClick, which agrees with
        // anonymityStatus being set to "1" below.
        imageView3.setImageResource(R.mipmap.select_pre_icon);
        imageView4.setImageResource(R.mipmap.select_after_icon);

        common_add_center_ll.setOnClickListener(this);
        common_add_bottom_ll.setOnClickListener(this);

        anonymityStatus = "1";

        //判断Title_tv是否在0--100之间
        Title_tv_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "95.678" has length 6 and the point at index 2, so 6-1-2 = 3 digits
                // follow the point. The text is cut to subSequence(0, 5) = "95.67" and the cursor
                // is moved to the end. setText re-enters this watcher, but "95.67" has only 2
                // decimals, so the change stops there.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        Title_tv_data.setText(s);
                        Title_tv_data.setSelection(s.length());
                    }
                } else if (!s.toString().equals("")) {
                    if (Double.parseDouble(s.toString()) > 100) {
                        Title_tv_data.setText("100.00");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Catches values with a point that onTextChanged does not cap, for example
                // "150.5", which becomes "100.00". A lone "." is skipped because
                // Double.parseDouble would throw on it.
                if (!s.toString().equals("") && !s.toString().equals(".")) {
                    if (Double.parseDouble(s.toString()) > 100) {
                        Title_tv_data.setText("100.00");
                    }
                }
            }
        });

        // Applies the same two-decimal cut and 100 cap as the course score watcher, this time to
        // the lecturer score field.
        feedbackTime_tv_data.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        feedbackTime_tv_data.setText(s);
                        feedbackTime_tv_data.setSelection(s.length());
                    }
                } else if (!s.toString().equals("")) {
                    if (Double.parseDouble(s.toString()) > 100) {
                        feedbackTime_tv_data.setText("100.00");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals("") && !s.toString().equals(".")) {
                    if (Double.parseDouble(s.toString()) > 100) {
                        feedbackTime_tv_data.setText("100.00");
                    }
                }
            }
        });

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_train_feedback;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;

            case R.id.work_feedback_state_tv:
                selectState();
                break;

            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;

            // The two anonymity rows act as a radio pair: each one swaps the select_pre_icon and
            // select_after_icon images and sets anonymityStatus to its own value.
            case R.id.common_add_center_ll:
                imageView3.setImageResource(R.mipmap.select_after_icon);
                imageView4.setImageResource(R.mipmap.select_pre_icon);
                anonymityStatus = "0";
                break;

            case R.id.common_add_bottom_ll:
                imageView3.setImageResource(R.mipmap.select_pre_icon);
                imageView4.setImageResource(R.mipmap.select_after_icon);
                anonymityStatus = "1";
                break;
        }
    }

    /**
     * Reads both scores and the opinion, then checks them in this order: anonymity, course score,
     * lecturer score, opinion, upper bound. It stops at the first failure and shows a toast.
     * Otherwise it posts the form and shows a loading dialog, and the result arrives in onResponse
     * or onError.
     */
    private void submitFeedBack() {
        String lecturerScore = feedbackTime_tv_data.getText().toString();
        String courseScore = Title_tv_data.getText().toString();
        String opinion = common_add_et.getText().toString();
        if (anonymityStatus.equals("")) {
            UIUtils.showToast("请选择公开状态");
            return;
        }
        // A lone "." is a non-empty string that cannot be parsed, so it is rejected here before
        // the parseDouble calls below.
        if (courseScore.equals("") || courseScore.equals(".")) {
            UIUtils.showToast("课程得分不能为空");
            return;
        }
        if (lecturerScore.equals("") || lecturerScore.equals(".")) {
            UIUtils.showToast("讲师得分不能为空");
            return;
        }
        if (opinion.equals("")) {
            UIUtils.showToast("意见或建议不能为空");
            return;
        }

        if (!(Double.parseDouble(courseScore) <= 100) && !(Double.parseDouble(lecturerScore) <= 100)) {
            UIUtils.showToast("不能超过满分上限");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // The saved login token goes with the form; an empty string is sent when no token is
        // saved.
        params.put("token", SPUtils.getString("token",""));
        params.put("trainActivityID", ID);
        params.put("trainCourseScore", courseScore);
        params.put("trainLecturerScore", lecturerScore);
        params.put("opinionsContent", opinion);
        params.put("isAnonymous",anonymityStatus );
        // The form is posted under request id 1; onResponse handles every reply the same way and
        // does not check the id.
        netHelper.postRequest(1, HttpManager.saveFeedbackInfor, params, null);

        //弹出Dialog
        new LoadingDialog(this).setMessage("正在提交").show();
    }



    /**
     * Builds ten fixed options with keys "0" to "9" in order, so the clicked position equals the
     * key. The chosen label becomes state_tv's text, and the position is stored as its hint
     * string.
     */
    private void selectState() {
        list.clear();
        DiaLogBean diaLogBean0 = new DiaLogBean();
        diaLogBean0.setKey("0");
        diaLogBean0.setValue("无");

        DiaLogBean diaLogBean1 = new DiaLogBean();
        diaLogBean1.setKey("1");
        diaLogBean1.setValue("私人事务");

        DiaLogBean diaLogBean2 = new DiaLogBean();
        diaLogBean2.setKey("2");
        diaLogBean2.setValue("会议");

        DiaLogBean diaLogBean3 = new DiaLogBean();
        diaLogBean3.setKey("3");
        diaLogBean3.setValue("出差");

        DiaLogBean diaLogBean4 = new DiaLogBean();
        diaLogBean4.setKey("4");
        diaLogBean4.setValue("临时外出");

        DiaLogBean diaLogBean5 = new DiaLogBean();
        diaLogBean5.setKey("5");
        diaLogBean5.setValue("假期");

        DiaLogBean diaLogBean6 = new DiaLogBean();
        diaLogBean6.setKey("6");
        diaLogBean6.setValue("电话呼叫");

        DiaLogBean diaLogBean7 = new DiaLogBean();
        diaLogBean7.setKey("7");
        diaLogBean7.setValue("工作事项");

        DiaLogBean diaLogBean8 = new DiaLogBean();
        diaLogBean8.setKey("8");
        diaLogBean8.setValue("特殊");

        DiaLogBean diaLogBean9 = new DiaLogBean();
        diaLogBean9.setKey("9");
        diaLogBean9.setValue("其他");
        list.add(diaLogBean0);
        list.add(diaLogBean1);
        list.add(diaLogBean2);
        list.add(diaLogBean3);
        list.add(diaLogBean4);
        list.add(diaLogBean5);
        list.add(diaLogBean6);
        list.add(diaLogBean7);
        list.add(diaLogBean8);
        list.add(diaLogBean9);
        DiaLogAdapter adapter = new DiaLogAdapter(this, list);
        AlertDialog ad = new AlertDialog.Builder(this).
                setTitle("请选择").
                setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        state_tv.setText(list.get(which).getValue());
                        state_tv.setHint(which + "");
                    }
                }).
                create();
        // Tapping outside closes the dialog without making a choice, so state_tv keeps its
        // previous text and hint.
        ad.setCanceledOnTouchOutside(true);
        ad.show();
    }


    private TextView state_tv;

    /**
     * Bottom sheet that offers camera, gallery or cancel. It fills the parent and shows itself at
     * the bottom of parent as soon as it is constructed, using the fade_ins and push_bottom_in_2
     * animations.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(final Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            // An empty background drawable together with setFocusable(true) lets a touch outside
            // the window or the back key dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            // Each choice starts its action and then dismisses the popup; cancel only dismisses
            // it.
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
     * Opens TestActivity with flags 1 under request code 1; takePhoto does the same with 2 and 2,
     * so the request code tells the two result sources apart.
     */
    public void photo() {
        Intent getImage = new Intent(this, TestActivity.class);
        getImage.putExtra("flags", 1);
        this.startActivityForResult(getImage, 1);
    }

    public void takePhoto() {
        Intent openCameraIntent = new Intent(this, TestActivity.class);
        openCameraIntent.putExtra("flags", 2);
        this.startActivityForResult(openCameraIntent, 2);
    }


    @Override
    protected void onResponse(BaseResponse response, int requestId1) {
        super.onResponse(response, requestId1);
        new LoadingDialog(TrainFeedbackAdd.this).dismiss();
        // Code 200 means success. Code 103 closes every activity held by ActivityCollector and
        // opens the login screen. Any other code shows the server message and closes this screen.
        if (response.getCode() == 200) {
            UIUtils.showToast(response.getDes());
            Intent intent = new Intent(TrainFeedbackAdd.this, getMyTrainFeedbackList.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if the list screen is already in the task, the
            // activities above it are finished, including this form.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            finish();
        }

    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        // A network failure only logs and closes the loading dialog; the form keeps its input, so
        // the user can submit again.
        Log.e("FeedbackWorkPlan", "失败！");
        new LoadingDialog(this).dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops EventBus's reference to this activity and must match the register
        // call in initView.
        EventBus.getDefault().unregister(this);//取消订阅
    }


    /**
     * With the default thread mode, EventBus calls this on the posting thread for each
     * ShareUserEvb posted while the activity is registered.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // Events with no user name are ignored, which keeps the previous selection and
        // shareUserId. This screen's layout has no share-user row, so common_select_right_tv stays
        // unbound and the event is ignored as well.
        if (evb.getUserName() != null && common_select_right_tv != null) {
            common_select_right_tv.setText(evb.getUserName());
            shareUserId = evb.getUserId();
        }
    }
}
