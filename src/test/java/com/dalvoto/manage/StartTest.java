/*
 * Drives the app's start screens through AppDriver against the server at AppDriver.serverUrl():
 * the login screen, the main pager with its tabs and menus, registering, finding a password, the
 * message page, the manual and the image screens. Before each test the server address is stored
 * both as the saved preference and as BaseApplication.ip, and the permissions the screens ask for
 * are granted; after each, the driver closes its screens. Replies from the server arrive
 * asynchronously, so checks that depend on them go through d.waitFor, while checks on messages
 * raised at once by the screen are asserted straight after the click.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.BigPictureListActivity;
import com.dalvoto.manage.ui.activity.ImageBrowseActivity;
import com.dalvoto.manage.ui.activity.LoginActivity;
import com.dalvoto.manage.ui.activity.OperationManualActivity;
import com.dalvoto.manage.ui.activity.PagerMainActivity;
import com.dalvoto.manage.ui.activity.RegistCompanyActivity;
import com.dalvoto.manage.ui.activity.RegistUserActivity;
import com.dalvoto.manage.ui.activity.TestActivity;
import com.dalvoto.manage.ui.activity.RongYun.MainConversationListFragment;
import com.dalvoto.manage.ui.activity.RegistSuccesfuk;
import com.dalvoto.manage.ui.activity.hr.FourMenuActivity;
import com.dalvoto.manage.ui.activity.hr.ThreeMenuActivity;
import com.dalvoto.manage.ui.activity.message.MessageNoticeDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormQuitAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTravelCostAdd;
import com.dalvoto.manage.ui.fragment.MFragment;
import com.dalvoto.manage.ui.fragment.MsgFragment;
import com.dalvoto.manage.ui.fragment.WorkFragment;
import com.dalvoto.manage.util.SPUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: the login screen, the main pager and its menus, registering and finding a password. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver, which
     * closeScreens closes afterwards.
     */
    private final AppDriver d = new AppDriver();

    @Before
    public void setUp() {
        // The server address as the server field saved it at an earlier start: HttpManager reads it once.
        SPUtils.saveIpString("ip", AppDriver.serverUrl());
        // The static field is set as well as the preference, so code that already copied the
        // setting at application start sees the same address.
        BaseApplication.ip = AppDriver.serverUrl();
        // Granted on the Robolectric application before any screen opens, so screens that check
        // storage, location, phone or camera permissions find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
    }

    /**
     * Reads the labels the way the grid shows them: each item view is built fresh with getView(i,
     * null, grid) and its tv_gridview text is taken. A grid with no adapter gives an empty list;
     * four items give a four-entry list whose toString matches the bracketed strings in the
     * assertions.
     */
    private static List<String> names(AdapterView<?> grid) {
        List<String> names = new ArrayList<>();
        Adapter adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView label = (TextView) adapter.getView(i, null, grid).findViewById(R.id.tv_gridview);
            names.add(label.getText().toString());
        }
        return names;
    }

    /**
     * The menu grid fills after the server answers, so this waits for at least one item; the
     * waitFor result is ignored, so on a timeout the names present so far (possibly none) come
     * back and the caller's assertion shows them.
     */
    private List<String> workMenu() {
        d.waitFor(() -> ((AdapterView<?>) d.view("gv_lanuch_start")).getCount() > 0);
        return names((AdapterView<?>) d.view("gv_lanuch_start"));
    }

    /**
     * Closes the screens the driver opened, so nothing carries into the next test.
     */
    @After
    public void closeScreens() {
        d.close();
    }

    @Test
    public void loginThroughTheServerFieldShowsTheServersMenuAndTheUsersDetails() {
        d.login();
        assertEquals(PagerMainActivity.class, d.current().getClass());
        d.click("main_viewpager_work_ll");
        assertEquals("[审批管理, 请假申请, 我审批的, 更多审批]", workMenu().toString());
        // The approvals list fills from a later reply than the menu, so it is polled rather than
        // asserted at once.
        assertTrue("the approvals under way", d.waitFor(() -> d.shows("王芳的借款申请")));
        assertEquals("no IM for admin", View.GONE, d.current().findViewById(R.id.main_viewpager_IM_ll).getVisibility());
        d.click("main_viewpager_my_ll");
        assertEquals("张明", d.text("main_my_linkname_tv"));
        assertEquals("总经理", d.text("main_my_tel_tv"));
        assertEquals("示例科技有限公司", d.text("CompanyName"));
    }

    @Test
    public void theStartShowsTheLoginScreenWithItsMessagesForAMissingNameOrPasswordAndAWrongPassword() {
        // Logging in first stores the good password, which the last assertion checks survives the
        // wrong-password attempt.
        d.login();
        assertEquals(LoginActivity.class, d.launch().getClass());
        // Only the server field is filled, so the first click fails on the empty name before any
        // request is sent.
        d.click("button_ip").type("login_ip_et", AppDriver.serverUrl()).click("login_btn");
        assertEquals("请输入用户名", d.latestToast());
        d.type("login_name_et", "admin").click("login_btn");
        assertEquals("请输入密码", d.latestToast());
        d.type("login_password_et", "654321").click("login_btn");
        // The wrong-password message comes from the server's reply, hence the wait, unlike the two
        // local checks above.
        assertTrue(d.waitFor(() -> "用户名或密码错误".equals(d.latestToast())));
        assertEquals(LoginActivity.class, d.current().getClass());
        assertEquals("the password of the last good login", "123456", SPUtils.getString("passWord", ""));
    }

    @Test
    public void aLoginThatFindsNoServerClosesItsWaitingDialog() {
        // Port 1 on the loopback address is used as an address where the test expects nothing to
        // listen, so the login request fails.
        d.launch();
        d.click("button_ip").type("login_ip_et", "http://127.0.0.1:1").type("login_name_et", "admin")
                .type("login_password_et", "123456").click("login_btn");
        assertTrue(d.waitFor(() -> "数据异常，请稍后再试".equals(d.latestToast())));
        // The waiting dialog shown for the request must close on the failure path too, not only on
        // a reply.
        assertTrue(d.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aCodeHoldsOnlyForThePhoneThatItWasSentTo() {
        d.launch();
        // The code is requested for the phone ending 09; the phone field is then changed to end in
        // 08 while that code is typed.
        d.click("regist_tv").type("name_et", "wangwu").type("phone_et", "13900000009").click("textView7");
        assertTrue(d.waitFor(() -> "获取验证码成功".equals(d.latestToast())));
        d.type("phone_et", "13900000008").type("verify_et", AppDriver.sentCode("13900000009"));
        ((CheckBox) d.view("checkBox")).setChecked(true);
        d.click("nextstep_button");
        // The mismatch is caught at once after the click, so no wait is needed.
        assertEquals("验证码错误", d.latestToast());
        assertEquals(RegistUserActivity.class, d.current().getClass());
    }

    @Test
    public void backingOutOfThePictureScreenKeepsTheCompanyForm() {
        // Opened straight from an Intent with the extras the user step would pass, skipping
        // registration.
        d.open(new Intent(RuntimeEnvironment.getApplication(), RegistCompanyActivity.class)
                .putExtra("userName", "wangwu").putExtra("mobilePhone", "13900000009"));
        // Item 1 of the form's list opens a popup whose photo button leads to TestActivity;
        // backing out must land on the company form again.
        d.item(1).popupButton("item_popupwindows_Photo");
        assertEquals(TestActivity.class, d.current().getClass());
        d.back();
        assertEquals(RegistCompanyActivity.class, d.current().getClass());
    }

    @Test
    public void registeringAUserAndACompanyReachesTheServer() {
        d.launch();
        d.click("regist_tv").type("name_et", "admin").type("phone_et", "13900000009").click("textView7");
        // The first try uses a name the server already holds, so the code request is refused
        // before any code is sent.
        assertTrue(d.waitFor(() -> "该用户名已被注册".equals(d.latestToast())));

        // Only the name changes; the phone typed above stays in its field.
        d.type("name_et", "wangwu").click("textView7");
        assertTrue(d.waitFor(() -> "获取验证码成功".equals(d.latestToast())));
        d.type("verify_et", AppDriver.sentCode("13900000009"));
        ((CheckBox) d.view("checkBox")).setChecked(true);
        d.click("nextstep_button");
        assertEquals(RegistCompanyActivity.class, d.current().getClass());

        d.type("companyName_et", "新星贸易有限公司").type("legalPerson_et", "王五").type("addr_et", "示例市新华路8号")
                .type("creditCode_et", "91000000000000001X").click("nextstep_button");
        assertTrue(d.waitFor(() -> d.current() instanceof RegistSuccesfuk));
        assertEquals("注册申请已提交，请等待审核", d.latestToast());
    }

    @Test
    public void findingAPasswordReachesTheServer() {
        d.launch();
        // A phone that does not belong to lisi is refused before a code is sent.
        d.click("lostpwd_tv").type("name_et", "lisi").type("phone_et", "13800000009").click("textView7");
        assertTrue(d.waitFor(() -> "该手机号未注册账号或手机号与用户名不匹配".equals(d.latestToast())));

        d.type("phone_et", "13800000002").click("textView7");
        assertTrue(d.waitFor(() -> "获取验证码成功".equals(d.latestToast())));
        // The name is changed to one that does not exist just before the reset, so the server
        // refuses the reset although the code is right.
        d.type("verify_et", AppDriver.sentCode("13800000002")).type("password_et", "123456").type("rpassword_et", "123456")
                .type("name_et", "lis").click("lost_btn");
        assertTrue(d.waitFor(() -> "用户不存在".equals(d.latestToast())));
        // Robolectric resets saved preferences for each test and this test never logs in, so an
        // empty value proves the refused reset stored nothing.
        assertEquals("a refused reset stores no password", "", SPUtils.getString("passWord", ""));
        d.type("name_et", "lisi").click("lost_btn");
        // Success shows a dialog rather than a toast, so the dialog's message view is read.
        assertTrue(d.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("密码修改成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("123456", SPUtils.getString("passWord", ""));
    }

    @Test
    public void eachPageOfTheMainPagerOpensFromItsTab() {
        assertTrue("lisi has IM", d.login("lisi", "123456"));
        ViewPager pager = (ViewPager) d.view("main_viewpager_vp");
        // tabs and pages are parallel by index: tab i must bring pager page i forward, and that
        // page must be of pages[i].
        String[] tabs = {"main_viewpager_IM_ll", "main_viewpager_message_ll", "main_viewpager_work_ll", "main_viewpager_my_ll"};
        Class<?>[] pages = {MainConversationListFragment.class, MsgFragment.class, WorkFragment.class, MFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            d.click(tabs[i]);
            assertEquals(i, pager.getCurrentItem());
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(pages[i], page.getClass());
            // The page must be resumed and visible, not merely created by the adapter.
            assertTrue(page.isResumed() && page.getView().isShown());
        }
    }

    @Test
    public void theMessagePageListsThePublishedNoticesUnreadTillTheCallerOpensOne() {
        d.login();
        d.click("main_viewpager_message_ll");
        d.see("办公楼消防演练", "五一放假通知", "!体检安排");
        assertTrue(d.inRow("五一放假通知", "msg_unread_iv").isShown());
        d.menu("五一放假通知");
        assertTrue(d.waitFor(() -> d.current() instanceof MessageNoticeDetial && "五一放假通知".equals(d.text("title_ll"))));
        d.back();
        // The unread marker is polled because the list refreshes only after returning from the
        // detail screen.
        assertTrue(d.waitFor(() -> !d.inRow("五一放假通知", "msg_unread_iv").isShown()));

        assertTrue(d.login("wangfang", "123456")); // the same run: 王芳 never opened it
        d.click("main_viewpager_message_ll");
        assertTrue(d.waitFor(() -> d.shows("五一放假通知") && d.inRow("五一放假通知", "msg_unread_iv").isShown()));
    }

    @Test
    public void aMenuOpensLevelByLevel() {
        d.login();
        d.click("main_viewpager_work_ll");
        workMenu();
        d.menu("审批管理");
        assertEquals(ThreeMenuActivity.class, d.current().getClass());
        d.menu("人事审批");
        assertEquals(FourMenuActivity.class, d.current().getClass());
        d.menu("离职申请");
        assertEquals(ApproveFormQuitAdd.class, d.current().getClass());

        // Three backs undo the three menu steps and return to the work page, where the second path
        // starts.
        d.back().back().back();
        d.menu("更多审批");
        assertEquals(ThreeMenuActivity.class, d.current().getClass());
        d.menu("差旅报销");
        assertEquals(ApproveFormTravelCostAdd.class, d.current().getClass());
    }

    @Test
    public void aSavedCustomMenuComesBackOnTheNextLogin() {
        assertTrue(d.login("lisi", "123456"));
        d.click("main_viewpager_work_ll");
        workMenu();
        // addCommonApp stores the leaf on the server for lisi, which the second login reads back.
        d.addCommonApp("加班申请");

        AppDriver next = d; // the same run: a new driver would set the server back to its seed data
        assertTrue(next.login("lisi", "123456"));
        next.click("main_viewpager_work_ll");
        // Four items are the default menu, so more than four means the saved item has arrived as
        // the fifth.
        next.waitFor(() -> ((AdapterView<?>) next.view("gv_lanuch_start")).getCount() > 4);
        assertEquals("[审批管理, 请假申请, 我审批的, 更多审批, 加班申请]", names((AdapterView<?>) next.view("gv_lanuch_start")).toString());
    }

    @Test
    public void theStartsStepsLogInThroughTheServerSettingAddALeafAndEditADraftFromItsDropDownMenu() {
        // The same step parser bin/start uses: start splits the date step's year-month-day and the
        // time step's hour:minute into setDate and setTime arguments, and the last two assertions
        // find those values in the saved draft.
        StartProgram.start(d, Arrays.asList("type login_name_et admin", "type login_password_et 123456", "click login_btn",
                "click main_viewpager_work_ll", "add 办公用品", "menu 办公用品", "menu 办公用品借用列表",
                "type common_double_bottom_key_et 新人培训", "click common_double_bottom_search_tv", "item 1",
                "click right_bar_ll", "menu 编辑", "click borrow_time_tv", "date 2024-06-11", "ok", "time 10:00", "ok",
                "type common_add_et 新人培训二期", "click work_plan_feedback_btn"));
        // After saving, the edit screen closes and the list screen is current again.
        assertEquals("OfficeSupBorrowListActivity", d.screen());
        assertEquals("用途:新人培训二期", d.text("item_nine_left_tv"));
        assertEquals("借用时间:2024-06-11 10:00", d.text("item_two_left_tv"));
    }

    @Test
    public void theOperationManualOpensFromTheMePage() {
        d.login();
        d.click("main_viewpager_my_ll").menu("操作手册");
        assertEquals(OperationManualActivity.class, d.current().getClass());
        assertTrue(d.waitFor(() -> d.shows("个人信息")));
        assertTrue(d.shows("审批管理"));
    }

    @Test
    public void imagesOpenInTheBrowserAndThePictureList() {
        // A JSON array of two files; the browser receives it as the imgs extra.
        String files = "[{\"filePath\":\"" + AppDriver.serverUrl() + "/files/a.png\",\"fileName\":\"a.png\"},"
                + "{\"filePath\":\"" + AppDriver.serverUrl() + "/files/b.png\",\"fileName\":\"b.png\"}]";
        Intent browse = new Intent(RuntimeEnvironment.getApplication(), ImageBrowseActivity.class)
                .putExtra("position", 1).putExtra("imgs", files);
        d.open(browse);
        assertEquals(ImageBrowseActivity.class, d.current().getClass());
        assertEquals("2/2", d.text("imgs_size"));
        ((ViewPager) d.view("imgs_viewpager")).setCurrentItem(0);
        assertEquals("1/2", d.text("imgs_size"));

        d.open(new Intent(RuntimeEnvironment.getApplication(), BigPictureListActivity.class));
        assertEquals(BigPictureListActivity.class, d.current().getClass());
    }
}
