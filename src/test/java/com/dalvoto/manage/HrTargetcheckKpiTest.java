/*
 * Drives the target-check and KPI screens end to end under Robolectric and asserts what each
 * screen lists, which toasts validation raises and how scores add up. Most tests log in, open a
 * work menu entry, then click, type and pick rows through the AppDriver held in d; the @After
 * method closes whatever screens a test opened. Some detail screens are opened straight from an
 * Intent carrying id, checkType and similar extras. The expected totals follow one rule, traced at
 * each assertion: each item's score is multiplied by its weight and summed, then the self total
 * counts 40% and the leader total 60%.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.hr.kpi.ApproveFormKpiDetail;
import com.dalvoto.manage.ui.activity.hr.kpi.ApproveFormKpiTemplateDetail;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetApproveFormTargetCheckAdd;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetApproveFormTargetCheckEdit;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetAssessmentSelect;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckCountDetial_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckCountLeaderDetial_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckCountListActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckDetailActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckDetial_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckEcalDetial_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckEvalListActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckEvalScoreActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckItemDetailActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckLeaderCheckItemAdd_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckLeaderCheckUserDetial_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckLeaderSelectUserList_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckListActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckSelectUserActivity_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckSelfCheckDetial_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckSelfCheckItemDetial_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckSelfcheckAdd_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckTargetDetial_new;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckVerifyDetailActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckVerityListActivity;
import com.dalvoto.manage.ui.activity.hr.targetCheck.TargetCheckWaitCheckListActivity_new;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The target checks: plans, their adding, self and leader checks, verification, scores and statistics, from the 目标管理 menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h2400dp")
public class HrTargetcheckKpiTest {

    /**
     * JUnit 4 builds a new test instance for every test method, so each test starts with its own
     * driver and shares no screens or state with the others.
     */
    private final AppDriver d = new AppDriver();

    /** Confirms the picker that the last click opened with the value that it shows. */
    private void pick() {
        // The picker's confirm button is found by its shown text "确定", and its parent is taken as
        // the button bar of that picker.
        ViewGroup bar = (ViewGroup) d.shown("确定").getParent();
        // Clicks the bar's last child, which is where the bar puts its confirm action, so the
        // value the picker currently shows is accepted as it is.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        // Gives the picker time to close and write its value back into the row before the next
        // field is touched.
        d.settle(100);
    }

    /**
     * Runs after every test, including a failed one, so no activity stays open into the next test.
     */
    @After
    public void closeScreens() {
        d.close();
    }

    @Test
    public void myChecksListAndTheCheckPickedOpens() {
        d.login().workApp("目标考核");
        assertEquals(TargetCheckListActivity.class, d.current().getClass());
        d.see("标题: 2026-12[张明]目标考核");
        d.see("标题: 2026-11[张明]目标考核");
        // Reads the whole text of the first row's left line, so status and month must come out in
        // this exact order and spacing.
        assertEquals("审批状态: 审批通过 年月: 2026-12", d.line("item_three_left_tv"));
        // Opens the second row, which is the 2026-11 check; the first row is 2026-12.
        d.item(2);
        assertEquals(TargetCheckTargetDetial_new.class, d.current().getClass());
        d.see("标题:2026-11[张明]目标考核");
        d.see("任务及目标:完成季度销售额100万");
    }

    @Test
    public void aNewCheckNeedsItsSummaryAndFilledItemsThenTheListShowsIt() {
        d.login().workApp("目标考核");
        d.see("2026-12[张明]目标考核");
        // The title bar's right button opens the add form.
        d.click("right_bar_ll");
        assertEquals(TargetApproveFormTargetCheckAdd.class, d.current().getClass());
        // Waits until the title field holds its default, which is built from the user's name and
        // ends in "[张明]目标考核".
        assertTrue(d.waitFor(() -> d.text("common_input_top_r_right_et").endsWith("[张明]目标考核")));
        // Adds one empty item row, so the submit below fails first on the summary and then on that
        // row's empty target text.
        d.click("add_line");
        d.click("work_feedback_submit_btn");
        assertEquals("任务目标简述不能为空", d.latestToast());

        d.type("common_add_et", "年度招聘与培训");
        d.click("work_feedback_submit_btn");
        assertEquals("明细(1)请输入工作任务及目标", d.latestToast());

        d.type("common_input_top_r_right_et", "年度人才目标");
        d.type("data1", "完成年度招聘计划");
        // data2, data3 and data4 are picker fields: each click opens a picker and pick() keeps the
        // value it shows.
        d.click("data2");
        pick();
        d.click("data3");
        pick();
        d.click("data4");
        pick();
        // A single item weighted 90 sums to 90, not 100, so the form is rejected.
        d.type("data5", "90");
        d.click("work_feedback_submit_btn");
        assertEquals("考核项权重之和不等于100,请修改", d.latestToast());
        // a weight with a fraction counts as it is
        d.type("data5", "99.5");
        d.click("work_feedback_submit_btn");
        assertEquals("考核项权重之和不等于100,请修改", d.latestToast());
        // With exactly 100 the form is sent and the app goes back to the list.
        d.type("data5", "100");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof TargetCheckListActivity));
        d.see("标题: 年度人才目标");
        d.item(1);
        d.see("审批状态:审批中");
        d.see("任务及目标:完成年度招聘计划");
        d.see("年度招聘与培训");
    }

    @Test
    public void departmentChecksListShowsOnlyTheDepartmentsChecks() {
        d.login().workApp("部门目标考核");
        assertEquals(TargetCheckDeptListActivity.class, d.current().getClass());
        d.see("2026-12[总经办]目标考核");
        d.see("2026-11[总经办]目标考核");
        // No row of the department list may carry a person's name in brackets.
        assertFalse(d.texts().contains("[张明]"));
        d.item(1);
        assertEquals(TargetCheckTargetDetial_new.class, d.current().getClass());
        d.see("考核类型: 部门考核");
    }

    @Test
    public void anIssuedTargetAgreedToShowsConfirmedAndThenOffersOnlyTheRebut() {
        d.login().workApp("下达目标确认");
        assertEquals(TargetCheckVerityListActivity.class, d.current().getClass());
        d.see("2026-11 下达目标:新品上市");
        d.item(2);
        assertEquals(TargetCheckVerifyDetailActivity.class, d.current().getClass());
        d.see("按期完成下达的目标");
        d.see("待确认");
        // Agreeing returns to the list; opening the same row again then shows the changed state.
        d.click("detail_target_agree_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof TargetCheckVerityListActivity));
        d.item(2);
        d.see("已确认");
        // Once confirmed, only the rebut button is shown; the agree button stays in the layout but
        // is no longer visible.
        assertTrue(d.view("detail_target_rebut_btn").isShown());
        assertFalse(d.current().findViewById(R.id.detail_target_agree_btn).isShown());
    }

    @Test
    public void myScoresListAndTheScoresOfTheCheckPicked() {
        d.login().workApp("我的考核成绩");
        assertEquals(TargetCheckEvalListActivity.class, d.current().getClass());
        d.see("标题:2026-12[总经办]目标考核");
        // the totals of the items' scores, each times its weight: self 55×60%+35×40%, leader 50×60%+36×40%, 40% self
        d.see("45.44分");
        d.item(1);
        assertEquals(TargetCheckEcalDetial_new.class, d.current().getClass());
        d.see("标题:2026-12[总经办]目标考核");
        d.see("考核类型: 部门考核");
        d.menu("领导评分");
        assertEquals(TargetCheckCountLeaderDetial_new.class, d.current().getClass());
        // 44.4 is the leader total from the same items: 30 + 14.4.
        d.see("领导评分:44.4分");
        d.see("客户满意度达到90%");
        d.see("目标完成良好");
    }

    @Test
    public void scoreStatisticsShowEachPersonsScoreAndItsDetail() {
        d.login().workApp("考核成绩统计");
        assertEquals(TargetCheckCountListActivity.class, d.current().getClass());
        // Both texts must appear together, which ties the issuer to that check.
        d.see("标题:2026-12[总经办]目标考核", "下达人: 张明");
        d.item(1);
        assertEquals(TargetCheckCountDetial_new.class, d.current().getClass());
        d.see("45.44分");
        d.menu("张明");
        assertEquals(TargetCheckEcalDetial_new.class, d.current().getClass());
        // 47 is the self total, 55×60% + 35×40%, and 45.44 mixes it with the leader's 44.4 at 40%
        // and 60%.
        d.see("自评成绩:47分");
        d.see("总分:45.44分");
    }

    @Test
    public void aSelfCheckScoresEachItemThenSendsTheCheckToTheDoneTab() {
        d.login().workApp("目标考核待办");
        assertEquals(TargetCheckWaitCheckListActivity_new.class, d.current().getClass());
        d.see("标题: 2026-11[张明]目标考核");
        // The second row is the 2026-11 check, which is still in its self-check stage.
        d.item(2);
        assertEquals(TargetCheckDetial_new.class, d.current().getClass());
        d.see("状态:自评阶段");
        d.menu("自评");
        assertEquals(TargetCheckSelfCheckDetial_new.class, d.current().getClass());
        d.see("任务及目标:完成季度销售额100万");
        d.item(1);
        assertEquals(TargetCheckSelfcheckAdd_new.class, d.current().getClass());
        d.see("自评新增");
        // Submitting with nothing chosen fails first on the completion state.
        d.click("work_feedback_submit_btn");
        assertEquals("请选择完成状态", d.latestToast());

        // Clicking the first field opens a list, and the menu entry "已完成" is chosen from it.
        d.click("common_input_top_r_right_et").menu("已完成");
        // Fields are addressed by their row id together with the shared input id, because every
        // row reuses common_input_top_r_right_et.
        d.pick(d.view("edit2", "common_input_top_r_right_et"), 1);
        ((EditText) d.view("edit3", "common_input_top_r_right_et")).setText("58");
        d.type("common_add_et", "销售额完成98万");
        d.click("work_feedback_submit_btn");
        // Saving the item returns to the self-check item list, where that item now offers "编辑" in
        // place of adding.
        assertTrue(d.waitFor(() -> d.current() instanceof TargetCheckSelfCheckDetial_new));
        d.see("编辑");
        d.item(1);
        d.see("自评编辑");
        d.see("销售额完成98万");
        // Reopening the item shows the saved score and text, which proves the save kept both.
        assertEquals("58", ((EditText) d.view("edit3", "common_input_top_r_right_et")).getText().toString());
        d.back();

        // The check as a whole needs its own self-evaluation text before it can be submitted.
        d.click("work_feedback_submit_btn");
        assertEquals("请输入自我评价内容", d.latestToast());
        d.type("common_add_et", "本季度目标基本达成");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof TargetCheckWaitCheckListActivity_new));
        d.see("标题: 2026-12[张明]目标考核");
        // Both tabs' pages are laid out: the check now stands once, in the done tab.
        d.see("标题: 2026-11[总经办]目标考核");
        // Both tabs are laid out together, so a count of one means the submitted check left the
        // to-do tab and now stands only in the done tab.
        assertTrue(d.waitFor(() -> d.count("2026-11[张明]") == 1));
        d.see("考核状态:领导评分");
        // Goes to the done tab, opens the submitted check, opens its self-check detail and then
        // its first person.
        d.menu("我的已办", "标题: 2026-11[张明]目标考核").menu("自评明细").item(1);
        // Opens the first item, so the item detail below shows the weight, target, dates and the
        // text that was entered.
        d.item(1);
        assertEquals(TargetCheckSelfCheckItemDetial_new.class, d.current().getClass());
        d.see("60%", "完成季度销售额100万", "2026-10-01", "2026-12-31", "销售额完成98万");
    }

    /** Opens 审批管理, 申请查询, searches it for the form's name and opens the one row found. */
    private void openApplication(String formName) {
        // Opens the work tab from the main screen.
        d.login().click("main_viewpager_work_ll");
        // Each menu level is waited for, because it shows up only after the screen before it has
        // loaded.
        assertTrue(d.waitFor(() -> d.shows("审批管理")));
        d.menu("审批管理");
        assertTrue(d.waitFor(() -> d.shows("申请查询")));
        d.menu("申请查询");
        d.search(formName);
        d.see(formName);
        // A row from another form type must not be in the results, which checks that the search
        // filtered the list.
        assertFalse(d.texts().contains("员工换班申请"));
        d.item(1);
    }

    @Test
    public void aKpiReportOpensFromTheApplicationsWithItsTargetsAndScorers() {
        openApplication("KPI绩效提报");
        assertEquals(ApproveFormKpiDetail.class, d.current().getClass());
        d.see("2026年12月销售KPI考核");
        d.see("销售额");
        d.see("李四,王芳");
        d.see("优秀");
    }

    @Test
    public void aKpiTemplateOpensFromTheApplicationsWithItsTargets() {
        openApplication("KPI绩效模板");
        assertEquals(ApproveFormKpiTemplateDetail.class, d.current().getClass());
        d.see("销售岗KPI模板");
        d.see("销售岗位通用的KPI指标");
        d.see("回款率");
    }

    @Test
    public void aLeaderScoresEachItemThenPublishesTheCheck() {
        d.login().workApp("目标考核待办");
        d.see("标题: 2026-11[总经办]目标考核");
        d.item(1);
        assertEquals(TargetCheckDetial_new.class, d.current().getClass());
        d.see("自评明细");
        d.menu("领导评分");
        assertEquals(TargetCheckLeaderSelectUserList_new.class, d.current().getClass());
        // The leader list shows each person who is to be scored, with that person's department in
        // 【】.
        d.see("张明【总经办】");
        d.see("未评分");
        d.item(1);
        assertEquals(TargetCheckLeaderCheckItemAdd_new.class, d.current().getClass());
        d.see("领导评分新增");
        d.see("客户满意度达到90%");
        d.click("work_feedback_submit_btn");
        // Submitting with no scores and no text fails on the missing evaluation.
        assertEquals("评价不能为空", d.latestToast());

        // Every item's score field shares this id, in the order the items are listed: the first is
        // weighted 60% and the second 40%.
        List<View> scores = d.all("common_input_top_r_right_et");
        // a score begun with its point counts once a digit follows
        ((EditText) scores.get(0)).setText(".");
        ((EditText) scores.get(1)).setText("9");
        ((EditText) scores.get(0)).setText("80");
        ((EditText) scores.get(1)).setText("90");
        // 80×60% + 90×40% = 48 + 36 = 84, shown with two decimals while editing.
        d.see("84.00分");
        d.type("common_add_et", "目标完成良好");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof TargetCheckLeaderSelectUserList_new));
        // Back on the person list the saved total shows as a whole number, 84分.
        d.see("84分");
        d.see("编辑");
        // Submitting from the person list publishes the check.
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof TargetCheckWaitCheckListActivity_new));
        d.see("标题: 2026-11[张明]目标考核");
        // The published check must appear only once, now in the done tab.
        assertTrue(d.waitFor(() -> d.count("2026-11[总经办]") == 1));
        d.see("考核状态:发布完成");
        // the published check's leader list opens from the done tab
        d.menu("我的已办");
        d.menu("标题: 2026-11[总经办]目标考核");
        assertEquals(TargetCheckDetial_new.class, d.current().getClass());
        d.menu("领导评分");
        assertEquals(TargetCheckLeaderSelectUserList_new.class, d.current().getClass());
        d.see("84分");
        // the check's total follows the leader's scores: 47×40% + 84×60%
        d.open(new Intent(d.current(), TargetCheckDetailActivity.class).putExtra("id", "5").putExtra("checkType", "2"));
        // 47×40% + 84×60% = 18.8 + 50.4 = 69.2.
        d.see("69.2分");
    }

    @Test
    public void aCheckNotYetIssuedIsEditedAndItsDetailShowsTheChange() {
        d.login().workApp("目标考核");
        d.see("2026-12[张明]目标考核");
        // The search narrows the list to the 2026-10 check, the one still open to editing.
        d.search("2026-10");
        assertTrue(d.waitFor(() -> !d.texts().contains("2026-12[张明]")));
        d.item(1);
        d.see("标题:2026-10[张明]目标考核");
        // The update button appears on a check that has not been issued and opens the edit form.
        d.click("button_update");
        assertEquals(TargetApproveFormTargetCheckEdit.class, d.current().getClass());
        // Waits until the form is filled from the saved check before any field is changed.
        assertTrue(d.waitFor(() -> "完成季度销售额100万".equals(d.text("data1"))));
        // a weight with a fraction counts as it is: 59.5 + 40
        d.view("data5").requestFocus();
        // 59.5 + 40 = 99.5, which is not 100, so saving is refused.
        d.type("data5", "59.5");
        d.click("work_feedback_submit_btn");
        assertEquals("考核项权重之和不等于100,请修改", d.latestToast());
        // 60 + 40 = 100, which lets the save go through.
        d.type("data5", "60");
        // The row takes typed text while its field has the focus, as when a finger taps into it.
        d.view("data1").requestFocus();
        d.type("data1", "完成季度销售额120万");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof TargetCheckListActivity));
        // The toast confirms the edit and the app goes back to the list, where the changed target
        // shows in the detail.
        assertEquals("修改成功", d.latestToast());
        d.item(1);
        d.see("任务及目标:完成季度销售额120万");
        d.see("任务及目标:客户满意度达到90%");
    }

    @Test
    public void aDoneChecksSelfCheckShowsThePersonsScoreAndEachItemsDetail() {
        d.login().workApp("目标考核待办");
        // The done tab lists checks that have already gone through the user's step.
        d.menu("我的已办");
        d.see("标题: 2026-12[张明]目标考核");
        // The second row is the 2026-12 check of 张明, which is already published.
        d.item(2);
        assertEquals(TargetCheckDetial_new.class, d.current().getClass());
        d.see("状态:发布完成");
        d.menu("自评明细");
        assertEquals(TargetCheckSelectUserActivity_new.class, d.current().getClass());
        d.see("张明【总经办】");
        // the self total of the items: 55×60% + 35×40%
        d.see("自评得分:47");
        d.item(1);
        assertEquals(TargetCheckSelfCheckDetial_new.class, d.current().getClass());
        d.see("任务及目标:客户满意度达到90%");
        // The self-check list opens the first item's detail, with its target and how it was done.
        d.item(1);
        assertEquals(TargetCheckSelfCheckItemDetial_new.class, d.current().getClass());
        d.see("完成季度销售额100万");
        d.see("按计划完成");
    }

    @Test
    public void aNewCheckTakesTheItemsOfACheckPickedFromTheTargets() {
        d.login().workApp("目标考核");
        d.see("2026-12[张明]目标考核");
        // The first click opens the add form.
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> d.text("common_input_top_r_right_et").endsWith("[张明]目标考核")));
        // The same right-bar button on the add form opens the list of checks to copy items from.
        d.click("right_bar_ll");
        assertEquals(TargetAssessmentSelect.class, d.current().getClass());
        d.see("2026-12[张明]目标考核");
        // Only the user's own checks are offered, none of the department's.
        assertFalse(d.texts().contains("[总经办]"));
        d.item(1);
        // Confirms the choice, which returns to the add form filled from the chosen check.
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> d.current() instanceof TargetApproveFormTargetCheckAdd));
        // The copied check has two items, so two data1 rows appear.
        assertTrue(d.waitFor(() -> d.all("data1").size() == 2));
        assertEquals("完成季度销售额100万", ((EditText) d.all("data1").get(0)).getText().toString());
        // The title is copied from the chosen check as well.
        assertEquals("2026-12[张明]目标考核", d.text("common_input_top_r_right_et"));
    }

    /** No screen starts this detail (its menu entry could not give it the check): it opens from its intent. */
    @Test
    public void aCheckOpenedByItsIntentShowsItsTotalAndAnItemsScores() {
        d.login();
        // checkType "2" opens check 3 read-only, with its total and item scores.
        d.open(new Intent(d.current(), TargetCheckDetailActivity.class).putExtra("id", "3").putExtra("checkType", "2"));
        d.see("2026-12[张明]目标考核");
        // 47×40% + 44.4×60% = 45.44.
        d.see("45.44分");
        d.item(1);
        assertEquals(TargetCheckItemDetailActivity.class, d.current().getClass());
        d.see("完成季度销售额100万");
        // 55 is the self score of the first item.
        d.see("55分");
    }

    /** The leader's scoring of an item, from the check opened by its intent (checkType 4). */
    @Test
    public void aLeaderScoresAnItemNeedingAScoreThenTheCheckShowsIt() {
        d.login();
        // checkType "4" opens check 3 for the leader's scoring; an item not yet scored by the
        // leader shows "---分".
        d.open(new Intent(d.current(), TargetCheckDetailActivity.class).putExtra("id", "3").putExtra("checkType", "4"));
        d.see("上级领导:张明");
        d.see("---分");
        d.item(1);
        assertEquals(TargetCheckEvalScoreActivity.class, d.current().getClass());
        d.see("自评得分");
        // The first item is of the quantitative kind.
        assertEquals("定量", d.text("item_perinfo_one_bottom_tv_add_data"));
        d.click("right_bar_ll");
        // Saving without a score or text is refused.
        assertEquals("内容不能为空", d.latestToast());
        d.type("common_input_two_bottom_right_tv", "70");
        // The self check's own text stands above in a field of the same id: the evaluation is the last.
        List<View> texts = d.all("common_add_et");
        ((EditText) texts.get(texts.size() - 1)).setText("销售额仍需提升");
        // Saving returns to the check, which then shows the new item score.
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> d.current() instanceof TargetCheckDetailActivity));
        d.see("70分");
        // the total follows on the return: 47×40% + (70×60% + 36×40%)×60%
        d.see("52.64分");
    }

    /** No screen starts this list (its menu entry could not give it the check and person): it opens from its intent. */
    @Test
    public void aLeadersScoresOfAPersonOpenedByTheirIntentShowEachItem() {
        d.login();
        // Extras name check 3, the employee and the total to show; isAddandUpdate "0" opens the
        // list for viewing.
        d.open(new Intent(d.current(), TargetCheckLeaderCheckUserDetial_new.class).putExtra("id", "3")
                .putExtra("isAddandUpdate", "0").putExtra("emplID", "1").putExtra("sumScore", "44.4"));
        d.see("评分总得分: 44.4分");
        d.see("2026-12[张明]目标考核");
        // 50 is the leader's score of the first item; with 36 on the second at 40%, the sum is
        // 44.4.
        d.see("领导评分:50");
        d.see("任务及目标:客户满意度达到90%");
    }
}
