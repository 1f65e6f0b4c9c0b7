/*
 * Shows a form for a repair department, a repair person, a repair time, a planned completion time,
 * a reason and a list of supply lines, then posts it all as JSON to a save or an update endpoint.
 * The department, person and supply pickers are separate activities that report back through
 * EventBus, and the getEventBus overloads write the result into the form. For the department and
 * person, the chosen name is shown as the view's text and the id is stored as its hint, and submit
 * reads the ids back from the hints. The adapter's brands list is the model for the lines: text
 * watchers and picker events write into it, and submit reads from it.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupRepairDetailBean;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMoreDeptListActivity;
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
 * Form for adding or editing an office-supply repair record. BaseApplication.isEditData picks the
 * mode. Because it is a shared static flag, every way out of this screen resets it to false: the
 * back bar, the back key and onDestroy.
 */
public class OfficeSupRepairAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;
    @BindView(R.id.repair_dept_tv)
    TextView repair_dept_tv;
    @BindView(R.id.repair_person_tv)
    TextView repair_person_tv;
    @BindView(R.id.repair_time_tv)
    TextView repair_time_tv;
    @BindView(R.id.complate_repair_time_tv)
    TextView complate_repair_time_tv;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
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
    /**
     * Row index of the supply picked most recently, taken from the picker event.
     */
    private  int position;
    private String ID = "";
    /**
     * Read once when the activity object is created, then sent with every submit.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Starts with a null list, so getItemCount is 0 until a line is added and a submit at that
     * point asks the user to add lines.
     */
    private MyOfficeSuppliesAdapter officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this, null);
    /**
     * Set only in edit mode. Submit reads the record id from its message part.
     */
    private OfficeSupRepairDetailBean officeSupRepairEditData = null;
    /**
     * Working variable for the row being checked in the submit loop.
     */
    private  OfficeSupRepairDetailBean.DataBean officeSupRepairChild;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_repair_add;
    }

    @Override
    protected void initView() {
        // Binding has to come first, because the view fields are null until it runs and the
        // listener setup below uses them.
        ButterKnife.bind(this);
        // Registration is matched by the unregister in onDestroy. Without it the picker events
        // would never reach the getEventBus handlers.
        EventBus.getDefault().register(this);
        left_bar_ll.setOnClickListener(this);
        repair_dept_tv.setOnClickListener(this);
        repair_person_tv.setOnClickListener(this);
        repair_time_tv.setOnClickListener(this);
        complate_repair_time_tv.setOnClickListener(this);
        common_add_title_tv.setText("维修原因");
        common_add_et.setHint("请输入维修原因...");
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn.setOnClickListener(this);
        HashMap<String, Integer> map = new HashMap<>();
        // The decoration takes a map of spacing values, and only the bottom value, 15, is given
        // here.
        map.put("bottom_decoration", 15);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        // Nested scrolling is turned off, so the list scrolls with the page around it and not on
        // its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        add_line.setOnClickListener(this);
        // Edit mode expects the intent extra officeSupRepairEditData to hold the record, and
        // copies it into the form.
        if (BaseApplication.isEditData) {
            title_tv.setText("办公用品维修编辑");
            officeSupRepairEditData = (OfficeSupRepairDetailBean) getIntent().getSerializableExtra("officeSupRepairEditData");
            repair_dept_tv.setText(officeSupRepairEditData.getMessage().getDepartName());
            // The hint holds the department id for submit, while the text shows the name.
            repair_dept_tv.setHint(officeSupRepairEditData.getMessage().getDepartID());
            repair_person_tv.setText(officeSupRepairEditData.getMessage().getEmployeeName());
            repair_person_tv.setHint(officeSupRepairEditData.getMessage().getDirectorID());
            repair_time_tv.setText(officeSupRepairEditData.getMessage().getRepairTime());
            complate_repair_time_tv.setText(officeSupRepairEditData.getMessage().getComplateRepairTime());
            common_add_et.setText(officeSupRepairEditData.getMessage().getRepairReason());
            // If the record has lines, the list is shown and the add prompt hidden. Otherwise the
            // empty-state add prompt with its background is shown.
            if(officeSupRepairEditData.getData().size()!=0){
                vote_item_add_ll.setVisibility(View.VISIBLE);
                add_line.setVisibility(View.GONE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                // The adapter wraps the record's own list, so edits to the lines change that list.
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this, officeSupRepairEditData.getData());
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
            }else{
                add_line.setVisibility(View.VISIBLE);
                common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                vote_item_add_ll.setVisibility(View.GONE);
            }

        } else {
            title_tv.setText("办公用品维修新增");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complate_repair_time_tv:
                // The date-time picker writes the chosen value straight into the text view, and
                // submit checks that text for emptiness.
                UIUtils.showDateTimeSelect(this, complate_repair_time_tv);
                break;
            case R.id.left_bar_ll:
                BaseApplication.isEditData = false;
                finish();
                break;
            case R.id.repair_dept_tv:
                Bundle bundle1 = new Bundle();
                // NUMBER "0" tags the request. The DeptEvb handler accepts only results that carry
                // number "0".
                bundle1.putString("role", "all");
                bundle1.putString("NUMBER", "0");
                startActivity(SelectMoreDeptListActivity.class, bundle1);
                break;
            case R.id.repair_person_tv:
                Bundle bundle2 = new Bundle();
                bundle2.putString("role", "all");
                bundle2.putBoolean("isMulitSelect", false);
                bundle2.putString("NUMBER", "0");
                // Single-select employee picker. Its result comes back as a ShareUserEvb with
                // number "0".
                bundle2.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class, bundle2);
                break;
            case R.id.repair_time_tv:
                UIUtils.showDateTimeSelect(this, repair_time_tv);
                break;
            case R.id.work_look_evaluate_btn:
                // The two buttons differ only in the state string they pass, which is sent
                // unchanged as the request's state field.
                submitOfficeSupBorrowData("1");
                break;
            case R.id.work_plan_feedback_btn:
                submitOfficeSupBorrowData("0");
                break;
            case R.id.add_line:
                vote_item_add_ll.setVisibility(View.VISIBLE);
                // The one-argument constructor starts with one blank line and replaces any adapter
                // set before it.
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this);
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
                add_line.setVisibility(View.GONE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            default:
                break;
        }
    }

    /**
     * Checks the department, the person, the repair time and the completion time in that order.
     * The first empty one shows a toast and sends nothing. The request is posted only when all
     * four are filled and every line is complete.
     */
    private void submitOfficeSupBorrowData(String state) {
        try {
            Boolean flag = true;
            if (!repair_dept_tv.getText().toString().equals("")) {
                if (!repair_person_tv.getText().toString().equals("")) {
                    if (!repair_time_tv.getText().toString().equals("")) {
                        if (!complate_repair_time_tv.getText().toString().equals("")) {
                            JSONArray item = new JSONArray();
                            JSONObject parent = new JSONObject();
                            parent.put("token", token);
                            // An empty id marks a new record. In edit mode the id of the loaded
                            // record is sent.
                            parent.put("id", BaseApplication.isEditData ? officeSupRepairEditData.getMessage().getID() : "");
                            // The ids come from the hints set by the pickers or by edit mode, not
                            // from the visible names.
                            parent.put("departID", repair_dept_tv.getHint().toString());
                            parent.put("directorID", repair_person_tv.getHint().toString());
                            parent.put("repairTime", repair_time_tv.getText().toString());
                            parent.put("complateRepairTime", complate_repair_time_tv.getText().toString());
                            parent.put("state", state);
                            // A reason that is blank or only spaces is sent as a single space.
                            parent.put("repairReason", TextUtils.isEmpty(common_add_et.getText().toString().trim()) ? " " : common_add_et.getText().toString());
                            // A list with no lines sets the flag to false and shows a toast, so no
                            // request is sent.
                            if (officeSuppliesAdapter.getItemCount() != 0) {
                                // Each line needs a chosen supply and a quantity, and the first
                                // line missing one stops the loop. For example, with three lines
                                // where the second has no quantity, the toast names line (2) and
                                // nothing is posted.
                                for (int i = 0; i < officeSuppliesAdapter.brands.size(); i++) {
                                    JSONObject child = new JSONObject();
                                    officeSupRepairChild = officeSuppliesAdapter.brands.get(i);
                                    if (!officeSupRepairChild.getName().equals("")) {
                                        if (!officeSupRepairChild.getApplyNumber().equals("")) {
                                            child.put("officeSupID", officeSupRepairChild.getOfficeSupID());
                                            child.put("applyNumber", officeSupRepairChild.getApplyNumber());
                                            // Putting at index i keeps the JSON order the same as
                                            // the row order.
                                            item.put(i, child);
                                        } else {
                                            UIUtils.showToast("明细(" + (i + 1) + ")请输入申请数量");
                                            flag = false;
                                            break;
                                        }
                                    } else {
                                        UIUtils.showToast("明细(" + (i + 1) + ")请选择办公用品");
                                        flag = false;
                                        break;
                                    }
                                }
                            } else {
                                flag = false;
                                UIUtils.showToast("请添加办公用品明细");
                            }
                            if (flag == true) {
                                parent.put("childArray", item);
                                // The same request code 1 is used for both update and save, so
                                // onResponse handles them alike.
                                if (BaseApplication.isEditData) {
                                    netHelper.postRequest(1, HttpManager.update_BG_OfficeSup_Repair, parent.toString(), null);
                                } else {
                                    netHelper.postRequest(1, HttpManager.save_BG_OfficeSup_Repair, parent.toString(), null);
                                }
                                // The loading dialog opens after the request has been queued.
                                new LoadingDialog(this).setMessage("正在提交").show();
                            }

                        } else {
                            UIUtils.showToast("请选择预计维修完成时间");
                        }
                    } else {
                        UIUtils.showToast("请选择维修时间");
                    }
                } else {
                    UIUtils.showToast("请选择维修人");
                }
            } else {
                UIUtils.showToast("请选择维修部门");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 200 and 103 for request code 1 close the form. Code 103 also closes every open activity
     * and opens the login screen. Other codes show the message and keep the form for a retry.
     */
    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {
        super.onResponse(baseResponse, requestCode);
        if (requestCode == 1) {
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
            }
        }
    }

    /**
     * Returns no parameters.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Turns the JSON into a workfolw bean and returns its list.
     */
    protected List<workfolwID> parseList1(String json) {
        workfolw m = GsonTools.changeGsonToBean(json, workfolw.class);
        return m.getList();
    }

    /**
     * Turns the JSON into a CountBeanList and returns its list.
     */
    protected List<?> parseList(String json) {
        CountBeanList m = GsonTools.changeGsonToBean(json, CountBeanList.class);
        return m.getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
        BaseApplication.isEditData = false;
    }

    @Subscribe
    public void getEventBus(OfficeSupBaseInfoListBean.ListBean bean) {
        // The bean's position is the row index that the row sent as NUMBER, given as a string. For
        // example, a tap on the second line sends "1", so brands.get(1) gets the supply id and
        // name.
        officeSuppliesAdapter.brands.get(Integer.parseInt(bean.getPosition())).setOfficeSupID(bean.getID());
        officeSuppliesAdapter.brands.get(Integer.parseInt(bean.getPosition())).setName(bean.getName());
        // Setting the adapter again redraws the rows so the chosen name shows up.
        mRecyclerView.setAdapter(officeSuppliesAdapter);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        position=Integer.parseInt(bean.getPosition());
    }

    @Subscribe
    public void getEventBus(DeptEvb evb) {
        // Only results with type "1" and number "0" are accepted, matching the NUMBER "0" sent by
        // the department click.
        if (evb.getType().equals("1")) {
            if (evb.getNumber().equals("0")) {
                repair_dept_tv.setText(evb.getDeptName());
                repair_dept_tv.setHint(evb.getDeptId());
            }
        }
    }

    @Subscribe
    public void getEventBus(ShareUserEvb evb) {
        // A null user name is ignored. The number must be "0", matching the person click.
        if (evb.getUserName() != null) {
            if (evb.getNumber().equals("0")) {
                repair_person_tv.setText(evb.getUserName());
                repair_person_tv.setHint(evb.getUserId());
            }
        }
    }

    /**
     * Shows one editable card for each entry in brands. Add, delete, quantity edits and the supply
     * picker all change brands directly.
     */
    public class MyOfficeSuppliesAdapter extends RecyclerView.Adapter<MyOfficeSuppliesAdapter.ViewHolder> {

        private Context context;
        private List<OfficeSupRepairDetailBean.DataBean> brands;

        /**
         * Starts with one blank line so a new list shows a row right away.
         */
        public MyOfficeSuppliesAdapter(Activity context) {
            this.context = context;
            brands = new ArrayList<OfficeSupRepairDetailBean.DataBean>();
            OfficeSupRepairDetailBean.DataBean detailBean = new OfficeSupRepairDetailBean.DataBean();
            detailBean.setOfficeSupID("");
            detailBean.setName("");
            detailBean.setApplyNumber("");
            brands.add(detailBean);
        }

        /**
         * Uses the given list itself. A null list shows no rows.
         */
        public MyOfficeSuppliesAdapter(Activity context, List<OfficeSupRepairDetailBean.DataBean> list) {
            this.context = context;
            this.brands = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_office_supplies, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // A recycled holder may still hold the watcher from an earlier row. Removing it before
            // setText stops that text from being written into the wrong row's quantity.
            if (holder.amount_et.getTag() instanceof TextWatcher) {
                holder.amount_et.removeTextChangedListener((TextWatcher) holder.amount_et.getTag());
            }
            // The model is read by adapter position, so the view shows what brands holds now.
            holder.amount_et.setText(brands.get(holder.getAdapterPosition()).getApplyNumber());
            holder.dept_name_tv.setText(brands.get(holder.getAdapterPosition()).getName());
            // A blank line, made on each bind, that the add button inserts.
            OfficeSupRepairDetailBean.DataBean detail = new OfficeSupRepairDetailBean.DataBean();
            detail.setOfficeSupID("");
            detail.setName("");
            detail.setApplyNumber("");
            holder.textView3.setText("办公用品明细 (" + (position + 1) + ")");
            // Only the last row shows the add button and its divider.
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
                    // Deletes the row at the position it was bound with. The full refresh then
                    // rebinds every row so the line numbers run in order again.
                    brands.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    // When the last line is deleted, the empty-state add prompt and its background
                    // come back.
                    if (brands.size() == 0) {
                        add_line.setVisibility(View.VISIBLE);
                        common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                    }
                }
            });
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserts the blank line right after this row.
                    brands.add(holder.getAdapterPosition() + 1, detail);
                    notifyItemRemoved(holder.getAdapterPosition() + 1);
                    notifyDataSetChanged();
                }
            });
            final TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i1, int i2, int count) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The quantity is stored as the raw text, and submit rejects only an empty
                    // string.
                    brands.get(holder.getAdapterPosition()).setApplyNumber(editable.toString());
                }
            };
            holder.amount_et.addTextChangedListener(mTextWatcher);
            // The tag keeps this watcher so the next bind of this holder can remove it.
            holder.amount_et.setTag(mTextWatcher);
            holder.dept_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle1 = new Bundle();
                    // The row index goes to the supply picker as NUMBER and comes back as the
                    // bean's position in getEventBus.
                    bundle1.putString("NUMBER", holder.getAdapterPosition() + "");
                    startActivity(SelectOfficeSupBaseInfoListActivity.class, bundle1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return null == brands ? 0 : brands.size();
        }

        /**
         * Looks up the card's child views once per holder.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private View add_view_line;
            private TextView textView3;
            private TextView deleteTv;
            private LinearLayout addTxt;
            private TextView dept_name_tv;
            private EditText amount_et;

            public ViewHolder(View itemView) {
                super(itemView);
                add_view_line = itemView.findViewById(R.id.add_view_line);
                textView3 = (TextView) itemView.findViewById(R.id.textView3);
                // The deleteView id is bound to deleteTv, and add_buton to addTxt.
                deleteTv = (TextView) itemView.findViewById(R.id.deleteView);
                addTxt = (LinearLayout) itemView.findViewById(R.id.add_buton);
                dept_name_tv = (TextView) itemView.findViewById(R.id.dept_name_tv);
                amount_et = (EditText) itemView.findViewById(R.id.amount_et);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cleared on the back key, before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isEditData = false;
        }
        // Returns the base result, so the default back handling still runs after the flag is
        // cleared.
        return super.onKeyDown(keyCode, event);
    }
}
