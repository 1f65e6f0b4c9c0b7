/*
 * Drives the app's OA screens (schedules, suggestions, votes, notices, tasks, lecturers and
 * companies) as a user would, through one AppDriver that logs in, opens menu leaves or screens by
 * intent, types, clicks and waits for screens, toasts and texts. Most tests open their screen with
 * openFromMenu, and they find list rows with scrollUntil when a row may sit on a later page. Tests
 * that change shared state, the EventBus registration or the static task-statistics flag, undo it
 * in a finally block. Some tests set Robolectric qualifiers for a tall or landscape screen.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.hr.ShareLectureEvb;
import com.dalvoto.manage.ui.activity.hr.ThreeMenuActivity;
import com.dalvoto.manage.ui.activity.hr.base.BaseWorkPlanListActivity;
import com.dalvoto.manage.ui.activity.hr.plan.WorkAddActivity;
import com.dalvoto.manage.ui.activity.oa.SelectTrainLectureList;
import com.dalvoto.manage.ui.activity.oa.TaskChangeActivity;
import com.dalvoto.manage.ui.activity.oa.TaskDetialActivityOA;
import com.dalvoto.manage.ui.activity.oa.TaskEditActivity;
import com.dalvoto.manage.ui.activity.oa.TaskFeedBackAddActivityOA;
import com.dalvoto.manage.ui.activity.oa.TaskFeedbackList;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The OA tasks, schedules, suggestions, votes and notices, driven from the program's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OaTaskScheduleVoteTest {

    /**
     * JUnit 4 builds a new instance of the class for every test method, so each test gets its own
     * driver and starts with no screens and no login.
     */
    private final AppDriver d = new AppDriver();

    /**
     * Runs after every test, pass or fail, so the screens a test opened are closed before the next
     * one starts.
     */
    @After
    public void closeScreens() {
        d.close();
    }

    // ------------------------------------------------------------------ schedules

    @Test
    public void scheduleListPagesAndOpensTheSchedulePicked() {
        // The leaf name has no 任务 in it, so openFromMenu opens it from module 1108.
        openFromMenu("我的日程");
        scrollUntil("部门周例会");
        d.menu("部门周例会");
        // The screen is checked at once, but its texts are awaited, because the detail fills in
        // after its data arrives.
        assertEquals("ScheduleDetailActivityOA", d.screen());
        assertTrue(d.waitFor(() -> d.texts().contains("日程主题：部门周例会")));
        assertTrue(d.texts().contains("日程类型：会议"));
    }

    @Test
    public void aScheduleOpenedFromTheSharedListLosesItsUnreadMark() {
        // Unlike the other schedule tests, this one reaches the list through the common-app entry
        // that addCommonApp adds.
        d.login().addCommonApp("人事管理/我的日程").menu("我的日程");
        assertEquals("ScheduleListActivity", d.screen());
        // The row must show its unread marker before it is opened; the wait covers both the row
        // and the marker.
        assertTrue(d.waitFor(() -> d.texts().contains("整理季度报表") && d.inRow("整理季度报表", "issee").isShown()));
        d.menu("整理季度报表");
        assertTrue(d.waitFor(() -> d.texts().contains("日程主题：整理季度报表")));
        d.back();
        // After going back, the list must be shown again with the marker hidden, so the wait
        // repeats until the list reflects the read state.
        assertTrue(d.waitFor(() -> d.texts().contains("整理季度报表") && !d.inRow("整理季度报表", "issee").isShown()));
    }

    @Test
    public void scheduleAddRefusesAnEmptyFormThenSavesAScheduleThatTheListShows() {
        openFromMenu("日程新增");
        // Submitting an empty form checks the start and end times before the title, so the first
        // toast is about the times.
        d.click("work_feedback_submit_btn");
        assertEquals("未填写结束时间和开始时间", d.latestToast());
        // Both times are set to the same day, and that passes the time check, so the next toast is
        // about the title.
        d.pickDate("common_select_three_top_right_tv", 2024, 5, 20);
        d.pickDate("common_select_three_center_right_tv", 2024, 5, 20);
        d.click("work_feedback_submit_btn");
        assertEquals("标题不能为空", d.latestToast());
        d.type("work_feedback_rate_et", "供应商洽谈").type("common_add_et", "与新供应商洽谈合同");
        // The type is picked from the menu this field opens, and it comes back as the type in the
        // detail.
        d.click("work_feedback_state_tv").menu("出差");
        d.click("work_feedback_submit_btn");
        // Success needs both the toast and leaving the add screen; the toast alone could show
        // before the screen closes.
        assertTrue(d.waitFor(() -> "保存成功".equals(d.latestToast()) && !"ScheduleAddActivity".equals(d.screen())));
        // The schedule list is opened from the screen the add returned to, and it must now include
        // the new title.
        d.menu("我的日程");
        assertTrue(d.waitFor(() -> d.texts().contains("供应商洽谈")));
        d.menu("供应商洽谈");
        assertTrue(d.waitFor(() -> d.texts().contains("日程类型：出差")));
    }

    // ------------------------------------------------------------------ suggestions

    @Test
    public void suggestionListOpensTheSuggestionPicked() {
        openFromMenu("意见箱");
        scrollUntil("更换打印机");
        d.menu("更换打印机");
        assertEquals("SuggestionDetailActivityOA", d.screen());
        assertTrue(d.waitFor(() -> d.texts().contains("意见箱主题：更换打印机")));
        // The submitter line must read as anonymous, space included, compared exactly.
        assertTrue(d.texts().contains("提交人： 匿名"));
    }

    @Test
    public void suggestionListLoadsItsLastPage() {
        // Nothing else is asserted: the test passes when scrollUntil reaches a row that only the
        // last page holds.
        openFromMenu("意见箱");
        scrollUntil("增加午休时间");
    }

    @Test
    public void suggestionAddRefusesAnEmptyTitleThenSavesASuggestionThatTheListShows() {
        openFromMenu("意见箱新增");
        // With an empty form, the first check to fail is the title check.
        d.click("work_feedback_submit_btn");
        assertEquals("请将意见箱主题填写完整", d.latestToast());
        d.type("work_feedback_rate_et", "食堂增加菜品").type("common_add_et", "希望食堂每天多一个素菜");
        // The bottom row is clicked before submitting; the list row then must show the anonymous
        // label followed by two spaces, compared exactly.
        d.click("common_add_bottom_ll");
        d.click("work_feedback_submit_btn");
        // Only leaving the add screen is awaited here; no toast is checked.
        assertTrue(d.waitFor(() -> !"SuggestionAddActivityOA".equals(d.screen())));
        d.menu("意见箱");
        assertTrue(d.waitFor(() -> d.texts().contains("食堂增加菜品")));
        assertEquals("匿名  ", d.text("item_bottom_left_tv"));
        d.menu("食堂增加菜品");
        assertTrue(d.waitFor(() -> d.texts().contains("提交人： 匿名")));
    }

    // ------------------------------------------------------------------ votes

    @Test
    public void myVotesOpenTheVotePickedWithItsCounts() {
        openFromMenu("我的投票");
        scrollUntil("年会地点");
        d.menu("年会地点");
        // The vote detail screen is checked as soon as the row is clicked; its options and counts
        // load after it.
        assertEquals("VoteDetialActivityOA", d.screen());
        assertTrue(d.waitFor(() -> d.texts().contains("三亚")));
        assertTrue(d.texts().contains("3票"));
    }

    @Test
    public void allVotesListTheVotesAndOpenTheOnePicked() {
        openFromMenu("全部投票");
        scrollUntil("团建活动项目");
        d.menu("团建活动项目");
        // The detail of this vote must show the multi-choice label and its count.
        assertTrue(d.waitFor(() -> d.texts().contains("投票事项多选")));
        assertTrue(d.texts().contains("2票"));
    }

    @Test
    public void voteAddRefusesAnEmptyTitleThenSavesAVoteThatIsVotedOn() {
        openFromMenu("投票新增");
        // The form fills the creator field with the logged-in user's name only after it loads, so
        // the wait comes before the first submit.
        assertTrue(d.waitFor(() -> "张明".equals(d.text("empl_tv"))));
        // Submitting with no title gives the title toast before any other check.
        d.click("work_feedback_submit_btn");
        assertEquals("请填写投票主题", d.latestToast());
        d.type("vote_et", "下午茶口味").type("common_add_et", "选出下午茶");
        // add_line adds an option row, and the new row's text field gets the only option.
        d.click("add_line").type("vote_item_text", "奶茶");
        d.click("common_select_right_tv").chooseEmployees("李四");
        // Single choice is picked from the menu of this field; a participant was chosen just
        // before.
        d.click("common_select_two_bottom_right_tv").menu("单选");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "发起投票成功".equals(d.latestToast()) && !"VoteAddActivity".equals(d.screen())));
        // The three-level menu for 人事管理 is opened straight by intent with these extras, rather
        // than from the work page, to reach the vote list where the new vote can be voted on.
        d.open(new Intent(RuntimeEnvironment.getApplication(), ThreeMenuActivity.class).putExtra("funType", "1")
                .putExtra("id", "6").putExtra("funName", "人事管理"));
        assertTrue(d.waitFor(() -> d.texts().contains("投票")));
        d.menu("投票");
        assertTrue(d.waitFor(() -> d.texts().contains("下午茶口味")));
        d.menu("下午茶口味");
        assertTrue(d.waitFor(() -> d.texts().contains("奶茶")));
        // Voting with no option checked is refused, and the detail stays open.
        d.click("button");
        assertEquals("至少选择一项进行投票", d.latestToast());
        d.menu("奶茶").click("button");
        // A successful vote returns to the list of my votes, so the toast and that screen are
        // awaited together.
        assertTrue(d.waitFor(() -> "投票成功".equals(d.latestToast()) && "MsgMyVoteList".equals(d.screen())));
        assertTrue(d.waitFor(() -> d.texts().contains("下午茶口味")));
        d.menu("下午茶口味");
        // Reopened, the vote must show the option voted for as checked.
        assertTrue(d.waitFor(() -> d.texts().contains("奶茶") && ((CompoundButton) d.shown("奶茶")).isChecked()));
        // The statistics screen opens on another vote first, which is why it waits for that vote's
        // option before switching.
        d.moduleMenu("1108", "综合管理", "投票统计");
        assertTrue(d.waitFor(() -> d.texts().contains("杭州")));
        d.click("vote_title_ll").menu("下午茶口味");
        // After switching to the new vote, its only option must show the single vote just cast.
        assertTrue(d.waitFor(() -> d.texts().contains("奶茶") && d.texts().contains("1票")));
    }

    /** Of those who voted on 年会地点, 张明 chose 三亚: the vote opens as his, voted, with his choice alone. */
    @Test
    public void myVotesShowTheCallersOwnStateAndChoice() {
        d.login().open(new Intent(RuntimeEnvironment.getApplication(), ThreeMenuActivity.class).putExtra("funType", "1")
                .putExtra("id", "6").putExtra("funName", "人事管理"));
        assertTrue(d.waitFor(() -> d.texts().contains("投票")));
        d.menu("投票");
        d.menu("年会地点");
        assertTrue(d.waitFor(() -> d.texts().contains("三亚") && ((CompoundButton) d.shown("三亚")).isChecked()));
        // The other option stays unchecked, so only the caller's own choice is marked.
        assertFalse(((CompoundButton) d.shown("杭州")).isChecked());
    }

    @Test
    public void voteStatisticsShowTheCountsOfTheVoteChosen() {
        openFromMenu("投票统计");
        // The statistics open on a vote whose first option is awaited along with its count.
        assertTrue(d.waitFor(() -> d.texts().contains("杭州") && d.texts().contains("2票")));
        // Picking another vote in the title menu must swap the options and counts shown.
        d.click("vote_title_ll").menu("团建活动项目");
        assertTrue(d.waitFor(() -> d.texts().contains("烧烤") && d.texts().contains("2票")));
    }

    // ------------------------------------------------------------------ notices

    @Test
    public void noticeListOpensTheNoticePicked() {
        openFromMenu("公告通知");
        scrollUntil("办公楼消防演练");
        d.menu("办公楼消防演练");
        // The notice detail shows its subject in the title bar, not as a body text.
        assertEquals("MessageNoticeDetial", d.screen());
        assertTrue(d.waitFor(() -> "办公楼消防演练".equals(d.text("title_ll"))));
    }

    // ------------------------------------------------------------------ tasks

    @Test
    public void taskAddRefusesAnEmptyTitleThenSavesTheTask() {
        openFromMenu("任务新增");
        // Submitting with no title gives the title toast first.
        d.click("work_look_evaluate_btn");
        assertEquals("任务标题不能为空", d.latestToast());
        d.type("vote_et", "客户回访").type("common_add_et", "回访上月签约客户");
        // The start is set after the end (3rd against 1st of the same month), so the next submit
        // is refused on the date order.
        d.pickDate("common_select_two_top_right_tv", 2024, 6, 3);
        d.pickDate("common_select_two_bottom_right_tv", 2024, 6, 1);
        d.click("work_look_evaluate_btn");
        assertEquals("结束日期不能小于开始日期", d.latestToast());
        // Moving the end to the 14th passes the date check, so the next toast is about the missing
        // head.
        d.pickDate("common_select_two_bottom_right_tv", 2024, 6, 14);
        d.click("work_look_evaluate_btn");
        assertEquals("请选择任务负责人", d.latestToast());
        d.click("common_select_three_top_right_tv").chooseEmployees("赵强");
        // The priority is picked from the menu of its field, after the head has been chosen.
        d.click("common_select_three_center_right_tv").menu("紧急");
        d.click("work_look_evaluate_btn");
        // Success needs the toast and leaving the add screen, both awaited.
        assertTrue(d.waitFor(() -> "保存成功".equals(d.latestToast()) && !"TaskAddActivity".equals(d.screen())));

        assertTrue(d.login("zhaoqiang", "123456")); // the same run: the head leads the task and feeds back on it
        // The new login opens its own module menu, and the saved task must be listed among the
        // tasks this user leads.
        d.moduleMenu("1101", "任务管理", "我负责的任务").menu("标题: 客户回访");
        assertTrue(d.waitFor(() -> d.texts().contains("负责人: 赵强")));
        d.click("button_feedback").type("common_add_et", "已回访五家");
        ((TextView) d.view("edit3", "common_input_top_r_right_et")).setText("50");
        d.click("work_feedback_submit_btn");
        // After the feedback is saved, the task detail is shown again.
        assertTrue(d.waitFor(() -> "TaskDetialActivityOA".equals(d.screen())));
        // The feedback list opened from the detail must hold the feedback just sent, and its
        // detail names the task.
        d.click("button_feedbackdetail").menu("已回访五家");
        assertTrue(d.waitFor(() -> d.texts().contains("任务标题：客户回访")));
    }

    @Test
    public void taskEditShowsTheTaskAndSavesTheChange() {
        d.login();
        // The same intent is used again after saving, to reopen the task and read the stored
        // title.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), TaskEditActivity.class).putExtra("id", "2");
        d.open(edit);
        // The title field is filled only after the task loads, so it is awaited before the other
        // fields are read.
        assertTrue(d.waitFor(() -> "新员工培训安排".equals(d.text("vote_et"))));
        assertEquals("李四", d.text("common_select_three_top_right_tv"));
        d.type("vote_et", "新员工入职培训");
        d.click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> "修改成功".equals(d.latestToast()) && !"TaskEditActivity".equals(d.screen())));
        d.open(edit);
        // The reopened screen must show the new title, so the change was saved, not just shown.
        assertTrue(d.waitFor(() -> "新员工入职培训".equals(d.text("vote_et"))));
    }

    /** A holder bound to another row as rows are added drops the watchers of its earlier row. */
    @Test
    public void taskEditKeepsEachChildsTitleAsRowsAreAdded() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), TaskEditActivity.class).putExtra("id", "1"));
        // With the #n suffix the driver addresses one of several views sharing an id; the main
        // title is vote_et and the children follow.
        assertTrue(d.waitFor(() -> "汇总分析并成稿".equals(d.text("vote_et#3"))));
        // The loop runs five times (2 to 6), adding five child rows so row views are bound to new
        // rows.
        for (int rows = 2; rows <= 6; rows++) {
            d.click("add_buton");
        }
        // The earlier children must keep their own titles after the rows were added.
        assertEquals("收集各区域销售数据", d.text("vote_et#2"));
        assertEquals("汇总分析并成稿", d.text("vote_et#3"));
        // Deleting the first child leaves the others, so the top add (which starts a new list) stays hidden.
        d.click("deleteView");
        // After the first child is deleted, the later child moves up one place with its title
        // intact.
        assertEquals("汇总分析并成稿", d.text("vote_et#2"));
        assertTrue(d.all("add_line").isEmpty());
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void taskChangeSendsTheTaskWithItsChildren() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), TaskChangeActivity.class).putExtra("id", "1"));
        assertTrue(d.waitFor(() -> "季度销售报告整理".equals(d.text("vote_et")) && d.texts().contains("汇总分析并成稿")));
        // The change is sent as loaded, children included, with no edits.
        d.click("work_look_evaluate_btn");
        assertTrue(d.waitFor(() -> "变更成功".equals(d.latestToast()) && !"TaskChangeActivity".equals(d.screen())));
        // The detail opened next must show the child sent with the change and its head.
        d.open(new Intent(RuntimeEnvironment.getApplication(), TaskDetialActivityOA.class).putExtra("id", "5").putExtra("type", "0"));
        assertTrue(d.waitFor(() -> d.texts().contains("子任务标题: 汇总分析并成稿") && d.texts().contains("李四")));
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void taskChangeTerminatesAChildAndThenRestoresIt() {
        d.login();
        Intent change = new Intent(RuntimeEnvironment.getApplication(), TaskChangeActivity.class).putExtra("id", "1");
        d.open(change);
        assertTrue(d.waitFor(() -> d.texts().contains("收集各区域销售数据")));
        // On the change screen, the child's delete button changes the child's state rather than
        // removing the row.
        d.click("deleteView");
        assertTrue(d.waitFor(() -> "状态已修改".equals(d.latestToast())));
        // After terminating, the same button offers to restore.
        assertEquals("恢复", d.text("deleteView"));
        d.click("deleteView");
        // Clicking again restores the child, and the label goes back to terminate.
        assertTrue(d.waitFor(() -> "终止".equals(d.text("deleteView"))));
        d.open(change);
        assertTrue(d.waitFor(() -> d.texts().contains("收集各区域销售数据")));
        // Reopening shows the terminate label, so the restored state was stored, not only shown.
        assertEquals("终止", d.text("deleteView"));
    }

    /** A picture chosen in the album joins the grid of the task edit and of the task change, and the edit is saved with it. */
    @Test
    public void aPictureChosenJoinsTheTaskEditAndTheTaskChange() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), TaskChangeActivity.class).putExtra("id", "1"));
        assertTrue(d.waitFor(() -> "季度销售报告整理".equals(d.text("vote_et"))));
        // A picture is added on the change screen first, and the grid must then hold one picture
        // with its delete control.
        pickPicture();
        assertTrue(d.waitFor(() -> d.all("delete_tv").size() == 1));
        d.open(new Intent(RuntimeEnvironment.getApplication(), TaskEditActivity.class).putExtra("id", "2"));
        assertTrue(d.waitFor(() -> "新员工培训安排".equals(d.text("vote_et"))));
        // The edit screen starts with an empty grid, so one delete control again means one picture
        // added.
        pickPicture();
        assertTrue(d.waitFor(() -> d.all("delete_tv").size() == 1));
        // The edit is then saved with the picture in it, and success is the toast together with
        // leaving the screen.
        d.click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> "修改成功".equals(d.latestToast()) && !"TaskEditActivity".equals(d.screen())));
    }

    @Test
    public void taskFeedbackListOpensTheFeedbackPicked() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), TaskFeedbackList.class)
                .putExtra("id", "1").putExtra("title", "季度销售报告整理"));
        // The header shows the task title passed in the intent, with its label before it.
        assertEquals("任务标题: 季度销售报告整理", d.text("common_double_bottom_key_et"));
        scrollUntil("华东区数据已收齐");
        d.menu("华东区数据已收齐");
        assertEquals("TaskFeedBackDetailActivity", d.screen());
        // The feedback detail must show the rate of the feedback picked.
        assertTrue(d.waitFor(() -> d.texts().contains("完成率：15%")));
    }

    @Test
    public void taskFeedbackCapsTheRateAndNeedsContentThenAddsAFeedbackThatTheListShows() {
        d.login();
        d.open(new Intent(RuntimeEnvironment.getApplication(), TaskFeedBackAddActivityOA.class)
                .putExtra("id", "1").putExtra("mttitle", "季度销售报告整理").putExtra("mtschedul", "40"));
        // With no content, submitting is refused before the rate is looked at.
        d.click("work_feedback_submit_btn");
        assertEquals("任务反馈不能为空", d.latestToast());
        TextView rate = (TextView) d.view("edit3", "common_input_top_r_right_et");
        rate.setText("80");
        // With 40 passed as the schedule, 80 set in the rate field reads back as 60, the cap this
        // test expects.
        assertEquals("60", rate.getText().toString());
        d.type("common_add_et", "报告初稿完成");
        d.click("work_feedback_submit_btn");
        // Only leaving the add screen is awaited; the list is then opened by intent to check the
        // saved entry.
        assertTrue(d.waitFor(() -> !"TaskFeedBackAddActivityOA".equals(d.screen())));
        d.open(new Intent(RuntimeEnvironment.getApplication(), TaskFeedbackList.class)
                .putExtra("id", "1").putExtra("title", "季度销售报告整理"));
        // The new feedback is listed with the capped rate, 60%, not the 80 that was set.
        assertTrue(d.waitFor(() -> d.texts().contains("报告初稿完成") && d.texts().contains("60%")));
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void tasksILeadOpenTheTaskItsChildAndItsPlans() {
        openFromMenu("我负责的任务");
        assertTrue(d.waitFor(() -> d.texts().contains("季度销售报告整理")));
        // A task led by someone else must be missing from the list of tasks the user leads.
        assertFalse(d.texts().contains("年度预算编制"));
        d.menu("标题: 季度销售报告整理");
        assertEquals("TaskDetialActivityOA", d.screen());
        assertTrue(d.waitFor(() -> d.texts().contains("子任务标题: 汇总分析并成稿")));
        d.click("button_detial");
        // The plans opened from the task must hold only the plans linked to it, so a plan of
        // another task is absent.
        assertEquals("TaskAboutWorkPlanList", d.screen());
        assertTrue(d.waitFor(() -> d.texts().contains("整理季度工作报告")));
        assertFalse(d.texts().contains("更新员工手册"));
        d.menu("整理季度工作报告");
        // textOrNull is used because the title view is only there once the plan detail has opened.
        assertTrue(d.waitFor(() -> "整理季度工作报告".equals(d.textOrNull("work_plan_title_tv"))));
        // Two backs leave the plan detail and the plan list, returning to the task detail where
        // the child row is.
        d.back().back();
        d.menu("子任务标题: 汇总分析并成稿");
        assertEquals("TaskChildDetialActivity", d.screen());
        assertTrue(d.waitFor(() -> d.texts().contains("任务标题: 汇总分析并成稿") && d.texts().contains("负责人: 李四")));
    }

    /** Load-more asks for the next page of the plans shown, not of a keyword typed but not searched for. */
    @Test
    @Config(qualifiers = "land")
    public void theTasksPlansLoadTheirNextPageUnderTheFiltersOfThePlansShown() {
        d.login();
        LocalDate tomorrow = LocalDate.now().plusDays(1); // the default end, 17:40 today, comes before a start after it
        // Two plans are added and linked to the task, so its plan list has more rows than before.
        for (String title : new String[] {"收集季度数据", "季度报告初稿"}) {
            d.open(new Intent(RuntimeEnvironment.getApplication(), WorkAddActivity.class));
            d.type("work_add_title_et", title).type("work_add_des_et", "季度销售报告");
            d.pickDate("work_add_endtime_tv", tomorrow.getYear(), tomorrow.getMonthValue(), tomorrow.getDayOfMonth());
            // The task is chosen on a wheel, and confirm closes the picker with that choice.
            d.click("work_about_task_tv").wheel("季度销售报告整理").confirm();
            d.click("work_add_submit_btn");
            // After each save the app shows a plan list holding the new title, which marks the
            // save as done.
            assertTrue(d.waitFor(() -> d.current() instanceof BaseWorkPlanListActivity && d.texts().contains(title)));
        }
        d.moduleMenu("1101", "任务管理", "我负责的任务").menu("标题: 季度销售报告整理");
        assertTrue(d.waitFor(() -> d.texts().contains("子任务标题: 汇总分析并成稿")));
        d.click("button_detial");
        assertTrue(d.waitFor(() -> d.texts().contains("季度报告初稿")));
        // The keyword is typed but no search is run, so the list still shows the task's plans.
        d.type("main_key_et", "初稿");
        // The plan picked is not matched by the keyword, so it is only found if load-more keeps
        // the filters of the plans shown.
        d.menu("整理季度工作报告");
        assertTrue(d.waitFor(() -> "整理季度工作报告".equals(d.textOrNull("work_plan_title_tv"))));
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void aTaskThatICreatedIsPublishedFromItsDetail() {
        openFromMenu("我创建的任务");
        scrollUntil("新员工培训安排");
        d.menu("标题: 新员工培训安排");
        // A task not yet published shows that state in its detail, with the publish button.
        assertTrue(d.waitFor(() -> d.texts().contains("发布状态: 未发布")));
        // Publishing asks for confirmation in a dialog before it is sent.
        d.click("button_publish").click("base_usual_confirm");
        // After publishing, the app returns to the list of tasks the user created.
        assertTrue(d.waitFor(() -> "发布成功".equals(d.latestToast()) && "TaskFoundByMyselfList".equals(d.screen())));
        d.menu("标题: 新员工培训安排");
        // Reopened, the task reads as published.
        assertTrue(d.waitFor(() -> d.texts().contains("发布状态: 已发布")));
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void aChildTaskIAssistIsSetToFinished() {
        openFromMenu("我协助的任务");
        assertTrue(d.waitFor(() -> d.texts().contains("收集各区域销售数据")));
        // Only the child the user assists is listed, not the other child of the same task.
        assertFalse(d.texts().contains("汇总分析并成稿"));
        d.menu("子任务标题: 收集各区域销售数据");
        assertEquals("TaskDetialActivityOA", d.screen());
        // The detail of an assisted child shows its parent task's title.
        assertTrue(d.waitFor(() -> d.texts().contains("任务标题: 季度销售报告整理")));
        d.click("button_updateState").menu("已完成");
        // The new state is only sent once the dialog is confirmed.
        d.confirm();
        assertTrue(d.waitFor(() -> "状态已修改".equals(d.latestToast()) && "TaskMyAssistanceList".equals(d.screen())));
        // Back on the assist list, the row must show the finished state.
        assertTrue(d.waitFor(() -> d.texts().contains("已完成")));
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void aStateDialogOpenedAgainSendsTheStateShownChecked() {
        openFromMenu("我协助的任务");
        assertTrue(d.waitFor(() -> d.texts().contains("收集各区域销售数据")));
        d.menu("子任务标题: 收集各区域销售数据");
        assertTrue(d.waitFor(() -> d.texts().contains("任务标题: 季度销售报告整理")));
        // Finished is chosen and then the dialog is left with back, so nothing is sent.
        d.click("button_updateState").menu("已完成").menu("返回");
        // Opening the dialog again and confirming must send the state it shows checked, the
        // original one, not the choice made and dropped.
        d.click("button_updateState").confirm();
        assertTrue(d.waitFor(() -> "状态已修改".equals(d.latestToast()) && "TaskMyAssistanceList".equals(d.screen())));
        // The row still reads not started, so the state sent was the one shown checked.
        assertTrue(d.waitFor(() -> "未开始".contentEquals(((TextView) d.inRow("子任务标题: 收集各区域销售数据", "item_three_left_tv_data")).getText())));
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void tasksSharedWithMeOpenTheTaskPicked() {
        openFromMenu("我知晓的任务");
        scrollUntil("年度预算编制");
        d.menu("年度预算编制");
        assertEquals("TaskDetialActivityOA", d.screen());
        // The detail of a task the user is told about shows its head and its running state.
        assertTrue(d.waitFor(() -> d.texts().contains("负责人: 王芳") && d.texts().contains("任务状态: 进行中")));
    }

    @Test
    @Config(qualifiers = "w400dp-h2400dp")
    public void taskStatisticsCountTheTasksOfEachStateAndListThem() {
        try {
            openFromMenu("任务统计");
            assertTrue(d.waitFor(() -> d.texts().contains("进行中")));
            // The label's parent is the whole state row, which holds both the count and the click
            // target.
            View running = ((View) d.holding("进行中").getParent());
            // The running row must count two tasks.
            assertEquals("2", ((TextView) running.findViewById(R.id.item_center_title_tv_data)).getText().toString());
            running.performClick();
            // The row click starts a new screen, and the driver is given time before the screen is
            // checked.
            d.settle(100);
            assertEquals("TaskCheckList", d.screen());
            scrollUntil("年度预算编制");
            // The list is filtered by state: both running tasks appear and the unpublished one
            // does not.
            assertTrue(d.texts().contains("季度销售报告整理"));
            assertFalse(d.texts().contains("新员工培训安排"));
            d.menu("标题: 年度预算编制");
            assertTrue(d.waitFor(() -> d.texts().contains("负责人: 王芳")));
        } finally {
            // The flag is static on the application class and reset here, so a failed assertion
            // does not leave it set for later tests.
            BaseApplication.isTaskStatisticPage = false;
        }
    }

    // ------------------------------------------------------------------ lecturers and companies

    @Test
    public void lecturerPickerListsTheTypeAskedForAndHandsOnTheOnePicked() {
        // The subscriber is registered before the picker opens, so the pick it posts is caught.
        Picked listener = new Picked();
        List<ShareLectureEvb> picked = listener.picked;
        EventBus.getDefault().register(listener);
        try {
            d.login();
            d.open(new Intent(RuntimeEnvironment.getApplication(), SelectTrainLectureList.class).putExtra("type", "0"));
            assertTrue(d.waitFor(() -> d.texts().contains("张明")));
            RecyclerView list = (RecyclerView) d.view("performance_list_recycler");
            // With type 0 the picker lists two lecturers, read straight from the adapter's data.
            assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
            d.click("right_bar_ll");
            // Confirming with nobody picked is refused with a toast, and nothing is posted.
            assertEquals("请您选择一名讲师", d.latestToast());
            ((View) d.holding("张明").getParent()).performClick();
            d.click("right_bar_ll");
            // One confirm posts exactly one pick, carrying the lecturer's id.
            assertEquals(1, picked.size());
            assertEquals("1", picked.get(0).getLectureID());
            // After the pick is handed on, the picker closes.
            assertFalse("SelectTrainLectureList".equals(d.screen()));
        } finally {
            // Unregistered in finally so the default bus does not keep a subscriber of this test
            // for later ones.
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void companySwitchDrillsIntoASubCompanyAndTheMinePageShowsTheOnePicked() {
        d.login();
        // The company switch is reached from the "my" tab of the main screen.
        d.click("main_viewpager_my_ll").click("main_m_changeCompany_ll");
        assertTrue(d.waitFor(() -> d.texts().contains("示例科技有限公司")));
        // The arrow of the first company drills into its sub-companies.
        d.click("item_right_share_ll");
        assertTrue(d.waitFor(() -> d.texts().contains("示例科技华东分公司")));
        d.click("item_right_share_ll");
        // Drilling from the sub-company gives a toast, since it has no lower level.
        assertEquals("没有下一级了", d.latestToast());
        // Selecting the sub-company and confirming closes the list, and the "my" page then shows
        // its name.
        d.click("item_share_select_iv").click("right_bar_ll");
        assertTrue(d.waitFor(() -> !"ChangeCompanyListActivity".equals(d.screen())));
        assertEquals("示例科技华东分公司", d.text("CompanyName"));
    }

    // ------------------------------------------------------------------ helpers

    /** Notes the lecturers that the picker hands on. */
    public static class Picked {
        /**
         * Filled on the thread that posts, the default EventBus mode, and read by the test after
         * the confirm click.
         */
        final List<ShareLectureEvb> picked = new ArrayList<>();

        /**
         * EventBus finds this method by its annotation; it must stay public, in a public class,
         * for the bus to call it.
         */
        @Subscribe
        public void on(ShareLectureEvb e) {
            picked.add(e);
        }
    }

    /**
     * Logs in and opens the menu leaf from its module's menu (综合管理 1108, 任务管理 1101), which the work page's
     * "//" entries open as ThreeMenuActivity.
     */
    private void openFromMenu(String funName) {
        // Any leaf name holding 任务 goes to module 1101, anything else to 1108: "任务统计" opens from
        // 1101, "投票统计" from 1108.
        boolean task = funName.contains("任务");
        d.login().moduleMenu(task ? "1101" : "1108", task ? "任务管理" : "综合管理", funName);
    }

    /** Picks a picture in the album that the screen's picture grid opens, as a person does. */
    private void pickPicture() {
        // The screen is noted first, so the end can wait for the album result to bring the same
        // screen back.
        String screen = d.screen();
        // Tapping the second grid item opens the popup, and its photo button asks for a picture
        // from the album.
        d.item(d.view("images_gv"), 1).popupButton("item_popupwindows_Photo");
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The content resolver is given a stream for this picture, so the screen can read it when
        // the result arrives.
        shadowOf(d.current().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] {(byte) 0xFF, (byte) 0xD8}));
        Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        // The pick result is delivered as if the album had returned the picture, with the same
        // action and type as an album request.
        shadowOf(d.current()).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(d.waitFor(() -> screen.equals(d.screen())));
    }

    /** Scrolls the list down until a shown text holds this one. */
    private void scrollUntil(String text) {
        // Fails the test when scrolling ends without the text ever shown.
        assertTrue(d.scrollUntil(() -> d.texts().contains(text)));
    }
}
