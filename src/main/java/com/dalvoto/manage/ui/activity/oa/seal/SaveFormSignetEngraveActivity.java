/*
 * Collects a seal-engraving application, either a new one or an edited one, and submits it with
 * attached images. initView binds the views, registers for EventBus and wires the form. When the
 * static BaseApplication.isEditData flag is set, it also fills the fields from the
 * SignetEngraveDetailBean in the intent; in both modes it then fetches the current employee.
 * Server replies arrive in onResponse, keyed by request type: 1 fills the creator block, 2 opens
 * the seal-type picker, and 0 and 4 close the screen on success. A 219 reply to 0 or 4 opens a
 * dialog of workflow nodes instead. Picking a node's approver opens a user picker whose
 * ShareUserEvb event updates that node, and the confirmed list is posted as request 4.
 */
package com.dalvoto.manage.ui.activity.oa.seal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.seal.SignetEngraveDetailBean;
import com.dalvoto.manage.model.bean.OA.workfolw;
import com.dalvoto.manage.model.bean.OA.workfolwID;
import com.dalvoto.manage.model.bean.evenbusBean.CountBean;
import com.dalvoto.manage.model.bean.evenbusBean.CountBeanList;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.DeleteAnnexActivity;
import com.dalvoto.manage.ui.activity.oa.SelectMuiltUserLists;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.util.popupwindows.PopupWindowsUtil;
import com.jph.takephoto.model.TImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;

/**
 * The activity is its own click listener, so a single onClick switch serves the back bar, the seal
 * type, the first/repeat choices, the count field, submit and delete-annex.
 */
public class SaveFormSignetEngraveActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.frequency_et)//复刻次数
    EditText frequency_et;

    @BindView(R.id.title_tv)//标题
    TextView title_tv;

    @BindView(R.id.seal_content_et)//印章内容
    EditText seal_content_et;

    @BindView(R.id.seal_shape_et)//印章形状
    EditText seal_shape_et;

    @BindView(R.id.seal_font_et)//印章字体
    EditText seal_font_et;

    @BindView(R.id.seal_material_et)//印章材料
    EditText seal_material_et;

    @BindView(R.id.seal_width_et)//印章宽度
    EditText seal_width_et;

    @BindView(R.id.seal_length_et)//印章长度
    EditText seal_length_et;

    @BindView(R.id.work_feedback_submit_btn)//提交审核
    Button submit_btn;

    @BindView(R.id.empl_tv)//制单人
    TextView empl_tv;

    @BindView(R.id.depart_ev)//部门
    TextView depart_ev;

    @BindView(R.id.time_tv)//制单日期
    TextView time_tv;

    @BindView(R.id.seal_type_tv)//印章类型
    TextView seal_type_tv;

    @BindView(R.id.initial_ll)//首次刻制
    LinearLayout initial_ll;

    @BindView(R.id.reproduce_ll)//复刻次数
    LinearLayout reproduce_ll;

    @BindView(R.id.imageView1)
    ImageView imageView1;

    @BindView(R.id.imageView2)
    ImageView imageView2;

    @BindView(R.id.common_add_title_tv)//备注Title
    TextView common_add_title_tv;

    @BindView(R.id.required_tv)//备注必填项
    TextView required_tv;

    @BindView(R.id.common_add_et)//备注EditText
    EditText common_add_et;

    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;

    @BindView(R.id.images_gv)
    GridView images_gv;

    @BindView(R.id.delete_annex)
    TextView delete_annex;
    /**
     * Holds the last batch returned by the image picker. It is used only while its paths are
     * copied into mAlbumFiles.
     */
    private ArrayList<TImage> images;

    private ImagesAdapter imagesAdapter;

    /**
     * Read by onKeyDown: while it is false, the back key is swallowed. showProcessDialog sets it
     * to true, and a 200 reply to request 4 sets it to false just before finish().
     */
    private boolean isDialog = true;

    /**
     * Never reassigned in this class, so getUrl1 always sends an empty id.
     */
    private String ID = "";

    /**
     * "0" means first engraving and "1" means a repeat. The value decides whether frequency_et is
     * editable, whether it is required, and what is sent as times.
     */
    private String engraveState = "";

    /**
     * Read once, when the activity object is built. Every later request here reuses it, except the
     * approver submit, which reads the token again.
     */
    private String token = SPUtils.getString("token", "");

    private Employee empl = null;

    /**
     * Set only in edit mode. It is read only on edit-mode paths: the update id in submitSealData
     * and the delete_annex click.
     */
    private SignetEngraveDetailBean.ListBean sealEditData;

    /**
     * Created by showProcessDialog. getEventBus writes into adapter.brands and resets
     * rvRecyclerView, so it relies on the dialog having been shown first.
     */
    private MyRecyclerViewAdapter adapter;
    private RecyclerView rvRecyclerView;
    private List<workfolwID> node_list;
    /**
     * Local paths of the chosen images. The same list is handed to imagesAdapter and to the upload
     * call. Picker results are appended to it and never replace earlier entries.
     */
    private ArrayList<String> mAlbumFiles = new ArrayList<String>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save_form_signet_engrave;
    }

    @Override
    protected void initView() {
        // ButterKnife must bind before any view field is touched below. The EventBus registration
        // here is undone in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        left_bar_ll.setOnClickListener(this);
        seal_type_tv.setOnClickListener(this);
        initial_ll.setOnClickListener(this);
        reproduce_ll.setOnClickListener(this);
        // The default is first engraving. The two icons mark initial_ll as chosen, and
        // frequency_et is not focusable, so a tap on it reaches onClick instead of starting text
        // entry.
        imageView1.setImageResource(R.mipmap.select_after_icon);
        imageView2.setImageResource(R.mipmap.select_pre_icon);
        engraveState = "0";
        frequency_et.setOnClickListener(this);
        frequency_et.setFocusable(false);

        frequency_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The empty check keeps parseInt away from an empty string, which occurs whenever
                // initial_ll clears the field.
                if (!frequency_et.getText().toString().trim().equals("")) {
                    if (Integer.parseInt(s.toString()) > 100) {
                        frequency_et.setText("99");
                        frequency_et.invalidate();
                        // Resetting the text moves the cursor, so it is placed back after the two
                        // characters just written.
                        frequency_et.setSelection(2);
                    }
                }
            }
        });
        UIUtils.addTextChanged(seal_width_et);
        UIUtils.addTextChanged(seal_length_et);

        common_add_title_tv.setText("备注");
        common_add_et.setHint("请输入备注...");
        submit_btn.setOnClickListener(this);
        // The adapter is given mAlbumFiles. New images appear by appending paths to that list and
        // then calling notifyDataSetChanged.
        imagesAdapter = new ImagesAdapter(SaveFormSignetEngraveActivity.this, mAlbumFiles);
        images_gv.setAdapter(imagesAdapter);

        images_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first cell opens the picker popup, anchored to the grid. Taps on other
                // cells do nothing here.
                if (position == 0) {
                    new PopupWindowsUtil(SaveFormSignetEngraveActivity.this, images_gv);
                }
            }
        });
        // isEditData is a static flag set outside this class. It switches the title, the prefill,
        // the delete-annex link and the endpoint that submit uses.
        if (BaseApplication.isEditData) {
            title_tv.setText("印章刻制申请编辑");
            sealEditData = (SignetEngraveDetailBean.ListBean) getIntent().getSerializableExtra("sealEditData");

            // 从编辑传过来的数据
            seal_type_tv.setText(sealEditData.getSignetTypeName());
            // The hint stores the type ID beside the visible name. submitSealData sends getHint()
            // as signetTypeID, so any selection has to set both the text and the hint.
            seal_type_tv.setHint(sealEditData.getSignetTypeID());
            // Any state other than "0" is treated as a repeat engraving: the saved times value is
            // restored and the field is made editable and focused.
            if (sealEditData.getEngraveState().equals("0")) {
                imageView1.setImageResource(R.mipmap.select_after_icon);
                imageView2.setImageResource(R.mipmap.select_pre_icon);
                engraveState = "0";
                frequency_et.setFocusable(false);
            } else {
                imageView1.setImageResource(R.mipmap.select_pre_icon);
                imageView2.setImageResource(R.mipmap.select_after_icon);
                engraveState = "1";
                frequency_et.setText(sealEditData.getTimes());
                frequency_et.setFocusable(true);
                frequency_et.setFocusableInTouchMode(true);
                frequency_et.requestFocus();
                frequency_et.findFocus();
            }
            seal_content_et.setText(sealEditData.getSignetContent());
            seal_shape_et.setText(sealEditData.getSignetShape());
            seal_font_et.setText(sealEditData.getSignetFont());
            seal_material_et.setText(sealEditData.getSignetMaterial());
            seal_length_et.setText(sealEditData.getSignetLength());
            seal_width_et.setText(sealEditData.getSignetWidth());
            common_add_et.setText(sealEditData.getRemark());

            // The delete-annex link is shown and wired only in edit mode, which is why its click
            // handler can read sealEditData.
            delete_annex.setVisibility(View.VISIBLE);
            delete_annex.setOnClickListener(this);
        } else {
            title_tv.setText("印章刻制申请");
        }
        // Runs in both modes. The reply, request 1, fills the creator, department and date through
        // initData.
        getData();
    }

    /**
     * Supplies no body parameters. The GET requests here carry the token and id inside the URLs
     * built by getUrl1 and getSignetType.
     */
    protected String getParameter() {
        return null;
    }

    /**
     * Does nothing until request 1 has stored empl. The date shown is today's, formatted as
     * yyyy-MM-dd, not a date taken from the server or from the edited record.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
            depart_ev.setText(empl.getDepartName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            time_tv.setText(sdf.format(date));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Clearing the static edit flag before leaving keeps the next opening of this
                // screen from starting in edit mode.
                BaseApplication.isEditData = false;
                finish();
                break;
            case R.id.work_feedback_submit_btn:
                submitSealData();
                break;
            case R.id.seal_type_tv:
                // Each tap fetches the seal type list again as request 2. The reply opens the
                // picker through showSelect.
                netHelper.getOrPostRequest(2, getSignetType(), getParameter(), null);
                break;
            case R.id.initial_ll:
                imageView1.setImageResource(R.mipmap.select_after_icon);
                imageView2.setImageResource(R.mipmap.select_pre_icon);
                engraveState = "0";
                // Switching back to first engraving also empties the count field. submit sends "0"
                // for times in this state anyway.
                frequency_et.setFocusable(false);
                frequency_et.setText("");
                break;

            // In the first-engraving state, tapping the count field switches to repeat mode
            // exactly as reproduce_ll does. In the repeat state the tap changes nothing.
            case R.id.frequency_et:
                if (engraveState.equals("0")) {
                    imageView1.setImageResource(R.mipmap.select_pre_icon);
                    imageView2.setImageResource(R.mipmap.select_after_icon);
                    engraveState = "1";
                    frequency_et.setFocusable(true);
                    frequency_et.setFocusableInTouchMode(true);
                    frequency_et.requestFocus();
                    frequency_et.findFocus();
                }
                break;

            case R.id.reproduce_ll:
                imageView1.setImageResource(R.mipmap.select_pre_icon);
                imageView2.setImageResource(R.mipmap.select_after_icon);
                engraveState = "1";
                frequency_et.setFocusable(true);
                frequency_et.setFocusableInTouchMode(true);
                frequency_et.requestFocus();
                frequency_et.findFocus();
                break;
            case R.id.delete_annex:
                // An empty attachment ID means there is nothing to delete, so only a toast is
                // shown.
                if (!sealEditData.getAttachId().equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("attachId", sealEditData.getAttachId());
                    startActivity(DeleteAnnexActivity.class, bundle);
                } else {
                    UIUtils.showToast("没有可删除的附件");
                }
                break;

        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first one that is missing: seal
     * type, then the count when engraveState is "1", then content, shape, font, material, length
     * and width. Remarks and images are optional. For example, a repeat engraving with an empty
     * count stops at the count toast even if the content is empty too.
     */
    private void submitSealData() {
        if (!seal_type_tv.getText().toString().equals("")) {
            if (engraveState.equals("1") && frequency_et.getText().toString().equals("")) {
                UIUtils.showToast("复刻次数不能为空");
            } else if (!seal_content_et.getText().toString().equals("")) {
                if (!seal_shape_et.getText().toString().equals("")) {
                    if (!seal_font_et.getText().toString().equals("")) {
                        if (!seal_material_et.getText().toString().equals("")) {
                            if (!seal_length_et.getText().toString().equals("")) {
                                if (!seal_width_et.getText().toString().equals("")) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("token", token);
                                    // An empty id marks a new record. In edit mode the record's
                                    // own ID is sent so that the update applies to it.
                                    map.put("id", BaseApplication.isEditData ? sealEditData.getID() : "");
                                    map.put("signetTypeID", seal_type_tv.getHint().toString());
                                    map.put("engraveState", engraveState);
                                    // First engraving always sends times as "0", whatever the
                                    // field holds.
                                    map.put("times", engraveState.equals("1") ? frequency_et.getText().toString() : "0");
                                    map.put("signetContent", seal_content_et.getText().toString());
                                    map.put("signetShape", seal_shape_et.getText().toString());
                                    map.put("signetFont", seal_font_et.getText().toString());
                                    map.put("signetMaterial", seal_material_et.getText().toString());
                                    map.put("signetLength", seal_length_et.getText().toString());
                                    map.put("signetWidth", seal_width_et.getText().toString());
                                    // An empty remark is sent as a single space rather than as an
                                    // empty value.
                                    map.put("remark", common_add_et.getText().toString().equals("") ? " " : common_add_et.getText().toString());
                                    // The edit flag picks the endpoint. The same map and image
                                    // list go to either one.
                                    if (BaseApplication.isEditData) {
                                        netHelper.upLoadImageToServer(HttpManager.updateSignetEngrave, map, mAlbumFiles);
                                    } else {
                                        netHelper.upLoadImageToServer(HttpManager.saveFormSignetEngrave, map, mAlbumFiles);
                                    }
                                    // The loading dialog is shown after the upload call returns;
                                    // the reply or a failure closes it.
                                    new LoadingDialog(this).setMessage("正在提交").show();
                                } else {
                                    UIUtils.showToast("印章宽度不能为空");
                                }
                            } else {
                                UIUtils.showToast("印章长度不能为空");
                            }
                        } else {
                            UIUtils.showToast("印章材料不能为空");
                        }
                    } else {
                        UIUtils.showToast("印章字体不能为空");
                    }
                } else {
                    UIUtils.showToast("印章形状不能为空");
                }
            } else {
                UIUtils.showToast("印章内容不能为空");
            }
        } else {
            UIUtils.showToast("请选择印章类型");
        }

    }

    /**
     * Request codes 1 and 2 are handled identically. Each returned TImage's original path is
     * appended to mAlbumFiles, then the grid is refreshed and resized. A result without an Intent
     * is ignored before any cast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1:
                images = (ArrayList<TImage>) data.getSerializableExtra("images");
                for (int i = 0; i < images.size(); i++) {
                    mAlbumFiles.add(images.get(i).getOriginalPath().toString());

                }
                // The grid is refreshed only when something was added, but its height is
                // recomputed either way.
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
        }
    }

    @Override
    protected void onError(Call call, Exception e, int requestType) {
        super.onError(call, e, requestType);
        new LoadingDialog(this).dismiss();
    }

    /**
     * Turns the data string of a request-2 reply into its CountBean list. showSelect relies on
     * every element being a CountBean.
     */
    protected List<?> parseList(String response) {
        CountBeanList localCountBeanList = GsonTools.changeGsonToBean(response, CountBeanList.class);
        return localCountBeanList.getList();

    }

    /**
     * seal_type_tv is handed to the dialog as its target view. submitSealData later reads the
     * chosen name and ID from that same view.
     */
    public void showSelect(List<?> brands) {
        UIUtils.showSelectDialog(this, getDiaLog(brands), seal_type_tv);
    }

    /**
     * Maps each CountBean to a DiaLogBean. The bean's value becomes the key, as text, its text
     * becomes the label, and count is left empty. For example, value 3 with text "Round" gives key
     * "3" and value "Round".
     */
    private List<DiaLogBean> getDiaLog(List<?> brands) {
        List<DiaLogBean> list = new ArrayList<>();
        for (int i = 0; i < brands.size(); i++) {
            CountBean bean = (CountBean) brands.get(i);
            DiaLogBean dBean = new DiaLogBean();
            if (i == brands.size()) {
                dBean.setKey("");
            } else {
                dBean.setKey(bean.getValue() + "");
            }
            dBean.setValue(bean.getText());
            dBean.setCount("");
            list.add(dBean);
        }
        return list;
    }

    /**
     * Sends request 1 only when netHelper.checkUrl accepts the URL. Otherwise the creator block
     * stays blank.
     */
    public void getData() {
        if (netHelper.checkUrl(getUrl1())) {
            netHelper.getOrPostRequest(1, getUrl1(), getParameter(), null);
        }
    }

    /**
     * Builds the employee URL. Because ID is never set, the URL ends in "&id=".
     */
    public String getUrl1() {
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;

    }

    public String getSignetType() {
        return HttpManager.getSignetType + "?token=" + token;

    }

    /**
     * All branches share one scheme. Code 200 is success. Code 103 shows the message, calls
     * ActivityCollector.onDestroyAll and opens LoginActivity. Any other code shows the message and
     * closes this screen. Code 219, handled for requests 0 and 4, keeps the screen open and asks
     * for approvers instead.
     */
    @Override
    protected void onResponse(BaseResponse response, int requestType) {
        super.onResponse(response, requestType);
        switch (requestType) {
            case 2:
                if (response.getCode() == 200) {
                    showSelect(parseList(response.getData()));
                } else {
                    if (response.getCode() == 103) {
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
            case 1:
                if (response.getCode() == 200) {
                    // A 200 reply without an Employee payload also closes the screen.
                    if (response.getDataBean(Employee.class) != null) {
                        empl = response.getDataBean(Employee.class);
                        initData();
                    } else {
                        finish();
                    }
                } else {
                    if (response.getCode() == 103) {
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
            // For request type 0, a 200 reply shows the server message and closes the form. A 219
            // reply leaves the form open and builds the approver dialog from the returned node
            // list.
            case 0:
                new LoadingDialog(this).dismiss();
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    //提交审核
                    finish();
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else if (response.getCode() == 219) {
                        UIUtils.showToast(response.getDes());
                        // The 219 payload lists workflow nodes. They are kept in node_list, which
                        // showProcessDialog hands to its adapter.
                        node_list = parseList1(response.getData());
                        showProcessDialog();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }


                }
                break;
            case 4:
                if (response.getCode() == 200) {
                    // Clearing isDialog just before finish() makes onKeyDown swallow back presses
                    // while the screen closes.
                    isDialog = false;
                    UIUtils.showToast(response.getDes());
                    finish();
                } else {
                    if (response.getCode() == 103) {
                        UIUtils.showToast(response.getDes());
                        ActivityCollector.onDestroyAll();
                        startActivity(LoginActivity.class);
                        finish();
                    } else if (response.getCode() == 219) {
                        UIUtils.showToast(response.getDes());
                        node_list = parseList1(response.getData());
                        showProcessDialog();
                    } else {
                        UIUtils.showToast(response.getDes());
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * The dialog cannot be cancelled. Only its positive button closes it, and only after the
     * approver check passes or a JSON error occurs. Pressing the button while
     * BaseApplication.isPerson is false shows a toast and leaves the dialog open.
     */
    private void showProcessDialog() {
        View dialogView = LayoutInflater.from(SaveFormSignetEngraveActivity.this).inflate(R.layout.add_appuser_dialog, null, false);
        final AlertDialog instance = new AlertDialog.Builder(SaveFormSignetEngraveActivity.this).setView(dialogView).setCancelable(false).create();
        Button tv = (Button) dialogView.findViewById(R.id.buttonPositive);
        rvRecyclerView = (RecyclerView) dialogView.findViewById(R.id.appuserNode);
        adapter = new MyRecyclerViewAdapter(SaveFormSignetEngraveActivity.this, node_list);
        rvRecyclerView.setAdapter(adapter);
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseApplication.isPerson) {
                    UIUtils.showToast("请选择审批人");
                } else {
                    // The array is built before the null check so that the toast below can read
                    // the missing node's name from it.
                    JSONArray jsonArray = new JSONArray();
                    try {
                        for (int j = 0; j < adapter.brands.size(); j++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("appUserId", adapter.brands.get(j).getAppUserID());
                            jsonObject.put("workFlowId", adapter.brands.get(j).getWorkFlowId());
                            jsonObject.put("nodeName", adapter.brands.get(j).getNodeName());
                            jsonObject.put("nodeID", adapter.brands.get(j).getNodeID());
                            jsonObject.put("applyFormId", adapter.brands.get(j).getApplyFormId());
                            jsonArray.put(j, jsonObject);
                        }
                        // every node needs an approver before the list is sent
                        for (int i = 0; i < adapter.brands.size(); i++) {
                            if (adapter.brands.get(i).getAppUserID() == null) {
                                UIUtils.showToast("请选择" + jsonArray.getJSONObject(i).get("nodeName").toString() + "审批人");
                                // Returning here skips instance.dismiss(), so the dialog stays
                                // open until the missing approver is chosen.
                                return;
                            }
                        }
                        // With an empty node list nothing is posted, but the dialog still closes.
                        if (adapter.brands.size() > 0) {
                            JSONObject obj = new JSONObject();
                            obj.put("token", SPUtils.getString("token", ""));
                            obj.put("workFlowIdList", jsonArray);
                            netHelper.postRequest(4, HttpManager.addappuser, obj.toString(), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    instance.dismiss();
                }
            }
        });
        instance.show();
        // Marks the approver stage, so onKeyDown passes the back key through again.
        isDialog = true;
    }

    protected List<workfolwID> parseList1(String response) {
        workfolw lComments = GsonTools.changeGsonToBean(response, workfolw.class);
        return lComments.getList();
    }

    /**
     * Holds the node list by reference. The enclosing activity reads and edits brands directly,
     * both to apply a chosen approver and to build the submit array.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
        private List<workfolwID> brands;
        private Context context;
        private LayoutInflater inflater;

        public MyRecyclerViewAdapter(Activity context, List<workfolwID> brands) {
            this.context = context;
            this.brands = brands;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_common_appuser_node, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Each row shows its node name and current approver. Tapping the approver opens the
            // user picker, tagged with this row's position.
            holder.empl_et.setText(brands.get(position).getAppUserName());
            holder.node_tv.setText(brands.get(position).getNodeName());
            holder.empl_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is passed as a string. getEventBus parses it back to find the
                    // row to update.
                    showSharePoint(position + "");
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null node list yields zero rows rather than failing.
            return brands == null ? 0 : brands.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView empl_et;
            private TextView node_tv;

            public ViewHolder(View itemView) {
                super(itemView);
                node_tv = ((TextView) itemView.findViewById(R.id.node_tv));
                empl_et = ((TextView) itemView.findViewById(R.id.empl_et));

            }
        }
    }

    /**
     * Unregisters to match initView and clears the static edit flag, so closing the screen by any
     * route also resets edit mode.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.isEditData = false;
    }

    /**
     * While isDialog is false, the back key returns false without calling super, so the key does
     * not close the screen here. Otherwise the edit flag is cleared before normal back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isDialog) {
                return false;
            }
            BaseApplication.isEditData = false;
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Applies a picked user to the row named by the event's number. For example, number "1" sets
     * the second node's approver ID and name. Events without a user name are ignored. Resetting
     * the adapter and layout manager redraws the rows with the new name.
     */
    @Subscribe
    public void getEventBus(ShareUserEvb shareUserEvb) {
        if (shareUserEvb.getUserName() != null) {
            adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserID(shareUserEvb.getUserId());
            adapter.brands.get(Integer.parseInt(shareUserEvb.getNumber())).setAppUserName(shareUserEvb.getUserName());
            rvRecyclerView.setAdapter(adapter);
            rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        }
    }

    /**
     * Opens SelectMuiltUserLists for a single user across all roles. getEventBus expects the
     * event's getNumber() to hold the row index passed here as NUMBER.
     */
    private void showSharePoint(String number) {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", false);
        bundle.putString("type", "-3");
        bundle.putString("NUMBER", number);
        startActivity(SelectMuiltUserLists.class, bundle);
    }
}
