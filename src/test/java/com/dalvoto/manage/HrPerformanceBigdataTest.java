package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The performance checks, the 360 reviews and the big-data analyses, from the menu of the main pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h2400dp")
public class HrPerformanceBigdataTest {

    private final AppDriver d = new AppDriver();

    /** The flag that the big-data menu sets for the report stays with the report's test. */
    @After
    public void leaveTheCoreTalentPage() {
        BaseApplication.isCoreTalentPage = false;
    }

    /** The texts of the shown views of the current screen, one string. */
    private String shown() {
        StringBuilder out = new StringBuilder();
        collect(d.current().getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The user whom openMenu logs in. */
    private String loginName = "admin";

    /** Logs in and opens a menu entry as a person does: from the work page's common apps, putting it there first. */
    private void openMenu(String funName, String... more) {
        assertTrue(d.login(loginName, "123456"));
        d.click("main_viewpager_work_ll");
        assertTrue(d.waitFor(() -> ((AdapterView<?>) d.view("gv_lanuch_start")).getCount() > 0));
        if (d.shownOrNull(funName) == null) d.addCommonApp(funName);
        d.menu(funName, more);
    }

    private boolean shows(String text) {
        return d.waitFor(() -> shown().contains(text));
    }

    /** Waits until the screen shows the text, else fails with what it shows. */
    private void see(String text) {
        assertTrue(d.current().getClass().getSimpleName() + " shows " + shown(), shows(text));
    }

    /** The shown views with this id name, in screen order. */
    private List<View> all(String idName) {
        int id = d.current().getResources().getIdentifier(idName, "id", d.current().getPackageName());
        List<View> found = new ArrayList<>();
        gather(d.current().getWindow().getDecorView(), id, found);
        return found;
    }

    private static void gather(View v, int id, List<View> found) {
        if (!v.isShown()) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) gather(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    @Test
    public void pendingChecksListAndTheCheckPickedOpens() {
        openMenu("绩效待办");
        see("2024年第二季度绩效考核");
        see("2024年上半年绩效考核");
        d.item(1);
        assertEquals(PerforMyDetailActivity.class, d.current().getClass());
        see("考核名称: 2024年第二季度绩效考核");
        see("自评阶段");
    }

    @Test
    public void aSelfEvaluationNeedsItsTextThenItsListShowsIt() {
        openMenu("绩效待办");
        see("2024年第二季度绩效考核");
        d.item(1);
        see("自评明细");
        d.menu("自评明细");
        assertEquals(AddEvalScoreListActivity.class, d.current().getClass());
        see("工作态度");
        d.click("add_evalscore_save_btn");
        assertEquals("评分及评价内容不能为空", d.latestToast());

        List<View> scores = all("common_input_center_r_right_et");
        ((EditText) scores.get(0)).setText("52");
        ((EditText) scores.get(1)).setText("36.5");
        see("88.5分");
        d.type("common_add_et", "上半年完成招聘计划");
        d.click("add_evalscore_save_btn");
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast())));
        assertTrue(d.waitFor(() -> d.current() instanceof PerforMyListActivity));

        d.open(new Intent(d.current(), EvalScoreListActivity.class).putExtra("checkId", "2").putExtra("isSelfEval", "1"));
        see("自评得分:88.5");
        see("张明【总经办】");
        d.open(new Intent(d.current(), AddEvalScoreListActivity.class).putExtra("checkId", "2"));
        see("自评编辑");
        see("上半年完成招聘计划");
        assertEquals("36.5", ((EditText) all("common_input_center_r_right_et").get(1)).getText().toString());
    }

    @Test
    public void aSelfEvaluationWithNoScoreTypedIsSentWithoutATotal() {
        start(AddEvalScoreListActivity.class, "checkId", "2", "isSelfEval", "1");
        see("工作业绩");
        d.type("common_add_et", "只写评价");
        d.click("add_evalscore_submit_btn");
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast())));
        d.open(new Intent(d.current(), EvalScoreListActivity.class).putExtra("checkId", "2").putExtra("isSelfEval", "1"));
        see("自评得分:|");
    }

    @Test
    public void aLeaderScoresAPersonOfTheCheckAndTheListShowsTheScore() {
        openMenu("绩效待办");
        see("2024年上半年绩效考核");
        d.item(2);
        see("评分明细");
        d.menu("评分明细");
        assertEquals(LeaderEvalScoreListActivity.class, d.current().getClass());
        see("待评分");
        d.item(1);
        assertEquals(LeaderAddEvalScoreListActivity.class, d.current().getClass());
        see("李四");
        see("学习成长");
        d.click("add_evalscore_submit_btn");
        assertEquals("评分及评价内容不能为空", d.latestToast());

        List<View> scores = all("common_input_center_r_right_et");
        ((EditText) scores.get(0)).setText("45");
        ((EditText) scores.get(1)).setText("26");
        ((EditText) scores.get(2)).setText("25");
        assertEquals("20", ((EditText) scores.get(2)).getText().toString());
        d.type("common_add_et", "目标完成，协作良好");
        d.click("add_evalscore_submit_btn");
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast())));
        assertTrue(d.waitFor(() -> d.current() instanceof LeaderEvalScoreListActivity));
        see("91.0");
        d.item(1);
        assertEquals(PerforScoreDetailActivity.class, d.current().getClass());
        see("目标完成，协作良好");
        assertEquals("20", ((EditText) all("common_input_center_r_right_et").get(2)).getText().toString());
        for (int i = 0; i < 3 && !(d.current() instanceof PerforMyDetailActivity); i++) d.back();
        assertEquals(PerforMyDetailActivity.class, d.current().getClass());
        d.menu("考核进度");
        see("已评分（2)人:");
    }

    /** The first view of the class under the root. */
    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts shown under a view. */
    private static String textOf(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    @Test
    public void publishingACheckMovesItToTheDoneList() {
        openMenu("绩效待办");
        d.search("2023年度");
        see("待发布");
        d.item(1);
        see("发布");
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> d.current() instanceof PerforMyListActivity));
        d.back();
        d.menu("绩效待办");
        assertTrue(d.waitFor(() -> all("performance_list_recycler").size() == 2
                && textOf(all("performance_list_recycler").get(1)).contains("2023年度绩效考核")));
        assertTrue(textOf(all("performance_list_recycler").get(1)).contains("已发布"));
    }

    @Test
    public void theProgressOfACheckShowsWhoHasScored() {
        openMenu("绩效待办");
        see("2024年上半年绩效考核");
        d.item(2);
        d.menu("考核进度");
        assertEquals(PerforRateDetailActivity.class, d.current().getClass());
        see("已自评（3)人:");
        see("已评分（1)人:");
        see("李四、陈静");
    }

    @Test
    public void theOverallResultsOpenAPersonsScoreAndItsTargets() {
        openMenu("综合成绩查询");
        see("2024年第一季度绩效考核");
        d.item(1);
        assertEquals(PerforScoreSumDetailActivity.class, d.current().getClass());
        see("  李四");
        see("80分");
        d.item(1);
        assertEquals(PerforScoreSumDetailByWaitIdActivity.class, d.current().getClass());
        see("88分");
        d.menu("评价详情");
        assertEquals(PerforSumScoreTargetDetailActivity.class, d.current().getClass());
        see("李四");
        see("完成目标，表现稳定");
    }

    @Test
    public void myResultsOpenMyOwnScoreAndSelfEvaluation() {
        openMenu("我的成绩");
        see("2023年第四季度绩效考核");
        d.item(1);
        see("92分");
        d.menu("自评详情");
        assertEquals(PerforScoreDetailActivity.class, d.current().getClass());
        see("全面完成年度目标");
        see("92分");
    }

    /** Picks a score for each question of the 360 form through its picker: index i gives (i + 1)分. */
    private void scoreEachQuestion(int index) {
        for (View field : all("select_tv")) {
            field.performClick();
            d.settle(100);
            ((NumberPicker) first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class)).setValue(index);
            d.menu("确定");
        }
    }

    @Test
    public void a360ScoringNeedsEveryQuestionAndAnOpinionThenTheListShowsIt() {
        openMenu("360绩效", "360绩效待办");
        see("2024年中层干部360评估");
        d.item(2);
        assertEquals(Perfromance360Detial.class, d.current().getClass());
        see("上级评分");
        d.menu("上级评分");
        assertEquals(Performance360LeaderSelectUserList.class, d.current().getClass());
        see("李四【人事部】");
        d.item(1);
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        see("1.工作业绩");
        d.click("work_feedback_submit_btn");
        assertEquals("存在问题项未评分", d.latestToast());
        scoreEachQuestion(7);
        see("8分");
        d.click("work_feedback_submit_btn");
        assertEquals("请填写评分评价", d.latestToast());
        d.type("common_add_et", "管理到位，沟通顺畅");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "评分成功".equals(d.latestToast())));
        assertTrue(d.waitFor(() -> d.current() instanceof Performance360LeaderSelectUserList));
        see("李四【人事部】");
        String first = textOf(((ViewGroup) d.view("performance_list_recycler")).getChildAt(0));
        assertTrue(first, first.contains("李四") && first.contains("得分:8.0"));

        loginName = "lisi";
        openMenu("360绩效", "经理人成绩");
        see("2024年中层干部360评估");
        see("领导评分|8.0分|总成绩|分|");
    }

    @Test
    public void aDone360PlanShowsTheSelfEvaluationWithItsScores() {
        openMenu("360绩效", "360绩效待办");
        d.menu("我的已办");
        assertTrue(d.waitFor(() -> all("performance_list_recycler").size() == 2
                && textOf(all("performance_list_recycler").get(1)).contains("2023年度360度评估")));
        d.item(all("performance_list_recycler").get(1), 1);
        assertEquals(Perfromance360Detial.class, d.current().getClass());
        see("考核阶段:已结束");
        d.menu("自评明细");
        assertEquals(Performance360SelfSelectUserList.class, d.current().getClass());
        see("自评得分:8.7");
        d.item(1);
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        see("评分详情");
        see("评分人: 张明");
        see("自评：按期完成年度目标");
        see("9分");
    }

    @Test
    public void theProgressOfA360PlanShowsWhoHasScored() {
        openMenu("360绩效", "360绩效待办");
        see("2024年中层干部360评估");
        d.item(2);
        d.menu("考核进度");
        assertEquals(Performance360EvalueRate.class, d.current().getClass());
        see("已评分(1)人:");
        see("未评分(2)人:");
        see("李四、王芳");
        assertFalse("a middle-level plan has no self evaluation", shown().contains("自评"));
    }

    @Test
    public void personalResultsOpenThePlansScoresAndASelfEvaluationCounts() {
        openMenu("360绩效", "个人成绩");
        see("2024年上半年360度评估");
        see("自评评分: |分|领导评分: |分|总成绩|分|");
        d.item(2);
        assertEquals(Performance360SelfScoreDetial.class, d.current().getClass());
        see("考核名称:2023年度360度评估");
        see("8.7分");

        while (!(d.current() instanceof PagerMainActivity)) d.back();
        d.menu("360绩效", "360绩效待办");
        see("2024年上半年360度评估");
        d.item(1);
        d.menu("自评");
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        scoreEachQuestion(6);
        d.type("common_add_et", "按计划完成上半年工作");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "评分成功".equals(d.latestToast())));
        while (!(d.current() instanceof PagerMainActivity)) d.back();
        d.menu("360绩效", "个人成绩");
        see("自评评分: |7.0分|领导评分: |分|总成绩|分|");
    }

    @Test
    public void managerResultsOpenThePlansScores() {
        loginName = "lisi";
        openMenu("360绩效", "经理人成绩");
        see("2024年中层干部360评估");
        see("员工评分: |分|中层评分: |分|领导评分|分|总成绩|分|");
        assertFalse("no label without its value", shown().contains("考核状态"));
        d.item(1);
        assertEquals(Performance360MyScoreDetial.class, d.current().getClass());
        see("考核名称:2024年中层干部360评估");
    }

    @Test
    public void overallResultsOpenAPersonAndTheGradeHeGave() {
        openMenu("360绩效", "综合成绩");
        see("2023年度360度评估");
        d.item(1);
        assertEquals(Performance360DeptDetial.class, d.current().getClass());
        see("李四|8.6分|王芳|7.7分|张明|分|");
        d.item(1);
        assertEquals(Performance360DeptSelfScoreDetial.class, d.current().getClass());
        see("8.3分");
        see("8.7分");
        see("8.6分");
        d.click("checkbyself");
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        see("自评：完成招聘目标");
    }

    @Test
    public void departmentResultsOpenTheGradesOfAPerson() {
        openMenu("360绩效", "部门员工成绩");
        see("2023年中层干部360评估");
        d.item(2);
        assertEquals(Performance360DeptDetial.class, d.current().getClass());
        see("赵强");
        d.item(1);
        assertEquals(Performance360DeptMyScoreDetial.class, d.current().getClass());
        see("员工评分|8.7分|中层评分|8.7分|领导评分|9.0分|");
        see("8.8分");
        d.click("checkbyself");
        assertEquals(Performance360DeptSelectUserList.class, d.current().getClass());
        see("得分: 8.7");
        d.item(1);
        assertEquals(Performance360CheckAdd.class, d.current().getClass());
        see("技术过硬");
    }

    /** Logs in, then starts the screen as the screen before it does. */
    private void start(Class<?> screen, String... extras) {
        d.login();
        Intent intent = new Intent(d.current(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        d.open(intent);
    }

    @Test
    public void theWorkStateAnalysisOpensAPersonsCountsAndChecks() {
        start(BigDataWorkStateList.class);
        see("赵强");
        d.type("main_key_et", "李四").click("main_search_tv");
        assertTrue(d.waitFor(() -> !shown().contains("赵强")));
        d.item(1);
        assertEquals(BigDataWorkStateDetial.class, d.current().getClass());
        // counted from the lists below: his checks' average, his leaves, late arrivals and early leaves
        assertTrue(d.waitFor(() -> "85分".equals(d.textOrNull("Date_score"))));
        assertEquals("3次", d.text("Date_leave"));
        assertEquals("2次", d.text("Date_chidao"));
        assertEquals("1次", d.text("Date_zaotui"));
        d.click("score_tv");
        assertEquals(BigDataPerformanceList.class, d.current().getClass());
        see("考核名称: 2023年第一季度绩效考核");
        d.item(1);
        assertEquals(PerforScoreSumDetailByWaitIdActivity.class, d.current().getClass());
        see("88分");
    }

    @Test
    public void theWorkStateCountsOpenTheLeavesAndTheLateArrivals() {
        start(BigDataWorkStateDetial.class, "EmplID", "2", "startTime", "", "EndTime", "", "score", "86");
        see("李四");
        d.click("leave_tv");
        assertEquals(BigDataLeaveList.class, d.current().getClass());
        see("李四的请假申请(年假)");
        d.back();
        d.click("chidao_tv");
        assertEquals(BigDatalateList.class, d.current().getClass());
        see("地铁故障");
        see("Office-WiFi");
        assertFalse(shown().contains("外出办事"));
    }

    @Test
    public void theQuitWarningListFindsByName() {
        start(BigDataQuiteAndLeaveList.class);
        see("赵强的离职申请");
        d.type("main_key_et", "陈静").click("main_search_tv");
        assertTrue(d.waitFor(() -> shown().contains("陈静的离职申请") && !shown().contains("赵强的离职申请")));
    }

    @Test
    public void theOvertimeListShowsThePersonsApplications() {
        start(BigDataWorkExpressJBList.class, "EmplID", "4", "startTime", "", "EndTime", "");
        see("赵强的加班申请(演练)");
        assertFalse(shown().contains("李四的加班申请"));
    }

    @Test
    public void theCoreTalentsOfAnEntryListAndFindByName() {
        start(BigDataCoreValueDetailActivity.class, "param", "1", "value", "0", "type", "1");
        see("赵强");
        d.search("王芳");
        assertTrue(d.waitFor(() -> shown().contains("王芳") && !shown().contains("赵强")));
        see("会计，业绩稳定，可重点培养");
    }

    @Test
    public void theExpressionAnalysisOpensAPersonsPunishmentsAndTheirDetail() {
        start(BigDataWorkExpressList.class);
        see("优秀");
        d.type("main_key_et", "王芳").click("main_search_tv");
        assertTrue(d.waitFor(() -> shown().contains("一般") && !shown().contains("优秀")));
        d.item(1);
        assertEquals(BigDataWorkExpressDetial.class, d.current().getClass());
        see("职位:会计");
        see("1次");
        d.click("chidao_tv");
        assertEquals(BigDataWorkExpressJLCSList.class, d.current().getClass());
        see("惩罚列表");
        see("标题:报销单据差错");
        d.item(1);
        assertEquals(RewardExpDetailActivity.class, d.current().getClass());
        see("报销单据差错");
    }

    @Test
    public void theExpressionCountsFollowTheRewardsSaved() {
        start(BigDataWorkExpressDetial.class, "EmplID", "2", "startTime", "", "EndTime", "", "score", "87");
        assertTrue(d.waitFor(() -> "2次".equals(d.textOrNull("Date_rate"))));
        assertEquals("0次", d.text("Date_chidao"));
        assertEquals("1次", d.text("Date_zaotui"));
        d.open(new Intent(d.current(), EmplInfoDetailActivity.class).putExtra("id", "2").putExtra("isFile", "1"));
        assertTrue(d.waitFor(() -> "李四".equals(d.textOrNull("empl_name_tv"))));
        d.menu("奖惩记录");
        d.click("right_bar_ll");
        ((EditText) d.view("reward_title_unit_lay", "common_input_two_top_right_tv")).setText("报表延误");
        ((EditText) d.view("reward_title_unit_lay", "common_input_two_bottom_right_tv")).setText("人事部");
        d.view("reward_type_lay", "common_select_ll").performClick();
        d.settle(300);
        d.menu("惩罚");
        d.pick("reward_add_time_tv", 1);
        ((EditText) d.view("reward_content_lay", "common_add_et")).setText("月报晚交");
        ((EditText) d.view("reward_measures_lay", "common_add_et")).setText("警告");
        d.click("reward_add_submit_btn");
        see("标题:报表延误");
        d.open(new Intent(d.current(), BigDataWorkExpressDetial.class).putExtra("EmplID", "2").putExtra("startTime", "").putExtra("EndTime", ""));
        assertTrue(d.waitFor(() -> "1次".equals(d.textOrNull("Date_chidao"))));
        assertEquals("2次", d.text("Date_rate"));
    }

    @Test
    public void theRewardsOfAnExpressionKeepItsPeriod() {
        start(BigDataWorkExpressDetial.class, "EmplID", "2", "startTime", "2024-01-01", "EndTime", "2024-04-30", "score", "87");
        see("李四");
        d.click("rate_tv");
        assertEquals(BigDataWorkExpressJLCSList.class, d.current().getClass());
        see("标题:季度优秀员工");
        assertFalse("a reward after the period's end", shown().contains("招聘任务超额完成"));
    }

    @Test
    public void theCoreTalentReportChartsEachTabAndOpensTheTalentsOfAnEntry() {
        d.login();
        BaseApplication.isCoreTalentPage = true;
        d.open(new Intent(d.current(), BigDataCoreTalentReportActivity.class));
        see("学历分析");
        see("硕士");
        see("3人");
        d.menu("本科");
        assertEquals(BigDataCoreValueDetailActivity.class, d.current().getClass());
        see("赵强");
        see("核心人才说明:");
    }

    @Test
    public void theBigDataMenuOpensTheExecutionAnalysisAPersonAndTheirPlans() {
        openMenu("大数据分析");
        assertEquals(BigDataMainActivity.class, d.current().getClass());
        d.click("workable_ll");
        assertEquals(BigDataWorkExecutiveList.class, d.current().getClass());
        see("赵强");
        d.type("main_key_et", "李四").click("main_search_tv");
        assertTrue(d.waitFor(() -> !shown().contains("赵强")));
        d.item(1);
        assertEquals(BigDataWorkExecutiveDetial.class, d.current().getClass());
        see("100%");
        see("2次");
        d.click("rate_tv");
        assertEquals(BigDataWorkPlanList.class, d.current().getClass());
        see("组织新员工培训");
        assertFalse(shown().contains("更新员工手册"));
        d.item(1);
        assertEquals(WorkPlanDetailActivity.class, d.current().getClass());
        assertTrue(d.waitFor(() -> "组织新员工培训".equals(d.textOrNull("work_plan_title_tv"))));
    }
}
