/*
 * Shows a form for creating or editing one work-experience entry of an employee, with attached
 * images, and sends it to the server. initView wires views from reused input layouts and, when a
 * record id was passed, requests that record so onResponse can fill the form. submitWorkExp checks
 * the required fields in a fixed order and uploads the values with the picked image paths to an
 * add or update endpoint. The index field records which request is outstanding, so onResponse
 * knows whether to fill the form or close the screen. Picked images flow from onActivityResult
 * into a path list shared by the grid adapter and the upload.
 */
package com.dalvoto.manage.ui.activity.hr.empl.workexp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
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
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.WorkExp;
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

public class WorkExpAddActivity extends BaseActivity implements View.OnClickListener
{
	private LinearLayout left_bar_ll;
	private LinearLayout right_bar_ll;

	private TextView startTime_tv;
	private TextView endTime_tv;

	private LinearLayout name_hangye_ll;
	private LinearLayout name_hangye_ll_bottom;
	private EditText name_et;
	private ImageView name_iv;
	private EditText hangye_et;
	private ImageView hangye_iv;
	private TextView name_tv;
	private TextView hangye_tv;

	private LinearLayout xingzhi_renshu_ll;
	private LinearLayout xingzhi_renshu_ll_bottom;
	private EditText xiangzhi_et;
	private EditText renshu_et;
	private TextView xiangzhi_tv;
	private TextView renshu_tv;
	private ImageView xingzhi_iv;
	private ImageView renshu_iv;

	private LinearLayout dept_postion_ll;
	private LinearLayout dept_postion_ll_bottom;
	private EditText dept_et;
	private EditText postion_et;
	private TextView dept_tv;
	private TextView postion_tv;
	private ImageView dept_iv;
	private ImageView position_iv;


	private LinearLayout zhiwei_date_ll;
	private LinearLayout zhiwei_date_ll_bottom;
	private EditText zhiwei_et;
	private EditText gongzi_et;
	private TextView zhiwei_tv;
	private TextView date_tv;
	private ImageView zhiwei_iv;
	private ImageView gongzi_iv;

	private LinearLayout zhengming_phone_ll;
	private LinearLayout zhengming_phone_ll_bottom;
	private EditText zhengming_et;
	private EditText phone_et;
	private TextView zhengming_tv;
	private TextView phone_tv;
	private ImageView zhengming_iv;
	private ImageView phone_iv;

	private LinearLayout company_address_ll;
	private TextView address_tv;
	private EditText address_et;
	private ImageView address_iv;

	private ImageView endTime_iv;
	private ImageView startTime_iv;

	private ImageView desc_iv;
	private ImageView leave_iv;
	private ImageView remark_iv;
	private TextView des_tv;
	private TextView remark_tv;
	private TextView leave_tv;
	private EditText des_et;
	private EditText leave_et;
	private EditText remark_et;

	private TextView	required_one;
	private TextView	required_two;
	private TextView	required_three;
	private TextView	required_four;
	private TextView	required_five;
	private TextView	required_six;
	private TextView	required_seven;
	private TextView	required_eight;
	private TextView	required_nine;
	private TextView	required_ten;
	private TextView required_tv;


	private Button submit_btn;
	private GridView images_gv;

	private ImagesAdapter imagesAdapter;
	private ArrayList<TImage> images;
	/**
	 * Local paths of every picked image. The same list object backs imagesAdapter and is sent by
	 * submitWorkExp, so entries added here appear in the grid and in the upload.
	 */
	private ArrayList<String> mAlbumFiles = new ArrayList<>();
	private List<DiaLogBean> list = new ArrayList<>();
	private LoadingDialog loadingDialog;
	/**
	 * emplId, workExpId and type come from the launching intent. An empty workExpId means a new
	 * entry, and any other value means an existing one is edited.
	 */
	private String emplId = "";
	private String workExpId = "";
	private String type = "";
	/**
	 * Filled only by a successful detail response; it stays null in create mode.
	 */
	private WorkExp	workExp  = null;
	/**
	 * Request state read by submitWorkExp and onResponse. 0 means no detail was loaded (create), 1
	 * means the detail request was made, and 2 means an update was sent.
	 */
	private int index =0;

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_empl_workexp_add;
	}

	@Override
	protected void initView()
	{
		// Fills the @BindView field delete_annex. This must run before initData, which shows that
		// view and sets its listener.
		ButterKnife.bind(this);
		Intent intent = getIntent();
		// The caller must supply the id, workId and type extras: equals is called on workExpId and
		// type, so they must not be null, and getExtras must return a bundle.
		emplId = intent.getExtras().getString("id");
		workExpId = intent.getExtras().getString("workId");
		type = intent.getExtras().getString("type");
		TextView headView = (TextView) viewHelper.getView(R.id.title_tv);
		if (!workExpId.equals("")){
			headView.setText("工作经验编辑");
		}else {
			headView.setText("工作经验新增");
		}

		images_gv = (GridView) viewHelper.getView(R.id.images_gv);
		imagesAdapter = new ImagesAdapter(this,mAlbumFiles);
		images_gv.setAdapter(imagesAdapter);
		images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
			{
				// Only a tap on the first grid cell opens the camera/album popup; taps on other
				// cells do nothing here.
				if (i == 0){
					new PopupWindows(WorkExpAddActivity.this, images_gv);
				}
			}
		});

		left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
		left_bar_ll.setVisibility(View.VISIBLE);
		right_bar_ll.setVisibility(View.VISIBLE);

		// Only the left bar gets a click listener, and onClick finishes the activity for it.
		left_bar_ll.setOnClickListener(this);

		startTime_tv = (TextView) viewHelper.getView(R.id.work_add_starttime_tv);
		startTime_tv.setOnClickListener(this);
		endTime_tv = (TextView) viewHelper.getView(R.id.work_add_endtime_tv);
		endTime_tv.setOnClickListener(this);

		// Each field pair lives in its own copy of a shared input layout whose children use the
		// same ids. Each lookup therefore first finds the container and then searches only inside
		// it. Each pair shows its two-row part and hides its single-row part.
		name_hangye_ll = (LinearLayout) findViewById(R.id.work_name_hangye_lay).findViewById(R.id.common_input_two_ll);
		name_hangye_ll.setVisibility(View.VISIBLE);
		name_hangye_ll_bottom = (LinearLayout) findViewById(R.id.work_name_hangye_lay).findViewById(R.id.common_input_ll);
		name_hangye_ll_bottom.setVisibility(View.GONE);
		name_iv = (ImageView) findViewById(R.id.work_name_hangye_lay).findViewById(R.id.common_input_two_top_iv);
		name_iv.setImageResource(R.mipmap.midimage41);
		name_tv = (TextView) findViewById(R.id.work_name_hangye_lay).findViewById(R.id.common_input_two_top_tv);
		name_tv.setText("公司名称");
		required_tv = (TextView) findViewById(R.id.work_name_hangye_lay).findViewById(R.id.required_tv);
		required_tv.setVisibility(View.VISIBLE);
		hangye_tv = (TextView) findViewById(R.id.work_name_hangye_lay).findViewById(R.id.common_input_two_bottom_tv);
		hangye_tv.setText("所属行业");
		hangye_iv = (ImageView) findViewById(R.id.work_name_hangye_lay).findViewById(R.id.common_input_two_bottom_iv);
		hangye_iv.setImageResource(R.mipmap.midimage42);
		name_et = (EditText) findViewById(R.id.work_name_hangye_lay).findViewById(R.id.common_input_two_top_right_tv);
		UIUtils.setStrNum(this, 50, name_et);
		hangye_et = (EditText) findViewById(R.id.work_name_hangye_lay).findViewById(R.id.common_input_two_bottom_right_tv);
		UIUtils.setStrNum(this, 100, hangye_et);


		xingzhi_renshu_ll = (LinearLayout) findViewById(R.id.work_xiangzhi_renshu_lay).findViewById(R.id.common_input_two_ll);
		xingzhi_renshu_ll.setVisibility(View.VISIBLE);
		xingzhi_renshu_ll_bottom = (LinearLayout) findViewById(R.id.work_xiangzhi_renshu_lay).findViewById(R.id.common_input_ll);
		xingzhi_renshu_ll_bottom.setVisibility(View.GONE);
		xiangzhi_tv = (TextView) findViewById(R.id.work_xiangzhi_renshu_lay).findViewById(R.id.common_input_two_top_tv);
		xiangzhi_tv.setText("公司性质");
		renshu_tv = (TextView) findViewById(R.id.work_xiangzhi_renshu_lay).findViewById(R.id.common_input_two_bottom_tv);
		renshu_tv.setText("公司人数");
		// This layout uses the required_two id for its marker, while the other pairs use
		// required_tv for the first row.
		required_two = (TextView) findViewById(R.id.work_xiangzhi_renshu_lay).findViewById(R.id.required_two);
		required_two.setVisibility(View.VISIBLE);

		xiangzhi_et = (EditText) findViewById(R.id.work_xiangzhi_renshu_lay).findViewById(R.id.common_input_two_top_right_tv);
		UIUtils.setStrNum(this, 100, xiangzhi_et);
		renshu_et = (EditText) findViewById(R.id.work_xiangzhi_renshu_lay).findViewById(R.id.common_input_two_bottom_right_tv);
		xingzhi_iv = (ImageView) findViewById(R.id.work_xiangzhi_renshu_lay).findViewById(R.id.common_input_two_top_iv);
		renshu_iv = (ImageView) findViewById(R.id.work_xiangzhi_renshu_lay).findViewById(R.id.common_input_two_bottom_iv);
		xingzhi_iv.setImageResource(R.mipmap.midimage43);
		renshu_iv.setImageResource(R.mipmap.midimage44);


		dept_postion_ll = (LinearLayout) findViewById(R.id.work_dept_postion_lay).findViewById(R.id.common_input_two_ll);
		dept_postion_ll.setVisibility(View.VISIBLE);
		dept_postion_ll_bottom = (LinearLayout) findViewById(R.id.work_dept_postion_lay).findViewById(R.id.common_input_ll);
		dept_postion_ll_bottom.setVisibility(View.GONE);
		dept_tv = (TextView) findViewById(R.id.work_dept_postion_lay).findViewById(R.id.common_input_two_top_tv);
		dept_tv.setText("部门");
		required_four = (TextView) findViewById(R.id.work_dept_postion_lay).findViewById(R.id.required_tv);
		required_four.setVisibility(View.VISIBLE);
		postion_tv = (TextView) findViewById(R.id.work_dept_postion_lay).findViewById(R.id.common_input_two_bottom_tv);
		postion_tv.setText("职务");
		dept_et = (EditText) findViewById(R.id.work_dept_postion_lay).findViewById(R.id.common_input_two_top_right_tv);
		UIUtils.setStrNum(this, 50, dept_et);
		postion_et = (EditText) findViewById(R.id.work_dept_postion_lay).findViewById(R.id.common_input_two_bottom_right_tv);
		UIUtils.setStrNum(this, 50, postion_et);
		dept_iv = (ImageView) findViewById(R.id.work_dept_postion_lay).findViewById(R.id.common_input_two_top_iv);
		position_iv = (ImageView) findViewById(R.id.work_dept_postion_lay).findViewById(R.id.common_input_two_bottom_iv);
		dept_iv.setImageResource(R.mipmap.midimage46);
		position_iv.setImageResource(R.mipmap.midimage47);

		zhiwei_date_ll = (LinearLayout) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.common_input_two_ll);
		zhiwei_date_ll.setVisibility(View.VISIBLE);
		zhiwei_date_ll_bottom = (LinearLayout) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.common_input_ll);
		zhiwei_date_ll_bottom.setVisibility(View.GONE);
		zhiwei_tv = (TextView) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.common_input_two_top_tv);
		zhiwei_tv.setText("职位");
		required_five = (TextView) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.required_tv);
		required_five.setVisibility(View.VISIBLE);
		date_tv = (TextView) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.common_input_two_bottom_tv);
		date_tv.setText("基本工资");
		// Both rows here are marked: required_five comes from required_tv on the position row, and
		// required_six comes from required_two on the base-pay row.
		required_six = (TextView) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.required_two);
		required_six.setVisibility(View.VISIBLE);
		zhiwei_et = (EditText) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.common_input_two_top_right_tv);
		UIUtils.setStrNum(this, 50, zhiwei_et);
		gongzi_et = (EditText) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.common_input_two_bottom_right_tv);
		zhiwei_iv = (ImageView) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.common_input_two_top_iv);
		gongzi_iv = (ImageView) findViewById(R.id.work_zhiwei_date_lay).findViewById(R.id.common_input_two_bottom_iv);
		zhiwei_iv.setImageResource(R.mipmap.midimage48);
		gongzi_iv.setImageResource(R.mipmap.midimage49);

		zhengming_phone_ll = (LinearLayout) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.common_input_two_ll);
		zhengming_phone_ll.setVisibility(View.VISIBLE);
		zhengming_phone_ll_bottom = (LinearLayout) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.common_input_ll);
		zhengming_phone_ll_bottom.setVisibility(View.GONE);
		zhengming_tv = (TextView) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.common_input_two_top_tv);
		zhengming_tv.setText("证明人");
		required_eight = (TextView) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.required_tv);
		required_eight.setVisibility(View.VISIBLE);
		phone_tv = (TextView) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.common_input_two_bottom_tv);
		phone_tv.setText("证明人电话");
		required_nine = (TextView) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.required_two);
		required_nine.setVisibility(View.VISIBLE);
		zhengming_et = (EditText) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.common_input_two_top_right_tv);
		UIUtils.setStrNum(this, 50, zhengming_et);
		phone_et = (EditText) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.common_input_two_bottom_right_tv);
		// The witness phone field gets a phone keypad. No length limit is applied to it, to
		// renshu_et or to gongzi_et.
		phone_et.setInputType(InputType.TYPE_CLASS_PHONE);
		zhengming_iv = (ImageView) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.common_input_two_top_iv);
		phone_iv = (ImageView) findViewById(R.id.work_zhengming_phone_lay).findViewById(R.id.common_input_two_bottom_iv);
		zhengming_iv.setImageResource(R.mipmap.midimage52);
		phone_iv.setImageResource(R.mipmap.midimage53);

		// The address uses the single-row variant of the layout, so none of its rows are toggled
		// here.
		company_address_ll = (LinearLayout) findViewById(R.id.work_address_lay).findViewById(R.id.common_input_ll);
		address_tv = (TextView) findViewById(R.id.work_address_lay).findViewById(R.id.common_input_tv);
		address_tv.setText("公司地址");
		required_three = (TextView) findViewById(R.id.work_address_lay).findViewById(R.id.required_three);
		required_three.setVisibility(View.VISIBLE);
		address_et = (EditText) findViewById(R.id.work_address_lay).findViewById(R.id.common_input_right_tv);
		UIUtils.setStrNum(this, 100, address_et);
		address_iv = (ImageView) findViewById(R.id.work_address_lay).findViewById(R.id.common_input_iv);
		address_iv.setImageResource(R.mipmap.midimage45);

		// Description, leave reason and remark share one multi-line layout, again found through
		// their containers. Only the description gets a required marker.
		des_tv = (TextView) findViewById(R.id.work_des_lay).findViewById(R.id.common_add_title_tv);
		des_tv.setText("工作描述");
		required_seven = (TextView) findViewById(R.id.work_des_lay).findViewById(R.id.required_tv);
		required_seven.setVisibility(View.VISIBLE);
		des_et = (EditText) findViewById(R.id.work_des_lay).findViewById(R.id.common_add_et);
		des_et.setHint("请输入描述...");
		desc_iv = (ImageView) findViewById(R.id.work_des_lay).findViewById(R.id.common_add_left_iv);
		desc_iv.setImageResource(R.mipmap.midimage50);

		leave_tv = (TextView) findViewById(R.id.work_leave_lay).findViewById(R.id.common_add_title_tv);
		leave_tv.setText("离职原因");
		leave_et = (EditText) findViewById(R.id.work_leave_lay).findViewById(R.id.common_add_et);
		leave_et.setHint("请输入离职原因...");
		UIUtils.setStrNum(this, 200, leave_et);
		leave_iv = (ImageView) findViewById(R.id.work_leave_lay).findViewById(R.id.common_add_left_iv);
		leave_iv.setImageResource(R.mipmap.midimage51);

		remark_tv = (TextView) findViewById(R.id.work_add_remark_lay).findViewById(R.id.common_add_title_tv);
		remark_tv.setText("备注");
		remark_et = (EditText) findViewById(R.id.work_add_remark_lay).findViewById(R.id.common_add_et);
		remark_et.setHint("请输入备注...");
		remark_iv = (ImageView) findViewById(R.id.work_add_remark_lay).findViewById(R.id.common_add_left_iv);
		remark_iv.setImageResource(R.mipmap.midimage24);

		submit_btn = (Button) viewHelper.getView(R.id.work_add_submit_btn);
		submit_btn.setOnClickListener(this);

		loadingDialog = new LoadingDialog(this).setMessage("正在提交");

		// A type of "0" only relabels the submit button; the value is also sent unchanged as the
		// "type" parameter on submit.
		if (type.equals("0")){
			submit_btn.setText("保存");
		}
		// Edit mode starts the detail fetch right after the views exist. initData later fills them
		// when the response arrives.
		if (!workExpId.equals("")){
			getDetailData();
		}

	}

	/**
	 * Copies the loaded record into the inputs. The ids cross: zhiwei_et receives position and
	 * postion_et receives duty, the same pairing submitWorkExp reads back. The delete-attachment
	 * view is shown and wired only here, so it appears only after a record has loaded.
	 */
	private void initData(){
		if (workExp!=null){
			name_et.setText(workExp.getCompanyName());
			hangye_et.setText(workExp.getTrade());
			xiangzhi_et.setText(workExp.getCompanyProperty());
			renshu_et.setText(workExp.getCompanPersons());
			address_et.setText(workExp.getCompanyAddr());
			des_et.setText(workExp.getWorkDesc());
			startTime_tv.setText(workExp.getStartDate());
			endTime_tv.setText(workExp.getEndDate());
			dept_et.setText(workExp.getDepartName());
			zhiwei_et.setText(workExp.getPosition());
			postion_et.setText(workExp.getDuty());
			gongzi_et.setText(workExp.getBasePay());
			zhengming_et.setText(workExp.getWitness());
			phone_et.setText(workExp.getWitnessTel());
			leave_et.setText(workExp.getLeaveReason());
			remark_et.setText(workExp.getRemark());
			delete_annex.setVisibility(View.VISIBLE);
			delete_annex.setOnClickListener(this);

		}

	}

	/**
	 * Assigned through ButterKnife when initView calls bind; the view binder clears it on unbind.
	 */
	@BindView(R.id.delete_annex)
	TextView delete_annex;
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.left_bar_ll:
				finish();
				break;
			case R.id.work_add_submit_btn:
				submitWorkExp();
				break;
			case R.id.work_add_starttime_tv:
				// The keyboard is hidden before the time selector opens on the date text view,
				// which then holds the chosen value that submitWorkExp reads.
				KeyboardUtils.hideKeyboard(this);
				UIUtils.showShiftSelect(WorkExpAddActivity.this, startTime_tv);
				break;
			case R.id.delete_annex:
				// workExp is non-null here, because this listener is attached only in initData
				// after a record loads. An empty attachId shows a toast instead of opening
				// DeleteAnnexActivity.
				if (!workExp.getAttachId().equals("")){
					Bundle bundle = new Bundle();
					bundle.putString("attachId", workExp.getAttachId());
					startActivity(DeleteAnnexActivity.class, bundle);
				}else {
					UIUtils.showToast("没有可删除的附件");
				}
				break;
			case R.id.work_add_endtime_tv:
				KeyboardUtils.hideKeyboard(this);
				UIUtils.showShiftSelect(WorkExpAddActivity.this, endTime_tv);
				break;
		}
	}

	/**
	 * 请求当前页面数据详情
	 */
	public void getDetailData() {
		// getDetailUrl is called twice, for the check and for the request, and each call sets
		// index to 1. The reply arrives in onResponse or onError with request id 1.
		if (!netHelper.checkUrl(getDetailUrl())) {
			return;
		}
		netHelper.getOrPostRequest(1, getDetailUrl(), getParameter(), null);
	}

	/**
	 * 获取当前页面详情url
	 */
	protected String getDetailUrl() {
		// Side effect: marks the detail request as outstanding, so a success in onResponse fills
		// the form and a later submit takes the update path.
		index=1;
		String token = SPUtils.getString("token", "");
		// Token and id go in the query string, for example token "abc" and workExpId "42" give the
		// detail URL followed by "?token=abc&id=42".
		StringBuffer str = new StringBuffer("");
		str.append(HttpManager.EMPLWORKDETAIL_URL);
		str.append("?token=" + token);
		str.append("&id=" + workExpId);
		return str.toString();
	}

	/**
	 * The detail request passes null here; all of its values travel in the query built by
	 * getDetailUrl.
	 */
	protected String getParameter() {
		return null;
	}

	private void submitWorkExp(){
		// Company name and both dates are read without trim(), unlike the other fields, so a value
		// made only of spaces counts as filled in the checks below.
		String companyName = name_et.getText().toString();
		String startDate = startTime_tv.getText().toString();
		String endDate = endTime_tv.getText().toString();
		String trade  = hangye_et.getText().toString().trim(); //所属行业
		String companyProperty  = xiangzhi_et.getText().toString().trim(); //公司性质
		String remark = remark_et.getText().toString().trim();
		String companyPersons = renshu_et.getText().toString().trim(); //公司人数
		String companyAddr = address_et.getText().toString().trim(); //公司地址
		String departName  = dept_et.getText().toString().trim(); //部门
		String duty  = postion_et.getText().toString().trim(); //职务
		String position  = zhiwei_et.getText().toString().trim(); //职位
		String basePay = gongzi_et.getText().toString().trim(); //基本工资
		String workDesc = des_et.getText().toString().trim();//工作描述
		String leaveReason  = leave_et.getText().toString().trim();//离职原因
		String witness  = zhengming_et.getText().toString().trim(); //证明人
		String witnessTel  = phone_et.getText().toString().trim(); //证明人电话

		// The nested checks run in this order: company name, headcount, start date, end date,
		// address, department, position, base pay, description, witness, witness phone. The first
		// empty one shows its toast and nothing is sent. Trade, company type, duty, remark and
		// leave reason are sent even when empty.
		if (!companyName.equals("")){
			if (!companyPersons.equals("")){
				if (!startDate.equals("")){
					if (!endDate.equals("")){
						if (!companyAddr.equals("")){
							if (!departName.equals("")){
								if (!position.equals("")){
									if (!basePay.equals("")){
										if (!workDesc.equals("")){
											if (!witness.equals("")){
												if (!witnessTel.equals("")){
													HashMap<String, String> param = new HashMap<String, String>();
													param.put("token", SPUtils.getString("token", ""));

													// A non-zero index means a record was loaded, so the
													// server is given that record's id. Otherwise it
													// gets the employee id for a new entry.
													if (index != 0){
														param.put("id", workExpId);
													}else {
														param.put("emplId", emplId);
													}
													param.put("startDate", startDate);
													param.put("endDate", endDate);
													param.put("trade", trade);
													param.put("companyProperty", companyProperty);
													param.put("companPersons", companyPersons);
													param.put("companyAddr", companyAddr);
													param.put("position", position);
													param.put("duty", duty);
													param.put("workDesc", workDesc);
													param.put("remark", remark);
													param.put("basePay", basePay);
													param.put("companyName", companyName);
													param.put("leaveReason", leaveReason);
													param.put("witness", witness);
													param.put("witnessTel", witnessTel);
													param.put("departName", departName);
													param.put("type",type);
													// Setting index to 2 before sending lets onResponse
													// treat the success as an update. The add path
													// leaves index at 0. Both paths upload the form
													// values together with every path in mAlbumFiles.
													if (index != 0){
														index =2;
														netHelper.upLoadImageToServer(HttpManager.EMPLWORKUPDATE_URL, param, mAlbumFiles);
													}else {
														netHelper.upLoadImageToServer(HttpManager.EMPLWORKADD_URL, param, mAlbumFiles);
													}
													// The dialog is shown only for submits and is
													// dismissed in onResponse or onError.
													loadingDialog.show();
												}else {
													UIUtils.showToast("证明人电话不能为空");
												}
											}else {
												UIUtils.showToast("证明人不能为空");
											}

										}else {
											UIUtils.showToast("工作描述不能为空");
										}

									}else {
										UIUtils.showToast("基本工资不能为空");
									}
								}else {
									UIUtils.showToast("职位不能为空");
								}
							}else {
								UIUtils.showToast("部门不能为空");
							}

						}else {
							UIUtils.showToast("公司地址不能为空");
						}

					}else {
						UIUtils.showToast("请选择结束日期");
					}
				}else {
					UIUtils.showToast("请选择开始日期");
				}
			}else {
				UIUtils.showToast("公司人数不能为空");
			}
		}else {
			UIUtils.showToast("公司名称不能为空");
		}
	}

	@Override
	protected void onResponse(BaseResponse response, int requestId) {
		super.onResponse(response, requestId);
		loadingDialog.dismiss();
		if (response.getCode() == 200) {
			Log.e("eduAdd==", "成功！");
			if (index==1){
				// The response data is parsed as a WorkExp, and initData then copies it into the
				// form.
				workExp = response.getDataBean(WorkExp.class);
				initData();
			}else if (index == 2){
				Bundle bundle = new Bundle();
				UIUtils.showToast("修改成功");
				bundle.putString("id", workExpId);
				finish();
			}else {
				Bundle bundle = new Bundle();
				bundle.putString("id", emplId);
				finish();
			}


		} else if (response.getCode() == 103) {
			UIUtils.showToast(response.getDes());
			// Code 103 shows the server's message, closes every activity known to
			// ActivityCollector, and opens LoginActivity before this screen finishes.
			ActivityCollector.onDestroyAll();
			Intent intent = new Intent(WorkExpAddActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			UIUtils.showToast(response.getDes());
		}
	}

	@Override
	protected void onError(Call call, Exception e, int requestId) {
		super.onError(call, e, requestId);
		loadingDialog.dismiss();
		Log.e("WorkExp", "失败！");
	}

	/**
	 * The constructor both builds and shows the popup. It fills the screen, is anchored at the
	 * bottom of the given parent, and its three buttons start the camera, start the album, or just
	 * dismiss.
	 */
	public class PopupWindows extends PopupWindow
	{
		public PopupWindows(Context mContext, View parent)
		{
			View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// Gives the popup a background drawable and makes it focusable before setContentView
			// and showAtLocation run.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					// The picker activity is started first and the popup is dismissed afterwards.
					takePhoto();
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					photo();
					dismiss();
				}
			});
			bt3.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					dismiss();
				}
			});

		}
	}

	/**
	 * Album pick: request code 1 with flags 1. The request code selects the branch in
	 * onActivityResult that reads the result.
	 */
	public void photo()
	{
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("flags", 1);
		startActivityForResult(intent, 1);
	}

	/**
	 * Camera capture: request code 2 with flags 2. Its result is handled the same way as an album
	 * pick.
	 */
	public void takePhoto()
	{
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("flags", 2);
		startActivityForResult(intent, 2);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				//相册
				images = (ArrayList<TImage>) data.getSerializableExtra("images");
				for (int i = 0; i < images.size(); i++) {
					mAlbumFiles.add(images.get(i).getOriginalPath().toString());
				}
				if (images.size()>0){
					imagesAdapter.notifyDataSetChanged();
				}
				UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
				break;
			case 2:
				//拍照
				images = (ArrayList<TImage>) data.getSerializableExtra("images");
				for (int i = 0; i < images.size(); i++) {
					mAlbumFiles.add(images.get(i).getOriginalPath().toString());
				}
				if (images.size() >0){
					imagesAdapter.notifyDataSetChanged();
				}
				UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
				break;
			default:
				break;
		}

	}
}
