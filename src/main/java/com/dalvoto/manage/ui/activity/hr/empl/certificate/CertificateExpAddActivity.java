/*
 * Lets the user add or edit one qualification certificate for an employee, with photo attachments.
 * initView reads the id, certificateId and type extras, and a non-empty certificateId switches to
 * edit mode, where getDetailData fetches the record and initData fills the form. Photos picked
 * through the popup come back in onActivityResult and collect in mAlbumFiles, which
 * submitCertificateExp uploads together with the validated form fields. The field index records
 * which request is in flight, so onResponse can tell a detail load (1), an update (2) and a new
 * save (0) apart.
 */
package com.dalvoto.manage.ui.activity.hr.empl.certificate;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.certificate.CertificateExpBean;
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

/**
 * The activity is its own click listener, and onClick dispatches on the clicked view's id.
 */
public class CertificateExpAddActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;

    private GridView images_gv;
    private ImagesAdapter imagesAdapter;
    private EditText name_et;
    private EditText no_et;
    private EditText qualifications_type_et;
    private EditText mechanism_et;
    private TextView registered_time_tv;
    private LinearLayout date_ll;
    private TextView maturity_time_tv;
    private LinearLayout level_ll;
    private TextView description_tv;
    private EditText description_et;
    private TextView remark_tv;
    private EditText remark_et;
    private Button submit_btn;
    /**
     * Shown when a submission starts, and dismissed on every response or error.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certificate_exp_add;
    }

    @Override
    protected void initView() {
    	// ButterKnife fills only delete_annex, through the generated ViewBinder; every other view
    	// is looked up by hand below.
    	ButterKnife.bind(this);
        Intent intent = getIntent();
        // Requires non-null extras carrying all three keys, because certificateId and type are
        // dereferenced by the equals calls below; an empty certificateId means a new record.
        emplId = intent.getExtras().getString("id");
        certificateId = intent.getExtras().getString("certificateId");
        type = intent.getExtras().getString("type");
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        if (!certificateId.equals("")) {
            title_tv.setText("资格证书编辑");
        } else {
            title_tv.setText("资格证书新增");
        }
        images_gv = viewHelper.getView(R.id.images_gv);
        // The adapter is built over mAlbumFiles, and onActivityResult appends to that list and
        // then calls notifyDataSetChanged so the grid shows new picks.
        imagesAdapter = new ImagesAdapter(CertificateExpAddActivity.this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell opens the photo source popup; taps on other cells do
                // nothing here.
                if (position == 0) {
                    new PopupWindows(CertificateExpAddActivity.this, images_gv);
                }
            }
        });

        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);

        name_et = (EditText) viewHelper.getView(R.id.certificate_name_et);
        no_et = (EditText) viewHelper.getView(R.id.certificate_no_tv);
        qualifications_type_et = (EditText) viewHelper.getView(R.id.qualifications_type_et);
        mechanism_et = (EditText) viewHelper.getView(R.id.mechanism_et);
        registered_time_tv = (TextView) viewHelper.getView(R.id.registered_time_tv);
        registered_time_tv.setOnClickListener(this);
        maturity_time_tv = (TextView) viewHelper.getView(R.id.maturity_time_tv);
        maturity_time_tv.setOnClickListener(this);
        // The description and remark blocks use the same inner ids, so each title and input is
        // found inside its own container rather than by a unique id.
        description_tv = (TextView) findViewById(R.id.certificate_description_lay).findViewById(R.id.common_add_title_tv);
        description_tv.setText("证书说明");
        description_et = (EditText) findViewById(R.id.certificate_description_lay).findViewById(R.id.common_add_et);
        description_et.setHint("请输入证书说明...");
        remark_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("备注");
        remark_et = (EditText) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_et);
        remark_et.setHint("请输入备注...");

        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");
        // A type of "0" only relabels the button here; type is also sent with every submission.
        if (type.equals("0")) {
            submit_btn.setText("保存");
        }

        // In edit mode the existing record is fetched, and the form is filled when the response
        // arrives.
        if (!certificateId.equals("")) {
            getDetailData();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.work_feedback_submit_btn:
            		submitCertificateExp();
                break;
            case R.id.registered_time_tv:
                KeyboardUtils.hideKeyboard(this);
                // The TextView is handed to the picker, and submitCertificateExp later reads its
                // text as the chosen date.
                UIUtils.showShiftSelect(this, registered_time_tv);
                break;
            case R.id.maturity_time_tv:
                KeyboardUtils.hideKeyboard(this);
                UIUtils.showShiftSelect(this, maturity_time_tv);
                break;
            case R.id.delete_annex:
            	// certificateExp is only set by a detail load, and the delete_annex listener is
            	// attached in initData only then, so this branch runs in edit mode; an empty
            	// attach id shows a toast instead of opening the delete screen.
            	if (!certificateExp.getAttachId().equals("")){
	            	Bundle bundle = new Bundle();
	            	bundle.putString("attachId", certificateExp.getAttachId());
	            	startActivity(DeleteAnnexActivity.class,bundle);
            	}else {
            		UIUtils.showToast("没有可删除的附件");
            	}
            	break;
            default:
                break;
        }
    }
    /**
     * Employee id from the intent, sent only when creating a new record.
     */
    private String emplId = "";
    private String certificateId = "";
    /**
     * The loaded record, which stays null until a detail response succeeds.
     */
    private CertificateExpBean.CertificateExp certificateExp = null;
    private String[] isHighArr = {"否", "是"};
    public void getDetailData() {
        // If checkUrl rejects the URL, no request is made and the form stays empty.
        if (!netHelper.checkUrl(getDetailUrl())) {
            return;
        }
        // The response is routed by index, which getDetailUrl has just set to 1, rather than by
        // this flag.
        netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);
    }

    protected String getDetailUrl() {
    	// Building the URL has the side effect of marking the next response as a detail load.
    	index = 1;
    	String token = SPUtils.getString("token", "");
        return HttpManager.getQualificationCertificateInfoDetial+"?token="+token+"&id="+certificateId;
    }
    protected String getParameter() {
        return null;
    }
    private void initData() {
        // Does nothing when the parsed bean is null, leaving the form blank.
        if (certificateExp != null) {
            name_et.setText(certificateExp.getQCName());
            no_et.setText(certificateExp.getQCNum());
            qualifications_type_et.setText(certificateExp.getQCSpecies());
            mechanism_et.setText(certificateExp.getQCIssuingAuthority());
            registered_time_tv.setText(certificateExp.getQCRegistrationTime());
            maturity_time_tv.setText(certificateExp.getQCDueTime());
            description_et.setText(certificateExp.getQCExplain());
            remark_et.setText(certificateExp.getQCRemark());
            // The delete control is revealed and wired only once an existing record has been
            // loaded.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);

        }
    }


    private void submitCertificateExp() {
        // The first four fields are trimmed before the empty check, while the dates, description
        // and remark are used as they are, and description and remark may be empty.
        String name = name_et.getText().toString().trim();
        String no = no_et.getText().toString().trim();
        String qualificationsType = qualifications_type_et.getText().toString().trim();
        String mechanism = mechanism_et.getText().toString().trim();
        String registeredTime = registered_time_tv.getText().toString();
        String maturityTime = maturity_time_tv.getText().toString();
        String description = description_et.getText().toString();
        String remark = remark_et.getText().toString();
        // The checks run in form order, and only the first empty field gets a toast; for example,
        // with a name but no number, the number toast shows even if both dates are blank.
        if (!name.equals("")) {
            if (!no.equals("")) {
                if (!qualificationsType.equals("")) {
                    if (!mechanism.equals("")) {
                        if (!registered_time_tv.getText().toString().equals("")) {
                            if (!maturity_time_tv.getText().toString().equals("")) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("token", SPUtils.getString("token", ""));
                                // When editing, emplId comes from the loaded record, so it is left
                                // out of the map if the detail response has not arrived yet.
                                if (!certificateId.equals("")){
                                	map.put("id", certificateId);
                                	if (certificateExp != null) {
                                		map.put("emplId", certificateExp.getEmplID());
                                	}
                                }else {
                                	map.put("emplId", emplId);
                                }
                                map.put("qCName", name);
                                map.put("qCNum", no);
                                map.put("qCSpecies", qualificationsType);
                                map.put("qCIssuingAuthority", mechanism);
                                map.put("qCRegistrationTime", registeredTime);
                                map.put("qCDueTime", maturityTime);
                                map.put("qCExplain", description);
                                map.put("qCRemark", remark);
                                map.put("type",type);
                                // Updates set index to 2, while new saves leave it at 0, because
                                // getDetailUrl only runs in edit mode, so onResponse takes its
                                // last branch for them.
                                if (!certificateId.equals("")){
                                	index = 2;
                                    // The form fields and every path in mAlbumFiles go up in one
                                    // request.
                                    netHelper.upLoadImageToServer(HttpManager.updateQualificationCertificateInfo, map, mAlbumFiles);
                                }else {
                                	netHelper.upLoadImageToServer(HttpManager.saveQualificationCertificateInfo, map, mAlbumFiles);
                                }
                                loadingDialog.show();
                                
                            } else {
                                UIUtils.showToast("请选择到期日期");
                            }

                        } else {
                            UIUtils.showToast("请选择注册时间");
                        }

                    } else {
                        UIUtils.showToast("颁发机构不能为空");
                    }
                } else {
                    UIUtils.showToast("资格种类不能为空");
                }
            } else {
                UIUtils.showToast("证书编号不能为空");
            }

        } else {
            UIUtils.showToast("证书名称不能为空");
        }

    }
    /**
     * 0 means a new save, 1 a detail load and 2 an update; the value is read in onResponse.
     */
    private int index = 0;
    private String type = "";

    @Override
    protected void onResponse(BaseResponse response, int flags) {
        super.onResponse(response, flags);
        // Dismissed for every response, including detail loads where it was never shown.
        loadingDialog.dismiss();
        if (response.getCode() == 200) {
        	Log.e("eduAdd==", "成功！");
        	// Code 200 is split by index: a detail load fills the form, and both an update and a
        	// new save close the screen.
        	if (index == 1){
        		// The response data is parsed into the bean before initData copies it into the
        		// views.
        		certificateExp = response.getDataBean(CertificateExpBean.CertificateExp.class);
        		initData();
        	}else if (index == 2){
        		Bundle bundle = new Bundle();
                UIUtils.showToast("修改成功");
                bundle.putString("id", certificateId);
            	finish();
        	}else {
        		Bundle bundle = new Bundle();
                bundle.putString("id", emplId);
            	finish();
        	}
            
        }else if(response.getCode() == 103){
        	UIUtils.showToast(response.getDes());
        	// Code 103 closes every activity tracked by ActivityCollector, opens the login screen
        	// and finishes this one as well.
        	ActivityCollector.onDestroyAll();
        	startActivity(new Intent(this, LoginActivity.class));
        	this.finish();
        }else{
            // Any other code shows the server's description and keeps the form open for another
            // try.
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int flags) {
        super.onError(call, e, flags);
        // On a network failure only the dialog is dismissed, and the form keeps its input so it
        // can be resubmitted.
        loadingDialog.dismiss();
        Log.e("addWorkPlan", "失败！");
    }

    /**
     * 底部拍照弹出的popupwindows对话框
     */
    public class PopupWindows extends PopupWindow {
        /**
         * Constructing this popup shows it at once over parent, full screen from the bottom, with
         * camera, album and cancel choices.
         */
        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
            // A background drawable is set along with focusable so that touches outside the popup
            // can dismiss it.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            Button item_popupwindows_camera = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button item_popupwindows_Photo = (Button) view.findViewById(R.id.item_popupwindows_Photo);
            Button item_popupwindows_cancel = (Button) view.findViewById(R.id.item_popupwindows_cancel);
            item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each choice launches its picker and then closes the popup, while cancel only
                    // closes it.
                    takePhoto(); //拍照
                    dismiss();
                }
            });
            item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photo();  //相册
                    dismiss();
                }
            });
            item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 相册
     */
    public void photo() {
        // Album picks use flag 1 and request code 1, and camera shots use 2 and 2; both return
        // their images to onActivityResult.
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);

        startActivityForResult(intent, 1);

    }

    /**
     * 拍照
     */
    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    /**
     * images holds only the last returned batch, while mAlbumFiles keeps growing across picks
     * without any duplicate check.
     */
    private ArrayList<TImage> images;
    private ArrayList<String> mAlbumFiles = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return without data leaves the attachment list unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                // Each returned image's original path is appended; for example, two album photos
                // and then one camera shot leave three paths to upload.
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                // The grid is refreshed only when the batch actually added something.
                if (images.size() > 0)
                    imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0)
                    imagesAdapter.notifyDataSetChanged();
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            default:
                break;
        }
    }
    /**
     * Filled by the generated ViewBinder during ButterKnife.bind and made visible by initData.
     */
    @BindView(R.id.delete_annex)
	TextView delete_annex;

}
