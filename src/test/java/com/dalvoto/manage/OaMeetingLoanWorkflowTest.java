/*
 * Robolectric tests that drive the app from login through the 综合管理 menu, the meeting screens, the
 * expense and loan statistics and the approval forms, asserting on screen class names, view texts
 * and toasts. Each test gets a new AppDriver that logs in after the static flags of
 * BaseApplication and ApproveFormCostAdd are reset, and each ends by closing the driver's screens
 * and resetting those flags again. The private helpers sit on top of the driver: menu reaches a
 * module entry, meetingMenu opens a meeting's detail and then an entry of its right-bar popup, and
 * approval walks the work page to the requests awaiting the caller. Names, sums and states in the
 * asserts are the records seeded on the server replacement, so a change to that seed changes these
 * expectations.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.oa.ApproveFormCostAdd;
import com.dalvoto.manage.ui.activity.oa.WorkFlow.ApproveFormWageDetial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The meetings, the loan and reimbursement statistics and the workflow approvals of wages, transfers,
 * 360 evaluations, recruitment and custom reports, driven from the program's start against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OaMeetingLoanWorkflowTest {

    /**
     * Created anew in logIn for every test and closed in closeScreens, so no screen or driver
     * state carries from one test to the next; every helper below goes through it.
     */
    private AppDriver d;

    /** Closes the screens while their flags still hold, then clears the flags. */
    @After
    public void closeScreens() {
        d.close();
        clearFlags();
    }

    /** Clears the screens' static flags, which a new process would not hold (before and after each test). */
    public void clearFlags() {
        BaseApplication.isMeetingProcessDetailPage = false;
        BaseApplication.isBorrowMoneyProcessDetailPage = false;
        BaseApplication.isMeetingRoomViewPage = false;
        BaseApplication.isMyMeetingPage = false;
        BaseApplication.isEditData = false;
        // Unlike the other flags, isMeetingApply holds a String, so its reset value is "0" rather
        // than false.
        BaseApplication.isMeetingApply = "0";
        // Robolectric's ReflectionHelpers writes the static field by name whatever its access, so
        // renaming flags in ApproveFormCostAdd breaks this at run time, not at compile time.
        ReflectionHelpers.setStaticField(ApproveFormCostAdd.class, "flags", 0);
    }

    /**
     * The flags are cleared before the driver is built, so the login and the first screens of
     * every test see the reset values whatever ran earlier in the same JVM.
     */
    @Before
    public void logIn() {
        clearFlags();
        d = new AppDriver();
        d.login();
    }

    /** Opens the 综合管理 menu (as the work page's 更多 does), then the entries in turn. */
    private void menu(String... entries) {
        // Every test's menu navigation passes the same code "1108" and heading 综合管理, so the
        // meeting, statistics and loan entries are all reached under that one module.
        d.moduleMenu("1108", "综合管理", entries);
    }

    /** Scrolls the list down until the text shows. */
    private void scrollUntil(String text) {
        // The condition goes to the driver as a lambda, so it can be tested again after each
        // scroll; a false result fails the test at the caller's step.
        assertTrue(d.scrollUntil(() -> d.shows(text)));
    }

    /** Sets the statistics' date range to the days of the seeded records, then searches. */
    private void fromMay2024(int day) {
        // A day below 1 moves the start to the first of month 4: fromMay2024(0) picks 2024, 4, 1,
        // while fromMay2024(13) picks 2024, 5, 13. The end is 2024, 5, 31 in both cases.
        d.pickDate("common_double_top_left_ll", 2024, day < 1 ? 4 : 5, Math.max(day, 1));
        d.pickDate("common_double_top_center_ll", 2024, 5, 31);
        // The list only filters by the new range once the search is pressed after both dates are
        // set.
        d.click("common_double_bottom_search_tv");
    }

    /** The text of the view with this id name in the list row that shows the title. */
    private String rowText(String title, String idName) {
        // The view found by inRow is cast to TextView, so an id name that belongs to a non-text
        // view throws ClassCastException here instead of failing an assert.
        return ((TextView) d.inRow(title, idName)).getText().toString();
    }

    /** Opens the meeting picked in the list, then the entry of its menu. */
    private void meetingMenu(String title, String entry) {
        // Scrolling first ensures the row exists on screen before the driver taps it.
        scrollUntil(title);
        d.menu(title);
        // Waiting until the detail shows this exact title ensures the meeting's data has arrived,
        // so the right-bar menu acts on this meeting and not on an empty page.
        assertTrue(d.waitFor(() -> d.text("meeting_title_tv").equals(title)));
        d.click("right_bar_ll");
        d.popup(entry);
    }

    /** Opens 审批管理, 我审批的 from the work page and, once its first requests show, the one with the title, on whatever page it lies. */
    private void approval(String title) {
        d.work();
        // Each level of the menu appears only after the previous tap, so each entry is waited for
        // before it is tapped.
        for (String entry : new String[] {"审批管理", "我审批的"}) {
            // The entry is the failure message, so a failed wait names the level that never
            // showed.
            assertTrue(entry, d.waitFor(() -> d.shows(entry)));
            d.menu(entry);
        }
        // The first row's data view must be shown before the request is looked for, or the search
        // would run against an empty list.
        assertTrue(d.waitFor(() -> d.view("item_top_title_tv_data").isShown()));
        d.menu(title);
    }

    // ------------------------------------------------------------------ meetings

    @Test
    public void meetingListPagesAndOpensTheMeetingPicked() {
        menu("会议列表");
        assertEquals("MeetingManagementListActivity", d.screen());
        scrollUntil("周一部门例会");
        d.menu("周一部门例会");
        assertEquals("MeetingDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("meeting_title_tv").equals("周一部门例会")));
        assertEquals("张明,李四,王芳", d.text("participant_tv"));
        assertEquals("一号会议室", d.text("meeting_location_tv"));
        // A meeting opened from the plain list shows no approval record section.
        assertFalse(d.shows("审批记录"));
    }

    @Test
    public void meetingListFiltersByTheMeetingsState() {
        menu("会议列表");
        // click returns the driver, so the state filter's 关闭 choice chains on it; the row asserted
        // below shows that 关闭 lists meetings whose state reads 已取消.
        d.click("common_double_top_right_ll").menu("关闭");
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.shows("季度全员大会") && !d.shows("五月部门例会")));
        assertEquals("已取消", rowText("季度全员大会", "meeting_state_tv"));
    }

    @Test
    public void meetingAddRefusesAnEmptyTopicThenSavesAMeetingThatTheListShows() {
        menu("会议列表");
        d.click("bar_right_tv");
        assertEquals("MeetingAddActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("empl_tv").equals("张明")));
        // Submitting the blank form checks the topic first; the content check at the later submit
        // only fires once every other field is filled, so the form validates the topic before the
        // content.
        d.click("work_feedback_submit_btn");
        assertEquals("请输入会议议题", d.latestToast());
        d.type("meeting_title_tv", "六月预算评审会");
        d.pickDate("start_time_tv", 2024, 6, 3);
        d.pickDate("end_time_tv", 2024, 6, 3);
        d.click("meeting_type_tv").menu("项目评审");
        d.type("meeting_cost_tv", "200");
        d.click("host_tv").chooseEmployees("赵强");
        d.click("recorder_tv").chooseEmployees("陈静");
        d.click("is_sms_notice_tv").menu("否");
        d.type("advance_notice_time_tv", "15");
        d.click("location_type_tv").menu("公司会议室");
        d.click("meeting_location_tv");
        assertEquals("SelectMeetingRoomActivity", d.screen());
        scrollUntil("三号会议室");
        d.menu("三号会议室").click("right_bar_ll");
        assertEquals("三号会议室", d.text("meeting_location_tv"));
        d.click("participant_tv").chooseEmployees("张明", "王芳", "赵强");
        d.click("work_feedback_submit_btn");
        assertEquals("会议内容不能为空", d.latestToast());
        d.type("common_add_et", "审核六月各部门预算");
        d.click("work_feedback_submit_btn");
        // Both the toast and the return to the list are waited for, since the save answer arrives
        // before the screen finishes.
        assertTrue(d.waitFor(() -> "保存成功".equals(d.latestToast()) && d.screen().equals("MeetingManagementListActivity")));
        assertTrue(d.waitFor(() -> d.shows("六月预算评审会")));
        d.menu("六月预算评审会");
        assertTrue(d.waitFor(() -> d.text("meeting_title_tv").equals("六月预算评审会")));
        assertEquals("赵强", d.text("host_tv"));
        assertEquals("张明,王芳,赵强", d.text("participant_tv"));
        assertEquals("三号会议室", d.text("meeting_location_tv"));
        assertEquals("否", d.text("is_sms_notice_tv"));
    }

    @Test
    public void backingOutOfThePictureScreenKeepsTheMeetingForm() {
        menu("会议列表");
        d.click("bar_right_tv");
        // The second cell of the picture grid opens the picture popup, whose photo button leads to
        // TestActivity; going back must land on the still-open add form.
        d.item(d.view("images_gv"), 1).popupButton("item_popupwindows_Photo");
        assertEquals("TestActivity", d.screen());
        d.back();
        assertEquals("MeetingAddActivity", d.screen());
    }

    @Test
    public void meetingDetailCancelsTheMeetingAndDeletesIt() {
        menu("会议列表");
        meetingMenu("五月部门例会", "取消会议");
        d.menu("确定");
        assertTrue(d.waitFor(() -> "操作成功".equals(d.latestToast()) && d.screen().equals("MeetingManagementListActivity")));
        // Searching again reloads the list so the cancelled state shows in the row.
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.shows("五月部门例会") && rowText("五月部门例会", "meeting_state_tv").equals("已取消")));
        meetingMenu("五月部门例会", "删除");
        d.menu("确定");
        assertTrue(d.waitFor(() -> "删除成功".equals(d.latestToast()) && d.screen().equals("MeetingManagementListActivity")));
        // Searching for the shared text 部门例会 would match both meetings, so finding 周一部门例会 without
        // 五月部门例会 shows the delete took effect.
        d.search("部门例会");
        assertTrue(d.waitFor(() -> d.shows("周一部门例会") && !d.shows("五月部门例会")));
    }

    @Test
    public void meetingSummaryIssuedToTheCallerShowsInTheirSummaries() {
        menu("会议列表");
        meetingMenu("周一部门例会", "会议纪要下发");
        assertEquals("MeetingSummaryIssuedActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("meeting_summary_title_tv").equals("周一部门例会纪要")));
        d.click("work_feedback_submit_btn");
        // Issuing without receivers is refused before anything is sent.
        assertEquals("请选择接收人", d.latestToast());
        d.click("receiver_tv").chooseEmployees("张明", "李四");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "下达成功".equals(d.latestToast()) && d.screen().equals("MeetingDetailActivity")));
        // The summary appears among 我的会议纪要 because 张明, whom the add form shows as the current
        // employee, is one of the receivers.
        menu("我的会议纪要");
        assertTrue(d.waitFor(() -> d.shows("周一部门例会纪要")));
        d.menu("周一部门例会纪要");
        assertEquals("MeetingSummaryDetialActivity", d.screen());
    }

    @Test
    public void meetingSummaryAddedRefusesAnEmptyTitleThenWaitsToBeIssued() {
        menu("会议列表");
        meetingMenu("五月部门例会", "添加会议纪要");
        assertEquals("MeetingSummaryAddActivity", d.screen());
        d.click("work_feedback_submit_btn");
        assertEquals("纪要标题不能为空", d.latestToast());
        d.type("meeting_summary_title_et", "五月例会纪要").type("meeting_summary_content_et", "六月起执行新考勤制度");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "保存成功".equals(d.latestToast()) && d.screen().equals("MeetingDetailActivity")));
        d.click("right_bar_ll").popup("会议纪要下发");
        assertEquals("MeetingSummaryIssuedActivity", d.screen());
        // The issue screen comes prefilled with the title of the summary just saved, showing the
        // saved summary is the one waiting to be issued.
        assertTrue(d.waitFor(() -> d.text("meeting_summary_title_tv").equals("五月例会纪要")));
    }

    @Test
    public void meetingFeedbackRefusesAnEmptyTitleThenItsDetailShowsIt() {
        menu("会议列表");
        meetingMenu("五月部门例会", "会议反馈");
        assertEquals("MeetingFeedbackAddActivity", d.screen());
        d.click("work_feedback_submit_btn");
        assertEquals("反馈标题不能为空", d.latestToast());
        d.type("feedback_title_et", "会议室投影不清").type("common_add_et", "建议更换投影仪");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "反馈成功".equals(d.latestToast()) && d.screen().equals("MeetingDetailActivity")));
        d.click("right_bar_ll");
        d.popup("反馈详情");
        assertEquals("MeetingFeedbackDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("meeting_feedback_title_tv").equals("会议室投影不清")));
        assertEquals("五月部门例会", d.text("meeting_title_tv"));
    }

    @Test
    public void meetingSignedInForAParticipantCountsAsPresent() {
        menu("会议查询");
        assertEquals("MeetingInquireListActivity", d.screen());
        meetingMenu("周一部门例会", "会议代签");
        assertEquals("MeetingAllographUserListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("王芳")));
        d.click("right_bar_ll");
        // Confirming with no one picked is refused with a toast.
        assertEquals("请选择代签人员", d.latestToast());
        d.menu("王芳").click("right_bar_ll");
        // A participant signed in by proxy drops out of the list of those still to sign.
        assertTrue(d.waitFor(() -> "代签成功".equals(d.latestToast()) && !d.shows("王芳")));
        menu("会议签到统计");
        assertEquals("MeetingStatisticalListActivity", d.screen());
        scrollUntil("周一部门例会");
        assertEquals("0", rowText("周一部门例会", "meeting_state_tv"));
        meetingMenu("周一部门例会", "实到人员");
        assertEquals("PersonnelSignListActivity", d.screen());
        // The participant signed in by proxy now appears among the people actually present.
        scrollUntil("王芳");
    }

    @Test
    public void meetingTypesCountTheirMeetingsAndListThem() {
        menu("会议类型统计");
        assertTrue(d.waitFor(() -> d.shows("会议类型:部门例会")));
        // The 部门例会 type counts two meetings in its middle column.
        assertEquals("2", rowText("会议类型:部门例会", "item_center_title_tv_data"));
        d.menu("会议类型:部门例会");
        assertEquals("MeetingListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("五月部门例会")));
        assertEquals("王芳", rowText("五月部门例会", "approve_state_tv"));
        d.menu("五月部门例会");
        assertEquals("MeetingDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("host_tv").equals("张明")));
    }

    @Test
    public void meetingRoomDetailShowsTheRoomPicked() {
        menu("会议列表");
        d.click("bar_right_tv").click("meeting_location_tv");
        assertTrue(d.waitFor(() -> d.shows("一号会议室")));
        // Tapping the row's phone view opens the room's detail rather than choosing the room for
        // the meeting.
        d.tap(d.inRow("一号会议室", "item_share_phone_tv"));
        assertEquals("MeetingRoomDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("投影仪、白板")));
    }

    // ------------------------------------------------------------------ loans and reimbursements

    @Test
    public void costStatisticsSumTheCostsByEmployeeAndListTheirClaims() {
        menu("费用报销统计");
        assertEquals("CostPaidStatisticsListActivity", d.screen());
        fromMay2024(0);
        // The whole range's reimbursements total 4360.00; 张明's share is 1200.00, and the detail
        // list opened from his row totals the same 1200.00.
        assertTrue(d.waitFor(() -> d.text("total_cost_paid_tv").equals("4360.00元")));
        scrollUntil("员工姓名:张明");
        assertEquals("总报销金额:1200.00元", rowText("员工姓名:张明", "item_three_left_tv"));
        d.menu("员工姓名:张明");
        assertEquals("CostPaidStatisticsDetailListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("total_reimbursement_tv").equals("1200.00元")));
        assertEquals("报销金额:1200.00", rowText("序列号:SP20240506802", "item_two_left_tv"));
    }

    @Test
    public void travelCostStatisticsFilterByDateAndListTheClaims() {
        menu("差旅费报销统计");
        assertEquals("TripPaidStatisticsListActivity", d.screen());
        fromMay2024(0);
        assertTrue(d.waitFor(() -> d.text("total_cost_paid_tv").equals("3030.00元")));
        // Moving the start from 2024, 4, 1 to 2024, 5, 13 drops the total from 3030.00 to 650.00,
        // so only 650.00 of travel claims falls on or after that day.
        fromMay2024(13);
        assertTrue(d.waitFor(() -> d.text("total_cost_paid_tv").equals("650.00元")));
        d.menu("员工姓名:王芳");
        assertEquals("TripPaidStatisticsDetailListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("total_reimbursement_tv").equals("650.00元")));
    }

    @Test
    public void loanStatisticsShowWhatWasLentDeductedAndLeftThenTheLoansCosts() {
        menu("借款抵扣统计");
        assertEquals("DeductionBorrowMoneyStatisticsListActivity", d.screen());
        fromMay2024(0);
        // The three totals agree: 11000.00 lent less 4000.00 deducted leaves 7000.00 outstanding.
        assertTrue(d.waitFor(() -> d.text("total_loan_amount_tv").equals("11000.00元")));
        assertEquals("4000.00元", d.text("total_deduction_amount_tv"));
        assertEquals("7000.00元", d.text("total_outstanding_amount_tv"));
        scrollUntil("员工姓名:张明");
        d.menu("员工姓名:张明");
        assertEquals("DeducationBorrowMoneyStatisticsDetailListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("total_outstanding_amount_tv").equals("1000.00元")));
        d.menu("借款编号:SP20240502602");
        assertEquals("ApproveFormBorrowMoneyDetial", d.screen());
        // The right-bar button must be enabled before its popup can open; the wait's result is not
        // asserted, so the click follows either way.
        d.waitFor(() -> d.view("right_bar_ll").isEnabled());
        d.click("right_bar_ll");
        d.popup("报销明细详情");
        assertEquals("BorrowMoneyDeductionListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("total_reimbursement_tv").equals("2000.00元")));
        assertTrue(d.shows("报销来源:差旅费用报销"));
    }

    @Test
    public void loanListFiltersByRepaymentStateAndOpensTheLoansCostDeductions() {
        menu("借款抵扣");
        assertEquals("DeductionBorrowMoneyListActivity", d.screen());
        d.click("common_double_top_right_ll").menu("已结清");
        d.click("common_double_bottom_search_tv");
        // With 已结清 chosen, 赵强's settled loan shows and 李四's does not.
        assertTrue(d.waitFor(() -> d.shows("借款人:赵强") && !d.shows("借款人:李四")));
        assertEquals("已结清", rowText("借款人:赵强", "approve_state_tv"));
        d.menu("借款人:赵强");
        assertEquals("ApproveFormBorrowMoneyDetial", d.screen());
        d.waitFor(() -> d.view("right_bar_ll").isShown());
        d.click("right_bar_ll");
        d.popup("费用抵扣详情");
        assertEquals("CostDeductionDetailListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("报销来源:费用报销")));
    }

    // ------------------------------------------------------------------ workflow approvals

    @Test
    public void wagesApprovalShowsTheRuleThenItsEmployeesWages() {
        approval("王芳的工资申请");
        assertEquals("ApproveFormWages", d.screen());
        assertTrue(d.waitFor(() -> d.text("common_detail_one_left_tv").equals("标准工资计算规则")));
        assertEquals("工资年月： 2024-04", d.line("common_detail_two_left_tv"));
        // No 详情 entry is shown on the wages form.
        assertEquals(null, d.shownOrNull("详情"));
        d.click("button_editor");
        assertEquals("ApproveFormWageList", d.screen());
        assertTrue(d.waitFor(() -> d.shows("21500元") && d.shows("张明")));
        // The summary line reads three people and 21500 in total, the same sum the wait above
        // looked for.
        assertEquals("发放人数: 3人 发放工资总额: 21500元", d.line("item_top_title_tv"));
    }

    @Test
    public void wagesAdjustApprovalShowsTheRaise() {
        approval("李四的员工薪资调整申请");
        assertEquals("ApproveEmplWagesadjust", d.screen());
        assertTrue(d.waitFor(() -> d.shows("年度绩效优秀调薪")));
        assertEquals("调薪后工资： 7000", d.line("common_detail_two_left_tv"));
        // A raise to 7000 at 16.67% fits a previous wage of 6000, since 1000 / 6000 = 0.1667.
        assertEquals("调薪涨幅： 16.67%", d.line("common_detail_five_left_tv"));
    }

    @Test
    public void transferApprovalShowsTheDepartmentsFromAndTo() {
        approval("陈静的员工异动申请");
        assertEquals("ApproveEmplCompanyTransfer", d.screen());
        assertTrue(d.waitFor(() -> d.text("common_detail_five_left_tv").equals("总经办")));
        assertEquals("现任部门： 人事部", d.line("common_detail_four_left_tv"));
        assertEquals(null, d.shownOrNull("详情"));
    }

    @Test
    public void evaluation360ApprovalShowsThePlanItsGroupsAndTheirGraders() {
        approval("李四的360考评审核");
        assertEquals("ApproveForm360", d.screen());
        assertTrue(d.waitFor(() -> d.shows("2022年度360度评估")));
        assertEquals("生效日期:2022-11-01", d.text("common_detail_muit_icon_one_left_tv"));
        assertEquals("员工问卷库: qn5", d.text("item_detail_five_left_tv"));
        // The first argument is only the failure message; the view must read 自评占比: 2.
        assertEquals("the plan's people (khrs)", "自评占比: 2", d.text("detail_muit_icon_two_left_tv_data"));
        d.click("button_editor2");
        assertEquals("ApproveForm360GroupList", d.screen());
        assertTrue(d.waitFor(() -> d.shows("技术部")));
        // As above, the first argument is the failure message for the group line.
        assertEquals("the group's people whom the plan assesses", "考核部门: 人事部 考核人数： 1", d.line("item_top_title_tv"));
        d.menu("技术部");
        assertEquals("ApproveForm360EmplAndgrade", d.screen());
        assertTrue(d.waitFor(() -> d.shows("赵强")));
    }

    @Test
    public void questionnaire360ApprovalShowsItsQuestions() {
        approval("李四的360问卷审核");
        assertEquals("ApproveForm360Question", d.screen());
        assertTrue(d.waitFor(() -> d.shows("2024年上半年360度评估问卷")));
    }

    @Test
    public void recruitActivityApprovalShowsTheActivityAndItsCandidates() {
        approval("李四的招聘活动申请");
        assertEquals("ApplyRecruitActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("招聘地址: 华东大学体育馆")));
        d.click("button_candia");
        assertEquals("ApproveRecruitActivityCandidateList", d.screen());
        assertTrue(d.waitFor(() -> d.shows("姓名: 刘洋")));
        // 高远 only shows after the list has scrolled far enough to load later pages, as the
        // message's page 3 says.
        assertTrue("the candidates of page 3", d.scrollUntil(() -> d.shows("姓名: 高远")));
    }

    @Test
    public void customReportApprovalShowsItsColumnsAndConditions() {
        approval("王芳的自定义报表申请");
        assertEquals("ApproveCoustomReport", d.screen());
        assertTrue(d.waitFor(() -> d.shows("部门 等于 财务部")));
    }

    @Test
    public void probationApprovalShowsTheEmployeeOnTrial() {
        approval("陈静的试用期审核");
        assertEquals("ApproveFormEmployeeTryReview", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_perinfo_one_top_tv_data").equals("陈静")));
    }

    @Test
    public void meetingApprovalOpensTheMeetingAndAgreeingTakesItOffTheWaitingList() {
        approval("赵强的会议申请");
        assertEquals("MeetingDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("meeting_title_tv").equals("新产品项目评审")));
        d.click("work_plan_feedback_btn");
        assertEquals("ApproveAdd", d.screen());
        d.menu("同意");
        d.type("common_add_et", "同意召开").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("ApproveFormMyWaitList")));
        // The settle lets the reloaded waiting list finish before it is checked, since a check on
        // the old list would still find the request.
        d.settle(500);
        // shownIn returning null means the approved request is no longer in the waiting list.
        assertTrue(AppDriver.shownIn(d.view("performance_list_recycler"), "赵强的会议申请") == null);
        menu("会议列表");
        scrollUntil("新产品项目评审");
        // The meeting list marks the approved meeting 已审批.
        assertEquals("已审批", rowText("新产品项目评审", "approve_state_tv"));
    }

    @Test
    public void meetingEditedFromItsDetailShowsTheNewTopic() {
        menu("会议列表");
        meetingMenu("五月部门例会", "编辑");
        assertEquals("MeetingAddActivity", d.screen());
        // Opening 编辑 reuses the add screen, retitled 会议编辑 and filled with the meeting's
        // participants.
        assertEquals("会议编辑", d.text("title_tv"));
        assertEquals("张明,王芳", d.text("participant_tv"));
        d.type("meeting_title_tv", "五月部门例会(改期)");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "修改成功".equals(d.latestToast()) && d.screen().equals("MeetingDetailActivity")));
        assertTrue(d.waitFor(() -> d.text("meeting_title_tv").equals("五月部门例会(改期)")));
        // Saving a changed topic leaves the participants as they were.
        assertEquals("张明,王芳", d.text("participant_tv"));
    }

    @Test
    public void targetCheckApprovalShowsTheTargetsToBeChecked() {
        approval("张明的月度目标审核");
        assertEquals("ApproveFormTargetCheck", d.screen());
        assertTrue(d.waitFor(() -> d.shows("标题:2026-10[张明]目标考核")));
        assertTrue(d.waitFor(() -> d.shows("任务及目标:完成季度销售额100万")));
    }

    @Test
    public void wageDetailShowsTheItemsOfTheEmployeesWage() {
        // The wage detail screen is opened directly with its intent extras instead of through the
        // approval list.
        d.open(new Intent(RuntimeEnvironment.getApplication(), ApproveFormWageDetial.class).putExtra("ID", "WI1")
                .putExtra("wageyears", "2024-04").putExtra("EmplName", "张明").putExtra("picture", ""));
        assertTrue(d.waitFor(() -> d.shows("基本工资") && d.text("wages_detail_emplname_tv").equals("张明")));
    }

    @Test
    public void aCostClaimDeductsFromTheCallersOpenLoanPicked() {
        d.work();
        d.menu("更多审批", "费用报销");
        d.click("deduction_ll").click("loan_form_tv");
        // The loan picker is refused until the claim has an amount.
        assertEquals("报销金额不能为空", d.latestToast());
        d.type("travelcost", "1500").click("loan_form_tv");
        assertEquals("SelectEmplLoanInfoActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("SP20240502602")));
        assertTrue(d.shows("应还款金额:1000.00"));
        d.click("right_bar_ll");
        assertEquals("请选择一条员工借款信息", d.latestToast());
        d.menu("SP20240502602").click("right_bar_ll");
        assertEquals("ApproveFormCostAdd", d.screen());
        assertEquals("SP20240502602", d.text("loan_form_tv"));
        // With a 1500 claim and 1000.00 still owed on the loan, the deduction shows 1000.00, the
        // smaller of the two.
        assertEquals("1000.00", d.text("deduction_money_tv"));
    }

    @Test
    public void aNewLoanLessACostClaimsDeductionIsUnsettledWithWhatIsLeftTillSettled() {
        d.work();
        d.menu("更多审批", "借款申请");
        d.type("price", "6800").type("common_add_et", "展会备用金");
        d.click("common_select_two_top_right_tv").menu("急");
        d.pick("common_select_two_bottom_right_tv", 1);
        d.click("work_feedback_submit_btn").chooseApprover("张明");
        // After the loan is submitted to 张明 for approval, the app returns to ThreeMenuActivity,
        // from which the expense claim is opened next.
        assertTrue(d.waitFor(() -> d.screen().equals("ThreeMenuActivity")));
        d.menu("费用报销");
        d.click("common_select_two_top_right_tv").menu("管理费用");
        d.click("common_select_two_bottom_right_tv").menu("直接报销");
        d.type("travelcost", "2300").type("filecount", "1").type("common_add_et", "展会搭建费");
        d.click("deduction_ll").click("loan_form_tv");
        // The new 6800 loan is listed in the picker with its full amount owed.
        assertTrue(d.waitFor(() -> d.shows("应还款金额:6800.00")));
        d.item(1).click("right_bar_ll");
        d.click("work_feedback_submit_btn").chooseApprover("张明");
        assertTrue(d.waitFor(() -> d.screen().equals("ThreeMenuActivity")));

        menu("借款抵扣");
        // The 2300 claim is deducted from the 6800 loan, leaving 4500.00 owed, and the loan still
        // shows as 未结清.
        assertTrue(d.waitFor(() -> d.shows("应还款金额:4500.00")));
        assertEquals("未结清", rowText("应还款金额:4500.00", "approve_state_tv"));
        d.menu("应还款金额:4500.00");
        assertTrue(d.waitFor(() -> "4500.00".equals(d.text("common_detail_five_left_tv"))));
        d.click("right_bar_ll").popup("费用抵扣详情");
        assertEquals("CostDeductionDetailListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("说明:展会搭建费")));
        // Back on the loan's detail, the right-bar menu's 已结清 plus confirmation settles the loan
        // and returns to the loan list.
        d.back().click("right_bar_ll").popup("已结清").click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("DeductionBorrowMoneyListActivity") && d.shows("借款金额:6800.00")
                && "已结清".equals(rowText("借款金额:6800.00", "approve_state_tv"))));
        // Once settled, the amount left owing reads 0.00.
        assertEquals("应还款金额:0.00", rowText("借款金额:6800.00", "item_nine_left_tv"));
    }

    @Test
    public void roomBrowsingShowsTheRoomsMeetingsAndItsDetail() {
        menu("会议室查看");
        assertEquals("会议室查看", d.text("title_tv"));
        assertTrue(d.waitFor(() -> d.shows("一号会议室")));
        d.menu("一号会议室");
        assertEquals("MyMeetingActivity", d.screen());
        // holding finds the view whose text is the meeting's name and time, so the wait ends once
        // the room's schedule shows that meeting.
        assertTrue(d.waitFor(() -> d.holding("周一部门例会\n09:00-10:00") != null));
        d.item(d.view("cl_content"), 1);
        // getGlobalVisibleRect returns true only if some part of the view is on screen, so the
        // meeting block must be visible after the second cell of the schedule is brought up.
        assertTrue(d.holding("周一部门例会\n09:00-10:00").getGlobalVisibleRect(new Rect()));
        d.click("right_bar_ll");
        // The right-bar button opens the detail of the room whose schedule is shown.
        assertEquals("MeetingRoomDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("投影仪、白板")));
    }
}
