/*
 * Drives the app's screens under Robolectric through one AppDriver, checking them against fixed
 * records that the backend returns: monthly and daily attendance, clocking in by place or by wifi,
 * field signs, attendance rules, leave balances, the group HR reports and the personal pages.
 * Every test starts logged in and either opens an activity directly with its intent extras or
 * reaches a screen through the menus. Tests set a place with at() before a screen that locates.
 * Tests then read the figures back by row with figure() or days(). Most checks poll with waitFor,
 * because screens fill in only after their requests answer.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.hr.ReportManger.SelectCompanyListActivity;
import com.dalvoto.manage.ui.activity.hr.ReportManger.getCompanyBudgetStatisticSpecificList;
import com.dalvoto.manage.ui.activity.hr.ReportManger.getCompanyEmplCostStatisticList;
import com.dalvoto.manage.ui.activity.hr.ReportManger.getGroupCompanyAuthorizedStatisticEmplList;
import com.dalvoto.manage.ui.activity.hr.ReportManger.getGroupEmplList;
import com.dalvoto.manage.ui.activity.hr.ReportManger.getGroupQuitEmplList;
import com.dalvoto.manage.ui.activity.hr.ReportManger.getGroupQuitStatisticDetial;
import com.dalvoto.manage.ui.activity.hr.ReportManger.getGroupPersonnelStatisticList;
import com.dalvoto.manage.ui.activity.PagerMainActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.hr.sign.MyCameraActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignListDetailActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignOfMonthActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignStatisticsDetailActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignStatisticsOfMyActivity;
import com.dalvoto.manage.ui.activity.hr.sign.SignruleSettingAdd;
import com.dalvoto.manage.ui.activity.hr.sign.SignruleSettingList;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckCountDetial_new;
import com.dalvoto.manage.ui.activity.mine.LookSignRangeActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardAdd;
import com.dalvoto.manage.ui.activity.mine.SignActivity;
import com.dalvoto.manage.ui.activity.mine.SignCheckActivity;
import com.dalvoto.manage.ui.activity.mine.SignStatisticsActivity;
import com.dalvoto.manage.ui.activity.mine.UpdateMyInforActivity;
import com.dalvoto.manage.util.CommomSignInforDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineDataSet;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The HR reports, the attendance screens and the "me" pages, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h1600dp")
public class HrReportSignMineTest {

    /**
     * JUnit 4 builds a new instance of the test class for each test, so each test gets its own
     * driver; logIn and closeScreens bracket its use.
     */
    private final AppDriver d = new AppDriver();

    /** Starts as a new process does: out of any attendance range (a static that the clock screen sets). */
    @Before
    public void logIn() {
        // A static field keeps its value from one test to the next in the same runner, so it is
        // reset here before logging in; otherwise a test that clocked in could leave later tests
        // inside a range.
        BaseApplication.LocationType = "0";
        // Logs in with the driver's default account, which the tests below treat as the employee
        // whose records they check.
        d.login();
    }

    /**
     * JUnit runs this even when a test fails, so screens left open by one test do not carry into
     * the next.
     */
    @After
    public void closeScreens() {
        d.close();
    }

    /**
     * Opens the month calendar directly with the intent extras it reads, for employee 1, starting
     * on 7 May 2024, rather than going through the menus.
     */
    @Test
    public void aMonthOfClockingShowsTheDayPickedAndMarksTheAbnormalDays() {
        d.open(new Intent(d.current(), SignOfMonthActivity.class).putExtra("titleName", "考勤月历")
                .putExtra("employeeID", "1").putExtra("employeeName", "张明").putExtra("picturePath", "")
                .putExtra("attendanceDate", "2024-05-07"));
        // The header's phone slot is used for the attendance group line, and the description slot
        // holds the phone number.
        assertTrue(d.waitFor(() -> "考勤组：总部考勤组人员打卡".equals(d.text("statistic_haveheader_phone_tv"))));
        assertEquals("13800000001", d.text("statistic_haveheader_des_tv"));
        assertTrue(d.waitFor(() -> d.shows("迟到") && d.shows("缺卡")));
        // This screen has no relocate control; that control belongs to the live clock screen.
        assertEquals(null, d.shownOrNull("重新定位"));
        // Tapping the state cell of the late point opens a make-up card form for that point,
        // prefilled with its date and scheduled time of 09:00.
        d.inRow("迟到", "item_check_list_state_ll").performClick();
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormPatchCardAdd && d.shows("2024-05-07 09:00")));
        d.back();
        // The calendar is read after returning from the form, so the marks checked below are the
        // ones the month request produced.
        CalendarView calendar = (CalendarView) d.view("calendarView");
        // The 8th left early too, but a make-up card covers it.
        assertTrue(d.waitFor(() -> marked(calendar).keySet().equals(java.util.Collections.singleton(day(2024, 5, 7).toString()))));
        ((CalendarView.OnCalendarSelectListener) d.current()).onCalendarSelect(day(2024, 5, 6), true);
        // The 6th was clocked at 08:52, before 09:00, so it shows no lateness. The activity is
        // itself the calendar's select listener, which is why the cast works.
        assertTrue(d.waitFor(() -> "2024-05-06".equals(d.text("statistic_haveheader_date_tv")) && d.shows("打卡时间08:52") && !d.shows("迟到")));
        d.settle(500); // the day's second request (the text watcher's and the select's) answers too
        ((CalendarView.OnCalendarSelectListener) d.current()).onCalendarSelect(day(2024, 5, 11), true);
        // The 11th has no work point scheduled, so the screen shows only the rest-day message.
        assertTrue(d.waitFor(() -> d.shows("今日休息，无需打卡") && !d.shows("上班时间09:00")));
    }

    /**
     * The month is opened for employee 1 while logged in as another account, and the marks still
     * come out as the single 7th, so they follow the employee ID extra.
     */
    @Test
    public void theMonthOfAnotherEmployeeMarksHisAbnormalDays() {
        assertTrue(d.login("lisi", "123456"));
        d.open(new Intent(d.current(), SignOfMonthActivity.class).putExtra("titleName", "考勤月历")
                .putExtra("employeeID", "1").putExtra("employeeName", "张明").putExtra("picturePath", "")
                .putExtra("attendanceDate", "2024-05-07"));
        CalendarView calendar = (CalendarView) d.view("calendarView");
        assertTrue(d.waitFor(() -> marked(calendar).keySet().equals(java.util.Collections.singleton(day(2024, 5, 7).toString()))));
    }

    /**
     * Each failing step stays on the screen, so the fields typed earlier keep their text for the
     * next attempt.
     */
    @Test
    public void aNewPasswordNeedsTheOldOneAndThenLogsInInstead() {
        d.click("main_viewpager_my_ll").click("main_m_updatepwd_ll");
        d.click("update_sub_btn");
        // The empty submit is refused on the device, which is why the toast is read at once rather
        // than waited for.
        assertEquals("请输入原密码", d.latestToast());
        d.type("old_pwd_et", "654321").type("new_pwd_et", "abc888").type("new_pwd_et_result", "abc889").click("update_sub_btn");
        assertEquals("两次密码不一致", d.latestToast());
        d.type("new_pwd_et_result", "abc888").click("update_sub_btn");
        // A wrong old password is refused only after the request answers, so this toast is polled
        // for.
        assertTrue(d.waitFor(() -> "原密码错误".equals(d.latestToast())));
        d.type("old_pwd_et", "123456").click("update_sub_btn");
        // A successful change logs the user out. The checks that follow show the old password is
        // now refused and the new one accepted.
        assertTrue(d.waitFor(() -> d.current() instanceof LoginActivity));
        assertFalse(d.login("admin", "123456"));
        assertTrue(d.login("admin", "abc888"));
    }

    /**
     * The details screen is filled from the server, so the phone field is polled for before
     * anything is read or changed.
     */
    @Test
    public void myDetailsNeedABirthdayAndKeepTheChange() {
        d.click("main_viewpager_my_ll").click("main_m_updateinfor_ll");
        EditText phone = (EditText) d.view("infor_user_phone_lay", "common_input_two_bottom_right_tv");
        assertTrue(d.waitFor(() -> "13800000001".equals(phone.getText().toString())));
        assertEquals("用户名 张明 联系电话 13800000001", d.line("common_input_two_top_tv"));
        TextView birthday = (TextView) d.view("infor_birth_lay", "common_select_right_tv");
        assertEquals("1980-03-12", birthday.getText().toString());
        // The date picker is skipped by writing into the date view directly. Save reads whatever
        // text is there and refuses it when empty.
        birthday.setText("");
        d.click("right_bar_ll");
        assertEquals("生日不能为空", d.latestToast());
        birthday.setText("1980-03-13");
        phone.setText("13900000009");
        d.click("right_bar_ll");
        // A successful save returns to the main pager, and reopening the screen reloads both
        // changed values from the server.
        assertTrue(d.waitFor(() -> "修改成功".equals(d.latestToast()) && d.current() instanceof PagerMainActivity));
        d.click("main_m_updateinfor_ll");
        EditText shown = (EditText) d.view("infor_user_phone_lay", "common_input_two_bottom_right_tv");
        assertTrue(d.waitFor(() -> "13900000009".equals(shown.getText().toString())));
        assertEquals("1980-03-13", ((TextView) d.view("infor_birth_lay", "common_select_right_tv")).getText().toString());
    }

    @Test
    public void backingOutOfTheCameraKeepsMyDetails() {
        d.click("main_viewpager_my_ll").click("main_m_updateinfor_ll");
        // The header popup's camera entry leads to TestActivity under this build. Going back must
        // land on the details screen again rather than leave it.
        d.click("infor_select_header_ll").popupButton("item_popupwindows_camera");
        assertEquals(TestActivity.class, d.current().getClass());
        d.back();
        assertEquals(UpdateMyInforActivity.class, d.current().getClass());
    }

    @Test
    public void theAddressBookListsTheStaffAndFindsOneByName() {
        d.click("main_viewpager_my_ll").click("main_my_tel_ll");
        assertTrue(d.waitFor(() -> d.shows("张明") && d.shows("13800000001")));
        // The search sends the typed name, and the list is replaced by the matches alone.
        d.type("main_key_et", "陈静").click("main_search_tv");
        assertTrue(d.waitFor(() -> d.shows("陈静") && !d.shows("张明")));
    }

    @Test
    public void theAboutPageShowsTheAgreementThatTheAppShips() throws Exception {
        d.click("main_viewpager_my_ll").click("main_m_about_ll");
        WebView page = (WebView) d.view("webview");
        // The about page loads an HTML file packaged in the app's assets, not a web address.
        assertEquals("file:///android_asset/agreement.html", shadowOf(page).getLastLoadedUrl());
        // Reading the same asset shows that the loaded file exists and carries the agreement
        // heading; try-with-resources closes the stream.
        try (InputStream agreement = d.current().getAssets().open("agreement.html")) {
            assertTrue(new String(readAll(agreement), StandardCharsets.UTF_8).contains("用户协议"));
        }
    }

    /** 个人信息 sends the marriage's code (1 已婚, 2 未婚); it comes back as its word. */
    @Test
    public void theMarriageChosenInPersonalInformationComesBackAsItsWord() {
        d.click("main_viewpager_my_ll").click("main_m_updateinfor_ll");
        // The marriage field starts at its unmarried word before it is changed through its menu.
        assertTrue(d.waitFor(() -> "未婚".equals(d.textOrNull("common_select_two_bottom_right_tv"))));
        d.click("common_select_two_bottom_ll").menu("已婚");
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> "修改成功".equals(d.latestToast())));
        d.click("main_m_updateinfor_ll");
        assertTrue(d.waitFor(() -> "已婚".equals(d.textOrNull("common_select_two_bottom_right_tv"))));
    }

    @Test
    public void aManualPickedIsDownloadedFromTheServerAndShownInTheReader() {
        d.click("main_viewpager_my_ll").click("main_m_operating_ll");
        assertTrue(d.waitFor(() -> d.shows("个人信息")));
        d.menu("个人信息");
        // The expected size is read from the file the backend serves, by a path relative to the
        // test's working directory. The row shows the file name and its byte count on two lines.
        long served = new java.io.File("stubs/server/data/files/manual.pdf").length();
        assertTrue(d.waitFor(() -> d.shows("manual.pdf\n" + served + " B")));
    }

    /**
     * Copies the whole stream into memory in 4 KB chunks.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // For a non-empty buffer, InputStream.read returns at least one byte or -1 at the end of
        // the stream, so the loop stops exactly at the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void clockingInWithinTheCompanysRangeSignsTheDaysPointAndShowsTheNext() {
        // A place inside the office's range, the same one the nearby-places tests use.
        at(39.9092, 116.4085);
        d.click("main_viewpager_my_ll").click("main_my_check_ll");
        assertTrue(d.waitFor(() -> d.shows("上班时间09:00") && d.shows("已进入考勤范围")));
        // Before the morning point is signed, only that point is listed; the evening point appears
        // after it.
        assertFalse(d.shows("下班时间18:00"));
        d.click("item_check_btn_ll");
        // The sign button opens a confirmation dialog showing the resolved address.
        assertTrue(d.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommomSignInforDialog));
        assertEquals("北京市东城区正义路12号华信科技有限公司", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.common_sign_address)).getText().toString());
        Dialog sign = ShadowDialog.getLatestDialog();
        sign.findViewById(R.id.common_sign_iv).performClick();
        // The photo icon in the dialog opens the camera screen stamped with the employee's name
        // and the same address.
        assertTrue(d.waitFor(() -> d.current() instanceof MyCameraActivity && "张明".equals(d.text("mycamera_name"))));
        assertEquals("北京市东城区正义路12号华信科技有限公司", d.text("mycamera_address"));
        d.back();
        // Back from the camera returns to the still-open dialog, whose confirm button then sends
        // the sign.
        sign.findViewById(R.id.positive).performClick();
        assertTrue(d.waitFor(() -> d.shows("上班打卡成功")));
        ShadowDialog.getLatestDialog().dismiss();
        // Recreating the activity reloads the day's record from the server, so the evening point
        // and the signed address show only once the sign was stored.
        d.current().recreate();
        assertTrue(d.waitFor(() -> d.shows("下班时间18:00") && d.shows("北京市东城区正义路12号华信科技有限公司")));
        // The signed morning row now shows its punch time in place of the scheduled one.
        assertTrue(((TextView) d.inRow("上班时间09:00", "item_check_list_time_tv")).getText().toString().startsWith("打卡时间"));
    }

    /** On a first use the camera is not yet allowed: the screen asks, and once allowed it shows the preview and takes the photo. */
    @Test
    public void theCameraAllowedOnItsFirstUseTakesThePhoto() {
        // Camera permission starts denied, as on a first use.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        d.open(new Intent(d.current(), MyCameraActivity.class).putExtra("address", "北京市东城区正义路12号华信科技有限公司")
                .putExtra("emplName", "张明").putExtra("pathType", "0"));
        // The preview container is polled until it holds exactly one child, the camera preview
        // view.
        assertTrue(d.waitFor(() -> ((ViewGroup) d.view("camera_preview")).getChildCount() == 1));
        d.click("capture");
        // Capturing keeps the camera screen open and shows its captured-state view.
        assertTrue(d.current() instanceof MyCameraActivity && d.view("capture_state").isShown());
    }

    @Test
    public void clockingInOnTheGroupsWifiCountsWhereverOneIs() {
        // The same place that the out-of-range test refuses, so only the wifi connection can put
        // this sign in range.
        at(31.2400, 121.4900);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The app sees a wifi connection with this BSSID, and the screen names the group's wifi as
        // the range it is in.
        WifiInfo office = ShadowWifiInfo.newInstance();
        shadowOf(office).setBSSID("02:00:00:00:00:01");
        shadowOf(office).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(office);
        d.click("main_viewpager_my_ll").click("main_my_check_ll");
        assertTrue(d.waitFor(() -> d.shows("已进入wifi考勤范围:示例科技-办公")));
        d.click("item_check_btn_ll");
        assertTrue(d.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommomSignInforDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(d.waitFor(() -> d.shows("上班打卡成功")));
        ShadowDialog.getLatestDialog().dismiss();
        d.current().recreate();
        // After recreating, the stored sign shows the wifi's name as where it was made.
        assertTrue(d.waitFor(() -> d.shows("下班时间18:00") && d.shows("示例科技-办公")));
    }

    @Test
    public void clockingInOutsideTheRangeOfAGroupWithoutFieldWorkIsRefusedAndTheRangeScreenShowsWhereOneIs() {
        at(31.2400, 121.4900);
        d.click("main_viewpager_my_ll").click("main_my_check_ll");
        // Without wifi, the place is outside every range of the group, and the group does not
        // allow field work.
        assertTrue(d.waitFor(() -> d.shows("上班时间09:00") && d.shows("当前不在考勤范围内")));
        d.click("item_check_btn_ll");
        // The sign is refused on the device with a toast, and no confirmation dialog opens.
        assertEquals("请定位成功后打卡", d.latestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommomSignInforDialog);
        d.click("tv_location_reset");
        // The relocate control opens the range screen, showing the group's own address rather than
        // the device's.
        assertTrue(d.waitFor(() -> d.current() instanceof LookSignRangeActivity && "上海市黄浦区中山东一路18号外滩广场".equals(d.text("address_tv"))));
    }

    @Test
    public void aPastDayOfTheClockScreenShowsHowItsPointsWereSigned() {
        // Locating makes the screen ready for today before the date is changed.
        at(39.9092, 116.4085);
        d.click("main_viewpager_my_ll").click("main_my_check_ll");
        assertTrue(d.waitFor(() -> d.shows("上班时间09:00")));
        ((TextView) d.view("statistic_haveheader_date_tv")).setText("2024-05-07");
        // Changing the date text makes the screen reload that day, whose morning punch at 09:12 is
        // late and whose other point is missing.
        assertTrue(d.waitFor(() -> d.shows("迟到") && d.shows("缺卡") && d.shows("打卡时间09:12")));
    }

    /** Left before the device knows where it is, the clock screen stops its clock and its asking for a place. */
    @Test
    public void leavingTheClockScreenStopsItsClockAndItsLocating() throws InterruptedException {
        // Permission is granted but no place is simulated, so the screen stays waiting for a
        // location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The threads alive before the screen opens are noted so the clock thread it starts can be
        // told apart.
        java.util.Set<Thread> before = Thread.getAllStackTraces().keySet();
        d.click("main_viewpager_my_ll").click("main_my_check_ll");
        assertTrue(d.waitFor(() -> d.shows("上班时间09:00")));
        // get() throws if the screen started no clock thread, which fails the test.
        Thread clock = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof SignCheckActivity.TimeThread && !before.contains(t)).findFirst().get();
        d.back();
        // join waits at most 3 seconds for the thread to end after the screen is left.
        clock.join(3000);
        assertFalse(clock.isAlive());
        // No location listener may remain registered once the screen is gone.
        assertTrue(shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aFieldSignNeedsItsMatterAndThenLeadsTheFootprintsAndItsDetail() {
        // A place whose address resolves to a street near the office, shown before signing.
        at(39.9105, 116.4105);
        d.click("main_viewpager_my_ll").click("main_my_outcheck_ll");
        assertTrue(d.waitFor(() -> "北京市东城区东长安街8号".equals(d.text("sign_in_address_tv"))));
        // A field sign without its matter is refused on the device.
        d.click("sign_in_btn");
        assertEquals("请填写签到事项", d.latestToast());
        d.type("sign_in_remark_et", "回访东华大厦客户").click("sign_in_btn");
        // A successful field sign returns to the main pager.
        assertTrue(d.waitFor(() -> "签到成功".equals(d.latestToast()) && d.current() instanceof PagerMainActivity));
        // The right bar of the field-sign screen opens the footprints list, which holds the new
        // sign beside an earlier visit.
        d.click("main_my_outcheck_ll").click("right_bar_ll");
        assertTrue(d.waitFor(() -> d.shows("回访东华大厦客户") && d.shows("拜访客户")));
        d.item(1);
        // The detail repeats the matter, the address and the signer's name.
        assertTrue(d.waitFor(() -> d.current() instanceof SignListDetailActivity && d.shows("回访东华大厦客户")));
        assertTrue(d.shows("北京市东城区东长安街8号") && d.shows("张明"));
    }

    @Test
    public void theDaysStatisticsCountThePeopleOfEachKindAndListThem() {
        // The statistics screen is reached through the work page's common apps, as a user does.
        openMenu("考勤统计");
        assertTrue(d.waitFor(() -> d.shows("早到榜") && d.shows("我的统计")));
        d.click("statistic_day_ll");
        ((TextView) d.view("statistic_noheader_date_tv")).setText("2024-05-07");
        // On 7 May, two people clocked in, one was late, none left early and one missed a punch.
        assertTrue(d.waitFor(() -> figure("已打卡", "statistic_person_num_tv", "2") && figure("迟到", "statistic_person_num_tv", "1")
                && figure("早退", "statistic_person_num_tv", "0") && figure("缺卡", "statistic_person_num_tv", "1")));
        // Opening a row of the count list leads to the people of that kind, here only the late one
        // with one late arrival.
        d.item(2);
        assertTrue(d.waitFor(() -> d.current() instanceof SignStatisticsDetailActivity && d.shows("张明") && d.shows("迟到1次")));
        assertFalse(d.shows("李四"));
        // A person's row then opens the month calendar of that person.
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof SignOfMonthActivity && "张明".equals(d.text("statistic_haveheader_nike_tv"))));
    }

    @Test
    public void theRankingsOrderTheEarlyByTheirTimeAndTheLateByTheirCount() {
        // Opened directly, since the ranking itself is under test and not the menus.
        d.open(new Intent(d.current(), SignStatisticsActivity.class));
        d.click("statistic_rank_early_ll");
        ((TextView) d.view("statistic_noheader_date_tv")).setText("2024-05-07");
        // On 7 May the early ranking holds two times, 08:58 and 09:12, and the earlier one comes
        // first.
        assertTrue(d.waitFor(() -> d.shows("08:58") && d.shows("09:12")));
        RecyclerView ranks = (RecyclerView) d.view("sign_ranking_list_recycler");
        assertEquals("李四", ((TextView) ranks.getChildAt(0).findViewById(R.id.item_rank_name_tv)).getText().toString());
        // The rank number looked up here reads 2, as the day has two people.
        assertEquals("2", d.text("item_rank_num_tv"));
        int green = d.current().getResources().getColor(R.color.text_color_rank_green);
        ((TextView) d.view("statistic_noheader_date_tv")).setText("2024-04-26");
        // On 26 April five people are ranked, the looked-up row shows rank 5, and 08:20 is among
        // the times.
        assertTrue(d.waitFor(() -> "5".equals(d.text("item_rank_num_tv")) && d.shows("08:20")));
        // Rank 5 is drawn gray while the first row stays green, so the color follows the rank.
        assertEquals(d.current().getResources().getColor(R.color.text_color_gray), ((TextView) d.view("item_rank_num_tv")).getCurrentTextColor());
        assertEquals(green, ((TextView) ranks.getChildAt(0).findViewById(R.id.item_rank_num_tv)).getCurrentTextColor());
        ((TextView) d.view("statistic_noheader_date_tv")).setText("2024-05-07");
        // Back on 7 May, the rank-2 row is green again. The RecyclerView reuses rows, so this
        // checks that the color is set on every bind, not only once.
        assertTrue(d.waitFor(() -> "2".equals(d.text("item_rank_num_tv"))));
        assertEquals(green, ((TextView) d.view("item_rank_num_tv")).getCurrentTextColor());
        ((TextView) d.view("statistic_noheader_date_tv")).setText("2024-05-09");
        // A day without records shows the empty text, and none of the previous day's rows remain.
        assertTrue(d.waitFor(() -> d.shows("暂无数据")));
        assertFalse(d.shows("李四"));
        d.back().click("statistic_rank_late_ll");
        ((TextView) d.view("statistic_noheader_date_tv")).setText("2024-05");
        // The late ranking reads a month and counts late arrivals. In May 2024 only one person was
        // late, once.
        assertTrue(d.waitFor(() -> d.shows("1次")));
        assertEquals("张明", d.text("item_rank_name_tv"));
        assertEquals(1, ((RecyclerView) d.view("sign_ranking_list_recycler")).getAdapter().getItemCount());
    }

    /** On a short screen the ranking scrolls: the row that showed 赵强's picture, scrolled off and reused for another, shows none. */
    @Test
    @Config(qualifiers = "w360dp-h200dp")
    public void aScrolledRankingShowsAPictureOnlyForThoseWhoHaveOne() {
        // This test's config shrinks the screen height so the ranking has to scroll.
        d.open(new Intent(d.current(), SignStatisticsActivity.class));
        d.click("statistic_rank_early_ll");
        ((TextView) d.view("statistic_noheader_date_tv")).setText("2024-04-26");
        assertTrue(d.waitFor(() -> d.shows("赵强")));
        RecyclerView ranks = (RecyclerView) d.view("sign_ranking_list_recycler");
        // Each poll scrolls 20 pixels until the target row is laid out, which forces rows that
        // scrolled off to be reused.
        assertTrue(d.waitFor(() -> {
            ranks.scrollBy(0, 20);
            return AppDriver.texts(ranks).contains("张明");
        }));
        // Every row now on screen shows the default head icon, including a reused row that showed
        // a picture earlier.
        for (int i = 0; i < ranks.getChildCount(); i++) {
            assertEquals(R.mipmap.head_img_icon, shadowOf(((ImageView) ranks.getChildAt(i).findViewById(R.id.item_rank_header_iv)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void theMonthsStatisticsLeadToThePersonsOwnCountsOfTheMonth() {
        d.open(new Intent(d.current(), SignStatisticsActivity.class));
        d.click("statistic_month_ll");
        ((TextView) d.view("statistic_noheader_date_tv")).setText("2024-05");
        // The month statistics for May 2024 list the late and missing kinds.
        assertTrue(d.waitFor(() -> d.shows("迟到") && d.shows("缺卡")));
        d.item(2);
        assertTrue(d.waitFor(() -> d.current() instanceof SignStatisticsDetailActivity && d.shows("张明") && d.shows("迟到1次")));
        d.item(1);
        // A person's row in the detail opens that person's own monthly counts.
        assertTrue(d.waitFor(() -> d.current() instanceof SignStatisticsOfMyActivity));
        ((TextView) d.view("statistic_haveheader_date_tv")).setText("2024-05");
        // Over May 2024 the person attended three days, with one late arrival, no early leave and
        // one missed punch.
        assertTrue(d.waitFor(() -> figure("出勤天数", "statistic_value_tv", "3") && figure("迟到", "statistic_value_tv", "1")
                && figure("早退", "statistic_value_tv", "0") && figure("缺卡", "statistic_value_tv", "1")));
    }

    @Test
    public void anAttendanceGroupsRuleKeepsTheRangeAndWifiSaved() {
        openMenu("考勤规则设置");
        // The rule list shows both groups by name.
        assertTrue(d.waitFor(() -> d.shows("考勤组名称: 总部考勤组") && d.shows("考勤组名称: 外勤考勤组")));
        d.item(1);
        // The first group's rule loads its name, its wifi and its place.
        assertTrue(d.waitFor(() -> "总部考勤组".equals(d.text("common_input_top_r_right_et")) && d.shows("示例科技-办公")));
        assertEquals("300", d.text("sign_range_tv"));
        assertTrue(d.shows("华信科技有限公司"));
        // The wifi is removed from its row's delete control, and the range is changed by writing
        // into its view.
        d.inRow("示例科技-办公", "delete_ll").performClick();
        ((TextView) d.view("sign_range_tv")).setText("500");
        d.click("work_feedback_submit_btn");
        // Saving returns to the rule list. Reopening must show the stored range, with the place
        // kept and the wifi gone.
        assertTrue(d.waitFor(() -> "保存成功".equals(d.latestToast()) && d.current() instanceof SignruleSettingList));
        d.item(1);
        assertTrue(d.waitFor(() -> "500".equals(d.text("sign_range_tv")) && d.shows("华信科技有限公司")));
        assertFalse(d.shows("示例科技-办公"));
    }

    @Test
    public void myHolidaysCountTheApprovedLeaveOfThisYear() {
        openMenu("个人假期");
        // The holiday screen heads with the employee's name and department and lists the leave
        // kinds.
        assertTrue(d.waitFor(() -> "张明".equals(d.text("item_perinfo_one_top_tv")) && d.shows("年假") && d.shows("调休")));
        assertEquals("总经办", d.text("item_perinfo_one_bottom_tv"));
        assertEquals("应休10天 已休0天 剩余10天", days("年假"));

        d.back().menu("请假申请");
        // pick() chooses the start and end from their pickers. Together with two days typed, this
        // makes a two-day leave.
        d.pick("common_select_three_top_right_tv", 2).pick("common_select_three_center_right_tv", 2).type("day_et", "2");
        d.click("common_select_three_bottom_right_tv");
        // The leave-kind selector opens a dialog, which is waited for before a kind is chosen from
        // it.
        assertTrue(d.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        d.menu("年假").type("common_add_et", "探亲").click("work_feedback_submit_btn");
        // The logged-in employee is chosen as approver, so the same account can approve the leave
        // below.
        d.chooseApprover("张明");
        assertTrue(d.waitFor(() -> d.current() instanceof PagerMainActivity && "提交成功".equals(d.latestToast())));
        d.menu("个人假期");
        assertTrue(d.waitFor(() -> d.shows("年假")));
        // A submitted leave that has not been approved takes no days from the balance.
        assertEquals("a leave waiting for its approver is not taken", "应休10天 已休0天 剩余10天", days("年假"));

        d.back().menu("我审批的");
        assertTrue(d.waitFor(() -> "张明的请假申请".equals(d.text("item_top_title_tv_data"))));
        d.item(1);
        assertTrue(d.waitFor(() -> "探亲".equals(d.text("common_detail_muit_tv_data"))));
        // The approval form's result menu is set to approve before submitting.
        d.click("work_plan_feedback_btn").menu("同意").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "审批成功".equals(d.latestToast())));
        while (!(d.current() instanceof PagerMainActivity)) d.back();
        // The number of screens between the approval and the main pager can vary, so back is
        // repeated until the pager shows.
        d.menu("个人假期");
        assertTrue(d.waitFor(() -> d.shows("年假")));
        // After approval, two of the ten annual days are taken, leaving 8. The other kind keeps
        // its two days.
        assertEquals("应休10天 已休2天 剩余8天", days("年假"));
        assertEquals("应休2天 已休0天 剩余2天", days("调休"));
    }

    /** The rows of a kind of leave on 个人假期, each its label and its days. */
    private String days(String kind) {
        // The rows hang in the recycler next to the kind's label, found through the label's
        // parent.
        RecyclerView rows = ((View) d.shown(kind).getParent()).findViewById(R.id.holiday_list_recycler);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row joins its left and right texts with no space, and rows are separated by one
            // space. For example, the rows 应休/10天, 已休/0天 and 剩余/10天 give "应休10天 已休0天 剩余10天".
            out.append(i == 0 ? "" : " ").append(((TextView) rows.getChildAt(i).findViewById(R.id.value_left_tv)).getText())
                    .append(((TextView) rows.getChildAt(i).findViewById(R.id.value_right_tv)).getText());
        }
        return out.toString();
    }

    @Test
    public void theGroupPersonnelReportCountsTheStaffOfTheCompanyPicked() {
        openMenu("集团人事报表");
        // The report opens with a default company and shows counts by sex and by years of service.
        assertTrue(d.waitFor(() -> d.shows("性别") && d.shows("入职年限") && d.shows("男")));
        d.click("company_ll");
        assertTrue(d.waitFor(() -> d.current() instanceof SelectCompanyListActivity && d.shows("示例科技有限公司")));
        RecyclerView companies = (RecyclerView) d.view("company_list_recycler");
        // The picker lists one company. Its select icon is tapped directly, and the right bar
        // confirms.
        assertTrue(d.waitFor(() -> companies.getChildCount() == 1));
        companies.getChildAt(0).findViewById(R.id.item_share_select_iv).performClick();
        d.click("right_bar_ll");
        // The report returns showing the chosen company's name and counts.
        assertTrue(d.waitFor(() -> d.current() instanceof getGroupPersonnelStatisticList && "示例科技有限公司".equals(d.text("company_tv")) && d.shows("男")));
    }

    @Test
    public void thePerformanceReportsListTheChecksOfEveryStateAndFindOne() {
        openMenu("绩效考核统计");
        assertTrue(d.waitFor(() -> d.shows("2024年第二季度绩效考核") && d.shows("2024年上半年绩效考核")));
        // A search keeps only the checks whose names contain the keyword, and an empty search
        // brings the full list back.
        d.search("年度");
        assertTrue(d.waitFor(() -> d.shows("2023年度绩效考核") && !d.shows("2024年第二季度绩效考核")));
        d.search("");
        assertTrue(d.waitFor(() -> d.shows("2024年第二季度绩效考核")));
        d.back();
        // The 360-degree report lists its checks under a name label.
        openMenu("360考核统计");
        assertTrue(d.waitFor(() -> d.shows("考核名称:2024年上半年360度评估")));
    }

    @Test
    public void theAuthorizedHeadcountReportGoesDownToADepartmentsStaff() {
        openMenu("集团编制报表");
        // The group has 22 authorized places and 12 people, so 22 − 12 = 10 places are vacant.
        assertTrue(d.waitFor(() -> "集团编制人数: 22".equals(d.text("AuthorCount_tv"))));
        assertEquals("集团实编人数: 12", d.text("EmplCount_tv"));
        assertEquals("集团缺编人数: 10", d.text("VacancyCount_tv"));
        d.item(1);
        // A company row lists its departments with their headcounts.
        assertTrue(d.waitFor(() -> d.shows("总经办") && d.shows("人事部") && d.shows("6人")));
        d.item(2);
        // A department row lists only its own staff, and the logged-in employee is not among them.
        assertTrue(d.waitFor(() -> d.current() instanceof getGroupCompanyAuthorizedStatisticEmplList && d.shows("李四") && d.shows("陈静")));
        assertFalse(d.shows("张明"));
    }

    @Test
    public void theQuitReportCountsTheLeaversOfThePeriodDownToTheirNames() {
        openMenu("集团离职率报表");
        ((TextView) d.view("start_tv")).setText("2024-01-01");
        ((TextView) d.view("end_tv")).setText("2024-02-28");
        // The dates are written into their views and take effect only when the search is tapped.
        d.click("seartch_tv");
        // For January to February 2024, the company row shows 12 in the left column and 2 in the
        // center.
        assertTrue(d.waitFor(() -> figure("示例科技有限公司", "left_tv_data", "12") && figure("示例科技有限公司", "center_tv_data", "2")));
        d.item(1);
        // The company's 2 splits as 1 + 1 + 0 across three departments, so the detail adds up to
        // the company's figure.
        assertTrue(d.waitFor(() -> d.current() instanceof getGroupQuitStatisticDetial && figure("技术部", "center_tv_data", "1")
                && figure("人事部", "center_tv_data", "1") && figure("财务部", "center_tv_data", "0")));
        d.item(1);
        // A department row lists the names behind its count, and one other employee is checked to
        // be absent.
        assertTrue(d.waitFor(() -> d.current() instanceof getGroupQuitEmplList && d.shows("王磊") && d.shows("刘芳")));
        assertFalse(d.shows("陈刚"));
    }

    @Test
    public void theLabourCostReportSumsTheWagesOfTheMonthsByCompanyAndDepartment() {
        openMenu("集团人力成本报表");
        ((TextView) d.view("start_tv")).setText("2024-05-01");
        ((TextView) d.view("end_tv")).setText("2024-05-31");
        d.click("seartch_tv");
        // For May 2024, the company row shows 56000 and 72800 in its two columns.
        assertTrue(d.waitFor(() -> figure("示例科技有限公司", "left_tv_data", "56000") && figure("示例科技有限公司", "center_tv_data", "72800")));
        d.item(1);
        // A company row opens its departments' costs, and a department opens its staff.
        assertTrue(d.waitFor(() -> d.current() instanceof getCompanyEmplCostStatisticList && d.shows("总经办") && d.shows("20000")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof getGroupEmplList && d.shows("张明") && d.shows("李四")));
    }

    @Test
    public void theBudgetReportComparesBudgetAndSpendingByCompanyKindAndMonth() {
        openMenu("集团预算报表");
        ((TextView) d.view("start_tv")).setText("2024");
        d.click("seartch_tv");
        // For 2024 the company's budget is 800000 and its spending is 535500.
        assertTrue(d.waitFor(() -> figure("示例科技有限公司", "left_tv_data", "800000") && figure("示例科技有限公司", "four_tv_data", "535500")));
        // The center column is spending over budget as a percent: 535500 / 800000 = 0.669375,
        // shown as 66.9.
        assertTrue(figure("示例科技有限公司", "center_tv_data", "66.9"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof getCompanyBudgetStatisticSpecificList
                && figure("薪酬预算", "left_tv_data", "600000") && figure("薪酬预算", "right_tv_data", "465000")));
        d.item(2);
        assertTrue(d.waitFor(() -> "公司薪酬预算报表".equals(d.text("title_tv"))
                && ((BarChart) d.view("barChart1")).getData() != null));
        BarData months = ((BarChart) d.view("barChart1")).getData();
        // The chart holds two datasets, and the first one has two bars.
        assertEquals(2, months.getDataSetCount());
        assertEquals(2, ((BarDataSet) months.getDataSets().get(0)).getEntryCount());
    }

    @Test
    public void eachKindsBudgetReportDrawsItsYearsAndTheirMonths() {
        // Each row pairs a report's menu entry with the full-year figure that its second month is
        // checked against.
        String[][] kinds = {{"招聘预算报表", "40000"}, {"薪酬预算报表", "600000"}, {"培训预算报表", "60000"}, {"辞退预算报表", "100000"}};
        for (String[] kind : kinds) {
            openMenu(kind[0]);
            ((TextView) d.view("start_tv")).setText("2023");
            ((TextView) d.view("end_tv")).setText("2024");
            d.click("seartch_tv");
            LineChart months = (LineChart) d.view("lineChart1");
            // A range from 2023 to 2024 gives one line per year, and 2024's line is the second.
            assertTrue(kind[0], d.waitFor(() -> months.getData() != null && months.getData().getDataSetCount() == 2));
            LineDataSet year = months.getData().getDataSets().get(1);
            assertEquals("2024年", year.getLabel());
            assertEquals(12, year.getEntryCount());
            // 2024's second month holds half of the kind's figure, so the salary kind expects
            // 600000 / 2 = 300000. 2023's second month holds 0.
            assertEquals(Float.parseFloat(kind[1]) / 2, year.getEntries().get(1).getY(), 0.01);
            assertEquals(0f, months.getData().getDataSets().get(0).getEntries().get(1).getY(), 0.01);
            ((TextView) d.view("start_tv")).setText("2025");
            d.click("seartch_tv");
            // A year without records leaves the chart with no data rather than empty lines.
            assertTrue(kind[0], d.waitFor(() -> months.getData() == null));
            d.back();
        }
    }

    /** Whether the shown row of the name holds the figure in the view of the id name. */
    private boolean figure(String name, String idName, String value) {
        // inRow finds the view with the id name inside the row holding the name. The check
        // compares its text, not a number.
        return value.equals(((TextView) d.inRow(name, idName)).getText().toString());
    }

    @Test
    public void aPlaceFoundNearbyJoinsAGroupsPlacesOnceSaved() {
        // The nearby list opens from the first group's rule at the office place.
        openTheNearbyPlacesOfTheFirstGroup();
        ListView places = (ListView) d.view("lv_location_nearby");
        View place = d.shown("东华大厦");
        // Climbs from the text up to the list's own child, so the click receives the row and its
        // position as a user's tap does.
        while (place.getParent() != places) {
            place = (View) place.getParent();
        }
        places.performItemClick(place, places.getPositionForView(place), 0);
        // The right bar confirms the choice and returns to the rule screen, which now shows the
        // new place beside the old one.
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> d.current() instanceof SignruleSettingAdd && d.shows("东华大厦") && d.shows("华信科技有限公司")));
        d.click("work_feedback_submit_btn");
        // Saving returns to the rule list, and reopening the group shows both places stored.
        assertTrue(d.waitFor(() -> "保存成功".equals(d.latestToast()) && d.current() instanceof SignruleSettingList));
        d.item(1);
        assertTrue(d.waitFor(() -> d.shows("东华大厦") && d.shows("华信科技有限公司")));
    }

    @Test
    public void aCategoryTappedListsOnlyTheNearbyPlacesOfThatKind() {
        openTheNearbyPlacesOfTheFirstGroup();
        // The category tab narrows the list to places of that kind, so the office building
        // disappears.
        d.click("search_point_tv2");
        assertTrue(d.waitFor(() -> d.shows("新桥小区") && !d.shows("东华大厦")));
    }

    /** At the seed office, 考勤规则设置's first group, 添加考勤地点: the places found nearby. */
    private void openTheNearbyPlacesOfTheFirstGroup() {
        // The same office place that the in-range clock-in uses; the add screen needs a known
        // location to search near.
        at(39.9092, 116.4085);
        openMenu("考勤规则设置");
        d.item(1);
        assertTrue(d.waitFor(() -> d.shows("华信科技有限公司")));
        d.click("add_addr_button");
        assertTrue(d.waitFor(() -> d.current() instanceof SignActivity && d.shows("东华大厦")));
    }

    @Test
    public void aPlaceIsAddedToAGroupOnlyOnceTheDeviceKnowsWhereItIs() {
        // No place is simulated here, so the device does not yet know where it is.
        openMenu("考勤规则设置");
        d.item(1);
        assertTrue(d.waitFor(() -> d.shows("华信科技有限公司")));
        d.click("add_addr_button");
        // Adding a place is refused with a locating toast, and the rule screen stays open.
        assertEquals("正在定位，请稍后", d.latestToast());
        assertTrue(d.current() instanceof SignruleSettingAdd);
    }

    @Test
    public void theTargetCheckReportListsTheChecksOfTheMonthPicked() {
        openMenu("目标考核统计");
        // The list opens on a default month and shows each check with its title and the person who
        // issued it.
        assertTrue(d.waitFor(() -> d.shows("标题:2026-12 下达目标:年度总结") && d.shows("下达人: 张明")));
        ((TextView) d.view("common_double_top_left_tv")).setText("2026-11");
        // Writing the month takes effect only on search; an empty keyword reloads that month's
        // checks.
        d.search("");
        assertTrue(d.waitFor(() -> d.shows("标题:2026-11 下达目标:新品上市") && !d.shows("标题:2026-12 下达目标:年度总结")));
        d.item(1);
        // A row opens the check's detail, which repeats its issuer.
        assertTrue(d.waitFor(() -> d.current() instanceof TargetCheckCountDetial_new && d.shows("下达人:张明")));
    }

    /**
     * Opens a menu entry as a person does: puts it among the work page's common apps (管理, its add
     * mark, 完成), then taps it there.
     */
    private void openMenu(String funName) {
        // Switches to the work page first, where the common apps are kept.
        d.work();
        d.addCommonApp(funName).menu(funName);
    }

    /** The device's last known place, which the location stand-in reads. */
    private static void at(double latitude, double longitude) {
        // Location permission is granted before the place is set, so the app can read it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location place = new Location(LocationManager.GPS_PROVIDER);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        // A Location's time defaults to 0; stamping it with the current time makes the reading as
        // new as the test.
        place.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(place);
    }

    /**
     * Builds a calendar-view day from its year, month and day alone; months count from 1, as 2024,
     * 5, 7 stands for 2024-05-07.
     */
    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    /**
     * Reads the calendar view's private map of marked days by reflection. Its keys are the days'
     * toString forms, which is how the month tests compare them.
     */
    private static Map<String, Calendar> marked(CalendarView calendar) {
        return ReflectionHelpers.getField(calendar, "schemes");
    }
}
