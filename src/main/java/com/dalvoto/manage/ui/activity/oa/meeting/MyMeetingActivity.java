/*
 * Shows a meeting schedule for either a chosen meeting room or the user's own meetings, depending
 * on BaseApplication.isMyMeetingPage. initView binds the views, sets the title bar, sends request
 * id 1 for the day's meeting list and wires a WeekDayView to a WeekHeaderView so that date changes
 * in one move the other. When the request succeeds, onResponse parses the list into listBean and
 * initData adds one TextView per meeting to clContent. Each TextView is placed by its start time
 * and sized by its duration using ConstraintSet. The week view gets its events from onMonthChange,
 * which returns fixed sample events plus mNewEvent. A response code of 103 clears all activities
 * and opens the login screen, and leaving through the back bar or the back key resets
 * isMyMeetingPage.
 */
package com.dalvoto.manage.ui.activity.oa.meeting;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.guojunustb.library.DateTimeInterpreter;
import com.guojunustb.library.WeekDayView;
import com.guojunustb.library.WeekHeaderView;
import com.guojunustb.library.WeekViewEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * Acts as its own click handler and as every WeekDayView listener it implements, so the callbacks
 * below all run on this activity.
 */
public class MyMeetingActivity extends BaseActivity implements View.OnClickListener, WeekDayView.MonthChangeListener, WeekDayView.EventClickListener, WeekDayView.EventLongPressListener, WeekDayView.EmptyViewClickListener, WeekDayView.EmptyViewLongPressListener, WeekDayView.ScrollListener {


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

    private TextView mTv_date;

    private int width;
    /**
     * oneHourPx60 is the pixel height of one hour (60dp) in the meeting layout, oneMimutePx1 is
     * 1dp in pixels, and width is the fixed 250dp meeting box width; initData sets all three.
     */
    private int oneHourPx60, oneMimutePx1;
    private String title = "";
    private String meetingRoomID = "";

    private WeekHeaderView mWeekHeaderView;
    private WeekDayView mWeekView;

    private MeetingDetailBean meetingDetailBean = null;

    /**
     * Filled from the request-1 response; null until the first successful reply arrives.
     */
    private List<MeetingDetailBean.ListBean> listBean = null;
    private List<MeetingPlanData> meetingPlanData;
    /**
     * timeFormat gives the "HH:mm" parts of each meeting label, and timeFormats gives day-only
     * strings in initData.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat timeFormats = new SimpleDateFormat("yyyy-MM-dd");
    private String format = "yyyy-MM-dd";
    /**
     * Read once when the activity object is created, so getUrl keeps using this value for the life
     * of the activity.
     */
    private String token = SPUtils.getString("token", "");

    /**
     * Appended to the end of every list that onMonthChange returns.
     */
    List<WeekViewEvent> mNewEvent = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_meeting;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // In room mode the launching intent must carry extras holding "title" and "meetingRoomID".
        // The right bar button is shown only in this mode, which is why onClick can receive
        // right_bar_ll clicks.
        if (BaseApplication.isMyMeetingPage) {
            Intent intent = getIntent();
            title = intent.getExtras().getString("title");
            meetingRoomID = intent.getExtras().getString("meetingRoomID");

            title_tv.setText(title);
            right_bar_ll.setVisibility(View.VISIBLE);
            right_bar_ll.setOnClickListener(this);
            bar_right_tv.setVisibility(View.VISIBLE);
            bar_right_tv.setText("会议室详情");
        } else {
            title_tv.setText("我的会议");
        }

        left_bar_ll.setOnClickListener(this);

        // Sent before the week views are looked up; the meeting boxes are added later, when the
        // response is handled in onResponse.
        getData();

        mWeekView = (WeekDayView) findViewById(R.id.weekdayview);
        mWeekHeaderView = (WeekHeaderView) findViewById(R.id.weekheaderview);
        mTv_date = (TextView) findViewById(R.id.tv_date);


        mWeekView.setMonthChangeListener(this);
        mWeekView.setEventLongPressListener(this);
        mWeekView.setOnEventClickListener(this);
        mWeekView.setScrollListener(this);

        // Picking a date in the header makes the week view jump to it; onSelectedDaeChange sends
        // changes back the other way.
        mWeekHeaderView.setDateSelectedChangeListener(new WeekHeaderView.DateSelectedChangeListener() {
            @Override
            public void onDateSelectedChange(Calendar nowDate, Calendar calendar) {
                mWeekView.goToDate(calendar);
            }
        });

        // The week view follows the header's selected day rather than the new first visible day.
        mWeekHeaderView.setScrollListener(new WeekHeaderView.ScrollListener() {
            @Override
            public void onFirstVisibleDayChanged(Calendar date, Calendar originalDate) {
                mWeekView.goToDate(mWeekHeaderView.getSelectedDay());
            }
        });

        setupDateTimeInterpreter(false);

    }

    /**
     * shortDate is not read; day labels are always the bare day of month.
     */
    private void setupDateTimeInterpreter(final boolean shortDate) {
        final String[] weekLabels = {
                "日",
                "一",
                "二",
                "三",
                "四",
                "五",
                "六"
        };
        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                new SimpleDateFormat("EEE", Locale.getDefault()).format(date.getTime());
                // Day of month with no padding, for example "5" for the fifth.
                return new SimpleDateFormat("d", Locale.getDefault()).format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Two-digit hour labels, for example hour 9 becomes "09:00".
                return String.format("%02d:00", hour);
            }

            @Override
            public String interpretWeek(int dayOfWeek) {
                // Valid values 1 to 7 follow Calendar's SUNDAY=1 numbering, so 1 maps to index 0,
                // the first label. Any other value returns null.
                if (dayOfWeek <= 7 && dayOfWeek >= 1) {
                    return weekLabels[(dayOfWeek - 1)];
                }
                return null;
            }
        });
    }

    /**
     * newMonth is 1-based, which is why every sample subtracts 1 before setting Calendar.MONTH.
     * Each sample starts from Calendar.getInstance(), so its day of month is today's unless a line
     * sets it, and the seconds are kept from the current time.
     */
    @Override
    public List<WeekViewEvent> onMonthChange(int newYear, int newMonth) {

        List<WeekViewEvent> events = new ArrayList<>();

        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.HOUR_OF_DAY, 12);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.MONTH, newMonth - 1);
        startTime.set(Calendar.YEAR, newYear);
        Calendar endTime = (Calendar) startTime.clone();
        endTime.add(Calendar.HOUR, 1);
        endTime.set(Calendar.MONTH, newMonth - 1);
        WeekViewEvent evens = new WeekViewEvent(1, "This is a Event!!", startTime, endTime);
        evens.setColor(getResources().getColor(R.color.redd_text));
        events.add(evens);

        Calendar startTime2 = Calendar.getInstance();
        startTime2.set(Calendar.HOUR_OF_DAY, 3);
        startTime2.set(Calendar.MINUTE, 30);
        startTime2.set(Calendar.MONTH, newMonth - 1);
        startTime2.set(Calendar.YEAR, newYear);
        Calendar endTime2 = (Calendar) startTime2.clone();
        endTime2.set(Calendar.HOUR_OF_DAY, 4);
        endTime2.set(Calendar.MINUTE, 30);
        endTime2.set(Calendar.MONTH, newMonth - 1);
        String t = getEventTitle(startTime2);
        WeekViewEvent evens2 = new WeekViewEvent(10, t, startTime2, endTime2);
        evens2.setColor(getResources().getColor(R.color.blue_text));
        events.add(evens2);

        Calendar startTime5 = Calendar.getInstance();
        startTime5.set(Calendar.HOUR_OF_DAY, 4);
        startTime5.set(Calendar.MINUTE, 20);

        startTime5.set(Calendar.MONTH, newMonth - 1);
        startTime5.set(Calendar.YEAR, newYear);
        Calendar endTime5 = (Calendar) startTime5.clone();
        endTime5.set(Calendar.HOUR_OF_DAY, 5);
        endTime5.set(Calendar.MINUTE, 00);
        WeekViewEvent evens5 = new WeekViewEvent(10, getEventTitle(startTime5), startTime5, endTime5);
        evens5.setColor(getResources().getColor(R.color.orange_text));
        events.add(evens5);

        Calendar startTime6 = Calendar.getInstance();
        startTime6.set(Calendar.HOUR_OF_DAY, 5);
        startTime6.set(Calendar.MINUTE, 30);
        startTime6.set(Calendar.MONTH, newMonth - 1);
        startTime6.set(Calendar.YEAR, newYear);
        Calendar endTime6 = (Calendar) startTime6.clone();
        endTime6.add(Calendar.HOUR_OF_DAY, 2);
        endTime6.set(Calendar.MONTH, newMonth - 1);
        WeekViewEvent evens6 = new WeekViewEvent(2, getEventTitle(startTime6), startTime6, endTime6);
        evens6.setColor(getResources().getColor(R.color.green_text));
        events.add(evens6);

        Calendar startTime12 = Calendar.getInstance();
        startTime12.set(Calendar.HOUR_OF_DAY, 5);
        startTime12.set(Calendar.MINUTE, 30);
        startTime12.set(Calendar.MONTH, newMonth - 1);
        startTime12.set(Calendar.YEAR, newYear);
        Calendar endTime12 = (Calendar) startTime12.clone();
        endTime12.add(Calendar.HOUR_OF_DAY, 2);
        endTime12.set(Calendar.MONTH, newMonth - 1);
        WeekViewEvent evens12 = new WeekViewEvent(2, "dddd", startTime12, endTime12);
        evens12.setColor(getResources().getColor(R.color.yellow_text));
        events.add(evens12);

        Calendar startTime4 = Calendar.getInstance();
        startTime4.set(Calendar.HOUR_OF_DAY, 5);
        startTime4.set(Calendar.MINUTE, 0);
        startTime4.set(Calendar.MONTH, newMonth - 1);
        startTime4.set(Calendar.YEAR, newYear);
        // Moves this sample one day after today's date in the target month; on the last day of a
        // month it rolls into the next month.
        startTime4.add(Calendar.DATE, 1);
        Calendar endTime4 = (Calendar) startTime4.clone();
        endTime4.add(Calendar.HOUR_OF_DAY, 3);
        // Makes the end's month match the start's month after the three hours are added.
        endTime4.set(Calendar.MONTH, startTime4.get(Calendar.MONTH));
        WeekViewEvent evens4 = new WeekViewEvent(3, getEventTitle(startTime4), startTime4, endTime4);
        evens4.setColor(getResources().getColor(R.color.blued_text));
        events.add(evens4);

        Calendar startTime3 = Calendar.getInstance();
        // Fixed on the 15th of the target month, from 03:00 to 06:00.
        startTime3.set(Calendar.DAY_OF_MONTH, 15);
        startTime3.set(Calendar.HOUR_OF_DAY, 3);
        startTime3.set(Calendar.MINUTE, 0);
        startTime3.set(Calendar.MONTH, newMonth - 1);
        startTime3.set(Calendar.YEAR, newYear);
        Calendar endTime3 = (Calendar) startTime3.clone();
        endTime3.add(Calendar.HOUR_OF_DAY, 3);
        WeekViewEvent evens3 = new WeekViewEvent(4, getEventTitle(startTime3), startTime3, endTime3);
        evens3.setColor(getResources().getColor(R.color.callkit_normal_text));
        events.add(evens3);


        Calendar startTime455 = Calendar.getInstance();
        // Fixed on the 1st of the target month, from 03:00 to 06:00.
        startTime455.set(Calendar.DAY_OF_MONTH, 1);
        startTime455.set(Calendar.HOUR_OF_DAY, 3);
        startTime455.set(Calendar.MINUTE, 0);
        startTime455.set(Calendar.MONTH, newMonth - 1);
        startTime455.set(Calendar.YEAR, newYear);
        Calendar endTime455 = (Calendar) startTime455.clone();
        endTime455.add(Calendar.HOUR_OF_DAY, 3);
        WeekViewEvent evens455 = new WeekViewEvent(5, getEventTitle(startTime455), startTime455, endTime455);
        evens455.setColor(getResources().getColor(R.color.orange_text));
        events.add(evens455);

        Calendar startTime45 = Calendar.getInstance();
        // The day is the last day of the current month, taken before the month and year are
        // changed to the target.
        startTime45.set(Calendar.DAY_OF_MONTH, startTime45.getActualMaximum(Calendar.DAY_OF_MONTH));
        startTime45.set(Calendar.HOUR_OF_DAY, 15);
        startTime45.set(Calendar.MINUTE, 0);
        startTime45.set(Calendar.MONTH, newMonth - 1);
        startTime45.set(Calendar.YEAR, newYear);
        Calendar endTime45 = (Calendar) startTime45.clone();
        endTime45.add(Calendar.HOUR_OF_DAY, 3);
        WeekViewEvent evens45 = new WeekViewEvent(5, getEventTitle(startTime45), startTime45, endTime45);
        evens45.setColor(getResources().getColor(R.color.green_text));
        events.add(evens45);


        // Any events in mNewEvent come after the built-in samples.
        events.addAll(mNewEvent);
        return events;
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1; 05:30 on 7 March gives "Event of 05:30 3/7".
     */
    private String getEventTitle(Calendar time) {
        return String.format("Event of %02d:%02d %s/%d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {

        Toast.makeText(this, "Clicked " + event.getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {
        Toast.makeText(this, "Long pressed event: " + event.getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEmptyViewClicked(Calendar time) {
        Toast.makeText(this, "Empty View clicked " + time.get(Calendar.YEAR) + "/" + time.get(Calendar.MONTH) + "/" + time.get(Calendar.DAY_OF_MONTH), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onEmptyViewLongPress(Calendar time) {

        Toast.makeText(this, "Empty View long  clicked " + time.get(Calendar.YEAR) + "/" + time.get(Calendar.MONTH) + "/" + time.get(Calendar.DAY_OF_MONTH), Toast.LENGTH_LONG).show();

    }

    @Override
    public void onFirstVisibleDayChanged(Calendar date, Calendar oldFirstVisibleDay) {

    }

    /**
     * Keeps the header's selected day in step with the week view, and shows the year and 1-based
     * month in mTv_date, so month index 2 is shown as 3.
     */
    @Override
    public void onSelectedDaeChange(Calendar selectedTime) {
        mWeekHeaderView.setSelectedDay(selectedTime);
        mTv_date.setText(selectedTime.get(Calendar.YEAR) + "年" + (selectedTime.get(Calendar.MONTH) + 1) + "月");
    }

    /**
     * The px sizes must be computed before setNewTextView runs, because it reads them. A null
     * or empty list adds no views.
     */
    private void initData() {

        // These values must be set before setNewTextView reads them. At density 2.0 they come to
        // 120, 2 and 500 px.
        oneHourPx60 = dip2px(this, 60);
        oneMimutePx1 = dip2px(this, 1);
        width = dip2px(this, 250);
        if (listBean == null || listBean.size() == 0) {
        } else {
            int i = 0;
            // i moves in step with the loop, so listBean.get(i) is the same element as
            // meetingData.
            for (MeetingDetailBean.ListBean meetingData : listBean) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-DD");
                Date dates = new Date(System.currentTimeMillis());
                Date time_s = new Date(dateToLongs(listBean.get(i).getStartTime()));
                String times = timeFormats.format(time_s);
                Date time_e = new Date(dateToLongs(listBean.get(i).getEndTime()));
                String timee = timeFormats.format(time_e);
                String shijian = timeFormats.format(dates);

                setNewTextView(meetingData);

                i++;
            }
        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel; 60dp at density
     * 1.5 gives 90.5, which becomes 90.
     */
    public static int dip2px(Context context, float dpVlaue) {
        float v = context.getResources().getDisplayMetrics().density;
        return (int) (dpVlaue * v + 0.5f);
    }

    private void setNewTextView(MeetingDetailBean.ListBean listBean) {
        TextView tv = new TextView(this);
        tv.setId(View.generateViewId());
        tv.setBackground(getResources().getDrawable(R.color.blue_text));
        tv.setTextColor(getResources().getColor(R.color.red_dark));
        // The label is the title, a line break, then "HH:mm-HH:mm" taken from the unclipped start
        // and end strings, for example "Review\n09:00-10:30".
        tv.setText(listBean.getTitle() + "\n" + timeFormat.format(new Date(dateToLong(listBean.getStartTime()))) + "-" + timeFormat.format(new Date(dateToLong(listBean.getEndTime()))));

        // If the start string fails to parse, dateToLong returns 0 and the box is placed at the
        // epoch's local hour and minute.
        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(dateToLong(listBean.getStartTime()));
        Calendar endTime = Calendar.getInstance();

        // Meetings running past the cut-off are clipped to it
        if (dateToLong(listBean.getEndTime()) > getTimesnight()) {
            dateToLong(listBean.getEndTime());
            getTimesnight();
            endTime.setTimeInMillis(getTimesnight());
        } else {
            endTime.setTimeInMillis(dateToLong(listBean.getEndTime()));
        }


        // Height is whole minutes times one sixtieth of the hour size, rounded; the integer division
        // drops seconds first, so 09:00 to 10:30 at density 2.0 gives 90 × 120 / 60 = 180 px.
        int heightMaxTime = Math.round((endTime.getTimeInMillis() - startTime.getTimeInMillis()) / (1000 * 60) * oneHourPx60 / 60f);
        // The connections to both parent sides at a fixed width center the box horizontally, and
        // its vertical place comes only from the top margin.
        ConstraintSet set = new ConstraintSet();

        clContent.addView(tv);
        // Top offset in px from midnight at one hour per oneHourPx60 and one minute per one
        // sixtieth of it, rounded; at density 2.0, 09:30 gives 9 × 120 + 30 × 120 / 60 = 1140.
        int marginTop = startTime.get(Calendar.HOUR_OF_DAY) * oneHourPx60 + Math.round(startTime.get(Calendar.MINUTE) * oneHourPx60 / 60f);
        // clone copies the constraints of the children now in clContent, including tv because it
        // was added just above; the width, height and connections set after this line are applied
        // on top of that copy.
        set.clone(clContent);
        set.constrainWidth(tv.getId(), width);
        set.constrainHeight(tv.getId(), heightMaxTime);
        set.connect(tv.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        set.connect(tv.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        set.connect(tv.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, marginTop);
        set.applyTo(clContent);
    }


    /**
     * Parses "yyyy-MM-dd HH:mm" text into epoch milliseconds. Input that cannot be parsed logs the
     * stack trace and returns 0 rather than throwing.
     */
    public static long dateToLong(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date;
        long times = 0;
        try {
            date = format.parse(time);
            times = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    /**
     * Same as dateToLong but for a date only, so the time of day is midnight; "2020-01-05 09:00"
     * still parses here because trailing text after the date is ignored.
     */
    public static long dateToLongs(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date;
        long times = 0;
        try {
            date = format.parse(time);
            times = date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;

    }

    /**
     * With the default lenient Calendar, hour 25 rolls over to 01:00 on the next day, and seconds
     * and milliseconds are zeroed. Called on the 10th, it returns 01:00 on the 11th, and
     * setNewTextView uses that as the end-time limit.
     */
    public static long getTimesnight() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 25);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /**
     * Both ends count as inside. With a range of 09:00 to 10:00, a time of exactly 09:00 returns
     * true through the equality check, 09:30 returns true through after/before, and 10:30 returns
     * false.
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
                // The flag is cleared before closing so that the next launch does not open in room
                // mode unless the caller sets the flag again.
                BaseApplication.isMyMeetingPage = false;
                finish();
                break;
            case R.id.right_bar_ll:
                Bundle bundle = new Bundle();
                bundle.putString("meetingRoomID", meetingRoomID);
                // Sends the room id that came from this activity's own extras.
                startActivity(MeetingRoomDetailActivity.class, bundle);
                break;

        }
    }


    public void getData() {
        // If checkUrl rejects the URL, no request is sent and no meeting boxes are ever added.
        if (!netHelper.checkUrl(getUrl())) {
            return;
        }

        // Request id 1 routes the reply to case 1 in onResponse.
        netHelper.getOrPostRequest(1, getUrl(), getParameter(), null);
    }

    protected String getUrl() {
        // The query carries the token read at construction and the room id from the extras, or the
        // initial empty value when not in room mode.
        return HttpManager.getDayMeetingList + "?token=" + token + "&meetingRoomID=" + meetingRoomID;
    }

    protected String getParameter() {
        return null;
    }

    /**
     * data is the JSON response body, mapped to MeetingDetailBean; only its list is returned.
     */
    protected List<?> parseList(String data) {
        return GsonTools.changeGsonToBean(data, MeetingDetailBean.class).getList();
    }

    @Override
    protected void onResponse(BaseResponse baseResponse, int requestId) {
        super.onResponse(baseResponse, requestId);
        switch (requestId) {
            case 1:
                // A 200 reply replaces listBean and adds boxes to clContent. Boxes from earlier
                // replies are not removed here.
                if (baseResponse.getCode() == 200) {
                    baseResponse.getData();
                    listBean = (List<MeetingDetailBean.ListBean>) parseList(baseResponse.getData());
                    initData();
                } else if (baseResponse.getCode() == 103) {

                    UIUtils.showToast(baseResponse.getDes());

                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 2:
                if (baseResponse.getCode() == 200) {

                    UIUtils.showToast(baseResponse.getDes());

                } else if (baseResponse.getCode() == 103) {

                    UIUtils.showToast(baseResponse.getDes());

                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            case 3:
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());

                } else if (baseResponse.getCode() == 103) {

                    UIUtils.showToast(baseResponse.getDes());

                    ActivityCollector.onDestroyAll();
                    startActivity(LoginActivity.class);
                    finish();
                } else {
                    UIUtils.showToast(baseResponse.getDes());
                    finish();
                }
                break;
            // Any reply that is not 200 is first passed to isNotTwohundred. For 103 this branch
            // then shows its own fixed message and goes to login.
            case 4:
                if (baseResponse.getCode() == 200) {
                    UIUtils.showToast(baseResponse.getDes());

                } else {
                    isNotTwohundred(baseResponse);
                    if (baseResponse.getCode() == 103) {
                        UIUtils.showToast("身份过期，请重新登录");
                        ActivityCollector.onDestroyAll();
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onError(Call call, Exception e, int requestId) {
        super.onError(call, e, requestId);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key clears the flag the same way the back bar does, and then normal back
        // handling still runs through super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.isMyMeetingPage = false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
