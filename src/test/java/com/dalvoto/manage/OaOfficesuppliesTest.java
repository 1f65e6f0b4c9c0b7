/*
 * Drives the office-supplies screens end to end under Robolectric through an AppDriver that is
 * logged in before every test and closed after it. Most tests open a screen from the work page,
 * find a seeded record by search, and act on it through the detail's top-right popup and a confirm
 * dialog. They then rerun the list search to check the record's new state. Several tests follow
 * one record across screens, such as a saved borrow reaching the statistics or a submitted receive
 * lowering the stock in the warning list. The approval-form tests log in a second account to read
 * its newest to-do entry and build the Intent that opens that form's detail, then reopen it under
 * a fresh default login.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.OA.workForm.WF_WaitApproval;
import com.dalvoto.manage.ui.activity.oa.officesupplies.OfficeSupBorrowApplyDetailActivity;
import com.dalvoto.manage.ui.activity.oa.officesupplies.OfficeSupBorrowListActivity;
import com.dalvoto.manage.ui.activity.oa.officesupplies.OfficeSupReceiveApplyDetailActivity;
import com.dalvoto.manage.util.SPUtils;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The office supplies screens, from the work page's 办公用品 menu: stock and warnings, borrowing with
 * its returns and their audit, receiving, repairs, scrapping, schedules and statistics, and the
 * borrow and receive approval forms, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OaOfficesuppliesTest {

    private AppDriver d;

    /**
     * Runs before each test, so every test starts from a new driver that has already logged in
     * with the default account.
     */
    @Before
    public void logIn() {
        // A new driver per test keeps screens and toasts from one test out of the next.
        d = new AppDriver();
        d.login();
    }

    /** Opens 办公用品 from the work page's common apps, putting it there first, then the screen. */
    private void open(String screen) {
        d.workApp("办公用品", screen);
    }

    /** Searches the list for the text and opens the first row found. */
    private void openFound(String text) {
        // item(1) is reached through the driver that search returns, so the row opened is the
        // first one of the filtered list, not of the unfiltered one.
        d.search(text).item(1);
    }

    /** Opens the statistics from a start date in 2024, when the seeded records were made. */
    private void openStatisticsFrom2024() {
        open("办公用品统计");
        // Without this start date the seeded records fall outside the range; the search button
        // reruns the query with the new date.
        d.pickDate("start_ll", 2024, 1, 1).click("seartch_tv");
        // The first statistics row reads "借用" only once the query has come back, so callers can
        // rely on the kinds list being filled.
        assertTrue(d.waitFor(() -> d.text("item_center_title_tv").equals("借用")));
    }

    /** Adds a detail row and picks its supply, found by name, in the supplies list. */
    private void addSupply(String supply, String amount) {
        // The new detail row's supply field opens the supplies picker; the assertion after it
        // fails the test early if a different screen opened.
        d.click("add_line").click("dept_name_tv");
        assertEquals("SelectOfficeSupBaseInfoListActivity", d.screen());
        d.search(supply);
        // Picking the first search result and confirming it with the top-right bar returns to the
        // form.
        d.item(1).click("right_bar_ll");
        // The chosen name must be copied back into the row's supply field before the amount is
        // typed into the same row.
        assertEquals(supply, d.text("dept_name_tv"));
        d.type("amount_et", amount);
    }

    /**
     * Runs after each test, including failed ones, so screens left open by one test are closed
     * before the next.
     */
    @After
    public void closeScreens() {
        d.close();
    }

    // ------------------------------------------------------------------------------- borrowing

    @Test
    public void borrowFormAsksForTheBorrowerThenSavesAndTheListOpensTheBorrow() {
        open("办公用品借用列表");
        // The top-right bar opens the empty add form, and saving it at once must be refused with
        // the borrower prompt before any other field is checked.
        d.click("right_bar_ll").click("work_look_evaluate_btn");
        assertEquals("请选择借用人", d.latestToast());

        d.click("borrow_person_tv").chooseEmployees("赵强");
        d.type("day_et", "2");
        d.pick("borrow_time_tv", 2);
        d.pick("return_time_tv", 2);
        // With borrower, days and both times filled in, saving is still refused until at least one
        // detail row exists.
        d.click("work_look_evaluate_btn");
        assertEquals("请添加办公用品明细", d.latestToast());
        addSupply("签字笔", "3");
        d.click("work_look_evaluate_btn");
        // Saving returns to the borrow list; the row check waits separately because the list
        // reloads after the screen appears.
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupBorrowListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("借用人:赵强")));
        // The total is the sum of the detail amounts; one row of 3 gives 3.
        assertEquals("总借用数量:3", d.text("item_four_left_tv"));
        // A borrow saved from this list shows state "借用", while the receive and repair forms below
        // save as "暂存" and "提交".
        assertEquals("借用", d.text("approve_state_tv"));
        d.item(1);
        assertEquals("OfficeSupBorrowDetailActivity", d.screen());
        assertEquals("借用人:赵强", d.text("item_perinfo_one_top_tv"));
        assertEquals("名称:签字笔", d.text("item_top_title_tv_data"));
    }

    @Test
    public void borrowRowsNeedAQuantityAndDifferentSupplies() {
        open("办公用品借用列表");
        d.click("right_bar_ll");
        d.click("borrow_person_tv").chooseEmployees("李四");
        d.type("day_et", "1");
        d.pick("borrow_time_tv", 2);
        d.pick("return_time_tv", 2);
        // An empty amount is typed on purpose so that saving trips the per-row check for detail
        // row 1.
        addSupply("签字笔", "");
        d.click("work_plan_feedback_btn");
        // The toast names the row by its 1-based number, so the first row reads "明细(1)".
        assertEquals("明细(1)请输入申请数量", d.latestToast());

        // Adds a second detail row, which is child 1 of the rows list just under it.
        d.click("add_buton");
        RecyclerView rows = (RecyclerView) d.view("taskChild");
        // Clicks the supply field of that second row directly, since addSupply always works on the
        // field shared by id.
        rows.getChildAt(1).findViewById(R.id.dept_name_tv).performClick();
        // Lets the supplies picker start before its top-right bar is clicked.
        d.settle(300);
        // Confirming the picker with no supply chosen must be refused.
        d.click("right_bar_ll");
        assertEquals("请选择办公用品", d.latestToast());
        d.search("签字笔");
        // Choosing the supply already in row 1 for row 2 must be refused as a duplicate.
        d.item(1).click("right_bar_ll");
        assertEquals("不能添加重复的办公用品", d.latestToast());
    }

    @Test
    public void aBorrowListWithAnExpiredLoginGoesBackToTheLogin() {
        // Overwrites the stored login token before the list is opened directly by Intent,
        // bypassing the work page menu.
        SPUtils.saveString("token", "expired");
        d.open(new Intent(RuntimeEnvironment.getApplication(), OfficeSupBorrowListActivity.class));
        // The list's first request must fail on that token and send the app back to the login
        // screen with the expiry toast.
        assertTrue(d.waitFor(() -> d.screen().equals("LoginActivity")));
        assertEquals("身份过期，请重新登录", d.latestToast());
    }

    @Test
    public void aBorrowDraftIsSubmitted() {
        open("办公用品借用列表");
        openFound("季度汇报");
        d.click("right_bar_ll");
        // The top-right bar of the detail opens a popup of actions picked by label; the confirm
        // dialog follows for submit, delete and return.
        d.popup("提交");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupBorrowListActivity")));
        // Reruns the list search with the text still in the search box, so the row checked is the
        // record just changed.
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("借用")));
    }

    @Test
    public void aBorrowDraftIsDeleted() {
        open("办公用品借用列表");
        openFound("年会彩排");
        d.click("right_bar_ll");
        d.popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        // After the delete the same search finds nothing, so the empty view shows.
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void aSearchTextWithAnAmpersandIsSearchedWhole() {
        open("办公用品借用列表");
        // "新人培训" alone matches a seeded draft (aBorrowDraftIsEdited finds it), so an empty result
        // proves the text was not cut at the "&".
        d.search("新人培训&二期");
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void aBorrowDraftIsEdited() {
        open("办公用品借用列表");
        openFound("新人培训");
        d.click("right_bar_ll");
        d.popup("编辑");
        // The add screen is reused for editing and shows the edit title, filled from the draft.
        assertEquals("办公用品借用编辑", d.text("title_tv"));
        assertEquals("李四", d.text("borrow_person_tv"));
        d.type("common_add_et", "新人培训二期").click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        // The search text from openFound is a prefix of the new purpose, so the rerun search still
        // finds the edited row.
        assertTrue(d.waitFor(() -> d.text("item_nine_left_tv").equals("用途:新人培训二期")));
        assertEquals("借用人:李四", d.text("item_one_left_tv"));
    }

    @Test
    public void aVolumeKeyLeavesTheBorrowDraftInEditMode() {
        open("办公用品借用列表");
        openFound("新人培训");
        d.click("right_bar_ll");
        d.popup("编辑");
        // Sends a volume-down key to the open edit screen before saving, to check the key does not
        // switch the screen out of editing.
        d.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        d.type("common_add_et", "新人培训三期").click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("item_nine_left_tv").equals("用途:新人培训三期")));
        RecyclerView list = (RecyclerView) d.view("performance_list_recycler");
        // Exactly one row means the save updated the draft instead of adding a second copy.
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
    }

    @Test
    public void theOfficeReturnsABorrow() {
        open("办公用品借用列表");
        openFound("培训授课");
        d.click("right_bar_ll");
        d.popup("归还");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        // The office's own return goes straight to "已归还" with no audit step, unlike
        // myReturnWaitsForTheAudit.
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("已归还")));
        // The text must be longer than its label alone, so some actual return date was filled in
        // after the colon.
        assertTrue(d.text("item_eight_left_tv").length() > "实际归还日期:".length());
    }

    @Test
    public void myReturnWaitsForTheAudit() {
        open("我的借用列表");
        openFound("部门例会");
        // The detail shows the logged-in user as borrower, since this list holds only that user's
        // borrows.
        assertEquals("借用人:张明", d.text("item_perinfo_one_top_tv"));
        d.click("right_bar_ll");
        d.popup("归还");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupMyBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        // A return made by the borrower waits for the audit as "归还待确认" instead of going to "已归还".
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("归还待确认")));
    }

    @Test
    public void theReturnAuditNeedsARemarkThenConfirmsTheReturn() {
        open("归还审核列表");
        openFound("出差办公");
        d.click("right_bar_ll");
        d.popup("审核归还");
        assertEquals("OfficeSupReturnAuditActivity", d.screen());
        // Submitting the audit with an empty remark must be refused.
        d.click("work_feedback_submit_btn");
        assertEquals("备注不能为空", d.latestToast());
        d.type("common_add_et", "设备完好").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupReturnAuditListActivity")));
        // The audited record leaves the default filter, so the state filter is switched to "已归还"
        // and the search rerun to find it.
        d.click("common_double_top_right_ll").menu("已归还");
        d.search("出差办公");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("已归还")));
    }

    @Test
    public void aRefusedReturnShowsItsConfirmRecords() {
        open("归还审核列表");
        // The filter is set before the search so that openFound looks among refused returns only.
        d.click("common_double_top_right_ll").menu("拒绝归还");
        openFound("外出拍摄");
        d.click("right_bar_ll");
        d.popup("确认记录");
        assertEquals("OfficeSupSureRecordListActivity", d.screen());
        // The confirm records screen shows the remark given when the return was refused.
        assertTrue(d.waitFor(() -> d.text("item_eight_left_tv").equals("备注:镜头划伤")));
        assertEquals("拒绝归还", d.text("number_plate_tv"));
    }

    @Test
    public void theBorrowListPagesAndFiltersByState() {
        open("办公用品借用列表");
        RecyclerView list = (RecyclerView) d.view("performance_list_recycler");
        // scrolled to its end, the list asks for the next page of two rows
        assertTrue(d.waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // More than four rows means at least one page beyond the first has been appended.
            return list.getAdapter().getItemCount() > 4;
        }));
        // Picking a state only sets the filter; the search button below is what reruns the list
        // with it.
        d.click("common_double_top_right_ll").menu("已归还");
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("已归还")));
        // Checks every laid-out row, not just the first, so a row of another state on the page
        // fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView state = list.getChildAt(i).findViewById(R.id.approve_state_tv);
            // Children without a state view are skipped, so only rows that show a state are
            // compared.
            if (state != null) assertEquals("已归还", state.getText().toString());
        }
    }

    // ------------------------------------------------------------------------------- receiving

    @Test
    public void receiveFormAsksForTheReceiverThenSavesAndTheListOpensTheReceive() {
        open("办公用品领取列表");
        // As with borrows, saving the empty form must be refused first for the missing receiver.
        d.click("right_bar_ll").click("work_plan_feedback_btn");
        assertEquals("请选择领取人", d.latestToast());

        d.click("receive_person_tv").chooseEmployees("王芳");
        d.pick("receive_time_tv", 2);
        addSupply("A4打印纸", "4");
        d.click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupReceiveListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("领取人:王芳")));
        assertEquals("总领取数量:4", d.text("item_four_left_tv"));
        // A receive saved from this list starts as "暂存" and is only submitted from its detail.
        assertEquals("暂存", d.text("approve_state_tv"));
        d.item(1);
        assertEquals("OfficeSupReceiveDetailActivity", d.screen());
        assertEquals("领取人:王芳", d.text("item_perinfo_one_top_tv"));
        // startsWith is used because more text follows the amount in the same view.
        assertTrue(d.text("item_bottom_left_tv").startsWith("申请数量:4"));
    }

    @Test
    public void aReceiveDraftIsSubmitted() {
        open("办公用品领取列表");
        openFound("会议资料装订");
        d.click("right_bar_ll");
        d.popup("提交");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupReceiveListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("提交")));
    }

    @Test
    public void aReceiveTakesItsNumbersOutOfTheStockOnceSubmitted() {
        open("办公用品领取列表");
        d.click("right_bar_ll").click("receive_person_tv").chooseEmployees("王芳");
        d.pick("receive_time_tv", 2);
        // Takes 40 of a supply that the warning test shows as "库存正常", to push its stock below its
        // lower limit.
        addSupply("订书机", "40");
        d.click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("领取人:王芳")));
        // Opens the new receive and its detail's top-right bar, to submit it as
        // aReceiveDraftIsSubmitted does.
        d.item(1).click("right_bar_ll");
        d.popup("提交");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupReceiveListActivity")));
        // Goes back to the office-supplies menu to open the warning list from there.
        d.back();
        d.menu("办公用品预警列表");
        d.search("订书机");
        // Stock reads 5 only after the submit; the receive was saved first and the stock is
        // checked once it is submitted.
        assertTrue(d.waitFor(() -> d.text("item_four_left_tv").equals("库存数量:5")));
        assertEquals("库存不足,请注意", d.text("out_car_time_tv"));
    }

    @Test
    public void aReceiveDraftIsDeleted() {
        open("办公用品领取列表");
        openFound("部门团建");
        d.click("right_bar_ll");
        d.popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupReceiveListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void aReceiveDraftIsEdited() {
        open("办公用品领取列表");
        openFound("档案整理");
        d.click("right_bar_ll");
        d.popup("编辑");
        assertEquals("办公用品领取编辑", d.text("title_tv"));
        // The edit form is filled from the draft, including its receiver.
        assertEquals("张明", d.text("receive_person_tv"));
        d.type("amount_et", "6").click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupReceiveListActivity")));
        d.click("common_double_bottom_search_tv");
        // Changing the single row's amount to 6 makes the total 6, so the total is recomputed on
        // save.
        assertTrue(d.waitFor(() -> d.text("item_four_left_tv").equals("总领取数量:6")));
    }

    @Test
    public void myReceiveListShowsOnlyMine() {
        open("我的领取列表");
        // The first row of this list names the logged-in user as receiver.
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("领取人:张明")));
        d.item(1);
        assertEquals("OfficeSupReceiveDetailActivity", d.screen());
        assertEquals("领取人:张明", d.text("item_perinfo_one_top_tv"));
    }

    @Test
    public void aStatePickedWithoutSearchingLeavesTheNextPagesOfTheReceiveList() {
        open("办公用品领取列表");
        RecyclerView list = (RecyclerView) d.view("performance_list_recycler");
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        // The first page holds two rows; waiting for exactly two makes sure later pages are not
        // loaded yet.
        assertTrue(d.waitFor(() -> rows.getData().size() == 2));
        // The state is picked but no search is run, so the list keeps the query it was loaded
        // with.
        d.click("common_double_top_right_ll").menu("暂存");
        // scrolled to its end, the list loads the next pages of the query it shows: all six receives
        for (int i = 0; i < 50; i++) {
            list.scrollToPosition(rows.getItemCount() - 1);
            d.settle(50);
        }
        // Six rows means the later pages came from the unfiltered query the list shows, not from
        // the picked "暂存" filter.
        assertEquals(6, rows.getData().size());
    }

    // ------------------------------------------------------------------------------- repairs

    @Test
    public void repairFormAsksForTheDepartmentThenSavesAndTheListShowsIt() {
        open("办公用品维修列表");
        d.click("right_bar_ll").click("work_look_evaluate_btn");
        // The repair form checks the department before anything else.
        assertEquals("请选择维修部门", d.latestToast());

        d.click("repair_dept_tv").chooseDept("财务部");
        d.click("repair_person_tv").chooseEmployees("陈静");
        d.pick("repair_time_tv", 2);
        d.pick("complate_repair_time_tv", 2);
        addSupply("订书机", "2");
        d.click("work_look_evaluate_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupRepairListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("维修人:陈静")));
        assertEquals("总维修数量:2", d.text("item_four_left_tv"));
        // A repair saved from this list shows "提交" at once.
        assertEquals("提交", d.text("approve_state_tv"));
        d.item(1);
        assertEquals("OfficeSupRepairDetailActivity", d.screen());
        assertEquals("维修人:陈静", d.text("item_perinfo_one_top_tv"));
        // The department chosen with chooseDept shows on the detail under the repairer.
        assertEquals("维修部门:财务部", d.text("item_perinfo_one_bottom_tv"));
    }

    @Test
    public void aRepairDraftIsSubmitted() {
        open("办公用品维修列表");
        openFound("卡钉");
        d.click("right_bar_ll");
        d.popup("提交");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupRepairListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("提交")));
    }

    @Test
    public void aRepairDraftIsDeleted() {
        open("办公用品维修列表");
        openFound("无法开机");
        d.click("right_bar_ll");
        d.popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupRepairListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void aRepairDraftIsEdited() {
        open("办公用品维修列表");
        openFound("弹簧断裂");
        d.click("right_bar_ll");
        d.popup("编辑");
        assertEquals("办公用品维修编辑", d.text("title_tv"));
        // The edit form is filled from the seeded draft's department.
        assertEquals("人事部", d.text("repair_dept_tv"));
        d.type("common_add_et", "弹簧与底座断裂").click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupRepairListActivity")));
        // Searching by "底座", a word only the new reason holds, finds the row only if the reason
        // was saved.
        d.search("底座");
        assertTrue(d.waitFor(() -> d.text("item_eight_left_tv").equals("维修原因:弹簧与底座断裂")));
        assertEquals("维修人:李四", d.text("item_one_left_tv"));
    }

    @Test
    public void aVolumeKeyLeavesTheRepairEditAnUpdate() {
        open("办公用品维修列表");
        openFound("弹簧断裂");
        d.click("right_bar_ll");
        d.popup("编辑");
        // Volume-down sent to the edit screen before saving, as in the borrow case.
        d.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        d.click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupRepairListActivity")));
        // The "修改成功" toast shows the save still went as an update after the key event.
        assertEquals("修改成功", d.latestToast());
    }

    @Test
    public void aRepairedSupplyGoesBackIntoStockWithBothTimes() {
        open("办公用品维修列表");
        openFound("灯泡损坏");
        d.click("right_bar_ll");
        d.popup("入库");
        // The put-in action opens a dialog rather than a screen, so its views are reached through
        // the dialog Robolectric recorded last.
        Dialog putIn = ShadowDialog.getLatestDialog();
        // Confirming with no times must be refused for the actual completion time first.
        putIn.findViewById(R.id.btn_confirm).performClick();
        d.settle(100);
        assertEquals("请选择实际完成时间", d.latestToast());
        d.pick(putIn.findViewById(R.id.fact_repair_time_tv), 2);
        // With only the completion time picked, the confirm is refused for the put-in time.
        putIn.findViewById(R.id.btn_confirm).performClick();
        d.settle(100);
        assertEquals("请选择入库时间", d.latestToast());
        d.pick(putIn.findViewById(R.id.put_in_time_tv), 2);
        putIn.findViewById(R.id.btn_confirm).performClick();
        // Each confirm is followed by a short settle so the toast or the screen change can happen.
        d.settle(100);
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupRepairListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("入库")));
        // The list must show the same put-in time text that was picked in the dialog.
        assertEquals(((TextView) putIn.findViewById(R.id.put_in_time_tv)).getText().toString(), d.text("indate_time_tv"));
    }

    // ------------------------------------------------------------------------------- scrapping

    @Test
    public void scrapFormAsksForTheTimeThenSavesTheChosenSupplyAndTheListShowsIt() {
        open("办公用品报废列表");
        d.click("right_bar_ll").click("work_look_evaluate_btn");
        // The scrap form checks the scrap time before the detail rows.
        assertEquals("请选择报废时间", d.latestToast());

        d.pick("scrap_time_tv", 2);
        d.click("work_look_evaluate_btn");
        assertEquals("请添加办公用品明细", d.latestToast());
        addSupply("投影仪", "1");
        d.type("common_add_et", "灯泡老化").click("work_look_evaluate_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupScrapListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_nine_left_tv").equals("报废说明:灯泡老化")));
        assertEquals("总报废数量:1", d.text("item_four_left_tv"));
        d.item(1);
        assertEquals("OfficeSupScrapDetailActivity", d.screen());
        // The operator is the logged-in user; the form asks for no person.
        assertEquals("操作人:张明", d.text("item_perinfo_one_top_tv"));
        assertEquals("名称:投影仪", d.text("item_top_title_tv_data"));
    }

    @Test
    public void aScrapDraftIsSubmitted() {
        open("办公用品报废列表");
        openFound("受潮");
        d.click("right_bar_ll");
        d.popup("提交");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupScrapListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("提交")));
    }

    @Test
    public void aScrapDraftIsDeleted() {
        open("办公用品报废列表");
        openFound("笔芯漏墨");
        d.click("right_bar_ll");
        d.popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupScrapListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void aScrapDraftIsEdited() {
        open("办公用品报废列表");
        openFound("外壳破裂");
        d.click("right_bar_ll");
        d.popup("编辑");
        assertEquals("办公用品报废编辑", d.text("title_tv"));
        assertEquals("订书机", d.text("dept_name_tv"));
        d.type("amount_et", "2").click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupScrapListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("item_four_left_tv").equals("总报废数量:2")));
    }

    // ------------------------------------------------------------------------------- stock

    @Test
    public void theStockListOpensTheSupplyAndItsPutInRecords() {
        open("办公用品库存列表");
        openFound("签字笔");
        assertEquals("OfficeSupBaseInfoDetailActivity", d.screen());
        assertEquals("签字笔", d.text("name_tv"));
        assertEquals("支", d.text("measure_uint_name_tv"));
        d.click("right_bar_ll");
        // On the stock detail the top-right bar opens that supply's put-in records.
        assertEquals("OfficeSupPutInStorgeListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("名称:签字笔")));
    }

    @Test
    public void theWarningListTellsStockOutsideItsLimits() {
        open("办公用品预警列表");
        // Three searches cover the three messages: stock under its limits, stock over them, and
        // stock within them.
        d.search("A4打印纸");
        assertTrue(d.waitFor(() -> d.text("out_car_time_tv").equals("库存不足,请注意")));
        d.search("笔记本电脑");
        assertTrue(d.waitFor(() -> d.text("out_car_time_tv").equals("库存过多")));
        d.search("订书机");
        assertTrue(d.waitFor(() -> d.text("out_car_time_tv").equals("库存正常")));
        // In this list the state view holds the measure unit, not an approval state.
        assertEquals("个", d.text("approve_state_tv"));
        // The unit must sit in the same parent as its title view, so the two are laid out together
        // in one row.
        assertEquals(d.view("approve_state_title_tv").getParent(), d.view("approve_state_tv").getParent());
        d.item(1);
        assertEquals("订书机", d.text("name_tv"));
    }

    // ------------------------------------------------------------------------------- schedules and statistics

    @Test
    public void theBorrowScheduleListsWhoBorrowedWhat() {
        open("人员借用明细表");
        d.search("赵强");
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("员工姓名:赵强")));
        // startsWith is used because the unit follows the number in the same text.
        assertTrue(d.text("item_four_left_tv").startsWith("借用数量:1"));
        assertEquals("部门:技术部", d.text("approve_state_title_tv"));
    }

    @Test
    public void theReceiveScheduleListsWhoReceivedWhat() {
        open("人员领取明细表");
        d.search("王芳");
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("员工姓名:王芳")));
        // Here the unit is part of the expected text: 5 followed by "包".
        assertEquals("领取数量:5包", d.text("item_four_left_tv"));
        assertEquals("名称:A4打印纸", d.text("item_two_left_tv"));
    }

    @Test
    public void aSavedBorrowCountsInTheStatisticsTheScheduleAndTheStatisticsOfItsType() {
        open("办公用品统计");
        // Without a start date the count of borrows is checked before and after one is saved,
        // going from "0" to "1".
        assertTrue(d.waitFor(() -> d.text("item_center_title_tv").equals("借用")));
        assertEquals("0", d.text("item_center_title_tv_data"));
        // Goes back to the office-supplies menu and opens the borrow list's add form.
        d.back().menu("办公用品借用列表").click("right_bar_ll");
        d.click("borrow_person_tv").chooseEmployees("赵强");
        d.type("day_et", "2");
        d.pick("borrow_time_tv", 2);
        d.pick("return_time_tv", 2);
        addSupply("签字笔", "3");
        d.click("work_look_evaluate_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficeSupBorrowListActivity")));

        d.back().menu("办公用品统计");
        assertTrue(d.waitFor(() -> d.text("item_center_title_tv_data").equals("1")));
        d.back().menu("人员借用明细表");
        d.search("签字笔");
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("员工姓名:赵强")));
        // The schedule joins the amount saved, 3, with the supply's unit "支", the unit the stock
        // detail shows for this supply.
        assertEquals("借用数量:3支", d.text("item_four_left_tv"));
        d.back().menu("办公用品借用统计");
        d.search("办公文具");
        // The type statistics count the same 3, found under the supply's type "办公文具".
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("借用数量:3")));
    }

    @Test
    public void theBorrowStatisticsOpenTheBorrowsOfAType() {
        open("办公用品借用统计");
        openFound("电子设备");
        // Opening a type's row leads to the schedule of the borrows of that type.
        assertEquals("OfficeSupBorrowStatisticsSheduleListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").startsWith("名称:")));
        String name = d.text("item_two_left_tv");
        // Either of the type's two supplies may come first, so both are accepted.
        assertTrue(name.equals("名称:笔记本电脑") || name.equals("名称:投影仪"));
    }

    @Test
    public void theReceiveStatisticsOpenTheReceivesOfAType() {
        open("办公用品领取统计");
        openFound("办公耗材");
        assertEquals("OfficeSupReceiveStatisticsSheduleListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("名称:A4打印纸")));
    }

    @Test
    public void theInventoryCostSumsThePutInsOfTheYearPickedAndOpensTheSupplysPutIns() {
        open("库存费用统计");
        // The statistics are reloaded for the year of the picked start date.
        d.pickDate("start_ll", 2024, 1, 1);
        assertTrue(d.waitFor(() -> d.text("companyName_tv").equals("名称:签字笔")));
        // The first supply row shows its values as text; "610.00" keeps two decimals while the
        // other two are whole numbers.
        assertEquals("3", d.text("left_tv_data"));
        assertEquals("610.00", d.text("center_tv_data"));
        assertEquals("400", d.text("right_tv_data"));
        BarChart chart = (BarChart) d.view("barChart1");
        // The chart has one bar per supply: 5 entries in its first data set.
        assertEquals(5, chart.getData().getDataSets().get(0).getEntries().size());
        RecyclerView supplies = (RecyclerView) d.view("empl_count_list_recycler");
        d.pickDate("start_ll", 2025, 1, 1);
        // Picking 2025 must empty the supplies list, since the put-ins counted are from 2024.
        assertTrue(d.waitFor(() -> supplies.getAdapter().getItemCount() == 0));
        d.pickDate("start_ll", 2024, 1, 1);
        // Going back to 2024 refills the list with the same 5 supplies the chart showed.
        assertTrue(d.waitFor(() -> supplies.getAdapter().getItemCount() == 5));
        d.item(1);
        // The first supply's row opens that supply's put-ins for the statistics.
        assertEquals("OfficeSupInventoryPricePutInStorgeStatisticsListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("名称:签字笔")));
    }

    @Test
    public void theStatisticsOpenTheBorrowsAndTheirDetail() {
        openStatisticsFrom2024();
        // The borrow kind is picked by its label in the statistics list.
        d.menu("借用");
        assertEquals("OfficeSupBorrowDetailListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").startsWith("借用人:")));
        d.item(1);
        assertEquals("OfficeSupBorrowDetailActivity", d.screen());
        assertTrue(d.text("item_perinfo_one_top_tv").startsWith("借用人:"));
    }

    @Test
    public void theStatisticsOpenTheReceivesAndTheirDetail() {
        openStatisticsFrom2024();
        RecyclerView kinds = (RecyclerView) d.view("empl_count_list_recycler");
        // Brings the later kinds into view before one is picked by its label; the borrow kind
        // needs no scroll.
        kinds.scrollToPosition(3);
        d.settle(100);
        d.menu("领取");
        assertEquals("OfficeSupReceiveDetailListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").startsWith("领取人:")));
        d.item(1);
        assertEquals("OfficeSupReceiveDetailActivity", d.screen());
    }

    @Test
    public void theStatisticsOpenTheRepairsAndTheirDetail() {
        openStatisticsFrom2024();
        RecyclerView kinds = (RecyclerView) d.view("empl_count_list_recycler");
        kinds.scrollToPosition(3);
        d.settle(100);
        d.menu("维修");
        assertEquals("OfficeSupRepairDetailListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").startsWith("维修人:")));
        d.item(1);
        assertEquals("OfficeSupRepairDetailActivity", d.screen());
    }

    @Test
    public void theStatisticsOpenTheScrapsAndTheirDetail() {
        openStatisticsFrom2024();
        RecyclerView kinds = (RecyclerView) d.view("empl_count_list_recycler");
        kinds.scrollToPosition(3);
        d.settle(100);
        d.menu("报废");
        assertEquals("OfficeSupScrapDetailListActivity", d.screen());
        // Scrap rows start with the scrap time in the second view rather than a person in the
        // first.
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").startsWith("报废时间:")));
        d.item(1);
        assertEquals("OfficeSupScrapDetailActivity", d.screen());
    }

    // ------------------------------------------------------------------------------- the approval forms

    /** The approver's to-do list on the work page: its newest entry's form, as the approval lists open it. */
    private Intent newestToDo(String title, Class<?> detail, String type) {
        // A second driver logged in with another account, whose work page holds the to-do entry.
        AppDriver approver = new AppDriver();
        assertTrue(approver.login("lisi", "123456"));
        approver.work();
        // Waits until the newest to-do entry is the application just submitted, matched by its
        // title.
        assertTrue(approver.waitFor(() -> approver.text("item_top_title_tv_data").equals(title)));
        RecyclerView toDo = (RecyclerView) approver.view("performance_list_recycler");
        // Entry 0 of the adapter's data is the newest one, whose ids the Intent carries.
        WF_WaitApproval item = (WF_WaitApproval) ((BaseQuickAdapter) toDo.getAdapter()).getData().get(0);
        // The default account is logged in again on a fresh driver, so the form opens under that
        // login and @After closes this driver.
        d = new AppDriver();
        d.login();
        // Copies the form id, workflow instance id, node id and notice user id from the entry into
        // the extras the detail screen reads.
        return new Intent(RuntimeEnvironment.getApplication(), detail).putExtra("type", type)
                .putExtra("id", item.getApplyFormID()).putExtra("workflowid", item.getInsWorkFlowID())
                .putExtra("insnodeid", item.getInsNodeID()).putExtra("appuserid", item.getNoticeUserID());
    }

    @Test
    public void theBorrowApplicationAsksForTheDaysThenReachesTheApprover() {
        // The application form is reached through "更多审批" on the work page, not through the
        // office-supplies menu.
        d.work().menu("更多审批", "新增办公用品借用");
        // The applicant field is filled from the login; waiting for it makes sure the form has
        // loaded.
        assertTrue(d.waitFor(() -> d.text("empl_tv").equals("张明")));
        d.click("work_feedback_submit_btn");
        // The first check on submit is the number of days.
        assertEquals("借用天数不能为空", d.latestToast());
        d.type("day_et", "3");
        d.pick("borrow_time_tv", 2);
        d.pick("return_time_tv", 2);
        addSupply("笔记本电脑", "1");
        d.type("common_add_et", "项目驻场").click("work_feedback_submit_btn");
        // A sent application closes the form and lands on ThreeMenuActivity.
        assertTrue(d.waitFor(() -> d.screen().equals("ThreeMenuActivity")));
        d.back().menu("审批管理", "我的申请");
        assertTrue(d.waitFor(() -> d.text("item_top_title_tv_data").equals("办公用品借用申请")));
        // The new application heads "我的申请" and shows "审批中".
        assertEquals("审批中", d.text("item_center_title_tv_data"));

        // Builds the Intent from the approver's to-do list and opens it for the applicant's login.
        Intent toDo = newestToDo("张明的办公用品借用申请", OfficeSupBorrowApplyDetailActivity.class, "1");
        d.open(toDo);
        assertTrue(d.waitFor(() -> d.text("use_remark_tv").equals("项目驻场")));
        assertEquals("张明", d.text("item_perinfo_one_top_tv"));
        // The days typed on the form, 3, reach the approver's view of it.
        assertEquals("3", d.text("borrow_day_tv"));
        assertEquals("名称:笔记本电脑", d.text("item_top_title_tv_data"));
    }

    /** Opens the album from the form's pictures and backs out of it without a pick. */
    private void backOutOfThePictures() {
        // Opens the picture popup from the first picture cell and picks the album button.
        d.item(d.view("images_gv"), 1).popupButton("item_popupwindows_Photo");
        // The album opens on its own screen.
        assertEquals("TestActivity", d.screen());
        // Backing out without a pick must return to the add form, not close it as well.
        d.back();
    }

    @Test
    public void backingOutOfThePicturesKeepsTheBorrowApplication() {
        d.work().menu("更多审批", "新增办公用品借用");
        backOutOfThePictures();
        assertEquals("OfficeSupBorrowApplyAddActivity", d.screen());
    }

    @Test
    public void theReceiveApplicationAsksForTheTimeThenReachesTheApprover() {
        d.work().menu("更多审批", "新增办公用品领用");
        assertTrue(d.waitFor(() -> d.text("empl_tv").equals("张明")));
        d.click("work_feedback_submit_btn");
        // The first check on the receive application is the receive time.
        assertEquals("请选择领取时间", d.latestToast());
        d.pick("receive_time_tv", 2);
        addSupply("订书机", "2");
        d.type("common_add_et", "新工位").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("ThreeMenuActivity")));

        Intent toDo = newestToDo("张明的办公用品领用申请", OfficeSupReceiveApplyDetailActivity.class, "1");
        d.open(toDo);
        assertTrue(d.waitFor(() -> d.text("use_remark_tv").equals("新工位")));
        // The approver's view shows the applicant's department under the name.
        assertEquals("总经办", d.text("item_perinfo_one_bottom_tv"));
        assertEquals("名称:订书机", d.text("item_top_title_tv_data"));
    }

    @Test
    public void backingOutOfThePicturesKeepsTheReceiveApplication() {
        d.work().menu("更多审批", "新增办公用品领用");
        backOutOfThePictures();
        assertEquals("OfficeSupReceiveApplyAddActivity", d.screen());
    }

    private Intent myApplication(Class<?> detail) {
        // Builds the detail Intent from fixed extras for application "1", with empty workflow and
        // node ids, as no to-do entry is read.
        return new Intent(RuntimeEnvironment.getApplication(), detail).putExtra("type", "4").putExtra("ApplyState", "4")
                .putExtra("id", "1").putExtra("workflowid", "").putExtra("insnodeid", "").putExtra("appuserid", "2");
    }

    @Test
    public void aSentBackBorrowApplicationIsEdited() {
        d.open(myApplication(OfficeSupBorrowApplyDetailActivity.class));
        assertTrue(d.waitFor(() -> d.text("use_remark_tv").equals("出差办公")));
        d.click("right_bar_ll");
        d.popup("编辑");
        assertEquals("编辑办公用品借用", d.text("title_tv"));
        // The edit form is filled from the stored application: 2 days.
        assertEquals("2", d.text("day_et"));
        d.type("day_et", "4").click("work_feedback_submit_btn");
        // Both the detail and the edit screens start with this prefix, so waiting until neither
        // shows means the save closed them.
        assertTrue(d.waitFor(() -> !d.screen().startsWith("OfficeSupBorrowApply")));
        // Reopening the same application reads it again, so the 4 days shown come from the saved
        // edit.
        d.open(myApplication(OfficeSupBorrowApplyDetailActivity.class));
        assertTrue(d.waitFor(() -> d.text("borrow_day_tv").equals("4")));
    }

    @Test
    public void aSentBackReceiveApplicationIsEdited() {
        d.open(myApplication(OfficeSupReceiveApplyDetailActivity.class));
        assertTrue(d.waitFor(() -> d.text("use_remark_tv").equals("日常办公")));
        d.click("right_bar_ll");
        d.popup("编辑");
        assertEquals("编辑办公用品领用", d.text("title_tv"));
        d.type("common_add_et", "日常办公补领").click("work_feedback_submit_btn");
        // Same wait as the borrow case: saving closes both the detail and the edit screens.
        assertTrue(d.waitFor(() -> !d.screen().startsWith("OfficeSupReceiveApply")));
        d.open(myApplication(OfficeSupReceiveApplyDetailActivity.class));
        // Reopening shows the new usage text, so the edit was stored and not just shown.
        assertTrue(d.waitFor(() -> d.text("use_remark_tv").equals("日常办公补领")));
    }
}
