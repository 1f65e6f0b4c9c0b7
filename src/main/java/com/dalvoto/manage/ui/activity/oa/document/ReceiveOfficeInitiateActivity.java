/*
 * Lets a user draft how a received document is handled. initView fills read-only fields from the
 * ReceiveOfficeDetailBean.ListBean passed in the intent, and the user builds a RecyclerView list
 * of proposed departments, each row holding a department, its head and handling text. Department
 * picks arrive over EventBus as DeptEvb and trigger request 1, which fills the picked row's head
 * from the first result; CC picks arrive as ShareUserEvb. Submit checks every row and posts
 * request 2, and onResponse routes results by request code. The adapter's TaskChild list is the
 * shared state that rows, pickers and responses write and that submit reads.
 */
package com.dalvoto.manage.ui.activity.oa.document;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.TaskChild;
import com.dalvoto.manage.model.bean.OA.document.DeptPrincipalBean;
import com.dalvoto.manage.model.bean.OA.document.HrOfficeDocReceiveDocDealWith;
import com.dalvoto.manage.model.bean.OA.document.ReceiveOfficeDetailBean;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.LookAttachListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMoreDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.FullyLinearLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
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
 * 收文登记--起草收文
 */

public class ReceiveOfficeInitiateActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.one_data_tv)
    TextView one_data_tv;
    @BindView(R.id.two_data_tv)
    TextView two_data_tv;
    @BindView(R.id.three_data_tv)
    TextView three_data_tv;
    @BindView(R.id.four_data_tv)
    TextView four_data_tv;
    @BindView(R.id.five_data_tv)
    TextView five_data_tv;
    @BindView(R.id.six_data_tv)
    TextView six_data_tv;
    @BindView(R.id.receive_cc_tv)
    TextView receive_cc_tv;
    @BindView(R.id.add_line)
    LinearLayout add_line;
    @BindView(R.id.vote_item_add_ll)
    RelativeLayout vote_item_add_ll;
    @BindView(R.id.taskChild)
    RecyclerView rvRecyclerView;
    @BindView(R.id.plan_detail_attach_ll)
    LinearLayout plan_detail_attach_ll;
    @BindView(R.id.plan_detail_attach_tv)
    TextView plan_detail_attach_tv;
    @BindView(R.id.common_add_title_tv)
    TextView common_add_title_tv;
    @BindView(R.id.required_tv)
    TextView required_tv;
    @BindView(R.id.common_add_et)
    EditText common_add_et;
    @BindView(R.id.work_feedback_submit_btn)
    Button submit_btn;

    private DeptPrincipalBean deptPrincipalBean = null;
    private HrOfficeDocReceiveDocDealWith hrOfficeDocReceiveDocDealWith = null;
    /**
     * Starts with a null list, so getItemCount is 0 and submit reports that no rows exist until
     * add_line swaps in a one-row adapter.
     */
    private MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this, null);
    private ReceiveOfficeDetailBean.ListBean officeInitiateData;
    private TaskChild taskChild;
    /**
     * Read once when the activity is created; getUrl uses this copy, while submitDraftData reads
     * the stored token afresh.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * deptId and position hold the latest department pick. The principal lookup (request 1) writes
     * its result into the row picked at that time.
     */
    private TaskChild principalRow;
    private String deptId = "";
    /**
     * Empty until a ShareUserEvb arrives; it is sent as sharewaitUser on submit, so a submit with
     * no CC pick sends an empty string.
     */
    private String shareUserId = "";
    private String receiveDeptList = "";
    private int position;

    @Override
    protected void initView() {
        // Binding must come first, since every line below uses the bound view fields.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; the two @Subscribe methods deliver the
        // picker results.
        EventBus.getDefault().register(this);
        title_tv.setText("起草收文");

        // The caller must pass this extra, because every text below, the attachment link and
        // submit all read it.
        officeInitiateData = (ReceiveOfficeDetailBean.ListBean) getIntent().getSerializableExtra("officeInitiateData");
        one_data_tv.setText(officeInitiateData.getSendDocTitle());
        two_data_tv.setText(officeInitiateData.getSendDocDepart());
        three_data_tv.setText(officeInitiateData.getSendDocWordNum());
        four_data_tv.setText(officeInitiateData.getSendDocDate());
        five_data_tv.setText(officeInitiateData.getSecretLevelName());
        six_data_tv.setText(officeInitiateData.getReceiveDate());

        common_add_et.setText(officeInitiateData.getRemark());
        // The remark comes from the received document and is shown read-only.
        common_add_et.setEnabled(false);

        // The attachment row is revealed only when an attach id is set; lookAttach passes that id
        // on.
        if (!officeInitiateData.getAttachId().equals("")) {
            plan_detail_attach_ll.setVisibility(View.VISIBLE);
        }
        left_bar_ll.setOnClickListener(this);

        HashMap<String, Integer> map = new HashMap<>();
        // Passes one bottom spacing value of 15, keyed by name, for the decoration to apply to the
        // rows.
        map.put("bottom_decoration", 15);
        rvRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        // Nested scrolling is off so the list moves with the page rather than scrolling on its
        // own.
        rvRecyclerView.setNestedScrollingEnabled(false);

        add_line.setOnClickListener(this);
        receive_cc_tv.setOnClickListener(this);
        plan_detail_attach_tv.setOnClickListener(this);
        common_add_title_tv.setText("备注");
        submit_btn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receive_office_initiate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            case R.id.receive_cc_tv:
                Bundle bundle=new Bundle();
                // Opens the multi-select employee picker for CC; the choice comes back through
                // getEventBus(ShareUserEvb).
                bundle.putString("role","all");
                bundle.putBoolean("isMulitSelect",true);
                bundle.putString("type", "-1");
                startActivity(SelectMuiltEmplListActivity.class,bundle);
                break;
            case R.id.add_line:
                vote_item_add_ll.setVisibility(View.VISIBLE);
                // Replaces the empty adapter with one that already holds a single blank row, and
                // hides add_line; deleting the last row shows add_line again.
                adapter = new MyRecyclerViewAdapter(this);
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
                add_line.setVisibility(View.GONE);
                break;
            case R.id.plan_detail_attach_tv:
                lookAttach();
                break;
            case R.id.work_feedback_submit_btn:
                submitDraftData();
                break;
        }
    }

    /**
     * Builds the submit body from the token, the document id, the CC user and one object per row,
     * and sends request 2 only if every row passes. Each row needs a department name first and
     * then handling text; the first failing row stops the loop with a toast carrying its 1-based
     * number. Example: with two rows where row 2 has no department, row 1 is added, row 2 shows
     * "拟办部门(2)请选择部门", isSubmit turns false and nothing is posted.
     */
    private void submitDraftData() {
        boolean isSubmit = true;
        try {
            JSONArray receiveDeptList = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("token", SPUtils.getString("token", ""));
            jsonObject.put("receiveDocID", officeInitiateData.getId());
            jsonObject.put("sharewaitUser", shareUserId);

            // A zero count also covers the null list of the initial adapter, so brands is read
            // only after add_line has created rows.
            if (adapter.getItemCount() != 0) {
                for (int i = 0; i < adapter.brands.size(); i++) {
                    JSONObject obj = new JSONObject();
                    taskChild = adapter.brands.get(i);
                    if (!taskChild.getHeadUserName().equals("")) {

                        if (!taskChild.getCtContent().equals("")) {
                            // The department id comes from CtHeaderID and the head's id from
                            // CompanyID, the fields that the department pick and request 1 fill
                            // in.
                            obj.put("dealWithDepartID", taskChild.getCtHeaderID());
                            obj.put("chargeEmplID", taskChild.getCompanyID());
                            obj.put("dealWithContent", taskChild.getCtContent());
                            // put(i, obj) places each row at its own index; rows reach this line
                            // in order, so the array has no gaps.
                            receiveDeptList.put(i, obj);
                        } else {
                            isSubmit = false;
                            UIUtils.showToast("拟办部门(" + (i + 1) + ")请输入拟办内容");
                            break;
                        }
                    } else {
                        isSubmit = false;
                        UIUtils.showToast("拟办部门(" + (i + 1) + ")请选择部门");
                        break;

                    }
                }
            } else {
                isSubmit = false;
                UIUtils.showToast("请添加拟办部门");

            }
            if (isSubmit) {
                jsonObject.put("receiveDeptList", receiveDeptList);
                netHelper.postRequest(2, HttpManager.save_SW_ReceiveOfficeInitiate, jsonObject.toString(), null);
                // The loading dialog is shown after the request is queued; the request body is the
                // JSON text.
                new LoadingDialog(this).setMessage("正在提交").show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the attachment list with the attach id, a fixed title label and the document title as
     * its content.
     */
    private void lookAttach() {
        Bundle bundle = new Bundle();
        bundle.putString("attachId", officeInitiateData.getAttachId());
        bundle.putString("title", "公文收文标题");
        bundle.putString("content", officeInitiateData.getSendDocTitle());
        startActivity(LookAttachListActivity.class, bundle);
    }

    /**
     * Every request code follows the same shape. Code 200 handles success; 103 shows the message,
     * closes all activities through ActivityCollector and opens LoginActivity; any other code
     * shows the message and closes this screen.
     */
    @Override
    protected void onResponse(BaseResponse response, int _requestCode) {
        super.onResponse(response, _requestCode);
        switch (_requestCode) {
            case 0:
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
                break;
            case 1:
                if (response.getCode() == 200) {
                    Object object = response.getData();
                    // Only the first returned person becomes the row's head; an empty list leaves
                    // the row's head unchanged.
                    deptPrincipalBean = response.getDataBean(DeptPrincipalBean.class);
                    if (deptPrincipalBean.getList().size() > 0) {
                        principalRow.setCompanyID(deptPrincipalBean.getList().get(0).getId());
                        principalRow.setCompanyName(deptPrincipalBean.getList().get(0).getEmployeeName());

                    }
                    // Setting the adapter again redraws all rows, so the new head name appears in
                    // its row.
                    rvRecyclerView.setAdapter(adapter);
                    rvRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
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
            case 2:
                new LoadingDialog(this).dismiss();
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    // CLEAR_TOP returns to an existing registration list in the task and removes
                    // the screens stacked above it, including this one.
                    Intent intent = new Intent(this, ShouWenRegistrationListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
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
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(DeptEvb deptEvb) {
        // Only type "1" picks are handled. number is the row index as a string, e.g. "0" for the
        // first row; a non-numeric value makes parseInt throw.
        if (deptEvb.getType().equals("1")) {
            // Stores the department id in CtHeaderID and its name in HeadUserName, the field that
            // submit checks to see whether a department was picked.
            adapter.brands.get(Integer.parseInt(deptEvb.getNumber())).setCtHeaderID(deptEvb.getDeptId());
            adapter.brands.get(Integer.parseInt(deptEvb.getNumber())).setHeadUserName(deptEvb.getDeptName());
            Log.e("选择部门===", "选择部门" + deptEvb.getDeptId());
            deptId = deptEvb.getDeptId();
            position = Integer.parseInt(deptEvb.getNumber());
            principalRow = adapter.brands.get(position);
            // The head lookup builds its URL from deptId, so deptId must be set before getData
            // runs.
            getData();
        }

    }

    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        // A pick without a user name is ignored, keeping the earlier CC text and id.
        if (shareUserEvb.getUserName() != null) {
            receive_cc_tv.setText(shareUserEvb.getUserName());
            shareUserId=shareUserEvb.getUserId();
        }
    }

    /**
     * Shows one card per TaskChild in brands and edits that list in place. Typing updates
     * CtContent, the delete and add controls remove or insert rows, and the department field opens
     * a picker for that row.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private Context context;
        private List<TaskChild> brands;

        /**
         * Starts with one blank row whose five fields are empty strings, so the equals checks in
         * submit can run on them.
         */
        public MyRecyclerViewAdapter(Activity context) {
            this.context = context;
            brands = new ArrayList<>();
            TaskChild taskChild = new TaskChild();
            taskChild.setCompanyID("");          //拟办部门负责人id
            taskChild.setCompanyName("");        //拟办部门负责人
            taskChild.setCtHeaderID("");          //拟办部门id
            taskChild.setHeadUserName("");        //拟办部门
            taskChild.setCtContent("");           //拟办内容
            brands.add(taskChild);
        }

        /**
         * Uses data as given; a null list shows no rows.
         */
        public MyRecyclerViewAdapter(Activity context, List<TaskChild> data) {
            this.context = context;
            this.brands = data;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_commen_draft_received, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // A recycled holder still carries the watcher of the row it showed before. Removing it
            // first keeps setText from writing this row's text into that other row.
            if (holder.common_add_et.getTag() instanceof TextWatcher) {
                holder.common_add_et.removeTextChangedListener((TextWatcher) holder.common_add_et.getTag());
            }
            holder.common_add_et.setText(brands.get(holder.getAdapterPosition()).getCtContent());
            holder.dept_name_tv.setText(brands.get(holder.getAdapterPosition()).getHeadUserName());
            holder.common_select_three_bottom_right.setText(brands.get(holder.getAdapterPosition()).getCompanyName());
            // A new blank row is made per bind; the add control inserts this object right after
            // the current row.
            final TaskChild taskChild = new TaskChild();
            taskChild.setCtStartTime("");
            taskChild.setCtEndTime("");
            taskChild.setCtHeaderID("");
            taskChild.setHeadUserName("");          //拟办部门
            taskChild.setCtContent("");
            taskChild.setCtTitle("");

            holder.textView3.setText("拟办部门 (" + (position + 1) + ")");
            // Only the last row shows the add control, so new rows are added at the end.
            if (position == brands.size() - 1) {
                holder.addTxt.setVisibility(View.VISIBLE);
            } else {
                holder.addTxt.setVisibility(View.GONE);
            }

            //删除当前条目
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when this row was bound; the full refresh after removal
                    // rebinds every row, so the listeners get current indexes.
                    brands.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    if (brands.size() == 0) {
                        // With no rows left the top add link comes back, so a new list can be
                        // started.
                        add_line.setVisibility(View.VISIBLE);
                    }
                }
            });
            //新增
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    brands.add(holder.getAdapterPosition() + 1, taskChild);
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
                public void afterTextChanged(Editable editable) {
                    // Keeps brands in step with the text box, which is where submit reads the
                    // handling text.
                    brands.get(holder.getAdapterPosition()).setCtContent(editable.toString());
                }
            };
            holder.common_add_et.addTextChangedListener(textWatcher);
            // The tag is how the next bind finds and removes this watcher.
            holder.common_add_et.setTag(textWatcher);


            holder.dept_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle=new Bundle();
                    bundle.putString("role","all");
                    // The picker receives this row's current index as NUMBER, and
                    // getEventBus(DeptEvb) parses its number as the row to update.
                    bundle.putString("NUMBER", ""+holder.getAdapterPosition());
                    startActivity(SelectMoreDeptListActivity.class,bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Null-safe count, which returns 0 for the initial adapter.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView3;     //编号
            private TextView deleteTv;      //删除
            private LinearLayout addTxt;       //新增

            private TextView dept_name_tv;      //拟办部门
            private TextView common_select_three_bottom_right;       //部门负责人

            private EditText common_add_et;
            private TextView common_title_tv;
            private TextView required_tv;
            private ImageView common_add_left_iv;


            /**
             * The text field, its title, required mark and icon are looked up inside the included
             * infor_add_remark_lay; the constructor sets the hint and the "拟办内容" title and shows
             * the required mark.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                textView3 = (TextView) itemView.findViewById(R.id.textView3);
                deleteTv = (TextView) itemView.findViewById(R.id.deleteView);
                addTxt = (LinearLayout) itemView.findViewById(R.id.add_buton);
                dept_name_tv = (TextView) itemView.findViewById(R.id.dept_name_tv);
                common_select_three_bottom_right = (TextView) itemView.findViewById(R.id.common_select_three_bottom_right_tv);

                common_add_et = (EditText) itemView.findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_et);
                common_add_et.setHint("请输入拟办内容...");
                common_title_tv = (TextView) itemView.findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);
                common_title_tv.setText("拟办内容");
                required_tv = (TextView) itemView.findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
                required_tv.setVisibility(View.VISIBLE);
                common_add_left_iv = (ImageView) itemView.findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_left_iv);
                common_add_title_tv = (TextView) itemView.findViewById(R.id.infor_add_remark_lay).findViewById(R.id.common_add_title_tv);

            }
        }
    }


    /**
     * Fetches the head of deptId as request 1; nothing is sent when netHelper.checkUrl rejects the
     * URL.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);


    }

    protected String getUrl() {
        // Appends both values as query parameters, e.g. token "abc" and deptId "12" end the URL
        // with ?token=abc&deptId=12.
        return HttpManager.getDepartHeadWithDeptId + "?token=" + token + "&deptId=" + deptId;
    }

    /**
     * No body is given, so the lookup relies on the query string alone.
     */
    protected String getParameter() {
        return null;
    }
}
