/*
 * Form screen that either adds a reward or punishment record for an employee or edits an existing
 * one, depending on whether the "rewardId" extra is empty. initView finds the widgets inside
 * shared include layouts, labels them and, in edit mode, starts the detail request. onResponse
 * then fills the form through initData. submitReward checks the fields and uploads them, with any
 * chosen image paths, to the add or the update URL. The index field is state shared by these
 * methods: it tells onResponse which request answered and tells submitReward which URL to use.
 * Photos come back from TestActivity through onActivityResult and are appended to the grid's list.
 */
package com.dalvoto.manage.ui.activity.hr.empl.reward;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.dalvoto.manage.model.bean.hr.empl.RewardExp;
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

/**
 * 员工奖惩新增
 */
public class RewardExpAddActivity extends BaseActivity implements View.OnClickListener {

    //标题的左右栏
    private LinearLayout left_bar_ll, right_bar_ll;

    //标题与单位
    private ImageView title_re_iv, unit_iv;
    private TextView title_re_tv, unit_tv;
    private EditText title_re_et, unit_et;
    private LinearLayout title_unit_ll, title_unit_ll_bottom;
    private TextView required_one, required_two, required_three, required_four, required_five, required_six;

    //奖惩类型
    private ImageView type_iv;
    private TextView type_tv;
    /**
     * Shows the chosen type's text, while its hint holds the type code; initData puts the record's
     * code there and submitReward sends the hint, not the text.
     */
    private TextView type_right_tv;

    private LinearLayout type_ll;


    //奖惩时间
    private TextView time_tv;

    //奖惩内容
    private TextView content_tv;
    private EditText content_et;
    private ImageView content_iv;

    //奖惩措施
    private TextView measures_tv;
    private EditText measures_et;
    private ImageView measures_iv;

    //备注
    private TextView remark_tv;
    private EditText remark_et;
    private ImageView remark_iv;

    //添加附件
    private GridView images_gv;   //选取相册里的图片之后显示到gridview里
    private ImagesAdapter imagesAdapter;
    /**
     * Local image paths, the same list handed to imagesAdapter; onActivityResult appends to it and
     * submitReward uploads it.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();  //需要上传的图片数组
    private ArrayList<TImage> images;
    private LoadingDialog loadingDialog;
    //提交按钮
    private Button submit_btn;

    private String emplId = "";
    /**
     * A non-empty rewardId puts the screen in edit mode; an empty one means a new record for
     * emplId.
     */
    private String rewardId = "";

    /**
     * Stays null in add mode, and initData does nothing while it is null.
     */
    private RewardExp rewardExp = null;

    /**
     * 0 in add mode, set to 1 by getDetailUrl in edit mode, and set to 2 once an update upload
     * starts; submitReward and onResponse branch on it.
     */
    private int index = 0;

    @BindView(R.id.delete_annex)
    TextView delete_annex;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_rewardexp_add;
    }


    protected String getParameter() {
        // The detail request carries its values in the URL query, so no body parameters are
        // passed.
        return null;
    }

    @Override
    protected void initView() {

        // Binding must come first, because initData later writes to delete_annex.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        this.emplId = intent.getExtras().getString("id");
        this.rewardId = intent.getExtras().getString("rewardId");

        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);

        //根据传过来的值去决定标题的显示-----新增和编辑
        if (!this.rewardId.equals("")) {
            title_tv.setText("奖惩记录编辑");
        } else {
            title_tv.setText("奖惩记录新增");
        }

        images_gv = (GridView) viewHelper.getView(R.id.images_gv);  //选取相册里的图片之后显示到gridview里
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first cell opens the photo source popup; taps on other cells do
                // nothing.
                if (position == 0) {
                    new PopupWindows(RewardExpAddActivity.this, images_gv);
                }
            }
        });
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        //显示标题栏的左右栏
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        //奖惩时间
        time_tv = (TextView) viewHelper.getView(R.id.reward_add_time_tv);
        time_tv.setOnClickListener(this);

        //标题与单位
        title_unit_ll = (LinearLayout) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.common_input_two_ll);
        title_unit_ll.setVisibility(View.VISIBLE);
        title_unit_ll_bottom = (LinearLayout) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.common_input_ll);
        title_unit_ll_bottom.setVisibility(View.GONE);
        title_re_iv = (ImageView) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.common_input_two_top_iv);
        title_re_iv.setImageResource(R.mipmap.midimage26);
        unit_iv = (ImageView) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.common_input_two_bottom_iv);
        unit_iv.setImageResource(R.mipmap.midimage68);
        title_re_tv = (TextView) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.common_input_two_top_tv);
        title_re_tv.setText("标题");
        required_one = ((TextView) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.required_tv));
        required_one.setVisibility(View.VISIBLE);
        unit_tv = (TextView) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.common_input_two_bottom_tv);
        unit_tv.setText("单位");
        required_two = (TextView) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.required_two);
        required_two.setVisibility(View.VISIBLE);
        title_re_et = (EditText) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.common_input_two_top_right_tv);
        unit_et = (EditText) findViewById(R.id.reward_title_unit_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        //单位和标题只能输入50个字符的长度
        UIUtils.setStrNum(RewardExpAddActivity.this,50,unit_et);
        UIUtils.setStrNum(RewardExpAddActivity.this,50,title_re_et);

        //奖惩类型
        type_ll = (LinearLayout) findViewById(R.id.reward_type_lay).findViewById(R.id.common_select_ll);
        type_iv = (ImageView) findViewById(R.id.reward_type_lay).findViewById(R.id.common_select_iv);
        type_iv.setImageResource(R.mipmap.midimage69);
        type_tv = (TextView) findViewById(R.id.reward_type_lay).findViewById(R.id.common_select_tv);
        type_tv.setText("奖惩类型");
        required_three = (TextView) findViewById(R.id.reward_type_lay).findViewById(R.id.common_select_required_tv);
        required_three.setVisibility(View.VISIBLE);
        type_right_tv = (TextView) findViewById(R.id.reward_type_lay).findViewById(R.id.common_select_right_tv);

        //奖惩类型数据显示
        type_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two options are rebuilt on each click, with keys "0" and "1". The keyboard
                // is hidden first so it doesn't sit over the dialog, which writes the choice into
                // type_right_tv.
                List<DiaLogBean> lists = new ArrayList<DiaLogBean>();
                for (int i = 0; i < 2; i++) {
                    DiaLogBean bean = new DiaLogBean();
                    if (i==0){
                        bean.setKey(i+"");
                        bean.setValue("奖励");
                        bean.setCount("");
                    }else {
                        bean.setKey(i+"");
                        bean.setValue("惩罚");
                        bean.setCount("");
                    }
                    lists.add(bean);
                }
                KeyboardUtils.hideKeyboard(RewardExpAddActivity.this);
                UIUtils.showSelectDialog(RewardExpAddActivity.this, lists, type_right_tv);//选择奖惩类型
            }
        });

        //奖惩内容
        content_tv = (TextView) findViewById(R.id.reward_content_lay).findViewById(R.id.common_add_title_tv);
        content_tv.setText("奖惩内容");
        required_four = (TextView) findViewById(R.id.reward_content_lay).findViewById(R.id.required_tv);

        required_four.setVisibility(View.VISIBLE);

        content_et = (EditText) findViewById(R.id.reward_content_lay).findViewById(R.id.common_add_et);
        content_et.setHint("请输入奖惩内容...");
        content_iv = (ImageView) findViewById(R.id.reward_content_lay).findViewById(R.id.common_add_left_iv);
        content_iv.setImageResource(R.mipmap.midimage71);

        //奖惩措施
        measures_tv = (TextView) findViewById(R.id.reward_measures_lay).findViewById(R.id.common_add_title_tv);
        measures_tv.setText("奖惩措施");
        required_five = (TextView) findViewById(R.id.reward_measures_lay).findViewById(R.id.required_tv);
        required_five.setVisibility(View.VISIBLE);
        measures_et = (EditText) findViewById(R.id.reward_measures_lay).findViewById(R.id.common_add_et);
        measures_et.setHint("请输入奖惩措施...");
        measures_iv = (ImageView) findViewById(R.id.reward_measures_lay).findViewById(R.id.common_add_left_iv);
        measures_iv.setImageResource(R.mipmap.midimage29);
        //备注
        remark_tv = (TextView) findViewById(R.id.reward_add_remark_lay).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("备注");
        remark_et = (EditText) findViewById(R.id.reward_add_remark_lay).findViewById(R.id.common_add_et);
        remark_et.setHint("请输入备注...");
        remark_iv = (ImageView) findViewById(R.id.reward_add_remark_lay).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage24);

        //提交按钮
        submit_btn = (Button) viewHelper.getView(R.id.reward_add_submit_btn);
        submit_btn.setOnClickListener(this);

        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
        // Runs after every widget has been found, since the response handler fills them through
        // initData.
        if(!this.rewardId.equals("")) {
            getDetailData();
        }
    }

    private void initData() {
        if (this.rewardExp != null) {
            this.title_re_et.setText(this.rewardExp.getTitle());
            this.unit_et.setText(this.rewardExp.getUnit());
            this.content_et.setText(this.rewardExp.getContent());
            this.time_tv.setText(this.rewardExp.getTime());
            this.type_right_tv.setText(this.rewardExp.getType());
            // The hint carries the type code that submitReward sends.
            this.type_right_tv.setHint(this.rewardExp.getTypeCode());
            this.measures_et.setText(this.rewardExp.getMeasures());
            this.remark_et.setText(this.rewardExp.getRemark());
            this.delete_annex.setVisibility(View.VISIBLE);
            this.delete_annex.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the listeners registered with this activity: the back bar, the date field, the
        // submit button and delete_annex.
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.reward_add_time_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, time_tv);
                break;
            case R.id.reward_add_submit_btn:
                submitReward();
                break;
            case R.id.delete_annex:
                //删除附件
                if(!this.rewardExp.getAttachId().equals("")){
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId",this.rewardExp.getAttachId());

                    startActivity(DeleteAnnexActivity.class,bundle);
                }else{
                    UIUtils.showToast("没有可删除的附件");
                }

                break;
            default:
                break;
        }

    }

    public void getDetailData() {
        // checkUrl can stop the request. getDetailUrl is called twice here, and each call sets
        // index to 1. The request is sent with request code 1.
        if (!this.netHelper.checkUrl(getDetailUrl())) return;
        this.netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);

    }

    protected String getDetailUrl() {
        // Setting index here is what marks edit mode, so a later submit goes to the update URL and
        // the response is read as detail data.
        index = 1;
        String token = SPUtils.getString("token", "");
        // For example, with token "abc" and rewardId "7", the result is EMPLREWARDDETAIL_URL +
        // "?token=abc&id=7".
        return HttpManager.EMPLREWARDDETAIL_URL + "?token=" + token + "&id=" + this.rewardId;
    }

    //提交按钮的事件
    private void submitReward() {

        String title = title_re_et.getText().toString();
        String time = time_tv.getText().toString();
        String unit = unit_et.getText().toString().trim();
        String remark = remark_et.getText().toString().trim();
        String content = content_et.getText().toString().trim();
        // The type comes from the hint, where the code is kept, not from the visible text.
        String type = type_right_tv.getHint().toString().trim();
        String measures = measures_et.getText().toString().trim();


        // Checks run in this order, and the first failing field shows its toast and returns before
        // any request, so only one message appears per tap.
        if (title.equals("")) {
            UIUtils.showToast("标题不能为空");
            return;
        }
        if (unit.equals("")) {
            UIUtils.showToast("单位不能为空");
            return;
        }
        // Both must hold: the hint is no longer the placeholder, and some type text is shown.
        if (type.equals("请选择") || type_right_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择奖惩类型");
            return;
        }
        if (time.equals("")) {
            UIUtils.showToast("请选择奖惩日期");
            return;
        }
        if (content.equals("")) {
            UIUtils.showToast("奖惩内容不能为空");
            return;
        }
        if (measures.equals("")) {
            UIUtils.showToast("奖惩措施不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getString("token", ""));
        // An edit sends the record id; a new record is sent with the owning employee's id instead.
        if(index != 0){
            params.put("id",this.rewardId);
        }else{
            params.put("emplId", this.emplId);
        }
        params.put("title", title);//标题不能为空
        params.put("type",type);
        params.put("content", content);
        params.put("measures", measures);
        params.put("unit", unit);
        params.put("remark", remark);    //备注
        params.put("time",time);

        if (index != 0) {
            // index is set before the upload so that onResponse treats the reply as an update
            // result.
            this.index = 2;
            netHelper.upLoadImageToServer(HttpManager.EMPLREWARDUPDATE_URL, params, mAlbumFiles);
        }else{
            netHelper.upLoadImageToServer(HttpManager.EMPLREWARDADD_URL, params, mAlbumFiles);
        }

        // onResponse or onError dismisses the dialog when the upload answers.
        loadingDialog.show();
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // The detail request never shows the dialog, so dismissing it here also covers replies to
        // that request.
        loadingDialog.dismiss();
        // Code 200 branches on index: 1 fills the form from the loaded record, 2 ends an update
        // and anything else ends an add. Code 103 shows the message, closes every activity through
        // ActivityCollector and opens the login screen. Any other code only shows the server's
        // description.
        if (response.getCode() == 200) {
            Log.e("rewardAdd==", "成功！");
            if(index == 1){
                // For example, opening the screen with rewardId "7" sets index to 1, so this reply
                // is parsed as a RewardExp and shown.
                this.rewardExp = response.getDataBean(RewardExp.class);
                initData();
            }else if(index == 2){
                Bundle bundle = new Bundle();
                UIUtils.showToast("修改成功");
                bundle.putString("id",this.rewardId);
                finish();

            }else {

                Bundle bundle = new Bundle();

                bundle.putString("id", emplId);

                finish();
            }

        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // Only the dialog is closed and the failure logged; the form stays as it was so the user
        // can submit again.
        super.onError(call, e, requestCode);
        loadingDialog.dismiss();
        Log.e("addWorkPlan", "失败！");
    }

    //弹出选择照片的弹出框
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(WindowManager.LayoutParams.FILL_PARENT);
            setHeight(WindowManager.LayoutParams.FILL_PARENT);
            // A background drawable is set together with focusability so the popup can react to
            // outside touches and the back key.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            // The popup is anchored at the bottom of the parent view, where the slide-in animation
            // on ll_popup brings the buttons up.
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            Button bt_take = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button bt_Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button bt_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            bt_take.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Each action button starts its picker and then closes the popup; cancel only
                    // closes it.
                    takePhoto();  //点击拍照

                    dismiss();
                }
            });
            bt_Photo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    photo();  //点击图库

                    dismiss();
                }
            });
            bt_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void photo() {
        // flags 1 with request code 1 asks TestActivity for gallery images, which onActivityResult
        // handles in case 1.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    public void takePhoto() {
        // flags 2 with request code 2 asks for a camera photo, which case 2 handles.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null intent, such as when the picker returns without data, leaves the list unchanged.
        if (intent == null) {
            return;
        }
        switch (requestCode){
            case 1:  //相册图片返回
                // Paths build up across picks. For example, one earlier photo plus two gallery
                // images gives three entries in mAlbumFiles, and all three are uploaded.
                images = (ArrayList<TImage>) intent.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }

                // The adapter is only notified when new paths arrived, but the grid's height is
                // recomputed either way.
                if (images.size() > 0){
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2: //返回拍照的路径
                // Same handling as the gallery case: the camera result's original paths are
                // appended to the shared list.
                ArrayList<TImage> IMAGE = (ArrayList<TImage>) intent.getSerializableExtra("images");
                images = IMAGE;
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }

                if (images.size() > 0){
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
        }
    }
}
