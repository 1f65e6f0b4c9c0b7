/*
 * Runs a patch-card application screen. It reads the approval ids, work and sign types and the
 * patch time from the launching Intent, loads the current employee and a list of count options
 * from the server, lets the user attach photos, and then uploads the reason together with the
 * images. Every server reply reaches onResponse with the integer flag given for its request: 1 for
 * employee data, 5 for the option list, 4 for the approver post, and 0 and 2 for their own
 * replies. A code of 219 in a flag 0 or flag 4 reply turns the data into approval nodes and opens
 * a dialog that asks for one approver per node. Approvers are picked in SelectMuiltUserLists and
 * come back as an EventBus ShareUserEvb event whose number indexes the node list.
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

/*申请补卡*/

public class ApproveFormPatchCardAdd extends BaseActivity implements View.OnClickListener {

    private LinearLayout left_bar_ll, right_bar_ll;
    private TextView empl_tv, depart_ev;
    private Button submit_btn;
    private Employee empl = null;//员工信息
    private TextView time_tv;

    private EditText content_et;
    private LinearLayout common_select_three_ll;
    private ImageView common_select_three_top_iv;
    private TextView common_select_three_top_tv;
    private TextView common_select_three_top_right_tv;
    private ImageView common_select_three_center_iv;
    private TextView common_select_three_center_tv;
    private TextView common_select_three_center_right_tv;
    private ImageView common_select_three_bottom_iv;
    private TextView common_select_three_bottom_tv;
    private TextView common_select_three_bottom_right_tv;

    private TextView common_select_tv;
    private ImageView common_select_iv;
    /**
     * onKeyDown lets the back key reach the base handler while this is true; showDialog sets it to
     * true again after showing the approver dialog.
     */
    private boolean isDialog = true;
    private LinearLayout common_select_ll;
    /**
     * agID, shID and dsID come from the Intent extras and are passed unchanged to the submit
     * upload, except that an empty dsID is sent as "0".
     */
    private String agID = "";
    private String shID = "";
    private String dsID = "";
    private String workType = "";
    private String patchCardTime = "";//补卡时间
    private String signType = "";
    private String shareUserId = "";
    private EditText rate_et;
    private EditText day_et;
    private ImagesAdapter imagesAdapter;
    private GridView images_gv;
    private ArrayList<TImage> images;
    /**
     * Holds the original file path of each attached image. imagesAdapter is built on this list,
     * onActivityResult appends to it, and submitFeedBack uploads it as the file list.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();

    private String workId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formturnpositive;
    }

    /**
     * Returns null, so both GET requests carry all of their parameters in the query string built
     * by getUrl and getUrl1.
     */
    protected String getParameter() {
        return null;
    }

    private TextView common_select_right_tv;
    private TextView common_add_et;
    private TextView common_add_title_tv;
    private ImageView common_add_left_iv;
    private int opsion = 0;

    @Override
    protected void initView() {
        // Registering here pairs with the unregister in onDestroy, and it lets getEventBus receive
        // the approver chosen in SelectMuiltUserLists.
        EventBus.getDefault().register(this);
        ((TextView) viewHelper.getView(R.id.title_tv)).setText("补卡申请");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);

        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);

        //时间
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        //员工
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        //部门
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);
        //接收
        Intent intent = getIntent();
        // The launching Intent must carry extras, because getExtras() is dereferenced directly.
        // dsID must also be non-null, since submitFeedBack calls equals on it.
        agID = intent.getExtras().getString("agID");
        shID = intent.getExtras().getString("shID");
        dsID = intent.getExtras().getString("dsID");
        workType = intent.getExtras().getString("workType");
        signType = intent.getExtras().getString("signType");
        patchCardTime = intent.getExtras().getString("patchCardTime");
        // The lookup is scoped to the common_select_time include, so the row returned is the one
        // inside that include.
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_ll);

        common_select_iv = (ImageView) viewHelper.getView(R.id.common_select_iv);
        common_select_iv.setImageResource(R.mipmap.midimage70);

        common_select_tv = (TextView) viewHelper.getView(R.id.common_select_tv);
        common_select_tv.setText("补卡时间段");

        common_select_right_tv = (TextView) viewHelper.getView(R.id.common_select_right_tv);
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);

        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("申请事由");

        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);


        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);

        //图像
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        // The adapter gets mAlbumFiles itself; later additions to that list appear after
        // notifyDataSetChanged.
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Only the first grid cell opens the picker; taps on any other position do
                // nothing. Building PopupWindows shows it at once, so the instance is not kept.
                switch (position) {
                    case 0:
                        @SuppressWarnings("unused")
                        ApproveFormPatchCardAdd.PopupWindows p = new ApproveFormPatchCardAdd.PopupWindows(ApproveFormPatchCardAdd.this, images_gv);
                        break;
                }
            }
        });
        // Two independent requests start here. Their replies come back as flag 1 (employee) and
        // flag 5 (options), in whatever order the network delivers them.
        getData();
        getworkFlowdata();

    }

    //开始请求服务端
    public void getworkFlowdata() {
        // The reply, flag 5, is parsed into List_CountBean.
        netHelper.getOrPostRequest(5, getUrl(), getParameter(), null);
    }

    public void initData() {
        // Fields stay blank until a flag 1 reply supplies an Employee. The current date is shown
        // as yyyy-MM-dd, with a four-digit year and two-digit month and day.
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // This text view holds patchCardTime, and submitFeedBack refuses to submit while it is
            // empty.
            common_select_right_tv.setText(patchCardTime);
            Date curDate = new Date(System.currentTimeMillis());
            time_tv.setText(formatter.format(curDate));
        }
    }

    //开始请求服务端
    public void getData() {
        // The employee request is skipped whenever netHelper.checkUrl rejects the URL.
        if (!netHelper.checkUrl(getUrl1()))
            return;
        netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:  //左边返回按钮
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
        }
    }

    //选择审批人
    private void showSharePoint(String NUMBER) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", NUMBER);
        startActivity(SelectMuiltUserLists.class, bundle);
    }

    //提交事由
    private void submitFeedBack() {
        // Checks run in order: first the reason must be non-empty, then the patch time text. The
        // first failure shows a toast and stops the submit.
        String content = common_add_et.getText().toString();

        if (content.equals("")) {
            UIUtils.showToast("请填写申请原因");
            return;
        }
        if (common_select_right_tv.getText().toString().equals("")) {
            UIUtils.showToast("查询日期失败");
            return;
        }
        HashMap<String, String> maps = new HashMap<>();

        maps.put("token", SPUtils.getString("token", ""));
        maps.put("workType", workType);
        // For example, an empty dsID extra is sent as dsID=0, while "12" is sent as 12.
        if (dsID.equals("")) {
            maps.put("dsID", "0");
        } else {
            maps.put("dsID", dsID);
        }
        maps.put("shID", shID);
        maps.put("agID", agID);
        maps.put("patchCardTime", patchCardTime);
        maps.put("reason", content);
        maps.put("signType", signType);
        // The loading dialog is shown only after the upload has been started; the reply is handled
        // in onResponse.
        netHelper.upLoadImageToServer(HttpManager.DpatchCard_Apply, maps, mAlbumFiles);
        new LoadingDialog(ApproveFormPatchCardAdd.this).setMessage("正在提交").show();


    }

    /**
     * Turns the server list into DiaLogBean entries and opens the selection dialog bound to
     * common_select_three_bottom_right_tv.
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(ApproveFormPatchCardAdd.this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    /**
     * Every element must be a CountBean, or the cast throws ClassCastException. Each element
     * becomes a DiaLogBean whose key is the value as a string and whose value is the text. For
     * example, value 3 with text "A" gives key "3" and value "A".
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CountBean countBean = (CountBean) list.get(i);
            DiaLogBean bean = new DiaLogBean();
            if (i == list.size()) {
                bean.setKey("");
            } else {
                bean.setKey(countBean.getValue() + "");
            }
            bean.setValue(countBean.getText());
            list1.add(bean);
        }
        return list1;
    }

    /*选择图片*/
    public class PopupWindows extends PopupWindow {
        @SuppressWarnings("deprecation")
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

            // Each action button starts its picker and then dismisses the popup, so the popup
            // never stays behind the picker.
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
     * 选择照片*
     */
    public void photo() {
        // photo and takePhoto both open TestActivity and differ only in the flags extra and the
        // request code: 1 for the album, 2 for the camera. onActivityResult switches on that code.
        Intent photo = new Intent(ApproveFormPatchCardAdd.this, TestActivity.class);
        photo.putExtra("flags", 1);
        startActivityForResult(photo, 1);
    }

    /**
     * 拍照*
     */
    public void takePhoto() {
        Intent takePhoto = new Intent(ApproveFormPatchCardAdd.this, TestActivity.class);
        takePhoto.putExtra("flags", 2);
        startActivityForResult(takePhoto, 2);

    }

    @Override
    protected void onResponse(BaseResponse response, int flag) {
        super.onResponse(response, flag);
        switch (flag) {
            case 0://请求回来的
                new LoadingDialog(this).dismiss();
                // Code 200 closes the screen. Any code not handled below shows the server message
                // and also closes the screen.
                if (response.getCode() == 200) {
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (response.getCode() == 219) {
                    UIUtils.showToast(response.getDes());
                    // On code 219 the screen stays open; the data is parsed into workfolwID nodes
                    // and the approver dialog is shown for them.
                    node_list = parseList1(response.getData());

                    showDialog();
                } else {
                    UIUtils.showToast(response.getDes());
                    finish();
                }
                break;
            case 1://拿到员工信息实体类回来
                if (response.getCode() == 200) {
                    // A 200 reply without an Employee closes the screen instead of leaving the
                    // fields empty.
                    if (response.getDataBean(Employee.class) != null) {
                        empl = response.getDataBean(Employee.class);
                        initData();
                    } else {
                        finish();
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
                if (response.getCode() == 200) {
                    // The parsed list goes straight to showSelect, so its elements must be
                    // CountBean instances.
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
            // Handles the reply to the approver post from showDialog. Code 219 replaces node_list
            // and opens a new dialog for the returned nodes.
            case 4:
                if (response.getCode() == 200) {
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
            case 5:
                if (response.getCode() == 200) {
                    // The cast is unchecked; the elements are the CountBean instances parsed by
                    // parseList.
                    List_CountBean = (List<CountBean>) parseList(response.getData());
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

    private MyRecyclerViewAdapter adapter;
    private RecyclerView rvRecyclerView;
    private List<workfolwID> node_list;

    /**
     * The dialog cannot be cancelled, so it closes only through its button handler, after a post
     * attempt. It lists one row per entry in node_list, backed by MyRecyclerViewAdapter.
     */
    private void showDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog bottomDialog = new AlertDialog.Builder(this, R.style.my_dialog_style)
                .setView(v)
                .setCancelable(false)
                .create();
        Button button = (Button) v.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) v.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(ApproveFormPatchCardAdd.this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When BaseApplication.isPerson is false, only a toast is shown and the dialog
                // stays open.
                if (BaseApplication.isPerson) {
                    JSONObject object = null;
                    JSONArray array = new JSONArray();
                    try {
                        // The first loop builds one JSON object per node, in adapter order. The
                        // second loop stops at the first node that has no appUserID. For example,
                        // with nodes A (chosen) and B (unset) it shows 请选择B审批人 and returns before
                        // posting, so the dialog stays open.
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            object = new JSONObject();
                            object.put("appUserId", adapter.brands.get(i).getAppUserID());
                            object.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            object.put("nodeName", adapter.brands.get(i).getNodeName());
                            object.put("nodeID", adapter.brands.get(i).getNodeID());
                            object.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            array.put(i, object);
                        }

                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + array.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        JSONObject object1 = new JSONObject();
                        object1.put("token", SPUtils.getString("token", ""));
                        object1.put("workFlowIdList", array);
                        // The body is a JSON string holding the token and workFlowIdList, and the
                        // reply arrives as flag 4.
                        netHelper.postRequest(4, HttpManager.addappuser, object1.toString(), null);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bottomDialog.dismiss();
                } else {
                    UIUtils.showToast("请选择审批人");
                }
            }
        });
        bottomDialog.show();
        // Keeps back-key presses flowing to the base handler after the dialog opens.
        isDialog = true;
    }


    /**
     * brands is the node_list passed to the constructor. getEventBus updates its elements in
     * place, so the rows show the chosen approver names.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private List<workfolwID> brands;
        private Context context;


        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {


            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());

            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound and sent as NUMBER, which ties
                    // the returned event back to this node.
                    showSharePoint(position + "");
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null node list gives zero rows instead of throwing.
            return brands == null ? 0 : brands.size();
        }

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

    @Override
    protected void onError(Call call, Exception e, int flag) {
        super.onError(call, e, flag);
        // Failed requests close the loading dialog and are logged, so the screen stays as it was.
        new LoadingDialog(this).dismiss();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    /**
     * Parses the 219 reply data as a workfolw and returns its node list for the approver dialog.
     */
    protected List<workfolwID> parseList1(String data) {
        workfolw bean = GsonTools.changeGsonToBean(data, workfolw.class);
        List<workfolwID> list = bean.getList();
        return list;
    }


    private List<CountBean> List_CountBean;

    /**
     * Parses the data as a CountBeanList and returns the list untyped; callers cast the elements
     * to CountBean.
     */
    protected List<?> parseList(String data) {
        CountBeanList bean = GsonTools.changeGsonToBean(data, CountBeanList.class);
        List<?> list = bean.getList();
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result Intent is ignored, and resultCode is never checked, so any reply that
        // carries data is used.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1://相册选择照片
                // New paths are appended rather than replacing the old ones, so repeated picks add
                // up in mAlbumFiles and are all uploaded.
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    //将获取的图像放在list中，转为字符串
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                //动态更新数据   并刷新
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();

                }
                // The grid height is recomputed after every result, even when no image was added.
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);

                break;
            case 2://相机拍照
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    //将获取的图像放在list中，转为字符串
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                //相机动态添加界面
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                //动态添加listview长度:
                UIUtils.setListViewHeightBasedOnChildren(images_gv, 3);
                break;
        }
    }

    public String getUrl() {
        String token = SPUtils.getString("token", "");
        // The token is sent only as a query parameter on this GET request.
        return HttpManager.get_formothertype + "?token=" + token;
    }

    public String getUrl1() {
        String token = SPUtils.getString("token", "");
        // The id parameter ends the URL with an empty value.
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isDialog is false, a back press skips super.onKeyDown and returns false, so the
        // back key does not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only events that carry a user name are applied. getNumber must parse as an integer index
     * into adapter.brands, and adapter must already exist from showDialog. The adapter and layout
     * manager are set again so the rows redraw with the new name.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        //判断是不是有传回最终用户名字
        if (shareUserEvb.getUserName() != null) {

            adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserID(shareUserEvb.getUserId());
            adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserName(shareUserEvb.getUserName());
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }
}
