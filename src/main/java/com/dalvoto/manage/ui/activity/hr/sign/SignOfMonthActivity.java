/*
 * Shows one employee's attendance for a chosen day: a header with photo, name and date, a month
 * calendar with abnormal days marked, and that day's sign records in a list. initView reads the
 * employee and the date from the intent extras, fills the header and sends two requests keyed by
 * the header date text: type 1 for the day's records and type 2 for the abnormal days. onResponse
 * routes each reply by that type, so type 1 goes to setAdapterData and type 2 goes to initData,
 * which marks the calendar. tv_header_date is the shared state: picking a calendar day rewrites
 * it, and its text watcher sends both requests again. Taps on list items open the patch-card form
 * with values taken from the tapped record.
 */
package com.dalvoto.manage.ui.activity.hr.sign;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dalvoto.manage.R;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.hr.sign.AbnormalClockDateBean;
import com.dalvoto.manage.model.bean.hr.sign.SignWorkTime;
import com.dalvoto.manage.model.bean.hr.sign.UserInfo;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardAdd;
import com.dalvoto.manage.ui.adapter.mine.SignCheckListAdapter;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.base.MyGridLayoutManager;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.StatusBarUtil1;
import com.dalvoto.manage.util.UIUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click, list-item and calendar-selection listener, so the adapter and the
 * calendar call back into the overrides below.
 */
public class SignOfMonthActivity extends BaseActivity implements View.OnClickListener
        , SignCheckListAdapter.SignCheckListener, CalendarView.OnCalendarSelectListener {
    /**
     * Read once when the activity is constructed, with an empty default, and appended to both
     * request URLs.
     */
    private String token = SPUtils.getString("token", "");
    private String emplId = SPUtils.getString("emplId", "");
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.title_tv)
    TextView tv_title;
    @BindView(R.id.statistic_haveheader_ll)
    LinearLayout statistic_haveheader_ll;
    @BindView(R.id.statistic_haveheader_iv)
    ImageView iv_header_picture;
    @BindView(R.id.statistic_haveheader_nike_tv)
    TextView tv_header_name;
    @BindView(R.id.statistic_haveheader_des_tv)
    TextView tv_header_des2;
    @BindView(R.id.statistic_haveheader_phone_tv)
    TextView tv_header_des3;
    @BindView(R.id.statistic_haveheader_date_tv)
    TextView tv_header_date;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.statistic_noheader_ll)
    LinearLayout statistic_noheader_ll;
    @BindView(R.id.nodata_lay)
    RelativeLayout nodata_lay;
    @BindView(R.id.sign_check_recycle)
    RecyclerView sign_check_recycle;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.tv_shWorkTime)
    TextView tv_shWorkTime;

    /**
     * Set only by a type 2 reply with code 200, and read by initData straight after.
     */
    private AbnormalClockDateBean abnormalClockDateBean = null;
    SignCheckListAdapter signCheckListAdapter;
    /**
     * These are copied from the intent extras in initView. employeeID goes into both request URLs,
     * and picturePath must be non-null for the isEmpty check.
     */
    private String titleName;
    private String employeeID;
    private String employeeName;
    private String picturePath;
    private String attendanceDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_of_month;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getExtras() must be non-null and all five keys present. attendanceDate must have at
        // least ten characters for the substrings below.
        titleName = intent.getExtras().getString("titleName");
        employeeID = intent.getExtras().getString("employeeID");
        employeeName = intent.getExtras().getString("employeeName");
        picturePath = intent.getExtras().getString("picturePath");
        attendanceDate = intent.getExtras().getString("attendanceDate");
        // attendanceDate is "yyyy-MM-dd"; month and day are read without their leading zero
        int month = Integer.valueOf(attendanceDate.substring(5, 7)) < 10 ? Integer.valueOf(attendanceDate.substring(6, 7)) : Integer.valueOf(attendanceDate.substring(5, 7));
        // The day works the same way. A day part "07" is below 10, so only "7" is parsed, giving
        // 7, while "15" is parsed whole.
        int day = Integer.valueOf(attendanceDate.substring(8, 10)) < 10 ? Integer.valueOf(attendanceDate.substring(9, 10)) : Integer.valueOf(attendanceDate.substring(8, 10));
        // This runs before setOnCalendarSelectListener below, so the scroll is not routed to this
        // activity's onCalendarSelect.
        calendarView.scrollToCalendar(Integer.valueOf(attendanceDate.substring(0, 4)), month, day);

        // This is set before the text watcher is added further down, so it does not send a
        // request. The explicit calls at the end of initView load the data instead.
        tv_header_date.setText(attendanceDate);
        statistic_haveheader_ll.setVisibility(View.VISIBLE);
        statistic_noheader_ll.setVisibility(View.GONE);
        iv_down.setVisibility(View.GONE);
        calendarView.setOnCalendarSelectListener(this);
        left_bar_ll.setOnClickListener(this);
        StatusBarUtil1.setImmersiveStatusBar(this, true);
        StatusBarUtil1.setStatusBarColor(this, getResources().getColor(R.color.white));
        tv_title.setText(titleName);
        tv_header_name.setText(employeeName);
        tv_header_name.setTextColor(getResources().getColor(R.color.static_time_text));
        tv_nodata.setText(getResources().getText(R.string.custom_nodate_text));
        // The photo is loaded only when picturePath is non-empty. Otherwise the ImageView is left
        // as it is.
        if (!picturePath.isEmpty()) {
            Glide.with(this).load(picturePath)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.head_img_icon)
                    .error(R.mipmap.head_img_icon)
                    .into(new BitmapImageViewTarget(iv_header_picture) {
                        // Wraps the loaded bitmap in a circular drawable, so the header photo is
                        // drawn round.
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            iv_header_picture.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        // Every later change to the header date text, such as one from onCalendarSelect, sends
        // both requests again for the new date.
        tv_header_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                getData();
                getAbnormalData();
            }
        });

        // Initial load for attendanceDate. Each reply comes back through onResponse with type 1 or
        // 2.
        getData();
        getAbnormalData();
    }

    /**
     * Returns null. Both requests carry the token, date and employee ID in the URL query built by
     * getUrl and getAbnormal.
     */
    private String getParameter() {
        return null;
    }

    /**
     * Marks abnormal days on the calendar. Year and month come from the header date.
     * Only characters 8–10 (the day) of each "yyyy-MM-dd" entry are used. Duplicate days collapse
     * into one map entry because the key is the Calendar's string form.
     */
    protected void initData() {

        // The header text must start with yyyy-MM. substring(5, 7) keeps a leading zero, which
        // Integer.valueOf accepts, so "03" gives 3.
        final int year = Integer.valueOf(tv_header_date.getText().toString().substring(0, 4));
        final int month = Integer.valueOf(tv_header_date.getText().toString().substring(5, 7));

        Map<String, Calendar> map = new HashMap<>();
        // Each entry's substring(8, 10) is its day. An entry ending in "15" marks day 15 of the
        // header's month, whatever month the entry itself holds.
        for (int j = 0; j < abnormalClockDateBean.getData().size(); j++) {
            map.put(getSchemeCalendar(year, month,
                    Integer.valueOf(abnormalClockDateBean.getData().get(j).substring(8, 10)), 0xFF40db25, "").toString(),
                    getSchemeCalendar(year, month
                            , Integer.valueOf(abnormalClockDateBean.getData().get(j).substring(8, 10)), 0xFF40db25, ""));
        }
        calendarView.setSchemeDate(map);
    }

    /**
     * Each call returns a new object, so initData's two calls for one entry give a key and a value
     * with equal fields.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0xFF40db25);
        return calendar;
    }


    /**
     * Request type 1 loads the records for the header date. Nothing is sent when checkUrl returns
     * false.
     */
    private void getData() {
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    /**
     * Request type 2 loads the abnormal days for the header date, under the same checkUrl guard as
     * getData.
     */
    public void getAbnormalData() {
        if (!netHelper.checkUrl(getAbnormal())) {
            return;
        }
        netHelper.getOrPostRequest(2, getAbnormal(), getParameter(), null);
    }

    /**
     * The header date is read at call time, so after onCalendarSelect it holds the picked day. It
     * goes into the query unencoded, in yyyy-MM-dd form.
     */
    private String getUrl() {
        String date = tv_header_date.getText().toString();
        String url = HttpManager.GET_SIGNIN_MONTH + "?token=" + token + "&date=" + date + "&emplID=" + employeeID;
        return url;
    }

    private String getAbnormal() {
        String date = tv_header_date.getText().toString();
        // This uses the same employeeID extra that getUrl sends.
        String url = HttpManager.getAbnormalClockDate + "?token=" + token + "&date=" + date + "&emplID=" + employeeID;
        return url;
    }


    /**
     * type is the number passed to getOrPostRequest: 1 for the day's records and 2 for the
     * abnormal days.
     */
    @Override
    protected void onResponse(BaseResponse response, int type) {
        switch (type) {
            case 1:
                // Code 103 on either request closes all open activities through ActivityCollector
                // and opens the login screen.
                if (response.getCode() == 103) {
                    UIUtils.showToast(response.getDes());
                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else if (response.getCode() == 101) {
                    UIUtils.showToast(getResources().getString(R.string.custom_error_text));
                    sign_check_recycle.setVisibility(View.GONE);
                    nodata_lay.setVisibility(View.VISIBLE);
                } else {
                    // Codes 106 and 107 show the empty state first, but parsing still follows, so
                    // a bean with records switches the list back on in setAdapterData.
                    if (response.getCode() == 107 || response.getCode() == 106) {
                        sign_check_recycle.setVisibility(View.GONE);
                        nodata_lay.setVisibility(View.VISIBLE);
                    }
                    SignOfMonthBean signOfMonthBean = parseList(response.getData());
                    if (signOfMonthBean != null) {
                        setAdapterData(signOfMonthBean);
                    } else {
                        // parseList returned null, so only the empty state is shown.
                        sign_check_recycle.setVisibility(View.GONE);
                        nodata_lay.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case 2:
                // Only code 200 marks the calendar. Any code other than 200 or 103 shows the
                // server message and closes this screen.
                if (response.getCode() == 200) {
                    response.getData();
                    abnormalClockDateBean = response.getDataBean(AbnormalClockDateBean.class);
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

                break;
        }
    }

    /**
     * Fills the header details from userInfo and rebuilds the list. Each call creates a new layout
     * manager and adapter rather than updating the old ones.
     */
    private void setAdapterData(SignOfMonthBean result) {
        UserInfo userInfo = result.getUserInfo();
        if (userInfo != null) {
            // Each header line is shown only when its value is non-empty, so these getters must
            // not return null.
            if (!userInfo.getMobilePhone().isEmpty()) {
                tv_header_des2.setVisibility(View.VISIBLE);
                tv_header_des2.setText(userInfo.getMobilePhone());
            } else {
                tv_header_des2.setVisibility(View.GONE);
            }

            if (!userInfo.getAgName().isEmpty()) {
                tv_header_des3.setVisibility(View.VISIBLE);
                tv_header_des3.setText("考勤组：" + userInfo.getAgName() + "人员打卡");
            } else {
                tv_header_des3.setVisibility(View.GONE);
            }
            if (!userInfo.getShWorkTime().isEmpty()) {
                tv_shWorkTime.setVisibility(View.VISIBLE);
                tv_shWorkTime.setText(userInfo.getShWorkTime());
            } else {
                tv_shWorkTime.setVisibility(View.GONE);
            }
        } else {
            // Without userInfo, the empty-state text switches to the rest-day string, which
            // appears if the list below is also empty.
            tv_nodata.setText(getResources().getText(R.string.custom_rest_text));
            tv_shWorkTime.setVisibility(View.GONE);
        }
        List<SignWorkTime> results = result.getList();
        if (results == null || results.size() == 0) {
            nodata_lay.setVisibility(View.VISIBLE);
            sign_check_recycle.setVisibility(View.GONE);
        } else {
            nodata_lay.setVisibility(View.GONE);
            sign_check_recycle.setVisibility(View.VISIBLE);
            // One column with its own scrolling turned off and nested scrolling disabled, so
            // scrolling is left to the outer ScrollView.
            MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 1);
            gridLayoutManager.setScrollEnabled(false);
            sign_check_recycle.setLayoutManager(gridLayoutManager);
            sign_check_recycle.setHasFixedSize(true);
            sign_check_recycle.setNestedScrollingEnabled(false);
            signCheckListAdapter = new SignCheckListAdapter(this, null);
            signCheckListAdapter.setNewData(results);
            signCheckListAdapter.setSignCheckListner(this);
            sign_check_recycle.setAdapter(signCheckListAdapter);
            // Returns the page to the top once the new list is set: scrollTo jumps at once, and
            // smoothScrollTo then aims at the same point.
            scrollView.scrollTo(0, 0);
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * onResponse treats a null result as no data and shows the empty state.
     */
    protected SignOfMonthBean parseList(String json) {
        return GsonTools.changeGsonToBean(json, SignOfMonthBean.class);
    }


    /**
     * Shape of the type 1 reply data: the employee's header details plus the day's sign entries. A
     * null or empty list shows the empty state.
     */
    class SignOfMonthBean {
        private UserInfo userInfo;
        private List<SignWorkTime> list;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public List<SignWorkTime> getList() {
            return list;
        }

        public void setList(List<SignWorkTime> list) {
            this.list = list;
        }
    }


    /**
     * Part of SignCheckListener and has no action on this screen, as with locationPoint,
     * resetLocateon, changeTime and setSignIndot.
     */
    @Override
    public void signIn(String signType, String address, String lng, String lat, String krqDkLocalPos) {

    }

    @Override
    public void patchcard(SignWorkTime signWorkTime) {
        Bundle bundle = new Bundle();
        bundle.putString("agID", signWorkTime.getAgID());
        bundle.putString("shID", signWorkTime.getShID());
        bundle.putString("dsID", signWorkTime.getDsID());
        bundle.putString("workType", signWorkTime.getWorkType());
        bundle.putString("signType", signWorkTime.getSignType());
        bundle.putString("patchCardTime", tv_header_date.getText().toString() + " " + signWorkTime.getWorkDate());
        startActivity(ApproveFormPatchCardAdd.class, bundle);
    }

    @Override
    public void locationPoint(ImageView iv_location, TextView tv_longitude, TextView tv_latitude, LinearLayout locateon_ll, TextView work_date) {

    }

    @Override
    public void resetLocateon(TextView locateon_tv) {

    }

    @Override
    public void changeTime(TextView work_date) {

    }

    @Override
    public void patchcardDetial(SignWorkTime signWorkTime) {
        Bundle bundle = new Bundle();
        bundle.putString("id", signWorkTime.getApplyFormID());
        bundle.putString("workflowid", signWorkTime.getWorkFlowID());
        if (signWorkTime.getApplyState().equals("1")) {
            bundle.putString("type", "4");
            bundle.putString("ApplyState", "3");
        } else {
            bundle.putString("type", "2");
            bundle.putString("ApplyState", "3");
        }
        startActivity(ApproveFormPatchCardAdd.class, bundle);
    }

    @Override
    public void onClick(View view) {
        // Only left_bar_ll is registered with this listener, and tapping it closes the screen.
        switch (view.getId()) {
            case R.id.left_bar_ll:
                finish();
                break;
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Writes the picked day back as yyyy-MM-dd with zero padding, so month 3 and day 7 give
        // "-03-07" after the year. This text change also fires the watcher from initView, which
        // sends both requests, so the day's records are requested both by the watcher and by the
        // call below.
        tv_header_date.setText(calendar.getYear() + "-" + (calendar.getMonth() < 10 ? ("0" + calendar.getMonth()) : calendar.getMonth()) + "-" + (calendar.getDay() < 10 ? ("0" + calendar.getDay()) : calendar.getDay()));
        getData();
    }

    @Override
    public void setSignIndot(SignWorkTime signWorkTime) {

    }
}
