/*
 * Drives the HR employee-management screens end to end under Robolectric through one AppDriver,
 * covering trial employees, their reviewers and reviews, leavers, dismissed people, the blacklist
 * and people due to join. Most tests open a list, search a seeded person, open the item, and act
 * through its bottom buttons or the bar's popup. They then check the toast and search again, so
 * that the person is shown to have left one list and joined another. Forms are first sent
 * incomplete, and each send expects the toast of the first field still failing, so the order of
 * the steps follows the order in which each form checks its fields.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmoliyeeWillEntryDetail;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmployeeQuitandLeaveDetial;
import com.dalvoto.manage.ui.activity.hr.empl.humanmanger.EmployeeTryDetial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The employee management part: trial employees, their reviews, leavers, the blacklist and will-enter people. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, qualifiers = "w360dp-h1600dp")
public class HrEmplHumanmangerTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own driver and its own stack
     * of screens.
     */
    private final AppDriver d = new AppDriver();

    /**
     * Runs after every test, pass or fail, so that screens opened by one test are closed before
     * the next test starts.
     */
    @After
    public void closeScreens() {
        d.close();
    }

    @Test
    public void aTrialEmployeeIsAddedOnceTheFormHoldsWhatItChecks() {
        // open returns the driver, so the bar's right text is tapped on the trial list that has
        // just opened, which brings up the add form.
        open("试用期员工查询").click("bar_right_tv");
        // An empty form is refused on the name first, before any other field is checked.
        d.click("work_feedback_submit_btn");
        assertEquals("请输入姓名", d.latestToast());
        d.row("edit1").setText("钱多多");
        d.row("edit2").setText("13911110000");
        d.row("edit5").setText("110101199003070011");
        d.row("edit6").setText("5500");
        // The start date is set later than the end date. The form rejects this date order before
        // it asks for a department.
        d.row("select3").setText("2024-07-01");
        d.row("select4").setText("2024-06-01");
        d.click("work_feedback_submit_btn");
        assertEquals("试用期结束日期小于试用期开始日期", d.latestToast());
        // With the end moved after the start, the next refusal comes from the still-empty
        // department field.
        d.row("select4").setText("2024-09-30");
        d.click("work_feedback_submit_btn");
        assertEquals("请选择所属部门", d.latestToast());
        // select6 opens the department picker. The department's row is ticked by its select icon,
        // and the bar's right button confirms the choice.
        d.row("select6").performClick();
        d.seeListed("人事部");
        d.click(d.inRow("人事部", "item_share_select_iv"));
        d.click("right_bar_ll");
        // The position menu is waited for before an entry is picked. Picking it fills edit7, which
        // the next assert reads back.
        d.row("select7").performClick();
        assertTrue(d.waitFor(() -> d.listed("招聘主管")));
        d.menu("招聘主管");
        assertEquals("招聘主管", d.row("edit7").getText().toString());
        d.row("select8").setText("1990-03-07");
        d.click("work_feedback_submit_btn");
        // A successful add both shows its toast and returns to EmplTryList. The search below then
        // runs on that list.
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast()) && d.screen().equals("EmplTryList")));
        d.search("钱多多");
        d.item(1);
        // The detail shows the name, the department chosen in the picker and the position taken
        // from the menu, so all three must have been stored.
        assertTrue(d.waitFor(() -> "钱多多".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        assertEquals("人事部", d.text("item_perinfo_five_double_left_tv_data"));
        assertEquals("招聘主管", d.text("item_perinfo_seven_double_right_tv_data"));
    }

    @Test
    public void anEditedTrialEmployeeShowsTheChangeOnTheDetail() {
        open("试用期员工查询");
        d.search("周洋");
        d.item(1);
        d.click("button_edit");
        // The edit form must first show the stored name. Otherwise the new phone could be typed
        // before the record has filled the form.
        assertTrue(d.waitFor(() -> "周洋".equals(d.row("edit1").getText().toString())));
        d.row("edit2").setText("13922223333");
        d.click("work_feedback_submit_btn");
        // Saving an edit returns to EmployeeTryDetial, and the detail shows the new phone there.
        assertTrue(d.waitFor(() -> d.current() instanceof EmployeeTryDetial && "13922223333".equals(d.textOrNull("item_perinfo_six_double_left_tv_data"))));
        assertEquals("修改成功", d.latestToast());
    }

    @Test
    public void reviewersChosenForATrialEmployeeFindItInTheirWaitList() {
        open("试用期员工查询");
        d.search("郑凯");
        d.item(1);
        // Confirming the review dialog opens the employee picker, where the reviewer's row is
        // ticked and then submitted.
        d.click("button_review").click("base_usual_confirm");
        d.click(d.inRow("张明", "item_share_ll"));
        d.click("select_empl_sumit_btn");
        assertTrue(d.waitFor(() -> "评审人已保存".equals(d.latestToast())));
        open("待试用期评审员工");
        d.search("郑凯");
        // The person now appears in the list of those awaiting review, marked as not yet reviewed.
        assertTrue(d.listed("郑凯") && d.listed("未评审"));
    }

    @Test
    public void aReviewNeedsItsContentAndThenShowsInTheReviewList() {
        open("待试用期评审员工");
        d.search("吴敏");
        assertTrue(d.listed("未评审"));
        d.item(1);
        d.click("button_review");
        // The empty send is refused with the completion-rate toast. The second send passes once
        // only the content field common_add_et is filled.
        d.click("work_feedback_submit_btn");
        assertEquals("完成率不能为空", d.latestToast());
        d.type("common_add_et", "沟通顺畅，可以转正").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "评审成功".equals(d.latestToast())));
        d.search("吴敏");
        // After a review the list marks the person as reviewed. The review list opened from the
        // detail holds the text that was typed.
        assertTrue(d.listed("已评审"));
        d.item(1);
        d.click("button_reviewlist");
        assertTrue(d.waitFor(() -> d.listed("沟通顺畅，可以转正")));
    }

    @Test
    public void aSponsoredReviewPutsTheTrialEmployeeUnderApproval() {
        open("试用期员工查询");
        d.search("郑凯");
        // The under-approval mark is checked as absent first, so the later positive check can only
        // come from the sponsored review.
        assertFalse(d.listed("审批中"));
        d.item(1);
        d.click("button_sponsorreview").click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "已发起评审".equals(d.latestToast())));
        d.search("郑凯");
        assertTrue(d.listed("审批中"));
    }

    @Test
    public void aTrialEmployeeTurnedRegularMovesToTheRegularList() {
        open("试用期员工查询");
        d.search("何静");
        d.item(1);
        // The bar's right button opens a popup, and its turnState button leads to the form for
        // turning the person regular.
        d.click("right_bar_ll");
        d.popupButton("button_turnState");
        d.click("work_feedback_submit_btn");
        // The base salary is the field checked first. Filling it with 8000 is enough for the save
        // to pass.
        assertEquals("基本工资不能为空", d.latestToast());
        d.row("edit0").setText("8000");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "转正成功".equals(d.latestToast())));
        d.search("何静");
        // The person who was turned regular is gone from the trial list and is found in the
        // regular list with the regular state.
        assertFalse(d.listed("何静"));
        open("正式员工查询");
        d.search("何静");
        assertTrue(d.listed("何静") && d.listed("正式员工"));
    }

    @Test
    public void aDeletedTrialEmployeeLeavesTheList() {
        open("试用期员工查询");
        d.search("罗斌");
        d.item(1);
        // Deleting needs the confirm dialog. On success the screen is back on EmplTryList, where
        // the person no longer shows.
        d.click("button_delete").click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "删除成功".equals(d.latestToast()) && d.screen().equals("EmplTryList")));
        d.search("罗斌");
        assertFalse(d.listed("罗斌"));
    }

    @Test
    public void anEmployeeWhoLeavesMovesToTheLeaversList() {
        open("正式员工查询");
        d.search("黄伟");
        d.item(1);
        d.click("button_quit");
        // Quitting is refused without a remark. The remark typed here later appears on the leavers
        // detail.
        d.click("work_feedback_submit_btn");
        assertEquals("备注不能为空", d.latestToast());
        d.type("common_add_et", "合同到期").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "保存成功".equals(d.latestToast())));
        d.search("黄伟");
        assertFalse(d.listed("黄伟"));
        open("离职员工管理");
        d.search("黄伟");
        d.item(1);
        // The leavers list opens EmployeeQuitandLeaveDetial. Its multi-line field holds the quit
        // remark, and its header shows the leaver state.
        assertTrue(d.waitFor(() -> d.current() instanceof EmployeeQuitandLeaveDetial && "合同到期".equals(d.textOrNull("common_detail_muit_tv_data"))));
        assertEquals("黄伟", d.text("item_perinfo_one_top_tv_data"));
        assertEquals("员工状态:离职", d.text("item_perinfo_one_bottom_tv_data"));
        assertEquals("未婚", d.text("item_five_double_right_tv_data"));
    }

    @Test
    public void aLeaveReasonNeedsItsTypeAndThenShowsOnTheLeaversDetail() {
        open("离职员工管理");
        d.search("刘芳");
        d.item(1);
        d.click("right_bar_ll");
        d.popupButton("btn_add_friends");
        d.click("work_feedback_submit_btn");
        // The leave type is checked before the reason. Tapping imageView3 sets the type that the
        // detail later shows as 被动离职.
        assertEquals("请选择离职类型", d.latestToast());
        d.click("imageView3").click("work_feedback_submit_btn");
        assertEquals("请选择离职原因", d.latestToast());
        // The reason is picked from the menu that common_select_right_tv opens, and only after
        // that menu has listed it.
        d.click("common_select_right_tv");
        assertTrue(d.waitFor(() -> d.listed("能力不足")));
        d.menu("能力不足");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof EmployeeQuitandLeaveDetial && "能力不足".equals(d.textOrNull("item_leavereason"))));
        assertEquals("被动离职", d.text("item_leavetype"));
    }

    @Test
    public void aLeaverTakenBackOnTrialIsAmongTheTrialEmployees() {
        open("离职员工管理");
        d.search("王磊");
        d.item(1);
        d.click("right_bar_ll");
        d.popupButton("btn_start_chat");
        // The rehire form opens with its operation preset to going back on trial, so only the
        // remark has to be filled.
        assertEquals("在入职到试用期", d.text("common_select_two_bottom_right_tv"));
        d.type("common_add_et", "重新录用").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "操作成功".equals(d.latestToast())));
        open("试用期员工查询");
        d.search("王磊");
        assertTrue(d.listed("王磊"));
    }

    @Test
    public void aDismissedEmployeeOpensOnTheLeaversDetail() {
        // The dismissed list is started by its class name. Its items open the same leavers detail
        // that the leavers list uses.
        d.login().open(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "com.dalvoto.manage.ui.activity.hr.empl.retiredmanagement.DismissEmplManagementActivity"));
        d.search("吴刚");
        d.item(1);
        assertTrue(d.waitFor(() -> d.current() instanceof EmployeeQuitandLeaveDetial && "吴刚".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        assertEquals("13600000001", d.text("item_perinfo_four_double_left_tv_data"));
    }

    @Test
    public void aPersonTakenOffTheBlacklistIsNoLongerListed() {
        open("黑名单人员查询");
        d.search("林涛");
        d.item(1);
        assertTrue(d.waitFor(() -> "林涛".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        // On the blacklist detail, button_edit with the confirm dialog removes the person and
        // returns to BlackListList.
        d.click("button_edit").click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "移除成功".equals(d.latestToast()) && d.screen().equals("BlackListList")));
        d.search("林涛");
        assertFalse(d.listed("林涛"));
    }

    @Test
    public void aWillEnterPersonIsAddedOnceTheFormHoldsWhatItChecks() {
        willEnterList().click("bar_right_tv");
        d.click("work_feedback_submit_btn");
        assertEquals("请输入姓名", d.latestToast());
        d.row("edit1").setText("赵小雨");
        d.row("edit2").setText("13733334444");
        d.row("edit5").setText("110101199208150023");
        // Filling select2 is not enough, since the form still asks for the expected join date.
        // select3 is the field that holds that date.
        d.row("select2").setText("2024-06-10");
        d.click("work_feedback_submit_btn");
        assertEquals("请选择预入职日期", d.latestToast());
        d.row("select3").setText("2024-07-01");
        // select4 opens the department picker, in the same way select6 does on the trial form.
        d.row("select4").performClick();
        d.seeListed("财务部");
        d.click(d.inRow("财务部", "item_share_select_iv"));
        d.click("right_bar_ll");
        d.row("select6").setText("1992-08-15");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "新增成功".equals(d.latestToast()) && d.screen().equals("EmployeeWillEntryList")));
        d.search("赵小雨");
        // A newly added person is listed with the pre-entry state.
        assertTrue(d.waitFor(() -> d.listed("赵小雨") && d.listed("预入职")));
    }

    @Test
    public void aWillEnterPersonEditedFromTheListShowsTheChangeOnTheDetail() {
        willEnterList().search("朱琳");
        d.item(1);
        assertTrue(d.waitFor(() -> "朱琳".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        d.click("button_edit");
        assertTrue(d.waitFor(() -> "朱琳".equals(d.row("edit1").getText().toString())));
        d.row("edit2").setText("13755556666");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.current() instanceof EmoliyeeWillEntryDetail && "13755556666".equals(d.textOrNull("item_perinfo_six_double_left_tv_data"))));
        assertEquals("修改成功", d.latestToast());
    }

    @Test
    public void aWillEnterPersonTurnedIntoTrialIsAmongTheTrialEmployees() {
        willEnterList().search("孙倩");
        d.item(1);
        assertTrue(d.waitFor(() -> "孙倩".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        // Turning a person into a trial employee passes through a confirm dialog to
        // TurnIntoEmpltry. That form checks first that a start is present, and then that the start
        // comes before the end.
        d.click("button_turnState").click("base_usual_confirm");
        assertEquals("TurnIntoEmpltry", d.screen());
        d.click("work_feedback_submit_btn");
        assertEquals("试用期开始时间不能为空", d.latestToast());
        d.row("select1").setText("2024-07-01");
        d.row("select2").setText("2024-06-01");
        d.click("work_feedback_submit_btn");
        assertEquals("开始时间必须小于结束时间", d.latestToast());
        d.row("select2").setText("2024-09-30");
        d.click("work_feedback_submit_btn");
        // A successful turn returns to the will-enter list, which no longer lists the person.
        assertTrue(d.waitFor(() -> "转入试用期成功".equals(d.latestToast()) && d.screen().equals("EmployeeWillEntryList")));
        d.search("孙倩");
        assertFalse(d.listed("孙倩"));
        open("试用期员工查询");
        d.search("孙倩");
        d.item(1);
        assertTrue(d.waitFor(() -> "孙倩".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        // On the trial detail, the department shows as the one the person already had, since this
        // form never asked for one.
        assertEquals("财务部", d.text("item_perinfo_five_double_left_tv_data"));
    }

    @Test
    public void aWillEnterPersonPutOnTheBlacklistMovesToTheBlacklist() {
        willEnterList().search("马超");
        d.item(1);
        assertTrue(d.waitFor(() -> "马超".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        // The blacklist action confirms and returns to the will-enter list. The person then
        // appears among the blacklist with the blacklist state.
        d.click("button_blacklist").click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "操作成功".equals(d.latestToast()) && d.screen().equals("EmployeeWillEntryList")));
        d.search("马超");
        assertFalse(d.listed("马超"));
        open("黑名单人员查询");
        d.search("马超");
        assertTrue(d.listed("马超") && d.listed("黑名单"));
    }

    @Test
    public void aDeletedWillEnterPersonLeavesTheList() {
        willEnterList().search("朱琳");
        d.item(1);
        assertTrue(d.waitFor(() -> "朱琳".equals(d.textOrNull("item_perinfo_one_top_tv_data"))));
        // Deleting a will-enter person confirms, returns to EmployeeWillEntryList and removes the
        // person from a fresh search.
        d.click("button_delete").click("base_usual_confirm");
        assertTrue(d.waitFor(() -> "删除成功".equals(d.latestToast()) && d.screen().equals("EmployeeWillEntryList")));
        d.search("朱琳");
        assertFalse(d.listed("朱琳"));
    }

    // ---------------------------------------------------------------- helpers

    private static final String[][] LEAVES = {{"正式员工查询", "EmplList"}, {"试用期员工查询", "EmplTryList"},
            {"待试用期评审员工", "EmployeeTryWaitList"}, {"离职员工管理", "EmployeeQuitandLeaveList"}, {"黑名单人员查询", "BlackListList"}};

    /** Opens the menu leaf's screen as its menu entry does (a plain intent), from the main pager after a login. */
    private AppDriver open(String funName) {
        // Finds the pair whose menu name matches and opens its class in the humanmanger package. A
        // name that is not in LEAVES opens nothing, and the driver is returned unchanged.
        for (String[] leaf : LEAVES) {
            if (leaf[0].equals(funName)) {
                d.openFromPager("com.dalvoto.manage.ui.activity.hr.empl.humanmanger." + leaf[1]);
            }
        }
        return d;
    }

    /** The will-enter list, opened from its sub-menu among the work page's common apps as a person does after a login. */
    private AppDriver willEnterList() {
        // Logs in, puts the 员工管理 menu among the common apps, then opens its 预入职人员查询 entry. The
        // method returns only once EmployeeWillEntryList is the screen.
        d.login().addCommonApp("员工管理").menu("员工管理", "预入职人员查询");
        assertTrue(d.waitFor(() -> d.screen().equals("EmployeeWillEntryList")));
        return d;
    }
}
