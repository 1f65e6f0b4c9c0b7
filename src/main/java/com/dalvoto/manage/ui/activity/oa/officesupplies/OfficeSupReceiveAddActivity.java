/*
 * Creates or edits an office-supplies receipt record, made of a recipient, a receive time, a
 * purpose and a list of supply line items, then posts it as JSON. BaseApplication.isEditData picks
 * the mode; edit mode prefills the form from a serializable intent extra. The recipient and each
 * row's supply item come back from picker activities through EventBus. The recipient's employee ID
 * is kept in the TextView's hint. The line items live in the inner adapter's brands list. The row
 * TextWatchers and the picker subscriber write into that list, and submit reads from it. Submit
 * uses request tag 1, and onResponse handles only that tag.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupReceiveDetailBean;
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

/**
 * 办公用品领取新增或编辑
 */
public class OfficeSupReceiveAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.receive_person_tv)
    TextView receive_person_tv;
    @BindView(R.id.receive_time_tv)
    TextView receive_time_tv;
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
     * Read once when the activity is constructed and sent as "token" in every submit body.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Scratch reference reused by the submit loop for the row being checked.
     */
    private OfficeSupReceiveDetailBean.DataBean officeSupReceiveChild;
    /**
     * Starts with a null list, so getItemCount is 0 until add_line or the edit data replaces this
     * adapter. Submitting in that state shows the "add details" toast.
     */
    private MyOfficeSuppliesAdapter officeSuppliesAdapter = new MyOfficeSuppliesAdapter(OfficeSupReceiveAddActivity.this, null);
    private OfficeSupReceiveDetailBean officeSupReceiveEditData = null;//办公用品领取编辑数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_receive;
    }

    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // Must run first: every view field used below is null until bound.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy. Both subscriber methods below
        // depend on it.
        EventBus.getDefault().register(this);
        left_bar_ll.setOnClickListener(this);
        receive_person_tv.setOnClickListener(this);
        receive_time_tv.setOnClickListener(this);
        common_add_title_tv.setText("用途");
        common_add_et.setHint("请输入用途...");

        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn.setOnClickListener(this);

        HashMap<String, Integer> spaceMap = new HashMap<>();
        // Map key read by RecyclerViewSpacesItemDecoration; the value 15 sets the row spacing it
        // applies.
        spaceMap.put("bottom_decoration", 15);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));
        mRecyclerView.setNestedScrollingEnabled(false);
        add_line.setOnClickListener(this);
        // isEditData is a process-wide flag. It is reset on back, on the back key and in
        // onDestroy, so a later open defaults to add mode.
        if (BaseApplication.isEditData) { //编辑
            title_tv.setText("办公用品领取编辑");
            officeSupReceiveEditData = (OfficeSupReceiveDetailBean) getIntent().getSerializableExtra("officeSupReceiveEditData");
            receive_person_tv.setText(officeSupReceiveEditData.getMessage().getEmployeeName());
            // The hint stores the recipient's employee ID. Submit sends the hint, not the visible
            // name, as "emplID".
            receive_person_tv.setHint(officeSupReceiveEditData.getMessage().getEmplID());
            receive_time_tv.setText(officeSupReceiveEditData.getMessage().getReceiveTime());
            common_add_et.setText(officeSupReceiveEditData.getMessage().getPurpose());
            // With saved rows, the list is shown and the add_line entry point is hidden. With
            // none, add_line is shown so the user can start a list.
            if (officeSupReceiveEditData.getData().size() != 0) {
                vote_item_add_ll.setVisibility(View.VISIBLE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                add_line.setVisibility(View.GONE);
                // The adapter wraps the edit data's own list, so row edits change that list
                // directly.
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(OfficeSupReceiveAddActivity.this, officeSupReceiveEditData.getData());
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                FullyLinearLayoutManager layoutManager2 = new FullyLinearLayoutManager(OfficeSupReceiveAddActivity.this);
                mRecyclerView.setLayoutManager(layoutManager2);
            } else {
                common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                add_line.setVisibility(View.VISIBLE);
                vote_item_add_ll.setVisibility(View.GONE);
            }
        } else {
            title_tv.setText("办公用品领取新增");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // The flag is cleared before finishing so the next open starts in add mode.
                BaseApplication.isEditData = false;
                finish();
                break;
            case R.id.receive_person_tv://领取人
                Bundle bundle = new Bundle();
                // The picker is asked for a single selection. NUMBER "0" is echoed back in
                // ShareUserEvb, and the subscriber below only accepts events carrying it.
                bundle.putString("role", "all");
                bundle.putBoolean("isMulitSelect", false);
                bundle.putString("NUMBER", "0");
                bundle.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class, bundle);
                break;
            case R.id.receive_time_tv://领取时间
                // The date-time picker writes straight into receive_time_tv, which submit requires
                // to be non-empty.
                UIUtils.showDateTimeSelect(OfficeSupReceiveAddActivity.this, receive_time_tv);
                break;
            case R.id.add_line:
                vote_item_add_ll.setVisibility(View.VISIBLE);
                // Starts a fresh list holding one blank row and replaces whatever adapter was set
                // before.
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(OfficeSupReceiveAddActivity.this);
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                FullyLinearLayoutManager layoutManager2 = new FullyLinearLayoutManager(OfficeSupReceiveAddActivity.this);
                mRecyclerView.setLayoutManager(layoutManager2);
                add_line.setVisibility(View.GONE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            // The button only decides the "state" value, "0" here and "1" below; both go through
            // the same validation and request.
            case R.id.work_plan_feedback_btn://state 0
                submitOfficeSupBorrowData("0");
                break;
            case R.id.work_look_evaluate_btn://state 1
                submitOfficeSupBorrowData("1");
                break;
        }
    }

    /**
     * Validation runs in a fixed order: recipient, then time, then at least one row, then each
     * row's supply and quantity. The first failure shows a toast and nothing is posted. For
     * example, if row 2 has a supply but no quantity, the loop stops at i = 1, shows
     * "明细(2)请输入申请数量" and sets tip false. A JSONException is only printed.
     */
    private void submitOfficeSupBorrowData(String state) {
        Boolean tip = true;
        try {
            if (!receive_person_tv.getText().toString().equals("")) {
                if (!receive_time_tv.getText().toString().equals("")) {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("token", token);
                    // In add mode the id is empty. In edit mode it is the loaded record's id, and
                    // the update endpoint is chosen below.
                    jsonObject.put("id", BaseApplication.isEditData ? officeSupReceiveEditData.getMessage().getId() : "");
                    jsonObject.put("emplID", receive_person_tv.getHint().toString());
                    jsonObject.put("receiveTime", receive_time_tv.getText().toString());
                    jsonObject.put("state", state);
                    // A purpose that trims to empty is sent as a single space. Otherwise the
                    // untrimmed text is sent.
                    jsonObject.put("purpose", TextUtils.isEmpty(common_add_et.getText().toString().trim()) ? " " : common_add_et.getText().toString());
                    // This is 0 when the list is null (no rows ever added) or when every row has
                    // been deleted.
                    if (officeSuppliesAdapter.getItemCount() != 0) {
                        for (int i = 0; i < officeSuppliesAdapter.brands.size(); i++) {
                            JSONObject jsonObject1 = new JSONObject();
                            officeSupReceiveChild = officeSuppliesAdapter.brands.get(i);
                            // A row counts as chosen when its name is non-empty. The picker
                            // subscriber sets the name and the officeSupID together.
                            if (!officeSupReceiveChild.getName().equals("")) {
                                if (!officeSupReceiveChild.getApplyNumber().equals("")) {
                                    jsonObject1.put("officeSupID", officeSupReceiveChild.getOfficeSupID());
                                    jsonObject1.put("applyNumber", officeSupReceiveChild.getApplyNumber());
                                    // The JSON index equals the row index. Because the loop stops
                                    // at the first bad row, the array is complete and gap-free
                                    // whenever it is posted.
                                    jsonArray.put(i, jsonObject1);
                                } else {
                                    tip = false;
                                    UIUtils.showToast("明细(" + (i + 1) + ")请输入申请数量");
                                    break;
                                }
                            } else {
                                tip = false;
                                UIUtils.showToast("明细(" + (i + 1) + ")请选择办公用品");
                                break;
                            }
                        }
                    } else {
                        tip = false;
                        UIUtils.showToast("请添加办公用品明细");
                    }
                    if (tip) {
                        jsonObject.put("childArray", jsonArray);
                        if (BaseApplication.isEditData) {
                            // Both endpoints use tag 1, so onResponse handles add and update
                            // replies the same way.
                            netHelper.postRequest(1, HttpManager.update_BG_OfficeSup_Receive, jsonObject.toString(), null);
                        } else {
                            netHelper.postRequest(1, HttpManager.save_BG_OfficeSup_Receive, jsonObject.toString(), null);
                        }
                        new LoadingDialog(OfficeSupReceiveAddActivity.this).setMessage("正在提交").show();
                    }
                } else {
                    UIUtils.showToast("请选择领取时间");
                }
            } else {
                UIUtils.showToast("请选择领取人");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int requestTag) {
        super.onResponse(baseResponse, requestTag);
        if (requestTag == 1) {
            new LoadingDialog(this).dismiss();
            if (baseResponse.getCode() == 200) {
                UIUtils.showToast(baseResponse.getDes());
                finish();
            } else if (baseResponse.getCode() == 103) {
                UIUtils.showToast(baseResponse.getDes());
                ActivityCollector.onDestroyAll();
                startActivity(LoginActivity.class);
                finish();
            } else {
                UIUtils.showToast(baseResponse.getDes());
                finish();
            }
        }
    }

    /**
     * Parses the JSON into a workfolw wrapper with GsonTools and returns its list.
     */
    protected List<workfolwID> parseList1(String json) {
        return GsonTools.changeGsonToBean(json, workfolw.class).getList();
    }

    /**
     * Parses the JSON into a CountBeanList with GsonTools and returns its list.
     */
    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, CountBeanList.class).getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the flag here as well covers exits that skip both the back button and the back
        // key.
        BaseApplication.isEditData = false;
    }


    private int position;

    //办公用品选择
    @Subscribe
    public void getEventBus(OfficeSupBaseInfoListBean.ListBean listBean) {
        officeSuppliesAdapter.brands.get(Integer.parseInt(listBean.getPosition())).setOfficeSupID(listBean.getID());
        officeSuppliesAdapter.brands.get(Integer.parseInt(listBean.getPosition())).setName(listBean.getName());
        mRecyclerView.setAdapter(officeSuppliesAdapter);
        FullyLinearLayoutManager layoutManager2 = new FullyLinearLayoutManager(OfficeSupReceiveAddActivity.this);
        mRecyclerView.setLayoutManager(layoutManager2);
        position = Integer.parseInt(listBean.getPosition());
    }

    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        // Events with a null user name, or with a NUMBER other than the "0" sent when opening the
        // picker, are ignored.
        if (shareUserEvb.getUserName() != null && shareUserEvb.getNumber().equals("0")) {
            receive_person_tv.setText(shareUserEvb.getUserName());
            receive_person_tv.setHint(shareUserEvb.getUserId());
        }
    }

    /**
     * Rows map to entries of brands by adapter position. Every edit made in a row is written back
     * into its entry, so submit can read the list without touching views.
     */
    public class MyOfficeSuppliesAdapter extends RecyclerView.Adapter<MyOfficeSuppliesAdapter.ViewHolder> {
        private List<OfficeSupReceiveDetailBean.DataBean> brands;
        private Context context;

        /**
         * Starts with one blank row. Empty strings rather than nulls let submit's equals("")
         * checks run on untouched rows.
         */
        public MyOfficeSuppliesAdapter(Activity context) {
            this.context = context;
            brands = new ArrayList<>();
            OfficeSupReceiveDetailBean.DataBean officeSupReceiveChild = new OfficeSupReceiveDetailBean.DataBean();
            officeSupReceiveChild.setOfficeSupID("");
            officeSupReceiveChild.setName("");
            officeSupReceiveChild.setApplyNumber("");
            brands.add(officeSupReceiveChild);
        }

        /**
         * The list may be null, as with the activity's initial adapter; getItemCount then reports
         * 0.
         */
        public MyOfficeSuppliesAdapter(Activity context, List<OfficeSupReceiveDetailBean.DataBean> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_office_supplies,
                    parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyOfficeSuppliesAdapter.ViewHolder holder, final int position) {
            // Views are recycled. The previous binding's watcher is removed before setText;
            // otherwise setText would fire it and overwrite the entry of the row this view showed
            // before.
            if (holder.amount_et.getTag() instanceof TextWatcher) {
                holder.amount_et.removeTextChangedListener((TextWatcher) holder.amount_et.getTag());
            }
            holder.amount_et.setText(brands.get(holder.getAdapterPosition()).getApplyNumber());
            holder.dept_name_tv.setText(brands.get(holder.getAdapterPosition()).getName());

            // A fresh blank entry per binding, inserted after this row when its add button is
            // tapped.
            final OfficeSupReceiveDetailBean.DataBean officeSupReceiveChild = new OfficeSupReceiveDetailBean.DataBean();
            officeSupReceiveChild.setOfficeSupID("");
            officeSupReceiveChild.setName("");
            officeSupReceiveChild.setApplyNumber("");

            holder.textView3.setText("办公用品明细" + " (" + (position + 1) + ")");
            // Only the last row shows the add button and its divider, so new rows are always added
            // from the bottom.
            if (position == brands.size() - 1) {
                holder.addTxt.setVisibility(View.VISIBLE);
                holder.add_view_line.setVisibility(View.VISIBLE);
            } else {
                holder.addTxt.setVisibility(View.GONE);
                holder.add_view_line.setVisibility(View.GONE);
            }
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when this row was bound. The full
                    // refresh rebinds every row, which refreshes the captured positions and the
                    // row numbers.
                    brands.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    // Once the last row is gone, the add_line entry point comes back, as in the
                    // empty edit case.
                    if (brands.size() == 0) {
                        add_line.setVisibility(View.VISIBLE);
                        common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                    }
                }
            });
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserts the blank entry directly after this row. The full refresh then moves
                    // the add button to the new last row.
                    brands.add(holder.getAdapterPosition() + 1, officeSupReceiveChild);
                    notifyItemRemoved(holder.getAdapterPosition() + 1);
                    notifyDataSetChanged();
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
                    // Every keystroke stores the whole text as this row's applyNumber, so submit
                    // always sees the current value.
                    brands.get(holder.getAdapterPosition()).setApplyNumber(s.toString());
                }
            };
            holder.amount_et.addTextChangedListener(textWatcher);
            // The tag keeps the watcher so the next bind of this view can remove it.
            holder.amount_et.setTag(textWatcher);

            holder.dept_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The row index travels to the picker as NUMBER and returns as the event's
                    // position.
                    bundle.putString("NUMBER", "" + holder.getAdapterPosition());
                    startActivity(SelectOfficeSupBaseInfoListActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return brands == null ? 0 : brands.size();
        }

        /**
         * Caches the row's views once per inflated item. deleteView is bound to deleteTv and
         * add_buton to addTxt.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView3, deleteTv, dept_name_tv;
            private LinearLayout addTxt;
            private EditText amount_et;
            private View add_view_line;

            public ViewHolder(View itemView) {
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The flag is reset on a back key press, before default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
