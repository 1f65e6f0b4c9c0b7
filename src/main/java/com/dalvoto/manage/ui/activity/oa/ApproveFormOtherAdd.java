/*
 * Screen for filing or editing an "other" approval form: the user picks a workflow, enters a
 * reason and attaches images, then the form is uploaded. initView issues two requests, one for the
 * current employee (index 1) and one for the workflow list (index 5), and every reply comes back
 * through onResponse, which branches on that index and then on the response code. A submit reply
 * with code 219 opens an approver dialog. There, each row launches a user picker whose choice
 * returns as a ShareUserEvb on EventBus, and the confirm button posts the assignments under index
 * 4. The static BaseApplication.isEditData flag selects edit or add mode and is reset whenever the
 * screen closes.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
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

public class ApproveFormOtherAdd extends BaseActivity implements View.OnClickListener {


    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    //申请信息
    private LinearLayout common_select_ll;
    private ImageView common_select_iv;
    private TextView time_tv;
    private TextView empl_tv;
    private TextView depart_ev;
    private TextView common_select_tv;
    private TextView state_tv;
    private TextView common_select_required_tv;
    private TextView common_select_right_tv;
    private TextView common_select_three_bottom_right_tv;

    private List<DiaLogBean> list = new ArrayList<>();
    //申请原因
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private Button submit_btn;
    private TextView required_tv;
    //docs
    private ImagesAdapter imagesAdapter;
    private GridView images_gv;
    /**
     * Holds the last batch returned by the image picker; its paths are copied into mAlbumFiles.
     */
    private ArrayList<TImage> images;
    /**
     * The same list object is handed to ImagesAdapter and to the upload in submitFeedBack, so
     * paths appended in onActivityResult are the ones that get sent.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<>();
    private String workId = "";
    private Employee empl = null;
    /**
     * Sent as the id query parameter of the employee request built in getUrl1.
     */
    private String ID = "";
    /**
     * In edit mode this is the record ID taken from the intent's "ID" extra; it is sent as "id" on
     * submit.
     */
    private String typeId = "";
    private String shareUserId = "";
    /**
     * Filled by the index-5 reply; it is the source list for the workflow picker.
     */
    private List<CountBean> List_CountBean;
    private String mTempWorkFlowName = "";
    private String mTempWorkFlowID = "";
    private String reason = "";
    /**
     * A non-empty value lets the delete_annex button open DeleteAnnexActivity.
     */
    private String attachId = "";
    private int opsion = 0;
    private LoadingDialog loadingDialog;

    /**
     * Does nothing when no loading dialog has been created yet or it is already hidden, so every
     * response path can call it.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Stays null until ButterKnife.bind in initView runs the generated binder.
     */
    @BindView(R.id.delete_annex)
    TextView delete_annex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_approve_formturnpositive;
    }

    @Override
    protected void initView() {
        // Must run before delete_annex is used in the edit branch below.
        ButterKnife.bind(this);
        //将自己注册到EventBus上，接受处理请求和传递数据
        EventBus.getDefault().register(this);
        TextView tv_title = (TextView) viewHelper.getView(R.id.title_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll.setVisibility(View.VISIBLE);
        //申请信息
        time_tv = (TextView) viewHelper.getView(R.id.time_tv);
        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        depart_ev = (TextView) viewHelper.getView(R.id.depart_ev);
        // Searches inside the common_select_time container, so the match comes from that block
        // rather than from the first view with this id in the whole layout.
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_time).findViewById(R.id.common_select_ll);
        common_select_iv = (ImageView) viewHelper.getView(R.id.common_select_iv);
        common_select_iv.setImageResource(R.mipmap.midimage70);
        common_select_tv = (TextView) viewHelper.getView(R.id.common_select_tv);
        common_select_tv.setText("工作流");
        common_select_required_tv = (TextView) findViewById(R.id.common_select_time).findViewById(R.id.common_select_required_tv);
        common_select_required_tv.setVisibility(View.VISIBLE);
        common_select_right_tv = (TextView) viewHelper.getView(R.id.common_select_right_tv);
        common_select_right_tv.setOnClickListener(this);
        //申请原因
        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("申请原因");
        required_tv = (TextView) findViewById(R.id.infor_add_remark_lay).findViewById(R.id.required_tv);
        required_tv.setVisibility(View.VISIBLE);
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);
        common_add_et.setHint("请输入申请事由...");
        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        //图片
        images_gv = (GridView) viewHelper.getView(R.id.images_gv);
        imagesAdapter = new ImagesAdapter(this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);
        // Only the tile at position 0 opens the camera/album popup; taps on other tiles do
        // nothing.
        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    new PopupWindows(ApproveFormOtherAdd.this, images_gv);
                }
            }
        });

        // Edit mode expects the launching intent to carry extras with these keys.
        if (BaseApplication.isEditData) {
            tv_title.setText("其他流程编辑");
            Intent intent = getIntent();
            typeId = intent.getExtras().getString("ID");
            mTempWorkFlowName = intent.getExtras().getString("mTempWorkFlowName");
            mTempWorkFlowID = intent.getExtras().getString("mTempWorkFlowID");
            reason = intent.getExtras().getString("reason");
            attachId = intent.getExtras().getString("attachId");
            common_select_right_tv.setText(mTempWorkFlowName);
            // The workflow ID is stored as the hint; submitFeedBack reads the hint back as
            // tempWorkFlowID, so text and hint must always be set together.
            common_select_right_tv.setHint(mTempWorkFlowID);
            if (reason != null)
                common_add_et.setText(reason);
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else
            tv_title.setText("其他流程申请");
        // Both requests are asynchronous; their replies arrive in onResponse under index 1 and
        // index 5.
        getData();
        getworkFlowdata();
    }

    public void getworkFlowdata() {
        // The index is echoed back in onResponse, where case 5 stores the workflow list.
        int index = 5;//获取工作流
        netHelper.getOrPostRequest(index, getUrl(), getParameter(), null);
    }


    /**
     * Fills the header only after the employee reply has arrived; the date is today's, formatted
     * as zero-padded year-month-day.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            String str = sdf.format(curDate);
            time_tv.setText(str);
        }
    }

    public void getData() {
        String url = getUrl1();
        // If netHelper.checkUrl rejects the URL, no employee request is sent and the header stays
        // empty.
        boolean isSuccess = netHelper.checkUrl(url);
        if (!isSuccess)
            return;
        int index = 1;
        netHelper.getOrPostRequest(index, getUrl1(), getParameter(), null);
    }

    /**
     * Returns null, so these GET requests carry all of their inputs in the URL query string.
     */
    protected String getParameter() {
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_annex:
                // An empty attachId means there is nothing to delete, and only a toast is shown.
                if (!attachId.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", attachId);
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else
                    UIUtils.showToast("没有可删除的附件");
                break;
            case R.id.left_bar_ll:
                // Clearing the static flag makes the next opening of this screen start in add
                // mode.
                if (BaseApplication.isEditData) {
                    BaseApplication.isEditData = false;
                }
                finish();
                break;
            case R.id.common_select_right_tv:
                KeyboardUtils.hideKeyboard(this);
                // Until the index-5 reply has filled List_CountBean, tapping here only shows a
                // toast.
                if (List_CountBean != null && List_CountBean.size() != 0) {
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int option2, int option3, View v) {
                            // option1 indexes List_CountBean directly; this works because LIST
                            // below is built in the same order, so picker row 2 maps back to
                            // List_CountBean.get(2).
                            common_select_right_tv.setText(List_CountBean.get(option1).getText());
                            common_select_right_tv.setHint(List_CountBean.get(option1).getValue());
                            opsion = option1;
                        }
                    })
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setTitleText("")
                            .build();
                    List<String> LIST = new ArrayList<>();
                    for (int i = 0; i < List_CountBean.size(); i++) {
                        LIST.add(List_CountBean.get(i).getText());
                    }
                    pvOptions.setPicker(LIST);
                    pvOptions.show();
                } else
                    UIUtils.showToast("无外置工作流可供选择");
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
        }

    }

    /**
     * 共享人员
     *
     * @param number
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
     * Checks run in order: first a workflow must be chosen (non-empty text), then the reason must
     * be non-empty. Only then are id, token, workflow ID (read from the hint) and reason uploaded
     * together with every path in mAlbumFiles. The endpoint is updateFormOtherByID in edit mode
     * and Save_FormOther otherwise. The loading dialog is created after the upload call and is
     * dismissed in onResponse or onError.
     */
    private void submitFeedBack() {
        String hint = common_select_right_tv.getHint().toString();
        String etString = common_add_et.getText().toString();
        if (!common_select_right_tv.getText().toString().equals("")) {
            if (!etString.equals("")) {
                HashMap<String, String> map = new HashMap<>();
                map.put("id", typeId);
                map.put("token", SPUtils.getString("token", ""));
                map.put("tempWorkFlowID", hint);
                map.put("reason", etString);
                if (BaseApplication.isEditData) {
                    netHelper.upLoadImageToServer(HttpManager.updateFormOtherByID, map, mAlbumFiles);
                } else
                    netHelper.upLoadImageToServer(HttpManager.Save_FormOther, map, mAlbumFiles);
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setMessage("正在提交").show();
            } else
                UIUtils.showToast("申请事由不能为空");
        } else {
            UIUtils.showToast("请选择工作流");
        }
    }

    /**
     * Converts the list and shows it in a selection dialog through UIUtils.
     */
    public void showSelect(List<?> list) {
        UIUtils.showSelectDialog(this, getDiaLog(list), common_select_three_bottom_right_tv);
    }

    /**
     * Each element must be a CountBean, or the cast throws. The key is the value turned into text
     * and the label is getText, so a bean with value 7 and text "A" becomes key "7" and value "A";
     * count is always empty.
     */
    private List<DiaLogBean> getDiaLog(List<?> list) {
        List<DiaLogBean> dialogs = new ArrayList<DiaLogBean>();
        for (int i = 0; i < list.size(); i++) {
            CountBean bean = (CountBean) list.get(i);
            String s = null;
            DiaLogBean diaLogBean = new DiaLogBean();
            if (i == list.size()) {
                diaLogBean.setKey("");
            } else {
                s = bean.getValue() + "";
                diaLogBean.setKey(s);
            }
            diaLogBean.setValue(bean.getText());
            diaLogBean.setCount("");
            dialogs.add(diaLogBean);
        }
        return dialogs;
    }

    //显示相册popupWindows
    public class PopupWindows extends PopupWindow {

        public PopupWindows(final Context mContext, View parent) {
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
            Button bt1 = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);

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
     * Both launchers open TestActivity and differ only in the "flags" extra and the request code
     * (1 here, 2 for the camera); onActivityResult handles both codes the same way.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(this, TestActivity.class);
        openCameraIntent.putExtra("flags", 1);
        startActivityForResult(openCameraIntent, 1);
    }

    public void takePhoto() {
        //拍照
        Intent openCameraIntent = new Intent(this, TestActivity.class);
        openCameraIntent.putExtra("flags", 2);
        startActivityForResult(openCameraIntent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a result is used whenever it carries an "images" extra.
        if (data == null || data.getSerializableExtra("images") == null)
            return;
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                // Paths are appended without filtering, so picking the same image twice adds it
                // twice to the grid and to the upload.
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());
                }
                if (images.size() > 0) {
                    imagesAdapter.notifyDataSetChanged();
                }
                // The grid height is recomputed after every result, including an empty one.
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


    // 请求失败
    @Override
    protected void onError(Call arg0, Exception arg1, int arg2) {
        super.onError(arg0, arg1, arg2);
        dismissLoading();
        Log.e("FeedbackWorkPlan", "失败！");
    }

    // 请求成功后的数据
    @Override
    protected void onResponse(BaseResponse response, int index) {
        super.onResponse(response, index);
        dismissLoading();
        switch (index) {
            case 5:
                if (response.getCode() == 200) {
                    // The data string is parsed as a CountBeanList; an unknown code in this case
                    // closes the screen even though it only fetches options.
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
            // Cases 0 and 4 are handled identically; code 219 parses the data as workflow nodes
            // and opens the approver dialog instead of finishing.
            case 0: {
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
            }
            break;
            case 1: {
                if (response.getCode() == 200) {
                    // With code 200 but no employee in the data the screen closes; the break
                    // leaves the switch without calling initData.
                    if (response.getDataBean(Employee.class) == null) {
                        finish();
                        break;
                    }
                    empl = response.getDataBean(Employee.class);
                    initData();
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
            break;
            // A successful list here is shown through showSelect rather than stored.
            case 2: {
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
            }
            break;
            case 4: {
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
            }
            break;
            default:
                break;
        }

    }

    /**
     * The nodes from a 219 reply; the adapter in showDialog works on this same list object.
     */
    private List<workfolwID> node_list;
    private RecyclerView rvRecyclerView;
    private MyRecyclerViewAdapter adapter;

    /**
     * Builds a dialog that back and outside taps cannot close, with one row per node. Tapping a
     * row's approver field starts the user picker, and getEventBus writes the choice into
     * adapter.brands. The confirm button first needs BaseApplication.isPerson to be true. It then
     * turns every node into JSON, and only if each node has an appUserID does it post them under
     * index 4. Example: with two nodes and the second without an approver, a toast names the
     * second node's nodeName, nothing is sent and the dialog stays open.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        Button buttonPositive = (Button) view.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) view
                .findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(
                this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        buttonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.isPerson) {
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            JSONObject objects = new JSONObject();
                            objects.put("appUserId", adapter.brands.get(i).getAppUserID());
                            objects.put("workFlowId", adapter.brands.get(i).getWorkFlowId());
                            objects.put("nodeName", adapter.brands.get(i).getNodeName());
                            objects.put("nodeID", adapter.brands.get(i).getNodeID());
                            objects.put("applyFormId", adapter.brands.get(i).getApplyFormId());
                            jsonArray.put(i, objects);
                        }

                        // every node needs an approver before anything is sent
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + jsonArray.getJSONObject(i).get("nodeName").toString() + "审批人");
                                return;
                            }
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("token", SPUtils.getString("token", ""));
                        jsonObject.put("workFlowIdList", jsonArray);
                        // The body is a JSON string holding the token and the node array; the
                        // reply is handled in case 4, which can reopen this dialog on code 219.
                        netHelper.postRequest(4, HttpManager.addappuser, jsonObject.toString(), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after a successful post and also after a JSONException, but not when
                    // the approver check returned early.
                    dialog.dismiss();
                } else
                    UIUtils.showToast("请选择审批人");
            }
        });
        dialog.show();
        isDialog = true;
    }

    private boolean isDialog = true;

    /**
     * brands is the node list passed in; the outer activity reads and changes it directly, both in
     * the confirm handler and in getEventBus.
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
            View view = LayoutInflater.from(context).inflate(R.layout.item_common_appuser_node, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Rows are bound from the current node data, so a name set through setAppUserName
            // shows up once the row is bound again.
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time goes to the picker as text and identifies
                    // the row when the choice comes back.
                    showSharePoint(position + "");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null node list yields zero rows instead of a crash.
            return brands == null ? 0 : brands.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView node_tv;
            private TextView empl_et;

            public ViewHolder(View view) {
                super(view);
                node_tv = (TextView) view.findViewById(R.id.node_tv);
                empl_et = (TextView) view.findViewById(R.id.empl_et);
            }
        }
    }

    /**
     * Parses the JSON as a workfolw wrapper and returns its node list.
     */
    protected List<workfolwID> parseList1(String json) {
        return GsonTools.changeGsonToBean(json, workfolw.class).getList();
    }

    /**
     * Parses the JSON as a CountBeanList wrapper; used for both the workflow list and the
     * selection dialog.
     */
    protected List<?> parseList(String json) {
        return GsonTools.changeGsonToBean(json, CountBeanList.class).getList();
    }

    /**
     * Values are appended to the query without encoding; with token "t1" and ID "9" the result is
     * GETEMPL_URL + "?token=t1&id=9".
     */
    public String getUrl1() {
        String safetoken = SPUtils.getString("token", "");
        String url = HttpManager.GETEMPL_URL + "?token=" + safetoken + "&id=" + ID;
        return url;
    }

    /**
     * The workflow-type request passes only the stored token in the query.
     */
    public String getUrl() {
        String safetoken = SPUtils.getString("token", "");
        String url = HttpManager.get_formothertype + "?token=" + safetoken;
        return url;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a still-showing loading dialog from staying
        // attached to the finishing activity's window.
        dismissLoading();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Resetting here covers every way of leaving, so edit mode never carries over into the
        // next opening of the screen.
        BaseApplication.isEditData = false;
    }

    /**
     * Back is swallowed only while isDialog is false. Otherwise back clears edit mode before
     * default handling closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !isDialog) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isEditData = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Expects showDialog to have run, because adapter and rvRecyclerView are set only there.
     * getNumber is parsed as the row index, and events without a user name are ignored. Setting
     * the adapter and layout manager again forces every row to bind anew.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb event) {
        if (event.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(event.getNumber())).setAppUserID(event.getUserId());
            adapter.brands.get(Integer.parseInt(event.getNumber())).setAppUserName(event.getUserName());
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
    }
}
