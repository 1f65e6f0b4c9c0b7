/*
 * Robolectric tests that drive the app through an AppDriver and check the approval lists (waiting,
 * approved by me, my own, all, shared), the shift, welfare and health forms, attachment deletion,
 * the make-up card flow and the user picker. Each test logs in, walks the work page's menu entries
 * and then reads results either from screen text or from the shown list adapter's data. The
 * private helpers find views by id only when they are shown and lie within the screen's width, so
 * in a pager only the page in view counts. Tests change the server's records, such as approving,
 * revoking or deleting, and then check that other lists reflect the change.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvoto.manage.model.bean.OA.workForm.NodeRecord;
import com.dalvoto.manage.model.bean.OA.workForm.WF_WaitApproval;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.ui.activity.hr.sign.SignOfMonthActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormAllList;
import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaveDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormMyApproveList;
import com.dalvoto.manage.ui.activity.oa.ApproveFormMyWaitList;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardApply;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormSharedList;
import com.dalvoto.manage.ui.activity.oa.DeleteAnnexActivity;
import com.dalvoto.manage.ui.activity.oa.EmplShiftApplyAdd;
import com.dalvoto.manage.ui.activity.oa.EmplShiftApplyDetailActivity;
import com.dalvoto.manage.ui.activity.oa.EmplWelfareApplyAdd;
import com.dalvoto.manage.ui.activity.oa.EmplWelfareApplyDetail;
import com.dalvoto.manage.ui.activity.oa.HealthyReportActivity;
import com.dalvoto.manage.ui.activity.oa.SelectMuiltUserList;
import com.dalvoto.manage.ui.activity.oa.SelectShiftedPersonActivity;
import com.dalvoto.manage.util.SPUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** The approval lists (part oa-approval-lists): waiting for me, approved by me, mine, all, shared; shift, welfare and health forms. */
@RunWith(RobolectricTestRunner.class)
public class OaApprovalListsTest {

    /**
     * JUnit builds a fresh instance for every test method, so each test gets its own driver, and
     * closeScreens closes that driver after the test.
     */
    private final AppDriver d = new AppDriver();

    @After
    public void closeScreens() {
        // Runs after every test, whether it passed or failed.
        d.close();
    }

    /** Logs in as admin and opens the work page's menu entries in turn. */
    private void menu(String... path) {
        // Both helpers use the same fixed password; only the login name varies.
        menuAs("admin", path);
    }

    private void menuAs(String loginName, String... path) {
        // A failed login fails the test here, before the work page is opened.
        assertTrue(d.login(loginName, "123456"));
        d.work();
        for (String entry : path) {
            // waitFor polls until the entry's text is shown, so an entry that appears late is
            // still found; the entry text is the assertion message, so a failed wait names the
            // entry it missed.
            assertTrue(entry, d.waitFor(() -> d.shows(entry)));
            d.menu(entry);
        }
    }

    /** The list on screen (of the pager's pages, the one in view). */
    private RecyclerView list() {
        // The search starts from the current activity's decor view and passes through onScreen, so
        // of several lists with this id, the one in view is returned. If none is shown, the result
        // is null and callers fail on their first use of it.
        return (RecyclerView) onScreen(d.current().getWindow().getDecorView(), R.id.performance_list_recycler);
    }

    /** The text of the view with this id in the first row of the list on screen. */
    private String rowText(String idName) {
        // The id is looked up by name at run time with getIdentifier, so callers can pass layout
        // id names as plain strings.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        // The search starts from the list, so the first shown view with this id in child order is
        // used, which is the first laid-out row.
        return ((TextView) onScreen(list(), id)).getText().toString();
    }

    /**
     * Depth-first search for the first view with this id that is shown and whose left edge lies
     * within the root view's width. For example, on a root 1080 wide, a pager page whose left edge
     * is at x=1080 fails the test, while the page at x=0 passes.
     */
    private static View onScreen(View v, int id) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // The view's own id is checked before its children, so a matching parent wins. isShown
        // also needs every ancestor to be visible, and a view whose left edge is negative is
        // rejected.
        if (v.getId() == id && v.isShown() && at[0] >= 0 && at[0] < v.getRootView().getWidth()) return v;
        // The instanceof test in the loop condition ends the loop at once for leaf views; children
        // are tried in order, and the first hit is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The rows of the shown list. */
    @SuppressWarnings("unchecked")
    private <T> List<T> rows() {
        // This reads the adapter's data, not the views, so it counts every loaded row, including
        // rows not laid out. With no adapter, it returns a new empty list.
        RecyclerView.Adapter<?> adapter = list().getAdapter();
        // The cast to T is unchecked: callers choose T, as titles does with an explicit type
        // argument, and a wrong T fails only when an element is used.
        return adapter == null ? new ArrayList<>() : ((BaseQuickAdapter<T, ?>) adapter).getData();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Each title is the notice title when it is set, otherwise the form name.
        for (WF_WaitApproval row : this.<WF_WaitApproval>rows()) titles.add(row.getNoticeTitle() != null ? row.getNoticeTitle() : row.getFormName());
        return titles;
    }

    /** Searches the list in view for a text and waits until it shows one row that the server found by it. */
    private void search(String text) {
        // The key field and the search button are both looked up among the shown views of the
        // current screen, so the visible page's controls are used.
        View decor = d.current().getWindow().getDecorView();
        ((TextView) onScreen(decor, R.id.common_double_bottom_key_et)).setText(text);
        onScreen(decor, R.id.common_double_bottom_search_tv).performClick();
        // After the click, the list must settle on exactly one row, so a search that matches none
        // or several rows fails the test.
        oneRowShown();
    }

    private void oneRowShown() {
        // All three must hold together: the adapter has one row, the list has laid out a child so
        // rowText can find a view, and that row's title text is filled.
        assertTrue(d.waitFor(() -> rows().size() == 1 && list().getChildCount() > 0 && !rowText("item_top_title_tv_data").isEmpty()));
    }

    /** Opens the tab 我已审批的; the pager's page scroll ends as the next frame would draw it. */
    private void approvedTab() {
        d.menu("我已审批的");
        // Without this call, the new page could still sit off to the side, and onScreen would skip
        // its views.
        d.view("vp_view").computeScroll();
        d.settle(100);
    }

    /** Picks the row of the shown list that has this name, scrolled to it, and confirms. */
    private void pick(String name) {
        // menu taps the row by its text; right_bar_ll is the title bar's confirm.
        d.menu(name).click("right_bar_ll");
    }

    @Test
    public void myApplicationsListTheUsersOwnFlowsPageByPage() {
        menu("审批管理", "我的申请");
        assertTrue(d.current() instanceof ApproveFormMyApproveList);
        // The list must show its first loaded rows before it is scrolled.
        assertTrue(d.waitFor(() -> rows().size() >= 2));
        // Scrolling to the last loaded row makes the list ask for its next page. The count growing
        // past 2 in the next wait shows that the next page arrived.
        list().scrollToPosition(rows().size() - 1);
        assertTrue(d.waitFor(() -> rows().size() > 2));
        assertTrue(titles().stream().allMatch(t -> t.endsWith("申请")));
        assertTrue(this.<WF_WaitApproval>rows().stream().allMatch(r -> "张明".equals(r.getEmployeeName())));
    }

    @Test
    public void approvedByMeListsTheAnswersOfTheUser() {
        menu("审批管理", "我审批的");
        assertTrue(d.current() instanceof ApproveFormMyWaitList);
        // assertEquals with null checks that no view on this screen shows that text.
        assertEquals(null, d.shownOrNull("待我审批"));
        assertTrue(d.waitFor(() -> !rows().isEmpty()));
        // On the first tab every row has app state "0"; after switching tabs, the wait requires
        // rows in which none has it.
        assertTrue(this.<WF_WaitApproval>rows().stream().allMatch(r -> "0".equals(r.getAppState())));
        approvedTab();
        assertTrue(d.waitFor(() -> !rows().isEmpty() && this.<WF_WaitApproval>rows().stream().noneMatch(r -> "0".equals(r.getAppState()))));
        search("陈静的员工福利申请");
        // The expected text keeps the two spaces after the colon, exactly as the row draws it.
        assertEquals("审批状态:  拒绝", rowText("item_top_title_tv_right"));
        assertEquals("超出福利标准", rowText("item_center_title_tv_data"));
    }

    @Test
    public void approvingARequestMovesItFromWaitingToApprovedByMe() {
        menuAs("lisi", "我审批的");
        assertTrue(d.waitFor(() -> !rows().isEmpty()));
        // item counts from 1 and each page holds two rows, so rows 5 and 6 form page three and
        // item 6 is its second row.
        d.item(6); // 王芳的员工福利申请, on the third page (two rows a page)
        // Waiting for the amount 800 confirms that the detail has loaded this record and not the
        // previous one.
        assertTrue(d.waitFor(() -> d.current() instanceof EmplWelfareApplyDetail && "800".equals(d.text("common_detail_one_left_tv"))));
        d.click("work_plan_feedback_btn");
        assertTrue(d.current() instanceof ApproveAdd);
        // Submitting before choosing an opinion must be refused with a toast, and the screen
        // stays.
        d.click("work_feedback_submit_btn");
        assertEquals("请选择审批意见", d.latestToast());
        d.menu("同意");
        d.type("common_add_et", "同意发放").click("work_feedback_submit_btn");
        // A successful approval returns to the waiting list, which reloads without the approved
        // row.
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormMyWaitList));
        assertEquals("审批成功", d.latestToast());
        assertTrue(d.waitFor(() -> !rows().isEmpty()));
        assertFalse(titles().contains("王芳的员工福利申请"));
        approvedTab();
        search("王芳的员工福利申请");
        assertEquals("审批状态:  同意", rowText("item_top_title_tv_right"));
        assertEquals("同意发放", rowText("item_center_title_tv_data"));
    }

    @Test
    public void myWaitingRequestIsSupervisedAndItsApprovalRecordsShowIt() {
        menu("审批管理", "我的申请");
        // The search text is a record number, and it must match exactly one row.
        search("3802");
        assertEquals("审批中", rowText("item_center_title_tv_data"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof EmplWelfareApplyDetail && "1500".equals(d.text("common_detail_one_left_tv"))));
        // line gives the label together with the value, while text gives the value alone, as the
        // two asserts on the same id show.
        assertEquals("金额(元)： 1500", d.line("common_detail_one_left_tv"));
        // For the user's own request, no 详情 entry is shown and the feedback button reads 督办
        // instead.
        assertEquals(null, d.shownOrNull("详情"));
        assertEquals("督办", d.text("work_plan_feedback_btn"));
        d.click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> "督办成功".equals(d.latestToast())));
        d.click("work_look_evaluate_btn");
        assertTrue(d.current() instanceof ApproveDetial);
        assertTrue(d.waitFor(() -> "审批中".equals(d.text("workflow_state_tv")) && d.shows("督办")));
        // The first approval record is read straight from the adapter's data; it must be the node
        // that is still waiting.
        NodeRecord record = (NodeRecord) ((BaseQuickAdapter<?, ?>) ((RecyclerView) d.view("list")).getAdapter()).getData().get(0);
        assertEquals("李四 未审批", record.getAppUserName() + " " + record.getAppStateText());
    }

    /** Drawn as bin/start draws it, the work page's rows are laid out again from their used views as it resumes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWorkPageMarksOnlyTheSupervisedRequestAfterComingBackToIt() {
        // This test logs in as a different user, so it does not use menuAs.
        assertTrue(d.login("lisi", "123456"));
        d.work().see("陈静的员工换班申请");
        d.menu("陈静的请假申请");
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormLeaveDetial));
        d.back().settle(1000); // the work page asks its rows again as it resumes
        // Exactly one 督办 text may be shown on the whole page. A reused row view that kept its mark
        // would raise the count, and the next line checks that the mark sits in the right row.
        assertEquals(1, d.count("督办"));
        assertTrue(d.inRow("陈静的员工换班申请", "supervise_tv").isShown());
    }

    @Test
    public void revokingMyRequestShowsItRevokedInMyApplications() {
        menu("审批管理", "我的申请");
        search("3805");
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof EmplWelfareApplyDetail && "2000".equals(d.text("common_detail_one_left_tv"))));
        // Revoking goes through the title bar's popup and then the confirm dialog.
        d.click("right_bar_ll").popup("撤销");
        d.click("base_usual_confirm");
        // Back on the user's list, the first row must show the revoked state. The toast is checked
        // after the list has returned.
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormMyApproveList && "已撤销".equals(rowText("item_center_title_tv_data"))));
        assertEquals("撤销成功", d.latestToast());
    }

    @Test
    public void allApplicationsAreSearchedAndOpenAsTheirDetail() {
        menu("审批管理", "申请查询");
        assertTrue(d.current() instanceof ApproveFormAllList);
        // The list must load before searching, so the search replaces a filled list.
        assertTrue(d.waitFor(() -> rows().size() >= 2));
        search("4003");
        assertEquals("员工换班申请", rowText("item_top_title_tv_data"));
        assertEquals("通过", rowText("item_center_title_tv_data"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof EmplShiftApplyDetailActivity && "赵强".equals(d.text("shift_person_tv"))));
        assertEquals("张明", d.text("shifted_person_tv"));
        assertEquals("晚上参加培训", d.text("common_detail_muit_tv_data"));
    }

    @Test
    public void anApplicationDeletedFromItsDetailLeavesTheInquiry() {
        menu("审批管理", "申请查询");
        search("4002");
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof EmplShiftApplyDetailActivity && "李四".equals(d.text("shifted_person_tv"))));
        d.click("right_bar_ll").popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormAllList));
        assertEquals("删除成功", d.latestToast());
        // The key is still in the field, so clicking search again repeats the same query. An empty
        // result shows the deleted record is gone.
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> rows().isEmpty()));
    }

    @Test
    public void sharedNoticesListTheRequestsCirculatedToTheUser() {
        menu("审批管理", "传阅通知");
        assertTrue(d.current() instanceof ApproveFormSharedList);
        assertTrue(d.waitFor(() -> rows().size() >= 2));
        list().scrollToPosition(rows().size() - 1);
        // After one scroll the list must hold exactly 3 rows, which is the total this list
        // reaches.
        assertTrue(d.waitFor(() -> rows().size() == 3));
        // This list has its own search field and button ids, so the search helper, which looks for
        // the common ones, is not used here.
        d.type("main_key_et", "陈静的转正申请").click("main_search_tv");
        oneRowShown();
        assertEquals("2024-05-11 09:00", rowText("item_bottom_right_tv"));
    }

    @Test
    public void aShiftApplicationNeedsBothPeopleAndDatesThenStartsAFlow() {
        // Submitting is refused in a fixed order: the applicant's date first, then the person to
        // swap with, then that person's date.
        menu("审批管理", "人事审批", "员工换班");
        assertTrue(d.current() instanceof EmplShiftApplyAdd);
        assertTrue(d.waitFor(() -> "张明".equals(d.text("shift_person_tv"))));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择换班日期", d.latestToast());
        d.click("shift_date_tv");
        // Confirming the date picker accepts the date it offers; the applicant's shift for that
        // day is then filled.
        d.confirm();
        assertTrue(d.waitFor(() -> "早班".equals(d.text("shift_before_name_tv"))));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择被换班人", d.latestToast());

        d.click("shifted_person_tv");
        assertTrue(d.current() instanceof SelectShiftedPersonActivity);
        assertTrue(d.waitFor(() -> rows().size() >= 2));
        // Confirming the picker with nobody chosen repeats the toast and leaves the picker open.
        d.click("right_bar_ll");
        assertEquals("请选择被换班人", d.latestToast());
        pick("陈静");
        assertTrue(d.waitFor(() -> d.current() instanceof EmplShiftApplyAdd && "陈静".equals(d.text("shifted_person_tv"))));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择被换班日期", d.latestToast());
        d.click("shifted_date_tv");
        d.confirm();
        // After the swap date is chosen, the other person's shift shows both as their own
        // before-shift and as the applicant's after-shift.
        assertTrue(d.waitFor(() -> "晚班".equals(d.text("shifted_before_name_tv")) && "晚班".equals(d.text("shift_after_name_tv"))));

        d.type("common_add_et", "家中有事").click("work_feedback_submit_btn");
        // Submitting asks for an approver, and the form closes once one is chosen.
        d.chooseApprover("李四");
        assertTrue(d.waitFor(() -> !(d.current() instanceof EmplShiftApplyAdd)));
        assertEquals("提交成功", d.latestToast());
        openNewestApplication();
        assertTrue(d.waitFor(() -> d.current() instanceof EmplShiftApplyDetailActivity && "陈静".equals(d.text("shifted_person_tv"))));
        assertEquals("张明", d.text("shift_person_tv"));
        assertEquals("家中有事", d.text("common_detail_muit_tv_data"));
    }

    @Test
    public void aShiftApplicantChosenAfterTheDateShowsTheirOwnShift() {
        menu("审批管理", "人事审批", "员工换班");
        assertTrue(d.waitFor(() -> "张明".equals(d.text("shift_person_tv"))));
        d.click("shift_date_tv");
        d.confirm();
        assertTrue(d.waitFor(() -> "早班".equals(d.text("shift_before_name_tv"))));
        // Choosing another applicant after the date has been picked reloads the shift from that
        // person's own schedule.
        d.click("shift_person_tv").chooseEmployees("陈静");
        assertTrue(d.waitFor(() -> "陈静".equals(d.text("shift_person_tv")) && "晚班".equals(d.text("shift_before_name_tv"))));
    }

    /** From the form's menu back to 我的申请, where the newest application, still waiting, is opened. */
    private void openNewestApplication() {
        // One back leaves the form for the menu that holds 我的申请. The helper takes the first row as
        // the newest and requires it to be still waiting.
        d.back();
        d.menu("我的申请");
        assertTrue(d.waitFor(() -> !rows().isEmpty()));
        assertEquals("审批中", rowText("item_center_title_tv_data"));
        d.item(1);
    }

    @Test
    public void aWelfareApplicationNeedsAmountAndRemarkThenStartsAFlow() {
        menu("审批管理", "人事审批", "员工福利");
        assertTrue(d.current() instanceof EmplWelfareApplyAdd);
        assertTrue(d.waitFor(() -> "张明".equals(d.text("empl_tv"))));
        d.click("work_feedback_submit_btn");
        assertEquals("金额不能为空", d.latestToast());
        d.type("totalPrice", "1200");
        // Typing the amount fills the cost field, so the cost must no longer be empty.
        assertFalse(d.text("cost").isEmpty());
        d.click("work_feedback_submit_btn");
        assertEquals("备注不能为空", d.latestToast());
        d.type("common_add_et", "年终慰问品").click("work_feedback_submit_btn");
        d.chooseApprover("李四");
        assertTrue(d.waitFor(() -> !(d.current() instanceof EmplWelfareApplyAdd)));
        assertEquals("提交成功", d.latestToast());
        openNewestApplication();
        assertTrue(d.waitFor(() -> d.current() instanceof EmplWelfareApplyDetail && "1200".equals(d.text("common_detail_one_left_tv"))));
        assertEquals("年终慰问品", d.text("common_detail_muit_tv_data"));
    }

    @Test
    public void aHealthReportNeedsStateAndTemperatureThenIsStored() throws IOException {
        // 综合管理's entries reach the work page once the user adds them there (管理); the work page starts them so:
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), HealthyReportActivity.class));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择健康状态", d.latestToast());
        // After this click the state check passes, as the next toast asks for the temperature
        // instead.
        d.click("imageView4");
        d.type("path_et", "轻微咳嗽").click("work_feedback_submit_btn");
        assertEquals("请填写温度", d.latestToast());
        d.type("work_feedback_rate_et", "37.6").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> !(d.current() instanceof HealthyReportActivity)));
        // The server is queried directly with the token the app stored at login. Searching by the
        // temperature just entered finds the new report.
        String url = AppDriver.serverUrl() + "/DalvoToHRServer/Train/getHealthList.do?token=" + SPUtils.getString("token", "") + "&searchText=37.6";
        // The call runs synchronously, and body().string() reads the whole reply; an IOException
        // fails the test.
        String stored = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        // The reply is also the assertion message, so a failure prints what the server returned.
        assertTrue(stored, stored.contains("\"IsHealth\":\"1\"") && stored.contains("轻微咳嗽"));
    }

    @Test
    public void anAttachmentIsDeletedFromItsList() {
        d.login();
        // The attachId extra selects which attachment list the screen loads, and that list holds
        // two files.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeleteAnnexActivity.class).putExtra("attachId", "A3801");
        d.open(intent);
        assertTrue(d.waitFor(() -> rows().size() == 2));
        assertTrue(d.waitFor(() -> d.shows("报价单.pdf")));
        // Tapping the first shown row's right-hand icon deletes that file, so the list drops to
        // one row.
        d.tap(d.view("item_share_right_iv"));
        assertTrue(d.waitFor(() -> rows().size() == 1));
    }

    @Test
    public void aMakeUpCardStartsFromTheUsersOwnCalendarAndShowsInMyApplications() {
        menu("审批管理", "智能补卡");
        assertTrue(d.current() instanceof ApproveFormPatchCardApply);
        // The button hands on the id of the user's own record once it has come.
        assertTrue(d.waitFor(() -> "1".equals(ReflectionHelpers.getField(d.current(), "employeeID"))));
        d.click("work_feedback_submit_btn");
        assertTrue(d.current() instanceof SignOfMonthActivity);
        // The day is built by hand and handed to the activity's own select listener, as a tap on
        // that date would do.
        Calendar day = new Calendar();
        day.setYear(2024);
        day.setMonth(5);
        day.setDay(7);
        ((CalendarView.OnCalendarSelectListener) d.current()).onCalendarSelect(day, true);
        assertTrue(d.waitFor(() -> d.shows("迟到") && "13800000001".equals(d.text("statistic_haveheader_des_tv"))));
        // The state cell of the late punch's row opens the make-up form for that punch time.
        d.inRow("迟到", "item_check_list_state_ll").performClick();
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormPatchCardAdd && d.shows("2024-05-07 09:00")));
        d.click("work_feedback_submit_btn");
        assertEquals("请填写申请原因", d.latestToast());
        d.type("common_add_et", "外出办事未打卡").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof SignOfMonthActivity));
        // Two backs return from the calendar to the menu that holds 我的申请.
        d.back().back();
        d.menu("我的申请");
        // The newest application comes first, so the new make-up request must be the first title.
        assertTrue(d.waitFor(() -> !rows().isEmpty() && "张明的补打卡申请".equals(titles().get(0))));
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormPatchCardDetial && "2024-05-07 09:00".equals(d.text("common_detail_one_left_tv"))));
    }

    /** Receives what a picker posts. */
    public static class Picked {
        ShareUserEvb user;

        @Subscribe
        public void on(ShareUserEvb event) {
            // Each post overwrites the field, so only the latest chosen user is kept.
            user = event;
        }
    }

    @Test
    public void theReviewerPickerPostsTheChosenUser() {
        d.login();
        Picked picked = new Picked();
        // The subscriber is registered before the picker opens, and it is unregistered before the
        // asserts run, so no later post can change the result.
        EventBus.getDefault().register(picked);
        // The NUMBER extra must come back unchanged as the event's number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectMuiltUserList.class).putExtra("NUMBER", "2");
        d.open(intent);
        assertTrue(d.waitFor(() -> rows().size() == 2));
        d.click("right_bar_ll");
        assertEquals("请您选择一名评审人", d.latestToast());
        // With a single default EventBus delivering on the posting thread, the event has been
        // handled by the time pick returns.
        pick("李四");
        EventBus.getDefault().unregister(picked);
        assertEquals("2", picked.user.getUserId());
        assertEquals("2", picked.user.getNumber());
        assertFalse(d.current() instanceof SelectMuiltUserList);
    }
}
