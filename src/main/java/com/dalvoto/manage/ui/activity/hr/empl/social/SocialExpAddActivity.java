/*
 * Lets a user add or edit one family-relation record of an employee: name, ID card number,
 * relationship, birth date, phone, work unit, remark and picked images. initView wires the
 * included row layouts and, when a socialId is passed, requests the existing record; onResponse
 * then fills the form through initData. Submitting validates the fields and uploads them together
 * with mAlbumFiles to the add or update URL. The int index is shared state that getDetailUrl and
 * submitSocialExp set and onResponse reads, because detail loads, updates and adds all come back
 * through the same callback.
 */
package com.dalvoto.manage.ui.activity.hr.empl.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.SocialExp;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.oa.DeleteAnnexActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.IDCardValidate;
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
 * Clicks from the back bar, the submit button and delete_annex all arrive in the single onClick of
 * this class.
 */
public class SocialExpAddActivity extends BaseActivity implements OnClickListener {
    /**
     * Bound by ButterKnife in initView, but made visible and given a click listener only in
     * initData, after an existing record has loaded.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;
    /**
     * Holds the last batch returned by the picker; its paths are copied into mAlbumFiles and the
     * list itself is not shown.
     */
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    private GridView images_gv;
    private ImageView birth_iv;
    private LinearLayout birth_ll;
    private TextView birth_right_tv;
    private TextView birth_tv;
    private EditText card_et;
    private ImageView card_iv;
    private TextView card_tv;
    private LinearLayout link_birth_ll;
    private LinearLayout link_birth_ll_bottom;
    private ImageView link_iv;
    private LinearLayout link_ll;
    private TextView link_right_tv;
    private TextView link_tv;
    private LoadingDialog loadingDialog;
    private LinearLayout name_card_ll;
    private LinearLayout name_card_ll_bottom;
    private EditText name_et;
    private ImageView name_iv;
    private TextView name_tv;
    private EditText phone_et;
    private ImageView phone_iv;
    private TextView phone_tv;
    private LinearLayout phone_unit_ll;
    private LinearLayout phone_unit_ll_bottom;
    private EditText remark_et;
    private ImageView remark_iv;
    private TextView remark_tv;
    private TextView required_one, required_two, required_three, required_four, required_five;
    private EditText unit_et;
    private ImageView unit_iv;
    private TextView unit_tv;
    /**
     * The same list instance is handed to ImagesAdapter and passed to the upload, so appending to
     * it both displays a new image and sends it on submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<String>();
    /**
     * Filled from the launching intent's extras "id", "socialId" and "type"; an empty socialId
     * means a new record.
     */
    private String emplId = "", socialId = "", type = "";
    private LinearLayout left_bar_ll, right_bar_ll;
    private Button submit_btn;

    /**
     * Stays null until a detail response is parsed, which is the only point where delete_annex
     * becomes clickable.
     */
    private SocialExp socialExp = null;
    private String[] arr = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};
    private String[] linkarr = {"兄弟姐妹", "夫", "妻", "儿子", "女儿", "孙子", "孙女", "父母", "祖父", "外祖父"};
    // 0: new record, 1: existing record loaded, 2: update submitted
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_social_add;
    }

    /**
     * Runs once to wire the screen. The intent must carry string extras "id", "socialId" and
     * "type", because socialId and type are compared with equals without a null check.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        emplId = intent.getExtras().getString("id");
        socialId = intent.getExtras().getString("socialId");
        type = intent.getExtras().getString("type");
        TextView title_text = viewHelper.getView(R.id.title_tv);
        // A non-empty socialId selects the edit title here and, at the end of this method, a
        // detail fetch; an empty one gives the add title.
        if (!socialId.equals("")) {
            title_text.setText("家庭关系编辑");
        } else {
            title_text.setText("家庭关系新增");
        }
        images_gv = viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell opens the camera/album popup; taps on other cells do
                // nothing here.
                if (position == 0) {
                    new PopupWindows(SocialExpAddActivity.this, images_gv);
                }
            }
        });

        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        // Each include reuses the same common row ids, so every lookup is scoped to its include
        // container to get the right instance; the two-row variant is shown and the single-row one
        // hidden.
        name_card_ll = findViewById(R.id.social_name_card_lay).findViewById(R.id.common_input_two_ll);
        name_card_ll.setVisibility(View.VISIBLE);
        name_card_ll_bottom = findViewById(R.id.social_name_card_lay).findViewById(R.id.common_input_ll);
        name_card_ll_bottom.setVisibility(View.GONE);
        name_iv = findViewById(R.id.social_name_card_lay).findViewById(R.id.common_input_two_top_iv);
        name_iv.setImageResource(R.mipmap.midimage61);
        card_iv = findViewById(R.id.social_name_card_lay).findViewById(R.id.common_input_two_bottom_iv);
        card_iv.setImageResource(R.mipmap.midimage62);
        name_tv = findViewById(R.id.social_name_card_lay).findViewById(R.id.common_input_two_top_tv);
        name_tv.setText("姓名");
        // The required markers are shown for name, ID card and, further down, phone, which
        // submitSocialExp rejects when empty.
        required_one = findViewById(R.id.social_name_card_lay).findViewById(R.id.required_tv);
        required_one.setVisibility(View.VISIBLE);
        card_tv = findViewById(R.id.social_name_card_lay).findViewById(R.id.common_input_two_bottom_tv);
        card_tv.setText("身份证号");
        required_two = findViewById(R.id.social_name_card_lay).findViewById(R.id.required_two);
        required_two.setVisibility(View.VISIBLE);
        name_et = findViewById(R.id.social_name_card_lay).findViewById(R.id.common_input_two_top_right_tv);
        UIUtils.setStrNum(this, 50, name_et);
        card_et = findViewById(R.id.social_name_card_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        UIUtils.setStrNum(this, 20, card_et);

        link_birth_ll_bottom = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_ll);
        link_birth_ll = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_two_ll);
        link_birth_ll_bottom.setVisibility(View.GONE);
        link_birth_ll.setVisibility(View.VISIBLE);
        link_iv = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_two_top_iv);
        link_iv.setImageResource(R.mipmap.midimage63);
        birth_iv = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_two_bottom_iv);
        birth_iv.setImageResource(R.mipmap.midimage64);
        link_tv = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_two_top_tv);
        link_tv.setText("与本人关系");
        link_right_tv = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_two_top_right_tv);
        birth_tv = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_two_bottom_tv);
        birth_tv.setText("出生日期");
        birth_right_tv = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_two_bottom_right_tv);
        link_ll = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_two_top_ll);

        link_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds ten options keyed "0" through "9" with a relation label each and an empty
                // count, then shows them in a select dialog that is given link_right_tv as its
                // target view.
                List<DiaLogBean> list = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    DiaLogBean diaLogBean = new DiaLogBean();
                    if (i == 0) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("兄弟姐妹");
                        diaLogBean.setCount("");
                    }
                    if (i == 1) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("夫");
                        diaLogBean.setCount("");
                    }
                    if (i == 2) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("妻");
                        diaLogBean.setCount("");
                    }
                    if (i == 3) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("儿子");
                        diaLogBean.setCount("");
                    }
                    if (i == 4) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("女儿");
                        diaLogBean.setCount("");
                    }
                    if (i == 5) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("孙子");
                        diaLogBean.setCount("");
                    }
                    if (i == 6) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("孙女");
                        diaLogBean.setCount("");
                    }
                    if (i == 7) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("父母");
                        diaLogBean.setCount("");
                    }
                    if (i == 8) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("祖父");
                        diaLogBean.setCount("");
                    }
                    if (i == 9) {
                        diaLogBean.setKey(i + "");
                        diaLogBean.setValue("外祖母");
                        diaLogBean.setCount("");
                    }
                    list.add(diaLogBean);
                }
                // Hides the soft keyboard before the dialog opens so the keyboard does not stay
                // over it.
                KeyboardUtils.hideKeyboard(SocialExpAddActivity.this);
                UIUtils.showSelectDialog(SocialExpAddActivity.this, list, link_right_tv);
            }
        });
        birth_ll = findViewById(R.id.social_link_birth_lay).findViewById(R.id.common_select_two_bottom_ll);
        birth_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(SocialExpAddActivity.this);
                // birth_right_tv is passed as the target of the date picker; submitSocialExp later
                // reads its text as the birthday.
                UIUtils.showShiftSelect(SocialExpAddActivity.this, birth_right_tv);
            }
        });
        phone_unit_ll = findViewById(R.id.social_phone_unit_lay).findViewById(R.id.common_input_two_ll);
        phone_unit_ll.setVisibility(View.VISIBLE);
        phone_unit_ll_bottom = findViewById(R.id.social_phone_unit_lay).findViewById(R.id.common_input_ll);
        phone_unit_ll_bottom.setVisibility(View.GONE);
        phone_iv = findViewById(R.id.social_phone_unit_lay).findViewById(R.id.common_input_two_top_iv);
        phone_iv.setImageResource(R.mipmap.midimage65);
        unit_iv = findViewById(R.id.social_phone_unit_lay).findViewById(R.id.common_input_two_bottom_iv);
        unit_iv.setImageResource(R.mipmap.midimage66);
        phone_tv = findViewById(R.id.social_phone_unit_lay).findViewById(R.id.common_input_two_top_tv);
        phone_tv.setText("联系电话");
        required_three = findViewById(R.id.social_phone_unit_lay).findViewById(R.id.required_tv);
        required_three.setVisibility(View.VISIBLE);
        unit_tv = findViewById(R.id.social_phone_unit_lay).findViewById(R.id.common_input_two_bottom_tv);
        unit_tv.setText("工作单位");
        phone_et = findViewById(R.id.social_phone_unit_lay).findViewById(R.id.common_input_two_top_right_tv);
        UIUtils.setStrNum(this, 11, phone_et);
        unit_et = findViewById(R.id.social_phone_unit_lay).findViewById(R.id.common_input_two_bottom_right_tv);
        UIUtils.setStrNum(this, 50, unit_et);

        remark_tv = findViewById(R.id.social_add_remark_lay).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("备注");
        remark_et = findViewById(R.id.social_add_remark_lay).findViewById(R.id.common_add_et);
        remark_et.setHint("请输入备注...");
        remark_iv = findViewById(R.id.social_add_remark_lay).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage24);

        submit_btn = viewHelper.getView(R.id.social_add_submit_btn);
        submit_btn.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
        // type "0" only changes the button label to save; in every case type is also sent
        // unchanged with the submitted form.
        if (type.equals("0")) {
            submit_btn.setText("保存");
        }
        // The fetch starts only after all views exist, because its response fills them through
        // initData.
        if (!socialId.equals("")) {

            getDetailData();
        }
    }

    /**
     * Copies the loaded record into the form. The relation name goes into link_right_tv's text and
     * its code into the hint, which submitSocialExp later sends as relWithMe. This is the only
     * place that attaches the delete_annex click listener.
     */
    private void initData() {
        if (socialExp != null) {
            name_et.setText(socialExp.getName());
            card_et.setText(socialExp.getIdCard());
            phone_et.setText(socialExp.getLinkTel());
            unit_et.setText(socialExp.getWorkUnit());
            link_right_tv.setText(socialExp.getRelWithMe());
            link_right_tv.setHint(socialExp.getRelWithMeCode());
            birth_right_tv.setText(socialExp.getBirthday());
            remark_et.setText(socialExp.getRemark());
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.social_add_submit_btn:
                submitSocialExp();
                break;
            // Reachable only after initData has run, so socialExp is non-null here. An empty
            // attachId shows a toast instead of opening DeleteAnnexActivity with the id in a
            // Bundle.
            case R.id.delete_annex:
                if (!socialExp.getAttachId().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", socialExp.getAttachId());
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
        }
    }

    /**
     * Sends the detail request with request id 1 and the null body from getParameter; the result
     * returns through onResponse. If checkUrl rejects the URL no request goes out, yet
     * getDetailUrl has already set index to 1.
     */
    public void getDetailData() {
        if (!netHelper.checkUrl(getDetailUrl())) return;
        netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);
    }

    /**
     * Side effect: sets index to 1 so the next onResponse is treated as a detail load. Example:
     * token "abc" and socialId "7" give EMPLSOCIALDETAIL_URL + "?token=abc&id=7".
     */
    protected String getDetailUrl() {
        index = 1;
        String token = SPUtils.getString("token", "");
        return HttpManager.EMPLSOCIALDETAIL_URL+"?token="+token+"&id="+socialId;
    }

    /**
     * Returning null means the detail request relies only on the query string built in
     * getDetailUrl.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Checks name, ID number, relationship, birth date and phone in that order, then the ID
     * format. It stops at the first failure with a toast, and only when all pass does it build the
     * form map and start the upload.
     */
    private void submitSocialExp() {
        final String name = name_et.getText().toString();
        final String cardNo = card_et.getText().toString();
        // The relation value sent is taken from the hint, not the visible text; for a loaded
        // record initData puts the relation code there.
        final String relWithMe = link_right_tv.getHint().toString();
        final String workUnit = unit_et.getText().toString().trim();
        final String birthday = birth_right_tv.getText().toString().trim();
        final String remark = remark_et.getText().toString().trim();
        final String linkTel = phone_et.getText().toString().trim();
        if (name.equals("")) {
            UIUtils.showToast("姓名不能为空");
            return;
        }
        if (cardNo.equals("")) {
            UIUtils.showToast("身份证号不能为空");
            return;
        }

        // Fails while the hint still equals the placeholder "请选择" or the shown relation text is
        // empty.
        if (relWithMe.equals("请选择") || link_right_tv.getText().toString().equals("")) {
            UIUtils.showToast("请选择与本人关系");
            return;
        }
        if (birthday.equals("")) {
            UIUtils.showToast("请选择出生日期");
            return;
        }
        if (linkTel.equals("")) {
            UIUtils.showToast("联系电话不能为空");
            return;
        }

       // Only the exact string "true" from validate_effective is accepted; any other returned
       // string is reported as a format error.
       String id_Yes = IDCardValidate.validate_effective(card_et.getText().toString(),false);
        if (!id_Yes.equals("true")) {
            UIUtils.showToast("身份证格式验证错误");
            return;
        }


        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", SPUtils.getString("token", ""));
        // A loaded record (index 1 or 2) is identified by its own id and goes to the update URL; a
        // new record carries the employee id and goes to the add URL.
        if (index != 0) {
            map.put("id", socialId);
        } else {
            map.put("emplId", emplId);
        }
        map.put("name", name);
        map.put("idCard", cardNo);
        map.put("relWithMe", relWithMe);
        map.put("workUnit", workUnit);
        map.put("birthday", birthday);
        map.put("linkTel", linkTel);
        map.put("remark", remark);
        map.put("type", type);
        if (index != 0) {
            // Marks the pending response as an update result, so onResponse shows the success
            // toast and closes the screen.
            index=2;
            netHelper.upLoadImageToServer(HttpManager.EMPLSOCIALUPDATE_URL, map, mAlbumFiles);
        } else {
            netHelper.upLoadImageToServer(HttpManager.EMPLSOCIALADD_URL, map, mAlbumFiles);
        }
        // The dialog is shown once the upload has been issued and is dismissed in onResponse or
        // onError.
        loadingDialog.show();

    }


    @Override
    protected void onResponse(BaseResponse response, int requestId) {
        super.onResponse(response, requestId);
        // Runs for every response, including detail loads that never showed the dialog.
        loadingDialog.dismiss();
        if (response.getCode() == 200) {
            Log.e("socialAdd==", "成功！");
            if (index==1) {
                socialExp = response.getDataBean(SocialExp.class);
                initData();
                return;
            } else if (index==2){
                Bundle bundle = new Bundle();
                UIUtils.showToast("修改成功");
                bundle.putString("id", socialId);
                finish();
                return;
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
        }else {
            UIUtils.showToast(response.getDes());
            return;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        loadingDialog.dismiss();
          Log.e("addWorkPlan", "失败！");
    }

    /**
     * Opens TestActivity with flags 1 and request code 1; onActivityResult handles the returned
     * album images under case 1.
     */
    public void photo() {
        Intent intent = new Intent(SocialExpAddActivity.this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Same as photo but with flags 2 and request code 2; this is the camera choice in
     * PopupWindows.
     */
    public void takePhoto() {
        Intent intent = new Intent(SocialExpAddActivity.this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    /**
     * Both request codes are handled the same way, and resultCode is not checked; only a null
     * Intent stops processing. Each returned TImage's original path is appended to mAlbumFiles,
     * the adapter is refreshed when anything came back, and the grid height is recomputed with 3
     * passed to UIUtils.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The extra "images" must hold an ArrayList<TImage>. Paths accumulate, so each new
                // pick adds to the ones chosen earlier.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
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
        }
    }

    /**
     * 选择相机或图册
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Builds and immediately shows a full-screen popup anchored at the bottom of parent, so
         * callers only need to construct it. The camera button calls takePhoto, the album button
         * calls photo, and every button dismisses the popup afterwards.
         */
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A background drawable together with setFocusable(true) lets the popup take focus, so
            // the back key can close it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            Button bt1 = view.findViewById(R.id.item_popupwindows_camera);
            Button bt2 = view.findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = view.findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });
            bt2.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });
            bt3.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }
}
