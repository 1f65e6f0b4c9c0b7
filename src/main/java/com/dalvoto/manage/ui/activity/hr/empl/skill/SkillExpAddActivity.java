/*
 * Screen for adding or editing one employee skill record: name, description, remark and attached
 * photos. initView reads the employee id, skill id and type from the intent, builds the form, and
 * fetches the stored record when the skill id is non-empty; onResponse then fills the form through
 * initData. The index field records which request was sent last, and both submitSkillExp and
 * onResponse branch on it. Photos picked through the popup are appended to mAlbumFiles by
 * onActivityResult, shown by the grid adapter that shares that list, and uploaded with the form.
 */
package com.dalvoto.manage.ui.activity.hr.empl.skill;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.empl.SkillExp;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.oa.DeleteAnnexActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 *  个人特长添加/修改界面
 */
public class SkillExpAddActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout left_bar_ll,right_bar_ll;//左边返回图标按钮，右边图标按钮

    @BindView(R.id.delete_annex)
    TextView delete_annex;

    private EditText name_et,des_et,remark_et;
    private TextView name_tv,required_one,des_tv,required_two,remark_tv;
    private LinearLayout skill_name_ll;
    private ImageView name_iv,des_iv,remark_iv;
    private Button submit_btn;//提交按钮

    private LoadingDialog loadingDialog;//全局加载显示

    /** 照片*/
    // 九宫格显示图片相关
    private GridView images_gv;// 九宫格显示图片
    /**
     * The adapter holds this same list, so appending paths and calling notifyDataSetChanged
     * refreshes the grid; the whole list is uploaded on submit.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();// 选择的图片的地址数组
    private ArrayList<TImage> images;// 选择的图片
    private ImagesAdapter imagesAdapter;

    private String emplId="";                   //员工ID
    private String skillId="";                   //特长ID
    private SkillExp skillExp=null;                   //特长实体类
    /**
     * Stays 0 for a new record; getDetailUrl sets it to 1 and submitting an edit sets it to 2, so
     * onResponse knows which reply arrived. submitSkillExp treats any non-zero value as an edit.
     */
    private int index=0;                        //接口顺序
    /**
     * Sent unchanged as the type parameter on submit.
     */
    private String type="";                     //0草稿箱 1审核

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empl_skillexp_add;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent=getIntent();
        // All three extras must be present, because skillId and type are later compared with
        // equals; a skillId of "" selects add mode.
        emplId=intent.getExtras().getString("id");
        skillId=intent.getExtras().getString("skillId");
        type=intent.getExtras().getString("type");

        //标题
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        if(!skillId.equals("")){
           title_tv.setText("个人特长编辑");
        }else{
            title_tv.setText("个人特长新增");
        }

        /** 九宫格列表 */
        images_gv = viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                   // Only the first grid cell opens the camera/album popup; taps on other cells do
                   // nothing.
                   if (position==0){
                       new PopupWindows(SkillExpAddActivity.this,images_gv);
                   }
            }
        });

        //头顶信息
        left_bar_ll=viewHelper.getView(R.id.left_bar_ll);//左边返回图标按钮
        right_bar_ll=viewHelper.getView(R.id.right_bar_ll);//右边图标按钮
        //显示
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        //点击事件
        left_bar_ll.setOnClickListener(this);

        //名称
        skill_name_ll=(LinearLayout) findViewById(R.id.skill_name_lay).findViewById(R.id.common_input_ll);
        name_iv=(ImageView) findViewById(R.id.skill_name_lay).findViewById(R.id.common_input_iv);
        name_iv.setImageResource(R.mipmap.midimage26);
        name_tv=(TextView) findViewById(R.id.skill_name_lay).findViewById(R.id.common_input_tv);
        name_tv.setText("名称");
        required_one=(TextView) findViewById(R.id.skill_name_lay).findViewById(R.id.required_three);
        required_one.setVisibility(View.VISIBLE);
        name_et=(EditText) findViewById(R.id.skill_name_lay).findViewById(R.id.common_input_right_tv);
        // The name field is the only input given this limit of 50.
        UIUtils.setStrNum(this,50,name_et);
        //描述
        des_tv=(TextView) findViewById(R.id.skill_desc_lay).findViewById(R.id.common_add_title_tv);
        des_tv.setText("描述");
        required_two=(TextView) findViewById(R.id.skill_desc_lay).findViewById(R.id.required_tv);
        required_two.setVisibility(View.VISIBLE);
        des_et=(EditText) findViewById(R.id.skill_desc_lay).findViewById(R.id.common_add_et);
        des_et.setHint("请输入描述...");
        des_iv=(ImageView) findViewById(R.id.skill_desc_lay).findViewById(R.id.common_add_left_iv);
        des_iv.setImageResource(R.mipmap.midimage73);

        //备注
        remark_tv=(TextView) findViewById(R.id.skill_add_remark_lay).findViewById(R.id.common_add_title_tv);
        remark_tv.setText("备注");
        remark_et=(EditText) findViewById(R.id.skill_add_remark_lay).findViewById(R.id.common_add_et);
        remark_et.setHint("请输入备注...");
        remark_iv=(ImageView) findViewById(R.id.skill_add_remark_lay).findViewById(R.id.common_add_left_iv);
        remark_iv.setImageResource(R.mipmap.midimage24);

        submit_btn=viewHelper.getView(R.id.skill_add_submit_btn);
        submit_btn.setOnClickListener(this);

        // The same dialog is shown on submit and dismissed in both onResponse and onError.
        loadingDialog = new LoadingDialog(this).setMessage("正在提交");

        // Only "0" relabels the button; other values keep the layout's text.
        if(type.equals("0")){
            submit_btn.setText("保存");
        }

        // In edit mode the form stays empty until the detail reply reaches onResponse.
        if(!skillId.equals("")){
            getDetailData();
        }

    }

    /**
     * Runs after a successful detail reply, so the delete-attachment link is shown only when
     * editing; skillExp stays null when adding.
     */
    private void initData(){
        if(skillExp!=null){
            name_et.setText(skillExp.getSkillName());
            des_et.setText(skillExp.getSkillDesc());
            remark_et.setText(skillExp.getRemark());
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_bar_ll://左边返回图标按钮
                finish();
                break;
            case R.id.delete_annex://删除附件
                // An empty attachId means the record has no attachment, so only a toast is shown
                // instead of opening DeleteAnnexActivity.
                if(!skillExp.getAttachId().equals("")){
                    Bundle bundle=new Bundle();
                    bundle.putString("attachId",skillExp.getAttachId());
                    startActivity(DeleteAnnexActivity.class,bundle);
                }else{
                    UIUtils.showToast("没有可删除的附件");
                }

                break;
            case R.id.skill_add_submit_btn://提交
                submitSkillExp();//提交
                break;
            default:
                break;
        }
    }

    /**个人特长修改数据*/
    public void getDetailData(){
        // getDetailUrl sets index to 1 as a side effect, so this check already marks the pending
        // request as a detail fetch.
        if(!netHelper.checkUrl(getDetailUrl())){
            return;
        }
        netHelper.getOrPostRequest(1,getDetailUrl(),getParameter(),null);
    }

    protected String getDetailUrl(){
        index=1;
        String token= SPUtils.getString("token","");
        // Example: skillId "42" and stored token "t" give the base URL followed by
        // "?token=t&id=42"; values are appended as they are, without encoding.
        return HttpManager.EMPLSkillDETAIL_URL+"?token="+token+"&id="+skillId;
    }

    /**提交*/
    private void submitSkillExp(){
        // The name is read untrimmed, so whitespace counts as content; description and remark are
        // trimmed first.
        String skillName=name_et.getText().toString();
        String remark=remark_et.getText().toString().trim();
        String skillDesc=des_et.getText().toString().trim();
        // The name is checked before the description, so only the first missing field is reported.
        if(!skillName.equals("")){
            if(!skillDesc.equals("")){
                HashMap<String, String> params = new HashMap<>();
                params.put("token",SPUtils.getString("token",""));
                // An edit identifies the record by its skill id, while a new record is tied to the
                // employee through emplId.
                if(index!=0){
                    params.put("id",skillId);
                }else {
                    params.put("emplId",emplId);
                }
                params.put("skillName",skillName);
                params.put("skillDesc",skillDesc);
                params.put("remark",remark);
                params.put("type",type);
                // Setting index to 2 before the upload lets onResponse treat the reply as an
                // update; adds leave it at 0.
                if(index!=0){
                    index=2;
                    netHelper.upLoadImageToServer(HttpManager.EMPLSKILLUPDATE_URL, params, mAlbumFiles);
                }else {
                    netHelper.upLoadImageToServer(HttpManager.EMPLSKILLADD_URL, params, mAlbumFiles);
                }

                // The dialog stays up until onResponse or onError dismisses it.
                loadingDialog.show();
            }else{
                UIUtils.showToast("描述不能为空");
            }
        }else{
            UIUtils.showToast("名称不能为空");
        }
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        loadingDialog.dismiss();
        // Code 200 is success; 103 sends the user to login; any other code only shows the server's
        // message.
        if (response.getCode()==200){
            Log.e("eduAdd==","成功！");
            // With index 1 the reply carries the record to fill the form; with 2 an edit finished;
            // anything else means an add finished.
            if(index==1){
                skillExp=response.getDataBean(SkillExp.class);
                initData();

            }else if(index==2){
                //返回详情
                Bundle toBundle=new Bundle();
                UIUtils.showToast("修改成功");
                toBundle.putString("id",skillId);
                finish();
            }else{
                Bundle detailBundle=new Bundle();
                detailBundle.putString("id",emplId);
                finish();
            }
        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            // Closes the activities tracked by ActivityCollector, opens LoginActivity, then
            // finishes this screen as well.
            ActivityCollector.onDestroyAll();
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            UIUtils.showToast(response.getDes());
        }
    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // Any failed request, detail or submit, closes the dialog; index is left as it was, so a
        // failed edit keeps update mode for the next submit.
        loadingDialog.dismiss();
        Log.e("addWorkPlan","失败！");
    }

    /**
     * Full-screen popup with camera, album and cancel buttons, anchored at the bottom; the
     * constructor shows it, so creating an instance is all a caller does.
     */
    public class PopupWindows extends PopupWindow {

        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(LayoutParams.FILL_PARENT);
            setHeight(LayoutParams.FILL_PARENT);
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
                    // Each picker button starts its picker first and then closes the popup.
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
     * Album picking passes flags 1 and request code 1, while takePhoto uses 2 for both;
     * onActivityResult matches on the request code.
     */
    public void photo() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);

    }

    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);

    }

    @Override
    // 返回照片的回调
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without result data nothing is added and the grid is left as it is.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Expects the "images" extra to hold a list of TImage; new paths are appended, so
                // picks from several visits add up.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // The grid height is recalculated through UIUtils with 3 passed, even when the
                // picker returned no images.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
                // The camera result is handled the same way as the album result.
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
     * The detail request sends no body parameters because the token and id already travel in the
     * URL.
     */
    protected String getParameter() {
        return null;
    }
}
