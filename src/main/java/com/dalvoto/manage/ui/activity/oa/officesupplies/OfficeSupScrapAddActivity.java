/*
 * Screen for creating or editing an office-supply scrap record: a scrap time, an optional
 * explanation and a list of item rows, each with a chosen supply and a quantity. initView reads
 * the static BaseApplication.isEditData flag to choose between a blank form and one filled from a
 * serialized detail bean in the intent; the flag is cleared on the left bar, on the back key and
 * in onDestroy. Rows live in the inner adapter's brands list, which the row editors, the EventBus
 * picker callback and submitOfficeSupBorrowData all read and write. Submitting builds one JSON
 * body and posts it with request code 1, which onResponse handles.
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
import com.dalvoto.manage.model.bean.OA.officesupplies.OfficeSupScrapDetailBean;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.ui.activity.LoginActivity;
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

import okhttp3.Call;

/**
 * Describe:办公用品报废新增
 */

public class OfficeSupScrapAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.scrap_time_tv)
    TextView scrap_time_tv;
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
    @BindView(R.id.work_plan_feedback_btn)
    Button work_plan_feedback_btn;
    @BindView(R.id.work_look_evaluate_btn)
    Button work_look_evaluate_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_office_sup_scrap;
    }

    protected String getParameter() {
        return null;
    }

    private String ID = "";
    /**
     * Read once when the activity instance is created, so a token stored later is not seen by this
     * screen.
     */
    private String token = SPUtils.getString("token", "");
    @BindView(R.id.taskChild)
    RecyclerView mRecyclerView;//记录list
    /**
     * Replaced in initView when edit data has rows and again on add_line; submit and the picker
     * callback always act on whichever instance is current.
     */
    private MyOfficeSuppliesAdapter officeSuppliesAdapter;//记录adapter
    private OfficeSupScrapDetailBean.DataBean officeSupReceiveChild;

    //初始化一个数据为空的(可编辑)
    public OfficeSupScrapAddActivity() {
        super();
        // This adapter has a null list, so getItemCount returns 0 and submit shows the "add
        // details" toast until add_line or edit data supplies rows.
        officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this, null);
    }

    //编辑数据
    private OfficeSupScrapDetailBean officeSupScrapEditData = null;

    @Override
    protected void initView() {
        // Fields must be bound before any listener or text below touches them.
        ButterKnife.bind(this);
        // Registering lets getEventBus receive the supply chosen on the picker screen; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        left_bar_ll.setOnClickListener(this);
        scrap_time_tv.setOnClickListener(this);
        common_add_title_tv.setText("报废说明");
        common_add_et.setHint("请输入报废说明...");
        work_plan_feedback_btn.setOnClickListener(this);
        work_look_evaluate_btn.setOnClickListener(this);
        HashMap<String, Integer> mDecorationParams = new HashMap<>();
        // Bottom spacing for each row, passed under the key the decoration class reads.
        mDecorationParams.put("bottom_decoration", 15);
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(mDecorationParams));
        mRecyclerView.setNestedScrollingEnabled(false);
        add_line.setOnClickListener(this);
        //编辑数据
        if (BaseApplication.isEditData) {
            title_tv.setText("办公用品报废编辑");
            // Precondition: the caller puts a detail bean under this key whenever isEditData is
            // true; getMessage and getData are used directly.
            officeSupScrapEditData = (OfficeSupScrapDetailBean) getIntent().getSerializableExtra("officeSupScrapEditData");
            scrap_time_tv.setText(officeSupScrapEditData.getMessage().getScrapTime());
            common_add_et.setText(officeSupScrapEditData.getMessage().getExplain());
            //判断是否有值
            if (officeSupScrapEditData.getData().size() != 0) {
                vote_item_add_ll.setVisibility(View.VISIBLE);
                add_line.setVisibility(View.GONE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                // The adapter wraps the bean's own list, so row edits write into
                // officeSupScrapEditData.
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this, officeSupScrapEditData.getData());
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
            } else {
                add_line.setVisibility(View.VISIBLE);
                common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                vote_item_add_ll.setVisibility(View.GONE);
            }
        } else {
            title_tv.setText("办公用品报废新增");
        }
    }

    private int position;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_bar_ll:
                // Clears the shared edit flag before leaving, so the screen opens in create mode
                // next time unless the caller sets the flag again.
                BaseApplication.isEditData = false;
                finish();
                break;
            case R.id.add_line:
                //展示
                vote_item_add_ll.setVisibility(View.VISIBLE);
                // A fresh adapter holding one blank row; any rows from an earlier adapter are
                // dropped.
                officeSuppliesAdapter = new MyOfficeSuppliesAdapter(this);
                mRecyclerView.setAdapter(officeSuppliesAdapter);
                mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
                add_line.setVisibility(View.GONE);
                common_add_layout.setBackgroundColor(getResources().getColor(R.color.transparent));
                break;
            case R.id.scrap_time_tv://报废时间
                // The picker writes the chosen value into scrap_time_tv, which submit later sends
                // as scrapTime.
                UIUtils.showDateTimeSelect(OfficeSupScrapAddActivity.this, scrap_time_tv);
                break;
            case R.id.work_plan_feedback_btn:
                //保存草稿
                submitOfficeSupBorrowData("0");
                break;
            case R.id.work_look_evaluate_btn:
                //提交
                submitOfficeSupBorrowData("1");
                break;
        }
    }

    /**
     * Describe: 提交办公用品报废的数据
     *
     * @param state
     */
    private void submitOfficeSupBorrowData(String state) {
        // Checks run in this order: scrap time first, then at least one row, then each row in turn
        // needs a chosen supply and a quantity. The first failure shows a toast and nothing is
        // sent. Example: with two rows where row 2 has no quantity, row 1 is put into jsonArray,
        // row 2 shows the 明细(2) toast, and isCommit blocks the post.
        try {
            Boolean isCommit = true;
            if (!scrap_time_tv.getText().toString().equals("")) {
                JSONArray jsonArray = new JSONArray();//子表集合
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("token", token);
                // Empty in create mode; in edit mode it carries the id of the record being edited.
                jsonObject.put("id", BaseApplication.isEditData ? officeSupScrapEditData.getMessage().getID() : "");
                jsonObject.put("scrapTime", scrap_time_tv.getText().toString());
                jsonObject.put("state", state);
                // A blank or whitespace-only explanation is sent as a single space; otherwise the
                // untrimmed text is sent.
                jsonObject.put("explain", TextUtils.isEmpty(common_add_et.getText().toString().trim()) ? " " : common_add_et.getText().toString());
                if (officeSuppliesAdapter.getItemCount() != 0) {
                    //判断值是否有值
                    for (int i = 0; i < officeSuppliesAdapter.brands.size(); i++) {
                        JSONObject json = new JSONObject();
                        officeSupReceiveChild = officeSuppliesAdapter.brands.get(i);
                        if (!officeSupReceiveChild.getName().equals("")) {
                            if (!officeSupReceiveChild.getApplyNumber().equals("")) {
                                json.put("officeSupID", officeSupReceiveChild.getOfficeSupID());
                                json.put("applyNumber", officeSupReceiveChild.getApplyNumber());
                                // Index i matches the row, and the loop stops at the first bad
                                // row, so any array that is actually sent has no gaps.
                                jsonArray.put(i, json);
                            } else {
                                isCommit = false;
                                UIUtils.showToast("明细(" + (i + 1) + ")请输入申请数量");
                                break;
                            }
                        } else {
                            isCommit = false;
                            UIUtils.showToast("明细(" + (i + 1) + ")请选择办公用品");
                            break;
                        }
                    }
                } else {
                    isCommit = false;
                    UIUtils.showToast("请添加办公用品明细");
                }

                if (isCommit) {//提交数据
                    jsonObject.put("childArray", jsonArray);
                    String jsonObjectZJ = jsonObject.toString();
                    if (BaseApplication.isEditData) {//编辑提交
                        // Request code 1 is the one onResponse matches; editing and creating
                        // differ only in the endpoint.
                        netHelper.postRequest(1, HttpManager.update_BG_OfficeSup_Scrap, jsonObjectZJ, null);
                    } else {//新增提交
                        netHelper.postRequest(1, HttpManager.save_BG_OfficeSup_Scrap, jsonObjectZJ, null);
                    }
                    // The loading dialog appears only after a request has been sent.
                    new LoadingDialog(this).setMessage("正在提交").show();
                }
            } else {
                UIUtils.showToast("请选择报废时间");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onResponse(BaseResponse baseResponse, int requestCode) {
        super.onResponse(baseResponse, requestCode);
        switch (requestCode) {
            case 1:
                new LoadingDialog(this).dismiss();
                // Codes 200 and 103 finish the screen. Code 103 also closes all activities and opens
                // the login screen.
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                } else if (baseResponse.getCode() == 103) {
                    UIUtils.showToast(baseResponse.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // Any other code keeps the screen open, so the user can correct the form and
                    // send again.
                    UIUtils.showToast(baseResponse.getDes());
                }
                break;
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        super.onError(call, e, requestCode);
        new LoadingDialog(this).dismiss();
    }

    protected List<?> parseList(String response) {
        // Parses the response with Gson into CountBeanList and returns its list.
        return GsonTools.changeGsonToBean(response, CountBeanList.class).getList();
    }

    protected List<workfolwID> parseList1(String response) {
        // Same as parseList, but parses into workfolw and returns its typed list.
        return GsonTools.changeGsonToBean(response, workfolw.class).getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        /**
         * Describe: 是否是编辑传入的
         */
        BaseApplication.isEditData = false;
    }

    /**
     * Receives the supply chosen on the picker screen. Its position string is parsed as a row
     * index, and that row gets the id and name. The row click sends its index as NUMBER, for
     * example "2" for the third row.
     */
    @Subscribe
    public void getEventBus(OfficeSupBaseInfoListBean.ListBean listBean) {//事件接收,接收选择的数据
        //添加
        officeSuppliesAdapter.brands.get(Integer.parseInt(listBean.getPosition())).setOfficeSupID(listBean.getID());
        officeSuppliesAdapter.brands.get(Integer.parseInt(listBean.getPosition())).setName(listBean.getName());
        // Setting the adapter again rebinds every row, so the chosen name shows.
        mRecyclerView.setAdapter(officeSuppliesAdapter);
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        position = Integer.parseInt(listBean.getPosition());
    }

    /**
     * Describe: 物理键监听返回
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key clears the edit flag; the event is still passed on, so normal back
        // handling follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }


    //内部类 动态创建
    public class MyOfficeSuppliesAdapter extends RecyclerView.Adapter<MyOfficeSuppliesAdapter.ViewHolder> {

        private Context context;
        /**
         * The rows that submit reads directly; it is null only when the two-argument constructor
         * is given null, and getItemCount counts that as empty.
         */
        private List<OfficeSupScrapDetailBean.DataBean> brands;

        /**
         * Create mode starts with one blank row whose fields are empty strings, so submit's equals
         * checks never meet null here.
         */
        public MyOfficeSuppliesAdapter(Activity activity) {
            context = activity;
            brands = new ArrayList<>();
            OfficeSupScrapDetailBean.DataBean officeSupBorrowChild = new OfficeSupScrapDetailBean.DataBean();
            officeSupBorrowChild.setOfficeSupID("");
            officeSupBorrowChild.setName("");
            officeSupBorrowChild.setApplyNumber("");
            brands.add(officeSupBorrowChild);
        }

        /**
         * Describe: 编辑获取数据调用将数据循环进入
         *
         * @param activity
         * @param brands
         */
        public MyOfficeSuppliesAdapter(Activity activity, List<OfficeSupScrapDetailBean.DataBean> brands) {
            context = activity;
            // Keeps the caller's list itself, so changes to rows reach the caller's bean.
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_office_supplies, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Views are reused, so the watcher from the previous binding is read from the tag and
            // removed before setText; otherwise setting the text would overwrite the quantity of
            // the row bound before.
            if (holder.amount_et.getTag() instanceof TextWatcher) {
                holder.amount_et.removeTextChangedListener((TextWatcher) holder.amount_et.getTag());
            }
            //获取数据
            holder.amount_et.setText(brands.get(holder.getAdapterPosition()).getApplyNumber());
            holder.dept_name_tv.setText(brands.get(holder.getAdapterPosition()).getName());
            // Blank row object made for this binding's add button.
            final OfficeSupScrapDetailBean.DataBean officeSupBorrowChild = new OfficeSupScrapDetailBean.DataBean();
            officeSupBorrowChild.setOfficeSupID("");
            officeSupBorrowChild.setName("");
            officeSupBorrowChild.setApplyNumber("");
            // Labels are one-based: position 0 shows (1).
            holder.textView3.setText("办公用品明细 (" + (position + 1) + ")");
            //显示最后添加一行
            if (position == brands.size() - 1) {
                holder.addTxt.setVisibility(View.VISIBLE);
                holder.add_view_line.setVisibility(View.VISIBLE);
            } else {
                holder.addTxt.setVisibility(View.GONE);
                holder.add_view_line.setVisibility(View.GONE);
            }
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time; notifyDataSetChanged then rebinds
                    // all rows, so captured positions and labels match the list again.
                    brands.remove(position);
                    notifyItemRemoved(position);
                    notifyDataSetChanged();
                    // When the last row is deleted, add_line comes back so the user can start the
                    // list again.
                    if (brands.size() == 0) {
                        add_line.setVisibility(View.VISIBLE);
                        common_add_layout.setBackground(getResources().getDrawable(R.drawable.withe_bg));
                    }
                }
            });
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inserts right after this row, which is the last row because only that row
                    // shows this control.
                    brands.add(holder.getAdapterPosition() + 1, officeSupBorrowChild);
                    notifyItemRemoved(holder.getAdapterPosition() + 1);
                    notifyDataSetChanged();
                }
            });
            //监听输入数量
            final TextWatcher mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes on every edit, keeping brands in step with the field for submit.
                    brands.get(holder.getAdapterPosition()).setApplyNumber(editable.toString());//多参数(位置)获取输入参数
                }
            };
            holder.amount_et.addTextChangedListener(mWatcher);
            // The tag is how the next binding of this holder finds and removes this watcher.
            holder.amount_et.setTag(mWatcher);
            /**
             * Describe: 办公用品选择
             */
            holder.dept_name_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Row index sent as a string; getEventBus parses it back from the position of
                    // the returned item.
                    bundle.putString("NUMBER", holder.getAdapterPosition() + "");
                    startActivity(SelectOfficeSupBaseInfoListActivity.class, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts a null list as zero rows.
            return brands == null ? 0 : brands.size();
        }

        //内部类
        class ViewHolder extends RecyclerView.ViewHolder {
            private View add_view_line;//间隔符
            private TextView textView3;
            private TextView deleteTv;
            private LinearLayout addTxt;
            private TextView dept_name_tv;
            private EditText amount_et;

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
}
