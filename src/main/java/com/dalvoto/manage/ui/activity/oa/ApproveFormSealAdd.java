/*
 * Activity for filling in and submitting a seal-use request (seal type, file name, file count,
 * reason and attached images), either as a new request or, when the static
 * BaseApplication.isEditData flag is set, as an edit prefilled from intent extras. On start it
 * loads the applicant with request code 1 and shows name, department and today's date. Picked
 * images pile up in mAlbumFiles, which the grid adapter shares and which is uploaded with the
 * form. A reply code of 219 opens a non-cancelable dialog of approval nodes; each row opens a user
 * picker whose choice comes back over EventBus into the same list, and the confirm button posts
 * the chosen approvers with request code 4. isEditData is cleared on the left bar, on back and in
 * onDestroy, so the next launch starts as a new request.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.KeyboardUtils;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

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
 * @Description: OA审批模块之用印申请
 * 
 */
public class ApproveFormSealAdd extends BaseActivity implements View.OnClickListener{
	private TextView time_tv;//时间
	private TextView empl_tv;//申请人
	private TextView depart_ev;//申请人部门

	private LinearLayout right_bar_ll;
	private LinearLayout left_bar_ll;
	private TextView common_select_right_tv;//用印类型（选择）
	private EditText fileName;//<!-- 文件名称 -->
	private EditText filecount;//文件数量
	private ImageView common_add_left_iv;//图片
	private TextView common_add_title_tv;//申请事由
	private TextView required_tv;//*
	private TextView common_add_et;//申请事由
	private EditText content_et;
	private EditText day_et;
	private EditText rate_et;
	private TextView state_tv;

	private Button submit_btn;
	private GridView images_gv;//图片
	private ImagesAdapter imagesAdapter;//图片适配器
	/**
	 * Same list instance that imagesAdapter renders and that submitFeedBack uploads;
	 * onActivityResult only appends to it, so picks from several rounds accumulate.
	 */
	private ArrayList<String> mAlbumFiles = new ArrayList<String>();//本地图片 
	private ArrayList<TImage> images;

	private String workId = "";
	private Employee empl = null;
	private String ID = "";
	/**
	 * Holds the "ID" extra in edit mode and is sent as the "id" field of the submission.
	 */
	private String type = "";
	private String shareUserId = "";

	@BindView(R.id.delete_annex)
	TextView delete_annex;//删除附件

	private String mSealTypeName = "";//用印类型（中文）
	private String mSealType = "";//用印类型（编码）
	private String mFileName ="";//文件名称
	private String mFileCount = "";//文件数量
	private String reason = "";//申请事由
	private String attachId = "";//附件ID
	/**
	 * Only ever set to true here; onKeyDown swallows the back key only while it is false.
	 */
	private boolean isDialog = true;

	private TextView common_select_three_top_tv;
	private TextView common_select_three_top_right_tv;
	private TextView common_select_three_center_tv;
	private TextView common_select_three_center_right_tv;
	private TextView common_select_three_bottom_tv;
	private TextView common_select_three_bottom_right_tv;

	private TextView common_select_tv;
	private LinearLayout common_select_ll,common_select_three_ll;
	private ImageView common_select_iv, common_select_three_top_iv, common_select_three_center_iv, common_select_three_bottom_iv;
	private List<DiaLogBean> list = new ArrayList<>();
	private List<CountBean> List_CountBean;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_approve_formseal;
	}

	@Override
	protected void initView() {
		// ButterKnife.bind must run before edit mode touches delete_annex; the EventBus
		// registration is undone in onDestroy.
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
		right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
		TextView title_tv = viewHelper.getView(R.id.title_tv);
		left_bar_ll.setVisibility(View.VISIBLE);
		left_bar_ll.setOnClickListener(this);
		right_bar_ll.setVisibility(View.VISIBLE);
		time_tv = viewHelper.getView(R.id.time_tv);//时间
		empl_tv = viewHelper.getView(R.id.empl_tv);//申请人
		depart_ev = viewHelper.getView(R.id.depart_ev);//申请人部门
		common_select_right_tv = viewHelper.getView(R.id.common_select_right_tv);//用印类型
		common_select_right_tv.setOnClickListener(this);
		fileName = viewHelper.getView(R.id.fileName);//文件名称
		filecount = viewHelper.getView(R.id.filecount);//文件数量
		common_add_left_iv = viewHelper.getView(R.id.common_add_left_iv);//图片
		common_add_title_tv = viewHelper.getView(R.id.common_add_title_tv);//申请事由(textView)
		common_add_title_tv.setText("申请事由");
		required_tv = viewHelper.getView(R.id.required_tv);
		required_tv.setVisibility(View.VISIBLE);
		common_add_left_iv.setImageResource(R.mipmap.midimage1314);//图片
		common_add_et = viewHelper.getView(R.id.common_add_et);//申请事由(edittext)
		common_add_et.setHint("请输入用印事由...");
		submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);//提交
		submit_btn.setOnClickListener(this);
		images_gv = viewHelper.getView(R.id.images_gv);
		imagesAdapter = new ImagesAdapter(this, mAlbumFiles);//图片
		images_gv.setAdapter(imagesAdapter);
		//点击相册响应事件
		images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Only the first grid cell opens the camera/album popup; taps on other cells do
				// nothing.
				if(position==0){
					new PopupWindows(ApproveFormSealAdd.this, images_gv);
				}
			}
		});
		// Edit mode needs the launching intent to carry extras, since getExtras() is dereferenced
		// for every field.
		if(!BaseApplication.isEditData){//判断用印申请还是用印编辑标题释义
			title_tv.setText("用印申请");
		}else {
			//获取intent跳转过来的值
			title_tv.setText("用印编辑");
			Intent intent = getIntent();
			type = intent.getExtras().getString("ID");//ID
			mSealTypeName = intent.getExtras().getString("mSealTypeName"); //用印类型中文
			mSealType = intent.getExtras().getString("mSealType");//用印类型编码
			mFileName = intent.getExtras().getString("mFileName");//文件名称
			mFileCount = intent.getExtras().getString("mFileCount");//文件数量
			reason = intent.getExtras().getString("reason");//申请事由
			attachId = intent.getExtras().getString("attachId");//附件ID

			common_select_right_tv.setText(mSealTypeName);//用印类型（中文）
			// The seal type code is kept in the hint, not the text; submitFeedBack later reads the
			// code back from getHint().
			common_select_right_tv.setHint(mSealType);//用印类型（code）
			fileName.setText(mFileName);//文件名称
			filecount.setText(mFileCount);
			common_add_et.setText(reason);//申请事由
			// The delete-attachment action is shown and wired only in edit mode.
			delete_annex.setVisibility(View.VISIBLE);
			delete_annex.setOnClickListener(this);
		}
		// Runs in both modes; the reply arrives in onResponse as request code 1.
		getData();
	}

	protected String getParameter() {
		return null;
	}

	//获取申请人信息
	public void getData(){
		// Stops quietly when netHelper rejects the URL, leaving applicant fields empty.
		if(!netHelper.checkUrl(getUrl1())){
			return;
		}
		netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
	}

	public void initData() {
		// Fields stay blank until a non-null Employee arrives; the date uses a zero-padded
		// year-month-day pattern.
		if(empl != null){
			empl_tv.setText(empl.getEmplName());//申请人
			depart_ev.setText(empl.getDepartName());//部门
			SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd");
			Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
			String str = formatter.format(curDate); 
			time_tv.setText(str);//时间
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_bar_ll:
			// Clears the shared static flag before closing so another screen does not open in edit
			// mode.
			if(BaseApplication.isEditData){
				BaseApplication.isEditData =false;
			}
			finish();
			break;
		case R.id.work_feedback_submit_btn:
			submitFeedBack();//提交用印申请
			break;
		case R.id.common_select_right_tv:
			KeyboardUtils.hideKeyboard(this);
			UIUtils.showSelectDialog(this,getDiaLog(),common_select_right_tv);//用印类型
			break;
		case R.id.delete_annex://删除附件
			// Opens DeleteAnnexActivity only when an attachment id came in through the edit
			// extras; otherwise a toast explains there is nothing to delete.
			if(!attachId.equals("")){
				Bundle bundle = new Bundle();
				bundle.putString("attachId", attachId);					
				startActivity(DeleteAnnexActivity.class,bundle);
			}else{
				UIUtils.showToast("没有可删除的附件");
			}	
			break;
		default:
			break;
		}		
	}

	//	用印类型
	private List<DiaLogBean> getDiaLog() {
		List<DiaLogBean> list = new ArrayList<>();
		// Five fixed labels; keys are the 1-based index as text, so the first label gets "1" and
		// the last gets "5".
		String [] ss = new String[]{"公章","合同章","法人章","部门章","其他"};
		for(int i= 0;i<ss.length;i++){
			DiaLogBean d = new DiaLogBean();
			d.setKey(""+(i+1));
			d.setValue(ss[i]);
			d.setCount("");
			list.add(d);
		}
		return list;
	}

	//	选择审批人
	private void showSharePoint(String NUMBER){
		// Opens a single-select user picker; NUMBER carries the row index, which getEventBus
		// parses back to update that row.
		Bundle bundle = new Bundle();
		bundle.putString("role", "all");//筛选条件
		bundle.putBoolean("isMulitSelect", false);//是否多选 默认false
		bundle.putString("type", "-3");//区分哪里跳来的activity
		bundle.putString("NUMBER", NUMBER);//第几个审批人
		startActivity(SelectMuiltUserLists.class,bundle);
	}

	private void submitFeedBack() {
		// The code sent is taken from the hint, while the check below uses the visible text.
		String sealType = common_select_right_tv.getHint().toString();//用印类型编码
		String name = fileName.getText().toString();//文件名称
		String count = filecount.getText().toString();//文件数量
		String reason = common_add_et.getText().toString();
		// Fields are checked in order (type, name, count, reason) and only the first empty one is
		// reported; for example, with a name but no count the user sees the count toast and
		// nothing is sent.
		if(!common_select_right_tv.getText().toString().equals("")){
			if(!name.equals("")){
				if(!count.equals("")){
					if(!reason.equals("")){
						HashMap<String,String> map = new HashMap<String,String>();
						map.put("id", type);
						map.put("token",SPUtils.getString("token", ""));
						map.put("sealType",sealType );
						map.put("fileName",name );
						map.put("fileCount",count );
						map.put("reason",reason );
						// The same map and image list go to the update URL in edit mode and to the
						// save URL otherwise.
						if(BaseApplication.isEditData){//判断用印申请还是用印编辑标题释义
							netHelper.upLoadImageToServer(HttpManager.updateFormSealByID, map,mAlbumFiles);
						}else {
							netHelper.upLoadImageToServer(HttpManager.Save_FormSeal,map, mAlbumFiles);//提交用印申请
						}
						// The reply or a failure closes the loading dialog.
						new LoadingDialog(this).setMessage("正在提交").show();
					}else{
						UIUtils.showToast("申请事由不能为空");
					}
				}else{
					UIUtils.showToast("文件数量不能为空");
				}
			}else{
				UIUtils.showToast("文件名称不能为空");
			}
		}else{
			UIUtils.showToast("请选择用印类型");
		}
	}

	/**
	 * Builds dialog entries from a CountBean list and hands them to UIUtils with
	 * common_select_three_bottom_right_tv as the target view.
	 */
	public void showSelect(List<?> list){
		UIUtils.showSelectDialog(this,getDiaLog(list),common_select_three_bottom_right_tv);
	}

	/**
	 * Each element is cast to CountBean, so the list must hold only that type; value becomes the
	 * key and text becomes the label.
	 */
	private List<DiaLogBean> getDiaLog(List<?> list) {
		List<DiaLogBean> list1 = new ArrayList<>();
		for(int i= 0;i<list.size();i++){
			CountBean countBean = (CountBean) list.get(i);
			DiaLogBean d = new DiaLogBean();
			if(i == list.size()){
				d.setKey("");
			}else {
				d.setKey(""+countBean.getValue());//code
			}
			d.setValue(countBean.getText());//中文
			d.setCount("");
			list1.add(d);
		}
		return list1;
	}

    /**
     * dialog调用相册
     */
    public void photo() {
        // Request code 1 and flags 1 pair with the album branch of onActivityResult.
        Intent intent = new Intent(ApproveFormSealAdd.this,TestActivity.class);
        intent.putExtra("flags",1);
       startActivityForResult(intent,1);
    }

    /**
     * dialog调用相机
     */
    public void takePhoto() {
        // Request code 2 and flags 2 pair with the camera branch of onActivityResult.
        Intent intent = new Intent(ApproveFormSealAdd.this,TestActivity.class);
        intent.putExtra("flags",2);
        startActivityForResult(intent,2);
    }

	@Override
	protected void onResponse(BaseResponse response, int requestCode) {
		// Every branch below that is not a success either finishes this screen or sends the user
		// to login.
		super.onResponse(response, requestCode);
		switch (requestCode) {
		case 1:
			if (response.getCode() == 200) {
				// Code 200 without an Employee body closes the screen rather than leaving it half
				// filled.
				if (response.getDataBean(Employee.class) != null) {
					empl = response.getDataBean(Employee.class);
					initData();
				} else {
					finish();
				}
			} else if (response.getCode() == 103) {
				// Code 103 closes every tracked activity and opens LoginActivity; the same
				// handling repeats in each branch.
				UIUtils.showToast(response.getDes());
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			} else {
				UIUtils.showToast(response.getDes());
				finish();
			}
			break;
		case 2:
			if (response.getCode() == 200) {
				// The data string is parsed as a CountBeanList and its entries are offered in a
				// select dialog.
				showSelect(parseList(response.getData()));
			} else if (response.getCode() == 103) {
				UIUtils.showToast(response.getDes());
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			} else {
				UIUtils.showToast(response.getDes());
				finish();
			}
			break;
		case 0:
			// Dismisses before checking the code, so the submit progress dialog closes whatever
			// the outcome.
			new LoadingDialog(this).dismiss();
			if (response.getCode() == 200) {
				UIUtils.showToast(response.getDes());
				finish();
			} else if (response.getCode() == 103) {
				UIUtils.showToast(response.getDes());
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			} else if (response.getCode() == 219) {
				// Code 219 carries the approval nodes still needing a user; they replace node_list
				// and the approver dialog opens.
				UIUtils.showToast(response.getDes());
				node_list = parseList1(response.getData());
				showDialog();
			} else {
				UIUtils.showToast(response.getDes());
				finish();
			}
			break;
		case 4:
			if (response.getCode() == 200) {
				// Reply to the approver post from showDialog; another 219 reopens the dialog with
				// the nodes returned.
				UIUtils.showToast(response.getDes());
				finish();
			} else if (response.getCode() == 103) {
				UIUtils.showToast(response.getDes());
				ActivityCollector.onDestroyAll();
				startActivity(LoginActivity.class);
				finish();
			} else if (response.getCode() == 219) {
				UIUtils.showToast(response.getDes());
				node_list = parseList1(response.getData());
				showDialog();
			} else {
				UIUtils.showToast(response.getDes());
				finish();
			}
			break;
		}
	}

	/**
	 * node_list is passed by reference to the adapter, so adapter.brands and node_list are the
	 * same list that getEventBus edits.
	 */
	private List<workfolwID> node_list;
	private RecyclerView rvRecyclerView;
	private MyRecyclerViewAdapter adapter;

	private void showDialog() {
		View mView = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
		// Not cancelable: it closes only through the confirm button after a successful post.
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(mView).setCancelable(false).create();
		Button sureBtn = (Button) mView.findViewById(R.id.buttonPositive);
		rvRecyclerView = (RecyclerView) mView.findViewById(R.id.appuserNode);
		adapter = new MyRecyclerViewAdapter(this, node_list);
		rvRecyclerView.setAdapter(adapter);
		rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The BaseApplication.isPerson flag gates sending; while it is false only a toast
				// is shown.
				if(BaseApplication.isPerson) {
					JSONArray array = new JSONArray();
					try{
						// Builds one JSON object per node, in row order, from the adapter's
						// current entries.
						for(int i=0;i<adapter.brands.size();i++){
							JSONObject json = new JSONObject(); 
							json.put("appUserId", adapter.brands.get(i).getAppUserID());
							json.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
							json.put("nodeName", adapter.brands.get(i).getNodeName());
							json.put("nodeID", adapter.brands.get(i).getNodeID());
							json.put("applyFormId", adapter.brands.get(i).getApplyFormId());
							array.put(i, json);
						}
						// Any row without a chosen user stops here with a toast naming that node;
						// the early return leaves the dialog open.
						for(int i=0;i<adapter.brands.size();i++){
							if(adapter.brands.get(i).getAppUserID()==null){
								UIUtils.showToast("请选择"+array.getJSONObject(i).get("nodeName").toString()+"审批人");
								return;
							}
						}
						// The body holds the token and the node array, posted as request code 4.
						final JSONObject json1 = new JSONObject();
						json1.put("token",SPUtils.getString("token", ""));
						json1.put("workFlowIdList",array);
						netHelper.postRequest(4, HttpManager.addappuser, json1.toString(), null);
					}catch (JSONException e) {
						e.printStackTrace();
					}
					// Also reached after a JSONException, so the dialog closes even if nothing was
					// posted.
					dialog.dismiss();
				}else{
					UIUtils.showToast("请选择审批人");			
				}
			}
		});
		dialog.show();
		isDialog = true;
	}

	@Override
	protected void onError(Call call, Exception e, int requestCode) {
		super.onError(call, e, requestCode);
		// Closes the submit progress dialog on network failure, mirroring request code 0.
		new LoadingDialog(this).dismiss();
		Log.e("FeedbackWorkPlan", "失败！");
	}

	/**
	 * Deserializes the workfolw wrapper with Gson and returns its node list.
	 */
	protected List<workfolwID> parseList1(String string) {
		workfolw list1 = GsonTools.changeGsonToBean(string, workfolw.class);
		List<workfolwID> list2 = list1.getList();
		return list2;
	}

	/**
	 * Deserializes a CountBeanList and returns its list as a wildcard list for showSelect.
	 */
	protected List<?> parseList(String string) {
		CountBeanList list1 = GsonTools.changeGsonToBean(string, CountBeanList.class);
		List<?> list2 = list1.getList();
		return list2;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks return null data and change nothing.
		if(data == null){
			return;
		}
		switch (requestCode){
			case 1://相册
				// Album and camera replies are handled the same way: each image's original path is
				// appended to mAlbumFiles.
				images = (ArrayList<TImage>) data.getSerializableExtra("images");
				for(int i = 0; i < images.size(); i ++){
					mAlbumFiles.add(images.get(i).getOriginalPath().toString());//获取本地图片
				}
				if(images.size() > 0){
					imagesAdapter.notifyDataSetChanged();//调用刷新图片
				}
				// Resizes the grid to fit its items so it shows them all, passing 3 to the helper.
				UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
				break;
			case 2://拍照
				images = (ArrayList<TImage>) data.getSerializableExtra("images");
				for(int i = 0; i < images.size(); i ++){
					mAlbumFiles.add(images.get(i).getOriginalPath().toString());//获取本地图片
				}
				if(images.size() > 0){
					imagesAdapter.notifyDataSetChanged();//调用刷新图片
				}
				UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
				break;
		}
	}

	public String getUrl(){
		String token = SPUtils.getString("token", "");
		// Token-bearing GET URL built from HttpManager.Get_FormleaveType.
		String url = HttpManager.Get_FormleaveType+"?token="+token;
		return url;
	}

	public String getUrl1(){
		String token = SPUtils.getString("token", "");
		// Applicant lookup URL combining the stored token and the ID field as query parameters.
		String url = HttpManager.GETEMPL_URL+"?token="+token+"&id="+ID;
		return url;
	}

	/**
	 * Rows show each approval node with its chosen user; tapping the user field opens the picker
	 * for that row.
	 */
	public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
		private Context context;
		private List<workfolwID> brands;

		public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
			this.context = context;
			this.brands = brands;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
			return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false));
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, final int position) {
			// The user name stays blank until getEventBus fills it for this row.
			holder.empl_et.setText(brands.get(position).getAppUserName());
			holder.node_tv.setText(brands.get(position).getNodeName());
			
			holder.empl_et.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// The row position goes out as text and returns in ShareUserEvb.getNumber().
					showSharePoint(""+position);//选择审批人
				}
			});
		}

		@Override
		public int getItemCount() {
			// A null node list yields zero rows instead of throwing.
			return brands == null ? 0 : brands.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			private TextView node_tv,empl_et;

			public ViewHolder(View view) {
				super(view);
				node_tv = (TextView) view.findViewById(R.id.node_tv);
				empl_et = (TextView) view.findViewById(R.id.empl_et);
			}
		}
	}

	/**
	 * Building an instance shows it at once at the bottom of the given view, covering the full
	 * width and height.
	 */
	public class PopupWindows extends PopupWindow {
		public PopupWindows(Context mContext, View parent) {
			final View view = View.inflate(mContext, R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
			setWidth(ViewGroup.LayoutParams.FILL_PARENT);
			setHeight(ViewGroup.LayoutParams.FILL_PARENT);
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setContentView(view);
			// Shown before the buttons are wired; each button dismisses the popup after its
			// action.
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			Button bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
			Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
			Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					takePhoto();//调用相机
					dismiss();
				}
			});
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					photo();//调用相册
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
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView.
		EventBus.getDefault().unregister(this);
		if(BaseApplication.isEditData){
			BaseApplication.isEditData =false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys, and back while isDialog is true, clear the edit flag and take the default
		// path.
		if(keyCode==event.KEYCODE_BACK && isDialog==false){
			return false;
		}else{
			if(BaseApplication.isEditData){
				BaseApplication.isEditData =false;
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@Subscribe
	public void getEventBus(ShareUserEvb evb){
		// Ignores events without a user name; otherwise it relies on showDialog having created
		// adapter and rvRecyclerView.
		String userName = evb.getUserName();
		if(userName!=null){
			// The event number is parsed as the row index and must be within node_list, or get
			// throws.
			adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserID(evb.getUserId());
			adapter.brands.get(Integer.parseInt(evb.getNumber())).setAppUserName(evb.getUserName());		
			// Setting the adapter again redraws every row with the updated user.
			rvRecyclerView.setAdapter(adapter);
			rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		}
	}
}
