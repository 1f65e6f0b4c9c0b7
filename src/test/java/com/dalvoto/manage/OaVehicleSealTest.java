/*
 * Robolectric tests that drive the app's vehicle and seal screens through one AppDriver, logging
 * in before each test and closing the opened screens after it. Each test reaches a screen through
 * the 综合管理 menu, 审批管理's 我的申请 or a direct Intent. It then types, clicks and picks by view-id name
 * and asserts on shown texts, screen class names, the latest toast and the list adapter's data.
 * Private helpers chain into longer paths: openMine ends in openRow, editTheFirstRecord ends in
 * edit, and newApplication runs openDispatchList and pickTime. Every step waits for its screen or
 * row before it acts on it.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.util.SPUtils;
import com.google.gson.Gson;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The vehicle and seal screens, from the 综合管理 menu's 车辆管理 and 印章管理 entries: the use
 * inquiry, the vehicle statistics with their details, the seals and their use records, against
 * the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OaVehicleSealTest {

    /**
     * JUnit 4 makes a new instance of the class for each test method, so each test gets a fresh
     * driver and no driver state carries over from another test.
     */
    private final AppDriver d = new AppDriver();

    @Before
    public void logIn() {
        // Set before login, so the login and every screen opened after it see false, whatever
        // value an earlier test left in this static.
        BaseApplication.isEditData = false; // a static flag, which a new process would not hold
        d.login();
    }

    /** 综合管理, whose list shows the group (车辆管理 or 印章管理) with its screens, then the screen. */
    private void open(String screen) {
        // The module code and name pick the 综合管理 entry. The screen is a name shown in its list,
        // such as 印章管理明细 or 用车查询.
        d.moduleMenu("1108", "综合管理", screen);
    }

    /** The records that the list holds, as JSON. */
    private String listed() {
        // Only list screens that use this recycler id can be read this way. Both helpers below
        // rely on it.
        RecyclerView list = (RecyclerView) d.view("performance_list_recycler");
        // Reads the adapter's data rather than the drawn rows, so rows scrolled off screen still
        // count. The cast throws if the adapter is not a BaseQuickAdapter. As JSON, a record's
        // fields can be matched by substring, for example "receiveEmplName":"李四".
        return new Gson().toJson(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData());
    }

    /** The text of the view with this id in the list's first row. */
    private String firstRow(String idName) {
        RecyclerView list = (RecyclerView) d.view("performance_list_recycler");
        // The first attached child is the first record only while the list sits at its top. It is
        // null before any row is laid out.
        View row = list.getChildAt(0);
        // The id is looked up by name at run time, so callers pass plain names like title_tv.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View field = row == null ? null : row.findViewById(id);
        // Gives "" when there is no row, no such view, or a view that is not a TextView.
        // Predicates that call equals or isEmpty on the result therefore never meet null while the
        // list is still empty.
        return field instanceof TextView ? ((TextView) field).getText().toString() : "";
    }

    /** Scrolls the list down, as a finger would, until it holds the text (it loads its pages). */
    private boolean lists(String text) {
        // Returns scrollUntil's answer, so a caller can assert that a record on a later page was
        // reached.
        return d.scrollUntil(() -> listed().contains(text));
    }

    @After
    public void closeScreens() {
        // @After runs even when the test fails, so screens from a failed test are closed too.
        d.close();
    }

    // ------------------------------------------------------------------------------- seals

    @Test
    public void sealListOpensTheSealPicked() {
        open("印章管理明细");
        // The rows appear only once the data has arrived, so the check is polled through waitFor
        // rather than made once.
        assertTrue(d.waitFor(() -> d.shows("印章名称:财务专用章")));
        assertTrue(d.shows("状态:") && d.shows("停用"));
        // Opens the first row; item(1) stands for the first row throughout these tests.
        d.item(1);
        assertEquals("GetSignetDetailActivity", d.screen());
        // The detail fills after it opens, so the first field is awaited and the fields after it
        // are read directly.
        assertTrue(d.waitFor(() -> d.text("two_tv").equals("财务专用章")));
        assertEquals("王芳", d.text("four_tv"));
        assertEquals("停用", d.text("item_perinfo_one_bottom_tv_data"));
    }

    @Test
    public void theSealListWithAnExpiredLoginGoesBackToTheLogin() {
        // Overwrites the saved login token before the list is opened by Intent, skipping the menu.
        // The list's request should then come back refused.
        SPUtils.saveString("token", "expired");
        d.open(new Intent(RuntimeEnvironment.getApplication(),
                com.dalvoto.manage.ui.activity.oa.seal.GetSignetManageListActivity.class));
        // The app should send the user back to LoginActivity and tell them why in a toast.
        assertTrue(d.waitFor(() -> d.screen().equals("LoginActivity")));
        assertEquals("身份过期，请重新登录", d.latestToast());
    }

    @Test
    public void sealListFiltersByTheTypePicked() {
        open("印章管理明细");
        assertTrue(d.waitFor(() -> d.shows("印章名称:财务专用章")));
        d.click("common_double_top_right_ll");
        // Waits for the type menu to show 合同章 before picking it.
        assertTrue(d.waitFor(() -> d.shows("合同章")));
        d.menu("合同章").click("common_double_bottom_search_tv");
        // The old rows stay until the filtered reply replaces them, so the test waits for 财务专用章 to
        // go before it checks what came in.
        assertTrue(d.waitFor(() -> !d.shows("印章名称:财务专用章")));
        assertTrue(d.shows("印章名称:合同专用章"));
        // shownOrNull gives null for a text that is nowhere on the screen.
        assertNull(d.shownOrNull("印章名称:公司公章"));
    }

    @Test
    public void useListOpensTheRecordAndItsSeal() {
        open("印章使用明细");
        assertTrue(d.waitFor(() -> d.shows("领取人:李四")));
        d.item(1);
        assertEquals("GetSignetRecordDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("spurpose_tv").equals("劳动合同盖章")));
        assertEquals("公司内部使用", d.text("save_file_type_tv"));
        d.click("right_bar_ll");
        // The record's menu leads to its seal, which has the number YZ001.
        d.popup("印章详情");
        assertEquals("GetSignetDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("YZ001")));
    }

    @Test
    public void recordFormAsksForEachFieldThenSavesAndTheRecordListShowsIt() {
        open("印章使用明细");
        d.click("right_bar_ll");
        assertEquals("SaveSignetRecordActivity", d.screen());
        // Submitting the empty form is refused with the first missing field, the seal.
        d.click("work_feedback_submit_btn");
        assertEquals("请选择印章", d.latestToast());

        d.click("seal_tv");
        assertTrue(d.waitFor(() -> d.shows("合同专用章")));
        assertNull("a seal out of use is not offered", d.shownOrNull("财务专用章"));
        d.menu("合同专用章");
        // click returns the driver, so a menu pick can follow on the same line.
        d.click("save_file_type_tv").menu("印章外借使用");
        d.click("receive_empl_name_tv");
        // The receiver comes from the employee chooser and is shown later as 领取人:陈静.
        d.chooseEmployees("陈静");
        d.click("receive_date_tv");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so (2024, 5, 3) is 3 June 2024. The list shows it as
        // 领取日期:2024-06-03.
        picker.updateDate(2024, 5, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Gives the picker's callback time to write the date into receive_date_tv before the next
        // field is typed.
        d.settle(100);
        d.type("spurpose_et", "投标文件盖章");
        d.click("work_feedback_submit_btn");
        // With every other field filled, 备注 is the one left empty, and the form still refuses to
        // save.
        assertEquals("备注不能为空", d.latestToast());
        d.type("common_add_et", "当日归还").click("work_feedback_submit_btn");

        // A save that works closes the form and lands on the record list.
        assertTrue(d.waitFor(() -> d.screen().equals("GetSignetRecordListActivity")));
        assertTrue(d.waitFor(() -> d.shows("领取人:陈静")));
        assertTrue(d.shows("印章名称:合同专用章") && d.shows("领取日期:2024-06-03") && d.shows("印章外借使用") && d.shows("印章类型:合同章"));
        // The handler column shows the logged-in user, 张明, who was never picked in the form.
        assertEquals("经办人:", d.text("approve_state_title_tv"));
        assertEquals("张明", d.text("approve_state_tv"));
        // Every field chosen above appears in one line of the new row: the seal, its number YZ002,
        // the June date, the archive type and the receiver.
        assertEquals("印章名称:合同专用章 印章编号:YZ002 领取日期:2024-06-03 存档类型: 印章外借使用 领取人:陈静", d.line("item_nine_left_tv"));
    }

    @Test
    public void aRecordIsEditedAndThenDeletedFromTheRecordList() {
        // Lands on the edit form of 李四's 劳动合同盖章 record.
        editTheFirstRecord();
        assertEquals("印章存档记录编辑", d.text("title_tv"));
        // The form opens filled from the record, seal included.
        assertEquals("公司公章", d.text("seal_tv"));
        d.type("spurpose_et", "劳动合同续签盖章").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("GetSignetRecordListActivity")));

        // The item(1) and the awaited purpose on the lines below are what check this row.
        d.waitFor(() -> d.shows("领取人:李四"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("spurpose_tv").equals("劳动合同续签盖章")));
        d.click("right_bar_ll");
        // Deleting asks for confirmation, which base_usual_confirm gives.
        d.popup("删除");
        d.click("base_usual_confirm");
        assertTrue(d.waitFor(() -> d.screen().equals("GetSignetRecordListActivity")));
        // The detail closes back to the list. Once 李四's record is gone, the remaining rows include
        // 王芳's.
        assertTrue(d.waitFor(() -> !d.shows("领取人:李四")));
        assertTrue(d.shows("领取人:王芳"));
    }

    @Test
    public void aVolumeKeyWhileARecordIsEditedKeepsTheSaveAnEdit() {
        editTheFirstRecord();
        // The key event goes to the open edit form before any field is changed.
        d.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        d.type("spurpose_et", "劳动合同续签盖章").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("GetSignetRecordListActivity") && d.shows("领取人:李四")));
        // Splitting on the receiver's field gives two parts when it occurs once. A duplicate
        // record made by the save would give three. The JSON ends in "]", so split never drops a
        // trailing empty part.
        assertEquals(2, listed().split("\"receiveEmplName\":\"李四\"").length);
    }

    // ------------------------------------------------------------------------------- seal applications

    /** 审批管理, 我的申请, then the application found by its title. */
    private void openMine(String title) {
        // Leaves for the work section, where 审批管理 holds the applications.
        d.work();
        assertTrue(d.waitFor(() -> d.shows("审批管理")));
        d.menu("审批管理");
        assertTrue(d.waitFor(() -> d.shows("我的申请")));
        d.menu("我的申请");
        // Searching by the title puts the wanted application in the first row.
        d.type("common_double_bottom_key_et", title).click("common_double_bottom_search_tv");
        openRow(title);
    }

    /** The application of the list whose first row is of this form. */
    private void openRow(String title) {
        // The row's title field is awaited, then that view is clicked to open the application.
        assertTrue(d.waitFor(() -> d.text("item_top_title_tv_data").equals(title)));
        d.click("item_top_title_tv_data");
    }

    /** From the opened application's menu to its form. */
    private void edit() {
        d.click("right_bar_ll");
        // 编辑 in the detail's menu opens the form filled with the application.
        d.popup("编辑");
    }

    /** Opens the record list's first record, 李四's 劳动合同盖章, and its edit form. */
    private void editTheFirstRecord() {
        // Opens the record list by Intent instead of through the menu.
        d.open(new Intent(RuntimeEnvironment.getApplication(),
                com.dalvoto.manage.ui.activity.oa.seal.GetSignetRecordListActivity.class));
        assertTrue(d.waitFor(() -> d.shows("领取人:李四")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("spurpose_tv").equals("劳动合同盖章")));
        edit();
    }

    /** Picks the person in the employee picker that the field opens. */
    private void pickPerson(String field, String name) {
        d.click(field);
        assertTrue(d.waitFor(() -> d.shows(name)));
        // Ticks the person, then confirms the choice with the picker's top-bar button.
        d.menu(name).click("right_bar_ll");
    }

    /** Sends the new application, then opens it (the newest) from 我的申请. */
    private void sendAndOpenFromMine(String application) {
        d.click("work_feedback_submit_btn");
        // Both a success toast and a screen other than a SaveFormSignet form are needed. The toast
        // alone could come while the form is still closing.
        assertTrue(d.waitFor(() -> "提交成功".equals(d.latestToast()) && !d.screen().startsWith("SaveFormSignet")));
        // Leaves the screen reached after sending, so that the work section can be opened.
        d.back();
        openMine(application);
    }

    @Test
    public void aNewEngraveApplicationIsSentAndOpensFromMyApplications() {
        open("印章刻制申请");
        assertEquals("印章刻制申请", d.text("title_tv"));
        d.click("seal_type_tv").menu("公章");
        // The six text fields are filled in a chain, since type returns the driver.
        d.type("seal_content_et", "示例科技有限公司人事专用章").type("seal_shape_et", "圆形").type("seal_font_et", "宋体");
        d.type("seal_material_et", "光敏").type("seal_length_et", "38").type("seal_width_et", "38");
        // Sends the form, then finds it by its form name, 印章刻制申请, in 我的申请.
        sendAndOpenFromMine("印章刻制申请");
        // An engrave application opens its own detail screen, which shows the content just typed.
        assertEquals("SignetEngraveDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("seal_content_tv").equals("示例科技有限公司人事专用章")));
        assertEquals("公章", d.text("seal_type_tv"));
    }

    @Test
    public void aNewDisableApplicationIsSentAndOpensFromMyApplications() {
        open("印章停用申请");
        d.click("seal_tv").menu("合同专用章");
        // The person field opens the employee picker, and 张明 is taken from it.
        pickPerson("person_tv", "张明");
        d.pick("deactivate_start_time_tv", 1).pick("deactivate_end_time_tv", 1);
        d.type("deactivate_reason_et", "合同章换版");
        sendAndOpenFromMine("印章停用申请");
        assertEquals("SignetDisableDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("deactivate_reason_tv").equals("合同章换版")));
        assertEquals("合同专用章", d.text("seal_tv"));
    }

    @Test
    public void aNewDestroyApplicationIsSentAndOpensFromMyApplications() {
        open("印章销毁申请");
        d.click("seal_tv").menu("公司公章");
        pickPerson("person_tv", "张明");
        // 旧章封存 goes into common_add_et, the remark field that the record form uses too.
        d.pick("destroy_date_tv", 1).type("destroy_reason_et", "公司迁址").type("common_add_et", "旧章封存");
        sendAndOpenFromMine("印章销毁申请");
        assertEquals("SignetDestroyDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("destroy_reason_tv").equals("公司迁址")));
        assertEquals("公司公章", d.text("seal_tv"));
    }

    @Test
    public void backingOutOfThePicturePickerKeepsTheDestroyForm() {
        open("印章销毁申请");
        // Taps the first cell of the picture grid and chooses the photo entry of the popup that
        // follows.
        d.item(d.view("images_gv"), 1).popupButton("item_popupwindows_Photo");
        // Backing out of the picker must return to the destroy form rather than close it.
        d.back();
        assertEquals("SaveFormSignetDestroyActivity", d.screen());
        assertEquals("印章销毁申请", d.text("title_tv"));
    }

    @Test
    public void aSentBackEngraveApplicationAsksForTheContentThenIsSentAgain() {
        openMine("印章刻制申请");
        assertEquals("SignetEngraveDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("seal_content_tv").equals("示例科技有限公司合同专用章")));
        // The application opened here already exists, and its state reads 复刻(第2次).
        assertEquals("复刻(第2次)", d.text("seal_state_tv"));
        edit();
        assertEquals("印章刻制申请编辑", d.text("title_tv"));
        assertEquals("合同章", d.text("seal_type_tv"));
        // Clearing the content makes the form refuse to send, with a toast naming the field.
        d.type("seal_content_et", "").click("work_feedback_submit_btn");
        assertEquals("印章内容不能为空", d.latestToast());
        d.type("seal_content_et", "示例科技有限公司合同专用章(2)").click("work_feedback_submit_btn");
        // Once the form closes, openRow waits on the list reached next, which should show the
        // resent application at its top.
        assertTrue(d.waitFor(() -> !d.screen().startsWith("SaveFormSignet")));

        openRow("印章刻制申请");
        assertTrue(d.waitFor(() -> d.text("seal_content_tv").equals("示例科技有限公司合同专用章(2)")));
    }

    @Test
    public void aSentBackDisableApplicationAsksForTheReasonThenIsSentAgain() {
        openMine("印章停用申请");
        assertEquals("SignetDisableDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("seal_tv").equals("财务专用章")));
        // The disable application's person is read from the detail before the form is opened.
        assertEquals("王芳", d.text("person_tv"));
        edit();
        assertEquals("财务专用章", d.text("seal_tv"));
        // Only the reason is cleared, so the toast names 停用原因.
        d.type("deactivate_reason_et", "").click("work_feedback_submit_btn");
        assertEquals("停用原因不能为空", d.latestToast());
        d.type("deactivate_reason_et", "年中审计").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> !d.screen().startsWith("SaveFormSignet")));

        openRow("印章停用申请");
        assertTrue(d.waitFor(() -> d.text("deactivate_reason_tv").equals("年中审计")));
        assertEquals("财务专用章", d.text("seal_tv"));
    }

    @Test
    public void aSentBackDestroyApplicationAsksForTheReasonThenIsSentAgain() {
        openMine("印章销毁申请");
        assertEquals("SignetDestroyDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("destroy_reason_tv").equals("印章更换新版")));
        edit();
        // The edit form keeps the person of the sent-back application.
        assertEquals("李四", d.text("person_tv"));
        d.type("destroy_reason_et", "").click("work_feedback_submit_btn");
        assertEquals("销毁原因不能为空", d.latestToast());
        d.type("destroy_reason_et", "公司更名").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> !d.screen().startsWith("SaveFormSignet")));

        openRow("印章销毁申请");
        assertTrue(d.waitFor(() -> d.text("destroy_reason_tv").equals("公司更名")));
        // Resending changes the reason, and the seal stays 合同专用章.
        assertEquals("合同专用章", d.text("seal_tv"));
    }

    // ------------------------------------------------------------------------------- vehicles

    @Test
    public void useInquiryFiltersByDispatchStateAndOpensTheApplication() {
        open("用车查询");
        assertTrue(d.waitFor(() -> d.shows("展会运货")));
        // The state filter applies only when the search button is pressed on the next line.
        d.click("common_double_top_right_ll").menu("已派车");
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.shows("客户拜访用车")));
        // 展会运货, a waiting application, is left out of the dispatched rows.
        assertFalse(listed().contains("展会运货"));
        d.item(1);
        assertEquals("DispatchCarDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("客户拜访用车")));
        // This detail shows no 审批记录 section.
        assertFalse(d.shows("审批记录"));
    }

    /** 用车查询 narrowed to one dispatch state, then its first application. */
    private void openInquired(String state, String title) {
        open("用车查询");
        assertTrue(d.waitFor(() -> d.shows("展会运货")));
        // State and keyword together leave the wanted application in the first row.
        d.click("common_double_top_right_ll").menu(state);
        d.type("common_double_bottom_key_et", title).click("common_double_bottom_search_tv");
        // firstRow gives "" until the rows arrive, so the equals check can be polled safely.
        assertTrue(d.waitFor(() -> firstRow("title_tv").equals(title)));
        d.item(1);
        assertEquals("DispatchCarDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("vehicle_title_tv").equals(title)));
    }

    /** Confirms the dialog that the entry of the detail's menu asks. */
    private void confirm(String entry) {
        d.click("right_bar_ll");
        // The chosen menu entry asks for confirmation before it acts.
        d.popup(entry);
        d.click("base_usual_confirm");
    }

    @Test
    public void aWaitingApplicationIsDispatchedThenReturnedAndItsReturnShows() {
        openInquired("未派车", "展会运货");
        // Dispatching the waiting application returns to the inquiry list, as the assert after the
        // toast shows.
        confirm("派车");
        assertTrue(d.waitFor(() -> "派车成功".equals(d.latestToast())));
        assertEquals("UseCarInquireActivity", d.screen());
        d.click("common_double_top_right_ll").menu("已派车");
        d.click("common_double_bottom_search_tv");
        // Switching the filter to 已派车 finds the same application there, now in the dispatched
        // state.
        assertTrue(d.waitFor(() -> firstRow("title_tv").equals("展会运货")));
        assertEquals("已派车", firstRow("car_state_tv"));

        d.item(1);
        // The dispatcher recorded is the logged-in 张明.
        assertTrue(d.waitFor(() -> d.text("car_dispatcher_tv").equals("张明")));
        d.click("right_bar_ll");
        d.popup("还车");
        assertEquals("ReturnVehicleActivity", d.screen());
        // The return form opens with a summary of the trip that begins with its title and vehicle.
        assertTrue(d.waitFor(() -> d.line("tv_one").startsWith("标题 展会运货 车辆 ")));
        d.click("work_feedback_submit_btn");
        // The cost is required before a return can be saved.
        assertEquals("用车费用不能为空", d.latestToast());
        d.type("car_cost_et", "85").type("common_add_et", "油量剩余一半").click("work_feedback_submit_btn");

        // Saving the return lands on the dispatch list, where the application now reads 已还车.
        assertTrue(d.waitFor(() -> d.screen().equals("DispatchCarManagementListActivity")));
        assertTrue(d.waitFor(() -> firstRow("title_tv").equals("展会运货")));
        assertEquals("已还车", firstRow("car_state_tv"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("vehicle_title_tv").equals("展会运货")));
        d.click("right_bar_ll");
        // A returned application gains a 还车详情 entry that shows the remark and who returned the
        // car.
        d.popup("还车详情");
        assertEquals("ReturnVehicleDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("use_remark_tv").equals("油量剩余一半")));
        assertEquals("张明", d.text("back_car_people_tv"));
    }

    @Test
    public void aDispatchIsCancelled() {
        openInquired("已派车", "客户拜访用车");
        confirm("取消派车");
        // After the cancel, the application shows up again under 未派车.
        assertTrue(d.waitFor(() -> "取消派车成功".equals(d.latestToast())));
        d.click("common_double_top_right_ll").menu("未派车");
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> firstRow("title_tv").equals("客户拜访用车")));
        assertEquals("未派车", firstRow("car_state_tv"));
    }

    @Test
    public void anApplicationIsDeleted() {
        openInquired("已还车", "机场接人");
        confirm("删除");
        // Deletion is reported in a toast.
        assertTrue(d.waitFor(() -> "删除成功".equals(d.latestToast())));
        // Running the same state and keyword search again finds no row, so the list shows tvEmpty.
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    private void openDispatchList() {
        open("派车管理");
        // Waits for any first row, since firstRow gives "" until one is laid out.
        assertTrue(d.waitFor(() -> !firstRow("title_tv").isEmpty()));
    }

    /** Opens the edit form of the waiting application 展会运货 from the dispatch list's 未派车 rows. */
    private void editTheWaitingApplication() {
        openDispatchList();
        d.click("common_double_top_right_ll").menu("未派车");
        d.click("common_double_bottom_search_tv");
        // Filtering to 未派车 puts 展会运货 at the top.
        assertTrue(d.waitFor(() -> firstRow("title_tv").equals("展会运货")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("vehicle_title_tv").equals("展会运货")));
        d.click("right_bar_ll");
        d.popup("编辑");
    }

    /** Opens the picker of a time field and accepts the day, then the time. */
    private void pickTime(String field, int year, int month, int day) {
        d.click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers pass months from 1 and DatePicker counts from 0. For example, 12 for December
        // becomes 11 here.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the day brings up a second dialog for the time, and the next line accepts it
        // as the latest dialog.
        d.settle(100);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the chosen time reach the field before the next step.
        d.settle(100);
    }

    /** 派车管理's 新增 with its title, then the fields from the vehicle to the passengers: 京A12345, driven by the applicant, out today, back tomorrow. */
    private void newApplication(String title) {
        openDispatchList();
        d.click("bar_right_tv");
        assertEquals("DispatchCarAddActivity", d.screen());
        // The applicant field starts filled with the logged-in user.
        assertTrue(d.waitFor(() -> d.text("empl_tv").equals("张明")));
        d.click("work_feedback_submit_btn");
        // The required checks run in a fixed order: first the title, then the vehicle, and much
        // later the purpose.
        assertEquals("标题不能为空", d.latestToast());
        d.type("vehicle_title_tv", title);
        d.click("work_feedback_submit_btn");
        assertEquals("请选择车辆", d.latestToast());

        d.click("vehicle_tv");
        // The vehicle field opens a separate picker screen, whose choice comes back into
        // vehicle_tv.
        assertEquals("SelectVehicleActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("京A12345")));
        d.menu("京A12345").click("right_bar_ll");
        assertEquals("京A12345", d.text("vehicle_tv"));
        // Self-driving copies the applicant into the driver. Switching back to 否 lets another
        // driver, 李四, be picked.
        d.click("self_driving_tv").menu("是");
        assertEquals("张明", d.text("driver_tv"));
        d.click("self_driving_tv").menu("否");
        d.click("driver_tv");
        assertTrue(d.waitFor(() -> d.shows("李四")));
        d.menu("李四");
        d.click("car_nature_tv").menu("公用");
        d.type("start_location_tv", "公司").type("destination_tv", "会展中心");
        // Taken at run time so that the trip leaves today, which the 车辆查看 test depends on.
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 matches pickTime's months counted from 1.
        pickTime("out_car_time_tv", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // add rolls over month and year ends: 31 December becomes 1 January of the next year.
        today.add(Calendar.DAY_OF_MONTH, 1);
        pickTime("expected_back_time_tv", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        d.type("milage_tv", "90").type("car_people_number_tv", "2");
        d.click("work_feedback_submit_btn");
        // Every field but the purpose is filled, so the purpose is the one the form asks for.
        assertEquals("用途不能为空", d.latestToast());
        d.type("common_add_et", "参会").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("DispatchCarManagementListActivity")));
    }

    @Test
    public void aNewVehicleApplicationAsksForEachFieldThenIsFoundByAWordOfItsTitleAndOpens() {
        newApplication("参加供应商大会");
        // A word from the middle of the title is enough to find the application.
        d.type("common_double_bottom_key_et", "供应商").click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> firstRow("title_tv").equals("参加供应商大会")));
        assertFalse(listed().contains("客户拜访用车"));
        assertEquals("京A12345", firstRow("number_plate_tv"));
        assertEquals("李四", firstRow("driver_tv"));
        assertEquals("未派车", firstRow("car_state_tv"));
        d.item(1);
        assertEquals("DispatchCarDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("vehicle_title_tv").equals("参加供应商大会")));
        assertEquals("会展中心", d.text("destination_tv"));

        open("车辆使用统计");
        // In vehicleUseStatistics, without a new application, 京A12345 shows 用车次数:3. The
        // application added here for that car makes 4.
        assertTrue(d.waitFor(() -> d.shows("用车次数:4")));
        assertTrue(d.shows("总里程数:510"));
        open("员工用车统计");
        assertTrue(d.waitFor(() -> d.shows("用车人:张明")));
        assertTrue(d.shows("用车次数:3"));
        open("驾驶员出车统计");
        d.type("common_double_bottom_key_et", "李四").click("common_double_bottom_search_tv");
        // 李四 drives the new trip, so the driver statistics include it.
        assertTrue(d.waitFor(() -> d.shows("总里程数:270")));
        assertTrue(d.shows("出车次数:2"));
    }

    @Test
    public void myVehicleShowsTheUsesOfTheCarPickedThatLeaveToday() {
        // The application added leaves today with 京A12345.
        newApplication("看望客户");
        open("车辆查看");
        assertTrue(d.waitFor(() -> d.shows("京A12345")));
        d.menu("京A12345");
        assertEquals("MyVehicleActivity", d.screen());
        assertEquals("京A12345", d.text("title_tv"));
        ViewGroup day = (ViewGroup) d.view("cl_content");
        // The day's view fills after the data arrives. It should then hold exactly one entry, the
        // new use.
        assertTrue(d.waitFor(() -> day.getChildCount() > 0));
        assertEquals(1, day.getChildCount());
        // Each entry's text begins with the application's title and a line break.
        assertTrue(((TextView) day.getChildAt(0)).getText().toString().startsWith("看望客户\n"));
        d.item(day, 1);
        // After the tap, the entry must still be visible on screen.
        assertTrue(day.getChildAt(0).getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void aWaitingApplicationIsEditedFromTheDispatchList() {
        editTheWaitingApplication();
        assertEquals("车辆申请编辑", d.text("title_tv"));
        // The edit form opens with the application's vehicle, 京B67890.
        assertEquals("京B67890", d.text("vehicle_tv"));
        d.type("vehicle_title_tv", "展会运货(返程)").click("work_feedback_submit_btn");
        // Changing only the title is refused, so a driver must be chosen before the edit can be
        // saved.
        assertEquals("请选择司机", d.latestToast());
        d.click("self_driving_tv").menu("否");
        d.click("driver_tv");
        assertTrue(d.waitFor(() -> d.shows("李四")));
        d.menu("李四").click("work_feedback_submit_btn");

        // Saving an edit returns to the detail, and going back shows the changed row in the list.
        assertTrue(d.waitFor(() -> d.screen().equals("DispatchCarDetailActivity")));
        assertTrue(d.waitFor(() -> d.text("vehicle_title_tv").equals("展会运货(返程)")));
        d.back();
        assertTrue(d.waitFor(() -> firstRow("title_tv").equals("展会运货(返程)")));
        assertEquals("李四", firstRow("driver_tv"));
    }

    @Test
    public void aVolumeKeyPressedWhileEditingKeepsTheEdit() {
        editTheWaitingApplication();
        // The volume key reaches the form before any change, and the edit must still go through.
        d.current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        d.type("vehicle_title_tv", "展会运货(返程)");
        d.click("self_driving_tv").menu("否");
        d.click("driver_tv");
        assertTrue(d.waitFor(() -> d.shows("李四")));
        d.menu("李四").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("DispatchCarDetailActivity")));
        assertTrue(d.waitFor(() -> d.text("vehicle_title_tv").equals("展会运货(返程)")));
    }

    @Test
    public void aVehicleApplicationOpensFromMyApplications() {
        // 我的申请 holds a 车辆申请, whose title is 外出培训.
        openMine("车辆申请");
        assertEquals("DispatchCarDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("vehicle_title_tv").equals("外出培训")));
        assertEquals("李四", d.text("driver_tv"));
        d.back();
    }

    @Test
    public void vehicleUseStatisticsOpenTheApplicationsOfTheVehicleAndTheVehicle() {
        open("车辆使用统计");
        assertTrue(d.waitFor(() -> d.shows("车牌号:京A12345")));
        assertTrue(d.shows("用车次数:3"));
        // Opens the applications of the first vehicle.
        d.item(1);
        assertEquals("VehicleStatisticsDetailListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.shows("外出培训")));
        // Scrolls to load pages until 客户拜访用车 appears. 展会运货 belongs to another vehicle and must
        // stay out of the list.
        assertTrue(lists("客户拜访用车"));
        assertFalse(listed().contains("展会运货"));
        // The top-bar button opens the vehicle itself rather than an application.
        d.click("bar_right_tv");
        assertEquals("VehicleDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("frame_number_tv").equals("LSVAA001")));
    }

    @Test
    public void userStatisticsOpenTheApplicationsOfTheUser() {
        open("员工用车统计");
        assertTrue(d.waitFor(() -> d.shows("用车人:张明")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.shows("外出培训")));
        // The user's applications load page by page until 客户拜访用车 is reached.
        assertTrue(lists("客户拜访用车"));
        assertFalse(listed().contains("机场接人"));
    }

    @Test
    public void driverStatisticsFindTheDriverByNameAndOpenTheTrips() {
        open("驾驶员出车统计");
        assertTrue(d.waitFor(() -> d.shows("驾驶员姓名:赵强")));
        assertTrue(d.shows("总里程数:400"));
        d.type("common_double_bottom_key_et", "李四").click("common_double_bottom_search_tv");
        // Searching the name drops 赵强's row and leaves 李四's, with a B2 licence.
        assertTrue(d.waitFor(() -> !listed().contains("赵强")));
        assertEquals("驾照类型:B2", d.text("item_three_left_tv"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.shows("外出培训")));
        assertFalse(listed().contains("客户拜访用车"));
    }

    @Test
    public void brandStatisticsOpenTheVehiclesOfTheBrand() {
        open("车辆品牌统计");
        assertTrue(d.waitFor(() -> d.shows("车辆品牌名称:大众")));
        assertTrue(d.shows("数量:2"));
        // A vehicle-state filter sits beside the keyword and applies on search.
        d.click("vehicle_state_ll").menu("维护").click("common_double_bottom_search_tv");
        // Filtered to 维护, the first brand's count drops from 2 to 1.
        assertTrue(d.waitFor(() -> firstRow("item_two_left_tv").equals("数量:1")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.shows("京A12345")));
        assertTrue(listed().contains("京C24680"));
        assertFalse(listed().contains("京B67890"));
        // Opens the first vehicle of the brand's list, 京A12345.
        d.item(1);
        assertEquals("VehicleDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_perinfo_one_top_tv").equals("京A12345")));
    }

    @Test
    public void brandStatisticsLoadTheNextPageAtTheEnd() {
        open("车辆品牌统计");
        assertTrue(d.waitFor(() -> d.shows("车辆品牌名称:大众")));
        // 丰田 appears only on a page loaded as the list reaches its end.
        assertTrue(d.scrollUntil(() -> listed().contains("丰田")));
    }

    @Test
    public void typeStatisticsFindTheTypeByNameAndOpenItsVehicles() {
        open("车辆类型统计");
        assertTrue(d.waitFor(() -> d.shows("车辆类型名称:轿车")));
        d.type("common_double_bottom_key_et", "商务车").click("common_double_bottom_search_tv");
        // Searching 商务车 removes the 轿车 row before the type's vehicles are opened.
        assertTrue(d.waitFor(() -> !listed().contains("轿车")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.shows("京B67890")));
        assertTrue(listed().contains("京C24680"));
        assertFalse(listed().contains("京A12345"));
    }

    @Test
    public void typeStatisticsLoadTheNextPageAtTheEnd() {
        open("车辆类型统计");
        assertTrue(d.waitFor(() -> d.shows("车辆类型名称:轿车")));
        // The 客车 type appears only once a later page is loaded.
        assertTrue(lists("客车"));
    }

    @Test
    public void maintenanceStatisticsOpenTheMaintenancesAndTheOnePicked() {
        open("车辆维护统计");
        assertTrue(d.waitFor(() -> d.shows("维护次数:3")));
        d.item(1);
        // The first vehicle's maintenance list opens newest first.
        assertTrue(d.waitFor(() -> d.shows("维护开始日期:2024-05-20")));
        // 2024-03-02 appears on a later page, and 2024-05-25 belongs to another vehicle.
        assertTrue(lists("2024-03-02"));
        assertFalse(listed().contains("2024-05-25"));
        // Goes back to the statistics and opens the first vehicle again, then its first
        // maintenance.
        d.back();
        d.item(1);
        d.item(1);
        assertEquals("VehicleMaintenanceDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("maintain_reason_tv").equals("年度检验")));
        // The detail shows the cost as a bare number.
        assertEquals("300", d.text("maintain_cost_tv"));
    }
}
