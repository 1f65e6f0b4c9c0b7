/*
 * Robolectric tests that drive the app's HR screens the way a person would: log in, open a screen
 * by Intent or through a common-app entry, type, tap, then wait for the texts, toasts and next
 * screen the test expects. The picker tests never read the pickers' results from the screen. They
 * register this test object on the default EventBus before each test and check the DeptEvb or
 * ShareUserEvb it last received. The private helpers carry steps shared by several tests: opening
 * a menu entry, widening the plan dates, liking and evaluating a detail, and picking 李四 from a
 * search. Each test logs in before it opens any screen.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;
import com.dalvoto.manage.ui.activity.hr.AttachDetailActivity;
import com.dalvoto.manage.ui.activity.hr.SelectDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMoreDeptListActivity;
import com.dalvoto.manage.ui.activity.hr.SelectMuiltEmplListActivity;
import com.dalvoto.manage.ui.activity.hr.ThreeMenuActivity;
import com.dalvoto.manage.ui.activity.hr.base.BaseWorkPlanListActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkAddActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkPlanDetailActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkPlanFeedBackActivity;
import com.dalvoto.manage.ui.activity.hr.summary.WorkSummaryDetailActivity;
import com.dalvoto.manage.ui.activity.hr.summary.WorkSummaryListActivity;
import com.dalvoto.manage.ui.activity.message.MessageNoticeDetial;
import com.dalvoto.manage.ui.activity.message.MsgBirthListActivity;
import com.dalvoto.manage.ui.wificonnect.dialog.WifiLinkDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The HR part of work plans and summaries, wages, the department and employee pickers, messages and Wi-Fi use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h4000dp")
public class HrPlanSummaryMiscTest {

    /**
     * JUnit creates a new test object for each test method, so each test gets its own instance
     * here, and closeScreens closes it at the end.
     */
    private final AppDriver d = new AppDriver();
    /**
     * Holds the last DeptEvb delivered while this object is registered. It is null until a
     * department picker posts one, which is why tests wait on dept != null before reading it.
     */
    private DeptEvb dept;
    /**
     * Holds the last ShareUserEvb delivered, the same way as dept. Employee and share pickers post
     * it; a later event replaces an earlier one.
     */
    private ShareUserEvb people;

    @Before
    public void listen() {
        // Registering makes the two on methods receive events that screens post during the test.
        // The @Subscribe methods below give EventBus subscriber methods to find for this class.
        EventBus.getDefault().register(this);
    }

    /** Closes the test's screens, so that none of them (subscribed to EventBus) answers the next test's events. */
    @After
    public void closeScreens() {
        // The default EventBus is shared by every test in the process, so unregistering keeps this
        // finished test object from being called again.
        EventBus.getDefault().unregister(this);
        d.close();
    }

    /**
     * With the default thread mode, the event is handled on the thread that posts it. EventBus
     * picks this method by the event's type, DeptEvb.
     */
    @Subscribe
    public void on(DeptEvb event) {
        dept = event;
    }

    /**
     * Picked by type ShareUserEvb; it overwrites any earlier event, so only the last one sent in a
     * test is checked.
     */
    @Subscribe
    public void on(ShareUserEvb event) {
        people = event;
    }

    @Test
    public void theDepartmentPickerHandsOnTheDepartmentPicked() {
        d.login();
        // With role "all", the picker is expected to list both 人事部 and 技术部 before anything is
        // ticked.
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectDeptListActivity.class).putExtra("role", "all"));
        assertTrue(d.waitFor(() -> d.texts().contains("人事部") && d.texts().contains("技术部")));
        // Submitting with nothing ticked must be refused with this toast, and no DeptEvb may be
        // posted.
        d.click("right_bar_ll");
        assertEquals("请选择至少一个部门", d.latestToast());
        // Ticks the select icon inside the row that holds 人事部, not any row's icon.
        d.click(d.inRow("人事部", "item_share_select_iv"));
        d.click("right_bar_ll");
        // The latest toast is passed as the failure message, so if no event arrives the assertion
        // shows what the screen said instead.
        assertTrue(d.latestToast(), d.waitFor(() -> dept != null));
        // The expected values for 人事部 in this list are id "2" and type "1".
        assertEquals("2", dept.getDeptId());
        assertEquals("人事部", dept.getDeptName());
        assertEquals("1", dept.getType());
        // Once it hands on the department, the picker is no longer the current screen.
        assertFalse(d.current() instanceof SelectDeptListActivity);
    }

    @Test
    public void theDepartmentPickerOfAManagerSearchesByName() {
        d.login();
        // The manage role is tested through the search box instead of a tap in the full list.
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectDeptListActivity.class).putExtra("role", "manage"));
        assertTrue(d.waitFor(() -> d.texts().contains("财务部")));
        // An empty keyword is refused with a toast before any search runs.
        d.click("main_search_tv");
        assertEquals("请输入部门名称关键字", d.latestToast());
        // type returns the object it was called on, so the search click chains after typing the
        // keyword.
        d.type("main_key_et", "财务").click("main_search_tv");
        // Search results go into the search_ll container, not the main list. Its child count is 1
        // only when 财务部 is the single match for 财务.
        assertTrue(d.waitFor(() -> ((ViewGroup) d.view("search_ll")).getChildCount() == 1));
        assertEquals("财务部", ((TextView) d.view("search_ll").findViewById(R.id.item_share_name_tv)).getText().toString());
        // The tick is clicked on the view found inside search_ll, because the matching row lives
        // there and not in the main list.
        d.view("search_ll").findViewById(R.id.item_share_select_iv).performClick();
        d.click("right_bar_ll");
        assertTrue(d.latestToast(), d.waitFor(() -> dept != null));
        // 财务部 comes back as id "3" with type "2" from this picker.
        assertEquals("3", dept.getDeptId());
        assertEquals("2", dept.getType());
    }

    @Test
    public void theNumberedDepartmentPickerHandsOnTheDepartmentWithItsNumber() {
        d.login();
        // The NUMBER extra "1" is handed back unchanged in the event, as getNumber shows below.
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectMoreDeptListActivity.class).putExtra("role", "all").putExtra("NUMBER", "1"));
        assertTrue(d.waitFor(() -> d.texts().contains("财务部")));
        d.click("right_bar_ll");
        assertEquals("请选择至少一个部门", d.latestToast());
        d.click(d.inRow("财务部", "item_share_select_iv"));
        d.click("right_bar_ll");
        assertTrue(d.waitFor(() -> dept != null));
        assertEquals("3", dept.getDeptId());
        // The number passed in as "1" comes back as the event's number.
        assertEquals("1", dept.getNumber());
    }

    @Test
    public void theEmployeePickerHandsOnThePeoplePicked() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectMuiltEmplListActivity.class)
                .putExtra("type", "-1").putExtra("role", "all").putExtra("isMulitSelect", true).putExtra("NUMBER", "7"));
        // The list must show 人事部 as well as the two people before rows are tapped.
        assertTrue(d.waitFor(() -> d.texts().contains("张明") && d.texts().contains("李四") && d.texts().contains("人事部")));
        d.menu("张明");
        d.menu("李四");
        // After two rows are picked, the counter reads "2人".
        assertEquals("2人", d.textOrNull("selected_empls_tv"));
        d.click("select_empl_sumit_btn");
        assertTrue(d.waitFor(() -> people != null));
        // Ids and names come back joined by commas with no spaces. Here that gives "1,2" and
        // "张明,李四", with the NUMBER extra "7" echoed back.
        assertEquals("1,2", people.getUserId());
        assertEquals("张明,李四", people.getUserName());
        assertEquals("7", people.getNumber());
    }

    @Test
    public void theEmployeePickersSelectAllHandsOnEachPersonOnce() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectMuiltEmplListActivity.class)
                .putExtra("type", "-1").putExtra("role", "all").putExtra("isMulitSelect", true).putExtra("NUMBER", "7"));
        assertTrue(d.waitFor(() -> d.texts().contains("张明") && d.texts().contains("李四") && d.texts().contains("人事部")));
        d.menu("张明");
        // Select-all is tapped after 张明 is already picked. The expected result lists each of the
        // five ids once, so 张明 must not appear twice.
        d.click("select_empl_all_iv");
        d.click("select_empl_sumit_btn");
        assertTrue(d.waitFor(() -> people != null));
        assertEquals("1,2,3,4,5", people.getUserId());
        assertEquals("张明,李四,王芳,赵强,陈静", people.getUserName());
    }

    @Test
    public void theSingleEmployeePickerFindsOneByName() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), SelectMuiltEmplListActivity.class)
                .putExtra("type", "-1").putExtra("role", "all").putExtra("isMulitSelect", false).putExtra("NUMBER", "0"));
        assertTrue(d.waitFor(() -> d.texts().contains("张明")));
        // Submitting with nobody chosen is refused with this toast.
        d.click("right_bar_ll");
        assertEquals("请您选择一个员工", d.latestToast());
        // The keyword 李 should narrow the list to 李四, which picksLiSiFound then checks.
        d.type("main_key_et", "李").click("main_search_tv");
        picksLiSiFound();
    }

    /** Once the search finds 李四 and not 张明, picks him, and the picker hands him on. */
    private void picksLiSiFound() {
        // Waiting until 张明 is gone makes sure the rows shown are the search result, not the full
        // list still on screen.
        assertTrue(d.waitFor(() -> d.texts().contains("李四") && !d.texts().contains("张明")));
        d.menu("李四");
        d.click("right_bar_ll");
        // Only the one person picked comes back: id "2" and name 李四.
        assertTrue(d.waitFor(() -> people != null));
        assertEquals("2", people.getUserId());
        assertEquals("李四", people.getUserName());
    }

    @Test
    public void aPlanIsAddedOnceItHasItsMatterAndListedForFeedback() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), WorkAddActivity.class));
        // An empty form is refused first for the plan's matter, the title.
        d.click("work_add_submit_btn");
        assertEquals("计划事项不能为空", d.latestToast());
        d.type("work_add_title_et", "准备周例会材料").type("work_add_des_et", "汇总本周进展");
        LocalDate tomorrow = LocalDate.now().plusDays(1); // the default end, 17:40 today, comes before a start after it
        // pickDate takes the year, the month from 1 to 12 and the day. plusDays rolls over
        // correctly; for example, the day after Dec 31 gives the next year with month 1 and day 1.
        d.pickDate("work_add_endtime_tv", tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        // Tapping the share field opens the employee picker. Its submit returns to this form with
        // the chosen name shown in the field.
        d.click("work_add_shareid_tv");
        assertTrue(d.waitFor(() -> d.texts().contains("李四")));
        d.menu("李四");
        d.click("select_empl_sumit_btn");
        assertEquals("李四", d.textOrNull("work_add_shareid_tv"));
        d.click("work_add_submit_btn");
        // After submitting, the app must land on a plan list screen, of any subclass of
        // BaseWorkPlanListActivity, that shows the new title.
        assertTrue(d.waitFor(() -> d.current() instanceof BaseWorkPlanListActivity && d.texts().contains("准备周例会材料")));
        // Tapping the new plan in the list opens its feedback screen, where title, type 日, sharer
        // and description are checked.
        d.menu("准备周例会材料");
        assertTrue(d.waitFor(() -> d.current() instanceof WorkPlanFeedBackActivity && "准备周例会材料".equals(d.textOrNull("work_plan_feedback_title_tv"))));
        assertEquals("日", d.textOrNull("work_plan_feedback_type_tv"));
        assertEquals("李四", d.textOrNull("plan_share_people_tv"));
        assertEquals("汇总本周进展", d.textOrNull("work_plan_feedback_des_tv"));
    }

    /** 关联任务 offers the caller's tasks and child tasks (李四 heads one of each); each sharer of the plan is named. */
    @Test
    public void aPlanLinksOneOfTheCallersTasksAndNamesEachSharer() {
        // This test logs in as lisi instead of using the default login, so the tasks offered are
        // lisi's.
        d.login("lisi", "123456");
        d.open(new Intent(RuntimeEnvironment.getApplication(), WorkAddActivity.class));
        d.type("work_add_title_et", "培训分组").type("work_add_des_et", "按部门分组");
        LocalDate tomorrow = LocalDate.now().plusDays(1); // the default end, 17:40 today, comes before a start after it
        d.pickDate("work_add_endtime_tv", tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        // The task field opens a wheel; the entry 汇总分析并成稿 is chosen and confirmed in one chain.
        d.click("work_about_task_tv").wheel("汇总分析并成稿").confirm();
        d.click("work_add_shareid_tv");
        assertTrue(d.waitFor(() -> d.texts().contains("王芳")));
        // The two sharers are picked in this order and then submitted; below they are expected
        // back as "张明,王芳".
        d.menu("张明").menu("王芳").click("select_empl_sumit_btn");
        d.click("work_add_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof BaseWorkPlanListActivity && d.texts().contains("培训分组")));
        d.menu("培训分组");
        // On the opened plan screen, plan_title_tv shows the linked task's title, not the plan's
        // own title.
        assertTrue(d.waitFor(() -> "汇总分析并成稿".equals(d.textOrNull("plan_title_tv"))));
        assertEquals("张明,王芳", d.textOrNull("plan_share_people_tv"));
    }

    @Test
    public void aFeedbackNeedsRateContentAndStateAndMarksThePlanFedBack() {
        d.login();
        // The feedback screen is opened straight on the plan with workId "11".
        d.open(new Intent(RuntimeEnvironment.getApplication(), WorkPlanFeedBackActivity.class).putExtra("workId", "11"));
        // The test waits for the plan's title to load before it touches the form.
        assertTrue(d.waitFor(() -> "整理季度工作报告".equals(d.textOrNull("work_plan_feedback_title_tv"))));
        // plan_title_tv holds the linked task's title, which differs from the plan's own title.
        assertEquals("季度销售报告整理", d.textOrNull("plan_title_tv"));
        // The feedback button opens the form with the plan's title already filled in.
        d.click("work_plan_feedback_btn");
        assertEquals("整理季度工作报告", d.textOrNull("work_feedback_title_tv"));
        // Submitting checks rate first, then content, then state. Each step below fills one field,
        // so each toast appears only after the fields checked earlier are filled.
        d.click("work_feedback_submit_btn");
        assertEquals("请输入完成率", d.latestToast());
        d.type("work_feedback_rate_et", "60");
        d.click("work_feedback_submit_btn");
        assertEquals("请将反馈内容填写完整", d.latestToast());
        d.type("work_feedback_content_et", "已汇总三个部门");
        d.click("work_feedback_submit_btn");
        assertEquals("请选择状态", d.latestToast());
        d.click("work_feedback_state_tv");
        // The state is chosen from a menu, by tapping the 进行中 entry.
        d.menu("进行中");
        d.click("work_feedback_submit_btn");
        // A successful submit returns to a plan list, whose date range must be widened to find the
        // plan.
        assertTrue(d.waitFor(() -> d.current() instanceof BaseWorkPlanListActivity));
        showAllDates();
        assertTrue(d.waitFor(() -> d.texts().contains("整理季度工作报告")));
        d.menu("整理季度工作报告");
        assertTrue(d.waitFor(() -> d.current() instanceof WorkPlanDetailActivity && "进行中".equals(d.textOrNull("work_plan_state_tv"))));
        // The rate typed as 60 is shown with a percent sign, as 60%.
        assertEquals("60%", d.textOrNull("work_plan_rate_tv"));
        assertEquals("已汇总三个部门", d.textOrNull("work_plan_feedback_content_tv"));
    }

    @Test
    public void anExecutedPlanIsLikedAndEvaluated() {
        // openMenu logs in first, so no separate login is needed here.
        openMenu("计划分享");
        showAllDates();
        assertTrue(d.waitFor(() -> d.texts().contains("组织新员工培训") && d.texts().contains("更新员工手册")));
        // The row is tapped by the full text of the view that holds 组织新员工培训.
        d.menu(d.holding("组织新员工培训").getText().toString());
        assertTrue(d.waitFor(() -> "组织新员工培训".equals(d.textOrNull("work_plan_title_tv"))));
        // The prefix plan_detail_zan names the like views plan_detail_zan_iv and
        // plan_detail_zan_tv.
        like("plan_detail_zan");
        assertEquals("组织新员工培训", d.textOrNull("add_evaluate_title_tv"));
        // An evaluation with no content is refused with this toast.
        d.click("right_bar_ll");
        assertEquals("内容不能为空", d.latestToast());
        // The detail to wait for is this plan's detail screen, shown again with its title.
        evaluate("培训安排周到", () -> d.current() instanceof WorkPlanDetailActivity && "组织新员工培训".equals(d.textOrNull("work_plan_title_tv")));
    }

    /** Likes the detail shown as 张明 (its like views by the start of their id names), then opens its evaluation form. */
    private void like(String zan) {
        // The icon id is the prefix plus "_iv". For example, "plan_detail_zan" becomes
        // "plan_detail_zan_iv", and the name is then read from "plan_detail_zan_tv".
        d.click(zan + "_iv");
        assertTrue(d.waitFor(() -> "张明".equals(d.textOrNull(zan + "_tv"))));
        // The evaluate button on the detail opens the evaluation form that the callers then fill.
        d.click("plan_detail_add_evaluate_btn");
    }

    /** Sends the evaluation form, waits until the detail shows again without its button, and finds the evaluation in its list. */
    private void evaluate(String content, BooleanSupplier detailShows) {
        d.type("add_evaluate_content_et", content);
        d.click("right_bar_ll");
        // The caller's condition names which detail screen must come back, since plans and
        // summaries use different screens.
        assertTrue(d.waitFor(detailShows));
        // textOrNull gives null here, which the test takes to mean the detail no longer shows the
        // evaluate button after one evaluation.
        assertEquals(null, d.textOrNull("plan_detail_add_evaluate_btn"));
        d.click("plan_detail_look_evaluate_btn");
        // The evaluation list must hold the text just sent.
        assertTrue(d.waitFor(() -> d.texts().contains(content)));
    }

    @Test
    public void aSummaryIsAddedOnceItHasTitleContentAndNextPlan() {
        openMenu("总结新增");
        // The summary form checks title, then content, then next plan, each with its own toast.
        d.click("sum_add_submit_btn");
        assertEquals("标题不能为空", d.latestToast());
        d.type("sum_add_title_et", "第51周工作总结");
        d.click("sum_add_submit_btn");
        assertEquals("总结内容不能为空", d.latestToast());
        ((EditText) d.view("sum_add_content_ll", "common_add_et")).setText("完成年度考评");
        d.click("sum_add_submit_btn");
        assertEquals("下个计划不能为空", d.latestToast());
        ((EditText) d.view("sum_add_next_ll", "common_add_et")).setText("准备年终总结");
        d.click("sum_add_submit_btn");
        // A saved summary returns to WorkSummaryListActivity, which must list it by title.
        assertTrue(d.waitFor(() -> d.current() instanceof WorkSummaryListActivity && d.texts().contains("第51周工作总结")));
        d.menu("第51周工作总结");
        assertTrue(d.waitFor(() -> "完成年度考评".equals(d.textOrNull("work_detail_content_tv"))));
        assertEquals("准备年终总结", d.textOrNull("work_detail_next_tv"));
        // The summary type is expected to show as 周.
        assertEquals("周", d.textOrNull("work_Summary_feedback_type_tv"));
        // line reads each time row; the rows must start with their labels 总结时间 and 创建时间, each
        // followed by a space.
        assertTrue(d.line("work_summary_feedback_starttime_tv").startsWith("总结时间 ") && d.line("work_summary_feedback_endtime_tv").startsWith("创建时间 "));
    }

    @Test
    public void aSummaryOfTheCountListIsLikedAndEvaluated() {
        openMenu("总结分享");
        // Summaries are listed by date range, so it is widened before looking for the week-20
        // summary.
        showAllDates();
        assertTrue(d.waitFor(() -> d.texts().contains("第20周人事总结")));
        d.menu("第20周人事总结");
        assertTrue(d.waitFor(() -> "新员工培训完成".equals(d.textOrNull("work_detail_content_tv"))));
        // The summary detail uses the prefix work_detail_zan for its like views.
        like("work_detail_zan");
        // The detail to wait for is the summary detail showing this summary's content.
        evaluate("培训总结清楚", () -> d.current() instanceof WorkSummaryDetailActivity && "新员工培训完成".equals(d.textOrNull("work_detail_content_tv")));
    }

    @Test
    public void myNoticesAreListedAndTheOnePickedOpens() {
        openMenu("我的公告");
        assertTrue(d.waitFor(() -> d.texts().contains("办公楼消防演练")));
        d.menu("办公楼消防演练");
        // The notice detail shows its title in title_ll.
        assertTrue(d.waitFor(() -> d.current() instanceof MessageNoticeDetial && "办公楼消防演练".equals(d.textOrNull("title_ll"))));
        // The notice's author is read from notice_user_lv.
        assertEquals("李四", d.textOrNull("notice_user_lv"));
    }

    @Test
    public void theMessageListsShowTheirRecords() {
        d.login();
        // Each pair names a message screen's simple class name and a record that screen must list.
        String[][] lists = {{"ScheduleListActivity", "上海客户拜访"}, {"SuggestionListActivity", "更换打印机"},
                {"MsgMyVoteList", "团建活动项目"}, {"MessageListActivity", "1990-12-20"}};
        for (String[] list : lists) {
            // Each screen is opened by class name under the message package, so no class import is
            // needed for it.
            d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dalvoto.manage.ui.activity.message." + list[0]));
            // The screen name is the failure message, so a failure shows which list lacked its
            // record.
            assertTrue(list[0], d.waitFor(() -> d.texts().contains(list[1])));
        }
        // The birthday list is opened with the extra mes "1"; it must show 李四 with the month and
        // day 12-20.
        d.open(new Intent(RuntimeEnvironment.getApplication(), MsgBirthListActivity.class).putExtra("mes", "1"));
        assertTrue(d.waitFor(() -> d.texts().contains("李四") && d.texts().contains("12-20")));
    }

    @Test
    public void theSharePickerOfTheMenuHandsOnThePeoplePicked() {
        openMenu("员工列表");
        assertTrue(d.waitFor(() -> d.texts().contains("李四")));
        // The share picker refuses an empty keyword with its own toast text.
        d.click("share_search_tv");
        assertEquals("请输入关键字", d.latestToast());
        d.type("share_name_et", "李").click("share_search_tv");
        // From here the share picker behaves like the single employee picker, so the same pick of
        // 李四 is checked.
        picksLiSiFound();
    }

    @Test
    public void theSearchOfPeopleOpensThePersonPicked() {
        openMenu("部门列表");
        assertTrue(d.waitFor(() -> d.texts().contains("高燕")));
        // Tapping 高燕 opens a person screen that shows her name at the top.
        d.menu("高燕");
        assertTrue(d.waitFor(() -> "高燕".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
    }

    @Test
    public void myWagesOfAYearAreListedAndTheMonthPickedShowsItsItems() {
        openMenu("工资列表");
        // the current year's list holds only that year's months (the seed has none)
        assertTrue(d.waitFor(() -> "查无数据".equals(d.latestToast())));
        assertFalse(d.texts().contains("2024-05月"));
        // back is the count of years between now and 2024. For example, in 2026 back is 2, so the
        // minus icon is tapped twice; in 2024 it is 0 and nothing is tapped.
        int back = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 2024;
        for (int i = 0; i < back; i++) {
            d.click("mywages_minus_iv");
        }
        // The year label must read 2024 after the taps.
        assertEquals("2024", d.textOrNull("mywages_year_tv"));
        // The 2024 list must show 2024-05月 with 9100 and 8600, and must leave out 6500 and
        // 2023-12月, which belong to another year.
        assertTrue(d.waitFor(() -> d.texts().contains("2024-05月") && d.texts().contains("9100") && d.texts().contains("8600") && !d.texts().contains("6500") && !d.texts().contains("2023-12月")));
        d.menu("2024-05月");
        // The month's detail shows the amount with 元 appended, as 9100元.
        assertTrue(d.waitFor(() -> "9100元".equals(d.textOrNull("wages_detail_year_tv"))));
        // The items 绩效奖金 with 2300 and 住房公积金 must be listed.
        assertTrue(d.texts().contains("绩效奖金") && d.texts().contains("2300") && d.texts().contains("住房公积金"));
    }

    @Test
    public void theAttachmentPagerCountsThePageShown() {
        d.login();
        // The list extra is a JSON array of two files, each with a name and a path under the test
        // server's URL.
        String files = "[{\"fileName\": \"合同.png\", \"filePath\": \"" + AppDriver.serverUrl() + "/files/a.png\"},"
                + " {\"fileName\": \"发票.png\", \"filePath\": \"" + AppDriver.serverUrl() + "/files/b.png\"}]";
        // position 1 counts from zero, so the pager starts on the second file, 发票.png, and the
        // counter reads 2/2.
        d.open(new Intent(RuntimeEnvironment.getApplication(), AttachDetailActivity.class).putExtra("list", files).putExtra("position", 1));
        assertEquals("2/2", d.textOrNull("size"));
        assertTrue(d.texts().contains("发票.png"));
        ((android.support.v4.view.ViewPager) d.view("pic_viewPager")).setCurrentItem(0);
        // The page change is given time to run its callbacks before the counter is read again.
        d.settle(100);
        // After the move to page 0, the counter reads 1/2 and the first file's name shows.
        assertEquals("1/2", d.textOrNull("size"));
        assertTrue(d.texts().contains("合同.png"));
    }

    @Test
    public void fieldSignsAreListedAndTheOnePickedOpens() {
        openMenu("外勤统计");
        // The field sign list must show the person, the Wi-Fi name and the reason together.
        assertTrue(d.waitFor(() -> d.texts().contains("李四") && d.texts().contains("Office-WiFi") && d.texts().contains("外出培训")));
        d.menu("外出培训");
        // Tapping a record opens a screen of the class SignListDetailActivity.
        assertTrue(d.waitFor(() -> d.current().getClass().getSimpleName().equals("SignListDetailActivity") && d.texts().contains("李四")));
    }

    @Test
    public void theWifiScreenAsksForLocationThenListsTheNetworksAround() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is turned on so that the scan results set on the shadow below are reported.
        wifi.setWifiEnabled(true);
        ScanResult office = new ScanResult();
        office.SSID = "Office-WiFi";
        office.BSSID = "aa:bb:cc:dd:ee:01";
        office.capabilities = "[WPA2-PSK-CCMP][ESS]";
        // level is the signal strength in dBm; -50 is stronger than the guest network's -70.
        office.level = -50;
        ScanResult guest = new ScanResult();
        guest.SSID = "Guest";
        guest.BSSID = "aa:bb:cc:dd:ee:02";
        guest.capabilities = "[ESS]";
        guest.level = -70;
        // The shadow WifiManager returns these two results to any scan the screen reads.
        shadowOf(wifi).setScanResults(Arrays.asList(office, guest));
        // The entry is added to the common apps while location is still allowed.
        d.login().addCommonApp("WiFi信息");
        // The main pager's question was allowed; with location taken back, the WiFi screen asks again and the driver allows.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        d.menu("WiFi信息");
        // The shadow of the current activity records the last permission request, which shows that
        // the WiFi screen asked for location.
        ShadowActivity.PermissionsRequest asked = shadowOf(d.current()).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(d.waitFor(() -> d.texts().contains("Office-WiFi") && d.texts().contains("Guest")));
        d.menu("Office-WiFi");
        // Tapping a network opens a WifiLinkDialog, which is dismissed so the screen can resume.
        assertTrue(d.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WifiLinkDialog));
        ShadowDialog.getLatestDialog().dismiss();
        // On a device the permission question covers the screen, which resumes once it is answered.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(d.current());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(d.current());
        ScanResult lab = new ScanResult();
        lab.SSID = "Lab-5G";
        lab.BSSID = "aa:bb:cc:dd:ee:03";
        lab.capabilities = "[ESS]";
        lab.level = -60;
        // A third network is added so the next broadcast can show that the list reloads.
        shadowOf(wifi).setScanResults(Arrays.asList(office, guest, lab));
        // Sending the scan-results broadcast lets the screen react to new results without being
        // reopened.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertTrue(d.waitFor(() -> d.texts().contains("Lab-5G")));
        // A scan that finds nothing empties the list; opened again with location already allowed, the screen lists the networks at once.
        shadowOf(wifi).setScanResults(Arrays.asList());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // After an empty scan is broadcast, the list must drop the networks it showed before.
        assertTrue(d.waitFor(() -> !d.texts().contains("Office-WiFi")));
        shadowOf(wifi).setScanResults(Arrays.asList(office, guest));
        // Going back and opening the entry again shows the networks at once, with no new
        // broadcast.
        d.back().menu("WiFi信息");
        assertTrue(d.waitFor(() -> d.texts().contains("Office-WiFi") && d.texts().contains("Guest")));
    }

    @Test
    public void theHrModuleMenuHoldsThePartsLeaves() {
        d.login();
        // The module menu is opened with funType "1", id "6" and funName 人事管理. It must list the
        // module's leaves, such as 部门列表, 员工列表 and 工资列表.
        d.open(new Intent(RuntimeEnvironment.getApplication(), ThreeMenuActivity.class).putExtra("funType", "1").putExtra("id", "6").putExtra("funName", "人事管理"));
        assertTrue(d.waitFor(() -> d.texts().contains("部门列表") && d.texts().contains("员工列表") && d.texts().contains("工资列表")));
        d.menu("工资列表");
        // Tapping 工资列表 opens the screen whose simple class name is MyWagesListActivity.
        assertTrue(d.waitFor(() -> d.current().getClass().getSimpleName().equals("MyWagesListActivity")));
    }

    @Test
    public void aFedBackPlanShowsItsEvaluationsAndAttachments() {
        d.login();
        // The detail is opened for workId "12" with the flags extra "plan".
        d.open(new Intent(RuntimeEnvironment.getApplication(), WorkPlanDetailActivity.class).putExtra("workId", "12").putExtra("flags", "plan"));
        assertTrue(d.waitFor(() -> "完成招聘面试安排".equals(d.textOrNull("work_plan_title_tv"))));
        // With these extras, the screen title reads 计划反馈详情.
        assertEquals("计划反馈详情", d.textOrNull("title_tv"));
        // The like line already names 李四 before this test likes anything.
        assertEquals("李四", d.textOrNull("plan_detail_zan_tv"));
        // The attachment link opens a list that must show 面试安排表.pdf; back returns to the detail.
        d.click("plan_detail_attach_tv");
        assertTrue(d.waitFor(() -> d.texts().contains("面试安排表.pdf")));
        d.back();
        d.click("plan_detail_look_evaluate_btn");
        // The evaluations list must hold the text 安排合理，按时推进.
        assertTrue(d.waitFor(() -> d.texts().contains("安排合理，按时推进")));
    }

    @Test
    public void thePlanSummaryFiltersByTheDepartmentPicked() {
        openMenu("计划汇总");
        showAllDates();
        assertTrue(d.waitFor(() -> d.texts().contains("更新员工手册")));
        // Tapping the department row opens SelectDeptListActivity as a picker for the summary
        // list.
        d.click("plan_count_dept_ll");
        assertTrue(d.waitFor(() -> d.current() instanceof SelectDeptListActivity && d.texts().contains("人事部")));
        d.click(d.inRow("人事部", "item_share_select_iv"));
        d.click("right_bar_ll");
        // After 人事部 is picked, the list must show only that department's plans: 组织新员工培训 stays and
        // 更新员工手册 goes.
        assertTrue(d.waitFor(() -> "人事部".equals(d.textOrNull("plan_count_dept_tv")) && d.texts().contains("组织新员工培训") && !d.texts().contains("更新员工手册")));
    }

    @Test
    public void thePlanSummaryFindsAPlanByATitleWithAnAmpersand() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), WorkAddActivity.class));
        // The title holds an ampersand, which the search below must keep as part of the keyword.
        d.type("work_add_title_et", "招聘&培训安排").type("work_add_des_et", "汇总本周进展");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        d.pickDate("work_add_endtime_tv", tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
        d.click("work_add_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof BaseWorkPlanListActivity && d.texts().contains("招聘&培训安排")));
        openMenu("计划汇总");
        showAllDates();
        assertTrue(d.waitFor(() -> d.texts().contains("完成招聘面试安排")));
        d.type("main_key_et", "招聘&培训");
        d.click("main_search_tv");
        // 完成招聘面试安排 also contains 招聘. A keyword cut at the & would match it as well, so it must be
        // absent while 招聘&培训安排 is found.
        assertTrue(d.waitFor(() -> d.texts().contains("招聘&培训安排") && !d.texts().contains("完成招聘面试安排")));
    }

    @Test
    public void theDepartmentSummaryQueryFiltersByTheManagersDepartment() {
        // The department summary query is opened and widened the same way as the plan summary.
        openMenu("部门总结查询");
        showAllDates();
        assertTrue(d.waitFor(() -> d.texts().contains("第20周工作总结")));
        d.click("plan_count_dept_ll");
        assertTrue(d.waitFor(() -> d.current() instanceof SelectDeptListActivity && d.texts().contains("人事部")));
        d.click(d.inRow("人事部", "item_share_select_iv"));
        d.click("right_bar_ll");
        // After 人事部 is picked, only its summary 第20周人事总结 stays and 第20周工作总结 goes.
        assertTrue(d.waitFor(() -> "人事部".equals(d.textOrNull("plan_count_dept_tv")) && d.texts().contains("第20周人事总结") && !d.texts().contains("第20周工作总结")));
    }

    /** Logs in and opens a menu entry as a person does: puts it among the work page's common apps, then taps it there. */
    private void openMenu(String funName) {
        // login and addCommonApp each return the same object, so the entry is added and then
        // tapped in one chain.
        d.login().addCommonApp(funName).menu(funName);
    }

    /** Widens the plan list's dates (this week at the start) to all the seed plans, and searches. */
    private void showAllDates() {
        ((TextView) d.view("plan_count_starttime_tv")).setText("2024-01-01");
        ((TextView) d.view("plan_count_endtime_tv")).setText("2099-12-31");
        // The dates are set straight on the views without their pickers, so the search click is
        // what makes the list use them.
        d.click("main_search_tv");
    }
}
