/*
 * Robolectric tests that walk the recruitment screens through a shared AppDriver and check what
 * each screen shows. Most tests start at open(), which finds a menu label in LEAVES and opens the
 * activity class paired with it. They then click, type and pick popup-menu entries, and assert on
 * listed text, toasts and the simple class name of the current activity. on() waits for that class
 * name, and popup() reads the current activity's popupWindow field by reflection. Tests that call
 * popup() declare ReflectiveOperationException for that reason.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvoto.manage.common.BaseApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The recruitment part: resumes, the inbox, interviews and their scores, offers, demands and activities. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w400dp-h2400dp")
public class HrRecruitmentTest {

    /**
     * JUnit 4 makes a new test-class instance for each test method, so each test drives its own
     * AppDriver from a fresh start.
     */
    private final AppDriver d = new AppDriver();

    /**
     * Runs after every test, including one whose assertion failed, so screens opened by a failing
     * test are still closed.
     */
    @After
    public void closeScreens() {
        d.close();
    }

    /**
     * Checks that the recruitment entries can be found in the expandable menu and added to the
     * launch grid, and that each opens its leaf screens.
     */
    @Test
    public void theMenuOffersTheScreensOfThePart() {
        d.login().work();
        d.menu("管理");
        d.click("right_bar_ll");
        // Takes the first ExpandableListView under the current window's decor view and uses it
        // only through its AdapterView count and selection.
        AdapterView<?> groups = AppDriver.first(d.current().getWindow().getDecorView(), ExpandableListView.class);
        for (String entry : new String[]{"简历管理", "面试管理", "招聘需求管理", "我参与的招聘活动"}) {
            // The condition is tested before each step, so an entry that is already visible needs
            // no scrolling. Otherwise the selection moves one group at a time until the entry is
            // listed or every position has been tried.
            for (int i = 0; !d.listed(entry) && i < groups.getCount(); i++) {
                groups.setSelection(i);
                d.settle(50);
            }
            assertTrue(entry, d.listed(entry));
        }
        // Each delete_img is found inside the row that carries the entry's text. After both clicks
        // the test expects both entries to be reachable in the grid.
        d.inRow("面试管理", "delete_img").performClick();
        d.inRow("简历管理", "delete_img").performClick();
        d.click("right_bar_ll");
        AdapterView<?> grid = (AdapterView<?>) d.view("gv_lanuch_start");
        // The grid may still be filling, so each poll scrolls to its current last item and settles
        // before checking for both entries.
        assertTrue(d.waitFor(() -> {
            grid.setSelection(grid.getCount() - 1);
            d.settle(50);
            return d.listed("面试管理") && d.listed("简历管理");
        }));
        d.menu("面试管理");
        // Starting at 6 covers LEAVES rows 6 through 13, the eight interview leaves from the
        // invitation list to the sent-offer list.
        for (int i = 6; i < LEAVES.length; i++) {
            // The row label is copied into a local so the lambda can capture it; the loop counter
            // i is not effectively final and cannot be used inside the lambda.
            String leaf = LEAVES[i][0];
            assertTrue(leaf, d.waitFor(() -> d.listed(leaf)));
        }
        d.back().menu("简历管理");
        // Rows 0 to 3 are the four leaves under the resume entry: library, talent pool, blacklist
        // and inbox.
        for (int i = 0; i < 4; i++) {
            String leaf = LEAVES[i][0];
            assertTrue(leaf, d.waitFor(() -> d.listed(leaf)));
        }
        d.menu("简历库");
        // on() either throws or returns true, so wrapping it in assertTrue only makes the call
        // read as a check.
        assertTrue(on("getResumeList"));
        d.seeListed("应聘者:孙丽", "应聘者:刘洋");
        assertEquals("应聘者:孙丽 性别:女 邀请状态: 已邀请 标签状态: 初选合格", d.line("item_two_left_tv"));
    }

    @Test
    public void theTalentPoolAndTheBlacklistListTheirResumesAndTheOnePickedOpens() {
        open("人才库");
        d.seeListed("应聘者:吴静", "应聘者:周凯", "!陈晓");
        d.item(1);
        // Item 1 is expected to be the first candidate listed above, so the detail screen must
        // show that person's name and school.
        assertTrue(on("getResumeDetial"));
        d.seeListed("吴静", "中部大学");
        open("黑名单");
        d.seeListed("应聘者:郑浩", "!吴静");
    }

    @Test
    public void aResumeMovedToTheBlacklistLeavesTheLibrary() throws ReflectiveOperationException {
        open("简历库");
        d.search("刘洋");
        d.seeListed("性别:男");
        d.item(1);
        assertTrue(on("getResumeDetial"));
        d.seeListed("刘洋", "男");
        d.click("right_bar_ll");
        // btn_create_group is resolved by name in the detail screen's popup content, so the same
        // id can mean a different action on another screen.
        popup("btn_create_group").performClick();
        d.click("base_usual_confirm");
        assertTrue(on("getResumeList"));
        d.search("刘洋");
        d.seeListed("!刘洋");
        open("黑名单");
        d.seeListed("应聘者:刘洋");
    }

    @Test
    public void anInboxCandidateGoesToTheTalentPool() {
        open("应聘者收件箱");
        d.seeListed("陈晓", "刘洋", "未处理");
        d.search("陈晓");
        d.item(1);
        // Opening the detail screen is not enough: the test also polls until the name field holds
        // the candidate, so the school checked next comes from loaded data.
        assertTrue(on("getApplieEmailDetial") && d.waitFor(() -> "陈晓".equals(d.textOrNull("item_perinfo_four_double_left_tv_data"))));
        assertEquals("华东大学", d.text("item_perinfo_seven_double_left_tv_data"));
        d.click("button_talents").click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "操作成功".equals(d.latestToast())));
        open("人才库");
        d.search("陈晓");
        d.seeListed("应聘者:陈晓");
    }

    /**
     * Submitting after each field shows the order in which the form validates: department, then
     * position, then the requirement. Time, type and address are filled before the first
     * missing-field toast that follows them.
     */
    @Test
    public void anInboxCandidateIsInvitedOnceTheInterviewFormIsFilled() {
        open("应聘者收件箱");
        d.search("孙丽");
        d.item(1);
        assertTrue(on("getApplieEmailDetial") && d.waitFor(() -> "孙丽".equals(d.textOrNull("item_perinfo_four_double_left_tv_data"))));
        d.click("button_resumel").click("base_usual_confirm");
        assertTrue(on("TransferInInterviewActivity"));
        assertEquals("孙丽", d.text("name_tv"));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择面试部门", d.latestToast());
        d.click("interview_dept_tv");
        assertTrue(on("SelectMoreDeptListActivity"));
        d.seeListed("技术部");
        // The select icon is clicked inside the department's own row; right_bar_ll then returns
        // the choice to the transfer form.
        d.click(d.inRow("技术部", "item_share_select_iv"));
        d.click("right_bar_ll");
        assertTrue(on("TransferInInterviewActivity"));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择面试职位", d.latestToast());
        d.click("interview_post_tv");
        assertTrue(d.waitFor(() -> d.listed("软件工程师")));
        d.menu("软件工程师");
        ((TextView) d.view("interview_time_tv")).setText("2024-06-20 10:00");
        d.click("interview_type_tv");
        d.menu("线上面试");
        d.type("interview_address_et", "视频会议室");
        d.click("work_feedback_submit_btn");
        assertEquals("面试要求不能为空", d.latestToast());
        d.type("common_add_et", "准备作品集").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "已转入面试".equals(d.latestToast())));
        open("面试邀请");
        d.search("孙丽");
        d.seeListed("孙丽", "软件工程师", "技术部");
        d.item(1);
        assertTrue(on("getInterviewMangeDetial"));
        d.seeListed("视频会议室");
        open("应聘者收件箱");
        d.search("孙丽");
        // After the invitation, the inbox row is expected to show the accepted and invited states
        // and no longer the unhandled one.
        d.seeListed("已接受", "邀约面试", "!未处理");
    }

    @Test
    public void aScoreIsStoredOnceTheFormHoldsResultScoreAndContent() throws ReflectiveOperationException {
        open("待我面试");
        d.seeListed("周凯", "吴静", "!刘洋");
        d.search("周凯");
        d.item(1);
        assertTrue(on("getInterviewMangeMyWaitDetial"));
        d.seeListed("周凯");
        d.click("right_bar_ll");
        popup("btn_add_friends").performClick();
        assertTrue(on("InterViewScoreAdd"));
        assertEquals("周凯", d.text("full_name_tv"));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择面试结果", d.latestToast());
        // row("select1") stands for the result row of the score form; clicking it opens the choice
        // menu that the next wait polls for.
        d.row("select1").performClick();
        assertTrue(d.waitFor(() -> d.listed("面试通过")));
        d.menu("面试通过");
        d.click("work_feedback_submit_btn");
        assertEquals("请填写面试评分", d.latestToast());
        // Typing 101 is expected to read back as "100.00", so the score field caps at 100 and
        // shows two decimals. 86.5 is then typed as the real score.
        d.row("select2").setText("101");
        assertEquals("100.00", d.row("select2").getText().toString());
        d.row("select2").setText("86.5");
        d.click("work_feedback_submit_btn");
        assertEquals("面试内容不能为空", d.latestToast());
        d.type("common_add_et", "基础扎实").click("work_feedback_submit_btn");
        // Both conditions are polled together: the success toast, and the return to the waiting
        // list, which must no longer list the scored candidate.
        assertTrue(d.waitFor(() -> "评分成功".equals(d.latestToast()) && d.current().getClass().getSimpleName().equals("getInterviewMangeMyWaitList")));
        d.seeListed("吴静", "!周凯");
        open("面试成绩");
        d.search("周凯");
        d.seeListed("周凯", "86.5");
        d.item(1);
        assertTrue(on("getInterviewMangeScoreDetial"));
        d.seeListed("86.5");
        d.click("right_bar_ll");
        // On the score detail screen, btn_create_group leads to the monitoring screen, which must
        // repeat the result and the score.
        popup("btn_create_group").performClick();
        assertTrue(on("getInterviewMangeMonitoring"));
        d.seeListed("周凯", "面试通过", "86.5");
    }

    @Test
    public void anOfferIsSentOnceTheFormIsFilledAndItsNoticeShows() throws ReflectiveOperationException {
        open("待发offer");
        d.seeListed("孙丽", "刘洋", "!郑浩");
        d.search("孙丽");
        d.item(1);
        assertTrue(on("getInterviewMangeWaitOfferDetial"));
        d.seeListed("孙丽");
        // contains is used because the line holds more fields than the entry state being checked.
        assertTrue(d.line("item_perinfo_seven_double_right_tv").contains("入职状态: 待发offer"));
        d.click("right_bar_ll");
        popup("btn_create_group").performClick();
        d.click("base_usual_confirm");
        // The offer form is filled in asynchronously, so the wait polls until the name field shows
        // the candidate before the department is read.
        assertTrue(on("SendOfferActivity") && d.waitFor(() -> "孙丽".equals(d.textOrNull("full_name_tv"))));
        assertEquals("财务部", d.text("full_dept_tv"));
        d.click("work_feedback_submit_btn");
        assertEquals("请选择入职时间", d.latestToast());
        ((TextView) d.view("entry_time_tv")).setText("2024-07-15 09:00");
        d.type("company_address_et", "示例市财富路1号").click("work_feedback_submit_btn");
        assertEquals("入职要求不能为空", d.latestToast());
        // type returns the driver, so the requirement, the phone number and the submit can be
        // chained in one statement.
        d.type("common_add_et", "带学历证书").type("phone_et", "021-6666000").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "offer已发送".equals(d.latestToast()) && d.current().getClass().getSimpleName().equals("getInterviewMangeWaitOfferList")));
        d.seeListed("刘洋", "!孙丽");
        open("已发offer");
        d.seeListed("孙丽", "郑浩");
        d.search("孙丽");
        d.item(1);
        assertTrue(on("getInterviewMangeWaitOfferDetial"));
        d.seeListed("孙丽");
        d.click("right_bar_ll");
        // btn_notice_details on a sent offer opens the entry notice, which must carry the address
        // and requirement typed into the offer form.
        popup("btn_notice_details").performClick();
        assertTrue(on("EntryNoticeDetailsActivity") && d.waitFor(() -> "示例市财富路1号".equals(d.textOrNull("company_address_tv"))));
        assertEquals("带学历证书", d.text("entry_claim_tv"));
    }

    @Test
    public void aRecruitmentDemandOpensWithItsPositions() {
        open("招聘需求管理");
        d.seeListed("王芳", "退回", "李四", "审批中", "赵强", "同意");
        d.item(1);
        assertTrue(on("getRecruitmentdemandMix"));
        d.seeListed("招聘职位: 会计");
        assertEquals("性别要求: 不限 年龄要求: 25-40岁", d.line("item_three_left_tv"));
        assertEquals("ZP2024003", d.text("serialnum_tv"));
        // back() returns to the demand list so a different row, the third, can be opened.
        d.back().item(3);
        assertTrue(on("getRecruitmentdemandMix"));
        d.seeListed("招聘职位: 测试工程师");
        // The half-second settle lets the positions finish loading before counting, so one entry
        // that shows up twice would give a count of 2 and fail.
        d.settle(500);
        assertEquals(1, d.count("招聘职位: 软件工程师"));
    }

    @Test
    public void anApprovedDemandShowsItsStateAmongTheDemands() {
        d.login().work();
        d.menu("我审批的");
        d.menu("李四的人员需求申请");
        assertTrue(on("getRecruitmentdemandMix"));
        // Picks the approval choice from the menu and submits. The demand list must then show the
        // new state for that applicant instead of the pending one.
        d.click("work_plan_feedback_btn").menu("同意").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "审批成功".equals(d.latestToast())));
        open("招聘需求管理");
        d.search("李四");
        d.seeListed("李四", "同意", "!审批中");
    }

    @Test
    public void anActivityOpensWithTheRequirementsItRecruitsFor() {
        open("我参与的招聘活动");
        d.seeListed("申请费用: 3000", "申请费用: 8000", "申请费用: 5000");
        ((TextView) d.view("common_double_top_right_tv")).setText("人事部");
        ((TextView) d.view("common_double_top_right_tv")).setHint("2");
        d.search("");
        d.seeListed("申请费用: 3000", "申请费用: 5000", "!申请费用: 8000");
        // Item 2 is the second activity left after filtering, the one with the 5000 fee.
        d.item(2);
        assertTrue(on("ApplyRecruitActivity"));
        d.seeListed("活动费用: 5000", "招聘参与人: 李四,张明", "招聘地址: 华东大学体育馆");
        // The requirements screen must list only the positions this activity recruits for, not
        // every position.
        d.click("button_requir");
        assertTrue(on("getMyParticipationActivityDetial"));
        d.seeListed("人事专员", "招聘主管", "会计", "!软件工程师");
        d.back().click("button_candia");
        assertTrue(on("ApproveRecruitActivityCandidateList"));
        d.seeListed("姓名: 孙丽", "6500");
        // Item 2 on the candidate list is expected to be the candidate named just above, whose
        // resume detail must match the name and salary.
        d.item(2);
        assertTrue(on("getResumeDetial"));
        d.seeListed("孙丽", "6500", "女");
    }

    @Test
    public void theInterviewRecordsNoticesAndMonitorOpenThePickedInterview() throws ReflectiveOperationException {
        open("面试记录");
        d.seeListed("何伟", "郑浩", "!周凯");
        d.item(1);
        assertTrue(on("getInterviewMangeRecordDetial"));
        d.seeListed("何伟", "55");
        open("面试通知");
        d.seeListed("何伟", "!陈晓");
        d.item(1);
        assertTrue(on("getInterviewMangeDetial"));
        d.seeListed("何伟");
        // endsWith skips the leading fields of the line and checks only the notice type, source,
        // time and state at its end.
        assertTrue(d.line("item_perinfo_five_double_right_tv").endsWith("通知类型: 线下面试 候选人来源: 才智云集团 通知时间: 2024-06-07 14:00 通知状态: 已拒绝"));
        open("面试监控");
        d.seeListed("何伟", "面试不通过");
        d.item(1);
        assertTrue(on("getInterviewMangeMonitoring"));
        d.seeListed("何伟", "面试不通过");
        assertEquals("得分: 55 面试状态: 面试不通过", d.line("item_three_left_tv"));
        open("面试监控");
        d.search("刘洋");
        d.item(1);
        assertTrue(on("getInterviewMangeMonitoring"));
        // Waiting for the end-of-list text means every stage row has loaded, so the two counts of
        // 1 also rule out duplicated stages.
        d.seeListed("没有更多了");
        assertEquals(1, d.count("面试阶段: 初试"));
        assertEquals(1, d.count("面试阶段: 复试"));
    }

    @Test
    public void anInvitedCandidateIsMovedIntoTheInterviewsWaitingForMe() throws ReflectiveOperationException {
        open("面试邀请");
        d.search("陈晓");
        d.seeListed("陈晓", "未处理");
        d.item(1);
        assertTrue(on("getInterviewMangeDetial"));
        d.seeListed("总部三楼会议室", "携带简历和证书");
        d.click("right_bar_ll");
        popup("btn_add_friends").performClick();
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "已转入面试".equals(d.latestToast())));
        open("待我面试");
        d.search("陈晓");
        d.seeListed("陈晓", "已接受");
    }

    @Test
    public void aResumeIsInvitedOnceTheInviteFormIsFilled() throws ReflectiveOperationException {
        open("简历库");
        d.search("孙丽");
        d.seeListed("应聘者:孙丽", "已邀请");
        d.search("许婷");
        d.seeListed("应聘者:许婷", "未邀请");
        d.item(1);
        assertTrue(on("getResumeDetial"));
        d.seeListed("许婷");
        d.click("right_bar_ll");
        popup("btn_scan").performClick();
        assertTrue(on("InterviewInviteAdd"));
        d.click("work_feedback_submit_btn");
        assertEquals("面试部门不能为空", d.latestToast());
        // Rows select4 to select7 stand for department, position, time and type. Only time is set
        // as text; the others go through a picker or menu.
        d.row("select4").performClick();
        assertTrue(on("SelectDeptListActivity"));
        d.seeListed("财务部");
        d.click(d.inRow("财务部", "item_share_select_iv"));
        d.click("right_bar_ll");
        assertTrue(on("InterviewInviteAdd"));
        d.click("work_feedback_submit_btn");
        assertEquals("面试职位不能为空", d.latestToast());
        d.row("select5").performClick();
        assertTrue(d.waitFor(() -> d.listed("会计")));
        d.menu("会计");
        d.row("select6").setText("2024-06-28 15:00");
        d.row("select7").performClick();
        assertTrue(d.waitFor(() -> d.listed("线下面试")));
        d.menu("线下面试");
        ((TextView) d.view("infor_add_require_lay").findViewById(R.id.common_add_et)).setText("带证书原件");
        d.click("work_feedback_submit_btn");
        assertEquals("面试地址不能为空", d.latestToast());
        ((TextView) d.view("infor_add_addr_lay").findViewById(R.id.common_add_et)).setText("财务部会议室");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "面试邀请已发送".equals(d.latestToast())));
        open("简历库");
        d.search("许婷");
        d.seeListed("已邀请", "邀约面试");
        open("面试邀请");
        d.search("许婷");
        d.seeListed("许婷", "会计", "财务部", "未处理");
    }

    @Test
    public void anotherInterviewDepartmentClearsThePositionOfTheFirst() throws ReflectiveOperationException {
        open("简历库");
        d.search("许婷");
        d.item(1);
        assertTrue(on("getResumeDetial"));
        d.seeListed("许婷");
        d.click("right_bar_ll");
        popup("btn_scan").performClick();
        assertTrue(on("InterviewInviteAdd"));
        // The department is picked twice, and a position is chosen only after the first pick. The
        // assertions after the loop expect the second department to leave the position empty.
        for (String dept : new String[]{"财务部", "总经办"}) {
            d.row("select4").performClick();
            assertTrue(on("SelectDeptListActivity"));
            d.seeListed(dept);
            d.click(d.inRow(dept, "item_share_select_iv"));
            d.click("right_bar_ll");
            assertTrue(on("InterviewInviteAdd"));
            if (dept.equals("财务部")) {
                d.row("select5").performClick();
                assertTrue(d.waitFor(() -> d.listed("会计")));
                d.menu("会计");
                assertEquals("会计", d.row("select5").getText().toString());
            }
        }
        // An empty position must also block submission with the same toast as a position that was
        // never chosen.
        assertEquals("", d.row("select5").getText().toString());
        d.click("work_feedback_submit_btn");
        assertEquals("面试职位不能为空", d.latestToast());
    }

    @Test
    public void aCandidateWithAnOfferTurnsIntoATrialEmployee() throws ReflectiveOperationException {
        open("已发offer");
        d.search("郑浩");
        d.item(1);
        assertTrue(on("getInterviewMangeWaitOfferDetial"));
        d.seeListed("郑浩");
        d.click("right_bar_ll");
        popup("btn_start_chat").performClick();
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "已转入试用期".equals(d.latestToast())));
        // The trial-employee list sits outside LEAVES, so it is opened directly by its class name
        // rather than through open().
        d.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmplTryList"));
        d.search("郑浩");
        d.seeListed("郑浩", "总经办");
        d.item(1);
        assertTrue(on("EmployeeTryDetial"));
        d.seeListed("男", "13800000006", "本科");
        assertEquals("员工编号:E117", d.text("item_perinfo_one_bottom_tv_data"));
        assertEquals("2024-07-01", d.text("item_perinfo_two_left_tv_data"));
    }

    // ---------------------------------------------------------------- helpers

    private static final String[][] LEAVES = {{"简历库", "getResumeList"}, {"人才库", "gettalentList"}, {"黑名单", "getblackList"},
            {"应聘者收件箱", "getApplieEmailList"}, {"招聘需求管理", "getRecruitmentdemandMain"},
            {"我参与的招聘活动", "getMyParticipationActivityList"}, {"面试邀请", "getInterviewMangeList"},
            {"面试通知", "getInterviewMangeNoticeList"}, {"待我面试", "getInterviewMangeMyWaitList"},
            {"面试成绩", "getInterviewMangeScoreList"}, {"面试记录", "getInterviewMangeRecordList"},
            {"面试监控", "getInterviewMangeMonitoringList"}, {"待发offer", "getInterviewMangeWaitOfferList"},
            {"已发offer", "getInterviewMangeSendOfferList"}};

    /** Opens the menu leaf's screen as its menu entry does (a plain intent), from the main pager after a login. */
    private AppDriver open(String funName) {
        // Each LEAVES row pairs a menu label with an activity class simple name under the
        // recruitment package. A label that matches no row opens nothing, and d is returned either
        // way so calls can be chained.
        for (String[] leaf : LEAVES) {
            if (leaf[0].equals(funName)) {
                d.openFromPager("com.dalvoto.manage.ui.activity.hr.Recruitment." + leaf[1]);
            }
        }
        return d;
    }

    /** A view of the screen's menu popup (its field popupWindow). */
    private View popup(String idName) throws ReflectiveOperationException {
        // getDeclaredField only sees fields declared on the current activity's own class; a
        // missing field throws NoSuchFieldException, a ReflectiveOperationException. setAccessible
        // lets the value be read even if the field is not public.
        java.lang.reflect.Field field = d.current().getClass().getDeclaredField("popupWindow");
        field.setAccessible(true);
        View content = ((PopupWindow) field.get(d.current())).getContentView();
        // The id is resolved by name in the current activity's package, so names such as btn_scan
        // need no compile-time R reference.
        return content.findViewById(content.getResources().getIdentifier(idName, "id", d.current().getPackageName()));
    }

    /**
     * The assertion message names both screens, for example "on getResumeList, not
     * getResumeDetial". It returns true only so it can sit inside assertTrue or before && as in
     * the inbox tests; a wrong screen throws instead of returning false.
     */
    private boolean on(String screen) {
        assertTrue("on " + d.current().getClass().getSimpleName() + ", not " + screen,
                d.waitFor(() -> d.current().getClass().getSimpleName().equals(screen)));
        return true;
    }
}
