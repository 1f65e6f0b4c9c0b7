/*
 * Collects a progress report for one work plan and sends it to the server: a completion
 * percentage, a status, free text and any number of attached photos. The plan id and title come
 * from the launching Intent's extras. Photos are added through a bottom popup that starts a picker
 * activity for a result. Each returned file path is appended to a list that the image grid's
 * adapter shares. The status dialog shows each option's label in the status view and keeps its key
 * in the view's hint, which submitting later reads. Submitting picks a plain post or an image
 * upload depending on whether any photos were added. onResponse then routes by the result code.
 */
package com.dalvoto.manage.ui.activity.hr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.base.BaseWorkPlanListActivity;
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

import okhttp3.Call;

public class WorkPlanFeedBackSubActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private TextView title1_tv;
    private TextView state_tv;
    private EditText rate_et;
    private EditText content_et;
    private Button submit_btn;

    /**
     * Rebuilt with the same four options each time the status dialog opens; the dialog's click
     * callback indexes into it by the clicked row.
     */
    private List<DiaLogBean> list = new ArrayList<>();
    /**
     * File paths of the photos picked so far, in the order they were returned. The same list
     * object is handed to ImagesAdapter and to the upload call, so appending here changes both
     * what the grid shows and what gets uploaded.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    private ArrayList<TImage> images;
    private GridView images_gv;
    private ImagesAdapter imagesAdapter;


    /**
     * Plan id from the "workPlanId" extra, sent as the workPlanId parameter on submit.
     */
    private String workId = "";

    @Override
    protected void initView() {
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("计划反馈");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        // getExtras() must be non-null, so the launching Intent has to carry extras, which here
        // are "workPlanId" and "planTitle".
        workId = getIntent().getExtras().getString("workPlanId");
        title1_tv = viewHelper.getView(R.id.work_feedback_title_tv);
        String title = getIntent().getExtras().getString("planTitle");
        title1_tv.setText(title);
        state_tv = viewHelper.getView(R.id.work_feedback_state_tv);
        state_tv.setOnClickListener(this);
        rate_et = viewHelper.getView(R.id.work_feedback_rate_et);
        TextWatcher pwdTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The blank check comes first so that clearing the field does not reach parseInt
                // with an empty string.
                if (!rate_et.getText().toString().trim().equals("")) {
                    int n = Integer.parseInt(s.toString());

                    // Caps the rate at 100. For example, typing "150" parses to 150, and the field
                    // is rewritten to "100". setSelection(3) puts the cursor after those three
                    // characters, because setText would otherwise move it. Rewriting fires this
                    // watcher again, but 100 passes the check, so it stops there.
                    if (n > 100) {
                        rate_et.setText("100");
                        rate_et.setSelection(3);
                        UIUtils.showToast("完成率不能大于100");
                    }

                }

            }
        };
        rate_et.addTextChangedListener(pwdTextWatcher);
        content_et = viewHelper.getView(R.id.work_feedback_content_et);
        // Lets the multi-line content field scroll on its own inside the scrolling page.
        UIUtils.cancelETAndSVSlideConflict(content_et, R.id.work_feedback_content_et);
        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        images_gv = (GridView) viewHelper.getView(R.id.work_feedback_images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int _position, long id) {
                // Only the first grid cell opens the camera/album chooser; taps on other cells do
                // nothing.
                if (_position == 0) {
                    //弹出照相或相册选择框
                    new PopupWindows(WorkPlanFeedBackSubActivity.this, images_gv);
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
            case R.id.work_feedback_state_tv:
                selectState();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
        }
    }

    /**
     * Validates in the fixed order rate, content, status, and shows the toast for the first
     * missing one only. The status value is the option key held in the hint by selectState, such
     * as "2", not the visible label. The server result is handled in onResponse or onError.
     */
    private void submitFeedBack() {
        String rate = rate_et.getText().toString();
        String content = content_et.getText().toString();
        String state = state_tv.getHint().toString();
        if (!rate.equals("")) {
            if (!content.equals("")) {
                if (!state.equals("")) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", SPUtils.getString("token", ""));
                    params.put("completion", rate);
                    params.put("state", state);
                    params.put("content", content);
                    params.put("workPlanId", workId);
                    // With no photos, a plain post is sent under request code 1. Otherwise the
                    // same params and every collected path go to the upload endpoint.
                    if (mAlbumFiles.size() == 0) {
                        netHelper.postRequest(1, HttpManager.FEEDBACKNOIMAGE_URL, params, null);
                    }else{
                        netHelper.upLoadImageToServer(HttpManager.FEEDBACK_URL,params,mAlbumFiles);
                    }

                    new LoadingDialog(this).setMessage("正在提交").show();
                } else {
                    UIUtils.showToast("请选择状态");
                }
            } else {
                UIUtils.showToast("请将反馈内容填写完整");
            }
        } else {
            UIUtils.showToast("请输入完成率");
        }
    }

    /**
     * Each option pairs a key ("1" to "4") with a label. Picking row 1 shows the label of bean_2
     * and stores "2" in the hint, which submitFeedBack then sends as the state.
     */
    private void selectState() {
        list.clear();
        DiaLogBean bean_1 = new DiaLogBean();
        bean_1.setKey("1");
        bean_1.setValue("进行中");
        DiaLogBean bean_2 = new DiaLogBean();
        bean_2.setKey("2");
        bean_2.setValue("已完成");
        DiaLogBean bean_3 = new DiaLogBean();
        bean_3.setKey("3");
        bean_3.setValue("正在等待他人");
        DiaLogBean bean_4 = new DiaLogBean();
        bean_4.setKey("4");
        bean_4.setValue("已推迟");
        list.add(bean_1);
        list.add(bean_2);
        list.add(bean_3);
        list.add(bean_4);
        DiaLogAdapter adapter = new DiaLogAdapter(WorkPlanFeedBackSubActivity.this, list);
        AlertDialog dialog = new android.app.AlertDialog.Builder(WorkPlanFeedBackSubActivity.this)
                .setTitle("请选择").
                        setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                state_tv.setText(list.get(which).getValue());
                                state_tv.setHint(list.get(which).getKey()+"");
                            }
                        }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * <p>Description: 从相册选择图片 </p>
     */
    public void photo() {
        // Request code 1 and flags value 1 pair with case 1 in onActivityResult; takePhoto uses 2
        // for both.
        Intent mIntent = new Intent(WorkPlanFeedBackSubActivity.this, TestActivity.class);
        // 设置标记
        mIntent.putExtra("flags", 1);
        // 启动一个带有返回值的Activity
        startActivityForResult(mIntent, 1);
    }

    /**
     * <p>Description: 拍照 </p>
     */
    public void takePhoto() {
        Intent mIntent = new Intent(WorkPlanFeedBackSubActivity.this, TestActivity.class);
        mIntent.putExtra("flags", 2);
        startActivityForResult(mIntent, 2);
    }

    /**
     * Full-screen popup anchored at the bottom of the given view, built and shown from the
     * constructor. Camera leads to takePhoto and album to photo, and every button dismisses the
     * popup afterwards.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View
                    .inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            // A background drawable together with focusable lets the popup take touches outside
            // its content and the back key.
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
                    // 进入相册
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
     * Code 200 returns to the work plan list. FLAG_ACTIVITY_CLEAR_TOP drops activities above an
     * existing instance of it in the task. Code 103 shows the server message, closes all tracked
     * activities through ActivityCollector and opens the login screen. Any other code shows the
     * message and simply closes this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        new LoadingDialog(this).dismiss();
        if (response.getCode() == 200) {
            Intent intent = new Intent(WorkPlanFeedBackSubActivity.this, BaseWorkPlanListActivity.class);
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


    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        Log.e("FeedbackWorkPlan", "失败！");
        // After a network failure the screen stays open, so the user can submit again.
        new LoadingDialog(this).dismiss();
    }


    /**
     * Only the presence of returned data decides whether anything is added; resultCode is not
     * checked. Both cases append the "images" extra's original paths to mAlbumFiles rather than
     * replacing them, so picks from repeated visits accumulate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求码 1：相册，2：拍照
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                //有序遍历图片
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The grid is refreshed only when something was returned, but its height is
                // recomputed either way.
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                //有序遍历图片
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
    protected int getLayoutId() {
        return R.layout.activity_plan_feedback;
    }
}
