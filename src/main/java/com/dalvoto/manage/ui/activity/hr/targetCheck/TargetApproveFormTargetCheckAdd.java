/*
 * Activity form for creating a target-check assessment made of weighted task rows, or editing one
 * when isupdata is "1". initView wires the header rows and sends request 1 for the current
 * employee; that reply runs initData, which fills the title and month and requests the check types
 * (2) and, in edit mode, the stored record (5). Rows live in TravelCostViewAdapter, whose watchers
 * and pickers write straight into its brands list, and submitFeedBack or submitEdit read that
 * list, require the weights to total 100 and post it. onResponse dispatches replies by request
 * code, and a 219 reply opens an approver dialog whose picks arrive through EventBus events.
 */
package com.dalvoto.manage.ui.activity.hr.targetCheck;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheck;
import com.dalvoto.manage.model.bean.hr.targetCheck.TargetCheckItem;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.oa.SelectMuiltUserList;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.RecyclerViewSpacesItemDecoration;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so the header bars, the add line, the month field and
 * the submit button all land in one onClick switch keyed by view id.
 */
public class TargetApproveFormTargetCheckAdd extends BaseActivity implements View.OnClickListener{


	private TextView title_tv;
	private LinearLayout left_bar_ll;
	private LinearLayout right_bar_ll;

	private TextView right_tv;

	/**
	 * Created once in initView; the edit submit shows it and error replies dismiss or cancel it,
	 * while a new-record submit shows a separate LoadingDialog instance.
	 */
	private LoadingDialog loadingDialog;


	private LinearLayout common_add_top;
	private RelativeLayout vote_item_add_ll;

	private TextView empl_tv;
	private ImageView empl_iv;
	private EditText empl_tv_data;

	private TextView depart_tv;
	private ImageView depart_iv;
	private EditText depart_tv_data;

	private TextView  time_tv;
	private ImageView time_iv;
	private EditText time_tv_data;
	private ImageView time_tv_data_iv;

	private TextView common_add_title_tv;
	private ImageView common_add_left_iv;
	private TextView common_add_et;

	private TextView common_add_title_tv1;
	private ImageView common_add_left_iv1;
	private TextView common_add_et1;

	private TextView common_select_two_top_right_tv;
	private TextView common_select_two_bottom_right_tv;
	private TextView common_select_three_bottom_right_tv;

	private Button submit_btn;

	private EditText rate_et;
	private ImagesAdapter imagesAdapter;
	private GridView images_gv;
	private ArrayList<TImage> images;
	/**
	 * Original paths of images returned by the photo screens; each result appends to this same
	 * list.
	 */
	private ArrayList<String> mAlbumFiles = new ArrayList<>();

	private String workId = "";

	private List<DiaLogBean> list = new ArrayList<>();

	private Employee empl = null;
	/**
	 * Check types from request 2; null until that reply arrives, and while null the row type
	 * picker does nothing.
	 */
	private List<CountBean> List_CountBean;

	/**
	 * Filled by the generated ViewBinder when ButterKnife.bind runs in initView; its background
	 * turns transparent once rows are shown and goes back to white when the last row is deleted.
	 */
	@BindView(R.id.common_add_layout)
	LinearLayout common_add_layout;
	/**
	 * Target-check id used by getUrl8 and sent as targetCheckID on edit; read from the intent in
	 * edit mode or replaced by a DeptEvb event.
	 */
	private String ID="";
	/**
	 * "0" puts the employee name into the generated title and any other value the department name;
	 * it is also sent as checkType and passed on to TargetAssessmentSelect.
	 */
	private String type="";
	/**
	 * "1" selects edit mode: the stored record is loaded, the row add and delete controls are
	 * hidden and submit goes through submitEdit.
	 */
	private String isupdata="";
	private RecyclerView tcRecyclerView;
	/**
	 * The initialiser gives a one-blank-row adapter, so submitFeedBack can read brands before the
	 * add line is tapped; nothing attaches it to the RecyclerView until that tap or a request 5
	 * reply replaces it.
	 */
	private TravelCostViewAdapter tcadapter=new TravelCostViewAdapter(this);

	/**
	 * Starts true and is set true again when the approver dialog opens; onKeyDown skips the
	 * default Back handling only while it is false.
	 */
	private boolean isDialog=true;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_targetcheck_add;
	}

	/**
	 * Returning null means every getOrPostRequest here passes no parameter string; the token and
	 * ids travel in the URL query instead.
	 */
	protected String getParameter() {
		return null;
	}

	@Override
	protected void initView() {
		// The bind must run before anything reads common_add_layout; the EventBus registration is
		// paired with the unregister in onDestroy.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		title_tv = (TextView) viewHelper.getView(R.id.title_tv);
		Intent intent = getIntent();
		// getExtras is read without a check, so the launching intent must carry a "type" extra.
		type=intent.getExtras().getString("type");
		if(isupdata.equals("1")){
			ID=intent.getExtras().getString("targetCheckID");
		}
		tcRecyclerView = (RecyclerView) viewHelper.getView(R.id.taskChild);
		HashMap<String, Integer> mapspaceItem = new HashMap<>(); // 为RecycleView的Items之间添加间隔
		mapspaceItem.put("bottom_decoration", 15);
		tcRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(mapspaceItem));
		// Nested scrolling is turned off so the list moves with its enclosing scroll view instead
		// of scrolling on its own.
		tcRecyclerView.setNestedScrollingEnabled(false);
		if(type.equals("0")) {
			title_tv.setText("任务及目标新增");

		}else{
			title_tv.setText("任务及目标新增");
		}

		left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
		left_bar_ll.setVisibility(View.VISIBLE);
		left_bar_ll.setOnClickListener(this);

		right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
		right_bar_ll.setVisibility(View.VISIBLE);
		right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
		right_tv.setVisibility(View.VISIBLE);
		right_tv.setText("引用目标任务");
		right_bar_ll.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this).setMessage("正在提交");

		common_add_top = (LinearLayout) findViewById(R.id.add_line);
		common_add_top.setVisibility(View.VISIBLE);
		common_add_top.setOnClickListener(this);

		vote_item_add_ll = (RelativeLayout) viewHelper.getView(R.id.vote_item_add_ll);


		// e1, e2 and e3 are three copies of one row layout, so each lookup first finds the row and
		// then the inner view by the shared ids; e1's field holds the generated title, e2's the
		// year-month and e3 serves as the leader-grading toggle.
		depart_tv_data = (EditText) findViewById(R.id.e1).findViewById(R.id.common_input_top_r_right_et);

		time_tv_data = (EditText) findViewById(R.id.e2).findViewById(R.id.common_input_top_r_right_et);
		// The month field cannot take focus, so a tap reaches onClick and opens the year-month
		// picker instead of the keyboard; the e1 title field stays focusable and typeable.
		time_tv_data.setFocusable(false);
		time_tv_data.setOnClickListener(this);
		empl_tv_data = (EditText) findViewById(R.id.e3).findViewById(R.id.common_input_top_r_right_et);
		// e3's text field is made non-focusable and blank, so that row works only through its
		// icon.
		empl_tv_data.setFocusable(false);
		empl_tv_data.setHint("");

		time_tv_data_iv = (ImageView) findViewById(R.id.e2).findViewById(R.id.common_input_top_r_insert_tv);
		time_tv_data_iv.setVisibility(View.VISIBLE);


		depart_iv = (ImageView) findViewById(R.id.e1).findViewById(R.id.common_input_top_r_iv);
		depart_iv.setImageResource(R.mipmap.midimage46);


		time_iv = (ImageView) findViewById(R.id.e2).findViewById(R.id.common_input_top_r_iv);
		time_iv.setImageResource(R.mipmap.midimage55);

		empl_iv = (ImageView) findViewById(R.id.e3).findViewById(R.id.common_input_top_r_iv);
		empl_iv.setImageResource(R.mipmap.select_pre_icon);
		// Each tap flips isLeaderGrade between "0" and "1" and swaps the icon to match; the value
		// is sent with a new record.
		empl_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isLeaderGrade.equals("0")){
					empl_iv.setImageResource(R.mipmap.select_after_icon);
					isLeaderGrade="1";
				}else{
					empl_iv.setImageResource(R.mipmap.select_pre_icon);
					isLeaderGrade="0";

				}
			}
		});

		depart_tv = (TextView) findViewById(R.id.e3).findViewById(R.id.common_input_top_r_tv);
		depart_tv.setText("直属领导评分");

		time_tv = (TextView) findViewById(R.id.e1).findViewById(R.id.common_input_top_r_tv);
		time_tv.setText("标题");

		empl_tv = (TextView) findViewById(R.id.e2).findViewById(R.id.common_input_top_r_tv);
		empl_tv.setText("年月");


		common_add_left_iv = (ImageView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.common_add_left_iv);

		common_add_title_tv = (TextView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.common_add_title_tv);
		common_add_title_tv.setText("任务目标简述");
		common_add_left_iv.setImageResource(R.mipmap.midimage1314);
		common_add_et = (TextView) findViewById(R.id.infor_add_purpose_lay).findViewById(R.id.common_add_et);
		common_add_et.setHint("请输入任务目标简述...");


		submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
		submit_btn.setOnClickListener(this);
		// Starts the load chain: only the employee reply from request 1 leads on to initData.
		getData();

	}
	List<workfolwID> node_list;
	public void initData(){
		// Runs only once request 1 has stored an employee. The title is the month in yyyy-MM form,
		// then the employee name (type "0") or department name in square brackets, then a fixed
		// suffix.
		if (empl != null) {
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM");
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间
			depart_tv_data.setText(   formatter.format(curDate) + "["+(type.equals("0")?empl.getEmplName():empl.getDepartName())+"]目标考核");
			time_tv_data.setText(formatter.format(curDate));

			// Rebuilds the title whenever the month text changes, so picking another month keeps
			// the title in step, and any hand edit of the title is overwritten. It is attached
			// after the initial setText calls, so those calls do not fire it.
			TextWatcher textWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					depart_tv_data.setText(s.toString()+"["+(type.equals("0")?empl.getEmplName():empl.getDepartName())+"]目标考核");
				}
			};
			// In edit mode request 5 fetches the stored record; its reply rebuilds the rows and
			// calls initData1.
			if(isupdata.equals("1")) {
				netHelper.getOrPostRequest(5, getUrl8(), getParameter(), null);
			}
			time_tv_data.addTextChangedListener(textWatcher);
			// Request 2 loads the check types into List_CountBean for the row pickers.
			netHelper.getOrPostRequest(2, getUrl2(), getParameter(), null);

		}
	}
	public void initData1(){
		// The title is set before the month. If initData's watcher is already attached, setting
		// the month rebuilds the title from the month and replaces the stored title. Request 2 is
		// sent again here.
		if (targetCheck != null) {
			common_add_et.setText(targetCheck.getComment());
			depart_tv_data.setText(targetCheck.getTitle());
			time_tv_data.setText(targetCheck.getYearMonth());

			netHelper.getOrPostRequest(2, getUrl2(), getParameter(), null);

		}
	}

	public void getData() {
		// When netHelper.checkUrl rejects the URL, nothing is requested and the form stays
		// unfilled, since initData waits for the employee reply.
		if (!netHelper.checkUrl(getUrl1())) {
			return;
		} else {
			netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The first tap swaps the placeholder for a new one-row adapter, discarding whatever
			// tcadapter held, and hides the add line until every row has been deleted.
			case R.id.add_line:
				vote_item_add_ll.setVisibility(View.VISIBLE);
				tcadapter = new TravelCostViewAdapter(this);
				tcRecyclerView.setAdapter(tcadapter);
				tcRecyclerView.setLayoutManager(new LinearLayoutManager(this));

				common_add_top.setVisibility(View.GONE);
				common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
				break;
			// The three e rows share this id, but only e2's month field has this activity as its
			// click listener, so this case always opens the month picker.
			case R.id.common_input_top_r_right_et:
				KeyboardUtils.hideKeyboard(this);
				UIUtils.showYearMonthSelect(this, time_tv_data);
				break;

			case R.id.common_select_two_bottom_right_tv:
				KeyboardUtils.hideKeyboard(this);
				UIUtils.showDateSelect(this, common_select_two_bottom_right_tv);
				break;
			case R.id.common_select_two_top_right_tv:
				KeyboardUtils.hideKeyboard(this);
				UIUtils.showDateSelect(this, common_select_two_top_right_tv);
				break;
			case R.id.left_bar_ll:
				finish();
				break;
			// Opens TargetAssessmentSelect to reuse an earlier target with isupdata "0"; the
			// DeptEvb handler below loads a chosen id through request 5.
			case R.id.right_bar_ll:
				Bundle bundle1 = new Bundle();
				bundle1.putString("checkType", type);
				bundle1.putString("isupdata", "0");
				startActivity(TargetAssessmentSelect.class, bundle1);
				break;
			// The mode picks the endpoint: edit posts to editTargetCheck, otherwise to
			// Save_TargetCheck.
			case R.id.work_feedback_submit_btn:
				if (isupdata.equals("1")) {
					submitEdit();
				} else {
					submitFeedBack();
				}
				break;
		}
	}



	/**
	 * The number is a comma followed by the approver row index, such as ",2"; it comes back in
	 * ShareUserEvb so the handler can find the row to fill.
	 */
	private void showSharePoint(String number){

		Bundle bundle = new Bundle();
		bundle.putString("role", "all");
		bundle.putBoolean("isMulitSelect", true);
		bundle.putString("NUMBER", number);
		startActivity(SelectMuiltUserList.class, bundle);

	}

	/**
	 * An empty comment is rejected first. Rows are then checked in order and the loop stops at the
	 * first missing or invalid field, with the toast naming that row. The request is posted as
	 * request 0 only when every row passes and the weights total exactly 100.
	 */
	private void submitFeedBack() {
		Boolean flag =true;
		String yearmonth = time_tv_data.getText().toString();
		String title = depart_tv_data.getText().toString();
		String comment=common_add_et.getText().toString();

			if (!comment.equals("")) {
				JSONArray array = new JSONArray();
				BigDecimal totalWeight=BigDecimal.ZERO;
				try {
					for (int i = 0; i < tcadapter.brands.size(); i++) {
						JSONObject jsonObject = new JSONObject();
						if (tcadapter.brands.get(0).getCheckType().equals("")&&tcadapter.brands.get(0).getTaskAndTarget().equals("")&&tcadapter.brands.get(0).getStartTime().equals("")
								&&tcadapter.brands.get(0).getEndTime().equals("")&&tcadapter.brands.get(0).getWeight().equals("")) {
							UIUtils.showToast("请添加目标考核项");

						}else{
							// Field checks run in a fixed order: task text, check type, start,
							// end, weight, then date order; only the first failure of the first
							// bad row is reported.
							if (tcadapter.brands.get(i).getTaskAndTarget().equals("")){
								UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请输入工作任务及目标");
								flag=false;
								break;

							}
							if (tcadapter.brands.get(i).getCheckType().equals("")) {
								UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请选择考核类型");
								flag=false;
								break;

							}
							if (tcadapter.brands.get(i).getStartTime().equals("")) {
								UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请选择开始时间");
								flag=false;
								break;
							}
							if (tcadapter.brands.get(i).getEndTime().equals("")){
								UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请选择结束时间");
								flag=false;
								break;

							}
							// Zero counts as missing because new rows start with BigDecimal.ZERO,
							// which onBindViewHolder also shows as an empty field.
							if (tcadapter.brands.get(i).getWeight() == null || tcadapter.brands.get(i).getWeight().signum() == 0){
								UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请输入权重");
								flag=false;
								break;

							}
							// comparetoTime returns a string, and any value but "true" is treated
							// as start after end; it can throw ParseException, which is caught
							// below and only printed.
							if (!UIUtils.comparetoTime(tcadapter.brands.get(i).getStartTime(),tcadapter.brands.get(i).getEndTime()).equals("true")) {
								UIUtils.showToast("目标考核项("+String.valueOf(i + 1)+"中开始时间大于结束时间" );
								flag=false;
								break;
							}

							jsonObject.put("startDate", tcadapter.brands.get(i).getStartTime());
							jsonObject.put("endDate",tcadapter.brands.get(i).getEndTime());
							jsonObject.put("taskAndTarget", tcadapter.brands.get(i).getTaskAndTarget());
							jsonObject.put("weight", tcadapter.brands.get(i).getWeight());
							// Weights are summed as decimals, so "40" and "40.5" are both
							// accepted.
							// Example: 30 + 30 + 40 = 100 passes, while 30 + 30 + 30 = 90
							// shows the sum toast.
							totalWeight=totalWeight.add(tcadapter.brands.get(i).getWeight());
							jsonObject.put("checkType", tcadapter.brands.get(i).getCheckType());
							// Putting at index i keeps the JSON positions equal to the row
							// positions.
							array.put(i, jsonObject);
						}
					}

					JSONObject jsonObject1 = new JSONObject();
					jsonObject1.put("token", SPUtils.getString("token", ""));
					jsonObject1.put("targetCheckItemList", array);
					jsonObject1.put("title", title);
					jsonObject1.put("yearMonth", yearmonth);
					jsonObject1.put("checkType", type);
					jsonObject1.put("comment", comment);
					jsonObject1.put("isLeaderGrade", isLeaderGrade);




					// A false flag means a toast has already named the first bad row, so nothing
					// is sent.
					if(flag) {
						// compareTo ignores scale where equals would not: 33.5 + 33.5 + 33 gives
						// 100.0, which compares equal to 100 and is posted.
						if(totalWeight.compareTo(new BigDecimal(100))==0){
							netHelper.postRequest(0, HttpManager.Save_TargetCheck, jsonObject1.toString(), null);
							new LoadingDialog(this).setMessage("正在提交").show();
						}else{
							UIUtils.showToast("考核项权重之和不等于100,请修改");

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else {
				UIUtils.showToast("任务目标简述不能为空");
			}

	}

	/**
	 * Runs the same row checks as submitFeedBack but sums the weights as whole numbers and posts
	 * only the record id and the item list; the title, month, comment and leader flag are not
	 * sent, though the comment must still be non-empty.
	 */
	private void submitEdit() {
		Boolean flag =true;
		String yearmonth = time_tv_data.getText().toString();
		String title = depart_tv_data.getText().toString();
		String comment=common_add_et.getText().toString();
		if(!comment.equals("")) {
			JSONArray array = new JSONArray();
			int totalWeight=0;
			try {
				for (int i = 0; i < tcadapter.brands.size(); i++) {
					JSONObject jsonObject = new JSONObject();

					if (tcadapter.brands.get(i).getTaskAndTarget().equals("")){
						UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请输入工作任务及目标");
						flag=false;
						break;
					}
					if (tcadapter.brands.get(i).getCheckType().equals("")) {
						UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请选择考核类型");
						flag=false;
						break;

					}
					if (tcadapter.brands.get(i).getStartTime().equals("")) {
						UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请选择开始时间");
						flag=false;
						break;
					}
					if (tcadapter.brands.get(i).getEndTime().equals("")){
						UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请选择结束时间");
						flag=false;
						break;

					}
					if (tcadapter.brands.get(i).getWeight().equals("")){
						UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"请输入权重");
						flag=false;
						break;

					}
					if (!UIUtils.comparetoTime(tcadapter.brands.get(i).getStartTime(),tcadapter.brands.get(i).getEndTime()).equals("true")) {
						UIUtils.showToast("明细(" + String.valueOf(i + 1) + ")"+"中开始时间大于结束时间");
						flag=false;
						break;
					}

					// In edit mode brands is the record's own item list, so row i and item i are
					// the same object; the add and delete buttons are hidden in that mode so the
					// lists stay aligned.
					jsonObject.put("checkItemID", targetCheck.getItemList().get(i).getCheckItemID());
					jsonObject.put("startDate", tcadapter.brands.get(i).getStartTime());
					jsonObject.put("endDate",tcadapter.brands.get(i).getEndTime());
					jsonObject.put("taskAndTarget", tcadapter.brands.get(i).getTaskAndTarget());
					jsonObject.put("weight", tcadapter.brands.get(i).getWeight());
					// Each weight goes through its string form and Integer.parseInt: 25 + 25 + 50
					// gives 100 and passes, while a text such as "25.5" is not an int and parseInt
					// throws NumberFormatException.
					totalWeight+=Integer.parseInt(tcadapter.brands.get(i).getWeight()+"");
					jsonObject.put("checkType", tcadapter.brands.get(i).getCheckType());
					array.put(i, jsonObject);
				}

				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put("token", SPUtils.getString("token", ""));
				jsonObject1.put("targetCheckItemList", array);
				jsonObject1.put("targetCheckID", ID);




				if(flag) {
					if(totalWeight==100){
						netHelper.postRequest(0, HttpManager.editTargetCheck, jsonObject1.toString(), null);
						// This submit uses the shared loadingDialog, which error replies and
						// onError dismiss.
						loadingDialog.show();
					}else{
						UIUtils.showToast("考核项权重之和不等于100,请修改");

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else {
			UIUtils.showToast("任务目标简述不能为空");
		}

	}

	public void showSelect(List<?> list) {
		List<DiaLogBean> data = getDiaLog(list);
		UIUtils.showSelectDialog(this, data, common_select_three_bottom_right_tv);
	}

	/**
	 * Every element must be a CountBean, otherwise the cast throws ClassCastException. The key
	 * comes from getValue as a string and the shown value from getText.
	 */
	private List<DiaLogBean> getDiaLog(List<?> list) {
		List<DiaLogBean> dialogList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			CountBean o = (CountBean)list.get(i);
			DiaLogBean diaLogBean = new DiaLogBean();
			if (i == list.size()) {
				diaLogBean.setKey("");
			}else {
				diaLogBean.setKey(o.getValue() + "");
			}
			diaLogBean.setValue(o.getText());
			dialogList.add(diaLogBean);
		}
		return dialogList;
	}

	/**
	 * The flags value doubles as the request code, so album picks come back as case 1 in
	 * onActivityResult.
	 */
	public void photo() {
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("flags", 1);
		startActivityForResult(intent, 1);
	}

	/**
	 * Camera captures come back as case 2 in onActivityResult.
	 */
	public void takePhoto() {
		Intent intent = new Intent(this, TestActivity.class);
		intent.putExtra("flags", 2);
		startActivityForResult(intent, 2);
	}



	/**
	 * Shows a year-month-day picker. The chosen date goes both to the row's text view and to its
	 * model, as start time when timeType is 1 and end time otherwise, because the date fields have
	 * no text watcher.
	 */
	public  void showDateSelect(Context context, TextView txt,int position,int timeType) {

		TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				txt.setText(UIUtils.getDateNoTime(date));
				if(timeType==1) {
					tcadapter.brands.get(position).setStartTime(UIUtils.getDateNoTime(date));
				}else{
					tcadapter.brands.get(position).setEndTime(UIUtils.getDateNoTime(date));
				}

			}

		})
				.setType(new boolean[]{true, true, true, false, false, false})
				.setCancelText("取消")
				.setSubmitText("确定")
				.setContentSize(18)
				.setOutSideCancelable(true)
				.isCenterLabel(false)
				.build();
		pvTime.show();
	}

	public  void showSelectDialog(Context context, final List<DiaLogBean> list, TextView txt,int position) {
		// The chosen value is shown in the row and saved as the model's checkType; its key is kept
		// as the field's hint. position is the index captured when the row was bound.
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, (options1, option2, options3, v) -> {
			txt.setText(list.get(options1).getValue());
			tcadapter.brands.get(position).setCheckType(list.get(options1).getValue());

			txt.setHint(list.get(options1).getKey());
			//返回的分别是三个级别的选中位置
		}).setCancelText("取消")
				.setSubmitText("确定")
				.setTitleText("")
				.build();

		// The picker lists the values in the same order as list, so options1 indexes list
		// directly.
		List<String> list1 = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			list1.add(list.get(i).getValue());
		}
		pvOptions.setPicker(list1);
		pvOptions.show();
	}

	/**
	 * 根据请求码处理服务器返回
	 *
	 * @param result     result
	 * @param requestCod requestCod
	 */
	@Override
	protected void onResponse(BaseResponse result, int requestCod) {
		super.onResponse(result, requestCod);
		// Request codes: 0 is a form submit, 1 the employee, 2 the check types, 4 the approver
		// submit and 5 the record detail. A 103 reply closes every tracked activity and opens
		// login, and a 219 reply carries the workflow nodes for the approver dialog.
		switch (requestCod) {

			case 0:
				if (result.getCode() == 200) {
					UIUtils.showToast(result.getDes());
					finish();


				} else if (result.getCode() == 103) {

					UIUtils.showToast(result.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
				}else if (result.getCode() == 219) {
					UIUtils.showToast(result.getDes());
					node_list=parseList1(result.getData());
					showDialog();
				} else {
					UIUtils.showToast(result.getDes());
					if (loadingDialog!=null)
					loadingDialog.cancel();
				}

				break;
			case 1:

				if (result.getCode() == 200) {
					// A 200 reply without an Employee closes the screen, since initData needs one
					// to build the title.
					if (result.getDataBean(Employee.class) == null) {
						finish();
					} else {
						empl = result.getDataBean(Employee.class);
						initData();
					}

				} else if (result.getCode() == 103) {

					UIUtils.showToast(result.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
				} else {
					UIUtils.showToast(result.getDes());
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

				}


				break;

			case 2:

				if (result.getCode() == 200) {

					// Only stored; the row type picker reads it when tapped.
					List_CountBean = parseList(result.getData());

				} else if (result.getCode() == 103) {

					UIUtils.showToast(result.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
				} else {
					UIUtils.showToast(result.getDes());
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

				}
				break;
			case 4:
				if (result.getCode() == 200) {
					UIUtils.showToast(result.getDes());

					finish();

				} else if (result.getCode() == 103) {

					UIUtils.showToast(result.getDes());
					ActivityCollector.onDestroyAll();
					startActivity(LoginActivity.class);
					finish();
				}else if (result.getCode() == 219) {
					UIUtils.showToast(result.getDes());
					node_list=parseList1(result.getData());
					showDialog();
				} else {
					UIUtils.showToast(result.getDes());
					if (loadingDialog != null) {
						loadingDialog.dismiss();
					}

				}
				break;
			case 5:

				if (result.getCode() == 200) {
					// When the record has items, a new adapter is built on the record's own list,
					// so row edits change those items in place; a null or empty list leaves the
					// current adapter. initData1 then fills the header.
					targetCheck = result.getDataBean(TargetCheck.class);
					if(targetCheck.getItemList()!=null){
						if(targetCheck.getItemList().size()>0){
								vote_item_add_ll.setVisibility(View.VISIBLE);
								common_add_top.setVisibility(View.GONE);
								common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));

								tcadapter = new TravelCostViewAdapter(this,targetCheck.getItemList());
								tcRecyclerView.setAdapter(tcadapter);
								tcRecyclerView.setLayoutManager(new LinearLayoutManager(this));


						}
					}
					initData1();

				}else{
					// Non-200 replies go through isNotTwohundred first; a 103 also sends the user
					// back to login.
					isNotTwohundred(result);
							if (result.getCode() == 103) {
								UIUtils.showToast(result.getDes());
								ActivityCollector.onDestroyAll();
								startActivity(LoginActivity.class);
								finish();
							}
				}

				break;

		}

	}
	/**
	 * "0" or "1", flipped by e3's icon and sent as isLeaderGrade with a new record.
	 */
	private String isLeaderGrade = "0";

	/**
	 * Builds a non-cancelable dialog listing the workflow nodes from node_list. Tapping a node's
	 * name field opens user selection, and confirm posts every node with its approver as request
	 * 4, but only when BaseApplication.isPerson is true and each node has an appUserId.
	 */
	private void showDialog(){
		final View dialogView = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setView(dialogView).setCancelable(false)
				.create();
		Button confirmButton = (Button) dialogView.findViewById(R.id.buttonPositive);
		rvRecyclerView = (RecyclerView)dialogView.findViewById(R.id.appuserNode);
		adapter=new MyRecyclerViewAdapter(this,node_list);
		rvRecyclerView.setAdapter(adapter);
		rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApplication.isPerson) {
					JSONArray array = new JSONArray();
					try {
						for (int i = 0; i < adapter.brands.size(); i++) {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("appUserId", adapter.brands.get(i).getAppUserID());
							jsonObject.put("workFlowId",adapter.brands.get(i).getWorkFlowId());
							jsonObject.put("nodeName",adapter.brands.get(i).getNodeName());
							jsonObject.put("nodeID",adapter.brands.get(i).getNodeID());
							jsonObject.put("applyFormId",adapter.brands.get(i).getApplyFormId());
							array.put(i, jsonObject);
						}
						// The array is filled first, so this pass can name the first node without
						// an approver; the return skips the dismiss below, leaving the dialog open
						// for that pick.
						for (int i = 0; i < adapter.brands.size(); i++) {
							if(adapter.brands.get(i).getAppUserID()==null){
								UIUtils.showToast( "请选择" +array.getJSONObject(i).get("nodeName").toString()+  "审批人");
								return;
							}
						}
						// 所有节点都已选审批人后只提交一次
						if (adapter.brands.size() > 0) {
							JSONObject jsonObject1 = new JSONObject();
							jsonObject1.put("token", SPUtils.getString("token", ""));
							jsonObject1.put("workFlowIdList", array);
							netHelper.postRequest(4, HttpManager.addappuser, jsonObject1.toString(), null);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					dialog.dismiss();
				} else {
					UIUtils.showToast("请选择审批人");
				}
			}
		});

		dialog.show();
		isDialog=true;

	}


	@Override
	protected void onError(Call call, Exception e, int requestCod) {
		super.onError(call, e, requestCod);
		if (loadingDialog != null)
			loadingDialog.dismiss();
		Log.e("FeedbackWorkPlan", "失败！");
	}

	/**
	 * Parses the reply data with GSON into workfolw and returns its node list, which showDialog
	 * uses.
	 */
	protected List<workfolwID> parseList1(String list) {
		workfolw userlist = GsonTools.changeGsonToBean(list, workfolw.class);
		return userlist.getList();
	}

	/**
	 * Parses the reply data into a CountBeanList and returns its list of check types.
	 */
	protected List<CountBean> parseList(String list) {
		CountBeanList userlist = GsonTools.changeGsonToBean(list, CountBeanList.class);
		return userlist.getList();
	}


	/**
	 * Codes 1 and 2 come from photo and takePhoto and are handled the same way: original paths are
	 * appended to mAlbumFiles, the image grid is refreshed and resized for three columns, and the
	 * keyboard is hidden.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				images = (ArrayList<TImage>) data.getSerializableExtra("images");
				for (int i = 0; i < images.size(); i++) {
					mAlbumFiles.add(images.get(i).getOriginalPath().toString());
				}
				if (images.size() > 0) {
					imagesAdapter.notifyDataSetChanged();
				}
				KeyboardUtils.hideKeyboard(this);
				UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
				break;
			case 2:
				images = (ArrayList<TImage>) data.getSerializableExtra("images");
				for (int i = 0; i < images.size(); i++) {
					mAlbumFiles.add(images.get(i).getOriginalPath().toString());
				}
				if (images.size() > 0) {
					imagesAdapter.notifyDataSetChanged();
				}
				KeyboardUtils.hideKeyboard(this);
				UIUtils.setListViewHeightBasedOnChildren(images_gv,3);
				break;

		}

	}


	/**
	 * The token goes in the query string, as in the other URL builders.
	 */
	public String getUrl2() {
		String token = SPUtils.getString("token", "");
		String url2 = HttpManager.getItemChecktypeList + "?token=" + token;
		return url2;
	}

	public String getUrl8() {
		String token = SPUtils.getString("token", "");
		// ID is appended as is, so an empty ID sends targetCheckID with no value.
		String url8 = HttpManager.getTargetCheckDetial + "?token=" + token + "&targetCheckID=" + ID;
		return url8;
	}
	public String getUrl1() {
		String token = SPUtils.getString("token", "");
		// Employee lookup with the token and an id parameter that has no value.
		String url2= ""+ HttpManager.GETEMPL_URL + "?token="+token+"&id=";
		return url2;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	/**
	 * For Back, returning false without calling super skips the default handling; that happens
	 * only while isDialog is false, otherwise the normal handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(isDialog){

			}else{
				return false;

			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Subscribe
	public void getEventBus(ShareUserEvb bus) {
		if (bus.getUserName() != null) {
			if(bus.getNumber().contains(",")){
				String number=bus.getNumber().substring(1,bus.getNumber().length());
				adapter.brands.get(Integer.parseInt(number)).setAppUserID(bus.getUserId());
				adapter.brands.get(Integer.parseInt(number)).setAppUserName(bus.getUserName());
				rvRecyclerView.setAdapter(adapter);
				rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
			}
		}
	}

	@Subscribe
	public void getEventBus(DeptEvb bus) {
		Log.e("选择部门===", "选择部门" + bus.getDeptId());
		ID = bus.getDeptId();
		netHelper.getOrPostRequest(5, getUrl8(), getParameter(), null);
	}

	private RecyclerView rvRecyclerView;
	private MyRecyclerViewAdapter adapter;
	/**
	 * One row per workflow node. brands is the node_list from the 219 reply; the ShareUserEvb
	 * handler changes it and the confirm button reads it.
	 */
	public  class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

		private Context context;
		private List<workfolwID> brands;

		public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
			this.context = context;
			this.brands = brands;
		}

		@Override
		public MyRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context)
					.inflate(R.layout.item_common_appuser_node, parent, false);
			return new MyRecyclerViewAdapter.ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(MyRecyclerViewAdapter.ViewHolder holder, final int position) {

			holder.empl_et.setText(brands.get(position).getAppUserName());
			holder.node_tv.setText(brands.get(position).getNodeName());


			holder.empl_et.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends ",position" with the index captured at bind, which the ShareUserEvb
					// handler strips back to the row index.
					showSharePoint("," + position);
				}
			});

		}


		@Override
		public int getItemCount() {
			return brands == null ? 0 : brands.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			private TextView node_tv;
			private TextView empl_et;

			public ViewHolder(View view) {
				super(view);
				node_tv =  (TextView)view.findViewById(R.id.node_tv);
				empl_et =  (TextView)view.findViewById(R.id.empl_et);
			}

		}

	}

	private TargetCheck targetCheck;
	/**
	 * Holds the editable assessment rows. brands is the model that both submit methods read, and
	 * every field change is written into it at once.
	 */
	public  class TravelCostViewAdapter extends RecyclerView.Adapter<TravelCostViewAdapter.ViewHolder> {

		private Context context;
		private List<TargetCheckItem> brands;

		/**
		 * Starts with one blank row whose strings are empty and weight is ZERO, so the
		 * validation's equals("") checks meet non-null values.
		 */
		public TravelCostViewAdapter(Activity context) {
			this.context = context;
			this.brands = new ArrayList<>();
			TargetCheckItem travelCost = new TargetCheckItem();
			travelCost.setWeight(BigDecimal.ZERO);
			travelCost.setCheckType("");
			travelCost.setStartTime("");
			travelCost.setEndTime("");
			travelCost.setTaskAndTarget("");
			brands.add(travelCost);

		}
		/**
		 * Keeps the given list reference, so row edits change the caller's list, which in edit
		 * mode is the loaded record's items.
		 */
		public TravelCostViewAdapter(Activity context, List<TargetCheckItem> brands) {
			this.context = context;
			this.brands = brands;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context)
					.inflate(R.layout.activity_targetcheck_detial_add, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {

			if (isupdata.equals("1")) {
				holder.deleteTv.setVisibility(View.INVISIBLE);
				holder.addTxt.setVisibility(View.INVISIBLE);

			}

			// A recycled holder still has its previous row's watchers, kept in the tags; removing
			// them before setText stops the refill from writing this row's text into another row's
			// model.
			if (holder.date1.getTag() instanceof TextWatcher)
				holder.date1.removeTextChangedListener((TextWatcher) holder.date1.getTag());


			if (holder.date5.getTag() instanceof TextWatcher)
				holder.date5.removeTextChangedListener((TextWatcher) holder.date5.getTag());

			holder.date1.setText(brands.get(holder.getAdapterPosition()).getTaskAndTarget());
			holder.date2.setText(brands.get(holder.getAdapterPosition()).getCheckType());
			holder.date3.setText(brands.get(holder.getAdapterPosition()).getStartTime());
			holder.date4.setText(brands.get(holder.getAdapterPosition()).getEndTime());

			// ZERO prints as "0" and is shown as an empty field; a weight of 40 shows "40".
			if((brands.get(holder.getAdapterPosition()).getWeight()+"").equals("0")) {
				holder.date5.setText("");
			}else {
				holder.date5.setText(brands.get(holder.getAdapterPosition()).getWeight()+"");
			}
			holder.textView3.setText("目标考核项("+(position +1)+")");

			// A fresh blank item made on each bind; only the add button below uses it.
			TargetCheckItem travelCost = new TargetCheckItem();
			travelCost.setWeight(BigDecimal.ZERO);
			travelCost.setCheckType("");
			travelCost.setStartTime("");
			travelCost.setEndTime("");
			travelCost.setTaskAndTarget("");

			// Only the last row shows the add button and its line, so each new row is added after
			// the current last row.
			if (position == brands.size() - 1) {
				holder.addTxt.setVisibility(View.VISIBLE);
				holder.add_view_line.setVisibility(View.VISIBLE);

			} else {
				holder.addTxt.setVisibility(View.GONE);
				holder.add_view_line.setVisibility(View.GONE);

			}

			holder.deleteTv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// Removes by the position captured at bind; notifyDataSetChanged then rebinds
					// every row so later rows get their new positions and labels. When the last
					// row goes, the add line and white background return.
					brands.remove(position);
					notifyItemRemoved(position);
					notifyDataSetChanged();
					if(brands.size()==0){
						common_add_top.setVisibility(View.VISIBLE);
						common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
					}

				}
			});
			holder.addTxt.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// Inserts the blank item right after this row; the full rebind then moves the
					// add button to the new last row.
					brands.add(holder.getAdapterPosition()+1, travelCost);
					notifyItemRemoved( holder.getAdapterPosition()+1);
					notifyDataSetChanged();
				}
			});

			TextWatcher textWatcher1 = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				// position is the index captured at bind; the rebinds after adds and deletes
				// refresh the watchers so it stays current.
				brands.get(position).setTaskAndTarget(s.toString());

				}
			};
			TextWatcher textWatcher2 = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
											  int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// An empty field leaves the previous weight in place: typing 40 and then
					// deleting both digits keeps 4, the last non-empty text. Text that is not a
					// number makes the BigDecimal constructor throw NumberFormatException.
					if(!s.toString().equals("")){
						BigDecimal bd  = new  BigDecimal(s.toString());
						brands.get(position).setWeight(bd);
					  }

				}
			};


			// The watchers are saved in the tags so the next bind of this holder can remove them.
			holder.date1.addTextChangedListener(textWatcher1);
			holder.date1.setTag(textWatcher1);
			holder.date5.addTextChangedListener(textWatcher2);
			holder.date5.setTag(textWatcher2);
			holder.date3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					KeyboardUtils.hideKeyboard(TargetApproveFormTargetCheckAdd.this);
					showDateSelect(context, holder.date3, position,1);
				}
			});
			holder.date4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
						KeyboardUtils.hideKeyboard(TargetApproveFormTargetCheckAdd.this);
					showDateSelect(context, holder.date4, position,2);
				}
			});
			holder.date2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					KeyboardUtils.hideKeyboard(TargetApproveFormTargetCheckAdd.this);
					// The type picker stays closed until request 2 has filled List_CountBean.
					if (List_CountBean == null) {
						return;
					}
					showSelectDialog(context, getDiaLog(List_CountBean), holder.date2, position);
				}
			});
		}

		@Override
		public int getItemCount() {
			return brands == null ? 0 : brands.size();
		}

		/**
		 * date1 holds the task text, date2 the check type, date3 and date4 the start and end
		 * dates, and date5 the weight; date6 to date12 are not looked up.
		 */
		class ViewHolder extends RecyclerView.ViewHolder {
			private EditText date1;
			private EditText date2;
			private EditText date3;
			private EditText date4;
			private EditText date5;
			private View add_view_line;
			private TextView textView3;
			private TextView  deleteTv;
			private LinearLayout addTxt;
			private EditText date6;
			private EditText date7;
			private EditText date8;
			private EditText date9;
			private EditText date10;
			private EditText date11;
			private EditText date12;

			public ViewHolder(View view) {
				super(view);
				add_view_line = view.findViewById(R.id.add_view_line);
				textView3=  (TextView)view.findViewById(R.id.textView3);
				deleteTv=  (TextView)view.findViewById(R.id.deleteView);
				addTxt=  (LinearLayout) view.findViewById(R.id.add_buton);
				date1 =     (EditText) view.findViewById(R.id.data1);
				date2 =    (EditText) view.findViewById(R.id.data2);
				date3 =    (EditText) view.findViewById(R.id.data3);
				date4 =    (EditText) view.findViewById(R.id.data4);
				date5 =    (EditText) view.findViewById(R.id.data5);
			}

		}

	}

	// 底部弹出的拍照/相册选择窗口
	public class PopupWindows extends PopupWindow {

		/**
		 * Inflates a full-screen popup and shows it at the bottom at once. Camera starts takePhoto
		 * (request 2), album starts photo (request 1) and cancel just dismisses; each button
		 * closes the popup.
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
}
