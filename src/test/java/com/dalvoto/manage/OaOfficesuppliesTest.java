package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.model.bean.evenbusBean.DeptEvb;
import com.dalvoto.manage.model.bean.evenbusBean.ShareUserEvb;

import org.greenrobot.eventbus.EventBus;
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

    @Before
    public void logIn() {
        d = new AppDriver();
        d.login();
    }

    private void open(String screen) {
        d.menu("办公用品", screen);
    }

    /** Searches the list for the text and opens the first row found. */
    private void openFound(String text) {
        d.type("common_double_bottom_key_et", text).click("common_double_bottom_search_tv");
        d.item(1);
    }

    private String screen() {
        return d.current().getClass().getSimpleName();
    }

    /** Clicks the entry of the screen's menu (the popup under its title bar) that shows this text. */
    private void popup(String text) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View entry = find(window.getContentView(), text);
        entry.performClick();
        d.settle(300);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the picker of a date field and accepts what it offers (the date, then the time when it asks). */
    private void pick(String field, int dialogs) {
        pick(d.view(field), dialogs);
    }

    private void pick(View field, int dialogs) {
        field.performClick();
        d.settle(100);
        for (int i = 0; i < dialogs; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            d.settle(100);
        }
    }

    /** The employee picker's answer: it posts the chosen employee with the caller's number, then closes. */
    private void chooseEmployee(String field, String emplId, String name) {
        d.click(field);
        ShareUserEvb chosen = new ShareUserEvb();
        chosen.setNumber("0");
        chosen.setUserId(emplId);
        chosen.setUserName(name);
        EventBus.getDefault().post(chosen);
        d.back();
    }

    /** Adds a detail row and picks its supply, found by name, in the supplies list. */
    private void addSupply(String supply, String amount) {
        d.click("add_line").click("dept_name_tv");
        assertEquals("SelectOfficeSupBaseInfoListActivity", screen());
        d.type("common_double_bottom_key_et", supply).click("common_double_bottom_search_tv");
        d.item(1).click("right_bar_ll");
        assertEquals(supply, d.text("dept_name_tv"));
        d.type("amount_et", amount);
    }

    // ------------------------------------------------------------------------------- borrowing

    @Test
    public void borrowListOpensTheBorrowPicked() {
        open("办公用品借用列表");
        String borrower = d.text("item_one_left_tv");
        d.item(1);
        assertEquals("OfficeSupBorrowDetailActivity", screen());
        assertEquals(borrower, d.text("item_perinfo_one_top_tv"));
        assertTrue(d.text("item_top_title_tv_data").startsWith("名称:"));
    }

    @Test
    public void borrowFormAsksForTheBorrowerThenSavesAndTheListShowsIt() {
        open("办公用品借用列表");
        d.click("right_bar_ll").click("work_look_evaluate_btn");
        assertEquals("请选择借用人", d.latestToast());

        chooseEmployee("borrow_person_tv", "4", "赵强");
        d.type("day_et", "2");
        pick("borrow_time_tv", 2);
        pick("return_time_tv", 2);
        d.click("work_look_evaluate_btn");
        assertEquals("请添加办公用品明细", d.latestToast());
        addSupply("签字笔", "3");
        d.click("work_look_evaluate_btn");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupBorrowListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("借用人:赵强")));
        assertEquals("总借用数量:3", d.text("item_four_left_tv"));
        assertEquals("借用", d.text("approve_state_tv"));
    }

    @Test
    public void aBorrowDraftIsSubmitted() {
        open("办公用品借用列表");
        openFound("季度汇报");
        d.click("right_bar_ll");
        popup("提交");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("借用")));
    }

    @Test
    public void aBorrowDraftIsDeleted() {
        open("办公用品借用列表");
        openFound("年会彩排");
        d.click("right_bar_ll");
        popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void aBorrowDraftIsEdited() {
        open("办公用品借用列表");
        openFound("新人培训");
        d.click("right_bar_ll");
        popup("编辑");
        assertEquals("办公用品借用编辑", d.text("title_tv"));
        assertEquals("李四", d.text("borrow_person_tv"));
        d.type("common_add_et", "新人培训二期").click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("item_nine_left_tv").equals("用途:新人培训二期")));
        assertEquals("借用人:李四", d.text("item_one_left_tv"));
    }

    @Test
    public void theOfficeReturnsABorrow() {
        open("办公用品借用列表");
        openFound("培训授课");
        d.click("right_bar_ll");
        popup("归还");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("已归还")));
        assertTrue(d.text("item_eight_left_tv").length() > "实际归还日期:".length());
    }

    @Test
    public void myReturnWaitsForTheAudit() {
        open("我的借用列表");
        openFound("部门例会");
        assertEquals("借用人:张明", d.text("item_perinfo_one_top_tv"));
        d.click("right_bar_ll");
        popup("归还");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupMyBorrowListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("归还待确认")));
    }

    @Test
    public void theReturnAuditNeedsARemarkThenConfirmsTheReturn() {
        open("归还审核列表");
        openFound("出差办公");
        d.click("right_bar_ll");
        popup("审核归还");
        assertEquals("OfficeSupReturnAuditActivity", screen());
        d.click("work_feedback_submit_btn");
        assertEquals("备注不能为空", d.latestToast());
        d.type("common_add_et", "设备完好").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupReturnAuditListActivity")));
        d.click("common_double_top_right_ll").menu("已归还");
        d.type("common_double_bottom_key_et", "出差办公").click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("已归还")));
    }

    @Test
    public void aRefusedReturnShowsItsConfirmRecords() {
        open("归还审核列表");
        d.click("common_double_top_right_ll").menu("拒绝归还");
        openFound("外出拍摄");
        d.click("right_bar_ll");
        popup("确认记录");
        assertEquals("OfficeSupSureRecordListActivity", screen());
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
            return list.getAdapter().getItemCount() > 4;
        }));
        d.click("common_double_top_right_ll").menu("已归还");
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("已归还")));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView state = list.getChildAt(i).findViewById(R.id.approve_state_tv);
            if (state != null) assertEquals("已归还", state.getText().toString());
        }
    }

    // ------------------------------------------------------------------------------- receiving

    @Test
    public void receiveListOpensTheReceivePicked() {
        open("办公用品领取列表");
        String receiver = d.text("item_one_left_tv");
        d.item(1);
        assertEquals("OfficeSupReceiveDetailActivity", screen());
        assertEquals(receiver, d.text("item_perinfo_one_top_tv"));
        assertTrue(d.text("item_bottom_left_tv").startsWith("申请数量:"));
    }

    @Test
    public void receiveFormAsksForTheReceiverThenSavesAndTheListShowsIt() {
        open("办公用品领取列表");
        d.click("right_bar_ll").click("work_plan_feedback_btn");
        assertEquals("请选择领取人", d.latestToast());

        chooseEmployee("receive_person_tv", "3", "王芳");
        pick("receive_time_tv", 2);
        addSupply("A4打印纸", "4");
        d.click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupReceiveListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("领取人:王芳")));
        assertEquals("总领取数量:4", d.text("item_four_left_tv"));
        assertEquals("暂存", d.text("approve_state_tv"));
    }

    @Test
    public void aReceiveDraftIsSubmitted() {
        open("办公用品领取列表");
        openFound("会议资料装订");
        d.click("right_bar_ll");
        popup("提交");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupReceiveListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("提交")));
    }

    @Test
    public void aReceiveDraftIsDeleted() {
        open("办公用品领取列表");
        openFound("部门团建");
        d.click("right_bar_ll");
        popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupReceiveListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void aReceiveDraftIsEdited() {
        open("办公用品领取列表");
        openFound("档案整理");
        d.click("right_bar_ll");
        popup("编辑");
        assertEquals("办公用品领取编辑", d.text("title_tv"));
        assertEquals("张明", d.text("receive_person_tv"));
        d.type("amount_et", "6").click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupReceiveListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("item_four_left_tv").equals("总领取数量:6")));
    }

    @Test
    public void myReceiveListShowsOnlyMine() {
        open("我的领取列表");
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("领取人:张明")));
        d.item(1);
        assertEquals("OfficeSupReceiveDetailActivity", screen());
        assertEquals("领取人:张明", d.text("item_perinfo_one_top_tv"));
    }

    // ------------------------------------------------------------------------------- repairs

    @Test
    public void repairListOpensTheRepairPicked() {
        open("办公用品维修列表");
        String repairer = d.text("item_one_left_tv");
        d.item(1);
        assertEquals("OfficeSupRepairDetailActivity", screen());
        assertEquals(repairer, d.text("item_perinfo_one_top_tv"));
        assertTrue(d.text("item_top_title_tv_data").startsWith("名称:"));
    }

    @Test
    public void repairFormAsksForTheDepartmentThenSavesAndTheListShowsIt() {
        open("办公用品维修列表");
        d.click("right_bar_ll").click("work_look_evaluate_btn");
        assertEquals("请选择维修部门", d.latestToast());

        // the department picker's answer (it posts the chosen department with the caller's number)
        DeptEvb dept = new DeptEvb();
        dept.setType("1");
        dept.setNumber("0");
        dept.setDeptId("3");
        dept.setDeptName("财务部");
        EventBus.getDefault().post(dept);
        chooseEmployee("repair_person_tv", "5", "陈静");
        pick("repair_time_tv", 2);
        pick("complate_repair_time_tv", 2);
        addSupply("订书机", "2");
        d.click("work_look_evaluate_btn");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupRepairListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("维修人:陈静")));
        assertEquals("总维修数量:2", d.text("item_four_left_tv"));
        assertEquals("提交", d.text("approve_state_tv"));
        d.item(1);
        assertEquals("维修部门:财务部", d.text("item_perinfo_one_bottom_tv"));
    }

    @Test
    public void aRepairDraftIsSubmitted() {
        open("办公用品维修列表");
        openFound("卡钉");
        d.click("right_bar_ll");
        popup("提交");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupRepairListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("提交")));
    }

    @Test
    public void aRepairDraftIsDeleted() {
        open("办公用品维修列表");
        openFound("无法开机");
        d.click("right_bar_ll");
        popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupRepairListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void aRepairDraftIsEdited() {
        open("办公用品维修列表");
        openFound("弹簧断裂");
        d.click("right_bar_ll");
        popup("编辑");
        assertEquals("办公用品维修编辑", d.text("title_tv"));
        assertEquals("人事部", d.text("repair_dept_tv"));
        d.type("common_add_et", "弹簧与底座断裂").click("work_plan_feedback_btn");
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupRepairListActivity")));
        d.type("common_double_bottom_key_et", "底座").click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("item_eight_left_tv").equals("维修原因:弹簧与底座断裂")));
        assertEquals("维修人:李四", d.text("item_one_left_tv"));
    }

    @Test
    public void aRepairedSupplyGoesBackIntoStockWithBothTimes() {
        open("办公用品维修列表");
        openFound("灯泡损坏");
        d.click("right_bar_ll");
        popup("入库");
        Dialog putIn = ShadowDialog.getLatestDialog();
        putIn.findViewById(R.id.btn_confirm).performClick();
        d.settle(100);
        assertEquals("请选择实际完成时间", d.latestToast());
        pick(putIn.findViewById(R.id.fact_repair_time_tv), 2);
        putIn.findViewById(R.id.btn_confirm).performClick();
        d.settle(100);
        assertEquals("请选择入库时间", d.latestToast());
        pick(putIn.findViewById(R.id.put_in_time_tv), 2);
        putIn.findViewById(R.id.btn_confirm).performClick();
        d.settle(100);
        assertTrue(d.waitFor(() -> screen().equals("OfficeSupRepairListActivity")));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("approve_state_tv").equals("入库")));
        assertEquals(((TextView) putIn.findViewById(R.id.put_in_time_tv)).getText().toString(), d.text("indate_time_tv"));
    }
}
