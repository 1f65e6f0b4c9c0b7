/*
 * Robolectric tests for the official document screens under the work page's 公文管理 app: outgoing
 * documents from draft to archive, incoming ones from draft, registration and dealing-with to
 * issue and archive, and the statistics. A new driver logs in before every test; screens are named
 * by activity class name through screen() and views by id name. Tests change server records by
 * submitting, signing, archiving or deleting them. The private search helper then goes back to the
 * work page and searches another list to check where the record moved. The helpers build on each
 * other: open, then openFound or openDocument, then confirm or popup for the action.
 */
package com.dalvoto.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvoto.manage.common.BaseApplication;
import com.dalvoto.manage.ui.activity.oa.document.NiWenManagementListActivity;
import com.dalvoto.manage.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The official document screens, from the work page's 公文管理 menu: the outgoing documents from draft
 * to archive, the incoming ones from their draft to issue and archive, and the statistics, against
 * the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OaDocumentTest {

    private AppDriver d;

    @Before
    public void logIn() {
        d = new AppDriver();
        d.login();
    }

    /**
     * Opens 公文管理 from the work page's common apps, putting it there first unless this test did,
     * then the screen.
     */
    private void open(String screen) {
        d.workApp("公文管理", screen);
    }

    /** Searches the list for the text and opens the first row found. */
    private void openFound(String text) {
        d.search(text);
        // holding only needs a view that contains the text, so a part of a title such as 税务申报 is
        // enough.
        assertTrue(d.waitFor(() -> d.holding(text) != null));
        // item counts from 1, so this opens the first row the search found.
        d.item(1);
    }

    /** Clicks the entry of the screen's menu (the popup under its title bar) that shows this text. */
    private void popup(String text) {
        // right_bar_ll opens the popup, and popup clicks its entry by text.
        d.click("right_bar_ll").popup(text);
    }

    @After
    public void closeScreens() {
        d.close();
    }

    // ------------------------------------------------------------------------------- outgoing

    @Test
    public void draftsOpenTheDocumentPicked() {
        open("拟文管理");
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").startsWith("公文发文标题:")));
        // The title is the row text with its label cut off; for example, a row reading 公文发文标题:X
        // gives X, which the detail's one_tv must then show.
        String title = d.text("item_one_left_tv").substring("公文发文标题:".length());
        d.item(1);
        assertEquals("OfficialDocumentsDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("one_tv").equals(title)));
    }

    /** Opens the screen and the document found by its title, and waits until its detail shows it. */
    private void openDocument(String screen, String title) {
        open(screen);
        openFound(title);
        // The detail screen must be the outgoing-document detail before its title is awaited.
        assertEquals("OfficialDocumentsDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("one_tv").equals(title)));
    }

    /** The popup's action, confirmed in its dialog; the detail closes. */
    private void confirm(String action, String list) {
        popup(action);
        d.click("base_usual_confirm");
        // After confirming, the detail closes and the named list screen comes back.
        assertTrue(d.waitFor(() -> d.screen().equals(list)));
    }

    /** Back to the work page, then the screen, searched for the title. */
    private void search(String screen, String title) {
        while (!d.screen().equals("PagerMainActivity")) d.back();
        open(screen);
        // Only types the key and searches; callers do the waiting on the results.
        d.type("common_double_bottom_key_et", title).click("common_double_bottom_search_tv");
    }

    @Test
    public void aDraftIsSubmittedAndTheOutboxShowsIt() {
        openDocument("拟文管理", "关于购置办公设备的请示");
        confirm("提交", "NiWenManagementListActivity");
        // A signed-off draft must now turn up in the outbox when searched by part of its title.
        search("待发公文", "购置办公设备");
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("公文发文标题:关于购置办公设备的请示")));
    }

    @Test
    public void aDraftIsDeleted() {
        openDocument("拟文管理", "关于开展安全生产检查的通知");
        confirm("删除", "NiWenManagementListActivity");
        search("公文查询", "安全生产检查");
        // The empty view showing means the search found nothing, which shows the draft is gone.
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void theOutboxSignsADocumentAndTheSentListShowsIt() {
        openDocument("待发公文", "关于调整考勤制度的通知");
        confirm("签发", "DaiFaOfficeListActivity");
        search("已发公文", "调整考勤制度");
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("公文发文标题:关于调整考勤制度的通知")));
        // A freshly signed document shows as not yet archived.
        assertEquals("未归档", d.text("approve_state_tv"));
    }

    @Test
    public void aSentDocumentIsArchivedAndTheArchiveSearchFindsIt() {
        openDocument("已发公文", "关于表彰先进员工的通知");
        confirm("归档", "YiFaOfficeListActivity");
        search("发文归档查询", "表彰先进员工");
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("公文发文标题:关于表彰先进员工的通知")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于表彰先进员工的通知")));
        assertEquals("拟稿人:张明", d.text("item_perinfo_one_top_tv"));
    }

    @Test
    public void theArchiveSearchFiltersByTheTypePicked() {
        open("发文归档查询");
        assertTrue(d.waitFor(() -> d.holding("公文发文标题:") != null));
        // This opens the type filter as a choice dialog; entry 1 picks the type that the next
        // assert names.
        d.click("common_double_top_right_ll");
        choose(1);
        assertEquals("请示", d.text("common_double_top_right_tv"));
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("公文发文标题:关于设立分公司的请示")));
        // The filter must leave exactly one row, which is read from the adapter's data.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) d.view("performance_list_recycler")).getAdapter()).getData().size());
    }

    @Test
    public void aDocumentListWithAnExpiredLoginGoesBackToTheLogin() {
        // The stored token is overwritten before the list opens, so the list's first request is
        // refused and the app returns to the login screen with a toast.
        SPUtils.saveString("token", "expired");
        d.open(new Intent(RuntimeEnvironment.getApplication(), NiWenManagementListActivity.class));
        assertTrue(d.waitFor(() -> d.screen().equals("LoginActivity")));
        assertEquals("身份过期，请重新登录", d.latestToast());
    }

    @Test
    public void theInquiryPagesThroughEveryDocument() {
        open("公文查询");
        assertTrue(d.waitFor(() -> !d.text("item_two_left_tv").isEmpty()));
        RecyclerView list = (RecyclerView) d.view("performance_list_recycler");
        // Scrolling to the last loaded row makes the list ask for its next page, until the adapter
        // holds all 4 documents.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(d.waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 4));
    }

    @Test
    public void myTransfersOpenTheDocumentSent() {
        openDocument("我的传送", "关于第一季度经营情况的报告");
        assertEquals("示例发〔2024〕8号", d.text("three_tv"));
    }

    // ------------------------------------------------------------------------------- incoming

    /** Opens the screen and the received document found by its title, showing it. */
    private void openReceived(String screen, String title) {
        open(screen);
        openFound(title);
        assertEquals("ReceiveOfficeDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("one_tv").equals(title)));
    }

    @Test
    public void aReceiveDraftAsksForItsFieldsThenWaitsForIssue() {
        open("收文拟稿申请");
        assertTrue(d.waitFor(() -> d.text("empl_tv").equals("张明")));
        assertEquals("总经办", d.text("depart_ev"));
        // The form is refused in order: the title first, and later the secret grade once the other
        // fields are filled.
        d.click("work_feedback_submit_btn");
        assertEquals("标题不能为空", d.latestToast());
        d.type("one_et", "关于招聘高校毕业生的通知").type("two_et", "人社〔2024〕9号");
        d.pick("one_tv", 1);
        d.click("two_tv").chooseDept("人事部");
        d.click("three_tv").chooseEmployees("李四");
        d.click("work_feedback_submit_btn");
        assertEquals("请选择秘密等级", d.latestToast());
        d.click("four_tv");
        assertTrue(d.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        // The secret grade is chosen from an alert dialog by its entry index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        d.pick("five_tv", 1);
        d.click("draft_dept_tv").chooseDept("财务部");
        d.click("receive_cc_tv").chooseEmployees("赵强");
        d.click("work_feedback_submit_btn");
        // Submitting asks for an approver; the form then returns to the three-level menu screen.
        d.chooseApprover("张明");
        assertTrue(d.waitFor(() -> d.screen().equals("ThreeMenuActivity")));
        assertEquals("提交成功", d.latestToast());

        search("待下达", "招聘高校毕业生");
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("公文标题:关于招聘高校毕业生的通知")));
        // A new draft waits for issue with the secret grade chosen above.
        assertEquals("秘密等级:秘密", d.text("approve_state_title_tv"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于招聘高校毕业生的通知")));
        assertEquals("收文人:李四", d.text("item_perinfo_one_top_tv"));
        assertEquals("财务部", d.text("proposed_dept_tv"));
        assertEquals("赵强", d.text("shou_wen_cc_tv"));

        while (!d.screen().equals("PagerMainActivity")) d.back();
        // The same user approves the draft's own flow from 审批管理, and the receipt search then shows
        // it as approved.
        d.menu("审批管理", "我审批的").menu("张明的收文拟稿申请");
        d.click("work_plan_feedback_btn").menu("同意").click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> "审批成功".equals(d.latestToast())));
        search("收文查询", "招聘高校毕业生");
        assertTrue(d.waitFor(() -> d.text("item_sw_one_right_data_tv").equals("已审批")));
    }

    @Test
    public void aWaitingDocumentIsIssuedAndTheIssuedListShowsIt() {
        openReceived("待下达", "关于做好防汛工作的通知");
        // Issuing closes the detail and moves the document from the waiting list to the issued
        // list.
        confirm("下达", "WaitIssueListActivity");
        search("已下达", "防汛工作");
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("公文标题:关于做好防汛工作的通知")));
    }

    @Test
    public void anIssuedDocumentIsArchivedAndTheArchiveSearchFindsIt() {
        openReceived("已下达", "关于企业年报公示的通知");
        // Archiving moves an issued document into the receipt archive search.
        confirm("归档", "AlreadyIssueListActivity");
        search("收文归档查询", "企业年报公示");
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("公文标题:关于企业年报公示的通知")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于企业年报公示的通知")));
    }

    @Test
    public void myCirculationsShowTheDocumentsReceivedByMe() {
        open("我的传阅");
        // Every row and detail here names the logged-in user as the receiver.
        assertTrue(d.waitFor(() -> d.text("item_seven_left_tv").equals("收文人:张明")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("item_perinfo_one_top_tv").equals("收文人:张明")));
    }

    @Test
    public void theReceiveSearchFiltersByReceiptType() {
        open("收文查询");
        d.click("common_double_top_right_ll");
        // Entry 1 of the receipt type filter keeps only offline-signed rows, as the next wait
        // checks.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.text("item_sw_one_left_data_tv").equals("线下签收")));
        openFound("税务申报");
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于开展税务申报的通知")));
    }

    // ------------------------------------------------------------------------------- statistics

    /** On a tall screen, where the chart leaves room for the list of counts below it. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theStatisticsCountTheDocumentsOfATypeAndListThem() {
        open("公文统计");
        // The count text means the chart and its list of counts have loaded; the first row names
        // the type that was counted.
        assertTrue(d.waitFor(() -> d.shows("6个")));
        assertEquals("通知", d.text("item_center_title_tv"));
        // Clicking the type's row opens the outgoing list filtered to that type.
        d.click("item_center_ll");
        assertEquals("StatisticsSearchFaWenListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_four_left_tv").equals("发文类型:通知")));
        d.item(1);
        assertEquals("OfficialDocumentsDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("four_tv").equals("通知")));
    }

    // ------------------------------------------------------------------------------- registration and dealing-with

    /** Picks the entry of the choice dialog that a click opened (from 0). */
    private void choose(int entry) {
        // Waits until a dialog exists, clicks the entry by its index, and lets the click's result
        // settle.
        assertTrue(d.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        d.settle(100);
    }

    @Test
    public void aRegistrationAsksForItsFieldsThenTheRegisterShowsIt() {
        open("收文登记");
        // bar_right_tv opens the add form, whose title marks it as new.
        d.click("bar_right_tv");
        assertEquals("收文新增", d.text("title_tv"));
        d.click("work_feedback_submit_btn");
        assertEquals("标题不能为空", d.latestToast());
        // Once the title is given, the remaining fields are filled so that only the remark check
        // is left.
        d.type("receive_title_tv", "关于节能减排工作的通知");
        d.click("send_doc_depart_tv").chooseDept("技术部");
        d.type("send_doc_word_num_tv", "环〔2024〕3号");
        d.pick("send_doc_date_tv", 1);
        d.click("receive_doc_dept_tv").chooseDept("财务部");
        d.click("received_people_tv").chooseEmployees("王芳");
        d.click("secret_grade_tv");
        choose(0);
        d.pick("received_date_tv", 1);
        d.click("work_feedback_submit_btn");
        assertEquals("备注不能为空", d.latestToast());
        d.type("common_add_et", "请财务部阅办");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("ShouWenRegistrationListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("公文标题:关于节能减排工作的通知")));
        assertEquals("收文人:王芳", d.text("item_seven_left_tv"));
        // A document registered by hand shows offline signing as its receipt type.
        assertEquals("线下签收", d.text("item_sw_one_left_data_tv"));
    }

    @Test
    public void aRegisteredDocumentIsEdited() {
        open("收文登记");
        openFound("税务申报");
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于开展税务申报的通知")));
        // 编辑 opens the same form titled for editing; only the remark is changed, and the list must
        // then show it in the detail.
        popup("编辑");
        assertEquals("收文编辑", d.text("title_tv"));
        d.type("common_add_et", "请财务部本周内申报");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("ShouWenRegistrationListActivity")));
        openFound("税务申报");
        assertTrue(d.waitFor(() -> d.text("remark_tv").equals("请财务部本周内申报")));
    }

    @Test
    public void backingOutOfThePictureScreenKeepsTheRegistration() {
        open("收文登记");
        d.click("bar_right_tv");
        d.type("receive_title_tv", "关于节能减排工作的通知");
        // The first cell of the picture grid opens a popup, and its camera entry starts another
        // activity.
        d.item(d.view("images_gv"), 1).popupButton("item_popupwindows_camera");
        assertEquals("TestActivity", d.screen());
        d.back();
        // Backing out of that activity returns to the add form with the typed title kept.
        assertEquals("ReceiveOfficeAddActivity", d.screen());
        assertEquals("关于节能减排工作的通知", d.text("receive_title_tv"));
    }

    /** Drawn as bin/start draws it, the rows' list begins within the page's first screen, and each row it adds shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDealingWithIsProposedToTwoDepartmentsAndEachPersonInChargeFindsIt() {
        open("收文登记");
        openFound("职业技能培训");
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于组织职业技能培训的函")));
        popup("拟办申请");
        assertEquals("起草收文", d.text("title_tv"));
        d.click("work_feedback_submit_btn");
        assertEquals("请添加拟办部门", d.latestToast());
        // add_line adds the first department row. Each refusal names the row by its number, first
        // (1) and later (2).
        d.click("add_line");
        d.click("work_feedback_submit_btn");
        assertEquals("拟办部门(1)请选择部门", d.latestToast());
        d.click("dept_name_tv").chooseDept("总经办");
        // Choosing a department fills that row's person in charge.
        assertTrue(d.waitFor(() -> d.text("common_select_three_bottom_right_tv").equals("张明")));
        d.type("common_add_et#1", "请总经办牵头组织培训");
        d.click("add_buton");
        d.click("work_feedback_submit_btn");
        assertEquals("拟办部门(2)请选择部门", d.latestToast());
        // The #2 suffix addresses the second row's view with that id, as the second row's person
        // in charge read with it shows.
        d.click("dept_name_tv#2").chooseDept("技术部");
        assertTrue(d.waitFor(() -> d.text("common_select_three_bottom_right_tv#2").equals("赵强")));
        d.type("common_add_et#2", "请技术部安排讲师");
        d.click("receive_cc_tv").chooseEmployees("李四");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("ShouWenRegistrationListActivity")));

        search("我的拟办", "职业技能培训");
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("公文标题:关于组织职业技能培训的函")));
        d.item(1);
        // The detail joins both departments with a comma.
        assertTrue(d.waitFor(() -> d.text("proposed_dept_tv").equals("总经办,技术部")));
        assertEquals("李四", d.text("shou_wen_cc_tv"));
        // Logging in as the second department's person in charge must also find the proposal in
        // their own list.
        assertTrue(d.login("zhaoqiang", "123456"));
        search("我的拟办", "职业技能培训");
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("公文标题:关于组织职业技能培训的函")));
    }

    @Test
    public void aDealingWithIsReceivedThenOffersItsFeedback() {
        openReceived("我的拟办", "关于企业年报公示的通知");
        popup("接收");
        d.click("base_usual_confirm");
        // Receiving closes the detail and returns to the proposal list.
        assertTrue(d.waitFor(() -> d.screen().equals("MyProposeListActivity")));
        openFound("企业年报公示");
        d.click("right_bar_ll");
        // The latest popup window is taken from Robolectric's application shadow; shownIn searches
        // its content view for a text.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Once received, the popup no longer offers 接收 and offers the feedback entry instead.
        assertTrue(AppDriver.shownIn(window.getContentView(), "接收") == null);
        assertTrue(AppDriver.shownIn(window.getContentView(), "拟办反馈") != null);
    }

    @Test
    public void aFeedbackNeedsItsContentThenItsListAndDetailShowIt() {
        openReceived("我的拟办", "关于高新企业认定的通知");
        popup("拟办反馈");
        assertEquals("拟办反馈新增", d.text("title_tv"));
        // line includes the label's full text, so the field is labelled for feedback content.
        assertEquals("反馈内容", d.line("common_add_title_tv"));
        d.click("work_feedback_submit_btn");
        assertEquals("反馈内容不能为空", d.latestToast());
        d.click("process_state_ll");
        // Entry 1 of the process state dialog sets the state that the receipt search later shows
        // as 完成.
        choose(1);
        d.type("common_add_et", "认定材料已整理上报");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("MyProposeListActivity")));
        openFound("高新企业认定");
        popup("反馈详情");
        assertEquals("ProposeFeedbackListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_one_left_tv").equals("反馈内容:认定材料已整理上报")));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("feedback_content_tv").equals("认定材料已整理上报")));
        assertEquals("张明", d.text("feedback_people_tv"));
        search("收文查询", "高新企业认定");
        assertTrue(d.waitFor(() -> d.text("item_sw_two_left_data_tv").equals("完成")));
    }

    @Test
    public void theExecutionOfAnIssuedDocumentShowsEachDepartmentAndItsFeedback() {
        openReceived("已下达", "关于安全生产月活动的通知");
        popup("执行情况");
        assertEquals("ExecuteConditionListActivity", d.screen());
        // The execution list shows one row for each proposed department; opening it lists that
        // department's feedback.
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("拟办部门:技术部")));
        d.item(1);
        assertEquals("ProposeFeedbackListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("反馈人:赵强")));
    }

    @Test
    public void aDocumentReceivedIsRegisteredAndLeavesTheReminders() {
        openDocument("收文提醒", "关于加强信息安全管理的通知");
        popup("签收登记");
        assertEquals("LaiWenRegistrationAddActivity", d.screen());
        assertEquals("关于加强信息安全管理的通知", d.text("post_title_tv"));
        // The registration is refused in order: the title first, and then the receipt date once a
        // receiver is chosen.
        d.click("work_feedback_submit_btn");
        assertEquals("标题不能为空", d.latestToast());
        d.type("vehicle_title_tv", "关于加强信息安全管理的通知");
        d.click("received_people_tv").chooseEmployees("赵强");
        d.click("work_feedback_submit_btn");
        assertEquals("请选择收文日期", d.latestToast());
        d.pick("received_date_tv", 1);
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("ShouWenRemindListActivity")));
        d.type("common_double_bottom_key_et", "信息安全").click("common_double_bottom_search_tv");
        // After registering, the document no longer shows among the reminders.
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));

        search("收文查询", "信息安全");
        assertTrue(d.waitFor(() -> d.text("item_seven_left_tv").equals("收文人:赵强")));
        // A document registered from a reminder shows system signing as its receipt type.
        assertEquals("系统签收", d.text("item_sw_one_left_data_tv"));
    }

    @Test
    public void aDepartmentOfASentDocumentIsSupervisedAndItsDetailShowsWhy() {
        openDocument("已发公文", "关于第一季度经营情况的报告");
        popup("执行情况");
        assertEquals("OfficeDocSuperviseListActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("item_two_left_tv").equals("收文部门:人事部")));
        // The line includes the label and one space before the state.
        assertEquals("办理状态: 未签收", d.line("item_three_left_tv"));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于第一季度经营情况的报告")));
        popup("督办");
        assertEquals("OfficeDocSuperviseAddActivity", d.screen());
        d.click("work_feedback_submit_btn");
        assertEquals("督办说明不能为空", d.latestToast());
        d.type("common_add_et", "请人事部两日内签收");
        d.click("work_feedback_submit_btn");
        assertTrue(d.waitFor(() -> d.screen().equals("OfficialDocumentsDetailActivity")));
        d.back();
        // Back on the department list, the row now shows a supervise mark.
        assertTrue(d.waitFor(() -> d.view("supervise_one_tv").isShown()));
        d.item(1);
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于第一季度经营情况的报告")));
        popup("督办详情");
        assertEquals("OfficeDocSuperviseDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("supervise_content_tv").equals("请人事部两日内签收")));
    }

    // ------------------------------------------------------------------------------- their approval flows

    /** From 申请查询, the flow found by its title opens its document, which the flow then deletes. */
    private void deleteFlow(String flow, String detail, String list, String title) {
        while (!d.screen().equals("PagerMainActivity")) d.back();
        // work makes sure the work page is showing before its menu is used.
        d.work().menu("审批管理", "申请查询");
        d.type("common_double_bottom_key_et", flow).click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.holding(flow) != null));
        d.item(1);
        assertEquals(detail, d.screen());
        assertTrue(d.waitFor(() -> d.text("one_tv").equals(title)));
        popup("删除");
        d.click("base_usual_confirm");
        // The deletion returns to the all-applications list with a toast.
        assertTrue(d.waitFor(() -> d.screen().equals("ApproveFormAllList")));
        assertEquals("删除成功", d.latestToast());
        search(list, title);
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }

    @Test
    public void aReceiveDraftsFlowIsDeletedWithItsDocument() {
        deleteFlow("收文拟稿", "ReceiveOfficeDetailActivity", "收文查询", "关于安全生产月活动的通知");
    }

    @Test
    public void anOutgoingDraftsFlowIsDeletedWithItsDocument() {
        deleteFlow("发文拟稿", "OfficialDocumentsDetailActivity", "公文查询", "关于调整考勤制度的通知");
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theStatisticsCountOnlyTheDocumentsOfTheDatesSearched() {
        open("公文统计");
        assertTrue(d.waitFor(() -> d.shows("6个")));
        // Narrowing the dates must bring the count from 6 down to 2 of the same type.
        d.pickDate("start_ll", 2024, 4, 1).pickDate("end_ll", 2024, 4, 30);
        d.click("seartch_tv");
        assertTrue(d.waitFor(() -> d.shows("2个")));
        assertEquals("通知", d.text("item_center_title_tv"));
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void theDealingWithStatisticsListTheReceivedDocumentsOfAState() {
        open("公文统计");
        ((View) d.shown("拟办情况").getParent()).performClick();
        assertTrue(d.waitFor(() -> d.shows("未拟办")));
        View row = d.shown("未拟办");
        while (row.getId() != R.id.item_center_ll) row = (View) row.getParent();
        row.performClick();
        assertTrue(d.waitFor(() -> d.screen().equals("StatisticsSearchShouWenListActivity")));
        assertTrue(d.waitFor(() -> d.text("item_sw_two_left_data_tv").equals("未拟办")));
        d.item(1);
        assertEquals("ReceiveOfficeDetailActivity", d.screen());
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于高新企业认定的通知")));
    }

    @Test
    public void aRegisteredDocumentIsDeleted() {
        open("收文登记");
        openFound("税务申报");
        assertTrue(d.waitFor(() -> d.text("one_tv").equals("关于开展税务申报的通知")));
        confirm("删除", "ShouWenRegistrationListActivity");
        // The key is still in the field, so the search repeats, and an empty list shows the
        // registration is gone.
        d.click("common_double_bottom_search_tv");
        assertTrue(d.waitFor(() -> d.view("tvEmpty").isShown()));
    }
}
