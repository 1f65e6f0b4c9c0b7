/*
 * Fetches a list of timed entries from the server and draws each one as a coloured TextView block
 * on a vertical time scale inside clContent. initView binds the views, picks the title bar mode
 * from BaseApplication.isMyVehiclePage and calls getData. The reply comes back to onResponse with
 * id 1, which parses it into listBean and calls initData. initData sets the pixel scales, then
 * setNewTextView turns each entry's start and end times into a top margin and a height at one dp
 * per minute. The back key and the left bar both reset isMyVehiclePage before leaving.
 */
package com.dalvoto.manage.ui.activity.oa.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalvoto.manage.R;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.manager.HttpManager;
import com.dalvoto.manage.model.bean.BaseResponse;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingDetailBean;
import com.dalvoto.manage.model.bean.OA.meeting.MeetingPlanData;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.base.BaseActivity;
import com.dalvoto.manage.ui.widget.ActivityCollector;
import com.dalvoto.manage.util.GsonTools;
import com.dalvoto.manage.util.SPUtils;
import com.dalvoto.manage.util.UIUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class MyVehicleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.left_bar_ll)
    LinearLayout left_bar_ll;
    @BindView(R.id.right_bar_ll)
    LinearLayout right_bar_ll;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.bar_right_tv)
    TextView bar_right_tv;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    /**
     * title and carID are filled from the launching intent only in the isMyVehiclePage mode;
     * otherwise carID stays empty and is sent that way in the request URL.
     */
    private String title = "";
    private String carID = "";
    private List<MeetingPlanData> meetingPlanData;
    private int width;
    private MeetingDetailBean meetingDetailBean = null;
    /**
     * Set by onResponse from the parsed reply and read by initData; it stays null until a reply
     * with code 200 arrives.
     */
    private List<MeetingDetailBean.ListBean> listBean = null;

    /**
     * Formats the start-end label on each block as hours and minutes; timeFormats gives date-only
     * text.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat timeFormats = new SimpleDateFormat("yyyy-MM-dd");
    private String format = "yyyy-MM-dd";
    /**
     * Read once when the activity object is created, so a token saved after that is not seen by
     * this instance.
     */
    private String token = SPUtils.getString("token", "");
    private int oneHourPx60;
    private int oneMimutePx1;

    @Override
    protected void initView() {
        // Binding has to come first, or the title bar fields used below would still be null.
        ButterKnife.bind(this);
        // In this mode the launching intent must carry extras holding title and carID; the right
        // bar then opens the detail screen for that carID.
        if (BaseApplication.isMyVehiclePage) {
            Intent intent = getIntent();
            title = intent.getExtras().getString("title");
            carID = intent.getExtras().getString("carID");
            title_tv.setText(title);
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            bar_right_tv.setVisibility(View.VISIBLE);
            bar_right_tv.setText("车辆详情");
        } else {
            title_tv.setText("我的用车");
        }
        left_bar_ll.setOnClickListener(this);
        // Nothing is drawn here; blocks appear only after the reply reaches onResponse.
        getData();
    }

    private void initData() {
        // These scales are 60 dp per hour and 1 dp per minute; width must be set before setNewTextView runs.
        oneHourPx60 = dip2px(this, 60);
        oneMimutePx1 = dip2px(this, 1);
        width = dip2px(this, 250);
        // A null or empty list draws nothing, but the scales above are still set.
        if (listBean == null || listBean.size() == 0) {
        } else {
            int i = 0;
            for (MeetingDetailBean.ListBean info : listBean) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-DD");
                Date curDate = new Date(System.currentTimeMillis());
                String times = timeFormats.format(new Date(dateToLongs(listBean.get(i).getStartTime())));
                String time = timeFormats.format(new Date(dateToLongs(listBean.get(i).getEndTime())));
                String nowDate = timeFormats.format(curDate);
                // Each entry adds its own block, in list order.
                setNewTextView(info);
                i++;
            }
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Example: at density 2.0, 60 dp gives 60 * 2.0 + 0.5 = 120.5, cast to 120; adding 0.5
        // rounds to the nearest pixel instead of truncating.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds one block whose height comes from the entry's duration and whose top margin comes
     * from its start time of day. Example: an entry from 08:30 to 10:00 gets a top margin of 8 *
     * 60 + 30 = 510 dp and a height of 90 dp.
     */
    private void setNewTextView(MeetingDetailBean.ListBean info) {
        TextView tvBook = new TextView(this);
        tvBook.setId(View.generateViewId());
        tvBook.setBackground(getResources().getDrawable(R.color.blue_text));
        tvBook.setTextColor(getResources().getColor(R.color.red_dark));
        tvBook.setText(info.getTitle() + "\n" + timeFormat.format(new Date(dateToLong(info.getStartTime()))) + "-" + timeFormat.format(new Date(dateToLong(info.getEndTime()))));
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(dateToLong(info.getStartTime()));
        Calendar endTime = Calendar.getInstance();
        // An end later than the cutoff from getTimesnight is clipped to it, so the block stops at
        // 01:00 of the day after the current date.
        if (dateToLong(info.getEndTime()) > getTimesnight()) {
            long i = dateToLong(info.getEndTime());
            long j = getTimesnight();
            endTime.setTimeInMillis(
                    getTimesnight()
            );
        } else {
            endTime.setTimeInMillis(dateToLong(info.getEndTime()));
        }
        //时长(分钟)换算成像素高度
        int consumeTime = dip2px(this, (endTime.getTimeInMillis() - startTime.getTimeInMillis()) / (60 * 1000));
        ConstraintSet constraintSet = new ConstraintSet();
        // The view is added before clone and applyTo so it is already a child when the set is
        // applied; cloning the current layout keeps blocks added earlier in place.
        clContent.addView(tvBook);
        // This value becomes the top margin below: minutes since midnight at the start, converted
        // as dp.
        int paddingLeft = dip2px(this, startTime.get(Calendar.HOUR_OF_DAY) * 60 + startTime.get(Calendar.MINUTE));
        constraintSet.clone(clContent);
        constraintSet.constrainWidth(tvBook.getId(), width);
        //设置空间的高度
        constraintSet.constrainHeight(tvBook.getId(), consumeTime);
        // Tying both START and END to the parent while the width is fixed centres the block
        // horizontally.
        constraintSet.connect(tvBook.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        constraintSet.connect(tvBook.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        constraintSet.connect(tvBook.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, paddingLeft);
        constraintSet.applyTo(clContent);
    }

    /**
     * Parses a date with hours and minutes in the device's default time zone; text that does not
     * match gives 0, the epoch, instead of an exception.
     */
    public static long dateToLong(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",

                Locale.CHINA);

        try {

            return sdf.parse(date).getTime();

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return 0;

    }

    /**
     * Same as dateToLong but date only, so the result is midnight at the start of that day, or 0
     * on a mismatch.
     */
    public static long dateToLongs(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",

                Locale.CHINA);

        try {

            return sdf.parse(date).getTime();

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return 0;

    }


    //获取次日1点时间
    public static long getTimesnight() {
        // Hour 25 is accepted because Calendar is lenient by default and rolls it over into the
        // next day; minutes, seconds and milliseconds are zeroed so the cutoff falls exactly on
        // the hour.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 25);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTimeInMillis();
    }

    /**
     * Both ends count as inside. Equality is checked first because Calendar.after and before are
     * strict. Example: with start 09:00 and end 10:00, both 09:00 and 10:00 return true, while
     * 10:01 returns false.
     */
    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_bar_ll:
                // Clearing the flag makes the next opening of this screen show the plain title
                // unless a caller sets it again.
                BaseApplication.isMyVehiclePage = false;
                finish();
                break;
            case R.id.right_bar_ll:
                Bundle data = new Bundle();
                data.putString("carID", carID);
                // Only carID is passed on to the detail screen.
                startActivity(VehicleDetailActivity.class, data);
                break;
        }
    }

    public void getData() {
        // No request is made when the helper rejects the URL; the id 1 routes the reply to the
        // first case of onResponse.
        if (!netHelper.checkUrl(getUrl()))
            return;
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // Both values travel in the query string; getParameter returns null, so nothing is sent as
        // a body.
        return HttpManager.getDayMeetingList + "?token=" + token + "&carID=" + carID;
    }

    protected String getParameter() {
        return null;
    }

    protected List<?> parseList(String data) {
        MeetingDetailBean meetingBean = GsonTools.changeGsonToBean(data, MeetingDetailBean.class);
        // The element type is not checked here; onResponse casts the result to the entry list.
        return meetingBean.getList();
    }

    @Override
    protected void onResponse(BaseResponse response, int id) {
        super.onResponse(response, id);
        String data = "";
        switch (id) {
            case 1:
                // Code 200 draws the list. Code 103 shows the server message, closes every
                // activity tracked by ActivityCollector and opens the login screen. Any other code
                // shows the message and closes this screen.
                if (response.getCode() == 200) {
                    data = response.getData();
                    listBean = (List<MeetingDetailBean.ListBean>) parseList(response.getData());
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
            case 2:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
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
            case 3:
                if (response.getCode() == 200) {
                    UIUtils.showToast(response.getDes());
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
                    UIUtils.showToast(response.getDes());
                } else {
                    // In this case a non-200 reply goes to the base class handler first, and code
                    // 103 then also shows a fixed re-login message.
                    isNotTwohundred(response);
                    if (response.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(MyVehicleActivity.this, LoginActivity.class));
                        finish();
                    }
                }
                break;


        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_vehicle;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onError(Call call, Exception e, int id) {
        // Failures are left entirely to the base class; no blocks are drawn here.
        super.onError(call, e, id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Resets the flag the same way the left bar does, then leaves the key to the default
            // handling.
            BaseApplication.isMyVehiclePage = false;

        }
        return super.onKeyDown(keyCode, event);
    }
}
