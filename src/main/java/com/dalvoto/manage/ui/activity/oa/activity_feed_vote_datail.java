/*
 * Shows one vote in detail and, when allowed, lets the user cast a single-choice or multi-choice
 * ballot. initView reads the id, type and isOk extras, sets the title and the button's visibility,
 * and getData requests the vote as request code 1. onResponse parses the reply into Vote and calls
 * initData, which builds RadioButtons or CheckBoxes from the option list, fills the header and
 * sends request code 3. Pressing the button runs summit, which gathers the chosen option IDs into
 * list and posts request code 2. For every request code, a code 103 reply closes all tracked
 * activities and opens the login screen.
 */
package com.dalvoto.manage.ui.activity.oa;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.VoteOption;
import com.dalvoto.manage.model.bean.OA.vote;
import com.dalvoto.manage.model.bean.hr.performance.PerforCheckInfoWaitList;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.ui.widget.AutoSwipeRefreshLayout;
import com.dalvoto.manage.util.GlideUtils;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class activity_feed_vote_datail extends BaseActivity implements View.OnClickListener{
    private LinearLayout three_list_ll,selectLinearLayout;
    private ImageView isself_iv,head_iv,rate_iv;
    private ImageView eval_iv;
    private TextView AB_text_tv;
    private TextView AB_text_tv_date;
    private LinearLayout isself_eval_ll;
    private TextView isself_eval_tv;
    private TextView isself_eval_data_tv;
    private LinearLayout head_four_double_ll;
    private LinearLayout head_five_double_ll;
    private TextView name_tv;
    private TextView name_tv_data;
    private TextView perfor_checkName_tv;
    private TextView perfor_checkName_tv_data;
    private TextView perfor_typeName_tv;
    private TextView perfor_tempName_tv;
    private TextView perfor_isSelf_tv;
    private TextView perfor_perNum_tv;
    private TextView perfor_sendName_tv;
    private TextView perfor_startTime_tv;
    private TextView perfor_endTime_tv;
    private TextView perfor_aim_tv;
    private TextView perfor_aim_tv_data;
    private TextView perfor_text_tv;
    private TextView perfor_typeName_tv_data;
    private TextView perfor_tempName_tv_data;
    private TextView perfor_isSelf_tv_data;
    private TextView perfor_perNum_tv_data;
    private TextView perfor_sendName_tv_data;
    private TextView perfor_startTime_tv_data;
    private TextView perfor_endTime_tv_data;
    private TextView perfor_text_data_tv;
    private TextView eval_data_tv;
    private TextView eval_tv;
    private LinearLayout eval_ll;
    private LinearLayout left_bar_ll;
    private LinearLayout right_bar_ll;
    private TextView right_tv;
    private LinearLayout head_two_ll;
    private TextView perforinfo_title_tv;
    private Button button;
    protected View emptyView;
    protected ImageView ivEmpty;
    protected TextView tvEmpty;
    protected RecyclerView mRecyclerView;
    protected AutoSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Extras from the launching Intent. type "0" together with any isOk other than "0" is the only
     * case where the ballot is editable and the submit button stays visible.
     */
    private String ID = "",type="",isOk="";
    /**
     * Option IDs chosen in summit, either one ID or several joined by commas, appended as
     * optionList in geturl1.
     */
    private String list= "";
    private PerforCheckInfoWaitList perforCheckInfoWaitList=null;
    private vote Vote=null;
    private RadioGroup radioGroup;
    /**
     * Read once when the activity is created, so getUrl and geturl1 use this copy, while getUrl2
     * reads the token again.
     */
    private String token = SPUtils.getString("token", "");
    /**
     * Loop counter shared by both loops in summit.
     */
    private int index=0;
    /**
     * One flag per option position, filled only when editable checkboxes are built; summit reads
     * it by index.
     */
    private List<Boolean> checkedArray = new ArrayList<Boolean>();

    @Override
    protected void initView() {
        selectLinearLayout=(LinearLayout) findViewById(R.id.selectLinearLayout);
        button=(Button)viewHelper.getView(R.id.button);
        button.setOnClickListener(this);
        TextView title_tv = (TextView) viewHelper.getView(R.id.title_tv);
        right_tv = (TextView) viewHelper.getView(R.id.bar_right_tv);
        left_bar_ll = (LinearLayout) viewHelper.getView(R.id.left_bar_ll);
        right_bar_ll = (LinearLayout) viewHelper.getView(R.id.right_bar_ll);
        left_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setVisibility(View.VISIBLE);
        right_bar_ll.setOnClickListener(this);
        left_bar_ll.setOnClickListener(this);
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("");
        Intent intent = getIntent();
        // getExtras() and these strings must be present: a missing type or isOk makes the equals
        // calls below throw NullPointerException.
        ID = intent.getExtras().getString("id");
        type = intent.getExtras().getString("type");
        isOk = intent.getExtras().getString("isOk");
        // Same condition as in initData: the button is hidden whenever the options are built
        // read-only, so summit is only reachable with editable controls.
        if(type.equals("0")) {
            if (isOk.equals("0")) {//跳转查看
                title_tv.setText("投票反馈详情");
                button.setVisibility(View.GONE);
            }else {
                title_tv.setText("投票反馈新增");
            }
        }else {
            title_tv.setText("投票反馈详情");
            button.setVisibility(View.GONE);
        }

        head_iv = (ImageView) viewHelper.getView(R.id.imageView);
        name_tv = (TextView) viewHelper.getView(R.id.head_name_tv);
        perfor_checkName_tv_data = (TextView) viewHelper.getView(R.id.work_plan_type_tv);
        perforinfo_title_tv = (TextView) viewHelper.getView(R.id.title_txt);
        AB_text_tv_date = (TextView) viewHelper.getView(R.id.content_txt);
        perfor_aim_tv_data = (TextView) viewHelper.getView(R.id.option);
        // Loading starts only after the header views are bound, since initData writes to them when
        // the response arrives.
        getData();
    }

    public void initData(){
        if(Vote!=null) {
            if (Vote.getVoteType().equals("0")) {//0：单选
                // A vote without options closes the screen.
                if(Vote.getoptionlist().size()==0){
                    finish();
                }else {
                    // The group is created per response, and summit later reads its checked id.
                    // RadioGroup gives each added button a generated id, so findViewById can
                    // resolve the checked one.
                    radioGroup=new RadioGroup(this);
                    selectLinearLayout.addView(radioGroup);
                    // When type is "0" and isOk is not "0", the buttons are built enabled and
                    // unchecked. Otherwise they are disabled and pre-checked from vote counts.
                    if(type.equals("0")&&!isOk.equals("0")){
                        for (int i = 0; i < Vote.getoptionlist().size(); i++) {
                            RadioButton radioButton = new RadioButton(this);
                            radioButton.setText(Vote.getoptionlist().get(i).getOptionText());

                            radioGroup.addView(radioButton);
                        }
                    }else {
                        for (int i = 0; i < Vote.getoptionlist().size(); i++) {
                            RadioButton radioButton = new RadioButton(this);
                            radioButton.setText(Vote.getoptionlist().get(i).getOptionText());
                            radioButton.setEnabled(false);
                            // Options with a nonzero vote count are pre-checked. RadioGroup keeps
                            // only one child checked, so if several counts are nonzero, the last
                            // one added stays checked.
                            if(!Vote.getoptionlist().get(i).getVotecount().equals("0")) {
                                radioButton.setChecked(true);
                            }
                            radioGroup.addView(radioButton);
                        }
                    }
                }
            }else {
                if (Vote.getoptionlist().size() == 0) {
                    finish();
                } else {
                    if (type.equals("0") && !isOk.equals("0")) {
                        for (int i = 0; i < Vote.getoptionlist().size(); i++) {
                            final CheckBox checkBox = new CheckBox(this);
                            // Adding at position i keeps checkedArray the same length as the
                            // option list; for example, three options give [false, false, false].
                            checkedArray.add(i, false);
                            checkBox.setText(Vote.getoptionlist().get(i).getOptionText());
                            // The tag carries the option position so the listener knows which flag
                            // in checkedArray to set.
                            checkBox.setTag(i);
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    if (isChecked) {
                                        checkedArray.set((Integer) buttonView.getTag(), true);
                                    } else {
                                        checkedArray.set((Integer) buttonView.getTag(), false);
                                    }
                                }
                            });
                            selectLinearLayout.addView(checkBox);
                        }
                    } else {
                        for (int i = 0; i < Vote.getoptionlist().size(); i++) {
                            CheckBox checkBox = new CheckBox(this);
                            checkBox.setText(Vote.getoptionlist().get(i).getOptionText());
                            checkBox.setEnabled(false);
                            // Unlike the single-choice branch, vote counts are shown as checks
                            // only when isOk is not "0".
                            if (!Vote.getoptionlist().get(i).getVotecount().equals("0") && !isOk.equals("0")) {
                                checkBox.setChecked(true);
                            }
                            selectLinearLayout.addView(checkBox);
                        }
                    }

                }
            }
            name_tv.setTextColor(getResources().getColor(R.color.blue_text));
            name_tv.setText("发布人:"+Vote.getEmployeeName());
            perfor_checkName_tv_data.setText(Vote.getValidityPeriod());
            perforinfo_title_tv.setText(Vote.getVoteTitle());
            AB_text_tv_date.setText(Vote.getVoteText());
            perfor_aim_tv_data.setText("投票事项:"+Vote.getVoteTypeText());
            perfor_aim_tv_data.setTextColor(getResources().getColor(R.color.blue_text));

            // The avatar is loaded only for a non-null, non-empty path; otherwise the layout's own
            // image stays.
            if (Vote.getPictruePath() != null && !Vote.getPictruePath().equals("")) {
                GlideUtils.getInstance().LoadContextCircleBitmap(this, Vote.getPictruePath(), head_iv, R.mipmap.head_img_icon, R.mipmap.head_img_icon);
            }
        }

        // Sent whether or not Vote was set; its reply is acted on only for code 103.
        netHelper.getOrPostRequest(3, getUrl2(), getParameter(), null);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button :
                summit();
                break;
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }


    /**
     * Builds the URL for request 3, keyed by FKID with the vote id, and reads the token fresh
     * instead of using the field.
     */
    protected String getUrl2() {
        String Token = SPUtils.getString("token", "");
        return HttpManager.updateConsult+ "?token=" + Token + "&FKID=" + ID;
    }
    public void summit() {
        boolean isHave=false;
        boolean x=true;
        if(Vote==null){
            return;
        }
        // Single choice: the checked button's label is matched against each option's getText
        // value, and the ID of the last match becomes list.
        if(Vote.getVoteType().equals("0")){
            RadioButton radioButton=(RadioButton) this.findViewById(radioGroup.getCheckedRadioButtonId());

            // no option checked: leave isHave false so the hint is shown
            if (radioButton != null) {
                for(index=0;index<Vote.getoptionlist().size();index++) {
                    if (radioButton.getText().equals(Vote.getoptionlist().get(index).getText())) {
                        isHave=true;
                        list = Vote.getoptionlist().get(index).getOptionID();
                    }
                }
            }
        }else{
            // Multiple choice: the IDs of checked positions are joined in option order, and x
            // marks the first one so no leading comma is added. For example, checking positions 0
            // and 2 with IDs 11 and 13 gives "11,13".
            for(index=0;index<Vote.getoptionlist().size();index++){
                if(checkedArray.get(index)){
                    isHave=true;
                    if (x) {
                        list = Vote.getoptionlist().get(index).getOptionID();
                        x=false;
                    }else {
                        list = list+","+Vote.getoptionlist().get(index).getOptionID();
                    }

                }
            }
        }
        // Nothing is sent unless at least one option matched; otherwise a hint toast appears.
        if (isHave) {
            netHelper.getOrPostRequest(2, geturl1(), getParameter(), null);
        } else {
            UIUtils.showToast("至少选择一项进行投票");
        }
    }

    public void getData() {
        // The request is sent only if netHelper.checkUrl accepts the URL.
        if (!netHelper.checkUrl(getUrl())) return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Fetches the vote with state fixed at 0 and the vote id from the extras.
        return  HttpManager.GET_Vote_Detail+"?token="+token+"&voteID="+ID+"&state=0";
    }

    protected String getParameter() {
        return null;
    }

    protected String geturl1(){
        // list must already be filled by summit, since it is read when this URL is built.
        return HttpManager.Save_Vote_feed+"?token="+token+"&voteID="+ID+"&optionList="+list;
    }


    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        // requestCode tells which call replied: 1 is the detail load, 2 the ballot submission, 3
        // the request sent from initData.
        switch (requestCode) {
            case 1:
                if (response.getCode() == 200) {
                    // Vote must be set before initData, which skips building options and the
                    // header when it is null.
                    Vote =  response.getDataBean(vote.class);
                    initData();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    // Code 103 closes every tracked activity and opens the login screen; the same
                    // branch repeats for each request code.
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(response.getDes());
                    // Any other failure while loading closes the screen, since there is no vote to
                    // show.
                    finish();
                }
                break;
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
                    // A successful submission closes the screen after the toast.
                    finish();
                } else if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    // A failed submission keeps the screen and its selection open, so summit can
                    // run again.
                    UIUtils.showToast(response.getDes());
                }
                break;
            case 3:
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int requestCode) {
        // Adds nothing to the base error handling; no request code is treated specially here.
        super.onError(call, e, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_vote_detail;
    }
}
