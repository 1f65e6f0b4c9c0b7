/*
 * Robolectric tests that drive the OA approval forms through one AppDriver held in a field,
 * checking each form's validation toasts in the order the form raises them. The usual path logs
 * in, opens a work-page menu entry, fills the fields, sends with a chosen approver, then reopens
 * the request from 我审批的 and reads its detail fields. Other tests skip the menus and start a detail
 * or form screen directly with an Intent whose extras (type, id, workflowid and others) say how it
 * was reached. Later steps in a test read requests that earlier steps sent, so the steps within a
 * test depend on their order. One test replaces the driver part way through to act as a second
 * user.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvoto.manage.ui.activity.PagerMainActivity;
import com.dalvoto.manage.ui.activity.oa.ApproveFormBorrowMoneyAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormBorrowMoneyDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTrainAdd;
import com.dalvoto.manage.ui.activity.oa.SelectTrainLectureList;
import com.dalvoto.manage.ui.activity.oa.ApproveFormDismissAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormDismissDetial;
import com.dalvoto.manage.ui.activity.oa.approveFormTrainDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTravelCostAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTravelCostDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaderLeaveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaderLeaveDetail;
import com.dalvoto.manage.ui.activity.oa.ApproveFormCostAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormCostDetail;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPurposeAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPurposeDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTurnPositiveAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTurnPositiveDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormPatchCardDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTravelAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormTravelDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormOverTimeAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormOverTimeDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormSealAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormSealDetail;
import com.dalvoto.manage.ui.activity.oa.ApproveFormInvoiceAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormInvoiceDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormOtherAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormOtherDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormQuitAdd;
import com.dalvoto.manage.ui.activity.oa.ApproveFormQuitDeaial;
import com.dalvoto.manage.util.UIUtils;
import com.dalvoto.manage.ui.activity.oa.ApproveFormLeaveDetial;
import com.dalvoto.manage.ui.activity.oa.ApproveFormMyWaitList;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The approval forms (part oa-approval-forms): each form from the menu, its approvers, its detail. */
@RunWith(RobolectricTestRunner.class)
public class OaApprovalFormsTest {

    /**
     * Not final because one test swaps in a fresh driver. The helpers and every waitFor lambda
     * read this field each time they run, so after the swap they all use the new driver.
     */
    private AppDriver d = new AppDriver();

    /** Lets the requests that the last screens sent come back before the next test starts. */
    @After
    public void letTheScreensSettle() {
        // JUnit 4 does not define the order in which this method and closeScreens run, so neither
        // may rely on the other having run first.
        d.settle(600);
    }

    /** Logs in and opens the work page's menu entries in turn. */
    private void menu(String... path) {
        // Each test that calls this helper logs in here, so a test must not log in again before
        // calling it.
        d.login();
        d.work();
        // The first entry is opened on its own and the rest are passed as the remaining path; the
        // call needs at least one entry. For ("更多审批", "借款申请") the copy is {"借款申请"}; for ("请假申请")
        // it is empty.
        d.menu(path[0], java.util.Arrays.copyOfRange(path, 1, path.length));
    }

    /** Sends the form, picks 张明 as its approver and waits until the form closes. */
    private void send(Class<?> form) {
        // The order matters: submit first, then pick the approver in the chooser that submitting
        // brings up. The form counts as closed once any other screen is current, and only then is
        // the success toast read.
        d.click("work_feedback_submit_btn");
        d.chooseApprover("张明");
        assertTrue(d.waitFor(() -> !form.isInstance(d.current())));
        assertEquals("提交成功", d.latestToast());
    }

    /** From the work page: 我审批的, then its newest request, which must have this title. */
    private void openNewestRequest(String title, Class<?> detail) {
        while (!(d.current() instanceof PagerMainActivity)) d.back();
        // After backing out to the main pager, the work page is reopened so the menu entry can be
        // found.
        d.work().menu("我审批的");
        // The list loads its rows after the screen opens, so the wait covers both the screen and
        // the first row's title. Matching the title first ensures item 1 is the request just sent
        // and not an older one.
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormMyWaitList && title.equals(d.text("item_top_title_tv_data"))));
        d.item(1);
        // The detail screen's fields fill in later, so callers still wait on a field before
        // reading the rest.
        assertTrue(d.waitFor(() -> detail.isInstance(d.current())));
    }

    /** An entry of 更多审批 that may stand in its sub-menu 人事审批. */
    private void hrEntry(String name) {
        // If the entry is not on the current menu, the 人事审批 sub-menu is opened first, so callers
        // work whichever menu level holds it.
        if (!d.shows(name)) d.menu("人事审批");
        d.menu(name);
    }

    @After
    public void closeScreens() {
        // With closeScreens and letTheScreensSettle both marked @After, the run order between them
        // is left to JUnit.
        d.close();
    }

    @Test
    public void aLeaveRequestGoesToTheChosenApproverWhoSeesItsDetail() {
        menu("请假申请");
        assertTrue(d.current() instanceof ApproveFormLeaveAdd);
        // The applicant field fills in only after the screen has loaded the logged-in user, so the
        // test waits for it before submitting.
        assertTrue(d.waitFor(() -> "张明".equals(d.text("empl_tv"))));
        d.click("work_feedback_submit_btn");
        // An empty form is rejected at its first check, the start time, before any other field is
        // examined.
        assertEquals("请选择开始时间", d.latestToast());

        // Both time fields are filled through the picker with the same argument, 2, so the leave
        // starts and ends on the same picked value.
        d.pick("common_select_three_top_right_tv", 2);
        d.pick("common_select_three_center_right_tv", 2);
        d.type("day_et", "1.5");
        d.click("common_select_three_bottom_right_tv");
        // The leave-type choice opens a dialog; 病假 can only be picked once that dialog is showing.
        assertTrue(d.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        d.menu("病假");
        d.click("work_feedback_submit_btn");
        // With the times, days and type set, the reason is the next check the form enforces.
        assertEquals("请假原因不能为空", d.latestToast());
        d.type("common_add_et", "复诊");
        d.click("work_feedback_submit_btn");
        d.chooseApprover("张明");
        assertTrue(d.waitFor(() -> !(d.current() instanceof ApproveFormLeaveAdd)));
        assertEquals("提交成功", d.latestToast());

        d.menu("我审批的");
        // This test stays on the screen left after sending and opens 我审批的 from there, without the
        // back-out that openNewestRequest performs.
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormMyWaitList && "张明的请假申请".equals(d.text("item_top_title_tv_data"))));
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormLeaveDetial && "复诊".equals(d.text("common_detail_muit_tv_data"))));
        // line() returns the label together with its value, while text() returns only the value,
        // as the next assertion shows with "1.5天".
        assertEquals("请假类型： 病假", d.line("common_detail_one_left_tv"));
        assertEquals("1.5天", d.text("common_detail_four_left_tv"));
    }

    @Test
    public void aLoanRequestShowsItsAmountInCapitalsAndWhatIsOwed() {
        menu("更多审批", "借款申请");
        assertTrue(d.current() instanceof ApproveFormBorrowMoneyAdd);
        d.click("work_feedback_submit_btn");
        assertEquals("借款金额不能为空", d.latestToast());
        // A lone decimal point is no amount, so the capitals field stays empty instead of failing.
        d.type("price", ".");
        assertEquals("", d.text("cost"));
        d.type("price", "1500.5");
        // 1500.5 is written as one thousand five hundred yuan and five jiao: the .5 becomes 伍角.
        assertEquals("壹仟伍佰元伍角", d.text("cost"));
        d.type("common_add_et", "出差备用金");
        d.click("common_select_two_top_right_tv").menu("紧急");
        d.pick("common_select_two_bottom_right_tv", 1);
        send(ApproveFormBorrowMoneyAdd.class);

        openNewestRequest("张明的借款申请", ApproveFormBorrowMoneyDetial.class);
        assertTrue(d.waitFor(() -> "出差备用金".equals(d.text("common_detail_muit_tv_data"))));
        assertEquals("紧急", d.text("common_detail_one_left_tv"));
        assertEquals("1500.5元", d.text("common_detail_three_left_tv"));
        assertEquals("壹仟伍佰元伍角", d.text("common_detail_four_left_tv"));
        // The same 1500.5 is shown here with two decimal places as 1500.50, next to the "1500.5元"
        // figure shown above.
        assertEquals("1500.50", d.text("common_detail_five_left_tv"));
    }

    @Test
    public void aTravelRequestKeepsItsPlaceDaysAndCost() {
        menu("审批管理", "出差申请");
        d.click("work_feedback_submit_btn");
        // The start time is checked before the place, days, cost or reason.
        assertEquals("请选择开始时间", d.latestToast());
        d.pick("common_select_two_top_right_tv", 1);
        d.pick("common_select_two_bottom_right_tv", 1);
        // type() returns the driver, so several fields are filled in one chain.
        d.type("travelplace", "广州").type("day_et", "3").type("travelcost", "2600");
        // 2600 has no fraction, so the capitals end with 整 instead of a jiao or fen part.
        assertEquals("贰仟陆佰元整", d.text("cost"));
        d.click("work_feedback_submit_btn");
        assertEquals("出差事由不能为空", d.latestToast());
        d.type("common_add_et", "参加展会");
        send(ApproveFormTravelAdd.class);

        openNewestRequest("张明的出差申请", ApproveFormTravelDetial.class);
        assertTrue(d.waitFor(() -> "广州".equals(d.text("common_detail_one_left_tv"))));
        assertEquals("出差地点： 广州", d.line("common_detail_one_left_tv"));
        // The applicant line carries the logged-in user who sent the request.
        assertEquals("申请人: 张明", d.line("item_perinfo_one_top_tv_data"));
        assertEquals("出差原由:", d.line("common_detail_muit_tv"));
        assertEquals("3天", d.text("common_detail_four_left_tv"));
        assertEquals("2600元", d.text("common_detail_five_left_tv"));
        assertEquals("参加展会", d.text("common_detail_muit_tv_data"));
    }

    @Test
    public void anOvertimeRequestKeepsItsHoursAndPay() {
        menu("审批管理", "加班申请");
        // Both time pickers take the same argument, 2, before the hours and pay are checked.
        d.pick("common_select_two_top_right_tv", 2);
        d.pick("common_select_two_bottom_right_tv", 2);
        d.click("work_feedback_submit_btn");
        // With the times set, the overtime hours are the next check.
        assertEquals("加班时长不能为空", d.latestToast());
        d.type("totalhour", "3.5").type("costPrice", "350").type("common_add_et", "系统升级");
        send(ApproveFormOverTimeAdd.class);

        openNewestRequest("张明的加班申请", ApproveFormOverTimeDetial.class);
        // The detail shows the typed 3.5 with the hours unit added.
        assertTrue(d.waitFor(() -> "3.5小时".equals(d.text("common_detail_one_left_tv"))));
        assertEquals("350元", d.text("common_detail_four_left_tv"));
        // The pay of 350 is written out in capitals as 叁佰伍拾元整.
        assertEquals("叁佰伍拾元整", d.text("common_detail_five_left_tv"));
    }

    @Test
    public void aSealRequestNamesItsSealType() {
        menu("更多审批", "用印申请");
        d.click("work_feedback_submit_btn");
        // The seal type is the first field checked on this form.
        assertEquals("请选择用印类型", d.latestToast());
        d.click("common_select_right_tv").menu("法人章");
        d.type("fileName", "授权委托书").type("filecount", "1").type("common_add_et", "银行开户");
        d.click("work_feedback_submit_btn");
        // Submitting with all fields filled still stops at the approver question; the toast is
        // waited for because it arrives after the submit.
        assertTrue(d.waitFor(() -> "请选择审批人".equals(d.latestToast())));
        // While the approver question is open, no 正在提交 progress message is shown, so nothing has
        // been sent yet.
        assertEquals(null, d.shownOrNull("正在提交"));
        d.chooseApprover("张明");
        assertTrue(d.waitFor(() -> !(d.current() instanceof ApproveFormSealAdd)));
        assertEquals("提交成功", d.latestToast());

        openNewestRequest("张明的用印申请", ApproveFormSealDetail.class);
        assertTrue(d.waitFor(() -> "法人章".equals(d.text("common_detail_one_left_tv"))));
        assertEquals("授权委托书", d.text("common_detail_two_left_tv"));
    }

    @Test
    public void aRequestWhoseApproverQuestionIsLeftStandsAsBeingApproved() {
        menu("更多审批");
        hrEntry("离职申请");
        d.pick("common_select_right_tv", 1);
        d.type("common_add_et", "家人在外地需要照顾").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "请选择审批人".equals(d.latestToast())));
        // At this point no submitting message is showing, just as in the seal test.
        assertEquals(null, d.shownOrNull("正在提交"));
        while (!(d.current() instanceof PagerMainActivity)) d.back();
        d.menu("审批管理", "我的申请");
        // The row is matched on its title only; textOrNull lets the wait poll before the list has
        // any row.
        assertTrue(d.waitFor(() -> "离职申请".equals(d.textOrNull("item_top_title_tv_data"))));
        // A request whose approver question was left unanswered is still listed in 我的申请 with the
        // state 审批中.
        assertEquals("审批中", d.text("item_center_title_tv_data"));
    }

    @Test
    public void anInvoiceRequestKeepsTheCustomersData() {
        menu("更多审批", "开票申请");
        d.click("common_select_right_tv").menu("普票");
        d.type("travelcost", "800").type("invoiceName", "示例客户").type("taxNum", "9111").type("addr", "示例路1号")
                .type("tel", "010-1").type("bank", "示例银行");
        d.click("work_feedback_submit_btn");
        // Every field up to the bank name is filled, so the bank account number is the check that
        // fails.
        assertEquals("银行账号不能为空", d.latestToast());
        d.type("accountNum", "6222").type("common_add_et", "咨询服务费");
        send(ApproveFormInvoiceAdd.class);

        openNewestRequest("张明的开票申请", ApproveFormInvoiceDetial.class);
        assertTrue(d.waitFor(() -> "普票".equals(d.text("common_detail_one_left_tv"))));
        // The amount of 800 appears on the detail only in capitals, as 捌佰元整.
        assertEquals("捌佰元整", d.text("common_detail_three_left_tv"));
        assertEquals("示例客户", d.text("common_detail_five_left_tv"));
        assertEquals("咨询服务费", d.text("common_detail_muit_tv_data"));
    }

    @Test
    public void anOtherRequestRunsTheChosenWorkflow() {
        menu("更多审批", "其他申请");
        d.click("work_feedback_submit_btn");
        // The workflow must be chosen before the description is checked.
        assertEquals("请选择工作流", d.latestToast());
        // The click is repeated on each poll until a dialog is actually showing, so the chooser is
        // confirmed only once it has opened.
        assertTrue(d.waitFor(() -> {
            d.click("common_select_right_tv");
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        }));
        d.menu("确定");
        // Confirming without scrolling keeps the first workflow on offer, which is the one the
        // test expects.
        assertEquals("物品领用流程", d.text("common_select_right_tv"));
        d.type("common_add_et", "领用显示器");
        send(ApproveFormOtherAdd.class);

        openNewestRequest("张明的其他申请", ApproveFormOtherDetial.class);
        assertTrue(d.waitFor(() -> "物品领用流程".equals(d.text("common_detail_one_left_tv"))));
        assertEquals("领用显示器", d.text("common_detail_muit_tv_data"));
    }

    @Test
    public void aResignationNamesItsDate() {
        menu("更多审批");
        hrEntry("离职申请");
        d.click("work_feedback_submit_btn");
        // The resignation date is the first field checked.
        assertEquals("请选择离职日期", d.latestToast());
        d.pick("common_select_right_tv", 1);
        d.type("common_add_et", "回老家发展");
        send(ApproveFormQuitAdd.class);

        openNewestRequest("张明的离职申请", ApproveFormQuitDeaial.class);
        assertTrue(d.waitFor(() -> "回老家发展".equals(d.text("common_detail_muit_tv_data"))));
        // The expected date is computed at run time by UIUtils.getCurDate(2) instead of being
        // fixed, so this check tracks the day the test runs.
        assertEquals(UIUtils.getCurDate(2), d.text("common_detail_one_left_tv"));
    }

    @Test
    public void aLeaderLeaveRequestNamesItsTypeAndWorkflow() {
        menu("更多审批", "领导请假");
        d.pick("common_select_three_top_right_tv", 2);
        d.pick("common_select_three_center_right_tv", 2);
        d.type("day_et", "2").type("common_add_et", "交接工作");
        d.click("work_feedback_submit_btn");
        // Times, days and reason are filled, so the leave type is the first check that fails.
        assertEquals("请选择请假类型", d.latestToast());
        d.click("common_select_three_bottom_right_tv");
        assertTrue(d.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        d.menu("调休");
        d.click("work_feedback_submit_btn");
        // After the type, this form also needs a workflow, which the plain leave form did not ask
        // for.
        assertEquals("请选择工作流", d.latestToast());
        // Confirming the workflow dialog straight away keeps whatever it offers first.
        d.click("workflow_tv").menu("确定");
        send(ApproveFormLeaderLeaveAdd.class);

        openNewestRequest("张明的领导请假申请", ApproveFormLeaderLeaveDetail.class);
        assertTrue(d.waitFor(() -> "调休".equals(d.text("common_detail_one_left_tv"))));
        assertEquals("请假类型： 调休", d.line("common_detail_one_left_tv"));
        assertEquals("2天", d.text("common_detail_four_left_tv"));
    }

    @Test
    public void aCostClaimNamesItsTypes() {
        menu("更多审批", "费用报销");
        d.click("work_feedback_submit_btn");
        assertEquals("请选择报销类型", d.latestToast());
        d.click("common_select_two_top_right_tv").menu("销售费用");
        d.click("common_select_two_bottom_right_tv").menu("直接报销");
        d.type("travelcost", "460").type("common_add_et", "客户招待");
        d.click("work_feedback_submit_btn");
        // The file count is checked after the type, amount and description are set.
        assertEquals("文件数量不能为空", d.latestToast());
        d.type("filecount", "2");
        send(ApproveFormCostAdd.class);

        openNewestRequest("张明的费用报销", ApproveFormCostDetail.class);
        // The two types appear in the second and third detail fields, and the 460 amount appears
        // in capitals in the fifth.
        assertTrue(d.waitFor(() -> "销售费用".equals(d.text("common_detail_two_left_tv"))));
        assertEquals("直接报销", d.text("common_detail_three_left_tv"));
        assertEquals("肆佰陆拾元整", d.text("common_detail_five_left_tv"));
    }

    @Test
    public void aNewCostClaimStartsWithoutDeductionWhateverTheLastOneHad() {
        menu("更多审批", "费用报销");
        // Ticking the deduction shows the loan field; the form is then left without being sent.
        d.click("deduction_ll");
        assertEquals(View.VISIBLE, d.view("loan_form_ll").getVisibility());
        d.back();
        // The second form is opened from the menu that backing out returned to, with no new login.
        d.menu("费用报销");
        assertTrue(d.current() instanceof ApproveFormCostAdd);
        d.click("deduction_ll");
        // The same click again brings the loan field into view, which shows the fresh form started
        // unticked instead of keeping the ticked state of the form that was left.
        assertEquals(View.VISIBLE, d.view("loan_form_ll").getVisibility());
    }

    @Test
    public void aPurchaseRequestTotalsItsPrice() {
        menu("更多审批", "采购申请");
        d.type("name_et", "打印机").type("unit_price_et", "1200.5").type("amount_et", "2");
        // The total is unit price times amount, shown with two decimals: 1200.5 × 2 = 2401.00.
        assertEquals("2401.00", d.text("total_price_tv"));
        d.click("work_feedback_submit_btn");
        // With the item, price and amount filled, the purpose is the check that fails.
        assertEquals("申请用途不能为空", d.latestToast());
        d.type("purpose_et", "行政部使用");
        send(ApproveFormPurposeAdd.class);

        openNewestRequest("张明的采购申请", ApproveFormPurposeDetial.class);
        assertTrue(d.waitFor(() -> "打印机".equals(d.text("common_detail_one_left_tv"))));
        assertEquals("物品名称： 打印机", d.line("common_detail_one_left_tv"));
        assertEquals("2401.00", d.text("common_detail_four_left_tv"));
        assertEquals("行政部使用", d.text("common_detail_muit_tv_data"));
    }

    @Test
    public void onlyAnEmployeeOnProbationAsksToBeTakenOn() {
        menu("更多审批");
        hrEntry("转正申请");
        assertTrue(d.waitFor(() -> "张明".equals(d.text("empl_tv"))));
        d.click("work_feedback_submit_btn");
        // The default login is not on probation, so the form refuses the request outright instead
        // of checking its fields.
        assertEquals("非试用期员工无法提起转正申请", d.latestToast());
    }

    @Test
    public void anEmployeeOnProbationAsksToBeTakenOn() {
        // This test logs in as a second user and opens the work tab by its view instead of through
        // the menu helper.
        assertTrue(d.login("lisi", "123456"));
        d.click("main_viewpager_work_ll");
        d.menu("更多审批");
        hrEntry("转正申请");
        assertTrue(d.waitFor(() -> "李四".equals(d.text("empl_tv"))));
        d.click("work_feedback_submit_btn");
        // For a user on probation the form gets past that refusal and checks the date first.
        assertEquals("请选择转正日期", d.latestToast());
        d.pick("common_select_right_tv", 1);
        d.type("common_add_et", "试用期考核合格");
        send(ApproveFormTurnPositiveAdd.class);

        // The fresh driver is then logged in as the default user by menu(), so the approver can
        // find the request the second user sent.
        d = new AppDriver();
        menu("我审批的");
        assertTrue(d.waitFor(() -> "李四的转正申请".equals(d.text("item_top_title_tv_data"))));
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormTurnPositiveDetial && "试用期考核合格".equals(d.text("common_detail_muit_tv_data"))));
        assertEquals("李四", d.text("item_perinfo_one_top_tv_data"));
        // The date is not fixed, so only the label in front of the shown value is checked.
        assertEquals("转正日期： " + d.text("common_detail_one_left_tv"), d.line("common_detail_one_left_tv"));
    }

    @Test
    public void aMissedClockGoesStraightToTheAttendanceAdministrator() {
        d.login();
        // The form is started directly with the extras it expects from the attendance screen. The
        // time extra must match the value this test then waits for in common_select_right_tv.
        Bundle extras = new Bundle();
        extras.putString("agID", "1");
        extras.putString("shID", "1");
        extras.putString("dsID", "");
        extras.putString("workType", "1");
        extras.putString("signType", "2");
        extras.putString("patchCardTime", "2024-05-20 18:00");
        d.open(new Intent(RuntimeEnvironment.getApplication(), ApproveFormPatchCardAdd.class).putExtras(extras));
        assertTrue(d.waitFor(() -> "2024-05-20 18:00".equals(d.text("common_select_right_tv"))));
        d.click("work_feedback_submit_btn");
        // The time comes from the extras, so the reason is the only check left.
        assertEquals("请填写申请原因", d.latestToast());
        d.type("common_add_et", "外出办事未打卡");
        d.click("work_feedback_submit_btn");
        // No approver is chosen here: a second submit closes the form directly, unlike the forms
        // that go through send().
        assertTrue(d.waitFor(() -> !(d.current() instanceof ApproveFormPatchCardAdd)));

        openNewestRequest("张明的补打卡申请", ApproveFormPatchCardDetial.class);
        assertTrue(d.waitFor(() -> "2024-05-20 18:00".equals(d.text("common_detail_one_left_tv"))));
        assertEquals("外出办事未打卡", d.text("common_detail_muit_tv_data"));
    }

    @Test
    public void aTravelCostClaimSumsItsTrips() {
        menu("更多审批", "差旅报销");
        d.type("totalPrice", "1300");
        d.type("common_add_et", "北京出差报销");
        d.click("work_feedback_submit_btn");
        // A total and description alone are not enough; the first line of the detail sheet must be
        // filled.
        assertEquals("出差费用明细单1中不能为空", d.latestToast());
        d.click("add_line");
        // Both date fields of the detail line are confirmed with whatever their dialogs offer
        // first.
        d.click("data1").menu("确定");
        d.click("data2").menu("确定");
        d.type("data3", "北京");
        d.type("data4", "天津");
        d.type("data5", "1");
        // The transport field is confirmed the same way, which leaves 航空 as the transport the
        // detail shows at the end.
        d.click("data7").menu("确定");
        d.type("data11", "100");
        d.type("data12", "0");
        d.type("data8", "1200");
        // The line total adds the cost fields: 100 + 0 + 1200 = 1300.0. This matches the total of
        // 1300 typed above.
        assertEquals("1300.0", d.text("data13"));
        send(ApproveFormTravelCostAdd.class);

        openNewestRequest("张明的差旅费报销", ApproveFormTravelCostDetial.class);
        assertTrue(d.waitFor(() -> "北京出差报销".equals(d.text("common_detail_muit_tv_data"))));
        assertEquals("总金额： 1300", d.line("common_detail_one_left_tv"));
        assertEquals("航空", d.text("common_detail_tool_left_tv"));
    }

    @Test
    public void aDeductionTickedOnALeftClaimDoesNotHoldUpTheNextClaim() {
        menu("更多审批", "差旅报销");
        // Only the deduction is ticked before the form is left without sending.
        d.click("deduction_ll");
        d.back();
        d.menu("差旅报销");
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormTravelCostAdd));
        d.type("totalPrice", "1300").type("common_add_et", "北京出差报销");
        d.click("work_feedback_submit_btn");
        // The fresh form stops at the detail-sheet check, the same one an untouched form reaches,
        // so the deduction ticked on the form that was left is not asked about.
        assertEquals("出差费用明细单1中不能为空", d.latestToast());
    }

    /** From 我的申请, opens the returned claim of this form (its loan SP20240502602), then its 编辑. */
    private void editReturnedClaim(String formName, Class<?> detail, Class<?> form) {
        while (!(d.current() instanceof PagerMainActivity)) d.back();
        d.work().menu("审批管理", "我的申请");
        // Searching by the form's name narrows the list, so that item 1 is this returned claim.
        d.search(formName);
        assertTrue(d.waitFor(() -> formName.equals(d.textOrNull("item_top_title_tv_data"))));
        d.item(1);
        // The detail is accepted only once it shows the loan serial, so the wrong claim cannot
        // pass.
        assertTrue(d.waitFor(() -> detail.isInstance(d.current()) && "SP20240502602".equals(d.text("borrow_serial_num_tv"))));
        d.click("right_bar_ll").popup("编辑");
        assertTrue(d.waitFor(() -> form.isInstance(d.current())));
        // The edit form opens with the same loan already filled in.
        assertEquals("SP20240502602", d.text("loan_form_tv"));
    }

    /** The returned claim sent unchanged still names its loan. */
    private void aReturnedClaimSentUnchangedKeepsItsLoan(String formName, Class<?> detail, Class<?> form) {
        d.login();
        editReturnedClaim(formName, detail, form);
        // The claim is sent with no field changed.
        send(form);

        openNewestRequest("张明的" + formName, detail);
        // The newest request reached through 我审批的 still carries the same loan serial.
        assertTrue(d.waitFor(() -> "SP20240502602".equals(d.text("borrow_serial_num_tv"))));
    }

    @Test
    public void aReturnedCostClaimSentUnchangedKeepsItsLoan() {
        aReturnedClaimSentUnchangedKeepsItsLoan("费用报销", ApproveFormCostDetail.class, ApproveFormCostAdd.class);
    }

    @Test
    public void aReturnedTravelCostClaimSentUnchangedKeepsItsLoan() {
        aReturnedClaimSentUnchangedKeepsItsLoan("差旅费报销", ApproveFormTravelCostDetial.class, ApproveFormTravelCostAdd.class);
    }

    @Test
    public void claimsWhoseDeductionIsTakenOffLeaveTheirLoanUnpaid() {
        d.login();
        editReturnedClaim("费用报销", ApproveFormCostDetail.class, ApproveFormCostAdd.class);
        // Clicking the deduction on the returned claim takes it off before the claim is sent
        // again.
        d.click("deduction_ll");
        send(ApproveFormCostAdd.class);
        editReturnedClaim("差旅费报销", ApproveFormTravelCostDetial.class, ApproveFormTravelCostAdd.class);
        d.click("deduction_ll");
        send(ApproveFormTravelCostAdd.class);

        // Both claims have been sent without a deduction, so the loan is looked up in the
        // loan-deduction list.
        d.moduleMenu("1108", "综合管理", "借款抵扣").search("SP20240502602");
        // The wait needs the loan row to be shown with no row for the other borrower, so the
        // search has settled on this loan alone.
        assertTrue(d.waitFor(() -> d.shows("借款编号:SP20240502602") && !d.shows("借款人:李四")));
        // With no claim deducting from it, the loan still reads 未还款.
        assertEquals("未还款", ((TextView) d.inRow("借款编号:SP20240502602", "approve_state_tv")).getText().toString());
    }

    @Test
    public void returnedClaimsGivenANewAmountDeductWhatTheirLoanHasLeft() {
        d.login();
        editReturnedClaim("费用报销", ApproveFormCostDetail.class, ApproveFormCostAdd.class);
        d.type("travelcost", "2500");
        // The deduction and the reimbursement add up to the new amount: 2200 + 300 = 2500.
        assertEquals("2200.00", d.text("deduction_money_tv"));
        assertEquals("300.00", d.text("reimbursement_money_tv"));
        send(ApproveFormCostAdd.class);
        editReturnedClaim("差旅费报销", ApproveFormTravelCostDetial.class, ApproveFormTravelCostAdd.class);
        d.type("totalPrice", "1000");
        // After the cost claim has been sent, the travel claim deducts 800 and reimburses the
        // rest: 800 + 200 = 1000.
        assertEquals("800.00", d.text("deduction_money_tv"));
        assertEquals("200.00", d.text("reimbursement_money_tv"));
        send(ApproveFormTravelCostAdd.class);
    }

    /** Opens a request's detail as the approval lists do (type 4: one of my own, with its state). */
    private void openMine(Class<?> detail, String id, String workflowid, String applyState) {
        Bundle extras = new Bundle();
        // Each call opens the detail screen as the applicant's own request, with the given id,
        // workflow and state.
        extras.putString("type", "4");
        extras.putString("ApplyState", applyState);
        extras.putString("id", id);
        extras.putString("workflowid", workflowid);
        extras.putString("insnodeid", "1");
        extras.putString("appuserid", "2");
        d.open(new Intent(RuntimeEnvironment.getApplication(), detail).putExtras(extras));
    }

    @Test
    public void theApproverAgreesToARequestOnce() {
        d.login();
        Bundle extras = new Bundle();
        // Type 1 with these ids opens a request that waits on the logged-in user's approval.
        extras.putString("type", "1");
        extras.putString("id", "1");
        extras.putString("workflowid", "1");
        extras.putString("insnodeid", "1");
        extras.putString("appuserid", "1");
        Intent waiting = new Intent(RuntimeEnvironment.getApplication(), ApproveFormLeaveDetial.class).putExtras(extras);
        d.open(waiting);
        assertTrue(d.waitFor(() -> "家中有事需要处理".equals(d.text("common_detail_muit_tv_data"))));
        assertEquals("李四", d.text("item_perinfo_one_top_tv_data"));
        d.click("work_plan_feedback_btn");
        assertTrue(d.current() instanceof ApproveAdd);
        d.click("work_feedback_submit_btn");
        // An approval with no opinion chosen is rejected.
        assertEquals("请选择审批意见", d.latestToast());
        d.menu("同意").click("work_feedback_submit_btn");
        // After agreeing, the app moves to the waiting list instead of staying on the detail.
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormMyWaitList));
        assertEquals("审批成功", d.latestToast());

        // Reopening the same Intent and agreeing again is refused, because the request has already
        // been handled.
        d.open(waiting);
        d.click("work_plan_feedback_btn").menu("同意").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "该审批已处理".equals(d.latestToast())));
    }

    @Test
    public void theApplicantPressesThenTakesBackARequest() {
        d.login();
        openMine(ApproveFormLeaveDetial.class, "3", "5", "2");
        assertTrue(d.waitFor(() -> "休年假外出旅行".equals(d.text("common_detail_muit_tv_data"))));
        // For the applicant's own pending request the action button offers 督办.
        assertEquals("督办", d.text("work_plan_feedback_btn"));
        d.click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> "督办成功".equals(d.latestToast())));
        d.click("right_bar_ll");
        // The popup's edit button withdraws the request here, once the dialog that follows is
        // confirmed.
        d.popupButton("button_edit");
        d.menu("确定");
        assertTrue(d.waitFor(() -> "撤销成功".equals(d.latestToast()) && !(d.current() instanceof ApproveFormLeaveDetial)));

        openMine(ApproveFormLeaveDetial.class, "3", "5", "2");
        d.click("work_plan_feedback_btn");
        // The withdrawn request has no pending node left, so 督办 on it now fails.
        assertTrue(d.waitFor(() -> "该流程没有待审批的节点".equals(d.latestToast())));
    }

    @Test
    public void aReturnedRequestIsEditedAndSentAgain() {
        d.login();
        openMine(ApproveFormOverTimeDetial.class, "902", "19", "4");
        assertTrue(d.waitFor(() -> "月底结账加班".equals(d.text("common_detail_muit_tv_data"))));
        d.click("right_bar_ll");
        // The feedback button in the popup opens the overtime form for editing, filled with the
        // stored values.
        d.popupButton("button_feedback");
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormOverTimeAdd && "150".equals(d.text("costPrice"))));
        // The edit form carries its own title instead of the one used for new requests.
        assertEquals("加班流程编辑", d.text("title_tv"));
        d.type("common_add_et", "月底结账加班，补充凭证整理");
        send(ApproveFormOverTimeAdd.class);

        openNewestRequest("张明的加班申请", ApproveFormOverTimeDetial.class);
        assertTrue(d.waitFor(() -> "月底结账加班，补充凭证整理".equals(d.text("common_detail_muit_tv_data"))));
        // Only the reason changed; the hours stay at the stored 3.
        assertEquals("3小时", d.text("common_detail_one_left_tv"));
    }

    @Test
    public void aProcessIsDeletedFromTheQuery() {
        d.login();
        Bundle extras = new Bundle();
        // Type 6 opens the request as the query list does, where the popup's edit button deletes
        // it once confirmed.
        extras.putString("type", "6");
        extras.putString("id", "10001");
        extras.putString("workflowid", "18");
        d.open(new Intent(RuntimeEnvironment.getApplication(), ApproveFormOtherDetial.class).putExtras(extras));
        assertTrue(d.waitFor(() -> "新客户合同审批".equals(d.text("common_detail_muit_tv_data"))));
        d.click("right_bar_ll");
        d.popupButton("button_edit");
        d.menu("确定");
        assertTrue(d.waitFor(() -> "删除成功".equals(d.latestToast()) && !(d.current() instanceof ApproveFormOtherDetial)));

        d.open(new Intent(RuntimeEnvironment.getApplication(), ApproveFormOtherDetial.class).putExtras(extras));
        // Reopening the deleted record gives 记录不存在 instead of a detail.
        assertTrue(d.waitFor(() -> "记录不存在".equals(d.latestToast())));
    }

    @Test
    public void aReturnedDismissalIsEditedAndSentAgain() {
        d.login();
        openMine(ApproveFormDismissDetial.class, "3002", "20", "4");
        assertTrue(d.waitFor(() -> "王芳".equals(d.text("common_detail_one_left_tv"))));
        // The stored compensation of 8000 appears in capitals as 捌仟元整.
        assertEquals("捌仟元整", d.text("common_detail_three_left_tv"));
        d.click("right_bar_ll");
        d.popupButton("button_feedback");
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormDismissAdd && "辞退编辑".equals(d.text("title_tv"))));
        // The edit form is filled with the employee stored on the request.
        assertEquals("王芳", d.text("common_select_right_tv"));
        d.type("travelcost", "9000").type("common_add_et", "岗位撤销，按规定补偿");
        // The capitals follow the new amount: 9000 becomes 玖仟元整.
        assertEquals("玖仟元整", d.text("cost"));
        send(ApproveFormDismissAdd.class);

        openNewestRequest("张明的辞退申请", ApproveFormDismissDetial.class);
        assertTrue(d.waitFor(() -> "岗位撤销，按规定补偿".equals(d.text("common_detail_muit_tv_data"))));
        assertEquals("9000", d.text("common_detail_two_left_tv"));
        assertEquals("玖仟元整", d.text("common_detail_three_left_tv"));
    }

    @Test
    public void aTrainingRequestNamesItsCourseAndLecturer() {
        menu("更多审批", "培训申请");
        // The remaining budget has to load before the form is used.
        assertTrue(d.waitFor(() -> "32000".equals(d.text("budget_surplus"))));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择培训开始时间", d.latestToast());
        d.pick("common_select_two_top_right_tv", 2);
        d.pick("common_select_two_bottom_right_tv", 2);
        d.click("common_select_three_top_right_tv").menu("销售技巧");
        d.click("common_select_one_bottom_right_tv").menu("线上培训");
        d.click("work_feedback_submit_btn");
        // With times, course and mode set, the lecturer is the check that fails.
        assertEquals("请选择培训讲师", d.latestToast());
        d.click("common_select_three_bottom_right_tv");
        assertTrue(d.waitFor(() -> d.current() instanceof SelectTrainLectureList && "张明".equals(d.textOrNull("item_share_name_tv"))));
        // A lecturer is picked on the list screen, and right_bar_ll confirms and returns to the
        // form with that lecturer filled in.
        d.click("item_share_name_tv").click("right_bar_ll");
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormTrainAdd && "张明".equals(d.text("common_select_three_bottom_right_tv"))));
        d.type("traincost", "800").type("common_add_et", "销售团队线上课程");
        send(ApproveFormTrainAdd.class);

        openNewestRequest("张明的培训申请", approveFormTrainDetial.class);
        assertTrue(d.waitFor(() -> "销售技巧".equals(d.text("common_detail_five_left_tv"))));
        // 内部 was never picked in this test, yet the detail shows it.
        assertEquals("内部", d.text("common_detail_three_left_tv"));
        assertEquals("线上培训", d.text("common_detail_four_left_tv"));
        assertEquals("张明", d.text("common_detail_six_left_tv"));
        assertEquals("800元", d.text("common_detail_seven_left_tv"));
        assertEquals("捌佰元整", d.text("common_detail_eight_left_tv"));
    }

    @Test
    public void anEditedTrainingRequestIsSavedOverItselfAndTheNextOneIsNew() {
        d.login();
        openMine(approveFormTrainDetial.class, "2201", "15", "2");
        assertTrue(d.waitFor(() -> "新员工安全培训".equals(d.text("common_detail_muit_tv_data"))));
        d.click("right_bar_ll");
        d.popupButton("button_feedback");
        assertTrue(d.waitFor(() -> d.current() instanceof ApproveFormTrainAdd && "培训编辑".equals(d.text("title_tv"))));
        d.click("delete_annex");
        // A request with no attachment answers the delete with a toast instead of changing
        // anything.
        assertEquals("没有可删除的附件", d.latestToast());
        d.type("common_add_et", "新员工安全培训，加消防演练");
        send(ApproveFormTrainAdd.class);

        // The same id now shows the new reason, so the edit replaced the stored request.
        openMine(approveFormTrainDetial.class, "2201", "15", "2");
        assertTrue(d.waitFor(() -> "新员工安全培训，加消防演练".equals(d.text("common_detail_muit_tv_data"))));
        while (!(d.current() instanceof PagerMainActivity)) d.back();
        d.work().menu("更多审批", "培训申请");
        // A form opened from the menu after the edit carries the new-request title, not 培训编辑, so
        // the edit state does not carry over.
        assertEquals("培训申请", d.text("title_tv"));
    }
}
