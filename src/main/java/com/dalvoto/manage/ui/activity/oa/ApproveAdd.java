/*
 * Runs the approval step for one workflow form. initView reads the form and node ids from the
 * launching intent and sets up three option rows. onClick turns the tapped row into an appState
 * code, and submitFeedBack posts it with the typed opinion under request tag 1. onResponse handles
 * the reply: success returns to the waiting list, code 103 sends the user to login, and code 219
 * opens a dialog that asks for an approver for each next node. Each row in that dialog opens a
 * user picker, and the chosen user comes back through EventBus into the adapter's list. The
 * dialog's confirm button then posts all nodes under tag 4, whose reply is routed back through
 * onResponse.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.adapter.hr.DiaLogAdapter;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流程审批
 */

public class ApproveAdd extends BaseActivity implements View.OnClickListener {

    /**
     * Back area in the title bar; initView tags it 5, so onClick finishes the activity when it is
     * tapped.
     */
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private GridView images_gv;

    /**
     * Receives the label chosen in selectState, with the chosen index stored as its hint.
     */
    private TextView state_tv;
    /**
     * Backing list for the selectState picker; it is cleared and refilled on every opening.
     */
    private List<DiaLogBean> list = new ArrayList<DiaLogBean>();
    private EditText content_et;//备注
    private Button submit_btn;
    /**
     * Latest batch returned by the photo picker; each result replaces it.
     */
    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    /**
     * Grows by one original path per returned image; nothing in this class clears it, so repeated
     * picks accumulate.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    private ImageView common_add_left_iv;
    private ImageView Title_iv;
    private TextView Title_tv;
    private EditText Title_tv_data;
    private LinearLayout Title_ll;

    private ImageView feedbackTime_iv;
    private TextView feedbackTime_tv;
    private EditText feedbackTime_tv_data;
    private LinearLayout feedbackTime_ll;

    private ImageView complete_iv;
    private TextView complete_tv;
    private EditText complete_tv_data;
    private LinearLayout complete_ll;

    private TextView common_add_title_tv;
    /**
     * Its text is sent as appOpinion.
     */
    private TextView common_add_et;
    /**
     * Decision code sent as appState: empty until a row is tapped, then "3" for agree, "4" for
     * return or "5" for reject. submitFeedBack refuses to send while it is empty.
     */
    private String appstate = "";
    private String workId = "";
    /**
     * insnodeid, workflowid, appuserid and ID are copied from intent extras in initView and sent
     * unchanged as insNodeID, insWorkFlowID, appUserID and applyFormID.
     */
    private String insnodeid = "";
    private String workflowid = "";
    private String appuserid = "";
    private String ID = "";
    /**
     * Node list inside the approver dialog; showDialog sets it and getEventBus re-binds it.
     */
    private RecyclerView rvRecyclerView;
    /**
     * Nodes parsed from a 219 response; showDialog passes this same list object to the adapter, so
     * approver picks are written into it.
     */
    private List<workfolwID> node_list;

    @Override
    protected int getLayoutId() {
        return R.layout.task_feedback_add;
    }

    /**
     * Returns null; this screen takes its inputs from the intent extras read in initView.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Gates the back key in onKeyDown: back is swallowed only while this is false. It starts true,
     * and showDialog sets it to true again.
     */
    private boolean isDialog = true;

    @Override
    protected void initView() {

        // Paired with the unregister in onDestroy; without it getEventBus would never receive the
        // user picked in SelectMuiltUserLists.
        EventBus.getDefault().register(this);
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        title_tv.setText("审批");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        // Tags drive the switch in onClick: 1–3 are the decision rows, 4 submits and 5 closes.
        left_bar_ll.setTag(5);

        right_bar_ll.setVisibility(View.VISIBLE);
        //获取接收过来的BUndle对象
        Intent intent = getIntent();
        // getExtras() must be non-null here; a missing key leaves the matching field null.
        ID = intent.getExtras().getString("id");//接受前一个页面传值的ID
        workflowid = intent.getExtras().getString("workflowid");//接受前一个页面传值的workFlowId
        appuserid = intent.getExtras().getString("appuserid");//接受前一个页面传值的appUserId
        insnodeid = intent.getExtras().getString("insnodeid");//接受前一个页面传值的insNodeId
        // edit1, edit2 and edit3 include the same row layout, so each lookup starts from the
        // include's root to reach that row's own children.
        Title_ll = (LinearLayout) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_ll);
        Title_ll.setOnClickListener(this);
        Title_ll.setTag(1);
        feedbackTime_ll = (LinearLayout) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_ll);
        feedbackTime_ll.setOnClickListener(this);
        feedbackTime_ll.setTag(2);
        complete_ll = (LinearLayout) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_ll);
        complete_ll.setOnClickListener(this);
        complete_ll.setTag(3);

        Title_iv = (ImageView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_iv);
        // All three rows start with the unselected icon; onClick later marks exactly one of them.
        Title_iv.setImageResource(R.mipmap.select_pre_icon);
        feedbackTime_iv = (ImageView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_iv);
        feedbackTime_iv.setImageResource(R.mipmap.select_pre_icon);
        complete_iv = (ImageView) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_iv);
        complete_iv.setImageResource(R.mipmap.select_pre_icon);
        Title_tv = (TextView) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_tv);
        Title_tv.setText("同意");
        feedbackTime_tv = (TextView) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_tv);
        feedbackTime_tv.setText("退回");
        complete_tv = (TextView) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_tv);
        complete_tv.setText("拒绝");

        Title_tv_data = (EditText) findViewById(R.id.edit1).findViewById(R.id.common_input_top_r_right_et);
        Title_tv_data.setHint("");
        // The right-hand fields are display-only; being unfocusable, they never take focus when a
        // row is tapped.
        Title_tv_data.setFocusable(false);
        feedbackTime_tv_data = (EditText) findViewById(R.id.edit2).findViewById(R.id.common_input_top_r_right_et);
        feedbackTime_tv_data.setHint("");
        feedbackTime_tv_data.setFocusable(false);
        complete_tv_data = (EditText) findViewById(R.id.edit3).findViewById(R.id.common_input_top_r_right_et);
        complete_tv_data.setHint("");
        complete_tv_data.setFocusable(false);

        /**审批意见*/
        common_add_left_iv = viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("审批意见");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = viewHelper.getView(R.id.common_add_et);
        submit_btn = viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setTag(4);
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener carries an Integer tag from initView; an
        // untagged view would make this unboxing cast throw.
        int tage = (int) v.getTag();
        switch (tage) {
            case 1:
                // Radio-style choice: each case marks one row, clears the other two and records
                // that row's code. Tapping the second row, for example, leaves appstate = "4".
                Title_iv.setImageResource(R.mipmap.select_after_icon);
                feedbackTime_iv.setImageResource(R.mipmap.select_pre_icon);
                complete_iv.setImageResource(R.mipmap.select_pre_icon);
                appstate = "3";
                break;
            case 2:
                Title_iv.setImageResource(R.mipmap.select_pre_icon);
                feedbackTime_iv.setImageResource(R.mipmap.select_after_icon);
                complete_iv.setImageResource(R.mipmap.select_pre_icon);
                appstate = "4";
                break;
            case 3:
                Title_iv.setImageResource(R.mipmap.select_pre_icon);
                feedbackTime_iv.setImageResource(R.mipmap.select_pre_icon);
                complete_iv.setImageResource(R.mipmap.select_after_icon);
                appstate = "5";
                break;
            case 5:
                finish();
                break;
            case 4:
                // Submit button; it sends only when a decision row has been chosen.
                submitFeedBack();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the single-select user list for all roles with type -3. The node's row position is
     * passed as NUMBER, so getEventBus can write the pick back into that row.
     */
    private void showSharePoint(String numper) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", numper);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    /****
     * 接口请求
     ***/
    private void submitFeedBack() {
        String opinion = (common_add_et).getText().toString();
        // The opinion may be empty; only a missing decision blocks the request.
        if (!appstate.equals("")) {
            Map<String, String> param = new HashMap<>();
            // Token is read from shared preferences and defaults to an empty string when none is
            // stored.
            param.put("token", SPUtils.getString("token", ""));

            param.put("appOpinion", opinion);
            param.put("appState", appstate);
            param.put("applyFormID", ID);
            param.put("insNodeID", insnodeid);
            param.put("insWorkFlowID", workflowid);
            param.put("appUserID", appuserid);

            // Request tag 1 routes the reply to the first case of onResponse.
            netHelper.postRequest(1, HttpManager.approve, param, null);
            LoadingDialog mdialog = new LoadingDialog(this);
            mdialog.setMessage("正在提交").show();
        } else {
            UIUtils.showToast("请选择审批意见");
        }
    }

    /**
     * Shows a fixed ten-entry picker with keys 0–9, added in key order so each key equals its
     * position. Choosing the third entry, for example, writes its label to state_tv and "2" to the
     * hint.
     */
    private void selectState() {
        // Clearing first keeps the picker at ten entries however often it is opened.
        list.clear();

        DiaLogBean d0 = new DiaLogBean();
        d0.setKey("0");
        d0.setValue("无");
        DiaLogBean d1 = new DiaLogBean();
        d1.setKey("1");
        d1.setValue("私人事务");
        DiaLogBean d2 = new DiaLogBean();
        d2.setKey("2");
        d2.setValue("会议");
        DiaLogBean d3 = new DiaLogBean();
        d3.setKey("3");
        d3.setValue("出差");
        DiaLogBean d4 = new DiaLogBean();
        d4.setKey("4");
        d4.setValue("临时外出");

        DiaLogBean d5 = new DiaLogBean();
        d5.setKey("5");
        d5.setValue("假期");
        DiaLogBean d6 = new DiaLogBean();
        d6.setKey("6");
        d6.setValue("电话呼叫");
        DiaLogBean d7 = new DiaLogBean();
        d7.setKey("7");
        d7.setValue("工作事项");
        DiaLogBean d8 = new DiaLogBean();
        d8.setKey("8");
        d8.setValue("特殊");
        DiaLogBean d9 = new DiaLogBean();
        d9.setKey("9");
        d9.setValue("其他");

        list.add(d0);
        list.add(d1);
        list.add(d2);
        list.add(d3);
        list.add(d4);
        list.add(d5);
        list.add(d6);
        list.add(d7);
        list.add(d8);
        list.add(d9);

        DiaLogAdapter diaLogAdapter = new DiaLogAdapter(this, list);
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("请选择")
                .setAdapter(diaLogAdapter, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        state_tv.setText(list.get(which).getValue());
                        state_tv.setHint(which + "");
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 选择相册
     */
    public void photo() {
        // Launches TestActivity in album mode (flags 1) with request code 1; onActivityResult
        // reads the "images" extra it returns.
        Intent intent = new Intent(ApproveAdd.this, com.dalvoto.manage.ui.activity.TestActivity.class);
        intent.putExtra("flags", 1);
        startActivityForResult(intent, 1);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Same screen in camera mode: flags 2 and request code 2.
        Intent intent = new Intent(ApproveAdd.this, com.dalvoto.manage.ui.activity.TestActivity.class);
        intent.putExtra("flags", 2);
        startActivityForResult(intent, 2);
    }


    /**
     * 网络请求 回调
     *
     * @param response
     */
    @Override
    protected void onResponse(BaseResponse response, int tage) {
        super.onResponse(response, tage);
        new LoadingDialog(this).dismiss();
        switch (tage) {
            case 1:
                // Tag 1 is the approval submit. On 200 the screen returns to the waiting list;
                // FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and removes the
                // activities above it.
                if (response.getCode() == 200) {
                    UIUtils.showToast("审批成功");
                    Intent intent1 = new Intent(this, ApproveFormMyWaitList.class);
                    intent1.setFlags(intent1.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent1);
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
            // Tag 4 answers the addappuser post sent from the dialog. It mirrors case 1, except
            // that success just closes this screen; a further 219 reopens the dialog with the new
            // node list.
            case 4:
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
        }
    }

    /**
     * Converts the data string into a workfolw and returns its inner list, which the adapter
     * treats as zero rows if it is null.
     */
    protected List<workfolwID> parseList1(String json) {
        workfolw workfl = GsonTools.changeGsonToBean(json, workfolw.class);
        List<workfolwID> list = workfl.getList();
        return list;
    }

    /**
     * Replaced on every showDialog call; getEventBus writes into whichever adapter was created
     * last.
     */
    private MyRecyclerViewAdapter adapter;

    private void showDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        //选择各审批节点审批人的对话框
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.my_dialog_style).setView(view).setCancelable(false).create();
        Button buttonPositive = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.appuserNode);

        // The adapter holds node_list itself, so adapter.brands and node_list are the same list.
        adapter = new MyRecyclerViewAdapter(this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The send proceeds only while BaseApplication.isPerson is true; otherwise a toast
                // asks for an approver and the dialog stays open.
                if (BaseApplication.isPerson) {
                    JSONArray array1 = new JSONArray();
                    try {

                        // Builds one JSON object per node in adapter order, so index j in array1
                        // matches row j.
                        for (int j = 0; j < adapter.brands.size(); j++) {
                            JSONObject main1 = new JSONObject();
                            main1.put("appUserId", adapter.brands.get(j).getAppUserID());
                            main1.put("workFlowId", adapter.brands.get(j).getWorkFlowId());
                            main1.put("nodeName", adapter.brands.get(j).getNodeName());
                            main1.put("nodeID", adapter.brands.get(j).getNodeID());
                            main1.put("applyFormId", adapter.brands.get(j).getApplyFormId());
                            array1.put(j, main1);
                        }

                        // every node needs an approver before the list is sent once
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            // A null appUserID means no one was picked for that row. The toast
                            // names that row's nodeName and the dialog stays open; if row 1 is
                            // unset, for example, it names the second node.
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + array1.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        // With an empty list nothing is posted, but the dialog is still dismissed
                        // below.
                        if (adapter.brands.size() > 0) {
                            JSONObject main = new JSONObject();
                            main.put("token", SPUtils.getString("token", ""));
                            main.put("workFlowIdList", array1);
                            // Tag 4 routes the reply to the second case of onResponse; the body is
                            // the JSON string rather than a form map.
                            netHelper.postRequest(4, HttpManager.addappuser, main.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Also reached after a caught JSONException, in which case the dialog closes
                    // without anything being sent.
                    dialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        dialog.show();
        isDialog = true;
    }

    /**
     * 网络请求 失败
     *
     * @param call
     * @param e
     */
    @Override
    protected void onError(Call call, Exception e, int tage) {
        // This override only logs the failure and dismisses a loading dialog; the screen stays
        // open.
        super.onError(call, e, tage);
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Activity 返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 come from photo and takePhoto and are handled the same way. The
        // original path of each returned image is appended to mAlbumFiles, then images_gv's height
        // is recomputed through UIUtils.
        switch (requestCode) {
            case 1:

                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                /** 获取选择照片的路径**/
                int selectSize = 0;
                // selectSize is 0, so every image in the batch is appended.
                for (int i = selectSize; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }

                if (images.size() > 0) {

                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);

                break;

            case 2:

                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                /** 获取选择照片的路径**/
                int selectSizes = 0;
                for (int i = selectSizes; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }

                if (images.size() > 0) {

                    imagesAdapter.notifyDataSetChanged();
                }
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
        }
    }

    /**
     * PopupWindow 弹出框
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Full-screen sheet offering camera, album or cancel. The constructor both builds it and
         * shows it at the bottom of parent, so creating one displays it.
         */
        public PopupWindows(Context mContext, View parent) {

            View view = View.inflate(mContext, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(
                    AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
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
            // Each choice dismisses the sheet after starting the picker, so it is not left over
            // the screen on return.
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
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
     * Shows each node from a 219 response with its name and its currently assigned approver;
     * tapping the approver field starts user selection for that row.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private Context context;
        private List<workfolwID> brands;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }


        @Override

        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.item_common_appuser_node, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        //在这个方法中给布局中的item设置数据
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // getAppUserName is null until a user is picked, so the field starts empty.
            viewHolder.empl_et.setText(brands.get(position).getAppUserName());
            viewHolder.node_tv.setText(brands.get(position).getNodeName());

            viewHolder.empl_et.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is captured at bind time; it travels out as NUMBER and comes back
                    // in ShareUserEvb to index brands.
                    showSharePoint(position + "");

                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list from parseList1 shows as zero rows.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView empl_et;
            private TextView node_tv;


            public ViewHolder(View convertView) {
                super(convertView);

                node_tv = (TextView) convertView.findViewById(R.id.node_tv);
                empl_et = (TextView) convertView.findViewById(R.id.empl_et);


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when isDialog is false; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb event) {
        // Events without a user name are ignored. getNumber is the row position sent by
        // showSharePoint, so "1" writes the picked user into the second node. This relies on
        // showDialog having created adapter and rvRecyclerView first.
        if (event.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(event.getNumber())).setAppUserID(event.getUserId());
            adapter.brands.get(Integer.parseInt(event.getNumber())).setAppUserName(event.getUserName());
            // Setting the adapter and layout manager again rebinds every row, so the new approver
            // name appears.
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }
}
