/*
 * Robolectric UI tests that drive the app's HR screens for performance checks, 360 reviews and
 * big-data analyses. A test either logs in and walks the main pager's work menu, or logs in and
 * starts one screen directly, through the start helper, with the intent extras that screen reads.
 * Steps then type, pick and tap. The test asserts the current activity class, the latest toast and
 * the texts shown. Several tests change data, such as a score, a leave or a punishment, and then
 * reopen a list or detail to check that the change reaches its counts. One static flag,
 * BaseApplication.isCoreTalentPage, is set by a test and cleared in the @After method once the
 * screens are closed.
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
import com.dalvoto.manage.ui.activity.hr.empl.EmplInfoDetailActivity;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataCoreTalentReportActivity;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataCoreValueDetailActivity;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataLeaveList;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataMainActivity;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataPerformanceList;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataQuiteAndLeaveList;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExpressDetial;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExpressJBList;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExpressJLCSList;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExecutiveDetial;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExecutiveList;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkExpressList;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkPlanList;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkStateDetial;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDataWorkStateList;
import com.dalvoto.manage.ui.activity.hr.plan.WorkPlanDetailActivity;
import com.dalvoto.manage.ui.activity.hr.BigData.BigDatalateList;
import com.dalvoto.manage.ui.activity.hr.empl.reward.RewardExpDetailActivity;
import com.dalvoto.manage.ui.activity.hr.performance.AddEvalScoreListActivity;
import com.dalvoto.manage.ui.activity.hr.performance.EvalScoreListActivity;
import com.dalvoto.manage.ui.activity.hr.performance.LeaderAddEvalScoreListActivity;
import com.dalvoto.manage.ui.activity.hr.performance.LeaderEvalScoreListActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforMyDetailActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforMyListActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforRateDetailActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforScoreDetailActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforScoreSumDetailActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforScoreSumDetailByWaitIdActivity;
import com.dalvoto.manage.ui.activity.hr.performance.PerforSumScoreTargetDetailActivity;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360CheckAdd;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360DeptDetial;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360DeptMyScoreDetial;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360DeptSelectUserList;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360DeptSelfScoreDetial;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360EvalueRate;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360MyScoreDetial;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360SelfScoreDetial;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360SelfSelectUserList;
import com.dalvoto.manage.ui.activity.hr.performance360.Performance360LeaderSelectUserList;
import com.dalvoto.manage.ui.activity.hr.performance360.Perfromance360Detial;
import com.dalvoto.manage.ui.activity.PagerMainActivity;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The performance checks, the 360 reviews and the big-data analyses, from the menu of the main pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h2400dp")
public class HrPerformanceBigdataTest {

    private final AppDriver d = new AppDriver();

    /** The flag that the big-data menu sets for the report stays with the report's test; the screens close first, while it holds. */
    @After
    public void leaveTheCoreTalentPage() {
        d.close();
        // The flag is static on BaseApplication, so leaving it true could carry into whichever
        // test runs next in the same process.
        BaseApplication.isCoreTalentPage = false;
    }

    /**
     * The first pending entry is the quarter check that is still in its self-evaluation stage, so
     * its detail shows that stage.
     */
    @Test
    public void pendingChecksListAndTheCheckPickedOpens() {
        d.login().workApp("绩效待办");
        d.see("2024年第二季度绩效考核");
        d.see("2024年上半年绩效考核");
        d.item(1);
        assertEquals(PerforMyDetailActivity.class, d.current().getClass());
        d.see("考核名称: 2024年第二季度绩效考核");
        d.see("自评阶段");
    }

    @Test
    public void aSelfEvaluationNeedsItsTextThenItsListShowsIt() {
        d.login().workApp("绩效待办");
        d.see("2024年第二季度绩效考核");
        d.item(1);
        d.see("自评明细");
        d.menu("自评明细");
        assertEquals(AddEvalScoreListActivity.class, d.current().getClass());
        d.see("工作态度");
        // Saving with neither a score nor an opinion must be refused with this toast before any
        // field is filled.
        d.click("add_evalscore_save_btn");
        assertEquals("评分及评价内容不能为空", d.latestToast());

        // The fields come in screen order. The first takes 52 and the second 36.5, and the shown
        // total is their sum, 52 + 36.5 = 88.5, before anything is saved.
        List<View> scores = d.all("common_input_center_r_right_et");
        ((EditText) scores.get(0)).setText("52");
        ((EditText) scores.get(1)).setText("36.5");
        d.see("88.5分");
        d.type("common_add_et", "上半年完成招聘计划");
        d.click("add_evalscore_save_btn");
        // The save is checked in two steps: first the success toast, then the return to the check
        // list screen.
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast())));
        assertTrue(d.waitFor(() -> d.current() instanceof PerforMyListActivity));

        // The score list is reopened directly with the same check id and the self-evaluation flag,
        // so the total 88.5 and the scorer shown come from the saved record.
        d.open(new Intent(d.current(), EvalScoreListActivity.class).putExtra("checkId", "2").putExtra("isSelfEval", "1"));
        d.see("自评得分:88.5");
        d.see("张明【总经办】");
        // Without the isSelfEval extra, the add screen reopens in its edit mode, filled with the
        // saved opinion and with the second score exactly as typed, 36.5.
        d.open(new Intent(d.current(), AddEvalScoreListActivity.class).putExtra("checkId", "2"));
        d.see("自评编辑");
        d.see("上半年完成招聘计划");
        assertEquals("36.5", ((EditText) d.all("common_input_center_r_right_et").get(1)).getText().toString());
    }

    @Test
    public void aSelfEvaluationWithNoScoreTypedIsSentWithoutATotal() {
        // This starts the same form with the same check id as the walk above, but submits an
        // opinion alone through the submit button and types no score.
        start(AddEvalScoreListActivity.class, "checkId", "2", "isSelfEval", "1");
        d.see("工作业绩");
        d.type("common_add_et", "只写评价");
        d.click("add_evalscore_submit_btn");
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast())));
        d.open(new Intent(d.current(), EvalScoreListActivity.class).putExtra("checkId", "2").putExtra("isSelfEval", "1"));
        // With no score typed, the expected text leaves the value after the self-score label
        // empty.
        d.see("自评得分:|");
    }

    @Test
    public void aLeaderScoresAPersonOfTheCheckAndTheListShowsTheScore() {
        d.login().workApp("绩效待办");
        d.see("2024年上半年绩效考核");
        // The second pending entry is the half-year check, whose detail offers the leader's score
        // menu.
        d.item(2);
        d.see("评分明细");
        d.menu("评分明细");
        assertEquals(LeaderEvalScoreListActivity.class, d.current().getClass());
        d.see("待评分");
        d.item(1);
        assertEquals(LeaderAddEvalScoreListActivity.class, d.current().getClass());
        d.see("李四");
        d.see("学习成长");
        // Submitting the empty leader form is refused with the same toast as the self form.
        d.click("add_evalscore_submit_btn");
        assertEquals("评分及评价内容不能为空", d.latestToast());

        // The third field takes 25 but is expected to read back 20. The total is then 45 + 26 + 20
        // = 91.0, which the list shows after the save.
        List<View> scores = d.all("common_input_center_r_right_et");
        ((EditText) scores.get(0)).setText("45");
        ((EditText) scores.get(1)).setText("26");
        ((EditText) scores.get(2)).setText("25");
        assertEquals("20", ((EditText) scores.get(2)).getText().toString());
        d.type("common_add_et", "目标完成，协作良好");
        d.click("add_evalscore_submit_btn");
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast())));
        assertTrue(d.waitFor(() -> d.current() instanceof LeaderEvalScoreListActivity));
        d.see("91.0");
        d.item(1);
        assertEquals(PerforScoreDetailActivity.class, d.current().getClass());
        d.see("目标完成，协作良好");
        // The saved detail keeps the 20, not the 25 that was typed.
        assertEquals("20", ((EditText) d.all("common_input_center_r_right_et").get(2)).getText().toString());
        // There are at most three backs, so if the screen stack changes, the assertion below fails
        // instead of the loop backing out of the app.
        for (int i = 0; i < 3 && !(d.current() instanceof PerforMyDetailActivity); i++) d.back();
        assertEquals(PerforMyDetailActivity.class, d.current().getClass());
        d.menu("考核进度");
        // The progress now counts two scored people. The progress test shows one for the same
        // check before this score.
        d.see("已评分（2)人:");
    }

    @Test
    public void publishingACheckMovesItToTheDoneList() {
        d.login().workApp("绩效待办");
        // The keyword narrows the pending list to the annual check that is awaiting publication.
        d.search("2023年度");
        d.see("待发布");
        d.item(1);
        d.see("发布");
        // On a check awaiting publication, the bar's right end publishes it and the app returns to
        // the check list.
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> d.current() instanceof PerforMyListActivity));
        d.back();
        // Once published, the check must show in the done tab with the published state. The wait
        // covers the list loading after the tab change.
        d.menu("绩效待办", "我的已办");
        assertTrue(d.waitFor(() -> AppDriver.texts(d.view("performance_list_recycler")).contains("2023年度绩效考核")));
        assertTrue(AppDriver.texts(d.view("performance_list_recycler")).contains("已发布"));
        // The overall results list the check as well once it is published.
        d.back().workApp("综合成绩查询");
        d.see("2023年度绩效考核");
    }

    /** A search tapped while the next page still loads lists all that it finds: the late page belongs to the old list. */
    @Test
    public void aSearchTappedWhileAPageLoadsListsAllThatItFinds() throws InterruptedException {
        d.login().workApp("绩效待办");
        d.see("2023年度绩效考核");
        d.view("common_double_bottom_search_tv").performClick(); // loads the list again, page by page
        // The test waits until the refresh layout is disabled and takes that as the sign that the
        // reload is under way. The search has to land inside that window.
        assertTrue(d.waitFor(() -> !d.view("performance_mSwipeRefreshLayout").isEnabled()));
        Thread.sleep(300); // page 2 is on its way, not shown yet
        d.search("绩效");
        // The keyword matches many checks, so the test scrolls until the annual one is listed,
        // which covers a result that sits on a later page.
        assertTrue(d.scrollUntil(() -> d.listed("2023年度绩效考核")));
    }

    /** The bar's right end is blank on a check in its self evaluation: a tap there publishes nothing. */
    @Test
    public void aTapOnTheBlankBarOfACheckNotToBePublishedPublishesNothing() {
        d.login().workApp("绩效待办");
        d.see("2024年第二季度绩效考核");
        d.item(1);
        d.see("自评阶段");
        // This is the same bar that publishes in the publishing test. Here the screen and the
        // stage text must stay as they were.
        d.click("right_bar_ll");
        assertEquals(PerforMyDetailActivity.class, d.current().getClass());
        d.see("自评阶段");
    }

    @Test
    public void theProgressOfACheckShowsWhoHasScored() {
        d.login().workApp("绩效待办");
        d.see("2024年上半年绩效考核");
        d.item(2);
        // This is the check's progress before any leader score is made in these tests: three
        // people self-evaluated and one scored.
        d.menu("考核进度");
        assertEquals(PerforRateDetailActivity.class, d.current().getClass());
        d.see("已自评（3)人:");
        d.see("已评分（1)人:");
        d.see("李四、陈静");
    }

    @Test
    public void theOverallResultsOpenAPersonsScoreAndItsTargets() {
        d.login().workApp("综合成绩查询");
        d.see("2024年第一季度绩效考核");
        d.item(1);
        assertEquals(PerforScoreSumDetailActivity.class, d.current().getClass());
        d.see("  李四");
        assertEquals("2", d.text("item_perinfo_five_double_right_tv_data"));
        d.see("80分");
        // The first person's row opens the per-person score screen, whose menu leads on to the
        // opinions for each target.
        d.item(1);
        assertEquals(PerforScoreSumDetailByWaitIdActivity.class, d.current().getClass());
        d.see("88分");
        d.menu("评价详情");
        assertEquals(PerforSumScoreTargetDetailActivity.class, d.current().getClass());
        d.see("李四");
        d.see("完成目标，表现稳定");
    }

    @Test
    public void myResultsOpenMyOwnScoreAndSelfEvaluation() {
        d.login().workApp("我的成绩");
        d.see("2023年第四季度绩效考核");
        d.item(1);
        // The detail shows the final score and both bounds of the check's period.
        d.see("92分", "2023-10-01", "2023-12-31");
        d.menu("自评详情");
        assertEquals(PerforScoreDetailActivity.class, d.current().getClass());
        d.see("全面完成年度目标");
        d.see("92分");
    }

    /** A search with the box emptied lists every result again, not those of the last keyword. */
    @Test
    public void anEmptiedSearchListsAllMyResultsAgain() {
        d.login().workApp("我的成绩");
        d.see("2023年第四季度绩效考核");
        // A keyword first narrows the list, so the emptied search has something to restore.
        d.search("第三季度");
        d.see("!2023年第四季度绩效考核");
        d.search("");
        d.see("2023年第四季度绩效考核");
    }

    /** Picks a score for each question of the 360 form through its picker: index i gives (i + 1)分. */
    private void scoreEachQuestion(int index) {
        // Every picker field on the form gets the same value, so each question of the form carries
        // that score.
        for (View field : d.all("select_tv")) {
            field.performClick();
            // The short settle lets the picker appear before the wheel is set and confirmed.
            d.settle(100);
            d.wheel(String.valueOf(index + 1));
            d.menu("确定");
        }
    }

    @Test
    public void a360ScoringNeedsEveryQuestionAndAnOpinionThenTheListShowsIt() {
        // The second pending 360 plan is the middle-level review, which offers a leader score
        // menu.
        d.login().workApp("360绩效", "360绩效待办");
        d.see("2024年中层干部360评估");
        d.item(2);
        assertEquals(Perfromance360Detial.class, d.current().getClass());
        d.see("上级评分");
        d.menu("上级评分");
        assertEquals(Performance360LeaderSelectUserList.class, d.current().getClass());
        d.see("李四【人事部】");
        d.item(1);
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        d.see("1.工作业绩");
        // The first submit has nothing scored. The second, further down, has scores but no
        // opinion. Each must be refused with its own toast.
        d.click("work_feedback_submit_btn");
        assertEquals("存在问题项未评分", d.latestToast());
        // Index 7 picks 8 for every question, so the form shows 8分 and the list then shows 得分:8.0.
        scoreEachQuestion(7);
        d.see("8分");
        d.click("work_feedback_submit_btn");
        assertEquals("请填写评分评价", d.latestToast());
        d.type("common_add_et", "管理到位，沟通顺畅");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "评分成功".equals(d.latestToast())));
        assertTrue(d.waitFor(() -> d.current() instanceof Performance360LeaderSelectUserList));
        d.see("李四【人事部】");
        // The scored person must stay the first row of the list, with the new score in that row.
        String first = AppDriver.texts(((ViewGroup) d.view("performance_list_recycler")).getChildAt(0));
        assertTrue(first, first.contains("李四") && first.contains("得分:8.0"));

        // Logged in as the person just scored, the manager results show the leader score 8.0, with
        // the total still empty.
        assertTrue(d.login("lisi", "123456"));
        d.workApp("360绩效", "经理人成绩");
        d.see("2024年中层干部360评估");
        d.see("领导评分|8.0分|总成绩|分|");
    }

    @Test
    public void aDone360PlanShowsTheSelfEvaluationWithItsScores() {
        d.login().workApp("360绩效", "360绩效待办");
        d.menu("我的已办");
        // The done tab loads after the tap, so the test waits for the annual plan before opening
        // its first row.
        assertTrue(d.waitFor(() -> AppDriver.texts(d.view("performance_list_recycler")).contains("2023年度360度评估")));
        d.item(1);
        assertEquals(Perfromance360Detial.class, d.current().getClass());
        d.see("考核阶段:已结束");
        d.menu("自评明细");
        assertEquals(Performance360SelfSelectUserList.class, d.current().getClass());
        // The plan's self score of 8.7 opens the form as a detail view showing the scorer, the
        // opinion and a 9分 answer.
        d.see("自评得分:8.7");
        d.item(1);
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        d.see("评分详情");
        d.see("评分人: 张明");
        d.see("自评：按期完成年度目标");
        d.see("9分");
    }

    @Test
    public void theProgressOfA360PlanShowsWhoHasScored() {
        d.login().workApp("360绩效", "360绩效待办");
        d.see("2024年中层干部360评估");
        d.item(2);
        d.menu("考核进度");
        assertEquals(Performance360EvalueRate.class, d.current().getClass());
        // One person has scored and two have not. The names listed are those of the people who
        // have not scored.
        d.see("已评分(1)人:");
        d.see("未评分(2)人:");
        d.see("李四、王芳");
        assertFalse("a middle-level plan has no self evaluation", d.texts().contains("自评"));
    }

    @Test
    public void personalResultsOpenThePlansScoresAndASelfEvaluationCounts() {
        d.login().workApp("360绩效", "个人成绩");
        d.see("2024年上半年360度评估");
        // Before the self evaluation, the plan's row shows empty values for the self score, the
        // leader score and the total.
        d.see("自评评分: |分|领导评分: |分|总成绩|分|");
        // The second row is the annual plan, whose self-score detail shows 8.7.
        d.item(2);
        assertEquals(Performance360SelfScoreDetial.class, d.current().getClass());
        d.see("考核名称:2023年度360度评估");
        d.see("8.7分");

        while (!(d.current() instanceof PagerMainActivity)) d.back();
        // Back at the main pager, the test reopens the pending list and self-evaluates the
        // half-year plan.
        d.menu("360绩效", "360绩效待办");
        d.see("2024年上半年360度评估");
        d.item(1);
        d.menu("自评");
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        // Index 6 picks 7 on every question, so the personal results then show a self score of 7.0
        // while the leader score and the total stay empty.
        scoreEachQuestion(6);
        d.type("common_add_et", "按计划完成上半年工作");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "评分成功".equals(d.latestToast())));
        while (!(d.current() instanceof PagerMainActivity)) d.back();
        d.menu("360绩效", "个人成绩");
        d.see("自评评分: |7.0分|领导评分: |分|总成绩|分|");
    }

    @Test
    public void managerResultsOpenThePlansScores() {
        assertTrue(d.login("lisi", "123456"));
        d.workApp("360绩效", "经理人成绩");
        d.see("2024年中层干部360评估");
        // The manager row names four score parts, and each is empty for this plan.
        d.see("员工评分: |分|中层评分: |分|领导评分|分|总成绩|分|");
        assertFalse("no label without its value", d.texts().contains("考核状态"));
        d.item(1);
        assertEquals(Performance360MyScoreDetial.class, d.current().getClass());
        d.see("考核名称:2024年中层干部360评估");
    }

    @Test
    public void overallResultsOpenAPersonAndTheGradeHeGave() {
        d.login().workApp("360绩效", "综合成绩");
        d.see("2023年度360度评估");
        d.item(1);
        assertEquals(Performance360DeptDetial.class, d.current().getClass());
        // Each person of the plan is listed with a total, and the first row opens that person's
        // grades.
        d.see("李四|8.6分|王芳|7.7分|张明|8.9分|");
        d.item(1);
        assertEquals(Performance360DeptSelfScoreDetial.class, d.current().getClass());
        d.see("8.3分");
        d.see("8.7分");
        d.see("8.6分");
        // On this screen checkbyself opens the 360 form with that person's self evaluation.
        d.click("checkbyself");
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        d.see("自评：完成招聘目标");
    }

    @Test
    public void departmentResultsOpenTheGradesOfAPerson() {
        d.login().workApp("360绩效", "部门员工成绩");
        d.see("2023年中层干部360评估");
        d.item(2);
        assertEquals(Performance360DeptDetial.class, d.current().getClass());
        d.see("赵强");
        d.item(1);
        assertEquals(Performance360DeptMyScoreDetial.class, d.current().getClass());
        // The 8.8分 below matches the mean of these three grades: (8.7 + 8.7 + 9.0) / 3 = 8.8.
        d.see("员工评分|8.7分|中层评分|8.7分|领导评分|9.0分|");
        d.see("8.8分");
        // Here checkbyself opens a list of the people who scored, not a form. Its first row opens
        // their form.
        d.click("checkbyself");
        assertEquals(Performance360DeptSelectUserList.class, d.current().getClass());
        d.see("得分: 8.7");
        d.item(1);
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        d.see("技术过硬");
    }

    /** Logs in, then starts the screen as the screen before it does. */
    private void start(Class<?> screen, String... extras) {
        // Logging in first gives a current activity from which the intent is built.
        d.login();
        Intent intent = new Intent(d.current(), screen);
        // Extras come as key and value pairs. An odd count throws ArrayIndexOutOfBoundsException
        // when the loop reads the missing value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        d.open(intent);
    }

    @Test
    public void theWorkStateAnalysisOpensAPersonsCountsAndChecks() {
        start(BigDataWorkStateList.class);
        d.see("赵强");
        // The keyword search reloads the list, so the test waits for the other name to leave
        // before it opens the match.
        d.type("main_key_et", "李四").click("main_search_tv");
        assertTrue(d.waitFor(() -> !d.texts().contains("赵强")));
        d.item(1);
        assertEquals(BigDataWorkStateDetial.class, d.current().getClass());
        // counted from the lists below: his checks' average, his leaves, late arrivals and early leaves
        assertTrue(d.waitFor(() -> "85分".equals(d.textOrNull("Date_score"))));
        assertEquals("1次", d.text("Date_leave"));
        assertEquals("2次", d.text("Date_chidao"));
        assertEquals("1次", d.text("Date_zaotui"));
        // score_tv opens the checks behind the average. Its first entry opens the same per-person
        // score screen as the overall results.
        d.click("score_tv");
        assertEquals(BigDataPerformanceList.class, d.current().getClass());
        d.see("考核名称: 2023年第一季度绩效考核");
        d.item(1);
        assertEquals(PerforScoreSumDetailByWaitIdActivity.class, d.current().getClass());
        d.see("88分");
    }

    @Test
    public void theWorkStateCountsOpenTheLeavesAndTheLateArrivals() {
        // The screen is started directly with the person id, period and score extras that it
        // reads.
        start(BigDataWorkStateDetial.class, "EmplID", "2", "startTime", "", "EndTime", "", "score", "86");
        d.see("李四");
        d.click("leave_tv");
        assertEquals(BigDataLeaveList.class, d.current().getClass());
        d.see("李四的请假申请(事假)");
        d.back();
        // chidao_tv opens a list that holds the late arrival with the subway reason and leaves out
        // the one with the outing reason.
        d.click("chidao_tv");
        assertEquals(BigDatalateList.class, d.current().getClass());
        d.see("地铁故障");
        d.see("Office-WiFi");
        assertFalse(d.texts().contains("外出办事"));
    }

    @Test
    public void aLeaveSentCountsAmongTheLeavesOfTheWorkState() {
        // The leave sent here as this user should raise the work-state leave count from the single
        // personal leave to 2次, and the leave list should then hold both kinds.
        assertTrue(d.login("lisi", "123456"));
        d.workApp("请假申请");
        d.pick("common_select_three_top_right_tv", 2).pick("common_select_three_center_right_tv", 2).type("day_et", "2");
        d.click("common_select_three_bottom_right_tv");
        d.see("病假");
        d.menu("病假").type("common_add_et", "发烧就医").click("work_feedback_submit_btn");
        // After the form is submitted, an approver must be chosen before the app returns to the
        // main pager with the success toast.
        d.chooseApprover("张明");
        assertTrue(d.waitFor(() -> d.current() instanceof PagerMainActivity && "提交成功".equals(d.latestToast())));
        d.workApp("大数据分析").click("workState_ll");
        d.type("main_key_et", "李四").click("main_search_tv");
        assertTrue(d.waitFor(() -> !d.texts().contains("赵强")));
        d.item(1);
        assertTrue(d.waitFor(() -> "2次".equals(d.textOrNull("Date_leave"))));
        d.click("leave_tv");
        d.see("李四的请假申请(病假)", "李四的请假申请(事假)");
    }

    @Test
    public void theQuitWarningListFindsByName() {
        start(BigDataQuiteAndLeaveList.class);
        d.see("赵强的离职申请");
        d.type("main_key_et", "陈静").click("main_search_tv");
        // Searching by name must bring in the named application and drop the one listed before.
        assertTrue(d.waitFor(() -> d.texts().contains("陈静的离职申请") && !d.texts().contains("赵强的离职申请")));
    }

    @Test
    public void theOvertimeListShowsThePersonsApplications() {
        // Only the given person's overtime applications are listed, and another person's must be
        // absent.
        start(BigDataWorkExpressJBList.class, "EmplID", "4", "startTime", "", "EndTime", "");
        d.see("赵强的加班申请(演练)");
        assertFalse(d.texts().contains("李四的加班申请"));
    }

    @Test
    public void theCoreTalentsOfAnEntryListAndFindByName() {
        start(BigDataCoreValueDetailActivity.class, "param", "1", "value", "0", "type", "1");
        d.see("赵强");
        // A name search narrows the entry's talents to that person, whose note is then shown.
        d.search("王芳");
        assertTrue(d.waitFor(() -> d.texts().contains("王芳") && !d.texts().contains("赵强")));
        d.see("会计，业绩稳定，可重点培养");
    }

    @Test
    public void theExpressionAnalysisOpensAPersonsPunishmentsAndTheirDetail() {
        // The list shows a rating for each person, so searching one name leaves only that person's
        // rating.
        start(BigDataWorkExpressList.class);
        d.see("优秀");
        d.type("main_key_et", "王芳").click("main_search_tv");
        assertTrue(d.waitFor(() -> d.texts().contains("一般") && !d.texts().contains("优秀")));
        d.item(1);
        assertEquals(BigDataWorkExpressDetial.class, d.current().getClass());
        d.see("职位:会计");
        d.see("1次");
        // On this screen chidao_tv opens the punishment list, not late arrivals.
        d.click("chidao_tv");
        assertEquals(BigDataWorkExpressJLCSList.class, d.current().getClass());
        d.see("惩罚列表");
        d.see("标题:报销单据差错");
        // A punishment row opens the reward detail screen that the employee records also use.
        d.item(1);
        assertEquals(RewardExpDetailActivity.class, d.current().getClass());
        d.see("报销单据差错");
    }

    @Test
    public void theExpressionCountsFollowTheRewardsSaved() {
        start(BigDataWorkExpressDetial.class, "EmplID", "2", "startTime", "", "EndTime", "", "score", "87");
        // Before the change there are two rewards, no punishment and one count under Date_zaotui.
        assertTrue(d.waitFor(() -> "2次".equals(d.textOrNull("Date_rate"))));
        assertEquals("0次", d.text("Date_chidao"));
        assertEquals("1次", d.text("Date_zaotui"));
        // The punishment is added through the person's record screen, and then the detail is
        // opened again to recount.
        d.open(new Intent(d.current(), EmplInfoDetailActivity.class).putExtra("id", "2").putExtra("isFile", "1"));
        assertTrue(d.waitFor(() -> "李四".equals(d.textOrNull("empl_name_tv"))));
        d.menu("奖惩记录");
        // On the reward list the bar's right end opens the add form, whose fields are found inside
        // their layouts.
        d.click("right_bar_ll");
        ((EditText) d.view("reward_title_unit_lay", "common_input_two_top_right_tv")).setText("报表延误");
        ((EditText) d.view("reward_title_unit_lay", "common_input_two_bottom_right_tv")).setText("人事部");
        // The type picker opens on tap, and the settle lets its menu appear before the punishment
        // type is chosen.
        d.view("reward_type_lay", "common_select_ll").performClick();
        d.settle(300);
        d.menu("惩罚");
        d.pick("reward_add_time_tv", 1);
        ((EditText) d.view("reward_content_lay", "common_add_et")).setText("月报晚交");
        ((EditText) d.view("reward_measures_lay", "common_add_et")).setText("警告");
        // Submitting returns to a list that shows the new title.
        d.click("reward_add_submit_btn");
        d.see("标题:报表延误");
        // The detail is reopened without the score extra. Only the punishment count moves, from 0次
        // to 1次, while the reward count stays at 2次.
        d.open(new Intent(d.current(), BigDataWorkExpressDetial.class).putExtra("EmplID", "2").putExtra("startTime", "").putExtra("EndTime", ""));
        assertTrue(d.waitFor(() -> "1次".equals(d.textOrNull("Date_chidao"))));
        assertEquals("2次", d.text("Date_rate"));
    }

    @Test
    public void theRewardsOfAnExpressionKeepItsPeriod() {
        // The period extras bound the reward list that rate_tv opens.
        start(BigDataWorkExpressDetial.class, "EmplID", "2", "startTime", "2024-01-01", "EndTime", "2024-04-30", "score", "87");
        d.see("李四");
        d.click("rate_tv");
        assertEquals(BigDataWorkExpressJLCSList.class, d.current().getClass());
        d.see("标题:季度优秀员工");
        assertFalse("a reward after the period's end", d.texts().contains("招聘任务超额完成"));
    }

    @Test
    public void theCoreTalentReportChartsEachTabAndOpensTheTalentsOfAnEntry() {
        d.login();
        // The flag must be set before the report opens, as the big-data menu would set it. The
        // @After method clears it.
        BaseApplication.isCoreTalentPage = true;
        d.open(new Intent(d.current(), BigDataCoreTalentReportActivity.class));
        d.see("学历分析");
        d.see("硕士");
        d.see("3人");
        // Tapping an entry of the education chart opens the talents of that entry.
        d.menu("本科");
        assertEquals(BigDataCoreValueDetailActivity.class, d.current().getClass());
        d.see("赵强");
        d.see("核心人才说明:");
    }

    @Test
    public void theBigDataMenuOpensTheExecutionAnalysisAPersonAndTheirPlans() {
        d.login().workApp("大数据分析");
        assertEquals(BigDataMainActivity.class, d.current().getClass());
        d.click("workable_ll");
        assertEquals(BigDataWorkExecutiveList.class, d.current().getClass());
        d.see("赵强");
        d.type("main_key_et", "李四").click("main_search_tv");
        assertTrue(d.waitFor(() -> !d.texts().contains("赵强")));
        d.item(1);
        assertEquals(BigDataWorkExecutiveDetial.class, d.current().getClass());
        // The person's execution detail shows a rate and a count. rate_tv opens the person's
        // plans, where one plan is listed and another must be absent.
        d.see("100%");
        d.see("2次");
        d.click("rate_tv");
        assertEquals(BigDataWorkPlanList.class, d.current().getClass());
        d.see("组织新员工培训");
        assertFalse(d.texts().contains("更新员工手册"));
        d.item(1);
        assertEquals(WorkPlanDetailActivity.class, d.current().getClass());
        // The plan detail fills its title after it opens, so the test waits for the title.
        assertTrue(d.waitFor(() -> "组织新员工培训".equals(d.textOrNull("work_plan_title_tv"))));
    }
}
