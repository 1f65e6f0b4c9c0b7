/*
 * Shows one training courseware file's details and a list of per-employee viewing statistics for
 * that file. initView reads the file id from the intent, binds the header views and the list
 * adapter, then calls getData, which sends request id 1 with the token and file id in the query
 * string. On code 200, onResponse parses a TrainFile, fills the header through initData and loads
 * its getList_tfd() rows into the adapter. Tapping a row opens getFileStatisticsCheckRecordList
 * for that employee and file. Code 103 clears every activity and returns to login, and any other
 * code shows the message and closes.
 */
package com.dalvoto.manage.ui.activity.hr.train;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.model.bean.hr.train.TrainFile;
import com.dalvoto.manage.model.bean.hr.train.TrainFileDetial;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.adapter.AutoBaseViewHolder;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import okhttp3.Call;

public class getFileStatisticsInforDetail extends BaseActivity implements View.OnClickListener {


    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;


    private String TrainName = "";
    /**
     * File id received from the previous screen; it is used both in the request URL and in the
     * bundle passed on a row tap.
     */
    private String ID = "";
    private String type = "";
    private String turnStartActivity = "";
    private String isAddandUpdate = "";
    private String isSearchSelf = "0";
    private PerforCheckInfoWaitList perforCheckInfoWaitList = null;
    /**
     * Stays null until a code-200 response arrives, so initData does nothing if it is called
     * earlier.
     */
    private TrainFile trainFile=null;

    /**
     * Field initializers run once when the activity object is created, so this screen keeps the
     * token it had then for all its requests.
     */
    private String token = SPUtils.getString("token", "");
    private String emplID=SPUtils.getString("emplId","");
    private int index = 0;

    protected int getLayoutId() {
        return R.layout.activity_train_file_detial;
    }

    private TextView perfor_tempName_tv, perfor_tempName_tv_data, perfor_startTime_tv, perfor_startTime_tv_data, perfor_endTime_tv, perfor_endTime_tv_data, perfor_aim_tv, perfor_aim_tv_data, perfor_checkName_tv, perfor_checkName_tv_data,
            waitcheck_tv, waitcheck_tv_data, perfor_text_tv, perfor_text_data_tv, eval_tv, eval_data_tv, isself_eval_tv, isself_eval_data_tv, remark_tv, remark_tv_data;
    private ImageView head_iv, isself_iv, eval_iv, rate_iv;
    private LinearLayout self_ll, leader_ll, eval_ll, isself_eval_ll, attach_ll, checkschedule_ll;
    private TextView self_tv, leader_tv, attach_tv;
    private TextView AB_text_tv, AB_text_tv_date, TrainEmpl_tv, TrainEmpl_tv_data;

    private TextView title, model_tv, type_tv, lecture_tv, teacher_tv, cost_tv, starttime_tv, endtime_tv, publishtime_tv;
    private TextView name_tv, name_tv_data, task_tv, task_tv_data, content_tv, content_tv_data;
    protected RecyclerView mRecyclerView;
    private LinearLayout three_list_ll;
    protected BaseQuickAdapter mAdapter;
    private TextView perforinfo_title_tv;
    private LinearLayout head_two_ll, head_four_double_ll, head_five_double_ll;
    private TextView targetTitle, targetState, targetType, targetIsadult, targetTransmit;
    protected TextView tvEmpty;
    protected ImageView ivEmpty;
    protected View emptyView;

    @Override
    protected void initView() {
        TextView title_tv = viewHelper.getView(R.id.title_tv);
        right_tv = viewHelper.getView(R.id.bar_right_tv);
        title_tv.setText("资源详情");
        left_bar_ll = viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        //获取上一页传递的信息
        ID = getIntent().getExtras().getString("id");

        title = (TextView) viewHelper.getView(R.id.Name_tv);
        model_tv = (TextView) viewHelper.getView(R.id.model_tv);
        type_tv = (TextView) viewHelper.getView(R.id.type_tv);
        lecture_tv = (TextView) viewHelper.getView(R.id.lecture_tv);
        teacher_tv = (TextView) viewHelper.getView(R.id.teacher_tv);
        cost_tv = (TextView) viewHelper.getView(R.id.cost_tv);
        starttime_tv = (TextView) viewHelper.getView(R.id.starttime_tv);
        // The lookup is scoped to the R.id.content container, so the shared child ids resolve to
        // the views inside that block.
        content_tv = (TextView) findViewById(R.id.content).findViewById(R.id.common_detail_muit_tv);
        content_tv.setText("课件介绍:");
        content_tv_data = (TextView) findViewById(R.id.content).findViewById(R.id.common_detail_muit_tv_data);
        mAdapter = new TargetListAdapter();
        mRecyclerView = viewHelper.getView(R.id.File_list);
        // UIUtils supplies the layout manager; a RecyclerView lays out no rows without one.
        setRecyclerViewManager();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                onItemClickListener(adapter, view, position);
            }

        });

        // The request is sent last, because onResponse writes into the header views and the
        // adapter created above.
        getData();
    }


    /**
     * position indexes the adapter's current data, whose items are TrainFileDetial; the next
     * screen gets the employee id as "EmplID" and this file's id as "fileID".
     */
    protected void onItemClickListener(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle=new Bundle();
        bundle.putString("EmplID",((TrainFileDetial)adapter.getData().get(position)).getTrainEmplID());
        bundle.putString("fileID",ID);
        startActivity(getFileStatisticsCheckRecordList.class,bundle);
    }
    protected void setRecyclerViewManager() {
        UIUtils.setRecyclerViewManager(this, mRecyclerView);
    }

    /**
     * Fills the header with label-prefixed values; for example, a file name of "Intro" shows as
     * "课件名称: Intro".
     */
    public void initData() {
        if (trainFile!=null){
            title.setText("课件名称: "+trainFile.getFileName());
            model_tv.setText("课件类别: "+trainFile.getFileCategoryName());
            type_tv.setText("课件类型: "+trainFile.getFileTypeName());
            lecture_tv.setText("上传课件: "+trainFile.getFileOldName());
            teacher_tv.setText("课件大小: "+trainFile.getFileSize());
            cost_tv.setText("课件格式: "+trainFile.getFileSuffix());
            starttime_tv.setText("播放时长: "+trainFile.getFilePlayTime());
            content_tv_data.setText(trainFile.getFileIntroduction());


        }
    }


    @Override
    public void onClick(View view) {
        // Only the left bar button has an action; a tap on the right bar matches no case.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }


    /**
     * If netHelper rejects the URL, no request is sent and the screen stays empty.
     */
    public void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // With token "abc" and ID "42", the query string becomes "?token=abc&fileID=42".
        return HttpManager.getFileStatisticsInforDetail + "?token=" + token + "&fileID=" + ID;
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        // The base class handles the response first; this screen then branches on the response
        // code and ignores the request id, since only request 1 is ever sent.
        super.onResponse(response, id);
        if (response.getCode() == 200) {
            Object jsonObj = response.getData();

            trainFile = response.getDataBean(TrainFile.class);
            initData();
            // setNewData replaces any rows already in the adapter with this file's per-employee
            // rows.
            mAdapter.setNewData(trainFile.getList_tfd());

        } else if (response.getCode() == 103) {
            UIUtils.showToast(response.getDes());
            // An expired session closes every tracked activity before opening login, so back
            // navigation cannot return to stale screens.
            ActivityCollector.onDestroyAll();
            startActivity(LoginActivity.class);
            finish();
        } else {
            UIUtils.showToast(response.getDes());
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
    }


    /**
     * No body parameters; everything the server needs is in the query string from getUrl.
     */
    protected String getParameter() {
        return null;
    }


    /**
     * Binds each TrainFileDetial row to item_train_filedetial: the file count, the total viewing
     * time and the employee name.
     */
    public class TargetListAdapter extends BaseQuickAdapter<TrainFileDetial, AutoBaseViewHolder> {
        public TargetListAdapter() {
            super(R.layout.item_train_filedetial);

        }

        @Override
        protected void convert(AutoBaseViewHolder helper, TrainFileDetial item) {

            helper.setText(R.id.item_top_title_tv, "课件文件数: ");
            helper.setText(R.id.item_top_title_tv_data, item.getZFilecount());
            // For getZTimeLen "35", the label reads "查看总时长: 35分钟" (minutes).
            helper.setText(R.id.item_top_title_tv_right, "查看总时长: "+item.getZTimeLen()+"分钟");
            // setText returns the holder so the color call chains, and getResources comes from the
            // enclosing activity because this is an inner class.
            helper.setText(R.id.item_bottom_left_tv, item.getEmployeeName()).setTextColor(R.id.item_bottom_left_tv,getResources().getColor(R.color.list_bottom));


        }
    }
}
