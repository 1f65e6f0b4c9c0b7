/*
 * Builds and submits a new vote: a topic, a description, a validity period, a single or multiple
 * choice type, a set of voters picked on another screen, and an editable list of option texts
 * shown in a RecyclerView. On start the activity registers with EventBus and sends request 1 to
 * load an employee record, whose name is then shown in empl_tv. Voter picks come back as
 * ShareUserEvb events, which fill the voter field and shareUserId. Pressing submit checks the
 * fields in a fixed order, packs the adapter's option strings into a JSON array and posts request
 * 2. onResponse tells the two replies apart by request ID, and code 103 on either one clears all
 * activities and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.VoteOption;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.model.bean.hr.DiaLogBean;
import com.dalvoto.manage.model.bean.hr.empl.Employee;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.adapter.hr.ImagesAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.LoadingDialog;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.jph.takephoto.model.TImage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick switch, keyed on view ID, handles the back
 * bar, the add-option line, the voter field, the validity and type fields and the submit button.
 */
public class VoteAddActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private LinearLayout common_select_ll;//人员布局
    private TextView common_select_tv;
    private TextView common_select_right_tv;
    private LinearLayout common_select_type_ll;
    private LinearLayout common_select_type_two_ll;//有效期布局
    private TextView common_select_two_top_tv;
    private TextView common_select_two_top_right_tv;
    private ImageView common_select_two_top_iv;
    private ImageView common_select_two_bottom_iv;
    private TextView common_select_two_bottom_tv;
    private TextView common_select_two_bottom_right_tv;//投票类型
    private ImageView common_select_three_bottom_iv;
    private ImageView common_add_left_iv;
    private TextView common_add_title_tv;
    private TextView common_add_et;
    private LinearLayout common_add_top;
    private TextView vote_et;//投票主题
    private Button submit_btn;
    private RecyclerView rvRecyclerView;

    public VoteAddActivity() {
    }

    private ArrayList<TImage> images;
    private ImagesAdapter imagesAdapter;
    private GridView images_gv;
    private ImageView imageView4;
    private ImageView imageView6;
    private EditText rate_et;
    private TextView empl_tv;
    private Employee empl;

    /**
     * Starts with a null option list, for which getItemCount returns 0, so submitting before the
     * add line is tapped stops at the option check with the "add at least one vote item" toast.
     */
    private MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this, null);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_vote;
    }

    private List<VoteOption> list_date;

    @Override
    protected void initView() {
        list_date = new ArrayList<>();
        // Registration here pairs with the unregister in onDestroy and must happen before the
        // employee picker is opened, or its ShareUserEvb result never reaches getEventBus.
        EventBus.getDefault().register(this);

        ((TextView) viewHelper.getView(R.id.title_tv)).setText("投票新增");
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        left_bar_ll.setOnClickListener(this);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        // This line is the tap target that reveals the option list; it is hidden once tapped and
        // shown again when the last option row is deleted.
        common_add_top = (LinearLayout) findViewById(R.id.add_line);
        common_add_top.setVisibility(View.VISIBLE);
        common_add_top.setOnClickListener(this);
        vote_item_add_ll = (RelativeLayout) viewHelper.getView(R.id.vote_item_add_ll);

        empl_tv = (TextView) viewHelper.getView(R.id.empl_tv);
        vote_et = (TextView) viewHelper.getView(R.id.vote_et);

        content_et = (EditText) viewHelper.getView(R.id.work_feedback_content_et);

        // Both the common_select_view and common_select_type includes contain a view with ID
        // common_select_ll, so each lookup goes through the include's root to reach the right one.
        common_select_ll = (LinearLayout) findViewById(R.id.common_select_view).findViewById(R.id.common_select_ll);
        common_select_ll.setVisibility(View.VISIBLE);
        common_select_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_tv);
        common_select_right_tv = (TextView) findViewById(R.id.common_select_view).findViewById(R.id.common_select_right_tv);
        common_select_tv.setText("投票人员");
        common_select_right_tv.setHint("请选择人员");
        common_select_right_tv.setOnClickListener(this);

        common_select_type_two_ll = (LinearLayout) findViewById(R.id.common_select_type).findViewById(R.id.common_select_two_ll);
        common_select_type_two_ll.setVisibility(View.VISIBLE);
        common_select_type_two_ll.setOnClickListener(this);
        // In the type include the single-row layout is hidden, leaving the two-row layout with the
        // validity period on top and the vote type below.
        common_select_type_ll = (LinearLayout) findViewById(R.id.common_select_type).findViewById(R.id.common_select_ll);
        common_select_type_ll.setVisibility(View.GONE);

        common_select_two_top_iv = (ImageView) viewHelper.getView(R.id.common_select_two_top_iv);
        common_select_two_top_iv.setImageResource(R.mipmap.end_time_icon);
        common_select_two_top_tv = (TextView) viewHelper.getView(R.id.common_select_two_top_tv);
        common_select_two_top_tv.setText("有效期");
        common_select_two_top_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_top_right_tv);
        common_select_two_top_right_tv.setHint("请选择");
        common_select_two_top_right_tv.setOnClickListener(this);

        common_select_two_bottom_iv = (ImageView) viewHelper.getView(R.id.common_select_two_bottom_iv);
        common_select_two_bottom_iv.setImageResource(R.mipmap.midimage93);
        common_select_two_bottom_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_tv);
        common_select_two_bottom_tv.setText("投票类型");
        common_select_two_bottom_right_tv = (TextView) viewHelper.getView(R.id.common_select_two_bottom_right_tv);
        common_select_two_bottom_right_tv.setHint("请选择");
        common_select_two_bottom_right_tv.setOnClickListener(this);

        common_add_left_iv = (ImageView) viewHelper.getView(R.id.common_add_left_iv);
        common_add_title_tv = (TextView) viewHelper.getView(R.id.common_add_title_tv);
        common_add_title_tv.setText("投票说明");
        common_add_left_iv.setImageResource(R.mipmap.midimage1314);
        common_add_et = (TextView) viewHelper.getView(R.id.common_add_et);

        submit_btn = (Button) viewHelper.getView(R.id.work_feedback_submit_btn);
        submit_btn.setOnClickListener(this);
        // Sent after every view is bound, because the reply runs through onResponse and initData,
        // which write into empl_tv.
        getData();
    }

    /**
     * Only fills the name when request 1 returned an employee record; otherwise the label keeps
     * its layout text.
     */
    public void initData() {
        if (empl != null) {
            empl_tv.setText(empl.getEmplName());
        }
    }


    protected String getParameter() {
        return null;
    }

    /**
     * Builds the GET URL from the token, which is read from SPUtils when the activity is
     * constructed, and from ID; getData passes it through checkUrl before sending.
     */
    protected String getUrl() {
        return HttpManager.GETEMPL_URL + "?token=" + token + "&id=" + ID;
    }

    private List<DiaLogBean> list = new ArrayList<>();

    /**
     * Request ID 1 routes the reply to case 1 in onResponse; getParameter supplies a null body for
     * this GET.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    private LinearLayout add_buton;
    private TextView add_Title_tv;
    private TextView add_buton_tv;
    private LinearLayout vote_item_add_item_ll;
    private RelativeLayout vote_item_add_ll;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
            // Each tap creates a fresh adapter holding one empty option and replaces whatever
            // adapter the list had, which is why the add line is hidden until the list is emptied
            // again.
            case R.id.add_line:
                vote_item_add_ll.setVisibility(View.VISIBLE);
                adapter = new MyRecyclerViewAdapter(this);
                rvRecyclerView = (RecyclerView) viewHelper.getView(R.id.voteOption);
                rvRecyclerView.setAdapter(adapter);
                rvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                //优化
                rvRecyclerView.setHasFixedSize(true);
                // Nested scrolling is turned off so the option rows move with the outer page
                // instead of scrolling on their own.
                rvRecyclerView.setNestedScrollingEnabled(false);//禁止滑动
                common_add_top.setVisibility(View.GONE);
                break;
            case R.id.common_select_right_tv:
                showSharePoint();
                break;
            case R.id.common_select_two_top_right_tv:
                // The chosen period is written into this TextView, and submitFeedBack reads its
                // text as validityPeriod.
                UIUtils.showShiftSelect(this, common_select_two_top_right_tv);
                break;
            case R.id.common_select_two_bottom_right_tv:
                // submitFeedBack takes the vote type from this view's hint, not its text, and
                // treats the initial hint 请选择 as no selection.
                UIUtils.showSelectDialog(this, getDiaLog(), common_select_two_bottom_right_tv);
                break;
            case R.id.work_feedback_submit_btn:
                submitFeedBack();
                break;
        }
    }

    /**
     * Returns two dialog entries built from the titles array: index 0 gives key "0" with value 单选
     * (single choice), and index 1 gives key "1" with value 多选 (multiple choice), both with an
     * empty count.
     */
    private List<DiaLogBean> getDiaLog() {
        List<DiaLogBean> list = new ArrayList<>();
        String[] titles = new String[]{"单选", "多选"};
        for (int i = 0; i < titles.length; i++) {
            DiaLogBean dia = new DiaLogBean();
            if (i == 2) {
                dia.setKey("");
            } else {
                dia.setKey(i + "");
            }
            dia.setValue(titles[i]);
            dia.setCount("");
            list.add(dia);
        }
        return list;
    }

    private String anonymityStatus = "";

    /**
     * Opens the multi-select employee list with role all and type -1. Nothing is awaited here; the
     * chosen users come back as a ShareUserEvb event handled by getEventBus.
     */
    private void showSharePoint() {
        Bundle bundle = new Bundle();
        bundle.putString("role", "all");
        bundle.putBoolean("isMulitSelect", true);
        bundle.putString("type", "-1");
        startActivity(SelectMuiltEmplListActivity.class, bundle);
    }


    private EditText content_et;

    /**
     * Read once when the activity is constructed, defaulting to an empty string; submitFeedBack
     * reads the token from SPUtils again when it builds the request.
     */
    private String token = SPUtils.getString("token", "");
    private String ID = "";

    /**
     * Empty until getEventBus stores the chosen users' id, and submitFeedBack refuses to post
     * while it is empty.
     */
    private String shareUserId = "";


    /**
     * brands holds one string per option row. Each row's TextWatcher writes edits back into it,
     * and submitFeedBack reads the list directly to build optionList, so row order is option
     * order.
     */
    public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {

        private Context context;
        private List<String> brands;

        /**
         * Seeds one empty entry so that a single blank option row appears as soon as the list is
         * shown.
         */
        public MyRecyclerViewAdapter(Activity context) {
            this.context = context;
            this.brands = new ArrayList<>();
            brands.add("");
        }

        /**
         * Keeps the passed list reference as given, which may be null; getItemCount guards against
         * that.
         */
        public MyRecyclerViewAdapter(Activity context, List<String> brands) {
            this.context = context;
            this.brands = brands;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private EditText brandEt;
            private ImageView deleteTv;
            private LinearLayout addTxt;

            public ViewHolder(View itemView) {
                super(itemView);
                brandEt = (EditText) itemView.findViewById(R.id.vote_item_text);
                deleteTv = (ImageView) itemView.findViewById(R.id.imageViewDelete);
                addTxt = (LinearLayout) itemView.findViewById(R.id.add_buton);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.commen_list_option_add, parent, false);
            final ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // A recycled holder still carries the watcher it was given for an earlier position,
            // stored in its tag. It is removed before setText, because otherwise setText would
            // fire it and overwrite that other position's entry.
            if (holder.brandEt.getTag() instanceof TextWatcher) {
                holder.brandEt.removeTextChangedListener((TextWatcher) holder.brandEt.getTag());
            }
            // The hint counts from 1, so position 0 shows 请输入投票事项1 and position 2 shows 请输入投票事项3.
            int a = position + 1;
            holder.brandEt.setHint("请输入投票事项" + a);
            holder.brandEt.setText(brands.get(position));

            // Only the last row shows the add button, so new rows are always appended after the
            // current last option.
            if (position == brands.size() - 1) {
                holder.addTxt.setVisibility(View.VISIBLE);
            } else {
                holder.addTxt.setVisibility(View.GONE);
            }

            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at the position captured when this row was bound.
                    // notifyDataSetChanged rebinds every visible row, which refreshes the
                    // positions captured by all the row listeners.
                    brands.remove(position);
                    notifyDataSetChanged();
                    notifyItemRemoved(position);
                    // With no rows left, the add line is shown again so that tapping it can build
                    // a new single-row adapter.
                    if (brands.size() == 0) {
                        common_add_top.setVisibility(View.VISIBLE);
                    }
                }
            });
            holder.addTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inserts an empty entry right after this row; tapping add on row 1 of
                    // ["a","b"] gives ["a","b",""], and the rebind moves the add button to the new
                    // last row.
                    brands.add(position + 1, "");
                    notifyDataSetChanged();
                    notifyItemRemoved(position + 1);
                }
            });
            //监听动作，将输入的值保存
            TextWatcher myTextChange = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Replaces the entry at this row's index by removing it and inserting the new
                    // text at the same index, so the list size stays the same: ["x"] becomes
                    // ["xy"] after typing y.
                    if (brands.get(position) != null) {
                        brands.remove(position);
                    }
                    brands.add(position, s.toString());
                }
            };
            // The watcher is attached only after setText, so filling the field during binding does
            // not write back into brands; the tag lets the next bind find and remove it.
            holder.brandEt.addTextChangedListener(myTextChange);
            holder.brandEt.setTag(myTextChange);
        }

        @Override
        public int getItemCount() {
            // Counts zero for a null list, which is the state of the adapter created with the
            // field initializer.
            return brands == null ? 0 : brands.size();
        }
    }

    /**
     * 相册选择照片
     */
    public void photo() {
        // Opens TestActivity with flag 1, using the same value as the request code; takePhoto
        // below uses 2 for both.
        Intent mIntent = new Intent(this, TestActivity.class);
        mIntent.putExtra("flags", 1);
        startActivityForResult(mIntent, 1);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        Intent mIntent = new Intent(this, TestActivity.class);
        mIntent.putExtra("flags", 2);
        startActivityForResult(mIntent, 2);
    }

    /**
     * 自定义prompt弹窗
     */
    public class PopupWindows extends PopupWindow {

        /**
         * Shows itself as soon as it is constructed: full width and height, anchored to the bottom
         * of parent, focusable, with the fade and slide animations started on the content.
         */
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

            Button item_popupwindows_camera = (Button) view
                    .findViewById(R.id.item_popupwindows_camera);
            Button item_popupwindows_Photo = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button item_popupwindows_cancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);

            // Each button runs its action first and then dismisses the popup; cancel only
            // dismisses.
            item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhoto();
                    dismiss();
                }
            });

            item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photo();
                    dismiss();
                }
            });

            item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Checks the title, description, option count, voters and type in that order. The first empty
     * one shows its toast and nothing is sent.
     */
    private void submitFeedBack() {

        Boolean b = true;
        String expireDateTime = common_select_two_top_right_tv.getText().toString();
        String voteTitle = vote_et.getText().toString();
        // A hint still reading 请选择 means no type was picked, so it becomes empty and fails the
        // type check below.
        String voteType = common_select_two_bottom_right_tv.getHint().toString();
        if (voteType.equals("请选择")) {
            voteType = "";
        }
        String voteText = common_add_et.getText().toString();

        if (!voteTitle.equals("")) {
            if (!voteText.equals("")) {
                if (adapter.getItemCount() != 0) {
                    if (!shareUserId.equals("")) {
                        if (!voteType.equals("")) {


                            JSONArray jsonArray = new JSONArray();

                            try {
                                if (adapter.getItemCount() != 0) {
                                    // An empty option stops the whole submit with a toast naming
                                    // its 1-based number, such as 投票项(2)请输入内容 for the second row,
                                    // and returns before any request or loading dialog. Each JSON
                                    // entry is placed at the same index as its row.
                                    for (int i = 0; i < adapter.brands.size(); i++) {
                                        if (!adapter.brands.get(i).equals("")) {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("optionText", adapter.brands.get(i));
                                            jsonArray.put(i, jsonObject);
                                        } else {
                                            UIUtils.showToast("投票项(" + String.valueOf(i + 1) + ")请输入内容");
                                            b = false;
                                            return;
                                        }
                                    }
                                }

                                // The body carries a token read fresh from SPUtils, the option
                                // array and the form fields, and is posted as a JSON string under
                                // request ID 2.
                                JSONObject params = new JSONObject();
                                params.put("token", SPUtils.getString("token", ""));
                                params.put("optionList", jsonArray);
                                params.put("voteTitle", voteTitle);
                                params.put("voteText", voteText);
                                params.put("voteType", voteType);
                                params.put("validityPeriod", expireDateTime);
                                params.put("shareUserId", shareUserId);

                                if (b) {
                                    netHelper.postRequest(2, HttpManager.Save_Vote, params.toString(), null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Reached once all checks pass and the option loop completes,
                            // including when building the JSON throws.
                            new LoadingDialog(VoteAddActivity.this).setMessage("正在提交").show();
                        } else {
                            UIUtils.showToast("请选择投票类型");
                        }
                    } else {
                        UIUtils.showToast("请添加至少一个投票人");
                    }
                } else {
                    UIUtils.showToast("请添加至少一个投票事项");
                }
            } else {
                UIUtils.showToast("请填写投票说明");
            }
        } else {
            UIUtils.showToast("请填写投票主题");
        }


    }


    @Override
    protected void onResponse(BaseResponse response, int requestID) {
        super.onResponse(response, requestID);
        new LoadingDialog(this).dismiss();
        switch (requestID) {
            case 1:
                if (response.getCode() == 200) {
                    // A successful reply that carries no employee data closes this screen.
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
                }
                break;
            case 2:
                // A saved vote shows the server's message and closes the form.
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
                }
                break;

        }
    }


    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        Log.e("FeedbackWorkPlan", "失败！");
        new LoadingDialog(this).dismiss();
    }

    //反注册eventBus
    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in initView, so events are no longer
        // delivered to this activity after it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEventBus(ShareUserEvb rcbb) {
        if (rcbb.getUserName() != null) {
            common_select_right_tv.setText(rcbb.getUserName());
            shareUserId = rcbb.getUserId();
        }

    }

}
