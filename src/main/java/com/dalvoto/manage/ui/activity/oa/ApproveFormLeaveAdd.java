/*
 * Activity that creates a new leave request or, when BaseApplication.isEditData is set, edits an
 * existing one from intent extras. initView wires the form and fires request 1 for the employee;
 * that reply fills name, department and today's date. Tapping the leave type fires request 2,
 * whose list becomes a selection dialog. submitFeedBack checks the fields and uploads them with
 * the picked photos. A 219 reply opens an approver dialog whose rows get users back through
 * EventBus, and its confirm button posts them as request 4. Leaving the screen clears isEditData.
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
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.dialog.NoMoreFoucsDialog;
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

public class ApproveFormLeaveAdd extends BaseActivity implements View.OnClickListener {

    private TextView time_tv, empl_tv, depart_ev, common_add_title_tv;
    private EditText day_et;
    private TextView common_select_three_top_tv, common_select_three_top_right_tv, required_tv;
    private TextView common_select_three_center_tv, common_select_three_center_right_tv, required_tv2;
    private TextView common_select_three_bottom_tv, common_select_three_bottom_right_tv, required_tv3;
    private ImageView common_select_three_top_iv, common_select_three_center_iv, common_select_three_bottom_iv,
            common_add_left_iv;
    private TextView common_add_et;
    private EditText content_et, rate_et;
    private TextView state_tv;
    private GridView images_gv;
    private LinearLayout common_select_ll, left_bar_ll, right_bar_ll, common_select_three_ll;
    private Button submit_btn;
    private TextView holiday_required_tv;
    private List<DiaLogBean> list = new ArrayList<>();
    private ImagesAdapter imagesAdapter;
    /**
     * Local file paths shared with imagesAdapter and uploaded as attachments; photo results append
     * to this same list instance, so the adapter sees the new entries.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();//照片
    private String workId = "";
    private Employee empl = null;
    /**
     * Sent as the id query value in getUrl1; it keeps its initial empty value in this class.
     */
    private String ID = "";
    /**
     * Record id sent as "id" on submit; it is filled from the "ID" extra only in edit mode and
     * stays empty for a new request.
     */
    private String typeId = "";
    private String shareUserId = "";
    private String createTime = "";
    private String empName = "";
    private String deptName = "";
    private String holidayRuleName = "";
    private String holidayRuleID = "";
    private String startTime = "";
    private String endTime = "";
    private String leaveTimeLen = "";
    private String reason = "";
    /**
     * Non-empty only in edit mode when the intent carries an attachment id; it decides whether the
     * delete-annex button opens the delete screen.
     */
    private String attachId = "";
    /**
     * Read by onKeyDown: while false the back key is not passed on to the base handling;
     * showDialog sets it true and a 200 reply to request 4 sets it false.
     */
    private boolean isDialog = true;
    private NoMoreFoucsDialog noMoreFoucsDialog = null;

    @BindView(R.id.delete_annex)
    TextView delete_annex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formleave;
    }

    private RecyclerView rvRecyclerView;

    /**
     * Returns null for every request here; the token and id travel in the query strings built by
     * getUrl and getUrl1.
     */
    protected String getParameter() {
        return null;
    }

    @Override
    protected void initView() {
        // Binding must run before the edit-mode block below, which uses delete_annex.
        ButterKnife.bind(this);
        // Registration lets getEventBus receive approver picks; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);
        day_et = (EditText) viewHelper.getView(R.id.day_et);
        // Removes any watcher kept in the view tag so a second run does not stack two watchers on
        // the same field.
        if (day_et.getTag() instanceof TextWatcher) {
            day_et.removeTextChangedListener((TextWatcher) day_et.getTag());
        }
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the decimal point: for "1.234" the dot is at 1
                // and 5 - 1 - 1 = 3 exceeds 2, so the text becomes subSequence(0, 4) = "1.23" and
                // the cursor moves to its end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        day_et.setText(s);
                        day_et.setSelection(s.length());
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        day_et.addTextChangedListener(textWatcher);
        // Both rows come from the included common_select_time layout: the single-row variant is
        // hidden and the three-row variant (start, end, leave type) is shown.
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.GONE);
        common_select_three_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_three_ll);
        common_select_three_ll.setVisibility(View.VISIBLE);
        common_select_three_top_iv = (ImageView) viewHelper.getView(R.id.common_select_three_top_iv);
        common_select_three_top_iv.setImageResource(R.mipmap.start_time_icon);
        common_select_three_top_tv = (TextView) viewHelper.getView(R.id.common_select_three_top_tv);
        common_select_three_top_tv.setText("开始时间");
        required_tv = (TextView) viewHelper.getView(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        common_select_three_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_three_top_right_tv);
        common_select_three_top_right_tv.setHint("请选择");
        common_select_three_top_right_tv.setOnClickListener(this);
        common_select_three_center_iv = (ImageView) viewHelper.getView(R.id.common_select_three_center_iv);
        common_select_three_center_iv.setImageResource(R.mipmap.end_time_icon);
        common_select_three_center_tv = (TextView) viewHelper.getView(R.id.common_select_three_center_tv);
        common_select_three_center_tv.setText("结束时间");
        required_tv2 = (TextView) viewHelper.getView(R.id.required_tv2);
        required_tv2.setVisibility(View.VISIBLE);
        common_select_three_center_right_tv = (TextView) viewHelper.getView(R.id.common_select_three_center_right_tv);
        common_select_three_center_right_tv.setHint("请选择");
        common_select_three_center_right_tv.setOnClickListener(this);
        common_select_three_bottom_iv = (ImageView) viewHelper.getView(R.id.common_select_three_bottom_iv);
        common_select_three_bottom_iv.setImageResource(R.mipmap.share_point_icon);
        common_select_three_bottom_tv = (TextView) viewHelper.getView(R.id.common_select_three_bottom_tv);
        common_select_three_bottom_tv.setText("请假类型");
        required_tv3 = (TextView) viewHelper.getView(R.id.required_tv3);
        required_tv3.setVisibility(View.VISIBLE);
        common_select_three_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_three_bottom_right_tv);
        common_select_three_bottom_right_tv.setHint("请选择");
        common_select_three_bottom_right_tv.setOnClickListener(this);
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("请假原因");
        // Looked up inside infor_add_remark_lay because required_tv also exists elsewhere;
        // viewHelper.getView(R.id.required_tv) above returns the one for the start-time row.
        holiday_required_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        holiday_required_tv.setVisibility(View.VISIBLE);
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入请假原因...");
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Only the first grid cell opens the camera/gallery popup; taps on other cells do
                // nothing here.
                if (position == 0) {
                    new PopupWindows(ApproveFormLeaveAdd.this, images_gv);
                }
            }
        });
        if (BaseApplication.isEditData) {
            title_tv.setText("员工请假流程编辑");
            Intent intent = getIntent();
            // In edit mode all form values come from extras; getExtras() must be non-null here.
            typeId = intent.getExtras().getString("ID");
            holidayRuleID = intent.getExtras().getString("holidayRuleID");
            holidayRuleName = intent.getExtras().getString("holidayRuleName");
            startTime = intent.getExtras().getString("startTime");
            endTime = intent.getExtras().getString("endTime");
            leaveTimeLen = intent.getExtras().getString("leaveTimeLen");
            reason = intent.getExtras().getString("reason");
            attachId = intent.getExtras().getString("attachId");
            common_select_three_bottom_right_tv.setText(holidayRuleName);
            // The rule id is kept in the hint, not the text, because submitFeedBack reads the
            // leave type from the hint.
            common_select_three_bottom_right_tv.setHint(holidayRuleID);
            common_select_three_top_right_tv.setText(startTime);
            common_select_three_center_right_tv.setText(endTime);
            day_et.setText(leaveTimeLen);
            common_add_et.setText(reason);
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("员工请假流程申请");
        }
        // Runs in both modes, so the employee header is always loaded from the server.
        getData();
    }

    public void initData() {
        // Only fills the header when request 1 returned an employee; the date shown is the
        // device's current day in yyyy-MM-dd form.
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = formatter.format(curDate);
            time_tv.setText(str);
        }
    }

    public void getData() {
        // Skips the request when netHelper rejects the URL; the header then stays empty.
        if (!netHelper.checkUrl(getUrl1()))
            return;
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(),
                null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Clearing the flag before finishing makes the next opening of this screen start
                // in create mode.
                if (BaseApplication.isEditData) {
                    BaseApplication.isEditData = false;
                }
                finish();
                break;
            case R.id.work_feedback_submit_btn://提交反馈
                submitFeedBack();
                break;
            case R.id.common_select_three_top_right_tv://开始时间
                UIUtils.showDateTimeSelect(this, common_select_three_top_right_tv);
                break;
            case R.id.common_select_three_center_right_tv://结束时间
                UIUtils.showDateTimeSelect(this, common_select_three_center_right_tv);
                break;
            case R.id.common_select_three_bottom_right_tv://请假类型
                // Request id 2: the reply is parsed as a CountBeanList and shown as a selection
                // dialog bound to this row.
                netHelper.getOrPostRequest(2, getUrl(), getParameter(), null);
                break;
            case R.id.delete_annex://删除附件
                // The button only appears in edit mode, and the delete screen opens only when an
                // attachment id was passed in; otherwise a toast is shown.
                if (!attachId.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", attachId);
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lists the workflow nodes from a 219 reply, one row per node with its name and chosen
     * approver; the brands list is the same list held in node_list and is updated in place by
     * getEventBus and read by the confirm button.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private Context context;
        private List<workfolwID> brands;

        public MyRecyclerViewAdapter(Activity activity, List<workfolwID> brands) {
            this.context = activity;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        //用法同listview中getView方法一致
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row position goes along as a string so the matching ShareUserEvb can be
                    // mapped back to this node in getEventBus.
                    showSharePoint("" + position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list is shown as zero rows.
            return brands == null ? 0 : brands.size();
        }

        //自定义的ViewHolder类，存放item布局文件
        class ViewHolder extends RecyclerView.ViewHolder {

            private TextView node_tv;
            private TextView empl_et;

            public ViewHolder(View itemView) {
                super(itemView);
                node_tv = (TextView) itemView.findViewById(R.id.node_tv);
                empl_et = (TextView) itemView.findViewById(R.id.empl_et);
            }
        }
    }

    /**
     * Opens the single-select user picker for all roles; NUMBER carries the node row index, which
     * comes back in the ShareUserEvb event.
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    /**
     * Checks the fields in a fixed order (start time, end time, days, type, reason) and shows a
     * toast for only the first empty one; only when all pass are the values uploaded.
     */
    private void submitFeedBack() {
        String top_time = common_select_three_top_right_tv.getText().toString();
        String center_time = common_select_three_center_right_tv.getText().toString();
        String day = day_et.getText().toString();
        // Leave type is read from the hint: in edit mode it holds holidayRuleID, and an unchanged
        // "请选择" placeholder counts as not chosen.
        String type = common_select_three_bottom_right_tv.getHint().toString();
        String reason = common_add_et.getText().toString();
        if (!top_time.equals("")) {
            if (!center_time.equals("")) {
                if (!day.equals("")) {
                    if (!type.equals("") && !type.equals("请选择")) {
                        if (!reason.equals("")) {
                            HashMap<String, String> params = new HashMap<String, String>();
                            // For a new request typeId is empty, so "id" is sent as an empty
                            // string.
                            params.put("id", typeId);
                            params.put("token", SPUtils.getString("token", ""));
                            params.put("leaveTimeLen", day);
                            params.put("startTime", top_time);
                            params.put("endTime", center_time);
                            params.put("holidayRuleID", type);
                            params.put("reason", reason);
                            // Edit mode sends to the update endpoint, otherwise to the save
                            // endpoint; both get the same params and the current photo paths.
                            if (BaseApplication.isEditData) {
                                netHelper.upLoadImageToServer(HttpManager.updateFormLeaveByID, params, mAlbumFiles);
                            } else {
                                netHelper.upLoadImageToServer(HttpManager.Save_FormLeave, params, mAlbumFiles);
                            }
                            // The loading dialog is shown after the upload is queued and is
                            // dismissed when a response or an error arrives.
                            LoadingDialog loadingDialog = new LoadingDialog(this);
                            loadingDialog.setMessage("正在提交").show();
                        } else {
                            UIUtils.showToast("请假原因不能为空");
                        }
                    } else {
                        UIUtils.showToast("请选择请假类型");
                    }
                } else {
                    UIUtils.showToast("请假天数不能为空");
                }
            } else {
                UIUtils.showToast("请选择结束时间");
            }
        } else {
            UIUtils.showToast("请选择开始时间");
        }
    }

    public String getUrl() {
        String token = SPUtils.getString("token", "");
        // Leave-type list URL carrying only the stored token; an empty string is used when no
        // token is saved.
        return HttpManager.Get_FormleaveType + "?token=" + token;
    }

    public String getUrl1() {
        String token = SPUtils.getString("token", "");
        // Employee URL with token and id appended as query values, used for request 1.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    public void showSelect(List<?> mlist) {
        // The dialog is bound to the leave-type row, which is also where submitFeedBack reads the
        // chosen type from.
        UIUtils.showSelectDialog(this, getDiaLog(mlist), common_select_three_bottom_right_tv);
    }

    /**
     * Maps each CountBean to a dialog entry: value becomes key, text becomes shown value, count is
     * copied; every element must be a CountBean or the cast fails.
     */
    private List<DiaLogBean> getDiaLog(List<?> mlist) {
        List<DiaLogBean> list = new ArrayList<DiaLogBean>();
        for (int i = 0; i < mlist.size(); i++) {
            CountBean model = (CountBean) mlist.get(i);
            DiaLogBean dialoMmodel = new DiaLogBean();
            if (i == mlist.size()) {
                dialoMmodel.setKey("");
            } else {
                dialoMmodel.setKey("" + model.getValue());
            }
            dialoMmodel.setValue(model.getText());
            dialoMmodel.setCount(model.getCount());
            list.add(dialoMmodel);
        }
        return list;
    }

    /**
     * Bottom popup offering camera, gallery and cancel; it shows itself as soon as it is
     * constructed, filling the screen, and each button dismisses it.
     */
    public class PopupWindows extends PopupWindow {
        public PopupWindows(Context mContext, View parent) {
            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));
            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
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

    /**
     * Gallery pick via TestActivity with flags 1; the result comes back as request code 1.
     */
    public void photo() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * Camera capture via TestActivity with flags 2; the result comes back as request code 2.
     */
    public void takePhoto() {
        Intent intent = new Intent(this, TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }

    private ArrayList<TImage> images;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent (such as a cancelled pick) adds nothing.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Both request codes are handled the same way: each TImage's original path is
                // appended to mAlbumFiles, the adapter is refreshed when anything arrived, and the
                // grid height is recomputed.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
            case 2:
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

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        new LoadingDialog(this).dismiss();
        switch (id) {
            case 1:
                // Request 1: a 200 reply with no employee closes the screen, otherwise the header
                // is filled.
                if (response.getCode() == 200) {
                    if (response.getDataBean(Employee.class) == null) {
                        finish();
                    } else {
                        empl = response.getDataBean(Employee.class);
                        initData();
                    }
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
                // Request 2: a 200 reply opens the leave-type dialog; any other code except 103
                // closes the screen after a toast.
                if (response.getCode() == 200) {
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
            case 4:
                if (response.getCode() == 200) {
                    // Request 4 (approver list posted from the dialog): success clears isDialog,
                    // then shows a toast and finishes.
                    isDialog = false;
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
            case 0:
                // Unlike request 4, success here does not change isDialog; the 219 and 103
                // handling matches request 4.
                if (response.getCode() == 200) {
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
            default:
                break;
        }
    }

    /**
     * Builds a non-cancelable dialog over node_list; it also assigns adapter and rvRecyclerView,
     * which getEventBus uses when an approver is picked.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this,
                R.style.my_dialog_style).setView(view)
                .setCancelable(false).create();
        Button confirm_bt = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        confirm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent while BaseApplication.isPerson is false; a toast asks for an
                // approver and the dialog stays open.
                if (BaseApplication.isPerson) {
                    JSONArray jsonArray = new JSONArray();
                    try {
                        // Each node becomes one JSON object with its approver, workflow, node and
                        // form ids, stored at the same index as its row.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("appUserId", adapter.brands.get(i).getAppUserID());
                            jsonObject.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            jsonObject.put("nodeName", adapter.brands.get(i).getNodeName());
                            jsonObject.put("nodeID", adapter.brands.get(i).getNodeID());
                            jsonObject.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            jsonArray.put(i, jsonObject);
                        }
                        // every node needs an approver before the list is sent once
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            // The first node still without an approver stops the send; its name is
                            // read back from the JSON built above, and the dialog stays open.
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + jsonArray.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        // With an empty node list no request is posted, but the dialog is still
                        // dismissed.
                        if (!adapter.brands.isEmpty()) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("token", SPUtils.getString("token", ""));
                            jsonObject.put("workFlowIdList", jsonArray);
                            netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached after a post or an empty list, and also after a JSONException, since
                    // the catch falls through to here.
                    dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        dialog.show();
        // Set after showing so the back key is passed on while the dialog flow is active.
        isDialog = true;
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);
        // Errors only dismiss and log; the form stays open so the user can submit again.
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    private List<workfolwID> node_list;
    private MyRecyclerViewAdapter adapter;

    /**
     * Parses a 219 reply into the node list shown in the approver dialog.
     */
    protected List<workfolwID> parseList1(String jsonStr) {
        return GsonTools.changeGsonToBean(jsonStr, workfolw.class).getList();
    }

    /**
     * Parses a leave-type reply; the elements are the CountBeans that getDiaLog casts.
     */
    protected List<?> parseList(String jsonStr) {
        return GsonTools.changeGsonToBean(jsonStr, CountBeanList.class).getList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the edit flag even when the screen closes without the back bar or back key.
        BaseApplication.isEditData = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the base handler only when isDialog is false; every other
        // key, and back when isDialog is true, clears the edit flag and goes to the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && isDialog == false) {
            return false;
        } else {
            BaseApplication.isEditData = false;
            return super.onKeyDown(keyCode, event);
        }
    }

    private List<CountBean> List_CountBean;

    @Subscribe
    public void getEventBus(ShareUserEvb bean) {
        // Events without a user name are ignored. The number is the row index sent by
        // showSharePoint, so "2" updates brands.get(2) with the picked user id and name.
        if (bean.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(bean.getNumber())).setAppUserID(bean.getUserId());
            adapter.brands.get(Integer.parseInt(bean.getNumber())).setAppUserName(bean.getUserName());
            // Setting the adapter again redraws the rows with the new approver name.
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }
}
