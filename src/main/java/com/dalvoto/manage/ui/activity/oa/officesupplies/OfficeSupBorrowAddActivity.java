/*
 * Builds and submits an office supplies borrow request: borrower, number of days, borrow and
 * return times, purpose, and a list of detail rows that each pair a supply with a quantity.
 * initView wires the clicks and, when the static BaseApplication.isEditData flag is set, fills the
 * form from a detail bean passed in the intent. Borrower and supply choices come back from other
 * screens as EventBus events, which write into the text views and the adapter's brands list, while
 * each row's quantity field writes into brands through a TextWatcher. submitOfficeSupBorrowData
 * checks the fields in order, turns brands into a JSON childArray and posts it with request id 1,
 * and onResponse closes the screen when the reply arrives.
 */
package com.dalvoto.manage.ui.activity.oa.officesupplies;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBaseInfoListBean;
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupBorrowDetailBean;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.RecyclerViewSpacesItemDecoration;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeSupBorrowAddActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.left_bar_ll)
	LinearLayout left_bar_ll;
	@BindView(R.id.title_tv)
	TextView title_tv;
	@BindView(R.id.borrow_person_tv)
	TextView borrow_person_tv;
	@BindView(R.id.day_et)
	EditText day_et;
	@BindView(R.id.borrow_time_tv)
	TextView borrow_time_tv;
	@BindView(R.id.return_time_tv)
	TextView return_time_tv;
	@BindView(R.id.common_add_title_tv)
	TextView common_add_title_tv;
	@BindView(R.id.required_tv)
	TextView required_tv;
	@BindView(R.id.common_add_et)
	EditText common_add_et;
	@BindView(R.id.common_add_layout)
	LinearLayout common_add_layout;
	@BindView(R.id.add_line)
	LinearLayout add_line;
	@BindView(R.id.vote_item_add_ll)
	RelativeLayout vote_item_add_ll;

	@BindView(R.id.taskChild)
	RecyclerView mRecyclerView;

	@BindView(R.id.work_plan_feedback_btn)
	Button work_plan_feedback_btn;
	@BindView(R.id.work_look_evaluate_btn)
	Button work_look_evaluate_btn;
	private String ID = "";
	/**
	 * Read once when the activity is created and sent as the token field of every submit.
	 */
	private String token = SPUtils.getString("token", "");
	/**
	 * Starts with a null list, so getItemCount is 0 until add_line or edit data replaces the
	 * adapter, and a submit made before that shows the add-details toast.
	 */
	private MyOfficeSuppliesAdapter officeSuppliesAdapter = new MyOfficeSuppliesAdapter(OfficeSupBorrowAddActivity.this, null);
	/**
	 * Only a holder for the row being read in the submit loop.
	 */
	private OfficeSupBorrowDetailBean.DataBean officeSupBorrowChild;
	/**
	 * Set only in edit mode; submit reads its message ID as the record id.
	 */
	private OfficeSupBorrowDetailBean officeSupBorrowEditData = null;
	/**
	 * Records the row index of the last supply selection that was applied.
	 */
	private int position;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_office_sup_borrow;
	}

	@Override
	protected void initView() {
		// Fills the @BindView fields, so it must run before any field is used below.
		ButterKnife.bind(this);
		// Registration lets both getEventBus handlers receive selections; onDestroy unregisters.
		EventBus.getDefault().register(this);
		left_bar_ll.setOnClickListener(this);
		borrow_person_tv.setOnClickListener(this);
		borrow_time_tv.setOnClickListener(this);
		return_time_tv.setOnClickListener(this);
		UIUtils.addTextChanged(day_et);
		common_add_title_tv.setText("用途");
		common_add_et.setHint("请输入用途...");
		work_plan_feedback_btn.setOnClickListener(this);
		work_look_evaluate_btn.setOnClickListener(this);

		HashMap<String, Integer> decorations = new HashMap<>();
		decorations.put("bottom_decoration", 15);
		mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorations));
		// The list sits inside the page layout, so its own nested scrolling is turned off.
		mRecyclerView.setNestedScrollingEnabled(false);
		add_line.setOnClickListener(this);

		// The mode comes from a static flag set before this screen opens; in edit mode the intent
		// must carry an OfficeSupBorrowDetailBean under officeSupBorrowEditData.
		if (BaseApplication.isEditData) {
			//编辑数据
			title_tv.setText("办公用品借用编辑");
			officeSupBorrowEditData = (OfficeSupBorrowDetailBean) getIntent().getSerializableExtra("officeSupBorrowEditData");
			borrow_person_tv.setText(officeSupBorrowEditData.getMessage().getEmployeeName());
			// The hint holds the employee id while the text shows the name; submit sends the hint
			// as emplID.
			borrow_person_tv.setHint(officeSupBorrowEditData.getMessage().getEmplID());
			day_et.setText(officeSupBorrowEditData.getMessage().getBorrowDays());
			borrow_time_tv.setText(officeSupBorrowEditData.getMessage().getBorrowTime());
			return_time_tv.setText(officeSupBorrowEditData.getMessage().getGiveBackTime());
			common_add_et.setText(officeSupBorrowEditData.getMessage().getPurpose());

			// With detail rows, the list is shown over the bean's own data list and add_line is
			// hidden; with none, add_line is shown on a white background.
			if (officeSupBorrowEditData.getData().size() != 0) {
				vote_item_add_ll.setVisibility(View.VISIBLE);
				common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
				add_line.setVisibility(View.GONE);
				officeSuppliesAdapter = new MyOfficeSuppliesAdapter(OfficeSupBorrowAddActivity.this, officeSupBorrowEditData.getData());
				mRecyclerView.setAdapter(officeSuppliesAdapter);
				mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));

			} else {
				common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
				add_line.setVisibility(View.VISIBLE);
				vote_item_add_ll.setVisibility(View.GONE);
			}
		} else {
			title_tv.setText("办公用品借用新增");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_bar_ll:
				// Clearing the flag first means the next opening of this screen starts in add
				// mode.
				BaseApplication.isEditData = false;
				finish();
				break;
			case R.id.borrow_person_tv:
				Bundle bundle1 = new Bundle();
				bundle1.putString("role", "all");
				bundle1.putBoolean("isMulitSelect", false);
				// NUMBER "0" tags the request; the ShareUserEvb handler only accepts events
				// carrying the number "0".
				bundle1.putString("NUMBER", "0");
				bundle1.putString("type", "-1");
				startActivity(SelectMuiltEmplListActivity.class, bundle1);
				break;
			case R.id.borrow_time_tv:
				UIUtils.showDateTimeSelect(OfficeSupBorrowAddActivity.this, borrow_time_tv);
				break;
			case R.id.return_time_tv:
				UIUtils.showDateTimeSelect(OfficeSupBorrowAddActivity.this, return_time_tv);
				break;
			case R.id.add_line:
				vote_item_add_ll.setVisibility(View.VISIBLE);
				// Replaces any earlier adapter with one holding a single blank row.
				officeSuppliesAdapter = new MyOfficeSuppliesAdapter(OfficeSupBorrowAddActivity.this);
				mRecyclerView.setAdapter(officeSuppliesAdapter);
				mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
				add_line.setVisibility(View.GONE);
				common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
				break;
			case R.id.work_plan_feedback_btn:
				// The two buttons differ only in the state value sent, "0" here and "1" below.
				submitOfficeSupBorrowData("0");
				break;
			case R.id.work_look_evaluate_btn:
				submitOfficeSupBorrowData("1");
				break;
		}
	}

	//提交数据
	private void submitOfficeSupBorrowData(String state) {
		// Stays true unless the detail list is empty or a row fails its check; only then is the
		// request posted.
		Boolean flag = true;
		try {
			// Checks run in order: borrower, days, borrow time, return time; the first empty one
			// shows its toast and nothing is sent.
			if (!borrow_person_tv.getText().toString().equals("")) {
				if (!day_et.getText().toString().equals("")) {
					if (!borrow_time_tv.getText().toString().equals("")) {
						if (!return_time_tv.getText().toString().equals("")) {
							JSONArray array = new JSONArray();
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("token", token);
							// New records send an empty id; edits send the loaded record's ID.
							jsonObject.put("id", BaseApplication.isEditData ? officeSupBorrowEditData.getMessage().getID() : "");
							jsonObject.put("emplID", borrow_person_tv.getHint().toString());
							jsonObject.put("borrowDays", day_et.getText().toString());
							jsonObject.put("borrowTime", borrow_time_tv.getText().toString());
							jsonObject.put("giveBackTime", return_time_tv.getText().toString());
							jsonObject.put("state", state);
							// An empty or whitespace-only purpose is sent as a single space;
							// otherwise the untrimmed text goes.
							jsonObject.put("purpose", TextUtils.isEmpty(common_add_et.getText().toString().trim()) ? " " : common_add_et.getText().toString());

							// Each row needs a name and a quantity, and the first failing row,
							// numbered from 1 in the toast, stops the loop. Example: rows [pen, 2]
							// and [empty, empty] put row 1 at index 0, then show the toast for row
							// 2 and send nothing.
							if (officeSuppliesAdapter.getItemCount() != 0) {
								for (int i = 0; i < officeSuppliesAdapter.brands.size(); i++) {
									JSONObject jsonObject1 = new JSONObject();
									officeSupBorrowChild = officeSuppliesAdapter.brands.get(i);
									if (!officeSupBorrowChild.getName().equals("")) {
										if (!officeSupBorrowChild.getApplyNumber().equals("")) {
											jsonObject1.put("officeSupID", officeSupBorrowChild.getOfficeSupID());
											jsonObject1.put("applyNumber", officeSupBorrowChild.getApplyNumber());
											// Rows are put at their own index, and the loop stops
											// at the first failure, so the array has no gaps.
											array.put(i, jsonObject1);
										} else {
											flag = false;
											UIUtils.showToast("明细(" + (i + 1) + ")请输入申请数量");
											break;
										}
									} else {
										flag = false;
										UIUtils.showToast("明细(" + (i + 1) + ")请选择办公用品");
										break;
									}
								}
							} else {
								flag = false;
								UIUtils.showToast("请添加办公用品明细");
							}
							if (flag) {
								// childArray is attached only after every row passed.
								jsonObject.put("childArray", array);
								if (BaseApplication.isEditData) {
									// Request id 1 routes the reply to the matching branch in
									// onResponse.
									netHelper.postRequest(1, HttpManager.update_BG_OfficeSup_Borrow, jsonObject.toString(), null);
								} else {
									netHelper.postRequest(1, HttpManager.save_BG_OfficeSup_Borrow, jsonObject.toString(), null);
								}
								new LoadingDialog(this).setMessage("正在提交").show();
							}
						} else {
							UIUtils.showToast("请选择预计归还时间");
						}

					} else {
						UIUtils.showToast("请选择借用时间");
					}

				} else {
					UIUtils.showToast("借用天数不能为空");
				}

			} else {
				UIUtils.showToast("请选择借用人");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}


	}

	@Override
	protected void onResponse(BaseResponse response, int requestId) {
		super.onResponse(response, requestId);
		if (requestId == 1) {
			new LoadingDialog(this).dismiss();
			// Code 200 shows the message and closes; 103 closes every activity through
			// ActivityCollector and opens the login screen; any other code shows the message and
			// closes too, so every reply to request 1 ends this screen.
			if (response.getCode() == 200) {
				UIUtils.showToast(response.getDes());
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
	}

	protected List<workfolwID> parseList1(String json) {
		// Gson maps the JSON onto a workfolw object, and its list is returned.
		workfolw wp = GsonTools.changeGsonToBean(json, workfolw.class);
		List<workfolwID> listworkfolwID = wp.getList();
		return listworkfolwID;
	}

	protected String getParameter() {
		return null;
	}

	protected List<?> parseList(String json) {
		// Same approach as parseList1, but through CountBeanList, returning its list untyped.
		CountBeanList pt = GsonTools.changeGsonToBean(json, CountBeanList.class);
		List<?> list = pt.getList();
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Clears the flag so edit mode does not carry over to the next time this screen opens.
		BaseApplication.isEditData = false;
	}

	//选择办公用品信息回传
	@Subscribe
	public void getEventBus(OfficeSupBaseInfoListBean.ListBean baseInfoBean) {
			// 不能添加相同的办公用品
			boolean repeatFlag = false;
			// Every row is scanned, the row being filled included. Example: rows with IDs A and
			// empty; choosing A for row 2 is rejected.
			for (OfficeSupBorrowDetailBean.DataBean dataBean : officeSuppliesAdapter.brands) {
				if (dataBean.getOfficeSupID().equals(baseInfoBean.getID())) {
					repeatFlag = true;
				}
			}
			if (repeatFlag) {
				UIUtils.showToast("不能添加重复的办公用品");
			} else {
				// The event's position is the row index sent as NUMBER from a row click, parsed
				// back to an int to find that row.
				officeSuppliesAdapter.brands.get(Integer.parseInt(baseInfoBean.getPosition())).setOfficeSupID(baseInfoBean.getID());
				officeSuppliesAdapter.brands.get(Integer.parseInt(baseInfoBean.getPosition())).setName(baseInfoBean.getName());

				// Setting the adapter again rebinds every row, so the new name shows.
				mRecyclerView.setAdapter(officeSuppliesAdapter);
				mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
				position = Integer.parseInt(baseInfoBean.getPosition());
			}
	}

	// 选择人回传
	@Subscribe
	public void getEventBus(ShareUserEvb message) {
		// Only events that carry a name and the number "0" sent by the borrower click are applied.
		if (null != message.getUserName() && message.getNumber().equals("0")) {
			borrow_person_tv.setText(message.getUserName());
			borrow_person_tv.setHint(message.getUserId());
		}
	}

	/**
	 * Each row shows a supply picker, a quantity field and a delete button, and the last row also
	 * has an add button.
	 */
	public class MyOfficeSuppliesAdapter extends RecyclerView.Adapter<MyOfficeSuppliesAdapter.ViewHolder> {
		private Context context;
		/**
		 * Shared with the activity, which reads it in submit and in the supply selection handler.
		 */
		private List<OfficeSupBorrowDetailBean.DataBean> brands;

		/**
		 * The blank row uses empty strings, so submit's equals checks find it unfilled.
		 */
		public MyOfficeSuppliesAdapter(Activity context) {
			this.context = context;
			brands = new ArrayList<>();
			OfficeSupBorrowDetailBean.DataBean officeSupBorrowChild = new OfficeSupBorrowDetailBean.DataBean();
			officeSupBorrowChild.setOfficeSupID("");
			officeSupBorrowChild.setName("");
			officeSupBorrowChild.setApplyNumber("");
			brands.add(officeSupBorrowChild);
		}

		/**
		 * Keeps the given list itself, so changes to rows land in that list.
		 */
		public MyOfficeSuppliesAdapter(Activity context, List<OfficeSupBorrowDetailBean.DataBean> brands) {
			this.context = context;
			this.brands = brands;
		}


		@Override
		public MyOfficeSuppliesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_office_supplies, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, final int position) {
			// A reused holder still carries the watcher from its previous row; removing it before
			// setText keeps this row's text from being written into the other row.
			if (holder.amount_et.getTag() instanceof TextWatcher) {
				holder.amount_et.removeTextChangedListener((TextWatcher) (holder.amount_et.getTag()));
			}

			holder.amount_et.setText(brands.get(holder.getAdapterPosition()).getApplyNumber());
			holder.dept_name_tv.setText(brands.get(holder.getAdapterPosition()).getName());
			// A blank row prepared on each bind, used only if the add button is clicked.
			final OfficeSupBorrowDetailBean.DataBean officeSupBorrowChild = new OfficeSupBorrowDetailBean.DataBean();
			officeSupBorrowChild.setOfficeSupID("");
			officeSupBorrowChild.setName("");
			officeSupBorrowChild.setApplyNumber("");

			holder.textView3.setText("办公用品明细 (" + (position + 1) + ")");
			// Only the last row shows the add button. Example: with 3 rows, position 2 shows it
			// and 0 and 1 hide it.
			if (position == (brands.size() - 1)) {
				holder.addTxt.setVisibility(View.VISIBLE);
				holder.add_view_line.setVisibility(View.VISIBLE);
			} else {
				holder.addTxt.setVisibility(View.GONE);
				holder.add_view_line.setVisibility(View.GONE);
			}
			holder.deleteTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Uses the position captured at bind; the full refresh after it rebinds all
					// rows so the captured positions stay current.
					brands.remove(position);
					notifyItemRemoved(position);
					MyOfficeSuppliesAdapter.this.notifyDataSetChanged();
					// Deleting the last row brings back add_line and the white background.
					if (brands.size() == 0) {
						add_line.setVisibility(View.VISIBLE);
						common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
					}

				}
			});
			holder.addTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Inserts the blank row right after this one; the full refresh renumbers the
					// titles and moves the add button to the new last row.
					brands.add(holder.getAdapterPosition() + 1, officeSupBorrowChild);
					MyOfficeSuppliesAdapter.this.notifyItemRemoved(holder.getAdapterPosition() + 1);
					MyOfficeSuppliesAdapter.this.notifyDataSetChanged();
				}
			});

			TextWatcher textWatcher = new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each edit writes the quantity into the row at the holder's current position.
					brands.get(holder.getAdapterPosition()).setApplyNumber(s.toString());
				}
			};

			holder.amount_et.addTextChangedListener(textWatcher);
			// The tag stores the watcher so the next bind of this holder can remove it.
			holder.amount_et.setTag(textWatcher);

			holder.dept_name_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle bundle = new Bundle();
					// The row index travels as NUMBER and returns as the event's position.
					bundle.putString("NUMBER", holder.getAdapterPosition() + "");
					startActivity(SelectOfficeSupBaseInfoListActivity.class, bundle);
				}
			});
		}

		@Override
		public int getItemCount() {
			// A null list counts as zero rows.
			return brands == null ? 0 : brands.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			private LinearLayout addTxt;
			private TextView deleteTv;
			private TextView textView3;
			private View add_view_line;
			private TextView dept_name_tv;
			private EditText amount_et;

			public ViewHolder(final View itemView) {
				super(itemView);
				add_view_line = itemView.findViewById(R.id.add_view_line);
				textView3 = (TextView) itemView.findViewById(R.id.textView3);
				deleteTv = (TextView) itemView.findViewById(R.id.deleteView);
				addTxt = (LinearLayout) itemView.findViewById(R.id.add_buton);
				dept_name_tv = (TextView) itemView.findViewById(R.id.dept_name_tv);
				amount_et = (EditText) itemView.findViewById(R.id.amount_et);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {//按键时清除静态变量
		// The back key clears the edit flag, just as the left bar click does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseApplication.isEditData = false;
		}
		return super.onKeyDown(keyCode, event);
	}

}
